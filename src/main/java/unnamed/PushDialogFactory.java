/*
 * Builds a confirm dialog through DialogFactory and wraps it in a DialogWrapper named and coded
 * for the activity. Only a non-tip dialog for a stored push gets a confirm listener, which closes
 * the dialog and hands the id to PushCenter.openPushLink.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * The main activity's push dialogs (messages 25, 35, 39): title and text with a close and a
 * "look over" button. Looking over a stored push (pushDbId above 0) opens its link; a tip dialog
 * only closes.
 */
public final class PushDialogFactory {

    private PushDialogFactory() {
    }

    /**
     * @param cancel   label of the close button, null for none
     * @param ok       label of the right button
     * @param pushDbId the stored push the dialog shows (0: none)
     * @param code     the code the activity files the dialog under
     * @param tipOnly  true for a tip: the right button just closes the dialog
     * @param extras   the message data (e.g. can_be_paused), kept on the wrapper
     */
    public static DialogWrapper create(Context context, String title, String body, String cancel, String ok,
                                       final int pushDbId, int code, boolean tipOnly, Bundle extras) {
        ConfirmDialog dialog = DialogFactory.createConfirmDialog(context, title, body, cancel, ok);
        // Example: tipOnly false with pushDbId 7 makes the right button open push 7's link.
        // pushDbId 0, or tipOnly true, sets no listener here.
        if (!tipOnly && pushDbId > 0) {
            dialog.setConfirmListener(new DialogFactory.OnButtonClickListener() {
                @Override
                public void onButtonClick(android.view.View v, android.app.Dialog d) {
                    d.dismiss();
                    PushCenter.getInstance().openPushLink(pushDbId);
                }
            });
        }
        // The name is built from the code: code 25 gives "push_25".
        return new DialogWrapper(dialog).setName("push_" + code).setCode(code).setExtras(extras);
    }
}
