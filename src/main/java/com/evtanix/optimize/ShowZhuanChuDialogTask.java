/*
 * When run, builds a titled list dialog from zhuanChuNames. A tap calls helperOne with the tapped
 * index, so this list has its own listener, separate from the 转入 and fee lists.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** The conversion page's list of 转出基金s; a pick goes to its FundListDialogListener. */
public class ShowZhuanChuDialogTask implements Runnable {
    private final KFSJJjjzh page;

    public ShowZhuanChuDialogTask(KFSJJjjzh page) {
        this.page = page;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(page.getContext()).setTitle("转出基金").setItems(page.zhuanChuNames, page.helperOne).show();
    }
}
