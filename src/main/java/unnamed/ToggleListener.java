/*
 * Single-method callback that receives a boolean state when a toggle changes.
 */
package unnamed;

public interface ToggleListener {

    void onToggled(boolean isRealTimeModeOn);

}
