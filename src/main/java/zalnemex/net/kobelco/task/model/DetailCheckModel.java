/*
 * Carries one check detail for upload as plain fields named like the request keys, with no logic
 * or defaults: every field is null until set.
 */
package zalnemex.net.kobelco.task.model;

/**
 * 上传用的检查明细（字段名即接口的 key）
 */
public class DetailCheckModel {
    private String groupid;
    private String itemid;
    private String select;
    private String content;
    /**
     * The count is kept as text.
     */
    private String imgcount;
    /**
     * Null, not an empty array, until setOldimgs runs; serializers may treat the two differently.
     */
    private String[] oldimgs;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgcount() {
        return imgcount;
    }

    public void setImgcount(String imgcount) {
        this.imgcount = imgcount;
    }

    public String[] getOldimgs() {
        return oldimgs;
    }

    public void setOldimgs(String[] oldimgs) {
        this.oldimgs = oldimgs;
    }

}
