/*
 * The contract for one key's behaviour in an input keyboard. KeyBinderChain runs several of these
 * in bind order, and KeyBinderDefaults gives the no-op answers an implementation can delegate to.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A key binder: what a key of an input keyboard does (the confirm key's action, a key press), how
 * the key looks (its state, its label) and how it turns a key event.
 */
public interface ItemListener {

    /** The key's action (the confirm key: the field's editor action). */
    void onEditorAction(@NonNull View v, @NonNull Keyboard window, @Nullable FilterableInputConnection connection);

    /** A press of the key; true when handled. */
    boolean handleKeyPress(View v, Keyboard window, FilterableInputConnection connection);

    /** Dresses the key v (enabled or not, its label). */
    void updateKeyState(View v, boolean enabled);

    /**
     * Returns the event to pass on, which may be the one given; KeyBinderChain feeds each binder's
     * result into the next.
     */
    KeyEventWrapper convertKeyEvent(KeyEventWrapper keyEventWrapper);
}
