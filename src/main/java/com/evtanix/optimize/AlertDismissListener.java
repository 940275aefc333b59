/*
 * A DialogInterface button listener that dismisses whichever dialog calls it; the page passed in
 * is not kept, so the page does not change.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

/** The 确定 of a collective wealth list page's (JhlcProductCheDan) notice: closes it. */
public class AlertDismissListener implements DialogInterface.OnClickListener {
    public AlertDismissListener(JhlcProductCheDan page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
