/*
 * A dialog button listener that dismisses the confirmation whatever button index it receives; no
 * request is sent on this path.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

/** The 取消 of a collective wealth list page's (JhlcProductCheDan) cancel confirmation: closes it. */
public class TradeCancelListener implements DialogInterface.OnClickListener {
    public TradeCancelListener(JhlcProductCheDan page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
