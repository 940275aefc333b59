/*
 * Web view that records whether any page it loaded has finished. loadCustomerUrl starts the load
 * from a string resource, and callers poll isFinishLoadADURL to see if it completed.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The first page's ad page: a web view that loads the broker's ad link the first time it shows. */
public class ADWebView extends WebView {
    private boolean finishLoadADURL;

    public ADWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flag turns true on the first finished page and nothing here ever sets it back to
        // false, so later loads do not reset it.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finishLoadADURL = true;
            }
        });
    }

    public boolean isFinishLoadADURL() {
        return finishLoadADURL;
    }

    public void loadCustomerUrl() {
        loadUrl(getResources().getString(R.string.firstpage_ad_url));
    }
}
