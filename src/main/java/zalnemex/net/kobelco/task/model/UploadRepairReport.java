/*
 * A flat holder for a repair report: the same seven identifier and flag strings that
 * UploadReportParam declares, one RepairReportInfoModel, lists of failure entries, parts and
 * detail rows, and a long run of strings for fees, hours, distance, opinions, audit, warranty,
 * result and arrival data. Nothing is computed or checked; each getter returns what the matching
 * setter last stored. Fee, hour and distance values are strings, so any total or comparison needs
 * parsing by the caller. The five arrival fields start as empty strings and every other field
 * starts null.
 */
package zalnemex.net.kobelco.task.model;

import java.util.List;

public class UploadRepairReport {

    /**
     * acntid : 1111
     * userid : 1
     * svco_id : 1
     * log_id : 1
     * iscomplete : 1
     * noreason :
     * isdraft : 1
     * type :
     * repairReportInfoModel : {}
     * failureInfos : []
     * parts : []
     * clntopinion :
     */

    private String acntid;
    private String userid;
    private String svco_id;
    private String log_id;
    /**
     * As in the check report, iscomplete and isdraft are free strings; the sample above shows 1
     * but no value is enforced.
     */
    private String iscomplete;
    private String noreason;
    private String isdraft;
    private String type;
    /**
     * Single nested info object, null until set; the sample shows it as {}.
     */
    private RepairReportInfoModel repairReportInfoModel;
    /**
     * failureInfos, parts and detailRepairs all start null and are stored by reference, so edits
     * through a returned list change this report.
     */
    private List<RepairFaultModel> failureInfos;
    private List<PartModel> parts;
    /**
     * Amounts are text: setting partsfee to "120.50" returns "120.50" unchanged, and no sum is
     * computed from the parts list.
     */
    private String partsfee;
    private String repairfee;
    /**
     * runkm and runkmfee are separate strings; nothing here derives the fee from the distance.
     */
    private String runkm;
    private String clntopinion;
    private String faultsurvey;
    private String repairguide;
    private String prereason;
    private String clntrequest;
    /**
     * Same element type as detailCheckList in UploadCheckReport, so one list of DetailCheckModel
     * rows fits either report.
     */
    private List<DetailCheckModel> detailRepairs;
    private String auditstatus;
    private String auditreason;
    /**
     * warrantytype and applywarranty are two independent strings; neither is derived from the
     * other.
     */
    private String warrantytype;
    /**
     * Starts null here, unlike the applywarranty field of TaskModel service entries, which starts
     * as "", so an unset value reads null here but "" there.
     */
    private String applywarranty;
    private String specialfee;
    /**
     * specialtype and specialfee are stored side by side with no check that a fee comes with a
     * type.
     */
    private String specialtype;
    private String runkmfee;
    /**
     * Hours as text, for example "2.5"; nothing multiplies them into repairfee.
     */
    private String repairhours;
    /**
     * result and resultreason are independent strings; nothing requires a reason for any result.
     */
    private String result;
    private String resultreason;
    /**
     * Raw text with no date format enforced.
     */
    private String partreturndate;
    /**
     * These five start as empty strings, so an unset one reads "" instead of null, matching the
     * same fields in UploadCheckReport.
     */
    private String arrivelo = "";
    private String arrivela = "";
    private String arrivepstndes = "";
    private String arrivetime = "";
    private String endworktime = "";

    /**
     * Accessors start with the later fields rather than following field order; each getter and
     * setter still pairs with the field of the same name.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultreason() {
        return resultreason;
    }

    public void setResultreason(String resultreason) {
        this.resultreason = resultreason;
    }

    public String getPartreturndate() {
        return partreturndate;
    }

    public void setPartreturndate(String partreturndate) {
        this.partreturndate = partreturndate;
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

    public String getRepairhours() {
        return repairhours;
    }

    public void setRepairhours(String repairhours) {
        this.repairhours = repairhours;
    }

    public String getRunkmfee() {
        return runkmfee;
    }

    public void setRunkmfee(String runkmfee) {
        this.runkmfee = runkmfee;
    }

    public String getSpecialtype() {
        return specialtype;
    }

    public void setSpecialtype(String specialtype) {
        this.specialtype = specialtype;
    }

    public String getSpecialfee() {
        return specialfee;
    }

    public void setSpecialfee(String specialfee) {
        this.specialfee = specialfee;
    }

    public String getWarrantytype() {
        return warrantytype;
    }

    public void setWarrantytype(String warrantytype) {
        this.warrantytype = warrantytype;
    }

    public String getApplywarranty() {
        return applywarranty;
    }

    public void setApplywarranty(String applywarranty) {
        this.applywarranty = applywarranty;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RepairReportInfoModel getRepairReportInfoModel() {
        return repairReportInfoModel;
    }

    public void setRepairReportInfoModel(RepairReportInfoModel repairReportInfoModel) {
        this.repairReportInfoModel = repairReportInfoModel;
    }

    public List<RepairFaultModel> getFailureInfos() {
        return failureInfos;
    }

    public void setFailureInfos(List<RepairFaultModel> failureInfos) {
        this.failureInfos = failureInfos;
    }

    public List<PartModel> getParts() {
        return parts;
    }

    public void setParts(List<PartModel> parts) {
        this.parts = parts;
    }

    public String getPartsfee() {
        return partsfee;
    }

    public void setPartsfee(String partsfee) {
        this.partsfee = partsfee;
    }

    public String getRepairfee() {
        return repairfee;
    }

    public void setRepairfee(String repairfee) {
        this.repairfee = repairfee;
    }

    public String getRunkm() {
        return runkm;
    }

    public void setRunkm(String runkm) {
        this.runkm = runkm;
    }

    public String getClntopinion() {
        return clntopinion;
    }

    public void setClntopinion(String clntopinion) {
        this.clntopinion = clntopinion;
    }

    public String getFaultsurvey() {
        return faultsurvey;
    }

    public void setFaultsurvey(String faultsurvey) {
        this.faultsurvey = faultsurvey;
    }

    public String getRepairguide() {
        return repairguide;
    }

    public void setRepairguide(String repairguide) {
        this.repairguide = repairguide;
    }

    public String getPrereason() {
        return prereason;
    }

    public void setPrereason(String prereason) {
        this.prereason = prereason;
    }

    public String getClntrequest() {
        return clntrequest;
    }

    public void setClntrequest(String clntrequest) {
        this.clntrequest = clntrequest;
    }

    public List<DetailCheckModel> getDetailRepairs() {
        return detailRepairs;
    }

    public void setDetailRepairs(List<DetailCheckModel> detailRepairs) {
        this.detailRepairs = detailRepairs;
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
}
