/*
 * Maps the xUtils table base_part_report_info, one row per LOG_ID, with a type and part, repair,
 * distance and special fee figures. Every value is a string that defaults to empty. Its column set
 * is identical to BasePartReportFaultyInfo, so the two can be converted field by field.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "base_part_report_info")
public class BasePartReportInfo {

    @Column(name = "ID", autoGen = true)
    private int id;
    /**
     * isId makes the log id the key xUtils uses to save, update and delete, so there is at most
     * one row per log.
     */
    @Column(name = "LOG_ID", isId = true)
    private String logId = "";
    @Column(name = "TYPE")
    private String type = "";
    /**
     * Numeric-looking values such as fees and hours are kept as strings, and callers parse them
     * when they need numbers.
     */
    @Column(name = "PARTS_FEE")
    private String partsfee = "";
    @Column(name = "RUNKM")
    private String runkm = "";
    @Column(name = "REPAIR_HOURS")
    private String repairhours = "";
    @Column(name = "REPAIR_FEE")
    private String repairfee = "";
    @Column(name = "RUNKM_FEE")
    private String runkmfee = "";
    @Column(name = "SPECIAL_TYPE")
    private String specialtype = "";
    @Column(name = "SPECIAL_FEE")
    private String specialfee = "";

    /**
     * Plain accessors with no validation; setting null overrides the empty default.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getRepairhours() {
        return repairhours;
    }

    public void setRepairhours(String repairhours) {
        this.repairhours = repairhours;
    }

    public String getRepairfee() {
        return repairfee;
    }

    public void setRepairfee(String repairfee) {
        this.repairfee = repairfee;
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
}
