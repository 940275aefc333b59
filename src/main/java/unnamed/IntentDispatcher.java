/*
 * A single object that reads a trade-page request from an intent's extras and passes the page id
 * to ApplyNoticeDispatcher.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the trade page that an intent names (ACCESS=WEITUO with the frame id in WEITUO_PAGEID):
 * through the trade log-in when no trade account is logged in (ApplyNoticeDispatcher). The keys
 * are removed once handled, so the same intent does not open the page again.
 */
public final class IntentDispatcher {

    private static final IntentDispatcher INSTANCE = new IntentDispatcher();

    private IntentDispatcher() {
    }

    public static IntentDispatcher getInstance() {
        return INSTANCE;
    }

    public void handleIntent(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || !"WEITUO".equals(extras.getString("ACCESS"))) {
            return;
        }
        // -1 when the id is absent.
        int pageId = extras.getInt("WEITUO_PAGEID", -1);
        // Both keys are removed even when the id is not positive, so a bad request is dropped
        // rather than handled again.
        intent.removeExtra("ACCESS");
        intent.removeExtra("WEITUO_PAGEID");
        // Only positive ids are dispatched.
        if (pageId > 0) {
            ApplyNoticeDispatcher.getInstance().dispatch(pageId);
        }
    }
}
