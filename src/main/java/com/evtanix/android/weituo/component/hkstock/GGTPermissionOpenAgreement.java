/*
 * Drives a multi-step agreement screen for opening a cross-border trading permission, in one of
 * two modes read from runtime config. In page mode (0), the runtime parameter picks a
 * market-specific set of titles, URLs and checkbox tips. The confirm button then steps through the
 * URLs, and on the last page it sends a final control request with the contract code and market.
 * In server mode (10000), foreground and confirm each send a flag request, and replies from
 * receive are wrapped in Message objects for AgreementHandler. handleCtrlData and the two
 * showRetMsgDialog overloads are the public entry points that apply a reply's controls or text.
 * Confirm is enabled only while the tip box is checked, and outside page mode only after server
 * tip text has arrived.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.AgreementDialogOkListener;
import com.evtanix.optimize.AgreementDialogDismissListener;
import com.evtanix.optimize.AgreementMsgDialogOkListener;
import com.evtanix.optimize.AgreementHandler;
import com.evtanix.optimize.AgreementWebChromeClient;
import com.evtanix.optimize.AgreementWebViewClient;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleBarComponent;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.Base64Util;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class GGTPermissionOpenAgreement extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ComponentLifecycle, ComponentContainerListener, DataReceiver, TitleBarComponent {

    private Button sureButton;

    private CheckBox tipCheckBox;

    /**
     * Mirror of the tip box's last checked state, written in onCheckedChanged.
     */
    private boolean checked = false;

    /**
     * Set true only by server text in handleCtrlData. Page mode never sets it, so there the
     * checked tip box alone enables the confirm button.
     */
    private boolean tipsRead;

    private boolean confirmed;

    /**
     * Shows agreement URLs in page mode; hidden once server mode delivers decoded text.
     */
    private WebView webView;

    /**
     * titles, urls and tips are parallel arrays indexed by pageIndex and loaded per market in
     * parseRuntimeParam; getTitleStruct reads titles, so they must be loaded before the title bar
     * is built.
     */
    private String[] titles;

    private String[] urls;

    private String[] tips;

    /**
     * Current page in page mode; it starts at 0 or 1 from the status and moves by one only in
     * doNextStep or on back.
     */
    private int pageIndex = 0;

    /**
     * True when the status field was EmptyValue; when false, back on page 1 leaves the screen
     * instead of returning to page 0.
     */
    private boolean emptyParam = true;

    /**
     * 0 selects web pages from resource URLs, 10000 selects server-driven text; read once in
     * initViews.
     */
    private int contractMode = 0;

    private AgreementHandler messageHandler;

    /**
     * First colon field of the runtime parameter; sent as ctrlvalue_1 in the final page-mode
     * request.
     */
    private String contractCode;

    /**
     * Flag sent with the next 21629 request; handleCtrlData maps next to 1, confirm to 2, any
     * other non-empty value to 0, and leaves it unchanged when the field is empty.
     */
    private int nextFlag = 0;

    /**
     * Created in getTitleStruct; page changes and server titles write to it, so it must exist
     * before they run.
     */
    private TextView titleView;

    /**
     * Bound only in server mode, where it shows the decoded agreement text.
     */
    private TextView contentView;

    /**
     * Page opened when back leaves this screen; switched to the SGT value when the parameter's
     * third field is SGT.
     */
    private int pageId = 3320;

    /**
     * Empty for the default market or sgt; selects the resource arrays and is sent as the value of
     * control 2167.
     */
    private String market = "";

    public GGTPermissionOpenAgreement(Context context) {
        super(context);
        tipsRead = false;
        confirmed = false;
    }

    public GGTPermissionOpenAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipsRead = false;
        confirmed = false;
    }

    @Override
    public void onPageFinishInflate() {
        // Views must be bound before applyTheme, which styles tipCheckBox.
        initViews();
        applyTheme();
    }

    private void initViews() {
        sureButton = (Button) findViewById(R.id.btnSure);
        sureButton.setOnClickListener(this);
        // Confirm starts disabled; only checking the tip box can enable it.
        setButtonEnable(false);
        tipCheckBox = (CheckBox) findViewById(R.id.cbTextTip);
        tipCheckBox.setOnCheckedChangeListener(this);

        webView = (WebView) findViewById(R.id.wvShow);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Cached copies are preferred over the network, and scripts stay off for the agreement
        // pages.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(false);
        webView.setWebChromeClient(new AgreementWebChromeClient(this, null));
        webView.setWebViewClient(new AgreementWebViewClient(this, null));

        messageHandler = new AgreementHandler(this);
        // Only 0 and 10000 have their own branches below; any other value takes the non-page
        // branches in doNextStep, onCheckedChanged and the back key, but neither loads pages nor
        // requests on foreground.
        contractMode = RequestManager.getRuntimeConfig().getIntValue("ggt_permission_open_contract_mode", 0);
        if (contractMode == 10000) {
            // The scrollable text view exists only in this mode; handleCtrlData writes to it when
            // server text arrives.
            contentView = (TextView) findViewById(R.id.tv_content);
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        }
    }

    private void applyTheme() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        tipCheckBox.setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onForeground() {
        request();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        // Pending handler messages are cleared so none are processed after removal, then the
        // WebView is torn down.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        // Only value type 26 is handled; the value is contract code, status and an optional market
        // tag joined by colons, e.g. C1:EmptyValue:SGT, and at least two fields are required.
        if (runtimeParam != null && runtimeParam.getValueType() == 26) {
            String param = (String) runtimeParam.getValue();
            String[] paramArray = param.split(":");
            contractCode = paramArray[0];
            String status = paramArray[1];
            // A third field of SGT switches page id and market; otherwise the defaults stay.
            if (paramArray.length > 2 && "SGT".equals(paramArray[2])) {
                pageId = 3334;
                market = "sgt";
            }
            if (TextUtils.equals(market, "sgt")) {
                titles = getResources().getStringArray(R.array.sgt_permission_agreement_title);
                urls = getResources().getStringArray(R.array.sgt_permission_agreement_url);
                tips = getResources().getStringArray(R.array.sgt_permission_agreement_tips);
            } else {
                titles = getResources().getStringArray(R.array.hgt_permission_agreement_title);
                urls = getResources().getStringArray(R.array.hgt_permission_agreement_url);
                tips = getResources().getStringArray(R.array.hgt_permission_agreement_tips);
            }
            if (contractMode == 0) {  //网页
                if (!status.equals("EmptyValue")) {
                    emptyParam = false;
                    // A status containing 低 starts on page 0 and any other non-empty status on
                    // page 1; EmptyValue always starts on page 0.
                    pageIndex = status.contains("低") ? 0 : 1;
                } else {
                    emptyParam = true;
                    pageIndex = 0;
                }
                // Loads the page and its tip; the title is not set here but by getTitleStruct from
                // the same pageIndex.
                webView.loadUrl(urls[pageIndex]);
                tipCheckBox.setText(tips[pageIndex]);
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any uncheck disables confirm. Outside page mode, checking alone is not enough without tipsRead.
        if (buttonView.equals(tipCheckBox)) {
            checked = isChecked;
            // Example: in server mode, checking the box before any server tip arrives leaves
            // confirm disabled; after handleCtrlData sets tipsRead, the next check enables it.
            if (isChecked && (tipsRead || contractMode == 0)) {
                setButtonEnable(true);
            } else {
                setButtonEnable(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSure) {
            doNextStep();
        }
    }

    /**
     * Enabled state and background change together, so the look matches whether clicks are
     * accepted.
     */
    public void setButtonEnable(boolean yes) {
        sureButton.setEnabled(yes);
        if (yes) {
            sureButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.red_btn_bg));
        } else {
            sureButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.apply_disable));
        }
    }

    public void doNextStep() {
        // Resets the confirm state first; unchecking the box also fires onCheckedChanged, which
        // disables the button again.
        setButtonEnable(false);
        tipsRead = false;
        tipCheckBox.setChecked(false);
        if (contractMode == 0) {
            // Advances while pages remain: with two URLs, confirm on page 0 moves to page 1, and
            // confirm on page 1 sends the final request.
            if (pageIndex < urls.length - 1) {
                pageIndex++;
                titleView.setText(titles[pageIndex]);
                webView.loadUrl(urls[pageIndex]);
                tipCheckBox.setText(tips[pageIndex]);
            } else {
                // Final request: four control id/value pairs joined with CRLF, carrying an empty
                // value, the contract code, a 0 and the market.
                StringBuilder sb = new StringBuilder();
                sb.append("ctrlcount=4").append("\r\n");
                sb.append("ctrlid_0=36833").append("\r\n");
                sb.append("ctrlvalue_0=").append("").append("\r\n");
                sb.append("ctrlid_1=36834").append("\r\n");
                sb.append("ctrlvalue_1=").append(contractCode).append("\r\n");
                sb.append("ctrlid_2=36835").append("\r\n");
                sb.append("ctrlvalue_2=").append(0).append("\r\n");
                sb.append("ctrlid_3=2167").append("\r\n");
                sb.append("ctrlvalue_3=").append(market);
                RequestManager.sendRequest(2601, 21626, getInstanceId(), sb.toString());
            }
        } else {
            // Server mode asks for the step named by the last flag received.
            requestByFlag(nextFlag);
        }

    }

    @Override
    public void receive(DataMessage msg) {
        // Text replies 3004 and 3005 become handler messages 1 and 2 carrying the text, any
        // control reply becomes message 0 carrying the reply itself, and other text ids are
        // dropped.
        if (msg instanceof TextDataReply) {
            if (((TextDataReply) msg).getId() == 3004) {
                Message msgTemp = Message.obtain();
                msgTemp.what = 1;
                msgTemp.obj = ((TextDataReply) msg).getContent();
                messageHandler.sendMessage(msgTemp);
            } else if (((TextDataReply) msg).getId() == 3005) {
                Message msgTemp = Message.obtain();
                msgTemp.what = 2;
                msgTemp.obj = ((TextDataReply) msg).getContent();
                messageHandler.sendMessage(msgTemp);
            }
        } else if (msg instanceof CtrlDataReply) {
            Message msgTemp = Message.obtain();
            msgTemp.obj = msg;
            msgTemp.what = 0;
            messageHandler.sendMessage(msgTemp);
        }
    }

    @Override
    public void request() {
        // Only server mode fetches on foreground; page-mode content is loaded in
        // parseRuntimeParam.
        if (contractMode == 10000) {
            requestByFlag(nextFlag);
        }
    }

    public String getRequestParams(int flag) {
        // Two controls joined with LF, the flag and the market; for flag 1 and market sgt it ends
        // with ctrlvalue_0=1 and ctrlvalue_1=sgt.
        StringBuilder sb = new StringBuilder();
        sb.append("ctrlcount=2").append("\n");
        sb.append("ctrlid_0=36846").append("\n");
        sb.append("ctrlvalue_0=").append(flag).append("\n");
        sb.append("ctrlid_1=2167").append("\n");
        sb.append("ctrlvalue_1=").append(market);
        return sb.toString();
    }

    public void requestByFlag(int flag) {
        RequestManager.sendRequest(2601, 21629, getInstanceId(), getRequestParams(flag));
    }

    public int getInstanceId() {
        // Stays 0 when the registry has no id for this view.
        int id = 0;
        try {
            id = InstanceRegistry.findInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Fixed title and button label; the OK listener and the dismiss listener both receive this
     * view, and backToFirstPage is passed through to the dismiss listener.
     */
    public void showRetMsgDialog(String content, boolean backToFirstPage) {
        String title = "提示";
        String btnLabel = "确定";
        Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, content, btnLabel);
        View button = dialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new AgreementDialogOkListener(this, dialog));
        dialog.setOnDismissListener(new AgreementDialogDismissListener(this, backToFirstPage));
        dialog.show();
    }

    /**
     * Same dialog as the overload above but without a dismiss listener.
     */
    public void showRetMsgDialog(String content) {
        String title = "提示";
        String btnLabel = "确定";
        Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, content, btnLabel);
        View button = dialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new AgreementMsgDialogOkListener(this, dialog));
        dialog.show();
    }


    public void handleCtrlData(CtrlDataReply ctrlDataReply) {
        // Each of the four controls is applied only when non-empty, so one reply may update any
        // subset.
        if (ctrlDataReply == null) {
            return;
        }
        String title = ctrlDataReply.getCtrlValue(38296);
        if (!TextUtils.isEmpty(title)) {
            // New tip text resets the box to unchecked and marks tips as read, so the user must
            // check it again to enable confirm.
            tipCheckBox.setText(title);
            tipCheckBox.setChecked(false);
            tipsRead = true;
        }
        String content = ctrlDataReply.getCtrlValue(38297);
        if (!TextUtils.isEmpty(content)) {
            // Content is Base64 of GB2312 bytes; the web view is hidden first, and the text view
            // is shown only after a successful decode.
            webView.setVisibility(View.GONE);
            byte[] utfBuffer = null;
            try {
                utfBuffer = Base64Util.decode(content, 0);
                String text = new String(utfBuffer, "gb2312");
                contentView.setText(text);
                contentView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String textTitle = ctrlDataReply.getCtrlValue(38298);
        if (!TextUtils.isEmpty(textTitle)) {
            titleView.setText(textTitle);
        }

        String flag = ctrlDataReply.getCtrlValue(38299);
        if (!TextUtils.isEmpty(flag)) {
            if ("next".equals(flag)) {
                nextFlag = 1;
            } else if ("confirm".equals(flag)) {
                nextFlag = 2;
            } else {
                nextFlag = 0;
            }
        }

    }

    @Override
    public boolean onKeyDown(int i) {
        FrameRequest request;
        // Only the back key is consumed; others return false.
        if (i == KeyEvent.KEYCODE_BACK) {
            if (contractMode == 0) {//网页
                // In page mode, back resets the confirm state. With a non-empty status, page 1
                // leaves the screen however it was reached; otherwise back steps one page back,
                // and from page 0 it leaves.
                setButtonEnable(false);
                tipsRead = false;
                confirmed = false;
                tipCheckBox.setChecked(false);
                if (!emptyParam && pageIndex == 1) {
                    request = new FrameRequest(0, pageId);
                    RequestManager.executeRequest(request);
                } else if (pageIndex > 0) {
                    pageIndex--;
                    titleView.setText(titles[pageIndex]);
                    webView.loadUrl(urls[pageIndex]);
                    tipCheckBox.setText(tips[pageIndex]);
                } else {
                    request = new FrameRequest(0, pageId);
                    RequestManager.executeRequest(request);
                }
            } else {
                // Outside page mode, back always leaves to pageId.
                request = new FrameRequest(0, pageId);
                RequestManager.executeRequest(request);
            }
            return true;
        } else {
            return false;
        }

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
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // Each call builds a new title view from titles[pageIndex] and keeps it for later page
        // changes.
        titleView = (TextView) ViewFactory.createTitleView(getContext(), titles[pageIndex]);
        titleStruct.setTitleView(titleView);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        return false;
    }

}
