/*
 * Shows a login page with two radio choices above a WeituoLogin view, with a thin underline placed
 * under the checked choice. Checking a choice sets the login view's index fields, calls
 * performLoginYYB with 0 or 1, then re-runs onForeground, which dispatches frame request 5012 when
 * the shared LoginState asks for it. Lifecycle calls are forwarded to currentPage, which is the
 * login view set during inflation. A completed login reaches onStateChanged, which starts a
 * DataManager login with loginCallback and sets loggedIn. backToBefore then jumps once to the
 * returnFrameId given by parseRuntimeParam, and going to the background without logging in clears
 * that id.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.optimize.ConfirmClickListener3;
import com.evtanix.optimize.CancelClickListener;
import com.evtanix.optimize.WeituoLoginCallback;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.MessageReceiver;
import com.evtanix.optimize.LoginType;
import com.evtanix.optimize.DataManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.ActionParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class PagenaviWeituoLoginXiNan extends LinearLayout implements
		DialogInterface.OnCancelListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, ComponentLifecycle, PageLifecycle,
		ComponentContainerListener, DataReceiver, MessageReceiver {

	public static final String TAG="PagenaviWeituoLoginXiNan";
	
	private WeituoLogin loginView;
	private RadioButton userRadio;
	private RadioButton nonuserRadio;

	private PageLifecycle currentPage;
	/** 委托登录回调函数 */
	private WeituoLoginCallback loginCallback;

	/** 是否已经登陆 */
	private boolean loggedIn;

	/**
	 * Shared state read from AppContext; onForeground checks it to decide whether the separate
	 * login frame must be opened.
	 */
	private LoginState loginState;

	/**
	 * Frame to return to after a login, set by a type-5 runtime parameter; 0 means none, and
	 * backToBefore does nothing for 0.
	 */
	private int returnFrameId;
	
	private RadioGroup radioGroup;
	private View lineView;
	
	public PagenaviWeituoLoginXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagenaviWeituoLoginXiNan(Context context) {
		super(context);
	}

	/**
	 * Runs at inflation (also where the page is a tab of PagenaviZiXunProductXiNan, which no frame
	 * tells of its inflation): currentPage is only assigned here.
	 */
	private void initViews() {
		if (loginCallback == null) {
			loginCallback = new WeituoLoginCallback(this);
		}
		if (loginState == null) {
			loginState = AppContext.getInstance().getLoginState();
		}
		lineView = findViewById(R.id.line);
		radioGroup = (RadioGroup) findViewById(R.id.rg_login);
		radioGroup.setOnCheckedChangeListener(this);
		userRadio = (RadioButton) findViewById(R.id.rb_user);
		nonuserRadio = (RadioButton) findViewById(R.id.rb_nonuser);
		loginView = (WeituoLogin) findViewById(R.id.view_user);
		loginView.setOnLoginStateChangedListener(this);
		// The account-list icon and the account-opening button live inside loginView, so their
		// clicks are routed to this class's onClick.
		loginView.findViewById(R.id.iv_popAccout).setOnClickListener(this);
		loginView.findViewById(R.id.weituo_btn_kaihu).setOnClickListener(this);
		currentPage = loginView;
		// Places the underline under the first column before any choice is checked.
		setLinePosition(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_popAccout) {
			loginView.showAccountList();
		} else if (v.getId() == R.id.weituo_btn_kaihu) {
			// Opens frame 5004 with an ActionParam of type 4 that carries a Bundle of two strings.
			FrameRequest request = new FrameRequest(0, 5004);
			Bundle b = new Bundle();
			b.putString("9", "立即开户");
			b.putString("19", getResources().getString(R.string.xn_ljkh));
			request.setParam(new ActionParam(4, b));
			RequestManager.dispatch((Request) request);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onPageFinishInflate() {
		if (currentPage != null) {
			currentPage.onPageFinishInflate();
		}
		// getYybIndex picks the radio to check: 0 checks the first and 1 the second, while other
		// values leave both as they are. Checking a radio inside the group fires onCheckedChanged,
		// so this also runs the login switch.
		int index = loginView.getYybIndex();
		if (index == 0) {
			userRadio.setChecked(true);
		} else if (index == 1) {
			nonuserRadio.setChecked(true);
		}
	}

	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void onBackground() {
		if (currentPage != null) {
			currentPage.onBackground();
		}
		// Without a completed login the stored return frame is dropped, so a later backToBefore
		// does nothing.
		if (loggedIn == false)
			returnFrameId = 0;
	}

	@Override
	public void onForeground() {
		// When the shared login state demands it, frame 5012 is dispatched before the current page
		// is brought to the foreground.
		if (loginState != null && loginState.needsLoginPage()) {
			openLoginPage();
		}
		currentPage.onForeground();
		loginView.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void onRemove() {
		currentPage.onRemove();
	}

	@Override
	public void onActivity() {
		currentPage.onActivity();
	}

	@Override
	public void lock() {
		currentPage.lock();
	}

	@Override
	public void unlock() {
		currentPage.unlock();
	}

	public void parseRuntimeParam(RuntimeParam rParam) {
		if (loginView != null) {
			// The parameter is passed on in stored form, and directGotoFrameId is then zeroed
			// whatever the parameter held.
			loginView.parseRuntimeParam(RuntimeParam.toStore(rParam));
			loginView.directGotoFrameId = 0;
		}
		if (rParam != null) {
			int ptype = rParam.getType();
			Object value = rParam.getValue();
			// A LoginType value selects a radio, which in turn fires onCheckedChanged.
			if (value instanceof LoginType) {
				LoginType loginType = (LoginType) value;
				if (loginType.equals(LoginType.USER)) {
					userRadio.setChecked(true);
				}
				if (loginType.equals(LoginType.NONUSER)) {
					nonuserRadio.setChecked(true);
				}
			}
			// Type 5 must carry an Integer, because the value is unboxed into returnFrameId. Any
			// other value type throws ClassCastException, and a null throws NullPointerException.
			if (ptype == 5) {
				returnFrameId = (Integer) rParam.getValue();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// lock is forwarded to currentPage before the login view's fields change. The onForeground
		// call at the end then re-checks whether the login frame must be opened.
		lock();
		if (checkedId == userRadio.getId()) {
			setCurrentLoginType(LoginType.USER);
			// Both branches keep selectedYybIndex, the performLoginYYB argument and
			// mAccountNatureType equal: 0 for the first radio and 1 for the second. A checkedId
			// matching neither radio changes nothing but still runs onForeground.
			loginView.selectedYybIndex = 0;
			loginView.performLoginYYB(0);
			loginView.mAccountNatureType = 0;
		} else if (checkedId == nonuserRadio.getId()) {
			setCurrentLoginType(LoginType.NONUSER);
			loginView.selectedYybIndex = 1;
			loginView.performLoginYYB(1);
			loginView.mAccountNatureType = 1;
		}
		onForeground();
	}
	
	private void setCurrentLoginType(LoginType type) {
		// The underline column is the enum ordinal, so the order of the LoginType constants must
		// match the order of the radios.
		setLinePosition(type.ordinal());
	} 

	@Override
	public void receive(DataMessage msg) {
	}

	@Override
	public void request() {
		if (currentPage != null) {
			currentPage.request();
		}
	}

	@Override
	public void onStateChanged(String userId, String result, boolean clear) {
		// Data held by DataManager is cleared before each new login. clear picks between a plain
		// login by userId and one that also hands over result; either way loggedIn becomes true
		// without waiting for loginCallback.
		DataManager.getInstance().clear();
		if (clear) {
			DataManager.getInstance().login(userId, loginCallback);
			loggedIn = true;
		} else {
			DataManager.getInstance().loginWithResult(userId, result, loginCallback);
			loggedIn = true;
		}
	}

	public void backToBefore() {
		// Fires at most once per stored id: the request skips the back stack, and the id is
		// cleared right after dispatch.
		if (returnFrameId != 0) {
			FrameRequest request = new FrameRequest(0, returnFrameId);
			request.setAddToBackStack(false);
			RequestManager.dispatch((Request) request);
			returnFrameId = 0;
		}
	}

	/**
	 * 打开登录页面
	 */
	private void openLoginPage() {
		RequestManager.dispatch((Request) new FrameRequest(0, 5012));
	}

	/**
	 * 保存非用户登录状态
	 */
	@SuppressWarnings("unused")
	private void setNonuserState(boolean isNonuser) {
		loginState.setNonuser(isNonuser);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
	
	private void setLinePosition(int number){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;
		// The underline is four times the large font dimension plus 10 px wide and two density
		// units high, centred in one of two equal screen columns. With widthPixels 1080 and an 18
		// px font, the width is 82 and the column is 540, so column 1 gets leftMargin 540 + 229 =
		// 769.
		int textSize = (int)( getResources().getDimension(R.dimen.weituo_font_size_large) * 4) + 10;
		int width = metrics.widthPixels / 2;
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(textSize, (int)(density * 2));
		lineParams.leftMargin = width * number  + (width - textSize) / 2;
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineView.setLayoutParams(lineParams);
	}
	
	@SuppressWarnings("unused")
	private void showNonuserError() {
		Resources r = getResources();
		showDialog(r.getString(R.string.notice), r.getString(R.string.xn_nonusererror), null, 5032);
	}

	private void  showDialog(String title, String msg, String btnText, int id) {
		ConfirmClickListener3 listener = new ConfirmClickListener3(this, id);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(msg);
		// The positive button is always bound to a listener tied to id, and its text falls back to
		// button_ok when btnText is null.
		builder.setPositiveButton(
				btnText == null ? getResources().getString(R.string.button_ok)
						: btnText, listener);
		// The cancel button is added only when id is neither 0 nor 3061; showNonuserError passes
		// 5032, so its dialog gets one.
		if (id != 0 && id != 3061) {
			builder.setNegativeButton(
					getResources().getString(R.string.button_cancel),
					new CancelClickListener(this));
		}
		builder.show();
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
	public TitleStruct getTitleStruct() {
		// The title shows the middle text and the left slot, with the right slot hidden.
		TitleStruct title = new TitleStruct();
		title.setMiddleView((TextView) ViewFactory.createTitleView(getContext(), "委托登录"));
		title.setShowLeft(true);
		title.setShowRight(false);
		title.setShowMiddle(true);
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
