/*
 * Static fallbacks an ItemListener can delegate to; the binder argument only matches the call
 * shape and is never read.
 */
package unnamed;

import android.view.View;

/** What a key binder does where it has nothing of its own: no press handled, the key and event left as they are. */
public final class KeyBinderDefaults {

    private KeyBinderDefaults() {
    }

    public static boolean handleKeyPress(ItemListener binder, View v, Keyboard window, FilterableInputConnection connection) {
        return false;
    }

    public static void updateKeyState(ItemListener binder, View v, boolean enabled) {
    }

    /**
     * Returns the same event, so defaults leave it unchanged.
     */
    public static KeyEventWrapper convertKeyEvent(ItemListener binder, KeyEventWrapper keyEventWrapper) {
        return keyEventWrapper;
    }
}
