/*
 * Mutable holder for one record's fields, read and written through getter/setter pairs. Because
 * the fields have package access, code in the same package can also touch them directly. Every
 * String starts as an empty string rather than null. la, lo and servicePersonModels stay null
 * until set, so callers that may see an unset record must null-check those three.
 */
package zalnemex.net.kobelco.manager.model;

import java.util.List;

public class CheckModel {
    /**
     * Like every String field here, this defaults to "", so reading it before its setter runs
     * gives an empty string, not null.
     */
    String acntid = "";
    String userid = "";
    String type = "";
    String svcc_id = "";
    String vcl_id = "";
    String vcl_no = "";
    /**
     * vcl_id, vcl_no, clnt_name and clnt_mobile have same-named counterparts in
     * ManagerModel.DataBean.ServiceListBean, but nothing in this class links the two.
     */
    String clnt_name = "";
    String clnt_mobile = "";
    String vcl_worktime = "";
    String svcc_type = "";
    String matntype = "";
    String fltid = "";
    String fault_time = "";
    String vcl_isstop = "";
    /**
     * service_type, service_content, servicer_id, servicer and start_time appear nested under
     * WorkorderBean and its ServicerListBean in ManagerModel. Here they sit flat on one object, so
     * a record holds a single servicer_id/servicer pair apart from the servicePersonModels list.
     */
    String service_type = "";
    String des = "";
    String fault_des = "";
    String h_date = "";
    String am_pm = "";
    /**
     * Stored as a String, so any numeric use requires the caller to parse it.
     */
    String img_count = "";
    String service_content = "";
    String servicer_id = "";
    String servicer = "";
    String start_time = "";
    String svco_id = "";

    public String getFltid() {
        return fltid;
    }

    /**
     * Boxed Doubles with no initializer, so they are null until setLa/setLo run, and unboxing them
     * to double before that throws NullPointerException.
     */
    Double la;
    Double lo;

    public void setFltid(String fltid) {
        this.fltid = fltid;
    }

    public String getSvco_id() {
        return svco_id;
    }

    public void setSvco_id(String svco_id) {
        this.svco_id = svco_id;
    }

    /**
     * mrtype and mrmodel share their names with ServiceListBean fields in ManagerModel, whose
     * comments describe them as machine type and model.
     */
    String mrtype = "";
    String mrmodel = "";

    public String getAcntid() {
        return acntid;
    }

    public void setAcntid(String acntid) {
        this.acntid = acntid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSvcc_id() {
        return svcc_id;
    }

    public void setSvcc_id(String svcc_id) {
        this.svcc_id = svcc_id;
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

    public String getVcl_worktime() {
        return vcl_worktime;
    }

    public void setVcl_worktime(String vcl_worktime) {
        this.vcl_worktime = vcl_worktime;
    }

    public String getSvcc_type() {
        return svcc_type;
    }

    public void setSvcc_type(String svcc_type) {
        this.svcc_type = svcc_type;
    }

    public String getMatntype() {
        return matntype;
    }

    public void setMatntype(String matntype) {
        this.matntype = matntype;
    }

    public String getFault_time() {
        return fault_time;
    }

    public void setFault_time(String fault_time) {
        this.fault_time = fault_time;
    }

    public String getVcl_isstop() {
        return vcl_isstop;
    }

    public void setVcl_isstop(String vcl_isstop) {
        this.vcl_isstop = vcl_isstop;
    }

    public Double getLo() {
        return lo;
    }

    public void setLo(Double lo) {
        this.lo = lo;
    }

    public Double getLa() {
        return la;
    }

    public void setLa(Double la) {
        this.la = la;
    }

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    /**
     * Declared after its accessors but still initialized to "", so getService_title returns an
     * empty string before any setter call.
     */
    String service_title = "";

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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getFault_des() {
        return fault_des;
    }

    public void setFault_des(String fault_des) {
        this.fault_des = fault_des;
    }

    public String getH_date() {
        return h_date;
    }

    public void setH_date(String h_date) {
        this.h_date = h_date;
    }

    public String getAm_pm() {
        return am_pm;
    }

    public void setAm_pm(String am_pm) {
        this.am_pm = am_pm;
    }

    public String getImg_count() {
        return img_count;
    }

    public void setImg_count(String img_count) {
        this.img_count = img_count;
    }

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getServicer_id() {
        return servicer_id;
    }

    public void setServicer_id(String servicer_id) {
        this.servicer_id = servicer_id;
    }

    public String getServicer() {
        return servicer;
    }

    public void setServicer(String servicer) {
        this.servicer = servicer;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model. The list
     * is null until setServicePersonModels is called.
     */
    public List<ServicePersonModel.DataBean.SvcerListBean> getServicePersonModels() {
        return servicePersonModels;
    }

    /**
     * Stores the caller's list reference, so later edits by the caller are visible here.
     */
    public void setServicePersonModels(List<ServicePersonModel.DataBean.SvcerListBean> servicePersonModels) {
        this.servicePersonModels = servicePersonModels;
    }

    /**
     * Elements are ServicePersonModel.DataBean.SvcerListBean, and no default list is created.
     */
    List<ServicePersonModel.DataBean.SvcerListBean> servicePersonModels;


}
