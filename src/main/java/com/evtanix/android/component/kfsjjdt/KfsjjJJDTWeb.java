/*
 * A layout that shows agreement text in a WebView, with a back button and an agree button. After
 * inflation, initViews wires both buttons, configures the WebView with a WebPageClient and creates
 * a WebMessageHandler. request sends a data request tagged with this view's registry instance id.
 * Replies come in through receive: text replies go to messageHandler as a dialog message, or post
 * a LoginRunnable when the reply id is 3004, and binary replies are posted to a
 * BinaryContentRunnable. parseContent and showAlert turn JSON reply text into a message and an
 * alert, and onRemove unregisters the view from InstanceRegistry.
 */
package com.evtanix.android.component.kfsjjdt;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.optimize.BinaryContentRunnable;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.LoginRunnable;
import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.WebMessageHandler;
import com.evtanix.optimize.WebPageClient;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

public class KfsjjJJDTWeb extends LinearLayout implements View.OnClickListener , ComponentLifecycle,DataReceiver{
	/**
	 * webView
	 */
	public WebView webView;
	/**
	 * 返回上一页按钮
	 */
	private Button backButton;
	/**
	 * 我已留意并阅读
	 */
	private Button agreeButton;
	/**
	 * 返回的数据
	 */
	public String resultText;
	/**
	 * 网页加载处理
	 */
	private WebPageClient webClient;
	/**
	 * 处理消息
	 */
	public WebMessageHandler messageHandler;
	/**
	 * 是否正在加载
	 */
	private boolean progressDismissed = false;
	/**
	 * 通过网络获取到的数据展示
	 */
	public final static int  HANDLER_UPDATE_WEBVIEW = 1;
	
	public final static int  HANDLER_LOGIN_FIRST = 2;
	
	/**
	 * receive tags every text reply it forwards to messageHandler with this what value, and the
	 * reply content goes in obj.
	 */
	public final static int HANDLER_SHOW_DIALOG = 3;
	

	public KfsjjJJDTWeb(Context context) {
		super(context);
	}

	public KfsjjJJDTWeb(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    
	
	@Override
	protected void onFinishInflate() {
		// initViews runs when inflation is finished, so findViewById can resolve the child views
		// declared in the layout.
		initViews();
		super.onFinishInflate();
	}



	private void initViews(){

		// The layout must contain btnFh, btnAgree and webview; a missing id leaves null, and the
		// next call on it throws.
		backButton = (Button)findViewById(R.id.btnFh);
		backButton.setOnClickListener(this);
		agreeButton = (Button)findViewById(R.id.btnAgree);
		agreeButton.setOnClickListener(this);
		webView = (WebView)findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired, and goes to the
		// network only when nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setJavaScriptEnabled(true);	
		webClient = new WebPageClient(this, null);
		webView.setWebViewClient(webClient);
		messageHandler = new WebMessageHandler(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// The back button is matched by reference and the agree button by view id, and any other
		// view is ignored.
		if (v == backButton) {
			RequestManager.executeRequest(new BackEvent(1));
		}
		else if(v.getId() == R.id.btnAgree){
			// The config value defaults to 0 when unset; 0 runs a FrameRequest(1, 3825), and any
			// other value sends the same request codes as request() but with the parameter
			// "reqctrl=2026".
			int confirmState = RequestManager.getConfigStore().getFunctionValue("kfsjj_dtxy_confirm_request", 0);
			if (confirmState == 0) {
				RequestManager.executeRequest(new FrameRequest(1, 3825));
			}else{
				RequestManager.sendRequest(3122, 20464, getInstanceId(),"reqctrl=2026");
			}
		}
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	public int OnNotifyProcess(String p) {
		return 0;
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		
	}
	
	@Override
	public void onRemove() {
		InstanceRegistry.unregister(this);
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
		
	}

	
	@Override
	public void receive(DataMessage message) {
		// A null message or any type other than the two reply classes is dropped without effect.
		if (message != null) {
			if (message instanceof TextDataReply) {
				TextDataReply data = (TextDataReply) message;
				// The Message is built for every text reply but is sent only in the else branch; a
				// reply with id 3004 discards it.
				Message msg = new Message();
				int code = data.getId();
				msg.obj = data.getContent();
				msg.what = HANDLER_SHOW_DIALOG;
				if (code == 3004) {
					// post queues the runnable on this view's UI thread rather than running it on
					// the caller's thread.
					post(new LoginRunnable(this));
				}
				else{
					messageHandler.sendMessage(msg);
				}
			}else if(message instanceof BinaryDataReply){
				BinaryDataReply data = (BinaryDataReply) message;
				byte[] byteContent = data.getBuffer();
				// The raw buffer is passed to the runnable unchanged and handled later on the UI
				// thread.
				post(new BinaryContentRunnable(this, byteContent));
			}
		}
		
	}
	
	
	/**
	 * 解析数据
	 */
	public String parseContent(String p){
		String content = null;
		// A null or empty input returns null without parsing.
		if (p != null && !"".equals(p)) {
			try {
				JSONObject jsObj = new JSONObject(p);
				if (jsObj != null) {
					// Example: {"extend_return":{"retmsg":"ok","jjdt_xynr":"text"}} gives "text".
					// Without jjdt_xynr, optString returns "", so "ok" is kept. Without
					// extend_return, or with malformed JSON, where the exception is printed, the
					// result is null.
					JSONObject returnJS = jsObj.optJSONObject("extend_return");
					if (returnJS != null) {
						content = returnJS.optString("retmsg");
						if (returnJS.optString("jjdt_xynr") != null 
								&& returnJS.optString("jjdt_xynr").length() > 0) {
							content = returnJS.optString("jjdt_xynr");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return content;
	}
	
	/**
	 * 显示错误信息
	 */
	public void showAlert(String resultString){
		if (resultString != null) {
			// The dialog has one button, placed as the negative button, labelled from label_ok_key
			// and handled by DialogOkListener.
			AlertDialog alertDialog = new AlertDialog.Builder(getContext())
					.setTitle("提示:")
					.setMessage(resultString)
					.setNegativeButton(
							getResources()
									.getString(R.string.label_ok_key),
							new DialogOkListener(this))
					.create();
			alertDialog.show();
		}  
	}
	
	
	@Override
	public void request() {
		// This is the initial request, sent with an empty parameter string, unlike the agree path.
		RequestManager.sendRequest(3122, 20464, getInstanceId(),"");
		
	}
	
	public int getInstanceId() {
		// If the registry throws, -1 is returned after the stack trace is printed.
		int id = -1;
		try {
			id = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException ex) {
			ex.printStackTrace();
		}
		return id;
	}
	
	/**
	 * 取消进度条弹窗
	 */
	public void dismissProgressBar() {
		try {
			// The dismiss is skipped when progressDismissed is set. Any exception, including a
			// failure getting the controller, is caught and printed.
			if (!progressDismissed) {
				ProgressDialogController progressDialogController= AppContext.getInstance().getProgressController();
				if (progressDialogController != null) {
					progressDialogController.dismiss();
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
}
