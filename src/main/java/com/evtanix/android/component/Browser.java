/*
 * WebView subclass with only the constructor used by XML inflation, so it can be named in layouts.
 * It adds no behaviour.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The pages' web view (a broker's web page inside a frame). */
public class Browser extends WebView {
    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
