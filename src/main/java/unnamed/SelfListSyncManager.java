/*
 * Adds a queue of sync requests and its own activity reference, kept apart from the base class's
 * attached activity.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SelfListManager that Hexin makes through SelfListManagerHolder; it is rebound to the
 * activity when Hexin comes back from the landscape screen.
 */
public class SelfListSyncManager extends SelfListManager {
    private Activity activity;
    private final List<SelfListRequest> requests = new ArrayList<>();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Queues a watch-list sync request; it leaves the queue when it is sent. */
    public synchronized void addRequest(SelfListRequest request) {
        // Attached before queueing, so a request sent right after addRequest finds its manager.
        request.attach(this);
        requests.add(request);
    }

    synchronized void onRequestSent(SelfListRequest request) {
        // Removal is by identity, since SelfListRequest keeps Object's equals; sending a request
        // twice removes it only once.
        requests.remove(request);
    }
}
