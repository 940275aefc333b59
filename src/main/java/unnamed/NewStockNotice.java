/*
 * The class holds no state, so the one shared instance can serve any activity. show either opens
 * the page straight away or builds a two-button confirm dialog whose OK button opens it. The
 * dialog is handed to the activity's main dialog queue, so it waits behind any other dialogs.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * The new-share subscription reminder (新股申购提醒). From the notification bar the user has already
 * chosen to go, so the new-share page opens at once; otherwise a dialog asks first. The page is
 * opened by the main activity's message 36 (new-share page, through the trade log-in when no
 * trade account is logged in).
 */
public final class NewStockNotice {

    private static final NewStockNotice INSTANCE = new NewStockNotice();

    private NewStockNotice() {
    }

    public static NewStockNotice getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, boolean fromNotification) {
        // A dialog can't be shown over a finishing activity, so in that case nothing is shown and
        // no page is opened.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (fromNotification) {
            openNewStockPage();
            return;
        }
        final ConfirmDialog dialog = DialogFactory.createConfirmDialog(activity, "新股申购提醒",
                "今日有新股可申购，是否前往申购？", activity.getString(R.string.button_cancel), "去申购");
        View ok = dialog.findViewById(R.id.ok_btn);
        // Each button is wired only if the dialog's layout has it; a missing button gets no
        // handler.
        if (ok != null) {
            ok.setOnClickListener(v -> {
                dialog.dismiss();
                openNewStockPage();
            });
        }
        View cancel = dialog.findViewById(R.id.cancel_btn);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        DialogWrapper wrapper = new DialogWrapper(dialog).setName("新股申购提醒");
        DialogQueue2 queue = DialogQueueFactory.getMainQueue(activity);
        // When the activity has no queue, the dialog is shown at once.
        if (queue != null) {
            queue.enqueue(wrapper);
        } else {
            wrapper.show();
        }
    }

    private static void openNewStockPage() {
        Handler handler = MiddlewareProxy.getHandler();
        // With no handler, the request is dropped without any notice.
        if (handler != null) {
            handler.sendEmptyMessage(36);
        }
    }
}
