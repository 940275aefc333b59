/*
 * Serves two callers with one run. Built with a regular-investment page, it shows a plain alert.
 * Otherwise it shows a two-button confirm for a repurchase row and reports the answer back to the
 * page together with that row. The first constructor chains to the second with no page, no detail
 * and row -1, then sets dt.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Posted by the early-repurchase page for a tapped contract: asks to confirm with the contract's
 * details; 确定 tells the page to repurchase the row, 取消 only closes.
 */
public class ShowDialogRunnable implements Runnable {
    private final RePurChasePrePage page;
    private final String title;
    private final String detail;
    private final String message;
    private final int row;
    /**
     * Set only by the first constructor; run checks it first, so on that path page is never read.
     */
    private com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ dt;

    /** The regular-investment registration's 3016 answer: shown with its caption, 确定 closes it. */
    public ShowDialogRunnable(com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ dt, String title, String message) {
        this(null, title, null, message, -1);
        this.dt = dt;
    }

    public ShowDialogRunnable(RePurChasePrePage page, String title, String detail, String message, int row) {
        this.page = page;
        this.title = title;
        this.detail = detail;
        this.message = message;
        this.row = row;
    }

    @Override
    public void run() {
        if (dt != null) {
            // 确定 has a null listener, so the alert only closes and nothing is reported back.
            new android.app.AlertDialog.Builder(dt.getContext()).setTitle(title).setMessage(message)
                    .setPositiveButton("确定", null).show();
            return;
        }
        // With no detail only the message shows; otherwise a blank line separates them, so detail
        // "A" and message "B" give "A\n\nB".
        String content = detail == null ? message : detail + "\n\n" + message;
        final Dialog dialog = DialogFactory.createConfirmDialog(page.getContext(), title, content, "取消", "确定");
        // Both buttons are looked up by id in the dialog's view, so the layout from
        // createConfirmDialog must contain ok_btn and cancel_btn.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, then notifyDialogClick gets true with the row;
                // the cancel button below sends false with the same row.
                page.notifyDialogClick(true, row);
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                page.notifyDialogClick(false, row);
            }
        });
        dialog.show();
    }
}
