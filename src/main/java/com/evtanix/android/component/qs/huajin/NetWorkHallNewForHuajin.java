/*
 * Hosts a web view page that needs the user's trading login. On foreground, a logged-out user is
 * sent to login frame 3474. Otherwise it reads the customer number and password, encrypts and
 * URL-encodes the password, builds a validation URL and schedules pollTask at once. loadUrl later
 * builds the login URL from the base URL and secretKey and asks reloadHandler to load it: on the
 * first call, and after that only following a reported load failure. Going to the background
 * cancels the scheduled task, and removal destroys the browser.
 */
package com.evtanix.android.component.qs.huajin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;
import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.Encryptor;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.LoadFailListener;
import com.evtanix.optimize.LoadFinishedListener;
import com.evtanix.optimize.PollTask;
import com.evtanix.optimize.ReloadHandler;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThreadPool;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NetWorkHallNewForHuajin extends LinearLayout implements LoadFailListener, ComponentLifecycle,
        ComponentContainerListener, LoadFinishedListener {

    /**
     * Static and shared by all instances; it keeps the last known state when RequestManager has no
     * login state.
     */
    private static boolean loggedIn = false;

    private NetWorkHallBrowser browser;

    private String requestUrl;

    private String secretKey;

    String custNo = "";

    private String baseUrl;

    String weituoPassword = "";

    String encryptedPassword = "";

    String encodedPassword = "";

    private String loginUrl;

    /**
     * Held so that onBackground can cancel it; null when nothing is scheduled.
     */
    private ScheduledFuture<?> scheduledTask = null;

    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    private Runnable pollTask = new PollTask(this);

    /**
     * Makes loadUrl load on its first call only. Later calls reload only while loadFailed is true,
     * which onPageLoadFail sets.
     */
    private boolean urlLoaded = false;

    private boolean loadFailed = false;

    private ReloadHandler reloadHandler;

    // 验证码url
    private static String validateCodePath = "/sendValidateCode.do?";

    // Accessors used by the helper classes.

    public static String getRequestUrlOf(NetWorkHallNewForHuajin page) {
        return page.requestUrl;
    }

    public static String setSecretKey(NetWorkHallNewForHuajin page, String key) {
        page.secretKey = key;
        return key;
    }

    public static String getSecretKey(NetWorkHallNewForHuajin page) {
        return page.secretKey;
    }

    public static String getLoginUrl(NetWorkHallNewForHuajin page) {
        return page.loginUrl;
    }

    public static NetWorkHallBrowser getBrowser(NetWorkHallNewForHuajin page) {
        return page.browser;
    }

    public NetWorkHallNewForHuajin(Context context) {
        super(context);
    }

    public NetWorkHallNewForHuajin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // Must run after inflation because it finds the web view by id.
        baseUrl = getResources().getString(R.string.url_network_hall);
        reloadHandler = new ReloadHandler(this);
        browser = (NetWorkHallBrowser) findViewById(R.id.webview);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void onForeground() {
        // When not logged in, opens frame 3474 with a type-12 param of 3914 and loads nothing.
        if (!isLoggedIn()) {
            FrameRequest request = new FrameRequest(0, 3474);
            request.setParam(new RequestParam(12, Integer.valueOf(3914)));
            RequestManager.executeRequest(request);
        } else {
            custNo = AccountManager.getInstance(getContext()).getCustNo();
            weituoPassword = AccountManager.getInstance(getContext()).getPassword();
            // If encryption or encoding throws, the password fields keep their earlier values
            // (initially empty). The URL is still built and the poll task still scheduled.
            try {
                encryptedPassword = Encryptor.encrypt("AES_KEY_16_CHARS", weituoPassword);
                encodedPassword = URLEncoder.encode(encryptedPassword, "utf-8");
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            requestUrl = getRequestUrl();
            // A delay of 0 runs pollTask as soon as a scheduler thread is free.
            scheduledTask = ThreadPool.getScheduler().schedule(pollTask, 0, timeUnit);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String pushJson) {

        return 0;
    }

    @Override
    public void onBackground() {
        ThreadPool.cancel(scheduledTask, true);
        // The reference is dropped after cancelling, so the next foreground schedules a fresh
        // task.
        scheduledTask = null;
        
    }

    @Override
    public void onRemove() {
        // The null check makes a repeated remove harmless, because the browser is dropped after
        // destroy.
        if(browser != null){
            browser.clearCache(true);
            browser.destroy();
            browser = null;
        }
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

    private boolean isLoggedIn() {
        if (RequestManager.getLoginState() != null) {
            loggedIn = RequestManager.getLoginState().isLoggedIn();
        }
        return loggedIn;
    }

    private String getRequestUrl() {
        String url = null;
        // Returns null when the base URL is empty. Otherwise, custNo 1001 gives baseUrl +
        // "/sendValidateCode.do?custNo=1001&userpass=" followed by the encoded password.
        if (TextUtils.isEmpty(baseUrl)) {
            url = null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(baseUrl).append(validateCodePath).append("custNo=").append(custNo).append("&")
                    .append("userpass=").append(encodedPassword);
            url = sb.toString();
        }
        return url;
    }

    @Override
    public void onLoadFinished(String url) {
    }

    @Override
    public void onPageLoadFail() {
        loadFailed = true;
    }

    public void loadUrl() {
        StringBuilder sb = new StringBuilder();
        // The login URL is rebuilt on every call, even when nothing is reloaded.
        sb.append(baseUrl).append("/index?secretKey=").append(secretKey);
        loginUrl = sb.toString();
        if (!urlLoaded) {
            urlLoaded = true;
            reloadHandler.sendEmptyMessage(0);
        } else {
            if (loadFailed) {
                reloadHandler.sendEmptyMessage(0);
            }
        }
        
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct t = new TitleStruct();
        // The title bar is hidden entirely.
        t.setTitleBarVisible(false);
        return t;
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

}
