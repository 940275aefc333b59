/*
 * Click listener that holds the page and its dialog. A click closes the dialog, then sends the
 * page a reqctrl request built by RequestBuilder and addressed by the page's id.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yysg.Yysgpage;

/**
 * The OK button of the tender-offer page's confirm dialog (reply 3016): closes the dialog and
 * confirms the declaration the page has just sent (reqctrl 2028, the tender offer's confirm).
 */
public class OkDialogClickListener implements View.OnClickListener {
    private final Yysgpage page;
    private final Dialog dialog;

    public OkDialogClickListener(Yysgpage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The page id is read through Yysgpage's static accessor at click time, not when the
        // listener is built.
        page.request0(Yysgpage.getPageId(page), RequestBuilder.create(RequestType.Reqctrl, "2028").build());
    }
}
