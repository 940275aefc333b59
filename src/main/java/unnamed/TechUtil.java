/*
 * One shared instance holds the listeners. notifyBadge pushes a show or clear to each of them, and
 * isBadgeEnabled reads the switch each time it is called.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The red dot on the bottom bar for unread pushes. The badge is on when the function switch
 * "push_tab_show_reddot" is 0 (the default); listeners hear each change.
 */
public class TechUtil {

    public interface BadgeListener {
        void notifyBadgeUpdate(Boolean type, Object value);
    }

    private static final TechUtil INSTANCE = new TechUtil();

    /**
     * A copy-on-write list, so a listener may be added while notifyBadge is iterating without
     * breaking the loop.
     */
    private final CopyOnWriteArrayList<BadgeListener> listeners = new CopyOnWriteArrayList<>();

    public static TechUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isBadgeEnabled() {
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        // With no function manager the dot counts as enabled.
        return functionManager == null || functionManager.getValue("push_tab_show_reddot", 0) == 0;
    }

    public void addListener(BadgeListener listener) {
        // Null listeners and ones already added are skipped, so each hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Shows (true) or clears (false) the dot on every listener. */
    public void notifyBadge(boolean show, Object value) {
        for (BadgeListener listener : listeners) {
            listener.notifyBadgeUpdate(show, value);
        }
    }
}
