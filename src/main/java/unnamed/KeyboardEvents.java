/*
 * A namespace for the field show and hide callback.
 */
package unnamed;

import android.view.View;

/** The events of an {@link InputKeyboard}'s fields (the redemption page's name for its keyboard listener). */
public final class KeyboardEvents {

    private KeyboardEvents() {
    }

    /** Told when the keyboard is shown for a field (its index among the fields) and when it is hidden. */
    public interface Listener {
        void onFieldShow(int index, View v);

        void onFieldHide(int index, View v);
    }
}
