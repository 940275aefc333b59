/*
 * Holds five string values and fills them by numeric field id through setByFieldId. The copy
 * constructor gives a new bundle the same five values.
 */
package unnamed;

public class FieldBundle {
    private String primary;
    private String secondary;
    private String tertiary;
    /**
     * Public, unlike the other four, so it can be read or written directly as well as through its
     * accessors.
     */
    public String quaternary;

    private String quinary;

    public String getTertiary() {
        return tertiary;
    }

    public String getQuinary() {
        return quinary;
    }

    public String getQuaternary() {
        return quaternary;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getPrimary() {
        return primary;
    }

    public void setTertiary(String tertiary) {
        this.tertiary = tertiary;
    }

    public void setQuinary(String quinary) {
        this.quinary = quinary;
    }

    public void setQuaternary(String quaternary) {
        this.quaternary = quaternary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    /**
     * Routes a value by field id: 2171 and 2108 both set quaternary, 2102 sets secondary, 2103
     * sets primary and 2167 sets quinary. Any other id is silently ignored, and no id reaches
     * tertiary, which only its setter or the copy constructor fills.
     */
    public void setByFieldId(int fieldId, String value) {
        switch (fieldId) {
            case 2171:
            case 2108:
                setQuaternary(value);
                break;
            case 2102:
                setSecondary(value);
                break;
            case 2103:
                setPrimary(value);
                break;
            case 2167:
                setQuinary(value);
                break;
        }

    }

    public FieldBundle() {
    }

    /**
     * The fields are immutable strings, so the copy shares no mutable state with its source;
     * passing null throws NullPointerException on the first getter call.
     */
    public FieldBundle(FieldBundle fieldBundle) {
        this.primary = fieldBundle.getPrimary();
        this.secondary = fieldBundle.getSecondary();
        this.tertiary = fieldBundle.getTertiary();
        this.quaternary = fieldBundle.getQuaternary();
        this.quinary = fieldBundle.getQuinary();
    }
}
