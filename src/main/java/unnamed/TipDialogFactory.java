/*
 * Gives two ways to build a one-button tip. The Context version delegates to TipDialogHelper. The
 * Activity version builds a ConfirmDialog whose OK button only dismisses it, wrapped in a
 * DialogWrapper named 提示 plus the code.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evtanix.plat.android.R;

/**
 * The main activity's tip dialog (its messages 10 and 29): a title, a text and one 确定 button
 * that closes it.
 */
public final class TipDialogFactory {

    private TipDialogFactory() {
    }

    /** A tip of the newer pages: the content and one OK button, whose click goes to listener. */
    public static TipDialog create(android.content.Context context, CharSequence content, DialogClickListener listener) {
        return TipDialogHelper.createTipDialog(context, content, listener);
    }

    public static DialogWrapper create(Activity activity, SelfListSyncManager manager, String title, String body,
                                       int code, Bundle extras) {
        // A null or finishing activity cannot host a window, so null is returned and callers must
        // check for it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final ConfirmDialog dialog = DialogFactory.createOneButtonDialog(activity, title, body,
                activity.getString(R.string.button_ok));
        View ok = dialog.findViewById(R.id.ok_btn);
        if (ok != null) {
            // setOnClickListener replaces any listener already on ok_btn, so a click only
            // dismisses the dialog.
            ok.setOnClickListener(v -> dialog.dismiss());
        }
        // Code 10, for example, gives the name 提示10.
        return new DialogWrapper(dialog).setName("提示" + code);
    }
}
