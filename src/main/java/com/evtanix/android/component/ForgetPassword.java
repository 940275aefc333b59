/*
 * Page offering ways to recover a password. init, run from onFinishInflate, casts the Context to
 * LoginAndRegisterActivity, so the page must be hosted by that activity, and wires five views to
 * onClick. onClick routes each view to the activity: back, close, the SMS or email reset page, or
 * a dial intent. It then records the click under a control id. All ComponentLifecycle callbacks
 * here are empty.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ClientActionRecorder;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.LoginAndRegisterActivity;

public class ForgetPassword extends RelativeLayout implements View.OnClickListener, ComponentLifecycle{

	public static final String FRAMEID = "forgetpassword";

	private Button backButton;
	private Button closeButton;
	private RelativeLayout smsResetLayout;
	private RelativeLayout emailResetLayout;
	private RelativeLayout kefuLayout;
	private LoginAndRegisterActivity lar;
	
	public ForgetPassword(Context context) {
		super(context);
	}

	public ForgetPassword(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		init();
	}
	
	private void init() {
		lar = (LoginAndRegisterActivity) this.getContext();
		backButton = (Button) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		closeButton = (Button) this.findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		smsResetLayout = (RelativeLayout) this.findViewById(R.id.sms_reset);
		smsResetLayout.setOnClickListener(this);
		emailResetLayout = (RelativeLayout) this.findViewById(R.id.email_reset);
		emailResetLayout.setOnClickListener(this);
		kefuLayout = (RelativeLayout) this.findViewById(R.id.kefu_number);
		kefuLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ClientActionRecorder cl = RequestManager.getBehaviorRecorder();
		// Stays null when the clicked view matches none of the five, and recordClick then receives
		// null.
		String controlId = null;
		
		if (v == backButton) {
			controlId = "forgetpassword.back";
			lar.goBack();
		} else if (v == closeButton) {
			controlId = "forgetpassword.close";
			lar.closePage();
		} else if (v == smsResetLayout) {
			controlId = "forgetpassword.smsforget";
			lar.showPage(R.layout.page_forget_password_sms, 0);
		} else if (v == emailResetLayout) {
			controlId = "forgetpassword.emailforget";
			lar.showPage(R.layout.page_forget_password_mail, 0);
		} else if (v == kefuLayout) {
			controlId = "forgetpassword.kefunumber";
			// The kefu_num string is parsed as the intent data; ACTION_DIAL opens the dialer with
			// it and does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse(this.getContext().getResources().getString(R.string.kefu_num)));
			lar.startActivity(intent);
		}

		// Recording happens after navigation has started and is skipped when there is no recorder.
		if(cl != null){
			cl.recordClick(controlId, 1, ClientActionRecorder.getDefaultData());
		}
	}

	/**
	 * Returns 0 whatever extendedData holds.
	 */
	public int OnNotifyProcess(String extendedData) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}
}
