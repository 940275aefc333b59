/*
 * Shows the user centre: entries for settings, contact, system notes and the user panel, plus a
 * logout button and a block of account details. On foreground, a logged-in user gets the details
 * block and a control request for user info. The reply comes through receive into
 * handleCtrlStruct, which builds a UserInfo for UserInfoHandler, and updateUserInfo writes a
 * UserInfo into the three text views. doLogout sends the logout request, clears the shared login
 * state and switches the panels back. onPageFinishInflate must run before onForeground, clicks or
 * replies, as it finds the views and creates the handler.
 */
package com.evtanix.android.component.zheshang;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserAccount;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfoHandler;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.HashMap;

public class UserCenterForZheshang extends RelativeLayout implements
		View.OnClickListener, ComponentLifecycle, DataReceiver {

	private TextView settingsView;

	private TextView contactView;

	private TextView systemNoteView;

	private LinearLayout userLayout;

	private RelativeLayout userInfoLayout;

	private TextView userNameView;

	private TextView accountView;

	private TextView phoneView;

	private Button logoutButton;

	private UserInfoHandler handler;

	public UserCenterForZheshang(Context context) {
		super(context);
	}

	public UserCenterForZheshang(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		settingsView = (TextView) findViewById(R.id.settting);
		settingsView.setOnClickListener(this);
		contactView = (TextView) findViewById(R.id.contract_me);
		contactView.setOnClickListener(this);

		userLayout = (LinearLayout) findViewById(R.id.user_layout);
		userLayout.setOnClickListener(this);

		userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_layout);

		logoutButton = (Button) findViewById(R.id.logout_btn);
		logoutButton.setOnClickListener(this);

		userNameView = (TextView) findViewById(R.id.user_name);
		accountView = (TextView) findViewById(R.id.zjzh_tv);
		phoneView = (TextView) findViewById(R.id.lxdh_tv);

		systemNoteView = (TextView) findViewById(R.id.system_note);
		systemNoteView.setOnClickListener(this);

		handler = new UserInfoHandler(this);
	}

	/**
	 * Null-safe check: with no account object the user counts as logged out.
	 */
	private boolean isLoggedIn() {
		boolean isLoggedIn = false;
		if (RequestManager.getAccount() != null) {
			isLoggedIn = RequestManager.getAccount().isLoggedIn();
		}
		return isLoggedIn;
	}

	public int OnNotifyProcess(String stockcode) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		// When not logged in nothing is changed, so the panels keep their current visibility.
		if (isLoggedIn()) {
			userLayout.setVisibility(GONE);
			userInfoLayout.setVisibility(VISIBLE);
			logoutButton.setBackgroundResource(R.drawable.zs_logout);
			requestForUserInfo();

		}
	}

	public void requestForUserInfo() {

		// Sends no body; the reply carries the user's fields by id and is read in
		// handleCtrlStruct.
		RequestManager.sendCtrlRequest(2601,
				20281, getInstanceId(), null);
	}

	public int getInstanceId() {

		int id = -1;
		try {
			id = InstanceRegistry.idOf(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void onRemove() {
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
	public void onClick(View v) {
		int pageId = 0;
		// The request is built with page 0 and the real page is applied afterwards as the
		// sub-page, so an id matching no branch sends sub-page 0.
		FrameRequest request = new FrameRequest(0,
				pageId);
		int id = v.getId();

		if (id == R.id.settting) {
			pageId = 2282;

		} else if (id == R.id.contract_me) {
			handleTel();
			return;
		} else if (id == R.id.user_layout) {
			pageId = 3401;
			// Only the user panel attaches a parameter: type 5 holding 3431.
			request.setParam(new RequestParam(
					5, Integer.valueOf(3431)));

		} else if (id == R.id.system_note) {
			pageId = 2102;

		} else if (id == R.id.logout_btn) {
			doLogout();
			return;
		}

		request.setSubPageId(pageId);
		RequestManager.sendRequest((Request) request);
	}

	public void doLogout() {

		// 退出帐号
		RequestManager.sendRawRequest(2602,
				20307, 10000,
				1310720, "");
		UserAccount userAccount = AppContext.getUserAccount();
		if (userAccount != null) {
			LoginState loginState = userAccount.getLoginState();
			if (loginState != null) {
				loginState.setLoggedIn(false);
				loginState.setOnline(false);
				loginState.setAutoLogin(false);
				loginState.setTokenValid(false);
				// The user id is set to its own current value, so it survives logout while the
				// token and extra info are cleared.
				loginState.setUserId(loginState.getUserId());
				loginState.setToken(null);
				loginState.setExtraInfo((HashMap<String, String>) null);
			}
		}

		// The UI is switched after the state change: the logout button takes the zs_logout_un
		// drawable and the login panel returns.
		logoutButton.setBackgroundResource(R.drawable.zs_logout_un);
		userLayout.setVisibility(VISIBLE);
		userInfoLayout.setVisibility(GONE);
	}

	public void handleTel() {
		String telFormat = getContext().getString(R.string.zs_tel_num);
		// ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it
		// startActivity throws a SecurityException.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ telFormat));
		getContext().startActivity(intent);
	}

	@Override
	public void receive(DataMessage msg) {
		if (msg instanceof CtrlDataReply) {
			handleCtrlStruct((CtrlDataReply) msg);
		}
	}

	public void handleCtrlStruct(CtrlDataReply ctrlReply) {
		if (ctrlReply != null) {
			Message msg = Message.obtain();
			msg.what = 0;
			UserInfo userInfo = new UserInfo(this);
			// Field 36838 becomes the name, 36834 the phone and 36833 the account, sent as what 0.
			userInfo.userName = ctrlReply.getValue(36838);
			userInfo.phone = ctrlReply.getValue(36834);
			userInfo.account = ctrlReply.getValue(36833);
			msg.obj = userInfo;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void request() {

	}

	public void updateUserInfo(UserInfo userInfo) {
		// A null UserInfo leaves the views unchanged.
		if (userInfo != null) {
			userNameView.setText(userInfo.userName);
			phoneView.setText(userInfo.phone);
			accountView.setText(userInfo.account);
		}
	}
}
