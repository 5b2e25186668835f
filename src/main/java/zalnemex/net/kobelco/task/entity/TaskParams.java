/*
 * Holds the parameters of one task screen as strings that are normalised to an empty string. Each
 * setter stores "" in place of any value that fails NonUtil.checkNonNull, and each getter applies
 * the same check again, so fields that were never set still read as "". A few getters ignore what
 * is stored and read live data instead: the major-repair values come from KobelcoSharePreference
 * keys, and the department type, account id and user id come from the saved login info. The
 * boolean and int fields are plain accessors that keep Java's defaults of false and 0 until set.
 * Handing over a TaskParamsService makes it fetch its intent parameters at once.
 */
package zalnemex.net.kobelco.task.entity;

import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.task.service.TaskParamsService;
import zalnemex.net.kobelco.utils.NonUtil;

/**
 * @name 实体类 - 任务参数
 */
public class TaskParams {

    //是否大修保养
    private String isMajorRepair;
    //是否大修保养 根据不同状态记录logid
    private String isMajorRepair_log_id;
    //记录当前dialog来源
    private int dialogType;
    //当前位置
    private String locationInfo;
    //当前位置Lon经度
    private String lon;
    //当前位置Lat纬度
    private String lat;
    //机械Id
    private String vcl_id;
    //服务站Id
    private String svcoId;
    //保养时间
    private String oprttime;
    //审核Id
    private String id;
    //审核结果
    private String auditResult;
    //日志Id
    private String log_id;
    /**
     * flag, like the other uncommented strings, goes through the same ""-normalising accessors as
     * the rest of the class.
     */
    private String flag;
    //型号
    private String mrmodel;
    //主控部件匹配
    private String isMain;
    /**
     * Both booleans are plain fields with no normalisation and start as false.
     */
    private boolean isCanEdit;
    private boolean isDisable;
    private String svcc_no;
    //职位
    private String deptType;
    //账号id
    private String acntid;
    //用户Id
    private String userid;
    /**
     * is_main is a separate field from isMain above, each with its own accessors, so setting one
     * never changes the other.
     */
    private String is_main;

    //外勤打卡标志 在打卡时才获取到mobileLon
    private String mobileLon="";
    //外勤打卡标志 在打卡时才获取到mobileLat
    private String mobileLat="";
    //外勤打卡标志 在打卡时才获取到mobileDesc
    private String mobileDesc="";

    /**
     * Public, so it can be read or replaced directly; doing that skips setIntentTaskService and
     * its getIntentParams call.
     */
    public TaskParamsService intentTaskService;

    /**
     * other, tran, hoist, machin and counter are free strings with no meaning fixed here, only the
     * shared "" rule.
     */
    private String other;

    private String tran;

    private String hoist;

    private String machin;

    private String counter;

    /**
     * Has no setter: the value is reread from the shared preference key "isMajorRepair" on every
     * call and written into the field, so the field only mirrors the last read, and a value
     * failing the check comes back as "".
     */
    public String getIsMajorRepair() {
        isMajorRepair = KobelcoSharePreference.getInstance().getStringValue("isMajorRepair");
        return  NonUtil.checkNonNull(isMajorRepair)?isMajorRepair:"";
    }

    /**
     * Same pattern as getIsMajorRepair but reads the key "isMajorRepair_log_id"; it is kept apart
     * from log_id, which is set only through setLog_id.
     */
    public String getIsMajorRepair_log_id() {
        isMajorRepair_log_id = KobelcoSharePreference.getInstance().getStringValue("isMajorRepair_log_id");
        return  NonUtil.checkNonNull(isMajorRepair_log_id)?isMajorRepair_log_id:"";
    }

    /**
     * Walks the stored login info on each call, as getAcntid and getUserid also do, so all three
     * reflect whichever login was saved last rather than anything set on this object.
     */
    public String getDeptType() {
        deptType = KobelcoSharePreference.getInstance().getLoginInfo().getData().getDepttype();
        return  NonUtil.checkNonNull(deptType)?deptType:"";
    }

    public String getAcntid() {
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        return  NonUtil.checkNonNull(acntid)?acntid:"";
    }

    public String getUserid() {
        userid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserid();
        return  NonUtil.checkNonNull(userid)?userid:"";
    }

    /**
     * dialogType is not normalised; it reads 0 until setDialogType is called.
     */
    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int diaLib) {
        this.dialogType = diaLib;
    }

    /**
     * mobileLon starts as "", so this returns "" until setMobileLon stores a value that passes the
     * check.
     */
    public String getMobileLon() {
        return  NonUtil.checkNonNull(this.mobileLon)?this.mobileLon:"";
    }

    /**
     * A rejected argument is stored as "" rather than ignored, so passing a bad value clears any
     * earlier one instead of keeping it.
     */
    public void setMobileLon(String mobileLon) {
        this.mobileLon =  !NonUtil.checkNonNull(mobileLon)?"":mobileLon;
    }

    public String getMobileLat() {
        return  NonUtil.checkNonNull(this.mobileLat)?this.mobileLat:"";
    }

    public void setMobileLat(String mobileLat) {
        this.mobileLat =  !NonUtil.checkNonNull(mobileLat)?"":mobileLat;
    }

    public String getMobileDesc() {
        return  NonUtil.checkNonNull(this.mobileDesc)?this.mobileDesc:"";
    }

    public void setMobileDesc(String mobileDesc) {
        this.mobileDesc =  !NonUtil.checkNonNull(mobileDesc)?"":mobileDesc;
    }

    public String getIs_main() {
        return  NonUtil.checkNonNull(this.is_main)?this.is_main:"";
    }

    public void setIs_main(String is_main) {
        this.is_main =  !NonUtil.checkNonNull(is_main)?"":is_main;
    }

    public String getVcl_id() {
        return  NonUtil.checkNonNull(this.vcl_id)?this.vcl_id:"";
    }

    public void setVcl_id(String vcl_id) {
        this.vcl_id =  !NonUtil.checkNonNull(vcl_id)?"":vcl_id;
    }

    public String getSvcoId() {
        return  NonUtil.checkNonNull(this.svcoId)?this.svcoId:"";
    }

    public void setSvcoId(String svcoId) {
        this.svcoId =  !NonUtil.checkNonNull(svcoId)?"":svcoId;
    }

    public String getOprttime() {
        return  NonUtil.checkNonNull(this.oprttime)?this.oprttime:"";
    }

    public void setOprttime(String oprttime) {
        this.oprttime =  !NonUtil.checkNonNull(oprttime)?"":oprttime;
    }

    public String getAuditResult() {
        return  NonUtil.checkNonNull(this.auditResult)?this.auditResult:"";
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = !NonUtil.checkNonNull(auditResult)?"":auditResult;
    }

    public String getLon() {
        return NonUtil.checkNonNull(this.lon)?this.lon:"";
    }

    /**
     * Example: setLon("120.5") stores "120.5"; a later setLon with a value that fails the check
     * stores "", and getLon then returns "".
     */
    public void setLon(String lon) {
        this.lon = !NonUtil.checkNonNull(lon)?"":lon;
    }

    public String getLat() {
        return  NonUtil.checkNonNull(this.lat)?this.lat:"";
    }

    public void setLat(String lat) {
        this.lat = !NonUtil.checkNonNull(lat)?"":lat;
    }

    public String getLocationInfo() {
        return  NonUtil.checkNonNull(this.locationInfo)?this.locationInfo:"";
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = !NonUtil.checkNonNull(locationInfo)?"":locationInfo;
    }

    public String getSvcc_no() {
        return NonUtil.checkNonNull(this.svcc_no)?this.svcc_no:"";
    }

    public void setSvcc_no(String svcc_no) {
        this.svcc_no = !NonUtil.checkNonNull(svcc_no)?"":svcc_no;
    }

    public String getId() {
        return  NonUtil.checkNonNull(this.id)?this.id:"";
    }

    public void setId(String id) {
        this.id = !NonUtil.checkNonNull(id)?"":id;
    }

    public String getLog_id() {
        return NonUtil.checkNonNull(this.log_id)?this.log_id:"";
    }

    public void setLog_id(String log_id) {
        this.log_id = !NonUtil.checkNonNull(log_id)?"":log_id;
    }

    public String getFlag() {
        return NonUtil.checkNonNull(this.flag)?this.flag:"";
    }

    public void setFlag(String flag) {
        this.flag = !NonUtil.checkNonNull(flag)?"":flag;
    }

    public String getMrmodel() {
        return NonUtil.checkNonNull(this.mrmodel)?this.mrmodel:"";
    }

    public void setMrmodel(String mrmodel) {
        this.mrmodel = !NonUtil.checkNonNull(mrmodel)?"":mrmodel;
    }

    public String getIsMain() {
        return NonUtil.checkNonNull(this.isMain)?this.isMain:"";
    }

    public void setIsMain(String isMain) {
        this.isMain = !NonUtil.checkNonNull(isMain)?"":isMain;
    }

    /**
     * The field is isCanEdit but the accessors are isCanEdit and setCanEdit, the usual boolean
     * bean naming.
     */
    public boolean isCanEdit() {
        return isCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public String getOther() {
        return NonUtil.checkNonNull(this.other)?this.other:"";
    }

    public void setOther(String other) {
        this.other = !NonUtil.checkNonNull(other)?"":other;
    }

    public String getTran() {
        return NonUtil.checkNonNull(this.tran)?this.tran:"";
    }

    public void setTran(String tran) {
        this.tran =  !NonUtil.checkNonNull(tran)?"":tran;
    }

    public String getHoist() {
        return NonUtil.checkNonNull(this.hoist)?this.hoist:"";
    }

    public void setHoist(String hoist) {
        this.hoist = !NonUtil.checkNonNull(hoist)?"":hoist;
    }

    public String getMachin() {
        return NonUtil.checkNonNull(this.machin)?this.machin:"";
    }

    public void setMachin(String machin) {
        this.machin =  !NonUtil.checkNonNull(machin)?"":machin;
    }

    public String getCounter() {
        return NonUtil.checkNonNull(this.counter)?this.counter:"";
    }

    public void setCounter(String counter) {
        this.counter =  !NonUtil.checkNonNull(counter)?"":counter;
    }

    /**
     * Order matters: the service is stored before getIntentParams is called on it, so that call
     * can already reach it through this field; a null argument throws NullPointerException on the
     * call.
     */
    public void setIntentTaskService(TaskParamsService intentTaskService) {
        this.intentTaskService = intentTaskService;
        this.intentTaskService.getIntentParams();
    }

}
