/*
 * Turns user actions into tracking records and keeps the navigation state that those records
 * carry. Simple dot-joined events go to the recorder from MiddlewareProxy through
 * recordBehaviorWithType with a numeric type. Stock and page-jump events are formatted by
 * buildLogString into a '|' separated record and sent as extra behaviour with type 1001. Three
 * RequestHeader slots in the runtime data manager (current, previous and last) are read to fill
 * each record and are written by recordFullEvent, recordReturnState and updateTrackingState, so
 * the order of those calls decides what the next record shows. A string map in the same manager
 * carries values such as "id" and "is_fanhui" between calls.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.util.HashMap;

/**
 * The tracking state is a RequestHeader: url holds the page id, token the page name, path the id,
 * extra where it came from, state the return flag, done whether the page is a fixed page and retry
 * whether a fixed page was just entered.
 */
public class UserBehaviorTracker {
    // Builds a '|' separated record: page name, flags, account, screen, theme, stock and state info.
    private static String buildLogString(String pageName, int f, boolean appendPageName, int keyId, String spread,
                                         EQBasicStockInfo stockInfo, RequestHeader orientation, boolean refreshOrientationInfo,
                                         RequestHeader callerLastState) {
        // Worked example: with appendPageName true, current page name "quote", pageName "buy", f
        // -1 and keyId 3, the record starts "g_quote.buy|0|3|", and every later field is followed
        // by '|' so columns keep their positions even when a value is empty.
        StringBuilder sb = new StringBuilder();
        sb.append("g_");

        if (appendPageName) {
            String pagename = getCurrentPageName();
            if (!TextUtils.isEmpty(pagename)) {
                sb.append(pagename);
            }
        }
        if (!TextUtils.isEmpty(pageName)) {
            if (appendPageName) {
                sb.append(".");
            }
            sb.append(pageName);
        }
        // A length of 2 means only "g_" was written, so neither a page name nor an event name
        // existed; the empty result makes every caller skip recording.
        if (sb.length() == 2) {
            return "";
        }
        sb.append("|");
        // A -1 flag is written as 0, so this column never carries -1; keyId below gets the same
        // treatment.
        if (f == -1) {
            f = 0;
        }
        sb.append(f);
        sb.append("|");
        if (keyId == -1) {
            keyId = 0;
        }
        sb.append(keyId);
        sb.append("|");
        // Account id, orientation text, theme name and current page id follow in fixed order, each
        // looked up at the moment the record is built.
        sb.append(getLastLoginQsId());
        sb.append("|");
        sb.append(getScreenOrientation());
        sb.append("|");
        sb.append(getThemeName());
        sb.append("|");
        sb.append(getCurrentPageIdString());
        sb.append("|");
        if (spread == null) {
            spread = "";
        }
        sb.append(spread);
        sb.append("|");
        sb.append(getStockCode(stockInfo));
        sb.append("|");
        sb.append(getStockMarket(stockInfo));
        sb.append("|");

        // The stored last slot is cleared at the end of updateTrackingState, so after that call
        // these three columns stay empty unless a caller state replaces it.
        RequestHeader lastState = getLastState();
        // With refreshOrientationInfo false, callerLastState takes the place of the
        // stored last state, even when it is null.
        if (!refreshOrientationInfo) {
            lastState = callerLastState;
        }
        String lastPageId = "";
        String from = "";
        String id = "";
        // At most one of from and id is filled: a done or fixed last page writes its path as id,
        // any other writes its extra as from, and the url always goes in the last-page column.
        if (lastState != null) {
            lastPageId = lastState.getUrl();
            if (lastState.isDone() || isFixedPageString(lastPageId)) {
                id = lastState.getPath();
            } else {
                from = lastState.getExtra();
            }
        }
        sb.append(lastPageId);
        sb.append("|");
        sb.append(from == null ? "" : from);
        sb.append("|");
        sb.append(id == null ? "" : id);
        sb.append("|");
        // recordFullEvent pushes its headerAnchor as previous state before building, so a null
        // argument here still picks up that same header.
        if (orientation == null) {
            orientation = getPreviousState();
        }
        // The header's url, token and path fill three columns; with no header, three empty columns
        // keep the total column count unchanged.
        if (orientation != null) {
            sb.append(orientation.getUrl() != null ? orientation.getUrl() : "");
            sb.append("|");
            sb.append(orientation.getToken() != null ? orientation.getToken() : "");
            sb.append("|");
            sb.append(orientation.getPath() != null ? orientation.getPath() : "");
            sb.append("|");
        } else {
            sb.append("");
            sb.append("|");
            sb.append("");
            sb.append("|");
            sb.append("");
            sb.append("|");
        }
        // Passing -1 makes isSpecialPageId look up the current page itself; on its listed pages
        // the account summary is added as one final column.
        if (isSpecialPageId(-1)) {
            sb.append(buildSummaryString());
            sb.append("|");
        }
        return sb.toString();
    }

    private static String getLastLoginQsId() {
        return MiddlewareProxy.getLastLoginAccountQsId();
    }

    /**
     * Counts come from AccountManager at call time and are joined with '^'; "sum" adds the account
     * list size, the sg count and the jj count, so a list of 2 with sg 1 and jj 1 gives
     * "sum4^kj...".
     */
    private static String buildSummaryString() {
        int kjCount = AccountManager.getInstance().getAccountList().size();
        int kjAccount = AccountManager.getInstance().getKjAccountCount();
        int tzrAccount = AccountManager.getInstance().getLoginAccountCount();
        int tzrCount = AccountManager.getInstance().getSgAccountCount();
        int gCount = AccountManager.getInstance().getAAccountCount();
        int marginAccount = AccountManager.getInstance().getRzrqAccountCount();
        int gAccount = AccountManager.getInstance().getGAccountCount();
        int mCount = AccountManager.getInstance().getMAccountCount();
        int jjAccount = AccountManager.getInstance().getJjAccountCount();
        StringBuilder summary = new StringBuilder();
        summary.append("sum").append(kjCount + tzrCount + jjAccount);
        summary.append("^kj").append(kjAccount);
        summary.append("^login").append(tzrAccount);
        summary.append("^sg").append(tzrCount);
        summary.append("^a").append(gCount);
        summary.append("^rzrq").append(marginAccount);
        summary.append("^g").append(gAccount);
        summary.append("^m").append(mCount);
        summary.append("^jj").append(jjAccount);
        return summary.toString();
    }

    /**
     * On -1 the current page id is fetched; if that throws, the trace is printed and v stays -1,
     * which matches no listed id, so the result is false.
     */
    private static boolean isSpecialPageId(int v) {
        if (v == -1) {
            try {
                v = MiddlewareProxy.getCurrentPageId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (v == 2012 || v == 2015 || v == 2612 || v == 2620 || v == 2933 || v == 12940 || v == 2601 || v == 2602) {
            return true;
        }
        return false;
    }

    private static String getScreenOrientation() {
        return MiddlewareProxy.isHxLandUiManager() ? "heng" : "shu";
    }
    private static String getThemeName() {
        // Theme 1 gives "black" and any other theme value gives "white".
        return ThemeManager.getCurrentTheme() == 1 ? "black" : "white";
    }
    private static String getCurrentPageIdString() {
        int id = MiddlewareProxy.getCurrentPageId();
        // A -1 page id is written as an empty column, not as "-1".
        return -1 != id ? String.valueOf(id) : "";
    }
    /**
     * A null stock or an empty code yields an empty string, so the stock columns are present in
     * every record.
     */
    private static String getStockCode(EQBasicStockInfo stockInfo) {
        String code = "";
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            code = stockInfo.mStockCode;
        }
        return code;
    }
    private static String getStockMarket(EQBasicStockInfo stockInfo) {
        String market = "";
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mMarket)) {
            market = stockInfo.mMarket;
        }
        return market;
    }

    /**
     * Returns the cbas name of the current controller only when it is non-blank after trimming,
     * returned untrimmed; null otherwise, and every caller that prefixes a page name records
     * nothing on null.
     */
    public static String getCurrentPageName() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            HXUIController uicontroller = uiManager.getCurrentController();
            if (uicontroller != null
                    && uicontroller.getPageInfo() != null
                    && uicontroller.getPageInfo().getCbasName().trim().length() > 0) {
                return uicontroller.getPageInfo().getCbasName();
            }
        }
        return null;
    }

    /**
     * Blank names and the case of no current page are dropped; the event is sent as "page.event"
     * with type 1 through recordBehavior.
     */
    public static void recordCurrentPageEvent(String eventName) {
        if (eventName != null && eventName.trim().length() > 0) {
            String pageName = getCurrentPageName();
            if (pageName != null) {
                recordBehavior(joinWithDots(pageName, eventName));
            }
        }
    }

    /**
     * Null and blank values are skipped while joining, so recordEvent("a", null, 3) records "a.3"
     * and an all-blank call records nothing.
     */
    public static void recordEvent(Object... values) {
        if (values != null && values.length >= 1) {
            String eventName = joinWithDots(values);
            if (eventName.length() > 0) {
                recordBehavior(eventName);
            }
        }
    }

    /**
     * Same joining as recordEvent, then prefixed with the current page name; nothing is recorded
     * when there is no page name.
     */
    public static void recordPageJoinedEvent(Object... values) {
        if (values != null && values.length > 0) {
            String eventName = joinWithDots(values);
            if (eventName.length() > 0) {
                String pageName = getCurrentPageName();
                if (pageName != null) {
                    recordBehavior(joinWithDots(pageName, eventName));
                }
            }
        }
    }

    /**
     * The text always starts with "0."; a zero major version is left out, so (0, 5) gives "0.5"
     * and (2, 5) gives "0.2.5", sent with type 99.
     */
    public static void recordVersionEvent(int majorVersion, int minorVersion) {
        StringBuilder sb = new StringBuilder();
        if (majorVersion == 0) {
            sb.append(0).append('.').append(minorVersion);
        } else {
            sb.append(0).append('.').append(majorVersion).append('.').append(minorVersion);
        }
        recordBehaviorWithType(sb.toString(), 99);
    }

    /**
     * Null or empty data drops the last segment: ("x", null) gives "jpjl.x" and ("x", "y") gives
     * "jpjl.x.y", both with type 4.
     */
    public static void recordJpjlEvent(String eventName, String eventData) {
        StringBuilder sb = new StringBuilder();
        if (eventData == null || eventData.equals("")) {
            sb.append("jpjl").append('.').append(eventName);
        } else {
            sb.append("jpjl").append('.').append(eventName).append('.').append(eventData);
        }
        recordBehaviorWithType(sb.toString(), 4);
    }

    /**
     * Recorded as "page.titlebar.event" with type 1, and only when both the event name and the
     * current page name exist.
     */
    public static void recordTitlebarEvent(String eventName) {
        if (eventName != null && eventName.trim().length() > 0) {
            String pageName = getCurrentPageName();
            if (pageName != null) {
                recordBehavior(joinWithDots(pageName, "titlebar", eventName));
            }
        }
    }

    /**
     * Unlike the page-based methods there is no blank check here; the user id and the event name
     * are joined with '.' and sent with type 0.
     */
    public static void recordUserEvent(String eventName) {
        recordBehaviorWithType(MiddlewareProxy.getUserId() + "." + eventName, 0);
    }

    /**
     * The caller picks the type; the name is prefixed with the current page name and dropped when
     * either part is missing.
     */
    public static void recordPageEvent(int type, String eventName) {
        if (eventName != null && eventName.trim().length() > 0) {
            String pageName = getCurrentPageName();
            if (pageName != null) {
                recordBehaviorWithType(joinWithDots(pageName, eventName), type);
            }
        }
    }

    /**
     * Same as recordPageEvent with the type fixed at 31.
     */
    public static void recordPageSpecialEvent(String eventName) {
        if (eventName != null && eventName.trim().length() > 0) {
            String pageName = getCurrentPageName();
            if (pageName != null) {
                recordBehaviorWithType(joinWithDots(pageName, eventName), 31);
            }
        }
    }

    /**
     * Blank names are filtered here, whereas recordBehaviorWithType rejects only null.
     */
    public static void recordEventWithType(String eventName, int cbasType) {
        if (eventName != null && eventName.trim().length() > 0) {
            recordBehaviorWithType(eventName, cbasType);
        }
    }

    private static void recordBehavior(String eventName) {
        recordBehaviorWithType(eventName, 1);
    }

    /**
     * Passes the caller's time stamp, count and segment index straight to the recorder; dropped
     * when no recorder exists or the name is null, with no blank check.
     */
    public static void recordBehaviorDetail(String eventName, int eventType, long timeStamp, int count, int segmentIndex) {
        UserBehaviorRecorder recorder = MiddlewareProxy.getUserBehaviorInstance();
        if (recorder != null && eventName != null) {
            recorder.addBehaviorDetail(eventName, eventType, timeStamp, count, segmentIndex);
        }
    }

    /**
     * Every simple-event path ends here; the time stamp is taken now, and the event is silently
     * dropped when MiddlewareProxy has no recorder instance.
     */
    private static void recordBehaviorWithType(String eventName, int cbasType) {
        UserBehaviorRecorder recorder = MiddlewareProxy.getUserBehaviorInstance();
        if (recorder != null && eventName != null) {
            recorder.addBehavior(eventName, cbasType, UserBehaviorRecorder.getTimestamp());
        }
    }

    /**
     * Each value is checked after trimming but appended untrimmed, followed by '.', and the
     * trailing dot is removed; ("quote", "", "buy") gives "quote.buy".
     */
    private static String joinWithDots(Object... values) {
        StringBuffer sb = new StringBuffer();
        for (Object val : values) {
            if ((val != null) && (val.toString().trim().length() > 0)) {
                sb.append(val);
                sb.append(".");
            }
        }
        // Each append adds at least two characters, so the length is 0 or at least 2, and this
        // check only stops a delete on an empty buffer.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * The button id goes into the keyId column, the event name is prefixed with the current page
     * name, and the stock fills the code and market columns.
     */
    public static void recordStockEvent(int buttonId, String eventName, EQBasicStockInfo stockInfo) {
        RequestHeader state = getCurrentState();
        int currentPageId;
        if (state != null) {
            // The return flag (state) of the current state goes into the f field, and a missing state
            // writes 0.
            currentPageId = state.state;
        } else {
            currentPageId = 0;
        }
        String tip = buildStockLogString(eventName, currentPageId, true, buttonId, null, stockInfo, null);
        // An empty record means neither a page name nor an event name was found, so nothing is
        // sent.
        if (tip != null && tip.length() > 0) {
            recordBehaviorExtra(1001, tip);
        }
    }

    /**
     * pageParam decides whether the current page name prefixes the event name in the record.
     */
    public static void recordStockEventWithFlag(int buttonId, String eventName, EQBasicStockInfo stockInfo, boolean pageParam) {
        RequestHeader state = getCurrentState();
        int currentPageId;
        if (state != null) {
            currentPageId = state.state;
        } else {
            currentPageId = 0;
        }
        String tip = buildStockLogString(eventName, currentPageId, pageParam, buttonId, null, stockInfo, null);
        if (tip != null && tip.length() > 0) {
            recordBehaviorExtra(1001, tip);
        }
    }

    /**
     * The same as recordStockEventWithFlag but with a spread value for its own column; null is
     * written as empty.
     */
    public static void recordStockEventFull(int buttonId, String eventName, EQBasicStockInfo stockInfo,
                                            boolean pageParam, String spread) {
        RequestHeader state = getCurrentState();
        int currentPageId;
        if (state != null) {
            currentPageId = state.state;
        } else {
            currentPageId = 0;
        }
        String tip = buildStockLogString(eventName, currentPageId, pageParam, buttonId, spread, stockInfo, null);
        if (tip != null && tip.length() > 0) {
            recordBehaviorExtra(1001, tip);
        }
    }

    /**
     * The state comes from the caller instead of the current slot, and flag is passed as
     * refreshOrientationInfo, so with flag false this same state also fills the last-page columns.
     */
    public static void recordStockEventWithState(int buttonId, String eventName, EQBasicStockInfo stockInfo,
                                                 boolean pageParam, boolean flag, RequestHeader state) {
        int currentPageId;
        if (state != null) {
            currentPageId = state.state;
        } else {
            currentPageId = 0;
        }
        String tip = buildLogString(eventName, currentPageId, pageParam, buttonId, null, stockInfo, null, flag, state);
        if (tip != null && tip.length() > 0) {
            recordBehaviorExtra(1001, tip);
        }
    }

    /**
     * By position, prefix becomes the f column, spreadFlag decides the page-name prefix and pageId
     * becomes the keyId column; refreshOrientationInfo is fixed at true, so the stored last state
     * is always used.
     */
    private static String buildStockLogString(String buttonName, int prefix, boolean spreadFlag,
                                              int pageId, String spread, EQBasicStockInfo stockInfo,
                                              RequestHeader headerAnchor) {
        return buildLogString(buttonName, prefix, spreadFlag, pageId, spread, stockInfo, headerAnchor,
                true, null);
    }

    /**
     * Every record built by buildLogString is sent here with type 1001; empty records and a
     * missing recorder drop the event.
     */
    private static void recordBehaviorExtra(int cbaseType, String extra) {
        UserBehaviorRecorder recorder = MiddlewareProxy.getUserBehaviorInstance();
        if (recorder != null && !TextUtils.isEmpty(extra)) {
            recorder.addExtraBehavior(cbaseType, UserBehaviorRecorder.getTimestamp(), extra);
        }
    }

    public static void recordIdEvent(int buttonId, String eventName) {
        recordIdStockEvent(buttonId, eventName, null);
    }

    /**
     * Here the button id fills the f column and keyId is 0, the reverse of recordStockEvent, which
     * puts the button id in keyId and the state's flag in f.
     */
    public static void recordIdStockEvent(int buttonId, String eventName, EQBasicStockInfo stockInfo) {
        String tip = buildStockLogString(eventName, buttonId, true, 0, null, stockInfo, null);
        if (tip != null && tip.length() > 0) {
            recordBehaviorExtra(1001, tip);
        }
    }

    /**
     * Same column placement as recordIdStockEvent, with pageParam deciding the page-name prefix.
     */
    public static void recordIdStockEventWithFlag(int buttonId, String eventName,
                                                  EQBasicStockInfo stockInfo, boolean pageParam) {
        String tip = buildStockLogString(eventName, buttonId, pageParam, 0, null, stockInfo, null);
        if (tip != null && tip.length() > 0) {
            recordBehaviorExtra(1001, tip);
        }
    }

    /**
     * Both the f and keyId columns are 0; only the names, the stock and the ambient columns carry
     * information.
     */
    public static void recordStockInfoEvent(String eventName, EQBasicStockInfo stockInfo) {
        String tip = buildStockLogString(eventName, 0, true, 0, null, stockInfo, null);
        if (tip != null && tip.length() > 0) {
            recordBehaviorExtra(1001, tip);
        }
    }

    /**
     * With no stock the code and market columns are empty.
     */
    public static void recordSimpleEvent(String eventName) {
        recordStockInfoEvent(eventName, null);
    }

    /**
     * Same as recordStockInfoEvent, but pageParam decides the page-name prefix.
     */
    public static void recordStockInfoEventWithFlag(String eventName, EQBasicStockInfo stockInfo, boolean pageParam) {
        String tip = buildStockLogString(eventName, 0, pageParam, 0, null, stockInfo, null);
        if (tip != null && tip.length() > 0) {
            recordBehaviorExtra(1001, tip);
        }
    }

    /**
     * The anchor is pushed as previous state before anything is read, so the record's last three
     * header columns show it, and the flag column then comes from the current state.
     */
    public static void recordFullEvent(int buttonId, String eventName, boolean pageParam, String spread,
                                       EQBasicStockInfo stockInfo, RequestHeader headerAnchor) {
        pushState(headerAnchor);
        RequestHeader state = getCurrentState();
        int currentPageId;
        if (state != null) {
            currentPageId = state.state;
        } else {
            currentPageId = 0;
        }
        String tip = buildStockLogString(eventName, currentPageId, pageParam, buttonId, spread, stockInfo, headerAnchor);
        if (tip != null && tip.length() > 0) {
            recordBehaviorExtra(1001, tip);
        }
        // After recording, the current state's token is set to the full name, e.g. pageParam true,
        // page "quote" and event "buy" give "g_quote.buy"; a later record reads it when this state
        // serves as its orientation header.
        if (state != null && !TextUtils.isEmpty(eventName)) {
            state.setToken(pageParam ? "g_" + getCurrentPageName() + "." + eventName : "g_" + eventName);
        }
    }

    /**
     * The anchor's url is the page id as text and its extra is the caller's source; button id 1
     * goes into the keyId column.
     */
    public static void recordPageIdStockEvent(String eventName, int pageId, EQBasicStockInfo stockInfo,
                                              boolean pageParam, String from) {
        RequestHeader header = new RequestHeader("" + pageId);
        header.setExtra(from);
        recordFullEvent(1, eventName, pageParam, null, stockInfo, header);
    }

    /**
     * The page id becomes the anchor's url with no extra, and the event goes through
     * recordFullEvent with button id 1.
     */
    public static void recordPageIdEvent(String eventName, int pageId, boolean pageParam) {
        recordStateEventNamed(eventName, new RequestHeader("" + pageId), pageParam);
    }

    /**
     * Records "target.current" with type 5, e.g. pageId 2000 on current page 1500 gives
     * "2000.1500"; nothing is recorded without a UI manager or controller.
     */
    public static void recordPageAction(int pageId) {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            HXUIController controller = uiManager.getCurrentController();
            if (controller != null) {
                int currentPageId = controller.getPageId();
                recordBehaviorWithType(String.valueOf(pageId) + "." + String.valueOf(currentPageId), 5);
            }
        }
    }

    public static void recordCbasType(int keyId, String stockId, CBASConstants.CbasType cbasType) {
        switch (cbasType) {
            case STOCK_SEARCH:
            case DYNAMIC_GROUP:
            default:
                break;
        }
    }

    /**
     * The new header holds the return flag and is marked done when the current page is fixed; it
     * is then pushed as previous state.
     */
    public static void recordReturnState(int state) {
        RequestHeader header = new RequestHeader();
        header.state = state;
        header.setDone(isFixedPage(MiddlewareProxy.getCurrentPageId()));
        pushState(header);
        // On a non-fixed page the runtime map is replaced with null, so putRuntimeValue below
        // creates a fresh map holding only "is_fanhui"; on a fixed page earlier entries are kept.
        if (!isFixedPage(MiddlewareProxy.getCurrentPageId())) {
            setRuntimeData(null);
        }
        putRuntimeValue("is_fanhui", String.valueOf(state));
        // Any fixed-page entry mark on the current state is cleared once the return has been
        // recorded.
        RequestHeader requestHeader = getCurrentState();
        if (requestHeader != null && requestHeader.retry) {
            requestHeader.retry = false;
        }
    }

    /**
     * Does nothing when there is no manager or no map.
     */
    public static void removeRuntimeData(String key) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            HashMap<String, String> hashMap = runtimeDataManager.getRuntimeDataMap();
            if (hashMap != null) {
                hashMap.remove(key);
            }
        }
    }

    /**
     * With no map yet, a new one holding just this entry is installed; otherwise the entry is
     * added to the existing map.
     */
    public static void putRuntimeValue(String key, String value) {
        HashMap<String, String> runtimeDataMap = getRuntimeDataMap();
        if (runtimeDataMap == null) {
            runtimeDataMap = new HashMap<>();
            runtimeDataMap.put(key, value);
            setRuntimeData(runtimeDataMap);
            return;
        }
        runtimeDataMap.put(key, value);
    }

    /**
     * A null request means the fixed-page entry mark below is never set.
     */
    public static void refreshTrackingState() {
        updateTrackingState(null);
    }

    /**
     * The page id comes from the current state's url, or else from the middleware as decimal text,
     * so a missing page becomes "-1".
     */
    public static void updateTrackingState(Action2 cbasRequest) {
        RequestHeader curState = getCurrentState();
        String pageId = curState != null ? curState.getUrl() : null;
        if (TextUtils.isEmpty(pageId)) {
            pageId = "" + MiddlewareProxy.getCurrentPageId();
        }
        // With no current state, one is built from the page id and, when the current page has a
        // cbas name, a token of "g_" plus that name.
        if (curState == null) {
            curState = new RequestHeader();
            curState.setUrl(pageId == null ? "" : pageId);
            HXUIController uiController = MiddlewareProxy.getCurrentPage();
            if (uiController != null && uiController.getPageInfo() != null) {
                String pageName = uiController.getPageInfo().getCbasName();
                if (!TextUtils.isEmpty(pageName)) {
                    curState.setToken("g_" + pageName);
                }
            }
        }
        // When the previous state is done or this page is fixed, an empty path is filled from the
        // runtime "id" value, or with "" when absent; otherwise the path is cleared.
        RequestHeader lastState = getPreviousState();
        if (lastState != null) {
            if (lastState.isDone() || isFixedPageString(pageId)) {
                if (TextUtils.isEmpty(curState.getPath())) {
                    String id = getRuntimeData("id");
                    if (id == null) {
                        id = "";
                    }
                    curState.setPath(id);
                }
            } else {
                curState.setPath(null);
            }
        } else {
            // With no previous state, an empty one is pushed so that the entered-fixed-page mark (retry) below always
            // has a target.
            lastState = new RequestHeader();
            pushState(lastState);
        }
        // The previous header is marked as having just entered a fixed page when this page is not
        // fixed but the request's frame id is.
        if (cbasRequest instanceof ActionRequest) {
            ActionRequest cbaseRequest = (ActionRequest) cbasRequest;
            if (!isFixedPageString(pageId) && cbasRequest != null && isFixedPage(cbaseRequest.getFrameId())) {
                lastState.retry = true;
            }
        }
        // The current state is stored first and the last slot is then cleared, so records built
        // after this call see no stored last state.
        setRuntimeState(curState);
        setActiveState(null);
    }

    /**
     * Null when there is no runtime data manager; the same holds for getPreviousState and
     * getLastState.
     */
    public static RequestHeader getCurrentState() {
        RequestHeader requestHeader = null;
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            requestHeader = runtimeDataManager.getCurrentState();
        }
        return requestHeader;
    }

    public static RequestHeader getPreviousState() {
        RequestHeader requestHeader = null;
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            requestHeader = runtimeDataManager.getPreviousState();
        }
        return requestHeader;
    }

    public static RequestHeader getLastState() {
        RequestHeader requestHeader = null;
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            requestHeader = runtimeDataManager.getLastState();
        }
        return requestHeader;
    }

    /**
     * Fixed values: page-name prefix on, no spread and no stock.
     */
    public static void recordStateEvent(int buttonId, String eventName, RequestHeader headerAnchor) {
        recordFullEvent(buttonId, eventName, true, null, null, headerAnchor);
    }

    /**
     * Delegates with no spread; pageParam still decides the page-name prefix.
     */
    public static void recordStateEventWithFlag(int buttonId, String eventName, RequestHeader headerAnchor,
                                                boolean pageParam) {
        recordStateEventWithSpread(buttonId, eventName, pageParam, null, headerAnchor);
    }

    public static void recordStateEventWithSpread(int buttonId, String eventName, boolean pageParam, String spread,
                                                  RequestHeader headerAnchor) {
        recordFullEvent(buttonId, eventName, pageParam, spread, null, headerAnchor);
    }

    /**
     * Button id 1 goes into the keyId column, with no stock.
     */
    public static void recordFlaggedEvent(String eventName, boolean pageParam) {
        recordStockEventWithFlag(1, eventName, null, pageParam);
    }

    /**
     * The same as recordFlaggedEvent but with button id 2.
     */
    public static void recordFlaggedEventType2(String eventName, boolean pageParam) {
        recordStockEventWithFlag(2, eventName, null, pageParam);
    }

    /**
     * The same fixed values as recordStateEvent, with button id 1.
     */
    public static void recordStateOnlyEvent(String eventName, RequestHeader headerAnchor) {
        recordFullEvent(1, eventName, true, null, null, headerAnchor);
    }

    /**
     * Button id 1, no spread and no stock; pageParam decides the page-name prefix.
     */
    public static void recordStateEventNamed(String eventName, RequestHeader headerAnchor, boolean pageParam) {
        recordFullEvent(1, eventName, pageParam, null, null, headerAnchor);
    }

    /** The event of a jump to the frame targetFrameId. */
    public static void recordIndexedStateEvent(String eventName, int targetFrameId, boolean pageParam) {
        recordStateEventNamed(eventName, new RequestHeader("" + targetFrameId), pageParam);
    }

    /**
     * Like recordStateEventNamed, plus a spread value for its own column.
     */
    public static void recordStateEventWithTag(String eventName, RequestHeader headerAnchor,
                                               boolean pageParam, String spread) {
        recordFullEvent(1, eventName, pageParam, spread, null, headerAnchor);
    }

    /**
     * Writes the current slot, which getCurrentState reads back.
     */
    public static void setRuntimeState(RequestHeader state) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setCurrentState(state);
        }
    }

    /**
     * Writes the previous slot, which getPreviousState reads back and buildLogString uses when no
     * header is given.
     */
    public static void pushState(RequestHeader state) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setPreviousState(state);
        }
    }

    /**
     * Writes the last slot, which getLastState reads back and buildLogString uses for the
     * last-page columns.
     */
    public static void setActiveState(RequestHeader state) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setLastState(state);
        }
    }

    /**
     * Codes 0 to 7, 10 and 11 have names, e.g. 5 gives "day"; any other code, such as 8, gives "".
     */
    public static String getPeriodName(int period) {
        switch (period) {
            case 0:
                return "min1";
            case 1:
                return "min5";
            case 2:
                return "min15";
            case 3:
                return "min30";
            case 4:
                return "min60";
            case 5:
                return "day";
            case 6:
                return "week";
            case 7:
                return "month";
            case 10:
                return "min120";
            case 11:
                return "min240";
        }
        return "";
    }

    /**
     * A missing runtime value reads as 0.
     */
    public static int getRuntimeIntValue() {
        RuntimeValue runtimeValue = MiddlewareProxy.getmRuntimeDataManager().getRuntimeValue();
        return runtimeValue == null ? 0 : runtimeValue.getValue();
    }

    public static boolean isEnabled(String mark) {
        return true;
    }

    /**
     * Only non-empty numeric strings are parsed; a string the parse rejects, such as one too long
     * for int, leaves -1, which is not a fixed id, so the result is false.
     */
    public static boolean isFixedPageString(String pageId) {
        if (!(TextUtils.isEmpty(pageId) || !StringUtils2.isNumeric(pageId))) {
            int id = -1;
            try {
                id = Integer.parseInt(pageId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return isFixedPage(id);
        }
        return false;
    }

    /**
     * True for exactly the nine listed ids and false for every other value, including -1.
     */
    public static boolean isFixedPage(int pageId) {
        if (pageId == 1569 || pageId == 1721 || pageId == 1727 || pageId == 2209
                || pageId == 2704 || pageId == 2729 || pageId == 2799 || pageId == 2804
                || pageId == 2805
        ) {
            return true;
        }
        return false;
    }

    /**
     * Null when there is no manager, no map or no entry for the key.
     */
    public static String getRuntimeData(String key) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        String result = null;
        if (runtimeDataManager != null) {
            HashMap<String, String> runtimeData = runtimeDataManager.getRuntimeDataMap();
            if (runtimeData != null) {
                result = runtimeData.get(key);
            }
        }
        return result;
    }

    public static HashMap<String, String> getRuntimeDataMap() {
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        HashMap<String, String> map = null;
        if (dataManager != null) {
            map = dataManager.getRuntimeDataMap();
        }
        return map;
    }

    public static void setRuntimeData(HashMap<String, String> map) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setRuntimeDataMap(map);
        }
    }

    /**
     * Same parsing rule as isFixedPageString: empty, non-numeric or unparsable text gives false.
     */
    public static boolean isTradePageString(String id) {
        if (!(TextUtils.isEmpty(id) || !StringUtils2.isNumeric(id))) {
            int pageId = -1;
            try {
                pageId = Integer.parseInt(id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return isTradePage(pageId);
        }
        return false;
    }

    /**
     * True for the sixteen listed ids only; none of them is in the isOtherTradePage set.
     */
    public static boolean isTradePage(int pageId) {
        switch (pageId) {
            case 2205:
            case 2210:
            case 2215:
            case 2224:
            case 2351:
            case 2354:
            case 2360:
            case 2363:
            case 4003:
            case 4007:
            case 2384:
            case 2385:
            case 2338:
            case 2339:
            case 2340:
            case 2341:
                return true;
        }
        return false;
    }

    /**
     * Same parsing rule as isFixedPageString, checked against the isOtherTradePage set.
     */
    public static boolean isOtherTradePageString(String pageId) {
        if (!(TextUtils.isEmpty(pageId) || !StringUtils2.isNumeric(pageId))) {
            int id = -1;
            try {
                id = Integer.parseInt(pageId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return isOtherTradePage(id);
        }
        return false;
    }

    /**
     * True for the sixteen listed ids only.
     */
    public static boolean isOtherTradePage(int pageId) {
        switch (pageId) {
            case 2216:
            case 2217:
            case 2225:
            case 2226:
            case 2352:
            case 2355:
            case 2361:
            case 2364:
            case 4004:
            case 4008:
            case 2386:
            case 2387:
            case 2342:
            case 2343:
            case 2344:
            case 2345:
                return true;
        }
        return false;
    }

    /**
     * Returns false unless a non-temporary user with a non-empty name exists; the setting is
     * stored per user under a key ending in the user name, and only a stored value of 1 enables
     * it.
     */
    public static boolean isKlineDkEnabled() {
        UserInfo info = null;
        if (!MiddlewareProxy.isUserInfoTemp()) {
            info = MiddlewareProxy.getUserInfo();
        }
        String userName = info != null ? info.getUserName() : null;
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        return PreferenceHelper.getInt(HexinApplication.getInstance(), "sp_cfq_setting",
                "sp_key_kline_dk_setting_" + userName, 0) == 1;
    }

    /**
     * Reads true when the preference has never been written.
     */
    public static boolean isKlineAverageOpen() {
        return PreferenceHelper.getBoolean(HexinApplication.getInstance(), "sp_kline_average_open",
                "sp_key_kline_average_open", true);
    }

    /**
     * Stored in the same preference file as the per-user setting above, but under one shared key,
     * with 1 meaning enabled.
     */
    public static boolean isCfqKgapEnabled() {
        return PreferenceHelper.getInt(HexinApplication.getInstance(), "sp_cfq_setting",
                "sp_kgap_setting", 0) == 1;
    }

    /**
     * Indexes 0 to 4 have names; any other index gives "".
     */
    public static String getTabName(int index) {
        switch (index) {
            case 0:
                return "shouye";
            case 1:
                return "hangqing";
            case 2:
                return "zixuan";
            case 3:
                return "jiaoyi";
            case 4:
                return "zixun";
            default:
                return "";
        }
    }

    /**
     * Seven ids have fixed names; any other id is looked up in StockCacheManager, and a null or
     * blank name falls back to the id as text, e.g. an unknown 9999 gives "9999".
     */
    public static String getPdtName(int pdt) {
        switch (pdt) {
            case 7003:
                return "FSL";
            case 7005:
                return "LIANGBI";
            case 7006:
                return "FUNDFIGHT";
            case 7030:
                return "BBD";
            case 7031:
                return "DDJL";
            case 7032:
                return "DDJE";
            case 7033:
                return "ZLJG";
            default:
                String pdtName = StockCacheManager.getInstance().getTechName(pdt);
                return (pdtName == null || pdtName.trim().length() <= 0) ? String.valueOf(pdt) : pdtName;
        }
    }

    /**
     * Unknown types become their decimal text; this table gives 20 "buyprice", while
     * getIndicatorName gives 20 "maijia".
     */
    public static String getPriceTypeName(int type) {
        switch (type) {
            case 20:
                return "buyprice";
            case 21:
                return "sellprice";
            case 66:
                return "jiesuan";
            case 200:
                return "time";
            case 34818:
                return "zhangfu";
            case 34821:
                return "zhangdie";
            default:
                return String.valueOf(type);
        }
    }

    /**
     * Several ids share a name, e.g. 20 and 21, or 34313 and 34818; unknown ids become their
     * decimal text.
     */
    public static String getIndicatorName(int pdt) {
        switch (pdt) {
            case 6:
                return "zuoshou";
            case 7:
                return "kaipan";
            case 8:
                return "zuigao";
            case 9:
                return "zuidi";
            case 10:
                return "zuixin";
            case 13:
                return "zongshou";
            case 19:
                return "jine";
            case 20:
            case 21:
                return "maijia";
            case 48:
            case 34325:
                return "zhangsu";
            case 49:
                return "xianshou";
            case 53:
                return "weibi";
            case 55:
                return "quxiaopaixu";
            case 66:
                return "zuojiesuan";
            case 200:
                return "shijian";
            case 2597:
                return "yijialv";
            case 34304:
                return "shiyingdong";
            case 34305:
                return "shijinglv";
            case 34306:
                return "liutongshizhi";
            case 34307:
                return "zongshizhi";
            case 34311:
                return "liangbi";
            case 34312:
            case 34386:
                return "huanshou";
            case 34313:
            case 34818:
                return "zhangfu";
            case 34370:
                return "dadanjingliang";
            case 34371:
                return "wurijingliang";
            case 34372:
                return "shirijingliang";
            case 34376:
                return "wurizhangfu";
            case 34377:
                return "shirizhangfu";
            case 34387:
            case 34821:
                return "zhangdie";
            case 34819:
                return "zhenfu";
            case 35284:
                return "lingzhanggu";
            default:
                return String.valueOf(pdt);
        }
    }

    /**
     * The fixed ids are checked first, sharing seven labels with getPdtName; any other id is
     * looked up in the indicator map, and an id not in the map gives "VOL".
     */
    public static String getIndicatorLabel(int indcator) {
        if (indcator == 7136) {
            return "MACDY";
        }
        if (indcator == 7137) {
            return "KDJY";
        }
        if (indcator == 7138) {
            return "WRY";
        }
        if (indcator == 7139) {
            return "RSIY";
        }
        if (indcator == 7003) {
            return "FSL";
        }
        if (indcator == 7005) {
            return "LIANGBI";
        }
        if (indcator == 7006) {
            return "FUNDFIGHT";
        }
        if (indcator == 7032) {
            return "DDJE";
        }
        if (indcator == 7031) {
            return "DDJL";
        }
        if (indcator == 7033) {
            return "ZLJG";
        }
        if (indcator == 7030) {
            return "BBD";
        }
        if (indcator == 7101) {
            return "xianfeng";
        }
        StockCacheManager.Indicator indicatorById =
                StockCacheManager.getInstance().getIndicatorMap().get(indcator);
        if (indicatorById == null) {
            return "VOL";
        }
        return indicatorById.getName();
    }

    /**
     * Only the seven listed ids have keys; every other id gives null, which callers must handle.
     */
    public static String getPermissionKey(int indicator) {
        switch (indicator) {
            case 7136:
                return "pdt_pms_167";
            case 7137:
                return "pdt_pms_168";
            case 7138:
                return "pdt_pms_170";
            case 7139:
                return "pdt_pms_169";
            case 7101:
                return "pdt_pms_163_xianfeng";
            case 7131:
                return "pdt_pms_163_ddjl";
            case 7140:
                return "pdt_pms_163_radar";
            default:
                return null;
        }
    }
}
