/*
 * Maps one part row of the parts table for xUtils, with a getter and setter per annotated field.
 * PART_ONLY is the id column, so rows are keyed by partOnly, while ID is a separate int column.
 * Counts, prices and the recycled-part flag are all stored as text, so callers parse them before
 * any arithmetic. The QR code image id, code and path each have a column of their own.
 */
package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "parts")
public class Part {
	/** 自增id */
	@Column(name = "ID", autoGen = true)
	private int id;
	/**
	 * logId and part_id are the only fields that start as ""; every other string here starts as
	 * null.
	 */
	@Column(name = "LOG_ID")
	private String logId = "";
	/**
	 * partOnly has no default, so it is null until set, and it is the value xUtils uses to find,
	 * update or delete this row.
	 */
	@Column(name = "PART_ONLY", isId = true)
	private String partOnly;
	@Column(name = "PART_NAME")
	private String partName ;
	@Column(name = "PART_DESIGNATION")
	private String partDesignation ;
	/**
	 * Count and price are text: a count of "2" and a price of "35.5" must be parsed before a line
	 * total of 71.0 can be computed.
	 */
	@Column(name = "PART_COUNT")
	private String partCount ;
	@Column(name = "PART_PRICE")
	private String partPrice ;
	@Column(name = "PART_USE")
	private String partUse ;
	/** 经销商判断回收件数量 */
	@Column(name = "USE_PART_NUMBER")
	private String usePartNumber;
	@Column(name = "PART_SVCOLPID")
	private String svcolpid;
	/** 是否为回收件 */
	@Column(name = "PART_ISRECIPIENTS")
	private String isrecipients;
	/** 备用字段 */
	@Column(name = "PART_THREE")
	private String three;
	/**
	 * part_id starts as "", so an unset part_id reads back as an empty string rather than null.
	 */
	@Column(name = "PART_ID")
	private String part_id = "";
	/** 零配件生成的二维码id */
	@Column(name = "PART_QRCODE_IMG_ID")
	private String partQrcodeImgId;
	/** 零配件生成的二维码url */
	@Column(name = "PART_QRCODE_IMG_CODE")
	private String partQrcodeImgCode ;
	/** 零配件生成的二维码path */
	@Column(name = "PART_QRCODE_IMG_PATH")
	private String partQrcodeImgPath;
	
	
	public String getIsrecipients() {
		return isrecipients;
	}

	public void setIsrecipients(String isrecipients) {
		this.isrecipients = isrecipients;
	}

	public String getSvcolpid() {
		return svcolpid;
	}

	public void setSvcolpid(String svcolpid) {
		this.svcolpid = svcolpid;
	}

	
	public String getUsePartNumber() {
		return usePartNumber;
	}

	public void setUsePartNumber(String usePartNumber) {
		this.usePartNumber = usePartNumber;
	}

	public String getPartUse() {
		return partUse;
	}

	public void setPartUse(String partUse) {
		this.partUse = partUse;
	}

	public String getPartOnly() {
		return partOnly;
	}

	public void setPartOnly(String partOnly) {
		this.partOnly = partOnly;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPart_id() {
		return part_id;
	}

	public void setPart_id(String part_id) {
		this.part_id = part_id;
	}

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getThree() {
		return three;
	}

	public void setThree(String three) {
		this.three = three;
	}

	public String getPartDesignation() {
		return partDesignation;
	}

	public void setPartDesignation(String partDesignation) {
		this.partDesignation = partDesignation;
	}

	public String getPartPrice() {
		return partPrice;
	}

	public void setPartPrice(String partPrice) {
		this.partPrice = partPrice;
	}

	public String getPartCount() {
		return partCount;
	}

	public void setPartCount(String partCount) {
		this.partCount = partCount;
	}

	public String getPartQrcodeImgId() {
		return partQrcodeImgId;
	}

	public void setPartQrcodeImgId(String partQrcodeImgId) {
		this.partQrcodeImgId = partQrcodeImgId;
	}

	public String getPartQrcodeImgCode() {
		return partQrcodeImgCode;
	}

	public void setPartQrcodeImgCode(String partQrcodeImgCode) {
		this.partQrcodeImgCode = partQrcodeImgCode;
	}

	public String getPartQrcodeImgPath() {
		return partQrcodeImgPath;
	}

	public void setPartQrcodeImgPath(String partQrcodeImgPath) {
		this.partQrcodeImgPath = partQrcodeImgPath;
	}
	
	
}
