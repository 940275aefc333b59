/*
 * Built with the server's title, message and request id, it builds a two-button dialog from
 * DialogFactory, wires both buttons and shows it when run. OK looks up the page's instance id and
 * sends frame 2604 with the stored request id; cancel only dismisses.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The server asks to confirm a collateral transfer: 确定 sends the confirmation (2604/requestId:
 * 1960 after 1959, 1962 after 1961), 取消 drops it.
 */
public class ConfirmDialogRunnable implements Runnable {
    private final RzrqDbpTransaction page;
    private final String title;
    private final String message;
    private final int requestId;

    public ConfirmDialogRunnable(RzrqDbpTransaction page, String title, String message, int requestId) {
        this.page = page;
        this.title = title;
        this.message = message;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // A null title or message is replaced before the call, so the factory is never handed
        // null; the cancel text is passed before the OK text.
        Dialog dialog = DialogFactory.createDialog(page.getContext(), title == null ? "" : title,
                message == null ? "" : message, page.getResources().getString(R.string.button_cancel),
                page.getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener((View v) -> {
            dialog.dismiss();
            // If the registry throws, -1 is kept and, after the stack trace is printed, the
            // request still goes out with that id.
            int instanceId = -1;
            try {
                instanceId = InstanceRegistry.getInstanceId(page);
            } catch (InstanceIdException e) {
                e.printStackTrace();
            }
            // The fourth argument is empty, so no parameters travel with it; requestId alone says
            // which confirmation is meant.
            RequestManager.request(2604, requestId, instanceId, "");
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener((View v) -> dialog.dismiss());
        dialog.show();
    }
}
