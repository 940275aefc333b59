/*
 * Only groups two listener interfaces; the private constructor keeps it from being instantiated.
 */
package unnamed;

import android.view.View;

/** What a form page hears from its fields and keyboard. */
public final class ViewCallbacks {
    private ViewCallbacks() {
    }

    /** A field's IME action. */
    public interface ImeActionListener {
        /**
         * actionId is the editor's IME action, such as EditorInfo.IME_ACTION_DONE, and editText is
         * the field that sent it.
         */
        void onImeAction(int actionId, View editText);
    }

    /** The keyboard shown or hidden for the field at a position (so that the page can scroll it into view). */
    public interface ScrollListener {
        void onKeyboardShown(int position, View view);

        void onKeyboardHidden(int position, View view);
    }
}
