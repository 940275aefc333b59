/*
 * Top navigation bar of the first page. On inflation it reads HangqingConfig flags to decide which
 * of the username bar, login button, push entry and username arrow are shown. It also registers
 * itself with the user account and the ForegroundRegistry, and may schedule a once-a-day new-stock
 * request. Account callbacks lead to refreshUsernameText, which picks a display name by username
 * prefix and shortens long names to a width of 8. Taps on the username bar or login button go
 * through gotoZone, which runs an account action, opens a frame, or shows a popup. The popup's
 * entries, kept in popupTypes, decide what onItemClick does.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.AccountChangeListener;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AccountPopupDismissListener;
import com.evtanix.optimize.ActionRequest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.ForegroundListener;
import com.evtanix.optimize.ForegroundRegistry;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.HangqingConfig;
import com.evtanix.optimize.IpoData;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.LogoutCancelListener;
import com.evtanix.optimize.LogoutConfirmListener;
import com.evtanix.optimize.NaviBarHandler;
import com.evtanix.optimize.NaviBarKeyListener;
import com.evtanix.optimize.NewStockRequestTask;
import com.evtanix.optimize.NewStockTipsTask;
import com.evtanix.optimize.NodeLifecycle;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.SharedPrefs;
import com.evtanix.optimize.SpUtils;
import com.evtanix.optimize.SpinnerItemClickListener;
import com.evtanix.optimize.StatisticsRecorder;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ThreadPool;
import com.evtanix.optimize.UiController;
import com.evtanix.optimize.UserAccount;
import com.evtanix.optimize.UserInfoListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageNaviBarQS extends RelativeLayout implements View.OnClickListener,
		View.OnTouchListener, PopupWindow.OnDismissListener, ForegroundListener, NodeLifecycle,
		SpinnerItemClickListener, UserInfoListener, AccountChangeListener{
    
    /**
     * Message code that onNameChanged puts in its message; onLoadUserInfoFinish sends the same
     * code 0 with no object.
     */
    public static final int WHAT_NAME_CHANGE = 0;
    
    public static final int GOTO_FRAME = 3;

    public static final int EXIT_APP = 1;
    
    public static final int LOGOUT = 2;
    
    public static final int EXIT_KEYCODE_BACK = 4;
    
	/**
	 * Login button 
	 */
	protected ImageView loginButton;

	/**
	 * Docking at the top of the view to display the username
	 */
	protected TextView usernameText;
	
	/**
	 * Search view
	 */
	private ViewSearch searchView;
	
	/**
	 * Bar containing the username
	 */
	private RelativeLayout usernameBar;
	
	private ImageButton settingButton;
	private LinearLayout pushLayout;
	private ImageView pushPoint;
	private ImageView letterIcon;
	
	/**
	 * Created by each showAccountPopup call; spinnerView is cleared and set back to null in
	 * onDismiss.
	 */
	private HexinSpinnerExpandView spinnerView;
	private PopupWindow popupWindow;
	
	/**
	 * Raw popup entries in the form name:type or name:type:frameId; onItemClick reads them by list
	 * position, so they must stay in the order the popup was built from.
	 */
	String[] popupTypes;
	
	private Dialog dialog;

	/**
	 * Receives name-change messages from onNameChanged and onLoadUserInfoFinish instead of the
	 * views being updated inside those callbacks.
	 */
	private Handler handler = new NaviBarHandler(this);
    
    /**
     * Set once in onFinishInflate; selects formatShortName over formatDisplayName and the
     * frame-request branch of gotoZone.
     */
    private boolean custNaviBar;

	/**
	 * Static accessors let other classes read or replace dialog on a given bar; setDialog returns
	 * the dialog it stored.
	 */
	public static Dialog getDialog(FirstPageNaviBarQS naviBar) {
		return naviBar.dialog;
	}

	public static Dialog setDialog(FirstPageNaviBarQS naviBar, Dialog dialog) {
		naviBar.dialog = dialog;
		return dialog;
	}

	public FirstPageNaviBarQS(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FirstPageNaviBarQS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FirstPageNaviBarQS(Context context) {
		super(context);
	}
	
	public void doLetterSpark() {
		if (letterIcon!=null) {
			letterIcon.setImageResource(R.drawable.innerletter_newcome);
		}
	}
	
	/**
	 * Reads config before any view work, because custNaviBar must be set before
	 * refreshUsernameText runs below.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		HangqingConfig info = RequestManager.getHangqingConfig();
		// Only the value 10000 turns the custom bar on; a missing key defaults to 0 and leaves it
		// off.
		int isCustAddress = info.getInt("is_cust_navibar",0);
		if (isCustAddress == 10000) {
			custNaviBar = true;
		} else {
		    custNaviBar = false;
		}
		if (letterIcon!=null) {
			letterIcon.setOnClickListener(this);
		}
		
		usernameText = (TextView) findViewById(R.id.navi_title_username);
		usernameText.setTextColor(ThemeResources.getColor(getContext(),(R.color.username)));
		usernameBar = (RelativeLayout) findViewById(R.id.navi_title_username_bar);
		usernameBar.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.title_bar_search));
		usernameBar.setOnClickListener(this);
		
		loginButton = (ImageView) findViewById(R.id.navi_title_login_btn);
		if (null != loginButton) {
			loginButton.setOnClickListener(this);
		}
		// Either this stored flag or the login_button config value 10000 (checked below) hides the
		// username bar; nothing here makes it visible again.
		if (SpUtils.getBoolean(getContext(), "is_sywg_login_activated", "_key_sywg_activate", false)) {
			usernameBar.setVisibility(View.GONE);
		}
		
		searchView = (ViewSearch)findViewById(R.id.viewsearch_layout);
		
		setOnKeyListener(new NaviBarKeyListener(this));
		// With no account nothing is registered and the username text keeps its layout value until
		// a later refresh.
		UserAccount account = RequestManager.getUserAccount();
		if (account != null){
			account.addAccountChangeListener(this);
			account.addUserInfoListener(this);
			refreshUsernameText();
		}
		settingButton = (ImageButton)findViewById(R.id.navi_title_setting);
		if(settingButton != null){
			settingButton.setOnClickListener(this);
		}
		if (RequestManager.getHangqingConfig().getInt("login_button", 0) == 10000) {
			usernameBar.setVisibility(View.GONE);
		}
		pushLayout = (LinearLayout)this.findViewById(R.id.navi_title_push_layout);
		if(pushLayout != null){
			// The key defaults to 10000, so the push entry is made visible only when the config
			// holds 0; otherwise it keeps its layout visibility but still gets the click listener.
			int isPushOpen = RequestManager.getHangqingConfig().getInt("push_available",10000);
			if(isPushOpen == 0){
				pushLayout.setVisibility(View.VISIBLE);
			}
			pushLayout.setOnClickListener(this);
		}
		pushPoint = (ImageView)this.findViewById(R.id.navi_title_push_point);
		// Paired with the unregister in onDetachedFromWindow.
		ForegroundRegistry.getInstance().register(this);
		//如果需要显示新股提醒，请求新股信息
		HangqingConfig hangqing = RequestManager.getHangqingConfig();
		if (hangqing.getInt("is_xgsg_remind",0) == 10000) {
			todayNewStockReq();
		}
		//按配置隐藏用户名旁的箭头
		if (hangqing.getInt("is_show_arrow",0) == 10000) {
			View view = findViewById(R.id.navi_title_username_icon);
			view.setVisibility(GONE);
		}
		
		// Runs last so that it can override the visibility that refreshUsernameText may have set
		// on the username text and login button.
		updateTitleViews(hangqing, account);
	}
	
	/**
	 * Acts only when is_show_image is 10000. loginButton is used here without a null check, so the
	 * layout must supply it whenever that flag is set.
	 */
	protected void updateTitleViews(HangqingConfig hangqingConfig, UserAccount account) {
		//如果需要在首页显示登录或注册按钮，则如下显示
		if (hangqingConfig.getInt("is_show_image",0) == 10000) {
			//已登录
			if (account != null && !account.isAnonymous()) {
				usernameText.setVisibility(VISIBLE);
				loginButton.setVisibility(GONE);
			//未登录
			} else {
				usernameText.setVisibility(GONE);
				loginButton.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * 向后台请求新股提醒信息
	 */
	public void todayNewStockReq() {
		Context context = getContext();
		// The stored value is compared with StringUtils.getToday(). When it equals today's value,
		// no request is scheduled. When it is empty or holds any other day, the task runs on the
		// shared scheduler after a 1500 ms delay.
		String nowTime = SharedPrefs.getString(context, "_sp_status_qs", "sp_key_firstpage_newstock_tips");
		if (TextUtils.isEmpty(nowTime) || !nowTime.equals(StringUtils.getToday())) {
			//当日如果未调用接口,可以进行调用
	    	ScheduledExecutorService service = ThreadPool.getScheduler();
	    	service.schedule(new NewStockRequestTask(this), 1500, TimeUnit.MILLISECONDS);
    	}
	}

	/**
	 * 对返回的json数据进行解析，获取提示信息
	 * @param result
	 */
	public void parseJson(String result){
		// Stays null when the JSON cannot be parsed; the stack trace is printed and the method
		// returns at the size check.
		List<IpoData> ipoDataList = null;
		try {
			JSONObject json = new JSONObject(result);
			// optString gives an empty string when there is no data key, so parseList receives ""
			// rather than null.
			String data = json.optString("data");
			ipoDataList = IpoData.parseList(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (ipoDataList == null || ipoDataList.size() == 0) {
			return;
		}
		// With three parsed entries the tip reads 今日有3只新股可以申购.
		final String tips = "今日有" + ipoDataList.size()+ "只新股可以申购";
		// post runs the task on the view's UI thread, since this method may be reached from the
		// scheduler thread.
		post(new NewStockTipsTask(this, tips));
	}

	/**
	 * Reapplies the same themed background and text color as onFinishInflate, then forwards to
	 * searchView, which must already have been found.
	 */
	public void changeBackgrund() {
		usernameBar.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.title_bar_search));
		usernameText.setTextColor(ThemeResources.getColor(getContext(),(R.color.username)));
		searchView.changeBackground();
	}
	
	@Override
	public void onSidChanged(String oldSid, String newSid) {
	}

	@Override
	public void onNameChanged(String oldUsername, String newUsername) {
		// Sends the new name as obj with code WHAT_NAME_CHANGE to handler.
		Message msg = new Message();
		msg.what = WHAT_NAME_CHANGE;
		msg.obj = newUsername;
		msg.setTarget(handler);
		msg.sendToTarget();
	}
	
	public void refreshUsernameText() {
		UserAccount account = RequestManager.getUserAccount();
		if (account != null) {
			String username = account.getUserName();
			if (!username.equals("")) {
				if (username.startsWith("mt_")) {
					usernameText.setText("登录");
				} else if (username.startsWith("mx_")) {
					showUsernameView();
					String realName = account.getRealName();
					if (!(realName != null && realName.length() > 0)) {
						String phone = account.getLoginAccount();
						if (!(phone != null && phone.length() > 0 && StringUtils2.isValidAccount(phone))) {
							usernameText.setText(getResources().getString(R.string.btn_signin_logined));
						} else {
							usernameText.setText(formatDisplayName(stripAtSuffix(phone)));
						}
					} else {
						usernameText.setText(realName);
					}
				} else {
					showUsernameView();
					if (custNaviBar) {
						usernameText.setText(formatShortName(username));
					} else {
			            usernameText.setText(formatDisplayName(username));
					}
				}
			} else {
			    usernameText.setText("登录");
			}
		}
		
	}
	
	//用户名显示，显示用户名，按钮不显示
    protected void showUsernameView() {
        // Swaps only when the login button is showing and the username is not; in any other state
        // visibility is left alone.
        if (null != loginButton && null != loginButton) {
            if (loginButton.getVisibility() == View.VISIBLE && usernameText.getVisibility() != View.VISIBLE) {
                loginButton.setVisibility(View.GONE);
                usernameText.setVisibility(View.VISIBLE);
            }
        }
    }
    
    // 名字最长支持4个汉字或8个英文字符，超长以省略号替代
    private String formatDisplayName(String username) {
        // The qsid is read from the account data on each call and only affects how an over-long
        // name is cut.
        String qsid = new AccountInfo(AppContext.getInstance().getUserInfo().getAccountData()).getValue("qsid");
        if(username != null) {
            char[] temp = username.toCharArray();
            int len = 0;
            for(int i =0; i < temp.length; i++) {
                char item = temp[i];
                // Characters from 0x4E00 to 0x9FA5 count as width 2 and all others as 1, so the
                // limit of 8 is four such characters or eight others.
                if(item >= 0x4e00 && item <= 0x9fa5) {
                    len += 2;
                }else {
                    len++; 
                }
                
                // For other qsids the name is cut before the character that passed the limit:
                // abcdefghij reaches width 9 at i=8 and becomes abcdefgh..., and 中文名字长 reaches
                // width 10 at i=4 and becomes 中文名字....
                if(len > 8 && i < temp.length) {
                    // For qsid "12" the middle is masked. At i=8, "abcdefghij" gives "abc" +
                    // "****" + "hij". The prefix end is kept at 0 or more, since CJK text can pass
                    // the width limit at i=4.
                    if("12".equals(qsid)){
                        String tempStr = username.substring(0, Math.max(0, i - 5));
                        username = tempStr + "****" + username.substring(i - 1, username.length());
                    }else{
                        username = username.substring(0, i) + "...";
                    }
                    break;
                }
            }
        }
        return username;
    }
    
    /**
     * Keeps the first 4 characters and the last 2 around ****, once the width passes 8: abcdefghij
     * becomes abcd****ij, and 中文名字长 becomes 中文名字****字长, where the kept parts overlap.
     */
    private String formatShortName(String username) {
        if(username != null) {
            char[] temp = username.toCharArray();
            int len = 0;
            for(int i =0; i < temp.length; i++) {
                char item = temp[i];
                if(item >= 0x4e00 && item <= 0x9fa5) {
                    len += 2;
                }else {
                    len++; 
                }
                
                if(len > 8 && i < temp.length) {
                    username = username.substring(0, 4) + "****" + username.substring(username.length() - 2);
                    break;
                }
            }
        }
        return username;
    }

    //去掉@及其后面的部分，没有@时原样返回
    private String stripAtSuffix(String emailWithAt) {
        int atPosition = emailWithAt.indexOf("@");
        return atPosition != -1 ? emailWithAt.substring(0, atPosition) : emailWithAt;
    }
	
	/**
	 * Sends code 0 with no object to the same handler that receives name changes.
	 */
	@Override
	public void onLoadUserInfoFinish() {
		handler.sendEmptyMessage(0);
	}

	/**
	 * Each of the three branches compares the clicked view by identity with a stored field; clicks
	 * on other views do nothing.
	 */
	@Override
	public void onClick(View v) {
		//Login button handlers
        if (v == usernameBar || v == loginButton) {
        	// Marks the login as user-started before gotoZone runs the action or request.
        	resetAccountFlag();
            gotoZone();
        } else if(v == pushLayout){
        	FrameRequest reqPushFrame = new FrameRequest(1, 2102);
        	RequestManager.executeRequest(reqPushFrame);
        	//行情菜单访问统计
        	StatisticsRecorder.getInstance(getContext()).recordEvent("", "", "",null, 
        			getContext(), null, "mainpage_notification");
        	
        } else if(v == settingButton){
        	//Jump to the settings interface
        	FrameRequest req = new FrameRequest(1,2282);
        	//行情菜单访问统计
        	StatisticsRecorder.getInstance(getContext()).recordEvent("", "", "",null, 
        			getContext(), null, "2282");
    		RequestManager.executeRequest(req); 
        }
		
	}

	/**
	 * If can_change_hq_acount is 10000, or the account is active or bound, the account action
	 * runs. Otherwise custNaviBar opens a frame. Without custNaviBar, the popup shows only if
	 * hangqing_account_can_open_popupwindow is 10000; in every other case the tap does nothing.
	 */
	public void gotoZone(){
        HangqingConfig ci = RequestManager.getHangqingConfig();
        int value = ci.getInt("can_change_hq_acount", 0);
        if (value == 10000){
        	ActionRequest param = new ActionRequest(1, 0, false);
        	RequestManager.executeAction(param);
        } else {
        	if(RequestManager.isAccountActive() || HexinApplication.getInstance().isAccountBound()){
        		ActionRequest param = new ActionRequest(1, 0, false);
	        	RequestManager.executeAction(param);
        	} else {
	        	if (custNaviBar) {
	        		FrameRequest req = new FrameRequest(0,2282);
		    		RequestManager.executeRequest(req); 
	        	} else {
	        		int haveShow = RequestManager.getHangqingConfig().getInt("hangqing_account_can_open_popupwindow", 0);
        			if(haveShow == 10000){
        				showAccountPopup();
        			}
	        	}
        	}
		}
	}
	
	@Override
	public String getUserLicense() {
		// Fixed identifier returned for every instance.
		return "FirstPageNaviBar";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	@Override
	public void notifyThemeChanged() {
	}
	
	/**
	 * Login button click test, set the user pressed the login button.
	 */
	private void resetAccountFlag() {
		// Does nothing when there is no LoginState.
		LoginState lv = RequestManager.getLoginState();
		if (lv != null) {
			lv.setLoginClicked(true);
		}
	}

	/** The bar is made anew each time its page shows: the one taken off the title bar leaves the registry. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ForegroundRegistry.getInstance().unregister(this);
	}

	/**
	 * holderChanged is unboxed, so it must not be null; true shows the icon with the dot and false
	 * the plain icon.
	 */
	@Override
	public void notifyBadgeUpdate(Boolean holderChanged, Object object) {
		if(pushPoint != null){
			if(holderChanged){
				pushPoint.setImageResource(R.drawable.pushmessage_icon_point);
			} else {
				pushPoint.setImageResource(R.drawable.pushmessage_icon);
			}
		}
		
	}

	/**
	 * The popup is dismissed first, then the entry at position decides the action: type 1 sends
	 * command 4 to the UiController, type 2 asks to log out, and type 3 opens the frame in the
	 * third field, so an entry Name:3:100 sends FrameRequest(1, 100). Integer.valueOf throws if a
	 * field is not a number.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id,
			int dataType) {
		popupWindow.dismiss();
		int dealType = Integer.valueOf(popupTypes[position].split(":")[1]);
		if(dealType == 1){
			UiController stockModule = (UiController)RequestManager.getUiController();
			if(stockModule != null){
				stockModule.handleCommand(4);
			}
		//退出当前账户
		} else if(dealType == 2){
			showLogoutDialog();
		//直接进入
		} else if(dealType == 3){
			int modeid = Integer.valueOf(popupTypes[position].split(":")[2]);
			FrameRequest req = new FrameRequest(1,modeid);
			RequestManager.executeRequest(req);
		}
		
	}

	/**
	 * Drops the spinner after clearing it; showAccountPopup inflates a fresh one each time.
	 */
	@Override
	public void onDismiss() {
		if(spinnerView != null){
			spinnerView.clearData();
			spinnerView = null;
		}
	}

	
	/**
	 * Returns false so the touch event is never consumed and normal handling continues.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
    
    private void showAccountPopup(){
		// Popup labels are the part of each entry before the first colon, listed in array order.
		popupTypes = getContext().getResources().getStringArray(R.array.firstpage_username_popupwindow_type);
    	//数据组装
    	List<String> list = new ArrayList<String>(popupTypes.length);
		for(String item : popupTypes){
			String[] unit = item.split(":");
			list.add(unit[0]);
		}
		String[] typeNames = list.toArray(new String[list.size()]);   	
    	spinnerView = (HexinSpinnerExpandView)LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_yyb_list, null);
    	spinnerView.setAdapter(getContext(), typeNames, 0, this);
    	popupWindow = new PopupWindow(usernameBar);
	   	float tempF = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
	   	// The popup is wider than usernameBar by twice the margin dimension: a bar of 200 px with
	   	// a 10 px margin gives 220 px.
	   	int margin =(int) (tempF + tempF);
	   	popupWindow.setWidth(margin + usernameBar.getWidth());
	   	popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
	   	popupWindow.setBackgroundDrawable(new BitmapDrawable());
	   	popupWindow.setOutsideTouchable(true);
	   	popupWindow.setFocusable(true);
	   	popupWindow.setContentView(spinnerView);
	   	// Anchored directly below usernameBar with no offset; the dismiss listener is attached
	   	// after showing.
	   	popupWindow.showAsDropDown(usernameBar, 0, 0);
	   	popupWindow.setOnDismissListener(new AccountPopupDismissListener(this));
   	}
	
    //加载提示框
  	private void showLogoutDialog() {
  		// The dialog layout must contain ok_btn and cancel_btn. This local dialog, not the dialog
  		// field, is passed to both listeners along with this bar.
  		Dialog dialog =  DialogFactory.createDialog(getContext(), "提示", getContext().getResources().getString(R.string.firstpage_username_logout), "取消", "确定");
  		Button affirm = (Button) dialog.findViewById(R.id.ok_btn);
  		Button cancle = (Button) dialog.findViewById(R.id.cancel_btn);
      	//事件监听
      	affirm.setOnClickListener(new LogoutConfirmListener(this, dialog));
      	//取消
      	cancle.setOnClickListener(new LogoutCancelListener(this, dialog));
      	//显示
      	dialog.show();
    }
}
