/*
 * Closes the notice dialog on a click and does nothing more. The constructor keeps no reference to
 * the page.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** 确定 on the batch extension's notice from the server: the notice closes. */
public class ExtraControlListener implements DialogInterface.OnClickListener {
    public ExtraControlListener(Object page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
