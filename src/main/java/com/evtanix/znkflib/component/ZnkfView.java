/*
 * The entrance and the three listeners are plain fields that the host sets. The page's calls
 * arrive on a WebView thread, so each bridge method posts its work to the UI thread, and the
 * fields are read there. Client data and jumps are served only while the current page has the same
 * scheme, host and port as the entrance URL, so pages on other sites get no answer. goBack is
 * honoured from any page. onDestroy destroys the inner web view and must be the last call.
 */
package com.evtanix.znkflib.component;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.znkflib.EntranceInfo;
import com.evtanix.znkflib.IClientCallBack;
import com.evtanix.znkflib.IGoBackListener;
import com.evtanix.znkflib.IZnkfCallBackListener;

import org.json.JSONObject;

/**
 * The customer-service view: a web view that loads the entrance's address (with the user, the
 * entrance and the app version as query parameters). The page talks to the app through the
 * "znkf" script object: clientData(json, callback) asks for client data (answered by calling
 * the page's callback function), jump(url) opens a link in the app, goBack() leaves.
 */
public class ZnkfView extends BaseZnkfView {
    private final WebView webView;
    private EntranceInfo entranceInfo;
    private IClientCallBack clientCallBack;
    private IZnkfCallBackListener znkfCallBack;
    private IGoBackListener goBackListener;

    public ZnkfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Every @JavascriptInterface method of this object can be called, as znkf, from any page
        // the view loads. That is why the entrance-page check below matters.
        webView.addJavascriptInterface(this, "znkf");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setEntranceInfo(EntranceInfo entranceInfo) {
        this.entranceInfo = entranceInfo;
        if (entranceInfo != null && !TextUtils.isEmpty(entranceInfo.getUrl())) {
            // The parameters are joined with & when the URL already has a query, otherwise with ?.
            // Values are appended as given, and a null user becomes empty. Each call loads again,
            // while a null or empty entrance keeps the page already shown.
            webView.loadUrl(entranceInfo.getUrl() + (entranceInfo.getUrl().contains("?") ? "&" : "?")
                    + EntranceInfo.ENTRANCEID + "=" + entranceInfo.getEntranceId()
                    + "&user=" + (entranceInfo.getUser() == null ? "" : entranceInfo.getUser())
                    + "&version=" + entranceInfo.getVersion());
        }
    }

    public EntranceInfo getEntranceInfo() {
        return entranceInfo;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void setClientCallBackListener(IClientCallBack clientCallBackListener) {
        this.clientCallBack = clientCallBackListener;
    }

    @Override
    public void setZnkfCallBackListener(IZnkfCallBackListener znkfCallBackListener) {
        this.znkfCallBack = znkfCallBackListener;
    }

    @Override
    public void setGoBackListener(IGoBackListener goBackListener) {
        this.goBackListener = goBackListener;
    }

    /** The page asks for client data; the answer goes to its callback function (by name). */
    @JavascriptInterface
    public void clientData(final String dataIn, final String callback) {
        // post runs the lambda on the UI thread, where getUrl and evaluateJavascript must be
        // called. clientCallBack is read at that point, not when the page called.
        post(() -> {
            if (clientCallBack != null && isEntrancePage()) {
                // JSONObject.quote makes the answer a script string literal with quotes and
                // escapes, so ab"c arrives as "ab\"c". The callback name is placed in the script
                // as given.
                clientCallBack.clientDataCallBack(getContext(), dataIn,
                        data -> webView.evaluateJavascript(callback + "(" + JSONObject.quote(data) + ")", null));
            }
        });
    }

    @JavascriptInterface
    public void jump(final String url) {
        post(() -> {
            if (znkfCallBack != null && isEntrancePage()) {
                znkfCallBack.clientJump(getContext(), url);
            }
        });
    }

    @JavascriptInterface
    public void goBack() {
        post(() -> {
            // There is no entrance-page check here, so any loaded page can trigger the go-back
            // listener.
            if (goBackListener != null) {
                goBackListener.gobackAction();
            }
        });
    }

    /** Whether the page now shown has the same scheme, host and port as the entrance address. */
    private boolean isEntrancePage() {
        // A missing entrance, entrance URL or current URL counts as not being on the entrance
        // page.
        if (entranceInfo == null || TextUtils.isEmpty(entranceInfo.getUrl()) || webView.getUrl() == null) {
            return false;
        }
        Uri page = Uri.parse(webView.getUrl());
        Uri entrance = Uri.parse(entranceInfo.getUrl());
        // Scheme and host are compared without regard to case. A URL with no explicit port gives
        // -1, so the same host written with and without its default port does not match.
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(entrance.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(entrance.getHost())
                && page.getPort() == entrance.getPort();
    }

    @Override
    public void onDestroy() {
        // Only the web view is destroyed; the listeners stay set and the view stays in its parent.
        webView.destroy();
    }
}
