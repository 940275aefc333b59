/*
 * A composite key binder that keeps binders in the order they were added and fans each call out to
 * all of them. The three add methods return this for chaining, and they accept the same binder
 * twice, in which case it runs twice.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Key binders run in turn for one key: each acts, dresses the key and turns the event in bind order. */
public class KeyBinderChain implements ItemListener {

    private final List<ItemListener> binders = new ArrayList<>();

    public KeyBinderChain bind(ItemListener binder) {
        binders.add(binder);
        return this;
    }

    /** The same as bind (the name the transfer pages use). */
    public KeyBinderChain add(ItemListener binder) {
        return bind(binder);
    }

    /** The same as bind (the name the margin-account transfer pages use). */
    public KeyBinderChain append(ItemListener binder) {
        return bind(binder);
    }

    @Override
    public void onEditorAction(@NonNull View v, @NonNull Keyboard window, @Nullable FilterableInputConnection connection) {
        for (ItemListener binder : binders) {
            // The connection may be null, as KeyboardHelper passes it, so every bound binder must
            // accept null.
            binder.onEditorAction(v, window, connection);
        }
    }

    @Override
    public boolean handleKeyPress(View v, Keyboard window, FilterableInputConnection connection) {
        boolean handled = false;
        for (ItemListener binder : binders) {
            // The non-short-circuit |= still makes the call, so every binder sees the press even
            // after one has handled it; the result is true if any binder returned true.
            handled |= binder.handleKeyPress(v, window, connection);
        }
        return handled;
    }

    @Override
    public void updateKeyState(View v, boolean enabled) {
        for (ItemListener binder : binders) {
            // Every binder dresses the same view in turn, so where their settings overlap the last
            // binder's settings win.
            binder.updateKeyState(v, enabled);
        }
    }

    @Override
    public KeyEventWrapper convertKeyEvent(KeyEventWrapper keyEventWrapper) {
        for (ItemListener binder : binders) {
            // Each binder's output is the next binder's input; e.g. binders A then B give
            // B(A(event)).
            keyEventWrapper = binder.convertKeyEvent(keyEventWrapper);
        }
        return keyEventWrapper;
    }
}
