/*
 * Closes the dialog it was given when the view is clicked. The page argument is not kept, and a
 * null dialog makes the click do nothing.
 */
package com.evtanix.android.weituo.component.microloan;

import android.app.Dialog;
import android.view.View;

/** OK of the extension page's notice (WeituoMicroloanYqsq): closes it. */
public class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissListener(WeituoMicroloanYqsq page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
