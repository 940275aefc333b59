/*
 * Reads the page's resultCode and dialogContent when run, not when built, so it shows whatever the
 * page holds at that moment.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** Posted by the bank wealth order page (YhlcRg) for the server's answer: shows it with 确定. */
public class CheckInfoTask implements Runnable {
    private final YhlcRg page;

    public CheckInfoTask(YhlcRg page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showRetMsgDialog(page.resultCode, page.dialogContent);
    }
}
