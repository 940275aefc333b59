package com.evtanix.optimize;

import android.content.DialogInterface;

/** The OK of a trade page's notice: closes it. */
public class OkClickListener implements DialogInterface.OnClickListener {

    private final Object page;

    public OkClickListener(Object page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
