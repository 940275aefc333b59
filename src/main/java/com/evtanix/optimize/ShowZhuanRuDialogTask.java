/*
 * When run, builds a titled list dialog from zhuanRuNames. A tap calls helperTwo with the tapped
 * index, so this list has its own listener, separate from the 转出 and fee lists.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** The conversion page's list of 转入基金s; a pick goes to its FundListDialogListener. */
public class ShowZhuanRuDialogTask implements Runnable {
    private final KFSJJjjzh page;

    public ShowZhuanRuDialogTask(KFSJJjjzh page) {
        this.page = page;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(page.getContext()).setTitle("转入基金").setItems(page.zhuanRuNames, page.helperTwo).show();
    }
}
