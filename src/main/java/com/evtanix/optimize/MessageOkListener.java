/*
 * Button callback for a framework dialog that just dismisses whichever dialog raised it.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import android.view.View;

/** The 确定 of a wealth page's message (the bank contract signing, the collective queries): closes it. */
public class MessageOkListener implements DialogInterface.OnClickListener {
    public MessageOkListener(View page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog comes from the callback, not a field, so one instance can serve any number of
        // dialogs.
        dialog.dismiss();
    }
}
