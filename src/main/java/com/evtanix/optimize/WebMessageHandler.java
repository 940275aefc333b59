/*
 * The handler is bound to the main looper, so the web view and the alert are only touched on the
 * UI thread, whichever thread sends the message; other message codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.kfsjjdt.KfsjjJJDTWeb;

/**
 * KfsjjJJDTWeb's handler on the main thread: HANDLER_UPDATE_WEBVIEW shows the agreement received, HANDLER_SHOW_DIALOG
 * the server's message (its extend_return's text).
 */
public class WebMessageHandler extends Handler {
    private final KfsjjJJDTWeb page;

    public WebMessageHandler(KfsjjJJDTWeb page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == KfsjjJJDTWeb.HANDLER_UPDATE_WEBVIEW) {
            // Loads the page's resultText as HTML in UTF-8 with no base or history URL, so
            // resultText must be set before this message is sent.
            page.webView.loadDataWithBaseURL(null, page.resultText, "text/html", "utf-8", null);
        } else if (msg.what == KfsjjJJDTWeb.HANDLER_SHOW_DIALOG) {
            // msg.obj is cast to String, so any other non-null type throws ClassCastException.
            page.showAlert(page.parseContent((String) msg.obj));
        }
    }
}
