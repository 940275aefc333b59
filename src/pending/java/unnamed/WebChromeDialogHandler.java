/*
 * Shows the dialogs and page chrome that a web container needs on behalf of an activity:
 * JavaScript alert, confirm and prompt boxes, a choice list, a leave-app prompt, a loading dialog
 * and an error layout. initialize must run first, because it stores the container, the activity
 * and its resources and creates the PageHelper. Until then, activity and pageHelper are null, so
 * the dialog methods return early and the progress and custom-view calls do nothing. The alert,
 * confirm, prompt and leave-app dialogs are built once and reused, with the pending JsResult or
 * callback kept in a field so the shared buttons answer the latest request.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.webkit.HXUIWebContainerLayout;

public  class WebChromeDialogHandler implements WebChromeCallbacks {


    private PageHelper pageHelper;
    private ProgressDialog progressDialog;
    private HXUIWebContainerLayout webContainer;
    private Activity activity;
    public String tag = getClass().getSimpleName();
    /**
     * This flag is set once inside the synchronized initialize, so any later initialize calls are
     * ignored.
     */
    private volatile boolean initialized = false;
    /**
     * Holds the result that the shared prompt dialog's buttons confirm or cancel; each
     * showPromptDialog call replaces it.
     */
    private JsPromptResult pendingPromptResult = null;
    /**
     * Holds the result that the shared confirm dialog's buttons answer; each showConfirmDialog
     * call replaces it.
     */
    private JsResult pendingJsResult = null;
    private AlertDialog promptDialog = null;
    private AlertDialog confirmDialog;
    private AlertDialog messageDialog;
    /**
     * This input is created together with promptDialog and reused, and its text is reset to the
     * default value on every prompt.
     */
    private EditText promptInput;
    private AlertDialog leaveAppDialog = null;
    /**
     * The leave-app buttons read this field when clicked, not a captured value, so they call
     * whichever callback was stored last.
     */
    private Handler.Callback leaveAppCallback;
    private Resources resources = null;

    /**
     * Activity.isDestroyed exists only from API 17, so on older devices only the null and
     * isFinishing checks apply.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }

    @Override
    public boolean hideSoftKeyboard() {
        // Returns true only when the PageHelper was showing and its dismiss succeeded; in that
        // case the soft keyboard is also hidden from the focused view, if there is one.
        if (pageHelper != null && pageHelper.isShowing() && pageHelper.dismiss()) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                View focusedView = activity.getCurrentFocus();
                if (focusedView != null) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }
            return true;
        }
        return false;
    }

    private void cancelJsResult(JsResult result) {
        if (result != null) {
            result.cancel();
        }
    }

    private void dismissIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroyWebView() {
          if(webContainer != null){
              webContainer.release();
          }
    }

    @Override
    public final synchronized void initialize(HXUIWebContainerLayout webLayout,
                                              Activity act) {
        if (!initialized) {
            initialized = true;
            webContainer = webLayout;
            activity = act;
            // Resources are cached here because the leave-app dialog reads its strings from them.
            resources = activity.getResources();
            pageHelper = new PageHelper();
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (pageHelper != null) {
            pageHelper.onProgressChanged(activity, newProgress);
        }
    }

    @Override
    public void showLeaveAppPrompt(WebView view, String message, final Handler.Callback callback) {
        LogUtil.debug(tag, "onOpenPagePrompt");
        if (!isActivityAlive()) {
            return;
        }
        // the dialog is reused, so its buttons answer the latest caller
        leaveAppCallback = callback;
        if (leaveAppDialog == null) {
            // The message, with the app name, is fixed when the dialog is first built; later calls
            // ignore the message argument.
            leaveAppDialog = new AlertDialog.Builder(activity)
                    .setMessage(resources.getString(R.string.hxui_leave_app_and_go_other_page,
                            AppNameHelper.getAppName(activity)))
                    .setTitle(resources.getString(R.string.hxui_tips))
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Handler.Callback current = leaveAppCallback;
                            if (current != null) {
                                // Cancel sends a message whose what is -1, and OK sends one whose
                                // what is 1.
                                current.handleMessage(Message.obtain(null, -1));
                            }
                        }
                    }).setPositiveButton(resources.getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Handler.Callback current = leaveAppCallback;
                                    if (current != null) {
                                        current.handleMessage(Message.obtain(null, 1));
                                    }
                                }
                            })
                    .create();
        }
        leaveAppDialog.show();
    }

    @Override
    public void onDisplayProgress(int newProgress) {
    }

    @Override
    public void onHideCustomView() {
        if (pageHelper != null) {
            pageHelper.onHideCustomView();
        }
    }

    @Override
    public void showChoiceDialog(WebView webView, String text,
                                 String[] items, final Handler.Callback callback) {
        if (!isActivityAlive()) {
            return;
        }
        // A new dialog with no preselected item is built on every call. Picking item 2 sends what
        // 2, and cancelling sends -1, so callers can tell a cancel apart from any index starting
        // at 0.
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LogUtil.debug(tag, "which:" + which);
                                if (callback != null) {
                                    Message message = Message.obtain();
                                    message.what = which;
                                    callback.handleMessage(message);
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.handleMessage(Message.obtain(null, -1));
                        }
                    }
                }).create().show();
    }

    @Override
    public void showLoading() {
        if (!isActivityAlive()) {
            return;
        }
        // The same ProgressDialog is reused until hideLoading sets it to null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (!isActivityAlive()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void showErrorPage(WebView view, int errorCode, String description,
                              String failingUrl) {
        LogUtil.debug(tag, "mWebParentLayout showErrorLayout:" + webContainer);
        if (webContainer != null) {
            webContainer.showErrorLayout();
        }
    }

    @Override
    public void onPermissionsPrompt(String[] resources, String origin, String message) {
    }

    @Override
    public void showAlert(WebView view, final String url,final String message) {
        if (!isActivityAlive()) {
            return;
        }
        // The alert dialog is built once; it is not cancelable and cannot be closed by an outside
        // touch, so only the OK button closes it.
        if (messageDialog == null) {
            messageDialog = new AlertDialog.Builder(activity).setTitle(R.string.hxui_tips)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dismissIfShowing(messageDialog);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            }).create();
            messageDialog.setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
        }
        // The message is set on every call because the builder's message only applied when the
        // dialog was first built.
        messageDialog.setMessage(message);
        messageDialog.show();
    }

    @Override
    public void showPromptDialog(WebView webView, final String url,String message,
                                 String defaultValue, final JsPromptResult result) {
        // With no live activity the JavaScript prompt is cancelled at once rather than left
        // unanswered.
        if (!isActivityAlive()) {
            result.cancel();
            return;
        }
        if (promptDialog == null) {
            promptInput = new EditText(activity);
            promptInput.setText(defaultValue);
            promptDialog = new AlertDialog.Builder(activity).setView(promptInput)
                    .setTitle(message).setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dismissIfShowing(promptDialog);
                                    cancelJsResult(pendingPromptResult);
                                }
                            })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dismissIfShowing(promptDialog);
                            if (pendingPromptResult != null) {
                                pendingPromptResult.confirm(promptInput
                                        .getText().toString());
                            }
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            cancelJsResult(pendingPromptResult);
                        }
                    }).create();
        }
        // Title, input text and pending result are reset before show, so the reused dialog answers
        // this call's result with this call's default text.
        promptDialog.setTitle(message);
        promptInput.setText(defaultValue);
        pendingPromptResult = result;
        promptDialog.show();
    }

    private void showDialogIfHidden(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showConfirmDialog(WebView webView,final String url,String message,
                                  final JsResult result) {
        // A dead activity cancels the confirm result at once instead of showing anything.
        if (!isActivityAlive()) {
            cancelJsResult(result);
            return;
        }
        LogUtil.debug(tag, "activity:" + activity.hashCode() + "  ");
        if (confirmDialog == null) {
            confirmDialog = new AlertDialog.Builder(activity).setMessage(message)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dismissIfShowing(confirmDialog);
                                    cancelJsResult(pendingJsResult);
                                }
                            })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dismissIfShowing(confirmDialog);
                            if (pendingJsResult != null) {
                                pendingJsResult.confirm();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            cancelJsResult(pendingJsResult);
                        }
                    }).create();
        }
        // The message and pending result are replaced on each call, so the shared OK and Cancel
        // buttons act on this call's JsResult.
        confirmDialog.setMessage(message);
        pendingJsResult = result;
        confirmDialog.show();
    }
}
