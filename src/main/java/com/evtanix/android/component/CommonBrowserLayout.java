/*
 * Shows a web page inside the app's page frame. A runtime parameter of type 19 carries either a
 * ready BrowserEntity or a string that parseClientLine turns into one, and parseRuntimeParam loads
 * its link into the web view. The web view is found and given its script bridges in
 * onPageFinishInflate, so that call must come before any parameter is parsed. The entity's title
 * is kept for getTitleStruct, and the bottom-bar flag is kept for getBottomVisiable. onRemove
 * takes the bridge object back off the web view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.android.component.webjs.BrowserTitlebarRightView;
import com.evtanix.android.component.webjs.SetTabBarHidden;
import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceDispatcher;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.R;

import unnamed.TabBarContainer;

/**
 * The app's browser page (frame 2804), as the pages that open it call it: parameter 19 is the
 * entity they hand it (title and link), a link, or a client.html?action=ymtz^...^title=T^url=U
 * line. The page loads the link in its web view, whose script sees the app's bridges (webjs).
 */
public class CommonBrowserLayout extends LinearLayout implements ComponentLifecycle, ComponentContainerListener,
        TabBarContainer {

    /**
     * Matched with startsWith; each key includes its '=' so that only the value remains after the
     * key's length is cut off.
     */
    private static final String CLIENT_PREFIX = "client.html?";
    private static final String URL_KEY = "url=";
    private static final String TITLE_KEY = "title=";

    /**
     * An unchangeable title and link pair, and either field may be null. The constructor is
     * package-private, so code outside the package builds it through the createCommonBrowserEnity
     * factories.
     */
    public static class BrowserEntity {
        public final String title;
        public final String url;

        BrowserEntity(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    /**
     * Every overload funnels into this one, so an entity only ever holds a title and a url.
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url) {
        return new BrowserEntity(title, url);
    }

    /** share: whether the page offers sharing ("no"); the browser here offers none. */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, String share) {
        return createCommonBrowserEnity(title, url);
    }

    /** The web page under its title; the share and title-bar choices are not kept. */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, String share, String s2, boolean b1) {
        return createCommonBrowserEnity(title, url);
    }

    /** The web page under its title; the share, title-bar and navigation choices are not kept. */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, String share, String s2,
                                                         String s3, boolean b1, boolean b2) {
        return createCommonBrowserEnity(title, url);
    }

    /** The entity a client.html?...^title=T^url=U line names; a plain link is its own url. */
    static BrowserEntity parseClientLine(String line) {
        // Any string without the prefix is taken whole as the url, with no title; a null line
        // would throw here, but parseRuntimeParam only passes non-null strings.
        if (!line.startsWith(CLIENT_PREFIX)) {
            return createCommonBrowserEnity(null, line);
        }
        String title = null;
        String url = null;
        for (String part : line.substring(CLIENT_PREFIX.length()).split("\\^")) {
            // Once url= has been seen, every later part is glued back on with '^', so a link may
            // contain '^'. It also means a title= placed after url= becomes part of the link, not
            // the title.
            if (url != null) {
                url = url + "^" + part;
            } else if (part.startsWith(URL_KEY)) {
                url = part.substring(URL_KEY.length());
            } else if (part.startsWith(TITLE_KEY)) {
                title = part.substring(TITLE_KEY.length());
            }
        }
        // The url stays null when no part starts with url=, and parseRuntimeParam then ignores the
        // entity.
        return createCommonBrowserEnity(title, url);
    }

    private WebView webView;
    private String title;
    /**
     * Starts true, so the bottom bar shows until the page's script hides it.
     */
    private boolean tabBarVisible = true;

    public CommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        webView = findViewById(R.id.webview);
        new JavaScriptInterfaceDispatcher(webView)
                .register("BrowserTitlebarRightView", BrowserTitlebarRightView.class)
                .register("SetTabBarHidden", SetTabBarHidden.class);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param == null || param.getType() != 19) {
            return;
        }
        Object value = param.getValue();
        // Any other kind of value gives null and is ignored.
        BrowserEntity entity = value instanceof BrowserEntity ? (BrowserEntity) value
                : value instanceof String ? parseClientLine((String) value) : null;
        // A missing or empty link leaves the current page and title as they were.
        if (entity == null || TextUtils.isEmpty(entity.url)) {
            return;
        }
        title = entity.title;
        // webView is only set in onPageFinishInflate, so calling this earlier throws a
        // NullPointerException.
        webView.loadUrl(entity.url);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Returns null while no non-empty title has been given.
        return TextUtils.isEmpty(title) ? null : new TitleStruct(title);
    }

    /** Whether the page's script last asked for the bottom bar (SetTabBarHidden). */
    @Override
    public boolean getBottomVisiable() {
        return tabBarVisible;
    }

    @Override
    public void setTabBarVisible(boolean visible) {
        tabBarVisible = visible;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Removes the object under the dispatcher's script name, the one the constructor in
        // onPageFinishInflate registered.
        webView.removeJavascriptInterface(JavaScriptInterfaceDispatcher.JS_OBJECT_NAME);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
