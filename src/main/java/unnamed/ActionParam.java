/*
 * Wraps a ParamStore so that its flags serve as the value type and its payload as the value, and
 * adds a sticky mark. getValueType and getType read the same stored flags, and getValue and
 * getData read the same payload. put stores extra keyed objects alongside.
 */
package unnamed;

/**
 * A page parameter of an action: a value type (1 stock, 5 frame id, 19 url, 25 none, ...) and the
 * value. A sticky parameter stays with the page when it is shown again.
 */
public class ActionParam extends ParamStore {
    /**
     * False until setSticky or prepare is called; nothing in this class clears it again.
     */
    private boolean sticky;

    public ActionParam(int valueType, Object value) {
        super(valueType, value);
    }

    public void setSticky() {
        this.sticky = true;
    }

    /** setSticky, under the name some pages call. */
    public void prepare() {
        setSticky();
    }

    public boolean isSticky() {
        return sticky;
    }

    public int getValueType() {
        return getFlags();
    }

    public Object getValue() {
        return getPayload();
    }

    /** The value type, as the pages that receive an ActionParam test it. */
    @Override
    public int getType() {
        return getFlags();
    }

    public void put(String key, Object value) {
        putObject(key, value);
    }

    public Object getData() {
        return getPayload();
    }
}
