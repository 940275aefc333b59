/*
 * Builds a two-button dialog from DialogFactory with the stored title and message. The cancel
 * button only dismisses the dialog; the OK button dismisses it and then calls confirm.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Posted by the HK cancel page when the server asks to confirm the cancel of the row picked
 * (3008, 3009): 确定 sends the page's confirmation (2619/1822, reqctrl 4630), 取消 closes the
 * question.
 */
public class WithDrawalsConfirmRunnable implements Runnable {
    private final WithDrawalsHK page;
    private final String title;
    private final String message;

    public WithDrawalsConfirmRunnable(WithDrawalsHK page, String title, String message, int id) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Button labels are passed cancel first, then OK; the listeners below find the buttons by
        // the ids cancel_btn and ok_btn.
        Dialog dialog = DialogFactory.createConfirmDialog(page.getContext(), title, message,
                page.getResources().getString(R.string.button_cancel), page.getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            confirm();
        });
        dialog.show();
    }

    /**
     * Holds no state of its own; what goes out is decided by the page's requestAccountInfo.
     */
    private void confirm() {
        page.requestAccountInfo();
    }
}
