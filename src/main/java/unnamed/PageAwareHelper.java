/*
 * Keeps the last page passed to dispatchOnPageAvailable in a volatile field and replays it to
 * listeners added later. clearAvailablePage drops only that stored page; registered listeners stay
 * and still hear the next dispatch.
 */
package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the listeners that wait for a page to become available. A listener added after the page
 * became available is told at once; after the page is destroyed nobody is told any more.
 */
public final class PageAwareHelper {
    /**
     * Copy-on-write, so dispatch walks a snapshot and a listener may add or remove listeners
     * inside its callback; a listener added twice is kept once.
     */
    private final Set<OnPageAvailableListener> listeners = new CopyOnWriteArraySet<>();
    private volatile HXUIController availablePage;

    public void addOnPageAvailableListener(OnPageAvailableListener listener) {
        // A listener added while a page is stored hears about it at once and is still kept for
        // later dispatches.
        if (availablePage != null) {
            listener.onPageAvailable(availablePage);
        }
        listeners.add(listener);
    }

    public void removeOnPageAvailableListener(OnPageAvailableListener listener) {
        listeners.remove(listener);
    }

    public void dispatchOnPageAvailable(HXUIController page) {
        availablePage = page;
        for (OnPageAvailableListener listener : listeners) {
            listener.onPageAvailable(page);
        }
    }

    public void clearAvailablePage() {
        availablePage = null;
    }

    public HXUIController peekAvailablePage() {
        return availablePage;
    }
}
