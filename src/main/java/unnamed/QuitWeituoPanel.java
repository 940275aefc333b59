/*
 * Holds at most one feedback dialog, built through DialogFactory on the given context. The account
 * cancel uses no dialog and instead goes through MiddlewareProxy to frame 3992.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * The settings page's user-service panel: feedback (the service line to call) and the account
 * cancel (its frame, 3992, the one the settings' own cancel confirmation opens).
 */
public class QuitWeituoPanel {
    private final Context context;
    private Dialog dialog;

    public QuitWeituoPanel(Context context) {
        this.context = context;
    }

    public void showFeedback() {
        // Dismisses any earlier dialog first, so repeated taps don't stack dialogs.
        release();
        dialog = DialogFactory.createAlertDialog(context, context.getString(R.string.dialog_alert_title),
                context.getString(R.string.system_config_feedback, context.getString(R.string.phone_customer_service_qs)),
                context.getString(R.string.button_ok));
        dialog.show();
    }

    public void showAccountCancel() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3992, false));
    }

    /**
     * Dismisses only a showing dialog but always drops the reference, so it can be called any
     * number of times.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
