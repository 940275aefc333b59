/*
 * A main-thread Handler for the contract confirmation page. It reacts only to HANDLER_LOGIN_FIRST
 * and ignores every other message.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqHTComfirm;

/**
 * The contract confirmation's handler (RzrqHTComfirm): 1, sent before the page opens the credit log-in (2602), clears
 * the contract shown, which the page asks again once it comes back logged in.
 */
public class HtHandler extends Handler {
    private final RzrqHTComfirm page;

    public HtHandler(RzrqHTComfirm page) {
        // The main looper lets the web view be touched safely even when the message is sent from a
        // worker thread.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == RzrqHTComfirm.HANDLER_LOGIN_FIRST) {
            android.webkit.WebView web = page.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.webview);
            if (web != null) {
                // Loading an empty HTML string blanks whatever contract was on show. A missing web
                // view is skipped.
                web.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            }
        }
    }
}
