/*
 * Both entry points go through AccountManager. performLogout logs out directly, while check lets
 * HexinApplication's timeout handler run. If that handler cleared the account, check queues a
 * one-button notice into DialogQueue2 rather than showing it at once.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * Applies the trading session's time-out when the main activity comes back: if the session timed
 * out while the app was away (HexinApplication's quit task sent the log-out), the trade pages go
 * back to the trade log-in and the account is logged out; the user is then told in a dialog.
 */
public final class LogoutHelper {

    private LogoutHelper() {
    }

    /** Logs the trade account out (the one-account log-in's exit and switch). */
    public static void performLogout() {
        AccountManager.getInstance().logout();
    }

    public static void check(Activity activity, DialogQueue2 queue) {
        HexinApplication app = HexinApplication.getInstance();
        if (app == null) {
            return;
        }
        // Read before onQuitWeituoTimeout so the check below can tell whether that call cleared
        // the account. Logged in before and null after shows the dialog; no account before never
        // does.
        boolean loggedIn = AccountManager.getInstance().getCurrentAccount() != null;
        app.onQuitWeituoTimeout();
        // The dialog also needs a queue and a live activity, so a finishing activity gets no
        // dialog.
        if (loggedIn && AccountManager.getInstance().getCurrentAccount() == null && queue != null
                && activity != null && !activity.isFinishing()) {
            final ConfirmDialog dialog = DialogFactory.createOneButtonDialog(activity,
                    activity.getString(R.string.dialog_title_tishi), "交易登录已超时，请重新登录。",
                    activity.getString(R.string.button_ok));
            View ok = dialog.findViewById(R.id.ok_btn);
            if (ok != null) {
                // The OK button only dismisses; if the layout has no ok_btn, the dialog is queued
                // without a handler.
                ok.setOnClickListener(v -> dialog.dismiss());
            }
            queue.enqueue(new DialogWrapper(dialog).setName("交易超时"));
        }
    }
}
