package com.evtanix.optimize;

import android.content.DialogInterface;
import android.view.View;

/** The OK of a page's notice: closes it. */
public class AlertOkListener implements DialogInterface.OnClickListener {
    public AlertOkListener(View page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
