/*
 * When run, shows the page's return-code dialog. It reads dialogRetCode and dialogContent at run
 * time, not at construction, so values set just before posting are the ones displayed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** The conversion page's server message (its id and text) in a dialog. */
public class ShowRetMsgTask implements Runnable {
    private final KFSJJjjzh page;

    public ShowRetMsgTask(KFSJJjjzh page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showRetMsgDialog(page.dialogRetCode, page.dialogContent);
    }
}
