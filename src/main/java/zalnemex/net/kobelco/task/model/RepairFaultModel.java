/*
 * Holds one fault entry as a mutable bean of strings plus an array of image references, with no
 * validation or derived values: each getter returns the stored reference and each setter replaces
 * it.
 */
package zalnemex.net.kobelco.task.model;

public class RepairFaultModel {
    /*采集构件id*/
    private String fltpartid;
    /*故障代码*/
    private String fltcode;
    /*故障码*/
    private String fltpartcode;
    /*故障描述*/
    private String fltdes;
    /*故障群组*/
    private String fltgroup;
    //上传图片
    private String[] oldimgs;
    //用来放多选照片的数量
    private String imgcount;
    //用来放图片code
    private String imgcode;
    //故障名称
    private String fltpartname;
    //异常现象
    private String fltphenomenon;

    /**
     * ismsr also appears in PartModel under the same name and type.
     */
    private String ismsr;
    //故障部件部位
    private String fltcode_imgcode;
    /**
     * fltcode_imgid and fltcode_imgcode are kept apart from fltcode; setting one never updates the
     * others.
     */
    private String fltcode_imgid;

    public String getFltcode_imgid() {
        return fltcode_imgid;
    }

    public void setFltcode_imgid(String fltcode_imgid) {
        this.fltcode_imgid = fltcode_imgid;
    }

    public String getFltcode_imgcode() {
        return fltcode_imgcode;
    }

    public void setFltcode_imgcode(String fltcode_imgcode) {
        this.fltcode_imgcode = fltcode_imgcode;
    }

    public String getIsmsr() {
        return ismsr;
    }

    public void setIsmsr(String ismsr) {
        this.ismsr = ismsr;
    }

    public String getFltpartid() {
        return fltpartid;
    }

    public void setFltpartid(String fltpartid) {
        this.fltpartid = fltpartid;
    }

    public String getFltgroup() {
        return fltgroup;
    }

    public void setFltgroup(String fltgroup) {
        this.fltgroup = fltgroup;
    }

    public String getFltdes() {
        return fltdes;
    }

    public void setFltdes(String fltdes) {
        this.fltdes = fltdes;
    }

    public String getFltcode() {
        return fltcode;
    }

    public void setFltcode(String fltcode) {
        this.fltcode = fltcode;
    }

    public String getFltpartname() {
        return fltpartname;
    }

    public void setFltpartname(String fltpartname) {
        this.fltpartname = fltpartname;
    }

    public String getFltpartcode() {
        return fltpartcode;
    }

    public void setFltpartcode(String fltpartcode) {
        this.fltpartcode = fltpartcode;
    }

    /**
     * Returns the array itself, not a copy, so writing into it changes this model; it reads as
     * null until set.
     */
    public String[] getOldimgs() {
        return oldimgs;
    }

    public void setOldimgs(String[] oldimgs) {
        this.oldimgs = oldimgs;
    }

    public String getImgcode() {
        return imgcode;
    }

    public void setImgcode(String imgcode) {
        this.imgcode = imgcode;
    }

    /**
     * imgcount is stored as text and is not tied to oldimgs: setting either leaves the other
     * unchanged, so the caller must keep the count matching the array length.
     */
    public String getImgcount() {
        return imgcount;
    }

    public void setImgcount(String imgcount) {
        this.imgcount = imgcount;
    }

    public String getFltphenomenon() {
        return fltphenomenon;
    }

    public void setFltphenomenon(String fltphenomenon) {
        this.fltphenomenon = fltphenomenon;
    }
}
