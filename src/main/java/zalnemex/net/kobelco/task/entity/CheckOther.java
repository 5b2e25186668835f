/*
 * Stores one fault and its handling for a check report as a row of the check_other table, mapped
 * by xUtils annotations. Every column is text and starts as "", so a fresh object returns ""
 * rather than null from its getters. The key has no autoGen, so the caller builds and sets it from
 * the log and fault ids before saving.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 点检报告的一条故障及其处置（主键：日志ID + 故障ID）
 */
@Table(name = "check_other")
public class CheckOther {

    /** 主键：日志ID + 故障ID */
    @Column(name = "FLAG_ID", isId = true)
    private String flagId = "";

    /** 日志ID */
    @Column(name = "LOG_ID")
    private String logId = "";

    /** 故障ID（服务器 fltid） */
    @Column(name = "CATEGORY_ID")
    private String categoryId = "";

    /** 处置意见 */
    @Column(name = "CONTENT")
    private String content = "";

    /** 故障描述 */
    @Column(name = "FAULT_DES")
    private String faultDes = "";

    /** 故障代码 */
    @Column(name = "FAULT_CODE")
    private String faultCode = "";

    /** 发生时小时数 */
    @Column(name = "WORK_TIME")
    private String workTime = "";

    /** 发生次数 */
    @Column(name = "OCCURRENCE_TIMES")
    private String occurrenceTimes = "";

    /** 处置结果 */
    @Column(name = "RESULT")
    private String result = "";

    /** 处置结果ID：0 未处置, 1 处置完成, 2 处置未完成 */
    @Column(name = "RESULT_ID")
    private String resultID = "";

    /**
     * One row per log and fault pair; the key is whatever string the caller sets, and nothing here
     * checks it against logId or categoryId.
     */
    public String getFlagId() {
        return flagId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaultDes() {
        return faultDes;
    }

    public void setFaultDes(String faultDes) {
        this.faultDes = faultDes;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getWorkTime() {
        return workTime;
    }

    /**
     * Hours and counts are kept as text; nothing here checks that they are numbers.
     */
    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getOccurrenceTimes() {
        return occurrenceTimes;
    }

    public void setOccurrenceTimes(String occurrenceTimes) {
        this.occurrenceTimes = occurrenceTimes;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultID() {
        return resultID;
    }

    /**
     * Takes the id as given; nothing here keeps it in step with the result text.
     */
    public void setResultID(String resultID) {
        this.resultID = resultID;
    }

}
