/*
 * Carries a service evaluation that setEvaluate serializes with Gson, with field names becoming
 * JSON keys. String fields default to empty strings, so they are sent even when unset. questionID
 * stays null, and Gson's default settings leave it out until it is assigned.
 */
package zalnemex.net.kobelco.customermanager.model;

import java.util.List;

/**
 * 服务评价参数。skill/timely/manner/satisfied为"1"-"5"，questionID为勾选问题的序号（从1开始）
 */
public class EvaluateParamsModel {
    private String acntid = "";
    private String svcc_id = "";
    private String skill = "";
    private String timely = "";
    private String manner = "";
    private String satisfied = "";
    private String opinion = "";
    /**
     * A count of attached images. The images themselves are not held in this model, and the count
     * defaults to 0.
     */
    private int img_count;
    /**
     * Numbers of the checked questions, sent as a JSON array of integers.
     */
    private List<Integer> questionID;

    public String getAcntid() { return acntid; }
    public void setAcntid(String acntid) { this.acntid = acntid; }
    public String getSvcc_id() { return svcc_id; }
    public void setSvcc_id(String svcc_id) { this.svcc_id = svcc_id; }
    public String getSkill() { return skill; }
    public void setSkill(String skill) { this.skill = skill; }
    public String getTimely() { return timely; }
    public void setTimely(String timely) { this.timely = timely; }
    public String getManner() { return manner; }
    public void setManner(String manner) { this.manner = manner; }
    public String getSatisfied() { return satisfied; }
    public void setSatisfied(String satisfied) { this.satisfied = satisfied; }
    public String getOpinion() { return opinion; }
    public void setOpinion(String opinion) { this.opinion = opinion; }
    public int getImg_count() { return img_count; }
    public void setImg_count(int img_count) { this.img_count = img_count; }
    public List<Integer> getQuestionID() { return questionID; }
    public void setQuestionID(List<Integer> questionID) { this.questionID = questionID; }
}
