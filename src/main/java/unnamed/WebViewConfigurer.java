/*
 * Fluent setup for a WebView: each setter returns the configurer so calls can be chained, and
 * getSettings returns the settings object typed as T.
 */
package unnamed;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface WebViewConfigurer<T extends WebSettings> {

    WebViewConfigurer<T> setDownloadListener(WebView webView, DownloadListener downloadListener);

    WebViewConfigurer<T> setWebView(WebView webView);

    WebViewConfigurer<T> setWebViewClient(WebView webView, WebViewClient webViewClient);

    WebViewConfigurer<T> setChromeClient(WebView webView, WebChromeClient webChromeClient);

    T getSettings();
}
