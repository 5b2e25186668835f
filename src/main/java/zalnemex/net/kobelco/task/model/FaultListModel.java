/*
 * Holds one row of the fault and handling list as text fields; it is Serializable, so it can pass
 * through Java serialization. Unlike CheckOther with its "" defaults, every field here starts as
 * null.
 */
package zalnemex.net.kobelco.task.model;

import java.io.Serializable;

/**
 * 故障/处置情况列表的一行
 */
public class FaultListModel implements Serializable {
    private String id;
    private String faultCode;
    private String faultDesc;
    /**
     * Hours and occurrence counts are text and are not checked as numbers.
     */
    private String hours;
    private String occurrenceTimes;
    private String opinion;
    private String result;
    /**
     * The result id is kept separate from the result text; nothing here keeps the two consistent.
     */
    private String resultID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getOccurrenceTimes() {
        return occurrenceTimes;
    }

    public void setOccurrenceTimes(String occurrenceTimes) {
        this.occurrenceTimes = occurrenceTimes;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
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

    public void setResultID(String resultID) {
        this.resultID = resultID;
    }

}
