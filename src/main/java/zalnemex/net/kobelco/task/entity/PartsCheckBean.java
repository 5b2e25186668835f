/*
 * Carries the fee and part values of a parts check as plain strings, with a getter and setter for
 * each. It has no xUtils annotations, so it maps to no table and nothing here persists it. Every
 * field starts as null, and the class does no arithmetic or validation, so totals such as runkmfee
 * must be computed and set by the caller.
 */
package zalnemex.net.kobelco.task.entity;

public class PartsCheckBean {
	private String isrecipients;// 是否为回收件【0：非回收件，1：回收件】
	private String partsfee;// 零件费
	private String repairhours;// 工时
	/**
	 * repairfee is not derived from repairhours here; for 2 hours at 50 per hour the caller
	 * computes and sets "100".
	 */
	private String repairfee;// 工时费
	private String runkm;// 运行公里
	/**
	 * The bean does not multiply for runkmfee; with runkm "30" and a unit price of 2, the caller
	 * must set "60" itself.
	 */
	private String runkmfee;// 运行公里*单价
	/**
	 * specialfee and specialtype are set independently; nothing here ties a fee to a type code.
	 */
	private String specialfee;// 特殊费用
	private String specialtype;// 特殊费用类型【01:管理费02:人工费03:材料费】
	/**
	 * ismsr should be set before partcode and partid are read, since their meaning switches on it;
	 * the bean itself does not enforce the pairing.
	 */
	private String ismsr;// 是否调用故障系统[0:无故障代码且调用故障系统]
						// [1:零件是否使用过且未调用故障系统]
	private String partcode;// 故障代码,当ismsr=0时，partcode存放的是故障树Id,当ismsr=1或则2时，partcode存
							// 放得是零件编码
	private String partid;// 当Ismsr=0或2时,partid存放的是零配件onlyno当Ismsr=1时，partid
							// 值为空("")
	private String partname;// 零配件名称
	/**
	 * partcode_actual is separate from partcode, which for ismsr 1 or 2 may already hold a part
	 * code; nothing here keeps the two in step.
	 */
	private String partcode_actual;// 零配件代码
	private String price;// 零配件价格
	private String partcount;// 零配件数量
	/**
	 * Both image fields start as null and stay null unless set, which fits the fault-code case
	 * where they are not sent.
	 */
	private String partcode_imgid;// [故障代码:不传]，[零件:零件图片ID]
	private String partcode_imgcode;// [故障代码:不传]，[零件:零件图片因素代码]
	public String getIsrecipients() {
		return isrecipients;
	}
	public void setIsrecipients(String isrecipients) {
		this.isrecipients = isrecipients;
	}
	public String getPartsfee() {
		return partsfee;
	}
	public void setPartsfee(String partsfee) {
		this.partsfee = partsfee;
	}
	public String getRepairhours() {
		return repairhours;
	}
	public void setRepairhours(String repairhours) {
		this.repairhours = repairhours;
	}
	public String getRepairfee() {
		return repairfee;
	}
	public void setRepairfee(String repairfee) {
		this.repairfee = repairfee;
	}
	public String getRunkm() {
		return runkm;
	}
	public void setRunkm(String runkm) {
		this.runkm = runkm;
	}
	public String getRunkmfee() {
		return runkmfee;
	}
	public void setRunkmfee(String runkmfee) {
		this.runkmfee = runkmfee;
	}
	public String getSpecialtype() {
		return specialtype;
	}
	public void setSpecialtype(String specialtype) {
		this.specialtype = specialtype;
	}
	
	public String getSpecialfee() {
		return specialfee;
	}
	public void setSpecialfee(String specialfee) {
		this.specialfee = specialfee;
	}
	
	public String getIsmsr() {
		return ismsr;
	}
	public void setIsmsr(String ismsr) {
		this.ismsr = ismsr;
	}
	public String getPartcode() {
		return partcode;
	}
	public void setPartcode(String partcode) {
		this.partcode = partcode;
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
	public String getPartcode_actual() {
		return partcode_actual;
	}
	public void setPartcode_actual(String partcode_actual) {
		this.partcode_actual = partcode_actual;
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
