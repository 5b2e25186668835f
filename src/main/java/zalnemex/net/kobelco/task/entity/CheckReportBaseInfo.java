/*
 * Maps the xUtils table check_report_base_info, which holds one report's header data keyed by
 * LOG_ID. That data covers the service type and result, the customer and site, the machine
 * details, counts and fees, work-time flags and upload abnormality notes. Every column is a
 * String, including counts, fees, hours, coordinates and flags, so callers convert values
 * themselves. Each field except workTypeOther starts as an empty string, so a newly built object
 * writes empty text rather than null for any column left unset. The accessors only read and write
 * fields; none check format or range.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** 
 *  表格之间插入字段的问题：
 *  1.同步时的添加的模块
 *  2.以及按顺序添加列；添加后的顺序即为表格的字段顺序，所以要注意
 */
@Table(name = "check_report_base_info")
public class CheckReportBaseInfo {
	@Column(name = "ID", autoGen=true) //自动生成主键  
	private int id;
	
	@Column(name = "SERVICE_TYPE")
	private String serviceType = "";          //服务类型
	/**
	 * LOG_ID carries isId, so xUtils saves, updates and deletes by log id. Writing another object
	 * with the same log id targets the existing row.
	 */
	@Column(name="LOG_ID" ,isId = true)
	private String logId = "";
	@Column(name = "SERVICE_RESULT")
	private String serviceResult = "";  // 服务结果
	@Column(name = "REASON")
	private String reason = "";  // 未完成或未处理原因
	@Column(name = "CHECK_TYPE")
	private String checkType = "";  // 点检类型
	@Column(name = "CUSTOMER_NAME")
	private String customerName = "";// 客户名称
	@Column(name = "LINE_PHONE")
	private String linePhone = "";  // 座机号码
	@Column(name = "LOCAL_AREA")
	private String localArea = "";  // 施工地点
	@Column(name = "DETAIL_ADDRESS")
	private String detailAddress = "";  // 施工地点
	/**
	 * The column names are spelled ADDERSS_LA and ADDERSS_LO, and must stay exactly as written to
	 * match tables already on the device.
	 */
	@Column(name = "ADDERSS_LA")
	private String address_la = "";  //地址纬度
	@Column(name = "ADDERSS_LO")
	private String address_lo = "";  //地址经度
	@Column(name = "TRACTOR_DRIVER")
	private String tractorDriver = "";//司机
	@Column(name = "TRACTOR_DRIVER_PHONE")
	private String tractorDriverPhone = "";//司机电话
	@Column(name = "SELLER")
	private String seller = "";// 经销商
	@Column(name = "MODEL")
	private String model = "";//机种
	@Column(name = "MODEL_NO")
	private String modelNo = "";  // 机型
	@Column(name = "HOURS")
	private String hours = "";  // 运转时间
	@Column(name = "CHECK_DATE")
	private String checkDate = "";  // 点检时间
	@Column(name = "ENGINE_NUMBER")
	private String engineNumber = "";  // 发动机号码
	@Column(name = "TRACK_WIDTH")
	private String trackWidth = "";   // 履带宽度
	@Column(name = "ENGINEERING_CATEGORY")
	private String engineeringCategory = "";  // 工程类别
	@Column(name = "WORK_WAY")
	private String workWay = "";  // 作业方式
	@Column(name = "SPECIAL_SAFEGUARD")
	private String specialSafeguard = "";// 特殊防护
	@Column(name = "IS_REPORT_TO_KOBELCO")
	private String isReportToKobelco = "";  // 是否向神钢报告
	@Column(name = "MECHANICAL_CHANGES")
	private String mechanicalChanges = "";
	/**
	 * Image counts are text, so a count must be parsed with Integer.parseInt or similar before
	 * comparing; an empty string would make that parse throw.
	 */
	@Column(name = "NAMEPLATE_IMAGE_COUNT")
	private String nameplateImageCount = ""; //铭牌照片数量
	@Column(name = "APPEARANCE_IMAGE_COUNT")
	private String appearanceImageCount = "";//外观照片数量
	@Column(name = "GPSKM")
	private String gpskm = "";//gps
	@Column(name = "CUSTOMER_COMMENTS")
	private String customerComments = "";//客户意见
	/**
	 * Fee and distance values are free text with no numeric format enforced here.
	 */
	@Column(name = "PART_FEE")
	private String partFee = ""; //配件费用
	@Column(name = "MILEAGE")
	private String mileage = ""; //出差公里数
	@Column(name = "END_TIME")
	private String endTime = ""; //结算时间
	@Column(name = "CHECK_ENGINE_NO")
	private String checkEngineNO = ""; //确认发动机编号
	/**
	 * Like the other flags here, this holds a string code rather than a boolean, and its empty
	 * default is neither value.
	 */
	@Column(name = "IS_OFF_LINE")
	private String isOffLine = "";  //是否在线
	@Column(name = "LAST_TIME")
	private String lastTime = "";//耗时
	@Column(name = "DELIVERY")
	private String delivery = "";
	/**
	 * This is the only field with no initializer, so it stays null until set and a saved object
	 * can write null into this column.
	 */
	@Column(name = "WORK_TYPE_OTHER")
	private String workTypeOther;
	@Column(name = "INTENT_FLAG")
	private String intentFlag = "";//是否本人
	@Column(name = "ISABNORMAL")
	private String isabnormal = "";//上传异常信息
	@Column(name = "ABNORMALDES")
	private String abnormaldes = "";//上传异常信息描述
	@Column(name = "ENDWORKTIME")
	private String endworktime = "";//下班签到时间
	@Column(name = "WORKTIMEMATCH")
	private String worktimematch = "";//是否符合上班时间;1 符合 0 不符合

	/**
	 * The accessors below pass values straight through; a null given to a setter replaces the
	 * empty default and is what gets stored.
	 */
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

	public String getIsabnormal() {
		return isabnormal;
	}

	public void setIsabnormal(String isabnormal) {
		this.isabnormal = isabnormal;
	}

	public String getAbnormaldes() {
		return abnormaldes;
	}

	public void setAbnormaldes(String abnormaldes) {
		this.abnormaldes = abnormaldes;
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

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * The fee is returned exactly as stored, possibly empty, and never converted to a number.
	 */
	public String getPartFee() {
		return partFee;
	}

	public void setPartFee(String partFee) {
		this.partFee = partFee;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Latitude comes from ADDERSS_LA and longitude from ADDERSS_LO; keeping the pair together
	 * matters when both are handed to a map or location call.
	 */
	public String getAddress_la() {
		return address_la;
	}

	public void setAddress_la(String address_la) {
		this.address_la = address_la;
	}

	public String getAddress_lo() {
		return address_lo;
	}

	public void setAddress_lo(String address_lo) {
		this.address_lo = address_lo;
	}

	public String getLocalArea() {
		return localArea;
	}

	public void setLocalArea(String localArea) {
		this.localArea = localArea;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getLogId() {
		return logId;
	}

	/**
	 * Changing logId changes the key xUtils uses, so updating after this call targets the row for
	 * the new id.
	 */
	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getServiceResult() {
		return serviceResult;
	}

	public void setServiceResult(String serviceResult) {
		this.serviceResult = serviceResult;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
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

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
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

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModelNo() {
		return modelNo;
	}

	public void setModelNo(String modelNo) {
		this.modelNo = modelNo;
	}

	/**
	 * Hours are text; an empty value means none was entered, not zero.
	 */
	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public String getEngineNumber() {
		return engineNumber;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public String getTrackWidth() {
		return trackWidth;
	}

	public void setTrackWidth(String trackWidth) {
		this.trackWidth = trackWidth;
	}

	public String getEngineeringCategory() {
		return engineeringCategory;
	}

	public void setEngineeringCategory(String engineeringCategory) {
		this.engineeringCategory = engineeringCategory;
	}

	public String getWorkWay() {
		return workWay;
	}

	public void setWorkWay(String workWay) {
		this.workWay = workWay;
	}

	public String getSpecialSafeguard() {
		return specialSafeguard;
	}

	public void setSpecialSafeguard(String specialSafeguard) {
		this.specialSafeguard = specialSafeguard;
	}

	public String getIsReportToKobelco() {
		return isReportToKobelco;
	}

	public void setIsReportToKobelco(String isReportToKobelco) {
		this.isReportToKobelco = isReportToKobelco;
	}

	public String getMechanicalChanges() {
		return mechanicalChanges;
	}

	public void setMechanicalChanges(String mechanicalChanges) {
		this.mechanicalChanges = mechanicalChanges;
	}

	/**
	 * Returned as the stored string; callers that total photos must parse it and handle an empty
	 * value.
	 */
	public String getNameplateImageCount() {
		return nameplateImageCount;
	}

	public void setNameplateImageCount(String nameplateImageCount) {
		this.nameplateImageCount = nameplateImageCount;
	}

	public String getAppearanceImageCount() {
		return appearanceImageCount;
	}

	public void setAppearanceImageCount(String appearanceImageCount) {
		this.appearanceImageCount = appearanceImageCount;
	}

	public String getGpskm() {
		return gpskm;
	}

	public void setGpskm(String gpskm) {
		this.gpskm = gpskm;
	}

	public String getCustomerComments() {
		return customerComments;
	}

	public void setCustomerComments(String customerComments) {
		this.customerComments = customerComments;
	}

	/**
	 * May return null, unlike every other getter here, until setWorkTypeOther has been called or a
	 * stored row has been loaded.
	 */
	public String getWorkTypeOther() {
		return workTypeOther;
	}

	public void setWorkTypeOther(String workTypeOther) {
		this.workTypeOther = workTypeOther;
	}
	
}
