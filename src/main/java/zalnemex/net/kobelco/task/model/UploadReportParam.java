/*
 * Carries only the seven identifier and flag strings, acntid, userid, svco_id, log_id, iscomplete,
 * noreason and isdraft, that both report classes in this package also declare. It is not their
 * superclass, so a change to these fields must be made in each class on its own. All fields start
 * null and are stored without checks.
 */
package zalnemex.net.kobelco.task.model;

public class UploadReportParam {


    /**
     * acntid : acntid
     * userid : 1
     * svco_id : 1
     * log_id : 1
     * iscomplete : 1
     * noreason :
     * isdraft : 1
     */

    private String acntid;
    private String userid;
    private String svco_id;
    private String log_id;
    /**
     * Free text; the sample shows 1 for this and isdraft, but nothing enforces it.
     */
    private String iscomplete;
    private String noreason;
    private String isdraft;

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
}
