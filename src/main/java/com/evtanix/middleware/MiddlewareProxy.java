/*
 * A static gateway that pages use to reach the network, the UI framework, accounts and local data.
 * Requests are encoded and handed to the NetWorkClinet singleton, either sent at once or buffered
 * until a flush, and each one carries the receiver's id from InstanceRegistry. Almost every UI
 * lookup (activity, page, title bar, tab bar, config) starts from getUiManager, which falls back
 * to the type 2 manager when none is current. Account lookups all read AccountManager's current
 * account, so a logged-out state shows up as a null id, an empty qs id or a guest UserInfo. A few
 * static fields hold shared state: label lists, a keyboard, a tab index and lazily made
 * singletons.
 */
package com.evtanix.middleware;

import android.app.Activity;
import android.widget.LinearLayout;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.Action2;
import unnamed.ActionFactory;
import unnamed.ConfirmDialog;
import unnamed.ContainerInfo;
import unnamed.DialogFactory;
import unnamed.FrameIntent;
import unnamed.FunctionManager;
import unnamed.PageConfig;
import unnamed.PageHost;
import unnamed.ServiceLocator;
import unnamed.TitleBarPresenter;
import unnamed.RuntimeDataManager;
import unnamed.UiManager;
import unnamed.UserBehaviorRecorder;
import unnamed.UiManagerHolder;
import unnamed.UiTypeUtils;
import unnamed.UserInfo;

import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.Request;

import unnamed.NetWorkClinet;

/**
 * The pages' door to the rest of the app. This part holds the request side: every request names
 * a frame id, a page id, the sender's instance id and the request text (key=value lines such as
 * {@code reqctrl=2021\r\nctrlcount=1\r\nctrlid_0=...}); it goes out through {@link NetWorkClinet}
 * to the trading connection manager of the request service (HqConnectionManager: connect, log
 * the connection in, send through its pipeline and the Socket) and the trading server, and the
 * reply comes back to the receiver registered under that instance id, on the main thread.
 */
public class MiddlewareProxy {

    /** Head-type flag of a plain request; the flagged overloads pass their own. */
    public static final int REQUEST_FLAG_DEFAULT = 0;

    /**
     * Every member shown is static, so nothing here needs an instance.
     */
    protected MiddlewareProxy() {
    }

    // ---- instance ids ----

    public static int getInstanceId(Object receiver) throws InstanceIdException {
        // Callers must handle the checked InstanceIdException that the registry lookup declares. A
        // reply to a request sent under this id goes back to this receiver.
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static void removeInstance(Object receiver) {
        // After this call, the receiver no longer has an id that replies can be routed to.
        InstanceRegistry.unregister(receiver);
    }

    // ---- requests ----
    // The boolean flags of the overloads are the callers' (cache while offline, needs a trading
    // log-in, show a notice). This path sends every request as soon as the connection is up and
    // lets the server answer by its session, so the flags change nothing here.

    public static void request(int frameId, int pageId, int instanceId, String requestText) {
        // Every text overload ends up here with the default head-type flag.
        request(frameId, pageId, instanceId, REQUEST_FLAG_DEFAULT, requestText);
    }

    /** flag: head-type flags that go out in the packet header (e.g. 0x130000). */
    public static void request(int frameId, int pageId, int instanceId, int flag, String requestText) {
        // The text is encoded and sent immediately; unlike addRequestToBuffer, it does not wait
        // for a flush.
        NetWorkClinet.getInstance().send(frameId, pageId, instanceId, flag, NetWorkClinet.encodeText(requestText));
    }

    public static void request(int frameId, int pageId, int instanceId, String requestText,
                               boolean cacheable, boolean needLogin) {
        request(frameId, pageId, instanceId, requestText);
    }

    public static void request(int frameId, int pageId, int instanceId, String requestText,
                               boolean cacheable, boolean needLogin, boolean notice) {
        request(frameId, pageId, instanceId, requestText);
    }

    public static void request(int frameId, int pageId, int instanceId, String requestText,
                               boolean autoLogin, boolean notCacheData, boolean needLogin, boolean notice) {
        request(frameId, pageId, instanceId, requestText);
    }

    public static void request(int frameId, int pageId, int instanceId, String requestText,
                               boolean autoLogin, boolean notCacheData, boolean needLogin, int notice) {
        request(frameId, pageId, instanceId, requestText);
    }

    /** A request whose body is bytes (data[offset, offset + length)) rather than text. */
    public static void request(int frameId, int pageId, int instanceId, byte[] data, int offset, int length,
                               boolean cacheable, boolean needLogin, boolean notice) {
        // The slice is copied into an array of exactly length bytes: data of 10 bytes with offset
        // 2 and length 4 sends bytes 2 to 5. A negative length gives an empty body, null data with
        // a positive length sends that many zero bytes, and a slice that runs past data makes
        // arraycopy throw IndexOutOfBoundsException.
        byte[] body = new byte[Math.max(length, 0)];
        if (data != null && length > 0) {
            System.arraycopy(data, offset, body, 0, length);
        }
        // A byte body always goes out with the default flag; like the text overloads, the boolean
        // arguments do not reach NetWorkClinet.
        NetWorkClinet.getInstance().send(frameId, pageId, instanceId, REQUEST_FLAG_DEFAULT, body);
    }

    public static void sendRequest(int frameId, int pageId, int instanceId, String requestText) {
        // Same as the four-argument request.
        request(frameId, pageId, instanceId, requestText);
    }

    /** Queues a request; it leaves with the next {@link #requestFlush(boolean)}. */
    public static void addRequestToBuffer(int frameId, int pageId, int instanceId, String requestText) {
        // The text is encoded when it is queued. It stays in NetWorkClinet's buffer until
        // requestFlush sends it or requestStopRealTimeData drops it.
        NetWorkClinet.getInstance().buffer(frameId, pageId, instanceId, REQUEST_FLAG_DEFAULT,
                NetWorkClinet.encodeText(requestText));
    }

    /**
     * Sends what {@link #addRequestToBuffer} queued, whatever the flag: its callers queue a request and flush with
     * true (LOFjjsh's list after a result) or false (a page coming to the front) alike. {@link
     * #requestStopRealTimeData()} is what drops the queue.
     */
    public static void requestFlush(boolean clear) {
        // Passing false to NetWorkClinet means send, not drop; requestStopRealTimeData passes true
        // to drop the buffer.
        NetWorkClinet.getInstance().flush(false);
    }

    /** Stops real-time data: the requests still waiting in the buffer are dropped. */
    public static void requestStopRealTimeData() {
        NetWorkClinet.getInstance().flush(true);
    }

    // ---- UI and action side: the current UI manager, its page, and actions run on it ----

    private static int selectTabIndex = -1;

    /** The UI manager service (router service UiManagerHolder). */
    public static UiManagerHolder getUiManagerService() {
        // The service is looked up on every call, so one registered later is still found. It can
        // be null, and each caller here checks for that.
        return ServiceLocator.get(UiManagerHolder.class);
    }

    /**
     * The UI manager of the container in front, or null. Before any container has started (the
     * launcher routes its link while it is created), the main tab container's (type 2).
     */
    public static UiManager getUiManager() {
        UiManagerHolder service = getUiManagerService();
        PageHost host = service != null ? service.getCurUiManager() : null;
        // The type 2 manager is asked for only when there is no current one.
        if (host == null && service != null) {
            host = service.getUiManagerByType(2);
        }
        // A PageHost that is not a UiManager gives null instead of failing the cast.
        return host instanceof UiManager ? (UiManager) host : null;
    }

    public static boolean isHxTabUiManager() {
        UiManager manager = getUiManager();
        // For a non-null manager, exactly one of this and isHxLandUiManager is true; with no
        // manager, both are false.
        return manager != null && UiTypeUtils.getCategory(manager.getUiType()) == 2;
    }

    public static boolean isHxLandUiManager() {
        UiManager manager = getUiManager();
        return manager != null && UiTypeUtils.getCategory(manager.getUiType()) != 2;
    }

    /** The controller shown now, or null. */
    public static HXUIController getCurrentPage() {
        UiManager manager = getUiManager();
        // getCurrentPageId and getLastPageNode both build on this.
        return manager != null ? manager.getCurrentController() : null;
    }

    /** The node of the page shown now (its id is the frame id, -1 when none). */
    public static unnamed.EqMenuNode getLastPageNode() {
        int frameId = getCurrentPageId();
        // Both ids of the node are the frame id. When no page is shown, this returns a node with
        // id -1, not null.
        return new unnamed.EqMenuNode(frameId, frameId, null);
    }

    private static unnamed.LabelList titleLabelList;

    /** Keeps the list of stocks a page was opened from (its codes, names and the one chosen). */
    public static void saveTitleLabelListStruct(unnamed.LabelList labelList) {
        // Stores the reference itself; the next page that saves a list replaces it.
        titleLabelList = labelList;
    }

    /** The list of stocks the last stock page was opened from, or null. */
    public static unnamed.LabelList getTitleLabelListStruct() {
        return titleLabelList;
    }

    /** The frame id shown now, or -1. */
    public static int getCurrentPageId() {
        HXUIController controller = getCurrentPage();
        return controller != null ? controller.getPageId() : -1;
    }

    public static Activity getCurrentActivity() {
        UiManager manager = getUiManager();
        return manager != null ? manager.getActivity() : null;
    }

    public static Activity getActivity() {
        return getCurrentActivity();
    }

    /** The main activity when it is the one in front, or null. */
    public static Hexin getHexin() {
        Activity activity = getActivity();
        // Any other activity in front gives null.
        return activity instanceof Hexin ? (Hexin) activity : null;
    }

    /** Shows title and message in a dialog with an OK button over the activity in front. */
    public static void showDialog(String title, String message) {
        final Activity activity = getActivity();
        // With no activity, or one that is finishing, the call returns without showing anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is built on the activity's UI thread, so callers may be on any thread. Null
        // title or message become empty text.
        activity.runOnUiThread(() -> {
            final ConfirmDialog dialog = DialogFactory.createNoticeDialog(activity, title == null ? "" : title,
                    message == null ? "" : message, activity.getString(R.string.button_ok));
            android.view.View ok = dialog.findViewById(R.id.ok_btn);
            // If the layout has no ok_btn, no click listener is set.
            if (ok != null) {
                ok.setOnClickListener(v -> dialog.dismiss());
            }
            dialog.show();
        });
    }

    /** A new-share (IPO) reminder of the given id: its message in a dialog. */
    public static void showCustomZqDialog(String id, String message) {
        showDialog("新股提醒", message);
    }

    /** The bottom tab bar of the container in front, or null. */
    public static LinearLayout getTabWidget() {
        UiManager manager = getUiManager();
        // Each step can be null (no manager, no page host, no title area), and any missing step
        // gives null.
        ContainerInfo info = manager != null ? manager.getPageHost() : null;
        return info != null && info.getTitleArea() != null ? info.getTitleArea().getBottomBar() : null;
    }

    /** Whether the app is a debuggable build (BaseConfig.debug). */
    public static boolean getDebugMode() {
        unnamed.BaseConfig config = unnamed.BaseConfig.getInstance();
        // A null config counts as not debug.
        return config != null && config.debug;
    }

    /** The root view of the page frame in front (title bar, pages, bottom bar), or null. */
    public static android.view.ViewGroup getHxPageRootView() {
        UiManager manager = getUiManager();
        ContainerInfo info = manager != null ? manager.getPageHost() : null;
        android.view.View root = info != null ? info.getRootView() : null;
        return root instanceof android.view.ViewGroup ? (android.view.ViewGroup) root : null;
    }

    /** Whether the landscape charts have the new style (the K-line bar's landscape button): the old style here. */
    public static boolean isNewLandStyle() {
        // Always false, so callers' branches for the new landscape style never run.
        return false;
    }

    /** Whether a page floats in a window of its own over the app (none does in this app). */
    public static boolean isStandoutWindowShow() {
        return false;
    }

    public static TitleBarPresenter getTitleBar() {
        UiManager manager = getUiManager();
        ContainerInfo info = manager != null ? manager.getPageHost() : null;
        return info != null && info.getTitleArea() != null ? info.getTitleArea().getTitleBar() : null;
    }

    private static unnamed.InputKeyboard currentPageKeyboard;

    /** The current page's input keyboard: it is hidden when an action opens another page. */
    public static void registeHexinKeyboardToCurrentPage(unnamed.InputKeyboard keyboard) {
        // Only one keyboard is held, so registering another replaces it. executorAction hides and
        // forgets it before navigating.
        currentPageKeyboard = keyboard;
    }

    /** Runs an action: an action that opens a frame navigates the current UI manager there. */
    /** The app-user log-in (the "hq_login" activity, LoginAndRegisterActivity), over the activity in front. */
    public static void gotoLoginActivity() {
        Activity activity = getActivity();
        // With no activity in front, nothing starts; the Intent names the activity class directly.
        if (activity != null) {
            activity.startActivity(new android.content.Intent(activity, com.evtanix.plat.android.LoginAndRegisterActivity.class));
        }
    }

    public static void executorAction(Action2 action) {
        // A null action does nothing.
        if (action == null) {
            return;
        }
        if (action instanceof unnamed.PageCommand) {
            // a page command leaves the page shown, as the back key does
            if (getUiManager() instanceof unnamed.BasePageManager) {
                ((unnamed.BasePageManager) getUiManager()).onPageBackPressed();
            }
            return;
        }
        FrameIntent intent = action.toPageInfo();
        UiManager manager = getUiManager();
        // Both a target and a manager are needed. Without either, the method returns before it
        // records a frame or hides the keyboard.
        if (intent == null || manager == null) {
            return;
        }
        // The target frame id is stored before gotoPage runs, so code that runs during navigation
        // can already read it.
        ActionFactory.setLastFramePageId(intent.getTargetFrameId());
        if (currentPageKeyboard != null) {
            // The keyboard of the page being left is hidden and cleared, so it neither stays over
            // the new page nor gets hidden a second time later.
            currentPageKeyboard.hide();
            currentPageKeyboard = null;
        }
        manager.gotoPage(intent);
    }

    /** Runs an older page's request (a frame request, a back event) through the page framework. */
    public static void executeAction(Request request) {
        // The request goes straight to Request.dispatch; unlike executorAction, this touches
        // neither the keyboard nor ActionFactory.
        Request.dispatch(request);
    }

    /** The bottom-bar index of the tab whose page is pageId, or defaultValue. */
    public static int getTabBarItemIndex(int pageId, int defaultValue) {
        UiManager manager = getUiManager();
        int index = manager != null ? manager.getTabIndex(pageId) : -1;
        // A -1 from the manager, or no manager at all, gives defaultValue. For example,
        // getTabBarItemIndex(2804, 0) returns 0 when 2804 is not a tab page.
        return index == -1 ? defaultValue : index;
    }

    public static void setSelectTabIndex(int index) {
        // The value is -1 until a caller sets it, and the index is not range-checked here.
        selectTabIndex = index;
    }

    public static int getSelectTabIndex() {
        return selectTabIndex;
    }

    /**
     * One shared empty config is returned whenever no manager has a config.
     * setUiManagerConfigValue never writes into it.
     */
    private static final PageConfig DEFAULT_CONFIG = new PageConfig();

    /** The UI managers' shared config values; an empty config while no UI manager exists. */
    public static PageConfig getConfig() {
        UiManager manager = getUiManager();
        PageConfig config = manager != null ? manager.getConfig() : null;
        return config != null ? config : DEFAULT_CONFIG;
    }

    public static void setUiManagerConfigValue(String key, Object value) {
        UiManager manager = getUiManager();
        // With no manager or no config, the value is dropped without any error.
        if (manager != null && manager.getConfig() != null) {
            manager.getConfig().put(key, value);
        }
    }

    /** Whether the container in front is paused (activity state 5 and later). */
    public static boolean isActivityOnBackground() {
        UiManagerHolder service = getUiManagerService();
        // No service counts as background, as does any state of 5 or more.
        return service == null || service.getActivityState() >= 5;
    }

    /** Whether the app is on its way out: the main activity is finishing or gone. */
    public static boolean isAppExiting() {
        return com.evtanix.util.HexinUtils.isHexinActivityFinished();
    }

    public static boolean isActivityOnForeground() {
        UiManagerHolder service = getUiManagerService();
        // Only state 4 counts as foreground. A state below 4 (say 3) is neither foreground nor
        // background under these two checks.
        return service != null && service.getActivityState() == 4;
    }

    /** The app's function switches. */
    public static FunctionManager getFunctionManager() {
        return FunctionManager.getInstance();
    }

    /** The id of the logged-in trade account, or null. */
    public static String getUserId() {
        AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        // Null both when no account is logged in and when the account returns no id.
        return account != null ? account.getAccount() : null;
    }

    /**
     * volatile, so a flag written on one thread is seen by readers on other threads.
     */
    private static volatile boolean h5CallWtLogin;

    /** Whether a web page (the customer-service page) asked for the trade log-in that ran last. */
    public static void setH5CallWtLogin(boolean called) {
        h5CallWtLogin = called;
    }

    /** The user's watch list (自选股, kept in the app's database), in the order added; null before the app is set up. */
    public static java.util.Vector<unnamed.SelfStock> getSelfStockInfoList() {
        android.content.Context context = com.evtanix.lib.uiframework.HXUIManager.getAppContext();
        if (context == null) {
            return null;
        }
        java.util.Vector<unnamed.SelfStock> list = new java.util.Vector<>();
        // The database is read on every call, through the dao, for the user that
        // HangQingSelfcodeTableLandscapeFz.user() gives. isSelfStock and getStockNameFromDB
        // therefore do a full read for each lookup.
        for (unnamed.SelfCodeView stock : com.evtanix.android.component.hangqing.selfcode.fz.HangQingSelfcodeTableLandscapeFz
                .dao(context).findGroupedByUser(com.evtanix.android.component.hangqing.selfcode.fz.HangQingSelfcodeTableLandscapeFz.user())) {
            // The numeric market is stored as text: market 17 becomes "17", which isSelfStock
            // later compares as a string.
            list.add(new unnamed.SelfStock(stock.code, stock.name, String.valueOf(stock.market)));
        }
        return list;
    }

    /** The codes of the user's watch list, or null when it holds none (the news flow's 自选 tab shows only with some). */
    public static java.util.List<String> getSelfCodeList() {
        java.util.Vector<unnamed.SelfStock> stocks = getSelfStockInfoList();
        // An empty list becomes null, so callers only need to test for null.
        if (stocks == null || stocks.isEmpty()) {
            return null;
        }
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (unnamed.SelfStock stock : stocks) {
            codes.add(stock.getCode());
        }
        return codes;
    }

    /** The content frame of the activity in front (what the container's pages and bars are laid in), or null. */
    public static android.widget.FrameLayout getContainerAndroidRoot() {
        android.app.Activity activity = getCurrentActivity();
        // Android's content view is a FrameLayout, which this cast relies on; with no activity,
        // the result is null.
        return activity == null ? null : (android.widget.FrameLayout) activity.findViewById(android.R.id.content);
    }

    private static unnamed.NewsReadStatusStore newsReadStatus;

    /** The news lists' read records (the app's news database), made on first use. */
    private static synchronized unnamed.NewsReadStatusStore newsReadStatus() {
        // synchronized, so first calls from two threads still create only one store, built with
        // the app context.
        if (newsReadStatus == null) {
            newsReadStatus = new unnamed.NewsReadStatusStore(com.evtanix.lib.uiframework.HXUIManager.getAppContext());
        }
        return newsReadStatus;
    }

    /** Records the news row seq of the list group as read (in the background); createTime its time. */
    public static void insertNewsReaded(int seq, String group, long createTime) {
        newsReadStatus().recordStatus(seq, group, createTime);
    }

    /** The news row's status in the list group: 2 read, 0 not. Reads the database: called off the main thread. */
    public static int getNewsState(int seq, String group) {
        return newsReadStatus().queryStatus(seq, group);
    }

    /** The market of a code without one: 16/32 Shanghai/Shenzhen indexes, 17/33 shares (6, 5, 9 Shanghai). */
    public static String getStockMarket(String code) {
        // Null or empty code gives null.
        if (code == null || code.isEmpty()) {
            return null;
        }
        // The code counts as Shanghai when lookupMarket answers "1" or the code starts with "1A".
        // A non-index code whose lookup is "1" gives "17"; an index code whose lookup is something
        // else and that does not start with "1A" gives "32".
        boolean shanghai = "1".equals(com.evtanix.optimize.RequestManager.lookupMarket(code, null)) || code.startsWith("1A");
        return unnamed.MarketTypeUtil.isIndexCode(code) ? (shanghai ? "16" : "32") : (shanghai ? "17" : "33");
    }

    /** Whether the user's watch list holds the stock. */
    public static boolean isSelfStock(String code, String market) {
        java.util.Vector<unnamed.SelfStock> list = getSelfStockInfoList();
        for (int i = 0; list != null && i < list.size(); i++) {
            // Code and market must both match as text, so ("600000", "17") matches a row stored
            // with market 17 but not one with market 16. TextUtils.equals treats two nulls as
            // equal.
            if (android.text.TextUtils.equals(code, list.get(i).getCode()) && android.text.TextUtils.equals(market, list.get(i).getMarket())) {
                return true;
            }
        }
        return false;
    }

    /** A stock's name as the app's database keeps it (the watch list's rows), or null. */
    public static String getStockNameFromDB(String code, String market) {
        java.util.Vector<unnamed.SelfStock> list = getSelfStockInfoList();
        for (int i = 0; list != null && i < list.size(); i++) {
            // The first row whose code matches supplies the name.
            if (android.text.TextUtils.equals(code, list.get(i).getCode())) {
                return list.get(i).getName();
            }
        }
        return null;
    }

    /** A stock's name learned later: the watch list's rows keep the name they were added with. */
    public static void updateStockNameInSelfStockList(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
    }

    /** The name of a stock: the key's own. */
    public static String getStockName(unnamed.StockKey key) {
        // A null key gives null.
        return key == null ? null : key.name;
    }

    /** The trade account logged in now, or null. */
    public static String getCurrentAccount() {
        return getUserId();
    }

    /** The broker (qs) id of the trade account logged in last, or "" when none is logged in. */
    public static String getLastLoginAccountQsId() {
        AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        String qsId = account != null ? account.getQsId() : null;
        // Never null: both "no account" and "no qs id" give "".
        return qsId != null ? qsId : "";
    }

    /** The trade account logged in now, or null. */
    public static AccountInfo getCommonLoginWeiTuoAccount() {
        return AccountManager.getInstance().getCurrentAccount();
    }

    /**
     * The user the app runs for: the user of the logged-in trade account, or a guest (temporary) user
     * while none is logged in, as the trade log-in page expects one before its first log-in.
     */
    public static UserInfo getUserInfo() {
        AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        if (account == null) {
            // Each call makes a new guest with empty strings and the temporary flag set.
            return new UserInfo("", "", true);
        }
        // A logged-in user's UserInfo uses the account id for both of its first two fields, with
        // the temporary flag false.
        return new UserInfo(account.getAccount(), account.getAccount(), false);
    }

    /** Keeps the branch the trade log-in page opens on (AbstractWeituoLogin's saved branch). */
    public static void saveYybIndex(android.content.Context context, int index) {
        // apply() updates the preferences in memory at once and writes to disk in the background,
        // so the caller is not blocked.
        context.getSharedPreferences("sp_weituo_login", android.content.Context.MODE_PRIVATE).edit()
                .putInt("yyb_index", index).apply();
    }

    /** Whether a trade account is logged in (the opened fund accounts page asks before it queries). */
    public static boolean ptLoginState() {
        return AccountManager.getInstance().getCurrentAccount() != null;
    }

    /** Whether the user is a temporary (guest) one: no trade account logged in, or a temp user. */
    /** Whether the NEEQ's (XSB) indexes are quoted as static figures: not by this broker's server. */
    public static boolean isSupportXSBStaticZhishu() {
        return false;
    }

    /** The stock page's name bar (an AnimationLabelNaviBar) under root, or null where the page has none. */
    public static android.view.View findFenShiNaviBar(android.view.View root) {
        // This is a depth-first search that visits children in order and returns the first
        // AnimationLabelNaviBar it finds. A null root matches neither check and gives null.
        if (root instanceof com.evtanix.android.component.AnimationLabelNaviBar) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findFenShiNaviBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean isUserInfoTemp() {
        UserInfo userInfo = getUserInfo();
        // As shown, getUserInfo never returns null, so this is true exactly when no trade account
        // is logged in.
        return userInfo == null || userInfo.isTempUser();
    }

    /**
     * The app is leaving (the main activity is destroyed): the trading session ends with it, so
     * the trade account logged in is logged out.
     */
    public static void notifyUserInfoExitApp() {
        AccountManager.getInstance().logout();
    }

    /** The landscape page's own title label list (its stocks), kept while that page is open. */
    private static volatile Object landPageTitleLabelList;

    /** The landscape page's own title label list, or null when it has none (it then takes the stock pages'). */
    public static unnamed.LabelList getLandPageTitleLabelListStruct() {
        // The field is read once into a local, so the type check and the cast see the same value
        // even if another thread clears the field in between.
        Object list = landPageTitleLabelList;
        return list instanceof unnamed.LabelList ? (unnamed.LabelList) list : null;
    }

    /** Forgets the landscape page's title label list (on a tab switch or when it closes). */
    public static void clearLandPageTitleLabelListStruct() {
        landPageTitleLabelList = null;
    }

    private static volatile RuntimeDataManager runtimeDataManager;

    /** The app's runtime state, made on first use. */
    public static RuntimeDataManager getmRuntimeDataManager() {
        // Double-checked locking on a volatile field creates a single RuntimeDataManager. It
        // shares the class lock with getUserBehaviorInstance.
        if (runtimeDataManager == null) {
            synchronized (MiddlewareProxy.class) {
                if (runtimeDataManager == null) {
                    runtimeDataManager = new RuntimeDataManager();
                }
            }
        }
        return runtimeDataManager;
    }

    private static volatile UserBehaviorRecorder userBehaviorRecorder;

    /** The recorder of the user's actions, made on first use. */
    public static UserBehaviorRecorder getUserBehaviorInstance() {
        // Same pattern as getmRuntimeDataManager, on the same class lock.
        if (userBehaviorRecorder == null) {
            synchronized (MiddlewareProxy.class) {
                if (userBehaviorRecorder == null) {
                    userBehaviorRecorder = new UserBehaviorRecorder();
                }
            }
        }
        return userBehaviorRecorder;
    }

    /** Records a user action by its name (e.g. "jysell.jp.bancang"). */
    public static void saveBehaviorStr(String behavior) {
        // Creates the recorder if needed, then adds the name with the recorder's current
        // timestamp.
        getUserBehaviorInstance().addBehavior(behavior, 0, UserBehaviorRecorder.getTimestamp());
    }

    /** Puts the stock in the search log, newest first (RequestManager.saveStockInfo). */
    public static void recordSearchLog(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        // A null stock does nothing. Name, code and market are copied into a new StockInfo in that
        // order.
        if (stock != null) {
            com.evtanix.optimize.RequestManager.saveStockInfo(new com.evtanix.optimize.StockInfo(stock.mStockName, stock.mStockCode, stock.mMarket));
        }
    }

    /** Keeps the picked stock's name and market for the next search: the search log keeps them. */
    public static void updateStockInfoToDb(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        recordSearchLog(stock);
    }

    /** Empties the search log, then runs done. */
    public static void delAllSearchLogData(Runnable done) {
        com.evtanix.optimize.RequestManager.clearStockLog();
        // done runs on the caller's thread right after clearStockLog returns, and null is allowed.
        if (done != null) {
            done.run();
        }
    }

    /** The launcher activity's message handler, or null before it is set. */
    public static android.os.Handler getHandler() {
        return unnamed.MessageBridge.getInstance().getHandler();
    }

    /** Stand-in: the client's share service (to chat apps and the like) is not rebuilt; nothing is shared. */
    public static void handleClientShare(android.content.Context context, unnamed.ShareType type, String title, String content,
                                         Object image, String wapUrl, String url, String from, String event) {
    }
}
