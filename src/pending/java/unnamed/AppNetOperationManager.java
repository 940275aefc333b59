/*
 * Reacts to login, logout, name and auth events from the current user-info object, using a single
 * shared listener created at class load. On login it runs a fixed chain of follow-up work:
 * refreshing ads and the quote menu, rebuilding the cookie request string, loading account data,
 * scheduling self-list and account checks, and telling a result listener whether the user is VIP.
 * Delayed work goes to one static Timer, so those tasks run one after another on its single
 * thread. Other work goes to a thread pool or the UI thread. The fields nameChanged and syncFlag
 * are written by callbacks and read later in syncUserData, so their values depend on the order in
 * which events arrive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.JumpFromOtherAppReceiver;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class AppNetOperationManager implements LoginCallback, LicensedCallback, UserInfoChangeCallback {

	/**
	 * Set only by onNameChanged and kept until its next call. When true, syncUserData uses the
	 * 1-second self-list delay and skips the ten-minute throttle.
	 */
	private boolean nameChanged = false;// 用户是否修改了昵称
	public static final String SELFSTOCK_TIME_KEY = "syn_selfstock_time";// 自选股同步时间

	/**
	 * Copied from SelfStockCache in updateSyncFlag and read in handleRequestAfterUpdatePassport,
	 * so updateSyncFlag has to run first.
	 */
	private boolean syncFlag = false;// 同步外部自选股的开关
	public static final String AUTO_UPDATE_KEY = "syn_auto_update";
	public static final String AUTO_UPDATE_FRIENDLY_KEY = "syn_auto_update_friendly";
	public static final String AUTO_UPDATE_FRIENDLY_VERSION_KEY = "syn_auto_update_friendly_version";
	public static final String MY_TECH_KEY = "syn_my_tech";
	public static final String WEITUO_ACCOUNT_INFO_KEY = "syn_get_weituo_account_info";
	public static final String PRODUCT_BUY_REQUEST_KEY = "syn_product_buy_request";
	public static final String SELF_ACCOUNT_INFO_KEY = "syn_self_account_info";
	public static final String PC_SELFCODE_KEY = "syn_pc_selfcode";

	/**
	 * Values passed to ResultListener.onResult: TYPE_FIRST for a VIP sid, TYPE_SECOND otherwise.
	 * TYPE_NONE is not passed anywhere in this class.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;

	private static final String TAG = "AppNetOperationManager";
	
	/**
	 * Read only inside the synchronized block in notifyResult. While it is null, no result is
	 * delivered.
	 */
	private ResultListener resultListener;

	public static final int SHORT_DELAY_MS = 1 * 1000;
	public static final int LOGIN_DELAY_MS = 7 * 1000;
	public static final int MINUTE_DELAY_MS = 60 * 1000;
	public static final int MINUTE_DELAY_MS_2 = 1 * 60 * 1000;
	public static final int DELAY_62S_MS = 62 * 1000;
	public static final int DELAY_70S_MS = 70 * 1000;
	public static final int DELAY_5S_MS = 5 * 1000;
	public static final int TEN_MINUTES_MS = 10 * 60 * 1000;
	public static final int TEN_MINUTES_MS_2 = 10 * 60 * 1000;
	/**
	 * 24*60*60*1000 = 86,400,000, which still fits in an int.
	 */
	public static final int ONE_DAY_MS = 24 * 60 * 60 * 1000;
	public static final int ZERO_MS = 0 * 1000;
	public static final int ONE_DAY_MS_2 = 24 * 60 * 60 * 1000;
	public static final int ONE_HOUR_MS = 1 * 60 * 60 * 1000;
	public static final int TEN_MINUTES_MS_3 = 10 * 60 * 1000;

	/**
	 * Eager singleton. The constructor is private, so every callback registration hands out this
	 * one object.
	 */
	private static AppNetOperationManager instance = new AppNetOperationManager();

	/**
	 * java.util.Timer runs all tasks on one thread. A task that throws ends that thread, and later
	 * schedule calls then fail, which is why most tasks here catch every exception.
	 */
	private static final Timer timer = new Timer("timer_AppNetOperationManager");// 全局使用

	private AppNetOperationManager() {
	}

	/**
	 * 清除自选股的缓存
	 */
	private void clearStockCache() {
		SelfStockCache.getInstance().clearCache();
	}

	/**
	 * 同步PC端自选股，固定延迟执行
	 */
	private void scheduleSelfCodeSync(long delayMs) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					// Any failure of the request is swallowed so the shared timer thread keeps
					// running.
					PcSelfCodeSyncRequest syncRequest = PcSelfCodeSyncRequest.getInstance(HexinApplication.getInstance());
					syncRequest.request();
					Logger.e(TAG, "a.syncSelfCodePC()");
				} catch (Exception e) {
				}
			}
		}, DELAY_70S_MS);

	}

	/**
	 * Runs the sync only when the provider returns the concrete SelfListSyncManager. The request
	 * is attached before request() so the manager can see it. syncUserData passes either 1000 or
	 * 62000 ms.
	 */
	private void scheduleSelfListSync(long delayMs) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Logger.e(TAG, "SelfListSyncManager");
				try {
					SelfListSyncer selfListSyncManager = SelfListSyncProvider.getSyncer();
					if (selfListSyncManager instanceof SelfListSyncManager) {
						SelfListSyncRequest request = SelfListSyncRequest.newInstance();
						((SelfListSyncManager) selfListSyncManager).attachRequest(request);
						request.request();
					}
				} catch (Exception e) {
				}
			}
		}, delayMs);
	}

	/**
	 * Registers the singleton as login callback. If no user info exists yet, nothing happens and
	 * the call must be repeated later.
	 */
	public static void registerUserInfoCallback() {
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null) {
			userInfo.registerLoginCallback(instance);
		}
	}

	/**
	 * 校验并查询用户的绑定邮箱、手机
	 */
	private void verifyAccount() {
		Activity context = MiddlewareProxy.getActivity();
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		// The variable named isBindMobile actually holds isGuest(). The non-guest branch builds
		// the account query text, unless the per-username boolean in "simple_database" is already
		// true. The guest branch starts an auth-info query instead.
		boolean isBindMobile = userInfo != null ? userInfo.isGuest() : false;
		if (!isBindMobile) {
			AccountQueryRequest uicompProductRequest = new AccountQueryRequest();
			if (!SharedPreferencesUtil.getBoolean(context, "simple_database", userInfo.getUserName(), false)) {
				try {
					// An id is allocated before the text is built. If the queue is full,
					// QueueFullException skips the build and only prints the trace.
					uicompProductRequest.setInstanceId(RequestIdAllocator.allocate(uicompProductRequest));
					String requestText = buildAccountQueryText(userInfo.getUserName());
					Logger.e(TAG, "requestText=" + requestText);
				} catch (QueueFullException e) {
					e.printStackTrace();
				}
			}
		} else {
			// In double-auth mode the guest branch stops here and sends no query.
			if (MiddlewareProxy.isDoubleAuthMode()) {
				return;
			}
			String username = userInfo.getAccount();
			if (username != null && username.length() != 0) {
				UserAuthInfoQuery quserinfo = new UserAuthInfoQuery();
				quserinfo.setCallback(this);
				quserinfo.query();
			}
		}
	}

	/**
	 * 还原SDK的Passport
	 */
	private void restoreTempPassport(Context context) {
		// Works only for temporary user info. A stored non-empty value is restored, then the
		// stored value is always blanked, so each value is restored at most once.
		if (MiddlewareProxy.isUserInfoTemp()) {
			String sychno = SharedPreferencesUtil.getString(context, "_sp_pass_temp",
					"pc_sychno");
			if (sychno != null && !sychno.equals(""))
				PassportManager.getInstance().restore(sychno);
			SharedPreferencesUtil.putString(context, "_sp_pass_temp",
					"pc_sychno", "");
		}
	}

	private void clearCookies() {
		try {
			HttpCookieManager cookieManager = HttpCookieManager.getInstance();
			cookieManager.clear(true);
		} catch (Exception e) {
			// Failures are only logged so that syncUserData continues after this call.
			Logger.e(TAG, e.toString());
		}
	}

	private void showIllegalHqDialog() {
		// Posted to the UI thread because scheduleAccountCheck calls this from the timer thread.
		UiThreadUtils.post(new Runnable() {
			@Override
			public void run() {
				Context context = MiddlewareProxy.getActivity();
				final HexinDialog dialog = DialogFactory.createSingleButtonDialog(
								context,
								context.getResources().getString(R.string.tip_str),
										context.getResources().getString(R.string.illegal_hq_tips),
										context.getResources().getString(R.string.illegal_hq_ok));
				if (dialog != null) {
					// The dialog cannot be cancelled, so the OK button is the only way out, and it
					// leads to gotoLoginIfNeeded.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					TextView okBtn = (TextView) dialog
							.findViewById(R.id.ok_btn);
					okBtn.setTextColor(ThemeManager.getColor(context, R.color.dialog_standrad_red_btn_color));
					okBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									gotoLoginIfNeeded();
								}
							});
					dialog.show();
				}
			}
		});
	}

	/**
	 * 保存技术指标同步缓存
	 */
	private void saveTechCache() {
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		// Nothing is saved for a null or blank user id. The file name is combined with the user
		// id, so each user has a separate cache.
		if (userInfo == null || userInfo.getUserId() == null
				|| "".equals(userInfo.getUserId().trim())) {
			return;
		}
		SelfStockCache stockCache = SelfStockCache.getInstance();
		stockCache.saveToFile(userInfo.getUserId(), "techsync_cache_new.dat");
	}

	public static AppNetOperationManager getInstance() {
		return instance;
	}

	/**
	 * 加载用户信息
	 * @param passport
	 */

	private void loadUserInfo(String passport) {
		byte[] cache = null;
		if (MiddlewareProxy.getMobileDataCache() != null) {
			cache = MiddlewareProxy.getMobileDataCache().getData(passport);
		}
		Logger.i("AM_LOGIN", "getUserInfo");
		// Runs whether or not cached data exists. With no cached bytes for this passport, the
		// account is verified live; otherwise the cache is parsed.
		MiddlewareProxy.initThirdUserInfo();
		if (cache == null) {
			verifyAccount();
		} else {
			// 解析账号查询返回的结果
			parseAccountResponse(cache);
		}
	}

	/**
	 * 按配置决定是否弹出登录界面
	 */

	private void gotoLoginIfNeeded() {
		FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
		if (functionManager == null) {
			return;
		}
		// The login screen opens only when the activity is a foreground Hexin instance and both
		// config values are 0. A missing function manager or any other activity type does nothing.
		int isSywgMode = functionManager.getValue("is_sywg_login_style", 0);
		Activity context = MiddlewareProxy.getActivity();
			if (context instanceof Hexin
					&& !((Hexin) context).isActivityInBackgroundAlt()) {
				if (MiddlewareProxy.getFunctionManager().getValue("hq_is_pop_quotation_login", 0)
						== 0 && isSywgMode == 0) {
						MiddlewareProxy.gotoLoginActivity();
				}
			}
	}

	private void scheduleAccountCheck(final int time) {
		// While offline, the method reschedules itself after the same delay and checks again. For
		// example, with time=7000 and two offline checks (at 0 s and 7 s), a connected check at 14
		// s schedules the real check for 21 s.
		if (!NetworkState.getInstance().isConnected()) {
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					scheduleAccountCheck(time);
				}

			}, time);
			return;
		}
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					boolean isUserOnline = false;
					UserInfo userInfo = MiddlewareProxy
							.getUserInfo();
					boolean isUserVip = false;
					isUserOnline = userInfo != null ? userInfo.isGuest()
							: false;
					isUserVip = userInfo.hasHqAuthority();
					// A guest is sent to login if allowed. A non-guest without quote authority
					// gets the blocking dialog instead.
					if (isUserOnline) {
						gotoLoginIfNeeded();
					} else {
						if (!isUserVip) {
							showIllegalHqDialog();
						}
					}
				} catch (Exception e) {
				}
			}
		}, time);
	}

	/**
	 * 按同步标志处理通行证更新后的请求
	 * 
	 * @param context
	 */

	private void handleRequestAfterUpdatePassport(Context context) {
		Logger.print(TAG, "AppNetOperationManager_handleRequestAfterUpdatePassport:info=1");
		// Returns early when there is no runtime manager, the user id is blank, or the user info
		// is temporary.
		if (MiddlewareProxy.getmRuntimeDataManager() == null) {
			return;
		}
		RuntimeDataManager runtimeManager = MiddlewareProxy
				.getmRuntimeDataManager();
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo == null || userInfo.getUserId() == null
				|| "".equals(userInfo.getUserId().trim())) {
			return;
		}
		if (MiddlewareProxy.isUserInfoTemp()) {
			return;
		}
		int flag = runtimeManager.getSyncFlag(context);
		Logger.print(TAG, "AppNetOperationManager_handleRequestAfterUpdatePassport:info=2"
				+ ",flag=" + flag);
		// Tests bits of the stored flag. With flag=6, both info=3 and info=4 are logged; with
		// flag=4 and syncFlag true, only info=4 is logged.
		if ((flag & 2) == 2
				|| !syncFlag) {
			Logger.print(TAG, "AppNetOperationManager_handleRequestAfterUpdatePassport:info=3");
		}
		if ((flag & 4) == 4) {
			Logger.print(TAG, "AppNetOperationManager_handleRequestAfterUpdatePassport:info=4");
		}
	}

	/**
	 * @param data
	 *            账号查询返回的数据
	 */

	private void parseAccountResponse(final byte[] data) {
		// Parsing runs on the pool, so callers on any thread are not blocked.
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				AccountQueryHandler queryhandler = new AccountQueryHandler();
				InputStream is = new ByteArrayInputStream(data);
				XmlParser.parse(is, queryhandler);
				String reqtype = queryhandler.reqType;// 请求查询类型
				boolean isSuccess = false;
				// Only a "query_account" reply is used, and only its first row. Success needs
				// ckemail or ckmobile; the other fields are copied only when present, and then
				// saveAccountInfo is called.
				if (reqtype != null && reqtype.equals("query_account")) {
					Vector<HashMap<String, String>> vhm = queryhandler.resultList;
					if (vhm != null && vhm.size() > 0 && vhm.get(0) != null) {
						HashMap<String, String> hm = vhm.get(0);
						UserInfo info = MiddlewareProxy
								.getUserInfo();
						if (info != null) {
							if (hm.get("ckemail") != null || hm.get("ckmobile") != null) {
								if (hm.get("ckmobile") != null) {
									info.setMobile(hm.get("ckmobile"));
								}
								if (hm.get("ckemail") != null) {
									info.setEmail(hm.get("ckemail"));
								}
								if (hm.get("ckmobile_sp") != null) {
									info.setMobileSp(hm.get("ckmobile_sp"));
								}
								if (hm.get("ckmobile_area") != null) {
									info.setMobileArea(hm.get("ckmobile_area"));
								}
								if (hm.get("online") != null) {
									info.setOnline(hm.get("online"));
								}
								if (hm.get("flag_gcx") != null) {
									info.setFlagGcx(hm.get("flag_gcx"));
								}
								isSuccess = true;
								info.saveAccountInfo();
							}
						}
					}
				}
				// Any other outcome falls back to live verification, which runs on the pool
				// thread.
				if (!isSuccess) {
					verifyAccount();
				}
			}
		});
	}

	private void refreshAfterLogin() {
		LoginStateRefresher.refresh();
	}

	private void notifyResult() {
		// Delivery is locked on this instance. A null user info counts as non-VIP and produces
		// TYPE_SECOND.
		synchronized (this) {
			UserInfo userInfo = null;
			if (resultListener != null) {
				userInfo = MiddlewareProxy.getUserInfo();
				if (userInfo != null
						&& HexinUtils.isUserVIP(userInfo.getSid())) {
					resultListener.onResult(TYPE_FIRST);
				} else {
					resultListener.onResult(TYPE_SECOND);
				}
			}
		}
	}

	private void syncUserData(boolean needDelSelfStockCach) {
		final HexinApplication app = HexinApplication.getInstance();
		boolean needDelStockCach = needDelSelfStockCach;
		// 判断是否需要清除自选股缓存
		if (!needDelSelfStockCach) {
			// When the caller did not ask for clearing, the cache is still cleared if
			// LoginCacheChecker reports it invalid.
			needDelStockCach = !LoginCacheChecker.getInstance().isCacheValid(true, true);
		}

		// Captured before the rest of the sync so the one-day gap is measured from the previous
		// activity.
		long oldTime = app.getLastActiveTime();
		clearCookies();
		if (!MiddlewareProxy.isUserInfoTemp()) {
			// Temporary users get no SyncRequest; everyone else gets one 5 s later on the timer
			// thread.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					new SyncRequest().request();
				}
			}, DELAY_5S_MS);

		}
		String passport = MiddlewareProxy.getUserId();
		// An empty passport skips the user-id update, user-info loading, cache clearing and
		// message fetch.
		if (!TextUtils.isEmpty(passport)) {
			UserIdManager.getInstance().updateUserId(passport);
			loadUserInfo(passport);
			if (needDelStockCach) {
				StockManager.getInstance().clearSelfStockCache();
			}
			//拉取消息
			MessageManager.getInstance().requestMessages(passport);

		}
		long now = System.currentTimeMillis();
		int delay = DELAY_62S_MS;
		String[][] selfStockCache = MiddlewareProxy.getSelfCodeList();
		boolean isDefalutList = false;
		// 用户名改变或自选股仍为默认列表时尽快同步
		if (nameChanged || selfStockCache == null || (selfStockCache[0].length == 2
				&& "1A0001".equals(selfStockCache[0][0])
				&& "399001".equals(selfStockCache[0][1]))) {
			delay = SHORT_DELAY_MS;
			isDefalutList = true;
		}
		long selfStockTime = SharedPreferencesUtil.getLong(app, "_sp_syn_time_after_auth_success",
				SELFSTOCK_TIME_KEY);
		// Ten-minute throttle. If the last sync was 5 minutes ago (300,000 < 600,000 ms), nothing
		// is scheduled unless the list is the default. Each time a sync is scheduled, the current
		// time is stored.
		if (now - selfStockTime >= TEN_MINUTES_MS || isDefalutList) {
			scheduleSelfListSync(delay);
			SharedPreferencesUtil.putLong(app, "_sp_syn_time_after_auth_success",
					SELFSTOCK_TIME_KEY, now);
		}

		saveTechCache();

		updateSyncFlag();// 读缓存，是否同步
		handleRequestAfterUpdatePassport(app);// 该方法在同步flag之后
		long failTime = oldTime;
		// A gap of at least 86,400,000 ms since the last active time counts as more than a day.
		boolean needToSynMobileData = (now - failTime) >= ONE_DAY_MS_2;
		if (!nameChanged && needToSynMobileData) {
			MiddlewareProxy.isUserInfoTemp();
		}
		FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
		// The account check waits 7 s. It drops to 1 s when the stored sync time equals -2 or the
		// immediate-login config equals 10000.
		scheduleAccountCheck(selfStockTime != -2L
				&& functionManager.getValue("hq_is_pop_quotation_login_immediate", 0) != 10000
				? LOGIN_DELAY_MS : SHORT_DELAY_MS);
		refreshAfterLogin();

		if(MiddlewareProxy.getFunctionManager()!=null && ((MiddlewareProxy.getFunctionManager().getValue("new_stock_three_notice_open", 0) ==10000))){
			NewStockNotice.getInstance().request();
		}
		DataLoader.getInstance().load();
		RuntimeDataManager runtimeDataManager=MiddlewareProxy.getmRuntimeDataManager();
		if(runtimeDataManager != null){
			// Clears any pending task held by the runtime manager.
			runtimeDataManager.setPendingTask(null);
		}
		ConfigManager.getInstance().update();
		if (SettingsManager.getInstance().needsSync()) {
			SettingsManager.getInstance().sync();
		}
		// The three convertible-bond requests are sent only when the config value is exactly
		// 10000.
		if(functionManager!=null && ((functionManager.getValue("qita_kzz_isneed", 0) ==10000))){
			KzzListManager.getInstance().request();
			KzzNoticeManager.getInstance().request();
			KzzDataManager.getInstance().load(2);
		}
	}
	/**
	 * Delegates to registerUserInfoCallback.
	 */
	public static void registerUserInfo(){
		registerUserInfoCallback();
	}
	
	/**
	 * 更新同步开关
	 */
	private void updateSyncFlag() {
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo == null || userInfo.getUserId() == null
				|| "".equals(userInfo.getUserId().trim())) {
			return;
		}

		SelfStockCache stockCache = SelfStockCache.getInstance();
		String passport = userInfo.getUserId();
		// The flag is read before clearUserData and written back afterwards, so it survives the
		// clear; reading it after the clear would lose it. The same value is mirrored into
		// syncFlag.
		boolean state = stockCache.isSyncEnabled(passport);

		stockCache.clearUserData(passport);
		stockCache.setSyncEnabled(passport, state);
		syncFlag = state;
	}

	private void refreshAdsAndUi() {

		// The menu update is posted through the activity handler; without a handler it is skipped.
		// Ads are requested again whenever an activity exists.
		if (MiddlewareProxy.getActivityHandler() != null) {
			MiddlewareProxy.getActivityHandler().post(
					new Runnable() {
						@Override
						public void run() {
							updateEqMenuState();
						}
					});
		}

		// 登录后重新请求广告
		if (MiddlewareProxy.getActivity() != null)
			HxAdManager.getInstance(
					MiddlewareProxy.getActivity())
					.reRequestNewAds();
	}

	/**
	 * @param passport
	 */

	private String buildAccountQueryText(String passport) {
		StringBuilder sBuilder = new StringBuilder();
		try {// 请求的字段,对用户账号进行URLEncode,否则某些特殊字符可能会导致请求异常
			// Encodes the trimmed account as GB2312, so "ab c" becomes "ab+c". If encoding fails,
			// the raw untrimmed value is used.
			passport = URLEncoder.encode(passport.trim(), "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String fieldid = "109";
		// Produces a two-part text: "host=auth", CRLF, then the url line with reqtype, fieldid
		// 109, notcheck=1, account and mode=2.
		sBuilder.append("host=auth\r\n");
		sBuilder.append("url=verify?reqtype=query_account").append("&fieldid=")
				.append(fieldid).append("&notcheck=1")
				.append("&account=").append(passport).append("&mode=2");
		return sBuilder.toString();
	}

	/**
	 * Logout only rebuilds the cookie request.
	 */
	@Override
	public void onLogout() {
		// logoff
		refreshCookie();
	}

	/**
	 * Runs in a fixed order: UI and ads, optional tech request, cookie, data sync, then the result
	 * listener last. needDel forces syncUserData to clear the self-stock cache.
	 */
	@Override
	public void onLogin(boolean needDel) {
		// login
		refreshAdsAndUi();
		if (TechUtil.isEnabled()) {
            new TechRequest().request();
        }
		// 刷新cookie
        refreshCookie();
        // 拉取用户同步数据
        syncUserData(needDel);
        // 登录成功以后，调用调用者的登录回调
        notifyResult();
	}
	
	/**
	 * 更新行情菜单状态
	 */
	public void updateEqMenuState() {

		// Sends events 3 then 2 to the current page only when all four checks hold: the app is in
		// the foreground, the auth state is 2, the page is in the 3995 menu list, and no jump info
		// is pending.
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager == null) {
			return;
		}
		HXUIController currentPage = uiManager.getCurrentController();
		// 是否在行情页面
		boolean isEqActivity = currentPage != null
				&& MiddlewareProxy.isInEQMenuNodeList(currentPage.getPageId(), 3995);
		// 是否有行情权限
		boolean isEqVisible = CommunicationService.getInstance() != null
		        && CommunicationService.getInstance()
		                .getHqAuthState() == 2;
		Activity activity = MiddlewareProxy.getActivity();
		// 程序是否在前台
		boolean isAppOnForeground = activity instanceof Hexin ? !((Hexin) activity)
				.isActivityInBackgroundAlt() : true;

		// 是否没有外部跳转
		boolean isJump = JumpFromOtherAppReceiver.jumpInfo == null;
		RuntimeDataManager dataManager = MiddlewareProxy
				.getmRuntimeDataManager();
		if (dataManager != null) {
			// The refreshing-page flag is set around the notifications and reset afterwards.
			dataManager.setRefreshingPage(true);
		}

		if (isAppOnForeground && isEqVisible && isEqActivity && isJump) {
			currentPage.notifyEvent(3);
			currentPage.notifyEvent(2);
		}
		if (dataManager != null) {
			dataManager.setRefreshingPage(false);
		}
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {

	}

	@Override
	public String getUserLicense() {
		// Returns the class simple name, "AppNetOperationManager".
		return AppNetOperationManager.class.getSimpleName();
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// Both names must be non-null and different. The self-stock cache is told unless the old
		// name starts with "mt_"; a null or equal name resets the flag, and the handler runs only
		// while the flag is true.
		if (oldName != null && newName != null && !oldName.equals(newName)) {
			nameChanged = true;
			if (!oldName.startsWith("mt_")) {
					SelfStockCache.getInstance()
							.onUserNameChanged();
			}
		} else {
			nameChanged = false;
		}
		if (nameChanged) {
			NameChangeHandler.handle();
		}
	}
	/**
	 * 刷新http请求的cookie
	 */
	public void refreshCookie() {
		// 如果配置文件中为空或者为null，则无法拼接uname passwd signvalid等口令验证的值
		String base_url = HexinApplication.getInstance()
				.getResources().getString(R.string.request_cookie_base_url);
		// With an empty base URL the parameter string cannot be built, so nothing happens.
		if (TextUtils.isEmpty(base_url)) {
			return;
		}
		StringBuffer requestUrl = new StringBuffer(base_url);
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		String uname_org = userInfo == null ? null : userInfo.getUserName();
		String passwd_org = userInfo == null ? null : userInfo.getPassword();
		// Both user name and password are required; if either is null, the method returns.
		if (uname_org == null || passwd_org == null) {
			return;
		}

		String signvalid_org = userInfo == null ? null : userInfo.getSignValid();
		String sid_org = userInfo == null ? null : userInfo.getSid();
		String uname = null;
		String passwd = signvalid_org;
		String signvalid = null;
		String sid = sid_org;
		// Each non-empty value is appended as key=value&, with sid last and no trailing "&". The
		// user name is GBK-encoded; if encoding fails, an empty value is appended. For example,
		// base "X?", uname "a", passwd "p", sid "s" gives "X?uname=a&passwd=p&sid=s".
		if (uname_org != null && !"".equals(uname_org)) {
			uname = "";
			try {
				uname = URLEncoder.encode(uname_org, "GBK");
			} catch (UnsupportedEncodingException e) {
			}
			requestUrl.append("uname").append("=").append(uname).append("&");
		}
		if (passwd_org != null && !"".equals(passwd_org)) {
			passwd = passwd_org;
			requestUrl.append("passwd").append("=").append(passwd).append("&");
		}
		if (signvalid_org != null && !"".equals(signvalid_org)) {
			signvalid = signvalid_org;
			requestUrl.append("signvalid").append("=").append(signvalid)
					.append("&");
		}
		if (sid_org != null && !"".equals(sid_org)) {
			sid = sid_org;
			requestUrl.append("sid").append("=").append(sid);
		}
		String url = requestUrl.toString();
	}
	/**
	 * Receives TYPE_FIRST or TYPE_SECOND from notifyResult.
	 */
	public interface ResultListener {

		void onResult(int isVipResult);
		
	}
	/**
	 * Registers the singleton for auth callbacks. If no user info exists yet, nothing happens.
	 */
	public void registerAuthCallback(){
		  UserInfo userInfo = MiddlewareProxy
				  .getUserInfo();
		  if (userInfo != null ) {
			  userInfo.registerAuthCallback(this);
		  }
	}

}
