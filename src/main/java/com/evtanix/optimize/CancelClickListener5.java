/*
 * Keeps only the dialog given to its constructor. A click dismisses it and does nothing else, so
 * the page's state is left as it was.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zghs.BondsConversionResale;

/** 取消 of the conversion/resale confirmation: closes it, nothing is sent. */
public class CancelClickListener5 implements View.OnClickListener {
    private final Dialog dialog;

    public CancelClickListener5(BondsConversionResale page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
