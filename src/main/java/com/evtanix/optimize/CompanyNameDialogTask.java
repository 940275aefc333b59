/*
 * Shows a single-choice dialog of the page's company names, titled 基金公司 with a 取消 button; the pick
 * goes to a CompanyListener, which filters by it. Run it on the UI thread, since it builds a
 * dialog.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

import unnamed.DialogFactory;

/** The regular-investment list's companies to pick from (全部 first). */
public class CompanyNameDialogTask implements Runnable {
    private final KFSJJdqde page;

    public CompanyNameDialogTask(KFSJJdqde page) {
        this.page = page;
    }

    @Override
    public void run() {
        DialogFactory.createSelectDialog(page.getContext(), "基金公司", page.fundCompanyNames.toArray(new String[0]),
                "取消", -1, new CompanyListener(page, 1)).show();
    }
}
