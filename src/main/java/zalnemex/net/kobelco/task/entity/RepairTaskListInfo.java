package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @Description: 作业列表Item
 */
@Table(name = "repair_task_list_info")
public class RepairTaskListInfo {
    //本地数据库的唯一标示
    @Column(name = "ID", autoGen = true)
    private int id;

    //工单状态 0:未审核  1:已审核 2:已派工
    // 3：关闭 4：创建差异工单
    @Column(name = "STATUS")
    private String status = "";

    // 当WMS为N时若工单有附件附加,则工单为0,附件附加各自未点击完成时为2,点击完成时为WMS（0||3||4）时为3
    @Column(name = "SUBSTATUS")
    private String substatus = "0";


    // 状态: 运输结束8/故障登记11
    @Column(name = "FOLLOWER_STATUS")
    private String followerstatus = "0";

    // isusercreate用来判断local数据库中的数据是新创建还是通过接口获取到的  0为接口获取，1为新建的
    @Column(name = "IS_USER_CREATE")
    private int isusercreate;

    /**
     * An int column, unlike the text svcc_id; a new object reads 0 here, so zero cannot be told
     * apart from never set.
     */
    @Column(name = "LOG_ID")
    private int log_id;         //单据ID

    /**
     * The table's primary key. Rows are identified by this number, and every new object shares the
     * empty default until it is set.
     */
    @Column(name = "SVCC_NO", isId = true)
    private String svcc_no = ""; //单据编号

    @Column(name = "SVCC_TYPE")
    private String svcc_type = ""; //单据类型

    /**
     * Kept as text and independent of the int log_id; setting one never updates the other.
     */
    @Column(name = "SVCC_ID")
    private String svcc_id = "";     //单据ID , 详细信息接口参数

    /**
     * Empty by default, which is also the value an order with no parent keeps.
     */
    @Column(name = "SVCO_ID")
    private String svco_id = "";    //父工单ID,子工单时有

    @Column(name = "VCL_ID")
    private String vcl_id = "";    //机型ID

    @Column(name = "VCL_NO")
    private String vcl_no = ""; //G编码

    /**
     * Work time is text; callers parse it before any arithmetic and must handle the empty default.
     */
    @Column(name = "VCL_WORK_TIME")
    private String vcl_worktime = ""; //机型工作时长

    /**
     * Longitude and latitude are separate strings with no range check; conversion to numbers is
     * left to callers.
     */
    @Column(name = "VCL_LO")
    private String vcl_lo = "";     //经度

    @Column(name = "VCL_LA")
    private String vcl_la = "";     //纬度

    @Column(name = "VCL_DES")
    private String vcl_des = ""; //机型名称描述

    @Column(name = "CLNT_NAME")
    private String clnt_name = ""; //车主名称(客户名称)

    @Column(name = "CLNT_MOBILE")
    private String clnt_mobile = ""; //车主电话

    // 工单信息中的要显示的 申请人姓名 -> COMPLAIN_PERSON ； 申请人姓名的类型: 驾驶员/车主 -> COMPLAIN_PERSON_TYPE
    @Column(name = "COMPLAIN_PERSON")
    private String complainperson = "";

    //投诉人类型: 驾驶员/车主
    @Column(name = "COMPLAIN_PERSON_TYPE")
    private String complainpersonType = "";


    /**
     * The type code and its display name in matntypename are separate columns, so a caller
     * changing the code must set the name too.
     */
    @Column(name = "MATNTYPE")
    private String matntype = "";  //工单类型

    @Column(name = "MATNTYPE_NAME")
    private String matntypename = "";//工单类型名称

    @Column(name = "SERVICE_TYPE")
    private String service_type = "";  //服务类型

    @Column(name = "FAULT_DES")
    private String fault_des = "";   //故障描述

    /**
     * A start time stored as a plain string with no enforced format; comparisons depend on what
     * callers write.
     */
    @Column(name = "PRO_START_TIME")
    private String prostarttime = ""; //流程开始时间

    /**
     * An int rather than a boolean, 0 on a new object; nothing here restricts it to 0 and 1.
     */
    @Column(name = "ISMAIN")
    private int ismain; //是否是主机

    // 作业列表的图片是否已批量上传过
    @Column(name = "ISCHECKED")
    private String ischecked = "";

    // 作业列表包含的图片数量
    @Column(name = "IMAGES")
    private String images = "";

    // 同行信息
    @Column(name = "MRTYPE")
    private String mrtype = "";

    // 同行流程
    @Column(name = "MRMODEL")
    private String mrmodel = "";

    /**
     * Free text; nothing in this class compares or validates versions.
     */
    @Column(name = "VERSION")
    private String version = "";

    public String getMrtype() {
        return mrtype;
    }

    public void setMrtype(String mrtype) {
        this.mrtype = mrtype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public String getMrmodel() {
        return mrmodel;
    }

    public void setMrmodel(String mrmodel) {
        this.mrmodel = mrmodel;
    }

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
        // Overwrites the "0" default; passing null leaves getSubstatus returning null instead of a
        // code.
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
        // A new object reads 0, the value the field comment gives for records fetched from the
        // interface, so a locally created record reads as fetched unless this is set to 1.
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
        // The image count is kept as text, so callers parse it before counting and treat the empty
        // default as unset.
        this.images = images;
    }
}
