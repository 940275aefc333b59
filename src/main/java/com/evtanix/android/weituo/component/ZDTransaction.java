/*
 * Sends one preset request when the confirm button is pressed and shows the server's text reply in
 * a one-button dialog. onForeground looks up the button, attaches the click listener and creates
 * the TransactionHandler. receive wraps each text reply as handler code 0, and the static
 * doShowResultDialog gives outside code access to showResultDialog. The button and handler are set
 * only in onForeground, so a reply arriving before the first foreground call would find handler
 * null.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.TransactionResultClickListener;
import com.evtanix.optimize.TransactionHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class ZDTransaction extends RelativeLayout implements View.OnClickListener, ComponentLifecycle, DataReceiver {
	private Button confirmButton;
	/**
	 * A single control, 2102, with a constant value that does not depend on user input.
	 */
	private final String requestParams = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=799999";
	private TransactionHandler handler;

	// 供Handler访问私有方法
	public static void doShowResultDialog(ZDTransaction transaction, TextDataReply data) {
		transaction.showResultDialog(data);
	}

	public ZDTransaction(Context context) {
		super(context);
 
	}

	public ZDTransaction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void request() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// Runs on every foreground call, so the listener is attached again and a new handler
		// replaces the previous one each time.
		confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		handler = new TransactionHandler(this, null);
	}

	@Override
	public void onRemove() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void unlock() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm: {
 
			// The instance id is -1 when the registry lookup fails.
			RequestManager.sendRequest(2604, 22603, getInstanceId(), requestParams);
		}
			break;
		default:
			break;
		}
	}

	private int getInstanceId() {
		int instance = -1;
		try {
			instance = InstanceRegistry.findInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instance;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam rp) {
	}

	@Override
	public void receive(DataMessage data) {
		// All other message types are ignored.
		if (data instanceof TextDataReply) {
			Message message = new Message();
			message.what = 0;
			message.obj = (TextDataReply) data;
			handler.sendMessage(message);
		}
	}

	private void showResultDialog(TextDataReply data) {
		// A null reply shows nothing. The ok button's listener receives both this view and the
		// dialog.
		if (data != null) {
			String result = data.getContent();
 
			final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), "提示", result, "确定");
			final Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
			okBtn.setOnClickListener(new TransactionResultClickListener(this,dialog));
			dialog.show();
		}
	}
}
