/*
 * Represents one report photo as a row of the report_image table. It ties a local path or URL to
 * its log, categories and failure id, and tracks upload progress. setUploadFlag stores the flag
 * and, only if isnotify has been turned on, posts an UploadStateChangedEvent carrying this object
 * on the default EventBus.
 */
package zalnemex.net.kobelco.task.entity;

import de.greenrobot.event.EventBus;

import zalnemex.net.kobelco.task.newbox.UploadStateChangedEvent;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 报告的一张本地照片，也是上传队列的图片单元。
 * oldImageId 只有服务器已有的照片才有值：新照片保持 null（按 OLD_IMAGE_ID IS NULL 上传）
 */
@Table(name = "report_image")
public class ReportImage {

    /** 主键 */
    @Column(name = "REPORT_IMAGE_ID", isId = true)
    private String reportImageId;

    /** 日志ID */
    @Column(name = "LOG_ID")
    private String logId;

    /** 大类ID */
    @Column(name = "BIG_CATEGORY_ID")
    private String bigCategoryId;

    /** 小类ID */
    @Column(name = "SMALL_CATEGORY_ID")
    private String smallCategoryId;

    /** 图片名称 */
    @Column(name = "IMAGE_NAME")
    private String imageName;

    /** 本地路径或网络地址 */
    @Column(name = "IMAGE_URL")
    private String imageUrl = "";

    /** 服务器图片ID（新照片为 null） */
    @Column(name = "OLD_IMAGE_ID")
    private String oldImageId;

    /** 故障ID / 零件ID */
    @Column(name = "FAILURE_ID")
    private String failure_id;

    /** 故障图片类型 */
    @Column(name = "IMAGE_FAULT_TYPE")
    private String imageFaultType = "";

    /** 图片类型（6：零件二维码图片） */
    @Column(name = "IMG_TYPE")
    private String type;

    /** 图片编码 */
    @Column(name = "IMAGE_CODE")
    private String imageCode;

    /** 图片位置 */
    @Column(name = "IMAGE_POSITION")
    private int imagePosition;

    /** 上传标志：-1 初始, 0 准备, 1 成功, 2 失败, 3 上传中, 4 错误 */
    @Column(name = "UPLOAD_FLAG")
    private int uploadFlag = -1;

    /** 上传标志改变时是否通知 */
    private boolean isnotify;

    /**
     * No autoGen is set, so the caller must set this id before the row is saved.
     */
    public String getReportImageId() {
        return reportImageId;
    }

    public void setReportImageId(String reportImageId) {
        this.reportImageId = reportImageId;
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

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * imageUrl and imageFaultType start as "" while the other strings start as null, so tests for
     * a missing value must allow for both.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOldImageId() {
        return oldImageId;
    }

    public void setOldImageId(String oldImageId) {
        this.oldImageId = oldImageId;
    }

    public String getFailure_id() {
        return failure_id;
    }

    public void setFailure_id(String failure_id) {
        this.failure_id = failure_id;
    }

    public String getImageFaultType() {
        return imageFaultType;
    }

    public void setImageFaultType(String imageFaultType) {
        this.imageFaultType = imageFaultType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    /**
     * A primitive int, so an unset position reads as 0.
     */
    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    /**
     * Starts at -1, the initial state, for objects created in code.
     */
    public int getUploadFlag() {
        return uploadFlag;
    }

    /**
     * 改变上传状态；isnotify 为 true 时通知 UploadService（UploadStateChangedEvent 类型 2）
     */
    public void setUploadFlag(int uploadFlag) {
        // The field is set before posting, so subscribers that read this object back from the
        // event see the new value.
        this.uploadFlag = uploadFlag;
        // With isnotify false (the default), the change is silent, so call setIsnotify(true) first
        // when listeners need it.
        if (isnotify) {
            EventBus.getDefault().post(new UploadStateChangedEvent(this));
        }
    }

    public boolean isIsnotify() {
        return isnotify;
    }

    public void setIsnotify(boolean isnotify) {
        this.isnotify = isnotify;
    }

}
