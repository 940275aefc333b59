/*
 * Dismisses the notice first and only then calls page.proceedAfterSubmit, so the dialog is already
 * closed when the page moves on.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;

/** The yes of the risk test's submitted notice: it closes and the test goes where it was asked from. */
public class SubmitOkListener implements View.OnClickListener {
    private final KFSJJRiskTest page;
    private final Dialog dialog;

    public SubmitOkListener(KFSJJRiskTest page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.proceedAfterSubmit();
    }
}
