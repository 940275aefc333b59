/*
 * Click handler for the dialog's button: every click dismisses the dialog given to the
 * constructor, and nothing else on the page changes.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/** The button of the batch subscription page's system-message dialog: closes it. */
public class SystemInfoOkListener implements View.OnClickListener {
    private final XgsgPLNewRule page;
    private final Dialog dialog;

    public SystemInfoOkListener(XgsgPLNewRule page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
