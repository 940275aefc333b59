/*
 * Base for handlers that page script calls. onEventAction records the web view and callback name
 * of the latest call, and onActionCallBack later calls that function with the result quoted as a
 * JSON string, posted through UiPoster. A subclass that overrides onEventAction must call super,
 * or onActionCallBack finds no target and answers nothing.
 */
package com.evtanix.android.webviewjsinterface;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

import unnamed.UiPoster;

/**
 * A handler a web page calls by name through the page's {@link JavaScriptInterfaceDispatcher}:
 * onEventAction gets the page's web view, the page's callback (param) and the call's data
 * (eventparam); onActionCallBack answers the page by calling its callback with a JSON string.
 */
public abstract class BaseJavaScriptInterface {
    private WebView webView;
    private String callback;

    public void onEventAction(WebView view, String param, String eventparam) {
        webView = view;
        callback = param;
    }

    /** Calls the page's callback of the last call with result; nothing when the page gave none. */
    public void onActionCallBack(String result) {
        // Copied to locals so that a later onEventAction cannot change the target between the
        // check and the posted call.
        final WebView view = webView;
        final String function = callback;
        if (view == null || TextUtils.isEmpty(function)) {
            return;
        }
        // JSONObject.quote turns result into one escaped string literal; for example, for a result
        // of a"b, a callback named cb is called as cb("a\"b").
        UiPoster.post(() -> view.evaluateJavascript(function + "(" + JSONObject.quote(result) + ")", null));
    }
}
