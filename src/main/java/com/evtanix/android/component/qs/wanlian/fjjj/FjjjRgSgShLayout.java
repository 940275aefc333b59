/*
 * Runs a fund order form for two operation types, 3934 and 3935, which change its labels,
 * validation, reply fields and confirm text. Views are bound in onFinishInflate, and
 * parseRuntimeParam sets the type before onAttachedToWindow reads it. Typing a code goes to
 * CodeTextWatcher. Replies from receive are posted to TradeHandler, and handleResponse fills or
 * clears the fields and toggles submit. Submit validates, then opens a confirm dialog with
 * ConfirmClickListener2. Static helpers give outside code access to private state.
 */
package com.evtanix.android.component.qs.wanlian.fjjj;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.CodeTextWatcher;
import com.evtanix.optimize.ConfirmClickListener2;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogUtils;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TradeHandler;
import com.evtanix.optimize.TradePage;
import com.evtanix.optimize.ViewsController;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class FjjjRgSgShLayout extends RelativeLayout implements View.OnClickListener, TradePage, DataReceiver {
	private TextView amountTitle;
	private TextView availableTitle;
	private TextView availableAmount;

	private TextView beforeLimitText;

	private EditText codeInput;
	private EditText nameInput;
	private EditText amountInput;

	private Button submitButton;
	/**
	 * Holds the page id from parseRuntimeParam.
	 */
	private int operationType;

	private TradeHandler handler;

	private ViewsController viewsController;

	public static int getOperationType(FjjjRgSgShLayout instance){
		return instance.operationType;
	}
	
	public static void dispatchResult(FjjjRgSgShLayout instance,DataMessage message){
		instance.handleResponse(message);
	}
	
	public static TradeHandler getHandler(FjjjRgSgShLayout instance){
		return instance.handler;
	}

	public static void clearFieldsOf(FjjjRgSgShLayout instance){
		instance.clearFields();
	}

	public static EditText getCodeInput(FjjjRgSgShLayout instance) {
		return instance.codeInput;
	}

	public static EditText getAmountInput(FjjjRgSgShLayout instance) {
		return instance.amountInput;
	}

	public static void resetAllOf(FjjjRgSgShLayout instance){
		instance.resetAll();
	}

	public FjjjRgSgShLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
    }
	
	/**
	 * Runs from onFinishInflate, so every field is set before other methods use it; the listeners
	 * are registered once.
	 */
	private void bindViews() {
		amountTitle = (TextView) findViewById(R.id.rengou_jine_tv);
		availableTitle = (TextView) findViewById(R.id.can_use_price_title);
		availableAmount = (TextView) findViewById(R.id.can_use_price);
		beforeLimitText = (TextView) findViewById(R.id.before_jinzhi);
		codeInput = (EditText) findViewById(R.id.found_code_et);
		nameInput = (EditText) findViewById(R.id.found_name_et);
		amountInput = (EditText) findViewById(R.id.rengou_jine_et);
		submitButton = (Button) findViewById(R.id.btn_sengou);
		handler = new TradeHandler(this);

		submitButton.setOnClickListener(this);
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
	}

	/**
	 * Checks code, name and amount in that order and returns the first message, or an empty string
	 * when all pass. The name comes only from a control reply, so a code with no reply fails the
	 * second check. An empty amount yields a message only for 3934 or 3935.
	 */
	private String validateInput() {
		String errorMsg = "";
		if("".equals(codeInput.getText().toString())) {
			errorMsg = "请输入基金代码！";
		} else if("".equals(nameInput.getText().toString())) {
			errorMsg = "未查询到相应基金名称，请确认基金代码是否正确！";
		} else if("".equals(amountInput.getText().toString())) {
			if(operationType == 3934) {
				errorMsg = "请输入购买金额！";
			} else if(operationType == 3935) {
				errorMsg = "请输入赎回份额！";
			}
		}
		return errorMsg;
	}

	/**
	 * A control reply fills the fields and enables submit. A text reply shows its content, clears
	 * the fields it looked up and disables submit, so submit is enabled only after a control
	 * reply.
	 */
	private void handleResponse(DataMessage msg) {

		if(msg instanceof CtrlDataReply){
			CtrlDataReply data = (CtrlDataReply)msg;
			String foundName = data.getCtrlValue(36686);
			// A missing value leaves the field's earlier text as it was.
			if(foundName != null) {
				nameInput.setText(foundName);
			}
			String beforeLimit = data.getCtrlValue(36680);
			if(beforeLimit != null){
				beforeLimitText.setText(beforeLimit);
			}
			// for other operation types the limit value is shown as the available amount
			String available = beforeLimit;
			// For example, with 3935 the available field shows value 36768, trimmed, in place of
			// the limit.
			if (operationType == 3934) {
				available = data.getCtrlValue(36729);
			} else if (operationType == 3935){
				available = data.getCtrlValue(36768);
			}
			if(available != null) {
				availableAmount.setText(available.trim());
			}
			submitButton.setEnabled(true);
		}
		else if(msg instanceof TextDataReply){
			TextDataReply data = (TextDataReply)msg;
			String content = data.getContent();
			DialogUtils.showMessage(getContext(), content);
			nameInput.setText("");
			beforeLimitText.setText("");
			availableAmount.setText("");
			submitButton.setEnabled(false);
		}
	}

	/**
	 * Unlike clearFields, this also empties the code and notifies the controller, so
	 * setViewsController must have run first.
	 */
	private void resetAll(){
		codeInput.setText("");
		nameInput.setText("");
		beforeLimitText.setText("");
		availableAmount.setText("");
		amountInput.setText("");
		viewsController.onReset();
	}

	private void clearFields() {
		nameInput.setText("");
		beforeLimitText.setText("");
		availableAmount.setText("");
		amountInput.setText("");
	}

	@Override
    public View getView() {
	    return this;
    }

	@Override
    public void parseRuntimeParam(RuntimeParam param) {
		// Other value types leave operationType unchanged.
		if(param.getValueType() == 5){
			int type = (Integer)param.getValue();
			operationType = type;
		}
    }

	@Override
    public void request() {
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	@Override
	protected void onAttachedToWindow() {
		// Other operation types keep the layout's default texts and button background.
		super.onAttachedToWindow();
		if (operationType == 3934) {
			amountTitle.setText("购买金额");
			availableTitle.setText("可用金额");
			amountInput.setHint("请输入购买金额");
			submitButton.setBackgroundResource(R.drawable.jiaoyi_btn_buy_bg);
		} else if (operationType == 3935) {
			amountTitle.setText("赎回份额");
			availableTitle.setText("可赎回份额");
			amountInput.setHint("请输入赎回份额");
			submitButton.setBackgroundResource(R.drawable.jiaoyi_btn_sale_bg);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
    public void onClickItem(TableData data, int i) {
		// Copies column 2102 of the tapped row into the code field, which fires the
		// CodeTextWatcher added in bindViews.
		String code = data.getValue(i, 2102);
		codeInput.setText(code);
    }

	public int getInstanceId() {
		int id = -1;
		// Falls back to -1 when the registry throws.
		try {
			id = InstanceRegistry.findId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void receive(DataMessage msg) {
		// Only the two reply types are wrapped in a pooled Message with what 1 and passed to the
		// handler; views change when the handler processes it, and other messages are ignored.
		if(msg instanceof TextDataReply || msg instanceof CtrlDataReply){
			Message clientMessage = Message.obtain();
			clientMessage.what = 1;
			DataMessage resp = msg;
			clientMessage.obj = resp;
			handler.sendMessage(clientMessage);
		}		
	}

	@Override
    public void onClick(View v) {
	    switch (v.getId()) {
	        case R.id.btn_sengou:
	        	String errorMsg = validateInput();
	        	if(!"".equals(errorMsg)) {
	        		DialogUtils.showMessage(getContext(), errorMsg);
	        		break;
	        	}
	        	
	    		// The text lists the code and trimmed name, then the amount line for 3934 or 3935,
	    		// then the question; for other types the dialog title stays empty.
	    		String title = "基金代码：" + codeInput.getText().toString() + "\n" +
	    			"基金名称：" + nameInput.getText().toString().trim() + "\n";
	    		String dlgTitle = "";
	    		
	    		if (operationType == 3934) {
	    			dlgTitle = "认购/申购确认";
	    			title = title + "购买金额：" + amountInput.getText().toString() + "\n";
	    		} else if (operationType == 3935){
	    			dlgTitle = "赎回确认";
	    			title = title + "赎回金额：" + amountInput.getText().toString() + "\n";
	    		}
	    		title = title + "您是否确认上述委托？";
	    		// Placing the order is left to ConfirmClickListener2, which gets this page.
	    		DialogUtils.showConfirm(getContext(), dlgTitle, title, new ConfirmClickListener2(this));
	    	    break;
	        default:
	            break;
	    }
    }


	@Override
	public void onBackground() {

	}


	@Override
	public void setViewsController(ViewsController viewsController) {
		this.viewsController = viewsController;
	}
}
