/*
 * A singleton that tries a function item's action string. Only HTTP-style addresses are handled,
 * by a checked jump through the current activity; anything else returns false so the caller can
 * fall back.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtanix.android.component.function.edit.JumpUtils;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;

/** Handles the configured action a function item carries as its tag: a web address opens in the browser frame. */
public final class ClickHandlerManager {
    private static final ClickHandlerManager INSTANCE = new ClickHandlerManager();

    private ClickHandlerManager() {
    }

    public static ClickHandlerManager getInstance() {
        return INSTANCE;
    }

    /** Whether the action was taken (the caller then does nothing more). */
    public boolean handleAction(String action, Bundle data) {
        // Empty or non-HTTP actions are left to the caller.
        if (TextUtils.isEmpty(action) || !HxURLIntent.isHttpHeader(action)) {
            return false;
        }
        // data must not be null. Its stockName entry may be absent and is passed on as found.
        JumpUtils.jumpWithCheck(MiddlewareProxy.getActivity(), action, data.getString("stockName"), true);
        return true;
    }
}
