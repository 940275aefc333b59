/*
 * Keeps at most one main queue per activity in a WeakHashMap, so an activity that is collected
 * without release drops its entry. Calling createMainQueue again for the same host replaces the
 * stored queue without dismissing the old one. The map is touched only in synchronized methods;
 * createQueue uses no shared state.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Makes the dialog queues of the main activity: its main queue is kept per activity until
 * release, which dismisses it and blocks later dialogs; the other queues are plain.
 */
public final class DialogQueueFactory {

    private static final Map<Activity, DialogQueue2> MAIN_QUEUES = new WeakHashMap<>();

    private DialogQueueFactory() {
    }

    public static synchronized DialogQueue2 createMainQueue(Activity host) {
        DialogQueue2 queue = new DialogQueue2();
        // With a null host the queue gets no host and is not stored, so getMainQueue cannot return
        // it later.
        if (host != null) {
            queue.setHost(host);
            MAIN_QUEUES.put(host, queue);
        }
        return queue;
    }

    /** The main queue of host, or null when it has none. */
    public static synchronized DialogQueue2 getMainQueue(Activity host) {
        return MAIN_QUEUES.get(host);
    }

    public static DialogQueue2 createQueue() {
        return new DialogQueue2();
    }

    public static synchronized void release(Activity host) {
        // Removing the queue before dismissing it means a second release for the same host does
        // nothing.
        DialogQueue2 queue = MAIN_QUEUES.remove(host);
        if (queue != null) {
            queue.dismissAsync(true);
        }
    }
}
