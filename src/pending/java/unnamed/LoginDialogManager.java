/*
 * Keeps one process-wide login dialog and its inflated login view, shows and refreshes them on the
 * main thread, and forwards login results and back presses to the registered listeners. startLogin
 * settles the login type from the account when needed and then shows the dialog. showLoginAsync
 * reuses a dialog that already exists and only refreshes its view. dismissLoginView tears down the
 * dialog and the view together. UI work is posted through MainThreadPoster, but the setters write
 * the shared fields directly on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;

import com.evtanix.android.weituo.logincomponent.WeituoLoginComponentBaseView;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.plat.android.R;

public class LoginDialogManager {

    /**
     * resolveLoginType only returns TYPE_NONE, TYPE_NORMAL, TYPE_ACCOUNT, TYPE_PASSWORD or
     * TYPE_FINGERPRINT; the other values only come from callers.
     */
    public static final int TYPE_NONE = -1,
            TYPE_NORMAL = 1,
            TYPE_PASSWORD = 2,
            TYPE_ACCOUNT = 3,
            TYPE_ACCOUNT_PASSWORD = 4,
            TYPE_ACCOUNT_CHECK = 5,
            TYPE_PHONE = 6,
            TYPE_VERIFY = 7,
            // 指纹登录
            TYPE_FINGERPRINT = 8,
            TYPE_FACE = 9;
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, that is five minutes.
     */
    private static final long TIMEOUT_MILLIS = 5 * 60 * 1000;
    /**
     * -1 means no pending action, and executePendingAction skips it.
     */
    private int pendingAction = -1;
    private AccountTypeTable loginParams;
    /**
     * Used as the prefix of tracked event text; when it is null or empty, getAccountKeyOrDefault
     * uses the current page name instead.
     */
    private String accountKey = null;
    private ConfirmDialog loginDialog;
    private WeituoLoginComponentBaseView loginView;
    private Bundle loginExtras;
    private LoginListener loginListener;
    private BackListener backListener;

    /**
     * Every dismissLoginView call resets this to true.
     */
    private boolean dismissable = true;
    private boolean cancelable = true;
    private boolean keepAlive = false;
    private int retryCount = 0;
    private long lastShowTime = 0;

    private LoginDialogManager() {
    }

    /**
     * The holder class is initialised on the first call, and the JVM runs that initialisation
     * once, so every caller gets the same instance.
     */
    public static LoginDialogManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void setPendingAction(int pendingAction) {
        this.pendingAction = pendingAction;
    }

    private void showLoginDialog(final LoginParams params) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                // dismissLoginView nulls both loginDialog and loginView, so the branches below
                // always inflate a new view and create a new dialog from params.context.
                dismissLoginView();
                if (loginDialog == null) {
                    if (loginView == null) {
                        loginView = (WeituoLoginComponentBaseView) LayoutInflater
                                .from(params.context)
                                .inflate(R.layout.view_weituo_base_login_component, null);
                    }
                    loginDialog = DialogFactory.create(params.context, loginView);
                    // This callback can run after dismissLoginView has already cleared loginView,
                    // which is why the field is checked for null.
                    loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (loginView != null) {
                                loginView.hideLoginComponentBaseView();
                            }
                        }
                    });
                }
                // The view is configured with the new params before the dialog is shown.
                initBaseView(params);
                Window window = loginDialog.getWindow();
                // A windowAnimations value of 0 keeps the window's default animation.
                if (window != null && params.windowAnimations != 0) {
                    window.setWindowAnimations(params.windowAnimations);
                }
                loginDialog.show();
            }
        });
    }

    private void initBaseView(LoginParams params) {
        if (loginView != null) {
            loginView.initBaseView(params);
        }
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void clearListener() {
        loginListener = null;
    }

    /**
     * The dialog is dismissed only if it is showing, then onRemove is called on the view, and both
     * references are dropped so the next show builds fresh ones.
     */
    public void dismissLoginView() {
        dismissable = true;
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }
        if (loginView != null) {
            loginView.onRemove();
            loginView = null;
        }
    }

    public void requestLoginFocus() {
        if (loginView != null) {
            loginView.requestLoginComponentFocus();
        }
    }

    /**
     * Nothing is displayed; a tracking event is recorded instead. For example, accountKey "A1",
     * stringId "%s failed" and params "x" record "A1x failed". An empty stringId records nothing.
     */
    public void showToast(String stringId, String params) {
        if (TextUtils.isEmpty(stringId)) {
            return;
        }
        UserBehaviorTracker.recordStockEventWithFlag(1, getAccountKeyOrDefault() + String.format(stringId, params), null, false);
    }

    /**
     * Same text as showToast, recorded as an indexed state event with the given duration.
     */
    public void showToastWithDuration(String stringId, String params, int duration) {
        if (TextUtils.isEmpty(stringId)) {
            return;
        }
        UserBehaviorTracker.recordIndexedStateEvent(getAccountKeyOrDefault() + String.format(stringId, params), duration, false);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * With a null accountInfo the type is always reset to resolveLoginType(null), which is
     * TYPE_NONE, so the method returns false without showing anything. With a non-null account the
     * dialog is always shown. loginExtras is stored after the show is posted.
     */
    public boolean startLogin(LoginParams params) {
        loginParams = params.accountTypeTable;
        if (params.accountInfo == null || params.type == TYPE_NONE) {
            params.type = resolveLoginType(params.accountInfo);
        }
        if (params.accountInfo != null || params.type == LoginDialogManager.TYPE_PHONE || params.type == LoginDialogManager.TYPE_FACE) {
            showLoginDialog(params);
            loginExtras = params.extras;
            return true;
        }
        return false;
    }

    /**
     * loginParams is stored even when no view exists; only the view update depends on loginView.
     */
    public void updateLoginView(int type, AccountInfo accountInfo, AccountTypeTable loginParams, boolean cancelable, boolean showForgetPwd, DataManager.LoginCallback callback) {
        this.loginParams = loginParams;
        if (loginView != null) {
            loginView.updateBaseView(type, accountInfo, cancelable, showForgetPwd, callback);
        }
    }

    /**
     * Passes null, so this also clears the stored loginParams.
     */
    public void updateLoginViewSimple(int type, AccountInfo accountInfo, boolean cancelable, boolean showForgetPwd, DataManager.LoginCallback callback) {
        updateLoginView(type, accountInfo, null, cancelable, showForgetPwd, callback);
    }

    public String getAccountKey() {
        return accountKey;
    }

    public String getAccountKeyOrDefault() {
        String accountKey = getAccountKey();
        return TextUtils.isEmpty(accountKey) ? UserBehaviorTracker.getCurrentPageName() : accountKey;
    }

    public BackListener getBackListener() {
        return backListener;
    }

    /**
     * For example, an account of type 3 with userId 7 gives TYPE_ACCOUNT. An account of type 5
     * looks up the binding for the current middleware user; a stored fingerprint password takes
     * priority over a plain encrypted password, and with neither stored the result is TYPE_NORMAL.
     */
    public int resolveLoginType(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return TYPE_NONE;
        } else if (accountInfo.getAccountType() != 5 && accountInfo.getAccountType() != 8
                && accountInfo.getUserId() > 0L) {
            return TYPE_ACCOUNT;
        } else {
            BindingWTInfo bindingInfo = TradeSettings.getInstance().getBindingInfo(MiddlewareProxy.getUserId(), accountInfo);
            if (bindingInfo == null) {
                return TYPE_NORMAL;
            } else if (bindingInfo.encryptedFingerPrintPwd != null) {
                return TYPE_FINGERPRINT;
            } else if (bindingInfo.encryptedPwd != null) {
                return TYPE_PASSWORD;
            } else {
                return TYPE_NORMAL;
            }
        }
    }

    public Bundle getLoginExtras() {
        return loginExtras;
    }

    /**
     * pendingAction is not reset here, so each call runs the same action again.
     */
    public void executePendingAction() {
        if (pendingAction != -1) {
            MiddlewareProxy.executorAction(new ActionRequest(0, pendingAction));
        }
    }

    public void onAddAccount2() {
        if (loginListener != null) {
            loginListener.onAddAccount(true);
        }
    }

    public void showLogin(Context context, int type, AccountInfo accountInfo, boolean dismissable) {
        showLoginAsync(context, type, accountInfo, dismissable, null);
    }

    public void showLoginAsync(final Context context, final int type, final AccountInfo accountInfo, final boolean dismissable, final DataManager.LoginCallback callback) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                // If a dialog already exists, it is shown again and only its view is refreshed;
                // otherwise a full login starts with the given parameters.
                if (loginDialog != null && loginView != null) {
                    loginDialog.show();
                    // Only the existing view is reinitialised; the params built there carry no
                    // context, and none is needed because the dialog is not recreated.
                    createAndShow(type, accountInfo, dismissable, callback);
                } else {
                    // A context is required on this path, because showLoginDialog inflates the
                    // view and creates the dialog from it.
                    LoginParams params = LoginParams.Builder.withContext(context);
                    params.type = type;
                    params.accountInfo = accountInfo;
                    params.dismissable = dismissable;
                    params.callback = callback;
                    startLogin(params);
                }
            }
        });
    }

    public void onBack() {
        if (backListener != null) {
            backListener.onBackPressed();
        }
    }

    /**
     * Both notify methods do nothing once clearListener has been called or when no listener was
     * set.
     */
    public void notifyLoginSuccess(StuffBaseStruct stuff, boolean loginByAccode) {
        if (loginListener != null) {
            loginListener.onLoginSuccess(stuff, loginByAccode);
        }
    }

    public void notifyLoginSuccessEmpty() {
        if (loginListener != null) {
            loginListener.onLoginSuccess(null, false);
        }
    }

    /**
     * Only the dialog is dismissed; the fields are kept, so showLoginAsync can show the same
     * dialog again later.
     */
    public void dismissIfForeground() {
        if (!MiddlewareProxy.isActivityOnBackground()) {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
        }
    }

    /**
     * 手动传入登录框的类型
     *
     * @param type        登录框的类型，如{@link #TYPE_PASSWORD}
     * @param dismissable 是否可以消失
     */
    public void showLoginWithType(int type, AccountInfo accountInfo, boolean dismissable) {
        createAndShow(type, accountInfo, dismissable, null);
    }

    /**
     * Does not show the dialog; it only reinitialises the current view with new params, and does
     * nothing when no view exists.
     */
    public void createAndShow(int type, AccountInfo accountInfo, boolean dismissable, DataManager.LoginCallback callback) {
        LoginParams params = LoginParams.Builder.newBuilder();
        params.type = type;
        params.accountInfo = accountInfo;
        params.dismissable = dismissable;
        params.callback = callback;
        initBaseView(params);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * False when the dialog was never created or has been torn down by dismissLoginView.
     */
    public boolean isShowing() {
        return loginDialog != null && loginDialog.isShowing();
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public void onLoginError(String msg) {
    }

    public void onLoginEvent(String title, int state) {
    }

    public void onLoginMessage(String title, String msg) {
    }

    public interface LoginListener {
        void onLoginSuccess(StuffBaseStruct message, boolean loginByAccode);

        void onAddAccount(boolean result);
    }

    public interface BackListener {
        void onBackPressed();
    }

    public static class InstanceHolder {
        private static final LoginDialogManager INSTANCE = new LoginDialogManager();
        private InstanceHolder() {
        }

        public static LoginDialogManager getInstance() {
            return INSTANCE;
        }
    }
}
