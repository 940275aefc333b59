/*
 * A click handler bound to one XgsgPLNewRule page and its confirmation dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/** 确认申购 of the batch subscription confirmation: closes it and sends the checked shares. */
public class ConfirmOkListener4 implements View.OnClickListener {
    private final XgsgPLNewRule page;
    private final Dialog dialog;

    public ConfirmOkListener4(XgsgPLNewRule page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // requestSubmit builds and sends the request; this listener only makes the dismissal come
        // first.
        page.requestSubmit();
    }
}
