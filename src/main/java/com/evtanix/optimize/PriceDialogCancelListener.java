/*
 * Dismisses whichever dialog delivers the click, whatever button which names, so one instance can
 * serve any dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.HQNewsList;

/** The price dialog's cancel button: closes it. */
public class PriceDialogCancelListener implements DialogInterface.OnClickListener {
    public PriceDialogCancelListener(HQNewsList list) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
