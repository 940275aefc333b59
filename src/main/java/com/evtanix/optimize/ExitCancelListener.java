/*
 * Dismisses whichever dialog was clicked. The constructor keeps no state, so one instance can
 * serve any page.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** 否 on the margin first page's 确定退出委托？ question: closes it. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public ExitCancelListener(Object page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
