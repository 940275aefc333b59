/*
 * Opens a select dialog titled 协议状态 whose items are the page's agreementStatusNames, in list
 * order, with StatusListener handling the pick.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

import unnamed.DialogFactory;

/** The regular-investment list's agreement statuses to pick from (全部 first). */
public class StatusNameDialogTask implements Runnable {
    private final KFSJJdqde page;

    public StatusNameDialogTask(KFSJJdqde page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The array keeps the list's order, so the index StatusListener receives maps back to the
        // same name.
        DialogFactory.createSelectDialog(page.getContext(), "协议状态", page.agreementStatusNames.toArray(new String[0]),
                "取消", -1, new StatusListener(page, 1)).show();
    }
}
