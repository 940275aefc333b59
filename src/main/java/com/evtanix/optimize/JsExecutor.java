/*
 * Runnable that hands a script to the risk test page's WebView; it is posted so that the WebView
 * is used on its own thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;

/** Runs a script in the risk test's page (on the web view's thread). */
public class JsExecutor implements Runnable {
    private final KFSJJRiskTest page;
    private final String script;

    public JsExecutor(KFSJJRiskTest page, String script) {
        this.page = page;
        this.script = script;
    }

    @Override
    public void run() {
        // loadUrl runs the text as script only when it is a javascript: URL; any other text loads
        // as a page.
        page.webView.loadUrl(script);
    }
}
