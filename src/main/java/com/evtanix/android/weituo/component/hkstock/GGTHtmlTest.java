/*
 * Shows an HTML test page in a WebView, where a runtime parameter picks which of four pages and
 * titles to use. Becoming foreground sends a request that names that page. The reply passes
 * through receive, which reads GBK text; parseData, which pulls out a Base64 payload from JSON;
 * and UTF-8 decoding, which is cut at the closing html tag. The result is then handed to
 * HtmlSaveTask on a new thread. init must run after inflation because it looks up the WebView and
 * creates the client and PageHandler that the static accessors expose.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.optimize.Base64Util;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.HtmlSaveTask;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.PageHandler;
import com.evtanix.optimize.PageWebViewClient;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TextShowTask;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GGTHtmlTest extends LinearLayout implements ComponentLifecycle, ComponentContainerListener, DataReceiver {
    /**
     * These four keys are the accepted values of the type-18 runtime parameter; each one selects a
     * page and title in setFlag, and GGTPermissionOpen passes them when opening this kind of view.
     */
    public static final String HGT_RISK_PARAM = "hgt_risk_param_ggt";
    public static final String SGT_RISK_PARAM = "sgt_risk_param_ggt";
    public static final String HGT_KNOWLEDGE_PARAM = "hgt_knowledge_param";
    public static final String SGT_KNOWLEDGE_PARAM = "sgt_knowledge_param";
    private WebView webView;
    private String html;
    /**
     * The defaults match the HGT_KNOWLEDGE_PARAM case, so a page is still requested when no
     * parameter or an unknown key arrives.
     */
    private String htmlPage = "hkstock_risk_test.html";
    /**
     * Field initializers run after the LinearLayout constructor returns, so getResources is
     * already usable here.
     */
    private String title = getResources().getString(R.string.ggt_hgt_knowledge_test);
    private PageHandler handler;
    private String paramKey = HGT_KNOWLEDGE_PARAM;

    // accessors used by the page helper classes
    public static String getHtmlPage(GGTHtmlTest test) {
        return test.htmlPage;
    }

    public static String getHtml(GGTHtmlTest test) {
        return test.html;
    }

    public static PageHandler getHandler(GGTHtmlTest test) {
        return test.handler;
    }

    public static WebView getWebView(GGTHtmlTest test) {
        return test.webView;
    }

    public static String getParamKey(GGTHtmlTest test) {
        return test.paramKey;
    }

    public GGTHtmlTest(Context context) {
        super(context);
    }

    public GGTHtmlTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the WebView from the inflated layout, so this must run after inflation. Pages are read
     * from the cache before the network and may run JavaScript.
     */
    public void init() {
        webView = (WebView) findViewById(R.id.verification_test);

        WebSettings settings = webView.getSettings();

        settings.setDefaultTextEncodingName("UTF-8");

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        PageWebViewClient webClient = new PageWebViewClient(this, null);
        webView.setWebViewClient(webClient);
        handler = new PageHandler(this, null);
    }

    @Override
    public void onPageFinishInflate() {
        init();
    }

    public int OnNotifyProcess(String language) {
        return 0;
    }

    @Override
    public void onForeground() {
        // Every return to foreground re-sends the request for the current htmlPage, so a parameter
        // applied before this point decides which page is fetched.
        request();
    }

    @Override
    public void onBackground() {
    }

    /**
     * Removing callbacks with a null token drops every pending message and runnable; nulling the
     * field makes getHandler return null afterwards.
     */
    @Override
    public void onRemove() {
        InstanceRegistry.removeInstance(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        setFlag(param);
    }

    /**
     * Only type 18 changes state. The value is stored as paramKey even when it matches none of the
     * four keys, and in that case title and htmlPage keep their previous values. Example:
     * SGT_RISK_PARAM sets htmlPage to sgt_risk_test.html, so the next request asks for
     * html/fxpc/sgt_risk_test.html.
     */
    private void setFlag(RuntimeParam in) {
        if (in == null) {
            return;
        }
        int value = in.getType();
        if (18 == value) {
            paramKey = (String) in.getValue();

            if (TextUtils.equals(paramKey, HGT_RISK_PARAM)) {
                title = getResources().getString(R.string.ggt_hgt_risk_test);
                htmlPage = "ggt_risk_test.html";
            } else if (TextUtils.equals(paramKey, SGT_RISK_PARAM)) {
                title = getResources().getString(R.string.ggt_sgt_risk_test);
                htmlPage = "sgt_risk_test.html";
            } else if (TextUtils.equals(paramKey, HGT_KNOWLEDGE_PARAM)) {
                title = getResources().getString(R.string.ggt_hgt_knowledge_test);
                htmlPage = "hkstock_risk_test.html";
            } else if (TextUtils.equals(paramKey, SGT_KNOWLEDGE_PARAM)) {
                title = getResources().getString(R.string.ggt_sgt_knowledge_test);
                htmlPage = "sgt_zhishi_test.html";
            }

        }
    }

    @Override
    public void receive(DataMessage message) {
        // Only binary replies carry the page; any other message type is ignored.
        if (message instanceof BinaryDataReply) {
            byte[] data = ((BinaryDataReply) message).getData();
            byte[] htmlData = null;
            try {
                // The reply bytes are GBK JSON text. Its extend_return.data field holds Base64,
                // and the decoded bytes are read as UTF-8 HTML.
                String temp = new String(data, "GBK");
                String base64Data = parseData(temp);
                htmlData = Base64Util.decode(base64Data, 0);
                html = new String(htmlData, "utf-8");
                // index + 7 keeps the seven-character closing tag: a tag found at 100 gives a
                // substring ending at 107. With no tag, html keeps the untrimmed text but nothing
                // is saved.
                int index = html.indexOf("</html>");
                if (index < 0) {
                    return;
                }
                html = html.substring(0, index + 7);
                saveHTMLInInternalStorage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveHTMLInInternalStorage() {
        // Each saved reply starts its own thread, so the file work stays off the caller's thread.
        Thread t = new Thread(new HtmlSaveTask(this));
        t.start();
    }

    /**
     * Returns null for null or empty input, unparsable JSON, or a missing extend_return object;
     * optString returns an empty string when data itself is absent.
     */
    private String parseData(String data) {
        String result = null;
        if (data == null || "".equals(data)) {
            return result;
        }
        try {
            JSONObject jobject = new JSONObject(data);
            JSONObject extendReturn = jobject.optJSONObject("extend_return");
            if (extendReturn != null) {
                result = extendReturn.optString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void request() {
        // With the default page the command is
        // wt_url=param*html/fxpc/hkstock_risk_test.html|cmd*ajax_html|&cmd=cmd_generic_dt&.
        String command = String.format("wt_url=param*html/fxpc/%s" + "|cmd*ajax_html|&cmd=cmd_generic_dt&", htmlPage);
        // getInstanceId returns -1 when the registry lookup fails, and the request is still sent
        // with that id.
        RequestManager.sendRequest(2642, 2050, getInstanceId(), 1245184, command);
    }

    public void showRetMsgDialog(String info) {
        // Dashes in server text become line breaks before the dialog shows it.
        info = info.replace('-', '\n');
        Dialog dialog = DialogFactory.createDialog(getContext(), "提示", info, "确定");
        View okBtn = dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new DialogOkListener(this, dialog));
        dialog.show();
    }

    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }
    /**
     * View.post runs TextShowTask on the UI thread, so this can be called from any thread; dashes
     * become line breaks first.
     */
    public void handleTextDate(TextDataReply data) {
        if (data != null) {
            String text = data.getText();
            text = text.replace('-', '\n');
            int rid = data.getTextId();
            post(new TextShowTask(this, text, rid));
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // A new TitleStruct is built on each call, so it carries the title from the latest
        // setFlag.
        TitleStruct mTitleStruct = new TitleStruct();
        mTitleStruct.setTitle(title);
        return mTitleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menu) {
        return false;
    }

}
