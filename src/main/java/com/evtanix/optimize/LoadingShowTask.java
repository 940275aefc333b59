/*
 * Runnable meant to be posted to the UI thread. It hands the page to YhlcWebTasks.showWeb, which
 * swaps the web view in.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** Posted by the bank wealth order page (YhlcRg) as a web page arrives: the web view takes the form's place. */
public class LoadingShowTask implements Runnable {
    private final YhlcRg page;

    public LoadingShowTask(YhlcRg page) {
        this.page = page;
    }

    @Override
    public void run() {
        YhlcWebTasks.showWeb(page);
    }
}
