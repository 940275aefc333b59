/*
 * A click listener that only closes the prompt's dialog; the page argument is not kept.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** 取消 under the conversion's HTML prompt: it closes. */
public class HtmlDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public HtmlDialogCancelListener(KFSJJjjzh page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
