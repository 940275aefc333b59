/*
 * Extends MiddlewareProxy and adds only static members. Some forward sends to the inherited
 * request overloads. Some hand page actions to Request.dispatch, and some wrap InstanceRegistry
 * ids. The rest is shared trade-page state in static fields: a newest-first stock log guarded by
 * the class lock, the last picked stock, the keyboard controller, a pending task and refresh
 * flags. No Request action does anything until the page framework has set Request's executor.
 */
package com.evtanix.optimize;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.FunctionManager;
import unnamed.PageConfig;

/**
 * The older pages' name of {@link MiddlewareProxy}: the same static methods, and the request
 * aliases those pages call. Every alias sends through the one request path.
 */
public class RequestManager extends MiddlewareProxy {

    /** The stocks the user picked on the trade pages, the last one first. */
    private static final List<StockInfo> STOCK_LOG = new ArrayList<>();
    /**
     * Holds only the latest pick. notifyStockSelected and its aliases overwrite it; the stock log
     * is kept separately by saveStockInfo.
     */
    private static StockInfo selectedStock;
    /**
     * register(InputController), registerInputController, registerKeyboardManager and
     * setInputController all store here. Each call replaces the earlier controller.
     */
    private static InputController keyboardManager;

    /**
     * Protected; the class is used only through its static members.
     */
    protected RequestManager() {
    }

    /**
     * One recorder shared by every caller, made when the class loads.
     */
    private static final ClientActionRecorder BEHAVIOR_RECORDER = new ClientActionRecorder();

    /** The analytics sender (the first page's day/night switch). */
    public static CbasManager getCbasManager() {
        return CbasManager.INSTANCE;
    }

    /** The recorder of the older pages' clicks. */
    public static ClientActionRecorder getBehaviorRecorder() {
        return BEHAVIOR_RECORDER;
    }

    /** The app's function switches (assets/function/functions.properties). */
    public static FunctionManager getFunctionConfig() {
        return FunctionManager.getInstance();
    }

    /** The broker's function switches, as the older pages name them. */
    public static FunctionManager getRuntimeConfig() {
        // Returns the same FunctionManager.getInstance object as getFunctionConfig, so both names
        // read the same switches.
        return FunctionManager.getInstance();
    }

    // ---- the trade pages' shared state ----

    /** The trade and credit accounts' log-in state (the Huajin first page's name). */
    public static LoginState getAccountState() {
        // The same LoginState singleton as getLoginState.
        return getLoginState();
    }

    public static LoginState getLoginState() {
        return LoginState.getInstance();
    }

    /** The page in front, whose back action a page may take over. */
    public static com.evtanix.lib.uiframework.uicontroller.HXUIController getCurrentPage() {
        // The call names the superclass. This static method hides MiddlewareProxy's one with the
        // same signature, so an unqualified call would call itself without end.
        return MiddlewareProxy.getCurrentPage();
    }

    /** The settings the pages read by key (the UI managers' config). */
    public static PageConfig getSettings() {
        // getConfig is inherited; getConfigManager and getAppConfig return the same object.
        return getConfig();
    }

    /** The running session (the logged-in account's data). */
    public static AppSession getSession() {
        return AppSession.getInstance();
    }

    /** The stock last picked from a search list. */
    public static void notifyStockSelected(StockInfo stock) {
        // Only stores the reference; the stock log is not touched.
        selectedStock = stock;
    }

    /** The input controller of the page in front, whose keyboard the back key hides first. */
    public static void register(InputController manager) {
        // register(Object) below is a different overload that hands out an instance id. An
        // argument whose static type is InputController picks this one, but one typed as Object
        // picks the id overload.
        registerKeyboardManager(manager);
    }

    /** As register (the structured-fund buy/sell panel's name). */
    public static void registerInputController(InputController manager) {
        register(manager);
    }

    /** A code's market as a number (as lookupMarket): 1 Shanghai, 2 Shenzhen; 0 without a code. */
    public static int getMarketType(String code) {
        // lookupMarket gives "1" or "2" for any non-empty code, so the parse never fails on its
        // result. "600000" gives 1, "000001" gives 2, and null or "" gives 0.
        String market = lookupMarket(code, null);
        return market == null ? 0 : Integer.parseInt(market);
    }

    public static void registerKeyboardManager(InputController manager) {
        keyboardManager = manager;
    }

    public static void setInputController(InputController manager) {
        registerKeyboardManager(manager);
    }

    /** A typed stock code as it is sent: trimmed and upper case. */
    public static String formatStockCode(String code) {
        // Locale.ROOT keeps upper-casing independent of the device language, so a Turkish locale
        // can't turn i into a dotted capital. null stays null.
        return code == null ? null : code.trim().toUpperCase(java.util.Locale.ROOT);
    }

    /** A stock picked from a search list (as notifyStockSelected). */
    public static void selectStock(StockInfo stock) {
        notifyStockSelected(stock);
    }

    /** Puts a picked stock first in the search log (as saveStockInfo). */
    public static void addSearchLog(StockInfo stock) {
        saveStockInfo(stock);
    }

    /** A table row's stock name (column 2103). */
    public static String getStockName(com.evtanix.android.component.ColumnDragableTableWeiTuo.TableDataModel model, int row) {
        return model.getValueById(row, 2103);
    }

    /** Puts a picked stock first in the search log. */
    public static synchronized void saveStockInfo(StockInfo stock) {
        // A stock without a code is ignored, since entries are matched by code.
        if (stock == null || stock.stockCode == null) {
            return;
        }
        // The loop walks backwards so a removal does not shift entries still to be checked. Every
        // earlier entry with the same code goes: saving A into [B, A, C] gives [B, C], then [A, B,
        // C].
        for (int i = STOCK_LOG.size() - 1; i >= 0; i--) {
            // Codes are compared exactly with equals, so "600000" and " 600000" count as
            // different; formatStockCode does the trimming.
            if (stock.stockCode.equals(STOCK_LOG.get(i).stockCode)) {
                STOCK_LOG.remove(i);
            }
        }
        // The log has no size cap; queryStockLog applies the limit when it reads.
        STOCK_LOG.add(0, stock);
    }

    /**
     * Synchronized on the class like the other log methods, so a clear cannot interleave with a
     * save or a query.
     */
    public static synchronized void clearStockLog() {
        STOCK_LOG.clear();
    }

    /** The stocks last picked, newest first (at most limit). */
    public static Cursor querySearchLog(int limit) {
        return queryStockLog(limit);
    }

    /**
     * The search log's last entries, newest first: columns _id, code, name, market (the market id,
     * decimal text).
     */
    public static synchronized Cursor queryStockLog(int limit) {
        // The cursor is filled in memory under the class lock, so a later save does not change a
        // cursor already returned.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "code", "name", "market"});
        // limit caps the rows; zero or a negative limit gives an empty cursor that still has the
        // four columns.
        for (int i = 0; i < STOCK_LOG.size() && i < limit; i++) {
            StockInfo stock = STOCK_LOG.get(i);
            // Rows follow list order, so the newest pick is row 0 with _id 0.
            cursor.addRow(new Object[]{i, stock.stockCode, stock.stockName, stock.marketId});
        }
        return cursor;
    }

    // ---- the app's settings and state as the older pages read them ----

    /** The quote-side switches the first page reads (is_show_firstpage_ad, ...): the broker's function switches. */
    public static HangqingConfig getHangqingConfig() {
        return HangqingConfig.getInstance();
    }

    /** The app user's account, as the first page's navigation bar shows it. */
    public static UserAccount getUserAccount() {
        return UserAccount.getInstance();
    }

    /** Whether the app user has an account of their own logged in (not a guest). */
    public static boolean isAccountActive() {
        // The inverse of the inherited isUserInfoTemp.
        return !isUserInfoTemp();
    }

    /** The UI manager that runs the app's page commands. */
    public static unnamed.UiManager getUiController() {
        return getUiManager();
    }

    /** Whether the personal centre (2911) takes the watch-list entry; it is not in this part. */
    public static boolean isPersonalCenterMode() {
        // Always false, so callers always take the path without the personal centre.
        return false;
    }

    public static unnamed.FunctionManager getPreferences() {
        // Returns the inherited getFunctionManager result, as getInstance below does.
        return getFunctionManager();
    }

    /** The user of the trade account logged in now (as getAccountInfo). */
    public static unnamed.UserInfo getUserSession() {
        return getAccountInfo();
    }

    /** The user of the trade account logged in now (isLogin). */
    public static unnamed.UserInfo getAccountInfo() {
        // Read from the AppContext singleton on every call; nothing is cached here.
        return AppContext.getInstance().getUserInfo();
    }

    /** The app's activity: active while it is in front. */
    public static ActivityInfo getActivityInfo() {
        return ActivityInfo.INSTANCE;
    }

    /**
     * One shared instance. isActive asks the inherited isActivityOnForeground on each call, so the
     * answer reflects the moment it is asked.
     */
    public static final class ActivityInfo {
        static final ActivityInfo INSTANCE = new ActivityInfo();

        public boolean isActive() {
            return isActivityOnForeground();
        }
    }

    /** Whether something takes a page's go-to-frame over; nothing in the app does, so the page runs it. */
    public static boolean interceptGotoFrame(FrameRequest request) {
        // Always false, so the caller goes on with its own go-to-frame.
        return false;
    }

    /** The app's function switches, as the loan pages ask for them. */
    public static unnamed.FunctionManager getInstance() {
        // Despite the name, this returns the function manager, not a RequestManager.
        return getFunctionManager();
    }

    private static ProgressDialogController progressDialogController;

    /**
     * Holds the last state passed to setCaptureState; each call replaces it.
     */
    private static CameraCaptureState captureState;

    /** The web upload waiting for the camera's or the gallery's answer. */
    public static void setCaptureState(CameraCaptureState state) {
        captureState = state;
    }

    public static ProgressDialogController getProgressDialogController() {
        return progressDialogController;
    }

    // ---- instance ids (InstanceRegistry) ----

    public static int getInstanceId(Object receiver) throws InstanceIdException {
        // Every id method in this section calls the same InstanceRegistry.getInstanceId with the
        // receiver, so they are interchangeable. Each may throw InstanceIdException, which the
        // caller must handle.
        return InstanceRegistry.getInstanceId(receiver);
    }

    /**
     * This overload is chosen when the argument's static type is not InputController.
     */
    public static int register(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int obtainInstanceId(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int allocateInstanceId(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int addReceiver(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int requestNewId(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int getRequestId(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int getRequestKey(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static void unregister(Object receiver) {
        // unregister and remove both call InstanceRegistry.unregister. RequestHandler.onRemove
        // calls InstanceRegistry.remove instead.
        InstanceRegistry.unregister(receiver);
    }

    public static void remove(Object receiver) {
        InstanceRegistry.unregister(receiver);
    }

    // ---- requests: frame id, page id, instance id, request text ----

    public static void sendRequest(int frameId, int pageId, int instanceId, String text) {
        // Each send method in this section passes its arguments unchanged to the inherited request
        // overload of the same shape; only the names differ.
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRequest(int frameId, int pageId, int instanceId, int flag, String text) {
        // The flag forms (this one, the second sendRawRequest, sendCmdRequest and
        // sendRequestWithMode) go to the five-argument request.
        request(frameId, pageId, instanceId, flag, text);
    }

    public static void sendRequest(int frameId, int pageId, int instanceId, String text,
                                   boolean cacheable, boolean needLogin) {
        // cacheable and needLogin reach request unchanged; requestCtrlData and requestWithFlags
        // use the same overload.
        request(frameId, pageId, instanceId, text, cacheable, needLogin);
    }

    public static void requestData(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void requestCtrlData(int frameId, int pageId, int instanceId, String text,
                                       boolean cacheable, boolean needLogin) {
        request(frameId, pageId, instanceId, text, cacheable, needLogin);
    }

    public static void send(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendCtrlRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void postRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendData(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRequestText(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRequestDirect(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    /** A table row's market (column 2167), as the rows' code hash that StringUtils2.matchesMarket reads. */
    public static String getCodeHash(com.evtanix.android.component.ColumnDragableTableWeiTuo.TableDataModel model, int row) {
        // Returns column 2167 of the row as stored; nothing is hashed here.
        return model.getValueById(row, 2167);
    }

    public static void requestWithParams(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void requestPageData(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRawRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRawRequest(int frameId, int pageId, int instanceId, int flag, String text) {
        request(frameId, pageId, instanceId, flag, text);
    }

    /** The user of the trade account logged in now (as getAccountInfo), as the Zheshang user centre asks it. */
    public static unnamed.UserInfo getAccount() {
        return getAccountInfo();
    }

    public static void sendPageRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRefreshRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendFrameRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendParamRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendQueryRequest(int frameId, int pageId, int instanceId, String text) {
        // The only send method that changes its input: a null text is sent as an empty string.
        request(frameId, pageId, instanceId, text == null ? "" : text);
    }

    /** Whether the shown page's data is to be asked again (the options trade page sets it once a contract is picked). */
    private static boolean refreshRequired;

    public static void setRefreshRequired(boolean required) {
        refreshRequired = required;
    }

    public static void sendTradeRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void submitRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendCmdRequest(int frameId, int pageId, int instanceId, int flag, String text) {
        request(frameId, pageId, instanceId, flag, text);
    }

    public static void sendRequestWithMode(int frameId, int pageId, int instanceId, int flag, String text) {
        request(frameId, pageId, instanceId, flag, text);
    }

    // ---- page actions (Request / FrameRequest), run by the page framework's executor ----

    public static void executeRequest(Request request) {
        // Every action method in this section calls Request.dispatch and ignores its boolean. A
        // request made before an executor is registered is lost without notice.
        Request.dispatch(request);
    }

    public static void execute(Request request) {
        Request.dispatch(request);
    }

    public static void sendRequest(Request request) {
        Request.dispatch(request);
    }

    public static void dispatchRequest(Request request) {
        Request.dispatch(request);
    }

    public static void postRequest(Request request) {
        Request.dispatch(request);
    }

    public static void submit(Request request) {
        Request.dispatch(request);
    }

    public static void send(Request request) {
        Request.dispatch(request);
    }

    /** Keeps the stocks of the list a stock page is opened from (the market tables' rows). */
    public static void send(SelectionInfo selection) {
        // This send overload sends nothing: it stores the selection through the inherited
        // saveTitleLabelListStruct. The argument's static type picks it over send(Request).
        saveTitleLabelListStruct(selection);
    }

    public static void request(Request request) {
        Request.dispatch(request);
    }

    public static void addRequest(Request request) {
        Request.dispatch(request);
    }

    /** Sends a page's request (the collective wealth contract signing's list). */
    public static void addRequest(int frameId, int pageId, int instanceId, String text) {
        // Shares a name with addRequest(Request) but sends over the network through request
        // instead of dispatching an action.
        request(frameId, pageId, instanceId, text);
    }

    public static void dispatch(Request request) {
        Request.dispatch(request);
    }

    public static void executeAction(Request request) {
        Request.dispatch(request);
    }

    public static void navigate(Request request) {
        Request.dispatch(request);
    }

    /** The quote pages' dialog controller (the activity they show in). */
    public static ProgressDialogController getDialogController() {
        // Returns a new controller made with null on every call, not the progressDialogController
        // field.
        return new ProgressDialogController(null);
    }

    public static void gotoFrame(Request request) {
        Request.dispatch(request);
    }

    public static void navigateBack(Request request) {
        Request.dispatch(request);
    }

    /** The market of a government-bond repo code: 19 Shanghai (204xxx), 35 Shenzhen (1318xx); null for another code. */
    public static String getMarketId(String stockCode) {
        if (stockCode == null) {
            return null;
        }
        // "204" is checked before "1318": "204001" gives "19", "131810" gives "35" and "600000"
        // gives null.
        return stockCode.startsWith("204") ? "19" : stockCode.startsWith("1318") ? "35" : null;
    }

    /** The market of a table row: its market column (2108), else found from the code. */
    public static String getMarketId(com.evtanix.android.component.ColumnDragableTableWeiTuo.TableDataModel model, int position) {
        // The market column 2108 is used when it has text. An empty or null value falls back to
        // the code in column 2102.
        String market = model.getValueById(position, 2108);
        // The fallback gives "1" or "2" from the code's first character, or null when the code is
        // missing too.
        return market != null && !market.isEmpty() ? market : lookupMarket(model.getValueById(position, 2102), null);
    }

    /** The market of an A-share code: 1 Shanghai (6, 5, 9), 2 Shenzhen (the others); null without a code. */
    public static String lookupMarket(String code, String name) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        // Only the first character counts and the name is ignored. "600519", "510300" and "900901"
        // give "1"; "000001", "300750" or any code starting with a letter give "2".
        char c = code.charAt(0);
        return c == '6' || c == '5' || c == '9' ? "1" : "2";
    }

    /** The broker's function switches. */
    public static ConfigStore getConfigStore() {
        return ConfigStore.getInstance();
    }

    public static void requestWithFlags(int frameId, int pageId, int instanceId, String text,
                                        boolean cacheable, boolean needLogin) {
        request(frameId, pageId, instanceId, text, cacheable, needLogin);
    }

    /** The trade task kept for after a log-in (none until a page sets one). */
    private static PendingTask pendingTask;
    /** The page opened next is to ask its data again (ListParentPage's log-in detour). */
    private static volatile boolean needRefresh;

    public static PendingTask getPendingTask() {
        return pendingTask;
    }

    public static void setPendingTask(PendingTask task) {
        // Each call replaces the held task; null clears it.
        pendingTask = task;
    }

    public static void setNeedRefresh(boolean refresh) {
        // needRefresh is volatile, so a flag set on one thread is seen by isNeedRefresh on
        // another.
        needRefresh = refresh;
    }

    public static boolean isNeedRefresh() {
        return needRefresh;
    }

    public static void dispatchEvent(BackEvent event) {
        // A BackEvent is passed as a Request, so like every other action it is dropped when no
        // executor is set.
        Request.dispatch(event);
    }

    public static void postBackEvent(BackEvent event) {
        Request.dispatch(event);
    }

    public static void sendEvent(BackEvent event) {
        Request.dispatch(event);
    }

    /** The settings the pages read by key (the UI managers' config). */
    public static PageConfig getConfigManager() {
        return getConfig();
    }

    public static PageConfig getAppConfig() {
        return getConfig();
    }

    /** The frames, whose top one asks its page first when back is pressed. */
    public static FrameManager getFrameManager() {
        return FrameManager.getInstance();
    }

    /** The edit box the page's own keyboard types into (the cash products' reserve); the system keyboard serves here. */
    public static void setFocusedEditText(android.widget.EditText edit) {
    }

    public static void dispatchAction(Request request) {
        Request.dispatch(request);
    }

    public static void dispatchBack(BackEvent event) {
        Request.dispatch(event);
    }

    public static void setupEditText(android.widget.EditText edit) {
        // Same as initEditText.
        initEditText(edit);
    }

    /** A money field: decimal digits. */
    public static void initEditText(android.widget.EditText edit) {
        // Replaces any input type already set. Without the signed flag, a minus sign can't be
        // typed.
        edit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /** Puts the request on the connection's queue: it is sent now (no flush follows it, unlike the buffer). */
    public static void addRequestToQueue(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    /** The frame table (titles of frames) as the pages read it. */
    public static unnamed.EqMenuRoot getPageManager() {
        // Returns HXUIManager's resource manager.
        return com.evtanix.lib.uiframework.HXUIManager.getResourceManager();
    }

    /** The stock search adapters a page shows while in front; they read the stock log themselves when they search. */
    private static final java.util.List<Object> SEARCH_ADAPTERS = new java.util.ArrayList<>();

    public static void registerAdapter(Object adapter) {
        // Skips null and duplicates, so registering an adapter twice keeps one entry; contains
        // compares with equals.
        if (adapter != null && !SEARCH_ADAPTERS.contains(adapter)) {
            SEARCH_ADAPTERS.add(adapter);
        }
    }

    public static void unregisterAdapter(Object adapter) {
        // Removes the first equal entry; an adapter that was never registered is ignored.
        SEARCH_ADAPTERS.remove(adapter);
    }

    /** The search log's last entries (as querySearchLog), as the margin pages ask them. */
    public static Cursor getSearchLogCursor(int limit) {
        return querySearchLog(limit);
    }

    /** Puts a picked stock first in the search log (as saveStockInfo). */
    public static void saveSearchLog(StockInfo stock) {
        saveStockInfo(stock);
    }

    /** A stock picked from a search list (as selectStock). */
    public static void addRecentStock(StockInfo stock) {
        // Only selectedStock changes; the search log changes only through saveStockInfo and its
        // aliases.
        selectStock(stock);
    }

    /** A table row's market as a number (as getMarketId); 0 when it has none. */
    public static int getMarketType(com.evtanix.android.component.ColumnDragableTableWeiTuo.TableDataModel model, int position) {
        try {
            // getMarketId returns null when the row has neither a market nor a code, and
            // Integer.parseInt(null) throws NumberFormatException, so that case also gives 0. "2"
            // gives 2.
            return Integer.parseInt(getMarketId(model, position));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A stock picked from a search list (as selectStock). */
    public static void setSelectedStock(StockInfo stock) {
        selectStock(stock);
    }

    /** A stock picked from a search list (as selectStock), as the margin repayment page records it. */
    public static void addSelectedStock(StockInfo stock) {
        selectStock(stock);
    }
}
