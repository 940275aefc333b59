/*
 * Intercepts a web page's file request, keeps its callback in a new capture state on the browser,
 * and has the browser show its upload chooser.
 */
package com.evtanix.optimize;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

/** The web hall's file chooser: a page's upload asks for a photo from the camera or the gallery. */
public class BrowserChromeClient extends WebChromeClient {
    private final NetWorkHallBrowser browser;

    public BrowserChromeClient(NetWorkHallBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams params) {
        browser.captureState = new CameraCaptureState();
        browser.captureState.setFilePathCallback(filePathCallback);
        // "camera" when the page asks for direct capture, otherwise empty, so the chooser decides
        // its own options.
        String capture = params != null && params.isCaptureEnabled() ? "camera" : "";
        NetWorkHallBrowser.showUploadChooser(browser, null, filePathCallback, capture);
        // Returning true means the browser must answer the callback later.
        return true;
    }
}
