/*
 * Acts as the process-wide application object and shared store of UI and session state.
 * attachBaseContext sets up AppConfig and the privacy SDK first. onCreate then publishes the
 * instance, builds and starts the URI router, and wires logging, networking, themes and lifecycle
 * listeners, finishing with PostStartupTask. Other code reads and writes stocks, callbacks,
 * typefaces, timers and flags through getInstance(), which is null until onCreate runs. The
 * trade-session logout works in three steps: startQuitTimer schedules QuitWeituoTask, the task
 * marks a logout as pending, and onQuitWeituoTimeout performs it.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.QsUrlManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.RuntimePermissionUtil;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.AccountUriInterceptor;
import unnamed.ActionRequest;
import unnamed.ActionUriInterceptor;
import unnamed.ActivityLifecycleAdapter;
import unnamed.AppCallback;
import unnamed.AppConfig;
import unnamed.AppEntry;
import unnamed.AppForegroundMonitor;
import unnamed.AppInitializer;
import unnamed.AppLogger;
import unnamed.AppMonitor;
import unnamed.AppRegistry;
import unnamed.AppStartupInitializer;
import unnamed.BaseApplication;
import unnamed.CacheHolder;
import unnamed.ConfigFunHandler;
import unnamed.ConsoleLogAdapter;
import unnamed.ContextHolder;
import unnamed.DataCache;
import unnamed.DebugLog;
import unnamed.DefaultUriHandler;
import unnamed.DefaultUriInterceptor;
import unnamed.EnvironmentUtil;
import unnamed.ExitManager;
import unnamed.ForegroundListener;
import unnamed.FunctionManager;
import unnamed.HttpClientSetup;
import unnamed.LoginUriInterceptor;
import unnamed.MarketTypeUtil;
import unnamed.MoreAction;
import unnamed.NetworkState;
import unnamed.PageHost;
import unnamed.PageUriHandler;
import unnamed.PageUriInterceptor;
import unnamed.ParamStore;
import unnamed.PhotoEditLifecycleAdapter;
import unnamed.PhotoEditManager;
import unnamed.PostStartupTask;
import unnamed.PreferenceHelper;
import unnamed.PrivacyServiceImpl;
import unnamed.ProcessUtil;
import unnamed.PushManager;
import unnamed.ResourceHook;
import unnamed.RouteRequest;
import unnamed.RouterConfig;
import unnamed.RouterErrorListener;
import unnamed.RouterHandler;
import unnamed.RxErrorHooks;
import unnamed.SchemeUriHandler;
import unnamed.ServiceHub;
import unnamed.ServiceLocator;
import unnamed.StockInfo;
import unnamed.StockUriInterceptor;
import unnamed.ThreadPool;
import unnamed.ThrowingConsumer;
import unnamed.ToastUtil;
import unnamed.TradeSettings;
import unnamed.UiControllerLifecycleListener;
import unnamed.UiManagerHolder;
import unnamed.UriCheckInterceptor;
import unnamed.UserInfoProvider;
import unnamed.UserInfoSource;
import unnamed.WebUriHandler;
import unnamed.WebUriInterceptor;

@AppEntry
public class HexinApplication extends BaseApplication {
    public static final String XIAOMI_TAG = "XIAOMI_TAG";
    private static final String TAG = HexinApplication.class.getSimpleName();
    /**
     * Assigned at the start of onCreate and never cleared, so it is null only before onCreate.
     */
    private static HexinApplication instance = null;
    /**
     * Created and registered in onCreate only on API 14 and above; it stays null on older
     * platforms.
     */
    public ActivityLifecycleAdapter activityLifecycleCallback;
    private AppCallback primaryCallback = null;
    private AppCallback secondaryCallback = null;
    private AppCallback extraCallback = null;
    private AppCallback tradeCallback = null;
    private AppCallback pendingCallback = null;
    private RouterHandler routerHandler;
    private UiControllerLifecycleListener uiControllerListener;

    private int sortType;
    private EQBasicStockInfo currentStock;
    private EQBasicStockInfo selectedStock = null;

    private Typeface defaultTypeface;
    private Typeface boldTypeface;
    private Typeface italicTypeface;

    /**
     * Created lazily by putExtraParam; getExtraParams returns null until the first put.
     */
    private Hashtable<String, String> extraParams = null;
    /**
     * Created lazily by getDataCache; clearDataCache requires getDataCache to have run first,
     * because it uses the field directly.
     */
    public DataCache dataCache = null;
    private long lastActiveTime = 0L;
    private boolean isBackground = false;
    /**
     * Holds the timer for QuitWeituoTask; startQuitTimer replaces it, and the task or
     * cancelQuitTimer sets it back to null.
     */
    private Timer quitTimer = null;
    private Timer idleTimer = null;
    private Timer reconnectTimer = null;
    private Timer heartbeatTimer = null;
    /**
     * Set by QuitWeituoTask after its request is sent; onQuitWeituoTimeout logs out only while
     * this is true, and startQuitTimer resets it.
     */
    private boolean quitWeituoPending = false;
    private Resources cachedResources;
    private int screenMode;
    private boolean isFullscreen = false;
    private String accountName = null;
    private boolean isNightMode = false;
    private Timer quoteTimer = null;
    private Timer refreshTimer = null;
    private int pageIndex = 0;
    private String lastRouteUrl = "";
    private ParamStore robotManager;
    private boolean isLandscape = false;
    /**
     * Set on every activity resume and set to null on every pause, so it is null between a pause
     * and the next resume.
     */
    private Activity currentActivity = null;
    /**
     * Holds every activity created and not yet destroyed, in creation order, kept up to date by
     * the lifecycle callback registered in onCreate.
     */
    public List<Activity> activityStack = new ArrayList<Activity>();

    public static HexinApplication getInstance() {
        return instance;
    }

    /** Whether another app called this one to trade a stock (the call that StockCallManager holds). */
    public boolean isStockCallEnabled() {
        return com.evtanix.optimize.StockCallManager.getInstance().getCallParams() != null;
    }

    private com.evtanix.optimize.HexinPageState pageState;

    /** The list position a page left, for its next showing. */
    public void setPageState(com.evtanix.optimize.HexinPageState pageState) {
        this.pageState = pageState;
    }

    public com.evtanix.optimize.HexinPageState getPageState() {
        return pageState;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public Typeface getItalicTypeface() {
        return italicTypeface;
    }

    /** The letter font of SelfLetterFontTextView and SelfLetterFontEditTextView: none ships, so they keep the default. */
    public Typeface getLetterTypeface() {
        return null;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public Hashtable<String, String> getExtraParams() {
        return extraParams;
    }

    public int getSortType() {
        return sortType;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Timer getQuoteTimer() {
        return quoteTimer;
    }

    public Timer getRefreshTimer() {
        return refreshTimer;
    }

    /**
     * Registers a default PrivacyConfig and installs PrivacyServiceImpl through PrivacyProxy for
     * this application. Because it runs from attachBaseContext, it always precedes the
     * applyPrivacyLevels call in onCreate.
     */
    private void initPrivacySdk() {
        //Android-隐私SDK接入
        PrivacyConfig config = new PrivacyConfig.Builder().build();
        PrivacyResolver.registerApp(config);
        PrivacyProxy.init(this, new PrivacyServiceImpl());
        //框架log开关
        PrivacyLog.enable(true);
    }

    /**
     * onCreate calls this only when the network is available at launch. Push starts only in the
     * main process. Each call registers fresh receivers, so calling it twice would register them
     * twice.
     */
    public void initRuntimeServices(Context context) {
        AppRegistry.getInstance().register(this);
        if (ProcessUtil.isMainProcess(context)) {
            //初始化推送
            PushManager.init();
        }
        registerReceivers();
    }

    /**
     * No reference to either receiver is kept, so they stay registered for the life of the main
     * process; other processes get none.
     */
    private void registerReceivers() {
        if (ProcessUtil.isMainProcess(this)) {
            //注册网络变化的监听器
            registerReceiver(new ConnectionChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            //注册语言变化监听器
            registerReceiver(new LanguageChangeReceiver(), new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppConfig.init(this);
        initPrivacySdk();

    }

    /** Whether the app user is logged in only for this session (a temporary user). */
    public boolean isTempLogin() {
        return com.evtanix.middleware.MiddlewareProxy.isUserInfoTemp();
    }

    /** Whether the app user's account is bound to a trade account (the bind log-in is not in this part: never). */
    public boolean isAccountBound() {
        return false;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    private boolean isQuitTimeoutReached() {
        // 超时时间单位为分钟
        int timeoutMinutes = PreferenceHelper.getInt(getApplicationContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", -1);
        if (timeoutMinutes == -1) {
            return false;
        }
        AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        return account != null && System.currentTimeMillis() - account.getLastActiveTime() > timeoutMinutes * 60 * 1000;
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    /**
     * k线界面二条均线默认开关状态
     */
    public boolean isKlineAverageEnabled() {
        // Defaults to true when no value has been stored.
        return PreferenceHelper.getBoolean(getApplicationContext(), "sp_kline_average_open", "sp_key_kline_average_open", true);
    }

    public void setKlineAverageEnabled(boolean enabled) {
        PreferenceHelper.putBoolean(getApplicationContext(), "sp_kline_average_open", "sp_key_kline_average_open", enabled);
    }

    /**
     * 退出的task
     */
    public class QuitWeituoTask extends TimerTask {

        @Override
        public void run() {
            MiddlewareProxy.request(2680, 1817, -1, "reqctrl=2021", true, true);
            // Cancelling from inside its own task is allowed by Timer: the current run finishes,
            // and the timer thread then ends.
            quitTimer.cancel();
            quitTimer = null;
            quitWeituoPending = true;
        }
    }

    /**
     * Unless QuitWeituoTask has already run, this only cancels the timer. Otherwise it checks the
     * shown page id. If the id is in 2601 to 2615 or 2617 to 2698, it first runs action 2602 and
     * then logs out. For example, page 2610 triggers the action, while 2616 or 2700 goes straight
     * to logout.
     */
    public void onQuitWeituoTimeout() {
        if (quitWeituoPending) {
            PageHost uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getPage() != null) {
                int pageid = Integer.valueOf(uiManager.getPage().getPageId());
                if ((pageid >= 2601 && pageid <= 2615) || (pageid >= 2617 && pageid <= 2698)) {
                    ActionRequest request = new ActionRequest(0, 2602);
                    uiManager.executeAction(request.build());
                }
            }
            AccountManager.getInstance().logout();
            quitWeituoPending = false;
        }
        cancelQuitTimer();
    }

    private void cancelQuitTimer() {
        if (quitTimer != null) {
            quitTimer.cancel();
            quitTimer = null;
        }
    }

    /**
     * Restarts the countdown. It clears any pending logout and cancels the old timer. A new task
     * is scheduled only when a trade login account exists and a timeout in minutes is stored. For
     * example, 10 minutes gives a delay of 600000 ms.
     */
    public void startQuitTimer() {
        quitWeituoPending = false;
        if (quitTimer != null) {
            quitTimer.cancel();
        }
        if (MiddlewareProxy.getCommonLoginWeiTuoAccount() != null) {
            quitTimer = new Timer("timer_HexinApplication");
            // 超时时间单位为分钟
            int timeoutMinutes = PreferenceHelper.getInt(getApplicationContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", -1);
            // With no stored timeout (-1), quitTimer holds a new Timer with no task until the next
            // cancel.
            if (timeoutMinutes == -1) {
                return;
            }
            // The delay is computed in int milliseconds, so it holds timeouts of up to 35791
            // minutes.
            quitTimer.schedule(new QuitWeituoTask(), timeoutMinutes * 60 * 1000);
        }
    }

    public int getInvalidId() {
        return -1;
    }

    public void setTradeCallback(AppCallback tradeCallback) {
        this.tradeCallback = tradeCallback;
    }

    public AppCallback getTradeCallback() {
        return tradeCallback;
    }

    public void setSelectedStock(EQBasicStockInfo selectedStock) {
        this.selectedStock = selectedStock;
    }

    public EQBasicStockInfo getSelectedStock() {
        return selectedStock;
    }

    public void setPendingCallback(AppCallback pendingCallback) {
        this.pendingCallback = pendingCallback;
    }

    public AppCallback getPendingCallback() {
        return pendingCallback;
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public void setCurrentStock(EQBasicStockInfo currentStock) {
        this.currentStock = currentStock;
    }

    public EQBasicStockInfo getCurrentStock() {
        return currentStock;
    }

    public void setBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }


    public void setDefaultTypeface(Typeface defaultTypeface) {
        this.defaultTypeface = defaultTypeface;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    /** The digital font (fonts/digital.ttf) that the digital text views keep as the default typeface. */
    public Typeface getDigitalTypeface() {
        // Returns the same object as getDefaultTypeface, so setDefaultTypeface changes both.
        return defaultTypeface;
    }

    public void setBoldTypeface(Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }

    public void setItalicTypeface(Typeface italicTypeface) {
        this.italicTypeface = italicTypeface;
    }

    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    public void setFullscreen(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
    }

    public void setExtraCallback(AppCallback extraCallback) {
        this.extraCallback = extraCallback;
    }

    public AppCallback getExtraCallback() {
        return extraCallback;
    }

    public void setPrimaryCallback(AppCallback primaryCallback) {
        this.primaryCallback = primaryCallback;
    }

    public AppCallback getPrimaryCallback() {
        return primaryCallback;
    }

    public void setSecondaryCallback(AppCallback secondaryCallback) {
        this.secondaryCallback = secondaryCallback;
    }

    public AppCallback getSecondaryCallback() {
        return secondaryCallback;
    }

    public void clearDataCache() {
        dataCache.clear();
    }

    /**
     * Builds the cache on the first call; every later call returns that same instance.
     */
    public DataCache getDataCache() {
        if (dataCache == null) {
            dataCache = new DataCache();
        }
        return dataCache;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public UiControllerLifecycleListener getUiControllerListener() {
        return uiControllerListener;
    }

    /**
     * Creates the table even when value is null, but a null value is never stored, because
     * Hashtable rejects null values. For example, putExtraParam("a", null) leaves an empty,
     * non-null table. A null key with a non-null value would make Hashtable throw.
     */
    public void putExtraParam(String key, String value) {
        if (extraParams == null) {
            extraParams = new Hashtable<>();
        }
        if (value == null) {
            return;
        }
        extraParams.put(key, value);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public RouterHandler getRouterHandler() {
        return routerHandler;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Only a null argument cancels and purges the previous timer. Passing a new timer overwrites
     * the old one without cancelling it, so to stop the old one, pass null first.
     */
    public void setQuoteTimer(Timer timer) {
        if (timer == null) {
            if (quoteTimer != null) {
                quoteTimer.cancel();
                quoteTimer.purge();
            }
        }
        quoteTimer = timer;
    }

    /**
     * Follows the same rule as setQuoteTimer: only null cancels and purges the current refresh
     * timer.
     */
    public void setRefreshTimer(Timer timer) {
        if (timer == null) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
            }
        }
        refreshTimer = timer;
    }

    /**
     * Sets each listed allow level to 1 on the config returned through PrivacyResolver. If no
     * config is returned, it does nothing. onCreate calls it only when the network is available at
     * launch.
     */
    public void applyPrivacyLevels(){
        PrivacyConfig privacyConfig = PrivacyResolver.getService().getPrivacyConfig();
        if(privacyConfig!=null) {
            //以下拿到权限
            privacyConfig.allowLevelAndroidID = 1;
            privacyConfig.allowLevelMacAddress = 1;
            privacyConfig.allowLevelIMEI = 1;
            privacyConfig.allowLevelIMSI = 1;
            privacyConfig.allowLevelICCID = 1;
            privacyConfig.allowLevelInstallAppList = 1;
            privacyConfig.allowLevelRunningAppList = 1;
        }
    }

    /**
     * While ResourceHook is enabled, every call wraps the base resources again; otherwise the base
     * resources are returned unchanged.
     */
    @Override
    public Resources getResources() {
        if (ResourceHook.isEnabled()) {
            return ResourceHook.wrap(super.getResources());
        }
        return super.getResources();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (ResourceHook.isEnabled()) {
            ResourceHook.onConfigurationChanged(this, configuration);
        }
    }

    /**
     * Order matters here. instance is set first so getInstance() works for everything started
     * below, including ContextHolder near the end. The router is built and started before
     * UiManagerHolder is fetched from ServiceLocator.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Privacy levels are raised before ServiceHub and the other services start, and only when
        // the network is up at launch.
        if (NetworkState.getInstance().isAvailable()){
            applyPrivacyLevels();
        }
        ServiceHub.init(this);
        new AppStartupInitializer(this).init();
        // Kept in a field so getRouterHandler returns the same handler instance that the router
        // uses.
        routerHandler = new RouterHandler();
        // Handlers and their interceptors are registered in the listed order. WebUriHandler gets
        // only the login and account interceptors, DefaultUriHandler is the fallback, and routing
        // errors are only logged with their code.
        ServiceLocator.init(
                new RouterConfig.Builder(this)
                        .addHandler(new SchemeUriHandler())
                        .addHandler(new PageUriHandler()
                                .addInterceptor(new UriCheckInterceptor())
                                .addInterceptor(new LoginUriInterceptor())
                                .addInterceptor(new AccountUriInterceptor())
                                .addInterceptor(new PageUriInterceptor())
                                .addInterceptor(new StockUriInterceptor())
                                .addInterceptor(new WebUriInterceptor())
                                .addInterceptor(new ActionUriInterceptor())
                                .addInterceptor(new DefaultUriInterceptor())
                        )

                        .addHandler(new WebUriHandler()
                                .addInterceptor(new LoginUriInterceptor())
                                .addInterceptor(new AccountUriInterceptor())
                        )
                        .addHandler(routerHandler)
                        .setDefaultHandler(new DefaultUriHandler())
                        .setErrorListener(new RouterErrorListener() {
                            @Override
                            public void onError(@NonNull RouteRequest request, int code) {
                                DebugLog.log("Router error:" + code);
                            }
                        })
                        .build()
        );

        ServiceLocator.start();
        // ResourceHook.init runs only when AppConfig debug is on and the build is not a release
        // build.
        if (AppConfig.getInstance().debug && !EnvironmentUtil.isReleaseBuild()) {
            ResourceHook.init(getResources());
        }
        // UI framework debug follows the manifest's debuggable flag, independent of
        // AppConfig.debug.
        HXUIManager.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        UiManagerHolder initPageListener = ServiceLocator.get(UiManagerHolder.class);
        initPageListener.init(this);
        uiControllerListener = new UiControllerLifecycleListener(this);
        initPageListener.addInitUiControllerLifecycleListener(uiControllerListener);
        // isSupportSanbanStaticZhishu is true only on page 2210, with the hq switch on, a non-null
        // info, and a code MarketTypeUtil reports as a sanban index. isHqLandShowStyle reads the
        // hq switch, defaulting to false.
        initPageListener.setConfigFunHandler(new ConfigFunHandler() {

            @Override
            public boolean isSupportSanbanStaticZhishu(StockInfo info, int pageId) {
                return pageId == 2210 && FunctionManager.getBoolean("hq", "is_support_sanban_static_zhishu", false) && info != null && MarketTypeUtil.isSanbanIndex(info.getCode(), info.getMarketCode());
            }

            @Override
            public boolean isHqLandShowStyle() {
                return FunctionManager.getBoolean("hq", "hq_land_show_style", false);
            }
        });
        RuntimePermissionUtil.init(this);
        AppMonitor.prepare();
        AppMonitor.install(this);
        // Both switches default to off when nothing is stored. StrictMode, console logging and
        // ServiceHub logs are enabled only when the main log switch is on, and StrictMode
        // penalties only write to the log.
        boolean currentLogOffOnState = PreferenceHelper.getBoolean(this, "log_off_on_state_info", "log_key_is_open", false);
        boolean currentNetWorkOnState = PreferenceHelper.getBoolean(this, "log_off_on_state_info", "log_key_speed_is_open", false);
        AppLogger.setOn(currentLogOffOnState);
        AppLogger.setNetOn(currentNetWorkOnState);
        if (AppLogger.isOn()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
            DebugLog.addAdapter(new ConsoleLogAdapter());
            ServiceHub.get().enableLog(true);
        }
        HttpClientSetup.initHttpClient(this);
        CacheHolder.INSTANCE.init();
        AppInitializer.initialize(this);
        // With no network at launch, registry, push and receivers are skipped, and onCreate does
        // not try again.
        if (NetworkState.getInstance().isAvailable()) {
            initRuntimeServices(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // These callbacks keep activityStack and currentActivity up to date. Because pause
            // sets currentActivity to null, getCurrentActivity returns null while one activity is
            // replacing another.
            activityLifecycleCallback = new ActivityLifecycleAdapter() {
                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    setCurrentActivity(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    super.onActivityCreated(activity, savedInstanceState);
                    activityStack.add(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    super.onActivityPaused(activity);
                    setCurrentActivity(null);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    super.onActivityDestroyed(activity);
                    activityStack.remove(activity);
                }
            };
            registerActivityLifecycleCallbacks(activityLifecycleCallback);
        }
        // Photo-edit support is gated by a resource flag and runs only in the main process. The
        // adapter's overrides only call super.
        if (getResources().getBoolean(R.bool.photo_jp_edit)) {
            if (ProcessUtil.isMainProcess(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    registerActivityLifecycleCallbacks(new PhotoEditLifecycleAdapter() {

                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            super.onActivityCreated(activity, savedInstanceState);
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            super.onActivityDestroyed(activity);
                        }
                    });
                }
                PhotoEditManager.init(this);
            }
        }

        ContextHolder.setApplication(HexinApplication.getInstance());
        // Toasts take the activity context from MiddlewareProxy and this application as the app
        // context.
        ToastUtil.setContextProvider(new ToastUtil.ContextProvider() {
            @Override
            public Context getActivityContext() {
                return MiddlewareProxy.getCurrentActivity();
            }

            @Override
            public Context getAppContext() {
                return HexinApplication.this;
            }
        });

        // Connect states 3 and 4 count as disconnected and any other state as connected. A missing
        // CommunicationService is treated as state 1, so the check reports connected.
        ToastUtil.setNetworkChecker(new ToastUtil.NetworkChecker() {
            @Override
            public boolean isConnected() {
                CommunicationService service = CommunicationService.getInstance();
                int netState = service == null ? 1 : service.getConnectState();
                return !(netState == 3 || netState == 4);
            }
        });
        ThemeManager.init(this);
        // Uses the stored system_theme value, or the defalut_theme_status resource integer when
        // none is stored.
        ThemeManager.setCurrentTheme(
                PreferenceHelper.getInt(this, "_sp_system_theme", "system_theme", getResources().getInteger(R.integer.defalut_theme_status)));

        // When the app goes to the background, a 2000 ms toast naming the app is shown, but not
        // while ExitManager is exiting or when there is no network.
        AppForegroundMonitor.getInstance().register(this, new ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                if (!isForeground) {
                    if (!ExitManager.getInstance().isExiting() && NetworkState.getInstance().isAvailable()) {
                        String appName = HexinApplication.getInstance().getResources().getString(R.string.app_name);
                        ToastUtil.makeText(HexinApplication.getInstance(), appName + "已切换到后台运行", 2000).show();
                    }
                }
            }
        });
        UserInfoProvider.init(this, new UserInfoSource() {
            @Override
            public String getUserId() {
                return MiddlewareProxy.getUserId();
            }

            @Override
            public Boolean isLoggedIn() {
                return TradeSettings.getInstance().isTradeLoggedIn();
            }
        });
        // Errors reaching this hook are wrapped in a new Exception and logged instead of being
        // rethrown.
        RxErrorHooks.setErrorHandler(new ThrowingConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppLogger.logError("RxJavaPlugins", "error", new Exception(throwable));
            }
        });
        // The URL manager starts only when the configuration-center URL resource is non-empty.
        // init runs on the main thread and refresh on a ThreadPool thread.
        if (!TextUtils.isEmpty(getString(R.string.url_configuration_center))) {
            QsUrlManager.getInstance().init();
            ThreadPool.get().execute(new Runnable() {
                @Override
                public void run() {
                    QsUrlManager.getInstance().refresh();
                }
            });
        }
        // Runs synchronously on the main thread as the last step of startup.
        new PostStartupTask().run();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Acts only when a UI manager shows page 2602, running MoreAction(1) through MiddlewareProxy;
     * in every other case it does nothing.
     */
    public void refreshHomePage() {
        PageHost uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getPage() != null) {
            int pageid = uiManager.getPage().getPageId();
            if (pageid == 2602) {
                MoreAction action = new MoreAction(1);
                MiddlewareProxy.executorAction(action);
            }

        }
    }

    public String getLastRouteUrl() {
        return lastRouteUrl;
    }

    public void setLastRouteUrl(String lastRouteUrl) {
        this.lastRouteUrl = lastRouteUrl;
    }

    public ParamStore getRobotManager() {
        return robotManager;
    }

    public void setRobotManager(ParamStore robotManager) {
        this.robotManager = robotManager;
    }

}
