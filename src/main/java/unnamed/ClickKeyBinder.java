/*
 * Wraps a click listener as a key's item listener. The editor action calls the listener with the
 * key's view. Key presses, key state and key event conversion all defer to KeyBinderDefaults with
 * this binder, and bind chains it with another listener.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A key whose action is a click: the listener gets the field the key acts on. */
public class ClickKeyBinder implements ItemListener {

    private final View.OnClickListener listener;

    public ClickKeyBinder(View.OnClickListener listener) {
        this.listener = listener;
    }

    /** This binder, then the other one, for the same key. */
    public KeyBinderChain bind(ItemListener other) {
        // Order matters: this binder comes first in the new chain.
        return new KeyBinderChain().bind(this).bind(other);
    }

    @Override
    public void onEditorAction(@NonNull View v, @NonNull Keyboard window, @Nullable FilterableInputConnection connection) {
        // The window and connection are not used; only the view reaches the listener.
        listener.onClick(v);
    }

    @Override
    public boolean handleKeyPress(View v, Keyboard window, FilterableInputConnection connection) {
        return KeyBinderDefaults.handleKeyPress(this, v, window, connection);
    }

    @Override
    public void updateKeyState(View v, boolean enabled) {
        KeyBinderDefaults.updateKeyState(this, v, enabled);
    }

    @Override
    public KeyEventWrapper convertKeyEvent(KeyEventWrapper keyEventWrapper) {
        return KeyBinderDefaults.convertKeyEvent(this, keyEventWrapper);
    }
}
