/*
 * A click listener that closes the prompt and then places the conversion through
 * ZhuanHuanHandler.confirm for the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** 确认 under the conversion's HTML prompt: the conversion is placed. */
public class HtmlDialogOkListener implements View.OnClickListener {
    private final KFSJJjjzh page;
    private final Dialog dialog;

    public HtmlDialogOkListener(KFSJJjjzh page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The prompt is closed first, so whatever confirm shows next is not left behind it.
        dialog.dismiss();
        ZhuanHuanHandler.confirm(page);
    }
}
