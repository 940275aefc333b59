/*
 * Hands the dialog to the RuleHandler constructor and adds no behaviour of its own.
 */
package com.evtanix.optimize;

import android.app.Dialog;

/** The options trade page's risk notice while it shows; released with the page, it closes. */
public class DialogHandler extends RuleHandler {
    public DialogHandler(Dialog dialog) {
        super(dialog);
    }
}
