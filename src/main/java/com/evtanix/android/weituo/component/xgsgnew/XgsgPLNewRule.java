/*
 * Shows today's new stock issues, fetches each market's subscription quota and lets the user check
 * rows, enter amounts and submit them together in one request, or subscribe to every stock at its
 * computed maximum in one step. initView builds the handler, adapter and requester and starts the
 * list request. onForeground calls request() for the quota, and receive sends quota tables to
 * handleXGEDData and text replies to the handler as dialogs. stockList, checkedMap (keyed by list
 * position), marketFlags and the comma-joined order strings are shared state. buildOrderAndCheck
 * or collectOneKeyOrder must fill the strings before requestSubmit reads them, and UI changes go
 * through XgsgHandler messages.
 */
package com.evtanix.android.weituo.component.xgsgnew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.AccountInfo2;
import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.AccountManager2;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CancelClickListener4;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ConfirmCancelListener4;
import com.evtanix.optimize.ConfirmOkListener4;
import com.evtanix.optimize.ConfirmOneKeyListener;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DefaultParamHandler;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.IpoRuleOkListener;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.NewStockAdapter;
import com.evtanix.optimize.NewStockItem;
import com.evtanix.optimize.NewStockRequester;
import com.evtanix.optimize.NewStockViewHolder;
import com.evtanix.optimize.OneKeyClickListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.ResultDismissListener2;
import com.evtanix.optimize.ResultOkListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SpUtils;
import com.evtanix.optimize.SystemInfoOkListener;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TipOkListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.UiModeUtils;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.optimize.XgsgHandler;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 批量新股申购（配售）页面
 */
public class XgsgPLNewRule extends LinearLayout implements View.OnClickListener,
		ComponentLifecycle, ComponentContainerListener, DataReceiver
{

	// 新股列表Adapter
	private NewStockAdapter adapter;
	// 申购按钮和选中的条目
	private Button subscribeButton;
	/**
	 * Keys are positions in stockList and are used directly as its index. ConcurrentHashMap does
	 * not keep insertion order, so the joined order fields follow the map's iteration order. They
	 * stay aligned with each other because every field is appended in the same pass.
	 */
	private ConcurrentHashMap<Integer, NewStockViewHolder> checkedMap;
	// 新股列表数据
	private ArrayList<NewStockItem> stockList;
	// 证券代码，委托价格，申购数量
	private String stockCodes = "", stockNames = "", orderAmounts = "";
	// 用于存储股东账户，沪市和深市的分别存，然后在判断
	private String accountCodes = "";
	// 市场类型
	private String stockTypes = "";
	// 申购日期
	private TextView sgDateText;
	// 可申购数量
	private TextView sgedText;
	/**
	 * Used by initView for the list footer and by showOneKeySGDialog for the one-key dialog body.
	 */
	private LayoutInflater inflater;
	private ListView stockListView;
	private LinearLayout contentLayout;
	private TextView noNewStockText;
	public static final int HANDLER_LOGIN_FIRST = 1;
	public static final int TODAY_NEWSTOCK_PAGEID = 20437;
	/**
	 * Frame id for every quota request sent by request().
	 */
	public static final int TODAY_NEWSTOCK_FRAMEID = 3846;
	/**
	 * Page ids for submission; requestSubmit picks the second one when xyMode is set.
	 */
	public static final int WEITUO_XGSG_PAGEID = 20441;
	public static final int XY_WEITUO_XGSG_PAGEID = 20482;


	// 今日没有新股
	public static final int TODAY_NO_NEW_STOCK = 2;
	/**
	 * Message codes handled by XgsgHandler. UPDATE_NEW_STOCK_LIST follows a filled stockList, and
	 * UPDATE_NEW_STOCK_ED carries the quota text in msg.obj.
	 */
	public static final int UPDATE_NEW_STOCK_LIST = 3;
	public static final int UPDATE_NEW_STOCK_ED = 4;
	public static final int RESET_LIST_ITEM = 5;

	// 展示结果dialog
	public static final int SHOW_RESULT_DIALOG = 6;
	// 展示提示dialog
	public static final int SHOW_TIP_MSG_DIALOG = 7;
	// 一键申购按钮可点击状态
	public static final int BUTTON_IS_ENABLE = 8;
	// 展示新股申购规则
	public static final int SHOW_IPO_NEW_RULES = 9;
	// 取最底部的申购上限
	public static final int SG_BOTTOM_LIMIT = 3789;
	// 最顶部的申购上限,配售权益
	public static final int SG_TOP_LIMIT = 3788;
	/**
	 * request() joins STR_1, 0, STR_2 and 20, giving
	 * "ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=0\nctrlid_1=36695\nctrlvalue_1=20".
	 */
	public static final String SGED_REQUEST_STR_1 = "ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=";
	public static final String SGED_REQUEST_STR_2 = "\nctrlid_1=36695\nctrlvalue_1=";

	/**
	 * Column ids read by handleXGEDData: GDZH gives each row's account, and PSED gives the row's
	 * quota as an integer string.
	 */
	public static final int GDZH = 2106;
	public static final int PSED = 2121;

	/**
	 * Multiples that checkInputLegal requires. 1500 fails on Shanghai (1500 % 1000 = 500) but
	 * passes on Shenzhen (1500 % 500 = 0).
	 */
	public static final int SH_MARKET_LIMIT = 1000;
	public static final int SZ_MARKET_LIMIT = 500;

	/**
	 * Column ids that handleNewStockList maps onto NewStockItem fields.
	 */
	public static final int STOCK_CODE = 2102;
	public static final int STOCK_NAME = 2103;
	public static final int STOCK_MARKET = 2108;
	public static final int STOCK_MARKET2 = 2171;
	public static final int STOCk_PRICE = 2197;

	/**
	 * Columns are read in this order. When both market columns exist, STOCK_MARKET2 comes last and
	 * its value overwrites item.market.
	 */
	public static final int[] DATA_IDS = new int[] { STOCK_NAME, STOCK_CODE,
			STOCk_PRICE, SG_TOP_LIMIT, SG_BOTTOM_LIMIT, STOCK_MARKET,
			STOCK_MARKET2 };

	// 确认申购dialog里的文本
	private String confirmText;
	// 有效的申购数据，用来控制按钮enable
	private boolean hasValidData;

	/**
	 * Index 0 holds the Shanghai account and index 1 the Shenzhen account. Both start as "" in
	 * initView and are filled by handleXGEDData, so an order built before the quota reply carries
	 * empty accounts.
	 */
	private String[] marketFlags;
	private DecimalFormat decimalFormat;
	/**
	 * Set only by parseRuntimeParam. It selects the quota page, the title and the submit page.
	 */
	private boolean xyMode = false;
	/**
	 * Created only when one-key purchase is configured. Otherwise it stays null, which
	 * onForeground checks for.
	 */
	private TextView oneKeyButton;
	// 是否在列表中直接填入可申购数量
	private boolean showSgslFlag = false;
	// 新股申购提示信息请求
	private DataReceiver promptRequester = new DefaultParamHandler(this);

	/**
	 * Receives every message that shows dialogs or refreshes the list.
	 */
	private XgsgHandler handler;

	/**
	 * Created in initView, then released and set to null in onRemove.
	 */
	private NewStockRequester requester;

	// 供监听器、适配器和Handler访问私有成员
	public static ArrayList<NewStockItem> getStockList(XgsgPLNewRule page) {
		// These accessors return the page's own objects, so changes made through them act on the
		// page's state.
		return page.stockList;
	}

	public static NewStockAdapter getAdapter(XgsgPLNewRule page) {
		return page.adapter;
	}

	public static ConcurrentHashMap<Integer, NewStockViewHolder> getCheckedMap(XgsgPLNewRule page) {
		return page.checkedMap;
	}

	public static XgsgHandler getHandler(XgsgPLNewRule page) {
		return page.handler;
	}

	public static int getMarketSign(XgsgPLNewRule page, int position) {
		// Also stores "" back into an empty market field (see getMarketSignDrawable).
		return page.getMarketSignDrawable(position);
	}

	public static void doShowIpoRulesDialog(XgsgPLNewRule page) {
		page.showIpoRulesDialog();
	}

	public XgsgPLNewRule(Context context) {
		super(context);
	}

	public XgsgPLNewRule(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void receive(DataMessage data) {
		// A table reply counts as a quota reply only when its title contains one of the three
		// quota words; any other table is ignored here.
		if (data instanceof TableDataMessage) {
			TableDataMessage message = (TableDataMessage) data;
			String title = message.getTitle();
			if(title.contains("申购额度") ||
					title.contains("配售权益") ||
					title.contains("配售额度")){
				handleXGEDData(message);
			}
		} else if (data instanceof TextDataReply) {
			TextDataReply replyMessage = (TextDataReply) data;
			// Error code 3004 leads to the result dialog and every other code to a tip dialog. The
			// dialog itself is built by the handler, not here.
			int errorCode = replyMessage.getErrorCode();
			Message message = new Message();
			message.what = SHOW_TIP_MSG_DIALOG;
			message.obj = replyMessage;
			if (errorCode == 3004) {
				message.what = SHOW_RESULT_DIALOG;
			} else {
				message.what = SHOW_TIP_MSG_DIALOG;
			}
			handler.sendMessage(message);
		}

	}

	@Override
	public void request() {
		// Without a login this asks for one instead of the quota. All three quota pages get the
		// same request body.
		if (!AppContext.getInstance().getUserInfo().isLogin()) {
			requestLogin();
		} else {
			if (xyMode) {
				StringBuffer text = new StringBuffer(SGED_REQUEST_STR_1)
						.append(0).append(SGED_REQUEST_STR_2).append(10 * 2);
				RequestManager.sendRequest(TODAY_NEWSTOCK_FRAMEID,
						20035, getInstanceid(), text.toString());
			} else {
				StringBuffer text = new StringBuffer(SGED_REQUEST_STR_1)
						.append(0).append(SGED_REQUEST_STR_2).append(10 * 2);
				// 根据配置选择请求的页面
				if (RequestManager.getPreferences().getInt(
						"xgsg_pl_use_psqy", 0) == 10000) {
					RequestManager.sendRequest(TODAY_NEWSTOCK_FRAMEID, 20435,
							getInstanceid(), text.toString());
				} else {
					RequestManager.sendRequest(TODAY_NEWSTOCK_FRAMEID, 20436,
							getInstanceid(), text.toString());
				}
			}
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		// In xy mode the xy title is kept only when one-key purchase is off. Otherwise the batch
		// title set below replaces it.
		TitleStruct titleStruct = new TitleStruct();
		if (xyMode) {
			titleStruct.setTitle(getContext().getString(R.string.stock_apply_xypl));
		}
		// 配置开启一键申购功能时添加按钮
		if (RequestManager.getPreferences().getInt("xgsg_has_onekey_purchase",
				0) == 0) {
			return titleStruct;
		} else {
			// A new button is created on each call and starts hidden; onForeground shows it once
			// stockList has rows.
			oneKeyButton = (TextView) ViewFactory.createTextView(getContext(),
					"一键申购");
			oneKeyButton.setOnClickListener(new OneKeyClickListener(this));
			titleStruct.addView(oneKeyButton);
			String xgsgTitle = getResources().getString(
					R.string.xgsg_pl_new_title);
			titleStruct.setTitle(xgsgTitle);
			// 先隐藏按钮，加载到数据并有新股可供申购时在显示
			oneKeyButton.setVisibility(View.GONE);
		}
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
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

	@Override
	public void onPageFinishInflate() {
		initView();
	}

	@SuppressLint("UseSparseArrays")
	private void initView() {
		// 设置可申购数量是否直接填入列表
		if (RequestManager.getPreferences().getInt("xgsgpl_hyzq_show_sgsl", 0) == 10000) {
			showSgslFlag = true;
		}

		// The handler must exist before the list request below and the rules message, since
		// replies and messages go through it.
		handler = new XgsgHandler(this);
		adapter = new NewStockAdapter(this);
		requester = new NewStockRequester(this, null);
		inflater = LayoutInflater.from(getContext());
		checkedMap = new ConcurrentHashMap<Integer, NewStockViewHolder>();
		sgDateText = (TextView) findViewById(R.id.tv_sg_date);
		sgedText = (TextView) findViewById(R.id.tv_sged);
		subscribeButton = (Button) findViewById(R.id.btnSubscribe);
		stockListView = (ListView) findViewById(R.id.list);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		noNewStockText = (TextView) findViewById(R.id.tvNoNewStock);
		contentLayout.setVisibility(View.GONE);// 默认隐藏
		noNewStockText.setVisibility(View.GONE);// 默认隐藏

		// The footer is added before setAdapter; older Android versions reject addFooterView after
		// an adapter is set.
		View view = inflater.inflate(R.layout.view_xgsg_footerview, null);
		stockListView.addFooterView(view);
		stockListView.setAdapter(adapter);

		sgDateText.setText(getTodayDate());
		subscribeButton.setOnClickListener(this);
		// The list is asked for only when logged in. Otherwise request() from onForeground starts
		// the login.
		if (requester != null && RequestManager.getAccountInfo().isLogin()) {
			requester.request();
		}

		marketFlags = new String[2];
		marketFlags[0] = "";
		marketFlags[1] = "";

		decimalFormat = new DecimalFormat("0.00");
		decimalFormat.setRoundingMode(RoundingMode.DOWN);

		/**
		 * 申购规则提示
		 */
		int newRuleVisible = RequestManager.getPreferences().getInt(
				"xgsg_new_rule_isvisiable", 0);
		// isFirstShowTipDialog runs first and records the user as having been shown the rules,
		// even when the setting then hides the dialog.
		if (isFirstShowTipDialog()&& newRuleVisible==0) {
			handler.sendEmptyMessage(SHOW_IPO_NEW_RULES);
		}

		if (UiModeUtils.isNightMode()) {
			subscribeButton
					.setBackgroundResource(ThemeResources.getThemeDrawable(
							getContext(), R.drawable.jiaoyi_btn_query_bg));
		}

	}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		// The quota (and, without a trade log-in, the log-in page) is asked for each time the page shows.
		request();
		// The one-key button appears only when it was created and the stock list has at least one
		// row.
		if (stockList != null && stockList.size() > 0
				&& oneKeyButton != null) {
			oneKeyButton.setVisibility(View.VISIBLE);
		}
		// The prompt request goes out only when the setting is 10000.
		if (RequestManager.getPreferences().getInt("is_xgsg_prompt_information", 0) == 10000) {
			promptRequester.request();
		}
	}

	@Override
	public void onRemove() {
		// Unregistering stops replies from being routed to this page; checked rows are then
		// dropped so no stale holders remain.
		InstanceRegistry.unregister(this);
		if (requester != null) {
			requester.release();
			requester = null;
		}

		if (checkedMap != null && checkedMap.size() != 0)
			checkedMap.clear();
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
		// Only sets xyMode; nothing here resets it to false.
		if (param != null && "xy".equals(param.getMode().toString())) {
			xyMode = true;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == subscribeButton) {
			// Any failure (an empty, zero or non-numeric amount) shows the same toast asking for
			// an amount.
			if (buildOrderAndCheck()) {
				showConfirmDialog();
			} else {
				Toast.makeText(getContext(), "请输入申购数量", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 拼申购的数据，并且校验每个数据
	 */
	private boolean buildOrderAndCheck() {
		// All order fields and the confirm text are rebuilt from scratch. With nothing checked the
		// loop never runs, so the method returns true and the confirm text holds only the header
		// line.
		boolean order = true;
		stockCodes = "";
		stockNames = "";
		orderAmounts = "";
		stockTypes = "";
		accountCodes = "";
		confirmText = "";
		Iterator<Map.Entry<Integer, NewStockViewHolder>> it = checkedMap
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, NewStockViewHolder> entry = it.next();
			Integer keyPos = entry.getKey();
			// A checked row with no amount ends the loop and makes the method return false.
			if (stockList.get(keyPos).amount == null
					|| "".equals(stockList.get(keyPos).amount)) {
				order = false;
				break;
			}
			int value = 0;
			try {
				// A non-numeric amount returns false at once, leaving the fields half built.
				value = Integer.parseInt(stockList.get(keyPos).amount);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			if (value > 0) {
				// The comma is left off only for the last entry, judged by the iterator. Two rows,
				// A for 1000 and B for 500, give stockCodes "A,B" and orderAmounts "1000,500".
				if (it.hasNext()) {
					stockCodes += stockList.get(keyPos).code + ",";
					stockNames += stockList.get(keyPos).price + ",";
					orderAmounts += stockList.get(keyPos).amount + ",";
					stockTypes += stockList.get(keyPos).market + ",";
					// 放入相应的账户
					if (stockList.get(keyPos).market.contains("上")
							|| stockList.get(keyPos).market.contains("沪")) {
						accountCodes += marketFlags[0] + ",";
					} else {
						accountCodes += marketFlags[1] + ",";
					}
				} else {
					stockCodes += stockList.get(keyPos).code;
					stockNames += stockList.get(keyPos).price;
					orderAmounts += stockList.get(keyPos).amount;
					stockTypes += stockList.get(keyPos).market;
					// 放入相应的账户
					if (stockList.get(keyPos).market.contains("上")
							|| stockList.get(keyPos).market.contains("沪")) {
						accountCodes += marketFlags[0];
					} else {
						accountCodes += marketFlags[1];
					}
				}
			} else {
				order = false;
				break;
			}
			// One name-and-amount block per accepted row, each followed by a blank line.
			String tempStr = "证券名称" + "\t" + stockList.get(keyPos).name
					+ "\n" + "委托数量" + "\t" + stockList.get(keyPos).amount
					+ "\n" + "\n";
			confirmText += tempStr;
		}
		confirmText = "业务类型" + "   " + "批量新股申购" + "\n\n" + confirmText;
		return order;
	}

	public int getInstanceid() {
		// Registers the page and returns its id, or -1 when InstanceRegistry throws
		// InstanceIdException. It is called once per request sent.
		int instanceid = -1;
		try {
			instanceid = InstanceRegistry.register(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceid;
	}

	public String transferStockNumber(String ed) {
		// Null or empty input gives "". "25000" gives 2.50 (HALF_UP at 2 places) plus 万股, "9999"
		// gives "9999股", and unparsable text gets 股 appended as is.
		String num = ed == null ? "" : ed;
		if (ed == null || "".equals(ed)) {
			return num;
		}
		try {
			BigDecimal edFloat = new BigDecimal(ed);
			if (edFloat.compareTo(new BigDecimal(10000)) >= 0) {
				num = edFloat.divide(new BigDecimal(10000), 2,
						RoundingMode.HALF_UP)
						+ "万股";
			} else {
				num = ed + "股";
			}
		} catch (Exception e) {
			e.printStackTrace();
			num = ed + "股";
		}
		return num;
	}

	private void requestLogin() {
		Message msg = new Message();
		// The handler is told first; a non-blocking frame request then opens the login. The extra
		// param is added only when the setting is 10000.
		msg.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(msg);
		FrameRequest req = new FrameRequest(0, 2602);
		if (RequestManager.getPreferences().getInt("is_xgsg_remind", 0) == 10000) {
			req.addParam(new RequestParam(5, Integer.valueOf(3849)));
		}
		req.setBlocking(false);
		RequestManager.submit((Request) req);
	}
	
	private void showIpoRulesDialog() {
		Dialog dialog = DialogFactory.create(
				getContext(),
				getResources().getString(R.string.ipo_new_rules_tiltle),
				getResources().getString(R.string.ipo_new_rules_content),
				getResources().getString(R.string.button_ok));
		( (Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new IpoRuleOkListener(this,dialog));
		dialog.show();
	}

	public void showSgslandChecked(NewStockAdapter mAdapter) {
		NewStockItem item1 = new NewStockItem(this);
		// Each row's view is fetched with no convertView and its box is checked, whatever the
		// quota.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			NewStockItem item = (NewStockItem) mAdapter.getItem(i);
			NewStockViewHolder holder = (NewStockViewHolder) mAdapter
					.getView(i, null, null).getTag();
			// 全部勾选不需要判断额度
			holder.checkBox.setChecked(true);
			mAdapter.getView(i, null, null).setTag(holder);
		}
	}

	public void handleXGEDData(TableDataMessage message) {
		StringBuilder shsbuilder = new StringBuilder();
		StringBuilder szsbuilder = new StringBuilder();
		// Any non-zero value forces plain share counts with no 万 conversion.
		int useNoWang = RequestManager.getPreferences().getInt("xgsg_pl_use_no_wang", 0);
		int[] columnIds = message.getColumnIds();
		// A reply with no columns is treated as a day without new stocks.
		if (columnIds == null || columnIds.length == 0) {
			handler.sendEmptyMessage(TODAY_NO_NEW_STOCK);
		} else {
			// 市场类型列
			String[] shmarkets = message.getColumn(STOCK_MARKET2);
			// 如果为空则采用原来的码
			if (shmarkets == null) {
				// Falls back to column 2167 when STOCK_MARKET2 is absent.
				shmarkets = message.getColumn(2167);
			}
			String[] psed = message.getColumn(PSED);
			String[] gdzh = message.getColumn(GDZH);
			hasValidData = false;
			// All three columns must exist. Otherwise hasValidData stays false and the quota text
			// is empty. psed and gdzh are indexed by the market row, so they need at least as many
			// entries.
			if (shmarkets != null && psed != null && gdzh != null) {
				hasValidData = true;
				for (int i = 0; i < shmarkets.length; i++) {
					if (shmarkets[i].contains("上") || shmarkets[i].contains("沪")) {
						marketFlags[0] = gdzh[i];
						int value = 0;
						try {
							// An unparsable quota leaves value at 0.
							value = Integer.parseInt(psed[i]);
						} catch (Exception e) {
						}
						adapter.setShanghaiAmount(value);
						// Values of at least 1,000,000 are shown in 万. 1,500,000 becomes
						// "沪市150.00万股", while 999,999 becomes "沪市999999股".
						if (value / 1000000 > 0 && useNoWang == 0) {
							shsbuilder.append("沪市")
									.append(formatTenThousand(value)).append("万股");
						} else {
							shsbuilder.append("沪市").append(value).append("股");
						}
					} else if (shmarkets[i].contains("深")) {
						marketFlags[1] = gdzh[i];
						int value = 0;
						try {
							value = Integer.parseInt(psed[i]);
						} catch (Exception e) {
						}
						adapter.setShenzhenAmount(value);
						if (value / 1000000 > 0 && useNoWang == 0) {
							szsbuilder.append("，深市")
									.append(formatTenThousand(value)).append("万股");
						} else {
							szsbuilder.append("，深市").append(value).append("股");
						}
					} else {
						// A row with an unknown market wipes both texts and stops. Accounts and
						// adapter amounts set by earlier rows are kept.
						shsbuilder = new StringBuilder();
						szsbuilder = new StringBuilder();
						break;
					}
				}
			}
			String shs = shsbuilder.toString();
			String szs = szsbuilder.toString();
			// When only Shenzhen has text, the leading "，" is dropped, so "，深市500股" becomes
			// "深市500股".
			if (shs.equals("") && !szs.equals("")) {
				szs = szs.substring(1);
			}
			// 更新列表中的可申购数量
			if (showSgslFlag && stockList != null) {
				for (int i = 0; i < stockList.size(); i++) {
					NewStockItem checkItem = stockList.get(i);
					int countInt = getVilableCountInt(checkItem);
					checkItem.amount = String.valueOf(countInt);
				}
			}
			Message msg = new Message();
			msg.what = UPDATE_NEW_STOCK_ED;
			msg.obj = shs + szs;
			this.handler.sendMessage(msg);
		}
	}

	// 选中的新股有申购数量时申购按钮可点击
	public boolean isButtonClickble() {
		// True as soon as one checked row has a non-empty amount and the last quota reply was
		// valid. An empty map gives false, and even "0" enables the button, since
		// buildOrderAndCheck checks values.
		boolean isEnable = false;
		Iterator<Map.Entry<Integer, NewStockViewHolder>> it = checkedMap
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, NewStockViewHolder> entry = it.next();
			Integer keyPos = entry.getKey();
			String count = stockList.get(keyPos).amount;
			if (hasValidData && count != null && !"".equals(count)) {
				isEnable = true;
				break;
			}
			isEnable = false;
		}
		return isEnable;
	}

	public void resetPage() {
		// Unchecks every remembered row before clearing the map, so no checked box is left without
		// an entry.
		if (checkedMap != null && checkedMap.size() > 0) {
			Iterator<Map.Entry<Integer, NewStockViewHolder>> iter = checkedMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, NewStockViewHolder> entry = iter.next();
				// 刷新后全部设置为未选择状态
				entry.getValue().checkBox.setChecked(false);
			}
			checkedMap.clear();
		}
	}

	private String formatTenThousand(double value) {
		// Uses the default HALF_EVEN rounding: 1234567 becomes 123.4567, shown as "123.46".
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(value / 10000);
	}

	public void handleNewStockList(TableDataMessage message) {
		int columnRows = message.getRowCount();
		// 没有数据则提示今日无新股
		if (columnRows == 0) {
			handler.sendEmptyMessage(TODAY_NO_NEW_STOCK);
		} else {
			// Each column must have at least getRowCount() entries. A missing column leaves that
			// item field unset.
			stockList = new ArrayList<NewStockItem>();
			for (int i = 0; i < columnRows; i++) {
				NewStockItem item = new NewStockItem(this);
				for (int j = 0; j < DATA_IDS.length; j++) {
					int dataId = DATA_IDS[j];
					String[] data = message.getColumn(DATA_IDS[j]);
					// 该列不存在则跳过
					if (data == null)
						continue;
					switch (dataId) {
					case STOCK_CODE:
						item.code = data[i];
						break;
					case STOCK_NAME:
						item.name = data[i];
						break;
					case STOCk_PRICE:
						item.price = data[i];
						break;
					case SG_TOP_LIMIT:
						item.topLimit = data[i];
						break;
					case SG_BOTTOM_LIMIT:
						item.bottomLimit = data[i];
						break;
					case STOCK_MARKET2:
						item.market = data[i];
						break;
					case STOCK_MARKET:
						item.market = data[i];
						break;
					}
				}
				// 如果打开了可申购数量显示，设置可申购数量并保存
				if (showSgslFlag) {
					// Uses the counts the adapter holds right now; handleXGEDData recomputes them
					// when the quota arrives.
					item.amount = String.valueOf(getVilableCountInt(item));
				}
				stockList.add(item);
			}
			handler.sendEmptyMessage(UPDATE_NEW_STOCK_LIST);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String getTodayDate() {
		// Uses the device clock and its default time zone.
		long time = System.currentTimeMillis();
		Date d = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(d);
	}

	private int getMarketSignDrawable(int position) {
		String marketSign = stockList.get(position).market;
		// A null or empty market is stored as "", so later contains calls on this item get a
		// string. Such items show the Shenzhen sign.
		if (TextUtils.isEmpty(marketSign)) {
			stockList.get(position).market = "";
			marketSign = "";
		}
		if (marketSign.contains("上") || marketSign.contains("沪")) {
			return R.drawable.market_sign_hu;
		}
		return R.drawable.market_sign_shen;
	}

	// 清除输入的数据和警告
	public void clearInputData(NewStockViewHolder holder) {
		holder.errorLayout.setVisibility(View.GONE);
		holder.amountInput.setText("");
	}

	// 获得可申购的数量
	public String getVilableCount(NewStockItem item) {
		// 这个是最大可申购数量
		int mCount = 0;
		// An unparsable top limit counts as 0, which means no cap. With topLimit "5000" and a
		// Shanghai count of 3000 the result is 3000; with "" it is the count itself.
		try {
			mCount = Integer.parseInt(item.topLimit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 这个是市值决定的可申购数量
		int syCount = 0;
		if (item.market.contains("上") || item.market.contains("沪")) {
			syCount = adapter.getShanghaiCount();
		} else {
			syCount = adapter.getShenzhenCount();

		}
		//这个是真实的可申购数量
		int mRealCount = 0;
		if (mCount == 0) {
			mRealCount = syCount;
		} else {
			mRealCount = mCount > syCount? syCount : mCount;
		}
		// Only the first argument fills %s, giving text such as "可申购3000股".
		return String.format("可申购%s股", mRealCount, item.bottomLimit);
	}

	/**
	 * Same rule as getVilableCount, returning the number itself.
	 */
	public int getVilableCountInt(NewStockItem item) {
		// 这个是最大可申购数量
		int mCount = 0;
		try {
			mCount = Integer.parseInt(item.topLimit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 这个是市值决定的可申购数量
		int syCount = 0;
		if (item.market.contains("上") || item.market.contains("沪")) {
			syCount = adapter.getShanghaiCount();
		} else {
			syCount = adapter.getShenzhenCount();
		}
		//这个是真实的可申购数量
		int mRealCount = 0;
		
		if (mCount == 0) {
			mRealCount = syCount;
		} else {
			mRealCount = mCount > syCount? syCount : mCount;
		}
		return mRealCount;
		
	}
	// 检查输入的申购数量
	public void checkInputLegal(final NewStockViewHolder holder, int maxSg) {
		// An empty field clears the error. The row's position comes from the checkbox tag. Checks
		// run in this order: over the limit, not a multiple, zero. With Shenzhen and maxSg 2000,
		// "2500" is over the limit, "750" is not a multiple, "0" is rejected and "1500" passes.
		if (holder.amountInput.getText().length() > 0) {
			try {
				int mCount = Integer.parseInt(holder.amountInput.getText().toString());
				int base = 0;
				if (stockList
						.get((Integer) holder.checkBox.getTag()).market.contains("上") ||
						stockList.get((Integer) holder.checkBox.getTag()).market.contains("沪")) {
					base = SH_MARKET_LIMIT;
				} else {
					base = SZ_MARKET_LIMIT;
				}
				if (mCount <= maxSg) {
					if (mCount % base == 0) {
						if (mCount == 0) {
							showInputError(holder,
									"请输入正确的申购数量");
						} else {
							hideInputError(holder);
						}
					} else {
						showInputError(holder, "申购数量应为" + base
								+ "的倍数");
					}
				} else {
					showInputError(holder, "已超出可申购数量");
				}
			} catch (Exception e) {
				Logger.log(getClass().getName(), e.toString());
				showInputError(holder, "已超出可申购数量");
			}
		} else {
			hideInputError(holder);
		}

	}

	private void showInputError(final NewStockViewHolder holder, String msg) {
		holder.errorLayout.setVisibility(View.VISIBLE);
		holder.errorText.setText(msg);
		// Focus goes back to the field so the user can correct the amount.
		holder.amountInput.requestFocus();
	}

	private void hideInputError(NewStockViewHolder holder) {
		holder.errorLayout.setVisibility(View.GONE);
		holder.errorText.setText("");
	}

	private void showConfirmDialog() {
		// Shows the text that buildOrderAndCheck just built; the listeners receive the dialog.
		Dialog dialog = DialogFactory.create(getContext(), "批量新股申购确认",
				confirmText, "取消", "确认申购");
		((Button) dialog.findViewById(R.id.cancel_btn))
				.setOnClickListener(new ConfirmCancelListener4(this, dialog));
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new ConfirmOkListener4(this, dialog));
		dialog.show();

	}

	private void showSystemDialog(String msg) {
		// Empty messages show nothing, and the dialog appears only while the activity reports
		// itself active.
		if (msg == null || "".equals(msg)) {
			return;
		}
		String title = getResources().getString(R.string.system_info);
		String button = getResources().getString(R.string.button_ok);
		Dialog dialog = DialogFactory.create(getContext(), title, msg, button);
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new SystemInfoOkListener(this, dialog));
		if (RequestManager.getActivityInfo() != null && RequestManager.getActivityInfo().isActive()) {
			dialog.show();
		}
	}

	// 提交申购请求
	public void requestSubmit() {
		// Sends whatever order fields were last built by buildOrderAndCheck or collectOneKeyOrder.
		if (xyMode) {
			RequestManager.sendRequest(3055, XY_WEITUO_XGSG_PAGEID,
					getInstanceid(), getXGSGRequestText());
		} else {
			RequestManager.sendRequest(3055, WEITUO_XGSG_PAGEID,
					getInstanceid(), getXGSGRequestText());
		}

	}
				
	private String getXGSGRequestText() {
		// Five newline-separated controls, each holding a comma list with one entry per stock in
		// the same order. Codes "A,B" give "ctrlvalue_0=A,B".
		StringBuilder builder = new StringBuilder();
		builder.append("ctrlcount=5").append("\n").append("ctrlid_0=2102")
				.append("\n").append("ctrlvalue_0=").append(stockCodes)
				.append("\n").append("ctrlid_1=2127").append("\n")
				.append("ctrlvalue_1=").append(stockNames).append("\n")
				.append("ctrlid_2=36615").append("\n")
				.append("ctrlvalue_2=").append(orderAmounts).append("\n")
				.append("ctrlid_3=2106").append("\n").append("ctrlvalue_3=")
				.append(accountCodes).append("\n").append("ctrlid_4=2167")
				.append("\n").append("ctrlvalue_4=").append(stockTypes)
				.append("\n");
		return builder.toString();
	}

	public void handleResultDialog(TextDataReply reply) {
		String msg = reply.getMessage();
		Dialog dialog = DialogFactory.create(getContext(), "新股申购结果", msg, "确定");
		// The dismiss listener is attached after show and applies to every later dismissal.
		dialog.show();
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new ResultOkListener(this, dialog));
		// 关闭dialog时的处理
		dialog.setOnDismissListener(new ResultDismissListener2(this));
	}

	public void handleErrorDialog(TextDataReply reply) {
		String msg = reply.getMessage();
		showTipMsg(msg);
	}

	public void showTipMsg(String msg) {
		String title = getResources().getString(R.string.notice);
		String button = getResources().getString(R.string.label_ok_key);
		Dialog noticeDialog = DialogFactory.create(getContext(), title, msg,
				button);
		noticeDialog.show();
		((Button) noticeDialog.findViewById(R.id.ok_btn))
				.setOnClickListener(new TipOkListener(this, noticeDialog));
	}

	public String twoPointPrecicion(String value) {
		String result = "";
		// Null or empty gives "" and "0" gives "0.00". "3.456" gives "3.46", and non-numeric text
		// makes Double.parseDouble throw.
		if (value != null && !"".equals(value)) {
			if ("0".equals(value)) {
				result = "0.00";
			} else {
				double temp = Double.parseDouble(value);
				DecimalFormat df = new DecimalFormat("#0.00");
				result = df.format(temp);
			}
		}
		return result;
	}

	public void showOneKeySGDialog() {
		// Runs first so the submitted fields match the rows listed in this dialog.
		collectOneKeyOrder();
		confirmText = "";
		confirmText += "请确认您的申购信息：" + "\n";
		int xh = 1;
		// 标示是否有可申购新股数量
		boolean hasSgsl = false;
		for (int i = 0; i < stockList.size(); i++) {
			NewStockItem NewStockItem = stockList.get(i);
			// 拿到可申购的数目,其中getCanBuyAmount根据这个数目和真正的可申购市值额度进行判断
			int currentCount;
			if (NewStockItem.market.contains("上") || NewStockItem.market.contains("沪")) {
				currentCount =  adapter.getShanghaiCount();
			} else {
				currentCount = adapter.getShenzhenCount();
			}
			//过滤0
			if (getCanBuyAmount(NewStockItem.topLimit,currentCount) ==0) {
				continue;
			} 
			hasSgsl = true;
			String tempStr = xh + ".\t" + NewStockItem.name + "\t\t"
					+ NewStockItem.code + "\t\t" + "申购数量：" + getCanBuyAmount(NewStockItem.topLimit,currentCount)
					+ "股" + "\n";
			confirmText += tempStr;
			xh++;
		}
		// When every stock computes to 0, only a tip is shown and no confirm dialog opens.
		if (!hasSgsl) {
			showTipMsg("暂无可以申购的新股");
		} else {
			// 调用自定义的dialog
			View contentView_ = inflater.inflate(
					R.layout.dialog_xgsg_yjsg, null);
			Dialog confirmDialog = DialogFactory.create(getContext(), "一键申购确认",
					contentView_, "取消", "确定");
			TextView dialog_zy_msg = (TextView) contentView_
					.findViewById(R.id.content);
			TextView dialog_zy_tip = (TextView) contentView_
					.findViewById(R.id.tip);
			dialog_zy_msg.setText(confirmText);
			dialog_zy_tip.setText("说明：“一键申购”将按照您每只新股的最大可申购数量顶格申购当日所有新股"
					+ "\n");
			((Button) confirmDialog.findViewById(R.id.cancel_btn))
					.setOnClickListener(new CancelClickListener4(this,confirmDialog));
			((Button) confirmDialog.findViewById(R.id.ok_btn))
					.setOnClickListener(new ConfirmOneKeyListener(this, confirmDialog));
			confirmDialog.show();
		}

	}

	private void collectOneKeyOrder() {
		// Rebuilds the order fields from every stock in stockList, using each stock's computed
		// maximum as its amount.
		stockCodes = "";
		stockNames = "";
		orderAmounts = "";
		accountCodes = "";
		stockTypes = "";
		for (int i = 0; i < stockList.size(); i++) {
			NewStockItem NewStockItem = stockList.get(i);
			// 拿到可申购数目
			boolean flag = false;

			// 拿到实际的可申购数量
			if (NewStockItem.market.contains("上")
					|| NewStockItem.market.contains("沪")) {
				flag = getCanBuyAmount(NewStockItem.topLimit,adapter.getShanghaiCount())==0;
					
			} else {
				flag = getCanBuyAmount(NewStockItem.topLimit,adapter.getShenzhenCount())==0;
			}
			
				
			if (flag) {
				continue;
			} else {
				// The separator is decided by list position, not by the last stock kept. If the
				// final stock is skipped for a zero amount, the trailing comma is removed after the loop.
				if (i != stockList.size() - 1) {
					stockCodes += NewStockItem.code + ",";
					stockNames += NewStockItem.price + ",";
					stockTypes += NewStockItem.market + ",";
					if (NewStockItem.market.contains("上")
							|| NewStockItem.market.contains("沪")) {
						orderAmounts += getCanBuyAmount(NewStockItem.topLimit,adapter.getShanghaiCount()) + ",";
						accountCodes += marketFlags[0] + ",";

					} else {
						orderAmounts += getCanBuyAmount(NewStockItem.topLimit,adapter.getShenzhenCount()) + ",";
						accountCodes += marketFlags[1] + ",";
					}
				} else {
					stockCodes += NewStockItem.code;
					stockNames += NewStockItem.price;
					stockTypes += NewStockItem.market;
					if (NewStockItem.market.contains("上")
							|| NewStockItem.market.contains("沪")) {
						orderAmounts += getCanBuyAmount(NewStockItem.topLimit,adapter.getShanghaiCount());
						accountCodes += marketFlags[0];
					} else {
						orderAmounts += getCanBuyAmount(NewStockItem.topLimit,adapter.getShenzhenCount());
						accountCodes += marketFlags[1];
					}
				}
			}
		}
		// Only orderAmounts is tested, but all five fields are appended in step, so trimming each
		// keeps them aligned. With three stocks and the last skipped, "A,B," becomes "A,B".
		if (orderAmounts.endsWith(",")) {
			stockCodes = stockCodes.substring(0, stockCodes.length() - 1);
			stockNames = stockNames.substring(0, stockNames.length() - 1);
			orderAmounts = orderAmounts.substring(0, orderAmounts.length() - 1);
			accountCodes = accountCodes.substring(0, accountCodes.length() - 1);
			stockTypes = stockTypes.substring(0, stockTypes.length() - 1);
		}
	}

	// 一键申购的时候用，最小值
	public int getCanBuyAmount(String gui,int min) {
		// An empty, unparsable or zero limit means no cap, so min is returned. ("2000", 1500)
		// gives 1500 and ("1000", 1500) gives 1000.
		int guiN = 0;
		if (gui != null && !"".equals(gui)) {
			try {
				guiN = Integer.parseInt(gui);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return guiN == 0 ? min : Math.min(guiN, min);	
	}

	/**
	 * 判断是否第一次显示批量申购规则提示
	 */
	public boolean isFirstShowTipDialog() {
		// Uses the current AccountManager2 user id, or the AccountManager one when there is none.
		// Without a login it starts one and returns false.
		boolean isFirstShowTip = false;
		String key = "";
		AccountInfo2 accountInfo2 = AccountManager2.getInstance(getContext()).getCurrentAccount();
		if (accountInfo2 == null) {
			if (!RequestManager.getAccountInfo().isLogin()) {
				requestLogin();
				return isFirstShowTip;
			}
			key = AccountManager.getInstance(getContext()).getUserId();
		} else {
			key = accountInfo2.userId;
		}

		String isPLFirstSubmit = SpUtils.getString(getContext(), "_sp_pl_ipo_tip", key);
		// The first call for a user stores the user id under that key and returns true; every
		// later call finds it and returns false.
		if (TextUtils.isEmpty(isPLFirstSubmit)) {
			isFirstShowTip = true;
			SpUtils.putString(getContext(), "_sp_pl_ipo_tip", key, key);
		}

		return isFirstShowTip;
	}

}
