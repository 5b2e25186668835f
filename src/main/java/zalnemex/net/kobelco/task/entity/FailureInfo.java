package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "failure_info1")
public class FailureInfo {
	
	/**
	 * With autoGen and isId both set, id stays 0 on a fresh object and takes its value from the
	 * database on insert.
	 */
	@Column(name = "ID", autoGen = true , isId = true )
	private int id;
	/**
	 * LOG_ID is text here, the same type as Part's LOG_ID.
	 */
	@Column(name = "LOG_ID")
	private String logId ="";
	@Column(name = "FAILURE_ID")
	private String Failure_id ="";
	@Column(name = "FAULT_CLASS")
	private String faultClass ="";
	/**
	 * faultClassId is an int that starts at 0 until set, kept beside the string faultClass and
	 * faultClassCode columns.
	 */
	@Column(name = "FAULT_CLASSID")
	private int faultClassId = 0;
	@Column(name = "FAULT_CLASS_CODE")
	private String faultClassCode;
	@Column(name = "FLT_PHENOMENON")
	private String fltphenomenon;
	@Column(name = "FLT_PHENOMENON_NAME")
	private String fltphenomenonName; 
	@Column(name = "FAULT_DES")
	private String faultDes = "";
	
	@Column(name = "FAULT_OLDIMGS")
	private String faultOldimgs ;
	
	@Column(name = "REPORT_IMAGEID")
	private String reportImageId; 

	/**
	 * Shares its name with ismsr in PartsCheckBean, whose comment lists its values; here it starts
	 * as null.
	 */
	@Column(name = "ISMSR")
	private String ismsr;
	
	/** 故障对应的零配件ID */
	@Column(name = "FAULT_PARTS_ID")
	private String faultPartsId; 
	
	
	//FaultParts
    @Column(name = "FAULT_PARTS")
    private String faultParts ;
    
    //FaultNo
    @Column(name = "FAULT_NO")
    private String faultNo ;
    
    //faultPositionNo
    @Column(name = "FAULT_POSITION_NO")
    private String faultPositionNo ;
    
    //FaultImageCount
    @Column(name = "FAULT_IMAGE_COUNT")
    private int faultImageCount ;
    
    //FaultImageUrl
    @Column(name = "FAULT_IMAGE_URL")
    private String faultImageUrl ;
    
    //FaultcodeImgId
    @Column(name = "FAULT_CODEIMG_ID")
    private String faultcodeImgId ;
    /**
     * fltcodeImgCode has no initializer, so it reads null until set.
     */
    @Column(name = "FLTCODE_IMGCODE")
    private String fltcodeImgCode;

     //FaultcodeImgUrl 
    @Column(name = "FAULT_CODEIMG_URL")
    private String faultcodeImgUrl ;
    
    /**
     * faultImgList starts as "" and holds the whole image list in one string, so callers join and
     * split it themselves.
     */
    @Column(name = "FAULT_IMG_LIST")
    private String faultImgList = "";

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

	public String getFailure_id() {
		return Failure_id;
	}

	/**
	 * The parameter failure_id differs from the field Failure_id only in case, so the bare
	 * assignment writes the field without needing this.
	 */
	public void setFailure_id(String failure_id) {
		Failure_id = failure_id;
	}

	public String getFaultClass() {
		return faultClass;
	}

	public void setFaultClass(String faultClass) {
		this.faultClass = faultClass;
	}

	public int getFaultClassId() {
		return faultClassId;
	}

	public void setFaultClassId(int faultClassId) {
		this.faultClassId = faultClassId;
	}
	
	

	public String getFaultClassCode() {
		return faultClassCode;
	}

	public void setFaultClassCode(String faultClassCode) {
		this.faultClassCode = faultClassCode;
	}

	public String getFltphenomenon() {
		return fltphenomenon;
	}

	public void setFltphenomenon(String fltphenomenon) {
		this.fltphenomenon = fltphenomenon;
	}

	public String getFltphenomenonName() {
		return fltphenomenonName;
	}

	public void setFltphenomenonName(String fltphenomenonName) {
		this.fltphenomenonName = fltphenomenonName;
	}

	public String getFaultDes() {
		return faultDes;
	}

	public void setFaultDes(String faultDes) {
		this.faultDes = faultDes;
	}

	public String getFaultOldimgs() {
		return faultOldimgs;
	}

	public void setFaultOldimgs(String faultOldimgs) {
		this.faultOldimgs = faultOldimgs;
	}

	

	public String getReportImageId() {
		return reportImageId;
	}

	public void setReportImageId(String reportImageId) {
		this.reportImageId = reportImageId;
	}

	

	public String getFaultPartsId() {
		return faultPartsId;
	}

	public void setFaultPartsId(String faultPartsId) {
		this.faultPartsId = faultPartsId;
	}

	public String getIsmsr() {
		return ismsr;
	}

	public void setIsmsr(String ismsr) {
		this.ismsr = ismsr;
	}

	public String getFaultParts() {
		return faultParts;
	}

	public void setFaultParts(String faultParts) {
		this.faultParts = faultParts;
	}

	public String getFaultNo() {
		return faultNo;
	}

	public void setFaultNo(String faultNo) {
		this.faultNo = faultNo;
	}

	

	public String getFaultPositionNo() {
		return faultPositionNo;
	}

	public void setFaultPositionNo(String faultPositionNo) {
		this.faultPositionNo = faultPositionNo;
	}

	public int getFaultImageCount() {
		return faultImageCount;
	}

	/**
	 * The stored count is returned as set; nothing here recounts the entries of faultImgList.
	 */
	public void setFaultImageCount(int faultImageCount) {
		this.faultImageCount = faultImageCount;
	}

	public String getFaultImageUrl() {
		return faultImageUrl;
	}

	public void setFaultImageUrl(String faultImageUrl) {
		this.faultImageUrl = faultImageUrl;
	}

	public String getFaultcodeImgId() {
		return faultcodeImgId;
	}

	public void setFaultcodeImgId(String faultcodeImgId) {
		this.faultcodeImgId = faultcodeImgId;
	}
	public String getFltcodeImgCode() {
		return fltcodeImgCode;
	}

	public void setFltcodeImgCode(String fltcodeImgCode) {
		this.fltcodeImgCode = fltcodeImgCode;
	}

	public String getFaultcodeImgUrl() {
		return faultcodeImgUrl;
	}

	public void setFaultcodeImgUrl(String faultcodeImgUrl) {
		this.faultcodeImgUrl = faultcodeImgUrl;
	}

	public String getFaultImgList() {
		return faultImgList;
	}

	public void setFaultImgList(String faultImgList) {
		this.faultImgList = faultImgList;
	}
	

	
	
}
