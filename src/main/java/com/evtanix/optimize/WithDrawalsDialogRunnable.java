/*
 * Builds a one-button dialog with the stored title and message and label_ok_key as its button
 * text. The OK listener dismisses the dialog before calling page.request, so the reload starts
 * with the dialog already closed.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Posted by the HK cancel page with the result of a cancel (3024): shows it; its OK asks for the
 * open orders again, so the list shows what is left.
 */
public class WithDrawalsDialogRunnable implements Runnable {
    private final WithDrawalsHK page;
    private final String title;
    private final String message;

    public WithDrawalsDialogRunnable(WithDrawalsHK page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        Dialog dialog = DialogFactory.createOneButtonDialog(page.getContext(), title, message,
                page.getResources().getString(R.string.label_ok_key));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            page.request();
        });
        dialog.show();
    }
}
