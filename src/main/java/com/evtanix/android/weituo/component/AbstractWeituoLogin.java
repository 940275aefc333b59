/*
 * Shared logic of a trade log-in page: building and sending the log-in, reading the branch and
 * account-type lists from a control reply, handling the text reply, and navigating afterwards.
 * Subclasses supply the views and call createLoginRequest and then startLogin. The text reply goes
 * to handleTextStruct, which on acceptance records the credit state in LoginState and calls
 * gotoNextPage once per attempt, guarded by loginHandled. initForeground derives
 * mAccountNatureType from LoginState before isXYyyb is read to choose the key of the saved branch
 * index. The remembered indexes live in one private SharedPreferences file.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.AccountInfo2;
import com.evtanix.optimize.LoginState;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.AccountStateListener;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.DataManager;
import unnamed.LoginRequest;
import unnamed.UserInfo;
import unnamed.WeituoInfoManager;

/**
 * The base of the trade log-in page (frame 2602, page 1803): the branch and account-type state kept between
 * visits, the log-in request through {@link DataManager} (frame 2682, page 1803) and the handling of its reply.
 * Text 3004 accepts the log-in and opens the page that comes next (a frame or action passed to the page, else
 * the trade first page); any other text is shown to the user with the server's message.
 * The page logs in the credit (margin) account, its account nature 1, when it is opened for the margin side: from
 * the margin shortcut ({@link LoginState#setFromRzrqShortcut}), or by a margin page that found the trade account
 * logged in without its credit account ({@link LoginState#isRzrqLoggedIn()}, {@link LoginState#isCreditAsked()}).
 * The log-in request carries the nature as its mode; an accepted credit log-in marks the credit account logged in
 * and opens the margin first page (2647) with "xyyyb", as the first commit's credit routes do.
 */
public abstract class AbstractWeituoLogin extends LinearLayout {
    /** Text id of an accepted log-in. */
    public static final int TEXT_ID_LOGIN_OK = DataManager.TEXT_ID_LOGIN_OK;
    /** The frame a log-in opens when no other target was passed to the page. */
    public static final int FRAME_WEITUO_FIRSTPAGE = 2604;
    /** Control ids of the branch list and the account-type list in the page's ctrl reply. */
    public static final int CTRL_ID_YYB_LIST = 36609;
    public static final int CTRL_ID_ACCOUNT_TYPE = 36610;

    /**
     * Private preferences file for the remembered indexes; the credit side keeps its own branch
     * index under KEY_XY_YYB_INDEX, while the account-type index is shared by both sides.
     */
    private static final String SP_NAME = "sp_weituo_login";
    private static final String KEY_YYB_INDEX = "yyb_index";
    private static final String KEY_XY_YYB_INDEX = "xy_yyb_index";
    private static final String KEY_SELECTED_YYB = "selected_yyb";
    private static final String KEY_ACCOUNT_TYPE_INDEX = "account_type_index";

    /** Account types of the selected branch: the names shown and the values sent. */
    public static class AccountTypeResult {
        public String[] names;
        public String[] values;

        public AccountTypeResult(String[] names, String[] values) {
            this.names = names;
            this.values = values;
        }
    }

    public Context mContext;
    public AbstractWeituoLogin loginPage;
    public Handler uiHandler;
    public WeituoInfoManager weituoInfoManager;
    public AccountStateListener accountStateListener;
    public AccountInfo currentAccount;
    public String[] yybNames;
    public String[] yybPrefixes;
    public String accountTypeString;
    public String clearingTipTitle;
    /**
     * 0 means no frame was passed; gotoNextPage reads it only when directGotoAction is null, and
     * clears it after use.
     */
    public int directGotoFrameId;
    /**
     * An action to open after log-in; it takes priority over directGotoFrameId and is cleared once
     * used.
     */
    public ActionRequest directGotoAction;
    public boolean keepDirectGoto;
    public boolean notJiaoyiFirstPage;
    public boolean hqLoginClosed;
    public boolean isPageForeground;
    /**
     * Set by the first accepted reply of an attempt so that a repeated acceptance text does not
     * navigate twice; startLogin and any edit of the account reset it.
     */
    public boolean loginHandled;
    public boolean userLoginEnabled = true;
    public boolean userLoginNextEnabled = true;
    public int touchCount;
    /**
     * 1 for the credit account and 0 otherwise; isXYyyb and the choice of saved branch-index key
     * both depend on it.
     */
    public int mAccountNatureType;
    /**
     * Wall-clock milliseconds at which the last log-in was sent.
     */
    public long loginRequestTime;

    public AbstractWeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        clearingTipTitle = "清算提示";
    }

    /** Finds the page's views; called once the layout's children are inflated. */
    public abstract void initViews();

    public abstract void showDialog(CharSequence title, CharSequence msg);

    /** Sends the log-in built from the page's inputs. */
    public abstract void loginThs(int loginFlag);

    /** The instance id this page's replies come back under; -1 when none is free. */
    public abstract int getInstanceid();

    public abstract void clearAccountLists();

    public abstract void refreshYybNames();

    public abstract boolean enableSoftKeyAndPasswordView();

    public abstract void clearAccountInfoFromSharedPreferencesFile();

    public abstract void updateYybList(String[] strYybList, int yybIndex);

    public abstract void updateAccountTypes(AccountTypeResult result, int accountTypeIndex);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs only after inflation, so subclasses can find their children there.
        initViews();
    }

    /** A notice for the page from the frame around it; 0 when it has none to give back. */
    public int OnNotifyProcess(String notice) {
        return 0;
    }

    /** The request that {@link #startLogin} sends, from the page's inputs. */
    public LoginRequest createLoginRequest(String comPassword, int yybIndex, int accountTypeIndex,
                                           String dynamicPassword, String account, String tradePassword,
                                           int loginFlag, boolean isComPwd, String yzm, String phoneCode) {
        // The common password is sent only when isComPwd, and an empty string otherwise. The
        // branch prefix is taken only when yybPrefixes has yybIndex, and is null otherwise; for
        // example, yybIndex 2 with two prefixes sends null. Both indexes travel as decimal
        // strings.
        LoginRequest request = new LoginRequest(account, tradePassword, isComPwd ? comPassword : "",
                String.valueOf(yybIndex), String.valueOf(accountTypeIndex), dynamicPassword,
                yybPrefixes != null && yybIndex >= 0 && yybIndex < yybPrefixes.length ? yybPrefixes[yybIndex] : null,
                phoneCode, yzm);
        // loginFlag is sent as text in the request's mode.
        request.mode = String.valueOf(loginFlag);
        return request;
    }

    /** Sends the log-in; the reply reaches {@code callback} and then this page. */
    public void startLogin(DataManager.LoginCallback callback, LoginRequest request, int retry, int loginFlag) {
        // Without a request or an account nothing is sent, and loginHandled and loginRequestTime
        // keep their earlier values.
        if (request == null || TextUtils.isEmpty(request.account)) {
            return;
        }
        loginRequestTime = System.currentTimeMillis();
        // Reset before sending, so this attempt's reply is handled once even if an earlier attempt
        // had already set the flag.
        loginHandled = false;
        DataManager.getInstance().login(callback, request);
    }

    /** A log-in reply: 3004 opens the next page, another text shows the server's message. */
    public void handleTextStruct(StuffTextStruct text) {
        if (text.getId() == TEXT_ID_LOGIN_OK) {
            // Any acceptance after the first of this attempt is dropped.
            if (loginHandled) {
                return;
            }
            loginHandled = true;
            LoginState state = LoginState.getInstance();
            // The credit flag follows this page's nature, so a log-in on the normal side sets it
            // to false.
            state.setRzrqLoggedIn(isXYyyb());
            if (isXYyyb()) {
                AccountInfo account = AccountManager.getInstance().getCurrentAccount();
                // When there is no current account, AccountInfo2 is still recorded, with a null
                // account.
                state.setCreditAccount(new AccountInfo2(account != null ? account.getAccount() : null));
                state.setFromRzrqShortcut(false);
                // The margin first page is the default only when the caller passed no target; a
                // passed frame or action still wins.
                if (directGotoAction == null && directGotoFrameId == 0) {
                    directGotoAction = new ActionRequest(0, 2647);
                    directGotoAction.setParam(new ActionParam(0, "xyyyb"));
                }
            }
            gotoNextPage();
            return;
        }
        String caption = text.getCaption();
        // A blank caption falls back to a default title.
        showDialog(TextUtils.isEmpty(caption) ? "提示" : caption, text.getContent());
    }

    /** The page that follows a log-in: a frame or action passed to the page, else the trade first page. */
    protected void gotoNextPage() {
        final ActionRequest action;
        // Order of choice is action, then frame, then FRAME_WEITUO_FIRSTPAGE; for example
        // directGotoFrameId 100 with no action opens frame 100.
        if (directGotoAction != null) {
            action = directGotoAction;
        } else if (directGotoFrameId != 0) {
            action = new ActionRequest(1, directGotoFrameId);
        } else {
            action = new ActionRequest(1, FRAME_WEITUO_FIRSTPAGE);
        }
        // Both targets are cleared before dispatch so that the next log-in does not reuse them.
        directGotoAction = null;
        directGotoFrameId = 0;
        // Runs the action at once on the main thread and otherwise posts it to this view's queue,
        // so it runs on the main thread either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MiddlewareProxy.executorAction(action);
        } else {
            post(() -> MiddlewareProxy.executorAction(action));
        }
    }

    /** The branch list (ctrl 36609, one name a line) and the account types (ctrl 36610, name=value a line). */
    public void handleCtrlStruct(StuffCtrlStruct ctrl) {
        String yyb = ctrl.getCtrlContent(CTRL_ID_YYB_LIST);
        if (yyb != null) {
            // Each line is one branch name, handed over together with the remembered index for the
            // current side.
            updateYybList(yyb.split("\n"), getYybIndex());
        }
        String types = ctrl.getCtrlContent(CTRL_ID_ACCOUNT_TYPE);
        if (types != null) {
            // The raw text is kept in accountTypeString as received.
            accountTypeString = types;
            String[] lines = types.split("\n");
            String[] names = new String[lines.length];
            String[] values = new String[lines.length];
            for (int i = 0; i < lines.length; i++) {
                // Splits at the first '=': "A=1" gives name A and value 1, "x=y=z" gives x and
                // y=z, and a line without '=' serves as both name and value.
                int eq = lines[i].indexOf('=');
                names[i] = eq >= 0 ? lines[i].substring(0, eq) : lines[i];
                values[i] = eq >= 0 ? lines[i].substring(eq + 1) : lines[i];
            }
            updateAccountTypes(new AccountTypeResult(names, values), getAccountTypeIndex());
        }
    }

    /** Returns whether the resource was taken; the base takes none. */
    public boolean handleResourceStruct(StuffResourceStruct resourceStruct) {
        return false;
    }

    public void onTextStateChanged(String text) {
        // Any change to the typed account clears loginHandled, so the next accepted reply
        // navigates again.
        loginHandled = false;
    }

    /** Asks the server for the branch list and account types of this page. */
    public void requestAccountInfo() {
        // Sent under this page's instance id, which getInstanceid reports as -1 when none is free.
        MiddlewareProxy.request(2602, 1803, getInstanceid(), "reqtype=262144\r\nreqctrl=4483");
    }

    /** Brings the branch and account-type choices of the last visit back when the page comes forward. */
    public void initForeground() {
        LoginState state = LoginState.getInstance();
        // Nature is 1 when the page was opened from the margin shortcut, or when the user is
        // logged in and credit was asked for; for example, shortcut false, logged in and credit
        // asked gives 1, while not logged in gives 0 unless the page came from the shortcut. It is
        // set before the index reads below because getYybIndex picks its key by nature.
        mAccountNatureType = state.isFromRzrqShortcut() || (state.isLoggedIn() && state.isCreditAsked()) ? 1 : 0;
        if (weituoInfoManager != null) {
            weituoInfoManager.setYybIndex(getYybIndex());
            weituoInfoManager.setAccountTypeIndex(getAccountTypeIndex());
        }
        // The lists are requested only while yybNames is still null, so a page that already has
        // branch names does not ask again.
        if (yybNames == null) {
            requestAccountInfo();
        }
    }

    /** A user log-in is needed first when the user log-in is required and the user is only a guest. */
    public boolean isNeedUserLogin(UserInfo userInfo) {
        // A null userInfo counts as a guest; with userLoginEnabled false, no user log-in is needed
        // at all.
        return userLoginEnabled && (userInfo == null || userInfo.isTempUser());
    }

    /** Whether the current account is a credit (margin) account. */
    public boolean isXYyyb() {
        return mAccountNatureType == 1;
    }

    public void setCurrentAccount(AccountInfo account) {
        currentAccount = account;
    }

    private SharedPreferences prefs() {
        // Looked up on each call, and every instance of the page shares the one file.
        return getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getYybIndex() {
        // Defaults to 0 when nothing was saved.
        return prefs().getInt(isXYyyb() ? KEY_XY_YYB_INDEX : KEY_YYB_INDEX, 0);
    }

    public int getAccountTypeIndex() {
        return prefs().getInt(KEY_ACCOUNT_TYPE_INDEX, 0);
    }

    public void saveYybIndex(int index) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value.
        prefs().edit().putInt(KEY_YYB_INDEX, index).apply();
    }

    public void saveXYYybIndex(int index) {
        prefs().edit().putInt(KEY_XY_YYB_INDEX, index).apply();
    }

    public void saveSelectedYyb(int index) {
        prefs().edit().putInt(KEY_SELECTED_YYB, index).apply();
    }

    public void saveAccountTypeIndex(int index) {
        prefs().edit().putInt(KEY_ACCOUNT_TYPE_INDEX, index).apply();
    }
}
