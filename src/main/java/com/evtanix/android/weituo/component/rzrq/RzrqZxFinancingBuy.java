/*
 * Drives a margin-financing buy order form. The user picks a stock from an autocomplete field or a
 * search-history list, and control replies fill in the stock name, limit prices and a starting
 * price. The buy button then checks the inputs and sends a limit or market order. Replies arriving
 * in receive become numbered messages for uiHandler, and setCtrlStruct, applyTable and the dialog
 * methods apply such results to the views. Per-field InputFocusHelper popups are built in
 * onForeground and shown or hidden together by dismissFocusHelpers, which focus, click, touch and
 * back-key handling all call. The limit prices, price tick and market-order selection are shared
 * by validation, the plus and minus buttons and request building; clear resets them.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.component.StockWDMMView;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.PageComponentContainer;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PageInterface;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.SearchTextWatcher;
import com.evtanix.optimize.TradeConfirmOkListener;
import com.evtanix.optimize.TradeConfirmCancelListener;
import com.evtanix.optimize.TradeConfirmDismissListener;
import com.evtanix.optimize.NoticeOkListener;
import com.evtanix.optimize.ResultOkListener;
import com.evtanix.optimize.ResultDismissListener;
import com.evtanix.optimize.ResultConfirmOkListener;
import com.evtanix.optimize.ResultConfirmCancelListener;
import com.evtanix.optimize.PriceTextWatcher;
import com.evtanix.optimize.VolumeTextWatcher;
import com.evtanix.optimize.ShiJiaRunnable;
import com.evtanix.optimize.FocusRunnable;
import com.evtanix.optimize.AnimationEndListener;
import com.evtanix.optimize.TableRunnable;
import com.evtanix.optimize.EmptyTableRunnable;
import com.evtanix.optimize.MsgOkListener;
import com.evtanix.optimize.ContentHelper;
import com.evtanix.optimize.UiHandler;
import com.evtanix.optimize.QuoteUpdater;
import com.evtanix.optimize.FocusHolder;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.ResultMessage;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RzrqZxFinancingBuy extends ColumnDragableTableWeiTuo implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, ComponentLifecycle,
        DataReceiver, PageComponentContainer, PageInterface, ItemClickListener, CtrlDataListener {

    /**
     * Volume rule used by isDigital: a digit 1-9 followed by any digits, so "100" passes while
     * "0", "0100" and "" fail.
     */
    private static final Pattern POSITIVE_INTEGER_PATTERN = Pattern.compile("[1-9]\\d*");
    /**
     * Whole-number form accepted by priceStatus; it also matches the empty string, which
     * priceStatus rejects earlier.
     */
    private static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*");
    /**
     * Shared, non-final decimal pattern. priceStatus replaces it on every call with a version that
     * allows any number of decimal places, so this initial three-place limit is gone after the
     * first price check.
     */
    private static Pattern decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");

    /**
     * Default two-decimal price format, returned by getPriceFormat whenever the tick has fewer
     * than three decimals.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Set by initViews so a second inflate callback does not wire listeners and adapters twice.
     */
    private boolean init = false;
    /**
     * Market configuration from the login state; it stays null when none is present, and then
     * parseMarketConfig is skipped.
     */
    private HashMap<String, String> configMap = null;
    /**
     * Filled by parseMarketConfig from "|"-separated config values: even positions go to names,
     * odd positions to codes.
     */
    private Vector<String> names1, names0, codes1, codes0;
    /**
     * Array copies of codes0 and codes1, created only when the matching vector has entries, so
     * both can stay null.
     */
    private String[] codes1Array = null, codes0Array = null;
    private StockInfo stockInfo = null;
    /**
     * True between onBackground and onForeground; receive drops control replies while it is set.
     */
    private boolean background = false;

    private SearchLogAdapter searchLogAdapter;
    private SearchAdapter searchAdapter;

    private StockWDMMView fiveBuySale;

    private RelativeLayout priceContent;
    private RelativeLayout shiJiaWeituoContent;

    private TextView stockNameView;
    private TextView couldBuyView;
    private TextView couldBuyVolumeView;
    private TextView limitDownView;
    private TextView limitUpView;
    private AutoCompleteTextView stockCodeInput;

    private EditText priceInput;

    private EditText volumeInput;
    private CheckBox shiJiaCheckBox;

    private Button refreshButton;

    private ListView searchListView;

    private Button shiJiaButton;
    private Button buyButton;
    private Animation slideOutAnimation;

    private TextView priceSubView;
    private TextView priceAddView;
    /**
     * Step used by the price minus and plus buttons. setCtrlStruct recomputes it from the decimals
     * of the price the server sends.
     */
    private double priceTick = 0.01;

    private ContentHelper contentHelper;
    private QuoteUpdater quoteUpdater;

    private UiHandler uiHandler;
    /**
     * Right margins in pixels for the stock row when the quote panel is hidden or shown, computed
     * once in initViews.
     */
    private int hideMargin, showMargin;
    /**
     * One holder per input (code, price, volume), rebuilt by setupFocusHelpers; null until the
     * first onForeground, and dismissFocusHelpers does nothing before then.
     */
    private ArrayList<FocusHolder> focusHolders;

    /**
     * modeFlag comes from control 2167 and picks which config list the market-order button uses.
     * selectedCode is the value sent under control 2213 in a market order.
     */
    private String modeFlag, selectedCode, selectedCodeText;
    /**
     * limitDownPrice and limitUpPrice hold the bare prices taken from controls 36617 and 36616.
     * clear sets both to null, and priceStatus treats null as not loaded yet.
     */
    private String ctrlStockCode, stockName, limitDownPrice, limitUpPrice;
    /**
     * Market-order option index; updateShiJiaSelection only ever sets it to 0.
     */
    private int selectedIndex = 0;
    private String lastCode;
    /**
     * Rebuilt on each applyTable, with one entry per column id and every entry set to -1.
     */
    private int[] rowIndexes;

    /**
     * Unlike the attribute constructor, this one does not call init, so no market configuration is
     * parsed.
     */
    public RzrqZxFinancingBuy(Context context) {
        super(context);
    }

    /**
     * The layout-inflation path: init runs here and parses the market configuration before
     * onFinishInflate wires the views.
     */
    public RzrqZxFinancingBuy(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        // Reads the market config from the current session's login state; with no config, the name
        // and code vectors stay null.
        configMap = AppContext.getSession().getLoginState().getMarketConfig();
        if (configMap != null) {
            parseMarketConfig();
        }

    }

    /**
     * Splits each config value into alternating name/code entries. For example "A|x|B|y" gives
     * names [A, B] and codes [x, y]; an odd entry count leaves one more name than codes.
     */
    private void parseMarketConfig() {

        // Keys are used as they stand; a missing key gives null and that list stays empty.
        String marketCode0 = configMap.get("marketdeicde0");
        String marketCode1 = configMap.get("marketdeicde1");

        names1 = new Vector<String>();
        names0 = new Vector<String>();
        codes1 = new Vector<String>();
        codes0 = new Vector<String>();

        if (marketCode1 != null) {
            String[] marketCodes1 = marketCode1.split("\\|");
            for (int i = 0; i < marketCodes1.length; i++) {
                if (i % 2 == 0) {
                    names1.add(marketCodes1[i]);
                } else {
                    codes1.add(marketCodes1[i]);
                }
            }
        }

        if (marketCode0 != null) {
            String[] marketCodes0 = marketCode0.split("\\|");
            for (int i = 0; i < marketCodes0.length; i++) {
                if (i % 2 == 0) {
                    names0.add(marketCodes0[i]);
                } else {
                    codes0.add(marketCodes0[i]);
                }
            }
        }

        // The arrays are made only when there is at least one code, so updateShiJiaSelection must
        // check them for null.
        if (codes1 != null && codes1.size() > 0) {
            codes1Array = new String[codes1.size()];
            codes1.toArray(codes1Array);
        }

        if (codes0 != null && codes0.size() > 0) {
            codes0Array = new String[codes0.size()];
            codes0.toArray(codes0Array);
        }
    }

    /**
     * View lookups need the inflated children, so wiring happens here rather than in the
     * constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Wires every child view to this class's listeners, attaches the search and history adapters,
     * and sets up the inherited table list and header.
     */
    private void initViews() {
        // Guards against running twice, which would add a second text watcher to each input.
        if (init) {
            return;
        }
        init = true;

        // Margins scale with text density. With a scaledDensity of 2.0, hideMargin is 4*2+1 = 9 px
        // and showMargin is 10*2+1 = 21 px; the cast truncates.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        hideMargin = (int) (4 * dm.scaledDensity + 1);
        showMargin = (int) (10 * dm.scaledDensity + 1);

        // Every UI update produced by network callbacks and validation goes through this handler
        // as a numbered Message.
        uiHandler = new UiHandler(this);

        fiveBuySale = (StockWDMMView) this.findViewById(R.id.five_buy_sale);
        fiveBuySale.addStockWDMMSelectChangeListner(this);

        stockCodeInput = (AutoCompleteTextView) this.findViewById(R.id.rzrq_zx_rzmr_auto_stockcode);
        stockCodeInput.setOnKeyListener(this);
        stockCodeInput.setOnFocusChangeListener(this);
        stockCodeInput.setOnItemClickListener(this);
        stockCodeInput.setOnClickListener(this);
        stockCodeInput.addTextChangedListener(new SearchTextWatcher(this));

        searchAdapter = new SearchAdapter(getContext(), null, true);
        searchAdapter.setShowStockName(true);
        searchAdapter.setListener(this);
        stockCodeInput.setAdapter(searchAdapter);

        stockNameView = (TextView) this.findViewById(R.id.rzrq_zx_rzmr_stockname);

        priceContent = (RelativeLayout) this.findViewById(R.id.rzrq_zx_rzmr_content_price);
        shiJiaWeituoContent = (RelativeLayout) this.findViewById(R.id.rzrq_zx_rzmr_content_shijia_weituo);

        shiJiaCheckBox = (CheckBox) this.findViewById(R.id.rzrq_zx_rzmr_checkbox_shijia);
        shiJiaCheckBox.setOnCheckedChangeListener(this);
        shiJiaButton = (Button) this.findViewById(R.id.rzrq_zx_rzmr_spinner_shijia_weituo);
        shiJiaButton.setOnClickListener(this);

        // 搜索历史列表
        searchListView = (ListView) this.findViewById(R.id.listView);
        searchListView.setOnItemClickListener(this);
        searchListView.setOnTouchListener(this);

        // History holds at most ten entries (see getSearchLogCursor); an empty history hides the
        // whole history section.
        Cursor cursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
        searchListView.setAdapter(searchLogAdapter);
        if (searchLogAdapter.getCount() <= 0) {
            LinearLayout logLayout = (LinearLayout) this.findViewById(R.id.stock_search);
            logLayout.setVisibility(View.GONE);
        }

        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);

        priceSubView = (TextView) this.findViewById(R.id.rzrq_zx_rzmr_content_price_sub);
        priceAddView = (TextView) this.findViewById(R.id.rzrq_zx_rzmr_content_price_add);
        priceSubView.setOnClickListener(this);
        priceAddView.setOnClickListener(this);

        couldBuyView = (TextView) this.findViewById(R.id.rzrq_zx_rzmr_couldbuy);
        couldBuyVolumeView = (TextView) this.findViewById(R.id.rzrq_zx_rzmr_couldbuy_volumn);

        limitDownView = (TextView) this.findViewById(R.id.rzrq_zx_rzmr_dietingprice);
        limitUpView = (TextView) this.findViewById(R.id.rzrq_zx_rzmr_zhangtingprice);

        priceInput = (EditText) this.findViewById(R.id.rzrq_zx_rzmr_stockprice);
        priceInput.setOnKeyListener(this);
        priceInput.setOnFocusChangeListener(this);
        priceInput.setOnClickListener(this);
        priceInput.addTextChangedListener(new PriceTextWatcher(this));

        volumeInput = (EditText) this.findViewById(R.id.rzrq_zx_rzmr_stockvolume);
        volumeInput.setOnKeyListener(this);
        volumeInput.setOnFocusChangeListener(this);
        volumeInput.setOnClickListener(this);
        volumeInput.addTextChangedListener(new VolumeTextWatcher(this));

        refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);

        buyButton = (Button) this.findViewById(R.id.rzrq_zx_rzmr_btn_buy);
        buyButton.setOnClickListener(this);

        // The remaining setup fills the fields inherited from ColumnDragableTableWeiTuo: list
        // adapter, list view, header and the two list strings.
        contentHelper = new ContentHelper(this, 1);
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) this.findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        // The header cannot sort and shares tableHandler, which applyTable also posts to.
        header = (DragableListViewItemExtWeiTuo) this.findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(tableHandler);
        toast = getResources().getString(R.string.list_notice);
        loading = getResources().getString(R.string.list_loading);
    }

    /**
     * Returns the saved search log with a limit of ten rows; the history adapter and every refresh
     * use this one source.
     */
    public Cursor getSearchLogCursor() {
        return RequestManager.querySearchLog(10);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Ignores every notification and always returns 0.
     */
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    /**
     * Hides all input popups, brings back the quote panel, hides input, and saves the market-order
     * checkbox state to the login state.
     */
    @Override
    public void onBackground() {
        stopFocusHelpers();
        background = true;
        restoreStockPanel(false);
        hideSoftKeyboard();
        // With false, both search adapters are kept, so their data is still there on the next
        // onForeground.
        clearSearchAdapters(false);

        // The market-order checkbox state is copied into the shared login state so it outlives
        // this form.
        LoginState state = AppContext.getSession().getLoginState();
        if (shiJiaCheckBox.isChecked()) {
            state.setMarketOrderChecked(true);
        } else {
            state.setMarketOrderChecked(false);
        }
    }

    /**
     * Clears the background flag so control replies are handled again, re-registers the adapters,
     * and rebuilds the focus helpers.
     */
    @Override
    public void onForeground() {
        background = false;

        // Registration happens before the null check below, so a history adapter created there is
        // not the one registered.
        RequestManager.registerAdapter(searchLogAdapter);
        RequestManager.registerAdapter(searchAdapter);

        if (searchLogAdapter == null) {
            Cursor cursor = getSearchLogCursor();
            searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
        }

        // Slides the history section out and makes the buy area and list visible again, then
        // setupFocusHelpers replaces any old popup holders.
        animateStockSearch(false);
        clearFocus();
        setupFocusHelpers();
    }

    /**
     * Tears the form down. After this, uiHandler and fiveBuySale are null, so no method that posts
     * a message or touches the quote view may run.
     */
    @Override
    public void onRemove() {
        RequestManager.unregisterAdapter(searchLogAdapter);
        RequestManager.unregisterAdapter(searchAdapter);

        if (searchAdapter != null) {
            searchAdapter.setListener((ItemClickListener) null);
        }

        if (fiveBuySale != null) {
            fiveBuySale.onRemove();
            fiveBuySale.removeStockWDMMSelectChangeListner(this);
            fiveBuySale = null;
        }

        // Removes this component from the instance registry, after which getInstanceId returns -1
        // for it.
        InstanceRegistry.unregister(this);

        if (quoteUpdater != null) {
            quoteUpdater.stop();
            quoteUpdater = null;
        }

        stockInfo = null;
        slideOutAnimation = null;
        uiHandler = null;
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
     * Accepts only StockInfo values. It loads that stock's quote and posts message 3 with the
     * stock code; any other parameter is ignored.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof StockInfo) {
                stockInfo = (StockInfo) value;
                fiveBuySale.setStockInfo(stockInfo);
                fiveBuySale.request();
                Message msg = new Message();
                msg.what = 3;
                msg.obj = stockInfo.stockCode;
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 通信回调：控件数据、文本提示、表格数据
     */
    @Override
    public void receive(DataMessage msg) {

        // Control replies are dropped while in the background. Text replies (message 2) and tables
        // (message 7) are always forwarded; none of them touch views here.
        if (msg instanceof CtrlDataReply) {
            if (!background) {
                CtrlDataReply ctrlData = (CtrlDataReply) msg;
                Message m = new Message();
                m.what = 1;
                m.obj = ctrlData;
                uiHandler.sendMessage(m);
            }
        } else if (msg instanceof TextDataReply) {
            Message m = new Message();
            m.what = 2;
            m.obj = msg;
            uiHandler.sendMessage(m);
        } else if (msg instanceof TableDataMessage) {
            Message message = new Message();
            message.what = 7;
            message.obj = msg;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Without a margin login, sendStockQuery runs instead. Otherwise the current stock's quote is
     * reloaded, message 3 is posted with its code, and request 2604/20760 is sent with empty
     * content.
     */
    @Override
    public void request() {
        LoginState state = AppContext.getSession().getLoginState();
        if (!state.isRzrqLoggedIn()) {
            sendStockQuery();
        } else {
            if (stockInfo != null) {
                fiveBuySale.setStockInfo(stockInfo);
                fiveBuySale.request();
                Message msg = new Message();
                msg.what = 3;
                msg.obj = stockInfo.stockCode;
                uiHandler.sendMessage(msg);
            }
            RequestManager.sendRequest(2604, 20760, getInstanceId(), "");
        }
    }

    /**
     * 买入通信
     */
    public void sendBuyRequest() {
        // The volume is sent under control 36615; 2027 goes out as reqctrl, and only limit orders
        // include it.
        String ctrlid = "36615";
        String ctrlid_reqctrl = "2027";
        String content = buildBuyRequest(ctrlid, ctrlid_reqctrl);
        if (content != null) {
            RequestManager.sendRequest(2604, 20757, getInstanceId(), content);
        }
    }

    /**
     * 校验输入并构建买入通信内容，分市价委托和限价委托两种，校验失败时返回 null
     */
    private String buildBuyRequest(String ctrlid, String reqctrl) {
        // Checks run in a fixed order: stock code, then price, then volume. The first failure
        // posts message 4 with a ResultMessage (id 0, 1 or 2) and returns null, so nothing is
        // sent.
        String content = null;
        String stockCode = stockCodeInput.getText().toString();
        String price = priceInput.getText().toString();
        String volume = volumeInput.getText().toString();

        ResultMessage result = new ResultMessage(this);
        Message msg = new Message();
        msg.what = 4;

        // Only the length is checked: a code passes when it has exactly six characters.
        if (!isValidStockCode(stockCode)) {

            ResultMessage.setId(result, 0);
            ResultMessage.setText(result, getResources().getString(R.string.stock_not_exist));
            msg.obj = result;
            uiHandler.sendMessage(msg);
            return content;
        }

        // getStockType returns 3 for every code, so the notice2 branch below is the one taken when
        // priceStatus returns 2.
        int stockType = getStockType(stockCode);

        int priceStatus = priceStatus(price, stockType);

        // Status 3 means the price is loaded, numeric and positive. The price is checked even for
        // market orders, so the limits must have arrived before either kind of order can be sent.
        if (priceStatus != 3) {
            ResultMessage.setId(result, 1);
            if (priceStatus == 0) {
                ResultMessage.setText(result, getResources().getString(R.string.buy_price_notice));
            } else if (priceStatus == 1) {
                ResultMessage.setText(result, getResources().getString(R.string.transaction_price_notice1));
            } else if (priceStatus == 2) {
                if (stockType == 3) {
                    ResultMessage.setText(result, getResources().getString(R.string.transaction_price_notice2));
                } else {
                    ResultMessage.setText(result, getResources().getString(R.string.transaction_price_notice3));
                }
            }
            msg.obj = result;
            uiHandler.sendMessage(msg);
            return content;
        }

        // volumeStatus returns only 0 or 3, so a failing volume gets the buy_volume_notice text.
        if (!isVolumeValid(volume)) {
            ResultMessage.setId(result, 2);
            if (volumeStatus(volume) == 1) {
                ResultMessage.setText(result, getResources().getString(R.string.transaction_volume_notice));
            } else if (volumeStatus(volume) == 2) {
                ResultMessage.setText(result, getResources().getString(R.string.buy_volume_notice1));
            } else if (volumeStatus(volume) == 0) {
                ResultMessage.setText(result, getResources().getString(R.string.buy_volume_notice));
            }
            msg.obj = result;
            uiHandler.sendMessage(msg);
            return content;
        }

        // Builds newline-separated key=value pairs. For code 123456, price 10.50 and volume 100, a
        // limit order gives "ctrlcount=3", 2102=123456, 2127=10.50, 36615=100 and "reqctrl=2027".
        StringBuilder sb = new StringBuilder();
        // A market order sends "-1" in place of the price, adds control 2213 with selectedCode,
        // and has no reqctrl line; selectedCode stays null until updateShiJiaSelection has found a
        // config list.
        if (shiJiaCheckBox.isChecked()) {
            sb.append("ctrlcount=4").append("\n");
            sb.append("ctrlid_0=2102").append("\n");
            sb.append("ctrlvalue_0=").append(stockCode).append("\n");
            sb.append("ctrlid_1=2127").append("\n");
            sb.append("ctrlvalue_1=").append("-1").append("\n");
            sb.append("ctrlid_2=").append(ctrlid).append("\n");
            sb.append("ctrlvalue_2=").append(volume).append("\n");
            sb.append("ctrlid_3=2213").append("\n");// 市价委托买入 参数设置项 2213
            sb.append("ctrlvalue_3=").append(selectedCode);
        } else {
            sb.append("ctrlcount=3").append("\n");
            sb.append("ctrlid_0=2102").append("\n");
            sb.append("ctrlvalue_0=").append(stockCode).append("\n");
            sb.append("ctrlid_1=2127").append("\n");
            sb.append("ctrlvalue_1=").append(price).append("\n");
            sb.append("ctrlid_2=").append(ctrlid).append("\n");
            sb.append("ctrlvalue_2=").append(volume).append("\n");
            sb.append("reqctrl=").append(reqctrl);
        }
        content = sb.toString();
        // The buy button stays unclickable once a request is built; nothing in this class makes it
        // clickable again.
        buyButton.setClickable(false);
        return content;
    }

    /**
     * Null or any length other than six is rejected; the characters themselves are not checked.
     */
    private boolean isValidStockCode(String stockCode) {
        return stockCode != null && stockCode.length() == 6;
    }

    /**
     * Picks a format from the decimals of the tick's text. "0.01" gives the shared two-decimal df;
     * "0.001" gives a new "#0.000" format.
     */
    private DecimalFormat getPriceFormat(String minunit) {

        // The text after the first '.' is taken as the decimal part; text without a '.' is
        // measured whole.
        String decimalPart = minunit.substring(minunit.indexOf(".") + 1);
        int count = decimalPart.length();
        if (count < 3) {
            return df;
        } else {
            StringBuffer formatPattern = new StringBuffer("#0.");
            for (int i = 0; i < count; i++) {
                formatPattern.append("0");
            }
            return new DecimalFormat(formatPattern.toString());
        }
    }

    /**
     * Returns 0 when the price or either limit is missing, 2 for non-numeric text, 1 for a zero or
     * negative value, and 3 otherwise. For example "abc" gives 2, "0.0" gives 1 and "10.5" gives
     * 3.
     */
    private int priceStatus(String s, int stockType) {

        // Missing limits mean the stock's control reply has not been applied yet, so even a
        // well-formed price is refused until then.
        if (s == null || s.length() <= 0 || limitUpPrice == null || limitUpPrice.length() <= 0 || limitDownPrice == null
                || limitDownPrice.length() <= 0) {
            // 未加载完
            return 0;
        }

        // Overwrites the shared static pattern, so a trailing dot such as "10." fails while any
        // number of decimals passes.
        decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d+");

        // Plain digits or digits with a decimal part are accepted; signs, spaces and exponents
        // give status 2.
        Matcher isnum = DIGITS_PATTERN.matcher(s);
        Matcher isDecimal = decimalPattern.matcher(s);
        if (!isnum.matches() && !isDecimal.matches()) {
            return 2;
        }
        // Any text that reaches the parse already matched a digit pattern; a failed parse falls
        // through to status 3.
        try {
            float value = Float.parseFloat(s);
            if (value <= 0) {
                return 1;
            }
        } catch (Exception e) {
        }
        return 3;
    }

    /**
     * 判断购买数量是否合法
     * 
     * @param volume
     * @return
     */
    private boolean isVolumeValid(String volume) {
        // Null is rejected here first because isDigital would fail on a null matcher input.
        return volume != null && volumeStatus(volume) == 3;
    }

    /**
     * 判断数量状态 3 为正整数，否则为 0
     * 
     * @param volume
     * @return
     */
    private int volumeStatus(String volume) {
        // Maps the positive-integer test to 3 for valid and 0 for anything else, including "0" and
        // empty text.
        int result = 0;
        if (isDigital(volume)) {
            return 3;
        }
        return result;
    }

    /**
     * 判断是否是正整数
     * 
     * @param num
     * @return
     */
    public boolean isDigital(String num) {
        // The whole string must match; "12a" and "-5" fail.
        Matcher isnum = POSITIVE_INTEGER_PATTERN.matcher(num);
        return isnum.matches();
    }

    /**
     * Posts message 5 to the UI and executes frame request 0/2602 with its flag cleared; request()
     * uses this path when there is no margin login.
     */
    private void sendStockQuery() {
        Message msg = new Message();
        msg.what = 5;
        uiHandler.sendMessage(msg);
        FrameRequest frame = new FrameRequest(0, 2602);
        frame.setFlag(false);
        RequestManager.executeRequest(frame);
    }

    /**
     * Hides every popup on background without checking whether it is showing.
     */
    private void stopFocusHelpers() {
        if (focusHolders != null && focusHolders.size() > 0) {
            for (int i = 0; i < focusHolders.size(); i++) {
                FocusHolder holder = focusHolders.get(i);
                if (holder != null) {
                    InputFocusHelper focusHelper = holder.b;
                    if (focusHelper != null) {
                        focusHelper.hide();
                        focusHelper.hide();
                    }
                }
            }
        }
    }

    /**
     * Clears and drops both search adapters only when clear is true. A dropped autocomplete
     * adapter is also detached from the code field, and onImeAction would then fail on the null
     * searchAdapter.
     */
    private void clearSearchAdapters(boolean clear) {
        if (clear && searchAdapter != null) {
            searchAdapter.clearData();
            searchAdapter.notifyDataSetChanged();
            searchAdapter = null;
            stockCodeInput.setAdapter(searchAdapter);
        }

        if (clear && searchLogAdapter != null) {
            searchLogAdapter.clearData();
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    /**
     * Branches on the clicked view: the buy button, the three inputs, the price minus and plus
     * buttons, refresh, or the market-order option button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        ResultMessage result = new ResultMessage(this);
        Message m = new Message();
        if (id == R.id.rzrq_zx_rzmr_btn_buy) {

            // All input popups are hidden before the order is checked.
            dismissFocusHelpers(null);

            String stockCode = stockCodeInput.getText().toString();
            if (stockCode == null || "".equals(stockCode)) {
                ResultMessage.setId(result, 0);
                ResultMessage.setText(result, getResources().getString(R.string.stock_input_first));
                m.what = 4;
                m.obj = result;
                uiHandler.sendMessage(m);
            } else {
                // The range check against the limit prices runs only when the config function
                // "is_price_legal" returns exactly 10000; a failure posts message 9 and sends
                // nothing.
                int priceLimitDisable = RequestManager.getConfigStore().getFunctionValue("is_price_legal", 0);
                if (priceLimitDisable == 10000) {

                    if (!isPriceLegal()) {
                        ResultMessage.setId(result, 0);
                        ResultMessage.setText(result, getResources().getString(R.string.price_is_illegal));
                        m.what = 9;
                        m.obj = result;
                        uiHandler.sendMessage(m);
                        return;
                    }

                }

                // The code is stored as the last order code before sending, even if
                // buildBuyRequest then rejects the input.
                LoginState state = AppContext.getSession().getLoginState();
                state.setLastOrderCode(stockCode);
                sendBuyRequest();
                // The volume is cleared only after sendBuyRequest has read it. The price and code
                // stay so the next order can reuse them.
                volumeInput.setText(null);
            }

        } else if (v == stockCodeInput) {
            // Tapping the code field hides the quote panel and the buy and list areas so the
            // search history can show.
            hideStockPanel();
            dismissFocusHelpers(v);
            hideBuyAndList();
        } else if (v == priceInput || v == volumeInput) {
            // Shows the tapped field's popup and hides the others.
            dismissFocusHelpers(v);
        } else if (v == this.priceSubView) {
            // Nothing happens on an empty price, so the minus button never creates a price from
            // nothing.
            String price = priceInput.getText().toString();
            if (price == null || "".equals(price)) {
                return;
            }
            priceInput.requestFocus();
            // Subtracts one tick but keeps the old value if the result would not be positive, then
            // clamps at the limit-down price. For example 10.00 with tick 0.01 gives 9.99, and
            // with limit-down 9.995 gives 9.995.
            double value0 = Double.parseDouble(price);
            double value = value0 - priceTick;
            if (value > 0) {
                value0 = value;
            }
            if (limitDownPrice != null) {
                double limitdown = Double.parseDouble(limitDownPrice);
                if (value0 <= limitdown) {
                    value0 = limitdown;
                }
            }
            // The result is formatted with as many decimals as the tick, and the cursor is moved
            // to the end of the new text.
            DecimalFormat format = getPriceFormat("" + priceTick);
            priceInput.setText(format.format(value0));
            Editable editable = priceInput.getText();
            if (editable != null) {
                String ed = editable.toString();
                if (ed != null) {
                    Selection.setSelection(editable, ed.length());
                }
            }
        } else if (v == this.priceAddView) {
            String price = priceInput.getText().toString();
            if (price == null || "".equals(price)) {
                return;
            }
            priceInput.requestFocus();
            double valueOld = Double.parseDouble(price);
            // Adds one tick and clamps at the limit-up price. For example 10.99 with limit-up
            // 11.00 and tick 0.01 gives 11.00, and a further tap stays at 11.00.
            double value = valueOld + priceTick;
            if (value > 0) {
                valueOld = value;
            }
            if (limitUpPrice != null) {
                double limitup = Double.parseDouble(limitUpPrice);
                if (valueOld >= limitup) {
                    valueOld = limitup;
                }
            }
            DecimalFormat format = getPriceFormat("" + priceTick);
            priceInput.setText(format.format(valueOld));
            Editable editable = priceInput.getText();
            if (editable != null) {
                String ed = editable.toString();
                if (ed != null) {
                    Selection.setSelection(editable, ed.length());
                }
            }
        } else if (id == R.id.btn_refresh) {
            // Refresh simply repeats request(), which depends on the margin login state.
            request();
        } else if (id == R.id.rzrq_zx_rzmr_spinner_shijia_weituo) {

            // The option list opens only after a stock is loaded: "股票名称" is the placeholder that
            // clear writes into the name view.
            String stockText = stockNameView.getText().toString();
            if (stockText.equals("股票名称")) {
                return;
            }
            // "不支持市价委托" is the button text clear sets; while the market-order area is not GONE,
            // that text blocks the dialog.
            String text = shiJiaButton.getText().toString();
            if (text.equals("不支持市价委托") && shiJiaWeituoContent.getVisibility() != View.GONE) {
                return;
            }
            // The dialog is posted rather than shown at once, so it opens after the current click
            // finishes.
            showShiJiaDialog();

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box refreshes the market-order option, hides the keyboard popups and swaps
        // the price area for the market-order area. Unchecking swaps them back.
        if (isChecked) {
            String code = stockNameView.getText().toString();
            String name = stockNameView.getText().toString();
            if (!code.equals("股票名称") || !name.equals("")) {
                updateShiJiaSelection();
            }
            hideSoftKeyboard();
            // INVISIBLE is used rather than GONE, so the layout keeps its size whichever area
            // shows.
            priceContent.setVisibility(View.INVISIBLE);
            shiJiaWeituoContent.setVisibility(View.VISIBLE);
        } else {
            priceContent.setVisibility(View.VISIBLE);
            shiJiaWeituoContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts the option dialog to run later on this view's message queue.
     */
    public void showShiJiaDialog() {
        post(new ShiJiaRunnable(this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus loss is ignored; only gaining focus changes which popup shows.
        if (!hasFocus)
            return;
        dismissFocusHelpers(v);
        // Focusing the code field puts the cursor at the end and hides the quote panel and the buy
        // and list areas, as a tap on it does.
        if (v == stockCodeInput) {
            Editable editable = stockCodeInput.getText();
            if (editable != null) {
                String ed = editable.toString();
                if (ed != null) {
                    Selection.setSelection(editable, ed.length());
                }
            }
            hideStockPanel();

            hideBuyAndList();
        }
    }

    /**
     * Three lists share this listener. History and autocomplete picks save the pick to the log and
     * send message 6 with its code; table rows are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
        if (parent == searchListView) {
            if (searchLogAdapter == null)
                return;
            String stockCode = searchLogAdapter.getStockCode(location);
            StockInfo stockInfo = searchLogAdapter.getStockInfo(location);
            saveSearchLog(stockInfo);
            sendStockMessage(stockCode, 6);
        } else if (parent == listview) {
            // 列表点击不做处理
        } else {
            // Any parent other than the history list and the table is the autocomplete list; only
            // this path also reports the pick through notifyStockSelected.
            if (searchAdapter == null)
                return;
            String stockCode = searchAdapter.getStockCode(location);
            StockInfo stockInfo = searchAdapter.getStockInfo(location);
            RequestManager.notifyStockSelected(stockInfo);
            saveSearchLog(stockInfo);
            sendStockMessage(stockCode, 6);
        }
    }

    /**
     * Dragging the history list hides every input popup. It returns false so the list still
     * scrolls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (v == searchListView) {
            if (MotionEvent.ACTION_MOVE == action) {
                dismissFocusHelpers(null);
            }
        }
        return false;
    }

    /**
     * On key-down the parent's handling runs first, then Back is taken over: it is consumed when a
     * price or volume popup was closed, or when the quote panel was restored.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            result = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A return of 0 (only the code popup closed) or -1 (none closed) leaves the
                // decision to restoreStockPanel.
                int hide = dismissFocusHelpers(null);
                if (hide != -1 && hide != 0) {
                    result = true;
                } else {
                    result = restoreStockPanel(false);
                }
            }
        }
        return result;
    }

    /**
     * Selects the first entry of the list chosen by modeFlag: "0" uses list 0 and "1" uses list 1.
     * The button shows the odd-position config entry, and selectedCode gets the matching
     * even-position entry.
     */
    public void updateShiJiaSelection() {
        // A null modeFlag, any other flag value, or a missing list leaves the button text and
        // selectedCode unchanged.
        if (modeFlag != null) {
            if (modeFlag.equals("0")) {
                selectedIndex = 0;
                if (codes0Array != null) {
                    shiJiaButton.setText(codes0Array[selectedIndex]);
                    selectedCode = names0.elementAt(selectedIndex);
                }
            } else if (modeFlag.equals("1")) {
                selectedIndex = 0;
                if (codes1Array != null) {
                    shiJiaButton.setText(codes1Array[selectedIndex]);
                    selectedCode = names1.elementAt(selectedIndex);
                }
            }
        }
    }

    /**
     * Returns true only when the quote panel was GONE and has been shown again, which lets the
     * back key be consumed by that step alone.
     */
    private boolean restoreStockPanel(boolean clear) {
        boolean restored = false;
        if (fiveBuySale.getVisibility() == View.GONE) {
            showStockPanel();
            animateStockSearch(clear);
            restored = true;
        }
        return restored;
    }

    /**
     * Shows the popup of the holder whose a is the given view and hides every other one. It
     * returns c of the last holder actually hidden, or -1 if none was, or if holders are not built
     * yet.
     */
    private int dismissFocusHelpers(View view) {
        int focusIndex = -1;
        if (focusHolders != null && focusHolders.size() > 0) {
            for (int i = 0; i < focusHolders.size(); i++) {
                FocusHolder holder = focusHolders.get(i);
                if (holder != null) {
                    InputFocusHelper focusHelper = holder.b;
                    if (focusHelper != null) {
                        // setupFocusHelpers stores the input in a, its helper in b and 0, 1 or 2
                        // in c. Passing null therefore hides all popups.
                        if (holder.a == view) {
                            post(new FocusRunnable(this, view));
                            startFocusHelper(focusHelper);
                            // Before Android 4.0, setting raw input type 0 on the focused field
                            // keeps the system keyboard away while the popup shows.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                if (view instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView) view).setRawInputType(0);
                                } else if (view instanceof EditText) {
                                    ((EditText) view).setRawInputType(0);
                                }
                            }
                        } else {
                            // Only a popup that was actually visible counts, so the return value
                            // tells callers whether anything closed.
                            if (stopFocusHelper(focusHelper)) {
                                focusIndex = holder.c;
                            }
                        }
                    }
                }
            }
        }
        return focusIndex;
    }

    /**
     * Shows the popup only if it is not already showing, so repeated focus events do not stack
     * popups.
     */
    private void startFocusHelper(InputFocusHelper focusHelper) {
        if (!focusHelper.isShowing()) {
            focusHelper.show(true, this.getContext());
        }
    }

    /**
     * Reports whether this call hid the popup; dismissFocusHelpers relies on that.
     */
    private boolean stopFocusHelper(InputFocusHelper focusHelper) {
        boolean hide = false;
        if (focusHelper.isShowing()) {
            focusHelper.hide();
            hide = true;
        }
        return hide;
    }

    /**
     * Hiding the quote panel and name view narrows the stock row's right margin to hideMargin,
     * giving the code field more room.
     */
    private void hideStockPanel() {
        fiveBuySale.setVisibility(View.GONE);
        stockNameView.setVisibility(View.GONE);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rzrq_zx_rzmr_content_stock);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.rightMargin = hideMargin;
        layout.setLayoutParams(params);
    }

    /**
     * Reverses hideStockPanel, bringing back the quote panel and name view with the wider
     * showMargin.
     */
    private void showStockPanel() {
        fiveBuySale.setVisibility(View.VISIBLE);
        stockNameView.setVisibility(View.VISIBLE);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rzrq_zx_rzmr_content_stock);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.rightMargin = showMargin;
        layout.setLayoutParams(params);
    }

    /**
     * Hides the buy form and result list while searching, then refreshes history so it is current
     * when shown.
     */
    private void hideBuyAndList() {
        RelativeLayout buyView = (RelativeLayout) findViewById(R.id.rzrq_zx_rzmr_content_buy_stock);
        buyView.setVisibility(View.INVISIBLE);
        RelativeLayout listView = (RelativeLayout) findViewById(R.id.stock_list);
        listView.setVisibility(View.INVISIBLE);
        // The history is requeried every time, so stocks saved elsewhere appear.
        refreshSearchLog();
    }

    /**
     * Reuses the adapter by swapping its cursor, or builds one if it was dropped.
     */
    private void refreshSearchLog() {
        Cursor cursor = getSearchLogCursor();
        if (searchLogAdapter != null) {
            searchLogAdapter.updateCursor(cursor);
        } else {
            searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
            searchLogAdapter.notifyDataSetChanged();
        }
        // Shows the history section when it has entries but never hides it here; empty history is
        // hidden only in initViews.
        if (searchLogAdapter.getCount() > 0) {
            LinearLayout logLayout = (LinearLayout) findViewById(R.id.stock_search);
            logLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Brings the buy form and list back if they were hidden, then slides the history section out.
     * The listener receives the clear flag and handles the section once the animation ends.
     */
    private void animateStockSearch(boolean clear) {
        RelativeLayout buyView = (RelativeLayout) findViewById(R.id.rzrq_zx_rzmr_content_buy_stock);
        // The buy form is tested alone, since hideBuyAndList always hides it together with the
        // list.
        if (buyView.getVisibility() == View.INVISIBLE) {
            buyView.setVisibility(View.VISIBLE);
            RelativeLayout listView = (RelativeLayout) findViewById(R.id.stock_list);
            listView.setVisibility(View.VISIBLE);
        }
        LinearLayout logLayout = (LinearLayout) findViewById(R.id.stock_search);
        // The slide runs only when the history section is visible, so repeated calls do not
        // restart it.
        if (logLayout.getVisibility() == View.VISIBLE) {
            slideOutAnimation.setAnimationListener(new AnimationEndListener(this, logLayout, clear));
            logLayout.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Rebuilds the popup holders in the fixed order code, price, volume, with c values 0, 1 and 2
     * that dismissFocusHelpers returns and onKey tests.
     */
    private void setupFocusHelpers() {
        if (focusHolders == null) {
            focusHolders = new ArrayList<FocusHolder>();
        }
        // Old holders are discarded on each onForeground, so popups from a previous visit are not
        // reused.
        focusHolders.clear();

        // Only the code field's helper is given this form as its container.
        InputFocusHelper focusHelper = new InputFocusHelper(getContext(), 0);
        focusHelper.bindEditText(stockCodeInput);
        focusHelper.setContainer((PageComponentContainer) this);
        FocusHolder focusHolder = new FocusHolder(this, null);
        focusHolder.a = stockCodeInput;
        focusHolder.b = focusHelper;
        focusHolder.c = 0;
        focusHolders.add(focusHolder);

        focusHelper = new InputFocusHelper(getContext(), 1);
        focusHelper.bindEditText(priceInput);
        focusHolder = new FocusHolder(this, null);
        focusHolder.a = priceInput;
        focusHolder.b = focusHelper;
        focusHolder.c = 1;
        focusHolders.add(focusHolder);

        focusHelper = new InputFocusHelper(getContext(), 2);
        focusHelper.bindEditText(volumeInput);
        focusHolder = new FocusHolder(this, null);
        focusHolder.a = volumeInput;
        focusHolder.c = 2;
        focusHolder.b = focusHelper;
        focusHolders.add(focusHolder);
    }

    /**
     * Runs only when the code field's IME action id is 7. With suggestions and typed text it picks
     * the first suggestion; otherwise it sends the typed code if valid.
     */
    @Override
    public void onImeAction(int actionId) {
        if (stockCodeInput != null && stockCodeInput.getImeActionId() == 7) {
            int size = searchAdapter.getCount();
            String inputText = stockCodeInput.getText().toString();
            // An empty suggestion list with text falls to the else branch, which needs
            // StringUtils2.isValidCode to accept the raw text.
            if (size > 0 && inputText != null && !"".equals(inputText)) {
                try {
                    String name = searchAdapter.getStockCode(0);
                    String pingyin = searchAdapter.getStockName(0);
                    String type = searchAdapter.getAbbreviation(0);
                    // The first suggestion's code replaces the input when its code, name or
                    // abbreviation contains the typed text. For example typing "1234" with first
                    // code "123456" sends "123456"; otherwise the raw text is sent.
                    if (pingyin.indexOf(inputText) != -1 || name.indexOf(inputText) != -1 || type.indexOf(inputText) != -1) {
                        inputText = name;
                    }
                    // The first suggestion is reported and saved whether or not it matched the
                    // typed text; any exception here is swallowed and nothing is sent.
                    StockInfo info = searchAdapter.getStockInfo(0);
                    RequestManager.notifyStockSelected(info);
                    saveSearchLog(info);
                    sendStockMessage(inputText, 6);
                } catch (Exception e) {
                }
            } else {
                // 判断输入的是否是合法的代码
                String inputTextf = stockCodeInput.getText().toString();
                // With no suggestions, the raw text is sent with message 8 only if StringUtils2.isValidCode
                // accepts it.
                if (StringUtils2.isValidCode(inputTextf)) {
                    // Message 8 marks a code sent without choosing a suggestion; picks from a list
                    // use 6.
                    sendStockMessage(inputTextf, 8);
                }
            }
        }
    }

    /**
     * Resets the form to its placeholders. The limit-down label shows "现价" while market order is
     * checked and "跌停价" otherwise.
     */
    public void clear(boolean clearCode) {
        stockNameView.setText("股票名称");
        if (this.shiJiaCheckBox.isChecked()) {
            limitDownView.setText("现价");
        } else {
            limitDownView.setText("跌停价");
        }
        shiJiaButton.setText("不支持市价委托");
        limitUpView.setText("涨停价");

        // Null limits make priceStatus return 0 and isPriceLegal return true until the next
        // control reply arrives.
        limitDownPrice = null;
        limitUpPrice = null;

        couldBuyView.setVisibility(View.INVISIBLE);
        // With clearCode false the typed code stays, so a new lookup can reuse it.
        if (clearCode) {
            stockCodeInput.setText(null);
        }
        priceInput.setText(null);
        volumeInput.setText(null);
        clearFocus();

        // 清空关联
        LoginState state = AppContext.getSession().getLoginState();
        // The current-stock link in the shared login state is removed too.
        state.setCurrentStock((StockInfo) null);
    }

    /**
     * Clears the quote view's data only.
     */
    private void clearFiveBuy() {
        fiveBuySale.clearData();
    }

    /**
     * Loads the quote for the code and posts the given message number (6 or 8 from this class)
     * with the code. A null code still starts the quote request but posts nothing.
     */
    public void sendStockMessage(String stockCode, int UiHandlerVar) {
        dismissFocusHelpers(null);
        // The StockInfo has a null name; only the code is known at this point.
        StockInfo stock = new StockInfo(null, stockCode);
        fiveBuySale.setStockInfo(stock);
        fiveBuySale.request();
        // The message is posted only for a non-null code.
        if (stockCode != null) {
            Message msg = new Message();
            msg.what = UiHandlerVar;
            msg.obj = stockCode;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Persists the pick, then requeries the ten-row log into the history adapter, which must not
     * be null at this point.
     */
    private void saveSearchLog(StockInfo info) {// 保存搜索记录
        if (info != null) {
            RequestManager.saveStockInfo(info);
            Cursor cursor = getSearchLogCursor();
            searchLogAdapter.updateCursor(cursor);
        }
    }

    /**
     * Ignores the call before the views exist or for a null code; the code itself is not used,
     * because the request reads the input field.
     */
    public void onCodeChanged(String code) {
        if (stockCodeInput == null || code == null)
            return;

        requestStockPrice();

    }

    /**
     * Asks for the stock's latest data using the code in the input field, through the same request
     * type as buy orders (2604/20757).
     */
    private void requestStockPrice() {
        // 请求最新价
        String content = buildRequestText("reqtype=262144\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=");
        if (content == null) {
            return;
        }
        RequestManager.sendRequest(2604, 20757, getInstanceId(), content);

    }

    /**
     * Appends a value to a fixed header. The header is compared by reference, so callers must pass
     * one of the two exact string literals, which refer to the same interned String; an equal
     * string built at run time appends no value.
     */
    private String buildRequestText(String hearder) {
        String codeText = priceInput.getText().toString();
        String stockCode = stockCodeInput.getText().toString();
        StringBuilder sb = new StringBuilder(hearder);
        // For code 123456 the result is the header followed by "123456\nreqctrl=2026".
        if (hearder == "reqtype=262144\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=") {
            sb.append(stockCode);
        } else if (hearder == "reqtype=262144\nctrlcount=2\nctrlid_0=2127\nctrlvalue_0=") {
            sb.append(codeText);
        }

        // Every lookup carries reqctrl 2026, separate from the 2027 used by limit orders.
        sb.append("\nreqctrl=").append("2026");

        // 市价委托选中时增加请求字段
        if (shiJiaCheckBox.isChecked()) {
            // With market order checked, control 36845 is added with value "Y".
            sb.append("\nctrlid_1=36845\nctrlvalue_1=").append("Y");
        }

        return sb.toString();
    }

    /**
     * @return the instanceID
     */
    public int getInstanceId() {
        // Falls back to -1 and logs the trace when the registry has no id for this component, for
        // example after onRemove.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Applies one control reply. Each control's text is split on newlines and its second line is
     * the value, so "x\n12.34" yields 12.34; a single-line text is kept whole.
     */
    public void setCtrlStruct(CtrlDataReply ctrlDataReply) {
        if (ctrlDataReply != null) {
            // The mode is read before the stock code because updateShiJiaSelection, called below,
            // uses modeFlag.
            String mode = ctrlDataReply.getCtrlContent(2167);
            if (mode != null) {
                String[] strarrs = mode.split("\n");
                if (strarrs != null && strarrs.length > 1) {
                    modeFlag = strarrs[1];
                }
            }

            // updateShiJiaSelection runs only when the code control has a value line.
            ctrlStockCode = ctrlDataReply.getCtrlContent(2102);
            if (ctrlStockCode != null) {
                String[] strarrs = ctrlStockCode.split("\n");
                if (strarrs.length > 1) {
                    ctrlStockCode = strarrs[1];
                    updateShiJiaSelection();
                }
            }

            stockName = ctrlDataReply.getCtrlContent(2103);
            if (stockName != null) {
                String[] strarrs = stockName.split("\n");
                if (strarrs.length > 1) {
                    stockName = strarrs[1];
                }
                if (stockNameView != null) {
                    stockNameView.setText(stockName);
                }
            }
            // getStockType returns 3, and formatPrice leaves the price unchanged for type 3, so
            // the limits and price stay as the server sends them.
            int type = 3;
            if (stockCodeInput != null) {
                type = getStockType(stockCodeInput.getText().toString());
            }
            // Limit-down comes from 36617 and limit-up from 36616. Each label shows the value
            // after the "跌停" or "涨停" prefix.
            limitDownPrice = ctrlDataReply.getCtrlContent(36617);
            if (limitDownPrice != null) {
                String[] strarrs = limitDownPrice.split("\n");
                if (strarrs.length > 1) {
                    limitDownPrice = formatPrice(strarrs[1], type);
                }
                if (limitDownView != null) {
                    limitDownView.setText("跌停" + limitDownPrice);
                }
            }
            limitUpPrice = ctrlDataReply.getCtrlContent(36616);
            if (limitUpPrice != null) {
                String[] strarrs = limitUpPrice.split("\n");
                if (strarrs.length > 1) {
                    limitUpPrice = formatPrice(strarrs[1], type);
                }
                if (limitUpView != null) {
                    limitUpView.setText("涨停" + limitUpPrice);
                }
            }

            // The price from control 2127 sets both the price field and the tick. For example
            // "10.125" has 3 decimals, so the tick becomes 0.001 and both tick buttons show
            // "0.001".
            String newText = ctrlDataReply.getCtrlContent(2127);
            if (newText != null) {
                String[] strarrs = newText.split("\n");
                if (strarrs.length > 1) {
                    newText = strarrs[1];
                    newText = formatPrice(newText, type);
                    // Whole-number prices keep the default 0.01 tick (see decimalTick).
                    priceTick = decimalTick(countDecimals(newText));
                    updatePriceTickButtons();
                }
                if (priceInput != null) {
                    priceInput.setText(newText);
                }
            }
            // Focus moves to the volume field, the usual next input once price and limits are
            // filled.
            volumeInput.requestFocus();
        }
    }

    /**
     * Reapplies the themed minus and plus backgrounds and labels both buttons with the tick's
     * text, for example "0.01".
     */
    private void updatePriceTickButtons() {
        priceSubView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_minus_bg_adapter));
        priceSubView.setText("" + priceTick);
        priceAddView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_plus_bg_adapter));
        priceAddView.setText("" + priceTick);
    }

    /**
     * Counts characters after the first '.', so "12.345" gives 3, "12" gives 0, and null or empty
     * gives 0.
     */
    private int countDecimals(String input) {
        int count = 0;
        if (input != null && input.length() > 0) {
            int index = input.indexOf('.');
            if (index != -1) {
                count = input.substring(index + 1).length();
            }
        }
        return count;
    }

    /**
     * Derives the step from the decimal count: 0 gives 0.01, 1 gives 0.1 and 3 gives 0.001, built
     * by repeated division by 10.
     */
    private double decimalTick(int decimalCount) {
        double tick = 0.01;
        if (decimalCount <= 0) {
            tick = 0.01;
        } else {
            tick = 1;
            while (decimalCount > 0) {
                tick /= 10;
                decimalCount--;
            }
        }
        return tick;
    }

    /**
     * Returns false only when both limits are positive and the typed price lies outside them; the
     * bounds themselves are allowed. Missing limits, an empty price or a non-positive limit give
     * true.
     */
    public Boolean isPriceLegal() {
        Boolean checkResult = true;
        if (limitDownPrice != null && limitUpPrice != null) {
            String priceText = priceInput.getText().toString();
            if (priceText == null || "".equals(priceText)) {
                checkResult = true;
            } else {
                // BigDecimal compares the exact decimal text. For example with limits 9.00 and
                // 11.00, 11.00 passes and 11.01 fails.
                BigDecimal priceInputB = new BigDecimal(priceText);
                BigDecimal limitDownPriceB = new BigDecimal(limitDownPrice);
                BigDecimal limitUpPriceB = new BigDecimal(limitUpPrice);
                BigDecimal zeroPriceB = new BigDecimal(0);
                // A zero or negative limit turns off the range check.
                if (limitDownPriceB.compareTo(zeroPriceB) > 0 && limitUpPriceB.compareTo(zeroPriceB) > 0) {
                    if (priceInputB.compareTo(limitDownPriceB) >= 0 && priceInputB.compareTo(limitUpPriceB) <= 0) {
                        checkResult = true;
                    } else {
                        checkResult = false;
                    }
                } else {
                    checkResult = true;
                }

            }
        } else {
            checkResult = true;
        }

        return checkResult;
    }

    /**
     * For type 3 the price is returned as given. Other types truncate or pad to that many
     * decimals, for example type 2 turns "5" into "5.00" and "12.3456" into "12.34".
     */
    private String formatPrice(String price, int type) {
        String result = price;
        if (result != null && type != 3) {
            int index = result.indexOf(".");
            StringBuffer sb = new StringBuffer();
            // The cut keeps type digits after the dot.
            if (index > 0) {
                String key = result.substring(0, index + type + 1);
                sb.append(key);
            } else if (index < 0) {
                sb.append(result).append(".");
                for (int i = 0; i < type; i++) {
                    sb.append("0");
                }
            } else {
                // With the dot at index 0, such as ".5", the whole value is replaced by zero with
                // type decimals.
                sb.append("0.");
                for (int i = 0; i < type; i++) {
                    sb.append("0");
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Returns 3 for every code, which picks the stock-type branches in buildBuyRequest and the
     * no-change path in formatPrice.
     */
    private int getStockType(String stockCode) {
        return 3;
    }

    /**
     * Turns a table reply into a row-by-column model for the inherited list and posts it to
     * tableHandler. Column i of the model holds data for ids[i].
     */
    public void applyTable(TableDataMessage table) {
        int rowCount = table.getRow();
        int colCount = table.getCol();
        String[] colHeads = table.getTableHead();

        int[] ids = table.getTableHeadId();

        // Without column ids the table is ignored and the current model stays.
        if (ids == null) {
            return;
        }

        rowIndexes = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            rowIndexes[i] = -1;
        }

        // Rows come from getRow and columns from the id count, so each id's data and color arrays
        // must hold at least rowCount entries.
        String[][] values = new String[rowCount][ids.length];
        int[][] colors = new int[rowCount][ids.length];

        for (int i = 0; i < ids.length; i++) {
            if (i >= ids.length) {
                break;
            }
            int id = ids[i];
            String[] data = table.getData(id);
            int[] color = table.getDataColor(id);
            // A column missing data or colors keeps null text and color 0.
            if (data == null || color == null) {
                continue;
            }
            for (int j = 0; j < rowCount; j++) {
                values[j][i] = data[j];
                colors[j][i] = color[j];
            }
        }

        // The ids, row and column counts, values, colors and heads are stored on the new model,
        // which becomes both the adapter's model and the inherited model field.
        TableModel table_model = new TableModel(this);
        table_model.j = ids;
        table_model.b = rowCount;
        table_model.c = colCount;
        table_model.f = values;
        table_model.g = colors;
        table_model.e = colHeads;

        simpleListAdapter.setModel(table_model);
        model = table_model;

        // The view update is queued on tableHandler, the handler the header also uses.
        tableHandler.post(new TableRunnable(this, table_model, colHeads));

        // Zero rows or zero columns also queue the empty-table runnable on this view.
        if (rowCount == 0 || colCount == 0) {
            post(new EmptyTableRunnable(this));
        }
    }

    /**********************************************************************************************************
     * Ui显示处理
     ***********************************************************************************************************/

    /**
     * 简单提示消息
     */
    public void showMsgDialog(int what, String msg, boolean b) {
        // Shows a one-button notice titled with revise_notice. The button listener gets the dialog
        // and flag b, and null text becomes "".
        Context context = getContext();
        // 设置标题
        String titleStr = getResources().getString(R.string.revise_notice);
        Dialog dialog = DialogFactory.create(context, titleStr, (msg == null ? "" : msg.toString()), "确定");
        // 注册按钮监听器
        Button ok = (Button) dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new MsgOkListener(this, dialog, b));
        dialog.show();
    }

    /**
     * 显示确认框信息
     * 
     * @param textDataReply
     */
    public void showTextDialog(TextDataReply textDataReply) {
        // Replies with a null caption or content show nothing.
        if (textDataReply != null) {
            int id = textDataReply.getId();
            String title = textDataReply.getCaption();
            String text = textDataReply.getContent();

            if (title == null || text == null) {
                return;
            }

            /**
             * 委托确认
             */
            if (id == 3016) {
                // Reply id 3016 gets a two-button dialog whose OK, cancel and dismiss listeners
                // hold this form, so the order flow continues in those listeners.
                String ok_text = getResources().getString(R.string.button_ok);
                String cancel_text = getResources().getString(R.string.button_cancel);
                // 显示一个Dialog
                Context context;
                context = getContext();
                // 设置标题
                Dialog dialog = DialogFactory.create(context, title, text, cancel_text, ok_text);
                // 注册按钮监听器
                Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                ok.setOnClickListener(new TradeConfirmOkListener(this, dialog));
                // 注册按钮监听器
                Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel.setOnClickListener(new TradeConfirmCancelListener(this, dialog));
                dialog.setOnDismissListener(new TradeConfirmDismissListener(this));
                dialog.show();
            } else {
                // 弹出提示之前先取消实时刷新
                fiveBuySale.requestStopRealTimeData();
                // Any other reply first stops live quote updates, then shows a one-button notice.
                String ok_text = getResources().getString(R.string.button_ok);
                // 显示一个Dialog
                Dialog dialog = DialogFactory.create(getContext(), (title == null ? "" : title.toString()),
                        (text == null ? "" : text.toString()), ok_text);
                // 注册按钮监听器
                Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                ok.setOnClickListener(new NoticeOkListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * 显示操作信息
     * 
     * @param result
     */
    public void showResultDialog(ResultMessage result) {
        // Shows the result text under the system_info title. The OK listener receives the result
        // id (0, 1 or 2 from buildBuyRequest), and a dismiss listener is attached.
        if (result != null) {
            int id;
            String text;
            id = ResultMessage.getId(result);
            text = ResultMessage.getText(result);

            String ok_text = getResources().getString(R.string.button_ok);
            // 显示一个Dialog
            Dialog dialog = DialogFactory.create(getContext(), getResources()
                    .getString(R.string.system_info), (text == null ? "" : text.toString()), ok_text);
            // 注册按钮监听器
            Button ok = (Button) dialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new ResultOkListener(this, id, dialog));

            dialog.setOnDismissListener(new ResultDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Like showResultDialog but with OK and cancel. The OK listener gets the result id; no dismiss
     * listener is set.
     */
    public void showConfirmDialog(ResultMessage result) {
        if (result != null) {
            int id;
            String text;
            id = ResultMessage.getId(result);
            text = ResultMessage.getText(result);

            String title = getResources().getString(R.string.system_info);
            String ok_text = getResources().getString(R.string.button_ok);
            String cancel_text = getResources().getString(R.string.button_cancel);

            Dialog dialog = DialogFactory.create(getContext(), title, text, cancel_text, ok_text);
            Button ok = (Button) dialog.findViewById(R.id.ok_btn);
            Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
            // 注册按钮监听器
            ok.setOnClickListener(new ResultConfirmOkListener(this, id, dialog));
            cancel.setOnClickListener(new ResultConfirmCancelListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Called when a price is picked in the quote view. Null, empty and "--" are ignored; otherwise
     * the price is placed in the field with the cursor at the end.
     */
    @Override
    public void notifySelectPrice(String price) {
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            priceInput.setText(price);
            priceInput.requestFocus();
            Editable editable = priceInput.getText();
            if (editable != null) {
                String ed = editable.toString();
                if (ed != null) {
                    Selection.setSelection(editable, ed.length());
                }
            }
        }
    }

    /**
     * Sets the given stock as current, loads its quote and posts message 3 with its code.
     * newStockInfo must not be null because its code is read.
     */
    @Override
    public void notifySelectStock(StockInfo newStockInfo) {
        stockInfo = newStockInfo;
        fiveBuySale.setStockInfo(stockInfo);
        fiveBuySale.request();
        clearFocus();

        Message msg = new Message();
        msg.what = 3;
        msg.obj = newStockInfo.stockCode;
        uiHandler.sendMessage(msg);
    }

    /**
     * Hides all input popups and always returns false.
     */
    @Override
    public boolean hideSoftKeyboard() {
        dismissFocusHelpers(null);
        return false;
    }

}
