package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The quote pages' data requester. init() (at the main activity's creation) gives it the main
 * thread's handler for the data it hands to the views; the quote requests come in with the quote
 * pages.
 */
public final class DataRequester {

    private static final DataRequester INSTANCE = new DataRequester();

    private Handler mainHandler;

    private DataRequester() {
    }

    public static DataRequester getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /** Hands a message (what, obj) to the handler of a view, such as a chart's request to measure again. */
    public void post(Handler host, int what, Object obj) {
        if (host != null) {
            host.obtainMessage(what, obj).sendToTarget();
        }
    }
}
