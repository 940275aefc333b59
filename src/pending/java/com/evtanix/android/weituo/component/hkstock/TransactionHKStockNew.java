/*
 * Drives a Hong Kong Stock Connect order form in buy or sell mode. The form holds a stock code
 * field with search and history lists, a five-level quote view, price and volume fields with tick
 * and lot steppers, an order type selector and an order button. The mode comes once from a layout
 * attribute and splits most steps into buy and sell branches. The host calls onFinishInflate, then
 * onForeground and onBackground as the page shows and hides, and finally onRemove. Network replies
 * arrive in receive or receiveData and are passed on as numbered messages or posted runnables.
 * Choosing a stock sets a market flag, and that flag picks the market codes sent in every later
 * request.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import android.widget.Toast;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.CancelClickListener;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.ComponentEvents;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ConfirmBuyClickListener;
import com.evtanix.optimize.ConfirmDismissListener;
import com.evtanix.optimize.DangerCancelClickListener;
import com.evtanix.optimize.DangerContinueClickListener;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DefaultStockAdapter;
import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DialogOkClickListener;
import com.evtanix.optimize.HistoryItemClickListener;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputEventListener;
import com.evtanix.optimize.InputEventListenerImpl;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.optimize.KeyboardHideable;
import com.evtanix.optimize.MarketClosedRunnable;
import com.evtanix.optimize.MarketOpenRunnable;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.PriceLimitRunnable;
import com.evtanix.optimize.PriceTable;
import com.evtanix.optimize.PriceTextWatcher;
import com.evtanix.optimize.QueryRequest;
import com.evtanix.optimize.QuoteLoader;
import com.evtanix.optimize.SearchHideAnimationListener;
import com.evtanix.optimize.StockCodeTextWatcher;
import com.evtanix.optimize.StockRowItem;
import com.evtanix.optimize.StockSelectListener;
import com.evtanix.optimize.SystemInfoOkClickListener;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TradeLoader;
import com.evtanix.optimize.TradeMessage;
import com.evtanix.optimize.TransactionHandler;
import com.evtanix.optimize.UpdateMarketRunnable;
import com.evtanix.optimize.VolumeTextWatcher;
import com.evtanix.optimize.YybDismissListener;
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
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.SearchCallback;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

public class TransactionHKStockNew extends RelativeLayout implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener,
        ComponentLifecycle, DataReceiver, StockSelectListener, KeyboardHideable, ComponentEvents,
        ParamReceiver, SearchCallback, ItemClickListener, CtrlDataListener {
    /**
     * Static, so every instance shares it. showSystemInfo sets it to 2682 whenever the form is in
     * sell mode, and nothing in this class sets it back.
     */
    private static int frameId = 2604;
    /**
     * 买入操作
     */
    private boolean isBuy;
    /**
     * 最小变动价位，点击价格加减时使用
     */
    private double priceStep = 0;
    /**
     * 委托数量加减的步长
     */
    private int volumeStep = 0;
    /**
     * 股票的整体信息
     */
    private StockInfo stockInfo = null;
    /**
     * 股票搜索的Adapter
     */
    private SearchAdapter searchAdapter = null;
    /**
     * 股票搜索的ListView
     */
    private ListView listView;
    /**
     * 卖出时股票列表的Adapter
     */
    private DefaultStockAdapter defaultAdapter = null;
    /**
     * 股票搜索历史的Adapter
     */
    private SearchLogAdapter searchLogAdapter = null;
    /**
     * 所处的界面是否在背景
     */
    private boolean inBackground = false;
    /**
     * 是否初始化
     */
    private boolean initialized = false;

    /**
     * Loaded once in initViews and reused by hideStockSearchLayout for each slide-out. onRemove
     * clears it, so hiding the search panel after removal would fail.
     */
    private Animation slideOutAnimation;

    private View inputContainer = null;

    private boolean stockSelected = false;

    private String selectedCode = null;

    /**
     * Filled in initViews from the buy or the sell string array. typeIndex indexes into it for the
     * label, and the same index goes into order requests as control 2214.
     */
    private String[] typeNames = null;
    /**
     * 委托类型的选中位置
     */
    private int typeIndex = 0;

    private boolean searchEnabled = true;

    /**
     * Written only by setMarketIcon. getGgtType, getMkCode16, getMkCode and getMkCodeQs all read
     * it, so every request built after a selection uses the market that selection set.
     */
    private boolean isShkMarket = false;

    /**
     * Set to true when a stock is chosen, and when the page goes to the background while a stock
     * is loaded. onForeground sets it back to false when it discards a typed code.
     */
    private boolean stockDirty = false;

    private boolean quoteRequested = false;

    /**
     * 是否通过运行时参数设置了股票
     */
    private boolean fromRuntimeParam = false;

    private int marginRight;
    /**
     * Created in initViews and set to null in onRemove. receive and onDataSet check it for null
     * before posting, but the other senders here use it directly.
     */
    private TransactionHandler handler;
    /**
     * 买入/卖出的委托价格输入框
     */
    private EditText priceInput;
    /**
     * 买入/卖出的委托数量输入框
     */
    private EditText volumeInput;
    /**
     * 输入框事件的监听
     */
    private InputEventListener inputListener = new InputEventListenerImpl(this);
    /**
     * 股票代码输入框
     */
    private AutoCompleteTextView stockCodeInput;
    /**
     * 持仓股票列表
     */
    private WeiTuoChicangStockListHKNew chicangStockList;
    private TextView stockNameView; //股票名称
    private StockWDMMView stockWdmmView; //五档买卖
    private ImageView marketImage; //沪港、深港通图标
    private RelativeLayout typeLayout;
    private TextView typeView;
    /**
     * Created the first time a sell order type is picked, reused for later picks, and released in
     * onRemove.
     */
    private QueryRequest queryRequest;
    private int requestType;
    private Button transactionButton;
    /**
     * Holds the second line of control 34818 from the latest control reply in receiveData. It
     * becomes null when that control is missing or has only one line.
     */
    private String marketInfo;
    /**
     * The tick size that setTableStruct computes for the price shown when the tick table arrives.
     * PriceLimitRunnable is posted only when this is positive.
     */
    private double priceLimit;
    private TableDataMessage tableStruct;
    private int[] tableColumns;
    private String[][] tableData;
    /**
     * Built by setTableStruct from a tick-size reply and cleared by resetFields. While it is null,
     * getPriceStep can return only the fixed bands (5 at or above 9995, 0.001 below 0.01) and 0
     * for everything else.
     */
    private PriceTable priceTable;
    private RelativeLayout weituoTypeLayout;
    /**
     * 输入框的输入控制
     */
    protected InputController inputController;
    /**
     * 表示类型的箭头
     */
    private ImageView arrowImage;


    //点击股票下拉列表的箭头
    private ImageView arrowDown;
    /**
     * listView的弹出框
     */
    private PopupWindow popupWindow;

    private LinearLayout popupView;
    //点击委托类型箭头的弹出框
    private PopupWindow yybPopup;
    private HexinSpinnerExpandView yybListView;

    /**
     * In sell mode this text is parsed as a quantity and compared with the order volume in onClick
     * and with the lot size in updateLimitState. resetFields and a change of sell order type set
     * it back to empty.
     */
    private String limitPrice;
    private TextView couldBuyContent; //可买
    private TextView paritiesContent; //平齐
    private TextView volumeSubView; //显示手数
    private TextView volumeAddView; //显示手数
    private TextView priceSubView; //左减
    private TextView priceAddView; //右加
    private TextView tipsView;
    private View descriptionView;
    private QuoteLoader quoteLoader;
    private TradeLoader tradeLoader;
    /**
     * "#0.000" always keeps at least one integer digit and exactly three decimals. For example,
     * 0.5 shows as "0.500" and 12 as "12.000", so tick steps of 0.001 stay visible in the price
     * field.
     */
    private final static DecimalFormat priceFormat = new DecimalFormat("#0.000");

    private static final Pattern numberPattern = Pattern.compile("[1-9]\\d*");


    /**
     * This constructor does not call init, so isBuy keeps its default of false and the view starts
     * in sell mode.
     */
    public TransactionHKStockNew(Context context) {
        super(context);
    }

    public TransactionHKStockNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TransactionHKStockNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Reads entry 0 of the Transaction attribute set as the buy flag, with true as the default.
     * The TypedArray must be recycled once that value has been read.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, AttrIds.Transaction);
        isBuy = t.getBoolean(0, true);
        t.recycle();
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    /**
     * initViews runs only after the children are inflated, because every lookup it makes with
     * findViewById needs them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The flag makes a second call a no-op, so the listeners, adapters and watchers are never
        // attached twice.
        if (!initialized) {
            initialized = true;
            Resources r = getContext().getResources();
            marginRight = (int) r.getDimension(R.dimen.weituo_transaction_input_margin_right);

            // The handler is created before any listener is registered, because replies and
            // watchers post to it.
            handler = new TransactionHandler(this);

            stockWdmmView = (StockWDMMView) findViewById(R.id.five_buy_sale);
            // Registers this view as the quote view's selection listener. It is removed again in
            // onRemove.
            stockWdmmView.addStockWDMMSelectChangeListner(this);
            // 沪港、深港通图标
            marketImage = (ImageView) findViewById(R.id.tv_ggt_market);
            // The market icon stays hidden until setMarketIcon runs for a chosen stock.
            marketImage.setVisibility(GONE);

            //股票代码输入框
            stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
            stockCodeInput.setOnKeyListener(this);
            stockCodeInput.setOnFocusChangeListener(this);
            stockCodeInput.setOnItemClickListener(this);
            stockCodeInput.setOnClickListener(this);
            // The search starts after the number of characters given in the string resource. A
            // value that is not numeric throws at inflate.
            stockCodeInput.setThreshold(
                    Integer.valueOf(getContext().getResources().getString(R.string.ggt_stock_search_number)));
            stockCodeInput.addTextChangedListener(new StockCodeTextWatcher(this));
            // 股票搜索
            searchAdapter = new SearchAdapter(getContext(), null, true);
            searchAdapter.setShowHistory(false);
            searchAdapter.setShowMarketIcon(true);
            searchAdapter.setItemClickListener((ItemClickListener) this);
            searchAdapter.setGgtOnly(true);
            searchAdapter.setSearchCallback((SearchCallback) this);
            stockCodeInput.setAdapter(searchAdapter);
            arrowDown = (ImageView) findViewById(R.id.arrow_down);
            arrowDown.setOnClickListener(this);
            stockNameView = (TextView) findViewById(R.id.stockname);
            //股票信息的ListView
            listView = (ListView) findViewById(R.id.listView);
            listView.setOnItemClickListener(this);
            listView.setOnTouchListener(this);
            //设置默认的数据的ListView Adapter
            Cursor cursor = getSearchLogCursor();
            searchLogAdapter = new SearchLogAdapter(getContext(), cursor);

            // Buying lists search history and hides the panel when it is empty. Selling lists held
            // stocks through defaultAdapter instead.
            if (isBuy) {
                listView.setAdapter(searchLogAdapter);
                if (searchLogAdapter.getCount() <= 0) {
                    LinearLayout stockSearch = (LinearLayout) findViewById(R.id.stock_search);
                    stockSearch.setVisibility(GONE);
                }
            } else {
                defaultAdapter = new DefaultStockAdapter(getContext());
                listView.setAdapter(defaultAdapter);
            }
            slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);

            //价格和数量的加减
            priceSubView = (TextView) findViewById(R.id.content_price_sub);
            priceAddView = (TextView) findViewById(R.id.content_price_add);
            volumeSubView = (TextView) findViewById(R.id.content_volume_sub);
            volumeAddView = (TextView) findViewById(R.id.content_volume_add);
            tipsView = (TextView) findViewById(R.id.tips);

            priceSubView.setOnClickListener(this);
            priceAddView.setOnClickListener(this);
            volumeSubView.setOnClickListener(this);
            volumeAddView.setOnClickListener(this);

            couldBuyContent = (TextView) findViewById(R.id.couldbuy_content_tv);
            paritiesContent = (TextView) findViewById(R.id.parities_content_tv);
            //委托数量输入框
            volumeInput = (EditText) findViewById(R.id.stockvolume);
            volumeInput.setOnKeyListener(this);
            volumeInput.setOnFocusChangeListener(this);
            volumeInput.setOnClickListener(this);
            volumeInput.addTextChangedListener(new VolumeTextWatcher(this));
            //买入按钮
            transactionButton = (Button) findViewById(R.id.btn_transaction);
            transactionButton.setOnClickListener(this);

            //持仓列表
            chicangStockList = (WeiTuoChicangStockListHKNew) findViewById(R.id.chicang_stock_list);
            // Puts the holdings list into transaction mode. Its item clicks then come back through
            // this view's stock selection callback.
            chicangStockList.setInTransaction(true);
            chicangStockList.addItemClickStockSelectListner(this);
            //委托价格输入框（买入或者卖出委托的价格）
            priceInput = (EditText) findViewById(R.id.stockprice);
            priceInput.setOnKeyListener(this);
            priceInput.setOnFocusChangeListener(this);
            priceInput.setOnClickListener(this);
            priceInput.addTextChangedListener(new PriceTextWatcher(this));
            //右侧的Type选则
            inputContainer = findViewById(R.id.inputcontainer);
            weituoTypeLayout = (RelativeLayout) findViewById(R.id.weituo_type_layout);
            typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
            typeLayout.setOnClickListener(this);
            typeLayout.setOnTouchListener(this);
            typeView = (TextView) findViewById(R.id.type_view);
            arrowImage = (ImageView) findViewById(R.id.arrow_image);
            if (isBuy) {
                typeNames = getResources().getStringArray(R.array.ggt_weituo_type_buy);
            } else {
                typeNames = getResources().getStringArray(R.array.ggt_weituo_type_sell);
            }

            // With config key "is_ggtxianjiapan" absent or 0, the order type row is made visible.
            // Any other value leaves the visibility set in the layout.
            int hideWeituoType = RequestManager.getConfig().getInt("is_ggtxianjiapan", 0);
            if (0 == hideWeituoType) {
                weituoTypeLayout.setVisibility(VISIBLE);
            }

            quoteLoader = new QuoteLoader(this);
            quoteLoader.setListener(this);
            tradeLoader = new TradeLoader(this);
            tradeLoader.setListener(this);
            descriptionView = findViewById(R.id.description_view);
            descriptionView.setOnClickListener(this);
            // Reads the "qsid" value from the current account's data. The check below compares it
            // with fixed values.
            AccountInfo mAccountInfo = new AccountInfo(
                    AppContext.getInstance().getCurrentAccount().getAccountData());
            String qsid = mAccountInfo.getValue("qsid");
            // These qsid values, or the config value 10000 below, make the description entry
            // visible.
            if ("166".equals(qsid) || "230".equals(qsid)) {
                descriptionView.setVisibility(VISIBLE);
            }

            int showBuyGifView = RequestManager.getConfig().getInt("ggt_transaction_show_rule", 0);
            if ((showBuyGifView == 10000)) {
                descriptionView.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Runs on every onForeground, so theme colours and the buy or sell drawables are resolved
     * again each time the page returns. Buy mode uses the buy drawables and sell mode the sale
     * drawables for the inputs, the order button, the type row and the steppers.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));

        int textColor1 = ThemeResources.getColor(getContext(), R.color.text_light_color);
        int textColor2 = ThemeResources.getColor(getContext(), R.color.text_dark_color);

        chicangStockList.initTheme();

        stockCodeInput.getPaddingLeft();
        stockCodeInput.setHintTextColor(textColor1);
        stockCodeInput.setTextColor(textColor2);
        stockCodeInput.setDropDownBackgroundResource(
                ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
        if (isBuy) {
            findViewById(R.id.content_stock).setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            findViewById(R.id.content_stock).setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }

        stockNameView.setTextColor(textColor2);
        stockCodeInput.getPaddingLeft();
        volumeInput.setHintTextColor(textColor1);
        volumeInput.setTextColor(textColor2);
        if (isBuy) {
            volumeInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            volumeInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        // The plus background is shared by the price and volume plus buttons, and the minus
        // background by both minus buttons.
        int priceSubAddBgId;
        int priceSubMinusBgId;
        if (isBuy) {
            transactionButton.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
            priceSubAddBgId = ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_plus_bg_adapter);
            priceSubMinusBgId = ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_minus_bg_adapter);
            weituoTypeLayout.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            transactionButton.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            priceSubAddBgId = ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_plus_bg_adapter);
            priceSubMinusBgId = ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_minus_bg_adapter);
            weituoTypeLayout.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        priceInput.setHintTextColor(textColor1);
        priceInput.setTextColor(textColor2);
        if (isBuy) {
            priceInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            priceInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        /**
         * listView的设置
         */
        LinearLayout stockSearch = (LinearLayout) findViewById(R.id.stock_search);
        stockSearch.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        TextView tipView = (TextView) findViewById(R.id.tip);
        tipView.setTextColor(textColor2);
        tipView.setBackgroundResource(
                ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        listView.setDivider(
                new ColorDrawable(ThemeResources.getColor(getContext(), R.color.list_divide_color)));
        listView.setDividerHeight(1);
        listView.setSelector(
                ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        priceSubView.setBackgroundResource(priceSubMinusBgId);
        volumeSubView.setBackgroundResource(priceSubMinusBgId);

        priceAddView.setBackgroundResource(priceSubAddBgId);
        volumeAddView.setBackgroundResource(priceSubAddBgId);

        int couldBuyTextColor = ThemeResources.getColor(getContext(), R.color.new_yellow);
        TextView couldBuyTips = (TextView) findViewById(R.id.couldbuy_tv);
        couldBuyTips.setTextColor(couldBuyTextColor);
        TextView paritiesTips = (TextView) findViewById(R.id.parities_tv);
        paritiesTips.setTextColor(couldBuyTextColor);
        TextView typeTips = (TextView) findViewById(R.id.type_view_text);
        typeTips.setTextColor(textColor1);

        int couldTextColor = ThemeResources.getColor(getContext(), R.color.new_green);
        couldBuyContent.setTextColor(couldTextColor);
        paritiesContent.setTextColor(couldTextColor);

        typeLayout.setBackgroundResource(
                ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_left_bg));
        typeView.setTextColor(textColor2);
    }

    /**
     * 获取股票搜索历史的游标
     */
    public Cursor getSearchLogCursor() {
        // Returns a history cursor for list 1. The SearchLogAdapter that wraps it releases it in
        // releaseAdapters.
        return RequestManager.getSearchLogCursor(1);
    }

    /**
     * Runs in this order: hide the search panel, pause input, drop the history adapter, stop
     * real-time quotes, then mark a loaded stock dirty.
     */
    @Override
    public void onBackground() {
        inBackground = true;
        tryHideStockSearch(false);
        inputController.pause();
        // Passing false drops only the history adapter. The search adapter stays alive, and
        // onForeground builds a new history adapter.
        releaseAdapters(false);
        stockWdmmView.requestStopRealTimeData();
        if (stockInfo != null) {
            stockDirty = true;
        }
    }

    @Override
    public void onForeground() {
        applyTheme();
        // Unless a stock was handed in through a runtime parameter, returning to the foreground
        // discards a typed valid code so stale quotes are not shown.
        if (!fromRuntimeParam) {
            String mycode = this.stockCodeInput.getText().toString();
            if (StringUtils2.isStockCode(mycode) && mycode.length() > 0) {
                this.stockInfo = null;
                this.stockDirty = false;
                this.stockCodeInput.setText("");
            }
        }
        // Rebuilds the history adapter that onBackground released. In sell mode it is only
        // registered, because the list keeps the holdings adapter.
        if (searchLogAdapter == null) {
            searchLogAdapter = new SearchLogAdapter(getContext(), getSearchLogCursor());
            if (isBuy) {
                listView.setAdapter(searchLogAdapter);
            }
        }
        // Registers both adapters again on each foreground, and onRemove unregisters them.
        RequestManager.registerSearchLogAdapter(searchLogAdapter);
        RequestManager.registerSearchAdapter(searchAdapter);
        inBackground = false;
        // Refreshes the holdings list for the buy or the sell frame before the trading-time state
        // and the input controller are reset.
        requestRefreshByFrame();
        if (searchAdapter != null) {
            searchAdapter.setShowHistory(false);
        }
        updateTimeState();
        hideStockSearchLayout(false);
        clearFocus();
        // A new InputController is created on every foreground. onBackground pauses it and
        // onRemove releases it, so onBackground before the first onForeground would fail on null.
        initInputController();
    }

    /**
     * Tears down in this order: unregister adapters, release the input controller, drop both
     * adapters, detach the quote view, leave the instance registry, release the query and both
     * loaders, detach the holdings list. The handler is set to null last.
     */
    @Override
    public void onRemove() {

        RequestManager.unregisterSearchLogAdapter(searchLogAdapter);
        RequestManager.unregisterSearchAdapter(searchAdapter);
        if (searchAdapter != null) {
            searchAdapter.setItemClickListener((ItemClickListener) null);
        }
        inputController.release();
        inputController = null;

        releaseAdapters(true);

        if (stockWdmmView != null) {
            stockWdmmView.onRemove();
            stockWdmmView.removeStockWDMMSelectChangeListner(this);
            stockWdmmView = null;
        }
        InstanceRegistry.remove(this);
        if (queryRequest != null) {
            queryRequest.release();
            queryRequest = null;
        }
        quoteLoader.release();
        tradeLoader.release();

        if (chicangStockList != null) {
            chicangStockList.onRemove();
            chicangStockList.removeItemClickStockSelectListner(this);
            chicangStockList = null;
        }
        defaultAdapter = null;
        stockInfo = null;
        slideOutAnimation = null;
        handler = null;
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

    /**
     * A value of type 30 carries a command id. Command 6812 opens frame 1722, and 6813 hides the
     * keyboard and refreshes the holdings list. Other ids do nothing. The StockInfo check below
     * runs separately on the same value.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            if (param.getValueType() == 30) {
                RuntimeParamData data = (RuntimeParamData) param.getValue();
                switch (data.getCommandId()) {
                    case 6812:
                        FrameRequest request = new FrameRequest(1, 1722);
                        RequestManager.executeRequest(request);
                        break;

                    case 6813:
                        hideSoftKeyboard();
                        chicangStockList.requestByRefresh();
                        break;

                    default:
                        break;

                }
            }
            Object obj = param.getValue();
            if (obj instanceof StockInfo) {
                // Marks the stock as handed in, so the next onForeground keeps the code and the
                // next request() loads it before clearing this flag.
                fromRuntimeParam = true;
                stockInfo = (StockInfo) obj;
                stockWdmmView.setStockInfo(stockInfo);
                stockWdmmView.request();
                setMarketIcon(stockInfo.marketId);
                stockDirty = true;
                quoteRequested = true;
                // Cancels the pending tip timeout (message 10) so the hidden tip is not shown
                // again.
                handler.removeMessages(10);
                tipsView.setVisibility(GONE);
                // Posts the code as message 3, the same message notifySelectStock sends.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = stockInfo.stockCode;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void receive(DataMessage data) {
        // Control replies are dropped while in the background. Text replies with id 3047 go to
        // message 9, and every other text reply to message 2.
        if (data instanceof CtrlDataReply) {
            if (!inBackground) {
                CtrlDataReply ctrlDataReply = (CtrlDataReply) data;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = ctrlDataReply;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        } else if (data instanceof TextDataReply) {
            TextDataReply textDataReply = (TextDataReply) data;
            int requestId = textDataReply.getId();
            Message msg = new Message();
            switch (requestId) {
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
        } else if (data instanceof TableDataMessage) {
            TableDataMessage table = (TableDataMessage) data;
            Message msg = new Message();
            msg.what = 7;
            msg.obj = table;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void request() {
        // When the login state reports not logged in, this navigates to the login frame instead of
        // requesting quotes.
        LoginState loginStruct = RequestManager.getLoginState();
        if (loginStruct != null && !loginStruct.isLoggedIn()) {
            requestStockInfo();
        } else if (stockInfo != null) {
            stockWdmmView.setStockInfo(stockInfo);
            stockWdmmView.request();
            // The flag is cleared after the first load. A later onForeground then goes back to
            // discarding a typed code.
            if (fromRuntimeParam) {
                fromRuntimeParam = false;
            }
        }
    }

    @Override
    public void onDataSet() {
        // A 5-character code triggers message 11 when search results arrive.
        if (stockCodeInput.length() == 5) {
            Message msg = new Message();
            msg.what = 11;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 显示股票代码的下拉列表
     */
    private void showStockHistoryPopup() {

        if (isBuy) {
            arrowDown.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_buy_arrow_up));
        } else {
            arrowDown.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_sale_arrow_up));
        }
        popupView = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.view_hexin_stock_popup_view, null);
        popupView.findViewById(R.id.view_no_stock).setVisibility(View.GONE);
        popupWindow = new PopupWindow(popupView,
                findViewById(R.id.content_stock).getWidth(),
                LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable background is set so that the outside-touch setting can dismiss
        // the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.setFocusable(true);
        ListView stockSearchHistory = (ListView) popupView.findViewById(R.id.stock_search_history);
        stockSearchHistory.setVisibility(View.VISIBLE);
        stockSearchHistory.setAdapter(searchAdapter);
        stockSearchHistory.setBackgroundResource(
                ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
        stockSearchHistory.setDivider(new ColorDrawable(
                ThemeResources.getColor(getContext(), R.color.list_divide_color)));
        stockSearchHistory.setDividerHeight(1);
        stockSearchHistory.setSelector(ThemeResources.getDrawableRes(getContext(), R.drawable.bg_common_list_item));

        stockSearchHistory.setOnItemClickListener(new HistoryItemClickListener(this));
        searchAdapter.notifyDataSetChanged();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Anchored directly below the stock input row.
        popupWindow.showAsDropDown(findViewById(R.id.content_stock));
    }


    /**
     * Buy mode puts the volume in control 36615 and sends request control 4507 to frame 2682, page
     * 1804. A null body means validation failed and message 4 has already been posted.
     */
    private void sendBuyCheck() {
        String contentString = buildOrderRequest("36615", "4507", true);
        if (contentString != null) {
            RequestManager.sendRequest(2682, 1804, getInstanceId(), contentString);
        }
    }

    /**
     * 发送卖出校验
     */
    private void sendSaleCheck() {
        // Sell mode puts the volume in control 36621 and sends request control 4530 to frame 2604,
        // page 1805, the same frame and page as the sell quote request.
        String contentString = buildOrderRequest("36621", "4530", false);
        if (contentString != null) {
            RequestManager.sendRequest(2604, 1805, getInstanceId(), contentString);
        }
    }

    /**
     * 构建委托请求
     *
     * @param wtTypecode 委托数量对应的控件id
     * @param reqctrl    买入或者卖出的请求控制符
     */
    private String buildOrderRequest(String wtTypecode, String reqctrl, boolean isBuy) {
        // Builds the key/value request body for an order check. It returns null, and posts message
        // 4 with the reason, when the code length or the price is invalid.
        String stockCode = stockCodeInput.getText().toString();
        String price = priceInput.getText().toString();
        String volume = volumeInput.getText().toString();

        // Drops any fractional part of the volume, e.g. "500.7" becomes "500". A string starting
        // with "." is kept as is, because indexOf returns 0.
        if (volume.indexOf(".") > 0) {
            volume = volume.substring(0, volume.indexOf("."));
        }
        TradeMessage tradeMessage = new TradeMessage(this);
        Message msg = new Message();
        msg.what = 4;
        String contentString = null;
        // A bad code length posts message type 0. An empty price posts type 1. Both leave the
        // order button clickable.
        if (!isValidCode(stockCode)) {
            tradeMessage.setType(0);
            tradeMessage.setMessage(getResources().getString(R.string.stock_not_exist));
            msg.obj = tradeMessage;
            handler.sendMessage(msg);
        } else {
            int checkPriceResult = checkPriceInput(price);
            if (checkPriceResult != 3) {
                tradeMessage.setType(1);
                if (checkPriceResult == 0) {
                    if (isBuy) {
                        tradeMessage.setMessage(
                                getResources().getString(R.string.buy_price_notice));
                    } else {
                        tradeMessage.setMessage(
                                getResources().getString(R.string.sale_price_notice));
                    }
                }
                msg.obj = tradeMessage;
                handler.sendMessage(msg);
            } else {
                StringBuilder sb = new StringBuilder();
                // ctrlcount must equal the number of ctrlid/ctrlvalue pairs appended below (0 to
                // 7). Adding a pair means raising it.
                sb.append("reqctrl=").append(reqctrl).append("\n")
                        .append("ctrlcount=8").append("\n")
                        .append("ctrlid_0=2102").append("\n").append("ctrlvalue_0=").append(stockCode).append("\n")
                        .append("ctrlid_1=2127").append("\n").append("ctrlvalue_1=").append(price).append("\n")
                        .append("ctrlid_2=").append(wtTypecode).append("\n")
                        .append("ctrlvalue_2=").append(volume).append("\n")
                        .append("ctrlid_3=").append("36622").append("\n").append("ctrlvalue_3=").append("2")
                        .append("\n").append("ctrlid_4=5\nctrlvalue_4=2\n")
                        .append("ctrlid_5=6\nctrlvalue_5=0\n")
                        .append("ctrlid_6=2213\nctrlvalue_6=").append(getGgtType()).append("\n")
                        .append("ctrlid_7=2214\nctrlvalue_7=").append(typeIndex);
                // For example, a buy of code "00700" at "350.000" for "100" in the Shanghai market
                // at typeIndex 0 gives a body that ends
                // "ctrlid_6=2213\nctrlvalue_6=ggt\nctrlid_7=2214\nctrlvalue_7=0", with no trailing
                // newline.
                contentString = sb.toString();
                // The order button is disabled once a request is built, so a second tap cannot
                // send a duplicate check.
                transactionButton.setClickable(false);
            }
        }
        return contentString;
    }

    /**
     * Only 5- or 6-character codes pass. The content is not checked for digits.
     */
    private boolean isValidCode(String code) {
        return code != null && (code.length() == 5 || code.length() == 6);
    }

    /**
     * 价格校验，3为有效，0为价格为空
     */
    private int checkPriceInput(String priceString) {
        // Returns 3 for any non-empty price and 0 for empty. Callers treat anything other than 3
        // as invalid, and the price is not checked numerically.
        int check = 3;
        if (priceString == null || priceString.length() <= 0) {
            check = 0;

        }
        return check;
    }

    /**
     * Accepts only positive integers with no leading zero, e.g. "100" but not "0", "010" or "1.5".
     */
    public boolean isDigital(String str) {
        return numberPattern.matcher(str).matches();
    }

    /**
     * 请求股票数据
     */
    private void requestStockInfo() {

        // Posts message 5 before opening frame 2602. The frame is kept out of navigation history,
        // so going back does not return to it.
        Message msg = new Message();
        msg.what = 5;
        handler.sendMessage(msg);

        FrameRequest frameRequest = new FrameRequest(0, 2602);
        frameRequest.setAddToHistory(false);
        RequestManager.executeRequest(frameRequest);
    }

    /**
     * With release false, only the history adapter is dropped. With true, the search adapter's
     * data is also cleared and the field is set to null.
     */
    private void releaseAdapters(boolean release) {
        if (release && searchAdapter != null) {
            searchAdapter.clearData();
            searchAdapter.notifyDataSetChanged();
            searchAdapter = null;
        }
        if (searchLogAdapter != null) {
            searchLogAdapter.release();
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The message object is used here only to hold the text for the toasts below.
        final TradeMessage tradeMessage = new TradeMessage(this);
        if (v == transactionButton) {
            hideSoftKeyboard();
            // Only an empty code is rejected here. The code length is checked later in
            // buildOrderRequest.
            String code = stockCodeInput.getText().toString();
            if (code == null || "".equals(code)) {
                tradeMessage.setType(0);
                tradeMessage.setMessage(getResources().getString(R.string.stock_input_first));
                Toast.makeText(getContext(), tradeMessage.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            int checkPriceResult = checkPriceInput(priceInput.getText().toString());
            if (checkPriceResult != 3) {
                tradeMessage.setType(1);
                if (checkPriceResult == 0) {
                    if (isBuy) {
                        tradeMessage.setMessage(
                                getResources().getString(R.string.buy_price_notice));
                    } else {
                        tradeMessage.setMessage(
                                getResources().getString(R.string.sale_price_notice));
                    }
                }
                Toast.makeText(getContext(), tradeMessage.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            String volume = volumeInput.getText().toString();
            if (isBuy) {
                // isDigital accepts only positive integers. A volume that passes therefore has no
                // ".", and the fraction trimming in buildOrderRequest does nothing on this path.
                if (volume == null || "".equals(volume) || !isDigital(volume)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.price_correct_notice), Toast.LENGTH_LONG).show();
                    return;
                }
                if (volumeStep > 0) {

                }
            } else {
                if (volume == null || "".equals(volume) || !isDigital(volume)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.price_correct_notice), Toast.LENGTH_LONG).show();
                    return;
                }
                // A quantity above the sellable amount shows a warning only. The order is still
                // sent below, because neither branch returns.
                if (limitPrice != null && !"".equals(limitPrice)) {
                    double limit = -1;
                    double sale = -1;
                    try {
                        limit = Double.parseDouble(limitPrice);
                        sale = Double.parseDouble(volume);
                    } catch (NumberFormatException e) {

                    }
                    if (limit != -1 && sale != -1 && limit < sale) {
                        Toast.makeText(getContext(), getResources().getString(R.string.price_too_more), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "交易数量不合法", Toast.LENGTH_LONG).show();
                }
            }
            // The code is stored in the login state before the check request is sent.
            if (isBuy) {
                LoginState loginStruct = RequestManager.getLoginState();
                if (loginStruct != null) {
                    loginStruct.setBuyStockCode(code);
                }
                sendBuyCheck();
            } else {
                LoginState loginStruct = RequestManager.getLoginState();
                if (loginStruct != null) {
                    loginStruct.setSellStockCode(code);
                }
                sendSaleCheck();
            }
            // The volume is cleared only after sendBuyCheck or sendSaleCheck has read it, and it
            // is cleared whether or not a request body was built.
            volumeInput.setText(null);
        }
        if (v == priceSubView) {
            String price = priceInput.getText().toString();
            if (price != null && !"".equals(price)) {
                priceInput.requestFocus();
                // Minus keeps the price unchanged when subtracting one tick would bring it to 0 or
                // below. Both buttons throw on text that is not numeric.
                Double value = Double.parseDouble(price);
                Double sub = value - priceStep;
                // For example, with price "0.010" and priceStep 0.001 the new value is "0.009".
                // With "0.001" the difference is 0, so the value stays and is shown again as
                // "0.001". With priceStep 0 the value never changes, but it is reformatted.
                if (sub > 0) {
                    value = sub;
                }
                // Always shows three decimals so tick steps such as 0.001 stay visible.
                priceInput.setText(priceFormat.format(value));
                Editable editable = priceInput.getText();
                if (editable != null) {
                    String string = editable.toString();
                    if (string != null) {
                        // Moves the caret to the end of the rewritten text, so further typing
                        // appends.
                        Selection.setSelection(editable, string.length());
                    }
                }
            }
        } else if (v == priceAddView) {
            String price = priceInput.getText().toString();
            if (price != null && !"".equals(price)) {
                priceInput.requestFocus();
                Double value = Double.parseDouble(price);
                Double sum = value + priceStep;
                // Plus has no lower-bound check. For example, "12.30" with step 0.02 becomes
                // "12.320", and with step 0 it is only reformatted.
                value = sum;

                priceInput.setText(priceFormat.format(value));
                Editable editable = priceInput.getText();
                if (editable != null) {
                    String string = editable.toString();
                    if (string != null) {
                        Selection.setSelection(editable, string.length());
                    }
                }
            }
        } else if (v == volumeSubView) {
            volumeInput.requestFocus();
            String volume = volumeInput.getText().toString();
            // An empty field counts as 0, so minus gives "0" and plus gives one lot.
            if (volume == null || "".equals(volume)) {
                volume = "0";
            }
            // Volume cannot go below 0, e.g. 300 minus a lot of 500 gives 0. Text that is not
            // numeric throws NumberFormatException.
            long value = Long.parseLong(volume);
            if (value >= volumeStep) {
                value -= volumeStep;
            } else {
                value = 0;
            }
            volumeInput.setText(String.valueOf(value));
            Editable editable = volumeInput.getText();
            if (editable != null) {
                String string = editable.toString();
                if (string != null) {
                    Selection.setSelection(editable, string.length());
                }
            }
        } else if (v == volumeAddView) {
            volumeInput.requestFocus();
            String volume = volumeInput.getText().toString();
            if (volume == null || "".equals(volume)) {
                volume = "0";
            }
            long value = Long.parseLong(volume);
            // With no lot size received yet, volumeStep is 0 and plus has no effect.
            value += volumeStep;
            volumeInput.setText(String.valueOf(value));
            Editable editable = volumeInput.getText();
            if (editable != null) {
                String string = editable.toString();
                if (string != null) {
                    Selection.setSelection(editable, string.length());
                }
            }
        } else if (v == typeLayout) {
            // The keyboard is hidden before the popup opens, so the popup is not placed over it.
            inputController.hideKeyboard();
            if (typeNames != null && typeNames.length > 0) {
                showYybPopup();
            }
        } else if (v == descriptionView) {
            // Opens frame 3319, which is the only effect of a tap on the description entry.
            RequestManager.executeRequest(new FrameRequest(0, 3319));
        } else if (v == arrowDown) {
            // The dropdown opens only once at least 5 characters are typed and the search has
            // results.
            if (stockCodeInput.getText().toString().length() >= 5) {
                stockCodeInput.clearFocus();
                inputController.hideKeyboard();
                if (searchAdapter.getCount() != 0) {
                    showStockHistoryPopup();
                }
            }
        }
    }

    /**
     * Gaining focus in the code field moves the caret to the end. Losing focus in the price or
     * volume field leaves the text as it is.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (view == stockCodeInput) {
                Editable editable = stockCodeInput.getText();
                if (editable != null) {
                    String string = editable.toString();
                    if (string != null) {
                        Selection.setSelection(editable, string.length());
                    }
                }
            }
        } else {
            if (view == priceInput) {
                String price = priceInput.getText().toString();
                if (price != null && !"".equals(price)) {
                }
            } else if (view == volumeInput) {
                String volume = volumeInput.getText().toString();
                if (volume != null && !"".equals(volume)) {
                }
            }
        }
    }

    /**
     * 点击弹窗item的监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key;
        // Rows from the history list (buy) or the holdings list (sell) carry only a code. The
        // market flag is not changed, so setStockAndRequest uses the market of the previous
        // selection.
        if (parent == listView) {
            if (isBuy) {
                if (searchLogAdapter == null) {
                    return;
                }
                key = searchLogAdapter.getStockCode(position);
            } else {
                if (defaultAdapter == null) {
                    return;
                }
                key = defaultAdapter.getStockCode(position);
            }
        } else {
            // A pick from the search dropdown also sets the market from the row, so later requests
            // use the matching market code.
            key = searchAdapter.getStockCode(position);
            stockInfo = searchAdapter.getStockInfo(position);
            setMarketIcon(String.valueOf(searchAdapter.getMarketId(position)));
            stockDirty = true;
        }
        // Message 6 sends the chosen code through the handler, the same as an IME search.
        setStockAndRequest(key, 6);
    }

    /**
     * Called by the type popup with the chosen row. In buy mode only the index and label change.
     * In sell mode the sellable amount is cleared and queried again.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, int type) {
        // Selecting a sell order type clears the sellable amount and queries it again, since it
        // can differ by order type.
        yybPopup.dismiss();
        typeIndex = i;
        if (!isBuy) {
            limitPrice = "";
            couldBuyContent.setText("");
            if (queryRequest == null) {
                queryRequest = new QueryRequest(this);
            }
            searchEnabled = false;
            queryRequest.request();
        }
        // The bounds check keeps an out-of-range index from reaching the label. typeIndex itself
        // is still stored.
        if (typeView != null && typeNames.length > typeIndex) {
            typeView.setText(typeNames[typeIndex]);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // Action 2 is MotionEvent.ACTION_MOVE. Scrolling the list hides the keyboard, and the
        // touch is not consumed.
        if (listView == view && 2 == action) {
            inputController.hideKeyboard();
        }
        return false;
    }

    /**
     * Clears the type popup's list content and drops the reference. showYybPopup inflates a new
     * one each time.
     */
    @Override
    public void onDismiss() {
        if (yybListView != null) {
            yybListView.clearData();
            yybListView = null;
        }
    }

    /**
     * Only ACTION_DOWN is handled. Back hides the keyboard, and when the code field is the current
     * input the result comes from tryHideStockSearch and the typed code is processed. Other keys
     * return the result of the base onKeyDown.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean isConsumedDown = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            isConsumedDown = super.onKeyDown(keyCode, event);
            if ((keyCode == KeyEvent.KEYCODE_BACK) && inputController != null) {
                isConsumedDown = inputController.hideKeyboard();
                if (inputController.getCurrentView() == stockCodeInput) {
                    isConsumedDown = tryHideStockSearch(false);
                    handleAutoCodeBack();
                }
            }
        }
        return isConsumedDown;
    }

    /**
     * When the keyboard is closed with back, a complete 6-character code is submitted. Anything
     * else clears the form and the quote cache.
     */
    public void handleAutoCodeBack() {
        String code = stockCodeInput.getText().toString();

        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            setStockAndRequest(code, 6);
        } else {
            clear(false);
            clearStockData();
            stockInfo = null;
        }
    }



    /**
     * Hides the search panel only while the quote view is GONE, and reports whether it did.
     */
    private boolean tryHideStockSearch(boolean hideKeyboard) {
        boolean hide = false;
        if (stockWdmmView != null && stockWdmmView.getVisibility() == View.GONE) {
            hideStockSearchLayout(hideKeyboard);
            hide = true;
        }
        return hide;
    }

    /**
     * 隐藏股票搜索布局
     */
    private void hideStockSearchLayout(boolean hideKeyboard) {
        // A content_buy_stock row left INVISIBLE is shown again, together with stock_list, before
        // the search panel slides out.
        RelativeLayout buyStockLayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
        if (buyStockLayout.getVisibility() == View.INVISIBLE) {
            buyStockLayout.setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.stock_list)).setVisibility(View.VISIBLE);
        }
        LinearLayout stockSearch = (LinearLayout) findViewById(R.id.stock_search);
        // The search panel slides out only when it is visible. The listener hides it when the
        // animation ends.
        if (stockSearch.getVisibility() == View.VISIBLE) {
            slideOutAnimation.setAnimationListener(new SearchHideAnimationListener(this, stockSearch, hideKeyboard));
            stockSearch.startAnimation(slideOutAnimation);
        }
    }

    /**
     * 初始化输入
     */
    private void initInputController() {
        // Fields are registered in code, price, volume order. inputListener is the same instance
        // across foregrounds.
        inputController = new InputController(getContext());

        // Field ids 0, 2 and 3 choose the keyboard type for code, price and volume.
        InputField inputField = new InputField(stockCodeInput, 0);
        inputController.addInputField(inputField);

        inputField = new InputField(priceInput, 2);
        inputController.addInputField(inputField);

        inputField = new InputField(volumeInput, 3);
        inputController.addInputField(inputField);

        inputController.setInputEventListener(inputListener);
    }

    @Override
    public void onImeAction(int actionId, View actionView) {
        if (stockCodeInput != null) {
            // The choice uses the code field's configured IME action id, not the actionId
            // argument.
            int id = stockCodeInput.getImeActionId();
            // Action id 7 submits the first search result when there is one. Otherwise a typed
            // valid code is sent as message 8.
            if (id == 7) {
                String code;
                if (searchAdapter.getCount() > 0) {
                    try {
                        code = searchAdapter.getStockCode(0);//获取列表第一行股票代码
                        setStockAndRequest(code, 6);
                    } catch (Exception e) {
                        return;
                    }

                } else {
                    code = stockCodeInput.getText().toString();
                    if (StringUtils2.isStockCode(code)) {
                        setStockAndRequest(code, 8);
                    }
                }
            }
        }
    }

    /**
     * 用户改变代码时清空数据
     */
    public void clear(boolean fullClear) {
        resetFields(fullClear);
        clearFocus();
        LoginState loginStruct = RequestManager.getLoginState();
        if (loginStruct != null) {
            loginStruct.setStockInfo((StockInfo) null);
        }
        updateTimeState();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 重置界面上相应的属性值
     */
    private void resetFields(boolean fullClear) {
        // Puts back the placeholder name text shown before a stock is loaded.
        stockNameView.setText("股票名称");

        if (fullClear) {
            stockCodeInput.setText(null);
        }

        priceInput.setText(null);
        volumeInput.setText(null);
        couldBuyContent.setText("");
        paritiesContent.setText("");
        volumeSubView.setText("");
        volumeAddView.setText("");

        // With both steps at 0, the price steppers only reformat, volume minus goes to 0 and
        // volume plus does nothing until new data arrives. Clearing priceTable leaves getPriceStep
        // with its fixed bands only.
        priceStep = 0;
        volumeStep = 0;
        priceTable = null;
        typeLayout.setClickable(true);

        if (!isBuy) {
            limitPrice = "";
        }


    }

    /**
     * 清除五档数据缓存
     */
    private void clearStockData() {
        stockWdmmView.clearData();
    }


    /**
     * 设置代码，而且请求委托的五档数据
     *
     * @param stockCode
     * @param requestType
     */
    private void setStockAndRequest(String stockCode, int requestType) {
        // The caller's message number is passed on unchanged. Callers here pass 6, or 8 for a
        // typed code with no search results.
        inputController.hideKeyboard();
        // The code is sent to the quote view with the market code of the current market flag, so
        // setMarketIcon must run before this for a correct market.
        String commodityid = getMkCode();
        StockInfo stockInfo = new StockInfo(null, stockCode, commodityid);
        stockWdmmView.setStockInfo(stockInfo);
        stockWdmmView.request();
        // A null code still updates the quote view but posts no message.
        if (stockCode != null) {
            Message msg = new Message();
            msg.what = requestType;
            msg.obj = stockCode;
            handler.sendMessage(msg);
        }
    }


    /**
     * 股票代码变化后请求相关数据
     */
    private void onCodeChanged(String code) {
        // Both loaders are asked to refresh first, then a buy or a sell quote request is sent with
        // the same code-field contents.
        if (stockCodeInput == null || code == null) {
            return;
        }
        quoteLoader.request();
        tradeLoader.request();
        if (isBuy) {
            requestBuyQuote();
        } else {
            requestSaleQuote();
        }
    }

    /**
     * 发送买入相关的查询请求
     */
    private void requestBuyQuote() {
        String contentString = buildQuoteRequest("4491");
        if (contentString != null) {
            RequestManager.sendRequest(2682, 1804, getInstanceId(), contentString);
        }
    }

    /**
     * 发送卖出相关的查询请求
     */
    private void requestSaleQuote() {
        String contentString = buildQuoteRequest("4514");
        if (contentString != null) {
            RequestManager.sendRequest(2604, 1805, getInstanceId(), contentString);
        }
    }

    /**
     * 单独成函数的是由于请求相关的信息完全一致
     */
    private String buildQuoteRequest(String reqType4491) {
        // For example, code "00700" in the Shanghai market with control 4491 gives
        // "ctrlvalue_1=ggt", "reqctrl=4491" and "mkcode=49", each ending with a newline, unlike
        // the order body.
        String stockCode = stockCodeInput.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append("reqtype=").append("262144").append("\n")
                .append("ctrlcount=").append("2").append("\n")
                .append("ctrlid_0=2102").append("\n").append("ctrlvalue_0=").append(stockCode).append("\n")
                .append("ctrlid_1=2213").append("\n").append("ctrlvalue_1=").append(getGgtType()).append("\n")
                .append("reqctrl=").append(reqType4491).append("\n")
                .append("mkcode=").append(getMkCode16()).append("\n");
        return sb.toString();
    }

    /**
     * 获取InstanceId，失败为-1
     */
    private int getInstanceId() {
        // On InstanceIdException the value stays -1, and that -1 is passed to sendRequest
        // unchanged.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }

        return instanceId;
    }

    /**
     * 设置股票名称、委托价格和数量步长
     *
     * @param ctrlDataReply
     */
    private void setCtrlStruct(CtrlDataReply ctrlDataReply) {
        // Each control value arrives as lines separated by "\n", and the payload is on the second
        // line.
        String textValue;
        if (ctrlDataReply != null) {
            // Control 2103 supplies the name, 2127 the price and 36648 the lot size.
            textValue = ctrlDataReply.getCtrlContent(2103);
            if (textValue != null) {
                String[] meemoryStatus = textValue.split("\n");
                // A value with no newline is used as is, here and at the price field below.
                if (meemoryStatus.length > 1) {
                    textValue = meemoryStatus[1];
                }
                if (stockNameView != null) {
                    stockNameView.setText(textValue);
                }
            }
            textValue = ctrlDataReply.getCtrlContent(2127);
            if (textValue != null) {
                String[] meemoryStatus = textValue.split("\n");
                // Unlike the name, a single-line price value leaves the price field unchanged.
                if (meemoryStatus.length > 1) {
                    textValue = meemoryStatus[1];
                    if (priceInput != null) {
                        // The price is reformatted to three decimals, e.g. "12.3" becomes
                        // "12.300". Text that is not numeric throws NumberFormatException.
                        priceInput.setText(priceFormat.format(Double.parseDouble(textValue)));
                    }
                }
            }
            //委托数量步长页面的显示
            textValue = ctrlDataReply.getCtrlContent(36648);
            if (textValue != null) {
                String[] meemoryStatus = textValue.split("\n");
                // The volume step is used only when it parses to a positive number. A bad value
                // resets it to 0, which disables the lot labels and the limit check.
                if (meemoryStatus != null && meemoryStatus.length > 1) {
                    try {
                        volumeStep = Integer.parseInt(meemoryStatus[1]);
                    } catch (NumberFormatException e) {
                        volumeStep = 0;
                    }
                    // A step of 0 leaves the lot labels as they were and skips updateLimitState.
                    if (volumeStep > 0) {
                        volumeSubView.setText(String.valueOf(volumeStep));
                        volumeAddView.setText(String.valueOf(volumeStep));
                        updateLimitState();
                    }
                }
            }
        }
    }

    /**
     * Maps a price to its tick size. Prices at or above 9995 always step by 5 and prices below
     * 0.01 by 0.001, without consulting the table. Otherwise the first table row with min <= value
     * < max supplies the step, e.g. a row 0.25–0.50 with step 0.005 gives 0.005 for 0.30. With no
     * matching row, or with no table loaded, the result is 0.
     */
    private double getPriceStep(double value) {
        double ret = 0;
        if (value >= 9995) {
            ret = 5;
        } else if (0.01 > value) {
            ret = 0.001;
        } else if (priceTable != null) {
            // Rows are checked in table order and the first row that contains the value wins, so
            // overlapping rows resolve to the earlier one.
            for (int i = 0; i < priceTable.rowCount; i++) {
                double min = 0;
                double max = 0;
                // A row whose cells do not parse leaves min and max at 0, so it can only match a
                // value of 0, which the 0.01 branch above already catches.
                try {
                    min = Double.parseDouble(priceTable.getValue(i, tableColumns[0]));
                    max = Double.parseDouble(priceTable.getValue(i, tableColumns[1]));
                    ret = Double.parseDouble(priceTable.getValue(i, tableColumns[2]));
                } catch (NumberFormatException e) {
                    ret = 0;
                }

                if (min <= value && value < max) {
                    return ret;
                }
            }
            // No row matched, so 0 is returned instead of the last parsed step.
            ret = 0;
        }
        return ret;
    }

    /**
     * 更新限价提示的按钮
     */
    private void updateLimitState() {
        // Applies only to sells. When the sellable quantity (limitPrice) is positive but smaller
        // than one lot, the order type is forced to index 2, the odd-lot limit order, and the type
        // selector is locked. Example: 300 shares available with a lot of 500 forces the odd-lot
        // type.
        if (!isBuy && limitPrice != null && !"".equals(limitPrice) && volumeStep > 0) {
            double limit = -1;
            try {
                limit = Double.parseDouble(limitPrice);
            } catch (NumberFormatException e) {
            }

            // A limitPrice that does not parse stays at -1, which fails limit > 0, so the selector
            // is unlocked.
            if (limit < volumeStep && limit > 0) {
                typeIndex = 2;
                typeView.setText("零股限价盘");
                typeLayout.setClickable(false);
            } else {
                typeLayout.setClickable(true);
                // Checking the trading window again lets the open or closed runnable set the type
                // row's state once the lock is lifted.
                updateTimeState();
            }
        }
    }

    /**
     * 查询更新列表数据
     *
     * @param message
     */
    private void updateAdapterData(TableDataMessage message) {
        if (defaultAdapter != null && message != null) {
            // Fills the sell list from the name (2103) and code (2102) columns. An empty reply
            // leaves the existing rows in place instead of clearing them.
            int[] names = new int[]{2103, 2102};
            ArrayList<StockRowItem> rowItems = defaultAdapter.getItems();
            if (rowItems != null) {
                int len = message.getRowCount();
                if (len > 0) {
                    rowItems.clear();
                }

                for (int i = 0; i < len; i++) {
                    // Each row is built with both keys, so the adapter always has an entry for
                    // 2103 and 2102, even when the entry is null.
                    StockRowItem rowItem = new StockRowItem(defaultAdapter);
                    for (int j = 0; j < names.length; j++) {
                        String[] values = message.getColumnData(names[j]);
                        String value = null;
                        if (values != null && values.length > 0) {
                            // Assumes each column has getRowCount() entries. A column with no data
                            // gives the row a null value.
                            value = values[i];
                            if (value == null) {
                                value = "";
                            }
                        }
                        rowItem.setValue(names[j], value);
                    }
                    rowItems.add(rowItem);
                }
                defaultAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showTip(String tip) {
        handler.removeMessages(10);
        // Empty or null text falls back to the default tip resource.
        if (TextUtils.isEmpty(tip)) {
            tipsView.setText(getResources().getString(R.string.ggt_both_market_tip));
        } else {
            tipsView.setText(tip);
        }
        tipsView.setVisibility(VISIBLE);
        // The tip hides itself after 5 seconds through message 10. A new tip cancels the earlier
        // timeout first.
        handler.sendEmptyMessageDelayed(10, 5 * 1000);
    }

    /**
     * 显示委托确认或提示的弹出框
     */
    private void showTradeDialog(TextDataReply textDataReply) {
        if (textDataReply != null) {
            int requestId = textDataReply.getId();
            String displayStr = textDataReply.getCaption();
            String displayMsg = textDataReply.getContent();
            // Replies missing a caption or content are ignored. Ids 3016 and 3020 open the
            // two-button confirmation, and any other id opens a single-button notice after
            // stopping real-time quotes.
            if (TextUtils.isEmpty(displayStr) || TextUtils.isEmpty(displayMsg)) {
                return;
            }
            if (requestId == 3016 || requestId == 3020) {
                String positiveText;
                if (isBuy) {
                    positiveText = "确认买入";
                } else {
                    positiveText = "确认卖出";
                }
                String cancelText = getResources().getString(R.string.button_cancel);
                String leftstring = getResources().getString(R.string.wt_buy_title);
                String confirmTitle;
                if (isBuy) {
                    confirmTitle = getResources().getString(R.string.wt_buy_title);
                } else {
                    confirmTitle = getResources().getString(R.string.wt_sale_title);
                }
                Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), confirmTitle, displayMsg, cancelText, positiveText);
                Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                // The ok and cancel buttons each get a listener that holds this view and the
                // dialog. A third listener handles dismissal.
                ok.setOnClickListener(new ConfirmBuyClickListener(this, dialog));
                Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel.setOnClickListener(new CancelClickListener(this, dialog));
                dialog.setOnDismissListener(new ConfirmDismissListener(this));
                dialog.show();
            } else {
                stockWdmmView.requestStopRealTimeData();
                String okText = getResources().getString(R.string.button_ok);
                Dialog dialog = DialogFactory.createDialog(getContext(), displayStr, displayMsg, okText);
                Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                ok.setOnClickListener(new DialogOkClickListener(this, dialog));
                dialog.setOnDismissListener(new DialogDismissListener(this));
                dialog.show();
            }
        }
    }

    /**
     * 展示系统消息的弹出框
     *
     * @param message
     */
    private void showSystemInfo(TradeMessage message) {
        String okText;
        if (message != null) {
            final int type = message.getType();
            String content = message.getMessage();
            final String title = getResources().getString(R.string.system_info);
            okText = getResources().getString(R.string.button_ok);
            final Dialog dialog = DialogFactory.createDialog(getContext(), title, content, okText);
            Button ok = (Button) dialog.findViewById(R.id.ok_btn);
            // The listener receives the message type, which buildOrderRequest sets to 0 for a bad
            // code and 1 for a bad price.
            ok.setOnClickListener(new SystemInfoOkClickListener(this, type, dialog));
            if (!isBuy) {
                //sale
                TransactionHKStockNew.frameId = 2682;
            }
            dialog.show();
        }
    }

    private void showDangerDialog(TextDataReply textDataReply) {
        if (textDataReply == null) {
            return;
        }
        String data = textDataReply.getContent();
        if (data == null) {
            return;
        }
        String title = getResources().getString(R.string.danger_prompt);
        String okText = getResources().getString(R.string.continue_buy);
        String cnacel = getResources().getString(R.string.button_cancel);
        // A two-button dialog with a cancel button and a continue button, each wired to its own
        // listener that holds this view and the dialog.
        final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, data, cnacel, okText);
        Button button = (Button) dialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new DangerContinueClickListener(this, dialog));
        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new DangerCancelClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 显示委托类型的下拉框
     */
    private void showYybPopup() {
        if (typeNames != null && typeNames.length > 0) {
            if (isBuy) {
                arrowImage.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_buy_arrow_up));
            } else {
                arrowImage.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_sale_arrow_up));
            }

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A new list view is inflated on each open. It is given typeNames with row 0 marked
            // and this view as the row listener, which is the onItemClick overload with a type
            // argument.
            yybListView = (HexinSpinnerExpandView) inflater.inflate(R.layout.component_weituo_login_yyb_list, null);
            yybListView.setAdapter(getContext(), typeNames, 0, this);
            yybPopup = new PopupWindow(weituoTypeLayout);
            float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            // The popup is widened by the left margin on both sides and shifted left by one
            // margin, so it is centred on the type row.
            yybPopup.setWidth(weituoTypeLayout.getWidth() + (int) (2.0F * marginLeft));
            yybPopup.setHeight(LayoutParams.WRAP_CONTENT);
            yybPopup.setBackgroundDrawable(new BitmapDrawable());
            yybPopup.setOutsideTouchable(true);
            yybPopup.setFocusable(true);
            yybPopup.setContentView(yybListView);
            // Negative offsets pull the popup left and up by the margins, so its extra width hangs
            // evenly past both edges of the type row.
            yybPopup.showAsDropDown(weituoTypeLayout, -(int) marginLeft, -(int) marginTop);
            yybPopup.setOnDismissListener(new YybDismissListener(this));
        }
    }

    /**
     * 根据当前时间判断是否为非交易时段，并更新界面
     */
    private boolean updateTimeState() {
        boolean isClose = true;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Market is treated as closed before 09:30 and from 16:00 to 16:10 inclusive, using the
        // device's local clock. Every other time, including overnight after 16:10, counts as open.
        if ((hour < 9 || (hour == 9 && minute < 30)) || (hour == 16 && minute >= 0 && minute <= 10)) {
            // For example, 09:29 and 16:10 post the closed runnable, while 09:30 and 16:11 post
            // the open one. The result is posted to the UI thread through View.post, and callers
            // here ignore the return value.
            post(new MarketClosedRunnable(this));

        } else {
            isClose = false;
            post(new MarketOpenRunnable(this));
        }

        return isClose;
    }

    @Override
    public void notifySelectPrice(String price) {
        // A "--" value, shown when the quote view has no price, is ignored like an empty one.
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            priceInput.setText(price);
            priceInput.requestFocus();
            Editable editable = priceInput.getText();
            if (editable != null) {
                String string = editable.toString();
                if (string != null) {
                    Selection.setSelection(editable, string.length());
                }
            }
        }
    }

    @Override
    public void notifySelectStock(StockInfo stock) {
        // Follows the same steps as the StockInfo branch of parseRuntimeParam, except that
        // fromRuntimeParam stays unset, so a later onForeground may clear the code.
        handler.removeMessages(10);
        tipsView.setVisibility(GONE);
        stockInfo = stock;
        stockWdmmView.setStockInfo(stock);
        stockWdmmView.request();
        clearFocus();
        stockDirty = true;
        quoteRequested = true;
        setMarketIcon(stock.marketId);
        Message message = new Message();
        message.what = 3;
        message.obj = stock.stockCode;
        handler.sendMessage(message);
    }


    @Override
    public boolean hideSoftKeyboard() {
        // Always returns false, whether or not the keyboard was showing.
        inputController.hideKeyboard();
        return false;
    }

    /**
     * 计算键盘弹出时输入区域需要移动的距离
     */
    private int getContainerMoveY() {
        LinearLayout stockList = (LinearLayout) findViewById(R.id.stock_list);
        Rect rect = new Rect();
        stockList.getGlobalVisibleRect(rect);
        // The result is how far four keyboard rows exceed the space below the stock list. It is
        // positive when the input area would be covered.
        int visibleHeight = getResources().getDisplayMetrics().heightPixels - rect.top;
        // For example, with a key height of 50 px, a 1920 px screen and the list top at 1800, the
        // space below is 120 px and the result is 200 − 120 = 80.
        return getResources().getDimensionPixelSize(R.dimen.key_height) * 4 - visibleHeight;
    }

    @Override
    public void receiveData(DataMessage message, NetworkClient client) {
        if (message != null) {
            if (message instanceof CtrlDataReply) {
                CtrlDataReply dataReply = (CtrlDataReply) message;
                // marketInfo is reset before parsing, so a reply without control 34818 does not
                // keep the previous text. The update is posted to run on the UI thread.
                marketInfo = null;
                String info = dataReply.getCtrlContent(34818);
                if (info != null) {
                    String[] meemoryStatus = info.split("\n");
                    if (meemoryStatus.length > 1) {
                        // Same "\n" layout as the other controls. A single-line value leaves it null.
                        marketInfo = meemoryStatus[1];
                    }
                }
                post(new UpdateMarketRunnable(this));

            } else if (message instanceof TableDataMessage) {
                setTableStruct((TableDataMessage) message);
            }
        }
    }

    /**
     * 保存最小变动价位表
     *
     * @param message
     */
    private void setTableStruct(TableDataMessage message) {
        // Copies the tick-size table column by column into a row-major array. tableColumns[0..2]
        // are later read as min, max and step by getPriceStep, so the reply must list the columns
        // in that order.
        tableStruct = message;
        int len = tableStruct.getRowCount();
        tableColumns = tableStruct.getColumnIds();
        if (tableColumns != null) {
            tableData = new String[len][tableColumns.length];
            // This check runs after the array is allocated. A negative row count has already
            // thrown from new String[len][] by this point.
            if (len < 0) {
                return;
            }
            for (int j = 0, columnIndex; j < tableColumns.length; j++) {
                columnIndex = tableColumns[j];
                String[] values = tableStruct.getColumnData(columnIndex);
                if (values == null) {
                    continue;
                }
                // Assumes every column has at least len values. A shorter column throws
                // ArrayIndexOutOfBoundsException.
                for (int i = 0; i < tableData.length; i++) {
                    tableData[i][j] = values[i];
                }
            }
            priceTable = new PriceTable(this);
            priceTable.columnIds = tableColumns;
            priceTable.rowCount = len;
            priceTable.data = tableData;
            //根据当前委托价格计算最小变动价位
            String price = priceInput.getText().toString();
            if (price != null && !"".equals(price)) {
                priceLimit = 0;
                // A price that is not numeric throws NumberFormatException here.
                priceLimit = getPriceStep(Double.parseDouble(price));
                if (priceLimit > 0.0) {
                    post(new PriceLimitRunnable(this));
                }
            }
        }
    }

    private void requestRefreshByFrame() {
        if (isBuy) {
            //2682-买入 2604-卖出
            chicangStockList.requestByRefreshByFrameid(2682);
        } else {
            chicangStockList.requestByRefreshByFrameid(2604);
        }
    }


    /**
     * 根据市场返回请求中使用的港股通类型
     */
    private String getGgtType() {
        // The two market flags select matching code sets in each helper. Code 153 or 9 means the
        // Shenzhen connect market and anything else the Shanghai one.
        return isShkMarket ? "sgt" : "ggt";
    }

    /**
     * 返回请求服务器使用的市场编号
     */
    private String getMkCode16() {
        // The two flag states give these sets: the Shenzhen market gives "sgt", 99, 153 and 9, and
        // the Shanghai market gives "ggt", 49, 73 and 8. getGgtType, getMkCode16, getMkCode and
        // getMkCodeQs return them in that order.
        return isShkMarket ? "99" : "49";
    }

    /**
     * 返回五档行情使用的市场编号
     */
    private String getMkCode() {
        return isShkMarket ? "153" : "73";
    }

    /**
     * 返回券商侧使用的市场编号
     */
    private String getMkCodeQs() {
        return isShkMarket ? "9" : "8";
    }

    /**
     * 根据市场编号设置市场图标，153或9为深港通
     *
     * @param market
     */
    private void setMarketIcon(String market) {
        marketImage.setVisibility(VISIBLE);
        // Any market other than 153 or 9, including null, is treated as the Shanghai connect
        // market.
        isShkMarket = ("153".equals(market) || "9".equals(market));
        if (isShkMarket) {
            marketImage.setImageResource(R.drawable.ic_ggt_shk);
        } else {
            marketImage.setImageResource(R.drawable.ic_ggt_hhk);
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a default size first, then measures the children through the base class. Any
        // exception is printed and swallowed, and the size from the first step stays in place.
        try {
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
