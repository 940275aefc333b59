/*
 * Mutable holder for one information entry with seven string fields: code, label, URL, icon,
 * detail, tip and summary. Each field is set through its own setter and read back through a
 * getter, with no checks, and any field not set stays null.
 */
package unnamed;

public class InfoRecord {
	private String code;
	private String label; //名称
	private String url;
	private String icon; //icon
	private String detail;
	private String tip;
	private String summary;
	
	public String getCode(){return code;}
	public String getLabel(){return label;}
	public String getSummary(){return summary;}
	public String getUrl(){return url;}
	public String getIcon(){return icon;}

	public String getDetail() {
		return detail;
	}

	public String getTip() {
		return tip;
	}

	/**
	 * Leaves every field null, so callers fill the record through the setters.
	 */
	public InfoRecord() {
		super();
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	
}
