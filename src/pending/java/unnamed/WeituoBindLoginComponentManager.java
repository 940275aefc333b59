/*
 * Shared manager for bound-account login: startBindLogin sends a login through DataManager with an
 * internal callback, which forwards results to an optional external callback or, when none is set,
 * posts received text and resource messages to the main thread. Text messages are routed by id to
 * alerts, notices, login-fail dialogs or a success notification, and dismissing an alert or
 * tapping retry can start a new login through LoginDialogManager. setContextAndAccount must be
 * called before any dialog or message handling, since each dialog builder reads mContext and
 * several branches read mAccount. Notice dialogs are enqueued in DialogQueue rather than shown
 * directly.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;

import unnamed.DataManager.LoginCallback;

/**
 * 绑定登录相关组件管理器
 */
public class WeituoBindLoginComponentManager {
    
    private static final String LOG_TAG = "WeituoBindLoginComponentManager ";

    /**
     * Alert types for showAlertDialog. On dismissal, TYPE_CHANGE_PWD and TYPE_RELOGIN each restart
     * login in their own way, and any other value, TYPE_NONE included, opens the plain login
     * dialog.
     */
    private static final int TYPE_NONE = 0;
    public static final int TYPE_BIND = 1;
    public static final int TYPE_RELOGIN = 2;
    public static final int TYPE_CHANGE_PWD = 3;
    
    /**
     * Created lazily by getInstance and shared by every caller, so the context, account and
     * callbacks below are global state that each setter overwrites.
     */
    private static WeituoBindLoginComponentManager instance = null;
    
    private Context mContext;
    
    /**
     * The account this login concerns; the fallback branch of handleTextMessage compares its id
     * with the current account's id.
     */
    private AccountInfo mAccount;
    
    private RefreshListener mRefresh;
    
    /**
     * Optional external callback. When it is set, it receives every result and also takes over
     * received data, which turns off the built-in dialog handling.
     */
    private LoginCallback mCallback;

    /**
     * Passed into LoginParams whenever a login is restarted from the alert dismiss listener.
     */
    private LoginCallback mFallbackCallback;
    
    /**
     * The callback actually handed to DataManager.login; it wraps mCallback with a login-state
     * update and default data handling.
     */
    private LoginCallback mLoginCallback = new LoginCallback() {

        @Override
        public void onLoginFailed(String type, String param, LoginRequest r) {
            if (mCallback != null) {
                mCallback.onLoginFailed(type, param, r);
            }
        }

        @Override
        public void onLoginSucceeded(String type, String param, LoginRequest r) {
            // Login state is set to 2 before the external callback runs, so the state changes on
            // success even when mCallback is null.
            LoginStateManager.getInstance().setState(mContext, 2);
            if (mCallback != null) {
                mCallback.onLoginSucceeded(type, param, r);
            }
        }

        @Override
        public void handleReceiveData(StuffBaseStruct stuffBaseStruct, LoginRequest r) {
            if (mCallback != null) {
                mCallback.handleReceiveData(stuffBaseStruct, r);
                // Returning here skips the text and resource handling below, so an external
                // callback fully replaces it.
                return;
            }
            // Only text and resource structures are handled; any other type is dropped.
            if (stuffBaseStruct instanceof StuffTextStruct) {
                final StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
                // Handling is posted through MainThreadPoster because it creates and shows
                // dialogs.
                MainThreadPoster.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        handleTextMessage(textStruct);
                    }
                });
            }
            else if (stuffBaseStruct instanceof StuffResourceStruct) {
                final StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
                MainThreadPoster.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        handleResource(resourceStruct);
                    }
                });
            }
        }
        
    };
    
    /**
     * Only resource type 1 is reported as a login success, passing false where the text path for
     * id 3044 passes true; every other type is ignored.
     */
    private void handleResource(StuffResourceStruct resourceStruct) {
        int id = resourceStruct.getType();
        if (1 == id) {
            LoginDialogManager.getInstance().notifyLoginSuccess(resourceStruct, false);
        }
    }
    
    public static WeituoBindLoginComponentManager getInstance() {
        if (instance == null) {
            instance = new WeituoBindLoginComponentManager();
        }
        return instance;
    } 
    
    /**
     * 已绑定且满足条件时直接发起绑定登录, 否则弹出登录框
     */
    private void startLoginFlow() {
        AccountInfo accountInfo = mAccount;

        // A null result means this user and account have no binding, which sends the flow straight
        // to the login dialog.
        BindingWTInfo info = TradeSettings.getInstance().getBindingInfo(MiddlewareProxy.getUserId(), accountInfo);
        boolean isSupportFingerPrint = TradeSettings.getInstance().isFingerprintOpen();
        boolean hasBiometrics = false;

        if (info != null) {
            boolean isFingerPrintModelEnable = TradeSettings.getInstance().isFingerprintBound(MiddlewareProxy.getUserId());
            if (isSupportFingerPrint || isFingerPrintModelEnable) {
                // Example: with fingerprint support on and an encrypted fingerprint password
                // stored, notShowAsk is 1. If only the fingerprint binding flag is set, it is 2.
                int notShowAsk = isSupportFingerPrint && info.encryptedFingerPrintPwd != null ? 1 : 2;
                // Any login dialog in the foreground is closed before the bind login starts.
                LoginDialogManager.getInstance().dismissIfForeground();
                // Writes the same context and account back into the shared instance;
                // startBindLogin reads mContext when it shows the change-password alert.
                getInstance().setContextAndAccount(mContext, mAccount);
                // hasBiometrics is set even if startBindLogin returns false; in that case the
                // change-password alert appears instead of the login dialog.
                getInstance().startBindLogin(info, 6, 1, 2, notShowAsk);
                hasBiometrics = true;
            }
        }

        if (!hasBiometrics) {
            // Mode 8 is passed when fingerprint support is on, otherwise mode 2.
            LoginDialogManager.getInstance().showLogin(mContext, isSupportFingerPrint ? 8 : 2, accountInfo, false);
        }
    }
    
    /**
     * Routes a server text message by its id. Ids without a branch of their own fall through to
     * the delayed account check at the end.
     */
    private void handleTextMessage(final StuffTextStruct textStruct) {
        final int id = textStruct.getId();
        final String content = textStruct.getContent();
        // For a bound account the change-password alert is shown, and its dismissal restarts
        // login. An unbound account gets TYPE_NONE, which opens the plain login dialog.
        if (3054 == id) {
            BindingWTInfo bindingInfo = TradeSettings.getInstance().getBindingInfo(MiddlewareProxy.getUserId(), mAccount);
            if (bindingInfo != null) {
                showAlert(content, TYPE_CHANGE_PWD);
            }
            else {
                showAlert(content, TYPE_NONE);
            }
        }
        else if (3044 == id) {
            // Id 3044 is passed to LoginDialogManager as a login success that carries the text.
            LoginDialogManager.getInstance().notifyLoginSuccess(textStruct, true);
        }
        else if (3045 == id){
            String changePwd =  mContext.getResources().getString(
                    R.string.wt_menu_modify_tongxunpasswd);
            // queryAccount is true here, so the middle button, labelled with the password-change
            // string, sends an account query instead of action 4037.
            showLoginFailDialog(content, changePwd, true);
        }
        else if(3046 == id){
            showNotice(textStruct.getCaption(), content);
        }
        else if(3055 == id){
            // A blank caption from the server is replaced by a resource title.
            String caption = textStruct.getCaption();
            if (TextUtils.isEmpty(caption)) {
                caption = mContext.getString(R.string.weituo_transaction_clearing_tip_title);
            }

            showNotice(caption, content);
        }
        else {
            // 优先判断账户是否已经切换
            MainThreadPoster.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    // This runs one second after the message arrives, and the current account is
                    // read only then, so a switch made in the meantime is seen.
                    AccountManager am = AccountManager.getInstance();
                    AccountInfo info = am.getCurrentAccount();
                    // 账户未切换时弹出公告, 否则提示登录失败
                    if (info != null && mAccount != null
                            && info.getAccountId().equals(
                                    mAccount.getAccountId())) {
                        showNotice(textStruct.getCaption(), content);
                    }
                    else { 
                        // This branch is also taken when either account is null. The middle button
                        // of the resulting dialog fires action 4037.
                        String forgetJiaoyimima = mContext.getResources().getString(
                                R.string.logind_jiaoyimima);
                        showLoginFailDialog(content, forgetJiaoyimima, false);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Cancel only dismisses the dialog. The middle button sends an account query when queryAccount
     * is true, otherwise ActionRequest(0, 4037). Retry runs startLoginFlow again.
     */
    private void showLoginFailDialog(final String content, final String buttonAction, final boolean queryAccount) {
        String title = mContext.getResources().getString(R.string.logind_fail);
        String retryStr = mContext.getResources().getString(R.string.btn_retry_str);
        String cancel = mContext.getResources().getString(R.string.button_cancel);
        final Dialog dialog = DialogFactory.createThreeButtonDialog(mContext, title, content, cancel, buttonAction, retryStr);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.middle_btn).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (queryAccount) {
                    requestAccountQuery(mAccount);
                } else {
                    MiddlewareProxy.executorAction(new ActionRequest(0, 4037));
                }
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // startLoginFlow runs before dismiss, so the new flow starts while this dialog is
                // still showing.
                startLoginFlow();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Static and independent of instance state: the account goes in as parameter 51 of request
     * 2630, which is sent through MiddlewareProxy.
     */
    public static void requestAccountQuery(AccountInfo account) {
        Action2 action = new ActionRequest(1, 2630);
        action.setParams(new ParamStore(51, account));
        MiddlewareProxy.executorAction(action);
    }
    
    /**
     * Builds an HTML notice in a WebView and enqueues it in DialogQueue instead of showing it.
     * data must be non-null because it is trimmed first.
     */
    private void showNoticeDialog(String data, String caption) {
        data = data.trim();
        final BindLoginDialog dialog = new BindLoginDialog(mContext,
                R.style.JiaoYiDialog);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_emergy_notice, null);
        view.setBackgroundColor(ThemeManager.getColor(mContext, R.color.global_bg));
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_title);
        titleTextView.setTextColor(ThemeManager.getColor(mContext, R.color.text_dark_color));
        view.findViewById(R.id.top_line).setBackgroundColor(ThemeManager.getColor(mContext, R.color.list_divide_color));
        view.findViewById(R.id.bottom_line).setBackgroundColor(ThemeManager.getColor(mContext, R.color.new_blue));
        final WebView webView = (WebView) view.findViewById(R.id.webviewnotice);
        Button okBtn = (Button) view.findViewById(R.id.ok_btn);
        okBtn.setBackgroundResource(ThemeManager.getDrawableRes(mContext, R.drawable.jiaoyi_dialog_btn_bg));
        okBtn.setTextColor(ThemeManager.getColor(mContext, R.color.new_blue));
        // An empty or null caption falls back to the fixed title "公告".
        titleTextView.setText(TextUtils.isEmpty(caption) ? "公告"
                : caption);
        WebSettings webSetting = webView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        // The trimmed HTML is loaded with an empty base URL, caching is off and JavaScript is
        // enabled.
        webView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The theme is injected each time a page finishes loading, so links opened inside
                // the view are themed too.
                ThemeInjector.injectWebViewTheme(webView, ThemeManager.getWebViewThemeFunction());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this same WebView; returning true marks the URL as handled.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setBackgroundColor(ThemeManager.getColor(mContext, R.color.webview_backgroud));
        okBtn.setText(R.string.button_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        // Dismissal is reported through DialogQueue.getCurrent().dismissCurrent(), which ties this
        // dialog's lifetime to the queue entry added below.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogQueue.getCurrent().dismissCurrent();
            }
        });
        DialogWrapper dialogWrapper = new DialogWrapper(dialog);
        // Enqueued with priority 4 rather than shown; DialogQueue decides when it appears.
        dialogWrapper.setPriority(4);
        DialogQueue.getInstance(mContext).enqueue(dialogWrapper);
    }
    /**
     * Returns true only when a login request was sent. A null bindInfo returns false with no UI,
     * and a change-password status shows a TYPE_CHANGE_PWD alert and returns false.
     */
    public boolean startBindLogin(BindingWTInfo bindInfo, int type, int locationBind,
                                  int locationLogin, int notShowAsk) {
        if (bindInfo != null) {
            if (!bindInfo.isStatusChangePwd()) {
                // 按账户性质选择登录请求号
                int actionId;
                int accountType = bindInfo.accountNatureType;
                // Example: accountNatureType 2 selects 2650, 6 selects 2652, and any other value,
                // 0 included, selects 2648.
                if (accountType == 2) {
                    actionId = 2650;
                } else if (accountType == 6) {
                    actionId = 2652;
                } else {
                    actionId = 2648;
                }

                // mLoginCallback is passed rather than mCallback, so the state update and default
                // message handling always wrap any external callback.
                DataManager.getInstance().login(mLoginCallback, bindInfo, TradeSettings.getTradeUserKey(), actionId, type, locationBind, locationLogin, notShowAsk);
                return true;
            }
            else {
                showAlertDialog(mContext.getResources().getString(R.string.binding_login_changepwd), TYPE_CHANGE_PWD, bindInfo);
            }
        }
        return false;
    }
    
    /**
     * Does nothing when no listener is registered.
     */
    public void refreshBindList() {
        if (mRefresh != null) {
            mRefresh.refreshBindListView();
        }
    }
    
    public void clearRefreshListener() {
        mRefresh = null;
    }
    
    /**
     * Call this before any login or dialog method. Because the instance is shared, each call
     * replaces the context and account for all later callers.
     */
    public void setContextAndAccount(Context context, AccountInfo account) {
        mContext = context;
        mAccount = account;
    }
    
    public void setCallback(LoginCallback callback) {
        mCallback = callback;
    }
    
    public void setRefreshListener(RefreshListener listener) {
        mRefresh = listener;
    }

    public void setFallbackCallback(LoginCallback callback) {
        this.mFallbackCallback = callback;
    }

    public interface RefreshListener {
        public void refreshBindListView();
    }
    
    /**
     * Passes no binding info, so for TYPE_CHANGE_PWD the password prompt is skipped and login
     * restarts directly.
     */
    public void showAlert(String content, int type) {
        showAlertDialog(content, type, null);
    }
    
    /**
     * Builds a confirm dialog whose only button dismisses it; all follow-up work happens in the
     * dismiss listener and depends on type.
     */
    public void showAlertDialog(String content, final int type, final BindingWTInfo info) {
        String title = mContext.getResources().getString(R.string.notice);
        String ok = mContext.getResources().getString(R.string.button_ok);
        final ConfirmDialog dialog = DialogFactory.createConfirmDialog(mContext, title, content, ok);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (type == TYPE_CHANGE_PWD) {
                    Logger2.info("wt_login_", "WeituoBindLoginComponentManager showAlertDialog ");
                    // A password is requested only when the binding holds an encrypted password
                    // and none is saved. The entered password is saved under the user id, and
                    // login then restarts.
                    if (info != null && info.encryptedPwd != null
                            && TextUtils.isEmpty(TradeSettings.getInstance().getSavedPassword())) {
                        TradeSettings.getInstance().requestPassword(mContext, new PasswordCallback() {
                            @Override
                            public void onInput(final String pwd) {
                                TradeSettings.getInstance().savePassword(MiddlewareProxy.getUserId(), pwd);
                                LoginParams.Builder builder =  null;
                                LoginParams params = builder.create(mContext, 1, mAccount
                                        , mFallbackCallback);
                                // autoShow is set on both change-password paths but not on the
                                // TYPE_RELOGIN path below.
                                params.autoShow = true;
                                LoginDialogManager.getInstance().startLogin(params);
                            }

                            @Override
                            public void onResult(boolean result) {
                            }
                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    else {
                        LoginParams.Builder builder =  null;
                        LoginParams params = builder.create(mContext, 1, mAccount
                                , mFallbackCallback);
                        params.autoShow = true;
                        LoginDialogManager.getInstance().startLogin(params);
                    }
                }
                else if (type == TYPE_RELOGIN) {
                    LoginParams.Builder builder =  null;
                    LoginParams params = builder.create(mContext, 1, mAccount
                            , mFallbackCallback);
                    LoginDialogManager.getInstance().startLogin(params);
                    // After the relogin starts, the bind list is refreshed if a listener is
                    // registered.
                    if (mRefresh!=null) {
                        mRefresh.refreshBindListView();
                    }
                }
                else {
                        // TYPE_NONE and any unknown type open the login dialog in mode 2 for
                        // mAccount.
                        LoginDialogManager.getInstance().showLogin(mContext, 2, mAccount, false);
                }
            }
        });
        // Not cancelable, so the back key cannot close it; the OK button dismisses it and triggers
        // the listener above.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posts to the main thread and swaps the argument order, because showNoticeDialog takes data
     * first. data must not be null.
     */
    public void showNotice(final String caption, final String data) {
        Runnable runnable = () -> showNoticeDialog(data, caption);
        MainThreadPoster.post(runnable);
    }

}
