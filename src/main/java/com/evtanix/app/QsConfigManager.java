/*
 * Holds a configuration read from one JSON document: menu entries, several string code lists,
 * feature flags, market id lists, trading servers and quote options. init first fills defaults
 * from resources, then either sends a middleware request or reads the cached qsconfig.dat file.
 * receive writes the fetched bytes to that file and reloads it, so both paths end in loadFromJson.
 * loadFromJson runs a fixed chain of parse steps, each writing its own field, and the getters
 * return those fields directly. Menu entries are built and read through reflection:
 * fillObjectFromJson fills MenuEntity setters from JSON keys, and getFieldValue reads one property
 * back by its field name.
 */
package com.evtanix.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheHolder;
import unnamed.DataReceiver2;
import unnamed.FileUtils;
import unnamed.HexUtils;
import unnamed.ListFilter;
import unnamed.Logger2;
import unnamed.NetworkConfigManager;
import unnamed.PreferenceHelper;
import unnamed.RequestManager;
import unnamed.ServerInfo;
import unnamed.StuffReceiver;

public class QsConfigManager implements DataReceiver2, StuffReceiver {
	private static final String ggtFlagKey = "numGGTFlag";
	private static final String zeroValue = "0";
	private static final String oneValue = "1";
	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static QsConfigManager instance;
	private static final int invalidValue = -1;
	private static final String synDateKey = "syn_qsconfig_date";
	private static final String synAppVersionKey = "syn_qsconfig_app_version";
	private static final String stockApplyKey = "stockapply";
	private static final String hideZxImageKey = "Hide_ZXImage";
	private static final String hideZxSeqKey = "Hide_ZXSeq";
	private static final String hideZxSourceKey = "Hide_ZXSource";
	private static final String wtMenusKey = "wtmenus";
	private static final String wtMenusExtListKey = "wtmenus_ext_list";
	private static final String versionKey = "version";
	private static final String titleKey = "title";
	private static final String imgKey = "img";
	private static final String frameIdKey = "frameid";
	private static final String extendStrKey = "extendstr";
	private static final String fManagerKey = "fmanager";
	private static final String fKeyName = "fkey";
	private static final String fValueName = "fvalue";
	public static final String serversKey = "servers";
	public static final String nameKey = "name";
	public static final String ipKey = "ip";
	public static final String tcpPortKey = "tcp_port";
	public static final String httpPortKey = "http_port";
	public static final String enableKey = "enable";
	public static final String visibleKey = "visible";
	public static final String vipKey = "vip";
	public static final String netKey = "net";
	private static final String hltTzmKey = "hxHltTzm";
	private static final String kcbTzmKey = "hxKcbTzm";
	private static final String kcbXgTzmKey = "hxKcbXgTzm";
	private static final String cybTzmKey = "hxCybTzm";
	private static final String sanBanTzmKey = "sanBanTzm";
	private static final String gaiNianTzmKey = "hxGaiNianTzm";
	private static final String isOpenTradeSecurityKey = "isOpenTradeSecurity";
	private static final String needHandShakeKey = "isNeedHandShake";
	private static final String gtTypeKey = "gtType";
	/**
	 * A code passed to the request layer is built by getRequestCode instead; this constant is not
	 * read in the methods here.
	 */
	private static final int configCode = 3858;
	private static final String xsbJingTaiKey = "xsbjingtaizhishu";
	private static final String xsbDongTaiKey = "xsbdongtaizhishu";
	private static final String separator = ",";
	public static final String pipeSeparatorRegex = "\\|";
	private static final String notUseV3Key = "isNotUseV3";
	private static final String zxTimeRangeKey = "zxqygzXgsj";
	private static final String bjsMarketIdKey = "bjsMarketId";
	private static final String tradeMarketMatchKey = "tradeMarketMatch";
	private static final String openPriceReplaceClosePriceMarkets = "openPriceReplaceClosePriceMarkets";
	private static final String speedTestConfigKey = "speedtest_config";
	private static final String ipv6ConfigKey = "ipv6_config";
	/**
	 * This and the next five arrays start as resource arrays in init and are replaced only by
	 * non-empty JSON arrays in the matching parse step.
	 */
	private String[] hltTzms;
	private String[] kcbTzms;
	private String[] kcbXgTzms;
	private String[] cybTzms;
	private String[] sanBanTzms;
	private String[] gaiNianTzms;
	private String[] bjsMarketIds;
	/**
	 * Rows of two strings, one per "&"-separated pair; see parseTradeMarketMatch for how malformed
	 * pairs are left.
	 */
	private String[][] tradeMarketMatches;
	private String[] openPriceMarketIds;
	/**
	 * Stays null until a loaded config contains isNeedHandShake, so callers can tell "not
	 * configured" apart from false.
	 */
	private Boolean needHandShake;
	/** The trading servers the config names (servers: name, ip, tcp_port); null when it names none. */
	private List<ServerInfo> servers;

	/**
	 * Stays null until a config with an fmanager array is loaded; getFManagerValue maps that case
	 * to -1.
	 */
	private HashMap<String, Integer> fManagerValues; // fmanager 的配置信息

	/**
	 * 上次同步时间
	 */
	private long lastSyncTime = 0;

	/**
	 * 同步的间隔时间（分钟）
	 */
	private int syncIntervalMinutes = 30;

	/**
	 * 存放菜单信息的集合
	 */
	private ArrayList<MenuEntity> menuEntries = new ArrayList<QsConfigManager.MenuEntity>();

	/**
	 * Captured once at construction, so the application object must already exist before the first
	 * getInstance call.
	 */
	private HexinApplication app = HexinApplication.getInstance();

	/**
	 * 同步时间的格式
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");

	/**
	 * 是否是新规则
	 */
	private boolean newRules = false;

	/**
	 * 是否要隐藏自选页面的图片
	 */
	private boolean hideZxImage = false;

	/**
	 * 是否打开交易密码
	 */
	private boolean tradeSecurityOpen = false;

	/**
	 * Both bounds start from resources in the constructor and are replaced together only when
	 * zxqygzXgsj parses into two values.
	 */
	private int newStockStartTime;
	private int newStockEndTime;

	/**
	 * 静态指数ID集合
	 */
	private Set<String> xsbJingTaiSet = null;

	/**
	 * -1 means the config never set gtType; optInt also falls back to -1 when the value is not a
	 * number.
	 */
	private int gtType = -1;

	/**
	 * 港股通标志，配置为1时为true
	 */
	private boolean ggtFlag = false;

	/**
	 * Starts from a resource boolean and is flipped only by an explicit "1" or "0" under
	 * isNotUseV3.
	 */
	private boolean useV3 = false;

	/**
	 * Replaced by a fresh object on every loadFromJson that reaches parseHqOpt.
	 */
	private HqOptConfig hqOptConfig;

	/**
	 * Reads the resource defaults that a loaded config may later override; hqOptConfig starts with
	 * HqOptConfig's built-in defaults.
	 */
	private QsConfigManager() {
		hqOptConfig = new HqOptConfig();
		useV3 = app.getResources().getBoolean(R.bool.is_zixun_use_v3);
		newStockStartTime = app.getResources().getInteger(R.integer.zxqygz_new_stock_dialog_start_time);
		newStockEndTime = app.getResources().getInteger(R.integer.zxqygz_new_stock_dialog_end_time);
	}

	/**
	 * 获得请求ID
	 */
	private int getRequestCode() {
		// Returns -1 when RequestManager reports a full queue; request still sends with that id.
		int mrid = 0;
		try {
			mrid = RequestManager.register(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
			mrid = -1;
		}
		return mrid;
	}

	public static QsConfigManager getInstance() {
		// The instance is built lazily on the first call and is not guarded by any lock.
		if (instance == null) {
			instance = new QsConfigManager();
		}
		return instance;
	}

	/**
	 * 初始化配置<br/>
	 * 先取本地配置用着,然后去请求服务器的最新配置来替换<br/>
	 * 如果在同步最新配置的时间内则不请求服务器，取本地的用就可以了
	 */
	public void init() {
		try {
			// Resource defaults are loaded before any config, so the getters never return these
			// arrays as null once init has run, even if the config omits the keys.
			hltTzms = app.getResources().getStringArray(R.array.gg_hlt_tzm);
			kcbTzms = app.getResources().getStringArray(R.array.gg_kcb_tzm);
			kcbXgTzms = app.getResources().getStringArray(R.array.gg_kcb_xg_tzm);
			cybTzms = app.getResources().getStringArray(R.array.gg_cyb_tzm);
			sanBanTzms = app.getResources().getStringArray(R.array.gg_old_sanban_tzm);
			gaiNianTzms = app.getResources().getStringArray(R.array.gg_gainian_tzm);
			openPriceMarketIds = app.getResources().getStringArray(R.array.openPriceReplaceClosePrice_default_marketids);
			// The timestamp is kept as the digits of yyyyMMddHHmm read as one long; receive stores
			// this exact value as the time of the last sync.
			lastSyncTime = Long.parseLong(dateFormat.format(new Date()));
			String verionName = PreferenceHelper.getString("_sp_syn_time_after_auth_success",
					synAppVersionKey);
			boolean needRequest;
			// A missing stored version, or one that differs from the running app's version, forces
			// a fetch whatever the stored time is.
			if (TextUtils.isEmpty(verionName) || !verionName.equals(getAppVersion())) {
				needRequest = true;
			} else {
				long lasttimeafterauth = PreferenceHelper.getLong(app, "_sp_syn_time_after_auth_success",
						synDateKey);
				// The two stamps are compared as plain numbers; for example, two stamps that
				// differ only in their last two digits, 10 and 35, give 25, which is at most 30,
				// so the cached file is used instead of a request.
				needRequest = (lastSyncTime - lasttimeafterauth <= syncIntervalMinutes);
				needRequest = !needRequest;
			}
			if (needRequest) {
				request();
			} else {
				// 加载本地配置
				loadLocalConfig();
			}
		} catch (Exception e) {
			// Any failure here, including a resource lookup, is only printed, leaving whatever
			// fields were already set.
			e.printStackTrace();
		}
	}

	/**
	 * 加载内置的示例配置
	 */
	@Deprecated
	public void loadDefaultConfig() {
		// In this sample the wtmenus_ext_list entry replaces the top-level menus only when the
		// app's version name equals the entry's version string.
		String debugformatString = "{\"stockapply\":\"newRules\",\"wtmenus\":[{\"title\":\"开放式基金首页\",\"img\":\"\","
				+ "\"wtmenus\":[{\"title\":\"交易\",\"frameid\":0,\"goToFrameid\":-1},"
				+ "{\"title\":\"基金认购\",\"frameid\":3201,\"goToFrameid\":-1}],\"frameid\":3200},"
				+ "{\"title\":\"批量新股申购\",\"img\":\"\",\"frameid\":3849},"
				+ "{\"title\":\"放弃认购申报\",\"img\":\"\",\"frameid\":3852}],\"msg\":\"\","
				+ "\"wtmenus_ext_list\":[{\"stockapply\":\"newRules\",\"version\":\"V8.01.01\","
				+ "\"wtmenus\":[{\"title\":\"开放式基金首页1\",\"img\":\"\",\"wtmenus\":[{\"title\":\"交易\","
				+ "\"frameid\":0,\"goToFrameid\":-1},{\"title\":\"基金认购\",\"frameid\":3201,"
				+ "\"goToFrameid\":-1}],\"frameid\":3200},{\"title\":\"批量新股申购1\","
				+ "\"img\":\"\",\"frameid\":3849},{\"title\":\"放弃认购申报1\",\"img\":\"\",\"frameid\":3852}],"
				+ "\"msg\":\"\"}]}";
		loadFromJson(debugformatString);
	}

	/**
	 * 获取某个字段值的对象
	 *
	 * @throws Exception
	 */
	private Object getFieldValue(Object obj, String fieldname) throws Exception {
		// Only fields that have a getter named get plus the capitalised field name count, for
		// example frameid maps to getFrameid and pFrameid to getPFrameid.
		Class cls = obj.getClass();
		// 取得所有方法
		Method[] methods = cls.getDeclaredMethods();
		// 取得所有属性
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			// 获取字段名
			String name = field.getName();
			// 获取方法名
			String methodName = toGetterName(name);
			if (hasMethod(methods, methodName)) {
				// getMethod finds public methods only, so a getter must be both declared on the
				// class and public to be invoked.
				Method method = cls.getMethod(methodName);
				if (field.getName().equals(fieldname)) {
					return method.invoke(obj);
				}
			}
		}
		// Null when no field of that exact name has a matching getter; collectMenuValues adds that
		// null to its list.
		return null;
	}

	/**
	 * 生成getter方法名
	 */
	private String toGetterName(String fieldname) {
		// Null and empty names yield null, which hasMethod would then compare against, so callers
		// pass real field names only.
		if (null == fieldname || "".equals(fieldname)) {
			return null;
		}
		return "get" + fieldname.substring(0, 1).toUpperCase() + fieldname.substring(1);
	}

	/**
	 * 判断methods中是否有methodname的方法
	 */
	private boolean hasMethod(Method[] methods, String methodname) {
		// A null methods array means no method is found rather than an error.
		if (null != methods) {
			for (Method method : methods) {
				if (methodname.equals(method.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 生成setter方法名
	 */
	private String toSetterName(String fieldname) {
		if (null == fieldname || "".equals(fieldname)) {
			return null;
		}
		return "set" + fieldname.substring(0, 1).toUpperCase() + fieldname.substring(1);
	}

	/**
	 * 根据json数据填充对象对应的属性值
	 *
	 * @throws Exception
	 */
	private Object fillObjectFromJson(JSONObject jsonObject, Object obj) throws Exception {
		// The same name-to-setter mapping as getFieldValue: each declared field with a setter is
		// filled from the JSON key spelled exactly like the field, for example "goToFrameid".
		Class cls = obj.getClass();
		// 取得所有方法
		Method[] methods = cls.getDeclaredMethods();
		// 取得所有属性
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			// 获取字段名
			String name = field.getName();
			// 获取方法名
			String methodName = toSetterName(name);
			if (hasMethod(methods, methodName)) {
				if (jsonObject.has(name)) {
					Object value = jsonObject.get(name);
					// The setter is looked up by the field's declared type; a JSON value of
					// another type, such as a string for an int field, makes invoke throw, which
					// ends parseMenus and the remaining steps in loadFromJson.
					Method method = cls.getMethod(methodName, field.getType());
					if (value != null) {
						// Keys absent from the JSON leave the field at its Java default, so a
						// missing frameid or pFrameid stays 0.
						method.invoke(obj, value);
					}
				}
			}
		}
		return obj;
	}

	/**
	 * 加载本地配置
	 */
	public void loadLocalConfig() {
		// Called before reading so the cache holder is prepared whether the data comes from init
		// or from receive.
		CacheHolder.INSTANCE.prepare();
		String filecontent = FileUtils
				.readFile(new File(HexinApplication.getInstance().getFilesDir().getPath() + File.separator + "qsconfig.dat"), "GBK");
		// An empty or unreadable file leaves every field as it was; nothing is cleared in that
		// case.
		if (null != filecontent && !"".equals(filecontent)) {
			loadFromJson(filecontent);
		}
	}

	/**
	 * 加载配置
	 */
	private void loadFromJson(String content) {
		if (content != null && !"".equals(content)) {
			// Menus are cleared before parsing, so each load rebuilds the list instead of
			// appending to the previous one.
			if (menuEntries != null) {
				menuEntries.clear();
			}
			JSONObject jobj = null;
			try {
				jobj = new JSONObject(content);
				// 有匹配当前版本的配置时使用该版本的配置
				if (jobj.has(wtMenusExtListKey)) {
					// The first entry whose version equals the app's version name replaces the
					// whole top-level object; top-level keys missing from that entry are then not
					// read at all.
					JSONArray arrays = jobj.getJSONArray(wtMenusExtListKey);
					for (int i = 0; i < arrays.length(); i++) {
						JSONObject obj = arrays.getJSONObject(i);
						if (obj.has(versionKey) && obj.getString(versionKey).equals(getAppVersion())) {
							jobj = obj;
							break;
						}
					}
				}

				// 是否是新规则
				parseStockApply(jobj);

				// 菜单项
				parseMenus(jobj, -1);
				// 解析fmanager配置信息
				parseFManager(jobj);

				// All steps share one try block, so a step that throws skips every later step
				// while earlier steps keep the values they wrote; moving a step changes which
				// fields survive a bad value.
				parseHideZxImage(jobj);
				// 各类代码配置
				parseHltTzm(jobj);
				parseKcbTzm(jobj);
				parseKcbXgTzm(jobj);

				parseCybTzm(jobj);
				parseSanBanTzm(jobj);
				parseGaiNianTzm(jobj);
				parseHideZxSources(jobj);
				parseXsbJingTai(jobj);
				parseNotUseV3(jobj);
				parseNeedHandShake(jobj);
				parseGtType(jobj);
				parseSpeedTest(jobj);
				parseZxTimeRange(jobj);
				parseIpv6Config(jobj);
				parseGgtFlag(jobj);
				parseBjsMarketIds(jobj);
				parseTradeMarketMatch(jobj);
				parseTradeSecurity(jobj);
				parseOpenPriceMarkets(jobj);
				parseHqOpt(jobj);
				parseServers(jobj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The servers list: each entry's name, ip and tcp_port; entries with enable "0" are left out.
	 * A config without the key keeps the list loaded before.
	 */
	private void parseServers(JSONObject jsonObject) throws JSONException {
		// Without the servers key the list from an earlier load stays; with the key, the list is
		// rebuilt even if every entry is skipped, giving an empty list.
		if (jsonObject != null && jsonObject.has(serversKey)) {
			JSONArray array = jsonObject.getJSONArray(serversKey);
			List<ServerInfo> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject server = array.getJSONObject(i);
				// A missing enable defaults to "1", so only an explicit "0" drops an entry; any
				// other value keeps it.
				if (zeroValue.equals(server.optString(enableKey, oneValue))) {
					continue;
				}
				list.add(new ServerInfo(server.optString(nameKey), server.optString(ipKey), "",
						HexUtils.parseInt(server.optString(tcpPortKey), 0)));
			}
			servers = list;
		}
	}

	/**
	 * @return the trading servers of the loaded config, in order; null when no config named any
	 */
	public List<ServerInfo> getServers() {
		// Returns the stored list itself, so a caller that modifies it changes what later callers
		// see.
		return servers;
	}

	private void parseOpenPriceMarkets(JSONObject jsonObject) {
		if (jsonObject != null && jsonObject.has(openPriceReplaceClosePriceMarkets)) {
			// An empty value splits into one empty string, so the result is a one-element array
			// holding "" rather than an empty array.
			String ids = jsonObject.optString(openPriceReplaceClosePriceMarkets, "");
			openPriceMarketIds = ids.split(separator);
		}
	}

	private void parseHqOpt(JSONObject jsonObject) {
		// Built fresh each time, so a config without hqopt resets every switch to its default
		// true.
		HqOptConfig config = new HqOptConfig();
		config.parseFrom(jsonObject);
		hqOptConfig = config;
	}

	/**
	 * 港股通标志：1 为 true，空或0 为 false
	 *
	 * @param jsonObject
	 */
	private void parseGgtFlag(JSONObject jsonObject) {
		if (jsonObject != null) {
			String flag = jsonObject.optString(ggtFlagKey);
			// Any value other than empty, "0" or "1" leaves the flag as set by an earlier load.
			if (TextUtils.isEmpty(flag) || TextUtils.equals(zeroValue, flag)) {
				ggtFlag = false;
			}
			else if (TextUtils.equals(oneValue, flag)) {
				ggtFlag = true;
			}
		}
	}

	/**
	 * 交易密码
	 *
	 * @param jsonObject
	 */
	private void parseTradeSecurity(JSONObject jsonObject) {
		// Only ever sets the flag to true; a later config without the key or with "0" leaves it
		// true.
		if (jsonObject.has(isOpenTradeSecurityKey) && oneValue.equals(jsonObject.optString(isOpenTradeSecurityKey))) {
			tradeSecurityOpen = true;
		}

	}

	/**
	 * 北交所市场id，以逗号分隔
	 *
	 * @param jsonObject
	 */
	private void parseBjsMarketIds(JSONObject jsonObject) {
		if (jsonObject != null && jsonObject.has(bjsMarketIdKey)) {
			String ids = jsonObject.optString(bjsMarketIdKey, "");
			// Same split rule as parseOpenPriceMarkets: "" gives [""], and "a,,b" keeps the empty
			// middle item.
			bjsMarketIds = ids.split(",");
		}
	}

	/**
	 * 科创板代码
	 *
	 * @param jsonObject
	 */
	private void parseKcbTzm(JSONObject jsonObject) {
		if (jsonObject.has(kcbTzmKey)) {
			try {

				JSONArray ktzm = jsonObject.getJSONArray(kcbTzmKey);
				// An empty array keeps the previous codes; each element goes through
				// String.valueOf, so a number 688 becomes "688".
				if (ktzm != null && ktzm.length() > 0) {
					String[] source = new String[ktzm.length()];
					for (int i = 0; i < ktzm.length(); i++) {
						source[i] = String.valueOf(ktzm.get(i));
					}
					kcbTzms = source;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 科创板 hxKcbXgTzm 代码
	 *
	 * @param jsonObject
	 */
	private void parseKcbXgTzm(JSONObject jsonObject) {
		if (jsonObject.has(kcbXgTzmKey)) {
			try {

				JSONArray ktzm = jsonObject.getJSONArray(kcbXgTzmKey);
				// Same rule as parseKcbTzm: only a non-empty array replaces the stored codes.
				if (ktzm != null && ktzm.length() > 0) {
					String[] source = new String[ktzm.length()];
					for (int i = 0; i < ktzm.length(); i++) {
						source[i] = String.valueOf(ktzm.get(i));
					}
					kcbXgTzms = source;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 创业板代码
	 *
	 * @param jsonObject
	 */
	private void parseCybTzm(JSONObject jsonObject) {
		if (jsonObject.has(cybTzmKey)) {
			try {
				JSONArray ttzm = jsonObject.getJSONArray(cybTzmKey);
				// Same rule as parseKcbTzm: only a non-empty array replaces the stored codes.
				if (ttzm != null && ttzm.length() > 0) {
					String[] source = new String[ttzm.length()];
					for (int i = 0; i < ttzm.length(); i++) {
						source[i] = String.valueOf(ttzm.get(i));
					}
					cybTzms = source;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 三板代码
	 *
	 * @param jsonObject
	 */
	private void parseSanBanTzm(JSONObject jsonObject) {
		if (jsonObject.has(sanBanTzmKey)) {
			try {
				JSONArray ttzm = jsonObject.getJSONArray(sanBanTzmKey);
				// Same rule as parseKcbTzm: only a non-empty array replaces the stored codes.
				if (ttzm != null && ttzm.length() > 0) {
					String[] source = new String[ttzm.length()];
					for (int i = 0; i < ttzm.length(); i++) {
						source[i] = String.valueOf(ttzm.get(i));
					}
					sanBanTzms = source;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 概念板块代码
	 *
	 * @param jsonObject
	 */
	private void parseGaiNianTzm(JSONObject jsonObject) {
		if (jsonObject.has(gaiNianTzmKey)) {
			try {
				JSONArray gntzm = jsonObject.getJSONArray(gaiNianTzmKey);
				// Same rule as parseKcbTzm, but failures are logged through Logger2 instead of
				// printed.
				if (gntzm != null && gntzm.length() > 0) {
					String[] source = new String[gntzm.length()];
					for (int i = 0; i < gntzm.length(); i++) {
						source[i] = String.valueOf(gntzm.get(i));
					}
					gaiNianTzms = source;
				}
			} catch (Exception e) {
				Logger2.printStackTrace(e);
			}
		}
	}

	/**
	 * hxHltTzm 代码
	 *
	 * @param jsonObject
	 */
	private void parseHltTzm(JSONObject jsonObject) {
		if (jsonObject.has(hltTzmKey)) {
			try {
				JSONArray httzm = jsonObject.getJSONArray(hltTzmKey);
				// Same rule as parseKcbTzm: only a non-empty array replaces the stored codes.
				if (httzm != null && httzm.length() > 0) {
					String[] source = new String[httzm.length()];
					for (int i = 0; i < httzm.length(); i++) {
						source[i] = String.valueOf(httzm.get(i));
					}
					hltTzms = source;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析fmanager配置信息
	 *
	 * @param jobj
	 * @throws JSONException
	 */
	private void parseFManager(JSONObject jobj) throws JSONException {
		if (jobj.has(fManagerKey)) {
			JSONArray array = jobj.getJSONArray(fManagerKey);
			// A new map replaces the old one whenever the key is present; a repeated fkey keeps
			// the value of its last entry.
			fManagerValues = new HashMap<String, Integer>();
			JSONObject fobj = null;
			for (int i = 0; i < array.length(); i++) {
				fobj = array.getJSONObject(i);
				if (fobj.has(fKeyName) && fobj.has(fValueName)) {
					// getInt throws when fvalue is not numeric, which ends this step and every
					// later one in loadFromJson.
					fManagerValues.put(fobj.getString(fKeyName), fobj.getInt(fValueName));
				}
			}
		}
	}

	/**
	 * 解析隐藏自选图片的配置
	 *
	 * @param jobj
	 */
	private void parseHideZxImage(JSONObject jobj) {
		// Like parseTradeSecurity, this can only turn the flag on; it never turns it back off.
		if (jobj.has(hideZxImageKey) && "1".equals(jobj.optString(hideZxImageKey))) {
			hideZxImage = true;
		}
	}

	/**
	 * 解析是否不使用V3
	 */
	public void parseNotUseV3(JSONObject jobj) {
		if (jobj.has(notUseV3Key)) {
			// "1" means do not use V3, so the boolean is inverted; other values keep the resource
			// default.
			if ("1".equals(jobj.optString(notUseV3Key))) {
				useV3 = false;
			}
			else if ("0".equals(jobj.optString(notUseV3Key))) {
				useV3 = true;
			}
		}
	}

	/**
	 * 是否需要握手
	 */
	private void parseNeedHandShake(JSONObject object) {
		if (object != null && object.has(needHandShakeKey)) {
			// optBoolean gives false for values it cannot read as a boolean, so a present but odd
			// value still sets false rather than leaving null.
			needHandShake = object.optBoolean(needHandShakeKey);
		}
	}

	/**
	 * @param title fmanager 配置的 key
	 * @return 配置值，-1 为找不到
	 */
	public int getFManagerValue(String title) {
		// -1 stands for both "no fmanager config" and "key not listed", so a configured value of
		// -1 cannot be told apart.
		return fManagerValues != null && fManagerValues.get(title) != null ? fManagerValues.get(title) : invalidValue;
	}

	public int[] getFrameIds(int arrid) {
		// -1 selects the top-level menus, the same parent id parseMenus gives to root entries.
		return getFrameIdArray(-1, arrid);
	}

	public String[] getTitles(int arrid) {
		return getTitleArray(-1, arrid);
	}

	public String[] getImages(int arrid) {
		return getImageArray(-1, arrid);
	}

	@Override
	public void request() {
		// 发送请求
		MiddlewareProxy.request(1005, 1005, getRequestCode(), "", true, true);
	}

	@Override
	public void receive(StuffBaseStruct stuffTableStruct) {
		// Other struct types are ignored, and the request stays registered until a resource struct
		// arrives or onAppExit runs.
		if (stuffTableStruct instanceof StuffResourceStruct) {
			StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffTableStruct;
			final byte[] datas = resourceStruct.getBuffer();
			// The old cache is removed before writing so a failed write does not leave the
			// previous content behind.
			FileUtils.deleteFile("qsconfig.dat");
			OutputStream outputStream = null;
			try {
				// 保存最新的时间，作为下次同步的时间依据
				PreferenceHelper.putLong(app, "_sp_syn_time_after_auth_success", synDateKey, lastSyncTime);
				PreferenceHelper.putString("_sp_syn_time_after_auth_success", synAppVersionKey, getAppVersion());
				outputStream = FileUtils.openFileOutput("qsconfig.dat");
				outputStream.write(datas);
				outputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
					}
				}
			}
			// Reloads from the file just written, so the fetched bytes go through the same parse
			// path as a cached start.
			loadLocalConfig();
			// 释放本次请求
			RequestManager.unregister(this);
		}
	}

	/**
	 * 解析是否是新规则
	 *
	 * @param jobj
	 * @throws JSONException
	 */
	@Deprecated
	private void parseStockApply(JSONObject jobj) throws JSONException {
		// Like the other flag parsers, this only sets true; a later config with another value
		// leaves it true.
		if (jobj.has(stockApplyKey) && "newRules".equals(jobj.getString(stockApplyKey))) {
			newRules = true;
		}
	}

	/**
	 * 解析编辑自选的来源
	 *
	 * @param jobj
	 */
	private void parseHideZxSources(JSONObject jobj) {
		// Either key hands the whole object to ListFilter, which reads what it needs from it.
		if (jobj.has(hideZxSeqKey) || jobj.has(hideZxSourceKey)) {
			ListFilter.getInstance().parseHideConfig(jobj);
		}
	}

	/**
	 * 解析静态指数配置
	 *
	 * @param jobj
	 */
	public void parseXsbJingTai(JSONObject jobj) {
		if (jobj != null && jobj.has(xsbJingTaiKey)) {
			Set<String> idSet = new HashSet<>();
			String idstr = jobj.optString(xsbJingTaiKey, "");
			// split drops trailing empty strings, so a value made only of commas gives zero items
			// and the earlier set is kept; "1,,2" gives {"1","2"} and "" gives an empty set.
			String[] ids = idstr.split(separator);
			if (ids.length == 0) {
				return;
			}
			for (int i = 0; i < ids.length; i++) {
				String id = ids[i];
				if (!TextUtils.isEmpty(id)) {
					idSet.add(id);
				}
			}
			xsbJingTaiSet = idSet;
		}
	}

	/**
	 * 解析新的菜单项
	 *
	 * @param jobj
	 * @throws Exception
	 */
	private void parseMenus(JSONObject jobj, int pId) throws Exception {
		if (jobj.has(wtMenusKey)) {
			JSONArray array = jobj.getJSONArray(wtMenusKey);
			JSONObject mobj = null;
			MenuEntity entity = null;
			// Entries are added before their children, so the list is in pre-order; with the
			// sample config, 3200 comes first, then its children, then 3849 and 3852.
			for (int i = 0; i < array.length(); i++) {
				mobj = array.getJSONObject(i);
				entity = (MenuEntity) fillObjectFromJson(mobj, new MenuEntity());
				// A pFrameid of 0 means the JSON did not set one, so the entry takes the id of the
				// menu it is nested in, -1 for root entries; children of 3200 in the sample get
				// 3200.
				if (entity.getPFrameid() == 0) {
					entity.setPFrameid(pId);
				}
				menuEntries.add(entity);
				// Recursion uses this entry's frameid as the parent id, so nested wtmenus arrays
				// at any depth are flattened into menuEntries.
				parseMenus(mobj, entity.getFrameid());
			}
		}
	}

	/**
	 * 取得应用的版本名
	 *
	 * @return 版本名，取不到时为空字符串
	 */
	private String getAppVersion() {
		PackageManager pm = HexinApplication.getInstance().getApplicationContext().getPackageManager();
		String packagename = HexinApplication.getInstance().getPackageName();
		PackageInfo pinfo = null;
		String appversion = "";
		try {
			// The flags value is passed as given; only versionName is read from the result.
			pinfo = PrivacyProxy.getPackageInfo(pm, packagename, 16384);
			appversion = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appversion;
	}

	/**
	 * 获得菜单的整数数组
	 *
	 * @param pfrmid 目标菜单的父菜单ID
	 * @param column 字段名
	 * @return 数组对象，没有时为 null
	 */
	private int[] getMenuIntValues(int pfrmid, String column) {
		int[] ids = null;
		ArrayList<Object> itemArrary = collectMenuValues(pfrmid, column);
		Integer[] valuesobjs = null;
		// An empty list is treated like no menus, so callers fall back to their resource arrays.
		if (itemArrary != null && itemArrary.size() > 0) {
			valuesobjs = itemArrary.toArray(new Integer[itemArrary.size()]);
		}
		if (valuesobjs != null) {
			// Unboxing a null value, such as one from a column without a getter, throws inside
			// toIntArray and is caught there.
			ids = toIntArray(valuesobjs);
		}
		return ids;
	}

	/**
	 * Falls back to the resource array whenever no loaded entry has this parent, not only when no
	 * config was loaded.
	 */
	public int[] getFrameIdArray(int parentFrameId, int arrid) {
		int[] source = getMenuIntValues(parentFrameId, frameIdKey);
		if (source == null) {
			// 返回默认配置
			source = app.getResources().getIntArray(arrid);
		}
		return source;
	}

	/**
	 * Same fallback rule as getFrameIdArray, reading the img property of each entry.
	 */
	public String[] getImageArray(int parentFrameId, int arrid) {
		String[] source = getMenuStringValues(parentFrameId, imgKey);
		if (source == null) {
			// 返回默认配置
			source = app.getResources().getStringArray(arrid);
		}
		return source;
	}

	/**
	 * Same fallback rule as getFrameIdArray, reading the title property of each entry.
	 */
	public String[] getTitleArray(int parentFrameId, int arrid) {
		String[] source = getMenuStringValues(parentFrameId, titleKey);
		if (source == null) {
			// 返回默认配置
			source = app.getResources().getStringArray(arrid);
		}
		return source;
	}

	/**
	 * Same fallback rule as getFrameIdArray, reading the extendstr property of each entry.
	 */
	public String[] getExtendStrArray(int parentFrameId, int arrid) {
		String[] source = getMenuStringValues(parentFrameId, extendStrKey);
		if (source == null) {
			// 返回默认配置
			source = app.getResources().getStringArray(arrid);
		}
		return source;
	}

	/**
	 * 获得菜单的字符串数组
	 *
	 * @param pfrmid 目标菜单的父菜单ID
	 * @param column 字段名
	 * @return 数组对象，没有时为 null
	 */
	private String[] getMenuStringValues(int pfrmid, String column) {
		// Values are stored as String entries, so the column must name a String-typed field such
		// as title, img or extendstr.
		ArrayList<Object> itemArrary = collectMenuValues(pfrmid, column);
		String[] ids = null;
		if (itemArrary != null && itemArrary.size() > 0) {
			ids = itemArrary.toArray(new String[itemArrary.size()]);
		}
		return ids;
	}

	/**
	 * 收集菜单项指定参数的值
	 *
	 * @param pfrmid 目标菜单的父菜单ID
	 * @param column 字段名
	 * @return 值列表，没有菜单项时为 null
	 */
	private ArrayList<Object> collectMenuValues(int pfrmid, String column) {
		// 新菜单项
		ArrayList<Object> itemArrary = null;
		// Returns null only when there are no menus at all; with menus but no child of pfrmid it
		// returns an empty list.
		if (menuEntries != null && menuEntries.size() > 0) {
			itemArrary = new ArrayList<Object>();
			for (int i = 0; i < menuEntries.size(); i++) {
				MenuEntity menuEntity = menuEntries.get(i);
				if (menuEntity != null && menuEntity.pFrameid == pfrmid) {
					try {
						// A failing reflective read only skips that entry, so the result can be
						// shorter than the number of matching entries.
						Object value = getFieldValue(menuEntity, column);
						itemArrary.add(value);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
		return itemArrary;
	}

	/**
	 * 根据frameid获得菜单标题，找不到时返回空字符串
	 */
	public String getTitleByFrameId(int frmid) {
		String title = "";
		if (menuEntries != null && menuEntries.size() > 0) {
			for (int i = 0; i < menuEntries.size(); i++) {
				MenuEntity menuEntity = menuEntries.get(i);
				// The first entry in pre-order wins when several share a frameid; "" is returned
				// when none matches.
				if (menuEntity != null && menuEntity.frameid == frmid) {
					title = menuEntity.title;
					break;
				}
			}
		}
		return title;
	}

	private int[] toIntArray(Integer[] oldintarray) {
		int[] oldint = null;
		if (oldintarray != null && oldintarray.length > 0) {
			try {
				oldint = new int[oldintarray.length];
				for (int i = 0; i < oldintarray.length; i++) {
					// Each Integer is unboxed here; a null element throws, leaving the remaining
					// slots as 0 in the returned array.
					oldint[i] = oldintarray[i];
				}
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
		return oldint;
	}

	/**
	 * Filled only through reflection in fillObjectFromJson, so renaming a field or its accessor
	 * changes which JSON key is read and which column name getFieldValue accepts.
	 */
	public class MenuEntity {
		private String title;
		private int frameid;
		private String img;
		private String extendstr;
		/**
		 * 上级菜单的frameid
		 */
		private int pFrameid;

		/**
		 * 跳转到的菜单对应的frameid
		 */
		private int goToFrameid;

		public int getPFrameid() {
			return pFrameid;
		}

		public void setPFrameid(int pFrameid) {
			this.pFrameid = pFrameid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getFrameid() {
			return frameid;
		}

		public void setFrameid(int frameid) {
			this.frameid = frameid;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getExtendstr() {
			return extendstr;
		}

		public void setExtendstr(String extendstr) {
			this.extendstr = extendstr;
		}

		public int getGoToFrameid() {
			return goToFrameid;
		}

		public void setGoToFrameid(int goToFrameid) {
			this.goToFrameid = goToFrameid;
		}

		@Override
		public String toString() {
			// getMenuStrings returns this form, for example "A:3201:-1" for an entry titled A with
			// frameid 3201 and goToFrameid -1.
			return title + ":" + frameid + ":" + goToFrameid;
		}
	}

	public boolean isNewRules() {
		return newRules;
	}

	/**
	 * 获得 hxHltTzm 配置的代码
	 *
	 * @return 代码数组
	 */
	public String[] getHltTzms() {
		return hltTzms;
	}

	/**
	 * 获得科创板的代码规则
	 *
	 * @return 返回科创板的代码
	 */
	public String[] getKcbTzms() {
		return kcbTzms;
	}

	/**
	 * 获得 hxKcbXgTzm 配置的代码
	 *
	 * @return 代码数组
	 */
	public String[] getKcbXgTzms() {
		return kcbXgTzms;
	}

	/**
	 * 获得创业板的代码规则
	 *
	 * @return 返回创业板的代码
	 */
	public String[] getCybTzms() {
		return cybTzms;
	}

	/**
	 * 获得概念板块的代码规则
	 *
	 * @return 返回概念板块的代码
	 */
	public String[] getGaiNianTzms() {
		return gaiNianTzms;
	}

	/**
	 * 获得三板代码规则
	 *
	 * @return 返回三板规则
	 */
	public String[] getSanBanTzms() {
		return sanBanTzms;
	}

	/**
	 * 是否隐藏自选图片
	 */
	public boolean isHideZxImage() {
		return hideZxImage;
	}

	public int getGtType() {
		return gtType;
	}

	/**
	 * 获取开盘价替代收盘价的市场id
	 *
	 * @return 市场id数组
	 */
	public String[] getOpenPriceMarketIds() {
		return openPriceMarketIds;
	}

	private void parseIpv6Config(JSONObject object) {
		if (object.has(ipv6ConfigKey)) {
			String ipv6Array = object.optString(ipv6ConfigKey);
			NetworkConfigManager.getInstance().setIpv6Config(ipv6Array);
		}
	}

	private void parseSpeedTest(JSONObject object) {
		if (object.has(speedTestConfigKey)) {
			NetworkConfigManager.getInstance().setSpeedTestConfig(object.optString(speedTestConfigKey));
		}
	}

	private void parseZxTimeRange(JSONObject object) {
		if (object.has(zxTimeRangeKey)) {
			int startminute = -1;
			int endminute = -1;
			try {
				String timerange = object.getString(zxTimeRangeKey);
				String[] setting = timerange.split(":");
				if (setting.length == 2) {
					startminute = HexUtils.parseInt(setting[0], -1);
					endminute = HexUtils.parseInt(setting[1], -1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both ends must parse; for "570:600" both bounds are replaced, while "570" or "x:600"
			// keeps the previous pair.
			if (startminute != -1 && endminute != -1) {
				newStockStartTime = startminute;
				newStockEndTime = endminute;
			}
		}
	}

	private void parseGtType(JSONObject object) {
		if (object != null && object.has(gtTypeKey)) {
			// Without the key, a value set by an earlier load stays.
			gtType = object.optInt(gtTypeKey, -1);
		}
	}

	/**
	 * 获得交易市场匹配表，每项为 "&" 分隔、"=" 两侧的一对值。
	 *
	 * @return 未配置时为 null
	 */
	public String[][] getTradeMarketMatches() {
		return tradeMarketMatches;
	}

	private void parseTradeMarketMatch(JSONObject jsonObject) {
		String[] pair;
		if (jsonObject != null && jsonObject.has(tradeMarketMatchKey)) {
			String tradeMarketMatch = jsonObject.optString(tradeMarketMatchKey, "");
			// An empty value returns before allocating, so the previous table stays.
			if (tradeMarketMatch.isEmpty()) {
				return;
			}
			String[] pairs = tradeMarketMatch.split("&");
			if (pairs.length <= 0) {
				return;
			}

			// Rows are allocated for every pair, so a pair without exactly one "=" leaves a row of
			// two nulls; "1=2&3" gives {{"1","2"},{null,null}}.
			tradeMarketMatches = new String[pairs.length][2];
			for (int i = 0; i < pairs.length; i++) {
				pair = pairs[i].split("=");
				if (pair.length == 2) {
					tradeMarketMatches[i][0] = pair[0];
					tradeMarketMatches[i][1] = pair[1];
				}
			}
		}
	}

	public boolean isUseV3() {
		return useV3;
	}

	public Set<String> getXsbJingTaiSet() {
		return xsbJingTaiSet;
	}

	public Boolean getNeedHandShake() {
		return needHandShake;
	}

	public String[] getBjsMarketIds() {
		return bjsMarketIds;
	}

	public String[] getMenuStrings(int pfrmid) {
		String[] ids = null;
		// Always returns an array, empty when no entry has this parent, unlike the column getters
		// that fall back to resources.
		ArrayList<String> itemArrary = new ArrayList<>();
		if (menuEntries != null && menuEntries.size() > 0) {
			for (int i = 0; i < menuEntries.size(); i++) {
				MenuEntity menuEntity = menuEntries.get(i);
				if (menuEntity != null && menuEntity.pFrameid == pfrmid) {
					String menuText = menuEntity.toString();
					itemArrary.add(menuText);
				}
			}
		}
		ids = itemArrary.toArray(new String[itemArrary.size()]);
		return ids;
	}

	public int getNewStockEndTime() {
		return newStockEndTime;
	}

	public int getNewStockStartTime() {
		return newStockStartTime;
	}

	public interface ConfigConstants {
		int stateUnset = -1;
		int stateOff = 0;
		int stateOn = 1;
		int modeTwo = 2;
		int modeThree = 3;
		int modeFour = 4;
	}

	public boolean isTradeSecurityOpen() {
		return tradeSecurityOpen;
	}

	public static class HqOptConfig {
		public static final String hqOptKey = "hqopt";
		/**
		 * These defaults hold until a config with an hqopt object is loaded.
		 */
		public boolean quoteSwitch = true;
		public boolean tradeSwitch = true;
		public boolean ipoSwitch = true;
		public String[] typeGroup1 = new String[]{"17", "21", "22"};
		public String[] typeGroup2 = new String[]{"33", "37"};
		public String[] typeGroup3 = new String[]{"17", "18", "21", "22"};
		public String[] typeGroup4 = new String[]{"33", "34", "37"};
		public String buyTipText = HexinApplication.getInstance().getResources().getString(R.string.price_limit_tips_buy);
		public String saleTipText = HexinApplication.getInstance().getResources().getString(R.string.price_limit_tips_sale);

		private boolean containsValue(String[] array, String value) {
			// A null or empty type is never in any group; for example "18" is in group 3 but not
			// group 1.
			if (array == null || array.length == 0 || TextUtils.isEmpty(value)) {
				return false;
			}
			for (String var : array) {
				if (TextUtils.equals(var, value)) {
					return true;
				}
			}
			return false;
		}

		public boolean isTypeGroup1(String type) {
			return containsValue(typeGroup1, type);
		}

		public boolean isTypeGroup2(String type) {
			return containsValue(typeGroup2, type);
		}

		public boolean isTypeGroup3(String type) {
			return containsValue(typeGroup3, type);
		}

		public boolean isTypeGroup4(String type) {
			return containsValue(typeGroup4, type);
		}

		public void parseFrom(JSONObject json) {
			if (json == null) {
				return;
			}
			try {
				JSONObject object = json.optJSONObject(hqOptKey);
				if (object == null) {
					return;
				}
				// Inside hqopt each switch is on only for "1"; a missing switch_* key turns that
				// switch off, unlike a missing hqopt object, which keeps all three on.
				quoteSwitch = object.optString("switch_hq", "").equals("1");
				tradeSwitch = object.optString("switch_trade", "").equals("1");
				ipoSwitch = object.optString("switch_ipo", "").equals("1");
			} catch (Exception e) {
				Logger2.printStackTrace(e);
			}
		}
	}

	public HqOptConfig getHqOptConfig() {
		// Normally set by the constructor and parseHqOpt; this only covers the case where it is
		// still null.
		if (hqOptConfig == null) {
			hqOptConfig = new HqOptConfig();
		}
		return hqOptConfig;
	}

	@Override
	public void onAppExit() {
		// Releases the registration made by getRequestCode when a request is still pending at
		// exit.
		RequestManager.unregister(this);
	}

	public boolean isGgtEnabled() {
		return ggtFlag;
	}
}
