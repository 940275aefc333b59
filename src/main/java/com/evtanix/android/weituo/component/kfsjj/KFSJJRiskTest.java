/*
 * Shows a risk assessment questionnaire and risk level queries in a WebView inside a LinearLayout.
 * parseRuntimeParam picks pageName and frameId from the incoming runtime parameter. request()
 * then, while no page is loaded, deletes cached copies of that page and either routes to login or
 * sends a frame request whose replies arrive in receive(). Binary replies are Base64-decoded into
 * HTML and saved by HtmlSaver on a background thread. Text replies either load a URL through
 * UiHandler or pass a risk result into the page's init script. Back handling and the submit flow
 * share extraParams and frameId to decide where to navigate next.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.Base64Util;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentView;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.ForegroundDispatcher;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.HtmlDeleter;
import com.evtanix.optimize.HtmlSaver;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.JsExecutor;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RequestSource;
import com.evtanix.optimize.RiskTestData;
import com.evtanix.optimize.RiskTestManager;
import com.evtanix.optimize.RiskWebClient;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SubmitCancelListener;
import com.evtanix.optimize.SubmitOkListener;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TitleStructProvider;
import com.evtanix.optimize.TitleUpdater;
import com.evtanix.optimize.TradeParam;
import com.evtanix.optimize.UiHandler;
import com.evtanix.optimize.AlertOkListener;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风险测评即风险等级查询
 */
public class KFSJJRiskTest extends LinearLayout implements View.OnClickListener ,ComponentLifecycle,ComponentContainerListener , DataReceiver ,ComponentView,RequestSource
{
	/**
	 * Configured in initViews with JavaScript on and UTF-8 as the default encoding; JsExecutor and
	 * UiHandler act on it through this instance.
	 */
	public WebView webView;
	private RiskWebClient webClient;
	private Button backButton;
	public TextView titleView;
	public TextView riskTitleView;
	private Button agreeButton;
	/**
	 * Set once a binary reply has been decoded or a direct URL was loaded; request() sends nothing
	 * while it is true.
	 */
	private boolean pageLoaded;
	/**
	 * Set when the runtime value starts with '|', cleared when the agree button dispatches frame
	 * 3042.
	 */
	private boolean pendingRefresh = false;
	private int subFunction;
	/**
	 * Raw bytes of the last decoded Base64 payload; htmlContent is the same bytes read as UTF-8
	 * and cut after the first "</html>".
	 */
	private byte[] htmlBytes;
	public String htmlContent;
	/**
	 * Shared by every parse method, so it holds the retcode of whichever reply was parsed last.
	 */
	public String retCode = null;
	private String currentRiskLevel = null;
	private String riskScore = null;
	public String score = null;
	public String riskLevel = null;
	private String currentDate = null;
	public String levelName=null;
	/**
	 * Cache file name for the page, or FXPC_LOAD_URL_MODE; request() and receive() treat null the
	 * same way as the load-URL mode.
	 */
	public String pageName;
	public UiHandler handler;
	private Dialog alertDialog;
	private boolean dialogShown = false;
	/**
	 * Turned on only by config value 10000, and used once: receive clears it after the first init
	 * call.
	 */
	private  boolean isReqLevelNameFirst = false;
	public static final String SDCAR_PATH_1 = "file:///sdcard/Android/data/";
	public static final String SDCAR_PATH_2 = "/files/Download/";
	public static final String SDCAR_PATH_3 = "file://";
  	private RiskTestData riskData ;
  	/**
  	 * Turned on only when config "is_fetch_question_dynamic" equals 10000.
  	 */
  	private boolean isFetchQuestionDynamic= false;
  	/**
  	 * Marker pageName meaning the page comes from a URL in a 3059 text reply rather than from a
  	 * saved HTML file.
  	 */
  	public static final String FXPC_LOAD_URL_MODE ="fxpc_load_url_mode";
  	public static final String SAVEDRISKASKPAGENAME="ht_ask_new.html";
  	public static final String SAVEDRISKLEVELNEWPAGENAME="ht_risk_level_new.html";
  	public static final String SAVEDINVESTORPAGENAME="get_investor_data.html";
  	public static final String SAVEDRISKLEVELPAGENAME="get_risk_level.html";
  	public static final String SAVEDRISKDATAPAGENAME="get_risk_data.html";
  	private boolean isFromOtherEntry = false;
  	/**
  	 * Message codes for UiHandler; HANDLER_LOAD_URL carries the formatted URL in msg.obj.
  	 */
  	public static final int HANDLER_UPDATE_WEBVIEW = 1;
  	public static final int HANDLER_LOGIN_FIRST = 2;
  	public static final int HANDLER_LOAD_URL = 3;
  	/**
  	 * Set by a 3058 reply to its text, or to "未知" by a 3073 reply; other function ids leave it
  	 * unchanged.
  	 */
  	private String riskResult = null;
  	/**
  	 * Set only when the runtime frame number is 3440.
  	 */
  	private boolean investorMode = false;
    /**
     * 提交问卷后的提示模式，为10000时弹框显示.
     */
  	public int submitDialogMode;

  	public String dialogCaption;

  	public String yesText;

  	public String noText;
  	/**
  	 * retMessage 服务端返回的提示信息 通过base64进行编码的 这里需要解码
  	 */
  	public String retMessage;
  	
	/**
	 * Every request() call sends with this frame id, and it is also the frameId of the
	 * questionnaire page.
	 */
	public static final int FRAME_ID = 2642;
	private int frameId;
	
    /**
     * Filled from a cloned TradeParam; when it is non-empty, proceedAfterSubmit navigates to a
     * return frame instead of going back.
     */
    private Map<String, String> extraParams = new HashMap<String, String>();

	public KFSJJRiskTest(Context context)
	{
		super(context);
	}

	public KFSJJRiskTest(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		// Child views exist only once inflation has finished, so the findViewById lookups in
		// initViews can succeed here but not in the constructors.
		initViews();
		super.onFinishInflate();
	}

	/**
	 * Each config flag below turns on only at exactly 10000. For example
	 * "fxcp_is_req_levelname_first" = 10000 makes receive call the page's init once; any other
	 * value leaves the flag false.
	 */
	private void initViews()
	{
		backButton = (Button) findViewById(R.id.btnFh);
		backButton.setOnClickListener(this);
		agreeButton = (Button)findViewById(R.id.btnAgree);
		agreeButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.fengxian_navi_title);
		int isReqLevelNameFirstNum = RequestManager.getConfig().getInt("fxcp_is_req_levelname_first", 0);
		if(isReqLevelNameFirstNum == 10000){
			isReqLevelNameFirst = true;
		}
		int isFetchQuestionDynamicNum = RequestManager.getConfig().getInt("is_fetch_question_dynamic", 0);
		if(isFetchQuestionDynamicNum==10000){
			isFetchQuestionDynamic = true;
		}
		 int submitDialogModefor = RequestManager.getConfig().getInt("kfsjj_risk_test_submit_success_with_dialog", 0);
		 // Stored unchanged; parseResultInfo reads the dialog fields only when it equals 10000.
		 submitDialogMode = submitDialogModefor;
		
		webView = (WebView) findViewById(R.id.webview);
		WebSettings setting = webView.getSettings();
		setting.setDefaultTextEncodingName("UTF-8");
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		setting.setJavaScriptEnabled(true);
		// The client gets this view; requestRiskInfo forwards page requests to it.
		webClient = new RiskWebClient(this, null);
		webView.setWebViewClient(webClient);
		handler = new UiHandler(this);
		
	
	}

	@Override
	public void onClick(View v)
	{
		if(v==backButton)
		{
			RequestManager.dispatch(new  BackEvent(1));
		}else if(v==agreeButton)
		{
			//同意按钮直接发起frame请求 
			RequestManager.dispatch(new FrameRequest(0, 3042));
			pendingRefresh = false;
		}
	}
	@Override
	public void onPageFinishInflate() {
	 
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}
	@Override
    public void onBackground()
    {
        // Undoes exactly what onForeground registers, so the two must stay paired or the back
        // listener outlives this view.
        if (RequestManager.getUiManager() != null && RequestManager.getUiManager().getCurrentPage() != null) {
            RequestManager.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
        }
        ForegroundDispatcher.getInstance().unregister();
    }
	@Override
    public void onForeground()
    {
        if (RequestManager.getUiManager() != null && RequestManager.getUiManager().getCurrentPage() != null) {
            RequestManager.getUiManager().getCurrentPage().setOnBackActionOnTopListener(this);
        }
        ForegroundDispatcher.getInstance().register(this);
    }
	@Override
	public void onRemove() {
		// After removal getInstanceId can no longer resolve this view and returns -1.
		InstanceRegistry.removeInstance(this);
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



	/**
	 * Type 5 carries either RiskTestData or a frame number, given as a string with a leading '|'
	 * or as an int. For example "|2645" parses to 2645, sets pendingRefresh and selects
	 * SAVEDRISKLEVELPAGENAME with a query title. Type 71 carries a TradeParam whose params are
	 * copied.
	 */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	
		//wenjuan 问卷调查
		
		if (param != null && param.getType()==5)
		{	
			 if(param.getValue() instanceof RiskTestData) {
				 riskData = (RiskTestData) param.getValue();
				 pageName = SAVEDRISKASKPAGENAME;
				 frameId=FRAME_ID;
			 }else{
		     String testse = param.getValue().toString();
			int frameIdTemp = 0;
			// An empty string throws StringIndexOutOfBoundsException here, and non-numeric text
			// after '|' throws NumberFormatException from parseInt.
			if(testse.charAt(0) == '|'){
				frameIdTemp = Integer.parseInt(testse.subSequence(1, testse.length()).toString());
				pendingRefresh = true;
			}else{
				frameIdTemp = (int) param.getValue();
			}
			// A value of -1 leaves pageName and frameId as they were.
			if(frameIdTemp!= -1)
			{
				
				if (frameIdTemp==2644)
				{
					setTitle("股票风险测评");
					pageName = SAVEDRISKDATAPAGENAME;
				}else if(frameIdTemp==2645)
				{
					 pageName = SAVEDRISKLEVELPAGENAME;
					 setTitle("股票风险信息查询");
				}else if(frameIdTemp==FRAME_ID)
				{
					 // A nonzero "kfjj_fxcp_direct_goto_url" loads the resource URL at once and
					 // marks the page loaded, so request() later sends nothing.
					 int url =  RequestManager.getConfig().getInt("kfjj_fxcp_direct_goto_url", 0);
					 if(url != 0){
						 webView.loadUrl(getResources().getString(R.string.kfsjj_fxcp_url));
						 pageLoaded = true;
					 }
					 pageName = SAVEDRISKASKPAGENAME;
				}else if(frameIdTemp==2643)
				{
					pageName = SAVEDRISKLEVELNEWPAGENAME;
					setTitle(getContext().getString(R.string.kfsjj_risktest_chaxun_title));
				}else if(frameIdTemp==2668)
				{
					pageName = SAVEDINVESTORPAGENAME;
					setTitle(getResources().getString(R.string.ksjj_fxcp_tzzsdpg_title));
				}
				else if(frameIdTemp==10000)
				{
					// frameId becomes 10000, which has no branch of its own in request(); the
					// load-URL marker sends it to request()'s fixed-page branch instead.
					pageName = FXPC_LOAD_URL_MODE;
				}else if (frameIdTemp==3440) {
					pageName = SAVEDINVESTORPAGENAME;
					investorMode = true;
					subFunction = 3440;
					// Remapped to 2668 so request() sends the same page request as 2668 while
					// investorMode records the entry.
					frameIdTemp = 2668;
				}else if (frameIdTemp==3648) {
					isFromOtherEntry = true;
					pageName  = SAVEDRISKASKPAGENAME;
					// 3648 and any unrecognised number both fall back to the questionnaire with
					// FRAME_ID; 3648 also sets isFromOtherEntry.
					frameIdTemp = FRAME_ID;
				}				
				else
				{
					pageName = SAVEDRISKASKPAGENAME;
					frameIdTemp = FRAME_ID;
				}
				frameId=frameIdTemp;
			  }
			}
		}else 	if(param != null && param.getType()==71 ){
			if(param.getValue()!=null && param.getValue() instanceof TradeParam){
				TradeParam tradeParam = (TradeParam) param.getValue();
				 try {
                        TradeParam protoclone = (TradeParam) tradeParam.clone();
                        extraParams = protoclone.getParams();
                        frameId=  protoclone.getFrameId();
                        pageName = SAVEDRISKASKPAGENAME;
             			// Overwrites the clone's frame id, so a type 71 parameter always opens the
             			// questionnaire.
             			frameId=FRAME_ID;
                    } catch (CloneNotSupportedException e) {
                        // If cloning fails, extraParams, pageName and frameId keep their previous
                        // values.
                        e.printStackTrace();
                    }
			}
		}
		
	}
	/**
	 * 通过上传tradeparam 来确定返回到哪里
	 */
	public void proceedAfterSubmit() {
    	 // With extra params present, the force flag is cleared only when "fxcpforce" is "1" and
    	 // the questionnaire is open. Navigation then goes to TitleStructProvider's return frame;
    	 // with no params a BackEvent is dispatched instead.
    	 if(extraParams != null && extraParams.size() > 0){
    		 String mustFxcp = extraParams.get("fxcpforce");
    		 if("1".equals(mustFxcp) && frameId==FRAME_ID){
    			 RiskTestManager.getInstance().clearForceFlag();
    		 }
    		// frameId is overwritten here, so a second call will not clear the force flag again.
    		frameId  =  TitleStructProvider.getReturnFrameId();
			RequestManager.dispatch(new FrameRequest(0, frameId));	
    	 }else{
    		 //没有就直接返回
	    		 RequestManager.dispatch(new  BackEvent(1));
    	 }
	}
	
	private void setTitle(String titletext) {
		// Posting queues the title change on the view's UI thread, so callers such as
		// parseRuntimeParam need not be on it.
		post(new TitleUpdater(this, titletext));
	}
	
    private int getInstanceId() {
        // Falls back to -1 when the registry lookup fails; request() still sends using that id.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        }
        catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }
	@Override
	public void receive(DataMessage message) {
		 // A binary reply is read as GBK JSON, and extend_return.data is Base64-decoded and read
		 // as UTF-8 HTML. The HTML is cut just after the first "</html>" and saved in the
		 // background. For example, if the tag starts at index 120 the substring keeps indexes 0
		 // to 126, because the tag is 7 characters long.
		 if(message instanceof BinaryDataReply)
		{
			BinaryDataReply binaryDataReply = (BinaryDataReply) message ;
			byte[] d = binaryDataReply.getData();
			String html;
			
			try
			{
				html = new String(d,"GBK");
				String data = extractDataField(html);
				 htmlBytes = Base64Util.decode(data, 0);
				 htmlContent = new String(htmlBytes,"utf-8");
				int endTagInd = htmlContent.indexOf("</html>");
				if (endTagInd >= 0) {
					htmlContent = htmlContent.substring(0, endTagInd + 7);
				}
				saveHTMLInInternalStorage();

				
				// Reached only after decoding succeeds; any exception leaves pageLoaded false, so
				// a later request() sends the page request again.
				pageLoaded = true;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			
			
		}else if(message instanceof TextDataReply ){
			// With no named page, only a 3059 reply is used, and its content is treated as the
			// URL.
			if(pageName==null || pageName==FXPC_LOAD_URL_MODE ){
				 TextDataReply textDataReply = (TextDataReply) message;
				 int functionid = textDataReply.getFunctionId();

				 String data = textDataReply.getContent();
				 if(functionid == 3059){
					 if(data!=null){
						 loadUrl(data);
					 }
				 }
			}else{
				TextDataReply textDataReply = (TextDataReply) message;
				 int functionid = textDataReply.getFunctionId();
				 String data = textDataReply.getContent();
				 if(functionid == 3058){
					 riskResult = data;
				 }else if(functionid == 3073){
					 riskResult = "未知";
				 }				 
				 if(riskResult != null ){
					 if(isReqLevelNameFirst){
						 isReqLevelNameFirst = false;
						 // toJsString turns the result into a quoted JavaScript literal, so it
						 // reaches init as a single argument.
						 String executeJs = "javascript:init(" + toJsString(riskResult) + ");";
						 executeJs(executeJs);
					 }
				 }
			}
			
		}
	}
    /**
     * Fills the URL into the fxpc_load_url_incomplete template and leaves the actual WebView load
     * to UiHandler.
     */
    public void loadUrl(String url){
        Message msg = new Message();
        msg.obj = String.format(getContext().getResources().getString(R.string.fxpc_load_url_incomplete), url);
        msg.what = HANDLER_LOAD_URL;
        handler.sendMessage(msg);
    }
    public void showDialog(String data){
		// The dialog cannot be cancelled, so it closes only through AlertOkListener on the OK
		// button.
		alertDialog =  new AlertDialog.Builder(getContext())
		.setTitle(R.string.notice)
		.setMessage(data)
		.setPositiveButton(android.R.string.ok,
				new AlertOkListener(this))
		.setCancelable(false)
		.create();
		alertDialog.show();
    }
	
	public void saveHTMLInInternalStorage() {
		// Saving runs on a new thread and is not awaited; pageLoaded is set before the file is
		// written.
		new Thread(new HtmlSaver(this)).start();
    }
	
	public void deleteHTMLFile(File filePath){
		new Thread(new HtmlDeleter(this, filePath)).start();
	}
	
	/**
	 * Forwards the content to RiskWebClient.requestData.
	 */
	public void requestRiskInfo(String content){
		 webClient.requestData(content);
	}

	/**
	 * Returns null for null or empty input and for unparseable JSON. Otherwise it returns
	 * extend_return.data, which optString gives as "" when the key is missing.
	 */
	private String extractDataField(String returnString) {
		String data = null;
		if (returnString != null && !"".equals(returnString)) {

			try {

				JSONObject jsonObject = new JSONObject(returnString);
				if (jsonObject != null) {

					JSONObject extendReturnJsonObject = jsonObject.optJSONObject("extend_return");

					data =  extendReturnJsonObject.optString("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return data;
	}
	
	/**
	 * A missing extend_return is treated as an empty object, so retCode becomes "". In mode 10000
	 * the caption and button texts are read, and retmsg is Base64-decoded and read as GBK.
	 */
	public void parseResultInfo(String returnString) {
		if (returnString != null && !"".equals(returnString)) {
			try {
			
				JSONObject jsonObject =new JSONObject(returnString);
				if (jsonObject != null) {
					JSONObject extendReturnJsonObject = jsonObject.optJSONObject("extend_return");
					if (extendReturnJsonObject == null) {
						extendReturnJsonObject = new JSONObject();
					}
					retCode = extendReturnJsonObject.optString("retcode");
					/** 10000: 使用自定义提示框 */
					if (this.submitDialogMode == 10000) {
						dialogCaption = extendReturnJsonObject.optString("caption");
						yesText = extendReturnJsonObject.optString("yes_text");
						noText = extendReturnJsonObject.optString("no_text");
                        String retmsgEncode = extendReturnJsonObject.optString("retmsg");
                        byte[] retMsgDecode = Base64Util.decode(retmsgEncode, 0);
                        this.retMessage = new String(retMsgDecode, "GBK");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

		}
	}
	
	public void showSubmitSuccessDialog(String caption, String yes,
	        String no, String retMsg) {
			// A red centered heading is prepended to the server message, and the combined HTML is
			// rendered in the dialog's Browser as GBK.
			String messageTitle = "<p><center><font size=\"4\" face=\"arial\" color=\"red\">提交成功</font></center></p>";
			String promt = messageTitle+retMsg;
			LayoutInflater inflater = LayoutInflater.from(getContext());
			LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_risk_test_dialog, null);
			Browser webview = (Browser)view.findViewById(R.id.webview);
			webview.loadDataWithBaseURL(null, promt, "text/html", "GBK", null);
			Dialog dialog = DialogFactory.createDialog(this.getContext(), caption, view, yes,
	                no);
			// DialogFactory may return null, in which case no dialog appears and neither listener
			// is attached.
			if (dialog != null) {
	            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
				okBtn.setOnClickListener(new SubmitOkListener(this,dialog));
				Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
				cancelBtn.setOnClickListener(new SubmitCancelListener(this,dialog));
				
	            dialog.show();
	        }
		}
		/**
		 * Non-empty risk_questions_data is sent to render_question; otherwise a non-empty retmsg
		 * goes to fnShowMsgBox. retmsg is inserted without quoting, so it must already be a valid
		 * JavaScript expression.
		 */
		private void handleQuestionsResponse(String data) {
			if(data!=null && !"".equals(data)){
				JSONObject jsonObject = null;
				try {
					jsonObject =new JSONObject(data);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (jsonObject == null) {
					return;
				}
				JSONObject extendReturnJsonObject = jsonObject.optJSONObject("extend_return");
				String questionData = extendReturnJsonObject.optString("risk_questions_data");
				if(questionData!=null && !"".equals(questionData)){
					setQuestionsToHtml(questionData);
				}else{
						String retmsg = extendReturnJsonObject.optString("retmsg");
						if(retmsg!=null && !"".equals(retmsg)){
							String executeJs = "javascript:fnShowMsgBox(" +retmsg + ");";
							 executeJs(executeJs);
						}
				}
			}
		}
		
		private static String toJsString(String value) {
			return JSONObject.quote(value)
					.replace("%", "\\u0025")
					.replace("\u2028", "\\u2028")
					.replace("\u2029", "\\u2029");
		}

		@JavascriptInterface
		private void executeJs(String executeJs) {
			// Posting to the WebView's queue makes the script run on the UI thread, whichever
			// thread called this.
			webView.post(new JsExecutor(this, executeJs));
		}
		private void setQuestionsToHtml(String questionData) {
			if (questionData == null && "".equals(questionData)) {

				return;
			}

		
			// The question data is inserted unquoted, so it must be a JSON or JavaScript literal.
			String executeJs = "javascript:render_question(" + questionData + ");";
		   executeJs(executeJs);

		}
		/**
		 * Fills the current level, retcode, score and date fields from extend_return.
		 */
		private void parseLevelInfo(String data) {
			if(data!=null && !"".equals(data)){
				JSONObject jsonObject;
				try {
					jsonObject =new JSONObject(data);
					if(jsonObject!=null){
						JSONObject extendReturnJsonObject = jsonObject.optJSONObject("extend_return");
						currentRiskLevel = extendReturnJsonObject.optString("jj_fxjb_cur");
						retCode = extendReturnJsonObject.optString("retcode");
						riskScore = extendReturnJsonObject.optString("jj_fxjb_score");
						currentDate = extendReturnJsonObject.optString("dqrq");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		private void parseRetCode(String data){
			if(data!=null && !"".equals(data)){
				JSONObject jsonObject;
				try {
					jsonObject =new JSONObject(data);
					if(jsonObject!=null){
						JSONObject extendReturnJsonObject = jsonObject.optJSONObject("extend_return");
						retCode = extendReturnJsonObject.optString("retcode");
					}
				} catch (JSONException e) {
					e.printStackTrace();	
									} 
			}
		}
		/**
		 * A missing extend_return becomes an empty object, so retCode, score, riskLevel and
		 * levelName all become "" rather than keeping old values.
		 */
		public void parseScoreInfo(String data) {
			if(data!=null && !"".equals(data)){
				JSONObject jsonObject;
				try {
					jsonObject =new JSONObject(data);
					if(jsonObject!=null){
						JSONObject extendReturnJsonObject = jsonObject.optJSONObject("extend_return");
						if (extendReturnJsonObject == null) {
							extendReturnJsonObject = new JSONObject();
						}
						retCode = extendReturnJsonObject.optString("retcode");
						score = extendReturnJsonObject.optString("score");
						riskLevel = extendReturnJsonObject.optString("level");
						levelName = extendReturnJsonObject.optString("level_name");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		private void parseAdviceInfo(String data) {
			if(data!=null && !"".equals(data)){
				JSONObject jsonObject;
				try {
					jsonObject =new JSONObject(data);
					if(jsonObject!=null){
						JSONObject extendReturnJsonObject = jsonObject.optJSONObject("extend_return");
						retCode = extendReturnJsonObject.optString("retcode");
						score = extendReturnJsonObject.optString("score");
						// This reply stores invest_advice in the riskLevel field, replacing any
						// level parsed earlier.
						riskLevel = extendReturnJsonObject.optString("invest_advice");
						levelName = extendReturnJsonObject.optString("level_name");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		public void request() {
			// Does nothing once the page is loaded. For a named page, cached copies are deleted
			// and the user is sent to login or a request is sent. Every send uses FRAME_ID, 2050,
			// the instance id and 1245184, with a wt_url string chosen by frameId; qsid "53"
			// selects a different path for FRAME_ID and 2643. A frameId with no branch, such as 0,
			// sends nothing.
			if(!pageLoaded)
			{
				pageLoaded = false;
                if (this.pageName != null && this.pageName != FXPC_LOAD_URL_MODE) {
                    File file = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (file != null) {
                        deleteHTMLFile(new File(file.getAbsolutePath(), this.pageName));
                    }
                    // Both deletions start on their own threads and are not awaited before the
                    // request goes out.
                    deleteHTMLFile(new File(getContext().getFilesDir(), this.pageName));
                    if (!AppContext.getInstance().getUserInfo().isLoggedIn()) {
                        gotoLogin();
                    } else {
                        AccountInfo info = new AccountInfo(RequestManager.getUiManager().getAccountData());
                        String qsidpram = info.getValue("qsid");
                        int instanceId = this.getInstanceId();
                        if (frameId == FRAME_ID) {
                            String riskFrameStr = "wt_url=param*html/fxpc/mobile_ask_new.html|cmd*ajax_html|&cmd=cmd_generic_dt&";
                            if ("53".equals(qsidpram)) {
                                riskFrameStr = "wt_url=param*shouji_html/fxpc/mz_ask.html|cmd*ajax_html|&cmd=cmd_generic_dt&";
                            }
                            RequestManager.sendRequest(FRAME_ID, 2050, instanceId, 1245184 , riskFrameStr);
                        }
                        else if(frameId == 2643) {
                            String riskFrameStr = "wt_url=param*html/fxpc/mobile_risk_level_new.html|cmd*ajax_html|&cmd=cmd_generic_dt&";
                            if ("53".equals(qsidpram)) {
                                riskFrameStr = "wt_url=param*shouji_html/fxpc/ht_risk_level_new.html|cmd*ajax_html|&cmd=cmd_generic_dt&";
                            }
                            RequestManager.sendRequest(FRAME_ID, 2050, instanceId, 1245184 , riskFrameStr);
                        }
                        else if(frameId == 2644) {
                            String riskFrameStr = "wt_url=param*html/fxpc/get_risk_data.html|cmd*ajax_html|&cmd=cmd_generic_dt&";
                            RequestManager.sendRequest(FRAME_ID, 2050, instanceId, 1245184 , riskFrameStr);
                        }
                        else if(frameId == 2645) {
                            String riskFrameStr = "wt_url=param*html/fxpc/get_risk_level.html|cmd*ajax_html|&cmd=cmd_generic_dt&";
                            RequestManager.sendRequest(FRAME_ID, 2050, instanceId, 1245184 , riskFrameStr);
                        }else if(frameId == 2668) {
                            String riskFrameStr = "wt_url=param*html/fxpc/mobile_ask_new.html|cmd*ajax_html|&cmd=cmd_generic_dt&";
                            RequestManager.sendRequest(FRAME_ID, 2050, instanceId, 1245184 , riskFrameStr);
                        }
                    }
                }
                else {
                    // The load-URL mode and a null pageName always request this one fixed page.
                    String riskFrameStr = "wt_url=param*html/fxpc/mobile_ask_1new.html|cmd*ajax_html|&cmd=cmd_generic_dt&";
                    RequestManager.sendRequest(FRAME_ID, 2050, this.getInstanceId(), 1245184 , riskFrameStr);
                }
			}
		}
		/**
		 * Notifies UiHandler first, then dispatches frame 2602 with setAddToStack(false), so that
		 * frame is not added to the navigation stack.
		 */
		private void gotoLogin() {
			Message message =  new Message();
			message.what = HANDLER_LOGIN_FIRST;
			handler.sendMessage(message);
			FrameRequest request = new FrameRequest(0, 2602);
			request.setAddToStack(false);
			RequestManager.dispatch(request);
		}
		@Override
		public boolean onKeyDownBack(int keyCode, KeyEvent msg) {
            // qsid "301" leaves through exitWithConfirm; every other account goes through
            // proceedAfterSubmit. Returning true always consumes the key. onBackAction repeats
            // this logic, so change both together.
            AccountInfo aif = new AccountInfo(AppContext.getInstance().getUiManager().getAccountData());
            String zhirenqsid = aif.getValue("qsid");
            if ("301".equals(zhirenqsid)) {
				exitWithConfirm();
			} else {
				proceedAfterSubmit();
			}
			return true;
		}
		
		@Override
		public TitleStruct getTitleStruct() {
			TitleStruct titleStruct = new TitleStruct();
			// A view may have only one parent, so the agree button and title view are detached
			// before being handed to a new TitleStruct.
			if(agreeButton.getParent()!=null){
				((ViewGroup)agreeButton.getParent()).removeView(agreeButton);
			}
			if(riskTitleView==null)
			{
				// Created once and reused on later calls.
				riskTitleView = (TextView) ViewFactory.createTitleView(this.getContext(),"风险承受能力测评");
			}else{
				if(riskTitleView.getParent()!=null){
					((ViewGroup)riskTitleView.getParent()).removeView(riskTitleView);
				}
			}
				titleStruct.setRightView(agreeButton);
			titleStruct.setTitleView(riskTitleView);
			titleStruct.setTitleVisible(true);
			titleStruct.setRightVisible(true);//true为使用，false为不使用
			return titleStruct;
		}
	
		@Override
		public boolean getBottomVisiable() {
			// This screen never shows the bottom bar.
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

		@Override
		public boolean onBackAction() {
            // Same branch as onKeyDownBack, so both back paths behave alike.
            AccountInfo aif = new AccountInfo(AppContext.getInstance().getUiManager().getAccountData());
            String zhirenqsid = aif.getValue("qsid");
            if ("301".equals(zhirenqsid)) {
				exitWithConfirm();
			} else {
				proceedAfterSubmit();
			}
			return true;
		}
		private void exitWithConfirm() {
			// Unlike proceedAfterSubmit, this clears the force flag whenever "fxcpforce" is "1",
			// whatever frameId is. It then dispatches frame 2607 with parameter 53 set to "true".
			if(extraParams != null && extraParams.size() > 0){
				String mustFxcp = extraParams.get("fxcpforce");
				if("1".equals(mustFxcp)){
					RiskTestManager.getInstance().clearForceFlag();
				}
			}
			
            FrameRequest fr1=new FrameRequest(0,2607);
            fr1.setParam(new RequestParam(53, "true"));
            RequestManager.dispatch(fr1);
		}

}
