/*
 * Implements a fund subscription form that sits above a table of rows. Typing a six-digit fund
 * code sends a query, and the reply in handlerCtrlData fills in the code, fund name and available
 * amount. The subscribe button checks the inputs and sends a subscribe request. Text replies in
 * handlerTextData then open either a confirm dialog, whose OK sends the confirm request, or a
 * notice whose OK refreshes the list. The needQuery flag is shared between the code watcher and
 * onItemClick and decides when a query fires. keyboardHelper is created in initViews and released
 * in onRemove.
 */
package com.evtanix.android.weituo.lof;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.plat.android.R;

import unnamed.DecimalInputFilter;
import unnamed.DialogFactory;

/**
 * LOF基金申赎
 * 
 */
public class LOFjjsh extends WeiTuoColumnDragableTable implements View.OnClickListener{
	/**
	 * 交易功能号
	 */
	private static final int TRADE_FUNCTION_ID = 2633;
	/**
	 * 查询代码,请求号
	 */
	private static final int QUERY_CODE_REQUEST_ID = 22229;
	/**
	 * 申购，请求号
	 */
	private static final int SUBSCRIBE_REQUEST_ID = 22235;
	/**
	 * 确认提交，请求号
	 */
	private static final int CONFIRM_REQUEST_ID = 22240;
	/**
	 * 列表刷新，请求号
	 */
	private static final int LIST_REFRESH_REQUEST_ID = 22220;
	/**
	 * 清空数据的handler
	 */
	private ClearHandler clearHandler;
	/**
	 * 清空数据的常量
	 */
	public static final int CLEAR_DATA = 7;
	/**
	 * 弹出登录框HANDLER_LOGIN_FIRST
	 */
	public static final int HANDLER_LOGIN_FIRST = 6;
	/**
	 * SHOWSECONDCONFIRMDIALOG is matched against the reply id in showRetMsgDialog to choose the
	 * two-button dialog over the one-button notice.
	 */
	public static final int SHOWSECONDCONFIRMDIALOG = 1000;
	public static final int SHOW_CONFIRM_DIALOG = 1;
	public static final int SHOW_ERROR_DIALOG = 2;
	public static final int UPDATE_CTRL_DATA = 4;
	public static final int UPDATE_TABLE_DATA = 3;
	
	/**
	 * 查询代码请求提交前缀
	 */
	private static final String QUERY_CODE_PREFIX = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=";
	/**
	 * 申购，提交前缀
	 */
	private static final String SUBSCRIBE_PREFIX = "ctrlcount=2\nctrlid_0=2102\nctrlvalue_0=";
	/**
	 * 申购，提交后缀：申购金额
	 */
	private static final String SUBSCRIBE_AMOUNT_SUFFIX = "\nctrlid_1=36621\nctrlvalue_1=";
	
	/**
	 * 代码输入满6位时是否需要查询
	 */
	private boolean needQuery = false;
	/**
	 * Set to true only by getStockName.
	 */
	public Boolean isGetName = false;
	public static final int UPDATE_TEXT_DATA = 5;
	/**
	 * 申购按钮
	 */
	private Button subscribeButton;
	/**
	 * 基金代码输入框
	 */
	private EditText foundCodeEdit;
	/**
	 * 申购金额输入框
	 */
	private EditText amountEdit;
	/**
	 * 可用金额TextView
	 */
	private TextView canUsePriceView;
	/**
	 * 基金名称
	 */
	private TextView productNameView;
	/**
	 * 键盘管理类，负责处理所有自定义键盘相关问题
	 */
	private InputController keyboardHelper;
	/**
	 * Hold the caption, content and id of the latest text reply; showRetMsgDialog reads these
	 * fields when its posted task runs.
	 */
	private String dialogMessage,dialogTitle;
	private int dialogCode;
	public LOFjjsh(Context context) {
		super(context);
	}
	
	public LOFjjsh(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
	
	@Override
    public void onFinishInflate() {
    	// Views and the keyboard controller are set up before the base class's own inflate
    	// handling runs.
    	initViews();
    	super.onFinishInflate();
    }
	
	/**
	 * 初始化各控件
	 */
	private void initViews(){
		// The no-argument Handler binds to the looper of the thread running onFinishInflate, so
		// CLEAR_DATA messages are handled on that thread.
		clearHandler = new ClearHandler();
		subscribeButton = (Button)findViewById(R.id.btn_sengou);
		subscribeButton.setOnClickListener(this);
		canUsePriceView = (TextView) findViewById(R.id.can_use_price);
		productNameView = (TextView) findViewById(R.id.productName);
		amountEdit = (EditText) findViewById(R.id.rengou_jine_et);
		foundCodeEdit = (EditText) findViewById(R.id.found_code_et);
		foundCodeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(foundCodeEdit.getText() != null){
					String code = foundCodeEdit.getText().toString();
					// Any length below six re-arms the query, so only the change that reaches six
					// digits from a shorter code sends one request; for example "16001" arms it
					// and "160016" fires it.
					if(code.length()<6){
						needQuery=true;
					}
					// Lengths other than six, and a six-digit code set while needQuery is false,
					// fall to the else branch. clearInputs does not touch the code field, so it
					// cannot retrigger this watcher.
					if(code.length()==6 && needQuery){
						needQuery = false;
						// For code 160016 this sends
						// "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=160016".
						String request = QUERY_CODE_PREFIX + code;
						keyboardHelper.hideKeyboard();
						MiddlewareProxy.request(TRADE_FUNCTION_ID, QUERY_CODE_REQUEST_ID, getInstanceId(), request);
					}else{
						clearInputs();
					}
				}
			}
		});
		//键盘
		initKeyboards();
		// Any touch on the form hides the custom keyboard. Returning false leaves the event
		// unconsumed, so normal touch handling still runs.
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				keyboardHelper.hideKeyboard();
				return false;
			}
		});
	}
	
	/**
	 * Clears the name, amount and available-amount fields but keeps the fund code.
	 */
	private void clearInputs(){
		productNameView.setText("");
		amountEdit.setText("");
		canUsePriceView.setText("");
	}
	
	@Override
	public void initTheme() {
		// The base theme is applied first, then the colours and backgrounds of this form's own
		// views are set.
		super.initTheme();
		int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);//文字颜色		
		int lightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
		int bgdrawable = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_bg_color);
		int jiaoyi_btn_sale_bg = ThemeManager.getDrawableRes(getContext(),
				R.drawable.jiaoyi_btn_sale_bg);
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		foundCodeEdit.setTextColor(textColor);
		foundCodeEdit.setHintTextColor(lightColor);
		amountEdit.setTextColor(textColor);
		amountEdit.setHintTextColor(lightColor);
		productNameView.setTextColor(textColor);
		subscribeButton.setBackgroundResource(jiaoyi_btn_sale_bg);
		((LinearLayout)findViewById(R.id.bg_layout)).setBackgroundResource(bgdrawable);
		findViewById(R.id.vline).setBackgroundColor(ThemeManager.getColor(
				getContext(), R.color.list_divide_color));
		findViewById(R.id.vline2).setBackgroundColor(ThemeManager.getColor(
				getContext(), R.color.list_divide_color));
		findViewById(R.id.vline3).setBackgroundColor(ThemeManager.getColor(
				getContext(), R.color.list_divide_color));
		((TextView)findViewById(R.id.found_code_tv)).setTextColor(textColor);
		((TextView)findViewById(R.id.rengou_jine_tv)).setTextColor(textColor);
		((TextView)findViewById(R.id.rengou_jine_unit)).setTextColor(textColor);
		((TextView)findViewById(R.id.can_use_price_title)).setTextColor(textColor);
		((TextView)findViewById(R.id.can_use_price)).setTextColor(textColor);
		((TextView)findViewById(R.id.ksh_unit)).setTextColor(textColor);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_sengou){
			keyboardHelper.hideKeyboard();
			String foundCode = foundCodeEdit.getText().toString();
			String amount = amountEdit.getText().toString();
			// Codes shorter than six characters are rejected with a toast before the amount is
			// checked.
			if (foundCode == null || foundCode.equals("") || foundCode.length()<6) {
				Toast.makeText(getContext(), getResources().getString(R.string.cnjj_text_input_code), Toast.LENGTH_SHORT).show();
				return;
			}
			// Only an empty string or exactly "0" is rejected here, so "0.0" still passes this
			// check.
			if (amount == null || amount.equals("") || amount.equals("0")) {
				Toast.makeText(getContext(), getResources().getString(R.string.cnjj_text_shuhui_money), Toast.LENGTH_SHORT).show();
				return;
			}
			// Scans the amount for dot placement. ".5" stops at index 0 with the first notice.
			// "1.2.3" stops when the second dot makes dotCount 2, with the second notice.
			int dotCount = 0;
			boolean inValidate = false;
			StringBuffer sb = new StringBuffer();;
			for (int i = 0; i < amount.length(); i++) {
				if (amount.charAt(i) == '.'){
					if (i == 0) {
						sb.append(getResources().getString(R.string.shuhui_price_notice1));
						inValidate = true;
						break;
					}
					dotCount++;
				}
				// Checked after every character, so the scan stops as soon as the second dot is
				// counted.
				if (dotCount > 1){
					sb.append(getResources().getString(R.string.shuhui_price_notice2));
					inValidate = true;
					break;
				}
			}
			
			if (inValidate){
				Toast.makeText(getContext(), sb.toString(), Toast.LENGTH_SHORT).show();
			}else{
				//code is right;
				if (foundCode.length() >= 6) {
					// Only the first six characters of the code are sent; a code of "1600161" goes
					// out as "160016", followed by the amount suffix and the amount text as typed.
					String request = SUBSCRIBE_PREFIX + foundCode.substring(0, 6)//申购前，只取基金代码前6位
							+ SUBSCRIBE_AMOUNT_SUFFIX + amount;
					MiddlewareProxy.request(TRADE_FUNCTION_ID, SUBSCRIBE_REQUEST_ID, getInstanceId(), request);
				}
			}
		}
	}

	/**
	 * 初始化键盘
	 */
	private void initKeyboards(){
	    // 初始化键盘相关
        keyboardHelper = new InputController(getContext());
        // 设置基金代码编辑框的信息
        InputField keyboardDataCode = new InputField(foundCodeEdit, 0);
        // The code field uses keyboard id 0. The amount field uses 3 by default, or 2 when the
        // boolean resource allows a dot.
        keyboardHelper.addField(keyboardDataCode);
        int amountKeyBoardId = 3;
        boolean isUseDot = getResources().getBoolean(R.bool.lof_shuhui_keyboard_use_dot);
        if(isUseDot){
        	amountKeyBoardId = 2;
        	// With the dot keyboard, the input type is set and, if the integer resource is
        	// non-zero, a DecimalInputFilter with that value replaces the field's filters.
        	amountEdit.setInputType(0x00002002);
        	int newPointSize = getResources().getInteger(R.integer.lof_rg_sg_xs_num);
        	if (newPointSize != 0) {
    			InputFilter[] df = new InputFilter[1];
    			df[0] = new DecimalInputFilter().build(newPointSize);
    			amountEdit.setFilters(df);
        	}
        }
        // 设置申购金额编辑框的信息
        InputField grgdata = new InputField(amountEdit, amountKeyBoardId);
        keyboardHelper.addField(grgdata);
	}
	
	@Override
	public void onBackground() {
		super.onBackground();
		// Lets the keyboard controller react when the page moves to the background.
		keyboardHelper.onPageBackground();
	}
	
	@Override
	public void onRemove() {
		super.onRemove();
		keyboardHelper.release();
		// keyboardHelper is null after removal, so handlers that call hideKeyboard must not run
		// after this.
		keyboardHelper = null;
	}
	
	/**
	 * 表格项被点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing happens until the table model exists.
		if (model != null) {
			// Positions outside the window starting at model.windowFirstRow and spanning
			// model.windowRowCount rows are ignored, so clicks outside the loaded rows do nothing.
			if (position<model.windowFirstRow||position>=model.windowFirstRow+model.windowRowCount)return;
			// For example, position 5 with one leading row reads data row 4.
			int count = model.getLeadingRowCount();
			int checkItem=position;
			if(count > 0){
				// When model.getLeadingRowCount() is positive, that many leading positions are subtracted
				// to turn the list position into a data row index.
				checkItem = position - count;
			}
			// Reads the row's value under id 2102, the same id that the query prefix uses for the
			// code.
			String code = model.getValueById(checkItem, 2102);
			//清空输入
			clearInputs();
			//直接赋值就会触发查询请求
			needQuery = true;
			// needQuery is set just above, so a six-character code makes the watcher send the
			// query. Any other length makes the watcher clear the inputs instead.
			foundCodeEdit.setText(code);
			foundCodeEdit.setSelection(code.length());
		}
	}
	
	/**********************************以下为dialog相关*******************************************/
	public void showDialog(String title, String msg,Context context) {
		// The arguments are copied into finals so the posted task can use them. post runs the task
		// on this view's UI thread.
		final String _title = title, _msg = msg;
        post(new Runnable() {// 该任务交给主线程执行
            public void run() {
		final String constOkBtnTxt = getResources().getString(R.string.label_ok_key);
		String constCancelTxt = getResources().getString(R.string.button_cancel);
		final Dialog d = DialogFactory.createTwoButtonDialog(getContext(), _title, (CharSequence)_msg, constCancelTxt, constOkBtnTxt);
		Button cancelBtn = (Button) d.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				d.dismiss();
			}
		});
		Button okBtn = (Button) d.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirming here sends the confirm request with null parameters.
				MiddlewareProxy.request(TRADE_FUNCTION_ID, CONFIRM_REQUEST_ID, getInstanceId(),null);
				d.dismiss();
			}
		});
		d.show();
            }});
	}
	
	/**
	 * 控制提示用的dialog
	 * @param msgCode
	 * @param msg
	 */
	 public void showRetMsgDialog(int msgCode, final String msg){
			// Builds the dialog from the dialogTitle and dialogMessage fields set by
			// handlerTextData.
			if(SHOWSECONDCONFIRMDIALOG == msgCode){
				String constOkBtnTxt = getResources().getString(R.string.label_ok_key);
				String constCancelTxt = getResources().getString(R.string.button_cancel);
				final Dialog d = DialogFactory.createTwoButtonDialog(getContext(), dialogTitle, (CharSequence)dialogMessage, constCancelTxt, constOkBtnTxt);
				Button cancelBtn = (Button) d.findViewById(R.id.cancel_btn);
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						d.dismiss();
					}
				});
				Button okBtn = (Button) d.findViewById(R.id.ok_btn);
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The second-confirm OK sends the confirm request with this fixed
						// parameter string.
						String params = "reqtype=262144";
						MiddlewareProxy.request(TRADE_FUNCTION_ID, CONFIRM_REQUEST_ID, getInstanceId(), params);
						d.dismiss();
					}
				});
				d.show();
			}else{
				// Any other reply id gets a one-button notice. A null message is shown as an empty
				// string.
				final Dialog dlg = DialogFactory.createOneButtonDialog(getContext(),
						getResources().getString(R.string.revise_notice), dialogMessage == null ? "" : dialogMessage.toString(), "确定");
				Button button = (Button) dlg.findViewById(R.id.ok_btn);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The list refresh is buffered by request() and then sent by
						// requestFlush(true).
						request();
						MiddlewareProxy.requestFlush(true);
						dlg.dismiss();
					}
				});
				dlg.show();
			}

	}
	
	/**
	 * 请求列表数据
	 */
	@Override
	public void request() {
		// A logged-out user gets handleNotLogin instead of a list request.
		if(!AppContext.getInstance().getUserInfo().isLoggedIn()){
			//未登录
			handleNotLogin();
		}else{
			getInstanceId();
			// The list refresh is only queued here, with an empty parameter string; a separate
			// flush sends it.
			MiddlewareProxy.addRequestToBuffer(TRADE_FUNCTION_ID, LIST_REFRESH_REQUEST_ID, getInstanceId(), "");
		}
	}
	
	/**
	 * 根据代码查询名称
	 * @param code
	 */
	public void getStockName(String code){
		// Uses the same query prefix as the code watcher, but sends it under a different function
		// id and request id.
		String request = QUERY_CODE_PREFIX + code;
		isGetName = true;
		MiddlewareProxy.request(3128, 22226, getInstanceId(), request);
	}
	
	@Override
	public String getNoDataTipStr() {
		return getResources().getString(R.string.no_data_return);
	}
	
	class ClearHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Also empties the code field. This fires the watcher, which sees length 0, re-arms
			// needQuery and clears the other inputs again.
			case CLEAR_DATA:
				foundCodeEdit.setText("");
				amountEdit.setText("");
				canUsePriceView.setText("");
				productNameView.setText("");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 请求回复
	 */
	@Override
	public void handlerTextData(StuffTextStruct response) {
		// The reply fields are stored before any dialog is shown, because both dialog paths read
		// them later.
		dialogMessage = response.getContent();
		dialogTitle = response.getCaption();
		dialogCode = response.getId();
		if (dialogMessage != null && dialogTitle != null) {
			// Reply id 3016 opens the two-button dialog through showDialog, which posts its own
			// task. Other ids post showRetMsgDialog. Both paths need a non-null caption and
			// content.
			if (3016 == response.getId()) {
				showDialog(dialogTitle, dialogMessage,getContext());
			}else{
				post(new Runnable(){
					@Override
					public void run() {
						showRetMsgDialog(dialogCode, dialogMessage);
					}
				});
			}
		}
		// This check does not depend on the dialog branch above, so a 3004 reply with text both
		// shows a notice and clears the form.
		if(3004 == response.getId()){
			Message message = new Message();
			message.what = CLEAR_DATA;
			clearHandler.sendMessage(message);
		}
	}

	/**
	 * 表格请求回复
	 */
	@Override
	public void handlerCtrlData(StuffCtrlStruct response) {
		if(response != null){
			String tempString = response.getCtrlContent(2102); // 基金代码
			if(tempString != null && !tempString.equals("")){
		        // Each control value is the trimmed second line of its content. For example,
		        // "x\n160016" yields "160016", and content with no newline is ignored.
		        String[] sep = tempString.split("\n");
		        if (sep.length > 1) {
					if(sep[1] != null && !"".equals(sep[1])){
						String info = sep[1].trim();
						if (info != null && !"".equals(info) && foundCodeEdit != null) {
							// The code is written first. If the watcher clears the inputs in
							// response, the name and available amount below are written after that
							// clear.
							foundCodeEdit.setText(info);
							foundCodeEdit.setSelection(info.length());// 设置EditText光标位置为文本末端
						}
					}
		        }
			}
			
			tempString = response.getCtrlContent(2103); // 基金名称
			if(tempString != null && !"".equals(tempString)){
		        String[] sep = tempString.split("\n");
		        if (sep.length > 1) {
					if(sep[1] != null && !"".equals(sep[1])){
						String info = sep[1].trim();
						if (info != null && !"".equals(info) && productNameView != null) {
							productNameView.setText(info);
						}else{
							// When the name's second line trims to empty, a name lookup is sent
							// for the code currently in the field.
							getStockName(foundCodeEdit.getText().toString());
						}
					}
		        }
			}
			
			// Fills the available amount using the same second-line rule.
			tempString = response.getCtrlContent(3036); // 可用金额
			if(tempString != null && !"".equals(tempString)){
		        String[] sep = tempString.split("\n");
		        if (sep.length > 1) {
					if(sep[1] != null && !"".equals(sep[1])){
						String info = sep[1].trim();
						if (info != null && !"".equals(info) && canUsePriceView != null) {
							canUsePriceView.setText(info);
						}
					}
		        }
			}
		}
	}
}
