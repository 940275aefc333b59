/*
 * A buy-or-sell order form view, built as an action-bar frame, whose direction is fixed by the
 * boolean layout attribute read into isBuy. The user picks a stock from a search log, from
 * autocomplete suggestions or from a holdings list, which starts a StockWDMMView quote and posts a
 * request to TradeHandler2. Replies from the server arrive in receive(), which wraps each one in a
 * Message whose what code depends on the reply type and posts it to that handler. setCtrlStruct
 * fills the name, price, limit prices and volume from a reply. showTradeConfirm checks the code,
 * price and volume, then opens a dialog that includes the order date. The host must follow the
 * lifecycle order: onFinishInflate binds the views once, onForeground themes them and registers
 * adapters, onBackground hides them, and onRemove releases everything and leaves the instance
 * unusable.
 */
package com.evtanix.android.weituo.component.yywt;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.component.WeituoChicangListGuangzhou;
import com.evtanix.optimize.TitleStructProvider;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DefaultStockAdapter;
import com.evtanix.optimize.StockRowItem;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.InputEventListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PageInterface;
import com.evtanix.optimize.CodeTextWatcher2;
import com.evtanix.optimize.ConfirmDialogListener;
import com.evtanix.optimize.AlertOkListener2;
import com.evtanix.optimize.AlertCancelListener;
import com.evtanix.optimize.ResultOkListener2;
import com.evtanix.optimize.ResultDismissListener3;
import com.evtanix.optimize.DangerOkListener;
import com.evtanix.optimize.DangerCancelListener;
import com.evtanix.optimize.DefaultInputEventListener;
import com.evtanix.optimize.PriceSelectListener;
import com.evtanix.optimize.VolumeTextWatcher2;
import com.evtanix.optimize.PriceTextWatcher2;
import com.evtanix.optimize.RefreshClickListener3;
import com.evtanix.optimize.AnimationEndListener;
import com.evtanix.optimize.InputFocusListener2;
import com.evtanix.optimize.BuyConfirmListener;
import com.evtanix.optimize.BuyCancelListener;
import com.evtanix.optimize.TradeHandler2;
import com.evtanix.optimize.TradeRequestTask;
import com.evtanix.optimize.TradeDialogHolder;
import com.evtanix.optimize.TradeMessage;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.RuntimeParamData;
import com.evtanix.optimize.ParamReceiver;
import com.evtanix.optimize.NetworkClient;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 预约交易
 */
public class OrderTransaction extends WeiTuoActionbarFrame implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ComponentLifecycle, DataReceiver, PageInterface, ParamReceiver, ItemClickListener, CtrlDataListener {

	/**
	 * Bound in initViews only when accountType is not "552"; for "552" the chicangListGuangzhou
	 * field is used instead, so each method that touches either list checks accountType first.
	 * onRemove sets this to null.
	 */
	public WeiTuoChicangStockList chicangStockList;
	/**
	 * Static, so one value is shared by every instance of this view; showResultDialog overwrites
	 * it with 2682 whenever a sell-side result dialog is shown.
	 */
	private static int frameId = 2604;
	/**
	 * Created in initViews and target of every Message this view posts; receive() checks it for
	 * null because onRemove clears it.
	 */
	protected TradeHandler2 handler;
	protected Button transactionButton;
	protected TextView stockNameView;

	protected LinearLayout cangweiLayout;		// 仓位
	/**
	 * Rebuilt by initInputControllers when it is missing or inactive, and set to null on
	 * background and removal; hideSoftKeyboard returns false while it is null.
	 */
	protected InputController inputController;

	/**
	 * Loaded from the user store in initViews, or replaced by an empty map when the store returns
	 * null; receiveData merges new pairs into it, saves it and then calls parseConfigMap again.
	 */
	private HashMap<String, String> configMap;
	/**
	 * The code and name vectors are filled by parseConfigMap from the entries keyed "1", "2", "4"
	 * and "5". Each value alternates code and name, so even positions go to the codes vector and
	 * odd positions go to the names vector. New pairs are appended to what is already there.
	 */
	private Vector<String> codes1 = new Vector<String>();
	private Vector<String> names1 = new Vector<String>();
	private Vector<String> codes2 = new Vector<String>();
	private Vector<String> names2 = new Vector<String>();
	private String[] names1Array = null;
	private String[] names2Array = null;

	private Vector<String> codes4 = new Vector<String>();
	private Vector<String> codes5 = new Vector<String>();
	private Vector<String> names4 = new Vector<String>();
	private Vector<String> names5 = new Vector<String>();
	private String[] names4Array = null;
	private String[] names5Array = null;
	/**
	 * Two-decimal format that getPriceFormat returns for any step with fewer than three decimals,
	 * for example a step of 0.01.
	 */
	private static final DecimalFormat priceFormat = new DecimalFormat("#0.00");//价格格式化
	/**
	 * Used by isDigital: "100" matches, while "0", "0100", "-5" and "" do not.
	 */
	private static final Pattern positiveIntPattern = Pattern
	.compile("[1-9]\\d*");			// 正整数
	/**
	 * Matches any run of digits, including "" and "0"; getPriceStatus uses it to accept
	 * whole-number prices.
	 */
	private static final Pattern digitsPattern = Pattern.compile("[0-9]*");//整数
	/**
	 * Not final: getPriceStatus replaces it on every call with a pattern that allows any number of
	 * decimals, so the three-decimal limit written here only holds until the first call.
	 */
	private static Pattern pricePattern = Pattern
	.compile("[0-9]\\d*\\.\\d{1,3}");

	/**
	 * Set to 1 for buy and 2 for sell in onClick just before showTradeConfirm, which uses it to
	 * choose the price and volume error texts.
	 */
	private int tradeType = 1;
	public AutoCompleteTextView stockCodeInput;
	public EditText volumeInput;
	public EditText priceInput;
	/**
	 * Read from the "qsid" field of the account data; the value "552" selects the Guangzhou
	 * holdings list in initViews, applyTheme, parseRuntimeParam and refreshByFrame.
	 */
	private String accountType; // 券商id
	private int stockCount = 0;
	/**
	 * Taken from the second line of control 36646 in setCtrlStruct; when that control is absent
	 * and defaultVolumeFlag is 0 it becomes "1".
	 */
	private String maxVolume; // 最大可委托数量
	/**
	 * Code prefixes checked by getMarketDigits: a code that starts with any of them gets 2 price
	 * decimals, any other code gets 3.
	 */
	private String[] marketCodes = null; // 股票代码前缀数组，用于设置价格小数位数
	/**
	 * Amount the +/- buttons add or subtract. setAddAndSubButtonText derives it from the decimals
	 * of the reply price, so "10.235" gives 0.001, and resetPriceStep puts it back to 0.01.
	 */
	private double priceStep = 0.01; // 价格加减的步长
	public boolean isBuy;
	public StockInfo selectedStock = null;
	/**
	 * Set to true by setCtrlStruct when control 36657 or 36656 is present. In that mode
	 * getPriceStatus returns 0 instead of 2 for a malformed price and does not test whether the
	 * price is positive.
	 */
	private boolean priceFlag = false; // false代表跌停，true代表利息
	/**
	 * While true, receive() drops CtrlDataReply packets so that no stock data is applied to a
	 * hidden form.
	 */
	private boolean isBackground = false;
	/**
	 * Guards initViews so the listeners and adapters are wired only once, even if onFinishInflate
	 * is called again.
	 */
	private boolean inflated = false;
	private TextView priceAddView, priceSubView;
	private boolean showCouldBuyVolume;

	public View inputContainer = null;

	private TextView allChicangView;
	private TextView halfChicangView;
	private TextView oneThirdChicangView;
	private TextView oneFourChicangView;
	private StockWDMMView fiveBuySale;
	private ListView searchListView;
	private SearchLogAdapter searchLogAdapter;
	private SearchAdapter searchAdapter;
	private Button refreshButton;
	private Animation pushLeftOut;
	private TextView couldBuyView, couldBuyVolumnView, dietingTitle,
	zhangtingTitle, dietingPriceView, zhangtingPriceView;
	private View dietingLayout, zhangtingLayout;
	public TextView orderDateView;// 委托日期
	private String stockName;
	/**
	 * Filled from reply controls in setCtrlStruct; couldBuyVolume must hold an integer string for
	 * the ratio buttons to produce a non-zero volume.
	 */
	private String dietingPrice, interestPrice, fullPrice, zhangtingPrice,
	couldBuyVolume, volumeUnit;
	private TradeDialogHolder tradeDialogHolder;
	private TradeRequestTask tradeRequestTask;
	private int inputMarginLeft;
	private int inputMarginRight;
	private int defaultVolumeFlag;
	private DefaultStockAdapter defaultAdapter;
	private String queryCode;
	/**
	 * Read from the "wenjiaosuo" function value, with 10000 as the default. When it is 0, codes
	 * must be 5 characters long, the code hint changes and setCtrlStruct cuts prices to two
	 * decimals.
	 */
	private int wenjiaosuoFlag;
	/**
	 * Starts at -1; clear() resets the price step only when this equals 10000.
	 */
	private int resetPriceFlagDefault = -1;
	private InputEventListener inputEventListener = new DefaultInputEventListener(this);
	private static int otherFrameId = 20501;

	/**
	 * This constructor skips init, so isBuy keeps Java's default of false and the view behaves as
	 * the sell form.
	 */
	public OrderTransaction(Context context) {
		super(context);
	}

	public OrderTransaction(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context,attrs);
	}

	public OrderTransaction(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init(context,attrs);
	}

	/**
	 * Reads attribute index 0 of AttrIds.Transaction as a boolean with default true; recycle
	 * returns the TypedArray to the framework and must come after the read.
	 */
	public void init(Context context,AttributeSet as){
		TypedArray ta = context.obtainStyledAttributes(as, AttrIds.Transaction);
		isBuy = ta.getBoolean(0,true);
		ta.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * 初始化UI组件
	 */
	private void initViews(){
		if (!inflated) {
			inflated = true;
			Resources resources = getContext().getResources();
			inputMarginLeft = (int) resources.getDimension(R.dimen.weituo_transaction_input_margin_left);
			inputMarginRight = (int) resources.getDimension(R.dimen.weituo_transaction_input_margin_right);
			// The account data comes from the current session; if there is no session user, this
			// line fails before any view is bound.
			AccountInfo account = new AccountInfo(AppContext.getSession().getUserInfo().getAccountData());
			accountType = account.getValue("qsid");

			if (RequestManager.getConfigStore().getFunctionValue("couldbuy_volumn_invisible", 0) == 10000) {
				showCouldBuyVolume = false;
			}
			// With no stock_codes resource the built-in prefix list is used; otherwise the string
			// is split on ":", so "00:6" gives the prefixes "00" and "6".
			String codes = resources.getString(R.string.stock_codes);
			if (codes == null) {
				marketCodes = new String[] { "00", "01", "02", "09", "104",
						"105", "106", "107", "110", "113", "12", "13", "19",
						"200", "203", "40", "43", "3", "6" };
			} else {
				marketCodes = codes.split(":");
			}
			// The handler must exist before any of the listeners below can post messages to it.
			handler = new TradeHandler2(this);
			fiveBuySale = (StockWDMMView) findViewById(R.id.five_buy_sale);
			fiveBuySale.addStockWDMMSelectChangeListner(this);
			stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
			stockCodeInput.setOnFocusChangeListener(this);
			stockCodeInput.setOnItemClickListener(this);
			stockCodeInput.setOnClickListener(this);
			stockCodeInput.addTextChangedListener(new CodeTextWatcher2(this));
			// The autocomplete adapter reports stock selections through setListener(this) and
			// price picks through PriceSelectListener; stock names stay hidden while the quote
			// panel is shown.
			searchAdapter = new SearchAdapter(getContext(),null,true);
			searchAdapter.setShowStockName(false);
			searchAdapter.setListener(this);
			searchAdapter.itemListener = new PriceSelectListener(this);
			stockCodeInput.setAdapter(searchAdapter);
			stockNameView = (TextView) findViewById(R.id.stockname);
			searchListView = (ListView) findViewById(R.id.listView);
			searchListView.setOnItemClickListener(this);
			searchListView.setOnTouchListener(this);
			// Buy mode lists the saved search log and hides its container when the log is empty;
			// sell mode shows a DefaultStockAdapter whose rows updateChicangList fills later.
			Cursor cursor = getSearchLogCursor();
			searchLogAdapter = new SearchLogAdapter(getContext(),cursor);
			if (isBuy) {
				searchListView.setAdapter(searchLogAdapter);
				if (searchLogAdapter.getCount() <= 0){
					((LinearLayout) findViewById(R.id.stock_search)).setVisibility(GONE);
				}
			} else {
				defaultAdapter = new DefaultStockAdapter(getContext());
				searchListView.setAdapter(defaultAdapter);
			}
			pushLeftOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.push_left_out);
			priceSubView = (TextView) findViewById(R.id.content_price_sub);
			priceAddView = (TextView) findViewById(R.id.content_price_add);
			priceSubView.setOnClickListener(this);
			priceAddView.setOnClickListener(this);
			couldBuyView = (TextView) findViewById(R.id.couldbuy);
			couldBuyVolumnView = (TextView) findViewById(R.id.couldbuy_volumn);
			dietingTitle = (TextView) findViewById(R.id.dieting_title);
			zhangtingTitle = (TextView) findViewById(R.id.zhangting_title);
			dietingPriceView = (TextView) findViewById(R.id.dietingprice);
			zhangtingPriceView = (TextView) findViewById(R.id.zhangtingprice);

			volumeInput = (EditText) findViewById(R.id.stockvolume);
			volumeInput.setOnFocusChangeListener(this);
			volumeInput.setOnClickListener(this);
			volumeInput.addTextChangedListener(new VolumeTextWatcher2(this));
			transactionButton = (Button) findViewById(R.id.btn_transaction);
			transactionButton.setOnClickListener(this);
			// For "552" the Guangzhou list is bound with its own refresh button hidden; every
			// other account uses WeiTuoChicangStockList. Both report row taps back to this view.
			if ("552".equals(accountType)) {
				chicangListGuangzhou = (WeituoChicangListGuangzhou) findViewById(R.id.chicang_stock_list);
				chicangListGuangzhou.setInTransaction(true);
				chicangListGuangzhou.setRefreshButtonVisibility(false);
				chicangListGuangzhou.addItemClickStockSelectListner(this);
			} else {
				chicangStockList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
				chicangStockList.setInTransaction(true);
				chicangStockList.addItemClickStockSelectListner(this);
			}

			// A saved configuration is parsed right away, so the code and name vectors are ready
			// before any server reply arrives.
			configMap = AppContext.getInstance().getUserStore().loadMap();
			if (configMap != null) {
				parseConfigMap();
			} else {
				configMap = new HashMap<String, String>();
			}
			priceInput = (EditText) findViewById(R.id.stockprice);
			priceInput.setOnFocusChangeListener(this);
			priceInput.setOnClickListener(this);
			priceInput.addTextChangedListener(new PriceTextWatcher2(this));
			wenjiaosuoFlag = RequestManager.getConfigStore().getFunctionValue("wenjiaosuo", 10000);
			if (wenjiaosuoFlag == 0) {
				stockCodeInput.setHint("份额代码");
				stockNameView.setText("");
			}

			inputContainer = findViewById(R.id.inputcontainer);
			cangweiLayout = (LinearLayout) findViewById(R.id.cangwei_layout);

			// The tags are ratio codes: onClick parses a tag to an int and applyChicangRatio turns
			// it into a share of couldBuyVolume.
			allChicangView = (TextView) findViewById(R.id.all_chicang);
			allChicangView.setTag("-60000");
			halfChicangView = (TextView) findViewById(R.id.half_chicang);
			halfChicangView.setTag("-60001");
			oneThirdChicangView = (TextView) findViewById(R.id.one_third_chicang);
			oneThirdChicangView.setTag("-60002");
			oneFourChicangView = (TextView) findViewById(R.id.one_four_chicang);
			oneFourChicangView.setTag("-60003");

			halfChicangView.setOnClickListener(this);
			oneFourChicangView.setOnClickListener(this);
			oneThirdChicangView.setOnClickListener(this);

			zhangtingLayout = findViewById(R.id.zhangting_layout);
			zhangtingLayout.setOnClickListener(this);
			dietingLayout = findViewById(R.id.dieting_layout);
			dietingLayout.setOnClickListener(this);

			orderDateView = (TextView) findViewById(R.id.orderDate);

			// The refresh button is optional in the layout; it becomes visible only when the
			// configuration value is 10000.
			refreshButton = (Button) findViewById(R.id.refresh_buttom);
			if (refreshButton != null) {
				if(RequestManager.getConfigStore().getFunctionValue("order_transaction_refresh_button",0)==10000){
					refreshButton.setVisibility(View.VISIBLE);
				}
				refreshButton.setOnClickListener(new RefreshClickListener3(this));
			}

			// This request is started once, at the end of initViews, after every view and listener
			// it may need has been bound.
			tradeRequestTask = new TradeRequestTask(this, null);
			tradeRequestTask.request();
		}
	}

	/**
	 * 应用主题设置
	 */
	private void applyTheme() {
		// Called on each onForeground, so colours and backgrounds are read again every time and
		// follow the current theme.
		final int firstPageColor = ThemeResources.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);

		setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		int textLightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
		int textDarkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
		int titleColor = ThemeResources.getColor(getContext(),R.color.new_green);
		int redColor =  ThemeResources.getColor(getContext(),R.color.new_red);
		int yellowColor = ThemeResources.getColor(getContext(), R.color.new_yellow);

		// The Guangzhou list has no theme call here; only WeiTuoChicangStockList is themed.
		if (!"552".equals(accountType)) {
			chicangStockList.initTheme();
		}
		int padding;
		// 股票代码Begin
		padding = stockCodeInput.getPaddingLeft();
		stockCodeInput.setHintTextColor(textLightColor);
		stockCodeInput.setTextColor(textDarkColor);
		stockCodeInput.setDropDownBackgroundResource(ThemeResources.getDrawableRes(
				getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
		if (isBuy) {
			stockCodeInput.setBackgroundResource(ThemeResources.getDrawableRes(
					getContext(), R.drawable.jiaoyi_input_buy_bg));
		} else {
			stockCodeInput.setBackgroundResource(ThemeResources.getDrawableRes(
					getContext(), R.drawable.jiaoyi_input_sale_bg));
		}
		stockCodeInput.setPadding(padding, 0, 0, 0);
		// 股票代码End

		// 股票名称Begin
		stockNameView.setTextColor(textDarkColor);
		// 股票名称End

		// 价格+、-Begin
		if (isBuy) {
			priceSubView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
					R.drawable.jiaoyi_buy_minus_bg_adapter));
		} else {
			priceSubView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
					R.drawable.jiaoyi_sale_minus_bg_adapter));
		}

		if (isBuy) {
			priceAddView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
					R.drawable.jiaoyi_buy_plus_bg_adapter));
		} else {
			priceAddView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
					R.drawable.jiaoyi_sale_plus_bg_adapter));
		}
		// 价格+、-End

		// 可买Begin
		couldBuyView.setTextColor(yellowColor);
		// 可买End

		// dieting and zhangting text color
		dietingTitle.setTextColor(textDarkColor);
		zhangtingTitle.setTextColor(textDarkColor);
		dietingPriceView.setTextColor(titleColor);
		zhangtingPriceView.setTextColor(redColor);
		// 数量Begin
		padding = stockCodeInput.getPaddingLeft();
		volumeInput.setHintTextColor(textLightColor);
		volumeInput.setTextColor(textDarkColor);
		if (isBuy) {
			volumeInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
					R.drawable.jiaoyi_input_buy_bg));
		} else {
			volumeInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
					R.drawable.jiaoyi_input_sale_bg));
		}
		volumeInput.setPadding(padding, 0, 0, 0);
		// 数量End
		// 委托按钮Begin
		if (isBuy) {
			transactionButton.setBackgroundResource(ThemeResources.getDrawableRes(
					getContext(), R.drawable.jiaoyi_btn_buy_bg));
		} else {
			transactionButton.setBackgroundResource(ThemeResources.getDrawableRes(
					getContext(), R.drawable.jiaoyi_btn_sale_bg));
		}
		// 委托按钮End

		// 价格Begin
		priceInput.setHintTextColor(textLightColor);
		priceInput.setTextColor(textDarkColor);
		if (isBuy) {
			priceInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
					R.drawable.jiaoyi_input_buy_bg));
		} else {
			priceInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
					R.drawable.jiaoyi_input_sale_bg));
		}

		// 价格End
		LinearLayout stockSearch = (LinearLayout)findViewById(R.id.stock_search);
		stockSearch.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		TextView tip = (TextView) findViewById(R.id.tip);
		tip.setTextColor(textDarkColor);
		tip.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
				R.drawable.jiaoyi_fenlei_title_bar_bg));

		searchListView.setDivider(new ColorDrawable(ThemeResources.getColor(getContext(),
				R.color.list_divide_color)));
		searchListView.setDividerHeight(1);
		searchListView.setSelector(ThemeResources.getDrawableRes(getContext(),
				R.drawable.list_item_pressed_bg));

		allChicangView.setTextColor(firstPageColor);
		halfChicangView.setTextColor(firstPageColor);
		oneFourChicangView.setTextColor(firstPageColor);
		oneThirdChicangView.setTextColor(firstPageColor);
		allChicangView.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
		halfChicangView.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
		oneFourChicangView.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
		oneThirdChicangView.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
		// The position-ratio row is always hidden by this method.
		cangweiLayout.setVisibility(GONE);

		// The input container and the quote view get the same fixed height so they sit side by
		// side at equal size.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputContainer.getLayoutParams();
		lp.height = getResources().getDimensionPixelSize(R.dimen.weituo_wudang_height);
		inputContainer.setLayoutParams(lp);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) fiveBuySale.getLayoutParams();
		lp2.height = getResources().getDimensionPixelSize(R.dimen.weituo_wudang_height);
		fiveBuySale.setLayoutParams(lp2);
		if (refreshButton != null) {
			refreshButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.refresh_button_img));
		}
	}

	/**
	 * Puts the step back to 0.01 and shows it on both step buttons, for example "0.01".
	 */
	private void resetPriceStep() {
		if (priceStep != 0.01) {
			priceStep = 0.01;
		}
		priceSubView.setText(String.valueOf(priceStep));
		priceAddView.setText(String.valueOf(priceStep));
	}

	public Cursor getSearchLogCursor() {
		return RequestManager.queryStockLog(10);
	}

	/**
	 * Always returns 0.
	 */
	public int OnNotifyProcess(String fromwhere) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {}

	@Override
	public void onBackground() {
		isBackground = true;
		toggleStockPanel(false);
		hideSoftKeyboard();
		inputController = null;

		clearAdapters(false);
		fiveBuySale.requestStopRealTimeData();
		return;
	}

	@Override
	public void onForeground() {
		// The theme is applied before anything else. isBackground is cleared before refreshByFrame
		// so that the holdings replies it triggers are not dropped by receive().
		applyTheme();

		RequestManager.registerAdapter(searchLogAdapter);
		RequestManager.registerAdapter(searchAdapter);
		isBackground = false;
		refreshByFrame();
		if(this.searchAdapter != null){
			this.searchAdapter.setShowStockName(false);
		}
		// Recreates the log adapter if it is missing, but does not attach it to the list here.
		if (searchLogAdapter == null) {
			searchLogAdapter = new SearchLogAdapter(getContext(),getSearchLogCursor());
		}

		hideSearchLog(false);
		clearFocus();
		initInputControllers();
		if (isBuy) {
			// The current frame id follows the direction of the form: 2682 for buy and 2604 for
			// sell.
			this.curFrameid = 2682;
		} else {
			this.curFrameid = 2604;
		}
	}

	@Override
	public void onRemove() {
		RequestManager.unregisterAdapter(searchLogAdapter);
		RequestManager.unregisterAdapter(searchAdapter);
		if(this.searchAdapter != null){
			this.searchAdapter.setListener((ItemClickListener) null);
		}
		inputController = null;

		clearAdapters(true);
		if (fiveBuySale != null) {
			fiveBuySale.onRemove();
			fiveBuySale.removeStockWDMMSelectChangeListner(this);
			fiveBuySale = null;
		}
		InstanceRegistry.unregister(this);
		if (tradeDialogHolder != null) {
			tradeDialogHolder.dismiss();
			tradeDialogHolder = null;
		}

		if(this.chicangStockList != null){
			this.chicangStockList.onRemove();
			this.chicangStockList.removeItemClickStockSelectListner(this);
			this.chicangStockList = null;
		}
		defaultAdapter = null;
		this.selectedStock = null;
		this.pushLeftOut = null;
		handler = null;
		super.onRemove();
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() { }

	@Override
	public void unlock() { }

	@Override
	public void parseRuntimeParam(RuntimeParam data) {
		if (data != null) {
			if (data.getValueType() == 30) {
				switch (((RuntimeParamData) data.getValue()).getId()) {
					case 6812:
						RequestManager.executeRequest(new FrameRequest(1, 1722));
						break;
					case 6813:
						hideSoftKeyboard();
						if ("552".equals(accountType)) {
							chicangListGuangzhou.requestRefresh();
						} else {
							chicangStockList.requestByRefresh();
						}
						break;
					default:
						break;
				}

			}

			Object obj = data.getValue();
			if (obj instanceof StockInfo) {
				this.selectedStock = (StockInfo) obj;
				// When positions are restored on return, lastPosition becomes 1 for the buy form
				// and 2 for the sell form.
				if(StringUtils2.isRestorePositionOnReturn()){
					//切换回来的时候，标记位置赋值一下
					if(this.isBuy){
						this.lastPosition = 1;
					}else{
						this.lastPosition = 2;
					}
				}
				// A stock with a market name but no market id is only written into the code field;
				// any other stock goes through request4codeinfo.
				if (TextUtils.isEmpty(selectedStock.marketId)&&!TextUtils.isEmpty(selectedStock.marketName)) {
					this.notifySelectStock(selectedStock);
				} else {
					request4codeinfo();
				}
			}
		}
	}

	@Override
	public void receive(DataMessage reply) {
		if (reply instanceof CtrlDataReply) {
			if (!isBackground) {
				CtrlDataReply ctrlDataReply = (CtrlDataReply) reply;
				Message matchmsg = new Message();
				matchmsg.what = 1;
				matchmsg.obj = ctrlDataReply;
				if (handler != null) {
					handler.sendMessage(matchmsg);
				}

			}
		} else if (reply instanceof TextDataReply) {
			TextDataReply textDataReply = (TextDataReply) reply;
			int msgFrameid = textDataReply.getId();
			Message msg = new Message();
			switch (msgFrameid) {
				case 3031:
					break;
				case 3047:
					msg.what = 9;
					msg.obj = textDataReply;
					if (handler != null) {
						handler.sendMessage(msg);
					}
					break;
				default:
					msg.what = 2;
					msg.obj = textDataReply;
					if (handler != null) {
						handler.sendMessage(msg);
					}
					break;
			}

		} else if (reply instanceof TableDataMessage) {
			TableDataMessage tableMessage = (TableDataMessage) reply;
			Message msg = new Message();
			msg.what = 7;
			msg.obj = tableMessage;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void request() {
		this.request4codeinfo();
	}

	/**
	 * When a login state exists and reports not logged in, a login is requested instead. A null
	 * login state falls through to the selected-stock branch.
	 */
	public void request4codeinfo() {
		LoginState loginState = RequestManager.getLoginState();
		if (loginState != null && loginState.isRzrqLoggedIn() == false) {
			requestLogin();
		} else if (selectedStock != null) {
			// The input tag carries the StockInfo, so buildRequestBody can read its marketId
			// later; the handler then gets what 3 with the code.
			stockCodeInput.setTag(selectedStock);
			fiveBuySale.setStockInfo(this.selectedStock);
			fiveBuySale.request();
			Message msg = new Message();
			msg.what = 3;
			msg.obj = selectedStock.stockCode;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 检查驻留代码的有效性
	 *
	 *
	 * @return true有效 false 无效
	 */
	private boolean isValidCode(String code) {
		if (code != null) {
			if (wenjiaosuoFlag == 0 ? code.length() == 5 : code.length() == 6) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查价格的有效性 返回值：0：没有输入价格（利息模式下格式不正确也返回0） 1：价格不大于0 2：价格格式不正确 3：输入有效
	 *
	 * @param price
	 * @return
	 */
	private int getPriceStatus(String price, int digits) {
		int result = -1;
		if (price != null && price.length() > 0) {
			pricePattern = Pattern.compile("[0-9]\\d*\\.\\d+");
			Matcher m = digitsPattern.matcher(price);
			Matcher m1 = pricePattern.matcher(price);
			if (!priceFlag) {
				if (m.matches() || m1.matches()) {
					try {
						float priceValue = Float.parseFloat(price);
						if (priceValue <= 0) {
							result = 1;
						} else {
							result = 3;
						}
					} catch (Exception e) {
						result = 3;
					}
				} else {
					result = 2;
				}
			} else {
				if (m.matches() || m1.matches()) {
					result = 3;
				} else {
					result = 0;
				}
			}
		} else {
			result = 0;
		}

		return result;

	}

	/**
	 * 检查委托数量的有效性
	 *
	 * @param volume
	 * @return true代表委托数量有效
	 */
	private boolean isVolumeValid(String volume) {
		if (volume != null) {
			int validStatus = this.isBuy ? getBuyVolumeStatus(volume)
					: getSaleVolumeStatus(volume);
			return (validStatus == 3);
		}
		return false;
	}

	private int getSaleVolumeStatus(String volume) {
		if (isDigital(volume)) {
			return 3;
		}
		return 0;
	}

	/**
	 * 检查买入委托数量
	 *
	 * @param volume
	 * @return 3代表委托数量是正整数，0代表委托数量不正确
	 */
	private int getBuyVolumeStatus(String volume) {
		if (this.isDigital(volume)) {
			return 3;
		}
		return 0;
	}

	/**
	 * True only for a positive integer such as "100"; "0", "007" and "1.5" are all false.
	 */
	public boolean isDigital(String volume) {
		Matcher m = positiveIntPattern.matcher(volume);
		return m.matches();
	}

	/**
	 * Posts what 5 first, then opens frame 2602 through a FrameRequest whose flag is set to false.
	 */
	private void requestLogin() {
		Message msg = new Message();
		msg.what = 5;
		this.handler.sendMessage(msg);
		FrameRequest frameRequest = new FrameRequest(0, 2602);
		frameRequest.setFlag(false);
		RequestManager.executeRequest(frameRequest);
	}

	/**
	 * 清理搜索相关的适配器，只有forceClean为true时才会清理
	 *
	 * @param forceClean 是否完全清理
	 */
	private void clearAdapters(boolean forceClean) {
		// 如果是完全清理
		if (forceClean) {
			if (searchAdapter != null) {
				searchAdapter.clearData();
				searchAdapter.notifyDataSetChanged();
				searchAdapter = null;
				stockCodeInput.setAdapter(searchAdapter);
			}
			if (searchLogAdapter != null) {
				searchLogAdapter.clearData();
				searchLogAdapter.notifyDataSetChanged();
				searchLogAdapter = null;
			}
		}

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		TradeMessage errorMessage = new TradeMessage(this);
		Message msg = new Message();
		// 点击委托按钮
		if (view == this.transactionButton) {
			hideSoftKeyboard();
			String stockCode = stockCodeInput.getText().toString();
			if (stockCode == null || "".equals(stockCode)) {
				TradeMessage.setType(errorMessage, 0);
				TradeMessage.setMessage(errorMessage, this.getResources().getString(
						R.string.stock_input_first));
				msg.what = 4;
				msg.obj = errorMessage;
				this.handler.sendMessage(msg);
				return;
			} else {
				if (this.isBuy) {
					tradeType = 1;
					showTradeConfirm("买入", "取消", "确认买入");
				} else {
					tradeType = 2;
					showTradeConfirm("卖出", "取消", "确认卖出");
				}
				return;
			}

			// 点击价格减少按钮
		} else if (view == this.priceSubView) {
			// An empty or unparsable price is left alone. A step that would bring the price to
			// zero or below keeps the old value: 0.01 minus 0.01 leaves 0.01.
			String priceStr = this.priceInput.getText().toString();
			if (priceStr == null || "".equals(priceStr)) {
				return;
			}
			priceInput.requestFocus();
			double price;
			try {
				price = Double.parseDouble(priceStr);
			} catch (NumberFormatException e) {
				return;
			}
			double priceNew = price - priceStep;
			priceNew = priceNew > 0 ? priceNew : price;
			// The result is formatted to the decimals of the step, so 10.5 minus 0.01 shows as
			// "10.49". The cursor is then moved to the end of the text.
			this.priceInput.setText(getPriceFormat("" + priceStep).format(priceNew));

			Editable editable = this.priceInput.getText();
			if (editable != null) {
				String etext = editable.toString();
				if (etext != null) {
					Selection.setSelection(editable, etext.length());
				}
			}

			// 点击价格增加的按钮
		} else if (view == this.priceAddView) {
			String priceStr = this.priceInput.getText().toString();
			if (priceStr == null || "".equals(priceStr)) {
				return;
			}
			priceInput.requestFocus();
			double price;
			try {
				price = Double.parseDouble(priceStr);
			} catch (NumberFormatException e) {
				return;
			}
			// Adding has no upper bound; 10.49 plus 0.01 shows as "10.50".
			double priceNew = price + priceStep;
			this.priceInput.setText(getPriceFormat("" + priceStep).format(priceNew));

			Editable editable = this.priceInput.getText();
			if (editable != null) {
				String etext = editable.toString();
				if (etext != null) {
					Selection.setSelection(editable, etext.length());
				}
			}
			// 点击仓位按钮部分
		} else if (view == this.allChicangView
				|| view == this.oneFourChicangView
				|| view == this.oneThirdChicangView
				|| view == this.halfChicangView) {
			// The tag string becomes the ratio code, for example "-60001" selects half of
			// couldBuyVolume.
			int ratio = Integer.valueOf((String) view.getTag());
			applyChicangRatio(ratio, volumeInput, null);
			return;
		}
	}

	/**
	 * 根据步长获取价格的格式对象
	 *
	 * @param priceStep2
	 * @return 价格的格式对象
	 */
	private DecimalFormat getPriceFormat(String priceStep2) {
		int digit = priceStep2.substring(priceStep2.indexOf(".") + 1).length();
		if (digit < 3) {
			return this.priceFormat;
		} else {
			StringBuffer fstr = new StringBuffer("#0.");
			for (int i = 0; i < digit; i++) {
				fstr.append("0");
			}
			return new DecimalFormat(fstr.toString());
		}
	}

	@Override
	public void onFocusChange(View v, boolean gainFocus) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == searchListView) {
			String code = null;
			String marketId = null;
			if(!this.isBuy){
				if(defaultAdapter!=null){
					if(this.selectedStock==null){
						selectedStock = new StockInfo();
					}
					selectedStock.stockCode = defaultAdapter.getStockCode(position);
					selectedStock.stockName = defaultAdapter.getStockName(position);
					selectedStock.marketName = defaultAdapter.getStockMarket(position);
					stockCodeInput.setText(selectedStock.stockCode);
					this.searchAdapter.selectedStock = this.selectedStock;
					toggleStockPanel(true);
					clear(true);
					clearFocus();
				}
				return;
			}else {

				if (searchLogAdapter == null) {
					return;
				}
				code = searchLogAdapter.getStockCode(position);
				marketId = String.valueOf( searchLogAdapter.getMarketId(position));

				saveSearchLog(searchLogAdapter.getStockInfo(position));
			}
				requestStock(code, marketId, 6);

		} else {
			// A suggestion tap announces the stock globally, stores it in the log and then
			// requests it with action 6.
			if (searchAdapter == null) {
				return;
			}
			String code = searchAdapter.getStockCode(position);
			StockInfo info = searchAdapter.getStockInfo(position);
			String marketId = Integer.toString(searchAdapter.getMarketId(position));
			RequestManager.notifyStockSelected(info);
			saveSearchLog(info);

			requestStock(code, marketId, 6);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int actionId = event.getAction();
		if (v == this.searchListView
				&& MotionEvent.ACTION_MOVE == actionId) {
			this.hideSoftKeyboard();
		}
		return false;
	}

	/**
	 * 切换stock窗口的显示与消失
	 *
	 * @return
	 */
	private boolean toggleStockPanel(boolean hideKeyboard) {
		boolean rst = false;
		if (fiveBuySale.getVisibility() == View.GONE) {
			showStockPanel();
			hideSearchLog(hideKeyboard);
			rst = true;
		}
		return rst;
	}

	/**
	 * 隐藏五档买卖盘
	 */
	private void hideStockPanel() {
		fiveBuySale.setVisibility(View.GONE);
		stockNameView.setVisibility(View.GONE);
		RelativeLayout content_stock = (RelativeLayout) findViewById(R.id.content_stock);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content_stock
				.getLayoutParams();
		lp.rightMargin = this.inputMarginLeft;
		content_stock.setLayoutParams(lp);

		this.searchAdapter.setShowStockName(true);
	}

	/**
	 * 显示五档买卖盘
	 */
	private void showStockPanel() {

		this.searchAdapter.setShowStockName(false);
		fiveBuySale.setVisibility(View.VISIBLE);
		stockNameView.setVisibility(View.VISIBLE);
		RelativeLayout content_stock = (RelativeLayout) findViewById(R.id.content_stock);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content_stock
				.getLayoutParams();
		lp.rightMargin = this.inputMarginRight;
		content_stock.setLayoutParams(lp);

	}

	/**
	 * 显示历史请求过的股票
	 */
	private void showSearchLog() {
		RelativeLayout content_buy_stock = (RelativeLayout) findViewById(R.id.content_buy_stock);
		content_buy_stock.setVisibility(RelativeLayout.INVISIBLE);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.stock_list);
		linearLayout.setVisibility(LinearLayout.INVISIBLE);

		transactionButton.setVisibility(View.INVISIBLE);
		if (this.isBuy) {
			this.refreshSearchLog();
		}else {
			RequestManager.sendRequest(2605, 1808, getInstanceId(),"");
		}
	}

	/**
	 * Reuses the adapter when it exists. The log container is only made visible here, never
	 * hidden, so an empty log leaves its current visibility as it is.
	 */
	private void refreshSearchLog() {
		Cursor cursor = getSearchLogCursor();
		if (searchLogAdapter != null) {
			searchLogAdapter.updateCursor(cursor);
		} else {
			searchLogAdapter = new SearchLogAdapter(getContext(),cursor);
			searchLogAdapter.notifyDataSetChanged();
		}
		if (searchLogAdapter != null
				&& searchLogAdapter.getCount() > 0) {
			LinearLayout stockSearch = (LinearLayout) findViewById(R.id.stock_search);
			stockSearch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏历史请求过的股票
	 *
	 * @param hideKeyboard 是否需要隐藏软键盘
	 */
	private void hideSearchLog(boolean hideKeyboard) {
		RelativeLayout content_buy_stock = (RelativeLayout) findViewById(R.id.content_buy_stock);
		if (content_buy_stock.getVisibility() == RelativeLayout.INVISIBLE) {
			content_buy_stock.setVisibility(RelativeLayout.VISIBLE);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.stock_list);
			linearLayout.setVisibility(LinearLayout.VISIBLE);
			transactionButton.setVisibility(View.VISIBLE);
		}
		LinearLayout container_search_log = (LinearLayout) findViewById(R.id.stock_search);
		if (container_search_log.getVisibility() == View.VISIBLE) {
			// 隐藏
			pushLeftOut.setAnimationListener(new AnimationEndListener(this,container_search_log, hideKeyboard));
			container_search_log.startAnimation(pushLeftOut);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	/**
	 * 初始化输入框
	 */
	protected void initInputControllers() {
		// A new controller is built only when there is none or it reports false from isActive(). Fields
		// are registered in the order code, price, volume.
		if (inputController == null || !inputController.isActive()) {
			this.inputController = new InputController(getContext());// 股票输入框
			InputField inputField = new InputField(stockCodeInput, 0);
			this.inputController.addInputField(inputField);
			inputField = new InputField(priceInput, 2);
			this.inputController.addInputField(inputField);
			inputField = new InputField(volumeInput, 4);
			this.inputController.addInputField(inputField);
			this.inputController.setEventListener(inputEventListener);
			InputFocusListener2 inputFocusListener = new InputFocusListener2(this);
			this.inputController.setStateListener(inputFocusListener);
			RequestManager.setInputController(this.inputController);
		}
	}

	/**
	 * super.onKeyDown runs first. On back with a controller, the result of hideKeyboard is used,
	 * but when the code field is current it is replaced by the toggleStockPanel result and the
	 * typed code is handled.
	 */
	public boolean handleKeyEvent(View view, int keyCode, KeyEvent keyEvent) {
		boolean rst = false;
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

			rst = super.onKeyDown(keyCode, keyEvent);

			// 返回键
			if (keyCode == KeyEvent.KEYCODE_BACK && this.inputController != null) {
				rst = this.inputController.hideKeyboard();
				if (this.inputController.getCurrentView() == this.stockCodeInput) {
					rst = toggleStockPanel(false);
					handleAutoCodeBack();
				}
			}
		}
		return rst;
	}

	/**
	 * 处理股票代码的回退事件
	 */
	public void handleAutoCodeBack() {
		String code = this.stockCodeInput.getText().toString();
		// A valid code on back requests that stock again. Anything else clears the form,
		// the live quote and the selected stock.
		if (!TextUtils.isEmpty(code)&& isValidCode(code)) {
			requestStock(code, "", 6);
		} else {
			clear(false);
			fiveBuySale.requestStopRealTimeData();
			this.clearFiveBuySaleData();
			this.selectedStock = null;
		}
	}

	/**
	 * 处理焦点变化事件
	 *
	 * @param view          焦点变化处的view
	 * @param hasWindowFocus 是否得到焦点
	 */
	public void handleFocusChange(View view, boolean hasWindowFocus) {
		if (hasWindowFocus) {
			if (view instanceof EditText) {
				updateInputState(view);
				if (view == stockCodeInput) {
					Editable editable = stockCodeInput.getText();
					if (editable != null) {
						String etext = editable.toString();
						if (etext != null) {
							Selection.setSelection(editable, etext.length());
						}
					}
					//搜索股票时，隐藏五档
					hideStockPanel();
					// 显示历史搜索记录
					showSearchLog();
				}
			}
		}
	}



	/**
	 * 更新输入的状态
	 *
	 * @param view 状态变化的view
	 */
	public void updateInputState(View view) {
		if (view == volumeInput) {
			InputField field = null;
			if (inputController != null) {
				field = inputController.getInputField(view);
			}
			if (field != null && field.getView() != null) {
				if (stockCodeInput != null && stockCodeInput.getText() != null
						&& !"".equals(stockCodeInput.getText().toString())
						|| field.getView() != volumeInput) {
					if (!StringUtils2
							.isValidCode(RequestManager
									.formatStockCode(stockCodeInput
											.getText()
											.toString()))) {
						field.setKeyboardType(3);
					} else {
						field.setKeyboardType(4);
					}
				} else {
					field.setKeyboardType(3);
				}
			}
		}
	}

	/**
	 * 处理键盘回车事件
	 *
	 * @param actionId 回车行为 edittext id
	 * @param v        回车事件发生处的view
	 */
	public void handleOnImeActionEvent(int actionId, View v) {
			if(this.stockCodeInput != null && this.stockCodeInput.getImeActionId() == 7){
				int size;
				String code = null;
				String marketId = null;
				String stockCode = null;
				size = searchAdapter.getCount();
				stockCode = stockCodeInput.getText().toString();
			if (size > 0 && stockCode != null
					&& !"".equals(stockCode)) {
				try {
					code = searchAdapter.getStockCode(0);
					String candidate1 = searchAdapter.getStockName(0);
					String candidate2 = searchAdapter.getAbbreviation(0);
					int marketIdInt = searchAdapter.getMarketId(0);
					// If the typed text occurs in the first suggestion's name, code or
					// abbreviation, its code replaces the text; otherwise the typed text is sent
					// with that suggestion's market id. Any exception here is swallowed and
					// nothing is requested.
					if (candidate1.indexOf(stockCode) != -1 || code.indexOf(stockCode) != -1
							|| candidate2.indexOf(stockCode) != -1) {
						stockCode = code;
					}
					StockInfo si = searchAdapter.getStockInfo(0);
					saveSearchLog(si);
					RequestManager.notifyStockSelected(si);
					marketId = Integer.toString(marketIdInt);

					requestStock(stockCode, marketId, 6);
				} catch (Exception e) {
				}
			} else {
				String str = stockCodeInput.getText().toString();
				// With no suggestions, the typed text is requested with action 8, only when
				// StringUtils2.isValidCode accepts it.
				if(StringUtils2.isValidCode(str)){
					requestStock(str, "", 8);
				}
			}

		}
	}

	/**
	 * couldBuyVolume is parsed as an int, or 0 if that fails, and integer division rounds down to
	 * whole hundreds. With 1250: half gives 600, third gives 400, quarter gives 300. The full
	 * ratio gives 1200 when buying and stays 1250 when selling.
	 */
	private void applyChicangRatio(int ratio, View inputView, int[] stock_hands) {
		if (inputView instanceof EditText) {
			EditText editText = (EditText) inputView;
			int ratio2 = 0;
			try {
				ratio2 = Integer.parseInt(couldBuyVolume);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			switch (ratio) {
				case -60000:
					if (this.isBuy) {
						ratio2 = (ratio2 / 100) * 100;
					}
					break;
				case -60001:
					ratio2 = (ratio2 / 2 / 100) * 100;
					break;
				case -60002:
					ratio2 = (ratio2 / 3 / 100) * 100;
					break;
				case -60003:
					ratio2 = (ratio2 / 4 / 100) * 100;
					break;
				default:
					ratio2 = 0;
					break;
			}
			editText.setText(String.valueOf(ratio2));
		}
	}

	/**
	 * Resets the name, the limit labels and the prices; the code text is cleared only when
	 * isEditText is true. The shared login state also forgets its current stock.
	 */
	public void clear(boolean isEditText) {
		stockNameView.setText("股票名称");
		if (resetPriceFlagDefault == 10000) {
			resetPriceStep();
		}
		dietingTitle.setText("跌停价");
		zhangtingTitle.setText("涨停价");
		dietingPriceView.setText("");
		zhangtingPriceView.setText("");
		dietingLayout.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		zhangtingLayout.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));

		dietingPrice = null;
		zhangtingPrice = null;
		couldBuyView.setVisibility(View.INVISIBLE);
		couldBuyVolumnView.setVisibility(View.INVISIBLE);
		if (isEditText) {
			stockCodeInput.setText(null);
		}
		priceInput.setText(null);
		volumeInput.setText(null);
		clearFocus();

		LoginState ls = RequestManager.getLoginState();
		if (ls != null) {
			ls.setCurrentStock((StockInfo) null);
		}
	}

	/**
	 * 清除五档
	 */
	public void clearFiveBuySaleData(){
		this.fiveBuySale.clearData();
	}

	/**
	 * Replaces selectedStock with a new StockInfo that has no name, starts the quote and then
	 * posts the action code (6 or 8) with the code. A null code skips the message but still starts
	 * the quote.
	 */
	public void requestStock(String code, String marketId, int action) {

		hideSoftKeyboard();

		StockInfo stockInfo = new StockInfo(null, code, marketId );

		this.selectedStock = stockInfo;

		fiveBuySale.setStockInfo(stockInfo);
		fiveBuySale.request();

		stockCodeInput.setTag(stockInfo);
		if (code != null) {
			Message msg;
			msg = new Message();
			msg.what = action;
			msg.obj = code;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 保存历史查询的股票
	 *
	 * @param info
	 */
	private void saveSearchLog(StockInfo info) {
		if (info != null) {
			RequestManager.saveStockInfo(info);
			searchLogAdapter.updateCursor(getSearchLogCursor());
		}
	}

	/**
	 * 传入的文本不为空时，请求当前代码的买入或卖出信息
	 *
	 * @param text
	 */
	public void requestTransactionInfo(String text) {
		if (this.stockCodeInput == null) {
			return;
		}
		if (text == null || text.equals("")) {
			return;
		}
		if (isBuy) {
			requestBuyInfo();
		} else {
			requestSaleInfo();
		}
	}

	private void requestBuyInfo() {
		String str = buildRequestBody("4491");
		if (str != null) {
			RequestManager.sendRequest(2682, 1804, getInstanceId(), str);
		}
	}

	private void requestSaleInfo() {
		String str = buildRequestBody("4514");
		if (str != null) {
			RequestManager.sendRequest(2604, 1805, getInstanceId(), str);
		}
	}

	/**
	 * Builds newline-separated key=value lines, with no newline after the last one. The code comes
	 * from the input and the market comes from its StockInfo tag, so market 17 becomes "mkcode=11"
	 * and a missing market gives "mkcode=".
	 */
	private String buildRequestBody(String code) {
		String stockCode = this.stockCodeInput.getText().toString();
		String marketId = null;
		if (this.stockCodeInput.getTag() instanceof StockInfo) {
			marketId = ((StockInfo) this.stockCodeInput.getTag()).marketId;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("reqtype=262144").append("\n");
		sb.append("ctrlcount=3").append("\n");
		sb.append("ctrlid_0=2102").append("\n");
		sb.append("ctrlvalue_0=").append(stockCode)
				.append("\n");
		sb.append("ctrlid_1=36665").append("\n");
		sb.append("ctrlvalue_1=").append("1")
				.append("\n");
		sb.append("reqctrl=").append(code).append("\n");
		sb.append("mkcode=").append(toMarketHex(marketId));
		return sb.toString();
	}

	/**
	 * 将10进制数字字符串变为16进制
	 *
	 * @param marketId
	 * @return
	 */
	private String toMarketHex(String marketId) {
		String tm = "";
		if (!TextUtils.isEmpty(marketId)) {
			try {
				int tmArg = Integer.parseInt(marketId);
				tm = Integer.toHexString(tmArg);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return tm;
	}

	/**
	 * 获取组件实例id
	 *
	 * @return 组件实例id
	 */
	public int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	/**
	 * 根据股票信息返回包设置页面
	 *
	 * @param ctrlStruct 股票信息的包结构
	 */
	public void setCtrlStruct(CtrlDataReply ctrlStruct) {
		if (ctrlStruct != null) {

			final int COUNT = 3;
			String data = null;
			String[] tempDataArray = null;
			// 股票代码对应的股票名称
			int code = 2103;
			stockName = ctrlStruct.getCtrlContent(code);
			if (stockName != null) {
				tempDataArray = stockName.split("\n");
				if (tempDataArray.length > 0) {
					stockName = tempDataArray[COUNT - 2];
				} else {
					Message msg = new Message();
					msg.what = 4;
					TradeMessage errorMessage = new TradeMessage(this);
					TradeMessage.setType(errorMessage, 0);
					TradeMessage.setMessage(errorMessage, this.getResources().getString(
							R.string.stock_not_exist));
					msg.obj = errorMessage;
					this.handler.sendMessage(msg);
				}
				if (stockNameView != null) {
					stockNameView.setText(stockName);
				}
			}

			// Digits stay 3 unless the reply price or the code prefix decides otherwise;
			// formatPrice leaves a price untouched when digits is 3.
			int digits = 3;// 小数位数，默认为三位
			// 委托价格
			code = 2127;
			String price = ctrlStruct.getCtrlContent(code);
			if (price != null) {
				tempDataArray = price.split("\n");
				if (tempDataArray.length > 0) {
					if (stockCodeInput != null) {
						digits = this.getPriceDigits(stockCodeInput.getText()
								.toString(), tempDataArray[COUNT - 2]);
					}
					price = formatPrice(tempDataArray[COUNT - 2], digits);
					if (wenjiaosuoFlag == 0) {
						// In 份额 mode the price is cut, not rounded, to two decimals: "1.2345"
						// becomes "1.23". formatPrice pads a shorter price to two decimals.
						price = formatPrice(price, 2);
					}
					if (this.priceInput != null) {
						this.priceInput.setText(price);
					}
				}

				// 获取最大可委托数量（股）
				code = 36646;
				// maxVolume and the price step are updated only when a price control arrived;
				// without one, digits fall back to the prefix rule.
				data = ctrlStruct.getCtrlContent(code);
				String[] tmp;
				if (data != null) {
					tmp = data.split("\n");
					if (tmp != null && tmp.length > 1) {
						this.maxVolume = tmp[COUNT - 2];
					}
				} else if (data == null) {
					if (defaultVolumeFlag == 0) {
						this.maxVolume = "1";
					}
				}

				// 将价格加减的步长设置为价格的最小位
				setAddAndSubButtonText(price);
				if (resetPriceFlagDefault == 10000) {
				}

			} else {
				if (stockCodeInput != null) {
					digits = getMarketDigits(stockCodeInput.getText().toString());
				}
			}

			// 获取跌停价
			code = 36617;
			dietingPrice = ctrlStruct.getCtrlContent(36617);
			if (dietingPrice != null) {
				String[] dietingArray = dietingPrice
						.split("\n");
				if (dietingArray.length > 0) {
					dietingPrice = formatPrice(dietingArray[COUNT - 2], digits);
				}

				if (this.dietingPriceView != null) {
					priceFlag = false;
					this.dietingTitle.setText("跌停");
					this.dietingPriceView.setText(dietingPrice);
				}

			}

			code = 36657;
			interestPrice = ctrlStruct.getCtrlContent(code);
			if (interestPrice != null) {
				String[] fulljingArray = interestPrice.split("\n");
				if (fulljingArray.length > 0) {
					interestPrice = fulljingArray[COUNT - 2];
				}
				if (this.dietingPriceView != null) {
					priceFlag = true;
					int titleColor = ThemeResources.getColor(getContext(), R.color.new_red);
					this.dietingPriceView.setTextColor(titleColor);
					this.dietingTitle.setText("利息");
					this.dietingPriceView.setText(interestPrice);
				}
			}

			// 获取涨停价
			code = 36616;
			zhangtingPrice = ctrlStruct.getCtrlContent(code);
			if (zhangtingPrice != null) {
				String[] zhangtingArray = zhangtingPrice
						.split("\n");
				if (zhangtingArray.length > 0) {
					zhangtingPrice = this.formatPrice(
							zhangtingArray[COUNT - 2], digits);
				}
				if (this.zhangtingPriceView != null) {
					priceFlag = false;
					this.zhangtingTitle.setText("涨停");
					this.zhangtingPriceView.setText(zhangtingPrice);
				}

			}

			code = 36656;
			fullPrice = ctrlStruct.getCtrlContent(code);
			if (fullPrice != null) {
				String[] fulljingArray = fullPrice.split("\n");
				if (fulljingArray.length > 0) {
					fullPrice = fulljingArray[COUNT - 2];
				}
				if (zhangtingPriceView != null) {
					priceFlag = true;
					this.zhangtingTitle.setText("全价");
					this.zhangtingPriceView.setText(fullPrice);
				}
			}

			code = this.isBuy ? 36614 : 36620;
			couldBuyVolume = ctrlStruct.getCtrlContent(code);
			if (couldBuyVolume != null) {
				String[] couldbuyArray = couldBuyVolume
						.split("\n");
				if (couldbuyArray.length > 2) {
					couldBuyVolume = couldbuyArray[COUNT - 2];
					volumeUnit = couldbuyArray[COUNT - 1];
				} else {
					couldBuyVolume = couldbuyArray[COUNT - 2];
					volumeUnit = "股";
				}
				if (this.couldBuyView != null) {
					couldBuyView.setText((this.isBuy ? "可买" : "可卖") + couldBuyVolume
							+ volumeUnit);
					couldBuyView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 根据价格字符串的小数位数得到小数位数，价格不是小数时根据股票代码判断
	 */
	private int getPriceDigits(String code, String price) {
		int digits = 3;
		if (TextUtils.isEmpty(price) == false && StringUtils2.hasFraction(price)) {
			digits = price.length() - (price.indexOf(".") + 1);
		} else {
			digits = getMarketDigits(code);
		}

		return digits;
	}

	/**
	 * 根据传入的字符串计算小数位数，然后得到价格加减的步长
	 *
	 * @param tmp
	 */
	public void setAddAndSubButtonText(String tmp) {
		int digits = tmp.substring(tmp.indexOf(".") + 1).length();
		double step = 1;
		for (int i = 0; i < digits; i++) {
			step /= 10;
		}
		this.priceStep = step;
	}

	/**
	 * 格式化数字字符串的小数位数
	 *
	 * @param tmp
	 * @param digits
	 * @return
	 */
	private String formatPrice(String tmp, int digits) {
		if (tmp != null && digits != 3) {
			int index = tmp.indexOf(".");
			StringBuffer sb = new StringBuffer();
			StringBuffer temp = new StringBuffer();
			if (index > 0) {
				temp.append(tmp.substring(0, index));
				String decimal = tmp.substring(index);
				int tempLength = decimal.length();
				int numberCount = digits + 1;// 小数点加上小数位数
				if (tempLength >= numberCount) {
					String strdecimal = StringUtils2
							.substring(decimal, 0, digits + 1);
					if (strdecimal != null) {
						temp.append(strdecimal);
					} else {
						Logger.log("AM_TRADE",
								"Transaction_displayPrice: strdecimal is null",
								true);
					}
				} else {
					int index2 = numberCount - tempLength;
					if (index2 > 0) {
						temp.append(decimal);
						for (int i = 0; i < index2; i++) {
							temp.append("0");
						}
					}
				}
				sb.append(temp);
			} else if (index < 0) {
				sb.append(tmp);
				sb.append(".");
				for (int i = 0; i < digits; i++) {
					sb.append("0");
				}
			} else {// 小数点在第一位的情况，比如.333
				sb.append("0.");
				for (int i = 0; i < digits; i++) {
					sb.append("0");
				}
			}
			tmp = sb.toString();
		}
		return tmp;
	}

	/**
	 * 根据股票代码返回该代码的股票小数位数，代码前缀匹配时为2，否则为3
	 *
	 * @param code 股票/基金代码或简拼
	 * @return
	 */
	private int getMarketDigits(String code) {
		int digits = 3;
		if (code == null || code.length() == 0) {
			return digits;
		}
		if (marketCodes == null || marketCodes.length == 0) {
			return digits;
		}
		int length = marketCodes.length;
		for (int i = 0; i < length; i++) {
			if (code.startsWith(marketCodes[i])) {
				digits = 2;
				break;
			}
		}
		return digits;
	}

	/**
	 * 用表格数据刷新默认股票列表
	 */
	public void updateChicangList(TableDataMessage table) {
		if (defaultAdapter == null || table == null) {
			return;
		}

		int[] ids = new int[3];
		ids[0] = 2103;// 证券名称
		ids[1] = 2102;// 证券代码
		String chicangMarketNameStr = this.getResources().getString(
				R.string.weituo_chicang_market_name_id);
		ids[2] = Integer.parseInt(chicangMarketNameStr);

		ArrayList<StockRowItem> rowItemArray = defaultAdapter.getRows();

		if (rowItemArray == null) {
			return;
		}

		int count = table.getRow();
		if (count > 0) {
			rowItemArray.clear();
		}

		int sz = ids.length;
		StockRowItem item;
		String[] rowData;
		for (int i = 0; i < count; i++) {

			item = new StockRowItem(defaultAdapter);
			// A missing column leaves that field null, while a null cell becomes "".
			for (int j = 0; j < sz; j++) {
				rowData = table.getData(ids[j]);
				String data = null;
				if (rowData != null && rowData.length > 0) {
					data = rowData[i];
					if (data == null) {
						data = "";
					}
				}

				item.setField(ids[j], data);
			}
			rowItemArray.add(item);
		}

		defaultAdapter.notifyDataSetChanged();
	}

	/**
	 * 买卖委托的对话框
	 *
	 * @param title        对话框标题
	 * @param cancelLabel  取消按钮标签
	 * @param confirmLabel 确认按钮标签
	 */
	private void showTradeConfirm(String title, String cancelLabel,String confirmLabel) {
		String code = stockCodeInput.getText().toString();
		String price = priceInput.getText().toString();
		String volume = volumeInput.getText().toString();
		String orderDate = orderDateView.getText().toString();
		TradeMessage errorMessage = new TradeMessage(this);
		Message msg = new Message();
		msg.what = 4;
		if (!isValidCode(code)) {
			TradeMessage.setType(errorMessage, 0);
			TradeMessage.setMessage(errorMessage, this.getResources().getString(
					R.string.stock_not_exist));
			msg.obj = errorMessage;
			this.handler.sendMessage(msg);
			return;
		}

		int digits = getMarketDigits(code);// 判断股票代码结束
		int priceStatus = getPriceStatus(price, digits);

		if (priceStatus != 3) {
			TradeMessage.setType(errorMessage, 1);
			if (priceStatus == 0) {
				if (tradeType == 1) {
					TradeMessage.setMessage(errorMessage, this.getResources().getString(
							R.string.buy_price_notice));
				} else {
					TradeMessage.setMessage(errorMessage, this.getResources().getString(
							R.string.sale_price_notice));
				}
			} else if (priceStatus == 1) {
				TradeMessage.setMessage(errorMessage, this.getResources().getString(
						R.string.transaction_price_notice1));
			} else if (priceStatus == 2) {
				// A format error shows one text for 3-decimal codes and another for 2-decimal
				// codes, based on the prefix rule.
				if (digits == 3) {
					TradeMessage.setMessage(errorMessage, this.getResources().getString(
							R.string.transaction_price_notice2));
				} else {
					TradeMessage.setMessage(errorMessage, this.getResources().getString(
							R.string.transaction_price_notice3));
				}
			}
			msg.obj = errorMessage;
			this.handler.sendMessage(msg);
			return;
		} else {
			if (!isVolumeValid(volume)) {
				TradeMessage.setType(errorMessage, 2);
				if (tradeType == 1) {
					if (getBuyVolumeStatus(volume) == 1) {
						TradeMessage.setMessage(errorMessage,
								this.getResources()
										.getString(
												R.string.transaction_volume_notice));
					} else if (getBuyVolumeStatus(volume) == 2) {
						TradeMessage.setMessage(errorMessage,
								this.getResources().getString(
										R.string.buy_volume_notice1));
					} else if (getBuyVolumeStatus(volume) == 0) {
						TradeMessage.setMessage(errorMessage, this.getResources().getString(
								R.string.buy_volume_notice));
					}
				} else {
					if (getSaleVolumeStatus(volume) == 1) {
						TradeMessage.setMessage(errorMessage,
								this.getResources()
										.getString(
												R.string.transaction_volume_notice));
					} else if (getSaleVolumeStatus(volume) == 0) {
						TradeMessage.setMessage(errorMessage, this.getResources().getString(
								R.string.sale_volume_notice));
					}
				}
				msg.obj = errorMessage;
				this.handler.sendMessage(msg);
				return;
			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append("1.").append("代码:").append(code).append("\n");
		sb.append("2.").append("名称:").append(stockName).append("\n");
		sb.append("3.").append("价格:").append(price).append("\n");
		sb.append("4.").append("数量:").append(volume).append("\n");
		sb.append("5.").append("预约日期:").append(orderDate).append("\n");
		sb.append("您是否确认以上委托？");
		Dialog dialog = DialogFactory.create(this.getContext(), title, sb.toString(),
		                                    cancelLabel, confirmLabel);

		Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);

		// The confirm listener receives the values exactly as they were checked, so edits made
		// while the dialog is open do not reach the order.
		okButton.setOnClickListener(new BuyConfirmListener(this, code, price,
		                                                volume, orderDate, dialog));

		cancelButton.setOnClickListener(new BuyCancelListener(this, dialog));

		dialog.show();
	}

	/**
	 * 根据包中的数据弹出提示框
	 *
	 * @param reply
	 */
	public void showTextDialog(TextDataReply reply) {
		if (reply != null) {
			String title = reply.getCaption();
			String msg = reply.getContent();

			if (title != null || msg != null) {
				Dialog dialog = DialogFactory.create(this.getContext(),
				                                    title == null ? "提示" : title, msg == null ? "" : msg.toString(),
				                                    "确定");
				Button okButton = (Button) dialog.findViewById(R.id.ok_btn);

				okButton.setOnClickListener(new ConfirmDialogListener(this, dialog));
				dialog.show();
			}
		}
	}

	/**
	 * 显示错误对话框
	 *
	 * @param errorMessage 错误消息内容、信息
	 */
	public void showAlert(TradeMessage errorMessage) {
		if (errorMessage != null) {
			int type = TradeMessage.getType(errorMessage);
			String message = TradeMessage.getMessage(errorMessage);
			String title = this.getResources()
					.getString(R.string.system_info);
			String ok = this.getResources().getString(R.string.button_ok);
			String cancel = this.getResources().getString(
					R.string.button_cancel);

			Dialog dialog = DialogFactory.create(this.getContext(), title,message, cancel, ok);
			Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
			Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);

			okButton.setOnClickListener(new AlertOkListener2(this, type,dialog));
			cancelButton.setOnClickListener(new AlertCancelListener(this, dialog));
			dialog.show();
		}
	}

	/**
	 * 根据返回结果显示结果对话框
	 *
	 * @param errorMessage 结果信息对象
	 */
	public void showResultDialog(TradeMessage errorMessage) {
		if (errorMessage != null) {
			int type = TradeMessage.getType(errorMessage);
			String message = TradeMessage.getMessage(errorMessage);
			String title = this.getResources()
					.getString(R.string.system_info);
			String ok = this.getResources().getString(R.string.button_ok);
			Dialog dialog = DialogFactory.create(this.getContext(), title,message, ok);
			Button okButton = (Button) dialog.findViewById(R.id.ok_btn);

			okButton.setOnClickListener(new ResultOkListener2(this, type,dialog));
			if(!isBuy){
				frameId = 2682;
			}
			dialog.setOnDismissListener(new ResultDismissListener3(this));
			dialog.show();
		}
	}

	/**
	 * 显示警示对话框
	 *
	 * @param reply 警示信息数据
	 */
	public void showDangerDialog(TextDataReply reply) {
		if (reply != null) {
			String warnMessage = reply.getContent();
			if (warnMessage != null) {
				String title = this.getResources().getString(R.string.danger_prompt);// 风险提示
				String ok = this.getResources().getString(R.string.continue_buy);
				String cancel = this.getResources().getString(R.string.button_cancel);
				Dialog dialog = DialogFactory.create(this.getContext(), title,warnMessage, cancel, ok);

				Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
				okButton.setOnClickListener(new DangerOkListener(this,dialog));

				Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
				cancelButton.setOnClickListener(new DangerCancelListener(this,dialog));
				dialog.show();
			}
		}
	}

	/**
	 * 设置选中的价格
	 *
	 * @param price 通知选中的价格
	 */
	@Override
	public void notifySelectPrice(String price) {
		if (price != null && !"".equals(price) && !"--".equals(price)) {
			priceInput.setText(price);
			priceInput.requestFocus();

			Editable editable = priceInput.getText();
			if (editable != null) {
				String etext = editable.toString();
				if (etext != null) {
					Selection.setSelection(editable, etext.length());
				}
			}
		}
	}

	/**
	 * 通知选中的股票
	 *
	 * @param info 通知选中的股票
	 */
	@Override
	public void notifySelectStock(StockInfo info) {
		clearFocus();
		this.searchAdapter.selectedStock = info;
		this.stockCodeInput.setText(info.stockCode);
	}

	/**
	 * 关闭软键盘
	 *
	 * @return 输入控制器关闭软键盘的结果，没有输入控制器时为false
	 */
	@Override
	public boolean hideSoftKeyboard() {
		boolean b = false;
		if (this.inputController != null) {
			b = this.inputController.hideKeyboard();
		}
		return b;
	}

	private int getContainerMoveY() {
		int moveTopValue = 0;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.stock_list);
		Rect r = new Rect();
		linearLayout.getGlobalVisibleRect(r);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int top = dm.heightPixels - r.top;
		int keyHeight = getResources().getDimensionPixelSize(
				R.dimen.key_height);
		int totalKeyHeight = 4 * keyHeight;
		moveTopValue = totalKeyHeight - top;
		return moveTopValue;
	}

	/**
	 * 获取framstruct对象
	 */
	public TitleStruct getTitleStruct() {
		return TitleStructProvider.getTitleStruct();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void receiveData(DataMessage response, NetworkClient client) {
		if (response != null && response instanceof TextDataReply) {
			String resultStr = ((TextDataReply) response).getContent();
			if (resultStr != null && !"".equals(resultStr)) {
				String[] temp = resultStr.split(";");
				for (int i = 0; i < temp.length; i++) {
					String[] temp2 = temp[i].split("\\$1#");
					if (temp2.length == 2) {
						configMap.put(temp2[0], temp2[1]);

					}
				}
				AppContext.getInstance().getUserStore().saveMap(configMap);
				parseConfigMap();
			}
		}
	}

	/**
	 * Only the keys "1", "2", "4" and "5" are read; "1" with "c1|n1|c2|n2" adds c1 and c2 to
	 * codes1 and n1 and n2 to names1. Each names array is rebuilt only when its vector is not
	 * empty.
	 */
	private void parseConfigMap() {
		if (configMap != null) {
			Iterator<Map.Entry<String, String>> iter = configMap.entrySet()
					.iterator();
			while (iter.hasNext()) {
				java.util.Map.Entry<String, String> entry = iter.next();

				String key = entry.getKey();
				if ("1".equals(key)) {
					String temp3[] = entry.getValue().split("\\|");
					for (int i = 0; i < temp3.length; i++) {
						if (i % 2 == 0) {
							codes1.add(temp3[i]);
						} else {
							names1.add(temp3[i]);
						}

					}
				} else if ("2".equals(key)) {
					String temp3[] = entry.getValue().split("\\|");
					for (int i = 0; i < temp3.length; i++) {
						if (i % 2 == 0) {
							codes2.add(temp3[i]);
						} else {
							names2.add(temp3[i]);
						}

					}
				} else if ("4".equals(key)) {
					String temp3[] = entry.getValue().split("\\|");
					for (int i = 0; i < temp3.length; i++) {
						if (i % 2 == 0) {
							codes4.add(temp3[i]);
						} else {
							names4.add(temp3[i]);
						}

					}
				} else if ("5".equals(key)) {
					String temp3[] = entry.getValue().split("\\|");
					for (int i = 0; i < temp3.length; i++) {
						if (i % 2 == 0) {
							codes5.add(temp3[i]);
						} else {
							names5.add(temp3[i]);
						}

					}
				}
			}
			if (names1 != null && names1.size() > 0) {
				names1Array = new String[names1.size()];
				names1.toArray(names1Array);
			}

			if (names2 != null && names2.size() > 0) {
				names2Array = new String[names2.size()];
				names2.toArray(names2Array);
			}
			if (names4 != null && names4.size() > 0) {
				names4Array = new String[names4.size()];
				names4.toArray(names4Array);
			}

			if (names5 != null && names5.size() > 0) {
				names5Array = new String[names5.size()];
				names5.toArray(names5Array);
			}
		}
	}

	/**
	 * Binding this view as the receiver is what routes the client's replies to receiveData.
	 */
	public void addNetWorkClientTask(NetworkClient client) {
		client.bindReceiver(this);
	}
	/**
	 * Bound in initViews only for account type "552"; otherwise it stays null.
	 */
	private WeituoChicangListGuangzhou chicangListGuangzhou;

	/**
	 * "552" refreshes the Guangzhou list; other accounts refresh by the frame id that matches the
	 * form, 2682 for buy and 2604 for sell.
	 */
	private void refreshByFrame(){
		if("552".equals(this.accountType)){
			chicangListGuangzhou.requestRefresh();
		} else {
			if (isBuy) {
				chicangStockList.requestByRefreshByFrameid(2682);
			}else{
				chicangStockList.requestByRefreshByFrameid(2604);
			}
		}
	}
}
