/*
 * A click closes the dialog and nothing else; the registration form is left as it stands.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** 确定 on the regular-investment registration's result dialog: closes it. */
public class RetMsgDialogClickListener implements DialogInterface.OnClickListener {
    public RetMsgDialogClickListener(Object page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
