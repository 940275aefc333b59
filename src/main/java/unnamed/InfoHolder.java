/*
 * A mutable record of six strings and an int type. It is filled by the constructor or setters, and
 * copyFrom overwrites one instance's strings from another.
 */
package unnamed;

public class InfoHolder {
    private String label;
    private String value;
    private String detail;
    private String unit;
    private String note;
    /**
     * The constructor never sets this field, so it stays 0 until setType is called.
     */
    private int type;
    private String code;

    public InfoHolder(String label, String value, String detail, String unit, String note,String code) {
        this.label = label;
        this.value = value;
        this.detail = detail;
        this.unit = unit;
        this.note = note;
        this.code = code;
    }
    /**
     * Copies only the six string references and leaves type as it was. A null argument changes
     * nothing.
     */
    public void copyFrom(InfoHolder infoHolder){
        if (null != infoHolder){
            this.label = infoHolder.label;
            this.value = infoHolder.value;
            this.detail = infoHolder.detail;
            this.unit = infoHolder.unit;
            this.note = infoHolder.note;
            this.code = infoHolder.code;
        }
    }
    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getDetail() {
        return detail;
    }

    public String getUnit() {
        return unit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
