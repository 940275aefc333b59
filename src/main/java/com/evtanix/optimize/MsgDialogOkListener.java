/*
 * Framework dialog callback that closes the first page's notice when 确定 is pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xiamen.FirstPageForXm;

/** The Xiamen first page's notice: 确定 closes it. */
public class MsgDialogOkListener implements DialogInterface.OnClickListener {
    public MsgDialogOkListener(FirstPageForXm page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog passed to the callback, not a stored one.
        dialog.dismiss();
    }
}
