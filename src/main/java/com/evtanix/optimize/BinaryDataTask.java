/*
 * Runs once a contract page's bytes arrive: it decodes them as GBK, lets the page extract the
 * content, hides the wait, then picks what to show from the decoded text. The page's helpers do
 * the parsing and the Base64 decoding; this task only orders them and chooses between the PDF
 * view, a web address and inline HTML.
 */
package com.evtanix.optimize;

import android.webkit.WebView;

import com.evtanix.android.component.jhlc.JhlcContractSign;

import java.io.UnsupportedEncodingException;

/**
 * A page of the collective wealth contract signing (20250): GBK JSON whose extend_return.data (or content) is the
 * page in Base64. Decoded, an http(s) address of a PDF opens in the page's PDF view (the viewer), another address
 * in the web view; anything else is the page's HTML.
 */
public class BinaryDataTask implements Runnable {
    private final JhlcContractSign page;
    private final byte[] data;

    public BinaryDataTask(JhlcContractSign page, byte[] data) {
        this.page = page;
        this.data = data;
    }

    @Override
    public void run() {
        String json;
        try {
            json = new String(data, "GBK");
        } catch (UnsupportedEncodingException e) {
            // Without GBK support nothing is shown and the progress bar stays up.
            return;
        }
        String content = JhlcContractSign.callParseContractJson(page, json);
        // The wait ends before the checks below, so it also ends when the reply has no contract.
        JhlcContractSign.setShowProgress(page, false);
        page.dismissProgressBar();
        if (!JhlcContractSign.getHasContractData(page) || content == null) {
            return;
        }
        String text = JhlcContractSign.decodeContent(content, "GBK").trim();
        WebView webView = JhlcContractSign.getWebView(page);
        if (JhlcContractSign.callIsValidUrl(page, text)) {
            JhlcContractSign.setCurrentUrl(page, text);
            // The test runs on lower-cased text, so ".PDF" counts too.
            if (text.toLowerCase().endsWith(".pdf")) {
                JhlcContractSign.getContractPdfView(page).setTitle("协议内容");
                JhlcContractSign.getContractPdfView(page).handlePdf(text);
            } else {
                webView.loadUrl(text);
            }
        } else {
            webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        }
    }
}
