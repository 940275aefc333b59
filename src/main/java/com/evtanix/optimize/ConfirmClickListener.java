package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcAsssts;

/** The 确定 of the collective wealth contract page's notice: closes it; after an accepted signing (3004) the page goes back. */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final int action;

    public ConfirmClickListener(JhlcAsssts page, int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (action == 3004) {
            RequestManager.a(new BackEvent(1));
        }
    }
}
