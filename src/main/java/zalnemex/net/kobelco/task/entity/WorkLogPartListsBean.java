/*
 * Plain data holder for one part line of a work log. Every field is a String with a matching
 * getter and setter that store and return the value unchanged, with no checks or conversion, so
 * any field never set reads as null.
 */
package zalnemex.net.kobelco.task.entity;

public class WorkLogPartListsBean {
	
	/**
	 * Yes/no style fields such as is_qr_code, is_edit, isrecipients and ismsr are kept as strings,
	 * so callers compare text rather than test booleans and must allow for null.
	 */
	private String partOnly;
	private String is_location_data;
	private String part_list_title;
	private String is_qr_code;
	private String is_edit;
	private String isrecipients;
	private String partid;
	private String partname;
	private String partcode;
	/**
	 * price and partcount are strings; any arithmetic on them needs parsing by the caller, which
	 * has to handle null and non-numeric text itself.
	 */
	private String price;
	private String partcount;
	private String ismsr;
	private String svcolpid;
	
	/**
	 * The three partcode_img fields are set independently; nothing in this class keeps them
	 * consistent with each other or with partcode.
	 */
	private String partcode_imgid;
	private String partcode_imgurl;
	private String partcode_imgcode;

	
	public String getPartOnly() {
		return partOnly;
	}
	public void setPartOnly(String partOnly) {
		this.partOnly = partOnly;
	}
	public String getIs_location_data() {
		return is_location_data;
	}
	public void setIs_location_data(String is_location_data) {
		this.is_location_data = is_location_data;
	}
	public String getPart_list_title() {
		return part_list_title;
	}
	public void setPart_list_title(String part_list_title) {
		this.part_list_title = part_list_title;
	}
	public String getIs_qr_code() {
		return is_qr_code;
	}
	public void setIs_qr_code(String is_qr_code) {
		this.is_qr_code = is_qr_code;
	}
	public String getIs_edit() {
		return is_edit;
	}
	public void setIs_edit(String is_edit) {
		this.is_edit = is_edit;
	}
	public String getIsrecipients() {
		return isrecipients;
	}
	public void setIsrecipients(String isrecipients) {
		this.isrecipients = isrecipients;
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
	public String getIsmsr() {
		return ismsr;
	}
	public void setIsmsr(String ismsr) {
		this.ismsr = ismsr;
	}
	public String getSvcolpid() {
		return svcolpid;
	}
	public void setSvcolpid(String svcolpid) {
		this.svcolpid = svcolpid;
	}
	public String getPartcode_imgid() {
		return partcode_imgid;
	}
	public void setPartcode_imgid(String partcode_imgid) {
		this.partcode_imgid = partcode_imgid;
	}
	public String getPartcode_imgurl() {
		return partcode_imgurl;
	}
	public void setPartcode_imgurl(String partcode_imgurl) {
		this.partcode_imgurl = partcode_imgurl;
	}
	public String getPartcode_imgcode() {
		return partcode_imgcode;
	}
	public void setPartcode_imgcode(String partcode_imgcode) {
		this.partcode_imgcode = partcode_imgcode;
	}
	
	
}
