/*
 * Holds the data of one repair report as a mutable bean: vehicle identity and location, a second
 * location set prefixed mobile_, work and device types, contact details, free-text findings and
 * their audit_ counterparts. Fields declared up to mobile_des start as null, while every field
 * from endworktime onward starts as "". Readers therefore get different empty values depending on
 * the field. Getters return stored references and setters replace them; nothing is validated,
 * derived or kept in sync.
 */
package zalnemex.net.kobelco.task.model;

/**
 * Does not implement Serializable, unlike RepairDetailResultModel and its nested classes.
 */
public class RepairReportInfoModel {
    private String vcl_id; //车辆ID
    private String vcl_egnno;//发动机编号
    /**
     * vcl_lo, vcl_la and vcl_des are independent of mobile_lo, mobile_la and mobile_des; setting
     * one set never fills the other, so callers choose which location they read.
     */
    private String vcl_lo;//车左边经度
    private String vcl_la;//车左边纬度
    private String vcl_des;//车左边地址
    /**
     * worktime and checktime are plain strings with no format enforced here.
     */
    private String worktime; //工作时长
    private String checktime;
    private String projecttype; //项目形式
    /**
     * worktype and device are String arrays here but lists of Integer in
     * RepairDetailResultModel.DataBean, so copying between the two needs per-element conversion
     * and handling of non-numeric text.
     */
    private String[] worktype; //工作类型
    private String[] device; //设备类型
    private String svccontent; //工作内容
    /**
     * workTypeOther and deviceOther use camelCase names, while DataBean uses worktype_other and
     * device_other, so any copy that matches fields by name will skip these two.
     */
    private String workTypeOther; //工作类型其他
    private String deviceOther;  //设备类型其他
    private String lkmman; //联系人名字
    private String lkmmobile; //联系人电话
    private String placetempt; //地点类型
    /**
     * The mobile_ fields have no initializer and read as null until set, unlike the fields from
     * endworktime on.
     */
    private String mobile_lo;
    private String mobile_la;
    private String mobile_des;
    private String endworktime = "";
    /**
     * disReason through reason default to "" and have no same-named fields in DataBean, which uses
     * names such as prereason and clntopinion instead, so mapping between them needs explicit
     * code.
     */
    private String disReason = "";//故障码权
    private String mechaincalCondition = "";//设备机械运行状况根源
    private String maintenanceHistory = "";//维修历史
    private String repairOrGuidance = "";//上次修理或指导的说明
    private String demandDesire = "";//需求和期望
    private String reason = "";//未进行修理和指导的原因
    /**
     * The audit_ fields, mrmodel, worktimematch and endworktime share names with DataBean, so
     * name-based copying transfers them directly; here they start as "" rather than null.
     */
    private String audit_clntopinion = ""; //结果
    private String audit_faultsurvey = "";
    private String audit_repairguide = "";
    private String audit_prereason = "";
    private String audit_clntrequest = "";
    private String mrmodel = "";
    private String worktimematch = "";

    public String getMrmodel() {
        return mrmodel;
    }

    public void setMrmodel(String mrmodel) {
        this.mrmodel = mrmodel;
    }

    public String getWorktimematch() {
        return worktimematch;
    }

    public void setWorktimematch(String worktimematch) {
        this.worktimematch = worktimematch;
    }

    public String getEndworktime() {
        return endworktime;
    }

    public void setEndworktime(String endworktime) {
        this.endworktime = endworktime;
    }

    public String getAudit_clntopinion() {
        return audit_clntopinion;
    }

    public void setAudit_clntopinion(String audit_clntopinion) {
        this.audit_clntopinion = audit_clntopinion;
    }

    public String getAudit_faultsurvey() {
        return audit_faultsurvey;
    }

    public void setAudit_faultsurvey(String audit_faultsurvey) {
        this.audit_faultsurvey = audit_faultsurvey;
    }

    public String getAudit_repairguide() {
        return audit_repairguide;
    }

    public void setAudit_repairguide(String audit_repairguide) {
        this.audit_repairguide = audit_repairguide;
    }

    public String getAudit_prereason() {
        return audit_prereason;
    }

    public void setAudit_prereason(String audit_prereason) {
        this.audit_prereason = audit_prereason;
    }

    public String getAudit_clntrequest() {
        return audit_clntrequest;
    }

    public void setAudit_clntrequest(String audit_clntrequest) {
        this.audit_clntrequest = audit_clntrequest;
    }

    public String getDisReason() {
        return disReason;
    }

    public void setDisReason(String disReason) {
        this.disReason = disReason;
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

    public String getDemandDesire() {
        return demandDesire;
    }

    public void setDemandDesire(String demandDesire) {
        this.demandDesire = demandDesire;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getVcl_id() {
        return vcl_id;
    }

    public void setVcl_id(String vcl_id) {
        this.vcl_id = vcl_id;
    }

    public String getVcl_lo() {
        return vcl_lo;
    }

    public void setVcl_lo(String vcl_lo) {
        this.vcl_lo = vcl_lo;
    }

    public String getVcl_la() {
        return vcl_la;
    }

    public void setVcl_la(String vcl_la) {
        this.vcl_la = vcl_la;
    }

    public String getVcl_des() {
        return vcl_des;
    }

    public void setVcl_des(String vcl_des) {
        this.vcl_des = vcl_des;
    }

    public String getMobile_lo() {
        return mobile_lo;
    }

    public void setMobile_lo(String mobile_lo) {
        this.mobile_lo = mobile_lo;
    }

    public String getMobile_la() {
        return mobile_la;
    }

    public void setMobile_la(String mobile_la) {
        this.mobile_la = mobile_la;
    }

    public String getMobile_des() {
        return mobile_des;
    }

    public void setMobile_des(String mobile_des) {
        this.mobile_des = mobile_des;
    }

    public String getLkmman() {
        return lkmman;
    }

    public void setLkmman(String lkmman) {
        this.lkmman = lkmman;
    }

    public String getLkmmobile() {
        return lkmmobile;
    }

    public void setLkmmobile(String lkmmobile) {
        this.lkmmobile = lkmmobile;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getPlacetempt() {
        return placetempt;
    }

    public void setPlacetempt(String placetempt) {
        this.placetempt = placetempt;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(String projecttype) {
        this.projecttype = projecttype;
    }

    public String getSvccontent() {
        return svccontent;
    }

    public void setSvccontent(String svccontent) {
        this.svccontent = svccontent;
    }

    /**
     * Returns the array itself, so writes into it change this model; it is null until set.
     */
    public String[] getWorktype() {
        return worktype;
    }

    public void setWorktype(String[] worktype) {
        this.worktype = worktype;
    }

    public String[] getDevice() {
        return device;
    }

    public void setDevice(String[] device) {
        this.device = device;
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

    public void setDeviceOther(String deviceOther) {
        this.deviceOther = deviceOther;
    }

    public String getVcl_egnno() {
        return vcl_egnno;
    }

    public void setVcl_egnno(String vcl_egnno) {
        this.vcl_egnno = vcl_egnno;
    }
}
