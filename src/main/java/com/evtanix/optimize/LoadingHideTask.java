/*
 * Runnable meant to be posted to the UI thread. It only calls the page's dismissProgressBar, which
 * ends the wait indicator.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** Posted by the bank wealth order page (YhlcRg) once a web page is handed to the view: the wait ends. */
public class LoadingHideTask implements Runnable {
    private final YhlcRg page;

    public LoadingHideTask(YhlcRg page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.dismissProgressBar();
    }
}
