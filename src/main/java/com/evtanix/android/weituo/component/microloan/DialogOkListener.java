/*
 * Dismisses whichever dialog reports the click, so one instance can serve any dialog. The page
 * argument is not kept.
 */
package com.evtanix.android.weituo.component.microloan;

import android.content.DialogInterface;

/** OK of the extension page's message dialog (WeituoMicroloanYqsq): closes it. */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public DialogOkListener(WeituoMicroloanYqsq page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
