/*
 * A LinearLayout page that lists credit-trading menu entries, turns each tap into a FrameRequest
 * sent through RequestManager, and hosts the login, logout, exit, contract-confirm and short-sell
 * dialogs. The config switch wt_login_is_xy_pt_change decides when initPage runs: once in
 * onPageFinishInflate when it is not 10000, otherwise on every onForeground. initPage builds the
 * list, the PageHandler and the login flags, so it must run before onForeground, request() or
 * receive() touch those fields. onForeground calls request(); the replies come back through
 * receive(), which updates login state or forwards them to the handler. The flags rzrqLoggedIn,
 * needRefresh, pageShown and expiringSoon are shared between these paths and decide which queries
 * go out, what the title shows and how the back key is handled.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.LoginRequest;
import com.evtanix.optimize.ShortSellPrompt;
import com.evtanix.optimize.LoginFillRunnable;
import com.evtanix.optimize.LoginFillAccountRunnable;
import com.evtanix.optimize.LoginOkListener;
import com.evtanix.optimize.LoginCancelListener;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.ShortSellOkListener;
import com.evtanix.optimize.ShortSellCancelListener;
import com.evtanix.optimize.HtConfirmOkListener;
import com.evtanix.optimize.HtConfirmCancelListener;
import com.evtanix.optimize.NoLoginOkListener;
import com.evtanix.optimize.QueryRequest;
import com.evtanix.optimize.TabPtjyListener;
import com.evtanix.optimize.ExitEntrustListener;
import com.evtanix.optimize.ExitCancelListener;
import com.evtanix.optimize.ExitOkListener;
import com.evtanix.optimize.CancelExitListener;
import com.evtanix.optimize.OkExitListener;
import com.evtanix.optimize.LogoutCancelListener;
import com.evtanix.optimize.LogoutOkListener;
import com.evtanix.optimize.RefreshAfterLoginRunnable;
import com.evtanix.optimize.PageHandler;
import com.evtanix.optimize.FirstPageAdapter;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.optimize.DataManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppSession;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.ConfigFileReader;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SpUtils;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.AccountInfo2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RzrqFirstPage extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {
	
	private final int []refreshIds = {2171, 2213};
	
	private String[] titles;
	private int[] ids;
	private boolean rzrqLoggedIn; // 融资融券是否已经登陆
	private boolean needRefresh; // 是否需要刷新数据
	// 页面渲染需要用到的对象
	private FirstPageAdapter adapter;
	private ListView firstPageList;
	private EditText focusHoldView; // 页面聚焦点
	/**
	 * Mirrors the save-account checkbox; receive() reads it on reply 3101 to either store
	 * savedAccount or remove the stored account.
	 */
	private boolean saveAccountChecked = false;
	/**
	 * Filled by reply 3057 with keys "marketname"+j and "marketdeicde"+j, then handed to
	 * LoginState. It is never cleared, so keys from an earlier reply stay unless a later reply
	 * overwrites them.
	 */
	private HashMap<String, String> marketMap = new HashMap<String, String>();
	/**
	 * Set only in initPage, and only when config normal_account_login_after_rzrq is 10000. It lets
	 * taps on 2659, 2660 and 2661 be deferred until the normal account has logged in.
	 */
	private boolean normalAccountLogin = false;
	/**
	 * Holds the id of a tapped 2659, 2660 or 2661 entry while onItemClick waits for the
	 * normal-account login.
	 */
	public int pendingRequestId = 0;

	// 消息存放处理器
	private PageHandler handler;
	private View loginDialogView;
	private CheckBox saveAccountCheckBox; // 选择是否保存登录账号
	public Dialog loginDialog;
	public String savedAccount;
	/**
	 * Once set by a table reply, it is never reset in this class. From then on, later tables are
	 * ignored and request() stops sending the 1978 and 1975 queries.
	 */
	boolean expiringSoon = false;

	/**
	 * Both helpers get this page. loginRequest is triggered from parseRuntimeParam, and
	 * queryRequest from the deferred-login branch of onItemClick.
	 */
	private DataReceiver loginRequest = new LoginRequest(this);
	private DataReceiver queryRequest = new QueryRequest(this);
	/**
	 * Set true only by the "xyyyb" runtime param and cleared by initPage and onBackground.
	 * Together with rzrq_login_need_ht_comfirm, it gates query 20042 in request().
	 */
	private boolean pageShown;

	public RzrqFirstPage(Context context) {
		super(context);
	}

	public RzrqFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With the switch at 10000 and no login, any tap only shows the login prompt and no page
		// request is made.
		if(getPtxyChangeStyle() == 10000 && !RequestManager.getLoginState().isLoggedIn()){
			Dialog dialog = DialogFactory.create(
					getContext(), 
					"系统信息", 
					"请先登录信用交易帐号！", 
					"确定");

			dialog.findViewById(R.id.ok_btn).setOnClickListener(new NoLoginOkListener(this, dialog));
			dialog.show();
		}else{
			// The item id picks the branch. For example, id 2663 gets param (5, 2663) and target
			// page 2651, and is then executed at the end of the method.
			FirstPageItem item = (FirstPageItem) adapter.getItem(position);
			int querysubType = item.id;
			FrameRequest request = new FrameRequest(0, querysubType);
			// An id of 0 does nothing.
			if (querysubType == 0) {
				return;
			}
			else if (querysubType == 2663 || querysubType == 2664 || querysubType == 2651 || querysubType == 2949
					|| querysubType == 2950 || querysubType == 2961 || querysubType == 3325 || querysubType == 3327) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(2651);
			}
			else if (querysubType == 2665 || querysubType == 2648 || querysubType == 2948) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(2671);
			}
			else if (querysubType == 2668 || querysubType == 2669 || querysubType == 2671 || querysubType == 2672) {
				// These four ids replace the request with frame 2670 and map to a param value:
				// 2668→2670, 2669→2671, 2671→2672, 2672→2673. No target page is set.
				request = new FrameRequest(0, 2670);
				RequestParam param = null;
				if(querysubType == 2668){
					param = new RequestParam(5, 2670);
				}else if(querysubType == 2669){
					param = new RequestParam(5, 2671);
				}else if(querysubType == 2671){
					param = new RequestParam(5, 2672);
				}else if(querysubType == 2672){
					param = new RequestParam(5, 2673);
				}
				request.setParam(param);
			} else if (querysubType == 2655) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(2653);
			} else if (querysubType == 2656) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(2649);
			} else if (querysubType == 2657) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(2650);
			} else if (querysubType == 2659 || querysubType == 2660 || querysubType == 2661) {
				LoginState loginController = AppContext.getSession().getLoginState();
				// The tap is deferred only when the session is logged in, normalAccountLogin is
				// on, and the normal account is not yet logged in. In that case the id is stored
				// and the method returns without navigating; otherwise it goes to page 2672.
				if(loginController.isLoggedIn() && normalAccountLogin && !loginController.isNormalLoggedIn()){
					pendingRequestId = querysubType;
					ConfigStore storeP = RequestManager.getConfigStore();
					int showAcc = storeP.getFunctionValue("wt_login_is_xy_pt_show_account", 0);
					// With the show-account switch at 10000, queryRequest asks first; otherwise
					// handler message 1 takes over.
					if(showAcc == 10000){
						queryRequest.request();
					}else{
						handler.sendEmptyMessage(1);
					}
					return;
				}else{
					request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
					request.setTargetPageId(2672);
				}
			} else if (querysubType == 2670 || querysubType == 2674) {
				// Both ids go to page 2655; only 2674 adds param key 34 with value 1.
				if(querysubType == 2674){
					request.setParam(new RequestParam(34, Integer.valueOf(1)));
				}
				request.setTargetPageId(2655);
			} else if (querysubType == 3855) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(3852);
			} else if (querysubType == 3848) {
				// These entries pass a string param instead of the item id and set no target page.
				request.setParam(new RequestParam(5, "xy"));
			}  else if (querysubType == 4654) {
				request.setParam(new RequestParam(5, "kzzXy"));
			} else if (querysubType == 3856) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(3854);
			} else if (querysubType == 3890) {
				// 3890 sends param 3061 rather than its own id.
				request.setParam(new RequestParam(5, Integer.valueOf(3061)));
				request.setTargetPageId(3063);
			} else if (querysubType == 3722) {
				request.setParam(new RequestParam(5, "xy")); 
			} else if (querysubType == 3857) {
				request.setParam(new RequestParam(50, "xy")); 
			} else if (querysubType == 2650) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(2650);
			} else if (querysubType == 2676 || querysubType == 2677) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(2651);
			} else if (querysubType == 3067){
                request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
                request.setTargetPageId(3066);
            } else if(querysubType == 2666 || querysubType == 2667 || querysubType == 2678 || querysubType == 2679){
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
			} else if (querysubType == 3326) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(2648);
			}else if(querysubType == 3328){
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(3329);
			} else if (querysubType == 3009){
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(3329);
			}else if (querysubType == 3007) {
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(3005);
			}else if (querysubType == 2999) {
				request.setParam(new RequestParam(5, Integer.valueOf(2685)));
				request.setTargetPageId(2998); 
			}else if (querysubType == 2995) {
				request.setParam(new RequestParam(12, Integer.valueOf(2995)));
				request.setTargetPageId(2997); 
			} else if (querysubType == 3858) {
				request.setParam(new RequestParam(5, Integer.valueOf(3858)));
				request.setTargetPageId(3851);
			} else if (querysubType == 2686) {
				request.setParam(new RequestParam(5, Integer.valueOf(2686)));
				request.setTargetPageId(2686);
			} else if (querysubType == 3052) {
				request.setParam(new RequestParam(5, Integer.valueOf(3052)));
				request.setTargetPageId(3040);
			} else if(querysubType == 5040){
				request.setParam(new RequestParam(5, Integer.valueOf(5040)));
				request.setTargetPageId(3052);
			}else if (querysubType == 3955){
				request.setParam(new RequestParam(5, Integer.valueOf(querysubType)));
				request.setTargetPageId(3948);
			}else if (querysubType == 65001) {// 退出委托
				// The exit choice is handled by the dialog listeners, so the return skips
				// executeRequest.
				new AlertDialog.Builder(getContext())
						.setTitle(getResources().getString(R.string.revise_notice))
						.setMessage("确定退出委托？")
						.setPositiveButton("是", new ExitOkListener(this))
						.setNegativeButton("否", new ExitCancelListener(this))
						.create().show();
				return;
			} else if(getPtxyChangeStyle() == 10000 && querysubType == 1001){
				//提出两融中心的清除帐号
				RequestManager.getLoginState().setCreditAccount((AccountInfo2)null);
				String content = getResources().getString(R.string.system_info);
				String noBtnText = getResources().getString(R.string.button_cancel);
				String yesBtnText = getResources().getString(R.string.button_ok);
				Dialog dialog = DialogFactory.create(getContext(), content,
						"确认退出当前账号吗？", noBtnText,
						yesBtnText);
				((Button) dialog.findViewById(R.id.cancel_btn))
				.setOnClickListener(new CancelExitListener(this, dialog));
				((Button) dialog.findViewById(R.id.ok_btn))
				.setOnClickListener(new OkExitListener(this, dialog));
				dialog.show();
				return;
			}
			// Ids that match no branch still reach here as a bare FrameRequest(0, id) with no
			// param or target page.
			RequestManager.executeRequest(request);
		}
	}


	@Override
	public void onPageFinishInflate() {
		// With the switch at 10000, building is left to onForeground so the list is rebuilt each
		// time and can follow the current login state.
		if(getPtxyChangeStyle() != 10000){
			initPage();
		}
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onRemove() {
		// The page and loginRequest are unregistered; queryRequest is unregistered and nulled.
		InstanceRegistry.unregister(this);
		InstanceRegistry.unregister(loginRequest);
		if (queryRequest != null) {
			InstanceRegistry.unregister(queryRequest);
			queryRequest = null;
		}
	}

	@Override
	public void onBackground() {
		// Clearing both flags means the next request() skips query 2020 and query 20042 until
		// parseRuntimeParam or initPage sets them again.
		needRefresh = false;
		pageShown = false;
	}

	@Override
	public void onForeground() {
		if(getPtxyChangeStyle() == 10000){
			initPage();
		}
		// Relies on initPage having already set both views; the list takes focus last.
		focusHoldView.requestFocus();
		firstPageList.requestFocus();
		// the page framework calls no component's request(): the page asks its queries here
		request();
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	public int OnNotifyProcess(String messageType) {
		return 0;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null) {
			// The string "xyyyb" marks a finished credit login. It sets all three flags and fires
			// loginRequest when is_rzrq_prompt_information is 10000.
			if (param.getValueType() == 0 && param.getValue().equals("xyyyb")) {
				rzrqLoggedIn = true;
				needRefresh = true;
				pageShown = true;
				ConfigStore store = RequestManager.getConfigStore();
				int control = store.getFunctionValue("is_rzrq_prompt_information", 0);
				if (control == 10000) {
					loginRequest.request();
				}
			}
			// Only an Integer 2000 value matches here; it sets needRefresh alone.
			if (param.getValueType() == 0 && param.getValue().equals(2000)) {
				needRefresh = true;
			}
			//提出两融中心的清除帐号
			if(getPtxyChangeStyle() == 10000){
				// Value type 999 logs the credit side out and drops its account, but only in the
				// 10000 style.
				if(param.getValueType() == 999){
					LoginState lc = RequestManager.getLoginState();
					lc.setRzrqLoggedIn(false);
					lc.setCreditAccount((AccountInfo2)null);
				}
			}
		}
	}

	/**
	 * Pairs titles[i] with ids[i], so ids must be at least as long as titles. The rs argument is
	 * not read.
	 */
	private void setAdapter(Resources rs) {
		adapter = new FirstPageAdapter(this, null);
		FirstPageItem[] items = new FirstPageItem[titles.length];
		for (int i = 0; i < titles.length; i++) {
			items[i] = new FirstPageItem(this, titles[i], ids[i]);
		}
		adapter.setItems(items);
	}

	private void initPage() {
		firstPageList = (ListView) findViewById(R.id.rzrq_firstpage_lv);
		firstPageList.setOnItemClickListener(this);
		focusHoldView = (EditText) findViewById(R.id.focus_hold_view);
		focusHoldView.requestFocus();
		Resources rs = getContext().getResources();

		List<String> titleList = new ArrayList<String>();
		ConfigFileReader cReader = ConfigFileReader.getInstance();
		cReader.load("rzrq.xml");
		List<List<String>> parseRzrq = cReader.getRows();
		// Row 0 holds the titles and row 1 holds the ids, each parsed as an integer, so a file
		// with rows needs both rows and numeric ids.
		if(parseRzrq.size() > 0){
			titles = new String[parseRzrq.get(0).size()];
			parseRzrq.get(0).toArray(titles);
			ids = new int[parseRzrq.get(1).size()];
			for(int i=0;i<parseRzrq.get(1).size();i++){
				ids[i] = Integer.valueOf(parseRzrq.get(1).get(i));
			}
		}else{
			LoginState lc = RequestManager.getLoginState();
			// Without file rows, the no-login arrays are used only in the 10000 style while logged
			// out; every other case uses the normal arrays.
			if(getPtxyChangeStyle() == 10000 && !lc.isLoggedIn()){
				titles = rs.getStringArray(R.array.rzrq_nologin_firstpage_title);
				ids = rs.getIntArray(R.array.rzrq_nologin_firstpage_id);
			}else{
				titles = rs.getStringArray(R.array.rzrq_firstpage_title);
				ids = rs.getIntArray(R.array.rzrq_firstpage_id);
			}
		}
		setAdapter(rs);
		firstPageList.setAdapter(adapter);

		handler = new PageHandler(this, null);

		ConfigStore storeAcc = RequestManager.getConfigStore();
		int control = storeAcc.getFunctionValue("normal_account_login_after_rzrq", 0);
		if(control == 10000){
			normalAccountLogin = true;
		}

		LoginState loginController = RequestManager.getLoginState();
		// Both the general login and the credit login must hold before the page counts as
		// credit-logged-in and schedules a refresh.
		if (loginController.isLoggedIn() && loginController.isRzrqLoggedIn()) {
			rzrqLoggedIn = true;
			needRefresh = true;
		}
		pageShown = false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatched = false;
		// While credit-logged-in, the page consumes every key event. A back press shows the logout
		// dialog only when the switch is 0; with any other value the back key is swallowed.
		if (rzrqLoggedIn) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if(getPtxyChangeStyle() == 0){
					showLogoutDialog();
				}
			}
			dispatched = true;
		} else {
			dispatched = super.dispatchKeyEvent(event);
		}
		return dispatched;
	}

	public void exitEntrust() {
		// The exit record is sent before the login flag and the cache are cleared.
		sendExitRecord();
		// 判断是否退出的是融资融券
		boolean isRzrq = false;
		AppSession session = AppContext.getSession();
		if (session != null) {
			LoginState loginController = session.getLoginState();
			if (loginController != null) {
				isRzrq = loginController.isRzrqLoggedIn();
			}
		}
		// Frame 2602 gets param 2021 after a credit login, or 3001 in the 10000 style. In any
		// other case it goes without a param.
		FrameRequest request = new FrameRequest(0, 2602);
		if (isRzrq) {
			request.setParam(new RequestParam(0, Integer
					.valueOf(2021)));
		} else if(getPtxyChangeStyle() == 10000){
			request.setParam(new RequestParam(0, Integer
					.valueOf(3001)));
		} 
		
		AppContext.getSession().getLoginState().setNormalLoggedIn(false);
		DataManager.getInstance().clearCache();
		RequestManager.executeRequest(request);
	}

	private void sendExitRecord() {
		RequestManager.sendRequest(2602, 20307, 10000, 1310720, "");
	}

	public void showLogoutDialog() {
		new AlertDialog.Builder(getContext())
				.setTitle(getResources().getString(R.string.revise_notice))
				.setMessage("确定退出委托？")
				.setPositiveButton("是", new LogoutOkListener(this))
				.setNegativeButton("否", new LogoutCancelListener(this))
				.create().show();
	}

	@Override
	public void receive(DataMessage message) {
		int i = 0;
		if (message != null) {
			if (message instanceof TextDataReply) {
				TextDataReply reply = (TextDataReply) message;
				// 登陆消息
				int requestId = reply.getId();
				String content = reply.getContent();
				// Reply 3101 marks the normal account as logged in, then stores or removes the
				// saved account according to the checkbox. A null savedAccount leaves storage
				// untouched.
				if (requestId == 3101) {
					LoginState loginController = AppContext.getSession().getLoginState();
					loginController.setNormalLoggedIn(true);
					// 普通账号登录时候，根据控制，保存账户号与密码
					ConfigStore store = RequestManager.getConfigStore();
					int rs = store.getFunctionValue("wt_login_is_xy_pt_save", 0);
					if (rs == 10000) {
						loginController.setSaveNormalAccount(true);
					}
					if (saveAccountChecked) {
						if (savedAccount != null) {
							SpUtils.putString(getContext(),
									"_sp_save_wt_login_account",
									"rzrq_relogin_account",
									savedAccount);
						}
					} else {
						SpUtils.remove(
								getContext(),
								"_sp_save_wt_login_account",
								"rzrq_relogin_account");
					}
					post(new RefreshAfterLoginRunnable(this));
				} else if (requestId == 3057) {
					// The content is split on ";" and then on "1#". For example, "A1#B;C1#D" gives
					// marketname0=A, marketdeicde0=B, marketname1=C and marketdeicde1=D. Pieces
					// without exactly two parts are skipped, but j still advances.
					if (content != null && !"".equals(content)) {
						String[] notices = content.split(";");
						for (int j = 0; j < notices.length; j++) {
							String[] notice = notices[j].split("1#");
							if (notice.length == 2) {
								marketMap.put("marketname" + j, notice[0]);
								marketMap.put("marketdeicde" + j, notice[1]);
							}
						}
						if (notices.length > 0) {
							LoginState loginController = AppContext.getSession().getLoginState();
							loginController.setMarketConfig(marketMap);
						}
					}
				} else {
					// Any other text reply goes to the handler as what=2 with its content.
					Message msg = new Message();
					msg.what = 2;
					msg.obj = reply.getContent();
					handler.sendMessage(msg);
				}
			}else if (message instanceof TableDataMessage) {
				// Column 3668 entries are parsed with Long.parseLong, so a non-numeric date throws
				// instead of being skipped.
				if(!expiringSoon){
					TableDataMessage table = (TableDataMessage) message;
					String[] dates = table.getData(3668);
					if (dates != null) {
						// Scans dates until the first empty one. The first date that
						// StringUtils2.daysUntil rates at 15 or less sets the flag and stops the scan.
						for(;i < dates.length; ++i){
							if (dates[i] == null || "".equals(dates[i])) {
								break;
							}
							if(StringUtils2.daysUntil(Long.parseLong(dates[i])) <= 15){
								expiringSoon = true;
								break;
							}
						}
						if(expiringSoon){
							post(new ShortSellPrompt(this));
						}
						return;
					}
				}
			} else if (message instanceof CtrlDataReply) {
				// Control replies are passed whole to the handler as what=3.
				Message msg = new Message();
				msg.what = 3;
				msg.obj = message;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void request() {
		// Query 2020 goes out only while needRefresh is set. The 1978 and 1975 queries need
		// is_guojin at 10000 and no expiry prompt yet.
		if (needRefresh) {
			RequestManager.sendRequest(2647, 2020, getInstanceId(), "");
		}
		ConfigStore storep = RequestManager.getConfigStore();
		if (storep != null) {
			int control = storep.getFunctionValue("is_guojin", 0);
			if (control == 10000) {
				if(!expiringSoon){
					sendGuojinQuery1978();
					sendGuojinQuery1975();
				}
			}
			int accInfoReq = storep.getFunctionValue("rzrq_login_need_ht_comfirm", 0);
			if(pageShown && accInfoReq == 10000){
				RequestManager.sendRequest(2647, 20042, getInstanceId(), "");
			}
		}
	}

	private void sendGuojinQuery1978() {
		// Builds the text "reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=" and sends it
		// under function 1978; sendGuojinQuery1975 sends the same text under 1975.
		StringBuffer sb = new StringBuffer();
		sb.append("reqctrl=").append(5113).append("\n").append("ctrlcount=")
				.append(3).append("\n").append("ctrlid_0=").append(36633)
				.append("\n").append("ctrlvalue_0=").append("");
		RequestManager.sendRequest(2647, 1978, getInstanceId(), sb.toString());
	}

	private void sendGuojinQuery1975() {
		StringBuffer sb = new StringBuffer();
		sb.append("reqctrl=").append(5113).append("\n").append("ctrlcount=")
				.append(3).append("\n").append("ctrlid_0=").append(36633)
				.append("\n").append("ctrlvalue_0=").append("");
		RequestManager.sendRequest(2647, 1975, getInstanceId(), sb.toString());
	}

	/**
	 * Returns -1 when the registry throws, and callers send their request with that id anyway.
	 */
	private int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 保存登录账号
			saveAccountChecked = true;
		} else {
			saveAccountChecked = false;
		}
	}

	/**
	 * Each call inflates a new view and replaces loginDialog. The account field is prefilled from
	 * the stored account when one exists; otherwise LoginFillAccountRunnable fills it.
	 */
	public void showLoginDialog() {
        // 显示登录窗口
        loginDialogView = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_confirmdialog, null);
		loginDialog = DialogFactory.create(getContext(), "普通帐号登录", loginDialogView,
                "取消", "确定");
		saveAccountCheckBox = (CheckBox)loginDialogView.findViewById(R.id.save_account_cb);
		saveAccountCheckBox.setOnCheckedChangeListener(this);
		EditText accountEt = (EditText) loginDialogView
				.findViewById(R.id.account_et);
		accountEt.setOnClickListener(this);
		EditText loginPassWordEt = (EditText) loginDialogView
				.findViewById(R.id.tranction_password_et);
		loginPassWordEt.setOnClickListener(this);
		String firmId = SpUtils.getString(getContext(),
				"_sp_save_wt_login_account",
				"rzrq_relogin_account");
		if (firmId == null || "".equals(firmId)) {
			post(new LoginFillAccountRunnable(this, accountEt));
		} else {
			post(new LoginFillRunnable(this, accountEt, firmId, loginPassWordEt));
		}
		
		ConfigStore storep = RequestManager.getConfigStore();
		int showAcc = storep.getFunctionValue("wt_login_is_xy_pt_show_account", 0);
		// Hiding the checkbox also forces saveAccountChecked off, so a later 3101 reply removes
		// any stored account.
		if(showAcc == 10000){
			saveAccountCheckBox.setVisibility(View.GONE);
			saveAccountChecked = false;
		}else{
			saveAccountCheckBox.setVisibility(View.VISIBLE);
		}

		Button loginOkBtn = (Button) loginDialog.findViewById(R.id.ok_btn);
		loginOkBtn.setOnClickListener(new LoginOkListener(this, accountEt, loginPassWordEt));
		Button cancelLoginBtn = (Button) loginDialog.findViewById(R.id.cancel_btn);
		cancelLoginBtn.setOnClickListener(new LoginCancelListener(this));
		loginDialog.show();
	}

	/**
	 * A null content is shown as an empty message; errorCode is not read.
	 */
	public void showRetMsgDialog(int errorCode, String content) {
		String okBtnText = getResources().getString(R.string.button_ok);
	
		Dialog dialog = DialogFactory.create(
				getContext(), 
				getContext().getResources().getString(R.string.revise_notice), 
				content==null?"":content.toString(), 
				okBtnText);
		Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new DialogOkListener(this, dialog));
		dialog.show();
	}
	
	public void showShortSellDialog(String title, String message) {
		String okBtnText = getContext().getResources().getString(R.string.button_ok);
	
		Dialog dialog = DialogFactory.create(
				getContext(), 
				title, 
				message, 
				getContext().getResources().getString(R.string.hkustrade_selling_short_checkbox_text), 
				okBtnText);
		Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
		okButton.setOnClickListener(new ShortSellOkListener(this, dialog));
		cancelButton.setOnClickListener(new ShortSellCancelListener(this, dialog));
		dialog.show();
	}
	
	public void checkHtConfirm(CtrlDataReply reply){
		String htcomfirm = reply.getCtrlContent(2219);
		String enable_flag = reply.getCtrlContent(2158);
		// The dialog shows only when control 2219 reads "htcomfirm" and control 2158 reads "1".
		if("htcomfirm".equals(htcomfirm) && "1".equals(enable_flag)){
			showHtConfirmDialog();
		}
	}
	
	private void showHtConfirmDialog(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.page_weituo_rzrq_htcomfirm_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(view);
		AlertDialog dialog = builder.create();
		Button ok = (Button)view.findViewById(R.id.ok_btn);
		ok.setOnClickListener(new HtConfirmOkListener(this, dialog));
		Button cancel = (Button)view.findViewById(R.id.cancel_btn);
		cancel.setOnClickListener(new HtConfirmCancelListener(this, dialog));
		dialog.show();
	}
	
	// 获取信用普通账户显示样式
	public int getPtxyChangeStyle() {
		// Read from config on every call, so a config change takes effect on the next check. The
		// callers compare it against 10000 or 0.
		int iLogin = 0;
		ConfigStore storeAcc = RequestManager.getConfigStore();
		iLogin = storeAcc.getFunctionValue("wt_login_is_xy_pt_change", 0);
		return iLogin;
	}

	// 获取指定接收者的实例ID
	private int getInstanceId(DataReceiver receiver) {
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.getInstanceId(receiver);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public TitleStruct getTitleStruct() {
		// In the 10000 style, the title is a two-tab header with the right tab highlighted (style
		// 1) and auto-back off. Only the center tab gets a listener.
		TitleStruct ts = new TitleStruct();
		if(getPtxyChangeStyle() == 10000){
			ts.setAutoBack(false);
			View view = LayoutInflater.from(HexinApplication.getInstance()).inflate(R.layout.view_weituo_login_menu, null);
			TextView center = (TextView) view.findViewById(R.id.tab_ptjy);
			TextView right = (TextView) view.findViewById(R.id.tab_rzrq);
			center.setOnClickListener(new TabPtjyListener(this));
			setTabStyle(center, right, 1);
			ts.setMiddleView(view);
			return ts;
		}
		
		View rightView = null;
		// The exit button appears only after a credit login, and it is hidden when
		// rzrq_weituo_out_on_list is 10000.
		if (rzrqLoggedIn) {
			// 融资融券登陆了右侧显示“退出委托”按钮
			rightView = ViewFactory.createTextView(getContext(),
					"退出委托");
		}
		if (rightView != null){
			rightView.setOnClickListener(new ExitEntrustListener(this));
			ConfigStore storeAcc = RequestManager.getConfigStore();
			int v = storeAcc.getFunctionValue(
					"rzrq_weituo_out_on_list", 0);
			if(v == 10000){
				rightView.setVisibility(View.GONE);
			}
			ts.setRightView(rightView);
		}
		ts.setMiddleView(ViewFactory.createTitleView(getContext(), getResources()
				.getString(R.string.rzrq_firstpage_title)));
		return ts;
	}
	
	private void setTabStyle(TextView mCenter, TextView mRight, int inedx) {
		// Index 0 highlights the center tab and 1 highlights the right tab; any other value
		// changes nothing.
		switch (inedx) {
		case 0:
			mRight.setTextColor(ThemeResources.getColor(HexinApplication.getInstance(),
					R.color.stock_price_prewarning_unselected_color));
			mRight
					.setBackgroundResource(R.drawable.stock_warning_menu_right_normal);
			mCenter.setTextColor(ThemeResources.getColor(HexinApplication.getInstance(),
					R.color.stock_price_prewarning_color));
			mCenter.setBackgroundResource(R.drawable.stock_warning_menu_left_selected);
			break;
		case 1:
			mRight.setTextColor(ThemeResources.getColor(HexinApplication.getInstance(),
					R.color.stock_price_prewarning_color));
			mRight.setBackgroundResource(R.drawable.stock_warning_menu_right_selected);
			mCenter.setTextColor(ThemeResources.getColor(HexinApplication.getInstance(),
					R.color.stock_price_prewarning_unselected_color));
			mCenter.setBackgroundResource(R.drawable.stock_warning_menu_left_normal);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean getBottomVisiable() {
		// The bottom bar shows in the 10000 style or after a credit login.
		if(getPtxyChangeStyle() == 10000 || rzrqLoggedIn){
			return true;
		}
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

}
