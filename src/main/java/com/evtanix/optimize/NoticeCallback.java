/*
 * Dialog button listener that only dismisses the dialog it was clicked in. Which button was
 * pressed makes no difference.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** OK on the extension page's notice from the server: closes it. */
public class NoticeCallback implements DialogInterface.OnClickListener {
    public NoticeCallback(Object page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
