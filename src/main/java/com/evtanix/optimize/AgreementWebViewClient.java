package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

/** The HK permission agreement's web view: an agreement's links open inside it. */
public class AgreementWebViewClient extends WebViewClient {
    public AgreementWebViewClient(GGTPermissionOpenAgreement page, Object unused) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
