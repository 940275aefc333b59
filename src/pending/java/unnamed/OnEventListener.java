/*
 * A single-method listener that receives an int event type together with its ItemData.
 */
package unnamed;

public interface OnEventListener {
    void onEvent(int type, ItemData data);
}
