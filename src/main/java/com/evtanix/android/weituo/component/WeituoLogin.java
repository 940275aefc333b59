/*
 * Runs the trading log-in form. It wires the account, password, dynamic-password,
 * switchable-password and verification-code fields, fills them from the account cache, checks them
 * and passes a built LoginRequest to startLogin. Lists of yyb names and account-type names arrive
 * through updateYybList and updateAccountTypes. Both post onto the UI thread, store the names, cap
 * the selected index and refill the fields through refreshAccountFields. Log-in results come back
 * through internalLoginListener, which saves state and passes each event on to
 * externalLoginListener. initViews must run before onForeground, which applies the theme, finds
 * the account arrow and split line, and builds the input keyboard; onBackground and onRemove undo
 * listeners, popups and the pending phone-verification jump.
 */
package com.evtanix.android.weituo.component;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.hxui.widget.basic.HXUICheckBox;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.GlobalActionUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.RuntimePermissionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.EventTracker;
import unnamed.ActionRequest;
import unnamed.AccountInfo;
import unnamed.SelfListManager;
import unnamed.ToastUtil;
import unnamed.SwitchView;
import unnamed.PreferenceHelper;
import unnamed.RequestManager;
import unnamed.TitleStructFactory;
import unnamed.DialogParams;
import unnamed.ClockService;
import unnamed.Logger2;
import unnamed.ActionParam;
import unnamed.TitleStruct;
import unnamed.KeyboardManager;
import unnamed.PermissionHelper;
import unnamed.ParamStore;
import unnamed.ActivityHelper;
import unnamed.FunctionManager;
import unnamed.SpUtil;
import unnamed.PushService;
import unnamed.SdkManager;
import unnamed.AccountCacheInfo;
import unnamed.AccountManager;
import unnamed.AccountCacheManager;
import unnamed.YihutongLoginManager;
import unnamed.DataManager;
import unnamed.PushTokenUtil;
import unnamed.DeviceUtil;
import unnamed.PrivacyTextHelper;
import unnamed.AccountTypeTable;
import unnamed.RuntimeDataManager;
import unnamed.LoginResultRecorder;
import unnamed.PageLifecycle;
import unnamed.LoginStatus;
import unnamed.WeituoInfoManager;
import unnamed.LoginRecorder;
import unnamed.AddedAccountInfo;
import unnamed.ComponentContainer;
import unnamed.AccountStateListener;
import unnamed.PicAuthCodeManager;
import unnamed.LoginRequest;
import unnamed.SelfListRequest;
import unnamed.UserInfo;
import unnamed.MainThreadPoster;
import unnamed.ErrorLogger;
import unnamed.TitledComponent;
import unnamed.DialogFactory;
import unnamed.ScreenUtil;
import unnamed.AppConfig3;
import unnamed.PhoneVerifyManager;
import unnamed.Action2;
import unnamed.InputKeyboard;
import unnamed.ImageUtils;
import unnamed.DialogBuilder3;
import unnamed.ConfirmDialog;
import unnamed.DataReceiver2;
import unnamed.SelfListSyncManager;
import unnamed.SessionManager;

/**
 * One object takes the clicks, touches, switch changes, popup dismissals and incoming data for the
 * whole form. Shared state such as yybNames, uiHandler, weituoInfoManager, loginRequestTime and
 * startLogin is inherited rather than declared here.
 */
public class WeituoLogin extends AbstractWeituoLogin implements PageLifecycle, com.evtanix.optimize.PageLifecycle, DataReceiver2, ComponentContainer,
        View.OnClickListener, HXSwitchButton.OnChangedListener, View.OnTouchListener, PopupWindow.OnDismissListener,
        TitledComponent {

    /**
     * Bundle key read when parseRuntimeParam gets a value of type 91. When it is true,
     * refreshAccountFields leaves the cached account out of the form.
     */
    public static final String KEY_ADD_NEW_ACCOUNT = "isAddNewAccount";

    public static final String LOG_TAG = "WeituoLogin";

    public static final int DEFAULT_LIST_INDEX = 0;

    /**
     * List kinds passed to showYybOrAccoutTypeList and ListTypeAdapter. onYybOrTypeSelected
     * branches on them, so any other value is ignored there and gets an empty dialog header.
     */
    public static final int LIST_YYB = 0;
    public static final int LIST_ZHLX = 1;
    public static final String DEFAULT_VALUE = "0";
    public static final String INVALID_VALUE = "-1";
    /**
     * Message code sent by setAccountTextView, with the text carried in msg.obj.
     */
    private static final int MSG_SET_ACCOUNT_TEXT = 2;
    private static final int DEFAULT_TYPE_ZERO = 0;
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    /**
     * Message code that makes ActionHandler rerun applyWordTypeFromConfig. It is sent after a
     * failed log-in while the first-time layout is still hidden.
     */
    private static final int MSG_REFRESH_WORD_TYPE = 8;
    private final static int TYPE_COM_PASSWORD = 0; // 0 普通密码
    private final static int TYPE_DYNAMIC_PASSWORD = 1; // 1 动态密码
    private final static int TYPE_SMS_PASSWORD = 2; // 2 短信密码
    private final static int TYPE_AUTHCODE = 3; // 3 验证码
    /**
     * Passed as the second argument of MiddlewareProxy.request by sendPasswordCheckRequest.
     */
    private static final int REQUEST_ID_PASSWORD_CHECK = 20309;
    /**
     * Passed as the first argument of the request sent by requestMessageCode.
     */
    private static final int REQUEST_ID_LOGIN = 2682;
    /**
     * Static, so every instance shares the last measured bottom. onLayout compares each new bottom
     * against it to notice the form shrinking or growing.
     */
    private static int lastLayoutHeight;
    /**
     * Static flag set while tabBarHandler has collapsed the tab bar. While it is set, onLayout
     * subtracts the tab bar height from the measured bottom.
     */
    private static boolean isTabBarHidden;

    /**
     * One shared Timer thread used by scheduleSelfListSync. Because it is static, it outlives any
     * single page instance.
     */
    private static final Timer scheduleTimer = new Timer("timer_AppNetOperationManager");

    /**
     * Parallel to keepTimeTexts: position i of both arrays describes one keep-online choice, and
     * keepTimeIndex points into them.
     */
    private int[] keepTimeValues;
    public TextView notOpenAccountText;
    private int accountLengthLimit;
    public TextView openAccountText;
    private ListTypeAdapter listTypeAdapter;
    public TextView troubleShootingText;
    private KeepTimeAdapter keepTimeAdapter;
    public TextView readTipsText;
    /**
     * Builder of the last list dialog from showListDialog. setKeepOnlineTime and ListTypeAdapter
     * dismiss it once a choice is made.
     */
    private DialogBuilder3 dialogBuilder;
    public LinearLayout readTipsContainer;
    private AccountAdapter accountAdapter;
    private HXUICheckBox readTipsCheckBox;
    private PopupWindow accountPopup;
    private int keepTimeIndex;
    private View splitLine3;
    public RelativeLayout accountTypeLayout;
    /**
     * Set by parseRuntimeParam for type 98. Its account replaces the account field in
     * refreshAccountFields. It is stored as the added account when a log-in with that same account
     * succeeds, and it is cleared on background and on remove.
     */
    private AddedAccountInfo pendingAccountInfo;
    public TextView accountTypeView;
    private ImageView accountTypeArrow;
    /**
     * Holds whichever list dialog showListDialog built last, whether for keep time, yyb or account
     * type, so the dismiss calls close any of them.
     */
    private ConfirmDialog keepTimeDialog;
    public ImageView accountArrow;
    public Button loginButton;
    private Button getMessageButton;
    public JumpAppView jumpAppView;
    public EditText accountEdit;
    public SwitchView saveAccountCheckBox;
    public EditText tradePasswordEdit;
    private boolean reservedSwitch;
    public EditText comPasswordEdit;
    public EditText dynamicPasswordEdit;
    public HXSwitchButton comPasswordSwitch;
    private HexinSpinnerExpandView spinnerView;
    private ImageView changePassImage;
    private Dialog dialog;
    private EditText authenticodeEdit;
    private EditText changePassEdit;
    private TextView authenticodeText;
    private TextView changePassAuthCodeText;
    /**
     * Parallel resource arrays: the id at a position is the password type that updatePasswordType
     * receives when the name at that position is picked.
     */
    private int[] wordTypeIds;
    private String[] wordTypeNames;
    /**
     * Value of config wt_login_change_yzm. With 10000, the code is refreshed when the server
     * replies with text; with 0, performLogin refreshes it after each sent log-in.
     */
    public int yzmChangeMode;
    private ImageView picYzmImage;
    public PhoneVerifyManager phoneVerifyManager;
    private ImageView picYzmImageWt;
    private SwitchView changeComPasswordCheckBox;
    private RelativeLayout wordStyleContainer;
    /**
     * Config value passed through to AccountCacheManager.getAccountList, which uses it to choose
     * the cached accounts shown in the drop-down.
     */
    private int ptjyEqualsYybFlag0;
    private RelativeLayout wordStyleLayout;
    private TextView wordStyleView;
    private TextView findAccountView;
    private ImageView wordStyleArrow;
    public InputKeyboard keyboardHelper;
    private PopupWindow wordStylePopup;
    public ScrollView scrollView;
    private WordStyleAdapter wordStyleAdapter;
    private ListView wordStyleList;
    /**
     * True while the first-time layout from selectDefaultWordTypeIfNeeded is in force. It skips
     * both verification-code checks in validateLoginInput, and the first failed log-in clears it.
     */
    private boolean hideCheckLayout;
    public RelativeLayout yybLayout;
    /**
     * When true, saveAccountInfo runs only in onLoginSuccess. Otherwise performLogin saves before
     * the request is sent.
     */
    public boolean saveAccountOnlySucceed;
    public TextView yybView;
    private boolean supportMultiAccount;
    private ImageView yybArrow;
    /**
     * True until the first performLogin that gets past the phone and user-login checks. While it
     * and customAuthCodeFirstTime are both set, buildLoginRequest sends the configured custom code
     * as the verification value.
     */
    private boolean firstLoginPending;
    private boolean customAuthCodeFirstTime;
    private TextView keepOnlineTimeView;
    private TextView changeKeepOnlineTimeView;
    private int zjzhEditLimit;
    private String[] keepTimeTexts;
    /**
     * Outside callback that internalLoginListener hands each log-in event to. It is set from a
     * runtime param, and onBackground drops it unless notJiaoyiFirstPage is set.
     */
    public DataManager.LoginCallback externalLoginListener;
    /**
     * -1 means no icon has been chosen; updatePasswordType sets the image only once this holds a
     * drawable id.
     */
    private int changePassIconRes = -1;
    /**
     * Current meaning of the switchable password field, one of the TYPE_ constants.
     * buildLoginRequest, sendPasswordCheckRequest, getCurrentPassword and refreshAccountFields all
     * branch on it.
     */
    private int passwordType = TYPE_COM_PASSWORD;
    /**
     * Last type picked in the word-style popup. It starts at -1, so the first pick always reaches
     * updatePasswordType.
     */
    private int wordStyleIndex = -1;
    /**
     * Index into yybNames of the shown entry. The update methods cap it at the last name;
     * saveAccountInfo and request building read it.
     */
    public int selectedYybIndex = 0;
    public String[] accountTypeNames = null;
    private String[] accountTypeDescriptions = null;
    public int selectedAccountTypeIndex = 0;
    public boolean reservedFlag = false;
    public boolean reservedState = false;
    private boolean enableCheck = true;
    private final String noticeTitle;
    public boolean reservedOption;
    /**
     * Mirrors whether tabBarHandler has left the tab bar at full height; onLayout reads it to
     * decide which message to send.
     */
    private boolean tabBarVisible;
    /**
     * Bottom from the first onLayout call. The tab bar is restored only when the adjusted bottom
     * equals this value again.
     */
    private int originalLayoutHeight;
    public boolean reservedMode;
    private int linePosition;
    /**
     * Mirrors whether the code row is shown. checkAuthCode checks the typed code only while it is
     * true.
     */
    private boolean authCodeShown;
    /**
     * After initViews this holds config wt_login_is_phone_num_verify. A value of 10000 or more
     * sends an unverified user to phone verification.
     */
    public int phoneVerifyMode;
    /**
     * gotoVerifyPhoneNum waits scheduleDelay in scheduleUnit, which is one second.
     */
    private long scheduleDelay;
    private TimeUnit scheduleUnit;
    /**
     * Single-thread executor for the pending phone-verification jump. It is shut down and nulled
     * on background, on remove and before each new schedule.
     */
    private ScheduledExecutorService scheduler;
    public String pendingAccount;
    private HashMap<String, String> cacheMap;
    private boolean imeActionSet;
    /**
     * Set from the runtime bundle. While true, refreshAccountFields does not fill the cached
     * account, so the form starts empty.
     */
    public boolean addingNewAccount;
    public DataManager.LoginCallback internalLoginListener;
    public Handler tabBarHandler;
    /**
     * Guards the switch request in onYybOrTypeSelected. The constructor sets it true and each yyb
     * switch sets it true again.
     */
    public boolean yybSwitchReady;
    /**
     * Receives the account after each successful log-in, with true as the third argument.
     */
    private com.evtanix.optimize.MessageReceiver loginStateListener;

    public WeituoLogin(Context context) {
        this(context, null);
    }

    /**
     * Only sets defaults and builds the two callbacks. Views are looked up later in initViews.
     */
    public WeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        noticeTitle = "公告";
        reservedOption = false;
        tabBarVisible = true;
        originalLayoutHeight = 0;
        reservedMode = false;
        linePosition = 0;
        authCodeShown = false;
        phoneVerifyMode = 0;
        scheduleDelay = 1L;
        scheduleUnit = TimeUnit.SECONDS;
        scheduler = null;
        pendingAccount = null;
        cacheMap = new HashMap<String, String>();
        imeActionSet = false;
        addingNewAccount = false;
        // Installed for every log-in through loginThs and for password checks. Each callback first
        // clears loginRequestTime, then acts and passes the event on to externalLoginListener when
        // one is set.
        internalLoginListener = new DataManager.LoginCallback() {
            // Gives YihutongLoginManager the current yyb and account-type names together with
            // their selected indexes.
            private void saveYihutongLoginInfo() {
                YihutongLoginManager manager = YihutongLoginManager.getInstance();
                manager.setAccountTypes(yybNames, selectedYybIndex, accountTypeNames, selectedAccountTypeIndex);
            }

            @Override
            public void onLoginFailed(String error, String gwDataStr, LoginRequest curRequest) {
                loginRequestTime = 0L;
                // After a failure the configured field layout replaces the hidden first-time
                // layout. This goes through MSG_REFRESH_WORD_TYPE on the UI handler, so the views
                // change on the UI thread.
                if (hideCheckLayout) {
                    hideCheckLayout = false;
                    uiHandler.sendEmptyMessage(MSG_REFRESH_WORD_TYPE);
                }
                if (externalLoginListener != null) {
                    externalLoginListener.onLoginFailed(error, gwDataStr, curRequest);
                }
            }

            @Override
            public void onLoginSuccess(String account, String pwd, LoginRequest curRequest) {
                // When the resource flag is on, the lists are saved 500 ms later on the main
                // thread.
                if (getResources().getBoolean(R.bool.is_support_weituo_yihutong_login)) {
                    MainThreadPoster.postDelayed(() -> saveYihutongLoginInfo(), 500L);
                }
                loginRequestTime = 0L;
                // When saving is deferred until success, the account is stored only at this point.
                if (saveAccountOnlySucceed) {
                    saveAccountInfo();
                }
                UserInfo userInfo = MiddlewareProxy.getUserInfo();
                // Stores the account under the user id so a later visit can read which account was
                // used last.
                if (curRequest != null && curRequest.account != null && userInfo != null) {
                    PreferenceHelper.putString(getContext(), "sp_last_login_account", userInfo.getUserId(),
                            curRequest.account);
                }
                if (externalLoginListener != null) {
                    externalLoginListener.onLoginSuccess(account, pwd, curRequest);
                }
                if (loginStateListener != null) {
                    loginStateListener.onStateChanged(account, null, true);
                }
                // An account handed in with type 98 becomes the added account only when the
                // successful request used that same account.
                if (pendingAccountInfo != null && curRequest.account.equals(pendingAccountInfo.getAccount())) {
                    RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
                    if (rdm != null) {
                        rdm.setAddedAccount(pendingAccountInfo);
                    }
                }
                // Marks the session as logged in, tells the SDK, binds the push token, and starts
                // the push service when both push flags are on.
                LoginStatus.setLogin(true);
                SdkManager.getInstance().notifyLogin(getContext(), 2);
                PushService.getInstance(getContext()).bindToken(PushTokenUtil.getToken(getContext()));
                if (AppConfig3.getPushConfig().pushEnabled && getResources().getBoolean(R.bool.is_use_push_v3)) {
                    HexinUtils.startIPushSafety();
                }
            }

            // Every reply resets the clock timeout; then it is dispatched by struct type before
            // being passed on.
            @Override
            public void handleReceiveData(StuffBaseStruct data, LoginRequest curLogReq) {
                loginRequestTime = 0L;
                ClockService.getInstance().resetTimeout();
                if (data instanceof StuffTextStruct) {
                    // With mode 10000, a text reply triggers a fresh code. It is posted, so it
                    // runs on the UI thread after this callback returns.
                    if (yzmChangeMode == 10000) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                getNewAuthentiCode();
                            }
                        });
                    }
                    handleTextStruct((StuffTextStruct) data);
                } else if (data instanceof StuffResourceStruct) {
                    handleResourceStruct((StuffResourceStruct) data);
                    // Only resource replies are recorded by LoginResultRecorder.
                    LoginResultRecorder.record(curLogReq);
                } else if (data instanceof StuffCtrlStruct) {
                    handleCtrlStruct((StuffCtrlStruct) data);
                }
                if (externalLoginListener != null) {
                    externalLoginListener.handleReceiveData(data, curLogReq);
                }
            }
        };
        // Message 0 collapses the tab bar to height 0; message 1 restores it to the tab_bar_new
        // dimension. Both do nothing in landscape or when the bar is already in that state, and
        // each keeps isTabBarHidden and tabBarVisible in step.
        tabBarHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (!HexinApplication.getInstance().isLandscape()) {
                            LinearLayout tabBar = MiddlewareProxy.getTabWidget();
                            ViewGroup.LayoutParams lp = tabBar != null ? tabBar.getLayoutParams() : null;
                            if (tabBar != null && lp.height > 0) {
                                isTabBarHidden = true;
                                tabBarVisible = false;
                                lp.height = 0;
                                tabBar.setLayoutParams(lp);
                            }
                        }
                        break;
                    case 1:
                        if (!HexinApplication.getInstance().isLandscape()) {
                            LinearLayout tabBar = MiddlewareProxy.getTabWidget();
                            ViewGroup.LayoutParams lp = tabBar != null ? tabBar.getLayoutParams() : null;
                            if (tabBar != null && lp.height == 0) {
                                isTabBarHidden = false;
                                tabBarVisible = true;
                                lp.height = MiddlewareProxy.getActivity()
                                        .getResources().getDimensionPixelSize(R.dimen.tab_bar_new);
                                tabBar.setLayoutParams(lp);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        };
        yybSwitchReady = true;
    }

    // 账户数据更新后，把缓存账户按唯一匹配的券商重新归类
    private void findAccountsFromCache() {
        // For every account and every cache group, looks up the cached list under the account's
        // qsId, which must parse as an int. A cached entry with the same account but a qsName
        // different from the account's yybname moves the account to the qs whose qsname equals the
        // cached name. The move happens only when exactly one qs has that name.
        ArrayList<AccountInfo> accountList = AccountManager.getInstance().getAccounts();
        SparseArray<SparseArray<ArrayList<AccountCacheInfo>>> allAccount =
                AccountCacheManager.getInstance(getContext()).getAllAccounts();
        int size = allAccount.size();
        int accountSize = accountList.size();
        ArrayList<AccountTypeTable> qsList = weituoInfoManager.getQsList();
        int qsSize = qsList.size();

        for (int i = 0; i < accountSize; i++) {
            for (int j = 0; j < size; j++) {
                try {
                    AccountInfo info = accountList.get(i);
                    ArrayList<AccountCacheInfo> cacheAccountList =
                            allAccount.get(j).get(Integer.parseInt(info.getQsId()));
                    if (cacheAccountList != null && cacheAccountList.size() > 0) {
                        for (AccountCacheInfo accountInfo : cacheAccountList) {
                            if (accountInfo.account.equals(info.getAccount())
                                    && !accountInfo.qsName.equals(info.getQsInfo().yybname)) {
                                // K keeps the one matching index; a second match resets it to -1
                                // and stops the search. Example: qs names {A, B, A} with cached
                                // name A set K to 0, then position 2 resets it, so the account
                                // stays put.
                                int K = -1;
                                for (int k = 0; k < qsSize; k++) {
                                    if (qsList.get(k).qsname.equals(accountInfo.qsName)) {
                                        if (K == -1)
                                            K = k;
                                        else {
                                            K = -1;
                                            break;
                                        }
                                    }
                                }
                                if (K != -1) {
                                    AccountTypeTable qsInfo = qsList.get(K);
                                    // The account is removed first and added back after its qs
                                    // changes, so AccountManager files it under the new qs.
                                    AccountManager.getInstance().removeAccount(info, false);
                                    info.setQsInfo(qsInfo);
                                    info.setQsName(qsInfo.qsname);
                                    qsInfo.addAccount(info);
                                    AccountManager.getInstance().addAccount(info);

                                }
                            }

                        }
                    }


                    throw new com.evtanix.exception.Exception();
                } catch (com.evtanix.exception.Exception e) {
                    continue;
                }

            }
        }
    }

    /**
     * Creates the UI handler, reads the feature config and wires every view. onForeground depends
     * on the uiHandler, phoneVerifyManager and views set up here, so this runs first.
     */
    @Override
    public void initViews() {
        uiHandler = new ActionHandler();
        loginPage = this;
        FunctionManager fm = MiddlewareProxy.getFunctionManager();

        // A config value of 10000 turns off the user-login requirement used by performLogin and
        // isLoginReady. The next check turns off touch counting in onTouch.
        if ((phoneVerifyMode = MiddlewareProxy.getFunctionManager().getConfig("weituo_login_to_user_login", 0)) == 10000) {
            userLoginEnabled = false;
        }
        if ((phoneVerifyMode = MiddlewareProxy.getFunctionManager().getConfig("weituo_login_to_user_login_next", 0)) == 10000) {
            userLoginNextEnabled = false;
        }
        // From here on phoneVerifyMode holds only this config value; the two reads above set only
        // the flags.
        phoneVerifyMode = fm.getConfig("wt_login_is_phone_num_verify", 0);

        yzmChangeMode = fm.getConfig("wt_login_change_yzm", 0);
        phoneVerifyManager = new PhoneVerifyManager(mContext);

        weituoInfoManager = new WeituoInfoManager();
        weituoInfoManager.setAccountTypeIndex(getAccountTypeIndex());

        setLinePosition(linePosition);

        scrollView = (ScrollView) findViewById(R.id.scrollViewFrame);
        scrollView.setOnTouchListener(this);

        loginButton = (Button) findViewById(R.id.weituo_btn_login);
        loginButton.setOnClickListener(this);
        loginButton.setOnTouchListener(this);

        accountEdit = (EditText) findViewById(R.id.weituo_edit_account);
        accountEdit.setOnClickListener(this);
        accountEdit.setOnTouchListener(this);
        zjzhEditLimit = MiddlewareProxy.getFunctionManager().getConfig("is_zjzh_edittext_limit", 0);
        accountEdit.addTextChangedListener(new AccountInputWatcher(this));

        saveAccountCheckBox = (SwitchView) findViewById(R.id.weituo_cb_account);
        // When saving is hidden, the switch gets no listener, so it never enables or disables the
        // password switch.
        if (DeviceUtil.isHideSaveAccount(getContext())) {
            findViewById(R.id.weituo_cb_account).setVisibility(View.GONE);
        } else {
            saveAccountCheckBox.setOnChangedListener(this);
        }

        tradePasswordEdit = (EditText) findViewById(R.id.weituo_edit_trade_password);
        tradePasswordEdit.setOnClickListener(this);
        tradePasswordEdit.setOnTouchListener(this);

        comPasswordEdit = (EditText) findViewById(R.id.weituo_edit_com_password);
        comPasswordEdit.setOnClickListener(this);
        comPasswordEdit.setOnTouchListener(this);

        comPasswordSwitch = (HXSwitchButton) findViewById(R.id.weituo_cb_com_password);
        comPasswordSwitch.setOnChangedListener(this);

        changePassEdit = (EditText) findViewById(R.id.change_pass_type_et);
        changePassImage = (ImageView) findViewById(R.id.change_pass_type_image);

        changePassAuthCodeText = (TextView) findViewById(R.id.change_pass_type_authenticode);
        if (changePassAuthCodeText != null) {
            changePassAuthCodeText.setOnClickListener(this);
        }


        yybLayout = (RelativeLayout) findViewById(R.id.yyb_layout);
        yybLayout.setOnClickListener(this);
        yybLayout.setOnTouchListener(this);

        yybView = (TextView) findViewById(R.id.yyb_view);
        yybArrow = (ImageView) findViewById(R.id.yyb_arrow_image);
        accountTypeLayout = (RelativeLayout) findViewById(R.id.zhlx_layout);
        if (AppConfig3.getLoginPageConfig().hideAccountType) {
            accountTypeLayout.setVisibility(View.GONE);
        }
        accountTypeLayout.setOnClickListener(this);
        accountTypeLayout.setOnTouchListener(this);

        accountTypeView = (TextView) findViewById(R.id.zhlx_view);
        accountTypeArrow = (ImageView) findViewById(R.id.zhlx_arrow_image);

        wordTypeIds = getContext().getResources()
                .getIntArray(R.array.wt_login_word_type_id);
        wordTypeNames = getContext().getResources()
                .getStringArray(R.array.wt_login_word_type_name);
        wordStyleContainer = (RelativeLayout) findViewById(R.id.weituo_wordstyle_layout);
        wordStyleLayout = (RelativeLayout) findViewById(R.id.wordstyle_layout);
        if (wordStyleLayout != null) {
            wordStyleLayout.setOnClickListener(this);
            wordStyleLayout.setOnTouchListener(this);
        }
        wordStyleView = (TextView) findViewById(R.id.wordstyle_view);
        wordStyleArrow = (ImageView) findViewById(R.id.wordstyle_arrow_image);
        getMessageButton = (Button) findViewById(R.id.gain_message_bt);
        getMessageButton.setOnClickListener(this);
        dynamicPasswordEdit = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);
        dynamicPasswordEdit.setOnTouchListener(this);
        picYzmImage = (ImageView) findViewById(R.id.pic_yzm);
        picYzmImage.setOnClickListener(this);

        authenticodeEdit = (EditText) findViewById(R.id.weituo_edit_authenticode);
        authenticodeText = (TextView) findViewById(R.id.wt_text_authenticode);
        authenticodeText.setOnClickListener(this);
        picYzmImageWt = (ImageView) findViewById(R.id.wt_pic_yzm);
        picYzmImageWt.setOnClickListener(this);
        changeComPasswordCheckBox = (SwitchView) findViewById(R.id.weituo_cb_change_com_password);
        changeComPasswordCheckBox.setOnChangedListener(this);
        // Applies the configured row layout before IME options are set, because
        // setEditTextIMEOption looks only at fields that are visible at that moment.
        applyWordTypeFromConfig();

        setAllImeOptions();

        if (fm.getConfig("weituo_login_not_jiaoyi_firstpage", 0) == 10000) {
            notJiaoyiFirstPage = true;
        }
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when the account field loses focus and the qs config id is "33".
                if (!hasFocus && "33".equals(AppConfig3.getQsConfig().qsId)) {
                    // 账号不足12位时，以营业部前缀加0补齐
                    if (yybPrefixes != null && selectedYybIndex < yybPrefixes.length) {
                        String qname = yybPrefixes[selectedYybIndex];
                        if (qname != null && qname.length() > 0) {
                            String inputAccount = accountEdit.getText().toString();
                            if (inputAccount.length() > 0) {
                                // Example: prefix 12 and input 3456 give 12 - (4 + 2) = 6 zeros,
                                // so the field becomes 120000003456, twelve characters. If prefix
                                // plus input is longer than twelve, the input is written back
                                // unchanged.
                                if (inputAccount.length() + qname.length() <= 12) {
                                    int len = 12 - (inputAccount.length() + qname.length());
                                    for (int i = 0; i < len; i++) {
                                        qname = qname + "0";
                                    }
                                    inputAccount = qname + inputAccount;
                                }
                                accountEdit.setText(inputAccount);
                            }
                        }
                    }
                }
            }
        });

        ptjyEqualsYybFlag0 = MiddlewareProxy.getFunctionManager().getConfig("ptjy_equals_yyb_account", 0);
        accountLengthLimit = MiddlewareProxy.getFunctionManager().getConfig("weituo_login_account_length", 0);


        findAccountView = (TextView) findViewById(R.id.find_account_tv);
        if (findAccountView != null) {
            findAccountView.setOnClickListener(this);
        }
        if (fm.getConfig("weituo_login_page_show_find_account", 0) == 10000) {
            findViewById(R.id.expand_layout).setVisibility(View.VISIBLE);
        }


        // With this config the first visit hides the four optional rows, and a later failed log-in
        // brings the configured layout back.
        if (fm.getConfig("weituo_login_first_time_hide_check_layout", 0) == 10000) {
            hideCheckLayout = true;
            selectDefaultWordTypeIfNeeded();
        } else {
            hideCheckLayout = false;
        }
        if (fm.getConfig("weituo_login_save_account_only_succeed", 0) == 10000) {
            saveAccountOnlySucceed = true;
        } else {
            saveAccountOnlySucceed = false;
        }

        if (fm.getConfig("weituo_first_support_multi_account", 0) == 10000) {
            supportMultiAccount = true;
        } else {
            supportMultiAccount = false;
        }
        // Stays true until performLogin's first attempt, so a custom first-time code goes out at
        // most on that first attempt.
        firstLoginPending = true;

        if (fm.getConfig("weituo_login_first_time_custom_authentic_code", 0) == 10000) {
            customAuthCodeFirstTime = true;
        } else {
            customAuthCodeFirstTime = false;
        }

        keepOnlineTimeView = (TextView) findViewById(R.id.tv_keep_online_time);
        changeKeepOnlineTimeView = (TextView) findViewById(R.id.tv_change_keep_online_time);
        // 设置保持在线时间
        if (DeviceUtil.isShowKeepOnline(getContext())) {
            findViewById(R.id.ll_keeponline).setVisibility(View.VISIBLE);
            loadKeepTimeSetting();
            keepOnlineTimeView.setText(
                    getContext().getString(R.string.wtlogin_format_keep_time, keepTimeTexts[keepTimeIndex]));
            changeKeepOnlineTimeView.setOnClickListener(this);
            keepOnlineTimeView.setTextColor(ThemeManager.getColor(getContext(), R.color.wtlogin_keep_time_text_color));
            changeKeepOnlineTimeView
                    .setTextColor(ThemeManager.getColor(getContext(), R.color.wtlogin_keep_time_change_text_color));
        }

        notOpenAccountText = (TextView) findViewById(R.id.tv_not_open_account);
        openAccountText = (TextView) findViewById(R.id.tv_open_account);
        openAccountText.setOnClickListener(this);
        troubleShootingText = (TextView) findViewById(R.id.tv_trouble_shooting);
        troubleShootingText.setOnClickListener(this);

        if (!AppConfig3.getLoginPageConfig().hideTroubleShooting) {
            troubleShootingText.setVisibility(View.VISIBLE);
        }

        readTipsText = (TextView) findViewById(R.id.account_login_read_tips);
        readTipsContainer = (LinearLayout) findViewById(R.id.ll_account_login_read_tips_container);


        readTipsCheckBox = (HXUICheckBox) findViewById(R.id.cb_account_login_read_tips);
        // The box state is stored on every change and restored here, so an accepted agreement
        // stays ticked across visits.
        readTipsCheckBox.setOnCheckedChangeListener((button, isCheck) -> savePrivacyPolicyCheck(button, isCheck));
        readTipsCheckBox.setChecked(isPrivacyPolicyCheck());
        // The tips row shows only when the config enables it and does not hide it. checkReadTips
        // requires the tick only while the row is visible.
        if (!AppConfig3.getLoginPageConfig().privacyTipsHidden && AppConfig3.getLoginPageConfig().privacyTipsEnabled
                && readTipsText != null) {
            readTipsContainer.setVisibility(View.VISIBLE);
            readTipsText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            PrivacyTextHelper.getInstance().setHighLightText(getContext(),
                    getContext().getResources().getString(R.string.login_read_tips),
                    readTipsText, getResources().getIntArray(R.array.privacy_policy_high_light_login_position), true);
        }

        // Both texts follow the same resource flag, so they are shown or hidden together.
        openAccountText.setVisibility(getResources().getBoolean(R.bool.loginpage_is_show_kh) ? View.VISIBLE : View.GONE);
        notOpenAccountText.setVisibility(!getResources().getBoolean(R.bool.loginpage_is_show_kh) ? View.GONE : View.VISIBLE);

    }


    /**
     * The call order decides which field gets the Done action: the first visible one among change
     * password, code, dynamic password, com password and trade password.
     */
    private void setAllImeOptions() {
        setEditTextIMEOption(changePassEdit);
        setEditTextIMEOption(authenticodeEdit);
        setEditTextIMEOption(dynamicPasswordEdit);
        setEditTextIMEOption(comPasswordEdit);
        setEditTextIMEOption(tradePasswordEdit);
    }

    /**
     * Each visible field gets Next. The first visible field reached while imeActionSet is false
     * gets Done with the log-in label instead and sets the flag. Nothing in this class clears the
     * flag, so later calls only give Next.
     */
    private void setEditTextIMEOption(EditText editText) {
        if (editText.getVisibility() == View.VISIBLE) {//控件可见
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            if (!imeActionSet) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
                imeActionSet = true;
            }
        }
    }

    /**
     * Undoes foreground state. It clears the data and runtime log-in callbacks, wipes passwords,
     * closes popups, drops the keyboard and cancels the verification jump. The direct-goto target
     * survives only when keepDirectGoto is set, and the external listener only when
     * notJiaoyiFirstPage is set.
     */
    @Override
    public void onBackground() {
        DataManager.getInstance().setCallback(null);
        clearAllFocus();
        removePassText();
        pendingAccount = null;
        if (scheduler != null && !scheduler.isShutdown()) {
            // shutdownNow cancels a verification jump that has not run yet. Nulling the field lets
            // gotoVerifyPhoneNum start a fresh executor.
            scheduler.shutdownNow();
            scheduler = null;
        }
        removePopAccoutList();
        onDismiss();
        if (keyboardHelper != null) {
            keyboardHelper.hide();
            keyboardHelper = null;
        }
        if (!keepDirectGoto) {
            directGotoFrameId = 0;
            directGotoAction = null;
        }

        RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
        if (rdm != null) {
            rdm.setLoginCallback(null);
        }

        if (!notJiaoyiFirstPage) {
            externalLoginListener = null;
        }
        pendingAccountInfo = null;
    }


    /**
     * Every field is expected to have been found in initViews, except changePassEdit, which may be
     * missing from the layout and is null-checked.
     */
    public void clearAllFocus() {
        loginButton.clearFocus();
        accountEdit.clearFocus();
        tradePasswordEdit.clearFocus();
        comPasswordEdit.clearFocus();
        dynamicPasswordEdit.clearFocus();
        comPasswordSwitch.clearFocus();
        changeComPasswordCheckBox.clearFocus();
        yybLayout.clearFocus();
        accountTypeView.clearFocus();
        authenticodeEdit.clearFocus();

        if (changePassEdit != null) {
            changePassEdit.clearFocus();
        }
    }

    @Override
    public void onPageFinishInflate(HXUIController hxuiController) {
        if (jumpAppView != null) {
            jumpAppView.onPageFinishInflate(hxuiController);
        }
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    /**
     * Before dispatching, a stored flag (default true) saying account data changed is cleared and
     * the cached accounts are regrouped once. A tap on the yyb or type row with no names loaded
     * does nothing.
     */
    public void handleClick(View view) {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        boolean accountDataUpdated = SpUtil.getBoolean(getContext(), "_sp_status_qs", "_sp_account_data_had_update", true);
        if (accountDataUpdated && weituoInfoManager != null) {
            SpUtil.putBoolean(getContext(), "_sp_status_qs", "_sp_account_data_had_update", false);
            findAccountsFromCache();
        }
        if (view == getMessageButton) {
            requestMessageCode();
            return;
        }
        if (view == yybLayout) {
            if (yybNames != null && yybNames.length > 0) {
                List<String> list = new ArrayList<>(yybNames.length);
                for (int i = 0; i < yybNames.length; i++) {
                    list.add(yybNames[i]);
                }
                showYybOrAccoutTypeList(list, selectedYybIndex, LIST_YYB);
                return;
            }
        } else if (view == accountTypeLayout) {
            if (accountTypeNames != null && accountTypeNames.length > 0) {
                List<String> list = new ArrayList<>(accountTypeNames.length);
                for (int i = 0; i < accountTypeNames.length; i++) {
                    list.add(accountTypeNames[i]);
                }
                showYybOrAccoutTypeList(list, selectedAccountTypeIndex, LIST_ZHLX);
                return;
            }
        } else {
            if (view == authenticodeText || view == changePassAuthCodeText) {
                getNewAuthentiCode();
                return;
            }
            // The old bitmap is cleared before a newly created one from PicAuthCodeManager is set.
            if (view == picYzmImage) {
                picYzmImage.setImageBitmap(null);
                picYzmImage.setImageBitmap(PicAuthCodeManager.getInstance().createBitmap());
                return;
            }
            // The account drop-down opens only after yyb names are loaded.
            if (view == accountArrow) {
                if (yybNames != null && yybNames.length != 0) {
                    showAccountList();
                }
                return;
            }
            if (view == wordStyleLayout) {
                if (yybNames != null && yybNames.length != 0) {
                    showPopWordStyleList();
                }
                return;
            }
            // Opens the find-account page with the title and url from resources.
            if (view == findAccountView) {
                String url = getContext().getString(R.string.find_account_url);
                openWebPage(getContext().getString(R.string.find_account_title_text), url);
                return;
            }
            if (view == picYzmImageWt) {
                picYzmImageWt.setImageBitmap(null);
                picYzmImageWt.setImageBitmap(PicAuthCodeManager.getInstance().createBitmap());
                return;
            }
            if (view == changeKeepOnlineTimeView) {
                initKeepTimeDialog();
            } else if (view == openAccountText) {
                openAccount();
            } else if (view == troubleShootingText) {
                openTroubleShooting();
            } else if (view == loginButton && userInfo != null) {
                performLogin(userInfo);
            }
        }
    }

    // 获取短信验证码
    private void requestMessageCode() {
        // Needs both account and trade password; otherwise a notice dialog asks for them. Only the
        // account, password and the two selected indexes go into the request bytes. The
        // LoginRequest built around them also carries the cached fields joined with '#', each
        // followed by '#', and the phone code.
        String password = tradePasswordEdit.getText().toString().trim();
        String account = accountEdit.getText().toString().trim();
        if (account != null && !"".equals(account) && password != null && !"".equals(password)) {
            String noAuthCode = null;
            LoginRecorder recorder = LoginRecorder.getInstance(getContext());
            String accountStr = accountEdit != null && accountEdit.getText() != null ? accountEdit.getText().toString() : "";
            String tradePassword = tradePasswordEdit != null && tradePasswordEdit.getText() != null
                    ? tradePasswordEdit.getText().toString() : "";
            String comPassword;
            if (comPasswordEdit != null && comPasswordEdit.getText() != null) {
                comPassword = comPasswordEdit.getText().toString();
            } else {
                comPassword = "";
            }
            String dynamicPassword = dynamicPasswordEdit != null && dynamicPasswordEdit.getText() != null
                    ? dynamicPasswordEdit.getText().toString() : "";
            StringBuilder yybInfo = new StringBuilder();
            // Without weituoInfoManager the request is dropped after logging the error.
            if (this.weituoInfoManager == null) {
                ErrorLogger.log("2.3 loginWeiTuo error weituoInfoManager is null");
                return;
            }
            // With no cached last account, yybInfo stays empty and the request still goes ahead.
            AccountCacheInfo lastAccount = AccountCacheManager.getInstance(getContext()).getLastAccount();
            if (lastAccount == null) {
                ErrorLogger.log("2.3 loginWeiTuo error yybInfo is null");
            } else {
                yybInfo.append(lastAccount.brokerInfo);
                yybInfo.append("#");
                yybInfo.append(lastAccount.branchInfo);
                yybInfo.append("#");
                yybInfo.append(lastAccount.serverInfo);
                yybInfo.append("#");
                yybInfo.append(lastAccount.extraInfo);
                yybInfo.append("#");
            }
            String verifyCode = phoneVerifyManager.getVerifyCode();
            StringBuilder stateInfo = new StringBuilder();
            if ("".equals(comPassword)) {
                stateInfo.append(comPasswordEdit == null ? "mEditComPassword null" : "mEditComPassword not null");
            }
            if (yybNames == null) {
                stateInfo.append('\n');
                stateInfo.append("mStrsYYB null");
            }
            if (accountTypeView == null) {
                stateInfo.append('\n').append("mTextZHLX null");
            }
            // A non-empty verification code becomes PHONE= followed by the code. An empty or null
            // code is passed on as it is.
            String phoneParam = verifyCode != null && !"".equals(verifyCode) ? "PHONE=" + verifyCode : verifyCode;
            // The code flag is "1" when the code field has text, and null otherwise.
            String authFlag = authenticodeEdit != null && !"".equals(authenticodeEdit.getText().toString())
                    ? "1" : noAuthCode;
            LoginRequest request = new LoginRequest(accountStr, tradePassword, comPassword, "" + selectedYybIndex,
                    "" + selectedAccountTypeIndex, dynamicPassword, yybInfo.toString(), phoneParam, authFlag);
            byte[] data = recorder.buildRequestData(request.account, request.password, null, request.yybIndex,
                    request.accountTypeIndex, null, null, null, null, null, null, null);
            MiddlewareProxy.request(REQUEST_ID_LOGIN, 1803, 70024, data, 0, data.length, false, false, true);
            return;
        }
        showDialog(getResources().getString(com.evtanix.qrcodelib.R.string.revise_notice),
                getResources().getString(R.string.account_or_pass_is_null));
    }

    /**
     * The order matters: flags reset, account text and base foreground state, phone verification,
     * a fresh code, the theme (which finds accountArrow and splitLine3), the save switch, and
     * finally the keyboard.
     */
    @Override
    public void onForeground() {
        // When closeable quote log-in is on, a close recorded in runtime data is consumed here: it
        // is reset there and remembered in hqLoginClosed.
        if (MiddlewareProxy.getFunctionManager().getConfig("is_hq_login_closeable", 0) == 10000) {
            RuntimeDataManager rdm2 = MiddlewareProxy.getmRuntimeDataManager();
            if (rdm2.isHqLoginClosed()) {
                rdm2.setHqLoginClosed(false);
                hqLoginClosed = true;
            } else {
                hqLoginClosed = false;
            }
        }
        loginHandled = false;
        isPageForeground = true;
        keepDirectGoto = false;
        showUserAccount();
        initForeground();
        clearAllFocus();
        FunctionManager fm = MiddlewareProxy.getFunctionManager();
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // For a logged-in user whose verification state reads 1, the phone verification is reset.
        if (fm.getConfigState("wt_login_is_phone_num_verify", 1, 0) == 1 && userInfo != null && userInfo.isLogin()) {
            phoneVerifyManager.reset();
        }

        // If the phone is not verified and the mode is 10000 or more, the jump to verification is
        // scheduled one second later.
        if (!phoneVerifyManager.isVerified() && phoneVerifyMode >= 10000) {
            gotoVerifyPhoneNum();
        }
        getNewAuthentiCode();
        initTheme();
        if (jumpAppView != null) {
            jumpAppView.onForeground();
        }
        // The save-account switch comes from preferences, defaulting to the resource value.
        saveAccountCheckBox.setChecked(PreferenceHelper.getBoolean(getContext(), "sp_wt_save_account",
                "sp_wt_save_account_key", getResources().getBoolean(R.bool.wt_login_account_save_state)));

        // An old keyboard is hidden first. initKeyboard then keeps it if it is still attached, or
        // builds a new one.
        if (keyboardHelper != null) {
            keyboardHelper.hide();
        }
        initKeyboard();
    }

    /**
     * Landscape gets a custom title with a settings text button that fires action 2282 and no back
     * button. Portrait uses the factory title, with back shown only when notJiaoyiFirstPage is
     * set.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct;
        if (HexinApplication.getInstance().isLandscape()) {
            titleStruct = new TitleStruct();
            titleStruct.setRightView(ImageUtils.createTextButton(getContext(),
                    getResources().getString(R.string.weituo_login_head_menu_settings), 1,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MiddlewareProxy.executorAction(new ActionRequest(1, 2282, false));
                        }
                    }));
            View titleView = ImageUtils.createTitleView(getContext(),
                    getResources().getString(com.evtanix.R.string.app_name) + "委托交易");
            if (HexinApplication.getInstance().isLandscape()) {
                titleStruct.setBackVisible(false);
            }
            titleStruct.setMiddleView(titleView);
        } else {
            titleStruct = TitleStructFactory.getInstance().createTitleStruct(0, 0);
            if (notJiaoyiFirstPage) {
                titleStruct.setBackVisible(true);
            }
            titleStruct.setTitle(getResources().getString(R.string.wt_login_title));
        }
        return titleStruct;
    }

    @Override
    public IBinder getApplicationWindowToken() {
        return super.getApplicationWindowToken();
    }

    /**
     * Stored under the same name for file and key; isPrivacyPolicyCheck reads it back with false
     * as the default.
     */
    private void savePrivacyPolicyCheck(CompoundButton compoundButton, boolean isCheck) {
        SpUtil.putBoolean(mContext, "sp_name_privacy_policy_show_in_transaction",
                "sp_name_privacy_policy_show_in_transaction", isCheck);
    }

    public boolean isPrivacyPolicyCheck() {
        return SpUtil.getBoolean(mContext, "sp_name_privacy_policy_show_in_transaction",
                "sp_name_privacy_policy_show_in_transaction", false);
    }

    /**
     * Blocks log-in only when the tips row is visible and unticked. It shows a 4000 ms toast that
     * quotes the tips text.
     */
    private boolean checkReadTips() {
        if (readTipsContainer.getVisibility() == View.VISIBLE && !readTipsCheckBox.isChecked()) {
            ToastUtil.makeText(getContext(), String.format(getContext().getString(R.string.login_read_tips_must_check),
                    readTipsText.getText().toString()), 4000).show();
            return false;
        }
        return true;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    /**
     * The theme listener is added on container foreground and removed on container remove, so
     * notifyThemeChanged reaches only a page that is still attached.
     */
    @Override
    public void onComponentContainerForeground() {
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }

    /**
     * Acts only when the last cached account belongs to the yyb now shown. It then fills that
     * account's password if it was saved, or empties the field.
     */
    private void fillChangePassword() {
        AccountCacheInfo accountInfo = AccountCacheManager.getInstance(getContext()).getLastAccount();
        if (accountInfo != null && isCurrentAccount(accountInfo.yybName)) {
            if (accountInfo.savePassword) {
                changePassEdit.setText(accountInfo.password);
            } else {
                changePassEdit.setText("");
            }
        }
    }

    private void clearTradePassword() {
        tradePasswordEdit.setText("");
    }

    /**
     * Opens the page through action 5004, with a type-4 param whose bundle holds the title under
     * key 9 and the url under key 19.
     */
    private void openWebPage(String title, String url) {
        Action2 action = new ActionRequest(1, 5004);
        Bundle bundle = new Bundle();
        bundle.putString("9", title);
        bundle.putString("19", url);
        action.setParam(new ActionParam(4, bundle));
        MiddlewareProxy.executorAction(action);
    }

    /**
     * For the type list, it clears the trade password and reselects. For the yyb list, picking the
     * current index returns early. Otherwise the type resets to 0, a user change clears the stored
     * urls and stores the choice, the server is asked to switch, and the lists and fields refresh.
     */
    public void onYybOrTypeSelected(int potion, int type, boolean isOsChanged) {
        if (type == LIST_ZHLX) {
            clearTradePassword();
            updateAccountTypeList(accountTypeNames, potion);
        } else if (type == LIST_YYB) {
            if (potion == getYybIndex()) {
                return;
            }
            updateAccountTypeList(accountTypeNames, 0);
            if (isOsChanged) {
                RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
                rdm.setYybActionUrl(null);
                rdm.setYybUrl(null);
                saveAccountTypeIndex(0);
                saveSelectedYyb(potion);
            }
            clearTradePassword();
            // The switch request carries the new index and is sent only while yybSwitchReady is
            // set.
            if (yybSwitchReady && yybNames.length > 0) {
                String request = "reqtype=262144\r\nctrlcount=1\r\nctrlid_0=36609\r\nctrlvalue_0=" + potion
                        + "\r\nreqctrl=4483";
                MiddlewareProxy.request(2602, 1803, getInstanceid(), request);
            }
            yybSwitchReady = true;
            updateYybList(yybNames, potion);
            refreshAccountFields();
            if (keyboardHelper != null) {
                keyboardHelper.hide();
            }
        }

    }

    /**
     * Runs on the UI thread through post. A dialog titled clearingTipTitle shows at most once a
     * day when that config is on, and stores today's date when it does show. A null message
     * becomes an empty string.
     */
    public void showDialog(final CharSequence title, final CharSequence msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (title.equals(clearingTipTitle)) {
                    if (!isClearingTipNeeded()) {
                        return;
                    }
                    saveClearingTipDate();
                }
                String okStr = getResources().getString(R.string.button_ok);
                final Dialog dialog = DialogFactory.createNoticeDialog(getContext(), (title == null ? "" : title.toString()),
                        (msg == null ? "" : msg.toString()), okStr);
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Days are compared as yyyyMMdd integers, so a later day always gives a larger number; the tip
     * is due only when today is past the stored day. When the config is off, the tip is always
     * due.
     */
    private boolean isClearingTipNeeded() {
        if (MiddlewareProxy.getFunctionManager().getConfig("wt_clearing_tip_onece", 0) == 10000) {
            SimpleDateFormat fd = new SimpleDateFormat("yyyyMMdd");
            String dateStr = fd.format(new Date());
            int todayInt = Integer.parseInt(dateStr);
            int lastDate = PreferenceHelper.getInt(getContext(), "_sp_config_transaction", "last_clearing_tip_date", 0);
            if (todayInt > lastDate) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    private void saveClearingTipDate() {
        SimpleDateFormat fd = new SimpleDateFormat("yyyyMMdd");
        String dateStr = fd.format(new Date());
        int todayInt = Integer.parseInt(dateStr);

        PreferenceHelper.putInt(getContext(), "_sp_config_transaction", "last_clearing_tip_date", todayInt);
    }

    /**
     * Clears the switches, detaches jumpAppView, drops this page from RequestManager, which hands
     * out its ids in getInstanceid, stops the scheduler and releases the listener and pending
     * account.
     */
    @Override
    public void onRemove() {
        if (saveAccountCheckBox != null) {
            saveAccountCheckBox.clear();
        }
        if (comPasswordSwitch != null) {
            comPasswordSwitch.clear();
        }
        if (changeComPasswordCheckBox != null) {
            changeComPasswordCheckBox.clear();
        }
        if (jumpAppView != null) {
            jumpAppView.onRemove();
        }
        RequestManager.removeInstance(this);
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        // 释放引用
        externalLoginListener = null;
        pendingAccountInfo = null;
    }

    @Override
    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        clearAllFocus();
    }

    /**
     * Hides the tab bar when the form's bottom shrinks and brings it back when the bottom returns
     * to its first value.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first bottom seen becomes the reference for restoring the tab bar.
        if (originalLayoutHeight == 0) {
            originalLayoutHeight = b;
        }
        // Nothing is compared on the very first layout, while the shared last height is still 0.
        if (lastLayoutHeight != 0) {
            // While the bar is collapsed, its height is taken off b. Example: with a 150 px bar, a
            // bottom of 1950 is compared as 1800.
            if (isTabBarHidden) {
                int tabBarHeight = MiddlewareProxy.getActivity().getResources().getDimensionPixelSize(R.dimen.tab_bar_new);
                b = (b - tabBarHeight);
            }
            // A smaller bottom than last time, with the bar visible, collapses the bar and hides
            // jumpAppView. A bottom back at the original value, with the bar collapsed, restores
            // both; jumpAppView returns only if it has children.
            if (lastLayoutHeight > b && tabBarVisible) {
                tabBarHandler.sendEmptyMessage(0);
                if (jumpAppView != null) {
                    jumpAppView.setVisibility(View.INVISIBLE);
                }
            } else if (b == originalLayoutHeight && !tabBarVisible) {
                tabBarHandler.sendEmptyMessage(1);
                if (jumpAppView != null && jumpAppView.getChildCount() > 0) {
                    jumpAppView.setVisibility(View.VISIBLE);
                }
            }
        }
        // The adjusted b is stored and also passed on to super.onLayout.
        lastLayoutHeight = b;
        super.onLayout(changed, l, t, r, b);
    }

    public void openTroubleShooting() {
        SdkManager.getInstance().openSdk("trouble_shooting_sdk", new Bundle());
    }

    /**
     * Opens the account-opening SDK only when that config is 10000; otherwise the tap does
     * nothing.
     */
    public void openAccount() {
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        if (functionManager != null && functionManager.getConfig("is_open_account_with_sdk", 0) == 10000) {
            SdkManager.getInstance().openSdk("account_open_sdk", new Bundle());
        }
    }

    /**
     * Moves focus to the next visible field in the form's order: account, trade password, com
     * password, dynamic password, change password, code. When no field follows, it acts as a tap
     * on the log-in button and returns false. true means focus just moved.
     */
    public boolean handleOnImeActionEvent(int actionId, View v) {
        View transView = findViewById(R.id.weituo_layout_transaction_password);
        View dynamicView = findViewById(R.id.dynamic_pass);
        View passView = findViewById(R.id.weituo_layout_change_password);
        View authenticodeView = findViewById(R.id.wt_authenticode_layout);

        if (v == accountEdit) {
            tradePasswordEdit.requestFocus();
        } else if (v == tradePasswordEdit) {
            if (transView.getVisibility() == View.VISIBLE) {
                comPasswordEdit.requestFocus();
            } else if (dynamicView.getVisibility() == View.VISIBLE) {
                dynamicPasswordEdit.requestFocus();
            } else if (passView.getVisibility() == View.VISIBLE) {
                changePassEdit.requestFocus();
            } else if (authenticodeView.getVisibility() == View.VISIBLE) {
                authenticodeEdit.requestFocus();
            } else {
                handleClick(loginButton);
                return false;
            }
        } else if (v == comPasswordEdit) {
            if (dynamicView.getVisibility() == View.VISIBLE) {
                dynamicPasswordEdit.requestFocus();
            } else if (passView.getVisibility() == View.VISIBLE) {
                changePassEdit.requestFocus();
            } else if (authenticodeView.getVisibility() == View.VISIBLE) {
                authenticodeEdit.requestFocus();
            } else {
                handleClick(loginButton);
                return false;
            }
        } else if (v == dynamicPasswordEdit) {

            if (passView.getVisibility() == View.VISIBLE) {
                changePassEdit.requestFocus();
            } else if (authenticodeView.getVisibility() == View.VISIBLE) {
                authenticodeEdit.requestFocus();
            } else {
                handleClick(loginButton);
                return false;
            }
        } else if (v == changePassEdit) {
            if (authenticodeView.getVisibility() == View.VISIBLE) {
                authenticodeEdit.requestFocus();
            } else {
                handleClick(loginButton);
                return false;
            }
        } else if (v == authenticodeEdit) {
            handleClick(loginButton);
            return false;
        }
        return true;

    }

    @Override
    public void onActivity() {

    }

    /**
     * Handles only the save-account switch. Its state is stored, and turning it off also unticks
     * and disables the com password switch, so that switch cannot be turned on while accounts are
     * not saved.
     */
    @Override
    public void onChanged(SwitchView switchView, boolean isChecked) {
        if (saveAccountCheckBox == switchView) {
            PreferenceHelper.putBoolean(getContext(), "sp_wt_save_account", "sp_wt_save_account_key", isChecked);
            if (isChecked) {
                comPasswordSwitch.setEnabled(true);
            } else {
                comPasswordSwitch.setChecked(false);
                comPasswordSwitch.setEnabled(false);
            }
        }

    }


    /**
     * Commits cached account changes, such as deletions made in AccountAdapter, before the popup
     * closes.
     */
    public void removePopAccoutList() {
        if (accountPopup != null && accountPopup.isShowing()) {
            AccountCacheManager.getInstance(getContext()).commit();
            accountPopup.dismiss();
        }
    }

    /**
     * Trade and change passwords are always wiped. The com password is wiped only when its save
     * switch is off.
     */
    public void removePassText() {
        if (tradePasswordEdit != null && tradePasswordEdit.getText() != null
                && tradePasswordEdit.getText().toString().length() > 0) {
            tradePasswordEdit.setText("");
        }
        if (changePassEdit != null && changePassEdit.getText() != null
                && changePassEdit.getText().toString().length() > 0) {
            changePassEdit.setText("");
        }
        if (comPasswordEdit != null && !comPasswordSwitch.isChecked() && comPasswordEdit.getText() != null
                && comPasswordEdit.getText().toString().length() > 0) {
            comPasswordEdit.setText("");
        }
    }

    /**
     * Lists the cached accounts for the current list kind; an empty list opens nothing. The popup
     * drops below splitLine3, which initTheme looks up. Its dismiss listener turns the arrow back
     * down and commits cache changes.
     */
    public void showAccountList() {
        ArrayList<AccountCacheInfo> accountInfoList =
                AccountCacheManager.getInstance(getContext()).getAccountList(isXYyyb(), ptjyEqualsYybFlag0);
        if (accountInfoList == null || accountInfoList.size() <= 0) {
            return;
        }
        accountArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_arrow_up));
        if (accountAdapter == null) {
            accountAdapter = new AccountAdapter(getContext());
        }
        accountAdapter.setItems(accountInfoList);

        ListView listView = new ListView(getContext());
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.transparent)));
        listView.setDividerHeight(getContext().getResources().getDimensionPixelSize(R.dimen.wtlogin_divider_size));
        listView.setAdapter(accountAdapter);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(lp);

        accountPopup = new PopupWindow(getContext());
        accountPopup.setBackgroundDrawable(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg)));
        accountPopup.setContentView(listView);
        accountPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        accountPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                accountArrow.setImageResource(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_arrow_down));
                AccountCacheManager.getInstance(getContext()).commit();
            }

        });
        accountPopup.setFocusable(true);
        accountPopup.showAsDropDown(splitLine3);
    }

    /**
     * The list and popup are built once, and the popup's width is the container width at that
     * first call. Each call restyles the list and toggles the popup between shown and hidden.
     */
    public void showPopWordStyleList() {
        if (wordStyleList == null) {
            wordStyleAdapter = new WordStyleAdapter();
            wordStyleList = new ListView(mContext);
            wordStyleList.setDividerHeight(1);
            wordStyleList.setCacheColorHint(getResources().getColor(R.color.transparent));
            wordStyleList.setFooterDividersEnabled(true);
            wordStyleList.setAdapter(wordStyleAdapter);
        }
        wordStyleList.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
        wordStyleList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        wordStyleList.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        if (wordStylePopup == null) {
            wordStylePopup = new PopupWindow(wordStyleList, wordStyleContainer.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            wordStylePopup.setFocusable(true);
            wordStylePopup.setBackgroundDrawable(new ColorDrawable());
            wordStylePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    wordStyleArrow.setImageResource(
                            ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
                }
            });
        }
        if (wordStylePopup.isShowing()) {
            wordStylePopup.dismiss();
        } else if (!wordStylePopup.isShowing()) {
            wordStyleArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_up));
            wordStylePopup.showAsDropDown(wordStyleContainer);
        }
    }

    /**
     * Also clears authCodeShown, so checkAuthCode stops checking the code field.
     */
    private void hideAuthCode() {
        View authcodeView = findViewById(R.id.wt_authenticode_layout);
        if (authcodeView.getVisibility() == View.VISIBLE) {
            authcodeView.setVisibility(View.GONE);
        }
        if (authenticodeEdit.getVisibility() == View.VISIBLE) {
            authenticodeEdit.setVisibility(View.GONE);
        }
        authCodeShown = false;
    }

    /**
     * Config pic_yzm_isneed 0 shows a text code and refreshes it. Any other value shows a freshly
     * drawn picture instead.
     */
    private void showAuthCode() {
        View authcodeView = findViewById(R.id.wt_authenticode_layout);
        if (authcodeView.getVisibility() == View.GONE) {
            authcodeView.setVisibility(View.VISIBLE);
        }
        if (authenticodeEdit.getVisibility() == View.GONE) {
            authenticodeEdit.setVisibility(View.VISIBLE);
        }
        View line7View = findViewById(R.id.line7);
        if (line7View.getVisibility() == View.GONE) {
            line7View.setVisibility(View.VISIBLE);
        }
        int isNeed = MiddlewareProxy.getFunctionManager().getConfig("pic_yzm_isneed", 0);
        if (isNeed == 0) {
            // 验证码在表格
            authenticodeText.setVisibility(View.VISIBLE);
            picYzmImageWt.setVisibility(View.GONE);
            getNewAuthentiCode();
        } else {
            // 验证码在图片
            authenticodeText.setVisibility(View.GONE);
            picYzmImageWt.setVisibility(View.VISIBLE);
            picYzmImageWt.setImageBitmap(null);
            picYzmImageWt.setImageBitmap(PicAuthCodeManager.getInstance().createBitmap());
        }

        authCodeShown = true;
    }

    /**
     * The field is emptied as well as hidden, because buildLoginRequest reads its text whether it
     * is visible or not.
     */
    private void hideDynamicPassword() {
        dynamicPasswordEdit.setText("");
        LinearLayout loginPassView = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (loginPassView.getVisibility() == View.VISIBLE) {
            loginPassView.setVisibility(View.GONE);
        }
        if (dynamicPasswordEdit.getVisibility() == View.VISIBLE) {
            dynamicPasswordEdit.setVisibility(View.GONE);
        }
        View line6View = findViewById(R.id.line6);
        if (line6View.getVisibility() == View.VISIBLE) {
            line6View.setVisibility(View.GONE);
        }
    }

    private void showDynamicPassword() {
        LinearLayout loginPassView = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (loginPassView.getVisibility() == View.GONE) {
            loginPassView.setVisibility(View.VISIBLE);
        }
        if (dynamicPasswordEdit.getVisibility() == View.GONE) {
            dynamicPasswordEdit.setVisibility(View.VISIBLE);
        }
        View line6View = findViewById(R.id.line6);
        if (line6View.getVisibility() == View.GONE) {
            line6View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The com password is emptied as well as hidden, because buildLoginRequest reads it whether it
     * is visible or not.
     */
    private void hideTransactionPassword() {
        comPasswordEdit.setText("");
        View passLayoutView = findViewById(R.id.weituo_layout_transaction_password);
        if (passLayoutView.getVisibility() == View.VISIBLE) {
            passLayoutView.setVisibility(View.GONE);
        }
        if (comPasswordEdit.getVisibility() == View.VISIBLE) {
            comPasswordEdit.setVisibility(View.GONE);
        }
        View line5View = findViewById(R.id.line5);
        if (line5View.getVisibility() == View.VISIBLE) {
            line5View.setVisibility(View.GONE);
        }
    }

    private void showTransactionPassword() {
        View passLayoutView = findViewById(R.id.weituo_layout_transaction_password);
        if (passLayoutView.getVisibility() == View.GONE) {
            passLayoutView.setVisibility(View.VISIBLE);
        }
        if (comPasswordEdit.getVisibility() == View.GONE) {
            comPasswordEdit.setVisibility(View.VISIBLE);
        }
        View line5View = findViewById(R.id.line5);
        if (line5View != null && line5View.getVisibility() == View.GONE) {
            line5View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the row through updatePasswordType with the first configured type and labels the
     * picker with that type's name. With no configured types, nothing changes.
     */
    private void showChangePassword() {
        if (wordTypeIds.length > 0) {
            updatePasswordType(wordTypeIds[0]);
            wordStyleView.setText(wordTypeNames[0]);
        }
    }

    private void hideChangePassword() {
        LinearLayout changePassLayout = (LinearLayout) findViewById(R.id.weituo_layout_change_password);
        if (changePassLayout != null) {
            changePassLayout.setVisibility(View.GONE);
        }
        if (changePassEdit.getVisibility() == View.VISIBLE) {
            changePassEdit.setVisibility(View.GONE);
        }
    }

    /**
     * The SMS button shows only for type 2. If the row is hidden, a posted task shows it and sets
     * the hint and icon for types 0 to 2. The block below runs only when the row is already
     * visible at call time. It also sets the code views and save switch, fills a saved com
     * password, and for type 3 either draws a picture (config 10000) or writes a random code.
     */
    private void updatePasswordType(final int type) {
        if (type == TYPE_SMS_PASSWORD) { // 显示短信密码
            getMessageButton.setVisibility(View.VISIBLE);
        } else {
            getMessageButton.setVisibility(View.GONE);
        }
        if (changePassEdit.getVisibility() == View.GONE) {
            post(new Runnable() {
                @Override
                public void run() {
                    View view = findViewById(R.id.weituo_layout_change_password);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }

                    changePassEdit.setVisibility(View.VISIBLE);

                    if (changePassEdit.getVisibility() == View.VISIBLE) {
                        String noticeStr = null;
                        if (type == TYPE_COM_PASSWORD) {
                            changePassIconRes =
                                    ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_compwd);
                            noticeStr = getResources().getString(R.string.wt_notice_com_pwd_text);
                            passwordType = TYPE_COM_PASSWORD;
                        } else if (type == TYPE_DYNAMIC_PASSWORD) {
                            changePassIconRes =
                                    ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_kouling);
                            noticeStr = getResources().getString(R.string.wt_notice_dynamic_pwd_text);
                            passwordType = TYPE_DYNAMIC_PASSWORD;
                        } else if (type == TYPE_SMS_PASSWORD) {
                            changePassIconRes =
                                    ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_kouling);
                            noticeStr = getResources().getString(R.string.weituo_edit_com_message_password);
                            passwordType = TYPE_SMS_PASSWORD;
                        }
                        if (noticeStr != null) {
                            changePassEdit.setText("");
                            changePassEdit.setHint(noticeStr);
                        }
                        if (changePassIconRes != -1) {
                            changePassImage.setImageResource(changePassIconRes);
                        }
                    }
                }
            });
        }
        if (changePassEdit.getVisibility() == View.VISIBLE) {
            String noticeStr = null;
            if (type == TYPE_COM_PASSWORD) { // 普通密码
                changePassIconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_compwd);
                noticeStr = getResources().getString(R.string.wt_notice_com_pwd_text);
                changePassAuthCodeText.setVisibility(View.GONE);
                picYzmImage.setVisibility(View.GONE);
                ((HXSwitchButton) changeComPasswordCheckBox).setVisibility(View.VISIBLE);
                passwordType = TYPE_COM_PASSWORD;
                fillChangePassword();
            } else if (type == TYPE_DYNAMIC_PASSWORD) { // 动态密码
                changePassIconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_kouling);
                noticeStr = getResources().getString(R.string.wt_notice_dynamic_pwd_text);
                changePassAuthCodeText.setVisibility(View.GONE);
                picYzmImage.setVisibility(View.GONE);
                ((HXSwitchButton) changeComPasswordCheckBox).setVisibility(View.GONE);
                passwordType = TYPE_DYNAMIC_PASSWORD;
            } else if (type == TYPE_SMS_PASSWORD) { // 短信密码
                changePassIconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_kouling);
                noticeStr = getResources().getString(R.string.weituo_edit_com_message_password);
                changePassAuthCodeText.setVisibility(View.GONE);
                picYzmImage.setVisibility(View.GONE);
                ((HXSwitchButton) changeComPasswordCheckBox).setVisibility(View.GONE);
                passwordType = TYPE_SMS_PASSWORD;
            } else if (type == TYPE_AUTHCODE) { // 验证码
                changePassIconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_compwd);
                noticeStr = getResources().getString(R.string.wt_login_tx_authenticode);
                ((HXSwitchButton) changeComPasswordCheckBox).setVisibility(View.GONE);
                int isNeed = MiddlewareProxy.getFunctionManager().getConfig("pic_yzm_isneed", 0);
                if (isNeed == 10000) { // 图片显示
                    picYzmImage.setVisibility(View.VISIBLE);
                    picYzmImage.setImageBitmap(null);// 消除缓存
                    picYzmImage.setImageBitmap(PicAuthCodeManager.getInstance().createBitmap());
                } else { // 其他在表格的显示方式
                    changePassAuthCodeText.setVisibility(View.VISIBLE);
                    changePassAuthCodeText.setText(generateRandomCode());
                }
                passwordType = TYPE_AUTHCODE;
            }
            if (noticeStr != null) {
                changePassEdit.setText("");
                changePassEdit.setHint(noticeStr);
            }
            if (changePassIconRes != -1) {
                changePassImage.setImageResource(changePassIconRes);
            }
        }
    }

    /**
     * The com password field wins when its switch is on. Otherwise the switchable field counts
     * only when it holds an ordinary password and its save box is ticked. Anything else gives an
     * empty string.
     */
    private String getCurrentPassword() {
        String pass = "";
        if (comPasswordSwitch.isChecked()) {
            pass = comPasswordEdit.getText().toString();
        } else if (changeComPasswordCheckBox.isChecked() && passwordType == TYPE_COM_PASSWORD) {
            pass = changePassEdit.getText().toString();
        }
        return pass;
    }

    /**
     * Installs internalLoginListener for the reply, then sends two control values: the trimmed
     * text and a tag chosen by passwordType. An empty field sends both values empty. The code type
     * matches no branch and sends nothing.
     */
    private void sendPasswordCheckRequest() {
        String checkPasswordStr = changePassEdit.getText().toString().trim();
        DataManager.getInstance().setLoginCallback(internalLoginListener);
        if (checkPasswordStr == null || "".equals(checkPasswordStr)) {
            String requestStr = "ctrlcount=2\nctrlid_0=36781\nctrlvalue_0=\nctrlid_1=36782\nctrlvalue_1=";
            MiddlewareProxy.request(2602, REQUEST_ID_PASSWORD_CHECK, getInstanceid(), requestStr);
            return;
        }
        if (passwordType == TYPE_DYNAMIC_PASSWORD) { // 动态密码
            String requestStr = "ctrlcount=2\nctrlid_0=36781\nctrlvalue_0=" + (checkPasswordStr) + "\nctrlid_1=36782\nctrlvalue_1=DN";
            MiddlewareProxy.request(2602, REQUEST_ID_PASSWORD_CHECK, getInstanceid(), requestStr);
        } else if (passwordType == TYPE_SMS_PASSWORD) { // 短信密码
            String requestStr = "ctrlcount=2\nctrlid_0=36781\nctrlvalue_0=" + (checkPasswordStr) + "\nctrlid_1=36782\nctrlvalue_1=SMC";
            MiddlewareProxy.request(2602, REQUEST_ID_PASSWORD_CHECK, getInstanceid(), requestStr);
        } else if (passwordType == TYPE_COM_PASSWORD) { // 简易密码
            String requestStr = "ctrlcount=2\nctrlid_0=36781\nctrlvalue_0=" + (checkPasswordStr) + "\nctrlid_1=36782\nctrlvalue_1=HEXIN";
            MiddlewareProxy.request(2602, REQUEST_ID_PASSWORD_CHECK, getInstanceid(), requestStr);
        }
    }

    /**
     * nextInt(9999) gives 0 to 9998, padded to four digits; for example 42 becomes 0042. In debug
     * mode the result is always 0000.
     */
    private String generateRandomCode() {
        Random r = new Random();
        int resultInt = r.nextInt(9999);
        String ranResult = String.format("%04d", Integer.valueOf(resultInt));
        if (MiddlewareProxy.getDebugMode()) {
            return "0000";
        } else {
            return ranResult;
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Gives both text code views a new code and empties both input fields, so an earlier entry has
     * to be typed again.
     */
    public void getNewAuthentiCode() {
        if (authenticodeText != null) {
            authenticodeText.setText(generateRandomCode());
        }
        authenticodeEdit.setText("");
        if (changePassEdit != null && changePassAuthCodeText != null) {
            changePassAuthCodeText.setText(generateRandomCode());
            changePassEdit.setText("");
        }

    }

    /**
     * Passed to uiHandler as MSG_SET_ACCOUNT_TEXT with the text in obj.
     */
    private void setAccountTextView(final String text) {
        Message msg = Message.obtain();
        msg.what = MSG_SET_ACCOUNT_TEXT;
        msg.obj = text;
        uiHandler.sendMessage(msg);
    }

    /**
     * A null result is ignored; otherwise the work is posted. Names and values are copied, and the
     * index is capped at the last name (4 with three names gives 2). The capped index goes to
     * weituoInfoManager and the account cache before the fields refresh. Empty names clear the
     * list and label.
     */
    @Override
    public void updateAccountTypes(final AbstractWeituoLogin.AccountTypeResult result, final int accountTypeIndex) {
        if (result == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {

                if (result.names.length != 0) {
                    accountTypeNames = new String[result.names.length];
                    for (int i = 0; i < result.names.length; i++) {
                        accountTypeNames[i] = result.names[i];
                    }
                    accountTypeDescriptions = new String[result.values.length];
                    for (int i = 0; i < result.values.length; i++) {
                        accountTypeDescriptions[i] = result.values[i];
                    }
                    selectedAccountTypeIndex = Math.min(accountTypeIndex, result.names.length - 1);
                    if (accountTypeView != null) {
                        accountTypeView.setText(result.names[selectedAccountTypeIndex]);
                    }
                    weituoInfoManager.setAccountTypeIndex(selectedAccountTypeIndex);

                    AccountTypeTable typeInfo = weituoInfoManager.getCurrentQs();
                    if (typeInfo != null) {
                        // The current qs gets the type string with line breaks turned into '|'.
                        if (!TextUtils.isEmpty(accountTypeString)) {
                            typeInfo.accountType = accountTypeString.replaceAll("\n", "|");
                        }
                    }

                    AccountCacheManager.getInstance(getContext()).setAccountTypeIndex(selectedAccountTypeIndex);
                    refreshAccountFields();
                } else {
                    accountTypeNames = null;
                    if (accountTypeView != null) {
                        accountTypeView.setText("");
                    }
                }
                // onAccountRefreshed runs whether the names were empty or not.
                onAccountRefreshed();
            }
        });
    }

    /**
     * A null list is ignored; otherwise the work is posted to the UI thread. The index is capped
     * at the last entry in the same way as for account types, then the matching qs becomes current
     * in weituoInfoManager and the account cache. An empty list clears yybNames and the label.
     */
    @Override
    public void updateYybList(final String[] strYybList, final int yybIndex) {
        if (strYybList == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (strYybList.length != 0) {
                    yybNames = new String[strYybList.length];
                    for (int i = 0; i < strYybList.length; i++) {
                        yybNames[i] = strYybList[i];
                        // Each name is also registered with weituoInfoManager as a qs built from
                        // the name twice and its position.
                        AccountTypeTable qsInfo = new AccountTypeTable(strYybList[i], strYybList[i], i);
                        weituoInfoManager.addQs(qsInfo);
                    }
                    selectedYybIndex = Math.min(yybIndex, strYybList.length - 1);
                    if (yybView != null) {
                        yybView.setText(strYybList[selectedYybIndex]);
                    }
                    AccountTypeTable qsInfo = weituoInfoManager.getQs(selectedYybIndex);
                    weituoInfoManager.setCurrentQs(qsInfo);
                    weituoInfoManager.setYybIndex(selectedYybIndex);
                    AccountStateListener listener = accountStateListener;
                    if (listener != null) {
                        listener.onSelectChanged(selectedYybIndex);
                    }
                    AccountCacheManager.getInstance(getContext()).setYybIndex(selectedYybIndex);
                    // When the chosen qs already holds accounts, its first account becomes the
                    // current one.
                    if (weituoInfoManager.getCurrentQs() != null && weituoInfoManager.getCurrentQs().getAccountList() != null
                            && weituoInfoManager.getCurrentQs().getAccountList().size() > 0) {
                        setCurrentAccount(weituoInfoManager.getCurrentQs().getAccountList().get(0));
                    }
                    refreshAccountFields();
                } else {
                    yybNames = null;
                    if (yybView != null) {
                        yybView.setText("");
                    }
                }

            }
        });

    }

    @Override
    public void lock() {
        if (keyboardHelper != null) {
            keyboardHelper.hide();
        }
    }

    @Override
    public void unlock() {
    }

    /**
     * Empty arrays make both update methods clear their names and labels, and message 1 empties
     * every input field.
     */
    @Override
    public void clearAccountLists() {
        updateYybList(new String[0], 0);
        updateAccountTypeList(new String[0], 0);
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * Builds a display name for each qs from its qsname and yybname, then shows the list at
     * weituoInfoManager's qs index. An empty qs list changes nothing.
     */
    @Override
    public void refreshYybNames() {
        ArrayList<AccountTypeTable> yybList = weituoInfoManager.getQsList();
        int size = yybList.size();
        if (size > 0) {
            String[] names = new String[size];
            for (int i = 0; i < size; i++) {
                AccountTypeTable qsInfo = yybList.get(i);
                String qsName = qsInfo.qsname;
                String yybName = qsInfo.yybname;
                if (qsName == null || qsName.length() <= 0) {
                    names[i] = yybName;
                } else if (qsName.equals(yybName)) {
                    names[i] = qsName;
                } else if (qsInfo.getzb != null && qsInfo.getzb.equals("1")) {// getzb 为 1 时只显示券商名
                    names[i] = qsName;
                } else {
                    // When yybName contains qsName and starts with it, '-' goes right after it,
                    // e.g. AB and ABxy give AB-xy. When it contains qsName further in, '-' goes at
                    // position qsName.length() - 1.
                    if (yybName.indexOf(qsName) >= 0) {
                        int index = yybName.indexOf(qsName);
                        if (qsName.equals(yybName.substring(0, qsName.length()))) {
                            StringBuilder mstr = new StringBuilder(yybName);
                            mstr.insert(index + qsName.length(), '-');
                            names[i] = mstr.toString();
                        } else {
                            StringBuilder mstr = new StringBuilder(yybName);
                            mstr.insert(qsName.length() - 1, '-');
                            names[i] = mstr.toString();
                        }
                    } else {
                        // When yybName does not contain qsName, dashes and underscores are removed
                        // and the result is joined to qsName with '-', e.g. AB and c-d_e give
                        // AB-cde.
                        Pattern p = Pattern.compile("[-_]");
                        qsName += "-" + p.matcher(yybName).replaceAll("").trim();
                        names[i] = qsName;
                    }
                }
            }
            int qsIndex = weituoInfoManager.getQsIndex();
            updateYybList(names, qsIndex);
        }
    }

    /**
     * Returns -1 when RequestManager's queue is full; the exception is only printed.
     */
    @Override
    public int getInstanceid() {
        int tid;
        try {
            tid = RequestManager.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            tid = -1;
        }
        return tid;
    }

    @Override
    public boolean getBottomVisiable() {
        return !notJiaoyiFirstPage;
    }

    /**
     * Records the event, then starts the log-in with internalLoginListener and a request built
     * from the current fields.
     */
    @Override
    public void loginThs(int loginFlag) {
        EventTracker.track(getContext(), "200000");
        startLogin(internalLoginListener, buildLoginRequest(loginFlag), 0, loginFlag);
    }

    /**
     * Clears the id-login and account-switch flags first. If the phone is not verified and the
     * mode is set, only a mode of 10000 or more opens action 3064, and no log-in is sent.
     * Otherwise, when user log-in is off or not needed, the input is checked, the account is saved
     * unless saving waits for success, and loginThs runs.
     */
    public void performLogin(UserInfo userInfo2) {
        if (MiddlewareProxy.getFunctionManager().getConfig("is_rzrq_login_style", 0) == 10000
                && accountEdit.getText().toString() != null && !"".equals(accountEdit.getText().toString())) {
            PreferenceHelper.putString(getContext(), "_sp_save_rzrq_relogin_account",
                    "rzrq_relogin_account", accountEdit.getText().toString());
        }

        RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
        rdm.setUsingIdLogin(false);      // 清除使用Id登录标识
        rdm.setSwitchAccount(false);
        if (!phoneVerifyManager.isVerified() && phoneVerifyMode != 0) {
            if (phoneVerifyMode >= 10000) {
                MiddlewareProxy.executorAction(new ActionRequest(0, 3064));
            }
        } else if (!userLoginEnabled || !isNeedUserLogin(userInfo2)) {
            if (validateLoginInput()) {
                if (!checkReadTips()) {
                    return;
                }
                if (!saveAccountOnlySucceed) {
                    saveAccountInfo();
                }
                loginThs(mAccountNatureType);
                // With mode 0 the code is refreshed after each sent log-in, so a retry needs the
                // new code.
                if (yzmChangeMode == 0) {
                    getNewAuthentiCode();
                }
            }
            // Cleared after the first attempt that gets here, even when validation failed.
            firstLoginPending = false;
        }
        if (keyboardHelper != null) {
            keyboardHelper.hide();
        }
    }

    /**
     * Compares against the yyb text currently shown.
     */
    public boolean isCurrentAccount(final String strYYB) {
        String yybNow = yybView.getText().toString();
        return yybNow != null && strYYB.equals(yybNow);
    }

    /**
     * No user gives false. With user log-in off it gives true, whether or not lists are loaded.
     * Otherwise the user must not need log-in and yyb names must be loaded.
     */
    private boolean isLoginReady() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo == null) {
            return false;
        }
        if (!userLoginEnabled) {
            return true;
        }
        if (isNeedUserLogin(userInfo)) {
            return false;
        }
        return yybNames != null && yybNames.length > 0;
    }

    /**
     * Reuses an attached keyboard; otherwise builds one, hooks scrolling and IME actions,
     * registers six fields with 7 as holder argument (the account field first), and registers it
     * with the current page.
     */
    public void initKeyboard() {
        if (keyboardHelper != null && keyboardHelper.isAttached())
            return;
        keyboardHelper = new InputKeyboard(mContext);
        KeyboardManager.OnKeyboardListener listener = new KeyboardManager.OnKeyboardListener() {
            private int tmpScrollBy = 0;
            private int paddingBottom = 0;

            @Override
            public void onShow(int position, View view) {
                tmpScrollBy = keyboardHelper.getScrollDistance(loginButton, view);
                tmpScrollBy = tmpScrollBy < 0 ? 0 : tmpScrollBy;
                paddingBottom = adjustScrollPadding(tmpScrollBy, true);
                scrollView.scrollBy(scrollView.getLeft(), tmpScrollBy);
            }

            @Override
            public void onHide(int position, View view) {
                scrollView.scrollBy(scrollView.getLeft(), -tmpScrollBy);
                adjustScrollPadding(paddingBottom, false);
            }
        };
        keyboardHelper.setOnKeyboardListener(listener);
        InputKeyboard.OnImeActionListener imeListener = new InputKeyboard.OnImeActionListener() {
            @Override
            public void onImeAction(int actionId, View v) {
                handleOnImeActionEvent(actionId, v);
            }
        };
        keyboardHelper.setOnImeActionListener(imeListener);
        InputKeyboard.EditTextHolder accountEditHolder = new InputKeyboard.EditTextHolder(accountEdit, 7);
        accountEditHolder.setFirst(true);
        keyboardHelper.addEditText(accountEditHolder);

        InputKeyboard.EditTextHolder comPwdEditHolder = new InputKeyboard.EditTextHolder(comPasswordEdit, 7);
        comPwdEditHolder.setFirst(false);
        keyboardHelper.addEditText(comPwdEditHolder);

        InputKeyboard.EditTextHolder dynamicPwdEditHolder = new InputKeyboard.EditTextHolder(dynamicPasswordEdit, 7);
        dynamicPwdEditHolder.setFirst(false);
        keyboardHelper.addEditText(dynamicPwdEditHolder);

        InputKeyboard.EditTextHolder tradePwdEditHolder = new InputKeyboard.EditTextHolder(tradePasswordEdit, 7);
        tradePwdEditHolder.setFirst(false);
        keyboardHelper.addEditText(tradePwdEditHolder);

        InputKeyboard.EditTextHolder changePwdEditHolder = new InputKeyboard.EditTextHolder(changePassEdit, 7);
        changePwdEditHolder.setFirst(false);
        keyboardHelper.addEditText(changePwdEditHolder);

        InputKeyboard.EditTextHolder authencodeEditHolder = new InputKeyboard.EditTextHolder(authenticodeEdit, 7);
        authencodeEditHolder.setFirst(false);
        keyboardHelper.addEditText(authencodeEditHolder);
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboardHelper);
    }

    /**
     * 调整Scrollview的padding 使得在输入的时候能完全显示输入框 参数说明 offset : <=0 没有限制 > 0 主动 现在偏移量 isBottom : true
     * 返回底部值 为bottom赋值 false 返回底部值 为bottom增加偏移量
     **/
    private int adjustScrollPadding(int offset, boolean isBottom) {
        // Example: child bottom 1200 and offset 300. The show call sets the bottom to 1500 and
        // returns 1200; the hide call with 1200 sets it back and returns 0. Below SDK 14 it uses
        // layout() instead of setBottom.
        int bottom = 0;
        int currentVersion = Build.VERSION.SDK_INT;
        ScrollView svMainView = scrollView;
        View view = svMainView.getChildAt(0);
        if (view != null) {
            if (isBottom) {
                bottom = view.getBottom();
                if (offset >= 0) {
                    if (currentVersion < 14) {
                        view.layout(view.getLeft(), view.getTop(), view.getRight(), bottom + offset);
                    } else {
                        view.setBottom(bottom + offset);
                    }
                }
            } else {
                if (offset <= 0) {
                    return 0;
                }
                if (currentVersion < 14) {
                    view.layout(view.getLeft(), view.getTop(), view.getRight(), offset);
                } else {
                    view.setBottom(offset);
                }
            }
        }
        return bottom;
    }

    /**
     * Handles a param passed to the page. A null param is ignored.
     */
    @Override
    public void parseRuntimeParam(ParamStore param) {
        if (param != null) {
            // Any param clears an earlier frame target.
            directGotoFrameId = 0;
            int type = param.getValueType();
            // Types 5 and 53 set a direct-goto target and return. Types 91 and 98 fall through to
            // the value checks below.
            if (type == 5 && param.getValue() != null) {
                directGotoFrameId = (Integer) param.getValue();
                GlobalActionUtil.getInstance().setGotoFrameId(directGotoFrameId, false);
                return;
            }
            if (type == 53) {
                directGotoAction = (ActionRequest) param.getValue();
                GlobalActionUtil.getInstance().setGotoAction(directGotoAction, false);
                return;
            }
            if (type == 91) {
                Bundle bundle = (Bundle) param.getValue();
                if (bundle != null) {
                    addingNewAccount = bundle.getBoolean(KEY_ADD_NEW_ACCOUNT, false);
                }
            }
            if (type == 98) {
                pendingAccountInfo = (AddedAccountInfo) param.getValue();
            }
            Object value = param.getValue();
            if (value instanceof StuffTextStruct) {
                StuffTextStruct stuffText = (StuffTextStruct) value;
                int textId = stuffText.getId();
                // Text id 3000 shows the log-in-first toast for 4000 ms.
                if (textId == 3000) {
                    String noticStr = getContext().getResources().getString(R.string.login_first);
                    ToastUtil.makeText(mContext, noticStr, 4000, 1).show();
                }
            } else if (value instanceof StuffResourceStruct) {
                StuffResourceStruct stuffResource = (StuffResourceStruct) value;
                handleResourceStruct(stuffResource);
            } else if (value instanceof Integer) {
                Integer id = (Integer) value;
                // Integer 2021 tells the runtime data to show the log-in tip.
                if (id.intValue() == 2021) {
                    MiddlewareProxy.getmRuntimeDataManager().setShowLoginTip(true);
                }
            } else if (value instanceof DataManager.LoginCallback) {
                externalLoginListener = (DataManager.LoginCallback) value;
            }
        }
    }

    /**
     * Control structs update the form here. Every struct is also passed to DataManager's receiver
     * when one is set.
     */
    @Override
    public void receive(StuffBaseStruct stuff) {
        if (stuff instanceof StuffCtrlStruct) {
            StuffCtrlStruct struct = (StuffCtrlStruct) stuff;
            handleCtrlStruct(struct);
        }
        if (DataManager.getInstance().getReceiver() != null) {
            DataManager.getInstance().getReceiver().receive(stuff);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void request() {
        requestAccountInfo();

    }

    /**
     * Does nothing unless both labels can be read. If the last cached account belongs to the shown
     * yyb, was saved and no new account is being added, its data fills the form; otherwise the
     * fields reset. A pending added account then replaces the account text.
     */
    public void refreshAccountFields() {
        String strYybText = null;
        String strAccountText = null;
        if (yybView != null) {
            CharSequence yyb = yybView.getText();
            strYybText = yyb != null ? yyb.toString() : null;
        }
        if (accountTypeView != null) {
            CharSequence type = accountTypeView.getText();
            strAccountText = type != null ? type.toString() : null;
        }
        if (strYybText == null || strAccountText == null) {
            return;
        }
        AccountCacheInfo infoToLogin = AccountCacheManager.getInstance(getContext()).getLastAccount();

        // The switchable field gets the saved password only when it holds an ordinary password and
        // the password was saved.
        if (!addingNewAccount && infoToLogin != null && isCurrentAccount(infoToLogin.yybName) && infoToLogin.saveAccount) {
            accountEdit.setText(infoToLogin.displayAccount);
            saveAccountCheckBox.setChecked(infoToLogin.saveAccount);
            comPasswordEdit.setText(infoToLogin.password);
            comPasswordSwitch.setChecked(infoToLogin.savePassword);
            if (changePassEdit.getVisibility() == View.VISIBLE) {
                if (passwordType == TYPE_COM_PASSWORD) {
                    changeComPasswordCheckBox.setChecked(infoToLogin.savePassword);
                    changePassEdit.setText(infoToLogin.savePassword ? infoToLogin.password : "");
                }
            }
        } else {
            accountEdit.setText("");

            tradePasswordEdit.setText("");

            comPasswordEdit.setText("");

            saveAccountCheckBox.setChecked(PreferenceHelper.getBoolean(getContext(), "sp_wt_save_account",
                    "sp_wt_save_account_key",
                    getResources().getBoolean(R.bool.wt_login_account_save_state)));
            comPasswordSwitch.setChecked(false);
            changeComPasswordCheckBox.setChecked(false);

            if (changePassEdit.getVisibility() == View.VISIBLE) {
                if (passwordType == TYPE_COM_PASSWORD) {
                    changePassEdit.setText("");
                }
            }

        }
        dynamicPasswordEdit.setText("");
        // Runs after either branch, so a pending added account always wins over cached or cleared
        // text.
        AddedAccountInfo pti = pendingAccountInfo;
        if (pti != null) {
            accountEdit.setText(pti.getAccount());
        }

    }

    /**
     * Re-themes only the three switches; initTheme restyles everything else.
     */
    @Override
    public void notifyThemeChanged() {
        saveAccountCheckBox.initTheme();
        comPasswordSwitch.initTheme();
        changeComPasswordCheckBox.initTheme();
    }

    /**
     * Besides colours, this looks up accountArrow, sets its click listener, and finds splitLine3,
     * so the account drop-down works only after the first call.
     */
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wtlogin_base_bg_color));
        loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_button_wt_login));
        int hintColor = ThemeManager.getColor(getContext(), R.color.gray_CCCCCC);
        int textColor = ThemeManager.getColor(getContext(), R.color.wt_firstpage_text_color9);
        accountEdit.setHintTextColor(hintColor);
        accountEdit.setTextColor(textColor);
        tradePasswordEdit.setHintTextColor(hintColor);
        tradePasswordEdit.setTextColor(textColor);
        comPasswordEdit.setHintTextColor(hintColor);
        comPasswordEdit.setTextColor(textColor);
        saveAccountCheckBox.setTextColor(textColor);
        comPasswordSwitch.setTextColor(textColor);
        dynamicPasswordEdit.setHintTextColor(hintColor);
        dynamicPasswordEdit.setTextColor(textColor);
        authenticodeText.setTextColor(textColor);
        authenticodeEdit.setHintTextColor(hintColor);
        authenticodeEdit.setTextColor(textColor);
        changeComPasswordCheckBox.setTextColor(textColor);
        yybView.setHintTextColor(hintColor);
        yybView.setTextColor(textColor);
        yybArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_arrow_right));
        accountTypeView.setTextColor(textColor);
        accountTypeView.setHintTextColor(hintColor);
        accountTypeArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_arrow_right));
        findViewById(R.id.weituo_wordstyle_view_bg)
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.jiaoyi_login_round_rectangle_normal));
        wordStyleLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_round_rectangle_left_bg));
        wordStyleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        wordStyleView.setHintTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        wordStyleArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
        changePassEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        changePassEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        changePassAuthCodeText.setTextColor(textColor);
        changePassAuthCodeText.setBackgroundColor(getResources().getColor(R.color.transparent));
        ((ImageView) findViewById(R.id.iv_wtlogin_yyb))
                .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_yybinfo));
        ((ImageView) findViewById(R.id.iv_wtlogin_zhlx))
                .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_account_type));
        ((ImageView) findViewById(R.id.account_icon_image))
                .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_account));
        accountArrow = (ImageView) findViewById(R.id.iv_account_arrow_right);
        accountArrow.setOnClickListener(this);
        accountArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_arrow_down));
        ((ImageView) findViewById(R.id.pwd_icon_image))
                .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_password));
        ((ImageView) findViewById(R.id.transpwd_icon_image))
                .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_wtlogin_password));
        ((ImageView) findViewById(R.id.dynamicpwd_icon_image))
                .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_kouling));
        int lineColor = ThemeManager.getColor(getContext(), R.color.wtlogin_item_split_line_color);
        ((ImageView) findViewById(com.evtanix.R.id.line1)).setBackgroundColor(lineColor);
        ((ImageView) findViewById(R.id.line2)).setBackgroundColor(lineColor);
        splitLine3 = findViewById(com.evtanix.R.id.line3);
        splitLine3.setBackgroundColor(lineColor);
        ((ImageView) findViewById(R.id.line4)).setBackgroundColor(lineColor);
        ((ImageView) findViewById(R.id.line5)).setBackgroundColor(lineColor);
        ((ImageView) findViewById(R.id.line6)).setBackgroundColor(lineColor);
        ((ImageView) findViewById(R.id.line7)).setBackgroundColor(lineColor);
        findViewById(R.id.wt_change_pass_layout)
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.jiaoyi_login_round_rectangle_normal));
        changePassImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_icon_compwd));
        keepOnlineTimeView.setTextColor(ThemeManager.getColor(getContext(), R.color.wtlogin_keep_time_text_color));
        changeKeepOnlineTimeView.setTextColor(
                ThemeManager.getColor(getContext(), R.color.wtlogin_keep_time_change_text_color));
        notOpenAccountText.setTextColor(ThemeManager.getColor(getContext(), R.color.wtlogin_not_open_account_text_color));
        openAccountText.setTextColor(ThemeManager.getColor(getContext(), R.color.wtlogin_open_account_text_color));
        troubleShootingText.setTextColor(
                ThemeManager.getColor(getContext(), R.color.wtlogin_trouble_shooting_text_color));
    }

    /**
     * false tells the base class not to enable the soft-key and password view.
     */
    @Override
    public boolean enableSoftKeyAndPasswordView() {
        return false;
    }

    @Override
    public void clearAccountInfoFromSharedPreferencesFile() {

    }

    /**
     * Hook called at the end of the task posted by updateAccountTypes; empty here.
     */
    public void onAccountRefreshed() {
    }

    /** Picks the branch of the index as a choice in the list would (the XiNan log-in page's tabs). */
    public void performLoginYYB(int yybIndex) {
        // An index past the list is ignored, and choosing the current index returns early inside
        // onYybOrTypeSelected.
        if (yybNames != null && yybIndex < yybNames.length) {
            onYybOrTypeSelected(yybIndex, LIST_YYB, true);
        }
    }

    /** The page holding this log-in hears each accepted log-in's account. */
    public void setOnLoginStateChangedListener(com.evtanix.optimize.MessageReceiver listener) {
        loginStateListener = listener;
    }

    /**
     * Uses the last position whose value equals the stored timeout. Example: values {5, 10, 30}
     * and stored 10 give index 1. With no match, index 0 is used and its value is written back.
     */
    private void loadKeepTimeSetting() {
        keepTimeTexts = getResources().getStringArray(R.array.wtlogin_array_keep_time_text);
        keepTimeValues = getResources().getIntArray(R.array.wtlogin_array_keep_time_value);
        int keepTimeValue = PreferenceHelper.getInt(getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout",
                getResources().getInteger(R.integer.wtlogin_keep_time_default_value));
        keepTimeIndex = -1;
        for (int i = 0; i < keepTimeValues.length; i++) {
            if (keepTimeValue == keepTimeValues[i]) {
                keepTimeIndex = i;
            }
        }
        if (keepTimeIndex == -1) {
            keepTimeIndex = 0;
            PreferenceHelper.putInt(getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout",
                    keepTimeValues[keepTimeIndex]);
        }
    }

    /**
     * Stores the value at pos, relabels the view and closes the dialog. pos must be a valid index
     * into both keep-time arrays.
     */
    public void setKeepOnlineTime(int pos) {
        keepTimeIndex = pos;
        PreferenceHelper.putInt(getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", keepTimeValues[pos]);
        keepOnlineTimeView.setText(String.format(getContext().getString(R.string.wtlogin_format_keep_time), keepTimeTexts[pos]));
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }
        if (keepTimeDialog != null && keepTimeDialog.isShowing()) {
            keepTimeDialog.dismiss();
            keepTimeDialog = null;
        }
    }

    /**
     * Marks the current choice, adds a header and a footer tip, and opens the list through
     * showListDialog.
     */
    private void initKeepTimeDialog() {
        View headerView = null;
        View footerView = null;
        if (keepTimeAdapter == null) {
            keepTimeAdapter = new KeepTimeAdapter(getContext());
        }
        keepTimeAdapter.setSelectedIndex(keepTimeIndex);
        keepTimeAdapter.setItems(Arrays.asList(keepTimeTexts));
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.wtlogin_dialog_header_style2, null);
        headerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
        TextView header = (TextView) headerView.findViewById(R.id.tv_header);
        header.setText(getContext().getString(R.string.wtlogin_dialog_header_keep_time));
        header.setTextColor(ThemeManager.getColor(getContext(), R.color.wtlogin_dialog_header_style2_text_color));

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.wtlogin_dialog_footer_style1, null);
        footerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
        TextView footer = (TextView) footerView.findViewById(R.id.tv_footer);
        footer.setText(R.string.wtlogin_change_keep_time_tip);
        footer.setTextColor(ThemeManager.getColor(getContext(), R.color.wtlogin_dialog_footer_style1_text_color));

        showListDialog(keepTimeAdapter, headerView, footerView);
    }

    /**
     * One adapter serves both lists. Its list kind is set before the items, so a click reports the
     * right kind to onYybOrTypeSelected.
     */
    public void showYybOrAccoutTypeList(List<String> items, int selectedIndex, int listType) {
        if (listTypeAdapter == null) {
            listTypeAdapter = new ListTypeAdapter(getContext());
        }
        listTypeAdapter.setListType(listType);
        listTypeAdapter.setItems(items);
        listTypeAdapter.setSelectedIndex(selectedIndex);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.wtlogin_dialog_header_style1, null);
        TextView header = (TextView) headerView.findViewById(R.id.tv_header);
        String headhViewContent;
        if (listType == LIST_YYB) { //列表为YYB列表
            headhViewContent = getContext().getString(R.string.wtlogin_dialog_header_select_yyb);
        } else if (LIST_ZHLX == listType) { //列表为账户类型列表
            headhViewContent = getContext().getString(R.string.wtlogin_dialog_header_select_account_type);
        } else {
            headhViewContent = "";
        }

        header.setText(headhViewContent);
        header.setTextColor(ThemeManager.getColor(getContext(), R.color.wtlogin_dialog_header_style1_text_color));
        View divider = headerView.findViewById(R.id.divider);
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_pagenavi_bg_color));
        headerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
        showListDialog(listTypeAdapter, headerView, null);
    }

    /**
     * Caps the height at three fifths of the screen and sets the width to four fifths. For
     * example, 2000 by 1080 pixels gives 1200 and 864. The content goes into a dialog that closes
     * on an outside touch.
     */
    private void showListDialog(BaseAdapter adapter, View headerView, View footerView) {
        DialogParams params = new DialogParams();
        params.setMaxHeight(ScreenUtil.getScreenHeight() * 3 / 5);
        dialogBuilder = DialogBuilder3.with(getContext())
                .setParams(params).setBackground(R.drawable.bg_wtlogin_dialog)
                .setHeader(headerView).setFooter(footerView)
                .setAdapter(adapter).setWidth(ScreenUtil.getScreenWidth() * 4 / 5)
                .setGravity(Gravity.CENTER).build();
        keepTimeDialog = DialogFactory.createContentDialog(getContext(), dialogBuilder.getContentView());
        keepTimeDialog.setCanceledOnTouchOutside(true);
        // A Back key press closes the dialog and consumes the key; any other key, or a key
        // release, is passed through.
        params.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (keepTimeDialog != null) {
                    keepTimeDialog.dismiss();
                }
                return true;
            }
        });
        keepTimeDialog.show();
    }

    /**
     * A name starting with mx_ is replaced by the phone number, or by the nickname when that is
     * empty. A non-empty result is sent to the UI handler.
     */
    public void showUserAccount() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            String text = userInfo.getUserName();
            if (text.indexOf("mx_") == 0) {
                text = userInfo.getPhoneNumber();
                if (text == null || "".equals(text)) {
                    text = userInfo.getNickName();
                }
            }
            if (text != null && !"".equals(text)) {
                setAccountTextView(text);
            }
        }
    }

    /**
     * Ignores null. Copies the names, caps the index at the last entry, stores it in
     * weituoInfoManager and the account cache, labels the view and refreshes the fields. An empty
     * array clears the names and label.
     */
    public void updateAccountTypeList(final String[] types, final int defaultIndex) {
        if (types == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (types.length != 0) {
                    accountTypeNames = new String[types.length];
                    for (int i = 0; i < types.length; i++) {
                        accountTypeNames[i] = types[i];
                    }
                    selectedAccountTypeIndex = Math.min(defaultIndex, types.length - 1);
                    weituoInfoManager.setAccountTypeIndex(selectedAccountTypeIndex);
                    AccountCacheManager.getInstance(getContext()).setAccountTypeIndex(selectedAccountTypeIndex);
                    accountTypeView.setText(types[selectedAccountTypeIndex]);
                    refreshAccountFields();
                } else {
                    accountTypeNames = null;
                    accountTypeView.setText("");
                }
            }
        });
    }

    /**
     * The delay goes straight to Timer.schedule, which takes milliseconds. The task runs on the
     * shared timer thread.
     */
    public void scheduleSelfListSync(long sec) {
        scheduleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger2.error(LOG_TAG, "SelfListSyncManager");
                try {
                    final SelfListManager slm = SessionManager.getSelfListManager();
                    // A request is queued and sent only when the self list manager is a
                    // SelfListSyncManager.
                    if (slm instanceof SelfListSyncManager) {
                        SelfListRequest req = SelfListRequest.create();
                        ((SelfListSyncManager) slm).addRequest(req);
                        req.request();
                    }
                    throw new com.evtanix.exception.Exception();
                } catch (com.evtanix.exception.Exception e) {
                    return;
                }
            }
        }, sec);
    }

    /**
     * A resource struct of type 1 tells the account listener the current account with true, before
     * the base class handles it.
     */
    @Override
    public boolean handleResourceStruct(StuffResourceStruct resourceStruct) {
        if (resourceStruct.getType() == 1 && accountStateListener != null) {
            String text = accountEdit.getText().toString();
            accountStateListener.onStateChanged(text, true);
        }
        return super.handleResourceStruct(resourceStruct);
    }

    /**
     * After the base handling, the account listener gets the current account with false.
     */
    @Override
    public void onTextStateChanged(String text) {
        super.onTextStateChanged(text);
        if (accountStateListener != null) {
            String account = accountEdit.getText().toString();
            accountStateListener.onStateChanged(account, false);
        }
    }

    /**
     * Uses the fixed pattern 10000. Digits 1 to 4 are all 0, so the com password, dynamic
     * password, code and change-password rows are all hidden.
     */
    public void selectDefaultWordTypeIfNeeded() {

        String type = "10000";
        for (int i = 1; i < 5; i += 1) {
            String digit = type.substring(i, i + 1);

            try {
                int index = Integer.parseInt(digit);

                applyPasswordVisibility(i, index);

            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                break;
            }
        }
    }

    /**
     * Builds a cache entry from the form. It also stores the selected yyb and type indexes in
     * preferences, whether or not the account itself is kept.
     */
    public void saveAccountInfo() {
        AccountCacheInfo account = new AccountCacheInfo();
        // A missing save switch counts as saving, and an unsaved entry gets an empty account text.
        account.saveAccount = saveAccountCheckBox == null || saveAccountCheckBox
                .isChecked();
        account.savePassword = comPasswordSwitch.isChecked() || changeComPasswordCheckBox.isChecked();
        String accountText = account.saveAccount ? accountEdit.getText()
                .toString() : "";
        account.displayAccount = accountText;
        account.account = accountText;
        account.password = getCurrentPassword();
        account.accountTypeIndex = selectedAccountTypeIndex;
        account.yybIndex = selectedYybIndex;
        if (accountTypeString != null) {
            account.accountType = accountTypeString;
        }

        if (yybNames != null) {
            // yybNames is indexed with selectedYybIndex, which the update methods keep within the
            // list.
            account.qsName = yybNames[selectedYybIndex];
            account.yybName = yybNames[selectedYybIndex];
        }
        if (isXYyyb()) {
            account.isXYyyb = true;
        }
        if (isXYyyb()) {
            saveXYYybIndex(selectedYybIndex);
        } else {
            saveYybIndex(selectedYybIndex);
        }
        saveSelectedYyb(selectedYybIndex);
        saveAccountTypeIndex(selectedAccountTypeIndex);

        // When the account is not saved, the typed account is removed from the cache by name. When
        // it is saved, it is stored with both indexes, the cache's current indexes point to it as
        // the first account, and the cache is committed.
        if (!account.saveAccount) {
            AccountCacheManager.getInstance(getContext()).removeAccountByName(accountEdit.getText()
                    .toString());
        } else {
            AccountCacheManager.getInstance(getContext()).saveAccount(account, selectedYybIndex,
                    selectedAccountTypeIndex);
            AccountCacheManager.getInstance(getContext()).setYybIndex(selectedYybIndex);
            AccountCacheManager.getInstance(getContext()).setAccountTypeIndex(selectedAccountTypeIndex);
            AccountCacheManager.getInstance(getContext()).setAccountIndex(0);
            AccountCacheManager.getInstance(getContext()).commit();

        }
    }

    /**
     * Replaces any pending jump with a new one-second timer on a fresh single-thread executor.
     */
    public void gotoVerifyPhoneNum() {
        if (scheduler != null) {// 已经有一个准备执行了，则清除掉，重新计时
            try {
                scheduler.shutdownNow();
                throw new com.evtanix.exception.Exception();
            } catch (com.evtanix.exception.Exception e) {

            }
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                Activity activity = MiddlewareProxy.getActivity();
                // Skipped when the current activity is not a Hexin or is on a trade page. The
                // action is not pushed onto the back stack.
                if (activity instanceof Hexin && !((Hexin) activity).isTradePage()) {
                    ActionRequest req = new ActionRequest(0, 3064);
                    req.setAddToStack(false);
                    MiddlewareProxy.executorAction(req);
                }
            }
        }, scheduleDelay, scheduleUnit);
    }


    /**
     * Rows of keep-online choices. A tap calls setKeepOnlineTime with the row's position, which
     * stores the value and closes the dialog.
     */
    public class KeepTimeAdapter extends SelectableListAdapter<String> {

        public KeepTimeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext3())
                        .inflate(R.layout.wtlogin_dialog_item_style2, null);
            }
            TextView item = (TextView) convertView.findViewById(R.id.tv_content);
            item.setTextColor(ThemeManager.getColorStateList(getContext3(),
                    R.drawable.selector_wtlogin_dialog_item_text));
            item.setText((CharSequence) getItems().get(position));
            View divider = convertView.findViewById(R.id.divider);
            divider.setBackgroundColor(ThemeManager
                    .getColor(getContext3(), R.color.wtlogin_dialog_item_divider_color));
            // The last row has no divider, and the selected row gets the selected text state.
            if (position == getCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            if (position == getSelectedIndex()) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            convertView.setBackgroundColor(ThemeManager
                    .getColor(getContext3(), R.color.new_firstpage_node_bg));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setKeepOnlineTime(position);
                }
            });
            return convertView;
        }
    }

    /**
     * Rows of cached accounts, each with a delete icon. A row tap fills the form; the delete icon
     * removes the entry from the cache.
     */
    public class AccountAdapter extends SelectableListAdapter<AccountCacheInfo> {

        public AccountAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext3())
                        .inflate(R.layout.wtlogin_dialog_item_style3, null);
            }
            convertView.setBackgroundColor(ThemeManager
                    .getColor(getContext3(), R.color.new_firstpage_node_bg));
            TextView item = (TextView) convertView.findViewById(R.id.tv_content);
            item.setTextColor(ThemeManager.getColor(getContext3(),
                    R.color.wtlogin_dialog_item_style1_text_color));
            ImageView deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            deleteView.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext3(), R.drawable.icon_wtlogin_delete));
            final AccountCacheInfo account = getItems().get(position);
            // The row shows the stored account, not displayAccount.
            item.setText(account.account);

            View divider = convertView.findViewById(R.id.divider);
            if (position == getCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            divider.setVisibility(View.GONE);


            deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Deleting the account shown in the field also clears the field.
                    if (account.account.equals(accountEdit.getText().toString())) {
                        accountEdit.setText("");
                    }
                    // The list is reloaded from the cache only when removal succeeded. The removal
                    // is committed when the popup closes.
                    boolean isSuccess = AccountCacheManager.getInstance(getContext3()).removeAccount(account);

                    if (isSuccess) {
                        ArrayList<AccountCacheInfo> accountInfoList = AccountCacheManager.getInstance(getContext3())
                                .getAccountList(isXYyyb(),
                                        ptjyEqualsYybFlag0);
                        accountAdapter.setItems(accountInfoList);
                        accountAdapter.notifyDataSetChanged();
                    }

                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A different account also clears the trade password, so the old account's
                    // password is not kept.
                    accountPopup.dismiss();
                    if (!account.account.equals(accountEdit.getText().toString())) {
                        clearTradePassword();
                    }
                    accountEdit.setText(account.account);

                    String password = account.password;
                    // "".endsWith(password) is true only for an empty password, so this branch
                    // means a saved password exists and both save switches are ticked.
                    if (password != null && !"".endsWith(password)) {
                        comPasswordEdit.setText(account.password);
                        comPasswordSwitch.setChecked(true);
                        changeComPasswordCheckBox.setChecked(true);
                        if (passwordType == TYPE_COM_PASSWORD) {
                            changePassEdit.setText(account.password);
                        }
                    } else {
                        comPasswordEdit.setText("");
                        comPasswordSwitch.setChecked(false);
                        changeComPasswordCheckBox.setChecked(false);
                        if (passwordType == TYPE_COM_PASSWORD) {
                            changePassEdit.setText("");
                        }
                    }
                    comPasswordSwitch.invalidate();

                }

            });
            return convertView;
        }

    }

    /**
     * Rows of the yyb or account-type list with a check mark. A tap reports the position and list
     * kind, then closes the dialog.
     */
    public class ListTypeAdapter extends SelectableListAdapter<String> {
        private int listType = LIST_YYB;

        public ListTypeAdapter(Context context) {
            super(context);
        }

        public void setListType(int listType) {
            this.listType = listType;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext3())
                        .inflate(R.layout.wtlogin_dialog_item_style1, null);
            }
            TextView item = (TextView) convertView.findViewById(R.id.tv_content);
            item.setTextColor(ThemeManager.getColor(getContext3(),
                    R.color.wtlogin_dialog_item_style1_text_color));
            ImageView check = (ImageView) convertView.findViewById(R.id.iv_check);
            check.setBackgroundResource(ThemeManager.getDrawableRes(getContext3(),
                    R.drawable.selector_wtlogin_dialog_item_check));
            item.setText(getItems().get(position));
            View divider = convertView.findViewById(R.id.divider);
            divider.setBackgroundColor(ThemeManager
                    .getColor(getContext3(), R.color.wtlogin_dialog_item_divider_color));
            if (position == getSelectedIndex()) {
                check.setSelected(true);
            } else {
                check.setSelected(false);
            }
            convertView.setBackgroundColor(ThemeManager
                    .getColor(getContext3(), R.color.new_firstpage_node_bg));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onYybOrTypeSelected(position, listType, true);
                    dialogBuilder.dismiss();
                    if (keepTimeDialog != null && keepTimeDialog.isShowing()) {
                        keepTimeDialog.dismiss();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the item list and selected index shared by the dialog adapters. getView returns null
     * here, so every subclass overrides it.
     */
    public class SelectableListAdapter<T> extends BaseAdapter {
        private int selectedIndex;
        private List<T> items = new ArrayList<T>();
        private Context context;

        public SelectableListAdapter(Context context) {
            this.context = context;
        }

        public Context getContext3() {
            return context;
        }

        public List<T> getItems() {
            return items;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setItems(List<T> items) {
            // Keeps the list as given, without copying it, and notifies the view.
            this.items = items;
            notifyDataSetChanged();
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    /**
     * Lists the switchable-password type names read from resources. Picking one changes the type
     * and closes the word-style popup.
     */
    public class WordStyleAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(WeituoLogin.this.mContext);

        @Override
        public int getCount() {
            if (wordTypeNames == null) {
                return 0;
            }
            return wordTypeNames.length;
        }

        @Override
        public Object getItem(int position) {
            if (wordTypeNames == null) {
                return null;
            }
            return wordTypeNames[position];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String name = wordTypeNames[position];
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                View itemView = inflater.inflate(R.layout.component_weituo_login_yyb_list_item_new, null);
                holder.text = (TextView) itemView.findViewById(R.id.yyb_text);
                holder.icon = (ImageView) itemView.findViewById(R.id.image_icon);
                holder.icon.setVisibility(View.GONE);
                holder.deleteIcon = (ImageView) itemView.findViewById(R.id.delete_icon);
                holder.deleteIcon.setVisibility(View.GONE);
                itemView.setTag(holder);
                convertView = itemView;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            convertView.setBackgroundColor(0);
            holder.text.setTextColor(ThemeManager.getColor(WeituoLogin.this.getContext(), R.color.text_dark_color));
            holder.text.setText(name);
            // Any touch event on the text, not just a completed tap, picks the type, and the
            // listener consumes it. Picking the same type again skips updatePasswordType, but the
            // popup still closes and the label is set on the next UI pass.
            holder.text.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (position < wordTypeIds.length) {
                        int wordType = wordTypeIds[position];
                        if (wordStyleIndex != wordType) {
                            updatePasswordType(wordType);
                            wordStyleIndex = wordType;
                        }
                        WeituoLogin.this.post(new Runnable() {
                            @Override
                            public void run() {
                                wordStyleArrow.setImageResource(ThemeManager.getDrawableRes(
                                        WeituoLogin.this.getContext(), R.drawable.jiaoyi_login_arrow_down));
                                wordStylePopup.dismiss();
                                wordStyleView.setText(name);
                            }
                        });
                    }
                    return true;
                }
            });
            return convertView;
        }

        /**
         * The names are reloaded from resources before notifying, so the list always follows the
         * resource array.
         */
        @Override
        public void notifyDataSetChanged() {
            wordTypeNames = WeituoLogin.this.getContext().getResources()
                    .getStringArray(R.array.wt_login_word_type_name);
            super.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        public class ViewHolder {
            public ImageView icon;
            public TextView text;
            public ImageView deleteIcon;
        }
    }

    /**
     * Runs UI updates on the handler's thread. 1 clears all input fields, 5 switches yyb to arg1,
     * 6 requests account info, 7 sends the password check and MSG_REFRESH_WORD_TYPE reapplies the
     * configured rows. Other codes are ignored.
     */
    public class ActionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    accountEdit.setText("");

                    comPasswordEdit.setText("");

                    dynamicPasswordEdit.setText("");

                    tradePasswordEdit.setText("");

                    if (changePassEdit != null) {
                        changePassEdit.setText("");
                    }

                    break;
                case 5:
                    tradePasswordEdit.setText("");

                    // The same switch request as in onYybOrTypeSelected, with the index in arg1,
                    // followed by a list refresh to that index.
                    String requestStr = "reqtype=262144\r\nctrlcount=1\r\nctrlid_0=36609\r\nctrlvalue_0="
                            + msg.arg1 + "\r\nreqctrl=4483";

                    MiddlewareProxy.request(2602, 1803, getInstanceid(), requestStr);

                    updateYybList(yybNames, msg.arg1);

                    break;
                case 6:
                    request();
                    break;
                case 7:
                    sendPasswordCheckRequest();
                    break;
                case MSG_REFRESH_WORD_TYPE:
                    applyWordTypeFromConfig();
                    break;
                default:
                    break;
            }
        }
    }

    private void setLinePosition(int checkPassType) {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        int lineWidth = (int) (getResources().getDimension(R.dimen.weituo_font_size_large) * 4) + 10;
        int typeWidth = metric.widthPixels / 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(lineWidth, (int) (metric.density * 5));
        lp.leftMargin = checkPassType * typeWidth + (typeWidth - lineWidth) / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    /**
     * Silently skipped when there is no runtime data manager.
     */
    private void setUsingTXPasswdLogin(boolean usingId) {
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            MiddlewareProxy.getmRuntimeDataManager().setUsingTXPasswdLogin(usingId);
        }
    }

    /**
     * Skipped entirely while the first-time layout is hidden, and when the code row is not shown.
     * An empty code fails. With isNeed 10000 the code must equal PicAuthCodeManager's code; with 0
     * it must equal the shown text. Any other isNeed accepts any non-empty code.
     */
    public boolean checkAuthCode(int isNeed) {
        if (!hideCheckLayout) {
            // 输入控制码验证
            if (authenticodeEdit != null && authCodeShown) {
                // Each failure posts its notice dialog and returns false right away.
                String code = authenticodeEdit.getText().toString();
                if (code == null || "".endsWith(code)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(getContext().getText(com.evtanix.qrcodelib.R.string.revise_notice),
                                    getContext().getText(R.string.wt_notice_authenticode_empty));
                        }
                    });
                    return false;
                }
                if (!code.equals(PicAuthCodeManager.getInstance().getCode()) && isNeed == 10000) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(getContext().getText(com.evtanix.qrcodelib.R.string.revise_notice),
                                    getContext().getText(R.string.wt_notice_authenticode_error));
                        }
                    });
                    return false;
                }
                if (!code.equals(authenticodeText.getText().toString()) && isNeed == 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(getContext().getText(com.evtanix.qrcodelib.R.string.revise_notice),
                                    getContext().getText(R.string.wt_notice_authenticode_error));
                        }
                    });
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks in this order and stops at the first failure: account present, account length, trade
     * password, code row, code in the switchable field, phone-state permission.
     */
    public boolean validateLoginInput() {
        if (accountEdit != null) {
            String account = accountEdit.getText().toString();
            if (TextUtils.isEmpty(account)) {
                showDialog(getResources().getString(com.evtanix.qrcodelib.R.string.revise_notice),
                        getResources().getString(R.string.wt_notice_account_empty));
                return false;
            }

            // A configured length must match exactly. For example, a limit of 12 rejects a
            // 10-character account; a limit of 0 means no check.
            if (accountLengthLimit != 0 && account.length() != accountLengthLimit) {
                showDialog(getResources().getString(com.evtanix.qrcodelib.R.string.revise_notice),
                        String.format(getResources().getString(R.string.wt_notice_account_not_enough),
                                Integer.valueOf(accountLengthLimit)));
                return false;
            }
        }

        // 交易密码非空校验
        if (tradePasswordEdit != null) {
            String passwordStr = tradePasswordEdit.getText().toString();
            if (passwordStr == null || "".endsWith(passwordStr)) {
                showDialog(getResources().getString(com.evtanix.qrcodelib.R.string.revise_notice),
                        getResources().getString(R.string.wt_notice_password_empty));
                return false;
            }
        }

        // 验证码显示方式：0 为文字，10000 为图片
        int isNeed = MiddlewareProxy.getFunctionManager().getConfig("pic_yzm_isneed", 0);

        if (!checkAuthCode(isNeed)) {
            return false;
        }

        // The switchable field is checked only when it holds a code, and with the same isNeed
        // rules as checkAuthCode.
        if (!hideCheckLayout) {
            // 切换密码栏为验证码时的校验
            if (changePassEdit != null && (passwordType == TYPE_AUTHCODE)) {
                String code = changePassEdit.getText().toString();
                if (code == null || "".endsWith(code)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(getContext().getText(com.evtanix.qrcodelib.R.string.revise_notice),
                                    getContext().getText(R.string.wt_notice_authenticode_empty));
                        }
                    });
                    return false;
                }
                if (!code.equals(PicAuthCodeManager.getInstance().getCode()) && isNeed == 10000) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(getContext().getText(com.evtanix.qrcodelib.R.string.revise_notice),
                                    getContext().getText(R.string.wt_notice_authenticode_error));
                        }
                    });
                    return false;
                }
                if (!code.equals(changePassAuthCodeText
                        .getText().toString())
                        && isNeed == 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(getContext().getText(com.evtanix.qrcodelib.R.string.revise_notice),
                                    getContext().getText(R.string.wt_notice_authenticode_error));
                        }
                    });
                    return false;
                }
            }
        }

        // Without the phone-state permission, a dialog is shown and this returns false, so the
        // user has to tap log-in again once the permission is granted.
        if (!RuntimePermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            final Activity activity = ActivityHelper.getCurrentActivity();
            PermissionHelper.showPermissionDialog(activity,
                    activity.getString(R.string.hx_permission_dialog_content_phone_state),
                    Manifest.permission.READ_PHONE_STATE, "",
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void deny() {
                            if (PreferenceHelper.getBoolean(activity, "sp_name_runtime_permission_deny_record",
                                    Manifest.permission.READ_PHONE_STATE, false)) {
                                PermissionHelper.gotoSettings(activity);
                            } else {
                                PermissionHelper.requestPermission(activity, Manifest.permission.READ_PHONE_STATE);
                            }
                        }

                        @Override
                        public void granted() {
                        }
                    });
            return false;
        }
        return true;
    }

    // mark：1 交易密码，2 动态密码，3 验证码，4 切换密码栏；isShow 为 1 时显示
    private void applyPasswordVisibility(int mark, int isShow) {
        // Any mark outside 1 to 4 is ignored, and any value other than 1 hides the row.
        switch (mark) {
            case 1:
                if (isShow == 1) {
                    showTransactionPassword();
                } else {
                    hideTransactionPassword();
                }
                break;
            case 2:
                if (isShow == 1) {
                    showDynamicPassword();
                } else {
                    hideDynamicPassword();
                }
                break;
            case 3:
                if (isShow == 1) {
                    showAuthCode();
                } else {
                    hideAuthCode();
                }
                break;
            case 4:
                if (isShow == 1) {
                    showChangePassword();
                } else {
                    hideChangePassword();
                }
                break;
            default:
                break;

        }
    }

    /**
     * The config number is read as text and its first digit is skipped. Example: 11010 shows the
     * com password row, hides the dynamic one, shows the code row and hides the change-password
     * row. The default 0 is a single digit, so nothing changes. Digits past the fourth are
     * ignored.
     */
    public void applyWordTypeFromConfig() {
        String type = String.valueOf(MiddlewareProxy.getFunctionManager().getConfig("wt_login_word_type", 0));
        for (int i = 1; i < type.length(); i += 1) {
            String digit = type.substring(i, i + 1);
            try {
                int index = Integer.parseInt(digit);
                applyPasswordVisibility(i, index);

            } catch (NumberFormatException nfe) {
                // A non-digit stops the loop, leaving the remaining rows as they were.
                nfe.printStackTrace();
                break;
            }
        }
    }

    /**
     * Clears the spinner's data and drops it, so the next spinner starts fresh.
     */
    @Override
    public void onDismiss() {
        if (spinnerView != null) {
            spinnerView.clearData();
            spinnerView = null;
        }
    }

    /**
     * Collects the field values into a LoginRequest and records it with the current time in
     * LoginRecorder. When the switchable field is visible, its text replaces the com or dynamic
     * password according to passwordType, or marks a code with "1".
     */
    public LoginRequest buildLoginRequest(int loginFlag) {
        LoginRequest loginRequest;

        String validateCode = phoneVerifyManager.getVerifyCode();
        String phoneParam = !TextUtils.isEmpty(validateCode) ? "PHONE=" + validateCode : validateCode;
        // 账户类型索引
        int accountTypeIndex = selectedAccountTypeIndex;
        boolean isComPwd = comPasswordSwitch.isChecked();
        String comPassword;
        // The com password field being visible marks this as a log-in with the com password.
        if (changePassEdit != null) {
            comPassword = comPasswordEdit.getText().toString();
            if (comPasswordEdit.getVisibility() == View.VISIBLE) {
                setUsingTXPasswdLogin(true);
            }
        } else {
            comPassword = "";
        }

        String dynamicPassword = "";
        if (dynamicPasswordEdit != null) {
            dynamicPassword = dynamicPasswordEdit.getText().toString();
        }

        String checkPassword = null;

        // The flag is cleared first and set again only for an ordinary password, so the switchable
        // field decides it.
        if (changePassEdit.getVisibility() == View.VISIBLE) {
            setUsingTXPasswdLogin(false);
            switch (passwordType) {
                case 0: // 普通密码
                    comPassword = changePassEdit.getText().toString();
                    setUsingTXPasswdLogin(true);
                    break;
                case 1: // 动态密码
                    dynamicPassword = changePassEdit.getText().toString();
                    break;
                case 2: // 短信密码
                    dynamicPassword = changePassEdit.getText().toString();
                    break;
                case 3:// 验证码
                    checkPassword = "1";
                    break;
            }
        }

        String accountStr;
        // A hidden account field falls back to the current account, or to an empty string when
        // there is none.
        if (accountEdit != null && accountEdit.getVisibility() == View.VISIBLE) {
            accountStr = accountEdit.getText().toString();
        } else {
            accountStr = this.currentAccount != null ? this.currentAccount.getAccount() : "";
        }
        //交易密码
        String tradePassword = "";
        if (tradePasswordEdit != null) {
            tradePassword = tradePasswordEdit.getText().toString();
        }

        // 验证码
        String yzm = authenticodeEdit == null || "".equals(authenticodeEdit.getText().toString())
                ? checkPassword : "1";

        // The first attempt can send the configured custom code instead.
        if (firstLoginPending && customAuthCodeFirstTime) {
            yzm = getResources().getString(R.string.weituo_login_custom_authentic_code);
        }
        LoginRecorder recorder = LoginRecorder.getInstance(getContext());

        loginRequest = createLoginRequest(comPassword, selectedYybIndex, accountTypeIndex, dynamicPassword, accountStr,
                tradePassword, loginFlag, isComPwd, yzm, phoneParam);
        recorder.setLoginRequest(loginRequest);
        recorder.setLoginTime(System.currentTimeMillis());

        return loginRequest;

    }

    /**
     * Acts only on ACTION_DOWN. Touches on the scroll area and selector rows hide the keyboard.
     * Touches on inputs and the log-in button request the account data when types are missing and
     * let the touch through; otherwise a true return consumes the touch while log-in is not ready.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if ((v == scrollView || v == accountTypeLayout || v == yybLayout || v == wordStyleLayout)) {
                if (keyboardHelper != null) {
                    keyboardHelper.hide();
                }
            }


            if (v == accountEdit || v == comPasswordEdit || v == tradePasswordEdit || v == dynamicPasswordEdit
                    || v == yybLayout || v == accountTypeLayout || v == loginButton) {
                if (accountTypeNames == null) {
                    request();
                    return false;
                }

                // Touches are counted only when the next user-login step is turned off.
                if (!userLoginNextEnabled) {
                    touchCount++;
                }

                if (!isLoginReady()) {
                    return true;
                }
            }
        }
        return false;
    }

}
