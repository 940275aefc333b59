/*
 * Hosts a NetWorkHallBrowser and decides when its page must be reloaded. After inflation, the view
 * tag picks one of two URLs, and a LoginController and JsBridge are attached so page script can
 * report login changes back through onLoginStateChange. Each onForeground calls loadUrl, which
 * compares the current login state and user id with the last ones seen and posts message 0 to
 * LoadHandler when the page is stale. onRemove destroys the browser and clears all cookies.
 */
package com.evtanix.android.component.xiamen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;

import com.evtanix.optimize.LoadFailListener;
import com.evtanix.optimize.LoadHandler;
import com.evtanix.optimize.JsBridge;
import com.evtanix.optimize.LoginController;
import com.evtanix.optimize.LoginState;
import unnamed.LoginStateListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.LoadFinishedListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.AccountManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class NetWorkHallNew extends LinearLayout implements LoadFailListener,
        LoginStateListener, ComponentLifecycle, ComponentContainerListener,
        DataReceiver, LoadFinishedListener {

    private String host;
    private JsBridge jsBridge;

    private boolean loadFailed = false;
    protected boolean loggedIn = false;
    private boolean initialized = false;

    /**
     * User id seen at the last loadUrl, or empty when logged out; a different id while logged in
     * forces a reload.
     */
    private String lastUserKey = "";
    private NetWorkHallBrowser browser;

    private String url;
    private LoadHandler loadHandler;
    private LoginController loginController;

    public NetWorkHallNew(Context context) {
        super(context);
    }

    public NetWorkHallNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String getUrl(NetWorkHallNew netWorkHallNew) {
        // Static accessors expose url and browser to classes that are given this instance.
        return netWorkHallNew.url;
    }

    public static NetWorkHallBrowser getBrowser(NetWorkHallNew netWorkHallNew) {
        return netWorkHallNew.browser;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initWebView();
    }

    private void initWebView() {
        int pageId;
        // Only a String tag equal to 1 selects the first URL; a null or other string falls to the
        // second, and a tag of another type fails the cast.
        if ("1".equals((String) this.getTag())) {
            url = getResources().getString(R.string.url_network_hall);
            pageId = 3472;
        } else {
            url = getResources().getString(R.string.url_network_mall);
            pageId = 3475;
        }
        host = getResources().getString(R.string.url_nethall_host);
        browser = (NetWorkHallBrowser) findViewById(R.id.webview);
        browser.setOnFailedToLoadUrlListener(this);
        browser.setOnBrowserLoadFinished(this);
        loadHandler = new LoadHandler(this);
        // Built after the lookups above, since it takes the browser, host and page id chosen
        // there.
        loginController = new LoginController(getContext(), browser, host, pageId);
        jsBridge = new JsBridge(loginController);
        jsBridge.setOnWeituoLoginStateChangeListener(this);
        // Page script reaches jsBridge through the name given here, which is how login state
        // changes arrive.
        browser.addJavascriptInterface(jsBridge, "demo");
    }

    public void loadUrl() {
        if (browser != null) {
            // The user id is read only when logged in, so logged-out calls always use an empty
            // key.
            boolean login = LoginState.getInstance().isLoggedIn();
            String key = login ? AccountManager.getInstance(getContext()).getUserId() : "";
            // The first call after creation, or after onLoginStateChange cleared initialized,
            // always loads.
            if (!initialized) {
                initialized = true;
                lastUserKey = key;
                loggedIn = login;
                loadHandler.sendEmptyMessage(0);
            } else if (!login) {
                lastUserKey = key;
                loggedIn = login;
                loadHandler.sendEmptyMessage(0);
            } else {
                // Logged in: reload when the last state was logged out or the user id changed;
                // user A followed by user B gives a different key and one reload.
                if (login != loggedIn) {
                    loadHandler.sendEmptyMessage(0);
                    loggedIn = login;
                } else if (login == loggedIn && login) {
                    if (!key.equals(lastUserKey)) {
                        loadHandler.sendEmptyMessage(0);
                    }
                }
                lastUserKey = key;
                // A failed earlier load adds another reload, even when one was already posted
                // above.
                if (loadFailed) loadHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onForeground() {
        loadUrl();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        // Nulling browser afterwards makes later loadUrl calls do nothing.
        if (null != browser) {
            browser.clearCache(true);
            browser.destroy();
            browser = null;
        }
        removeCookie();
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

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // This page shows no title bar at all.
        titleStruct.setTitleBarVisible(false);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void receive(DataMessage dataMessage) {

    }

    @Override
    public void request() {

    }

    @Override
    public void onPageLoadFail() {
        // Set only here; loadUrl reads it to retry the page on the next foreground while logged
        // in.
        loadFailed = true;
    }

    public void removeCookie() {
        // createInstance must run before CookieSyncManager.getInstance, which throws otherwise;
        // sync then flushes the removal.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onLoadFinished(String url) {

    }

    @Override
    public void onLoginStateChange(boolean isLogin) {
        // A logout from page script also clears initialized, so the next loadUrl treats it as a
        // first load; a login sets both true, and loadUrl's key check then catches the change from
        // an empty key to the user id.
        loggedIn = isLogin;
        initialized = loggedIn;
    }
}
