/*
 * Callback that receives a changed Value together with its string key.
 */
package unnamed;

public interface ValueListener {

    void onValueChanged(Value value, String key);
}
