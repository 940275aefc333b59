/*
 * A stateless singleton. show builds a ConfirmDialog from the model and rewires its ok and cancel
 * buttons. It then wraps the dialog under a name made from the push id and hands it to the
 * activity's main dialog queue, or shows it at once when there is no queue. When ok is pressed,
 * runAction turns the model's action string into either a frame request or a URL jump.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * Shows a message-box or shake pop-up through the main activity's dialog queue: 关闭 closes it;
 * 查看 (when the pop-up has an action) opens the action's page: a frame id opens that frame, a
 * web link opens in the browser frame 2804.
 */
public final class DialogDispatcher {

    private static final DialogDispatcher INSTANCE = new DialogDispatcher();

    private DialogDispatcher() {
    }

    public static DialogDispatcher getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, final DataModelDialog model, MDataModel data, int pushDbId) {
        // A null or finishing activity, or a missing model, shows nothing.
        if (activity == null || activity.isFinishing() || model == null) {
            return;
        }
        String close = activity.getResources().getString(R.string.button_close);
        final ConfirmDialog dialog;
        // With an action, the five-argument createConfirmDialog puts the close label on the cancel
        // button and the look-over label on the ok button. Without one, the single ok button
        // carries the close label.
        if (model.hasAction()) {
            dialog = DialogFactory.createConfirmDialog(activity, model.getTitle(), model.getContent(), close,
                    activity.getResources().getString(R.string.button_lookover));
        } else {
            dialog = DialogFactory.createOneButtonDialog(activity, model.getTitle(), model.getContent(), close);
        }
        View ok = dialog.findViewById(R.id.ok_btn);
        if (ok != null) {
            // The dialog closes first. The action runs only when the model has one, so in a
            // one-button dialog ok just closes.
            ok.setOnClickListener(v -> {
                dialog.dismiss();
                if (model.hasAction()) {
                    runAction(model.getAction(), model.getTitle());
                }
            });
        }
        View cancel = dialog.findViewById(R.id.cancel_btn);
        // A one-button dialog may have no cancel_btn, so the lookup is checked just like ok_btn.
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        DialogWrapper wrapper = new DialogWrapper(dialog).setName("消息弹框" + pushDbId);
        DialogQueue2 queue = DialogQueueFactory.getMainQueue(activity);
        if (queue != null) {
            queue.enqueue(wrapper);
        } else {
            wrapper.show();
        }
    }

    private static void runAction(String action, String title) {
        // An all-digit action is parsed as a frame id; for example, "123" becomes ActionRequest(1,
        // 123). Otherwise only an http link is followed, and any other action does nothing.
        if (TextUtils.isDigitsOnly(action)) {
            MiddlewareProxy.executorAction(new ActionRequest(1, Integer.parseInt(action)));
        } else if (HxURLIntent.isHttpHeader(action)) {
            StringUtil.jumpToUrl(action, title, 2804);
        }
    }
}
