package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/** The web view of the bank wealth contract signing: the steps' pages open inside it; a loaded page ends the wait. */
public class ContractWebViewClient extends WebViewClient {
    private final YhlcContractSign page;

    public ContractWebViewClient(YhlcContractSign page, Object unused) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!YhlcContractSign.isProgressBarHidden(page)) {
            YhlcContractSign.setProgressBarShown(page, false);
        }
        page.dismissProgressBar();
    }
}
