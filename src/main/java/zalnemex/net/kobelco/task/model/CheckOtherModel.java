/*
 * Holds one fault entry as seven independent strings with plain getters and setters. Its fields
 * match CheckDetailResultModel.DataBean.FaultBean name for name, but unlike that class it is not
 * Serializable, so it cannot travel inside a serialized object graph.
 */
package zalnemex.net.kobelco.task.model;

public class CheckOtherModel {

    /**
     * Counts and work hours stay strings, so callers parse them before any arithmetic, and an
     * unset field reads back as null.
     */
    private String fltcode;
    private String fltname;
    private String flttimes;
    private String fltworkhour;
    private String dealdes;

    private String fltid;
    private String dealresult;

    public String getFltid() {
        return fltid;
    }

    public void setFltid(String fltid) {
        this.fltid = fltid;
    }

    public String getDealdes() {
        return dealdes;
    }

    public void setDealdes(String dealdes) {
        this.dealdes = dealdes;
    }

    public String getDealresult() {
        return dealresult;
    }

    public void setDealresult(String dealresult) {
        this.dealresult = dealresult;
    }

    public String getFltcode() {
        return fltcode;
    }

    public void setFltcode(String fltcode) {
        this.fltcode = fltcode;
    }

    public String getFltname() {
        return fltname;
    }

    public void setFltname(String fltname) {
        this.fltname = fltname;
    }

    public String getFlttimes() {
        return flttimes;
    }

    public void setFlttimes(String flttimes) {
        this.flttimes = flttimes;
    }

    public String getFltworkhour() {
        return fltworkhour;
    }

    public void setFltworkhour(String fltworkhour) {
        this.fltworkhour = fltworkhour;
    }
}
