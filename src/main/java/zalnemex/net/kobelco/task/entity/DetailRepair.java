/*
 * Holds one repair report detail or inspection item as a row of the detail_repair table, mapped by
 * xUtils annotations. Like DetailCheck, it is keyed by a caller-built string from the log, big and
 * small category ids. It also keeps an image path and a server image id as single text columns.
 * All fields start as "", so a fresh object has no null strings.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 维修报告明细项 / 巡检项（每个日志 + 大类 + 小类一行），字符串默认 ""
 */
@Table(name = "detail_repair")
public class DetailRepair {

    /** 主键：日志ID + 大类ID + 小类ID */
    @Column(name = "DETAIL_REPAIR_ID", isId = true)
    private String detailRepairId = "";

    /** 日志ID */
    @Column(name = "LOG_ID")
    private String logId = "";

    /** 大类ID */
    @Column(name = "BIG_CATEGORY_ID")
    private String bigCategoryId = "";

    /** 小类ID */
    @Column(name = "SMALL_CATEGORY_ID")
    private String smallCategoryId = "";

    /** 项目名称 */
    @Column(name = "SMALL_CATEGORY_NAME")
    private String smallCategoryName = "";

    /** 描述 */
    @Column(name = "DES")
    private String des = "";

    /** 状态 */
    @Column(name = "STATE")
    private String state = "";

    /** 照片数量 */
    @Column(name = "IMAGE_COUNT")
    private String imageCount = "";

    /** 照片路径 */
    @Column(name = "IMAGE_PATH")
    private String imagePath = "";

    /** 服务器上已有照片的ID */
    @Column(name = "IMAGE_OLD_ID")
    private String imageOldId = "";

    /**
     * No autoGen is set, so this key must be filled in before saving; rows for the same log and
     * categories share it.
     */
    public String getDetailRepairId() {
        return detailRepairId;
    }

    public void setDetailRepairId(String detailRepairId) {
        this.detailRepairId = detailRepairId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getBigCategoryId() {
        return bigCategoryId;
    }

    public void setBigCategoryId(String bigCategoryId) {
        this.bigCategoryId = bigCategoryId;
    }

    public String getSmallCategoryId() {
        return smallCategoryId;
    }

    public void setSmallCategoryId(String smallCategoryId) {
        this.smallCategoryId = smallCategoryId;
    }

    public String getSmallCategoryName() {
        return smallCategoryName;
    }

    public void setSmallCategoryName(String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * A count kept as text; it is not derived from imagePath here.
     */
    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * A single text column; how several paths would share it is decided by the code that writes
     * it.
     */
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Empty means no server image id is recorded for this item.
     */
    public String getImageOldId() {
        return imageOldId;
    }

    public void setImageOldId(String imageOldId) {
        this.imageOldId = imageOldId;
    }

}
