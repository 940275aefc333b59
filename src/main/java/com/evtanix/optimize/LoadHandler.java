/*
 * Main-looper handler that, on message 0, fetches the hall page's browser and url and has the
 * browser load that url.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;
import com.evtanix.android.component.xiamen.NetWorkHallNew;

/** Loads the web hall's page (message 0) on the main thread. */
public class LoadHandler extends Handler {
    private final NetWorkHallNew page;

    public LoadHandler(NetWorkHallNew page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // The browser is looked up on each message, so a page with no browser yet gets no load and
        // no error.
        NetWorkHallBrowser browser = NetWorkHallNew.getBrowser(page);
        // Messages other than 0 are ignored.
        if (msg.what == 0 && browser != null) {
            browser.loadCustomerUrl(NetWorkHallNew.getUrl(page));
        }
    }
}
