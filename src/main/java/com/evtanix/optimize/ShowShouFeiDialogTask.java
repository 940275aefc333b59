/*
 * When run, builds a titled list dialog from the page's feeMethodNames. Tapping an entry calls
 * helperThree with that entry's index. The array is read when the task runs.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** The conversion page's list of 收费方式s; a pick goes to its FundListDialogListener. */
public class ShowShouFeiDialogTask implements Runnable {
    private final KFSJJjjzh page;

    public ShowShouFeiDialogTask(KFSJJjjzh page) {
        this.page = page;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(page.getContext()).setTitle("收费方式").setItems(page.feeMethodNames, page.helperThree).show();
    }
}
