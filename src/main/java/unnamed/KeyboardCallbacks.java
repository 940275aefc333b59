package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard listeners registered for the whole app (KeyboardManager.getGlobalRegisterKeyboardCallbacks):
 * each is told when a keyboard's height changes.
 */
public class KeyboardCallbacks {
    private final List<Closeable2.KeyboardHeightListener> listeners = new ArrayList<>();

    public void register(Closeable2.KeyboardHeightListener listener) {
        listeners.add(listener);
    }

    public void unregister(Closeable2.KeyboardHeightListener listener) {
        listeners.remove(listener);
    }
}
