/*
 * A WebView download listener whose mode is set by the constructor. For the collective wealth page
 * it passes the URL to that page's PDF view. Otherwise it starts an ACTION_VIEW intent for the URL
 * from the bank page's context.
 */
package com.evtanix.optimize;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/** A contract the bank wealth signing's web view offers as a file: handed to the system to open or save. */
public class ContractDownloadListener implements DownloadListener {
    private final YhlcContractSign page;
    /**
     * Non-null only when built for the collective wealth page, and this alone decides the branch
     * in onDownloadStart.
     */
    private com.evtanix.android.component.jhlc.JhlcContractSign contractSign;

    public ContractDownloadListener(YhlcContractSign page) {
        this.page = page;
    }

    /** The collective wealth contract signing: a contract offered as a file opens in the page's PDF view (the viewer). */
    public ContractDownloadListener(com.evtanix.android.component.jhlc.JhlcContractSign page) {
        this.page = null;
        this.contractSign = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The PDF branch returns early, so no intent is started for that page.
        if (contractSign != null) {
            com.evtanix.android.component.jhlc.JhlcContractSign.getContractPdfView(contractSign).handlePdf(url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            page.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("AM_LOG", "no viewer for " + url);
        }
    }
}
