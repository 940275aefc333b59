/*
 * Shows an agreement page: a WebView displays the document the server sends, and a checkbox
 * enables the OK button, which calls request0. request() either starts a login or requests page
 * 20043 within the inherited frame. handleTextDataReply treats id 3004 as the document and id 3006
 * as a notice shown in a dialog. The handler is created in initViews and receives the login-first
 * message, so it must exist before request() runs.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.ToastUtil;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.HtHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.Base64Util;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.UnsupportedEncodingException;

public class RzrqHTComfirm extends MRelativeLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    // 网页
    private WebView webView;
    // 是否同意
    private CheckBox agreeCheckBox;
    // 确定按钮
    private Button okButton;
    
    private HtHandler handler;

    /**
     * what code of the message that requestLoginFirst sends to the handler.
     */
    public final static int HANDLER_LOGIN_FIRST = 1;
    public final static int HANFLER_REFRESH_TABLE = 2;

    public RzrqHTComfirm(Context context, AttributeSet as) {
        super(context, as);
    }

    public RzrqHTComfirm(Context context){
        super(context,null);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    // 初始视图
    private void initViews() {
        handler = new HtHandler(this);
        webView = (WebView) findViewById(R.id.webview);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        okButton = (Button) findViewById(R.id.btnOK);
        okButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
        WebSettings websettings = webView.getSettings();
        // JavaScript is enabled and the default text encoding is UTF-8, the same encoding passed
        // when decoded HTML is loaded.
        websettings.setJavaScriptEnabled(true);
        websettings.setDefaultTextEncodingName("UTF-8");
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                request0();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void initRequest() {
        // Page id that request() sends together with the inherited FRAME_ID.
        this.PAGE_ID = 20043;
    }
    
    @Override
    public void request() {
        if (!AppContext.getSession().getLoginState().isRzrqLoggedIn()) {
            // 登录请求
            requestLoginFirst();
        }
        else {
            RequestManager.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(),null);
        }
    }
    
    /**
     * 登录请求
     */
    private void requestLoginFirst() {
        Message loginHandler = new Message();
        loginHandler.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(loginHandler);
        FrameRequest request  = new FrameRequest(0, 2602);
        request.setFlag(false);
        RequestManager.executeRequest(request);
    }

    @Override
    public boolean handleTextDataReply(TextDataReply textReply) {
        if (textReply.getId() == 3004) {
            String netType = textReply.getContent();
            // Content starting with "http" is loaded directly as a URL. Anything else is decoded
            // from Base64 and read as GBK text.
            if (netType.startsWith("http")) {
                webView.loadUrl(netType);
            }
            else {
                String err = "文本内容解析错误";
                try {
                    byte[] data = Base64Util.decode(textReply.getContent(), 0);
                    // If GBK is unsupported, err keeps its placeholder text. That text matches
                    // neither branch below, so nothing is loaded.
                    err = new String(data, "GBK");
                }
                catch (UnsupportedEncodingException e) {

                }
                // Example: decoded "abc</html>xx" gives find 3, then 3 + 7 = 10, so "abc</html>"
                // is loaded and trailing text is dropped. Without a closing tag, the text is
                // loaded only if it is a network URL.
                int find = err.lastIndexOf("</html>");
                if (find > 0) {
                    find = find + "</html>".length();
                    String subContent = err.substring(0, find);
                    webView.loadDataWithBaseURL(null, subContent, "text/html", "UTF-8", null);
                }
                else if (URLUtil.isNetworkUrl(err)) {
                    webView.loadUrl(err);
                }
            }
            // Returning true marks ids 3004 and 3006 as handled; any other id returns false.
            return true;
        }
        else if (textReply.getId() == 3006) {
            ToastUtil.showDialog(getContext(), getResources().getString(R.string.revise_notice),
                    textReply.getContent(), getResources().getString(R.string.ok_str),
                    new DialogOkListener(this));
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget
     * .CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The OK button is enabled exactly while the box is checked.
        okButton.setEnabled(isChecked);
    }

}
