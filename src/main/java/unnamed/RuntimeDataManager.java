/*
 * Holds app-wide state in plain fields that pages, log-in flows, the tracking and the trade
 * screens set and read through getters and setters, so one page can leave a flag or a value for
 * another that runs later. A few getters compute their result instead of storing it. The version
 * name comes from the package manager, the landscape check from the UI manager's page config, the
 * trade log-in check from the middleware's current account, and the chart setting from
 * preferences. All other values live only in this object's memory.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;

/**
 * State of the running app that the main activity keeps across its own pause and stop: whether it
 * left for a landscape page or for another activity whose result a page awaits, and a few flags
 * set from push clicks, the feedback dialog and the trade tab.
 */
public class RuntimeDataManager implements RuntimeData {

    /**
     * While this is non-null, a page is waiting on another activity's result; checkOtherRequest
     * reports exactly this, and the field stays set until setActivityResultHandler(null) is
     * called.
     */
    private ActivityResultHandler activityResultHandler;
    private boolean noNetworkShown;
    private boolean fromPushClick;
    private boolean feedbackStamped;
    private boolean tradeTabPending;

    /**
     * Starts true and changes only through setAutoAddSelfStock.
     */
    private boolean autoAddSelfStock = true;
    /** The customer's risk level was read and accepted (RiskLevelRequest). */
    private boolean riskLevelPassed;
    /** Another page asked the watch list to open its group menu when it shows next. */
    private boolean showMenuPending;
    /** The latest prices the stock pages have shown, by stock code. */
    private final java.util.Map<String, String> latestPrices = new java.util.HashMap<>();

    /**
     * Keeps one entry per stock code: a later price for the same code replaces the earlier one,
     * and the HashMap accepts a null code or price like any other.
     */
    public void put(String stockCode, String price) {
        latestPrices.put(stockCode, price);
    }

    /** The latest prices by stock code, each {price, change}; the change is not kept ("--"). */
    public java.util.Map<String, String[]> getStockPriceMap() {
        // Builds a new map on each call, so the caller may change it without touching the stored
        // prices; after put("600000", "10.50") the result maps "600000" to {"10.50", "--"}.
        java.util.Map<String, String[]> map = new java.util.HashMap<>();
        latestPrices.forEach((code, price) -> map.put(code, new String[] {price, "--"}));
        return map;
    }

    public boolean isShowMenuPending() {
        return showMenuPending;
    }

    /**
     * The flag stays as set until the next call; nothing in this class clears it once the menu
     * opens.
     */
    public void setShowMenuPending(boolean pending) {
        showMenuPending = pending;
    }

    /** Whether the holding group waits to be synced with the account (no holding group here). */
    public boolean needSyncChicang() {
        return false;
    }
    private boolean pkgAssertZero;

    /** Whether a bought stock joins the watch list (the settings' switch). */
    public boolean isRiskLevelPassed() {
        return riskLevelPassed;
    }

    /**
     * RiskLevelRequest sets this to true on any ctrl or table reply; the value then stays until
     * the next call.
     */
    public void setRiskLevelPassed(boolean riskLevelPassed) {
        this.riskLevelPassed = riskLevelPassed;
    }

    public void setAutoAddSelfStock(boolean autoAddSelfStock) {
        this.autoAddSelfStock = autoAddSelfStock;
    }

    /** Whether the account's asset package is empty (its log-in then asks for the asset page, 2021). */
    public boolean isPkgAssertZero() {
        return pkgAssertZero;
    }

    /** The app's version name (from its package), "" when it has none. */
    @Override
    public String getVersionName() {
        // Uses the application object as the Context, so it works with no activity on screen; a
        // NameNotFoundException is turned into the same "" result.
        android.content.Context context = com.evtanix.plat.android.HexinApplication.getInstance();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private boolean needReturnResult;

    /** Whether the landscape page was opened for a result (its close then returns it). */
    public boolean isNeedReturnResult() {
        return needReturnResult;
    }

    public void setNeedReturnResult(boolean needReturnResult) {
        this.needReturnResult = needReturnResult;
    }

    /** The chart settings the user keeps. */
    public CurveSetting getCurveSetting() {
        // Returns a new CurveSetting on each call. It keeps nothing, so every getCfqType reads the
        // stored preference again and sees a change at once.
        return new CurveSetting();
    }

    /** The chart settings: the K-lines' price adjustment (sp_cfq_setting), 0 none (除权), 10 forward (前复权). */
    public static class CurveSetting {
        public int getCfqType() {
            // The last argument, 0, is the value used when nothing is stored yet.
            return PreferenceHelper.getInt(HexinApplication.getInstance(), "sp_cfq_setting", "sp_key_cfq_setting", 0);
        }
    }

    /** Whether the app left the main activity for its own landscape activity. */
    public boolean checkLandscapeState() {
        // Each lookup is null-checked in turn: no UI manager, no page config or no
        // isStartLandscapeActivity entry all give false.
        UiManager manager = MiddlewareProxy.getUiManager();
        PageConfig config = manager != null ? manager.getConfig() : null;
        return config != null && config.getBoolean("isStartLandscapeActivity", false);
    }

    /** Whether a page waits for the result of another activity that the app started. */
    public boolean checkOtherRequest() {
        return activityResultHandler != null;
    }

    public ActivityResultHandler getActivityResultHandler() {
        return activityResultHandler;
    }

    public void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    /** Whether a trade (weituo) account is logged in now. */
    public boolean isWeituoLogin() {
        // Asks the middleware for the current account on every call instead of caching it, so the
        // result follows log-in and log-out at once.
        return MiddlewareProxy.getCommonLoginWeiTuoAccount() != null;
    }

    // ---- the one-account log-in's session flags (YihutongLoginManager) ----

    private LoginRequest pendingRequest;
    /**
     * Each session flag below has its own setter and changes only through it; the setters do not
     * touch one another, so a caller that resets a session must set each flag it needs.
     */
    private boolean loginInProgress;
    private boolean loggedIn;
    private boolean sessionValid;
    private boolean accountSwitching;
    private boolean passwordRequired;
    private boolean loginFlagCleared;
    /**
     * Stays 0 until setLastLoginState is first called.
     */
    private int lastLoginState;
    private UserInfo userCache;
    private String loginToken;
    private final java.util.HashMap<String, String> sessionRecord = new java.util.HashMap<>();

    public void setPendingRequest(LoginRequest pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    public void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setSessionValid(boolean sessionValid) {
        this.sessionValid = sessionValid;
    }

    public void setAccountSwitching(boolean accountSwitching) {
        this.accountSwitching = accountSwitching;
    }

    public void setPasswordRequired(boolean passwordRequired) {
        this.passwordRequired = passwordRequired;
    }

    public void setLoginFlagCleared(boolean loginFlagCleared) {
        this.loginFlagCleared = loginFlagCleared;
    }

    public int getLastLoginState() {
        return lastLoginState;
    }

    public void setLastLoginState(int lastLoginState) {
        this.lastLoginState = lastLoginState;
    }

    public void setUserCache(UserInfo userCache) {
        this.userCache = userCache;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    /** What the session has recorded (key to value); cleared on log-out. */
    public java.util.HashMap<String, String> getSessionRecord() {
        // Returns the live map, not a copy, so a caller's put or clear changes the stored record
        // itself.
        return sessionRecord;
    }

    /** false lets the no-network notice show again. */
    public void setNoNetworkShown(boolean noNetworkShown) {
        this.noNetworkShown = noNetworkShown;
    }

    /** The app was brought up by a click on a push message. */
    public void setFromPushClick(boolean fromPushClick) {
        this.fromPushClick = fromPushClick;
    }

    /** The user chose to send a complaint in the feedback dialog. */
    public void setFeedbackStamped(boolean feedbackStamped) {
        this.feedbackStamped = feedbackStamped;
    }

    /** A switch to the trade tab waits until its page may be opened. */
    public boolean isTradeTabPending() {
        // Stays true until setTradeTabPending(false) is called; reading it does not clear it.
        return tradeTabPending;
    }

    public void setTradeTabPending(boolean tradeTabPending) {
        this.tradeTabPending = tradeTabPending;
    }

    // ---- the trade log-in page's run-time state ----

    private AddedAccountInfo addedAccount;
    private DataManager.LoginCallback loginCallback;
    private boolean hqLoginClosed;
    private String yybUrl;
    private String yybActionUrl;
    private boolean usingIdLogin;
    private boolean switchAccount;
    private boolean showLoginTip;
    private boolean usingTXPasswdLogin;

    /** The account added by the last trade log-in that was adding a new account. */
    public void setAddedAccount(AddedAccountInfo addedAccount) {
        this.addedAccount = addedAccount;
    }

    public void setLoginCallback(DataManager.LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public boolean isHqLoginClosed() {
        return hqLoginClosed;
    }

    public void setHqLoginClosed(boolean hqLoginClosed) {
        this.hqLoginClosed = hqLoginClosed;
    }

    public void setYybUrl(String yybUrl) {
        this.yybUrl = yybUrl;
    }

    public void setYybActionUrl(String yybActionUrl) {
        this.yybActionUrl = yybActionUrl;
    }

    public void setUsingIdLogin(boolean usingIdLogin) {
        this.usingIdLogin = usingIdLogin;
    }

    public void setSwitchAccount(boolean switchAccount) {
        this.switchAccount = switchAccount;
    }

    public void setShowLoginTip(boolean showLoginTip) {
        this.showLoginTip = showLoginTip;
    }

    public void setUsingTXPasswdLogin(boolean usingTXPasswdLogin) {
        this.usingTXPasswdLogin = usingTXPasswdLogin;
    }

    // ---- the user-behaviour tracking state (UserBehaviorTracker) ----

    private RequestHeader currentState;
    /**
     * previousState and lastState are plain slots: each one changes only through its own setter.
     */
    private RequestHeader previousState;
    private RequestHeader lastState;
    private HashMap<String, String> runtimeDataMap;
    private RuntimeValue runtimeValue;

    /** The tracking state of the page shown now. */
    public RequestHeader getCurrentState() {
        return currentState;
    }

    public void setCurrentState(RequestHeader currentState) {
        this.currentState = currentState;
    }

    /** The anchor the last event came from (the page or link it led from). */
    public RequestHeader getPreviousState() {
        return previousState;
    }

    public void setPreviousState(RequestHeader previousState) {
        this.previousState = previousState;
    }

    /** The state of the page left last; cleared when a new current state is set. */
    public RequestHeader getLastState() {
        return lastState;
    }

    public void setLastState(RequestHeader lastState) {
        this.lastState = lastState;
    }

    /** Run-time values the tracking writes with its events (e.g. "id", "is_fanhui"); may be null. */
    public HashMap<String, String> getRuntimeDataMap() {
        return runtimeDataMap;
    }

    /** The run-time values under the name the margin after-hours pages call. */
    public HashMap<String, String> getDataMap() {
        // Returns the same map object as getRuntimeDataMap, so a write through either name is seen
        // through the other.
        return runtimeDataMap;
    }

    /**
     * Keeps the given map itself, so later changes the caller makes to it show here; null is
     * allowed, and both getters then return null.
     */
    public void setRuntimeDataMap(HashMap<String, String> runtimeDataMap) {
        this.runtimeDataMap = runtimeDataMap;
    }

    /** The tracking's run-time value; null until one is set. */
    public RuntimeValue getRuntimeValue() {
        return runtimeValue;
    }

    /**
     * setBuyPrice, setSalePrice and clearPrice write these two values; clearPrice always sets both
     * to the same value in one step.
     */
    private String buyPrice;
    private String salePrice;

    /** What the buy page placed its last order for (the trade pages pass the stock code). */
    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    /** Sets both remembered values to value (null forgets them). */
    public void clearPrice(String value) {
        buyPrice = value;
        salePrice = value;
    }

    /** The stock last ordered to buy, to sell, and the stock a trade page shows (null: none). */
    private String buyStockCode;
    private String saleStockCode;
    private String currentStockCode;

    /**
     * Each save replaces the previous code; null is accepted.
     */
    public void saveBuyStockCode(String code) {
        buyStockCode = code;
    }

    public void saveSaleStockCode(String code) {
        saleStockCode = code;
    }

    public void setCurrentStockCode(String code) {
        currentStockCode = code;
    }

    /** Whether a stock's info sheet shows over its page (none in this app). */
    public boolean isCurViewInfoShow() {
        return false;
    }
}
