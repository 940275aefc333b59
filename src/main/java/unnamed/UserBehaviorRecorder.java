/*
 * Keeps each event as one '|'-joined string that begins with the current page id. Every method is
 * synchronized on the recorder, so the page id and the list change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the user does: named events with their type and time, detail events, extra events
 * and the page shown when each was recorded. The events stay in memory, the newest MAX_EVENTS of
 * them; the tree holds no upload to the statistics server.
 */
public class UserBehaviorRecorder {

    static final int MAX_EVENTS = 500;

    private final List<String> events = new ArrayList<>();
    /**
     * Stays -1 until onPageChanged is first called, so early events start with '-1|'.
     */
    private int pageId = -1;

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** The page now shown; later events are recorded against it. */
    public synchronized void onPageChanged(int pageId) {
        this.pageId = pageId;
    }

    public synchronized void addBehavior(String eventName, int cbasType, long timestamp) {
        // With page 5, addBehavior("buy", 2, 1000) stores "5|2|buy|1000".
        add(pageId + "|" + cbasType + "|" + eventName + "|" + timestamp);
    }

    public synchronized void addBehaviorDetail(String eventName, int eventType, long timestamp,
                                               int count, int segmentIndex) {
        add(pageId + "|" + eventType + "|" + eventName + "|" + timestamp + "|" + count + "|" + segmentIndex);
    }

    public synchronized void addExtraBehavior(int cbasType, long timestamp, String extra) {
        add(pageId + "|" + cbasType + "|" + timestamp + "|" + extra);
    }

    private void add(String event) {
        // Once 500 events are held, the oldest one at index 0 is dropped before the new one is
        // added, so the list never exceeds MAX_EVENTS.
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
    }
}
