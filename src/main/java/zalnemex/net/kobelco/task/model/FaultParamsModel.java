/*
 * Carries paging and filter parameters for a fault query as strings that start empty rather than
 * null, so an untouched instance yields empty values instead of nulls. Passing null to a setter
 * replaces that empty default with null.
 */
package zalnemex.net.kobelco.task.model;

public class FaultParamsModel {

    String acntid = "";
    String vcl_id = "";
    String worktime = "";
    /**
     * Page size and page number are strings with no numeric check, so "abc" or a negative value is
     * stored as given.
     */
    String page_size = "";
    String page = "";
    String matntypeid="";

    public String getMatntypeid() {
        return matntypeid;
    }

    public void setMatntypeid(String matntypeid) {
        this.matntypeid=matntypeid;
    }

    public String getAcntid() {
        return acntid;
    }

    public void setAcntid(String acntid) {
        this.acntid = acntid;
    }

    public String getVcl_id() {
        return vcl_id;
    }

    public void setVcl_id(String vcl_id) {
        this.vcl_id = vcl_id;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

}
