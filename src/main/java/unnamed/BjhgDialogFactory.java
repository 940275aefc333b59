/*
 * Builds a confirm dialog and wires its two buttons by id: both dismiss it first, and the confirm
 * button then runs a page action chosen by the runtime login state. The dialog comes back wrapped
 * with a name and type 16 rather than shown, so the caller decides when to show it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * The quote-repo (报价回购, bjhg) dialog that the first page may show at start
 * (R.bool.show_bjhg_dialog_on_firstpage): 去看看 opens the quote-repo page 2978, through the trade
 * log-in (2602) when no trade account is logged in.
 */
public final class BjhgDialogFactory {

    private BjhgDialogFactory() {
    }

    public static DialogWrapper create(Activity activity) {
        final ConfirmDialog dialog = DialogFactory.createConfirmDialog(activity, "报价回购",
                "报价回购业务已开通，可在交易中查看和办理。", activity.getString(R.string.button_cancel), "去看看");
        View ok = dialog.findViewById(R.id.ok_btn);
        // A button missing from the layout is skipped rather than failing.
        if (ok != null) {
            ok.setOnClickListener(v -> {
                dialog.dismiss();
                RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
                // A null runtime manager counts as not logged in.
                if (runtime != null && runtime.isWeituoLogin()) {
                    MiddlewareProxy.executorAction(new ActionRequest(1, 2978));
                } else {
                    Action2 action = new ActionRequest(1, 2602);
                    // The log-in action carries 2978 as its parameter so the flow can go on to
                    // that page afterwards.
                    action.setParam(new ActionParam(5, 2978));
                    MiddlewareProxy.executorAction(action);
                }
            });
        }
        View cancel = dialog.findViewById(R.id.cancel_btn);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        return new DialogWrapper(dialog).setName("报价回购").setDialogType(16);
    }
}
