/*
 * Maps one row of the xUtils table "upload_queue" that tracks uploading a log entry and its
 * images. LOG_ID is the key column, the upload state holds one of the STATE_ string constants, and
 * integer index and flag columns record progress through the images. Accessors store and return
 * values unchanged, so unset strings read as null and ints as 0. Changing the state notifies no
 * one by itself: callers update the row and then post the change on the default EventBus through
 * notifyUploadStateListener.
 */
package zalnemex.net.kobelco.task.entity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import zalnemex.net.kobelco.task.newbox.UploadStateChangedEvent;

/**
 * @brief 上传任务
 */
@Table(name = "upload_queue")
public class UploadQueue {
    /** 上传状态-默认 */
    public static final String STATE_NONE = "0";
    /** 上传状态-正在上传 */
    public static final String STATE_UPLOAD_IN_PROGRESS = "1";
    /** 上传状态-上传完成 */
    public static final String STATE_UPLOAD_COMPLETED = "2";
    /** 上传状态-上传失败 */
    public static final String STATE_UPLOAD_FAULT = "3";
    /** 上传状态-上传错误 */
    public static final String STATE_UPLOAD_ERROR = "4";

    /** 本地自增长ID */
    @Column(name = "ID", autoGen = true)
    private int id;

    /** 主键：日志ID */
    @Column(name = "LOG_ID", isId = true)
    private String logId;

    /** 日志类型 */
    @Column(name = "LOG_TYPE")
    private String logType;

    /** 上传项上传状态：0 - 默认, 1 - 正在上传, 2 - 上传完成, 3 - 上传失败, 4 - 上传错误 */
    @Column(name = "UPLOAD_STATE")
    private String uploadState;

    /** 状态为失败上传时：图片uploadflag的向下推移序号 */
    @Column(name = "IAMGE_UPLOAD_INDEX")
    private int imgUploadIndex;

    /** 状态为上传成功时uploadflag的值 */
    @Column(name = "IAMGE_SUCCESS_INDEX")
    private int imgSuccessIndex;

    /**
     * Stored as text in IS_THREE and kept apart from threeType, which has its own THREE_TYPE
     * column below.
     */
    @Column(name = "IS_THREE")
    private String isThree;

    /**
     * Column names here and the IAMGE_ ones above must match the existing table exactly; editing a
     * name string points the field at a different column.
     */
    @Column(name="MOBLE_LO")
    private String mobileLo;

    @Column(name="MOBLE_LA")
    private String mobileLa;

    @Column(name="MOBLE_DES")
    private String mobileDes;

    /**
     * Field and column names differ: partreturndate is stored under TURNDATE, and resultreason
     * below under REASON.
     */
    @Column(name="TURNDATE")
    private String partreturndate;

    @Column(name="SVCC_NO")
    private String svccNo;

    @Column(name="SVCO_ID")
    private String svcoId;

    @Column(name="IS_MAIN")
    private String isMain;

    @Column(name="SVCL_ID")
    private String svclId;

    @Column(name="REASON")
    private String resultreason;

    /**
     * auditStatus and auditReason are free text columns with no constants in this class, unlike
     * uploadState.
     */
    @Column(name = "AUDIT_STATUS")
    private String auditStatus;

    @Column(name = "AUDIT_REASON")
    private String auditReason;

    /** 文件上传标志 */
    @Column(name = "IAMGE_UPLOAD_FLAG")
    private int imageUploadFlag;
    private List<ReportImage> reportImageList;

    /** 三滤更换标志 */
    @Column(name = "THREE_TYPE")
    private String threeType;

    @Column(name = "REPAIR")
    private String repair;

    /** 照片总量 */
    @Column(name = "IMAGE_COUNT")
    private String imageCount;

    public int getImgSuccessIndex() {
        return imgSuccessIndex;
    }

    public void setImgSuccessIndex(int imgSuccessIndex) {
        this.imgSuccessIndex = imgSuccessIndex;
    }

    /**
     * Both image indexes are ints, so a row saved without setting them stores 0.
     */
    public int getImgUploadIndex() {
        return imgUploadIndex;
    }

    public void setImgUploadIndex(int imgUploadIndex) {
        this.imgUploadIndex = imgUploadIndex;
    }

    public String getThreeType() {
        return threeType;
    }

    public void setThreeType(String threeType) {
        this.threeType = threeType;
    }

    public String getIsThree() {
        return isThree;
    }

    public void setIsThree(String isThree) {
        this.isThree = isThree;
    }

    public String getMobileLo() {
        return mobileLo;
    }

    public void setMobileLo(String mobileLo) {
        this.mobileLo = mobileLo;
    }

    public String getMobileLa() {
        return mobileLa;
    }

    public void setMobileLa(String mobileLa) {
        this.mobileLa = mobileLa;
    }

    public String getMobileDes() {
        return mobileDes;
    }

    public void setMobileDes(String mobileDes) {
        this.mobileDes = mobileDes;
    }

    /**
     * id is filled through the autoGen column; logId, not id, is the key column of the table.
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

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * States are strings such as STATE_UPLOAD_COMPLETED ("2"), so compare them with equals, not
     * ==.
     */
    public String getUploadState() {
        return uploadState;
    }

    /**
     * Only stores the value; nothing is posted until notifyUploadStateListener is called.
     */
    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getSvccNo() {
        return svccNo;
    }

    public void setSvccNo(String svccNo) {
        this.svccNo = svccNo;
    }

    public String getSvcoId() {
        return svcoId;
    }

    public void setSvcoId(String svcoId) {
        this.svcoId = svcoId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public String getSvclId() {
        return svclId;
    }

    public void setSvclId(String svclId) {
        this.svclId = svclId;
    }

    public int getImageUploadFlag() {
        return imageUploadFlag;
    }

    public void setImageUploadFlag(int imageUploadFlag) {
        this.imageUploadFlag = imageUploadFlag;
    }

    /**
     * Posts a new UploadStateChangedEvent carrying this same object to EventBus.getDefault(), so
     * only subscribers registered on the default bus receive it, and any that keep the object see
     * later changes made to it.
     */
    public void notifyUploadStateListener() {
        EventBus.getDefault().post(new UploadStateChangedEvent(this, 1));
    }

    public List<ReportImage> getReportImageList() {
        return reportImageList;
    }

    public void setReportImageList(List<ReportImage> reportImageList) {
        this.reportImageList = reportImageList;
    }

    public String getPartreturndate() {
        return partreturndate;
    }

    public void setPartreturndate(String partreturndate) {
        this.partreturndate = partreturndate;
    }

    public String getResultreason() {
        return resultreason;
    }

    public void setResultreason(String resultreason) {
        this.resultreason = resultreason;
    }

    public String getRepair() {
        return repair;
    }

    public void setRepair(String repair) {
        this.repair = repair;
    }
}
