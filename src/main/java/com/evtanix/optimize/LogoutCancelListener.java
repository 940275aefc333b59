package com.evtanix.optimize;

import android.content.DialogInterface;

/** 否 on the margin first page's log-out question: closes it. */
public class LogoutCancelListener implements DialogInterface.OnClickListener {
    public LogoutCancelListener(Object page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
