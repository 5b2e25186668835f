/*
 * Flat holder for a new work order that CreateWorkOrder reshapes into a nested request. Five
 * fields go at the top level, most others into a service object, and lo, la and des into a
 * vcl_position object inside it. Strings default to empty, so unset keys are sent as empty
 * strings. The coordinates default to 0.0 when no position is set.
 */
package zalnemex.net.kobelco.customermanager.model;

/**
 * 客户新建工单参数（点检/报修）。svcc_type "1"点检 "2"报修，am_pm "1"上午 "2"下午，lo/la为GPS坐标
 */
public class WorkOrderParamsModel {
    /**
     * acntid through svco_id form the top level of the request, next to a fixed version value.
     */
    private String acntid = "";
    private String userid = "";
    /**
     * type is sent at the top level, separately from svcc_type in the service object.
     */
    private String type = "";
    private String svcc_id = "";
    private String svco_id = "";
    /**
     * From vcl_id onward, fields go into the nested service object.
     */
    private String vcl_id = "";
    private String vcl_no = "";
    private String clnt_name = "";
    private String clnt_mobile = "";
    private String vcl_worktime = "";
    private String svcc_type = "";
    private String matntype = "";
    private String mrtype = "";
    private String mrmodel = "";
    private String fault_id = "";
    /**
     * fault_time and h_date are passed on as given, and no format is checked here.
     */
    private String fault_time = "";
    private String vcl_isstop = "";
    /**
     * des is placed with lo and la in vcl_position, not beside fault_des.
     */
    private String des = "";
    private String fault_des = "";
    private String h_date = "";
    private String am_pm = "";
    /**
     * img_count is a string here, whereas EvaluateParamsModel uses an int.
     */
    private String img_count = "";
    /**
     * The coordinates are doubles and serialize as JSON numbers. When unset they are 0.0.
     */
    private double lo;
    private double la;

    /**
     * Plain accessors. Setters store values unchanged, so a null replaces the empty-string
     * default.
     */
    public String getAcntid() { return acntid; }
    public void setAcntid(String acntid) { this.acntid = acntid; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSvcc_id() { return svcc_id; }
    public void setSvcc_id(String svcc_id) { this.svcc_id = svcc_id; }
    public String getSvco_id() { return svco_id; }
    public void setSvco_id(String svco_id) { this.svco_id = svco_id; }
    public String getVcl_id() { return vcl_id; }
    public void setVcl_id(String vcl_id) { this.vcl_id = vcl_id; }
    public String getVcl_no() { return vcl_no; }
    public void setVcl_no(String vcl_no) { this.vcl_no = vcl_no; }
    public String getClnt_name() { return clnt_name; }
    public void setClnt_name(String clnt_name) { this.clnt_name = clnt_name; }
    public String getClnt_mobile() { return clnt_mobile; }
    public void setClnt_mobile(String clnt_mobile) { this.clnt_mobile = clnt_mobile; }
    public String getVcl_worktime() { return vcl_worktime; }
    public void setVcl_worktime(String vcl_worktime) { this.vcl_worktime = vcl_worktime; }
    public String getSvcc_type() { return svcc_type; }
    public void setSvcc_type(String svcc_type) { this.svcc_type = svcc_type; }
    public String getMatntype() { return matntype; }
    public void setMatntype(String matntype) { this.matntype = matntype; }
    public String getMrtype() { return mrtype; }
    public void setMrtype(String mrtype) { this.mrtype = mrtype; }
    public String getMrmodel() { return mrmodel; }
    public void setMrmodel(String mrmodel) { this.mrmodel = mrmodel; }
    public String getFault_id() { return fault_id; }
    public void setFault_id(String fault_id) { this.fault_id = fault_id; }
    public String getFault_time() { return fault_time; }
    public void setFault_time(String fault_time) { this.fault_time = fault_time; }
    public String getVcl_isstop() { return vcl_isstop; }
    public void setVcl_isstop(String vcl_isstop) { this.vcl_isstop = vcl_isstop; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getFault_des() { return fault_des; }
    public void setFault_des(String fault_des) { this.fault_des = fault_des; }
    public String getH_date() { return h_date; }
    public void setH_date(String h_date) { this.h_date = h_date; }
    public String getAm_pm() { return am_pm; }
    public void setAm_pm(String am_pm) { this.am_pm = am_pm; }
    public String getImg_count() { return img_count; }
    public void setImg_count(String img_count) { this.img_count = img_count; }
    public double getLo() { return lo; }
    public void setLo(double lo) { this.lo = lo; }
    public double getLa() { return la; }
    public void setLa(double la) { this.la = la; }
}
