/*
 * A registry of keyboard-height listeners with two entry points: a container reporting a new
 * height, and a keyboard hiding from an editor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard listeners registered for the whole app (KeyboardManager.getGlobalRegisterKeyboardCallbacks):
 * each is told when a keyboard's height changes.
 */
public class KeyboardCallbacks {
    private final List<Closeable2.KeyboardHeightListener> listeners = new ArrayList<>();

    /** Told when an input keyboard shows for, and hides from, a field (InputKeyboard.setVisibilityListener). */
    public interface VisibilityListener extends KeyboardManager.OnKeyboardListener {
    }

    public void register(Closeable2.KeyboardHeightListener listener) {
        // Duplicates are kept, so a listener added twice is told twice; unregister removes one
        // copy.
        listeners.add(listener);
    }

    public void unregister(Closeable2.KeyboardHeightListener listener) {
        listeners.remove(listener);
    }

    /** A keyboard's container (KeyboardDialog) changed its height; view is the keyboard's view, or null when it closed. */
    public void onKeyboardHeightChanged(android.view.View view, int height) {
        // Iterates over a copy, so a listener can unregister itself during its callback without a
        // concurrent-modification failure.
        for (Closeable2.KeyboardHeightListener listener : new ArrayList<>(listeners)) {
            // Listeners get the root view of the keyboard's window together with the height, or
            // null with the height when the keyboard closed.
            listener.onKeyboardChanged(view != null ? view.getRootView() : null, height);
        }
    }

    /** A keyboard of the input framework hid from editor: each listener is told of a height of 0. */
    public void onKeyboardHidden(Object keyboard, android.view.View editor) {
        // Without an editor there is no root view to report, so no listener is told.
        if (editor == null) {
            return;
        }
        for (Closeable2.KeyboardHeightListener listener : new ArrayList<>(listeners)) {
            listener.onKeyboardChanged(editor.getRootView(), 0);
        }
    }
}
