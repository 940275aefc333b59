/*
 * Keeps the one page that should ask for its data and makes it ask on the next main-thread turn.
 * register stores the page and posts the ask. A later register or an unregister replaces the
 * stored page before the post runs, and so cancels that ask.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

/** The page in front that asks for its data: registered on its foreground, it asks once it is shown. */
public final class ForegroundDispatcher {
    private static final ForegroundDispatcher INSTANCE = new ForegroundDispatcher();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestSource source;

    public static ForegroundDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(final RequestSource source) {
        this.source = source;
        handler.post(() -> {
            // Comparing with the stored page drops the ask of a page that was replaced or
            // unregistered while the post waited.
            if (this.source == source) {
                source.request();
            }
        });
    }

    public void unregister() {
        source = null;
    }
}
