/*
 * Builds and shows a two-button dialog when run; its OK button closes the dialog and sends the
 * page's request text.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The quota adjustment's question: 确定 sends the new line (ctrl 6213) to 2699 under the dialog's id (20034), 取消
 * closes it.
 */
public class RzrqEdtzShowDialogRunnable implements Runnable {
    private final RzrqEdtz page;
    private final String title;
    private final String message;
    private final int dialogId;

    public RzrqEdtzShowDialogRunnable(RzrqEdtz page, String title, String message, int dialogId) {
        this.page = page;
        this.title = title;
        this.message = message;
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        // A null title or message becomes an empty string; the cancel label is passed before the
        // OK label.
        Dialog dialog = DialogFactory.create(page.getContext(), title == null ? "" : title, message == null ? "" : message,
                page.getResources().getString(R.string.button_cancel), page.getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            // The request text and instance id are read when OK is tapped, not when the runnable
            // is built, so edits made while the dialog is open are what gets sent.
            RequestManager.sendRequest(2699, dialogId, RzrqEdtz.getInstanceIdOf(page), RzrqEdtz.getEdRequestTextOf(page));
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
