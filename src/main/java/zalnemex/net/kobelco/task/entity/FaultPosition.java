package zalnemex.net.kobelco.task.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "fault_position")
public class FaultPosition {
	
	@Column(name = "ID", autoGen = true , isId = true )
	private int id;
	
	@Column(name = "DICTFP_L1CODE")
	private String dictfp_l1code;
	@Column(name = "DICTFP_L1NAME")
	private String dictfp_l1name;
	@Column(name = "DICTFP_L2CODE")
	private String dictfp_l2code;
	@Column(name = "DICTFP_L2NAME")
	private String dictfp_l2name;
	/**
	 * dictfp_code is stored apart from the l1 to l3 codes; nothing here derives it from them, so
	 * callers set it themselves.
	 */
	@Column(name = "DICTFP_CODE")
	private String dictfp_code;
	
	@Column(name = "DICTFP_L3CODE")
	private String dictfp_l3code;
	@Column(name = "DICTFP_L3NAME")
	private String dictfp_l3name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDictfp_l1code() {
		return dictfp_l1code;
	}

	public void setDictfp_l1code(String dictfp_l1code) {
		this.dictfp_l1code = dictfp_l1code;
	}

	public String getDictfp_l1name() {
		return dictfp_l1name;
	}

	public void setDictfp_l1name(String dictfp_l1name) {
		this.dictfp_l1name = dictfp_l1name;
	}

	public String getDictfp_l2code() {
		return dictfp_l2code;
	}

	public void setDictfp_l2code(String dictfp_l2code) {
		this.dictfp_l2code = dictfp_l2code;
	}

	public String getDictfp_l2name() {
		return dictfp_l2name;
	}

	public void setDictfp_l2name(String dictfp_l2name) {
		this.dictfp_l2name = dictfp_l2name;
	}

	public String getDictfp_code() {
		return dictfp_code;
	}

	public void setDictfp_code(String dictfp_code) {
		this.dictfp_code = dictfp_code;
	}

	public String getDictfp_l3code() {
		return dictfp_l3code;
	}

	public void setDictfp_l3code(String dictfp_l3code) {
		this.dictfp_l3code = dictfp_l3code;
	}

	public String getDictfp_l3name() {
		return dictfp_l3name;
	}

	public void setDictfp_l3name(String dictfp_l3name) {
		this.dictfp_l3name = dictfp_l3name;
	}
}
