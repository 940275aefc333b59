/*
 * Implements OnWebViewLoadPageFinishedListener with a callback that does nothing, so a finished
 * load changes nothing on the page.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** The conversion's HTML prompt has loaded (the page's BaseWebView tells it). */
public class HtmlPageFinishedListener implements OnWebViewLoadPageFinishedListener {
    public HtmlPageFinishedListener(KFSJJjjzh page, HtmlDialogInfo info) {
    }

    @Override
    public void onPageFinished() {
    }
}
