/*
 * Keeps a stack of back-key handlers in one synchronized singleton. Callers ask for the top
 * handler and give it the key event.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that want the back key first register a handler; the last one registered is current.
 */
public final class BackHandlerRegistry {
    public interface BackHandler {
        boolean onKeyDownBack(int keyCode, KeyEvent event);
    }

    private static final BackHandlerRegistry INSTANCE = new BackHandlerRegistry();
    private final List<BackHandler> handlers = new ArrayList<>();

    private BackHandlerRegistry() {
    }

    public static BackHandlerRegistry instance() {
        return INSTANCE;
    }

    public synchronized void register(BackHandler handler) {
        if (handler != null) {
            // Removing before adding moves an already registered handler to the top instead of
            // listing it twice.
            handlers.remove(handler);
            handlers.add(handler);
        }
    }

    public synchronized void unregister(BackHandler handler) {
        handlers.remove(handler);
    }

    public synchronized BackHandler getCurrentHandler() {
        // Returns null when no handler is registered.
        return handlers.isEmpty() ? null : handlers.get(handlers.size() - 1);
    }
}
