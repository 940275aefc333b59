/*
 * A LinearLayout page that shows contract text in a WebView, a PDF view or a browser URL,
 * depending on what the server returns. parseRuntimeParam chooses the title, the refresh button
 * state and the two action codes. request(), triggered from onForeground, either sends loginAction
 * or opens the login frame, and the refresh button sends confirmAction. Replies come back through
 * receive. Text replies are posted to a runnable. Binary replies are unpacked from JSON and
 * possibly Base64, and are then routed as HTML, a URL or a PDF link. The static accessors take the
 * instance as an argument and expose its private state to the helper classes built with this.
 */
package com.evtanix.android.component.jhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.optimize.ConfirmClickListener;
import com.evtanix.optimize.DecodedHtmlRunnable;
import com.evtanix.optimize.HtmlContentRunnable;
import com.evtanix.optimize.HtmlUrlRunnable;
import com.evtanix.optimize.JhlcHandler;
import com.evtanix.optimize.JhlcWebViewClient;
import com.evtanix.optimize.OpenUrlRunnable;
import com.evtanix.optimize.UpdateWebViewRunnable;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.ResultItemData;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ContractStatusInfo;
import com.evtanix.optimize.Base64Util;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JhlcAsssts extends LinearLayout implements View.OnClickListener,
		ComponentLifecycle, ComponentContainerListener, DataReceiver {

	
	/**
	 * Used both as a case in parseRuntimeParam and as the frame id in every request this page
	 * sends.
	 */
	public static final int FRAME_ID = 3040; 
	public static final int HANDLER_UPDATE_WEBVIEW = 1;
	/**
	 * Message code that loginFirst sends to the JhlcHandler.
	 */
	public static final int HANDLER_LOGIN_FIRST = 2;
	
	private Button backButton;
	private Button refreshButton;
	private WebView webView;
	private JhlcWebViewClient webViewClient;
	/**
	 * Holds the latest decoded reply; the runnables posted by receive can read it through
	 * getHtmlContent.
	 */
	private String htmlContent;
	private byte[] contentBytes;
	private String title;//标题
	/**
	 * Both action codes stay 0 until parseRuntimeParam matches a frame id or gets a status
	 * parameter.
	 */
	private int loginAction;//请求参数
	/**
	 * Set to false once a PDF link arrives, so that later request() calls send nothing.
	 */
	private boolean requestEnabled = true;
	private int confirmAction;//同意按钮请求参数
	/**
	 * Starts true, so dismissProgressBar does nothing until setProgressPending(false) has been
	 * called.
	 */
	private boolean progressPending = true;
	private int signChannel;//签名渠道
	private JhlcContractPdf contractPdf;
	private RuntimeParam runtimeParam;
	/**
	 * Stays at -1 until a type-0 runtime parameter supplies a ContractStatusInfo.
	 */
	private int contractStatus = -1;
	private JhlcHandler handler ;
	

	//运行参数前缀标记：'|'、'*'、'#'
	private boolean pipeMode = false;
	private boolean starMode = false;
	private boolean hashMode = false;

	/**
	 * Each static setter stores its value on the given instance and returns that same value.
	 */
	public static int setContractStatus(JhlcAsssts asssts, int status) {
		asssts.contractStatus = status;
		return status;
	}

	public static RuntimeParam setRuntimeParam(JhlcAsssts asssts, RuntimeParam param) {
		asssts.runtimeParam = param;
		return param;
	}

	public static String getHtmlContent(JhlcAsssts asssts) {
		return asssts.htmlContent;
	}

	public static void showDialogFor(JhlcAsssts asssts, DataMessage data) {
		asssts.showDialog(data);
	}

	public static boolean setPipeMode(JhlcAsssts asssts, boolean pipeMode) {
		asssts.pipeMode = pipeMode;
		return pipeMode;
	}

	public static WebView getWebView(JhlcAsssts asssts) {
		return asssts.webView;
	}

	public static boolean setStarMode(JhlcAsssts asssts, boolean starMode) {
		asssts.starMode = starMode;
		return starMode;
	}

	public static boolean isPipeMode(JhlcAsssts asssts) {
		return asssts.pipeMode;
	}

	public static boolean setHashMode(JhlcAsssts asssts, boolean hashMode) {
		asssts.hashMode = hashMode;
		return hashMode;
	}

	public static boolean isStarMode(JhlcAsssts asssts) {
		return asssts.starMode;
	}

	public static boolean setProgressPending(JhlcAsssts asssts, boolean progressPending) {
		asssts.progressPending = progressPending;
		return progressPending;
	}

	public static boolean isHashMode(JhlcAsssts asssts) {
		return asssts.hashMode;
	}

	public static int getContractStatus(JhlcAsssts asssts) {
		return asssts.contractStatus;
	}

	public static RuntimeParam getRuntimeParam(JhlcAsssts asssts) {
		return asssts.runtimeParam;
	}

	public JhlcAsssts(Context context) {
		super(context);
	}

	public JhlcAsssts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Child views exist only after inflation, and every other method uses the fields found
		// here. So parseRuntimeParam, request and getTitleStruct must not run before this point.
		initViews();
		super.onFinishInflate();
	}
	
	private void initViews () {
		backButton = (Button)this.findViewById(R.id.btnFh);//返回按钮
		backButton.setOnClickListener(this);
		refreshButton = (Button)this.findViewById(R.id.refreshButton);//刷新按钮
		refreshButton.setOnClickListener(this);
		webView = (WebView)this.findViewById(R.id.webview);//webview对象
		contractPdf = (JhlcContractPdf)findViewById(R.id.contractPdf);
		//webview设置
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		//开启 Javascript功能
		webSettings.setJavaScriptEnabled(true);
		webViewClient = new JhlcWebViewClient(this, null);
		
		webView.setWebViewClient(webViewClient);//自定义的WebViewClient
		// loginFirst sends to this handler, so request() needs inflation to have finished first.
		handler = new JhlcHandler(this);
	}


	@Override
	public void onClick(View view) {
		if (view == backButton) {
			RequestManager.executeRequest(new BackEvent(1));//返回
		} else if (view == refreshButton) {
			// 发送确认请求
			RequestManager.sendRequest(FRAME_ID, confirmAction, getInstanceId(), "");
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// the page framework calls no component's request(): the page asks for its contract here
		request();
	}

	@Override
	public void onRemove() {
		InstanceRegistry.unregister(this);//将自己从实例缓存队列中移除 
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
	public void parseRuntimeParam(RuntimeParam param) {
		// Type 5 carries a frame id as a ResultItemData, an Integer or a string with a marker
		// prefix. Type 0 carries a ContractStatusInfo. Any other type, or a null param, changes
		// nothing.
		if (param != null && param.getValueType() == 5){
			// the trade menu hands its entry (ResultItemData), other callers the id or a marked id
			String str = param.getValue() instanceof ResultItemData ? String.valueOf(((ResultItemData) param.getValue()).frameId) : param.getValue().toString();
			int value;
			// Example: "|5040" gives value 5040 and sets pipeMode. A marker only ever sets its own
			// flag, so a flag set by an earlier call stays set. An empty string throws at
			// charAt(0).
			if (str.charAt(0) == '|') {
				value = Integer.parseInt(str.subSequence(1, str.length()).toString());
				pipeMode = true;
			} else if (str.charAt(0) == '*') {
				value = Integer.parseInt(str.subSequence(1, str.length()).toString());
				starMode = true;
			} else if (str.charAt(0) == '#') {
				value = Integer.parseInt(str.subSequence(1, str.length()).toString());
				hashMode = true;
			} else {
				// The unmarked branch reads the raw value again, so it expects an Integer or a
				// ResultItemData here, not a String.
				value = param.getValue() instanceof ResultItemData ? ((ResultItemData) param.getValue()).frameId : (Integer) param.getValue();
			}

			// FRAME_ID hides the refresh button and sets only loginAction, so confirmAction keeps
			// its earlier value. Unknown ids leave every field unchanged.
			switch (value) {
			case FRAME_ID:
				title = this.getContext().getString(R.string.jhlc_asstes_title);
				refreshButton.setVisibility(View.GONE);
				loginAction = 20251;
				break;
			case 5040:
				loginAction = 22601;
				confirmAction = 22602;
				refreshButton.setText("同意");
				title = "电子约定书签署";
				break;
			case 3052:
				refreshButton.setVisibility(View.VISIBLE);
				//根据渠道参数设置
				signChannel = RequestManager.getConfigStore().getFunctionValue("contract_web_sign_quanshang", 0);
				if (signChannel == 0) {
					// 自签名
					loginAction = 20273;
					confirmAction = 20274;
					title = "电子约定书签署";
				} else {
					// 券商签名
					loginAction = 20273;
					confirmAction = 20274;
					title = "签署电子签名约定书";
				}
				break;
			default:
				break;
			}
		} else if (param != null && param.getValueType() == 0) {
			ContractStatusInfo statusInfo = (ContractStatusInfo) param.getValue();
			// A null ContractStatusInfo leaves the status and runtimeParam as they were, but the
			// action codes and title are still set.
			if (statusInfo != null) {
				contractStatus = statusInfo.getStatus();
				runtimeParam = statusInfo.getParam();
			}
			refreshButton.setVisibility(View.VISIBLE);
			loginAction = 20273;
			confirmAction = 20274;
			title = "电子约定书签署";
		}
	}
	
	private int getInstanceId() {
		// Returns -1 when the registry throws InstanceIdException, and that -1 is then sent as the
		// instance id.
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}
	
	/**
	 * 处理文本回包与数据回包
	 */
	@Override
	public void receive(DataMessage data) {
		if (data instanceof TextDataReply) {
			// Runnables given to post run on this view's UI thread, where WebView calls must
			// happen.
			post(new UpdateWebViewRunnable(this,data));
		} else if (data instanceof BinaryDataReply) {
			
			
			byte[] tempContent = ((BinaryDataReply) data).getBuffer();//数据内容
			try {
				// The reply is GBK-encoded JSON. parseExtendData returns extend_return.data, or
				// null for empty input or bad JSON. A null then fails in new String and lands in
				// the catch below.
				String extendData = new String(tempContent, "GBK");//数据内容
				String decodeContent = this.parseExtendData(extendData);
				this.htmlContent = new String(decodeContent);
				int length = this.htmlContent.lastIndexOf("</html>");
				// The text is cut just after the last "</html>" (7 characters), so
				// "<html>..</html>xx" loses "xx". A match at index 0 does not count.
				if(length > 0){
					this.htmlContent = this.htmlContent.substring(0,length + 7);
					//webview加载本地内容
					this.post(new HtmlContentRunnable(this));
					return ;
				}else if(this.htmlContent.indexOf("htm") > 0 && URLUtil.isValidUrl(this.htmlContent)){
					this.post(new HtmlUrlRunnable(this));
					return ;
				}
				
				if (decodeContent != null
						&& decodeContent.endsWith("%3D")) {
					// replace swaps every "%3D" in the text, not just the trailing one. For
					// example, "QUJD%3D%3D" becomes "QUJD==".
					decodeContent = decodeContent.replace("%3D", "=");//还原url编码的'='
				}
				
				
				//数据解码
				contentBytes = Base64Util.decode(decodeContent, 0);
				this.htmlContent = new String(contentBytes, "gbk");

				int index = this.htmlContent.lastIndexOf("</html>");
				// The decoded bytes go through the same "</html>" cut. If the text is neither HTML
				// nor a valid URL, nothing is shown.
				if(index > 0){
					//取得htmlContent的html代码
					this.htmlContent = this.htmlContent.substring(0,index + 7);
					//webview加载本地内容
					this.post(new DecodedHtmlRunnable(this));
				}else if(URLUtil.isValidUrl(this.htmlContent)){
					if(this.htmlContent.endsWith(".pdf")){
						contractPdf.setTitle("协议内容");
						contractPdf.handlePdf(this.htmlContent);//读取pdf内容
						// Only ".pdf" URLs go to JhlcContractPdf. After one arrives, request()
						// stops sending loginAction.
						requestEnabled = false;
					}else {
						//将内容当作网址在webview中打开
						this.post(new OpenUrlRunnable(this));
					}
				}
				
				
			} catch (Exception e) {
				// Any failure, such as bad encoding, bad Base64 or missing JSON, is printed and
				// swallowed, and the page is left as it was.
				e.printStackTrace();
			}
			
			
		}

	}
	
	//解析extend_return中的data字段
	private String parseExtendData(String jsonStr) {
		if (jsonStr != null && !"".equals(jsonStr)) {//数据不为空
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonStr);//Json转JsonOject
				if (jsonObject != null) {
					JSONObject extendObject = jsonObject.optJSONObject("extend_return");//从jsonOject中读取extend_return对象
					// optString returns "" when "data" is absent. An empty string then decodes to
					// nothing and nothing is shown.
					return extendObject.optString("data");//从extendObj中读取data内容（合同内容）
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 弹出提示框
	 */
	private void showDialog(DataMessage data) {
		String title = null;
		String msg = null;
		int action = 0;
		if (data != null && data instanceof TextDataReply) {
			title = ((TextDataReply) data).getCaption();//得到标题
			msg = ((TextDataReply) data).getContent();//内容
			action = ((TextDataReply) data).getId();
			
			// A dialog appears only for a text reply with non-null content. A null caption
			// defaults to "提示:", and the reply id goes to ConfirmClickListener on the
			// negative-slot OK button.
			if (msg != null) {
				if (title == null)
					title = "提示:";
				AlertDialog alertDialog = new AlertDialog.Builder(getContext())
						.setTitle(title)
						.setMessage(msg)
						.setNegativeButton(getResources().getString(R.string.label_ok_key),//确认
								new ConfirmClickListener(this, action))
						.create();
				alertDialog.show();
			}
		}
	}

	@Override
	public void request() {
		// When not logged in, the login frame is opened instead of sending the request.
		// LoginState.isRzrqLoggedIn() reads the credit log-in in this build: the trade log-in is the user's
		if (!AppContext.getInstance().getUserInfo().isLoggedIn()) {//是否成功登录了
			// 没登陆先登陆、、
			this.loginFirst();
		} else {
			if (requestEnabled)
				RequestManager.sendRequest(FRAME_ID, loginAction, getInstanceId(), "");
		}
	}


	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		// A View can have only one parent, so the button is detached from this layout before it is
		// handed to the title bar. Calling this again also works, because it detaches the button
		// from wherever it currently is.
		if(refreshButton.getParent()!=null){
        	((ViewGroup) refreshButton.getParent()).removeView(refreshButton);
        }
		titleStruct.setTitle(title);
		titleStruct.setRightView(refreshButton);//刷新按钮
		titleStruct.setLeftVisible(true);
		titleStruct.setRightVisible(true);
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

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}
	
	private void loginFirst() {
		// The handler is notified first, and then frame 2602 is opened with its flag set to false.
		Message message = new Message();
		message.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(message);
		FrameRequest frameRequest = new FrameRequest(0,2602);
		frameRequest.setFlag(false);
		RequestManager.executeRequest(frameRequest);
	}
	
	public void dismissProgressBar() {
		try {
			if (!progressPending) {
				// Any exception, including from the controller lookup, is printed and ignored.
				ProgressDialogController progressDialog = AppContext.getInstance().getProgressController();
				if (progressDialog != null)
					progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
