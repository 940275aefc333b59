/*
 * Gives keyboard code the root view under the keyboard, and declares the callback that is told of
 * keyboard height changes in pixels.
 */
package unnamed;

import android.view.View;

/** The keyboard's height listeners (KeyboardCallbacks). */
public interface Closeable2 {
    /** The view that the keyboard is shown over. */
    View getRootView();

    /** The soft keyboard over rootView now takes keyboardHeight pixels (0: hidden). */
    interface KeyboardHeightListener {
        void onKeyboardChanged(View rootView, int keyboardHeight);
    }
}
