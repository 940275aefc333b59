/*
 * onAppExit defaults to doing nothing, so receivers override it only when needed.
 */
package unnamed;

/**
 * A {@link DataReceiver2} that also hears when the app exits, to free its instance id.
 */
public interface StuffReceiver extends DataReceiver2 {
    default void onAppExit() {
    }
}
