/*
 * Runs a margin-trading credit-line adjustment screen inside a component container. On foreground
 * it may request a prompt dialog, then asks for the current figures: a FrameRequest when the login
 * check fails, otherwise a query through RequestManager followed by a posted load task. Replies
 * reaching receive are wrapped into messages for RzrqEdtzHandler. The static dispatch methods send
 * control replies to a posted runnable and text replies to notice dialogs. Pressing apply checks
 * the new amount against the current and maximum lines and, if it passes, posts a confirmation
 * dialog with id 20034.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RzrqEdtzPromptInfoRequest;
import com.evtanix.optimize.RzrqEdtzLoadRunnable;
import com.evtanix.optimize.RzrqEdtzMsgDialogClickListener;
import com.evtanix.optimize.RzrqEdtzCtrlDataRunnable;
import com.evtanix.optimize.RzrqEdtzTitledDialogClickListener;
import com.evtanix.optimize.RzrqEdtzShowDialogRunnable;
import com.evtanix.optimize.RzrqEdtzHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestType;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigDecimal;

/**
 * rzrq_edtz---融资融券额度调整布局
 */
public class RzrqEdtz extends LinearLayout implements View.OnClickListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {

	/**
	 * Config switches read in initViews; only the value 10000 counts as on, and the first one wins
	 * over the second when both are on.
	 */
	private int jzRzRqEdTz = 0;
	private int zyRzRqEdTz = 0;
	// ui--
	private TextView lineOfCredit; // 当前融资融券额度
	private TextView maxLineOfCredit; // 最大授信额度
	private EditText applyLineOfCredit; // 申请的新额度
	private Button applyButton; // 申请按钮
	private RelativeLayout layout0;
	private RelativeLayout layout1;
	private RelativeLayout layout2;
	private RelativeLayout layout3;
	private RelativeLayout layout4;
	private RelativeLayout layout5;
	private TextView rzLineOfCredit; // 融资授信额度
	private TextView rqLineOfCredit; // 融券授信额度
	private TextView kyrzLineOfCredit; // 可用融资授信额度
	private TextView kyrqLineOfCredit; //可用融券授信额度
	private TextView maxRzrqEd; //申请授信额度上限
	private TextView rzrqEdTz; //变更后新额度
	private TextView yhtRzrqEd;
	// --
	private RzrqEdtzHandler handler;

	/**
	 * Hold the caption and content of the latest text reply shown in a dialog.
	 */
	private String title;
	private String message;
	/**
	 * True only when the config value is exactly 10000; any other value, including the default 0,
	 * leaves it false.
	 */
	private boolean autoFillMaximumCredit;//是否自动填写最大的授信额度值

	/**
	 * Passed as the second FrameRequest argument in sendQueryRequest.
	 */
	private static final int REQUEST_QUERY_MAX_EDTZ = 2602;//融资融券额度调整
	/**
	 * Built at field initialisation with this view; onForeground calls its request() only when the
	 * prompt config flag is on.
	 */
	private DataReceiver promptInfo = new RzrqEdtzPromptInfoRequest(this);

	/**
	 * These public static accessors take the instance as an argument, exposing private widgets,
	 * flags and request helpers to code outside the class.
	 */
	public static EditText getApplyLineOfCreditEdit(RzrqEdtz edtz) { return edtz.applyLineOfCredit; }

	public static void dispatchCtrlDataReply(RzrqEdtz edtz, CtrlDataReply reply) { edtz.handleCtrlDataReply(reply); }

	public static void dispatchTextDataReply(RzrqEdtz edtz, TextDataReply reply) { edtz.handleTextDataReply(reply); }

	public static TextView getRzLineOfCreditView(RzrqEdtz edtz) { return edtz.rzLineOfCredit; }

	public static TextView getRqLineOfCreditView(RzrqEdtz edtz) { return edtz.rqLineOfCredit; }

	public static TextView getKyrzLineOfCreditView(RzrqEdtz edtz) { return edtz.kyrzLineOfCredit; }

	public static TextView getKyrqLineOfCreditView(RzrqEdtz edtz) { return edtz.kyrqLineOfCredit; }

	public static TextView getLineOfCreditView(RzrqEdtz edtz) { return edtz.lineOfCredit; }

	public static TextView getMaxLineOfCreditView(RzrqEdtz edtz) { return edtz.maxLineOfCredit; }

	public static TextView getYhtRzrqEdView(RzrqEdtz edtz) { return edtz.yhtRzrqEd; }

	public static boolean isAutoFillMaximumCredit(RzrqEdtz edtz) { return edtz.autoFillMaximumCredit; }

	public static int getInstanceIdOf(RzrqEdtz edtz) { return edtz.getInstanceId(); }

	public static String getEdRequestTextOf(RzrqEdtz edtz) { return edtz.getEdRequestText(); }

	public RzrqEdtz(Context context) { super(context); }
	public RzrqEdtz(Context context, AttributeSet attrs) { super(context, attrs); }

	private void initViews() {
		// The handler is created here, so receive and sendQueryRequest only work after inflation
		// has finished.
		handler = new RzrqEdtzHandler(this);
		lineOfCredit = (TextView) findViewById(R.id.line_of_credit);
		maxLineOfCredit = (TextView) findViewById(R.id.max_line_of_credit);
		applyLineOfCredit = (EditText) findViewById(R.id.et_apply_line_of_credit);
		applyButton = (Button) findViewById(R.id.btn_apply);
		applyButton.setOnClickListener(this);
		layout0 = (RelativeLayout) findViewById(R.id.layout_0);
		layout1 = (RelativeLayout) findViewById(R.id.layout_1);
		layout2 = (RelativeLayout) findViewById(R.id.layout_2);
		layout3 = (RelativeLayout) findViewById(R.id.layout_3);
		layout4 = (RelativeLayout) findViewById(R.id.layout_4);
		layout5 = (RelativeLayout) findViewById(R.id.layout_5);
		rzLineOfCredit = (TextView)findViewById(R.id.rz_line_of_credit);
		rqLineOfCredit = (TextView)findViewById(R.id.rq_line_of_credit);
		kyrzLineOfCredit = (TextView)findViewById(R.id.kyrz_line_of_credit);
		kyrqLineOfCredit = (TextView)findViewById(R.id.kyrq_line_of_credit);
		maxRzrqEd = (TextView)findViewById(R.id.max_rzrq_ed);
		rzrqEdTz = (TextView)findViewById(R.id.rzrq_ed_tz);
		yhtRzrqEd = (TextView)findViewById(R.id.yht_rzrq_ed);
		// Each config lookup defaults to 0, so a missing key leaves its option off.
		jzRzRqEdTz = RequestManager.getConfigStore().getFunctionValue("jz_rz_rq_ed_tz", 0);
		zyRzRqEdTz = RequestManager.getConfigStore().getFunctionValue("zy_rz_rq_ed_tz", 0);
		autoFillMaximumCredit = RequestManager.getConfigStore().getFunctionValue("is_rzrq_edtz_auto_fill_maximum_credit_value",0) == 10000;

		// With neither flag at 10000, every layout keeps the visibility set in the XML. With the
		// first flag on, layout0 is hidden, layouts 1 to 4 are shown and two labels are renamed;
		// layout5 is shown only when the second flag alone is on.
		if(jzRzRqEdTz == 10000){
			layout0.setVisibility(View.GONE);
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.VISIBLE);
			layout4.setVisibility(View.VISIBLE);
			maxRzrqEd.setText("申请授信额度上限");
			rzrqEdTz.setText("变更后新额度");
		}else if(zyRzRqEdTz == 10000){
			layout5.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		// Called before super because the child views only exist once inflation is complete, and
		// findViewById needs them.
		initViews();
		super.onFinishInflate();
	}

	@Override
	public void receive(DataMessage paramDataMessage) {
		// Null and other message types are dropped. A TextDataReply goes to the handler as what 2
		// and a CtrlDataReply as what 1, so no view is touched from this callback.
		if (paramDataMessage != null) {
			if (paramDataMessage instanceof TextDataReply) {
				TextDataReply localTextDataReply = (TextDataReply) paramDataMessage;
				Message textMessage = this.handler.obtainMessage();
				textMessage.what = 2;
				textMessage.obj = localTextDataReply;
				this.handler.sendMessage(textMessage);
			} else if (paramDataMessage instanceof CtrlDataReply) {
				CtrlDataReply localCtrlDataReply = (CtrlDataReply) paramDataMessage;
				Message ctrlMessage = this.handler.obtainMessage();
				ctrlMessage.what = 1;
				ctrlMessage.obj = localCtrlDataReply;
				this.handler.sendMessage(ctrlMessage);
			}
		}
	}

	@Override
	public void onPageFinishInflate() { }

	public int OnNotifyProcess(String notifyInfo) { return 0; }

	@Override
	public void lock() { }

	@Override
	public void unlock() { }

	@Override
	public void onForeground() {
		// The prompt request is sent before the figures request, and only when the flag equals
		// 10000.
		int showPromptInformationDialogFlag = RequestManager.getConfigStore().getFunctionValue("is_rzrq_edtz_prompt_information", 0);
		if(showPromptInformationDialogFlag == 10000){
			promptInfo.request();//提示信息弹框
		}
		// the framework calls no component's request(): the page asks its figures here
		request();
	}

	@Override
	public void onBackground() { }

	@Override
	public void onRemove() {
		// Pairs with the registry lookup in getInstanceId, which passes this view's id with each
		// request.
		InstanceRegistry.unregister(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam localRuntimeParam) { }

	@Override
	public void request() {
		// When isRzrqLoggedIn() returns false, the frame query path runs. Otherwise a query is
		// sent with this view's instance id, so replies are routed back to receive, and the load
		// task is posted afterwards.
		if(!AppContext.getSession().getLoginState().isRzrqLoggedIn()){
			sendQueryRequest();
		}else {
			RequestManager.sendRequest(2699, 20034, getInstanceId(), getEdCXRequestText());
			postLoadTask();
		}
	}

	/**
	 * View.post runs the runnable later on the UI thread, after the current message has been
	 * handled.
	 */
	private void postLoadTask() { post(new RzrqEdtzLoadRunnable(this)); }

	@Override
	public void onActivity() { }

	@Override
	public boolean getBottomVisiable() { return true; }

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_apply){
			String lineOfCredit = this.lineOfCredit.getText().toString();
			String maxLineOfCredit = this.maxLineOfCredit.getText().toString();
			String applyLineOfCredit = this.applyLineOfCredit.getText().toString();

			// The three values are read as raw widget text; the validator returns 0 when the input
			// is acceptable, or a string resource id otherwise.
			int messageId = validateApplyAmount(lineOfCredit, maxLineOfCredit, applyLineOfCredit);
			if(messageId != 0){//有错误
				showMsgDialog(0, getContext().getResources().getString(messageId));
			}else{//没有错误
				String tilte = getConfirmTitle();
				String msg = buildConfirmMessage(lineOfCredit, applyLineOfCredit);
				// The confirmation dialog carries id 20034, the same function code that request
				// uses for the query.
				showDialog(tilte, msg, 20034);
			}
		}
	}

	private String buildConfirmMessage(String lineOfCredit, String applyLineOfCredit){
		StringBuilder confirmMsgBuilder = new StringBuilder();
		confirmMsgBuilder.append("操	作 ： ").append("融资融券额度调整").append("\n");
		confirmMsgBuilder.append("当前额度 ：").append(lineOfCredit.trim()).append("\n");
		confirmMsgBuilder.append("新的额度 ：").append(applyLineOfCredit.trim()).append("\n");
		confirmMsgBuilder.append("您是否确认将融资融券额度");
		// 计算额度变化
		BigDecimal beforeRequestBG = new BigDecimal(lineOfCredit.toString()
				.trim());
		BigDecimal afterRequestBG = new BigDecimal(applyLineOfCredit
				.toString().trim());
		BigDecimal reduceBG = afterRequestBG.subtract(beforeRequestBG);
		if (reduceBG.toString().startsWith("-")) {
			confirmMsgBuilder.append("减少");
		} else {
			confirmMsgBuilder.append("增加");
		}
		confirmMsgBuilder.append(reduceBG.abs().toPlainString()).append("元？");
		confirmMsgBuilder.append("\n");

		return confirmMsgBuilder.toString();
	}
	private String getConfirmTitle(){
		return getResources().getString(R.string.rzrq_edtz_edtz_confirm);
	}
	/**
	 * 申请调整金额合法性验证
	 *
	 * @param lineOfCredit
	 *            融资融券额度
	 * @param maxLineOfCredit
	 *            最大融资融券额度
	 * @param newLineOfCredit
	 *            调整后的融资融券额度
	 * @return 0 表示没有错误且合法，其他表示有错误
	 */
	private int validateApplyAmount(String lineOfCredit, String maxLineOfCredit, String newLineOfCredit) {
		// Only whole numbers pass, because Long.parseLong throws on 50000.5 and that case falls
		// into the catch. Example: new 50000, current 30000, max 100000 returns 0. Zero, negative
		// input, or an amount equal to the current line (30000 against 30000.00) returns error2.
		// An amount of 120000 against a max of 100000 returns error1.
		int i = 0;
		if (newLineOfCredit == null || "".equals(newLineOfCredit)
				|| !StringUtils2.isValidNumber(newLineOfCredit)) {
			i = R.string.rzrq_edtz_error2;
		} else {
			try {
				long newLineOfCreditLong = Long.parseLong(newLineOfCredit);
				if (newLineOfCreditLong <= 0
						|| newLineOfCreditLong == Double
						.parseDouble(lineOfCredit)) {
					i = R.string.rzrq_edtz_error2;
				} else if (newLineOfCreditLong > Double
						.parseDouble(maxLineOfCredit)) {
					i = R.string.rzrq_edtz_error1;
				}
			} catch (NumberFormatException e) {
				i = R.string.rzrq_edtz_error2;
			}
		}
		return i; // 默认为合法
	}

	/**
	 * 展示消息框的对话框
	 *
	 * @param instanceId
	 *            当前IDpage
	 * @param msg
	 *            消息内容
	 */
	public void showMsgDialog(int instanceId, String msg) {
		String btn_ok = getResources().getString(R.string.button_ok);
		// A null message becomes an empty string, so the dialog always receives non-null text.
		final Dialog mMsgDialog = DialogFactory.create(getContext(),
				getResources().getString(R.string.revise_notice),
				msg == null ? "" : msg.toString(),
				btn_ok);
		Button ok_btn = (Button) mMsgDialog.findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(new RzrqEdtzMsgDialogClickListener(this, mMsgDialog));
		mMsgDialog.show();
	}

	public void showDialog(String title, String message, int dialogId) {
		// The dialog is skipped only when both parts are null; one null part still shows the
		// dialog.
		if ((title == null) && (message == null)) {
			return;
		}

		post(new RzrqEdtzShowDialogRunnable(this, title, message, dialogId));
	}

	private int getInstanceId() {
		// Returns -1 when the registry throws, for example if the view is not registered.
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	private void handleCtrlDataReply(CtrlDataReply paramCtrlDataReply) {
		// The reply is handled later on the UI thread through the posted runnable; null replies
		// are ignored.
		if (paramCtrlDataReply != null)
			post(new RzrqEdtzCtrlDataRunnable(this, paramCtrlDataReply));
	}

	private void handleTextDataReply(TextDataReply paramTextDataReply) {
		// Ids 0 and 3005 show the content in a standard notice dialog, 3006 shows nothing, and
		// every other id shows the reply's own caption and content.
		switch (paramTextDataReply.getId()) {
			default:
				this.title = paramTextDataReply.getCaption();
				this.message = paramTextDataReply.getContent();
				showTitledMsgDialog(this.title, this.message);
				break;
			case 0:
			case 3005:
				this.message = paramTextDataReply.getContent();
				showMsgDialog(0, this.message);
				break;
			case 3006:
				break;
		}
	}

	private void showTitledMsgDialog(String title, String msg) {
		String ok = getResources().getString(R.string.button_ok);
		final Dialog mMsgDialog = DialogFactory.create(getContext(),
				title == null ? "" : title.toString(),
				msg == null ? "" : msg.toString(),
				ok);
		Button ok_btn = (Button) mMsgDialog.findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(new RzrqEdtzTitledDialogClickListener(this, mMsgDialog));

		mMsgDialog.show();
	}

	/**
	 * The untrimmed text from the edit field is sent under parameter 6213.
	 */
	private String getEdRequestText() {
		RequestBuilder2 requestBuilder = RequestBuilder.createParamBuilder();
		String requestText = applyLineOfCredit.getText().toString();
		requestBuilder.addParam(6213, requestText);
		return requestBuilder.build();
	}

	private String getEdCXRequestText() {
		return RequestBuilder.create(RequestType.Reqtype, "262144").build();
	}

	private void sendQueryRequest(){
		Message message = new Message();
		message.what = 4;
		handler.sendMessage(message);
		// setFlag(false) is applied before the request is executed; the handler receives what 4
		// first.
		FrameRequest queryRequest = new FrameRequest(0,REQUEST_QUERY_MAX_EDTZ);
		queryRequest.setFlag(false);
		RequestManager.executeRequest(queryRequest);
	}

	@Override
	public TitleStruct getTitleStruct() {
		// Only the middle title view is set, using the rzrq_edtz string.
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setMiddleView(ViewFactory.createTitleView(getContext(), getResources().getString(R.string.rzrq_edtz)));
		return titleStruct;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) { return false; }

	@Override
	public void onComponentContainerForeground() { }

	@Override
	public void onComponentContainerBackground() { }

	@Override
	public void onComponentContainerRemove() { }
}
