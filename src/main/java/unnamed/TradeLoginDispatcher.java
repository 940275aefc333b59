/*
 * Keeps, on the main thread, the last trade log-in message posted to the shared instance's
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Trade log-in events on the main thread: message 1 says that a log-in request was sent (its
 * {@link TradeLoginMessage} in obj); the last one is kept until the next.
 */
public final class TradeLoginDispatcher {
    public static final int MSG_LOGIN_SENT = 1;

    private static TradeLoginDispatcher instance;

    private TradeLoginMessage lastLoginSent;

    /**
     * The handler runs on the main looper, so lastLoginSent is only written there. A message with
     * another what, or with an obj that is not a TradeLoginMessage, is ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOGIN_SENT && msg.obj instanceof TradeLoginMessage) {
                lastLoginSent = (TradeLoginMessage) msg.obj;
            }
        }
    };

    private TradeLoginDispatcher() {
    }

    /**
     * Creates the single instance on first use; the method is synchronized so two threads calling
     * it first cannot build two.
     */
    public static synchronized TradeLoginDispatcher getInstance() {
        if (instance == null) {
            instance = new TradeLoginDispatcher();
        }
        return instance;
    }
}
