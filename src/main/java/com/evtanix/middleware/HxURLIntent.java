/*
 * Sorts URLs by prefix and opens web links in the app's browser frame. urlLoading returns true
 * when it has taken the link and false when the calling page must handle the link itself.
 */
package com.evtanix.middleware;

/**
 * Kinds of URL the web pages and menus hand to the app: web links, and component jumps
 * (client://SDKNAME?...) that open an SDK page.
 */
public class HxURLIntent {
    public static final String COMPONENT_SCHEME = "client://";

    public static boolean isHttpHeader(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isComponentJumpAction(String url) {
        return url != null && url.trim().startsWith(COMPONENT_SCHEME);
    }

    /**
     * Opens a link a web page hands over: a web link in the app's browser frame (2804) under title;
     * other kinds are for the pages that handle them.
     */
    public boolean urlLoading(android.webkit.WebView view, String url, Object request, Object callback,
                              android.app.Activity activity, Object extra, boolean newPage, String title) {
        // Returning false tells the caller the link was not opened here.
        if (!isHttpHeader(url)) {
            unnamed.Logger.info("HxURLIntent", "not a web link: " + url);
            return false;
        }
        unnamed.StringUtil.jumpToUrl(url, title, 2804);
        return true;
    }

    /** The same, the page giving no title. */
    public boolean urlLoading(android.webkit.WebView view, String url, Object request, Object callback,
                              android.app.Activity activity, Object extra, boolean newPage) {
        // Passes a null title to the full overload.
        return urlLoading(view, url, request, callback, activity, extra, newPage, null);
    }
}
