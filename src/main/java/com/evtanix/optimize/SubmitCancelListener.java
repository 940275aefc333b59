/*
 * Button handler that only dismisses its dialog. The risk test page passed in is not stored, so
 * the page is left exactly as it was.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;

/** The no of the risk test's submitted notice: it closes and the test stays. */
public class SubmitCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public SubmitCancelListener(KFSJJRiskTest page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
