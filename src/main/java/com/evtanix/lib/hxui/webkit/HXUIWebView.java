/*
 * Offers the code and XML constructors of WebView and nothing more; settings and clients are left
 * to whoever uses it.
 */
package com.evtanix.lib.hxui.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The framework's web view, as the IPO web page's layout (page_wt_ipo_web) names it: a plain WebView. */
public class HXUIWebView extends WebView {
    public HXUIWebView(Context context) {
        super(context);
    }

    public HXUIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
