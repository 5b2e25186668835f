/*
 * Collects the base information of a check report for one vehicle as strings, with pass-through
 * getters and setters and no validation. Besides the vehicle's own position it keeps a separate
 * phone position and a worktime, so two location sources can be recorded side by side. Work types
 * and machine changes are String arrays here, while CheckDetailResultModel.DataBean holds the
 * same-named fields as List<Integer>, so moving data between them needs an element-by-element
 * conversion. The class is not Serializable.
 */
package zalnemex.net.kobelco.task.model;

public class CheckReportBaseInfoModel {

    private String vcl_id;

    /**
     * Vehicle coordinates are strings with no range or format check; an empty or null value is
     * accepted.
     */
    private String vcl_lo;//	经度
    private String vcl_la;//	纬度
    private String vcl_des;//	位置描述

    /**
     * Phone coordinates and description are stored independently of the vehicle position, and
     * nothing here compares the two or prefers one over the other.
     */
    private String mobile_lo;//	手机经度
    private String mobile_la;//	手机纬度
    private String mobile_des;//	手机位置描述

    private String lkmman;//	联系人
    private String lkmmobile;//	联系人电话
    /**
     * The scan time is a free string; no format is enforced, and it is not tied to checktime.
     */
    private String worktime;//	扫描时间
    private String checktime;//	检查时间字符串
    private String projecttype;//	检查类型
    private String isspecial;//	附加检查
    private String isreport;//	是否需要上报
    private String trackwidth;//	履带宽度
    /**
     * Fee and kilometres stay strings, so a caller must parse them before summing or comparing.
     */
    private String partsfee;//	备件金额
    private String runkm;//	运行公里数
    /**
     * The array may be null; the getter returns this same array, so a caller's edits to it change
     * this object.
     */
    private String[] worktype;//	工作类型
    private String worktype_other;//	其他工作类型描述
    private String[] vclchange;//	机器变动
    private String vcl_egnno;//	发动机编号

    /**
     * The abnormal flag and its description are independent strings, and neither setter touches
     * the other.
     */
    private String isabnormal;//	是否异常
    private String abnormaldes;//	异常描述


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

    public String getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(String projecttype) {
        this.projecttype = projecttype;
    }

    public String getIsspecial() {
        return isspecial;
    }

    public void setIsspecial(String isspecial) {
        this.isspecial = isspecial;
    }

    public String getIsreport() {
        return isreport;
    }

    public void setIsreport(String isreport) {
        this.isreport = isreport;
    }

    public String getTrackwidth() {
        return trackwidth;
    }

    public void setTrackwidth(String trackwidth) {
        this.trackwidth = trackwidth;
    }

    /**
     * Returns the stored array reference itself, not a copy.
     */
    public String[] getWorktype() {
        return worktype;
    }

    /**
     * Keeps the caller's array, so later changes the caller makes to it are visible through
     * getWorktype.
     */
    public void setWorktype(String[] worktype) {
        this.worktype = worktype;
    }

    public String[] getVclchange() {
        return vclchange;
    }

    public void setVclchange(String[] vclchange) {
        this.vclchange = vclchange;
    }

    public String getPartsfee() {
        return partsfee;
    }

    public void setPartsfee(String partsfee) {
        this.partsfee = partsfee;
    }

    public String getRunkm() {
        return runkm;
    }

    public void setRunkm(String runkm) {
        this.runkm = runkm;
    }

    public String getWorktype_other() {
        return worktype_other;
    }

    public void setWorktype_other(String worktype_other) {
        this.worktype_other = worktype_other;
    }

    public String getVcl_egnno() {
        return vcl_egnno;
    }

    public void setVcl_egnno(String vcl_egnno) {
        this.vcl_egnno = vcl_egnno;
    }
}
