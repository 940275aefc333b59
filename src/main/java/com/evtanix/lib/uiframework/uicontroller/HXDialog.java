/*
 * Builds the dialog on its first show, around the frame's root view. The manager is told when the
 * dialog closes in any way other than through dismissDialog.
 */
package com.evtanix.lib.uiframework.uicontroller;

import android.app.Dialog;
import android.view.ViewGroup;

/**
 * A frame shown as a dialog over the current page (frame-table mode 1).
 */
public class HXDialog extends HXUIController {
    private Dialog dialog;

    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            if (getRootView() != null) {
                // A view can have only one parent, so it is taken off any earlier parent before it
                // becomes the dialog's content.
                if (getRootView().getParent() instanceof ViewGroup) {
                    ((ViewGroup) getRootView().getParent()).removeView(getRootView());
                }
                dialog.setContentView(getRootView());
            }
            // With no config, the dialog is cancelable.
            dialog.setCancelable(getConfig() == null || getConfig().isCancelable());
        }
        // set again on each show, as dismissDialog takes it off
        dialog.setOnDismissListener(d -> getManager().onDialogDismissed(HXDialog.this));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
