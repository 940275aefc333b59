/*
 * Exposes itself to page script under the name webjs and routes each onEventAction call to a
 * handler chosen by name. register maps names to handler classes. getHandler creates one instance
 * per name on its first call, by reflection, and caches it so later calls reuse it. The web view
 * is fixed at construction and handed to every handler call.
 */
package com.evtanix.android.webviewjsinterface;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;

/**
 * The one script object a web page sees (window.webjs): the page calls
 * webjs.onEventAction(name, callback, eventParam), and the handler registered under name runs with
 * the page's web view. Each name has one handler for the page's life, so a handler keeps what an
 * earlier call set.
 */
public class JavaScriptInterfaceDispatcher {
    public static final String JS_OBJECT_NAME = "webjs";
    private static final String TAG = "JavaScriptInterfaceDispatcher";

    private final WebView webView;
    private final Map<String, Class<? extends BaseJavaScriptInterface>> types = new HashMap<>();
    private final Map<String, BaseJavaScriptInterface> handlers = new HashMap<>();

    public JavaScriptInterfaceDispatcher(WebView webView) {
        this.webView = webView;
        // Registered in the constructor; names registered afterwards are still found, because the
        // lookup happens on each call.
        webView.addJavascriptInterface(this, JS_OBJECT_NAME);
    }

    public JavaScriptInterfaceDispatcher register(String name, Class<? extends BaseJavaScriptInterface> type) {
        // Registering a name again replaces its class, but an instance already made for that name
        // keeps being used.
        types.put(name, type);
        return this;
    }

    /** Called by the page's script (on the web view's script thread); an unknown name does nothing. */
    @JavascriptInterface
    public void onEventAction(String name, String param, String eventparam) {
        BaseJavaScriptInterface handler = getHandler(name);
        if (handler == null) {
            Logger.info(TAG, "no handler named " + name);
            return;
        }
        handler.onEventAction(webView, param, eventparam);
    }

    /**
     * Synchronized because script calls arrive off the main thread, so two calls cannot both
     * create an instance for one name.
     */
    private synchronized BaseJavaScriptInterface getHandler(String name) {
        BaseJavaScriptInterface handler = handlers.get(name);
        Class<? extends BaseJavaScriptInterface> type = types.get(name);
        if (handler == null && type != null) {
            try {
                // Needs an accessible no-argument constructor; a reflective failure is rethrown as
                // an IllegalStateException into the script call.
                handler = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            handlers.put(name, handler);
        }
        return handler;
    }
}
