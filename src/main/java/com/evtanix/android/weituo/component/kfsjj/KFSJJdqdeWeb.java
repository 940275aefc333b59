/*
 * Shows a bundled HTML agreement page in a WebView, with agree and disagree buttons. initViews
 * runs from onFinishInflate and loads the asset page through a DqdeWebViewClient built with this
 * view. Agreeing navigates forward to frame 2625; disagreeing sends a BackEvent instead.
 * dismissProgressBar closes the app-wide progress dialog, and the lifecycle methods and receive
 * have empty bodies.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.DqdeWebViewClient;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 开放式基金定期定额 页面
 */
public class KFSJJdqdeWeb extends LinearLayout implements View.OnClickListener, ComponentLifecycle {

    public static final int HANDLER_UPDATE_WEBVIEW = 1;// 显示
    public static final int HANDLER_LOGIN_FIRST = 2;// 登录消息处理

    private Button tongyiBtn;// 同意
    private Button butongyiBtn;// 不同意
    private WebView dqdeWebView;
    private DqdeWebViewClient webviewClient;

    /**
     * dismissProgressBar does something only when this flag is false. dismissProgressBar sets it
     * to false before checking it.
     */
    private boolean progressPending = true;

    public KFSJJdqdeWeb(Context context) {
        super(context);
    }

    public KFSJJdqdeWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        Logger.debug("dqde", "定期定额协议");
        dqdeWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = dqdeWebView.getSettings();
        // UTF-8 is used for pages that declare no charset. LOAD_CACHE_ELSE_NETWORK uses a cached
        // copy even if it has expired and goes to the network only when none exists.
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The client is set before loadUrl, so it already handles the first page load.
        webviewClient = new DqdeWebViewClient(this, null);
        dqdeWebView.setWebViewClient(webviewClient);
        String url = "file:///android_asset/dqdexy.htm";
        dqdeWebView.loadUrl(url);
        tongyiBtn = (Button) findViewById(R.id.btn_tongyi_tv);
        tongyiBtn.setOnClickListener(this);
        butongyiBtn = (Button) findViewById(R.id.btn_butongyi_tv);
        butongyiBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Agree opens frame 2625 going forward; disagree sends BackEvent(1) to return instead.
        switch (id) {
        case R.id.btn_tongyi_tv:// 点击同意按钮
            FrameRequest fr = new FrameRequest(1, 2625);
            RequestManager.navigate((Request) fr);
            break;
        case R.id.btn_butongyi_tv:// 点击不同意按钮
            RequestManager.navigateBack(new BackEvent(1));
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    /**
     * 关闭进度条
     */
    public void dismissProgressBar() {
        // When AppContext has no progress controller, nothing is dismissed. An exception from the
        // lookup or from dismiss is caught and printed, not passed to the caller.
        try {
            progressPending = false;
            if (progressPending == false) {
                ProgressDialogController progress = AppContext.getInstance().getProgressController();
                if (progress != null) {
                    progress.dismiss();// 关闭进度条
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void receive(DataMessage msg) {
    }
}
