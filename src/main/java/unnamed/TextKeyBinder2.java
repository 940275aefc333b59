/*
 * Carries one label, and on updateKeyState puts it on a TextView field as the editor action label.
 * Key presses and event conversion go to KeyBinderDefaults.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The key's label (the confirm key of a field: its editor action label). */
public class TextKeyBinder2 implements ItemListener {

    private final CharSequence text;

    public TextKeyBinder2(CharSequence text) {
        this.text = text;
    }

    @Override
    public void onEditorAction(@NonNull View v, @NonNull Keyboard window, @Nullable FilterableInputConnection connection) {
    }

    @Override
    public boolean handleKeyPress(View v, Keyboard window, FilterableInputConnection connection) {
        return KeyBinderDefaults.handleKeyPress(this, v, window, connection);
    }

    @Override
    public void updateKeyState(View v, boolean enabled) {
        if (v instanceof TextView) {
            TextView field = (TextView) v;
            // Only the action bits of imeOptions are kept. Example: with no action set, the label
            // is given for IME_ACTION_DONE; with IME_ACTION_SEARCH it stays on search.
            int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            field.setImeActionLabel(text, action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        }
    }

    @Override
    public KeyEventWrapper convertKeyEvent(KeyEventWrapper keyEventWrapper) {
        return KeyBinderDefaults.convertKeyEvent(this, keyEventWrapper);
    }
}
