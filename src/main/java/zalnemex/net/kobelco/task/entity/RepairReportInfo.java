/*
 * Maps one job report to the xUtils table repair_report_base_info, where each annotated private
 * field is one column that xUtils reads and writes by its annotation. Other code fills and reads
 * the report only through the plain getters and setters, which hold no logic. The primary key is
 * logId, and the int id is a separate column marked autoGen. Every value except id is stored as
 * text, including costs, hours, coordinates, flags and dates, so any parsing, range check or
 * format rule falls to callers. Most text fields start as an empty string rather than null, so a
 * new report reads back blanks until set.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @Description: 作业报告新增
 */
//作业报告初始信息
@Table(name = "repair_report_base_info")
public class RepairReportInfo {
    /**
     * Marked autoGen but not isId, so it does not identify the row; lookups of a report by its
     * identity go through logId instead.
     */
    @Column(name = "ID", autoGen = true)
    private int id;
    @Column(name = "SERVICE_TYPE")
    private String serviceType="";
    /**
     * The table's primary key. It starts empty, so until it is set every new report carries the
     * same empty key value.
     */
    @Column(name = "LOG_ID", isId = true)
    private String logId = "";      //单据编号

    /**
     * Field and column are spelled differently: Java code uses idRepaired through its getter and
     * setter, while any raw query against the table must use the column name IS_REPARIED.
     */
    @Column(name = "IS_REPARIED")
    private String idRepaired="";
    @Column(name = "CUSTOMER_NAME")
    private String customerName="";     // 车主姓名

    @Column(name = "LINE_PHONE")
    private String linePhone="";        // 车主电话

    @Column(name = "TRACTOR_DRIVER")
    private String tractorDriver="";    // 驾驶员姓名

    @Column(name = "TRACTOR_DRIVER_PHONE")
    private String tractorDriverPhone="";   // 驾驶员电话

    @Column(name = "SELLER")
    private String seller="";               // 经销商

    /**
     * Capitalized field name; setLocalArea assigns it without this. and still reaches the field,
     * because its parameter is spelled localArea with a lower-case l.
     */
    @Column(name = "LOCAL_AREA")
    private String LocalArea="";                // 作业地点（省）

    @Column(name = "MACHINE_NO")
    private String machineNo="";            // 机身号

    @Column(name = "MODEL")
    private String model="";                    // 型号

    /**
     * The only String field with no initializer, so it is null on a new object while its
     * neighbours read as empty strings; code reading it before it is set has to expect null.
     */
    @Column(name = "MODEL_IMAGE_ID")
    private String modelimageId;            // 型号照片

    /**
     * The hours figure is kept as text beside its photo id in hourageImageId; nothing here checks
     * that it is numeric, so a caller doing arithmetic must parse it and handle an empty value.
     */
    @Column(name = "HOURAGE")
    private String hourage="";              //作业报告中的电表或工作小时数 用[延保]

    @Column(name = "HOURAGE_IMAGE_ID")
    private String hourageImageId="";       //作业报告中的电表或工作小时数照片 [延保]

    @Column(name = "ENGINE_NO")
    private String engineNo="";             //发动机号

    /**
     * Column spelled DATA_OF_PRODUCTION while the field is dateOfProduction; a raw query by column
     * must use the column spelling.
     */
    @Column(name = "DATA_OF_PRODUCTION")
    private String dateOfProduction="";     //生产日期

    /**
     * Dates here and in the other date-like fields are plain strings with no enforced format, so
     * sorting or comparing them depends on the format callers write.
     */
    @Column(name = "DELIVERY_DATE")
    private String deleveryDate="";             //车辆交付日

    @Column(name = "WORK_ADDRESS")
    private String workAddress="";              //作业地点(市)

    /**
     * Longitude and latitude are separate text columns with no range check; callers convert them
     * to numbers and must handle the empty default.
     */
    @Column(name = "VCL_LO")
    private String vcl_lo="";                   //经度

    @Column(name = "VCL_LA")
    private String vcl_la="";                   //纬度

    /**
     * special, specialSp and specialStr are three independent columns; setting one does not update
     * the others, so code that keeps them in step has to set each itself.
     */
    @Column(name = "SPECIAL")
    private String special="";                   //特殊

    /**
     * Independent of serviceType: the two are separate columns and neither setter touches the
     * other.
     */
    @Column(name = "SERVICETXT")
    private String serviceTxt="";                   //服务类型

    @Column(name = "HOURSTXT")
    private String hoursTxt="";                   //工作时长

    @Column(name = "SPECIALSP")
    private String specialSp="";                   //特殊备份

    /**
     * No comment or default meaning beyond the empty string; it is stored and returned exactly as
     * set.
     */
    @Column(name = "SPECIAL_STR")
    private String specialStr="";


    @Column(name = "OPERATING_SIZE")
    private String operatingSize="";         //作业规模

    @Column(name = "WORK_CATEGORY")
    private String workCategory="";         //作业种类

    @Column(name = "WORK_WAY")
    private String workWay="";               //作业方式

    @Column(name = "WORK_TYPE_OTHER")
    private String workTypeOther="";         //其他作业类型

    @Column(name = "WORKING_DEVICE")
    private String workingDevice="";         //作业用具

    @Column(name = "DEVICE_OTHER")
    private String deviceOther="";           //其他作业用具

    @Column(name = "THREE_PACKET")
    private String threePacket="";           //三包期限

    @Column(name = "APPEARANCE_IMAGE_ID")
    private String appearanceImageId="";     //外观照片

    /**
     * Costs are text, so adding partsCost and repairCost needs parsing by the caller, and an empty
     * string stands for unset rather than zero.
     */
    @Column(name = "PARTS_COST")
    private String partsCost="";             //配件费用

    @Column(name = "REPAIR_COST")
    private String repairCost="";            //维修费用

    /**
     * Mileage is text like the costs; it is unrelated to gpskm, which is a separate column set on
     * its own.
     */
    @Column(name = "TRAVEL_MILEAGE")
    private String travelMileage="";         //行驶里程

    @Column(name = "MECHAINCAL_CONDITION")
    private String mechaincalCondition="";   //机械状况

    @Column(name = "MAINTENANCE_HISTORY")
    private String maintenanceHistory="";    //保养历史

    @Column(name = "REPAIR_OR_GUIDANCE")
    private String repairOrGuidance="";      //是否维修或指导

    /**
     * reason and presumption are separate columns, so a report can hold a stated cause and a
     * presumed cause at the same time.
     */
    @Column(name = "REASON")
    private String reason = "";           //故障原因

    @Column(name = "REASON_PRESUMPTION")
    private String presumption = "";           //故障原因推定

    @Column(name = "DEMAND_DESIRE")
    private String demandDesire="";          //客户要求

    @Column(name = "SERVICE_CONTENT ")
    private String serviceContent = "";   //服务内容

    /**
     * The audit fields mirror the technician-entered ones above, each in its own column, so a
     * report keeps both the entered text and the review-stage text side by side; setting one never
     * copies into the other.
     */
    @Column(name = "AUDIT_SERVICE_CONTENT ")
    private String auditMechaincalCondition = "";   //机械状况(审批)

    @Column(name = "AUDIT_MAINTENANCE_HISTORY")
    private String auditMaintenanceHistory="";    //保养历史(审批)

    @Column(name = "AUDIT_REPAIR_OR_GUIDANCE")
    private String auditRepairOrGuidance="";      //是否维修或指导(审批)

    @Column(name = "AUDIT_PRESUMPTION")
    private String auditPresumption = "";           //故障原因推定(审批)

    @Column(name = "AUDIT_DEMAND_DESIRE")
    private String auditDemandDesire="";          //客户要求(审批)

    /**
     * endTime, lastTime and endworktime are three separate text columns; nothing here derives one
     * from another.
     */
    @Column(name = "END_TIME")
    private String endTime="";

    @Column(name = "CHECK_ENGINE_NO")
    private String checkEngineNO="";    //检查发动机号

    /**
     * A flag kept as a string, not a boolean, so callers compare text values; empty means it was
     * never set.
     */
    @Column(name = "IS_OFF_LINE")
    private String isOffLine="";        //是否离线上传

    @Column(name = "LAST_TIME")
    private String lastTime="";         //结束时间

    /**
     * Text flag for the extended-warranty intent; stored and returned as set, with no check on its
     * values.
     */
    @Column(name = "INTENT_FLAG")
    private String intentFlag="";       //延保意向

    @Column(name = "GPSKM")
    private String gpskm="";            //gps公里数（开始）

    /**
     * Text column with the same name as MRMODEL in the task list table; the two objects are not
     * linked here, so copying between them is up to callers.
     */
    @Column(name = "MRMODEL")
    private String mrmodel="";            //模式

    @Column(name = "ENDWORKTIME")
    private String endworktime="";


    /**
     * Stored as text; this class does not compute whether work times match, it only keeps what
     * callers set.
     */
    @Column(name = "WORKTIMEMATCH")
    private String worktimematch="";

    @Column(name = "APPLYWARRANTY")
    private String applyWarranty="";

    @Column(name = "WARRANTYTYPE")
    private String warrantyType="";

    /**
     * Text reference kept beside the report's own logId; nothing here checks that it names an
     * existing report.
     */
    @Column(name = "MAJOR_REPAIR_LOG_ID")
    private String majorRepairLogId="";


    public String getMajorRepairLogId() {
        return majorRepairLogId;
    }

    /**
     * Like every setter in this class, it stores the argument as given, so passing null replaces
     * the empty-string default and the getter then returns null.
     */
    public void setMajorRepairLogId(String majorRepairLogId) {
        this.majorRepairLogId = majorRepairLogId;
    }

    public String getApplyWarranty() {
        return applyWarranty;
    }

    public void setApplyWarranty(String applyWarranty) {
        this.applyWarranty = applyWarranty;
    }

    public String getWarrantyType() {
        return warrantyType;
    }

    public void setWarrantyType(String warrantyType) {
        this.warrantyType = warrantyType;
    }

    public String getEndworktime() {
        return endworktime;
    }

    public void setEndworktime(String endworktime) {
        this.endworktime = endworktime;
    }

    public String getWorktimematch() {
        return worktimematch;
    }

    public void setWorktimematch(String worktimematch) {
        this.worktimematch = worktimematch;
    }

    public String getMrmodel() {
        return mrmodel;
    }

    public void setMrmodel(String mrmodel) {
        this.mrmodel = mrmodel;
    }

    public String getGpskm() {
        return gpskm;
    }

    public void setGpskm(String gpskm) {
        this.gpskm = gpskm;
    }

    public String getIntentFlag() {
        return intentFlag;
    }

    public void setIntentFlag(String intentFlag) {
        this.intentFlag = intentFlag;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getIsOffLine() {
        return isOffLine;
    }

    public void setIsOffLine(String isOffLine) {
        this.isOffLine = isOffLine;
    }

    public String getCheckEngineNO() {
        return checkEngineNO;
    }

    public void setCheckEngineNO(String checkEngineNO) {
        this.checkEngineNO = checkEngineNO;
    }

    public String getSpecialSp() {
        return specialSp;
    }

    public void setSpecialSp(String specialSp) {
        this.specialSp = specialSp;
    }

    public String getSpecialStr() {
        return specialStr;
    }

    public void setSpecialStr(String specialStr) {
        this.specialStr = specialStr;
    }

    public String getHoursTxt() {
        return hoursTxt;
    }

    public void setHoursTxt(String hoursTxt) {
        this.hoursTxt = hoursTxt;
    }

    public String getServiceTxt() {
        return serviceTxt;
    }

    public void setServiceTxt(String serviceTxt) {
        this.serviceTxt = serviceTxt;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAuditMechaincalCondition() {
        return auditMechaincalCondition;
    }

    public void setAuditMechaincalCondition(String auditMechaincalCondition) {
        this.auditMechaincalCondition = auditMechaincalCondition;
    }

    public String getAuditMaintenanceHistory() {
        return auditMaintenanceHistory;
    }

    public void setAuditMaintenanceHistory(String auditMaintenanceHistory) {
        this.auditMaintenanceHistory = auditMaintenanceHistory;
    }

    public String getAuditRepairOrGuidance() {
        return auditRepairOrGuidance;
    }

    public void setAuditRepairOrGuidance(String auditRepairOrGuidance) {
        this.auditRepairOrGuidance = auditRepairOrGuidance;
    }

    public String getAuditPresumption() {
        return auditPresumption;
    }

    public void setAuditPresumption(String auditPresumption) {
        this.auditPresumption = auditPresumption;
    }

    public String getAuditDemandDesire() {
        return auditDemandDesire;
    }

    public void setAuditDemandDesire(String auditDemandDesire) {
        this.auditDemandDesire = auditDemandDesire;
    }

    public String getPresumption() {
        return presumption;
    }

    public void setPresumption(String presumption) {
        this.presumption = presumption;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    /**
     * Returns 0 on a new object, the int default, until a value is set or loaded.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getVcl_la() {
        return vcl_la;
    }

    public void setVcl_la(String vcl_la) {
        this.vcl_la = vcl_la;
    }

    public String getVcl_lo() {
        return vcl_lo;
    }

    public void setVcl_lo(String vcl_lo) {
        this.vcl_lo = vcl_lo;
    }

    public String getLogId() {
        return logId;
    }

    /**
     * Changing logId changes the primary-key value of this object, so a later save or update is
     * matched by the new key, not by the one the object was read with.
     */
    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getIdRepaired() {
        return idRepaired;
    }

    public void setIdRepaired(String idRepaired) {
        this.idRepaired = idRepaired;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLinePhone() {
        return linePhone;
    }

    public void setLinePhone(String linePhone) {
        this.linePhone = linePhone;
    }

    public String getTractorDriver() {
        return tractorDriver;
    }

    public void setTractorDriver(String tractorDriver) {
        this.tractorDriver = tractorDriver;
    }

    public String getTractorDriverPhone() {
        return tractorDriverPhone;
    }

    public void setTractorDriverPhone(String tractorDriverPhone) {
        this.tractorDriverPhone = tractorDriverPhone;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getLocalArea() {
        return LocalArea;
    }

    public void setLocalArea(String localArea) {
        LocalArea = localArea;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelimageId() {
        return modelimageId;
    }

    /**
     * Accepts null, which is also the field's starting value, unlike the other text setters whose
     * fields start empty.
     */
    public void setModelimageId(String modelimageId) {
        this.modelimageId = modelimageId;
    }

    public String getHourage() {
        return hourage;
    }

    public void setHourage(String hourage) {
        this.hourage = hourage;
    }

    public String getHourageImageId() {
        return hourageImageId;
    }

    public void setHourageImageId(String hourageImageId) {
        this.hourageImageId = hourageImageId;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getDateOfProduction() {
        return dateOfProduction;
    }

    public void setDateOfProduction(String dateOfProduction) {
        this.dateOfProduction = dateOfProduction;
    }

    public String getDeleveryDate() {
        return deleveryDate;
    }

    public void setDeleveryDate(String deleveryDate) {
        this.deleveryDate = deleveryDate;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getOperatingSize() {
        return operatingSize;
    }

    public void setOperatingSize(String operatingSize) {
        this.operatingSize = operatingSize;
    }

    public String getWorkCategory() {
        return workCategory;
    }

    public void setWorkCategory(String workCategory) {
        this.workCategory = workCategory;
    }

    public String getWorkWay() {
        return workWay;
    }

    public void setWorkWay(String workWay) {
        this.workWay = workWay;
    }

    public String getWorkingDevice() {
        return workingDevice;
    }

    public void setWorkingDevice(String workingDevice) {
        this.workingDevice = workingDevice;
    }

    public String getThreePacket() {
        return threePacket;
    }

    public void setThreePacket(String threePacket) {
        this.threePacket = threePacket;
    }

    public String getAppearanceImageId() {
        return appearanceImageId;
    }

    public void setAppearanceImageId(String appearanceImageId) {
        this.appearanceImageId = appearanceImageId;
    }

    public String getPartsCost() {
        return partsCost;
    }

    public void setPartsCost(String partsCost) {
        this.partsCost = partsCost;
    }

    public String getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(String repairCost) {
        this.repairCost = repairCost;
    }

    public String getTravelMileage() {
        return travelMileage;
    }

    public void setTravelMileage(String travelMileage) {
        this.travelMileage = travelMileage;
    }

    public String getMechaincalCondition() {
        return mechaincalCondition;
    }

    public void setMechaincalCondition(String mechaincalCondition) {
        this.mechaincalCondition = mechaincalCondition;
    }

    public String getMaintenanceHistory() {
        return maintenanceHistory;
    }

    public void setMaintenanceHistory(String maintenanceHistory) {
        this.maintenanceHistory = maintenanceHistory;
    }

    public String getRepairOrGuidance() {
        return repairOrGuidance;
    }

    public void setRepairOrGuidance(String repairOrGuidance) {
        this.repairOrGuidance = repairOrGuidance;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDemandDesire() {
        return demandDesire;
    }

    public void setDemandDesire(String demandDesire) {
        this.demandDesire = demandDesire;
    }

    public String getWorkTypeOther() {
        return workTypeOther;
    }

    public void setWorkTypeOther(String workTypeOther) {
        this.workTypeOther = workTypeOther;
    }

    public String getDeviceOther() {
        return deviceOther;
    }

    /**
     * Last of the plain accessors; like the rest it only assigns the field and does no validation.
     */
    public void setDeviceOther(String deviceOther) {
        this.deviceOther = deviceOther;
    }
}
