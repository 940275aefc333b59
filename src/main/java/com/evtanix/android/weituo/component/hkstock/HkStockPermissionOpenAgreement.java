/*
 * Walks a user through agreement pages, each with a checkbox and a confirm button, and ends by
 * sending an acceptance request. Config picks one of two modes. Mode 0 shows three configured URLs
 * in a WebView, one per step. Mode 10000 asks the server for each step and reads the reply's
 * control fields. Network replies reach receive, which passes them as Messages to the
 * AgreementHandler built in initViews. onPageFinishInflate must run before parseRuntimeParam,
 * request or doNextStep, because it looks up the views and reads the mode; getTitleStruct creates
 * the titleView that later step changes write to.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.support.v4.util.ArrayMap;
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

import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AgreementWebChromeClient;
import com.evtanix.optimize.AgreementHandler;
import com.evtanix.optimize.AgreementWebViewClient;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Base64Util;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.AgreementDialogOkListener;
import com.evtanix.optimize.AgreementDialogDismissListener;
import com.evtanix.optimize.AgreementMsgDialogOkListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleBarComponent;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.Map;

/**
 * 港股通权限开通合同
 */
public class HkStockPermissionOpenAgreement extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ComponentLifecycle, ComponentContainerListener, TitleBarComponent, DataReceiver {

	//合同模式，0：按步骤加载配置的网页；10000：向服务端请求合同内容
	private int contractMode = 0;
	/**
	 * Read from config. 10000 renders the server's decoded content as HTML in the WebView. 0 hides
	 * the WebView and shows the text in the scrolling contentView instead.
	 */
	private int showMode = 0;
	/**
	 * Read only when no risk level is passed in mode 0. A value of 10000 starts at step 1, so only
	 * two agreements are shown, and it stops the back key from returning to step 0.
	 */
	private int needsTwoAgreements = 0;
	
	/**
	 * Numeric step code sent with the next mode-10000 request. It starts at 0 and is updated in
	 * handleCtrlData from the server's step string.
	 */
	private int requestFlag = 0;
	
	/**
	 * Decides on the back key whether step 1 returns to step 0 or leaves the page.
	 */
	private boolean firstStep; //未传入风险等级时为true
	private int step; //0：风险等级不匹配，1：风险揭示，2：委托协议
	/**
	 * Set only once content for the current step has been delivered; in mode 10000 the confirm
	 * button is enabled only while this and the checkbox are both true.
	 */
	private boolean confirmReady; //可点击标志
	private boolean checked; //checkbox被选中的标志
	private boolean reloadFlag;
	
	/**
	 * Target of the FrameRequest used to leave the page. parseRuntimeParam changes it to 3334 when
	 * the market part is "SGT".
	 */
	private int moduleId = 3320;
	private String account;
	private String riskLevel; //风险等级
	/**
	 * Empty by default, which selects the "hgt" URLs and the ggt tip texts. "sgt" selects the
	 * other set. The value is also sent as a request field.
	 */
	private String market = ""; //市场
	
	//各步骤协议的标题
	private String riskLevelTitle; //风险等级不匹配的标题
	private String riskShowTitle; //风险揭示协议的标题
	private String weituoAgreementTitle; //委托协议的标题
	
	private WebView webView;
	/**
	 * Three URLs indexed by step (0, 1, 2). They are set by initOpenAgreementUrls once the market
	 * is known.
	 */
	private String[] urls;
	private Map<String, String[]> urlMap = new ArrayMap<String, String[]>(); //存放url的集合
	
	private AgreementHandler messageHandler;
	private TextView titleView; //标题内容
	private TextView contentView; //合同内容（模式二）
	private CheckBox checkBox;
	private Button confirmButton;
	/**
	 * Last step string from the server's 38299 field, or "" if that field was absent. In mode
	 * 10000 it is sent back as the second request value when confirm is pressed.
	 */
	private String stepFlag = "";
	
	public HkStockPermissionOpenAgreement(Context ctx) {
		super(ctx);
	}

	public HkStockPermissionOpenAgreement(Context ctx, AttributeSet attrSet) {
		super(ctx, attrSet);
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
		applyTheme();
	}

	private void initViews() {
		confirmButton = (Button) findViewById(R.id.btnSure);
		confirmButton.setOnClickListener(this);
		// Confirm stays disabled until the checkbox, plus ready content in mode 10000, enables it
		// in onCheckedChanged.
		confirmButton.setEnabled(false);
		
		checkBox = (CheckBox) findViewById(R.id.cbTextTip);
		checkBox.setOnCheckedChangeListener(this);
		checked = false;
		
		webView = (WebView) findViewById(R.id.wvShow);
    	WebSettings settings = webView.getSettings();
    	settings.setUseWideViewPort(true);
    	settings.setLoadWithOverviewMode(true);
    	settings.setSupportZoom(true);
    	// Uses cached pages when present and goes to the network otherwise; JavaScript stays off
    	// for the agreement pages.
    	settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    	settings.setJavaScriptEnabled(false);
    	webView.setWebChromeClient(new AgreementWebChromeClient(this, null));
    	webView.setWebViewClient(new AgreementWebViewClient(this, null));
    	// receive posts every reply through this handler. onRemove clears it, so the handler must
    	// exist before any request is sent.
    	messageHandler = new AgreementHandler(this);
    	
    	riskLevelTitle = getResources().getString(R.string.ggt_permission_open_risk_level_not_match_title);
    	riskShowTitle = getResources().getString(R.string.ggt_permission_open_risk_show_titile);
    	weituoAgreementTitle = getResources().getString(R.string.ggt_permission_open_weituo_agreement_title);
    	
    	firstStep = true;
    	confirmReady = false;
    	reloadFlag = false;
    	// Both modes come from config with default 0, so without config the page uses the URL
    	// steps and the TextView display.
    	contractMode = RequestManager.getConfigStore().getFunctionValue("ggt_permission_open_contract_mode", 0);
    	showMode = RequestManager.getConfigStore().getFunctionValue("ggt_permission_open_contract_show_mode", 0);
    	// contentView is looked up only for mode 10000 with showMode 0, the only case where
    	// handleCtrlData writes text into it.
    	if(contractMode == 10000 && showMode == 0){
        	contentView = (TextView) findViewById(R.id.tv_content);
        	contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    	}
	}
	
	/**
	 * 皮肤设置
	 */
	private void applyTheme() {
		setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		checkBox.setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
		confirmButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
	}
	
	public int OnNotifyProcess(String notify) {
		return 0;
	}

	@Override
	public void onForeground(){}

	@Override
	public void onBackground(){}

	@Override
	public void onRemove() {
		if(messageHandler != null){
			// Passing null removes every pending message, so a reply queued before removal does
			// not reach views that are being destroyed.
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}
		
		if(webView != null){
    		webView.removeAllViews();
    		webView.destroy();
		}
	}

	@Override
	public void onActivity(){}

	@Override
	public void lock(){}

	@Override
	public void unlock(){}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only a value of type 26 is used. It must be a string with at least two colon-separated
		// parts: account:riskLevel, optionally followed by :SGT. For example, "123:EmptyValue"
		// gives account "123", no risk level and the default market.
		if(param == null || param.getValueType() != 26){
			return;
		}
		
		String sparam = (String) param.getValue();
		String[] sparams = sparam.split(":");
		account = sparams[0];
		riskLevel = sparams[1];
		if(sparams.length > 2 && "SGT".equals(sparams[2])) {
		    moduleId = 3334;
		    market = "sgt";
		    riskLevelTitle = getResources().getString(R.string.sgt_permission_open_risk_level_not_match_title);
		    riskShowTitle = getResources().getString(R.string.sgt_permission_open_risk_show_titile);
		    weituoAgreementTitle = getResources().getString(R.string.sgt_permission_open_weituo_agreement_title);
		}
		// URL selection depends on market, so it runs after the SGT check.
		initOpenAgreementUrls();
		// Only mode 0 loads a page here; mode 10000 gets its content through request().
		if(contractMode == 0){
			if(!"EmptyValue".equals(riskLevel)){
				firstStep = false;
				// A passed risk level containing "低" starts on the mismatch page (step 0). Any
				// other passed level skips straight to step 1.
				if(riskLevel.contains("低")){//风险等级不足，打开显示步骤为第0步
					step = 0;
					if(market.equals("sgt")) {
                        checkBox.setText(getContext().getResources().getString(R.string.sgt_permission_open_risk_level_not_match_tip));
                    }
				}else{//风险等级足够，跳过显示步骤为第0步
					step = 1;
					if(market.equals("sgt")) {
                        checkBox.setText(getContext().getResources().getString(R.string.sgt_permission_open_risk_show_tip));
                    } else {
                        checkBox.setText(getContext().getResources().getString(R.string.ggt_permission_open_risk_show_tip));
                    }
				}
			}else{
				// "EmptyValue" means no level was passed. This case starts at step 0 unless the
				// two-agreement config moves it to step 1.
				firstStep = true;
				step = 0;
				if(market.equals("sgt")) {
                    checkBox.setText(getContext().getResources().getString(R.string.sgt_permission_open_risk_level_not_match_tip));
                }
				needsTwoAgreements = RequestManager.getConfigStore().getFunctionValue("ggt_only_needs_two_agreements", 0);
				if(needsTwoAgreements == 10000){ //只需要签署两个协议
					step = 1;
					if(market.equals("sgt")) {
                        checkBox.setText(getContext().getResources().getString(R.string.sgt_permission_open_risk_show_tip));
                    } else {
                        checkBox.setText(getContext().getResources().getString(R.string.ggt_permission_open_risk_show_tip));
                    }
				}
			}
			// Loads the page for the chosen step. For example, a passed level without "低" loads
			// urls[1].
			webView.loadUrl(urls[step]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSure:
			doNextStep();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Mode 0 walks 0 -> 1 -> 2 and submits at step 2; each move disables confirm so the user
	 * must read and check again. Mode 10000 asks the server for the next step instead.
	 */
	public void doNextStep(){
		// Mode 0 steps each load the next URL, swap the checkbox tip and disable confirm again, so
		// every agreement needs its own check.
		if(contractMode == 0){
			if(step == 0){
				step = 1;
				titleView.setText(riskShowTitle);
				webView.loadUrl(urls[step]);
				if(market.equals("sgt")) {
                    checkBox.setText(getContext().getResources().getString(R.string.sgt_permission_open_risk_show_tip));
                } else {
                    checkBox.setText(getContext().getResources().getString(R.string.ggt_permission_open_risk_show_tip));
                }
				confirmButton.setEnabled(false);
			    confirmReady = false;
			}else if(step == 1){
                step = 2;
                titleView.setText(weituoAgreementTitle);
                webView.loadUrl(urls[step]);
                if(market.equals("sgt")) {
                    checkBox.setText(getContext().getResources().getString(R.string.sgt_permission_open_weituo_agreement_tip));
                } else {
                    checkBox.setText(getContext().getResources().getString(R.string.ggt_permission_open_weituo_agreement_tip));
                }
                confirmButton.setEnabled(false);
                confirmReady = false;
			}else if(step == 2){
				// A qsid of "199" in the current account data sends 3; any other qsid sends 0.
				int qsid = 0;
				AccountInfo currentAInfo = new AccountInfo(AppContext.getSession().getUserInfo().getAccountData());
				String qsidtmp = currentAInfo.getValue("qsid");
				if("199".equals(qsidtmp)){
					qsid = 3;
				}
				// Sends four fields: an empty value, the account, the qsid value and the market.
				RequestManager.sendRequest(2601, 21626, getInstanceId(), String.format("ctrlcount=4\r\nctrlid_0=36833\r\nctrlvalue_0=%s\r\nctrlid_1=36834\r\nctrlvalue_1=%s\r\nctrlid_2=36835\r\nctrlvalue_2=%s\r\nctrlid_3=2167\r\nctrlvalue_3=%s",
						"", account, qsid, market));
			}
		}else{
			// Sends the current requestFlag with the server's last step string as its second
			// value. Confirm stays off until the next reply sets confirmReady again.
			requestByFlag(requestFlag, stepFlag);
			confirmButton.setEnabled(false);
			confirmReady = false;
		}
	}
	
	@Override
	public void receive(DataMessage netMsg) {
		// Maps replies to handler codes. Ids 3004 and 3005 become codes 2 and 3 and carry their
		// text. Id 32661 becomes code 4 and carries the whole reply. Any CtrlDataReply becomes
		// code 5. Other replies are ignored.
		if(netMsg instanceof TextDataReply){
			if(((TextDataReply) netMsg).getId() == 3004){
				Message message = Message.obtain();
				message.what = 2;
				message.obj = ((TextDataReply) netMsg).getContent();
				messageHandler.sendMessage(message);
			}else if(((TextDataReply) netMsg).getId() == 3005){
				Message message = Message.obtain();
				message.what = 3;
				message.obj = ((TextDataReply) netMsg).getContent();
				messageHandler.sendMessage(message);
			}else if(((TextDataReply) netMsg).getId() == 32661){
				Message message = Message.obtain();
				message.what = 4;
				message.obj = netMsg;
				messageHandler.sendMessage(message);
			}
		}else if(netMsg instanceof CtrlDataReply){
			Message message = Message.obtain();   
			message.obj = netMsg;
			message.what = 5;
			messageHandler.sendMessage(message);
		}
	}

	@Override
	public void request() {
		// Only mode 10000 asks the server. The first request uses requestFlag 0 and an empty step
		// string.
		if(contractMode == 10000){
			requestByFlag(requestFlag, "");
		}
	}
	
	/**
	 * Builds one of two formats. The "199" qsid format is CRLF-separated with four fields and
	 * leaves riskLevel out. The other format is newline-separated: stepFlag 1, market "sgt" and
	 * riskLevel "next" give ctrlvalue_0=1, ctrlvalue_1=sgt and ctrlvalue_2=next.
	 */
	public String getRequestParams(int stepFlag, String riskLevel) {
		String param = "";
		if(isSpecialQsid()){
			param = String.format("ctrlcount=4\r\nctrlid_0=36833\r\nctrlvalue_0=%s\r\nctrlid_1=36834\r\nctrlvalue_1=%s\r\nctrlid_2=36835\r\nctrlvalue_2=%s\r\nctrlid_3=2167\r\nctrlvalue_3=%s",
					"", account, stepFlag, market);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("ctrlcount=3\n");
			sb.append("ctrlid_0=36846\n");
			sb.append("ctrlvalue_0=").append(stepFlag).append("\n");
			sb.append("ctrlid_1=2167\n");
			sb.append("ctrlvalue_1=").append(market).append("\n");
			sb.append("ctrlid_2=2219\n");
			sb.append("ctrlvalue_2=").append(riskLevel);
			param = sb.toString();
		}
		return param;
	}
	public void requestByFlag(int stepFlag, String riskLevel){
		RequestManager.sendRequest(2601, 21629, getInstanceId(), getRequestParams(stepFlag, riskLevel));
	}
	
	public int getInstanceId() {
	    // Falls back to 0 when the registry throws, and the request is still sent with that id.
	    int instanceId = 0;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }
	
	/**
	 * The flag goes to the dismiss listener, which runs however the dialog closes. The
	 * one-argument overload only attaches the OK listener.
	 */
	public void showRetMsgDialog(String message, boolean flag) {
		
		String title = "提示";

		final Dialog dialog = com.evtanix.optimize.DialogFactory.create(
        		getContext(), 
        		title, message, "确定");   
    	
        View btn = dialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new AgreementDialogOkListener(this, dialog));
        dialog.setOnDismissListener(new AgreementDialogDismissListener(this, flag));
        dialog.show();
	}
	
	public void showRetMsgDialog(String message) {
	    
        String title = "提示";

        final Dialog dialog = com.evtanix.optimize.DialogFactory.create(
                getContext(), 
                title, message, "确定");   
        
        View btn = dialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new AgreementMsgDialogOkListener(this, dialog));       
        dialog.show();
    }
	
	public void showResultDialog(TextDataReply netMsg) {

        String title = netMsg.getCaption();
        String message = netMsg.getContent();
        int flag = netMsg.getId();

        // A reply without a caption falls back to the default title "提示".
        if(title == null){
        	title = "提示";
        }
        final Dialog dialog = com.evtanix.optimize.DialogFactory.create(
        		getContext(), 
        		title, message, "确定");   
    	
        View btn = dialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new AgreementMsgDialogOkListener(this, dialog));
       
        dialog.show();
	}

	@Override
	public TitleStruct getTitleStruct() {
		// Stores the created title view in titleView, which doNextStep, onKeyDown and
		// handleCtrlData later retitle. Step 1 starts with the risk-disclosure title; any other
		// step starts with the mismatch title.
		TitleStruct title = new TitleStruct();
		titleView = (TextView) ViewFactory.createTitleView(getContext(), riskLevelTitle);
		if(step == 1) {
			titleView = (TextView) ViewFactory.createTitleView(getContext(), riskShowTitle);
		}
		title.setMiddleView(titleView);
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) { return false; }

	@Override
	public void onComponentContainerForeground() {}

	@Override
	public void onComponentContainerBackground() {}

	@Override
	public void onComponentContainerRemove() {}

	@Override
	public boolean onKeyDown(int keyCode) {
	    // Returning true consumes the back key. Mode 0 at step 0 falls through and returns false,
	    // leaving the key to the caller.
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
		    if(contractMode == 0){//模式1
		        if(step == 0){//step为0，nothing
		        }else if(step == 1){//step为1，风险揭示界面
		        	// Goes back to step 0 only when no level was passed and three agreements are
		        	// required. Otherwise step 1 leaves the page.
		        	if(firstStep && needsTwoAgreements != 10000){//未传入风险等级，并且需要签署三个协议，回到等级不足的界面
		        		step = 0;
                        titleView.setText(riskLevelTitle);
                        confirmButton.setEnabled(false);
                        confirmReady = false;
                        reloadFlag = false;
                        webView.loadUrl(urls[step]);
                        if(market.equals("sgt")) {
                            checkBox.setText(getContext().getResources().getString(R.string.sgt_permission_open_risk_level_not_match_tip));
                        } else {
                            checkBox.setText(getContext().getResources().getString(R.string.ggt_permission_open_risk_level_not_match_tip));
                        }
                        return true;
                    }
                    FrameRequest frame = new FrameRequest(0, moduleId);
                    // Only the step-1 exit recreates the page; the mode-10000 exit keeps the default.
                    frame.setFlag(false);
			        RequestManager.executeRequest(frame);
                    return true;
                }else if(step == 2){//step为2，回到上一个界面
                    // Goes back to step 1 with a disabled confirm button, so the user must check
                    // again before going forward.
                    step = 1;
                    titleView.setText(riskShowTitle);
                    confirmButton.setEnabled(false);
                    confirmReady = false;
                    reloadFlag = false;
                    webView.loadUrl(urls[step]);
                    if(market.equals("sgt")) {
                        checkBox.setText(getContext().getResources().getString(R.string.sgt_permission_open_risk_show_tip));
                    } else {
                        checkBox.setText(getContext().getResources().getString(R.string.ggt_permission_open_risk_show_tip));
                    }
                    return true;
                }
		    } else { //模式二
		        FrameRequest frame = new FrameRequest(0, moduleId);
		        RequestManager.executeRequest(frame);
		        return true;
		    }
	    }
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stores the checkbox state in checked for every change, including changes made by
		// handleCtrlData.
		if(buttonView.equals(checkBox)){
			checked = isChecked;
			// In mode 0 the checked box enables confirm; in mode 10000 the server's content for this
			// step has to be ready too.
			if(isChecked && (confirmReady || contractMode == 0)){
				confirmButton.setEnabled(true);
			}else{
				confirmButton.setEnabled(false);
			}
		}
	}
	
	
	public void handleCtrlData(CtrlDataReply netMsg){
	    if(netMsg != null){
	        // Field 38296 holds the tip text. Unchecking before setting confirmReady makes
	        // onCheckedChanged disable confirm, so the user has to check the box for the new
	        // content.
	        String rdata3 = netMsg.getCtrlContent(38296);
	        if(!TextUtils.isEmpty(rdata3)) {
    	        checkBox.setText(rdata3);
    	        checkBox.setChecked(false);
	            confirmReady = true;
    	    }
    	    String rdata4 = netMsg.getCtrlContent(38297);
    	    if(!TextUtils.isEmpty(rdata4)) {
    	        try {
    	            // A value starting with "http" or "www" is loaded as a URL. Anything else is
    	            // treated as Base64. If it ends with "%3d", every "%3d" becomes "=" first, and
    	            // the decoded bytes are read as gb2312.
    	            if(!rdata4.startsWith("http") && !rdata4.startsWith("www")) {
    	                if(rdata4.endsWith("%3d")){
                            rdata4 = rdata4.replace("%3d", "=");
                        }
        	            byte[] bytes = Base64Util.decode(rdata4, 0);
        	            String rdata4tmp = new String(bytes, "gb2312");
                        if(showMode == 10000){//模式一
                            webView.loadDataWithBaseURL(null, rdata4tmp, "text/html" , "utf-8", null);
                        } else { //模式二
                            webView.setVisibility(View.GONE);
                            contentView.setText(rdata4tmp);
                            contentView.setVisibility(View.VISIBLE);
                        }
    	            } else { //rdata4为url
    	                webView.loadUrl(rdata4);
    	            }
                }catch(Exception e){
        	        e.printStackTrace();
                }
            }
    	    
    	    String rdata5 = netMsg.getCtrlContent(38298);
            if(!TextUtils.isEmpty(rdata5)) {
                // Field 38298, when present, retitles the page.
                titleView.setText(rdata5);
            }
            String rdata6 = netMsg.getCtrlContent(38299);
            if(rdata6 == null) {
                rdata6 = "";
            }
            stepFlag = rdata6;
            // An empty step string leaves requestFlag unchanged from the previous reply.
            if(!TextUtils.isEmpty(rdata6)) { //合同签约返回标志
                // The "199" qsid maps first to 1, next to 2 and confirm to 3. For example, "next"
                // gives 2.
                if(isSpecialQsid()) { //特殊券商：first-1，next-2，confirm-3
                    if("first".equals(rdata6)){
                        requestFlag = 1;
                    } else if("next".equals(rdata6)){
                        requestFlag = 2;
                    } else if("confirm".equals(rdata6)) {
                        requestFlag = 3;
                    } else {
                        requestFlag = 0;
                    }
                } else { //普通券商：next-下一步，confirm-最后一步
                    // Other accounts map "next" and "wtxy" to 1 and "confirm" to 2. Any other
                    // non-empty string resets the flag to 0.
                    if("next".equals(rdata6)||"wtxy".equals(rdata6)){
                        requestFlag = 1;
                    } else if("confirm".equals(rdata6)) {
                        requestFlag = 2;
                    } else {
                        requestFlag = 0;
                    }
                }
            }
    	}
	}
	
	public void initOpenAgreementUrls() {
        // Both URL sets are rebuilt on each call. Any market other than "sgt", including the empty
        // default, uses the "hgt" set.
        urlMap.put("sgt", new String[] { getResources().getString(R.string.sgt_permission_open_risk_level_not_match),
                getResources().getString(R.string.sgt_permission_open_risk_show),
                getResources().getString(R.string.sgt_permission_open_weituo_agreement) });
        urlMap.put("hgt", new String[] { getResources().getString(R.string.hgt_permission_open_risk_level_not_match),
                getResources().getString(R.string.hgt_permission_open_risk_show),
                getResources().getString(R.string.hgt_permission_open_weituo_agreement) });
        if ("sgt".equals(market)) {
            urls = urlMap.get("sgt");
        } else {
            urls = urlMap.get("hgt");
        }
    }
	
	private boolean isSpecialQsid() {
	    // Reads the current session's account data on every call, so a qsid change between
	    // requests alters the request format.
	    AccountInfo currentAccountInfo = new AccountInfo(AppContext.getSession().getUserInfo().getAccountData());
        String qsid = currentAccountInfo.getValue("qsid");
        if("199".equals(qsid)){
            return true;
        } else {
            return false;
        }
	}

}
