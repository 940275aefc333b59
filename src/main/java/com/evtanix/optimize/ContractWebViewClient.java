/*
 * Keeps link navigation inside a WebView for either of two contract-sign pages and hides the
 * page's progress bar when a load finishes. The constructor fixes which page it serves:
 * contractSign set means the collective page, otherwise page is used. For the collective page,
 * every URL loaded through a link is also recorded as the current one.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/** The web view of the bank wealth contract signing: the steps' pages open inside it; a loaded page ends the wait. */
public class ContractWebViewClient extends WebViewClient {
    private final YhlcContractSign page;
    private com.evtanix.android.component.jhlc.JhlcContractSign contractSign;

    public ContractWebViewClient(YhlcContractSign page, Object unused) {
        this.page = page;
    }

    /** The collective wealth contract signing's web view: a page opened inside it is the page shown now. */
    public ContractWebViewClient(com.evtanix.android.component.jhlc.JhlcContractSign page, Object unused) {
        this.page = null;
        this.contractSign = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (contractSign != null) {
            com.evtanix.android.component.jhlc.JhlcContractSign.setCurrentUrl(contractSign, url);
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The collective page only needs its bar dismissed; the bank page's flag below is never
        // touched in that case.
        if (contractSign != null) {
            contractSign.dismissProgressBar();
            return;
        }
        // The page's shown flag is cleared first, so it agrees with the dismissal that follows.
        if (!YhlcContractSign.isProgressBarHidden(page)) {
            YhlcContractSign.setProgressBarShown(page, false);
        }
        page.dismissProgressBar();
    }
}
