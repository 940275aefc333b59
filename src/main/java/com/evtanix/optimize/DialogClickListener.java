/*
 * Dismiss-only click listener that keeps its owner for callers to read through getOwner.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * The OK button of the older pages' notices: it closes the dialog. It is built with the page (or
 * task) that showed the notice.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Only stored and returned; onClick never reads it.
     */
    private final Object owner;

    public DialogClickListener(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog is tolerated, and then nothing happens.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
