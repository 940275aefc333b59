/*
 * Dismisses the dialog it was given when OK is tapped; the page argument is not kept.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpen;

/** OK of the HK permission opening page's notice: closes it. */
public class PermissionDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public PermissionDialogListener(GGTPermissionOpen page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing else follows the dismiss, so the page stays as it was.
        dialog.dismiss();
    }
}
