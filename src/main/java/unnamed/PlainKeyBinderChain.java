/*
 * Handles the keyboard's editor action: it hides the keyboard, runs the chained key binders, and
 * then moves focus to the next view below when the target field's IME options include the next
 * action. Key presses, key state and key event conversion are handed to KeyBinderDefaults with
 * this chain as the first argument.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlainKeyBinderChain extends KeyBinderChain {

    @Override public void onEditorAction(@NonNull View v, @NonNull Keyboard window, @Nullable FilterableInputConnection connection) {
        window.hide();
        // then the key binders bound to it
        super.onEditorAction(v, window, connection);

        TextView textView = connection == null ? null : connection.getSecondTextView();
        if (textView == null) {
            return;
        }

        // The check uses a bit mask: with IME_ACTION_NEXT equal to 5, options 0x5 or 0x7 pass and
        // 0x6 does not.
        if (hasFlag(textView.getImeOptions(), EditorInfo.IME_ACTION_NEXT)) {
            // The search starts from the field's parent in the downward direction; if it finds
            // nothing, focus stays where it is.
            View nextFocusView = textView.getParent().focusSearch(textView, View.FOCUS_DOWN);
            if (nextFocusView != null) {
                nextFocusView.requestFocus();
            }
        }
    }

    private boolean hasFlag(int options, int flag) {
        return (options & flag) == flag;
    }

    @Override public boolean handleKeyPress(View v, Keyboard window, FilterableInputConnection connection) {
        return KeyBinderDefaults.handleKeyPress(this, v, window, connection);
    }

    @Override public void updateKeyState(View v, boolean enabled) {
        KeyBinderDefaults.updateKeyState(this, v, enabled);
    }

    @Override public KeyEventWrapper convertKeyEvent(KeyEventWrapper keyEventWrapper) {
        return KeyBinderDefaults.convertKeyEvent(this, keyEventWrapper);
    }
}
