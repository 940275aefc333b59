/*
 * Closes a notice from either kind of dialog. The DialogInterface callback always dismisses the
 * dialog it is handed. The View callback dismisses the stored dialog and, on the option page, that
 * page's own dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

/** The OK of a page's notice: closes it (an AlertDialog's button, or the ok_btn of a DialogFactory dialog). */
public class AlertOkListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private final Dialog dialog;
    private StockOptionXQAuto optionPage;
    private boolean reload;

    public AlertOkListener(View page) {
        this.dialog = null;
    }

    /** The automatic exercise page's notice: closes it and, after a signing, change or cancel, reloads the page. */
    public AlertOkListener(StockOptionXQAuto page, boolean reload) {
        this.dialog = null;
        this.optionPage = page;
        this.reload = reload;
    }

    public AlertOkListener(View page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Built with only a page, both dialog and optionPage are null, so a View click does
        // nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (optionPage != null) {
            // The option page's own dialog field is what gets dismissed here; that constructor
            // leaves the stored dialog null.
            optionPage.dialog.dismiss();
            if (reload) {
                StockOptionXQAuto.callReload(optionPage);
            }
        }
    }
}
