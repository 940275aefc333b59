/*
 * Keeps the reply and reads its caption and content only when run, using them as the dialog's
 * title and message. The single label_ok_key button only dismisses the dialog; unlike the
 * cancel-result dialog, it does not reload the list.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the HK cancel page with any other server message: shows it with an OK button. */
public class WithDrawalsTextReplyRunnable implements Runnable {
    private final WithDrawalsHK page;
    private final TextDataReply reply;

    public WithDrawalsTextReplyRunnable(WithDrawalsHK page, TextDataReply reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void run() {
        Dialog dialog = DialogFactory.createOneButtonDialog(page.getContext(), reply.getCaption(),
                reply.getContent(), page.getResources().getString(R.string.label_ok_key));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
