/*
 * Checks whether the user has a bound mobile or an opened account, sends an account query when
 * neither exists, and reports outcomes through ResultCallback2 as STATE_ codes.
 * checkAccountOnEntry is the entry path: temporary users go to login, users lacking both values
 * get a query, and the rest get a daily refresh check plus notifyAccountState. Replies arrive
 * through receive, where type-4 resource buffers are parsed as query results and text structs may
 * redirect, re-notify or be shown.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class WeituoNoAccountModel implements DataReceiver2 {
    /**
     * Result codes for callback.onResult; the data argument is null, a mobile string, or a title
     * and content pair, depending on the code.
     */
    public static final int STATE_QUERY_FAILED = 161;
    public static final int STATE_MOBILE_MISSING = 162;
    public static final int STATE_MOBILE_FOUND = 163;
    public static final int STATE_OPEN_LOGIN = 164;
    public static final int STATE_OPEN_ACCOUNT_SELECT = 165;
    public static final int STATE_OPEN_PAGE = 166;
    public static final int STATE_SHOW_TEXT = 167;

    private static final String TAG = "WeituoNoAccountModel";

    private static final String ENCODING_GB2312 = "GB2312";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in int arithmetic.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private ResultCallback2 callback;
    /**
     * Set when a query is sent and cleared only when a query_account resource reply is handled;
     * while it is set, requestAccountQuery returns early.
     */
    private boolean requesting = false;

    /**
     * Static, so all instances share the entry count; only the first entry by a temporary user
     * opens login.
     */
    private static int accessCount = 0;

    public WeituoNoAccountModel() {
    }

    public void unregister() {
        RequestManager.remove(this);
    }

    /**
     * True only when accounts exist, the account page setting is on, and the current page id is
     * not 2612.
     */
    private boolean shouldShowPrompt() {
        if (AccountManager.getInstance().getAccountList().size() > 0) {
            AccountManager.getInstance().getAccountList();
            int currentPageId = MiddlewareProxy.getCurrentPageId();
            if (TradeSettings.getInstance().isAccountPageEnabled() && currentPageId != 2612) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks OPEN_PAGE when shouldShowPrompt holds, else OPEN_ACCOUNT_SELECT if accounts exist,
     * else OPEN_LOGIN, and sends it with null data.
     */
    public void notifyAccountState() {
        int state = 0;
        if (shouldShowPrompt()) {
            state = STATE_OPEN_PAGE;
        } else {
            if (AccountManager.getInstance().getAccountList().size() > 0) {
                state = STATE_OPEN_ACCOUNT_SELECT;
            } else {
                state = STATE_OPEN_LOGIN;
            }
        }
        if (null != callback) {
            callback.onResult(state, null);
        }
    }

    public boolean hasBoundAccount() {
        UserInfo uinfo = MiddlewareProxy.getUserInfo();
        if (uinfo == null) {
            return false;
        }
        return !TextUtils.isEmpty(uinfo.getCkMobile())
                || AccountUtils.isOpenedAccount(uinfo.getAccount());
    }

    /**
     * Returns true when the caller must wait because login was opened or a query was sent, and
     * false when a mobile or opened account already exists.
     */
    public boolean checkAndRequestAccount() {
        boolean ret = true;
        UserInfo uinfo = MiddlewareProxy.getUserInfo();
        if (uinfo == null || uinfo.isTemporary() || HexinApplication.getInstance().isLoginInvalid()) {
            MiddlewareProxy.gotoLoginActivity();
        } else {
            //判断电话与开户号码，有任意一者则放行
            if (TextUtils.isEmpty(uinfo.getCkMobile()) && !AccountUtils.isOpenedAccount(uinfo.getAccount())) {
                requestAccountQuery(true);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * If directly is true the request is sent at once, otherwise it is buffered. Null or temporary
     * users, empty account ids and pending queries send nothing.
     */
    public void requestAccountQuery(boolean directly) {

        UserInfo uinfo = MiddlewareProxy.getUserInfo();
        if (uinfo != null && !uinfo.isTemporary()) {
            String req = buildQueryAccountRequest(uinfo.getAccount());
            if (TextUtils.isEmpty(req)) {
                return;
            }
            if (requesting) {
                return;
            }
            requesting = true;
            if (directly) {
                MiddlewareProxy.request(4209,
                        1101, nextRequestId(), req);
            } else {
                MiddlewareProxy.addRequestToBuffer(4209,
                        1101, nextRequestId(), req);
            }
        }
    }

    public void checkAccountOnEntry() {
        accessCount++;
        if (MiddlewareProxy.isUserInfoTemp()) {
            if (accessCount == 1) {
                MiddlewareProxy.gotoLoginActivity();
            }
        } else {
            if (!checkAndRequestAccount()) {
                long currentTime = System.currentTimeMillis();
                long timeStamp = PreferenceHelper.getLong(HexinApplication.getInstance(),
                        "_sp_request_time", "sp_key_request_queryaccount");
                // A refresh needs a stored timestamp at least a day old: a stored 0 never
                // refreshes, and one stored two days ago does.
                boolean canRequest = (currentTime - timeStamp < ONE_DAY_MILLIS) ? false : true;
                if (canRequest && 0 != timeStamp) {
                    AccountRefresher.refresh();
                }
                notifyAccountState();
            }
        }
    }

    private int nextRequestId() {
        int ret = -1;
        try {
            ret = RequestManager.requestNewId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null for an empty id or if GB2312 is unsupported; otherwise it appends the trimmed,
     * GB2312 URL-encoded id to the CRLF-separated host/url text.
     */
    private String buildQueryAccountRequest(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        String encodeAccountId = "";
        try {
            encodeAccountId = URLEncoder.encode(accountId.trim(), ENCODING_GB2312);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("host=auth\r\nurl=verify?reqtype=query_account&fieldid=110&notcheck=1&account=")
                .append(encodeAccountId);
        return sb.toString();
    }

    public void setCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        if (stuff instanceof StuffTextStruct) {
            handleTextStruct((StuffTextStruct) stuff);
        } else if (stuff instanceof StuffResourceStruct) {
            handleResourceStruct((StuffResourceStruct) stuff);
        }
    }

    private void handleResourceStruct(StuffResourceStruct resource) {
        // Only type-4 buffers are parsed, and replies whose reqType is not query_account are
        // ignored, leaving requesting set.
        if (resource.getType() == 4) {
            QueryAccountResult result = new QueryAccountResult();
            ResultParser.parse(new ByteArrayInputStream(resource.getBuffer()), result);
            if (!"query_account".equals(result.reqType)) {
                return;
            }
            requesting = false;
            int state = STATE_QUERY_FAILED;
            String mobile = null;
            // Only the first row is read, and the fetched ckmobile is stored on the user info even
            // when empty. With no rows, or an empty mobile while mobile checking is off, the state
            // stays QUERY_FAILED.
            if (result.rows != null && result.rows.size() > 0) {
                HashMap<String, String> item = result.rows.get(0);
                String ckMobile = item.get("ckmobile");
                UserInfo userInfo = MiddlewareProxy.getUserInfo();
                if (userInfo != null) {
                    userInfo.setCkMobile(ckMobile);
                }
                if (TextUtils.isEmpty(ckMobile)) {
                    RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                    if (runtimeDataManager != null && runtimeDataManager.isCheckMobile()) {
                        state = STATE_MOBILE_MISSING;
                    }
                } else {
                    mobile = ckMobile;
                    state = STATE_MOBILE_FOUND;
                }
            }
            if (null != callback) {
                callback.onResult(state, mobile);
            }
        }
    }

    private void handleTextStruct(StuffTextStruct textStruct) {
        int id = textStruct.getId();
        String title = textStruct.getCaption();
        String content = textStruct.getContent();
        Logger2.e(TAG, "handleTextStruct## content=" + content + "  title=" + title);
        // For ids 3026, 1026 and 1013, temporary or missing users go to login, and users with an
        // opened account or mobile get notifyAccountState.
        if (id == 3026 || (textStruct.getId() == 1026)
                || textStruct.getId() == 1013) {
            UserInfo uinfo = MiddlewareProxy.getUserInfo();
            if (uinfo == null || uinfo.isTemporary()) {
                MiddlewareProxy.gotoLoginActivity();
            } else {
                if (AccountUtils.isOpenedAccount(uinfo.getAccount()) || TextUtils.isEmpty(uinfo.getCkMobile()) == false) {
                    this.notifyAccountState();
                }
            }
        }
        // Whatever the id, text with a title and non-empty content is passed on as
        // STATE_SHOW_TEXT.
        if (title != null && !TextUtils.isEmpty(content)) {
            if (null != callback) {
                callback.onResult(STATE_SHOW_TEXT, new String[]{title, content});
            }
        }
    }

}
