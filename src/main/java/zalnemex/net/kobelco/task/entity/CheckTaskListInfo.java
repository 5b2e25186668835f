/*
 * Maps one check task row of the check_task_list_info table for the xUtils database layer, with
 * one annotated field per column and a plain getter and setter for each. Rows are keyed by
 * svcc_no, the column marked isId, so records with the same svcc_no refer to the same row. Most
 * string fields start as an empty string, so unset values read back as "" rather than null unless
 * a setter stores null. Column names come from the annotations, not from the field names, so
 * renaming a Java field leaves the stored column unchanged.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "check_task_list_info")
public class CheckTaskListInfo {
	/** 自增id */
	@Column(name = "ID", autoGen = true)
	private int id;
	/**
	 * SVCC_NO is the table's id column, not ID above, so xUtils finds, updates and deletes rows by
	 * this string; a new task keeps a blank key until svcc_no is set.
	 */
	@Column(name = "SVCC_NO", isId = true)
	private String svcc_no = "";
	@Column(name = "SVCC_TYPE")
	private String svcc_type = "";
	@Column(name = "SVCC_ID")
	private String svcc_id = "";
	@Column(name = "SVCO_ID")
	private String svco_id = "";
	/**
	 * LOG_ID is held as an int here, while Part and FailureInfo hold their LOG_ID as a String, so
	 * matching rows across these tables needs a conversion.
	 */
	@Column(name = "LOG_ID")
	private int log_id;
	@Column(name = "VCL_ID")
	private String vcl_id = "";
	@Column(name = "VCL_NO")
	private String vcl_no = "";
	/**
	 * The field is named vcl_worktime but is stored in VCL_WORK_TIME; the annotation decides the
	 * column.
	 */
	@Column(name = "VCL_WORK_TIME")
	private String vcl_worktime = "";
	@Column(name = "VCL_LO")
	private String vcl_lo = "";
	@Column(name = "VCL_LA")
	private String vcl_la = "";
	@Column(name = "VCL_DES")
	private String vcl_des = "";
	@Column(name = "CLNT_NAME")
	private String clnt_name = "";
	@Column(name = "CLNT_MOBILE")
	private String clnt_mobile = "";
	@Column(name = "COMPLAIN_PERSON")
	private String complainperson="";
	@Column(name = "COMPLAIN_PERSON_TYPE")
	private String complainpersonType="";
	@Column(name = "MATNTYPE")
	private String matntype = "";
	@Column(name = "MATNTYPE_NAME")
	private String matntypename = "";
	@Column(name = "SERVICE_TYPE")
	private String service_type = "";
	@Column(name = "FAULT_DES")
	private String fault_des = "";
	/**
	 * The start time is kept as text, so any ordering or arithmetic on it has to parse it first.
	 */
	@Column(name = "PRO_START_TIME")
	private String prostarttime = "";
	@Column(name = "STATUS")
	private String status = "";
	/**
	 * substatus starts at "0" rather than "", so a new task reads "0" before any status is set.
	 */
	@Column(name = "SUBSTATUS")
	private String substatus = "0";
	/**
	 * An int field starts at 0, so a new task counts as a sub-task until ismain is set to 1.
	 */
	@Column(name = "ISMAIN")
	private int ismain;//主任务 1、分任务 0
	/**
	 * Like substatus, followerstatus starts at "0" rather than an empty string.
	 */
	@Column(name = "FOLLOWER_STATUS")
	private String followerstatus = "0";
	/**
	 * isusercreate is an int and reads 0 until it is set.
	 */
	@Column(name = "IS_USER_CREATE")
	private int isusercreate;
	@Column(name = "ISCHECKED")
	private String ischecked = "";
	/**
	 * IMAGES is a single text column, so all images of a task are held in one string.
	 */
	@Column(name = "IMAGES")
	private String images = "";
	
	@Column(name = "MRTYPE")
	private String mrtype="";
	@Column(name = "MRMODEL")
	private String mrmodel="";
	
	/**
	 * version starts as "" and is stored as text like the other descriptive columns.
	 */
	@Column(name = "VERSION")
	private String version = "";

	public String getComplainpersonType() {
		return complainpersonType;
	}

	public void setComplainpersonType(String complainpersonType) {
		this.complainpersonType = complainpersonType;
	}



	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSvcc_no() {
		return svcc_no;
	}

	public void setSvcc_no(String svcc_no) {
		this.svcc_no = svcc_no;
	}

	public String getSvcc_type() {
		return svcc_type;
	}

	public void setSvcc_type(String svcc_type) {
		this.svcc_type = svcc_type;
	}

	public String getSvcc_id() {
		return svcc_id;
	}

	public void setSvcc_id(String svcc_id) {
		this.svcc_id = svcc_id;
	}

	public String getSvco_id() {
		return svco_id;
	}

	public void setSvco_id(String svco_id) {
		this.svco_id = svco_id;
	}

	public int getLog_id() {
		return log_id;
	}

	public void setLog_id(int log_id) {
		this.log_id = log_id;
	}

	public String getVcl_id() {
		return vcl_id;
	}

	public void setVcl_id(String vcl_id) {
		this.vcl_id = vcl_id;
	}

	public String getVcl_no() {
		return vcl_no;
	}

	public void setVcl_no(String vcl_no) {
		this.vcl_no = vcl_no;
	}

	public String getVcl_worktime() {
		return vcl_worktime;
	}

	public void setVcl_worktime(String vcl_worktime) {
		this.vcl_worktime = vcl_worktime;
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

	public String getClnt_name() {
		return clnt_name;
	}

	public void setClnt_name(String clnt_name) {
		this.clnt_name = clnt_name;
	}

	public String getMrtype() {
		return mrtype;
	}

	public void setMrtype(String mrtype) {
		this.mrtype = mrtype;
	}

	public String getMrmodel() {
		return mrmodel;
	}

	public void setMrmodel(String mrmodel) {
		this.mrmodel = mrmodel;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getClnt_mobile() {
		return clnt_mobile;
	}

	public void setClnt_mobile(String clnt_mobile) {
		this.clnt_mobile = clnt_mobile;
	}

	public String getComplainperson() {
		return complainperson;
	}

	public void setComplainperson(String complainperson) {
		this.complainperson = complainperson;
	}

	public String getMatntype() {
		return matntype;
	}

	public void setMatntype(String matntype) {
		this.matntype = matntype;
	}

	public String getMatntypename() {
		return matntypename;
	}

	public void setMatntypename(String matntypename) {
		this.matntypename = matntypename;
	}

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public String getFault_des() {
		return fault_des;
	}

	public void setFault_des(String fault_des) {
		this.fault_des = fault_des;
	}

	public String getProstarttime() {
		return prostarttime;
	}

	public void setProstarttime(String prostarttime) {
		this.prostarttime = prostarttime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubstatus() {
		return substatus;
	}

	public void setSubstatus(String substatus) {
		this.substatus = substatus;
	}

	public int getIsmain() {
		return ismain;
	}

	public void setIsmain(int ismain) {
		this.ismain = ismain;
	}

	public String getFollowerstatus() {
		return followerstatus;
	}

	public void setFollowerstatus(String followerstatus) {
		this.followerstatus = followerstatus;
	}

	public int getIsusercreate() {
		return isusercreate;
	}

	public void setIsusercreate(int isusercreate) {
		this.isusercreate = isusercreate;
	}

	public String getIschecked() {
		return ischecked;
	}

	public void setIschecked(String ischecked) {
		this.ischecked = ischecked;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	

}
