/*
 * Builds and shows a cancel/confirm dialog for one contract and reports the choice, with the row
 * id, back to the page. Both buttons dismiss the dialog first and then call
 * page.notifyDialogClick: true for 确定, false for 取消. The page alone decides what follows.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.bjhg.RePurChaseStopPage;

/**
 * Posted by the stop-renewal page for a tapped contract: asks to confirm with the contract's details;
 * 确定 tells the page to stop the row's renewal, 取消 only closes.
 */
public class StopDialogTask implements Runnable {
    private final RePurChaseStopPage page;
    private final String title;
    private final String info;
    private final String message;
    /**
     * The row's id, passed back unchanged to the page with either answer.
     */
    private final int id;

    public StopDialogTask(RePurChaseStopPage page, String title, String info, String message, int id) {
        this.page = page;
        this.title = title;
        this.info = info;
        this.message = message;
        this.id = id;
    }

    @Override
    public void run() {
        // Without info the body is just the message. Otherwise it is info, a blank line, then the
        // message: info "A" and message "B" give "A\n\nB".
        String content = info == null ? message : info + "\n\n" + message;
        Dialog dialog = DialogFactory.createConfirmDialog(page.getContext(), title, content, "取消", "确定");
        // The buttons are looked up by id in the dialog's layout. setOnClickListener replaces any
        // click handler the factory had set on them.
        dialog.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.ok_btn)
                .setOnClickListener(new NotifyClick(dialog, true));
        dialog.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.cancel_btn)
                .setOnClickListener(new NotifyClick(dialog, false));
        dialog.show();
    }

    private final class NotifyClick implements View.OnClickListener {
        private final Dialog dialog;
        private final boolean ok;

        NotifyClick(Dialog dialog, boolean ok) {
            this.dialog = dialog;
            this.ok = ok;
        }

        @Override
        public void onClick(View v) {
            // The dialog is closed before the page is told, so the page reacts with the dialog
            // already gone.
            dialog.dismiss();
            page.notifyDialogClick(ok, id);
        }
    }
}
