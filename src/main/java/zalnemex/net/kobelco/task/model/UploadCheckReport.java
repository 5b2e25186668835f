/*
 * A flat holder for a check report: identifying strings (acntid, userid, svco_id, log_id),
 * completion and draft flags, one CheckReportBaseInfoModel, four lists of detail checks, report
 * images, other checks and parts, and strings for client opinion, type, audit status and reason,
 * and arrival and end-of-work data. It stores and returns values only, with no computation or
 * validation, so the caller must fill every field it needs. Lists are kept by reference, so the
 * list passed to a setter is the same one its getter later returns.
 */
package zalnemex.net.kobelco.task.model;

import java.util.List;

import zalnemex.net.kobelco.task.entity.ReportImage;

public class UploadCheckReport {

    /**
     * acntid : 1
     * userid : 1
     * svco_id : 1
     * type :
     * log_id : 1
     * iscomplete : 1
     * noreason :
     * isdraft : 1
     * checkReportBaseInfo : {}
     * detailCheckList : []
     * reportImageList : []
     * checkOtherList : []
     * clntopinion :
     */

    private String acntid;
    /**
     * All identifiers and flags are Strings; the sample above shows 1 for iscomplete and isdraft,
     * but nothing here limits them to any set of values.
     */
    private String userid;
    private String svco_id;
    private String log_id;
    private String iscomplete;
    private String noreason;
    private String isdraft;
    /**
     * Single nested object, null until set; the sample above shows it as {}.
     */
    private CheckReportBaseInfoModel checkReportBaseInfo;
    private List<DetailCheckModel> detailCheckList;
    /**
     * Its element type comes from the entity package while the other three lists use model types;
     * all four start null, not empty.
     */
    private List<ReportImage> reportImageList;
    private List<CheckOtherModel> checkOtherList;
    /**
     * Same element type as the parts list of UploadRepairReport, but exposed under the property
     * name partModelList.
     */
    private List<PartModel> partModelList;
    private String clntopinion;
    /**
     * type is plain text; the sample above shows it empty, and no value is checked.
     */
    private String type;
    /**
     * auditstatus and auditreason are separate strings; nothing here keeps one consistent with the
     * other.
     */
    private String auditstatus;
    private String auditreason;


    /**
     * The five arrival and end-of-work fields start as empty strings, so an unset one reads ""
     * rather than null, unlike every other field in this class.
     */
    private String arrivelo = "";
    private String arrivela = "";
    private String arrivepstndes = "";
    private String arrivetime = "";
    private String endworktime = "";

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

    public String getSvco_id() {
        return svco_id;
    }

    public void setSvco_id(String svco_id) {
        this.svco_id = svco_id;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getIscomplete() {
        return iscomplete;
    }

    public void setIscomplete(String iscomplete) {
        this.iscomplete = iscomplete;
    }

    public String getNoreason() {
        return noreason;
    }

    public void setNoreason(String noreason) {
        this.noreason = noreason;
    }

    public String getIsdraft() {
        return isdraft;
    }

    public void setIsdraft(String isdraft) {
        this.isdraft = isdraft;
    }

    public CheckReportBaseInfoModel getCheckReportBaseInfo() {
        return checkReportBaseInfo;
    }

    public void setCheckReportBaseInfo(CheckReportBaseInfoModel checkReportBaseInfo) {
        this.checkReportBaseInfo = checkReportBaseInfo;
    }

    public List<DetailCheckModel> getDetailCheckList() {
        return detailCheckList;
    }

    public void setDetailCheckList(List<DetailCheckModel> detailCheckList) {
        this.detailCheckList = detailCheckList;
    }

    public List<CheckOtherModel> getCheckOtherList() {
        return checkOtherList;
    }

    public void setCheckOtherList(List<CheckOtherModel> checkOtherList) {
        this.checkOtherList = checkOtherList;
    }

    public List<ReportImage> getReportImageList() {
        return reportImageList;
    }

    public void setReportImageList(List<ReportImage> reportImageList) {
        this.reportImageList = reportImageList;
    }

    public String getClntopinion() {
        return clntopinion;
    }

    public void setClntopinion(String clntopinion) {
        this.clntopinion = clntopinion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getAuditreason() {
        return auditreason;
    }

    public void setAuditreason(String auditreason) {
        this.auditreason = auditreason;
    }

    public List<PartModel> getPartModelList() {
        return partModelList;
    }

    public void setPartModelList(List<PartModel> partModelList) {
        this.partModelList = partModelList;
    }

    public String getArrivelo() {
        return arrivelo;
    }

    public void setArrivelo(String arrivelo) {
        this.arrivelo = arrivelo;
    }

    public String getArrivela() {
        return arrivela;
    }

    public void setArrivela(String arrivela) {
        this.arrivela = arrivela;
    }

    public String getArrivepstndes() {
        return arrivepstndes;
    }

    public void setArrivepstndes(String arrivepstndes) {
        this.arrivepstndes = arrivepstndes;
    }

    public String getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(String arrivetime) {
        this.arrivetime = arrivetime;
    }

    public String getEndworktime() {
        return endworktime;
    }

    public void setEndworktime(String endworktime) {
        this.endworktime = endworktime;
    }
}
