/*
 * Wraps the project's WebView with fixed settings and a hook that dismisses the progress dialog.
 * Settings and the BaseWebViewClient are installed in onFinishInflate, which runs only when the
 * view is inflated from XML, so instances built in code keep the default settings.
 * dismissProgressBar closes the application-wide progress dialog obtained from AppContext.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.evtanix.android.component.WebViewEx;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BaseWebViewClient;
import com.evtanix.optimize.OnWebViewLoadPageFinishedListener;
import com.evtanix.optimize.ProgressDialogController;

/**
 * 处理等待对话框的WebView
 */
public class BaseWebView extends WebViewEx {

    private boolean progressBarVisible = true;
    private OnWebViewLoadPageFinishedListener pageFinishedListener;
    private BaseWebViewClient webViewClient;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnWebViewLoadPageFinishedListner(OnWebViewLoadPageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    @Override
    protected void onFinishInflate() {
        initWebSettings();
    }

    /**
     * 获取WebSetting，设置一些参数
     */
    private void initWebSettings() {
        WebSettings setting = getSettings();
        setting.setDefaultTextEncodingName("UTF-8");
        // Uses cached resources whenever they exist, even stale ones, and goes to the network only
        // on a miss.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        // Together with overview mode, the page lays out at its declared wide viewport and is
        // zoomed out to fit the screen width.
        setting.setUseWideViewPort(true);  
        setting.setLoadWithOverviewMode(true);
        setting.setBuiltInZoomControls(false);
        // The client is created with this view so it can reach back into it.
        webViewClient = new BaseWebViewClient(this);
        setWebViewClient(webViewClient);
    }

    public void dismissProgressBar() {
        try {
            // The dialog is dismissed only when progressBarVisible is true; nothing in the shown
            // code sets it false.
            if(progressBarVisible){
                ProgressDialogController dialogOper = AppContext.getInstance().getProgressDialogController();
                // The controller may be absent; null skips the dismiss.
                if(dialogOper != null){
                    dialogOper.dismiss();
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, so no exception reaches the caller.
            e.printStackTrace();
        }
    }
}
