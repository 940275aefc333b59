package unnamed;

import android.app.Activity;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Leaving the app from the exit dialog (注销): the trading session is logged out at the server
 * (frame 2680, reqctrl=2021, as the session time-out does), the trade account is logged out here,
 * and the main activity is asked to finish.
 */
public final class SessionExit {

    private final Activity activity;

    private SessionExit(Activity activity) {
        this.activity = activity;
    }

    public static SessionExit getInstance(Activity activity) {
        return new SessionExit(activity);
    }

    public void exit() {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            MiddlewareProxy.request(2680, 1817, -1, "reqctrl=2021", true, true);
            AccountManager.getInstance().logout();
        }
        if (activity instanceof UiHost) {
            ((UiHost) activity).requestFinish();
        } else if (activity != null) {
            activity.finish();
        }
    }
}
