/*
 * Keeps one shared manager that loads a user's linked accounts, splits them into two types (mode 0
 * and mode 1), tracks which account of each type is selected, and sends login requests for the
 * selection. refreshAccounts sends a table request through AccountListReceiver and schedules an
 * AccountQueryTask query; each table reply refills the per-type name and key lists, fixes the
 * selected indices, posts any stored retry and finish tasks, and reattaches a switch button to the
 * current page. setAccountTypes must run first to set the YHT mode flag and inflate the two switch
 * buttons, which open a list dialog whose item taps call doLogin. doLogin sends the request to
 * DataManager with CALLBACK, which forwards every result to the weakly held callback of
 * CURRENT_TYPE and to a one-shot pending callback. Password, error and confirm dialogs feed the
 * entered password back into doLogin, and the getters and toLoginJson report the selected account
 * in several string forms.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一户通账号登录管理器 - 管理资金账户和信用账户的登录
 */
public class YihutongLoginManager implements AccountQueryTask.QueryListener {

    // JSON常量
    private static final String TERMINAL_INFO_KEY = "terminal_info";
    private static final String ACCT_TYPE_KEY = "acct_type";
    /**
     * Login type codes written by toLoginJson: Y whenever YHT mode is on, otherwise Z when
     * CURRENT_TYPE is mode 0 and X for any other type.
     */
    private static final String YHT_LOGIN_TYPE = "Y";
    private static final String ZJZH_LOGIN_TYPE = "Z";
    private static final String XYZH_LOGIN_TYPE = "X";
    /**
     * Written unchanged under the channel key by every toLoginJson call.
     */
    private static final String CHANNEL_VALUE = "TFX";
    public static final String TAG = "lo0";

    /**
     * Shared "no value" result for the getters; buildLoginRequest also prefixes it to ints to turn
     * them into decimal text.
     */
    private static final String EMPTY = "";

    /** 资金账号模式 */
    private static final int MODE_ZJZH = 0;
    /** 信用账号模式 */
    private static final int MODE_XYZH = 1;

    private static final int TYPE_SLOT_2 = 2;
    private static final int TYPE_SLOT_3 = 3;

    /** 资金账号类型 */
    public static final int TYPE_ZJZH = 0;
    /** 信用账号类型 */
    public static final int TYPE_XYZH = 1;

    public static final int STATUS_OK = 0;
    public static final int STATUS_FAIL = 1;

    /**
     * Marks "no account selected" for both selected indices; range checks compare against it with
     * > or ==.
     */
    private static final int NO_SELECTION = -1;
    /**
     * Used both as the delay for posted query and select tasks and as the minimum gap between two
     * mode-0 queries in scheduleQuery.
     */
    private static final long DELAY_MS = 500L;
    public static final int STATUS_RETRY = 2;

    /**
     * handleReceiveData looks for this text as a substring of a text reply's content to decide
     * whether to show the error dialog.
     */
    public static final String PASSWORD_ERROR_MSG = "密码错误";

    // UI常量
    private static final String NORMAL_PASSWORD_TITLE = "普通交易密码";
    private static final String CREDIT_PASSWORD_TITLE = "信用交易密码";
    private static final String NORMAL_PASSWORD_HINT = "请输入普通交易密码";
    private static final String CREDIT_PASSWORD_HINT = "请输入信用交易密码";
    private static final String PASSWORD_EMPTY_MSG = "密码不能为空";
    private static final String CANCEL_LABEL = "返回";
    private static final String CONFIRM_LABEL = "确定";

    /**
     * Created on the first getInstance call; the with* builder methods return it so calls can be
     * chained.
     */
    private static YihutongLoginManager INSTANCE;

    // JSON字段 key
    private static final String LOGIN_TYPE_KEY = "login_type";
    private static final String YHT_CODE_KEY = "yht_code";
    private static final String LOGIN_NO_KEY = "login_no";
    private static final String CUST_NAME_KEY = "cust_name";
    private static final String USER_TICKET_KEY = "user_ticket";
    private static final String TICKET_NO_KEY = "ticket_no";
    private static final String CHANNEL_KEY = "channel";

    /** 屏幕可完整显示的列表行数 */
    public static int ITEMS_PER_ROW = ScreenUtil.getScreenHeight() / HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_40);

    /** 账号表格的列 id */
    private static final int[] ACCOUNT_LIST_IDS = {
            2112, 2908, 2113, 2111
    };

    /** 功能标志 */
    private static int FUNCTION_FLAG = -1;

    /**
     * True from a request's onLoginSuccess with a pending callback until the next doLogin clears
     * it.
     */
    private boolean SKIP_CLEAR_FLAG;
    /**
     * Set by the first table reply; withTypeAndCallback refreshes only while this is false, and
     * resetState sets it back to false.
     */
    private boolean DATA_RECEIVED;
    /**
     * Time of the last mode-0 query that scheduleQuery posted, used to drop mode-0 calls closer
     * than DELAY_MS.
     */
    private long LAST_REFRESH_TIME;
    private AccountStateListener STATE_LISTENER;
    /**
     * Set by setAccountTypes when its mode is 2. In this mode doLogin logs in with the current
     * account itself, marks the request source as "2", and getLoginExtraParams and toLoginJson add
     * the YHT fields.
     */
    private boolean IS_YHT_MODE;
    /**
     * Password typed into the password dialog. createAccountParam copies it into the accounts it
     * builds; login failure, showErrorDialog and resetState set it back to empty.
     */
    private String PASSWORD = EMPTY;
    private String YHT_CODE;
    private String LOGIN_NO;
    private String CUST_NAME;
    private String USER_TICKET;
    private String TICKET_NO;
    private String ACCT_TYPE;

    /**
     * Held through WeakReference, so the singleton does not keep the caller reachable; getCallback
     * returns null once the callback has been collected.
     */
    private WeakReference<DataManager.LoginCallback> ZJZH_CALLBACK_REF;
    private WeakReference<DataManager.LoginCallback> XYZH_CALLBACK_REF;

    /**
     * The name and key lists of one type are filled together row by row in receive, so the same
     * index addresses both, and the selected index points into both. A key is EMPTY when the key
     * column is shorter than the name column.
     */
    private List<String> ZJZH_ACCOUNTS = new ArrayList<>();
    private List<String> XYZH_ACCOUNTS = new ArrayList<>();
    private List<String> ZJZH_ACCOUNT_KEYS = new ArrayList<>();
    private List<String> XYZH_ACCOUNT_KEYS = new ArrayList<>();

    /**
     * One-shot listener set by loginWithCallback. It is released on login failure, by
     * handleReceiveData after a success, or by doLogin when there is no account to log in to.
     */
    private DataManager.LoginCallback PENDING_CALLBACK;
    /**
     * Each value is an index into its type's name and key lists, or NO_SELECTION.
     */
    private int ZJZH_SELECTED_INDEX = NO_SELECTION;
    private int XYZH_SELECTED_INDEX = NO_SELECTION;
    private AccountQueryTask QUERY_TASK;
    /**
     * Holds 0 or 1. It decides which weak callback CALLBACK notifies, which selection the
     * current-account getters report, and which retry task cancelPendingTasks posts.
     */
    private int CURRENT_TYPE;
    /**
     * Both buttons are inflated once by setAccountTypes; their Integer tags, 1 here and 0 for the
     * other, carry the type into showAccountSwitchDialog.
     */
    private View XYZH_SWITCH_VIEW;
    private View ZJZH_SWITCH_VIEW;
    /**
     * Filled by setAccountTypes; getAccountTypeName reads index 0 for mode 0 and index 1 for mode
     * 1, and resetState sets them back to empty.
     */
    private String[] ACCOUNT_TYPE_NAMES = new String[0];
    private int ACCOUNT_TYPE_SELECTED = NO_SELECTION;
    private String[] ACCOUNT_TYPE_CODES = new String[0];
    private int ACCOUNT_TYPE_MODE = NO_SELECTION;


    /**
     * Stored by selectAccountWithTask and posted by cancelPendingTasks after each table reply for
     * the matching CURRENT_TYPE; onPasswordConfirm passes the stored task back in so it is kept.
     */
    private Runnable ZJZH_RETRY_TASK;
    private Runnable XYZH_RETRY_TASK;
    /**
     * scheduleQuery posts only when IS_ZJZH_SELECTED differs from LAST_IS_ZJZH or either
     * first-query flag is true. requestAccountData clears both first-query flags, and resetState
     * sets them back to true.
     */
    private boolean IS_ZJZH_SELECTED = false;
    private boolean LAST_IS_ZJZH = true;
    private boolean FIRST_QUERY = true;
    private boolean FIRST_QUERY_DONE = true;
    /**
     * handleReceiveData shows the password error dialog only while this is false;
     * showPasswordDialog sets it back to false, and callers set it through setPasswordErrorShown.
     */
    private boolean PASSWORD_ERROR_SHOWN = false;
    /**
     * Posted to the main thread on every table reply, together with the current type's retry task.
     */
    private Runnable FINISH_TASK = null;

    /**
     * Ten dp converted to pixels in setAccountTypes; it stays 0 until then and is used as the
     * switch button's right inset.
     */
    private int RIGHT_MARGIN;

    /** 登录回调 */
    public DataManager.LoginCallback CALLBACK = new DataManager.LoginCallback() {

        @Override
        public void onLoginSuccess(String title, String message, LoginRequest request) {
            // The type is read when the reply arrives, not when the request was sent, so a
            // CURRENT_TYPE change in between routes the reply to the other type's callback.
            DataManager.LoginCallback callback = getCallback(getCurrentTypeOf(YihutongLoginManager.this));
            if (callback != null) {
                callback.onLoginSuccess(title, message, request);
            }
            // The pending callback stays set here; the flag lets the handleReceiveData call that
            // follows release it.
            if (YihutongLoginManager.getPendingCallback(YihutongLoginManager.this) != null) {
                getPendingCallback(YihutongLoginManager.this).onLoginSuccess(title, message, request);
                setSkipClearFlag(YihutongLoginManager.this, true);
            }
        }

        @Override
        public void onLoginFailed(String title, String message, LoginRequest request) {
            // Clearing the password stops createAccountParam from copying it into later requests
            // until it is typed again.
            setPassword(YihutongLoginManager.this, EMPTY);
            DataManager.LoginCallback callback = getCallback(getCurrentTypeOf(YihutongLoginManager.this));
            if (callback != null) {
                callback.onLoginFailed(title, message, request);
            }
            if (YihutongLoginManager.getPendingCallback(YihutongLoginManager.this) != null) {
                getPendingCallback(YihutongLoginManager.this).onLoginFailed(title, message, request);
                // On failure the pending callback is released at once and does not wait for
                // handleReceiveData.
                setPendingCallback(YihutongLoginManager.this, null);
            }
            // Sets the runtime logged-in flag to true and asks for another account query, which
            // still passes through scheduleQuery's gating.
            updateRuntimeFlagOf(YihutongLoginManager.this, true);
            scheduleQueryOf(YihutongLoginManager.this);
        }

        @Override
        public void handleReceiveData(StuffBaseStruct data, LoginRequest request) {
            DataManager.LoginCallback callback = getCallback(getCurrentTypeOf(YihutongLoginManager.this));
            if (callback != null) {
                callback.handleReceiveData(data, request);
            }
            if (YihutongLoginManager.getPendingCallback(YihutongLoginManager.this) != null) {
                getPendingCallback(YihutongLoginManager.this).handleReceiveData(data, request);
                // The pending callback is released only after onLoginSuccess has set SKIP_CLEAR_FLAG.
                // doLogin resets the flag before each request.
                if (YihutongLoginManager.isSkipClearFlag(YihutongLoginManager.this)) {
                    YihutongLoginManager.setPendingCallback(YihutongLoginManager.this, null);
                }
            }
            // Only text replies are checked. When the content contains the password error text and
            // no error has been shown, showErrorDialog clears PASSWORD and lets the user reopen
            // the password dialog.
            if (data instanceof StuffTextStruct) {
                StuffTextStruct struct = (StuffTextStruct) data;
                String caption = struct.getCaption();
                String content = struct.getContent();
                if (content.contains(PASSWORD_ERROR_MSG) && !isPasswordErrorShown(YihutongLoginManager.this)) {
                    YihutongLoginManager.this.showErrorDialog(caption, content);
                }
            }
        }
    };

    /**
     * onReset is called by resetState; onAccountsLoaded is called after every receive, whether or
     * not the data was a usable table.
     */
    public interface AccountStateListener {
        void onReset();
        void onAccountsLoaded();
    }

    /**
     * Its request method sends the account table query, and receive handles the reply.
     */
    private AccountListReceiver ACCOUNT_RECEIVER = new AccountListReceiver();

    /**
     * Turns one account table reply into the two per-type name and key lists and the selected
     * index of each.
     */
    public class AccountListReceiver implements DataReceiver2 {

        @Override
        public void receive(StuffBaseStruct stuff) {
            if (stuff instanceof StuffTableStruct) {
                YihutongLoginManager.setDataReceived(YihutongLoginManager.this, true);
                StuffTableStruct table = (StuffTableStruct) stuff;
                // Columns are looked up through ACCOUNT_LIST_IDS by position: mode, name, current
                // flag, then key.
                String[] modes = table.getData(YihutongLoginManager.getAccountIds()[0]);
                String[] names = table.getData(YihutongLoginManager.getAccountIds()[1]);
                String[] currentFlags = table.getData(YihutongLoginManager.getAccountIds()[2]);
                String[] accountKeys = table.getData(YihutongLoginManager.getAccountIds()[3]);

                // All four lists are cleared before the column check, so a reply without usable
                // columns leaves both types empty while the selected indices keep their old
                // values.
                YihutongLoginManager.getZjzhAccounts(YihutongLoginManager.this).clear();
                YihutongLoginManager.getXyzhAccounts(YihutongLoginManager.this).clear();
                YihutongLoginManager.getZjzhAccountKeys(YihutongLoginManager.this).clear();
                YihutongLoginManager.getXyzhAccountKeys(YihutongLoginManager.this).clear();
                // Rows are processed only when the mode and name columns both exist and have the
                // same length.
                if (modes != null && names != null && modes.length == names.length) {
                    // The counters start at -1 and go up before use, so each one equals the index
                    // of the row just added to its own list. For modes [0,1,0] the mode-0 rows get
                    // indices 0 and 1, and the other row gets 0.
                    int zjzhIndex = NO_SELECTION;
                    int xyzhIndex = NO_SELECTION;
                    for (int i = 0; i < names.length; i++) {
                        // A row is mode 0 only when its mode text is "0"; any other text, null
                        // included, puts the row in the mode-1 lists.
                        if (String.valueOf(MODE_ZJZH).equals(modes[i])) {
                            YihutongLoginManager.getZjzhAccounts(YihutongLoginManager.this).add(names[i]);
                            if (accountKeys.length > i) {
                                YihutongLoginManager.getZjzhAccountKeys(YihutongLoginManager.this).add(accountKeys[i]);
                            } else {
                                YihutongLoginManager.getZjzhAccountKeys(YihutongLoginManager.this).add(EMPTY);
                            }
                            zjzhIndex++;
                            // The first row flagged "1" becomes the selection only if none is set
                            // yet, so an earlier selection survives a refresh. For three mode-0
                            // rows with flags [0,1,1] and no prior selection the index becomes 1.
                            if (YihutongLoginManager.getZjzhSelectedIndex(YihutongLoginManager.this) == NO_SELECTION &&
                                    String.valueOf(1).equals(currentFlags[i])) {
                                YihutongLoginManager.setZjzhSelectedIndex(YihutongLoginManager.this, zjzhIndex);
                            }
                        } else {
                            YihutongLoginManager.getXyzhAccounts(YihutongLoginManager.this).add(names[i]);
                            if (accountKeys.length > i) {
                                YihutongLoginManager.getXyzhAccountKeys(YihutongLoginManager.this).add(accountKeys[i]);
                            } else {
                                YihutongLoginManager.getXyzhAccountKeys(YihutongLoginManager.this).add(EMPTY);
                            }
                            xyzhIndex++;
                            if (YihutongLoginManager.getXyzhSelectedIndex(YihutongLoginManager.this) == NO_SELECTION &&
                                    String.valueOf(1).equals(currentFlags[i])) {
                                YihutongLoginManager.setXyzhSelectedIndex(YihutongLoginManager.this, xyzhIndex);
                            }
                        }
                    }

                    // A list holding exactly one account always selects index 0, replacing any
                    // earlier index.
                    if (YihutongLoginManager.getXyzhAccounts(YihutongLoginManager.this).size() > 0 && YihutongLoginManager.getXyzhAccounts(YihutongLoginManager.this).size() == 1) {
                        YihutongLoginManager.setXyzhSelectedIndex(YihutongLoginManager.this, 0);
                    }
                    if (YihutongLoginManager.getZjzhAccounts(YihutongLoginManager.this).size() > 0 && YihutongLoginManager.getZjzhAccounts(YihutongLoginManager.this).size() == 1) {
                        YihutongLoginManager.setZjzhSelectedIndex(YihutongLoginManager.this, 0);
                    }

                    // Posts the stored retry and finish tasks, then reattaches the switch button
                    // with the new account count for CURRENT_TYPE.
                    YihutongLoginManager.cancelPendingTasksOf(YihutongLoginManager.this);
                    YihutongLoginManager.this.selectType(YihutongLoginManager.getCurrentTypeOf(YihutongLoginManager.this));
                }
            }
            // Called on every receive, even for non-table data or a skipped table.
            if (YihutongLoginManager.getStateListener(YihutongLoginManager.this) != null) {
                YihutongLoginManager.getStateListener(YihutongLoginManager.this).onAccountsLoaded();
            }
        }

        @Override
        public void request() {
            // The request id comes from this receiver, so the reply reaches receive; it is sent
            // for the current page with an empty parameter string.
            int requestId = RequestUtil.generateRequestId(this);
            MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), 20311, requestId, EMPTY);
        }
    }

    /**
     * Only getInstance calls this; the config is read right away and read again later while it
     * stays unset.
     */
    private YihutongLoginManager() {
        loadFunctionFlag();
    }

    /**
     * Writes the logged-in flag on the session delegate's runtime data manager.
     */
    private void updateRuntimeFlag(boolean loggedIn) {
        SessionManager.getDelegate().getRuntimeDataManager().setLoggedIn(loggedIn);
    }

    /**
     * Also retries loadFunctionFlag while the flag is still -1, which covers a function manager
     * that was missing on the first call.
     */
    public static YihutongLoginManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new YihutongLoginManager();
        }
        if (FUNCTION_FLAG == -1) {
            loadFunctionFlag();
        }
        return INSTANCE;
    }

    /**
     * 构建登录请求
     */
    private LoginRequest buildLoginRequest(String typeKey, String loginNo, int branchId,
                                           int market, String accountId, String userId,
                                           String password, int mode, boolean secureLogin,
                                           String source, String token, boolean simulator) {
        if (TextUtils.isEmpty(typeKey)) {
            return null;
        }
        RuntimeDataManager rtManager = MiddlewareProxy.getmRuntimeDataManager();
        if (rtManager != null) {
            rtManager.setPendingRequest(null);
            rtManager.setLoginInProgress(false);
        }
        // Prefixing the empty string turns ints into decimal text; for example branch 1024 becomes
        // "1024".
        String branch = EMPTY + branchId;
        String status = EMPTY + market;
        LoginRequest req = new LoginRequest(userId, password, loginNo, branch, status,
                accountId, typeKey, null, secureLogin, "1", simulator);
        req.mode = String.valueOf(mode);
        req.userId = token;
        return req;
    }

    /**
     * 获取当前用户 id
     */
    private String getCurrentUserId() {
        // Returns EMPTY when no user info is available, so the request's userId becomes an empty
        // string.
        UserInfo info = MiddlewareProxy.getUserInfo();
        if (info != null) {
            return info.getUserId();
        }
        return EMPTY;
    }

    /**
     * Returns EMPTY when value is empty, null or the literal "null", and returns defaultValue
     * otherwise. Callers pass the same string twice, so ("abc","abc") gives "abc" and
     * ("null","null") gives "".
     */
    public static String valueIfPresent(String value, String defaultValue) {
        return TextUtils.isEmpty(value) || "null".equals(value) ? EMPTY : defaultValue;
    }

    /**
     * Used as the error dialog's confirm action, so the type is read when the user confirms, not
     * when the dialog opens.
     */
    private void showPasswordDialogForCurrentType() {
        showPasswordDialog(CURRENT_TYPE);
    }

    /**
     * Leaves the flag at -1 when the function manager is absent, so getInstance tries again later.
     */
    private static void loadFunctionFlag() {
        if (MiddlewareProxy.getFunctionManager() != null) {
            FUNCTION_FLAG = MiddlewareProxy.getFunctionManager().getConfig("weituo_zjzh_show_is_full", 10000);
        }
    }

    /**
     * Builds a copy of the current account for the given mode: mode 0 uses create(1) with type
     * value 0, any other mode uses create(2) with type value 1. It returns null when there is no
     * current account or the type's selected index is outside its name list.
     */
    private AccountInfo createAccountParam(int type) {
        boolean isZjzh = type == MODE_ZJZH;
        int accountType = isZjzh ? 1 : 2;
        int typeValue = accountType - 1;
        AccountInfo currentAccount = AccountManager.getInstance().getCurrentAccount();
        if (currentAccount == null) {
            return null;
        }
        AccountInfo newAccount = AccountInfo.create(accountType);
        newAccount.copyFrom(currentAccount);
        List<String> accounts = isZjzh ? ZJZH_ACCOUNTS : XYZH_ACCOUNTS;
        int selectedIndex = isZjzh ? ZJZH_SELECTED_INDEX : XYZH_SELECTED_INDEX;
        if (selectedIndex > NO_SELECTION && selectedIndex < accounts.size()) {
            // The account key is taken from the selected entry of the name list.
            newAccount.setAccountKey(accounts.get(selectedIndex));
            newAccount.setAccountType(typeValue);
            newAccount.setAccountTypeCode(String.valueOf(typeValue));
            AccountTypeTable table = newAccount.getQsInfo();
            // The type text is replaced only when the account's type table gives non-empty text
            // for the type value.
            String displayText = table != null ? table.getAccountTypeText(String.valueOf(typeValue)) : EMPTY;
            if (!TextUtils.isEmpty(displayText)) {
                newAccount.setAccountTypeText(displayText);
            }
            newAccount.setTime(new Date().getTime());
            // PASSWORD is copied only when it is non-empty; otherwise the account keeps whatever
            // password copyFrom gave it.
            if (!TextUtils.isEmpty(PASSWORD)) {
                newAccount.setPassword(PASSWORD);
            }
            return newAccount;
        }
        return null;
    }

    public static int getFunctionFlag() {
        return FUNCTION_FLAG;
    }

    /**
     * Does nothing for a view that is not yet inflated. The container is looked up in the current
     * page's root view, and the change is posted to the main thread.
     */
    private void attachSwitchView(View view, int necessaryCount) {
        if (view == null) {
            return;
        }
        RelativeLayout containerLayout = (RelativeLayout) MiddlewareProxy.getCurrentPage().getRootView().findViewById(R.id.account_layout);
        if (containerLayout != null) {
            MainThreadPoster.post(() -> addSwitchViewToLayout(view, necessaryCount, containerLayout));
        }
    }

    /**
     * These static accessors let the inner receiver and CALLBACK read and write the manager's
     * fields; each setter returns the value it stored.
     */
    public static int getCurrentTypeOf(YihutongLoginManager manager) {
        return manager.CURRENT_TYPE;
    }

    public static boolean setDataReceived(YihutongLoginManager manager, boolean value) {
        manager.DATA_RECEIVED = value;
        return value;
    }

    /**
     * When the gating allows it, posts requestAccountData for the type captured now, after
     * DELAY_MS. Mode-0 calls are also throttled: after a post at t=1000 ms, a call at t=1300
     * returns without changing any state, and one at t=1600 goes through. Mode-1 calls are not
     * throttled.
     */
    private void scheduleQuery() {
        Runnable queryTask;
        boolean isZjzh = CURRENT_TYPE == MODE_ZJZH;
        if (IS_ZJZH_SELECTED != LAST_IS_ZJZH || FIRST_QUERY || FIRST_QUERY_DONE) {
            if (isZjzh) {
                if (System.currentTimeMillis() - LAST_REFRESH_TIME < DELAY_MS) {
                    return;
                }
                LAST_REFRESH_TIME = System.currentTimeMillis();
            }
            // Records the selection, so later calls pass only when selectType flips
            // IS_ZJZH_SELECTED or resetState sets the first-query flags again.
            LAST_IS_ZJZH = IS_ZJZH_SELECTED;
            // The type is captured when the task is scheduled, so a CURRENT_TYPE change before it
            // runs does not change what it queries.
            boolean flag = isZjzh;
            queryTask = () -> requestAccountData(flag);
            MainThreadPoster.postDelayed(queryTask, DELAY_MS);
        }
    }

    public static AccountStateListener getStateListener(YihutongLoginManager manager) {
        return manager.STATE_LISTENER;
    }

    public static String setPassword(YihutongLoginManager manager, String value) {
        manager.PASSWORD = value;
        return value;
    }

    public static DataManager.LoginCallback getPendingCallback(YihutongLoginManager manager) {
        return manager.PENDING_CALLBACK;
    }

    /**
     * Target of the delayed task posted by selectAccountWithTask.
     */
    private void selectTypeDelayed(int type) {
        selectType(type);
    }

    public static DataManager.LoginCallback setPendingCallback(YihutongLoginManager manager, DataManager.LoginCallback value) {
        manager.PENDING_CALLBACK = value;
        return value;
    }

    public static void updateRuntimeFlagOf(YihutongLoginManager manager, boolean value) {
        manager.updateRuntimeFlag(value);
    }

    public static void scheduleQueryOf(YihutongLoginManager manager) {
        manager.scheduleQuery();
    }

    public static boolean isSkipClearFlag(YihutongLoginManager manager) {
        return manager.SKIP_CLEAR_FLAG;
    }

    /**
     * The tag set in setAccountTypes (0 for this button) picks the list the dialog shows.
     */
    private void onZjzhSwitchClick(View view) {
        showAccountSwitchDialog((Integer) view.getTag());
    }

    public static boolean setSkipClearFlag(YihutongLoginManager manager, boolean value) {
        manager.SKIP_CLEAR_FLAG = value;
        return value;
    }

    public static boolean isPasswordErrorShown(YihutongLoginManager manager) {
        return manager.PASSWORD_ERROR_SHOWN;
    }

    /**
     * Reads tag 1 set in setAccountTypes, so the dialog shows the mode-1 list.
     */
    private void onXyzhSwitchClick(View view) {
        showAccountSwitchDialog((Integer) view.getTag());
    }

    public static int[] getAccountIds() {
        return ACCOUNT_LIST_IDS;
    }

    public static List getZjzhAccounts(YihutongLoginManager manager) {
        return manager.ZJZH_ACCOUNTS;
    }

    /**
     * The view is detached first because a View may have only one parent and addView rejects a
     * view that still has one. With one account or none it stays detached, so the button appears
     * only when there is a choice; for example, a count of 1 removes it and does not add it back.
     */
    private void addSwitchViewToLayout(View view, int necessaryCount, RelativeLayout targetLayout) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        if (necessaryCount > 1) {
            Context context = view.getContext();
            ((TextView) view).setTextColor(ThemeManager.getColor(context, R.color.white));
            view.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.view_yihutong_switch_account_bg));
            targetLayout.addView(view);
            if (targetLayout instanceof RelativeLayout) {
                // The view sits at the right edge, vertically centred, inset by RIGHT_MARGIN.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params.rightMargin = RIGHT_MARGIN;
                view.setLayoutParams(params);
            }
        }
    }

    public static List getXyzhAccounts(YihutongLoginManager manager) {
        return manager.XYZH_ACCOUNTS;
    }

    public static List getZjzhAccountKeys(YihutongLoginManager manager) {
        return manager.ZJZH_ACCOUNT_KEYS;
    }

    /**
     * 请求账号数据
     */
    private void requestAccountData(boolean zjzhMode) {
        // A new task replaces QUERY_TASK on every call. The first argument is true for mode 1, and
        // this manager is the listener that receives notifyIPOremindData.
        QUERY_TASK = new AccountQueryTask();
        QUERY_TASK.query(!zjzhMode, false, this);
        // The risk query is skipped only for the very first mode-0 query; every mode-1 query and
        // every later mode-0 query runs it when the config value is 10000.
        if (!zjzhMode || !FIRST_QUERY) {
            FunctionManager fm = MiddlewareProxy.getFunctionManager();
            if (fm != null) {
                int riskFlag = fm.getConfig("is_query_user_risk_info", 0);
                if (riskFlag == 10000) {
                    RiskInfoManager.getInstance().queryRisk(zjzhMode ? "login" : "rzrqlogin");
                }
            }
        }
        // After any query both first-query flags are false, so scheduleQuery posts again only when
        // the selected type changes.
        FIRST_QUERY = false;
        FIRST_QUERY_DONE = false;
    }

    public static List getXyzhAccountKeys(YihutongLoginManager manager) {
        return manager.XYZH_ACCOUNT_KEYS;
    }

    public static int getZjzhSelectedIndex(YihutongLoginManager manager) {
        return manager.ZJZH_SELECTED_INDEX;
    }

    /**
     * Cancelling clears the runtime logged-in flag as well as closing the dialog.
     */
    private void onCancelPassword(Dialog dialog, View anchorView) {
        if (dialog != null) {
            dialog.dismiss();
        }
        updateRuntimeFlag(false);
    }

    public static int setZjzhSelectedIndex(YihutongLoginManager manager, int value) {
        manager.ZJZH_SELECTED_INDEX = value;
        return value;
    }

    public static int getXyzhSelectedIndex(YihutongLoginManager manager) {
        return manager.XYZH_SELECTED_INDEX;
    }

    /**
     * Needs an activity and shows nothing without one. The hint and title depend on the type;
     * confirm goes to onPasswordConfirm and cancel goes to onCancelPassword.
     */
    private void showLoginDialog(int type) {
        Activity activity = MiddlewareProxy.getActivity();
        if (activity == null) {
            return;
        }
        boolean isZjzh = type == MODE_ZJZH;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.view_rzrq_login_for_special, null);
        TextView infoText = contentView.findViewById(R.id.rzrq_relogin_tv);
        EditText passwordInput = contentView.findViewById(R.id.rzrq_relogin_ed);
        infoText.setText(EMPTY);
        passwordInput.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.set_param_edit_nomal));
        passwordInput.setTextColor(ThemeManager.getColor(activity, com.evtanix.qrcodelib.R.color.black));
        passwordInput.setHintTextColor(ThemeManager.getColor(activity, R.color.gray_666666));
        passwordInput.setHint(isZjzh ? NORMAL_PASSWORD_HINT : CREDIT_PASSWORD_HINT);

        Dialog dialog = DialogFactory.createActionDialog(activity,
                isZjzh ? NORMAL_PASSWORD_TITLE : CREDIT_PASSWORD_TITLE,
                contentView, CANCEL_LABEL, null, CONFIRM_LABEL,
                (btn, dlg) -> onPasswordConfirm(passwordInput, type, activity, btn, dlg));

        // Replaces the cancel button's listener after the factory has built the dialog, so
        // cancelling also runs onCancelPassword.
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> onCancelPassword(dialog, v));
        dialog.show();
    }

    public static int setXyzhSelectedIndex(YihutongLoginManager manager, int value) {
        manager.XYZH_SELECTED_INDEX = value;
        return value;
    }

    public static void cancelPendingTasksOf(YihutongLoginManager manager) {
        manager.cancelPendingTasks();
    }

    /**
     * Empty input keeps the dialog open and shows a toast for 4000 ms. Otherwise it stores
     * PASSWORD, logs in through selectAccountWithTask and closes the dialog; passing the stored
     * retry task back keeps it unchanged.
     */
    private void onPasswordConfirm(EditText passwordInput, int type, Activity activity, View anchorView, Dialog dialog) {
        if (!EMPTY.equals(passwordInput.getText().toString())) {
            PASSWORD = passwordInput.getText().toString();
            selectAccountWithTask(type, type == MODE_ZJZH ? ZJZH_RETRY_TASK : XYZH_RETRY_TASK);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            ToastUtil.makeToast(activity, PASSWORD_EMPTY_MSG, 4000).show();
        }
    }

    /**
     * The tapped position becomes the type's selection before doLogin, so the login and later
     * getters use the same row.
     */
    private void onAccountItemSelected(int slotType, ListDialog listDialog, Object item, View clickedView, int position) {
        if (slotType == MODE_ZJZH) {
            ZJZH_SELECTED_INDEX = position;
        } else {
            XYZH_SELECTED_INDEX = position;
        }
        doLogin(slotType, position);
        listDialog.dismiss();
    }

    /**
     * Chooses the account (in YHT mode the current account, otherwise a copy built by
     * createAccountParam) and checks it against the account already logged in for this type. It
     * stops when there is nothing to log in to; otherwise it builds the request, records it, sends
     * it with CALLBACK and posts a message to the trade login dispatcher.
     */
    public void doLogin(int type, int selectedItem) {
        AccountInfo currentAccount;
        if (IS_YHT_MODE) {
            currentAccount = AccountManager.getInstance().getCurrentAccount();
        } else {
            currentAccount = createAccountParam(type);
        }
        boolean isZjzh = type == MODE_ZJZH;
        AccountManager accountManager = AccountManager.getInstance();
        AccountInfo loggedAccount = isZjzh ? accountManager.getZjzhAccountInfo() : accountManager.getXyzhAccountInfo();
        if (loggedAccount != null && currentAccount != null) {
            // Returns without any callback when this type's logged-in account number differs,
            // leaving PENDING_CALLBACK set.
            if (!TextUtils.equals(loggedAccount.getAccount(), currentAccount.getAccount())) {
                return;
            }
            // When the account numbers match, the logged-in account's password replaces the one
            // being sent.
            currentAccount.setPassword(loggedAccount.getPassword());
        }
        List<String> accountNames = isZjzh ? ZJZH_ACCOUNTS : XYZH_ACCOUNTS;
        boolean hasAccountData = selectedItem > NO_SELECTION && accountNames.size() > selectedItem;
        // A missing account or an index outside the name list counts as nothing to log in to: the
        // pending callback receives a success with null arguments and is released.
        if (currentAccount == null || !hasAccountData) {
            if (PENDING_CALLBACK != null) {
                PENDING_CALLBACK.onLoginSuccess(null, null, null);
                PENDING_CALLBACK = null;
            }
            return;
        }
        String accountKey = accountNames.get(selectedItem);
        // When the account has no type table, one is looked up by exchange and subtype.
        AccountTypeTable accountTypeTable = currentAccount.getQsInfo();
        if (accountTypeTable == null) {
            accountTypeTable = AccountManager.getInstance().getTypeTableProvider().lookupTypeTable(currentAccount.getExchange(), currentAccount.getSubType());
        }
        String typeKey = LoginRequest.getAccountTypeKey(accountTypeTable);
        int requestType = isZjzh ? 1 : 2;
        // The branch id must be decimal text; parseInt throws NumberFormatException otherwise,
        // before any request is sent.
        int branchId = Integer.parseInt(currentAccount.getBranchId());
        LoginRecorder loginRecorder = LoginRecorder.getInstance(MiddlewareProxy.getHexin());
        String source = "1";
        String token = getCurrentUserId();
        LoginRequest loginRequest = buildLoginRequest(
                typeKey, currentAccount.getAccountId(), branchId, currentAccount.getMarket(),
                currentAccount.getOrgCode(), currentAccount.getAccount(), currentAccount.getPassword(),
                currentAccount.getMode(), currentAccount.isSecure(), source, token, currentAccount.isCredit());
        if (loginRequest == null) {
            return;
        }
        // The request and the send time are recorded before the request goes out.
        loginRecorder.recordRequest(loginRequest);
        loginRecorder.recordTime(System.currentTimeMillis());
        // In YHT mode the source is overwritten after the request is built.
        if (IS_YHT_MODE) {
            loginRequest.source = "2";
        }
        // This is reset before sending, so the pending callback is cleared only after this
        // request's own onLoginSuccess.
        SKIP_CLEAR_FLAG = false;
        DataManager.getInstance().login(CALLBACK, loginRequest);
        // After the login call, a message with what = 1 carrying a freshly built login message is
        // sent to the dispatcher's handler.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = TradeLoginMessage.build(null);
        TradeLoginDispatcher.getInstance().handler.sendMessage(msg);
    }

    /**
     * 显示账号选择弹窗
     */
    public void showAccountSwitchDialog(int type) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        int bgColor = ThemeManager.getColor(activity, R.color.white);
        int titleColor = ThemeManager.getColor(activity, R.color.yihutong_title_color);
        int accountColor = ThemeManager.getColor(activity, R.color.yihutong_title_account_color);
        int selectedColor = ThemeManager.getColor(activity, R.color.yihutong_title_select_color);
        int cancelColor = ThemeManager.getColor(activity, R.color.yihutong_cancel_color);
        int lineColor = ThemeManager.getColor(activity, R.color.yihutong_line_color);
        boolean isZjzh = type == MODE_ZJZH;
        AccountInfo currentAccount;
        String prefix = getTypePrefix(isZjzh);
        currentAccount = AccountManager.getInstance().getCurrentAccount();
        // The index is captured when the dialog opens, so rows keep this highlight until the
        // dialog is opened again.
        int selectedIdx = isZjzh ? ZJZH_SELECTED_INDEX : XYZH_SELECTED_INDEX;
        String accountText = EMPTY;
        if (currentAccount != null) {
            String masked = currentAccount.getAccount();
            // 10000 leaves the number unchanged, 0 passes it through toPlainText, and other values
            // pass it through toMaskedText.
            if (FUNCTION_FLAG != 10000) {
                masked = FUNCTION_FLAG == 0 ? AccountInfo.toPlainText(masked) : AccountInfo.toMaskedText(masked);
            }
            accountText = currentAccount.getAccountName() + masked;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View headerView = inflater.inflate(R.layout.view_yihutong_title, null, false);
        headerView.setBackgroundColor(bgColor);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.dp_55)));
        ((TextView) headerView.findViewById(R.id.tv_title)).setTextColor(titleColor);
        TextView accountLabel = headerView.findViewById(R.id.tv_account);
        accountLabel.setText(accountText);
        accountLabel.setTextColor(accountColor);
        headerView.findViewById(R.id.line_bottom).setBackgroundColor(lineColor);
        TextView footerView = (TextView) inflater.inflate(R.layout.view_yihutong_cancel, null, false);
        footerView.setTextColor(cancelColor);
        footerView.setBackgroundColor(bgColor);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.dp_44)));
        DialogBuilder3 dialogBuilder = ListDialog.create(activity).withConfig(new ListDialogConfig());
        // The ArrayAdapter wraps the type's live list object, not a copy.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.item_single_text, isZjzh ? ZJZH_ACCOUNTS : XYZH_ACCOUNTS) {
            @Override
            @NonNull
            public View getView(int pos, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView tv;
                // Recycled rows are reused, and text, colour and the selection mark are set on
                // every call, so a reused row never keeps an old highlight.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_yihutong_list_item, parent, false);
                }
                String itemText = getItem(pos);
                tv = convertView.findViewById(R.id.tv_content);
                String text = prefix + " ";
                String disp = getFunctionFlag() != 10000 ? (getFunctionFlag() == 0 ? AccountInfo.toPlainText(itemText) : AccountInfo.toMaskedText(itemText)) : itemText;
                tv.setText(text + disp);
                tv.setTextColor(pos == selectedIdx ? selectedColor : titleColor);
                convertView.setBackgroundColor(bgColor);
                convertView.findViewById(R.id.line_bottom).setBackgroundColor(lineColor);
                convertView.findViewById(R.id.iv_select).setSelected(pos == selectedIdx);
                return convertView;
            }
        };
        dialogBuilder = dialogBuilder.setAdapter(adapter)
                .setOnViewClickListener((listDialog, v) -> {
                    // Only the cancel footer closes the dialog; clicks on other views are ignored.
                    if (v.getId() == R.id.tv_cancel) {
                        listDialog.dismiss();
                    }
                })
                .setHeader(headerView).setFooter(footerView).setCancelable(true).setGravity(80)
                .setOnItemClickListener((listDialog, item, view, position) -> onAccountItemSelected(type, listDialog, item, view, position));
        if (ITEMS_PER_ROW == 0) {
            ITEMS_PER_ROW = ScreenUtil.getScreenWidth() / HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_40);
        }
        int listSize = (isZjzh ? ZJZH_ACCOUNTS : XYZH_ACCOUNTS).size();
        // Long lists cap the height at half the screen; for example, 20 accounts with
        // ITEMS_PER_ROW 16 are capped.
        if (listSize > ITEMS_PER_ROW) {
            dialogBuilder.setMaxHeight(ScreenUtil.getScreenHeight() / 2);
        }
        dialogBuilder.build().show();
    }

    /**
     * Type 0 stores the mode-0 callback and any other type stores the mode-1 callback. Accounts
     * are refreshed only until the first table has arrived, and only when a current account
     * exists.
     */
    public YihutongLoginManager withTypeAndCallback(int type, DataManager.LoginCallback callback) {
        CURRENT_TYPE = type;
        if (type == MODE_ZJZH) {
            ZJZH_CALLBACK_REF = new WeakReference<>(callback);
        } else {
            XYZH_CALLBACK_REF = new WeakReference<>(callback);
        }
        if (!DATA_RECEIVED && AccountManager.getInstance().getCurrentAccount() != null) {
            refreshAccounts();
        }
        return getInstance();
    }

    public String getCurrentDisplayName() {
        return getDisplayText(true);
    }

    public void setCurrentType(int type) {
        CURRENT_TYPE = type;
    }

    /**
     * Returns EMPTY without an activity or a valid selection; otherwise prefix, a space and the
     * formatted account. With prefix "P", account "123" and flag 10000 the result is "P 123", and
     * without a prefix it is " 123".
     */
    public String getDisplayText(boolean includePrefix) {
        Activity activity = MiddlewareProxy.getActivity();
        if (activity == null) {
            return EMPTY;
        }
        boolean isZjzh = CURRENT_TYPE == MODE_ZJZH;
        String accountText = getAccount(isZjzh);
        if (TextUtils.isEmpty(accountText)) {
            return EMPTY;
        }

        String prefixStr = EMPTY;
        if (includePrefix) {
            prefixStr = getTypePrefix(isZjzh);
        }

        String result = prefixStr + " ";
        if (FUNCTION_FLAG != 10000) {
            if (FUNCTION_FLAG == 0) {
                result += AccountInfo.toPlainText(accountText);
            } else {
                result += AccountInfo.toMaskedText(accountText);
            }
        } else {
            result += accountText;
        }
        return result;
    }

    public YihutongLoginManager withCustName(String custName) {
        CUST_NAME = custName;
        return getInstance();
    }

    /**
     * Returns EMPTY when there is no activity; otherwise it returns the string resource for the
     * given type.
     */
    public String getTypePrefix(boolean zjzhMode) {
        Activity activity = MiddlewareProxy.getActivity();
        if (activity == null) {
            return EMPTY;
        }
        return activity.getString(zjzhMode ? R.string.weituo_login_yihutong_zjzh_prefix : R.string.weituo_login_yihutong_xyzh_prefix);
    }

    public void setPasswordErrorShown(boolean shown) {
        PASSWORD_ERROR_SHOWN = shown;
    }

    public String getCurrentLoginNo() {
        return getLoginNoFor(CURRENT_TYPE == MODE_ZJZH);
    }

    /**
     * Returns the selected entry of the key list, not the name list, or EMPTY when the selection
     * is unset or outside the key list.
     */
    public String getLoginNoFor(boolean isZjzh) {
        if ((isZjzh && (ZJZH_SELECTED_INDEX == NO_SELECTION || ZJZH_ACCOUNT_KEYS.size() <= ZJZH_SELECTED_INDEX)) ||
                (!isZjzh && (XYZH_SELECTED_INDEX == NO_SELECTION || XYZH_ACCOUNT_KEYS.size() <= XYZH_SELECTED_INDEX))) {
            return EMPTY;
        }
        List<String> keys = isZjzh ? ZJZH_ACCOUNT_KEYS : XYZH_ACCOUNT_KEYS;
        int index = isZjzh ? ZJZH_SELECTED_INDEX : XYZH_SELECTED_INDEX;
        return keys.get(index);
    }

    public YihutongLoginManager withYhtCode(String code) {
        YHT_CODE = code;
        return getInstance();
    }

    public YihutongLoginManager withLoginNo(String loginNo) {
        LOGIN_NO = loginNo;
        return getInstance();
    }

    public YihutongLoginManager withUserTicket(String ticket) {
        USER_TICKET = ticket;
        return getInstance();
    }

    public YihutongLoginManager withTicketNo(String ticketNo) {
        TICKET_NO = ticketNo;
        return getInstance();
    }

    public YihutongLoginManager withAcctType(String acctType) {
        ACCT_TYPE = acctType;
        return getInstance();
    }

    public int getCurrentType() {
        return CURRENT_TYPE;
    }

    public void setFinishTask(Runnable task) {
        FINISH_TASK = task;
    }

    /**
     * Clears the last route URL. It returns true if the runtime flag already says logged in;
     * otherwise it sets the flag and returns false, so a second call returns true.
     */
    public boolean checkLoginStatus() {
        HexinApplication.getInstance().setLastRouteUrl(null);
        SelfListManager sm = SessionManager.getDelegate();
        RuntimeDataManager rm = sm.getRuntimeDataManager();
        boolean loggedInAfter = rm.isLoggedIn();
        if (loggedInAfter) {
            return true;
        }
        rm.setLoggedIn(true);
        return false;
    }

    /**
     * Index 0 holds the mode-0 name and index 1 the mode-1 name; a shorter array gives EMPTY.
     */
    public String getAccountTypeName(boolean isZjzh) {
        int index = isZjzh ? 0 : 1;
        if (ACCOUNT_TYPE_NAMES.length > index) {
            return ACCOUNT_TYPE_NAMES[index];
        }
        return EMPTY;
    }

    public void setStateListener(AccountStateListener listener) {
        STATE_LISTENER = listener;
    }

    /**
     * The arrays and the YHT mode flag are stored before the activity check, so they are kept even
     * when the method then returns early. With an activity it refreshes accounts, sets the right
     * margin and inflates each switch button once.
     */
    public void setAccountTypes(String[] names, int currentSelected, String[] codes, int mode) {
        ACCOUNT_TYPE_NAMES = names;
        ACCOUNT_TYPE_SELECTED = currentSelected;
        ACCOUNT_TYPE_CODES = codes;
        ACCOUNT_TYPE_MODE = mode;
        IS_YHT_MODE = mode == 2;

        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        refreshAccounts();
        RIGHT_MARGIN = com.evtanix.optimize.StringUtils2.dip2px(activity, 10.0F);

        if (ZJZH_SWITCH_VIEW == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            ZJZH_SWITCH_VIEW = inflater.inflate(R.layout.view_yihutong_switch_account, null, false);
            ZJZH_SWITCH_VIEW.setTag(0);
            ZJZH_SWITCH_VIEW.setOnClickListener(v -> onZjzhSwitchClick(v));
        }

        if (XYZH_SWITCH_VIEW == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            XYZH_SWITCH_VIEW = inflater.inflate(R.layout.view_yihutong_switch_account, null, false);
            XYZH_SWITCH_VIEW.setTag(1);
            XYZH_SWITCH_VIEW.setOnClickListener(v -> onXyzhSwitchClick(v));
        }
    }

    /**
     * IS_ZJZH_SELECTED is the value scheduleQuery compares with LAST_IS_ZJZH. The matching button
     * is attached with its list size, so fewer than two accounts hide it.
     */
    public void selectType(int type) {
        IS_ZJZH_SELECTED = type == MODE_ZJZH;
        if (IS_ZJZH_SELECTED) {
            attachSwitchView(ZJZH_SWITCH_VIEW, ZJZH_ACCOUNTS.size());
        } else {
            attachSwitchView(XYZH_SWITCH_VIEW, XYZH_ACCOUNTS.size());
        }
    }

    public boolean isYhtMode() {
        return IS_YHT_MODE;
    }

    /**
     * Listener call from AccountQueryTask, passed on to the middleware's dialog.
     */
    @Override
    public void notifyIPOremindData(String id, String msg) {
        MiddlewareProxy.showCustomZqDialog(id, msg);
    }

    /**
     * Stores callback as the pending callback, which also clears it when callback is null. For
     * mode 0 the size check passes even with no selection (-1 is below any size); doLogin then
     * finds no account data and reports success unless its account comparison returns first. Mode
     * 1 without a valid selection, and any other type, get an immediate success with null
     * arguments.
     */
    public YihutongLoginManager loginWithCallback(int type, DataManager.LoginCallback callback) {
        PENDING_CALLBACK = callback;
        if (callback != null) {
            if (type == MODE_ZJZH && ZJZH_ACCOUNTS.size() > ZJZH_SELECTED_INDEX) {
                doLogin(type, ZJZH_SELECTED_INDEX);
                return getInstance();
            }
            if (type == MODE_XYZH) {
                if (XYZH_ACCOUNTS.size() > XYZH_SELECTED_INDEX) {
                    doLogin(type, XYZH_SELECTED_INDEX);
                } else {
                    callback.onLoginSuccess(null, null, null);
                }
            } else {
                callback.onLoginSuccess(null, null, null);
            }
        }
        return getInstance();
    }

    /**
     * Only in YHT mode with a valid selection for CURRENT_TYPE; name A and key K give
     * "|yhtzjzh*A|yhtkhdm*K|". Every other case returns EMPTY.
     */
    public String getLoginExtraParams() {
        String params = EMPTY;
        if (IS_YHT_MODE && CURRENT_TYPE == MODE_ZJZH && ZJZH_SELECTED_INDEX != NO_SELECTION && ZJZH_ACCOUNTS.size() > ZJZH_SELECTED_INDEX) {
            params = "|yhtzjzh*" + ZJZH_ACCOUNTS.get(ZJZH_SELECTED_INDEX) + "|yhtkhdm*" + ZJZH_ACCOUNT_KEYS.get(ZJZH_SELECTED_INDEX);
        } else if (!IS_YHT_MODE || CURRENT_TYPE != MODE_XYZH || XYZH_SELECTED_INDEX == NO_SELECTION || XYZH_ACCOUNTS.size() <= XYZH_SELECTED_INDEX) {
            return EMPTY;
        } else {
            params = "|yhtzjzh*" + XYZH_ACCOUNTS.get(XYZH_SELECTED_INDEX) + "|yhtkhdm*" + XYZH_ACCOUNT_KEYS.get(XYZH_SELECTED_INDEX);
        }
        params += "|";
        return params;
    }

    /**
     * doLogin runs whenever the type's list is non-empty, even with no selection, and then the
     * task is stored. selectType is posted after DELAY_MS so the switch button is reattached
     * afterwards.
     */
    public YihutongLoginManager selectAccountWithTask(int type, Runnable task) {
        if (type == MODE_ZJZH) {
            if (ZJZH_ACCOUNTS.size() > 0) {
                doLogin(type, ZJZH_SELECTED_INDEX);
            }
            ZJZH_RETRY_TASK = task;
        } else {
            if (XYZH_ACCOUNTS.size() > 0) {
                doLogin(type, XYZH_SELECTED_INDEX);
            }
            XYZH_RETRY_TASK = task;
        }
        Runnable selectTask = () -> selectTypeDelayed(type);
        MainThreadPoster.postDelayed(selectTask, DELAY_MS);
        return getInstance();
    }

    /**
     * Sends a non-silent page action carrying a fixed string parameter through the middleware.
     */
    public void openAccountPage() {
        ActionRequest request = new ActionRequest(0, 2647);
        ActionParam xlogin = new ActionParam(0, "xyyyb");
        request.setSilent(false);
        request.setParam(xlogin);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Clears the login, session, progress, switching and password-required flags and drops the
     * cached user and token; nothing is done when the runtime manager is absent.
     */
    public void resetRuntimeFlags() {
        RuntimeDataManager rm = MiddlewareProxy.getmRuntimeDataManager();
        if (rm != null) {
            rm.setLoggedIn(false);
            rm.setSessionValid(false);
            rm.setLoginInProgress(false);
            rm.setAccountSwitching(false);
            rm.setPasswordRequired(false);
            rm.setLastLoginState(rm.getLastLoginState());
            rm.setUserCache(null);
            rm.setLoginToken(null);
        }
    }

    /**
     * Resets the lists, selections, query flags, retry tasks, account types, YHT mode, password
     * and received flag, then notifies onReset. CURRENT_TYPE, callbacks, switch views, FINISH_TASK
     * and the stored codes and tickets are left as they are.
     */
    public void resetState() {
        ZJZH_ACCOUNTS.clear();
        XYZH_ACCOUNTS.clear();
        ZJZH_ACCOUNT_KEYS.clear();
        XYZH_ACCOUNT_KEYS.clear();
        FIRST_QUERY = true;
        FIRST_QUERY_DONE = true;
        IS_ZJZH_SELECTED = false;
        LAST_IS_ZJZH = true;
        ZJZH_SELECTED_INDEX = NO_SELECTION;
        XYZH_SELECTED_INDEX = NO_SELECTION;
        ZJZH_RETRY_TASK = null;
        XYZH_RETRY_TASK = null;
        ACCOUNT_TYPE_NAMES = new String[0];
        ACCOUNT_TYPE_SELECTED = NO_SELECTION;
        ACCOUNT_TYPE_CODES = new String[0];
        ACCOUNT_TYPE_MODE = NO_SELECTION;
        IS_YHT_MODE = false;
        PASSWORD = EMPTY;
        DATA_RECEIVED = false;
        if (STATE_LISTENER != null) {
            STATE_LISTENER.onReset();
        }
    }

    /**
     * Logs out and clears the session record. If checkLoginStatus reports the flag was already set
     * it stops; otherwise, with the flag now set, it sends a non-silent action carrying a fixed
     * boolean parameter.
     */
    public void exitLogin() {
        LogoutHelper.performLogout();
        MiddlewareProxy.getmRuntimeDataManager().getSessionRecord().clear();
        if (checkLoginStatus()) {
            return;
        }
        ActionRequest request = ActionFactory.createAction(null);
        request.setParam(new ParamStore(57, Boolean.TRUE));
        request.setSilent(false);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * After logout, marks the runtime as switching and logged in, opens the account page, and
     * shows the message only when it is non-empty.
     */
    public void logoutWithMessage(String message) {
        LogoutHelper.performLogout();
        RuntimeDataManager rm = MiddlewareProxy.getmRuntimeDataManager();
        rm.getSessionRecord().clear();
        HexinApplication.getInstance().setLastRouteUrl(null);
        rm.setAccountSwitching(true);
        rm.setLoggedIn(true);
        rm.setLoginFlagCleared(false);
        openAccountPage();
        if (!TextUtils.isEmpty(message)) {
            MiddlewareProxy.showDialog("", message);
        }
    }

    /**
     * PASSWORD is cleared before the dialog appears; confirming opens the password dialog for the
     * type current at that moment.
     */
    public void showErrorDialog(String title, String message) {
        PASSWORD = EMPTY;
        showConfirmDialog(title, message, () -> showPasswordDialogForCurrentType());
    }

    /**
     * The activity is read on the calling thread and the dialog is built on the main thread. OK
     * runs the action first, then dismisses; nothing is shown if the factory returns null.
     */
    public void showConfirmDialog(String title, String message, Runnable onConfirm) {
        Activity activity = MiddlewareProxy.getActivity();
        if (activity == null) {
            return;
        }
        MainThreadPoster.post(() -> {
            Dialog dialog = DialogFactory.createConfirmDialog(activity, title, message, CONFIRM_LABEL);
            if (dialog != null) {
                dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
                    onConfirm.run();
                    dialog.dismiss();
                });
                dialog.show();
            }
        });
    }

    /**
     * The dialog is posted, but the error-shown flag is reset immediately on the calling thread.
     */
    public void showPasswordDialog(int type) {
        MainThreadPoster.post(() -> showLoginDialog(type));
        setPasswordErrorShown(false);
    }

    /**
     * Sends the table request and the query schedule together; the query may still be dropped by
     * scheduleQuery's gating.
     */
    public void refreshAccounts() {
        ACCOUNT_RECEIVER.request();
        scheduleQuery();
    }

    public String getCurrentAccount() {
        return getAccount(CURRENT_TYPE == MODE_ZJZH);
    }

    /**
     * Returns the selected entry of the type's name list, or EMPTY when the selection is unset or
     * out of range.
     */
    public String getAccount(boolean isZjzh) {
        if ((isZjzh && (ZJZH_SELECTED_INDEX == NO_SELECTION || ZJZH_ACCOUNTS.size() <= ZJZH_SELECTED_INDEX)) ||
                (!isZjzh && (XYZH_SELECTED_INDEX == NO_SELECTION || XYZH_ACCOUNTS.size() <= XYZH_SELECTED_INDEX))) {
            return EMPTY;
        }
        List<String> list = isZjzh ? ZJZH_ACCOUNTS : XYZH_ACCOUNTS;
        int index = isZjzh ? ZJZH_SELECTED_INDEX : XYZH_SELECTED_INDEX;
        return list.get(index);
    }

    public String getTicketNo() {
        return TICKET_NO;
    }

    public String getUserTicket() {
        return USER_TICKET;
    }

    public String getLoginNo() {
        return LOGIN_NO;
    }

    public String getYhtCode() {
        return YHT_CODE;
    }

    /**
     * Posts the retry task of CURRENT_TYPE, if set, and the finish task. Neither is cleared, so
     * every table reply posts them again.
     */
    private void cancelPendingTasks() {
        if (CURRENT_TYPE == MODE_ZJZH && ZJZH_RETRY_TASK != null) {
            MainThreadPoster.post(ZJZH_RETRY_TASK);
        } else if (CURRENT_TYPE == MODE_XYZH && XYZH_RETRY_TASK != null) {
            MainThreadPoster.post(XYZH_RETRY_TASK);
        }
        if (FINISH_TASK != null) {
            MainThreadPoster.post(FINISH_TASK);
        }
    }

    /**
     * Returns null for a type other than 0 or 1, for a type never registered, and after the
     * callback has been collected.
     */
    public DataManager.LoginCallback getCallback(int type) {
        if (type == MODE_ZJZH) {
            return ZJZH_CALLBACK_REF != null ? ZJZH_CALLBACK_REF.get() : null;
        } else if (type == MODE_XYZH) {
            return XYZH_CALLBACK_REF != null ? XYZH_CALLBACK_REF.get() : null;
        } else {
            return null;
        }
    }

    /**
     * 转换为登录JSON对象
     */
    public Object toLoginJson() {
        JSONObject json = new JSONObject();
        try {
            String loginNo = EMPTY;
            if (IS_YHT_MODE) {
                json.put(YHT_CODE_KEY, valueIfPresent(YHT_CODE, YHT_CODE));
                loginNo = getCurrentLoginNo();
            } else {
                AccountInfo accountInfo = AccountManager.getInstance().getCurrentAccount();
                if (accountInfo != null) {
                    loginNo = accountInfo.getLoginNo();
                }
            }
            // JSONObject.put with a null value removes the key, so a current account with no login
            // number leaves login_no out.
            json.put(LOGIN_NO_KEY, loginNo);
            json.put(LOGIN_TYPE_KEY, IS_YHT_MODE ? YHT_LOGIN_TYPE : CURRENT_TYPE == MODE_ZJZH ? ZJZH_LOGIN_TYPE : XYZH_LOGIN_TYPE);
            json.put(CUST_NAME_KEY, valueIfPresent(CUST_NAME, CUST_NAME));
            json.put(USER_TICKET_KEY, valueIfPresent(USER_TICKET, USER_TICKET));
            json.put(TICKET_NO_KEY, valueIfPresent(TICKET_NO, TICKET_NO));
            json.put(CHANNEL_KEY, CHANNEL_VALUE);
            json.put(TERMINAL_INFO_KEY, EMPTY);
            json.put(ACCT_TYPE_KEY, valueIfPresent(ACCT_TYPE, ACCT_TYPE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
