/*
 * Holds one part entry as a plain mutable bean: each field is a String read and written through
 * its own getter and setter, with no validation, defaults or links between fields, so any field
 * never set reads back as null.
 */
package zalnemex.net.kobelco.task.model;

public class PartModel {
    private String partid;
    private String partname;
    private String partcode;
    /**
     * price and partcount are carried as text, so a caller doing arithmetic must parse them and
     * handle null or non-numeric values itself.
     */
    private String price;
    private String partcount;

    /**
     * partcode_imgid and partcode_imgcode are stored apart from partcode; setting partcode never
     * fills them, so the caller keeps them consistent.
     */
    private String partcode_imgid; //部件部位id
    private String partcode_imgcode;
    private String partUse;

    private String ismsr;
    /**
     * partcode_actual is independent of partcode; setting one never changes the other.
     */
    private String partcode_actual;

    public String getPartcode_actual() {
        return partcode_actual;
    }

    public void setPartcode_actual(String partcode_actual) {
        this.partcode_actual = partcode_actual;
    }

    public String getIsmsr() {
        return ismsr;
    }

    public void setIsmsr(String ismsr) {
        this.ismsr = ismsr;
    }

    public String getPartUse() {
        return partUse;
    }

    public void setPartUse(String partUse) {
        this.partUse = partUse;
    }

    public String getPartid() {
        return partid;
    }

    public void setPartid(String partid) {
        this.partid = partid;
    }

    public String getPartname() {
        return partname;
    }

    public void setPartname(String partname) {
        this.partname = partname;
    }

    public String getPartcode() {
        return partcode;
    }

    public void setPartcode(String partcode) {
        this.partcode = partcode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPartcount() {
        return partcount;
    }

    public void setPartcount(String partcount) {
        this.partcount = partcount;
    }

    public String getPartcode_imgid() {
        return partcode_imgid;
    }

    public void setPartcode_imgid(String partcode_imgid) {
        this.partcode_imgid = partcode_imgid;
    }

    public String getPartcode_imgcode() {
        return partcode_imgcode;
    }

    public void setPartcode_imgcode(String partcode_imgcode) {
        this.partcode_imgcode = partcode_imgcode;
    }
}
