/*
 * Single method with no arguments, so a lambda can implement it.
 */
package com.evtanix.optimize;

/** Told when a BaseWebView has loaded its page. */
public interface OnWebViewLoadPageFinishedListener {
    void onPageFinished();
}
