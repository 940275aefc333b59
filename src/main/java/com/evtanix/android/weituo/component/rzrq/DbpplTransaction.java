/*
 * Drives a batch order form: the user picks a stock code, price and total quantity, then chooses
 * one of three policies that split the total into several order quantities within upper and lower
 * per-order limits. Stock details arrive through handleCtrlDataReply, which fills the name, price,
 * limit prices and available quantity. On submit, submitOrder validates the form,
 * computeSplitAmounts fills splitAmounts plus the shared perOrderAmount and rangeLow fields, and
 * showConfirmDialog displays them. reportOrderStats later turns the same list into the batch
 * request text. The layout switches between a search panel and an order panel, and listener
 * objects are built with this instance while static accessors expose its private members.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.android.weituo.component.PriceKeyboard;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.ToastUtil;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.StockCodeWatcher;
import com.evtanix.optimize.PriceWatcher;
import com.evtanix.optimize.AmountWatcher;
import com.evtanix.optimize.InputCheckListener;
import com.evtanix.optimize.InputActionListener;
import com.evtanix.optimize.PriceKeyboardListener;
import com.evtanix.optimize.PolicySelectListener;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.ConfirmOkListener;
import com.evtanix.optimize.ConfirmCancelListener;
import com.evtanix.optimize.RefreshHandler;
import com.evtanix.optimize.OrderController;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 两融批量委托交易界面
 */
public class DbpplTransaction extends MRelativeLayout implements
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener, CtrlDataListener {

	/*********************************** 交易类型定义 ***********************************/
	// 委托方式
	private static int MODE_FIXED_AMOUNT = 0;// 固定数量
	/**
	 * Values 0 to 2 also index policyNames, so these three constants and that array must stay in
	 * the same order.
	 */
	private static int MODE_RANGE_RANDOM = 1;// 区间随机
	private static int MODE_DECREASING = 2;// 数量递减

	/*********************************** 委托限制定义 ***********************************/
	private static int MAX_AMOUNT = 1000000;// 单笔委托最大值
	/**
	 * MIN_AMOUNT is the lowest accepted upper limit. MAX_AMOUNT is the highest, and it is also
	 * what applyPolicy writes into the upper-limit box.
	 */
	private static int MIN_AMOUNT = 100;// 单笔委托最小值
	/**
	 * Lowest accepted lower limit for the random and decreasing policies, and the value
	 * applyPolicy writes into the lower-limit box.
	 */
	private static int MIN_STEP_AMOUNT = 100;// 递减参数最低值

	/*********************************** 控件属性声明 ***********************************/
	// 数量委托方式
	private HexinSpinnerExpandView policySpinner;
	/**
	 * Rebuilt together with policySpinner on every showPolicyPopup call; only the most recent
	 * instance is kept.
	 */
	private PopupWindow policyPopup;
	// 上限输入框
	private EditText upLimitEdit;
	// 上限布局
	private RelativeLayout upLimitLayout;
	// 下限
	private RelativeLayout downLimitLayout;
	/**
	 * Label above downLimitEdit; applyPolicy swaps its text between the random and the decreasing
	 * wording.
	 */
	private TextView downLimitText;
	private EditText downLimitEdit;
	// 委托按钮
	private Button submitButton;
	// 刷新按钮
	private ImageView refreshImage;
	// 持仓股列表
	private RzrqWeituoRecord holdingsRecord;

	// 输入框键盘管理
	private InputController inputWatcher;
	// 价格键盘
	private PriceKeyboard priceKeyboard;

	/*********************************** 适配器声明 ***********************************/
	// 搜索记录
	private ListView searchListView;
	/**
	 * Backed by the cursor from getSearchLogCursor; onItemClick reads codes from it by row
	 * position.
	 */
	private SearchLogAdapter searchLogAdapter;
	// 搜索建议
	private SearchAdapter stockSuggestAdapter;

	/*********************************** 界面布局声明 ***********************************/
	// 股票已选中状态布局
	private RelativeLayout buyStockLayout;
	// 股票搜索框
	private LinearLayout stockSearchLayout;
	// 持仓股列表
	private LinearLayout stockListLayout;
	// 刷新
	private RefreshHandler refreshHandler;

	/*********************************** 数据列表声明 ***********************************/
	// 委托单笔拆分数额
	private ArrayList<Integer> splitAmounts;

	/** 策略类型 */
	private int policyType;
	// 随机委托区间
	private int rangeLow;
	/**
	 * Set by computeSplitAmounts: the first split quantity in fixed mode, otherwise the upper
	 * limit. showConfirmDialog prints it together with rangeLow, the lower end of the displayed
	 * range.
	 */
	private int perOrderAmount;

	/**
	 * Created in onFinishInflate and only handed out through getDecisionHelper.
	 */
	private StockInfo decisionHelper;
	// 五档行情和买卖盘
	private StockWDMMView fiveLevelView;

	private AutoCompleteTextView stockCodeInput;
	private TextView stockNameText;
	private EditText priceInput;
	private RelativeLayout priceLayout;
	private TextView orderTypeText;
	// 决策价格模式，默认为false
	private boolean decisionPriceMode;
	private TextView priceAddButton;
	private TextView priceSubButton;
	private TextView limitDownPriceText;
	private TextView limitUpPriceText;
	/**
	 * Pattern #0.### keeps at most three decimals and drops trailing zeros, so 10.10 prints as
	 * 10.1 and a binary rounding tail such as 10.110000000000001 prints as 10.11.
	 */
	private DecimalFormat priceFormat;
	/**
	 * Amount added or subtracted by the price buttons. It starts at 0.01 and updatePriceStep
	 * resets it from the decimals of each received price.
	 */
	private double priceStep;
	private RelativeLayout limitPriceLayout;
	private OrderController orderController;
	/**
	 * Set to true by handleCtrlDataReply whenever a price control arrives, even when the value
	 * failed to parse and the box was cleared; it is read and written only through the static
	 * accessors.
	 */
	private boolean priceReceived;

	/**
	 * Registered with inputWatcher and read by both submitOrder and computeSplitAmounts as the
	 * total quantity.
	 */
	private EditText amountInput;
	private TextView availableText;
	private TextView costTipText;

	/**
	 * Clicking this row hides both keyboards and opens the policy popup through onClick.
	 */
	private RelativeLayout policyLayout;
	private TextView policyText;
	private ImageView policyArrow;

	// 数量委托方式
	private String[] policyNames = { "固定数量", "区间随机", "数量递减" };
	// 判断买卖
	private boolean isBuy;
	// 委托请求类型
	private int requestType;

	/**
	 * Static accessors that read, write or call private members of the given instance. Each setter
	 * stores its argument and returns it unchanged, while setPolicyType runs applyPolicy instead
	 * of only storing the value.
	 */
	public static boolean isDecisionPriceMode(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.decisionPriceMode;
	}

	public static boolean isPriceReceived(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.priceReceived;
	}

	public static int getRequestType(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.requestType;
	}

	public static void invokeShowBuyPanel(DbpplTransaction dbpplTransaction) {
		dbpplTransaction.showBuyPanel();
	}

	public static TextView getCostTipText(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.costTipText;
	}

	public static TextView getOrderTypeText(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.orderTypeText;
	}

	public static PriceKeyboard getPriceKeyboard(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.priceKeyboard;
	}

	public static OrderController getOrderController(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.orderController;
	}

	public static StockWDMMView getFiveLevelView(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.fiveLevelView;
	}

	public static EditText getAmountInput(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.amountInput;
	}

	public static EditText getPriceInput(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.priceInput;
	}

	public static AutoCompleteTextView getStockCodeInput(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.stockCodeInput;
	}

	public static StockInfo getDecisionHelper(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.decisionHelper;
	}

	public static TextView getAvailableText(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.availableText;
	}

	public static HexinSpinnerExpandView getPolicySpinner(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.policySpinner;
	}

	public static HexinSpinnerExpandView setPolicySpinner(DbpplTransaction dbpplTransaction, HexinSpinnerExpandView temp) {
		dbpplTransaction.policySpinner = temp;
		return temp;
	}

	public static PopupWindow getPolicyPopup(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.policyPopup;
	}

	public static RefreshHandler getRefreshHandler(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.refreshHandler;
	}

	public static InputController getInputWatcher(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.inputWatcher;
	}

	public static SearchLogAdapter getSearchLogAdapter(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.searchLogAdapter;
	}

	public static Cursor invokeSearchLogCursor(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.getSearchLogCursor();
	}

	public static void invokeShowSearchPanel(DbpplTransaction dbpplTransaction) {
		dbpplTransaction.showStockSearch();
	}

	public static void resetStockFields(DbpplTransaction dbpplTransaction) {
		dbpplTransaction.resetStockDisplay();
	}

	public static void invokeRequestStockInfo(DbpplTransaction dbpplTransaction) {
		dbpplTransaction.requestStockInfo();
	}

	public static boolean setDecisionPriceMode(DbpplTransaction dbpplTransaction, boolean temp) {
		dbpplTransaction.decisionPriceMode = temp;
		return temp;
	}

	public static boolean setPriceReceived(DbpplTransaction dbpplTransaction, boolean temp) {
		dbpplTransaction.priceReceived = temp;
		return temp;
	}

	public static DecimalFormat getPriceFormat(DbpplTransaction dbpplTransaction) {
		return dbpplTransaction.priceFormat;
	}

	public static void setPolicyType(DbpplTransaction dbpplTransaction, int temp) {
		dbpplTransaction.applyPolicy(temp);
	}

	public static void invokeReportOrderStats(DbpplTransaction dbpplTransaction) {
		dbpplTransaction.reportOrderStats();
	}

	/**
	 * Passes no attributes and skips the style lookup, so isBuy stays false and requestType stays
	 * 0.
	 */
	public DbpplTransaction(Context context) {
		super(context, null);
	}

	public DbpplTransaction(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 of the styled array, defaulting to 1, selects the side: 1 gives buy with request
		// type 1992, 2 gives sell with 1994, and any other value leaves isBuy false and
		// requestType 0.
		TypedArray ta = context.obtainStyledAttributes(attrs,AttrIds.RzrqTransaction);
		int requestConstant = ta.getInt(0, 1);
		if( requestConstant == 1 ){
			// 设置买卖判断
			isBuy = true;
			// 委托交易
			requestType = 1992;
		} else if( requestConstant == 2 ){
			// 设置买卖判断
			isBuy = false;
			// 委托交易
			requestType = 1994;
		}
		// requested also gates onFinishInflate, so it must be false here for the views to be
		// bound.
		requested = false;
	}

	/**
	 * Left empty; the first data request in this class happens in onForeground.
	 */
	@Override
	public void initRequest() {}

	/**
	 * Becomes true after the first onForeground. From then on, onFinishInflate does nothing and
	 * onForeground no longer reapplies backgrounds or re-requests the holdings list.
	 */
	private boolean requested = false;
	/**
	 * Right margin of the stock row while the detail views are hidden; expandedMargin is used
	 * while they are shown.
	 */
	private int collapsedMargin;
	private int expandedMargin;
	@Override
	protected void onFinishInflate() {
		// All view lookups and object creation happen only while requested is false. Every field
		// used by the click, key and reply handlers is assigned here, so those handlers must not
		// run before inflation finishes.
		if (!requested) {
			super.onFinishInflate();
			// 请求焦点
			setFocusable(true);
			requestFocus();
			// 间距设置
			collapsedMargin = (int) (getResources().getDisplayMetrics().scaledDensity * 4 + 1);
			expandedMargin = getResources().getDimensionPixelSize(R.dimen.weituo_transaction_input_margin_right);
			// ---------- 五档行情和买卖盘 ----------
			fiveLevelView = (StockWDMMView) findViewById(R.id.five_buy_sale);
			// Registers this view so that price taps in the quote view arrive in
			// notifySelectPrice.
			fiveLevelView.addStockWDMMSelectChangeListner(this);

			// 股票代码
			stockCodeInput = (AutoCompleteTextView)findViewById(R.id.auto_stockcode);
			stockCodeInput.setOnItemClickListener(this);
			stockCodeInput.addTextChangedListener(new StockCodeWatcher(this));
			// 股票名称
			stockNameText = (TextView) findViewById(R.id.stockname);

			priceLayout = (RelativeLayout) findViewById(R.id.content_price);
			orderTypeText = (TextView) findViewById(R.id.tv_show_wt_type);
			orderTypeText.setOnClickListener(this);

			// 委托价格
			priceInput = (EditText) findViewById(R.id.stockprice);
			// Key events on the price box reach onKey, which lets the back key close the price
			// keyboard.
			priceInput.setOnKeyListener(this);
			priceInput.addTextChangedListener(new PriceWatcher(this));
			// 在委托价格文本框内部显示的调整价格按钮
			priceAddButton = (TextView) findViewById(R.id.tv_price_add);
			priceAddButton.setOnClickListener(this);
			priceSubButton = (TextView) findViewById(R.id.tv_price_sub);
			priceSubButton.setOnClickListener(this);

			// 跌停价格：dietingprice
			limitDownPriceText = (TextView) findViewById(R.id.dietingprice);
			// 涨停价格：zhangtingprice
			limitUpPriceText = (TextView) findViewById(R.id.zhangtingprice);
			limitPriceLayout = (RelativeLayout) findViewById(R.id.zhangdie_layout);
			// 委托数量
			amountInput = (EditText) findViewById(R.id.stockamount);
			// 委托可买或可卖
			availableText = (TextView) findViewById(R.id.couldbuy);
			// 交易金额提示
			costTipText = (TextView) findViewById(R.id.tv_money_cost_tip);
			amountInput.addTextChangedListener(new AmountWatcher(this));
			// 委托策略选择布局
			policyLayout = (RelativeLayout) findViewById(R.id.policy_layout);
			policyLayout.setOnClickListener(this);
			policyText = (TextView) findViewById(R.id.policy_tv);
			policyArrow = (ImageView) findViewById(R.id.policy_arrow_image);
			upLimitEdit = (EditText) findViewById(R.id.up_limit_edit);
			upLimitLayout = (RelativeLayout) findViewById(R.id.up_limit);
			downLimitLayout = (RelativeLayout) findViewById(R.id.down_limit);
			downLimitText = (TextView) findViewById(R.id.down_limit_tv);
			downLimitEdit = (EditText) findViewById(R.id.down_limit_edit);
			// 立即委托按钮
			submitButton = (Button) findViewById(R.id.btn_transaction);
			submitButton.setOnClickListener(this);
			// 刷新按钮
			refreshImage = (ImageView) findViewById(R.id.iv_refresh);
			refreshImage.setClickable(true);
			refreshImage.setOnClickListener(this);

			// 初始化输入框监听
			initInputWatchers();
			// 初始化搜索查询布局视图, 查询列表
			initStockSearchViews();
			// Holdings rows share onItemClick with the search lists; the handler tells the sources
			// apart by the adapter view.
			holdingsRecord = (RzrqWeituoRecord) findViewById(R.id.chicang_stock_list);
			holdingsRecord.listview.setOnItemClickListener(this);

			// These objects are created last. priceFormat and priceStep are needed by the price
			// buttons, and splitAmounts by computeSplitAmounts.
			priceFormat = new DecimalFormat("#0.###");
			priceStep = 0.01;
			decisionHelper = new StockInfo();
			refreshHandler = new RefreshHandler(this);
			splitAmounts = new ArrayList<Integer>();
			orderController = new OrderController(this);
		}
	}

	/**
	 * 输入框监听
	 */
	private void initInputWatchers() {
		// Only the code, amount and two limit boxes are registered here; the price box is driven
		// by priceKeyboard below instead.
		inputWatcher = new InputController(getContext());
		// 初始化输入框监听, 监听四个输入框
		InputField stockCodeField = new InputField(stockCodeInput,
				0);
		inputWatcher.addInputField(stockCodeField);
		InputField amountField = new InputField(amountInput,
				3);
		inputWatcher.addInputField(amountField);
		InputField upLimitField = new InputField(upLimitEdit,
				3);
		inputWatcher.addInputField(upLimitField);
		InputField downLimitField = new InputField(downLimitEdit,
				3);
		inputWatcher.addInputField(downLimitField);

		InputCheckListener inputCheckListener = new InputCheckListener(this);
		inputWatcher.setStateListener(inputCheckListener);
		InputActionListener inputActionListener = new InputActionListener(this);
		inputWatcher.setEventListener(inputActionListener);
		// 价格键盘，与委托价格输入框关联
		priceKeyboard = (PriceKeyboard) findViewById(R.id.kbPrice);
		// Binds the custom keyboard to priceInput and starts with it hidden.
		priceKeyboard.setBindView(priceInput);
		priceKeyboard.hideSoftKeyboard();
		PriceKeyboardListener l = new PriceKeyboardListener(this);
		priceKeyboard.setkeyboardListener(l);
		// Each inflation starts outside decision price mode, so requestStockInfo omits the extra
		// control pair and the confirm dialog shows the price with its unit suffix.
		decisionPriceMode = false;
	}

	/**
	 * 输入完成时，动作
	 */
	public void handleOnImeActionEvent() {
		// Acts only when the editor action id equals 7 and at least one suggestion exists. The
		// first suggestion's code then replaces the typed text after the order panel is shown.
		if (stockCodeInput.getImeActionId() == 7
				&& stockSuggestAdapter.getCount() > 0) {
			String stockCode = stockSuggestAdapter.getStockCode(0);
			showBuyPanel();
			stockCodeInput.setText(stockCode);
		}
	}

	/**
	 * 初始化搜索查询布局视图
	 */
	private void initStockSearchViews() {
		stockListLayout = (LinearLayout)findViewById(R.id.stock_list);
		stockSearchLayout = (LinearLayout)findViewById(R.id.stock_search);
		// The visibility of buyStockLayout is the switch that showStockSearch and showBuyPanel
		// test.
		buyStockLayout = (RelativeLayout) findViewById(R.id.content_buy_stock);

		// ---------- 搜索历史记录 ----------
		searchListView = (ListView) findViewById(R.id.listView);
		searchListView.setOnItemClickListener(this);
		// 搜索查询记录
		Cursor logCursor = getSearchLogCursor();
		searchLogAdapter = new SearchLogAdapter(getContext(), logCursor);
		searchListView.setAdapter(searchLogAdapter);

		// ---------- 搜索提示列表 ----------
		stockSearchLayout.setVisibility(View.GONE);
		// Starts with no cursor; its data is emptied again in onBackground.
		stockSuggestAdapter = new SearchAdapter(getContext(), null, true);
		stockSuggestAdapter.setShowStockName(false);
		stockCodeInput.setAdapter(stockSuggestAdapter);
	}

	/**
	 * 获取搜索记录
	 */
	private Cursor getSearchLogCursor() {
		// The returned cursor is handed to searchLogAdapter in initStockSearchViews, and the
		// static invokeSearchLogCursor runs the same query.
		return RequestManager.querySearchLog(10);
	}

	/**
	 * Every return to the foreground shows the order panel, but the theme backgrounds and the
	 * holdings request happen only the first time.
	 */
	@Override
	public void onForeground() {
		// 切换到买入界面
		showBuyPanel();
		// 首次显示时设置背景并请求持仓列表
		if (!requested) {
			applyThemeBackgrounds();
			holdingsRecord._request();
			requested = true;
		}
	}

	/**
	 * Chooses buy or sell drawables and hints from isBuy. Only the sell branch relabels the submit
	 * button, so the buy label comes from the layout.
	 */
	private void applyThemeBackgrounds() {
		// 委托买入与委托卖出对应的背景
		if(isBuy){
			priceAddButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_buy_plus_bg));
			priceSubButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_buy_minus_bg));
			stockCodeInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_buy_bg));
			priceLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_buy_bg));
			amountInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_buy_bg));
			policyLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_buy_bg));
			upLimitLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_buy_bg_below));
			downLimitLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_buy_bg_below));
			submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_btn_buy_bg));
			priceInput.setHint(getResources().getString(R.string.dbp_pl_stock_price_buy_hint));
			amountInput.setHint(getResources().getString(R.string.dbp_pl_stock_amount_buy_hint));
		}else{
			priceAddButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_sale_plus_bg));
			priceSubButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_sale_minus_bg));
			stockCodeInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_sale_bg));
			priceLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_sale_bg));
			amountInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_sale_bg));
			policyLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_sale_bg));
			upLimitLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_sale_bg_below));
			downLimitLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_input_sale_bg_below));
			submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_btn_sale_bg));
			priceInput.setHint(getResources().getString(R.string.dbp_pl_stock_price_sale_hint));
			amountInput.setHint(getResources().getString(R.string.dbp_pl_stock_amount_sale_hint));
			submitButton.setText("卖出");
		}
	}

	@Override
	public void onClick(View button) {
		// Routes every click by view id; any id not listed reaches default and is ignored.
		switch (button.getId()) {
		case R.id.policy_layout:
			inputWatcher.hideKeyboard();
			priceKeyboard.hideSoftKeyboard();
			showPolicyPopup();
			break;
		case R.id.btn_transaction:
			// The submit button is unclickable only while submitOrder runs. That call validates,
			// splits and opens the confirm dialog but sends nothing; the request itself is built
			// later by reportOrderStats.
			submitButton.setClickable(false);
			inputWatcher.hideKeyboard();
			priceKeyboard.hideSoftKeyboard();
			costTipText.setVisibility(View.INVISIBLE);
			submitOrder();
			submitButton.setClickable(true);
			break;
		case R.id.iv_refresh:
			// Refresh needs a full six-character code; with any other length the click does
			// nothing.
			if (stockCodeInput.getText().toString().length() == 6) {
				refreshImage.setClickable(false);
				refreshHandler.sendEmptyMessage(1);
				holdingsRecord.request();
				refreshImage.setClickable(true);
			}
			break;
		case R.id.tv_price_add:
			// Adds one priceStep and reformats, so 10.1 with a step of 0.01 becomes 10.11. An
			// empty or non-numeric box is left untouched.
			String priceTextString = priceInput.getText().toString();
			if (priceTextString.length() > 0) {
				try {
					double priceDouble = Double.parseDouble(priceTextString);
					priceDouble += priceStep;
					priceInput.setText(priceFormat.format(priceDouble));
				} catch (NumberFormatException e) {
					break;
				}
			}
			break;
		case R.id.tv_price_sub:
			priceTextString = priceInput.getText().toString();
			if (priceTextString.length() > 0) {
				try {
					double price = Double.parseDouble(priceTextString);
					price -= priceStep;
					// Subtraction stops at zero, so 0.005 with a step of 0.01 becomes 0.
					if (price < 0) {
						price = 0;
					}
					priceInput.setText(priceFormat.format(price));
				} catch (NumberFormatException e) {
					break;
				}
			}
			break;
		case R.id.tv_show_wt_type:
			// 选择价格
			priceInput.performClick();
			priceInput.requestFocus();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击委托策略文本框，显示popupwindow
	 */
	@SuppressWarnings("deprecation")
	private void showPolicyPopup() {
		// Each open inflates a fresh spinner, and choices go to a listener built with this
		// instance.
		policySpinner = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(
				R.layout.component_weituo_login_yyb_list, null);
		policySpinner.setAdapter(getContext(), policyNames, 0, new PolicySelectListener(this));

		policyPopup = new PopupWindow(policyLayout);
		float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
		float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);

		// The width adds marginLeft on both sides and the drop-down is shifted left by marginLeft,
		// so the popup overhangs the row equally. For example, a 600 px row with a 20 px margin
		// gives a 640 px popup starting 20 px to the left of it.
		policyPopup.setWidth(policyLayout.getWidth() + (int) (2 * marginLeft));
		policyPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		policyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		policyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		policyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		policyPopup.setOutsideTouchable(true);
		policyPopup.setFocusable(true);
		policyPopup.setContentView(policySpinner);
		policyPopup.showAsDropDown(policyLayout, -(int) marginLeft, -(int) marginTop);
		// The dismiss listener is attached after showAsDropDown and also receives this instance.
		policyPopup.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * 应用拆分策略
	 *
	 * @param type 策略类型
	 */
	private void applyPolicy(int type) {
		// type indexes policyNames, so only 0, 1 or 2 run without an exception.
		policyType = type;
		policyText.setText(policyNames[type]);
		// Both limit boxes are reset to their defaults on every call, discarding typed values,
		// including when handleTextDataReply resets the form.
		upLimitEdit.setText("" + MAX_AMOUNT);
		downLimitEdit.setText("" + MIN_STEP_AMOUNT);
		// The lower-limit row is hidden for the fixed policy; for the other two it is shown with a
		// policy-specific label.
		if (type == MODE_FIXED_AMOUNT) {
			downLimitLayout.setVisibility(View.GONE);
		} else {
			if (type == MODE_RANGE_RANDOM) {
				downLimitLayout.setVisibility(View.VISIBLE);
				downLimitText.setText(getResources().getString(R.string.dbp_pl_per_down_tip1));
			} else {
				downLimitLayout.setVisibility(View.VISIBLE);
				downLimitText.setText(getResources().getString(R.string.dbp_pl_per_down_tip2));
			}
		}
	}

	/**
	 * 点击委托按钮，弹出dialog对话框
	 */
	private void submitOrder() {
		// 验证委托表单提交内容是否有效
		String validate = null;
		// Checks run in order and stop at the first failure: a code shorter than 5 characters, an
		// empty price, an empty amount, a non-integer amount, then an amount of zero.
		if (stockCodeInput.getText().length() < 5) {
			validate = getResources().getString(R.string.dbp_pl_stock_code_error_tip);
		} else if (priceInput.getText().length() < 1) {
			validate = getResources().getString(R.string.dbp_pl_stock_price_error_tip);
		}
		else {
			String amountString = amountInput.getText().toString();
			// 未设置数量
			if (amountString.length() < 1) {
				validate = getResources().getString(R.string.dbp_pl_stock_amount_error_tip1);
			}
			// 设置数量非有效数字
			else {
				// 数量为0
				int amount = 0;
				try {
					amount = Integer.parseInt(amountString);
				} catch (NumberFormatException e) {
					validate = getResources().getString(R.string.dbp_pl_stock_amount_error_tip4);
				}
				if (validate == null && amount == 0) {
					validate = getResources().getString(R.string.dbp_pl_stock_amount_error_tip5);
				}
			}
		}

		// Limit checks run only after the basic fields pass. Empty boxes and parse failures are
		// first gathered as message text.
		if (validate == null) {
			long upLimit = 0, downLimit = 0;
			String tipUpLimit = "", tipDownLimit = "";
			String upLimitString = upLimitEdit.getText().toString();
			String downLimitString = downLimitEdit.getText().toString();
			try {
				if (upLimitString.length() < 1) {
					tipUpLimit = getResources().getString(
							R.string.dbp_pl_transaction_error_tip5);
				} else {
					upLimit = Long.parseLong(upLimitString);
				}
			} catch (NumberFormatException e) {
				tipUpLimit = getResources().getString(
						R.string.dbp_pl_transaction_error_tip9);
			}

			try {
				// The fixed policy never reads the lower limit, so downLimit stays 0 and no
				// lower-limit message can appear.
				if (policyType != MODE_FIXED_AMOUNT) {
					if (downLimitString.length() < 1) {
						if (policyType == MODE_RANGE_RANDOM) {
							tipDownLimit = getResources().getString(
									R.string.dbp_pl_transaction_error_tip6);
						} else if (policyType == MODE_DECREASING) {
							tipDownLimit = getResources().getString(
									R.string.dbp_pl_transaction_error_tip7);
						}
					} else {
						downLimit = Long.parseLong(downLimitString);
					}
				}
			} catch (NumberFormatException e) {
				if (policyType == MODE_RANGE_RANDOM) {
					tipDownLimit = getResources().getString(
							R.string.dbp_pl_transaction_error_tip10);
				} else if (policyType == MODE_DECREASING) {
					tipDownLimit = getResources().getString(
							R.string.dbp_pl_transaction_error_tip11);
				}
			}
			// Two messages are joined with a newline; if only one exists, the join still inserts a
			// newline next to the empty part.
			if ((tipUpLimit + tipDownLimit).length() < 1) {
				validate = null;
			} else {
				validate = tipUpLimit + "\n" + tipDownLimit;
			}
			if (validate == null) {
				// Range rules by policy: fixed and decreasing need 100 ≤ upper ≤ 1,000,000. Random
				// also needs upper ≥ lower and 100 ≤ lower ≤ upper. Decreasing needs lower ≥ 100
				// with no upper bound on it. Messages from both checks are joined with newlines.
				if (policyType == MODE_FIXED_AMOUNT) {
					if (upLimit < MIN_AMOUNT || upLimit > MAX_AMOUNT) {
						validate = String.format(getResources().getString(
								R.string.dbp_pl_transaction_error_tip1), MIN_AMOUNT);
					}
				} else if (policyType == MODE_RANGE_RANDOM) {
					if (upLimit < MIN_AMOUNT || upLimit < downLimit || upLimit > MAX_AMOUNT) {
						validate = getResources().getString(R.string.dbp_pl_transaction_error_tip8);
					}
					if (downLimit > upLimit || downLimit < MIN_STEP_AMOUNT) {
						if (validate != null) {
							validate = validate
									+ "\n"
									+ getResources().getString(
											R.string.dbp_pl_transaction_error_tip2);
						} else {
							validate = getResources().getString(
									R.string.dbp_pl_transaction_error_tip2);
						}
					}
				} else if (policyType == MODE_DECREASING) {
					if (upLimit < MIN_AMOUNT || upLimit > MAX_AMOUNT) {
						validate = String.format(getResources().getString(
								R.string.dbp_pl_transaction_error_tip1), MIN_AMOUNT);
					}
					if (downLimit < MIN_STEP_AMOUNT) {
						if (validate != null) {
							validate = validate
									+ "\n"
									+ getResources().getString(
											R.string.dbp_pl_transaction_error_tip4);
						} else {
							validate = getResources().getString(
									R.string.dbp_pl_transaction_error_tip4);
						}
					}
				}
			}
		}
		// Any message is shown as a toast and nothing else happens; otherwise splitting runs and
		// then opens the dialog.
		if (validate != null) {
			ToastUtil.show(getContext(), validate);
		} else {
			// 执行策略
			computeSplitAmounts();
		}
	}

	/**
	 * 拆分委托数量。
	 */
	private void computeSplitAmounts() {
		// These parses rely on submitOrder having already validated the fields. downLimitEdit is
		// only parsed for the random and decreasing policies, capped at upLimit.
		int amount = Integer.parseInt(amountInput.getText().toString());
		// Integer.parseInt succeeds here because submitOrder only lets upper limits from 100 to
		// 1,000,000 through.
		int upLimit = Integer.parseInt(upLimitEdit.getText().toString());
		int downLimit = 0;
		if (policyType != MODE_FIXED_AMOUNT) {
			downLimit = (int) Math.min(Long.parseLong(downLimitEdit.getText().toString()), upLimit);
		}
		// Clearing keeps a second submit from appending to the previous split.
		splitAmounts.clear();
		// Fixed: a total below the upper limit becomes one order. Otherwise it becomes full orders
		// of the upper limit rounded down to hundreds, plus the remainder. Total 2550 with upper
		// 1000 gives [1000, 1000, 550]; total 1000 with upper 1000 gives [1000]; upper 1050 still
		// uses 1000 per order.
		if (policyType == MODE_FIXED_AMOUNT) {
			if (amount < upLimit) {
				splitAmounts.add(amount);
			} else {
				int v = (upLimit / 100) * 100;
				int times = amount / v;
				for (int i = times; i > 0; i--) {
					splitAmounts.add(v);
				}
				if (amount % v != 0) {
					splitAmounts.add(amount % v);
				}
			}
			// perOrderAmount is the first entry, which is the total itself when no split happened.
			perOrderAmount = splitAmounts.get(0);
		} else if (policyType == MODE_RANGE_RANDOM) {
			// Seeded from the current time, so each submit draws a new sequence.
			Random r = new Random(new Date().getTime());
			int dis = (upLimit - downLimit);
			double rand;
			int v;
			// Random: while the remaining total exceeds the upper limit, draw lower + floor(span ×
			// r), round down to hundreds, subtract it and repeat; the leftover, at most the upper
			// limit, is the last order. Total 2500 with range [300, 1000] and draws 0.5 and 0.9
			// gives 650→600, then 930→900, leaving 1000, so the result is [600, 900, 1000].
			while (amount > upLimit) {
				rand = r.nextDouble();
				v = downLimit + (int) (dis * rand);
				// The lower limit is at least 100, so each drawn order is at least 100 after
				// rounding and the loop always shrinks the remaining total.
				v = (v / 100) * 100;
				splitAmounts.add(v);
				amount -= v;
			}
			if (amount != 0) {
				splitAmounts.add(amount);
			}
			perOrderAmount = upLimit;
			rangeLow = downLimit;
		} else if (policyType == MODE_DECREASING) {
			// Decreasing: start at the upper limit rounded down to hundreds, then after each order
			// subtract the lower limit and round down to hundreds, restarting at the top when the
			// result drops below 1. Stop once the next order would overshoot. Total 3000 with
			// upper 1000 and lower 200 gives [1000, 800, 600, 400, 200].
			int s = 0;
			if (amount >= upLimit) {
				int v = (upLimit / 100) * 100;
				while (s < amount) {
					s += v;
					splitAmounts.add(v);
					v = ((v - downLimit) / 100) * 100;
					if (v < 1) {
						v = (upLimit / 100) * 100;
					}
					if (s + v > amount) {
						break;
					}
				}
				// A leftover smaller than the next step becomes one final order, and a total below
				// the upper limit is sent as a single order.
				if (amount - s > 0) {
					splitAmounts.add(amount - s);
				}
			} else {
				splitAmounts.add(amount);
			}
			// The dialog shows the decreasing range as [100, upper].
			perOrderAmount = upLimit;
			rangeLow = 100;
		}
		showConfirmDialog();
	}

	/**
	 * 显示对话框确认委托。
	 */
	private void showConfirmDialog() {
		// The dialog is built from the current field values and splitAmounts, so
		// computeSplitAmounts must have run first.
		View confirmView = LayoutInflater.from(getContext()).inflate(R.layout.page_weituo_dbp_pl_dialog, null);
		AlertDialog.Builder b = new AlertDialog.Builder(getContext());
		b.setView(confirmView);
		AlertDialog alertDialog = b.create();

		// 委托内容
		// 股票代码
		TextView textView = (TextView) confirmView.findViewById(R.id.tv_code);
		textView.setText(stockCodeInput.getText());
		// 股票名称
		textView = (TextView) confirmView.findViewById(R.id.tv_name);
		textView.setText(stockNameText.getText());
		// 委托价格
		textView = (TextView) confirmView.findViewById(R.id.tv_price);
		textView.setText(priceInput.getText());
		if (isBuy) {
			Drawable drawable = getResources().getDrawable(R.drawable.jiaoyi_btn_buy_bg);
			View okBtn = confirmView.findViewById(R.id.ok_btn);
			okBtn.setBackgroundDrawable(drawable);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.jiaoyi_btn_sale_bg);
			View okBtn = confirmView.findViewById(R.id.ok_btn);
			okBtn.setBackgroundDrawable(drawable);
		}
		// The price line is set a second time here. Decision mode shows the raw text; otherwise
		// the price is followed by a unit suffix in a fixed dark colour through Html.fromHtml.
		if (decisionPriceMode) {
			textView = (TextView) confirmView.findViewById(R.id.tv_price);
			textView.setText(priceInput.getText());
		} else {
			textView = (TextView) confirmView.findViewById(R.id.tv_price);
			textView.setText(Html.fromHtml(priceInput.getText()
					+ "<font color=\"#1b1919\">元</font>"));
		}
		// 委托数量
		textView = (TextView) confirmView.findViewById(R.id.tv_amount);
		textView.setText(amountInput.getText());
		// 委托方式
		textView = (TextView) confirmView.findViewById(R.id.tv_policy);
		// Decreasing appends the raw lower-limit text to the policy name, for example the
		// decreasing label followed by 200.
		if (policyType == MODE_DECREASING) {
			textView.setText(policyNames[policyType] + downLimitEdit.getText().toString());
		} else {
			textView.setText(policyNames[policyType]);
		}
		// 每笔数量或数量区间
		textView = (TextView) confirmView.findViewById(R.id.tv_per_label);
		// Fixed shows perOrderAmount alone. The other policies show [rangeLow,perOrderAmount], for
		// example [300,1000] for random or [100,1000] for decreasing.
		if (policyType == MODE_FIXED_AMOUNT) {
			textView.setText("每笔基数");
			textView = (TextView) confirmView.findViewById(R.id.tv_per_content);
			textView.setText("" + perOrderAmount);
		} else {
			textView.setText("数量区间");
			textView = (TextView) confirmView.findViewById(R.id.tv_per_content);
			textView.setText("[" + rangeLow + "," + perOrderAmount + "]");
		}
		// 委托笔数
		textView = (TextView) confirmView.findViewById(R.id.tv_wt_counts);
		// Number of orders equals the size of the split list.
		textView.setText("" + splitAmounts.size());
		// The sell side replaces the price, amount and confirm labels with sell wording.
		if (!isBuy) {
			// 设置委托价格标签文本对应的内容
			textView = (TextView) confirmView.findViewById(R.id.tv_price_label);
			textView.setText(getResources().getString(
					R.string.dbp_pl_dialog_sale_price));
			// 设置委托数量标签文本对应的内容
			textView = (TextView) confirmView.findViewById(R.id.tv_amount_label);
			textView.setText(getResources().getString(
					R.string.dbp_pl_dialog_sale_amount));
			// 设置确认提示文本对应的内容
			textView = (TextView) confirmView.findViewById(R.id.confirm_text);
			textView.setText(getResources().getString(
					R.string.dbp_pl_dialog_sale_tip_text));
		}
		// Both buttons get listeners that receive this instance and the dialog.
		confirmView.findViewById(R.id.ok_btn).setOnClickListener(new ConfirmOkListener(this, alertDialog));
		confirmView.findViewById(R.id.cancel_btn).setOnClickListener(new ConfirmCancelListener(this, alertDialog));
		alertDialog.show();
	}

	/**
	 * 发送批量委托请求
	 */
	private void reportOrderStats() {
		// Writes each split quantity followed by a double underscore, so [1000, 800] becomes
		// 1000__800__ and an empty list yields an empty string.
		String itemList = "";
		for (int i = 0; i < splitAmounts.size(); i++) {
			itemList += (String.valueOf(splitAmounts.get(i)) + "__");
		}
		String stockCode = stockCodeInput.getText().toString();
		String price = "";
		String decisionPrice = "";
		// Exactly one of price and decisionPrice is filled: the keyboard's decision code in
		// decision mode, the typed price otherwise. The other is sent empty.
		if (decisionPriceMode) {
			decisionPrice = priceKeyboard.getDecisionCode();
		} else {
			price = priceInput.getText().toString();
		}
		// Side value is 1 for buy and 2 for sell.
		String opType = "1";
		if (!isBuy) {
			opType = "2";
		}
		// Five control id/value pairs, one per line, in the same key=value form that
		// requestStockInfo uses.
		String reqText = "ctrlcount=5\n" +
				"ctrlid_0=2102\nctrlvalue_0=" + stockCode + "\n" +
				"ctrlid_1=2111\nctrlvalue_1=" + itemList + "\n" +
				"ctrlid_2=2213\nctrlvalue_2=" + decisionPrice + "\n" +
				"ctrlid_3=2127\nctrlvalue_3=" + price + "\n" +
				"ctrlid_4=2219\nctrlvalue_4=" + opType;
		// 发送请求
		RequestManager.sendRequest(2604, 22306, getInstanceId(), reqText);
	}

	@Override
	public boolean handleTextDataReply(TextDataReply msg) {
		// Reply id 3004 clears the form, stops the real-time quote, resets the policy to fixed and
		// reloads holdings. Other ids are ignored, and false is returned in every case.
		if (msg.getId() == 3004) {
			stockCodeInput.setText("");
			stockNameText.setText("股票名称");
			priceInput.setText("");
			limitPriceLayout.setVisibility(View.INVISIBLE);
			availableText.setText("");
			amountInput.setText("");
			fiveLevelView.requestStopRealTimeData();
			applyPolicy(0);
			holdingsRecord.request();
		}
		return false;
	}

	/**
	 * 交易界面缩小到只带有搜索功能的界面
	 */
	private void collapseStockDetail() {
		// Hides the quote and name views and narrows the stock row's right margin to
		// collapsedMargin; expandStockDetail reverses both steps.
		fiveLevelView.setVisibility(View.GONE);
		stockNameText.setVisibility(View.GONE);
		RelativeLayout temp = (RelativeLayout)findViewById(R.id.content_stock);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)temp.getLayoutParams();
		rlp.rightMargin = collapsedMargin;
		temp.setLayoutParams(rlp);
	}
	private void expandStockDetail(){
		fiveLevelView.setVisibility(View.VISIBLE);
		stockNameText.setVisibility(View.VISIBLE);
		RelativeLayout temp = (RelativeLayout)findViewById(R.id.content_stock);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)temp.getLayoutParams();
		rlp.rightMargin = expandedMargin;
		temp.setLayoutParams(rlp);
	}

	/**
	 * 切换到股票搜索界面
	 */
	private void showStockSearch() {
		// Runs only while the order panel is visible, so repeated calls do nothing. The order
		// panel is made INVISIBLE rather than GONE, which is the exact state showBuyPanel checks.
		if (buyStockLayout.getVisibility() == View.VISIBLE) {
			collapseStockDetail();
			stockSearchLayout.setVisibility(View.VISIBLE);
			buyStockLayout.setVisibility(View.INVISIBLE);
			submitButton.setVisibility(View.INVISIBLE);
			refreshImage.setVisibility(View.GONE);
			stockListLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 切换到买入界面
	 */
	private void showBuyPanel() {
		// 隐藏搜索布局
		if (buyStockLayout.getVisibility() == View.INVISIBLE) {
			// Acts only when the order panel is INVISIBLE, so a GONE panel would stay hidden.
			expandStockDetail();
			stockSearchLayout.setVisibility(View.GONE);
			buyStockLayout.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			refreshImage.setVisibility(View.VISIBLE);
			stockListLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackground() {
		// Hides the keyboard and empties the suggestions when the view leaves the foreground.
		super.onBackground();
		inputWatcher.hideKeyboard();
		stockSuggestAdapter.clearData();
	}

	@Override
	public void onRemove() {
		// Releases the input controller and the quote view and nulls both, so no handler that
		// touches them may run after removal.
		super.onRemove();
		// 释放键盘监听
		inputWatcher.clear();
		inputWatcher = null;
		// 释放五档行情
		fiveLevelView.onRemove();
		fiveLevelView = null;
	}

	/**
	 * 适配器项目被点击时调用
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Three sources share this handler: search history, the holdings list and, otherwise, the
		// suggestion dropdown. Each puts a code into the code box before the order panel is shown.
		if (parent == searchListView) {
			// 非空检测
			if (searchLogAdapter == null) {
				return;
			}
			String code = searchLogAdapter.getStockCode(position);
			stockCodeInput.setText(code);
		} else if (parent == holdingsRecord.listview) {
			String temp = holdingsRecord.model.getValueById(position, 2102);
			// A holdings row whose code is not six characters is ignored, and the panel is left as
			// it is.
			if (temp.length() != 6) {
				return;
			}
			stockCodeInput.setText(temp);
		} else {
			String code = stockSuggestAdapter.getStockCode(position);
			stockCodeInput.setText(code);
		}
		// 切换到buyPanel
		showBuyPanel();
	}

	/**
	 * 清空标签文字
	 */
	private void resetStockDisplay() {
		// Clears only the name, price, limit prices and available quantity; the code and amount
		// boxes keep their text.
		stockNameText.setText("股票名称");
		priceInput.setText("");
		limitPriceLayout.setVisibility(View.INVISIBLE);
		availableText.setText("");
	}

	/**
	 * 向服务器发请求，获取股票名称、价格、涨停价、跌停价、可交易数量
	 */
	private void requestStockInfo() {
		// The request text lists control pairs by id and value, and the code box content is sent
		// as typed.
		String reqText = "reqtype=262144\n"
				+ "ctrlcount=2\n"
				+ "ctrlid_0=2102\n"
				+ "ctrlvalue_0="
				+ stockCodeInput.getText().toString();
		// Decision price mode appends a second pair whose value is Y.
		if (decisionPriceMode) { // 决策价格
			reqText += "\nctrlid_1=36845\nctrlvalue_1=Y";
		}
		// Sent with this form's requestType, so the buy and sell forms issue different request
		// types.
		RequestManager.sendRequest(2604, requestType, getInstanceId(),
				reqText, true, false);
	}

	@Override
	public void handleCtrlDataReply(CtrlDataReply data) {
		// Each control's content is split on newlines and only the second line is used. A
		// single-line content leaves the price type unchanged and writes an empty value for name,
		// price and limit prices.
		String content = data.getCtrlContent(2167);
		if (content != null) {
			// 拆分返回内容
			String[] fields = content.split("\n");
			if (fields != null && fields.length > 1) {
				setShijiaSelection(fields[1]); // 设置价格类型
			}
		}
		// 股票名称
		content = data.getCtrlContent(2103);
		if (content != null) {
			String name = "";
			String[] fields = content.split("\n");
			if (fields.length > 1) {
				name = fields[1];
			}
			stockNameText.setText(name);
		}
		// 价格
		content = data.getCtrlContent(2127);
		// A price that does not parse is shown as empty, while a valid one also resets priceStep
		// from its decimals; priceReceived is set either way.
		if (content != null) {
			String price = "";
			String[] fields = content.split("\n");
			if (fields.length > 1) {
				try {
					price = fields[1];
					Double.parseDouble(price);
					updatePriceStep(price);
				} catch (NumberFormatException e) {
					price = "";
				}
			}
			priceInput.setText(price);
			priceReceived = true;
		}
		// 跌停价
		content = data.getCtrlContent(36617);
		// Any limit-down content makes the limit row visible, even when its value is empty.
		if (content != null) {
			String price = "";
			String[] fields = content.split("\n");
			if (fields.length > 1) {
				try {
					price = fields[1];
					Double.parseDouble(fields[1]);
					price = fields[1];
				} catch (NumberFormatException e) {
					price = "";
				}
			}
			limitPriceLayout.setVisibility(View.VISIBLE); // 显示涨停、跌停价格
			limitDownPriceText.setText(price);
		}
		// 涨停价
		content = data.getCtrlContent(36616);
		if (content != null) {
			String price = "";
			String[] fields = content.split("\n");
			if (fields.length > 1) {
				try {
					price = fields[1];
					Double.parseDouble(fields[1]);
					price = fields[1];
				} catch (NumberFormatException e) {
					price = "";
				}
			}
			limitUpPriceText.setText(price);
		}
		// 可卖
		content = data.getCtrlContent(36620);
		// The available-to-sell and then the available-to-buy values are written to the same
		// label, so when both arrive the buy text wins. A blank or whitespace-only value leaves
		// the previous text in place.
		if (content != null) {
			String s1 = "";
			String[] fields = content.split("\n");
			if (fields.length > 1 && fields[1] != null && !"".equals(fields[1])) {
				s1 = fields[1];
				if (s1 != null && !"".equals(s1 = s1.trim())) {
					availableText.setText(Html
							.fromHtml("可卖<font color=\"#e93030\">" + s1
									+ "股</font>"));
					availableText.setVisibility(View.VISIBLE);
				}
			}
		}
		// 可买
		content = data.getCtrlContent(36614);
		if (content != null) {
			String s1 = "";
			String[] fields = content.split("\n");
			if (fields.length > 1 && !"".equals(fields[1]) && fields[1] != null) {
				s1 = fields[1];
				if (s1 != null && !"".equals(s1 = s1.trim())) {
					availableText.setText(Html
							.fromHtml("可买<font color=\"#e93030\">" + s1
									+ "股</font>"));
					availableText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 更新最小步长
	 * 
	 * @param price 价格文本
	 */
	private void updatePriceStep(String price) {
		// Counts the digits after the first dot and sets the step to one unit in that last place:
		// 12.345 gives 0.001 and 12.3 gives 0.1, while 12 or 12. keep the default 0.01.
		int dotIndex = price.indexOf(".");
		int coun = 0;
		if (dotIndex > -1) {
			coun = price.substring(dotIndex + 1).length();
		}
		if (coun < 1) {
			priceStep = 0.01;
		} else {
			priceStep = 1.0;
			while (coun > 0) {
				priceStep /= 10.0;
				coun--;
			}
		}
		// The buttons are redrawn right away so they display the new step.
		updateDisplayStep();
	}

	private void updateDisplayStep() {
		// Both price buttons switch to the adapter drawables for their side and show priceStep as
		// size-10 text aligned bottom-centre.
		if (isBuy) {
			priceSubButton
					.setBackgroundResource(ThemeResources
							.getDrawableRes(getContext(),
									R.drawable.jiaoyi_buy_minus_bg_adapter));
			priceSubButton.setText(String.valueOf(priceStep));
			priceSubButton.setTextSize(10);
			priceSubButton.setGravity(Gravity.BOTTOM|Gravity.CENTER);
		} else {
			priceSubButton
					.setBackgroundResource(ThemeResources
							.getDrawableRes(getContext(),
									R.drawable.jiaoyi_sale_minus_bg_adapter));
			priceSubButton.setText(String.valueOf(priceStep));
			priceSubButton.setTextSize(10);
			priceSubButton.setGravity(Gravity.BOTTOM|Gravity.CENTER);
		}
		if (isBuy) {
			priceAddButton
					.setBackgroundResource(ThemeResources
							.getDrawableRes(getContext(),
									R.drawable.jiaoyi_buy_plus_bg_adapter));
			priceAddButton.setText(String.valueOf(priceStep));
			priceAddButton.setTextSize(10);
			priceAddButton.setGravity(Gravity.BOTTOM|Gravity.CENTER);
		} else {
			priceAddButton
					.setBackgroundResource(ThemeResources
							.getDrawableRes(getContext(),
									R.drawable.jiaoyi_sale_plus_bg_adapter));
			priceAddButton.setText(String.valueOf(priceStep));
			priceAddButton.setTextSize(10);
			priceAddButton.setGravity(Gravity.BOTTOM|Gravity.CENTER);
		}
	}

	/**
	 * Passes the price type text from the reply straight to the price keyboard.
	 */
	private void setShijiaSelection(String txt) {
		priceKeyboard.setPriceType(txt);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Consumes the back key only while the price keyboard is visible, closing the keyboard;
		// every other key returns false.
		boolean handle = false;
		// 软键盘隐藏
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& priceKeyboard.getVisibility() == View.VISIBLE) {
			priceKeyboard.hideSoftKeyboard();
			handle = true;
		}
		return handle;
	}

	@Override
	public void notifySelectPrice(String priceString) {
		// Ignores null, empty and -- prices; otherwise fills the price box, moves the cursor to
		// its end and clears the keyboard's price type.
		if (priceString != null && !"".equals(priceString)
				&& !"--".equals(priceString)) {
			fiveLevelView.clearFocus();
			priceInput.setText(priceString);
			priceInput.setSelection(priceString.length());
			priceKeyboard.setPriceType("");
		}
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only a parameter with value type 6 is used, and its value is cast to String as the stock
		// code.
		if (param != null && 6 == param.getValueType()) {
			String stockCode = (String) param.getValue();
			stockCodeInput.setText(stockCode);
		}
	}
}
