/*
 * Adds nothing to ActionParam; it only gives the same parameter another type name.
 */
package unnamed;

/** A parameter given to the frame an action opens: a value type and a value. */
public class ActionExtra extends ActionParam {
    public ActionExtra(int valueType, Object value) {
        super(valueType, value);
    }
}
