/*
 * Bound to the main looper, so messages sent from any thread are handled on the main thread. The
 * browser and the url are read through the page's static accessors each time a message is handled,
 * not when the handler is made.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.qs.huajin.NetWorkHallNewForHuajin;
import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

/** Loads the web hall's log-in url (message 0) on the main thread. */
public class ReloadHandler extends Handler {
    private final NetWorkHallNewForHuajin page;

    public ReloadHandler(NetWorkHallNewForHuajin page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        NetWorkHallBrowser browser = NetWorkHallNewForHuajin.getBrowser(page);
        // Any other message code is ignored, and a message that arrives while the page has no
        // browser (null) does nothing.
        if (msg.what == 0 && browser != null) {
            browser.loadCustomerUrl(NetWorkHallNewForHuajin.getLoginUrl(page));
        }
    }
}
