/*
 * Holds one check item of a check report as a row of the detail_check table, mapped by xUtils
 * annotations. NewDetailCheckAdapter reads and writes these objects directly. It picks the row
 * type from smallCategoryId, stores typed values or remarks in des, and cycles state on taps.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 点检报告明细项（每个日志 + 大类 + 小类一行），字符串默认 ""
 */
@Table(name = "detail_check")
public class DetailCheck {

    /** 主键：日志ID + 大类ID + 小类ID */
    @Column(name = "DETAIL_CHECK_ID", isId = true)
    private String detailCheckId = "";

    /** 日志ID */
    @Column(name = "LOG_ID")
    private String logId = "";

    /** 大类ID（检查部位） */
    @Column(name = "BIG_CATEGORY_ID")
    private String bigCategoryId = "";

    /** 小类ID（检查项，从1开始） */
    @Column(name = "SMALL_CATEGORY_ID")
    private String smallCategoryId = "";

    /** 检查项名称 */
    @Column(name = "SMALL_CATEGORY_NAME")
    private String smallCategoryName = "";

    /** 描述/备注 */
    @Column(name = "DES")
    private String des = "";

    /** 照片数量 */
    @Column(name = "IMAGE_COUNT")
    private String imageCount = "";

    /** 检查结果："" 未选, 1 √, 2 ×, 3 ○ */
    @Column(name = "STATE")
    private String state = "";

    public String getDetailCheckId() {
        return detailCheckId;
    }

    public void setDetailCheckId(String detailCheckId) {
        this.detailCheckId = detailCheckId;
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

    /**
     * NewDetailCheckAdapter parses this as an int: values of 5 or less make a value item, while
     * larger numbers or non-numeric text make a state item.
     */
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

    /**
     * Holds the typed value for value items and the remark for state items; the adapter clears it
     * when the state cycles back to 1.
     */
    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getState() {
        return state;
    }

    /**
     * The adapter compares this with equals; it starts as "", the not-chosen value.
     */
    public void setState(String state) {
        this.state = state;
    }

}
