/*
 * Runs one margin-trading order page, a RelativeLayout whose behaviour depends on the pageType
 * attribute: types 1 and 4 place buy orders, types 2 and 3 place sell orders, and each has its own
 * request page id. The user enters code, price and volume in three fields served by custom input
 * helpers. Picking a stock tags the code field with a StockInfo, starts the quote view and posts a
 * message to RzrqHandler, while sendStockRequest asks the server for that stock's control data.
 * receive() turns every reply into a handler message, and the static accessors are the only way
 * from outside into private steps such as setCtrlStruct, showConfirmResult, setTcxxTableData and
 * updateChicangList. onForeground resets the fields, refreshes the list for the page type and
 * calls request(); onBackground makes receive() drop control replies; onRemove stores the
 * market-price checkbox state for the next onForeground.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRequester;
import com.evtanix.optimize.DefaultStockAdapter;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.optimize.ListenerManager;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.MarketUtil;
import com.evtanix.optimize.PageComponentContainer;
import com.evtanix.optimize.PageInterface;
import com.evtanix.optimize.PageStateListener;
import com.evtanix.optimize.QuoteSelectListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqCodeWatcher;
import com.evtanix.optimize.RzrqConfirmCancelListener;
import com.evtanix.optimize.RzrqConfirmDismissListener;
import com.evtanix.optimize.RzrqConfirmOkListener;
import com.evtanix.optimize.RzrqContractCancelListener;
import com.evtanix.optimize.RzrqContractOkListener;
import com.evtanix.optimize.RzrqDeferredTask;
import com.evtanix.optimize.RzrqDialogMessage;
import com.evtanix.optimize.RzrqErrorDismissListener;
import com.evtanix.optimize.RzrqErrorOkListener;
import com.evtanix.optimize.RzrqHandler;
import com.evtanix.optimize.RzrqHtConfirmCancelListener;
import com.evtanix.optimize.RzrqHtConfirmOkListener;
import com.evtanix.optimize.RzrqInputHelperItem;
import com.evtanix.optimize.RzrqOrderRequest;
import com.evtanix.optimize.RzrqPriceWatcher;
import com.evtanix.optimize.RzrqQueryCancelListener;
import com.evtanix.optimize.RzrqQueryOkListener;
import com.evtanix.optimize.RzrqRecordDeferredTask;
import com.evtanix.optimize.RzrqResultDismissListener;
import com.evtanix.optimize.RzrqResultOkListener;
import com.evtanix.optimize.RzrqSearchCallback;
import com.evtanix.optimize.RzrqSearchHideAnimListener;
import com.evtanix.optimize.RzrqShijiaDialogTask;
import com.evtanix.optimize.RzrqShijiaSelector;
import com.evtanix.optimize.RzrqTcxxDismissListener;
import com.evtanix.optimize.RzrqTcxxItem;
import com.evtanix.optimize.RzrqTcxxRequest;
import com.evtanix.optimize.RzrqTitleClickListener;
import com.evtanix.optimize.RzrqTransactionListener;
import com.evtanix.optimize.RzrqVolumeWatcher;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockRowItem;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class RzrqTransaction extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ComponentLifecycle, ComponentContainerListener, DataReceiver, PageComponentContainer, PageStateListener, PageInterface, QuoteSelectListener, ItemClickListener, CtrlDataListener {

    /**
     * Accepts only whole numbers with no leading zero, and matches() tests the whole string: "100"
     * passes, while "0", "0100", "1.5" and "-5" all fail. isDigital uses this pattern to check the
     * volume before an order text is built.
     */
    private static final Pattern DIGITAL_PATTERN = Pattern.compile("[1-9]\\d*");
    /**
     * Confirmation dialog titles indexed by pageType minus one, so page types 1 to 4 pick entries
     * 0 to 3. showConfirmResult replaces the chosen title with a resource string for the
     * collateral buy and sell variants.
     */
    private static final String[] CONFIRM_TITLES = {"\u878d\u8d44\u4e70\u5165\u786e\u8ba4", "\u878d\u5238\u5356\u51fa\u786e\u8ba4", "\u5356\u5238\u8fd8\u6b3e\u786e\u8ba4", "\u4e70\u5238\u8fd8\u5238\u786e\u8ba4"};
    /**
     * Static, so every instance and other classes share it. applyContractMode sets it to 2 on page
     * 3 and 1 on page 4 while contract mode is checked, and to -1 otherwise. onRemove puts it back
     * to -1.
     */
    public static int listViewStyle = -1;
    /**
     * Static flag read by clear(). When it is true and the contract checkbox is checked, clear()
     * leaves the available-amount labels as they are instead of blanking and hiding them.
     */
    public static boolean isCancelBtn = false;
    private Button btnSx;
    private RzrqFinancingMark financingMark;
    private Button btnRefresh;
    private Button shijiaSpinner;
    private CheckBox shijiaCheckBox;
    private CheckBox contractCheckBox;
    private TextView listTip;
    private SearchAdapter searchAdapter;
    private String searchText;
    private TextView stockName;
    private ListView listView;
    private DefaultStockAdapter stockListAdapter;
    private SearchLogAdapter searchLogAdapter;
    private Animation pushLeftOut;
    private Button priceSub;
    private Button priceAdd;
    private TextView tipView;
    private TextView couldBuy;
    private TextView couldBuyVolume;
    private TextView totalDebt;
    private TextView totalOwn;
    private ArrayList<RzrqInputHelperItem> inputHelpers;
    /**
     * Set by parseRuntimeParam from runtime value 2656 or from the "DBPBUY" action. It switches
     * the title, the promise-money ctrl id, the validation texts and the Sx target page to the
     * collateral variant of page type 1.
     */
    private boolean isCollateralBuy;
    private String[] columnCodes;
    private String[] columnAmounts;
    private String shijiaTypeCode;
    private RzrqShijiaSelector shijiaSelector;
    private String marketId;
    private String contractId;
    private RelativeLayout tcxxContent;
    /**
     * Becomes true once showMarkList runs and stays true for this instance. While it is set,
     * onForeground keeps the current price and market-price panels, and onRemove does not save the
     * checkbox state.
     */
    private boolean showingMarkList;
    /**
     * Set by parseRuntimeParam from runtime value 2657 or from the "DBPSELL" action. Page 2 then
     * acts as the collateral sell variant: a different list, title and Sx target, and its own
     * branches in request(), hideInputPanels and setCtrlStruct.
     */
    private boolean isCollateralSell;
    private boolean isBuy;
    /**
     * Read from the first styled attribute in init, with 1 as the default. Every page-type branch
     * in this class tests for the values 1 to 4.
     */
    private int pageType;
    private String stockCode;
    private String stockNameText;
    private String limitDownPrice;
    private String limitUpPrice;
    /**
     * Holds the raw ctrl 36614 content until setCtrlStruct splits it, and then the trimmed second
     * line. applyChicangPercent parses it as an int on buy pages, and canSellAmount plays the same
     * role on sell pages.
     */
    private String canBuyAmount;
    private String canSellAmount;
    private RzrqOrderRequest orderRequest;
    /**
     * Right margins of the content_stock block in pixels, computed once in initViews.
     * hideQuotePanel applies searchMargin and showQuotePanel applies normalMargin.
     */
    private int searchMargin;
    private int normalMargin;
    /**
     * Page id used for stock queries and for limit-price orders, chosen by pageType in init.
     * orderPageId keeps the id the last order actually used, which getShijiaPageId swaps while
     * market-price mode is checked.
     */
    private int requestPageId;
    private int orderPageId;
    private RelativeLayout contentBuyStock;
    private RelativeLayout middleView;
    private LinearLayout keepProportionLayout;
    private RelativeLayout contentPrice;
    private FrameLayout list1;
    private FrameLayout list2;
    private RelativeLayout contentShijia;
    protected LinearLayout cangweiLayout;
    private TextView tcName;
    private TextView tcCode;
    private DataRequester tcxxDataRequest;
    private ArrayList<RzrqTcxxItem> tcxxItems;
    private HexinSpinnerExpandView tcxxSpinner;
    private PopupWindow tcxxPopup;
    private boolean couldBuyVolumeVisible;
    private boolean skipCodeText;
    /**
     * Value of config "rzrq_shijia". Any value other than 0 hides the market-price checkbox.
     */
    private int shijiaConfig;
    private RzrqHandler handler;
    private StockWDMMView wdmmView;
    private AutoCompleteTextView stockCodeInput;
    private EditText priceInput;
    private EditText volumeInput;
    private TextView allChicang;
    private TextView halfChicang;
    private TextView oneThirdChicang;
    private TextView oneFourthChicang;
    private TextView limitDownView;
    private TextView limitUpView;
    private RzrqDebtQueryPage debtQueryPage;
    private RzrqWeituoRecord weituoRecord;
    private LinearLayout popupLayout;
    private TextView keepProportion;
    private TextView usePromiseMoney;
    private TextView debtAmountView;
    private Button btnBack;
    private Button btnBuy;
    /**
     * Shared two-decimal format that getPriceFormat returns for steps with fewer than three
     * decimals; for example, 9.5 formats as "9.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Cleared by the page 3 multiple-checkbox config. When it is false, the selection string on
     * RzrqDebtQueryPage is reset to "/-1/" on contract toggles and on removal, and onClick reads
     * "/-1/" as no contract chosen.
     */
    private boolean singleSelect = true;
    /**
     * Guards initViews, so the view lookups and listener wiring run only once even if
     * onFinishInflate is called again.
     */
    private boolean viewsInited = false;
    private StockInfo stockInfo = null;
    private HashMap<String, String> marketConfig = null;
    /**
     * True from onBackground until the next onForeground. While it is set, receive() drops
     * CtrlDataReply messages but still forwards text and table replies.
     */
    private boolean inBackground = false;
    private boolean stockChanged = false;
    /**
     * Stock code taken from a record click in clickAction, readable through getClickedStockCode.
     * onBackground clears it.
     */
    private String clickedStockCode = null;
    /**
     * Filled by parseMarketCodes from the login market config. Codes and names share indexes, so
     * market0Codes.elementAt(i) belongs to market0Names.get(i).
     */
    private Vector<String> market1Codes = new Vector<>();
    private Vector<String> market0Codes = new Vector<>();
    private Vector<String> market1Names = new Vector<>();
    private Vector<String> market0Names = new Vector<>();
    /**
     * Array copies of the name vectors, left null when a market lists no names. updateShijiaType
     * skips its update while the array for the current market is null.
     */
    private String[] market1NameArray = null;
    private String[] market0NameArray = null;
    /**
     * Index of the chosen market-price type within the current market's lists. updateShijiaType
     * resets it to 0 whenever a reply brings a stock code.
     */
    private int shijiaTypeIndex = 0;
    /**
     * Set by parseRuntimeParam when the page is entered for collateral sell, page 3 or page 4. The
     * next CtrlDataReply accepted in the foreground schedules the deferred task and clears the
     * flag, so the task runs once per runtime parameter.
     */
    private boolean pendingDeferred = false;
    /**
     * Amount the minus and plus buttons move the price. setCtrlStruct recomputes it from the
     * decimals of each price reply; for example, "10.125" gives 0.001.
     */
    private double priceStep = 0.01;
    /**
     * Value of config "is_jiaoyi_unit_adapter", default 1. When it is 1, the price buttons show
     * priceStep as their label, and setCtrlStruct refreshes that label whenever the step changes.
     */
    private int unitAdapterMode = 1;
    /**
     * Follows the contract checkbox. While it is true, buildOrderRequest appends the contract id
     * and ctrl 2195, plus ctrl 2167 except on page 4, all taken from the list component.
     */
    private boolean contractMode = false;
    private boolean confirmPending = false;
    /**
     * True when config "rzrq_mqhk_list_type" equals 10000. When contract mode is off, it still
     * makes buildOrderRequest add contractId under ctrl 36760.
     */
    private boolean contractListType = false;
    /**
     * Defaults to true and is switched off when config "rzrq_transaction_shijia_keep_checked"
     * equals 10000. onRemove writes the checkbox state back to LoginState only while this is true.
     */
    private boolean keepShijiaChecked = true;
    /**
     * Set by config "is_show_fzamount". On page 4 it lets parseRuntimeParam and setCtrlStruct
     * write the debt amount, and it keeps clear() from resetting that label.
     */
    private boolean showDebtAmount = false;
    /**
     * One-shot flag. parseRuntimeParam sets it after writing the debt amount from the incoming
     * StockInfo, so the next page 4 reply leaves that text in place and clears the flag instead.
     */
    private boolean debtAmountSet = false;
    /**
     * True only on page types 1 and 2 with the tcgl config on. It enables the tcxx picker views,
     * the tcxx request and the ctrl 3039 field in orders.
     */
    private boolean supportTcgl = false;
    private boolean showTcName = true;
    /**
     * Makes sure the tcxx list is requested only once: on the first reply that carries a
     * keep-proportion value.
     */
    private boolean firstTcxxRequest = true;

    // Static accessors used by the helper classes of this page.
    public static RzrqHandler getHandler(RzrqTransaction transaction) {
        return transaction.handler;
    }

    public static RzrqFinancingMark getFinancingMark(RzrqTransaction transaction) {
        return transaction.financingMark;
    }

    public static StockWDMMView getWdmmView(RzrqTransaction transaction) {
        return transaction.wdmmView;
    }

    /**
     * Sends the order directly, without the code, market-price, price-range and contract checks
     * that the buy button runs in onClick.
     */
    public static void doSubmitOrder(RzrqTransaction transaction) {
        transaction.submitOrder();
    }

    public static String getMarketId(RzrqTransaction transaction) {
        return transaction.marketId;
    }

    public static String[] getMarket0Names(RzrqTransaction transaction) {
        return transaction.market0NameArray;
    }

    public static int getShijiaTypeIndex(RzrqTransaction transaction) {
        return transaction.shijiaTypeIndex;
    }

    public static RzrqShijiaSelector getShijiaSelector(RzrqTransaction transaction) {
        return transaction.shijiaSelector;
    }

    public static String[] getMarket1Names(RzrqTransaction transaction) {
        return transaction.market1NameArray;
    }

    public static Button getShijiaSpinner(RzrqTransaction transaction) {
        return transaction.shijiaSpinner;
    }

    public static Vector getMarket0Codes(RzrqTransaction transaction) {
        return transaction.market0Codes;
    }

    public static Vector getMarket1Codes(RzrqTransaction transaction) {
        return transaction.market1Codes;
    }

    public static String getCanBuyAmount(RzrqTransaction transaction) {
        return transaction.canBuyAmount;
    }

    public static String getUnitOf(RzrqTransaction transaction) {
        return transaction.getUnit();
    }

    public static String getCanSellAmount(RzrqTransaction transaction) {
        return transaction.canSellAmount;
    }

    public static int getRequestPageId(RzrqTransaction transaction) {
        return transaction.requestPageId;
    }

    public static boolean isSupportTcgl(RzrqTransaction transaction) {
        return transaction.supportTcgl;
    }

    public static TextView getTcCodeView(RzrqTransaction transaction) {
        return transaction.tcCode;
    }

    public static void doRequestSxPage(RzrqTransaction transaction) {
        transaction.requestSxPage();
    }

    /**
     * Setters like this one return the value they store, so a caller can use them inside an
     * assignment or an expression.
     */
    public static int setRequestPageId(RzrqTransaction transaction, int requestPageId) {
        transaction.requestPageId = requestPageId;
        return requestPageId;
    }

    public static int doCheckFocusedHelper(RzrqTransaction transaction, View view) {
        return transaction.checkFocusedHelper(view);
    }

    public static AutoCompleteTextView getStockCodeInput(RzrqTransaction transaction) {
        return transaction.stockCodeInput;
    }

    public static LinearLayout setPopupLayout(RzrqTransaction transaction, LinearLayout popupLayout) {
        transaction.popupLayout = popupLayout;
        return popupLayout;
    }

    public static TextView setTipView(RzrqTransaction transaction, TextView view) {
        transaction.tipView = view;
        return view;
    }

    public static HexinSpinnerExpandView setTcxxSpinner(RzrqTransaction transaction, HexinSpinnerExpandView tcxxSpinner) {
        transaction.tcxxSpinner = tcxxSpinner;
        return tcxxSpinner;
    }

    public static RzrqOrderRequest setOrderRequest(RzrqTransaction transaction, RzrqOrderRequest orderRequest) {
        transaction.orderRequest = orderRequest;
        return orderRequest;
    }

    public static StockInfo setStock(RzrqTransaction transaction, StockInfo stockInfo) {
        transaction.stockInfo = stockInfo;
        return stockInfo;
    }

    public static String setSearchText(RzrqTransaction transaction, String text) {
        transaction.searchText = text;
        return text;
    }

    public static void doShowErrorDialog(RzrqTransaction transaction, RzrqDialogMessage dialogMessage) {
        transaction.showErrorDialog(dialogMessage);
    }

    public static void doSetCtrlStruct(RzrqTransaction transaction, CtrlDataReply reply) {
        transaction.setCtrlStruct(reply);
    }

    public static void doSetTcxxTableData(RzrqTransaction transaction, TableDataMessage table) {
        transaction.setTcxxTableData(table);
    }

    public static void doShowConfirmResult(RzrqTransaction transaction, TextDataReply reply) {
        transaction.showConfirmResult(reply);
    }

    public static boolean setStockChanged(RzrqTransaction transaction, boolean stockChanged) {
        transaction.stockChanged = stockChanged;
        return stockChanged;
    }

    public static int setShijiaTypeIndex(RzrqTransaction transaction, int shijiaTypeIndex) {
        transaction.shijiaTypeIndex = shijiaTypeIndex;
        return shijiaTypeIndex;
    }

    public static SearchAdapter getSearchAdapter(RzrqTransaction transaction) {
        return transaction.searchAdapter;
    }

    public static DecimalFormat doGetPriceFormat(RzrqTransaction transaction, String step) {
        return transaction.getPriceFormat(step);
    }

    public static void doShowConfirmErrorDialog(RzrqTransaction transaction, RzrqDialogMessage dialogMessage) {
        transaction.showConfirmErrorDialog(dialogMessage);
    }

    public static void doUpdateChicangList(RzrqTransaction transaction, TableDataMessage table) {
        transaction.updateChicangList(table);
    }

    public static boolean setConfirmPending(RzrqTransaction transaction, boolean confirmPending) {
        transaction.confirmPending = confirmPending;
        return confirmPending;
    }

    public static EditText getPriceInput(RzrqTransaction transaction) {
        return transaction.priceInput;
    }

    public static void doRequestStockData(RzrqTransaction transaction, String code) {
        transaction.requestStockData(code);
    }

    public static boolean doRestoreStockPanel(RzrqTransaction transaction, boolean animate) {
        return transaction.restoreStockPanel(animate);
    }

    public static TextView getCouldBuyVolumeView(RzrqTransaction transaction) {
        return transaction.couldBuyVolume;
    }

    public static String setShijiaTypeCode(RzrqTransaction transaction, String shijiaTypeCode) {
        transaction.shijiaTypeCode = shijiaTypeCode;
        return shijiaTypeCode;
    }

    public static void doShowInputPanels(RzrqTransaction transaction, boolean animate) {
        transaction.showInputPanels(animate);
    }

    public static CheckBox getShijiaCheckBox(RzrqTransaction transaction) {
        return transaction.shijiaCheckBox;
    }

    public static String setCanBuyAmount(RzrqTransaction transaction, String canBuyAmount) {
        transaction.canBuyAmount = canBuyAmount;
        return canBuyAmount;
    }

    public static String setCanSellAmount(RzrqTransaction transaction, String canSellAmount) {
        transaction.canSellAmount = canSellAmount;
        return canSellAmount;
    }

    public static boolean isCouldBuyVolumeVisible(RzrqTransaction transaction) {
        return transaction.couldBuyVolumeVisible;
    }

    public static EditText getVolumeInput(RzrqTransaction transaction) {
        return transaction.volumeInput;
    }

    public static String doToHex(RzrqTransaction transaction, String value) {
        return transaction.toHex(value);
    }

    public static CheckBox getContractCheckBox(RzrqTransaction transaction) {
        return transaction.contractCheckBox;
    }

    public static TextView getCouldBuyView(RzrqTransaction transaction) {
        return transaction.couldBuy;
    }

    public static boolean isConfirmPending(RzrqTransaction transaction) {
        return transaction.confirmPending;
    }

    public static RzrqOrderRequest getOrderRequest(RzrqTransaction transaction) {
        return transaction.orderRequest;
    }

    public static int getPageType(RzrqTransaction transaction) {
        return transaction.pageType;
    }

    public static HexinSpinnerExpandView getTcxxSpinner(RzrqTransaction transaction) {
        return transaction.tcxxSpinner;
    }

    public static DefaultStockAdapter getStockListAdapter(RzrqTransaction transaction) {
        return transaction.stockListAdapter;
    }

    public static boolean isCollateralSell(RzrqTransaction transaction) {
        return transaction.isCollateralSell;
    }

    public static String getClickedStockCode(RzrqTransaction transaction) {
        return transaction.clickedStockCode;
    }

    public static boolean isCollateralBuy(RzrqTransaction transaction) {
        return transaction.isCollateralBuy;
    }

    public static LinearLayout getPopupLayout(RzrqTransaction transaction) {
        return transaction.popupLayout;
    }

    public static TextView getTipView(RzrqTransaction transaction) {
        return transaction.tipView;
    }

    public static Button getBtnSx(RzrqTransaction transaction) {
        return transaction.btnSx;
    }

    public static Button getBtnBuy(RzrqTransaction transaction) {
        return transaction.btnBuy;
    }

    public static TextView getLimitDownView(RzrqTransaction transaction) {
        return transaction.limitDownView;
    }

    public static RzrqDebtQueryPage getDebtQueryPage(RzrqTransaction transaction) {
        return transaction.debtQueryPage;
    }

    public static RzrqWeituoRecord getWeituoRecord(RzrqTransaction transaction) {
        return transaction.weituoRecord;
    }

    public static int getInstanceIdOf(RzrqTransaction transaction) {
        return transaction.getInstanceId();
    }

    public static void doClearQuoteData(RzrqTransaction transaction) {
        transaction.clearQuoteData();
    }

    /**
     * This constructor skips init, so pageType stays 0, no request page id is chosen and the
     * market lists stay empty unless init is called later.
     */
    public RzrqTransaction(Context context) {
        super(context);
    }

    public RzrqTransaction(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public RzrqTransaction(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }

    /**
     * Maps pageType to request page id and direction: 1 gives 1951 and buy, 2 gives 1952 and sell,
     * 3 gives 1954 and sell, 4 gives 1953 and buy. Any other value leaves requestPageId at 0 and
     * isBuy false. The TypedArray is recycled before the market config is read. Parsing is skipped
     * when the login state has no market config.
     */
    public void init(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.RzrqTransaction);
        this.pageType = obtainStyledAttributes.getInt(0, 1);
        if (this.pageType == 1) {
            this.isBuy = true;
            this.requestPageId = 1951;
        } else if (this.pageType == 2) {
            this.requestPageId = 1952;
            this.isBuy = false;
        } else if (this.pageType == 3) {
            this.requestPageId = 1954;
            this.isBuy = false;
        } else if (this.pageType == 4) {
            this.requestPageId = 1953;
            this.isBuy = true;
        }
        obtainStyledAttributes.recycle();
        this.marketConfig = AppContext.getInstance().getLoginState().getMarketConfig();
        if (this.marketConfig != null) {
            parseMarketCodes();
        }
    }

    // Config values are "code|name|code|name..." lists.
    private void parseMarketCodes() {
        int index = 0;
        String market0 = this.marketConfig.get("marketdeicde0");
        String market1 = this.marketConfig.get("marketdeicde1");
        if (market1 != null) {
            // Even positions go to the codes vector and odd positions to the names vector:
            // "a|X|b|Y" gives codes [a, b] and names [X, Y]. A list with an odd number of parts
            // ends up with one more code than name.
            String[] split = market1.split("\\|");
            for (int i = 0; i < split.length; i++) {
                if (i % 2 == 0) {
                    this.market1Codes.add(split[i]);
                } else {
                    this.market1Names.add(split[i]);
                }
            }
        }
        if (market0 != null) {
            String[] split = market0.split("\\|");
            for (; index < split.length; index++) {
                if (index % 2 == 0) {
                    this.market0Codes.add(split[index]);
                } else {
                    this.market0Names.add(split[index]);
                }
            }
        }
        // The arrays are built only when names exist, so a market with codes but no names keeps a
        // null array, which updateShijiaType checks for.
        if (this.market1Names != null && this.market1Names.size() > 0) {
            this.market1NameArray = new String[this.market1Names.size()];
            this.market1Names.toArray(this.market1NameArray);
        }
        if (this.market0Names != null && this.market0Names.size() > 0) {
            this.market0NameArray = new String[this.market0Names.size()];
            this.market0Names.toArray(this.market0NameArray);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // The listener is registered on every call, outside the viewsInited guard; onRemove undoes
        // the registration through ListenerManager.unregister.
        ListenerManager.getInstance().register(new RzrqTransactionListener(this));
        if (!this.viewsInited) {
            this.viewsInited = true;
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // Margins are scaled by font density and rounded up by adding 1 before the int cast.
            // At scaledDensity 2.0, searchMargin is (int) 9.0 = 9 and normalMargin is (int) 21.0 =
            // 21.
            this.searchMargin = (int) (4.0f * displayMetrics.scaledDensity + 1.0f);
            this.normalMargin = (int) (displayMetrics.scaledDensity * 10.0f + 1.0f);
            // Like the other config switches in this class, this option counts as on only when its
            // integer value equals 10000.
            if (RequestManager.getConfig().getInt("couldbuy_volumn_invisible", 0) == 10000) {
                this.couldBuyVolumeVisible = false;
            }
            this.contentBuyStock = (RelativeLayout) findViewById(R.id.content_buy_stock);
            this.handler = new RzrqHandler(this);
            this.wdmmView = (StockWDMMView) findViewById(R.id.five_buy_sale);
            this.wdmmView.addStockWDMMSelectChangeListner(this);
            this.stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
            this.stockCodeInput.setOnKeyListener(this);
            this.stockCodeInput.setOnFocusChangeListener(this);
            this.stockCodeInput.setOnItemClickListener(this);
            this.stockCodeInput.setOnClickListener(this);
            this.stockCodeInput.addTextChangedListener(new RzrqCodeWatcher(this));
            this.searchAdapter = new SearchAdapter(getContext(), null, true);
            this.searchAdapter.setHistoryEnabled(false);
            this.searchAdapter.setListener(this);
            this.searchAdapter.setFilterEnabled(true);
            this.searchAdapter.searchCallback = new RzrqSearchCallback(this);
            this.stockCodeInput.setAdapter(this.searchAdapter);
            this.stockName = (TextView) findViewById(R.id.stockname);
            this.shijiaSpinner = (Button) findViewById(R.id.spinner_shijia_weituo);
            this.shijiaSpinner.setOnClickListener(this);
            this.shijiaCheckBox = (CheckBox) findViewById(R.id.checkbox_shijia_weituo);
            // The checkbox's left padding depends on the SDK level: 50 px on API 16 and below, 10
            // px above.
            if (Build.VERSION.SDK_INT <= 16) {
                this.shijiaCheckBox.setPadding(50, 0, 0, 0);
            } else {
                this.shijiaCheckBox.setPadding(10, 0, 0, 0);
            }
            this.shijiaCheckBox.setOnCheckedChangeListener(this);
            this.shijiaConfig = RequestManager.getConfig().getInt("rzrq_shijia", 0);
            if (this.shijiaConfig == 0) {
                this.shijiaCheckBox.setVisibility(View.VISIBLE);
            } else {
                this.shijiaCheckBox.setVisibility(View.GONE);
            }
            this.contentPrice = (RelativeLayout) findViewById(R.id.content_price);
            this.contentShijia = (RelativeLayout) findViewById(R.id.content_shijia_weituo);
            this.listView = (ListView) findViewById(R.id.listView);
            this.listView.setOnItemClickListener(this);
            this.listView.setOnTouchListener(this);
            Cursor searchLogCursor = getSearchLogCursor();
            this.searchLogAdapter = new SearchLogAdapter(getContext(), searchLogCursor);
            // Pages 1 and 4 show the search log and hide stock_search while the log is empty.
            // Pages 2 and 3 show holdings through a DefaultStockAdapter, and page 3 also looks up
            // its debt summary views here.
            if (this.pageType != 3 && this.pageType != 2) {
                this.listView.setAdapter(this.searchLogAdapter);
                if (this.searchLogAdapter.getCount() <= 0) {
                    ((LinearLayout) findViewById(R.id.stock_search)).setVisibility(View.GONE);
                }
            } else if (this.pageType == 2) {
                this.stockListAdapter = new DefaultStockAdapter(getContext());
                this.listView.setAdapter(this.stockListAdapter);
            } else {
                this.middleView = (RelativeLayout) findViewById(R.id.middle_view);
                this.totalDebt = (TextView) findViewById(R.id.total_debt);
                this.totalOwn = (TextView) findViewById(R.id.total_own);
                this.stockListAdapter = new DefaultStockAdapter(getContext());
                this.listView.setAdapter(this.stockListAdapter);
            }
            this.pushLeftOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
            this.priceSub = (Button) findViewById(R.id.content_price_sub);
            this.priceAdd = (Button) findViewById(R.id.content_price_add);
            this.priceSub.setOnClickListener(this);
            this.priceAdd.setOnClickListener(this);
            this.couldBuy = (TextView) findViewById(R.id.couldbuy);
            this.couldBuyVolume = (TextView) findViewById(R.id.couldbuy_volumn);
            this.limitDownView = (TextView) findViewById(R.id.dietingprice);
            this.limitUpView = (TextView) findViewById(R.id.zhangtingprice);
            this.cangweiLayout = (LinearLayout) findViewById(R.id.cangwei_layout);
            this.allChicang = (TextView) findViewById(R.id.all_chicang);
            if (this.allChicang != null) {
                // Each tag names the fraction for applyChicangPercent: -60000 is all, -60001 half,
                // -60002 a third and -60003 a quarter. Each button is optional in the layout,
                // hence the null checks.
                this.allChicang.setTag("-60000");
                this.allChicang.setOnClickListener(this);
            }
            this.halfChicang = (TextView) findViewById(R.id.half_chicang);
            if (this.halfChicang != null) {
                this.halfChicang.setTag("-60001");
                this.halfChicang.setOnClickListener(this);
            }
            this.oneThirdChicang = (TextView) findViewById(R.id.one_third_chicang);
            if (this.oneThirdChicang != null) {
                this.oneThirdChicang.setTag("-60002");
                this.oneThirdChicang.setOnClickListener(this);
            }
            this.oneFourthChicang = (TextView) findViewById(R.id.one_four_chicang);
            if (this.oneFourthChicang != null) {
                this.oneFourthChicang.setTag("-60003");
                this.oneFourthChicang.setOnClickListener(this);
            }
            this.volumeInput = (EditText) findViewById(R.id.stockvolume);
            this.volumeInput.setOnKeyListener(this);
            this.volumeInput.setOnFocusChangeListener(this);
            this.volumeInput.setOnClickListener(this);
            this.volumeInput.addTextChangedListener(new RzrqVolumeWatcher(this));
            this.btnRefresh = (Button) findViewById(R.id.btn_refresh);
            this.btnRefresh.setOnClickListener(this);
            this.btnSx = (Button) findViewById(R.id.btnSx);
            this.btnSx.setOnClickListener(this);
            this.shijiaSelector = new RzrqShijiaSelector(this, 1);
            // Pages 3 and 4 have no keep-proportion views and hide the Sx button. On pages 1 and
            // 2, keepProportion is looked up here and later filled from ctrl 36648.
            if (this.pageType != 3 && this.pageType != 4) {
                this.keepProportionLayout = (LinearLayout) findViewById(R.id.keep_proportion_layout);
                this.keepProportion = (TextView) findViewById(R.id.keep_proportion_content);
            } else {
                this.btnSx.setVisibility(View.GONE);
            }
            this.btnBack = (Button) findViewById(R.id.btnFh);
            this.btnBack.setOnClickListener(this);
            this.btnBuy = (Button) findViewById(R.id.btn_buy);
            this.btnBuy.setOnClickListener(this);
            this.list2 = (FrameLayout) findViewById(R.id.list2);
            this.list1 = (FrameLayout) findViewById(R.id.list1);
            this.usePromiseMoney = (TextView) findViewById(R.id.use_promise_money_content);
            // The shared slot rqwch_stock_list holds a RzrqWeituoRecord on page 1 and a
            // RzrqDebtQueryPage on pages 2 and 3, with table models 13 and 12. Page 4 uses
            // rqfzhz_list and marks the record as being inside that page.
            if (this.pageType == 1) {
                this.weituoRecord = (RzrqWeituoRecord) findViewById(R.id.rqwch_stock_list);
            } else if (this.pageType == 2) {
                this.debtQueryPage = (RzrqDebtQueryPage) findViewById(R.id.rqwch_stock_list);
                this.debtQueryPage.setTableModel(13);
            } else if (this.pageType == 3) {
                this.debtQueryPage = (RzrqDebtQueryPage) findViewById(R.id.rqwch_stock_list);
                this.debtQueryPage.setTableModel(12);
                // The qsid value from the user's account info changes page 3: "55" hides the
                // total-debt line and "33" hides the middle summary view.
                String qsid = new AccountInfo(AppContext.getInstance().getUserConfig().getQsInfo()).getValue("qsid");
                if ("55".equals(qsid)) {
                    this.totalDebt.setVisibility(View.GONE);
                }
                this.contractCheckBox = (CheckBox) findViewById(R.id.checkbox_zdhy);
                this.contractCheckBox.setOnCheckedChangeListener(this);
                this.listTip = (TextView) findViewById(R.id.tvListTip);
                if ("33".equals(qsid)) {
                    this.middleView.setVisibility(View.GONE);
                }
                // The contract checkbox stays as laid out unless its config turns it visible and
                // sets its label. The multiple-checkbox config clears singleSelect, which changes
                // how a chosen contract is detected.
                if (RequestManager.getConfig().getInt("rzrq_mqhk_is_show_zdhk", 0) == 10000) {
                    this.contractCheckBox.setVisibility(View.VISIBLE);
                    this.contractCheckBox.setText("\u5408\u7ea6\u8fd8\u6b3e");
                }
                if (RequestManager.getConfig().getInt("rzrq_mqhk_zdhy_is_multiple_checkbox", 0) == 10000) {
                    this.singleSelect = false;
                }
            } else if (this.pageType == 4) {
                this.weituoRecord = (RzrqWeituoRecord) findViewById(R.id.rqfzhz_list);
                if (this.weituoRecord != null) {
                    this.weituoRecord.setInMQHQPage(true);
                }
                this.debtAmountView = (TextView) findViewById(R.id.fzsl_tv);
                this.listTip = (TextView) findViewById(R.id.tvListTip);
                this.contractCheckBox = (CheckBox) findViewById(R.id.checkbox_zdhy);
                this.contractCheckBox.setOnCheckedChangeListener(this);
                if (RequestManager.getConfig().getInt("rzrq_mqhq_is_show_zdhq", 0) == 10000) {
                    this.contractCheckBox.setVisibility(View.VISIBLE);
                    this.contractCheckBox.setText("\u5408\u7ea6\u8fd8\u5238");
                }
            }
            this.priceInput = (EditText) findViewById(R.id.stockprice);
            this.priceInput.setOnKeyListener(this);
            this.priceInput.setOnFocusChangeListener(this);
            this.priceInput.setOnClickListener(this);
            this.priceInput.addTextChangedListener(new RzrqPriceWatcher(this));
            if (RequestManager.getConfig().getInt("rzrq_mqhk_list_type", 0) == 10000) {
                this.contractListType = true;
            }
            if (RequestManager.getConfig().getInt("rzrq_transaction_shijia_keep_checked", 0) == 10000) {
                this.keepShijiaChecked = false;
            } else {
                this.keepShijiaChecked = true;
            }
            if (RequestManager.getConfig().getInt("is_show_fzamount", 0) == 10000) {
                this.showDebtAmount = true;
            }
            // Tcxx support needs both the config switch and page type 1 or 2. showTcName is true
            // when the name config is 0; any other value shows codes only.
            if (RequestManager.getConfig().getInt("rzrq_trancasction_support_tcgl", 0) == 10000 && (this.pageType == 1 || this.pageType == 2)) {
                if (RequestManager.getConfig().getInt("rzrq_trancasction_tcgl_show_name", 0) == 0) {
                    this.showTcName = true;
                } else {
                    this.showTcName = false;
                }
                this.supportTcgl = true;
                this.tcxxContent = (RelativeLayout) findViewById(R.id.tcxx_content);
                this.tcName = (TextView) findViewById(R.id.tv_tc_name);
                this.tcCode = (TextView) findViewById(R.id.tv_tc_code);
                this.tcxxContent.setOnClickListener(this);
                this.tcxxContent.setVisibility(View.VISIBLE);
                this.tcxxDataRequest = new RzrqTcxxRequest(this);
                this.tcxxItems = new ArrayList<>();
            }
        }
    }

    /**
     * Rebuilds tcxxItems from reply columns 2002 for names and 2001 for codes, one item per row.
     * It then shows the first row as the current selection, or blanks both views when the reply
     * has no rows. Both columns are indexed up to rowCount.
     */
    private void setTcxxTableData(TableDataMessage tableDataMessage) {
        int rowCount = tableDataMessage.getRowCount();
        String[] names = tableDataMessage.getColumnData(2002);
        String[] codes = tableDataMessage.getColumnData(2001);
        this.tcxxItems.clear();
        for (int i = 0; i < rowCount; i++) {
            RzrqTcxxItem item = new RzrqTcxxItem(this, null);
            item.name = names[i];
            item.code = codes[i];
            this.tcxxItems.add(item);
        }
        if (rowCount > 0) {
            if (this.showTcName) {
                this.tcName.setText(names[0]);
            } else {
                this.tcName.setText("");
            }
            this.tcCode.setText(codes[0]);
        } else {
            this.tcCode.setText("");
            this.tcName.setText("");
        }
    }

    /**
     * Counts the characters after the first '.' (char 46): "10.125" gives 3, while "10", "" or
     * null give 0.
     */
    private int getDecimalCount(String value) {
        int count = 0;
        if (value != null && value.length() > 0) {
            int indexOf = value.indexOf(46);
            if (indexOf != -1) {
                count = value.substring(indexOf + 1).length();
            }
        }
        return count;
    }

    /**
     * Turns a decimal count into a step by dividing 1.0 by ten that many times: 3 gives 0.001 and
     * 2 gives 0.01. A count of 0 or less also gives 0.01, so whole-number prices still move by
     * 0.01.
     */
    private double getPriceStep(int decimals) {
        double step;
        if (decimals <= 0) {
            step = 0.01;
        } else {
            step = 1.0;
            for (; decimals > 0; decimals--) {
                step /= 10.0;
            }
        }
        return step;
    }

    /**
     * Returns the first unit text when MarketUtil.isBondMarket accepts the marketName of the
     * StockInfo tagged on the code field, and the second text otherwise, including when the field
     * has no StockInfo tag.
     */
    private String getUnit() {
        Object tag = this.stockCodeInput.getTag();
        return tag instanceof StockInfo && MarketUtil.isBondMarket(((StockInfo) tag).marketName) ? "\u5f20" : "\u80a1";
    }

    /**
     * Counts the characters after the step's '.': "0.01" has 2 and reuses priceFormat, while
     * "0.001" has 3 and gets a new "#0.000" pattern. This way the price buttons keep as many
     * decimals as the step. A step without '.' makes indexOf return -1, so the whole string is
     * counted.
     */
    private DecimalFormat getPriceFormat(String step) {
        int length = step.substring(step.indexOf(".") + 1).length();
        DecimalFormat format;
        if (length < 3) {
            format = this.priceFormat;
        } else {
            StringBuffer stringBuffer = new StringBuffer("#0.");
            for (int i = 0; i < length; i++) {
                stringBuffer.append("0");
            }
            format = new DecimalFormat(stringBuffer.toString());
        }
        return format;
    }

    /**
     * Asks RequestManager for the search-log cursor with argument 10. initViews and
     * refreshSearchLog both use it.
     */
    public Cursor getSearchLogCursor() {
        return RequestManager.getSearchLogCursor(10);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    /**
     * Puts the page into a reset state. The quote panel comes back without animation, the input
     * helpers are hidden and released, search data is dropped, and the record list stops calling
     * back into this page. onForeground builds new helpers through initInputHelpers.
     */
    @Override
    public void onBackground() {
        this.inBackground = true;
        restoreStockPanel(false);
        hideInputHelpers();
        resetSearchAdapters();
        if (this.pageType == 4) {
        }
        if (this.weituoRecord != null) {
            this.weituoRecord.setItemClickAction(null);
        }
        this.clickedStockCode = null;
    }

    @Override
    public void onForeground() {
        applyColors();
        clear(true);
        this.inBackground = false;
        if (this.pageType == 1) {
            // Page 1 shows and requests its holdings record only when config
            // "rzrq_rzmr_is_show_chicang" is on, and only then routes record clicks to
            // clickAction.
            if (RequestManager.getConfig().getInt("rzrq_rzmr_is_show_chicang", 0) == 10000) {
                this.weituoRecord.setVisibility(View.VISIBLE);
                this.weituoRecord._request();
                this.weituoRecord.setItemClickAction(this);
            }
            showQuotePanel();
            showInputPanels(false);
        } else if (this.pageType == 2 && this.isCollateralSell) {
            this.debtQueryPage.sendRefreshRequest();
            showInputPanels(false);
        } else if (this.pageType == 3) {
            this.debtQueryPage.sendRefreshRequest();
            showInputPanels(false);
        } else if (this.pageType == 4) {
            this.weituoRecord._request();
            showInputPanels(false);
        }
        if (this.pageType == 2 && !this.isCollateralSell) {
            this.btnSx.setVisibility(View.GONE);
            this.financingMark = (RzrqFinancingMark) findViewById(R.id.rqbd_stock_list);
            this.financingMark.sendRefreshRequest();
        }
        clearFocus();
        initInputHelpers();
        if (!this.showingMarkList) {
            if (AppContext.getInstance().getLoginState().isShijiaChecked()) {
                this.contentPrice.setVisibility(View.GONE);
                this.contentShijia.setVisibility(View.VISIBLE);
                this.shijiaCheckBox.setChecked(true);
            } else {
                this.contentPrice.setVisibility(View.VISIBLE);
                this.contentShijia.setVisibility(View.GONE);
                this.shijiaCheckBox.setChecked(false);
            }
        }
        if (this.supportTcgl && (this.isCollateralBuy || this.isCollateralSell)) {
            this.tcxxContent.setVisibility(View.GONE);
        }
        // the page framework calls no component's request(): the page asks for its figures here
        request();
    }

    /**
     * Reapplies theme colours and backgrounds on every foreground. Inputs, price buttons and the
     * submit button each have a buy and a sell drawable, chosen by isBuy. The cangwei config on
     * pages 1 and 2 also shows the fraction row and resizes the quote view.
     */
    private void applyColors() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        int lightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
        int darkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int greenColor = ThemeResources.getColor(getContext(), R.color.new_green);
        int redColor = ThemeResources.getColor(getContext(), R.color.new_red);
        int yellowColor = ThemeResources.getColor(getContext(), R.color.new_yellow);
        // The left padding is read before setBackgroundResource and put back afterwards, because a
        // new background drawable can replace a view's padding.
        int paddingLeft = this.stockCodeInput.getPaddingLeft();
        this.stockCodeInput.setHintTextColor(lightColor);
        this.stockCodeInput.setTextColor(darkColor);
        this.stockCodeInput.setDropDownBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
        if (this.isBuy) {
            this.stockCodeInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            this.stockCodeInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        this.stockCodeInput.setPadding(paddingLeft, 0, 0, 0);
        this.stockName.setTextColor(darkColor);
        this.unitAdapterMode = RequestManager.getConfig().getInt("is_jiaoyi_unit_adapter", 1);
        if (this.unitAdapterMode == 1) {
            applyUnitAdapter();
        } else {
            if (this.isBuy) {
                this.priceSub.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_minus_bg));
            } else {
                this.priceSub.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_minus_bg));
            }
            if (this.isBuy) {
                this.priceAdd.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_plus_bg));
            } else {
                this.priceAdd.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_plus_bg));
            }
        }
        this.couldBuy.setTextColor(yellowColor);
        this.shijiaCheckBox.setTextColor(yellowColor);
        if (this.contractCheckBox != null) {
            this.contractCheckBox.setTextColor(yellowColor);
        }
        this.limitDownView.setTextColor(greenColor);
        this.limitUpView.setTextColor(redColor);
        int paddingLeft2 = this.stockCodeInput.getPaddingLeft();
        this.volumeInput.setHintTextColor(lightColor);
        this.volumeInput.setTextColor(darkColor);
        if (this.isBuy) {
            this.volumeInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            this.volumeInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        this.volumeInput.setPadding(paddingLeft2, 0, 0, 0);
        if (this.isBuy) {
            this.btnBuy.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
        } else {
            this.btnBuy.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
        }
        this.priceInput.setHintTextColor(lightColor);
        this.priceInput.setTextColor(darkColor);
        if (this.isBuy) {
            this.priceInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            this.priceInput.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        ((LinearLayout) findViewById(R.id.stock_search)).setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        TextView textView = (TextView) findViewById(R.id.tip);
        textView.setTextColor(darkColor);
        textView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        this.listView.setDivider(new ColorDrawable(ThemeResources.getColor(getContext(), R.color.list_divide_color)));
        this.listView.setDividerHeight(1);
        this.listView.setSelector(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        if (this.allChicang != null) {
            this.allChicang.setTextColor(darkColor);
            this.allChicang.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
        }
        if (this.halfChicang != null) {
            this.halfChicang.setTextColor(darkColor);
            this.halfChicang.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
        }
        if (this.oneThirdChicang != null) {
            this.oneThirdChicang.setTextColor(darkColor);
            this.oneThirdChicang.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
        }
        if (this.oneFourthChicang != null) {
            this.oneFourthChicang.setTextColor(darkColor);
            this.oneFourthChicang.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
        }
        // With the cangwei config on for pages 1 and 2, the row of fraction buttons appears and
        // the quote view's height is set from weituo_wudang_height to make room for it.
        if (RequestManager.getConfig().getInt("rzrq_cangwei_is_show", 0) == 10000 && (this.pageType == 1 || this.pageType == 2)) {
            this.cangweiLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.wdmmView.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.weituo_wudang_height);
            this.wdmmView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Labels both price buttons with String.valueOf(priceStep), such as "0.01" or "0.001", in 10sp
     * text with gravity 81 (bottom combined with centre horizontal). isBuy picks the buy or sell
     * drawables.
     */
    private void applyUnitAdapter() {
        if (this.isBuy) {
            this.priceSub.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_minus_bg_adapter));
            this.priceSub.setText(String.valueOf(this.priceStep));
            this.priceSub.setTextSize(10.0f);
            this.priceSub.setGravity(81);
        } else {
            this.priceSub.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_minus_bg_adapter));
            this.priceSub.setText(String.valueOf(this.priceStep));
            this.priceSub.setTextSize(10.0f);
            this.priceSub.setGravity(81);
        }
        if (this.isBuy) {
            this.priceAdd.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_plus_bg_adapter));
            this.priceAdd.setText(String.valueOf(this.priceStep));
            this.priceAdd.setTextSize(10.0f);
            this.priceAdd.setGravity(81);
        } else {
            this.priceAdd.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_plus_bg_adapter));
            this.priceAdd.setText(String.valueOf(this.priceStep));
            this.priceAdd.setTextSize(10.0f);
            this.priceAdd.setGravity(81);
        }
    }

    /**
     * Resets page state held in statics shared with RzrqDebtQueryPage and RzrqWeituoRecord, and
     * removes this instance from InstanceRegistry.
     */
    @Override
    public void onRemove() {
        ListenerManager.getInstance().unregister();
        if (this.searchAdapter != null) {
            this.searchAdapter.setListener(this);
        }
        if (this.pageType == 4) {
        }
        listViewStyle = -1;
        RzrqDebtQueryPage.listViewSelPos = -1;
        if (!this.singleSelect) {
            RzrqDebtQueryPage.listViewSelPosStr = "/-1/";
        }
        RzrqWeituoRecord.listViewSelPos = -1;
        InstanceRegistry.remove(this);
        // The market-price choice is saved to LoginState so that the next onForeground can restore
        // it. It is saved only when the mark list is not showing and keepShijiaChecked allows it.
        if (!this.showingMarkList && this.keepShijiaChecked) {
            LoginState loginState = AppContext.getInstance().getLoginState();
            if (this.shijiaCheckBox.isChecked()) {
                loginState.setShijiaChecked(true);
            } else {
                loginState.setShijiaChecked(false);
            }
        }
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
     * Reads three kinds of runtime parameter. Type 5 carries an int: 2656 selects collateral buy,
     * 2657 selects collateral sell and swaps list1 in for list2, and 2650 opens the mark list.
     * Type 6 carries "action=code=account" text, and type 0 carries a StockInfo to preload.
     * Handler message 10 is posted each time a collateral flag is set.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        if (runtimeParam != null) {
            if (5 == runtimeParam.getType()) {
                int intValue = (Integer) runtimeParam.getValue();
                if (intValue == 2656) {
                    this.isCollateralBuy = true;
                    this.handler.sendEmptyMessage(10);
                } else if (intValue == 2657) {
                    this.isCollateralSell = true;
                    this.list1.setVisibility(View.VISIBLE);
                    this.list2.setVisibility(View.GONE);
                    this.handler.sendEmptyMessage(10);
                } else if (intValue == 2650) {
                    showMarkList();
                }
            } else if (6 == runtimeParam.getType()) {
                // The -1 limit keeps empty trailing parts, so "X=123456=" still splits into three
                // pieces with an empty account code. Any other number of pieces is ignored.
                String[] split = ((String) runtimeParam.getValue()).split("=", -1);
                if (split != null && split.length == 3) {
                    String action = split[0];
                    String code = split[1];
                    String accountCode = split[2];
                    if ("DBPSELL".equals(action)) {
                        this.isCollateralSell = true;
                        this.handler.sendEmptyMessage(10);
                    } else if ("DBPBUY".equals(action)) {
                        this.isCollateralBuy = true;
                        this.handler.sendEmptyMessage(10);
                    }
                    // The StockInfo is stored for any action, but the code is written into the
                    // field only for the two collateral actions. skipCodeText then stops request()
                    // from writing the code a second time.
                    StockInfo info = new StockInfo(null, code);
                    info.accountCode = accountCode;
                    this.stockInfo = info;
                    if (this.isCollateralBuy || this.isCollateralSell) {
                        this.skipCodeText = true;
                        this.searchAdapter.selectedStock = info;
                        this.stockCodeInput.setText(this.stockInfo.stockCode);
                    }
                }
            } else if (runtimeParam.getType() == 0) {
                Object value = runtimeParam.getValue();
                if (value instanceof StockInfo) {
                    StockInfo info = (StockInfo) value;
                    if (info != null) {
                        this.stockInfo = info;
                    }
                    // Pages that pick from a list (collateral sell, 3 and 4) keep the contract
                    // number and defer their follow-up work until the first control reply. On page
                    // 3 with contract repay checked, the stock is dropped so that the user has to
                    // choose from the list.
                    if ((this.pageType == 2 && this.isCollateralSell) || this.pageType == 3 || this.pageType == 4) {
                        this.pendingDeferred = true;
                        this.contractId = this.stockInfo.getContractNo();
                        if (this.pageType == 3 && this.contractCheckBox != null && this.contractCheckBox.isChecked()) {
                            this.stockInfo = null;
                            return;
                        }
                        // On page 4 with showDebtAmount, the incoming stock's debt amount is shown
                        // at once, and debtAmountSet keeps the next reply from overwriting it.
                        if (this.pageType == 4 && this.showDebtAmount) {
                            this.debtAmountView.setVisibility(View.VISIBLE);
                            this.debtAmountView.setText("\u8d1f\u503a\u6570\u91cf: " + this.stockInfo.debtAmount);
                            this.debtAmountSet = true;
                        }
                        // selectedStock is set before the text changes, so the search adapter
                        // already holds the chosen StockInfo when the code field changes.
                        // skipCodeText makes the next request() skip its own write of the same
                        // code.
                        if (this.stockInfo != null) {
                            this.skipCodeText = true;
                            this.searchAdapter.selectedStock = this.stockInfo;
                            this.stockCodeInput.setText(this.stockInfo.stockCode);
                        } else {
                            this.searchAdapter.setQueryEnabled(false);
                            this.wdmmView.setStockInfo(this.stockInfo);
                            this.wdmmView.request();
                            Message message = new Message();
                            message.what = 3;
                            message.obj = this.stockInfo.stockCode;
                            this.handler.sendMessage(message);
                        }
                    }
                    // Plain page 2 fills the code the same way; with no StockInfo it opens the
                    // mark list before requesting.
                    if (this.pageType == 2 && !this.isCollateralSell) {
                        if (this.stockInfo != null) {
                            this.skipCodeText = true;
                            this.searchAdapter.selectedStock = this.stockInfo;
                            this.stockCodeInput.setText(this.stockInfo.stockCode);
                        } else {
                            this.searchAdapter.setQueryEnabled(false);
                            showMarkList();
                            this.wdmmView.setStockInfo(this.stockInfo);
                            this.wdmmView.request();
                            Message message = new Message();
                            message.what = 3;
                            message.obj = this.stockInfo.stockCode;
                            this.handler.sendMessage(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps list2 in for list1 and posts handler message 11; showingMarkList then stays true for
     * the rest of this instance.
     */
    private void showMarkList() {
        this.showingMarkList = true;
        this.list1.setVisibility(View.GONE);
        this.list2.setVisibility(View.VISIBLE);
        this.handler.sendEmptyMessage(11);
    }

    /**
     * Turns each reply type into a handler message, so the UI work runs on the handler's thread:
     * what 1 for control data, 2 for text and 7 for tables. Control replies are dropped while the
     * page is in the background.
     */
    @Override
    public void receive(DataMessage dataMessage) {
        if (dataMessage instanceof CtrlDataReply) {
            if (!this.inBackground) {
                CtrlDataReply ctrlDataReply = (CtrlDataReply) dataMessage;
                Message message = new Message();
                message.what = 1;
                message.obj = ctrlDataReply;
                this.handler.sendMessage(message);
                // The first control reply accepted after a deferring runtime parameter also
                // schedules the deferred task, 100 ms after this message is posted.
                if (this.pendingDeferred) {
                    scheduleDeferredAction();
                    this.pendingDeferred = false;
                }
            }
        } else if (dataMessage instanceof TextDataReply) {
            TextDataReply textDataReply = (TextDataReply) dataMessage;
            textDataReply.getDataId();
            Message message = new Message();
            message.what = 2;
            message.obj = textDataReply;
            this.handler.sendMessage(message);
        } else if (dataMessage instanceof TableDataMessage) {
            TableDataMessage tableDataMessage = (TableDataMessage) dataMessage;
            Message message = new Message();
            message.what = 7;
            message.obj = tableDataMessage;
            this.handler.sendMessage(message);
        }
    }

    /**
     * When not logged in, posts message 5 and opens page 2602 without recording history. When
     * logged in with a stored stock, writes its code into the field unless skipCodeText is set, in
     * which case it only clears that one-shot flag. Pages 1 and plain page 2 then request 20111 on
     * frame 2604.
     */
    @Override
    public void request() {
        if (!AppContext.getInstance().getLoginState().isLogin()) {
            requestRefresh();
        } else if (this.stockInfo != null && !TextUtils.isEmpty(this.stockInfo.stockCode)) {
            // skipCodeText is set wherever parseRuntimeParam has already written the code.
            // Clearing it here means only the first request() after that skips the write.
            if (!this.skipCodeText) {
                this.searchAdapter.selectedStock = this.stockInfo;
                this.stockCodeInput.setText(this.stockInfo.stockCode);
            } else {
                this.skipCodeText = false;
            }
        }
        // && binds tighter than ||, so this reads as page 1, or page 2 without collateral sell.
        // qsid "33" hides the proportion row, and also the promise-money row unless this is
        // collateral buy.
        if (this.pageType == 1 || this.pageType == 2 && !this.isCollateralSell) {
            if ("33".equals(new AccountInfo(AppContext.getInstance().getUserConfig().getQsInfo()).getValue("qsid"))) {
                if (!this.isCollateralBuy) {
                    ((TextView) findViewById(R.id.use_promise_money)).setVisibility(View.GONE);
                    this.usePromiseMoney.setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.keep_proportion_title)).setVisibility(View.GONE);
                this.keepProportion.setVisibility(View.GONE);
            }
            RequestManager.request(2604, 20111, getInstanceId(), "");
        }
    }

    /**
     * Buy orders put the volume under ctrl 36615 with reqctrl 5113. Nothing is sent when
     * buildOrderRequest rejects the input and returns null.
     */
    private void requestBuyOrder() {
        String orderRequestText = buildOrderRequest("36615", "5113", true);
        if (orderRequestText != null) {
            this.orderPageId = this.requestPageId;
            if (this.shijiaCheckBox.isChecked()) {
                this.orderPageId = getShijiaPageId(this.requestPageId);
            }
            RequestManager.request(2604, this.orderPageId, getInstanceId(), orderRequestText);
        }
    }

    /**
     * Sell orders put the volume under ctrl 36621. Otherwise this follows the buy path:
     * market-price mode swaps the page id through getShijiaPageId before sending on frame 2604.
     */
    private void requestSellOrder() {
        String orderRequestText = buildOrderRequest("36621", "5113", false);
        if (orderRequestText != null) {
            this.orderPageId = this.requestPageId;
            if (this.shijiaCheckBox.isChecked()) {
                this.orderPageId = getShijiaPageId(this.requestPageId);
            }
            RequestManager.request(2604, this.orderPageId, getInstanceId(), orderRequestText);
        }
    }

    // Maps a limit-price page id to its market-price counterpart.
    private int getShijiaPageId(int pageId) {
        // Ids with no market-price counterpart come back unchanged: 1954 becomes 1976, but 1952,
        // the page type 2 id, stays 1952.
        switch (pageId) {
            case 1951:
                pageId = 1985;
                break;
            case 1953:
                pageId = 1964;
                break;
            case 1954:
                pageId = 1976;
                break;
            case 1992:
                pageId = 1983;
                break;
            case 1994:
                pageId = 1984;
                break;
            default:
                break;
        }
        return pageId;
    }

    /**
     * Checks, in order: a 6 character code, a price unless market-price mode is on, a non-empty
     * volume, then the volume pattern. The first failure posts handler message 4 with a
     * RzrqDialogMessage and returns null. Types 0, 1 and 2 mark code, price and volume errors; the
     * format error keeps the message's default type. On success, the returned text is
     * ctrlid_n/ctrlvalue_n pairs separated by newlines, and the buy button is made unclickable.
     */
    private String buildOrderRequest(String volumeCtrlId, String reqCtrl, boolean isBuyOrder) {
        String result = null;
        String code = this.stockCodeInput.getText().toString();
        String price = this.priceInput.getText().toString();
        String volume = this.volumeInput.getText().toString();
        RzrqDialogMessage dialogMessage = new RzrqDialogMessage(this);
        Message message = new Message();
        message.what = 4;
        if (!isValidStockCode(code)) {
            RzrqDialogMessage.setType(dialogMessage, 0);
            RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.stock_not_exist));
            message.obj = dialogMessage;
            this.handler.sendMessage(message);
        } else if (!this.shijiaCheckBox.isChecked() && ("".equals(price) || price == null)) {
            RzrqDialogMessage.setType(dialogMessage, 1);
            if (!this.isBuy && !this.isCollateralBuy) {
                RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.sale_price_notice));
            } else {
                RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.buy_price_notice));
            }
            message.obj = dialogMessage;
            this.handler.sendMessage(message);
        } else if (!"".equals(volume) && volume != null) {
            if (!isDigital(volume)) {
                RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.transaction_volume_format_error_notice));
                message.obj = dialogMessage;
                this.handler.sendMessage(message);
            } else {
                StringBuilder sb = new StringBuilder();
                if (this.shijiaCheckBox.isChecked()) {
                    // Market-price orders send -1 as the price under ctrl 2127, add the chosen
                    // market-price type under ctrl 2213, and write no reqctrl line. On a buy page
                    // with code 123456 and volume 100, the text starts
                    // "ctrlcount=8\nctrlid_0=2102\nctrlvalue_0=123456\nctrlid_1=2127\nctrlvalue_1=-1\nctrlid_2=36615\nctrlvalue_2=100".
                    sb.append("ctrlcount=8\nctrlid_0=2102\nctrlvalue_0=").append(code).append("\nctrlid_1=2127").append("\n").append("ctrlvalue_1=").append("-1").append("\n").append("ctrlid_2=").append(volumeCtrlId).append("\n").append("ctrlvalue_2=").append(volume).append("\nctrlid_3=2213").append("\nctrlvalue_3=").append(this.shijiaTypeCode);
                    // Contract data comes from the list component. Page 4 reads the contract id
                    // and ctrl 2195 from the record list; other pages use the stored contractId
                    // plus ctrl 2195 and 2167 from the debt query page. ctrlcount stays 8 whatever
                    // is appended.
                    if (this.contractMode) {
                        sb.append("\nctrlid_4=36760").append("\nctrlvalue_4=");
                        if (this.pageType == 4) {
                            sb.append(this.weituoRecord.getContractId());
                            sb.append("\nctrlid_5=2195").append("\nctrlvalue_5=");
                            sb.append(this.weituoRecord.getKCRQ());
                        } else {
                            sb.append(this.contractId);
                            sb.append("\nctrlid_5=2195").append("\nctrlvalue_5=");
                            sb.append(this.debtQueryPage.getKCRQ());
                            sb.append("\nctrlid_6=2167").append("\nctrlvalue_6=");
                            sb.append(this.debtQueryPage.getMKCD());
                        }
                    } else if (this.contractListType) {
                        sb.append("\nctrlid_4=36760").append("\nctrlvalue_4=").append(this.contractId);
                    }
                } else {
                    // Limit-price orders begin with the reqctrl line and carry the typed price.
                    // Their contract fields start at index 3 because no market-price type is
                    // added.
                    sb.append("reqctrl=").append(reqCtrl).append("\nctrlcount=8\nctrlid_0=2102\nctrlvalue_0=").append(code).append("\nctrlid_1=2127").append("\n").append("ctrlvalue_1=").append(price).append("\n").append("ctrlid_2=").append(volumeCtrlId).append("\n").append("ctrlvalue_2=").append(volume);
                    if (this.contractMode) {
                        sb.append("\nctrlid_3=36760").append("\nctrlvalue_3=");
                        if (this.pageType == 4) {
                            sb.append(this.weituoRecord.getContractId());
                            sb.append("\nctrlid_5=2195").append("\nctrlvalue_5=");
                            sb.append(this.weituoRecord.getKCRQ());
                        } else {
                            sb.append(this.contractId);
                            sb.append("\nctrlid_5=2195").append("\nctrlvalue_5=");
                            sb.append(this.debtQueryPage.getKCRQ());
                            sb.append("\nctrlid_6=2167").append("\nctrlvalue_6=");
                            sb.append(this.debtQueryPage.getMKCD());
                        }
                    } else if (this.contractListType) {
                        sb.append("\nctrlid_4=36760").append("\nctrlvalue_4=").append(this.contractId);
                    }
                }
                // The tcxx code goes under ctrl 3039 only on non-collateral pages 1 and 2 with
                // tcxx support. It is read from the view, so it is empty until a tcxx list has
                // arrived.
                if ((this.pageType == 1 && !this.isCollateralBuy || this.pageType == 2 && !this.isCollateralSell) && this.supportTcgl) {
                    sb.append("\nctrlid_7=3039").append("\nctrlvalue_7=").append(this.tcCode.getText().toString());
                }
                result = sb.toString();
                // Disabled only on success, so a failed check leaves the button usable for another
                // try.
                this.btnBuy.setClickable(false);
            }
        } else {
            RzrqDialogMessage.setType(dialogMessage, 2);
            if (!this.isBuy && !this.isCollateralBuy) {
                RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.sell_volume_notice));
            } else {
                RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.buy_volume_notice));
            }
            message.obj = dialogMessage;
            this.handler.sendMessage(message);
        }
        return result;
    }

    /**
     * Only the length is checked: any 6 character text passes, while "12345" or null fails.
     */
    private boolean isValidStockCode(String code) {
        return code != null && code.length() == 6;
    }

    public boolean isDigital(String text) {
        return DIGITAL_PATTERN.matcher(text).matches();
    }

    /**
     * Message 5 goes to the handler before page 2602 is opened, and setRecordHistory(false) keeps
     * that page out of the back history.
     */
    private void requestRefresh() {
        Message message = new Message();
        message.what = 5;
        this.handler.sendMessage(message);
        FrameRequest frameRequest = new FrameRequest(0, 2602);
        frameRequest.setRecordHistory(false);
        RequestManager.executeAction((Request) frameRequest);
    }

    /**
     * Hides and then releases each helper. The list itself stays, and initInputHelpers rebuilds it
     * on the next onForeground.
     */
    private void hideInputHelpers() {
        if (this.inputHelpers != null && this.inputHelpers.size() > 0) {
            for (int i = 0; i < this.inputHelpers.size(); i++) {
                RzrqInputHelperItem item = this.inputHelpers.get(i);
                if (item != null) {
                    InputFocusHelper inputFocusHelper = item.helper;
                    if (inputFocusHelper != null) {
                        inputFocusHelper.hide();
                        inputFocusHelper.release();
                    }
                }
            }
        }
    }

    /**
     * Drops the dropdown results and empties the search log adapter, notifying its list so no
     * stale rows remain visible.
     */
    private void resetSearchAdapters() {
        if (this.searchAdapter != null) {
            this.searchAdapter.clearData();
        }
        if (this.searchLogAdapter != null) {
            this.searchLogAdapter.clear();
            this.searchLogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches by view. The buy button needs a code, a market-price spinner that no longer shows
     * the default text clear() writes, and a price within the limits when config "is_price_legal"
     * is on, which posts message 12 instead of 4. On page 3 with contract repay, a contract must
     * also be chosen. Only then does submitOrder run.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        RzrqDialogMessage dialogMessage = new RzrqDialogMessage(this);
        Message message = new Message();
        if (id == R.id.btn_buy) {
            checkFocusedHelper(null);
            String code = this.stockCodeInput.getText().toString();
            if (code != null && !"".equals(code)) {
                if (this.contentShijia.getVisibility() != View.GONE && this.shijiaSpinner.getText().toString().equals("\u4e0d\u652f\u6301\u5e02\u4ef7\u59d4\u6258")) {
                    RzrqDialogMessage.setType(dialogMessage, 0);
                    RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.shijia_input_first));
                    message.what = 4;
                    message.obj = dialogMessage;
                    this.handler.sendMessage(message);
                } else if (RequestManager.getConfig().getInt("is_price_legal", 0) == 10000 && !isPriceLegal()) {
                    RzrqDialogMessage.setType(dialogMessage, 0);
                    RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.price_is_illegal));
                    message.what = 12;
                    message.obj = dialogMessage;
                    this.handler.sendMessage(message);
                } else if (this.pageType == 3 && this.contractCheckBox != null && this.contractCheckBox.isChecked()
                        && ("/-1/".equals(RzrqDebtQueryPage.listViewSelPosStr) && !this.singleSelect || this.contractId == null)) {
                    // Reached on page 3 with contract repay checked when either multiple selection
                    // still has the "/-1/" string or no contractId is stored.
                    RzrqDialogMessage.setType(dialogMessage, 0);
                    RzrqDialogMessage.setText(dialogMessage, "\u8bf7\u4ece\u4e0b\u65b9\u9009\u62e9\u4e00\u6761\u5408\u7ea6");
                    message.what = 4;
                    message.obj = dialogMessage;
                    this.handler.sendMessage(message);
                } else {
                    submitOrder();
                }
            } else {
                RzrqDialogMessage.setType(dialogMessage, 0);
                // On page 4 in contract mode the code field is disabled, so an empty code there
                // calls for a pick from the list rather than a typed code.
                if (this.pageType == 4 && this.contractCheckBox != null && this.contractCheckBox.isChecked()) {
                    RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.please_pick_item_from_list));
                } else {
                    RzrqDialogMessage.setText(dialogMessage, getResources().getString(R.string.security_input_first));
                }
                message.what = 4;
                message.obj = dialogMessage;
                this.handler.sendMessage(message);
            }
        } else if (view == this.stockCodeInput) {
            // Tapping the code field enters the search state: the quote panel and input panels
            // hide, and the code helper shows.
            hideQuotePanel();
            checkFocusedHelper(view);
            hideInputPanels();
        } else if (view == this.priceInput || view == this.volumeInput) {
            checkFocusedHelper(view);
        } else if (view == this.priceSub) {
            // Subtracts priceStep from the typed price; text that does not parse leaves the field
            // alone. While a lower limit is known, the result is floored at 0.0: 0.01 minus 0.01
            // gives 0.00, and 0.005 minus 0.01 gives 0.00 instead of a negative. The result is
            // formatted with the step's decimals and the caret moves to the end.
            String priceText = this.priceInput.getText().toString();
            if (priceText != null && !"".equals(priceText)) {
                this.priceInput.requestFocus();
                double value;
                try {
                    value = Double.parseDouble(priceText) - this.priceStep;
                } catch (NumberFormatException e) {
                    return;
                }
                double newPrice;
                if (this.limitDownPrice != null) {
                    newPrice = 0.0;
                    if (!(value <= 0.0)) {
                        newPrice = value;
                    }
                } else {
                    newPrice = value;
                }
                // A result whose String.valueOf is longer than 5 characters, such as 123.45 (6
                // characters), gets an 11 character length filter before it is written.
                if (String.valueOf(newPrice).length() > 5) {
                    this.priceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }
                this.priceInput.setText(getPriceFormat("" + this.priceStep).format(newPrice));
                Editable text = this.priceInput.getText();
                if (text != null) {
                    String content = text.toString();
                    if (content != null) {
                        Selection.setSelection(text, content.length());
                    }
                }
            }
        } else if (view == this.priceAdd) {
            String priceText = this.priceInput.getText().toString();
            if (priceText != null && !"".equals(priceText)) {
                this.priceInput.requestFocus();
                double newPrice;
                try {
                    // There is no upper clamp here. isPriceLegal checks the upper limit only at
                    // submit time, and only when its config is on.
                    newPrice = Double.parseDouble(priceText) + this.priceStep;
                } catch (NumberFormatException e) {
                    return;
                }
                if (String.valueOf(newPrice).length() > 5) {
                    this.priceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }
                this.priceInput.setText(getPriceFormat("" + this.priceStep).format(newPrice));
                Editable text = this.priceInput.getText();
                if (text != null) {
                    String content = text.toString();
                    if (content != null) {
                        Selection.setSelection(text, content.length());
                    }
                }
            }
        } else if (id == R.id.btnSx) {
            requestSxPage();
        } else if (id == R.id.btnFh) {
            handleBack();
        } else if (id == R.id.btn_refresh) {
            // Only a 6 character code triggers a reload: the same text is written back and message
            // 3 carries the code to the handler.
            if (this.pageType == 2) {
            }
            String code = this.stockCodeInput.getText().toString();
            if (code != null && code.length() == 6) {
                this.stockCodeInput.setText(code);
                message.what = 3;
                message.obj = code;
                this.handler.sendMessage(message);
            }
        } else if (id == R.id.spinner_shijia_weituo) {
            // Opens the market-price type dialog only after a stock name has replaced the
            // placeholder that clear() writes, and not while a visible market-price panel still
            // shows the spinner's default text.
            if (!this.stockName.getText().equals("\u80a1\u7968\u540d\u79f0") && (this.contentShijia.getVisibility() == View.GONE || !this.shijiaSpinner.getText().toString().equals("\u4e0d\u652f\u6301\u5e02\u4ef7\u59d4\u6258"))) {
                showShiJiaDialog();
            }
        } else if (id == R.id.tcxx_content) {
            showTcxxPopup();
        } else if (view == this.allChicang || view == this.oneFourthChicang || view == this.oneThirdChicang || view == this.halfChicang) {
            // The tag set in initViews picks the fraction; the result always goes to the volume
            // field.
            applyChicangPercent(Integer.valueOf((String) view.getTag()).intValue(), this.volumeInput, null);
        }
    }

    /**
     * Builds the display texts ("name code", or the code alone when showTcName is off), then shows
     * a new popup under tcxxContent. The width is the content width plus twice the left margin,
     * and the popup is shifted left by one margin, so it overhangs both sides equally; height -2
     * is WRAP_CONTENT. A pick arrives in the five-argument onItemClick.
     */
    private void showTcxxPopup() {
        if (this.tcxxItems != null && this.tcxxItems.size() >= 1) {
            this.tcxxSpinner = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_yyb_list, null);
            String[] items = new String[this.tcxxItems.size()];
            for (int i = 0; i < this.tcxxItems.size(); i++) {
                if (this.showTcName) {
                    items[i] = this.tcxxItems.get(i).name + " " + this.tcxxItems.get(i).code;
                } else {
                    items[i] = this.tcxxItems.get(i).code;
                }
            }
            this.tcxxSpinner.setAdapter(getContext(), items, 0, this);
            this.tcxxPopup = new PopupWindow(this.tcxxContent);
            float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            this.tcxxPopup.setWidth(this.tcxxContent.getWidth() + (int) (2.0f * marginLeft));
            this.tcxxPopup.setHeight(-2);
            this.tcxxPopup.setBackgroundDrawable(new ColorDrawable(0));
            // Mode 1 is INPUT_METHOD_NEEDED and soft input mode 16 is ADJUST_RESIZE, so a keyboard
            // shown with the popup resizes the window instead of covering it.
            this.tcxxPopup.setInputMethodMode(1);
            this.tcxxPopup.setSoftInputMode(16);
            this.tcxxPopup.setOutsideTouchable(true);
            this.tcxxPopup.setFocusable(true);
            this.tcxxPopup.setContentView(this.tcxxSpinner);
            this.tcxxPopup.showAsDropDown(this.tcxxContent, -(int) marginLeft, -(int) marginTop);
            this.tcxxPopup.setOnDismissListener(new RzrqTcxxDismissListener(this));
        }
    }

    /**
     * Both limits must be known and the price field non-empty before any check runs; if either
     * limit is zero or below, the price passes. Otherwise the price must lie in [lower, upper]:
     * with limits 9.00 and 11.00, 11.00 passes and 11.01 fails. BigDecimal compares exact decimal
     * values, so no double rounding enters the test.
     */
    public Boolean isPriceLegal() {
        Boolean legal;
        if (this.limitDownPrice != null && this.limitUpPrice != null) {
            String priceText = this.priceInput.getText().toString();
            if (priceText != null && !"".equals(priceText)) {
                BigDecimal price = new BigDecimal(priceText);
                BigDecimal lower = new BigDecimal(this.limitDownPrice);
                BigDecimal upper = new BigDecimal(this.limitUpPrice);
                BigDecimal zero = new BigDecimal(0);
                legal = lower.compareTo(zero) > 0 && upper.compareTo(zero) > 0
                        ? price.compareTo(lower) >= 0 && price.compareTo(upper) <= 0 ? Boolean.valueOf(true)
                        : Boolean.valueOf(false) : Boolean.valueOf(true);
            } else {
                legal = true;
            }
        } else {
            legal = true;
        }
        return legal;
    }

    /**
     * Buy pages 1 and 4 and sell pages 2 and 3 send their order. The volume field is then emptied
     * whether or not validation let a request through.
     */
    private void submitOrder() {
        if (this.pageType == 1) {
            requestBuyOrder();
        } else if (this.pageType == 2) {
            requestSellOrder();
        } else if (this.pageType == 3) {
            requestSellOrder();
        } else if (this.pageType == 4) {
            requestBuyOrder();
        }
        this.volumeInput.setText(null);
    }

    /**
     * While the input panel is visible, back leaves the page after dropping the helpers. Otherwise
     * the page is in its search state, and back only returns to the input state with all fields
     * cleared.
     */
    private void handleBack() {
        if (this.contentBuyStock.getVisibility() == View.VISIBLE) {
            hideInputHelpers();
            RequestManager.executeAction(new BackEvent(1));
        } else {
            checkFocusedHelper(null);
            restoreStockPanel(true);
            clear(true);
            clearFocus();
        }
    }

    /**
     * Opens page 2670 with a parameter chosen by page type and collateral flag. The collateral
     * variants send params for 2659 or 2660 and set 2658 as the back page. Pages 3 and 4 pass a
     * null parameter, but their Sx button is hidden in initViews.
     */
    private void requestSxPage() {
        FrameRequest frameRequest = new FrameRequest(0, 2670);
        RequestParam requestParam = null;
        if (this.pageType == 1) {
            if (this.isCollateralBuy) {
                requestParam = new RequestParam(0, 2659);
                frameRequest.setBackPageId(2658);
            } else {
                requestParam = new RequestParam(5, 2670);
            }
        } else if (this.pageType == 2) {
            if (this.isCollateralSell) {
                requestParam = new RequestParam(0, 2660);
                frameRequest.setBackPageId(2658);
            } else {
                requestParam = new RequestParam(5, 2671);
            }
        }
        frameRequest.setParam(requestParam);
        RequestManager.executeAction((Request) frameRequest);
    }

    /**
     * Focus shows the focused field's helper and hides the others. Focus on the code field also
     * moves the caret to the end and enters the search state.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            checkFocusedHelper(view);
            if (view == this.stockCodeInput) {
                Editable text = this.stockCodeInput.getText();
                if (text != null) {
                    String content = text.toString();
                    if (content != null) {
                        Selection.setSelection(text, content.length());
                    }
                }
                hideQuotePanel();
                hideInputPanels();
            }
        }
    }

    /**
     * Handles three sources. On pages 2 and 3 the list shows holdings: a click copies code, name
     * and account from the row, fills the field and returns to the input state without a quote
     * request. On pages 1 and 4 the list shows the search log. Any other adapter is the code
     * field's dropdown, whose pick is also added to recent stocks. Log and dropdown picks are
     * saved to the log and requested with message 6.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String code;
        String market;
        if (adapterView == this.listView) {
            if (this.pageType == 3 || this.pageType == 2) {
                if (this.stockListAdapter != null) {
                    if (this.stockInfo == null) {
                        this.stockInfo = new StockInfo();
                    }
                    this.stockInfo.stockCode = this.stockListAdapter.getCode(position);
                    this.stockInfo.stockName = this.stockListAdapter.getName(position);
                    this.stockInfo.accountCode = this.stockListAdapter.getAccountCode(position);
                    this.stockCodeInput.setText(this.stockInfo.stockCode);
                    this.searchAdapter.selectedStock = this.stockInfo;
                    restoreStockPanel(true);
                    clear(false);
                    clearFocus();
                }
                return;
            }
            if (this.searchLogAdapter == null || this.searchLogAdapter == null) {
                return;
            }
            code = this.searchLogAdapter.getCode(position);
            market = String.valueOf(this.searchLogAdapter.getMarket(position));
            saveSearchLog(this.searchLogAdapter.getStock(position));
        } else {
            if (this.searchAdapter == null) {
                return;
            }
            code = this.searchAdapter.getCode(position);
            market = Integer.toString(this.searchAdapter.getMarket(position));
            StockInfo info = this.searchAdapter.getStock(position);
            RequestManager.addRecentStock(info);
            saveSearchLog(info);
        }
        requestStock(code, market, 6);
    }

    /**
     * Scrolling the list hides every input helper; returning false lets the list still handle the
     * touch and scroll.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (view == this.listView && MotionEvent.ACTION_MOVE == action) {
            checkFocusedHelper(null);
        }
        return false;
    }

    /**
     * Only key-down events count. For back, checkFocusedHelper(null) hides all helpers. If the
     * last one hidden is the code helper (index 0), the stock panel is restored and the typed code
     * rechecked; if a price or volume helper was hidden, the key is consumed. With none hidden,
     * the superclass result stands.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled;
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            handled = super.onKeyDown(keyCode, keyEvent);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int focused = checkFocusedHelper(null);
                if (focused == 0) {
                    handled = restoreStockPanel(false);
                    handleAutoCodeBack();
                } else if (focused > 0) {
                    handled = true;
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * The quote view is GONE only in the search state that hideQuotePanel sets, so true means the
     * input state was restored. onKey uses this result to decide whether back was consumed.
     */
    private boolean restoreStockPanel(boolean animate) {
        boolean restored;
        if (this.wdmmView.getVisibility() == View.GONE) {
            showQuotePanel();
            showInputPanels(animate);
            restored = true;
        } else {
            restored = false;
        }
        return restored;
    }

    // Returns the index of a helper that was hidden, or -1.
    private int checkFocusedHelper(View view) {
        // Shows the helper attached to view, after turning off the system keyboard for it, and
        // hides all others; passing null hides them all. Later items overwrite index, so hiding
        // both the code and the price helper returns 1.
        int index;
        if (this.inputHelpers != null && this.inputHelpers.size() > 0) {
            index = -1;
            for (int i = 0; i < this.inputHelpers.size(); i++) {
                RzrqInputHelperItem item = this.inputHelpers.get(i);
                if (item != null) {
                    InputFocusHelper inputFocusHelper = item.helper;
                    if (inputFocusHelper != null) {
                        if (item.view == view) {
                            disableSoftInput(view);
                            showHelper(inputFocusHelper);
                        } else if (hideHelper(inputFocusHelper)) {
                            index = item.index;
                        }
                    }
                }
            }
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Keeps the system keyboard from opening so that the custom helper is used. The hook is found
     * by reflection because its name differs by SDK: setSoftInputShownOnFocus on API 15,
     * setShowSoftInputOnFocus above. API 14 hides the window's keyboard with flag 2
     * (HIDE_NOT_ALWAYS), and earlier versions set input type 0 (TYPE_NULL). Any reflection failure
     * is logged and ignored.
     */
    private void disableSoftInput(View view) {
        boolean isEditText = view instanceof EditText;
        try {
            if (isEditText) {
                if (Build.VERSION.SDK_INT == 15) {
                    Method method = view.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(view, false);
                } else if (Build.VERSION.SDK_INT > 15) {
                    Method method = view.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(view, false);
                }
                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) view).setRawInputType(0);
                } else if (Build.VERSION.SDK_INT == 14) {
                    ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
            }
        } catch (Exception e) {
            Logger.log("AM_LOG", "" + e.getMessage());
        }
    }

    private void showHelper(InputFocusHelper inputFocusHelper) {
        if (!inputFocusHelper.isShowing()) {
            inputFocusHelper.show(true, getContext());
        }
    }

    /**
     * Returns true only when the helper was showing, which is how checkFocusedHelper learns which
     * helpers it hid.
     */
    private boolean hideHelper(InputFocusHelper inputFocusHelper) {
        boolean hidden = false;
        if (inputFocusHelper.isShowing()) {
            inputFocusHelper.hide();
            hidden = true;
        }
        return hidden;
    }

    /**
     * In the search state the quote view and the name disappear, and the code block's right margin
     * shrinks to searchMargin so the field widens.
     */
    private void hideQuotePanel() {
        this.wdmmView.setVisibility(View.GONE);
        this.stockName.setVisibility(View.GONE);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.rightMargin = this.searchMargin;
        relativeLayout.setLayoutParams(layoutParams);
    }

    private void showQuotePanel() {
        this.wdmmView.setVisibility(View.VISIBLE);
        this.stockName.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.rightMargin = this.normalMargin;
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * INVISIBLE keeps the panels' space in the layout, and showInputPanels tests for INVISIBLE to
     * know what to restore. The market-price panel is hidden only when it is in use.
     */
    private void hideInputPanels() {
        this.contentBuyStock.setVisibility(View.INVISIBLE);
        if (this.shijiaCheckBox.isChecked()) {
            this.contentShijia.setVisibility(View.INVISIBLE);
        }
        if (this.keepProportionLayout != null) {
            this.keepProportionLayout.setVisibility(View.INVISIBLE);
        }
        if (this.pageType == 3) {
            this.middleView.setVisibility(View.INVISIBLE);
        }
        if (this.pageType != 1) {
            ((RelativeLayout) findViewById(R.id.stock_list)).setVisibility(View.INVISIBLE);
        }
        // The list shown during search is refreshed by page type: page 3 and collateral sell ask
        // frame 2605 for 2010, plain page 2 asks frame 2604 for 1970, and pages 1 and 4 reload the
        // search log.
        if (this.pageType != 3 && (this.pageType != 2 || !this.isCollateralSell)) {
            if (this.pageType == 2 && !this.isCollateralSell) {
                RequestManager.request(2604, 1970, getInstanceId(), "");
            } else {
                refreshSearchLog();
            }
        } else {
            RequestManager.request(2605, 2010, getInstanceId(), "");
        }
    }

    /**
     * Updates the existing adapter's cursor, or creates one if none exists. The search block is
     * shown only when the log has entries and is never hidden here.
     */
    private void refreshSearchLog() {
        Cursor searchLogCursor = getSearchLogCursor();
        if (this.searchLogAdapter != null) {
            this.searchLogAdapter.updateCursor(searchLogCursor);
        } else {
            this.searchLogAdapter = new SearchLogAdapter(getContext(), searchLogCursor);
            this.searchLogAdapter.notifyDataSetChanged();
        }
        if (this.searchLogAdapter.getCount() > 0) {
            ((LinearLayout) findViewById(R.id.stock_search)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the panels that hideInputPanels hid, but only while they are still INVISIBLE, then
     * slides stock_search out with pushLeftOut. RzrqSearchHideAnimListener receives the animation
     * callbacks together with the animate flag.
     */
    private void showInputPanels(boolean animate) {
        if (this.contentBuyStock.getVisibility() == View.INVISIBLE) {
            this.contentBuyStock.setVisibility(View.VISIBLE);
            if (this.shijiaCheckBox.isChecked()) {
                this.contentShijia.setVisibility(View.VISIBLE);
            }
            if (this.keepProportionLayout != null) {
                this.keepProportionLayout.setVisibility(View.VISIBLE);
            }
            if (this.pageType == 3) {
                this.middleView.setVisibility(View.VISIBLE);
            }
            if (this.pageType != 1) {
                ((RelativeLayout) findViewById(R.id.stock_list)).setVisibility(View.VISIBLE);
            }
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.stock_search);
        if (linearLayout.getVisibility() == View.VISIBLE) {
            this.pushLeftOut.setAnimationListener(new RzrqSearchHideAnimListener(this, linearLayout, animate));
            linearLayout.startAnimation(this.pushLeftOut);
        }
    }

    /**
     * Rebuilds the three helpers with indexes 0 for code, 1 for price and 2 for volume.
     * checkFocusedHelper returns these indexes, and onKey relies on 0 meaning the code field. Only
     * the code helper gets this page as its listener.
     */
    private void initInputHelpers() {
        if (this.inputHelpers == null) {
            this.inputHelpers = new ArrayList<>();
        }
        this.inputHelpers.clear();
        InputFocusHelper codeHelper = new InputFocusHelper(getContext(), 0);
        codeHelper.attachView(this.stockCodeInput);
        codeHelper.setListener((PageComponentContainer) this);
        RzrqInputHelperItem codeItem = new RzrqInputHelperItem(this, null);
        codeItem.view = this.stockCodeInput;
        codeItem.helper = codeHelper;
        codeItem.index = 0;
        this.inputHelpers.add(codeItem);
        InputFocusHelper priceHelper = new InputFocusHelper(getContext(), 1);
        priceHelper.attachView(this.priceInput);
        RzrqInputHelperItem priceItem = new RzrqInputHelperItem(this, null);
        priceItem.view = this.priceInput;
        priceItem.helper = priceHelper;
        priceItem.index = 1;
        this.inputHelpers.add(priceItem);
        InputFocusHelper volumeHelper = new InputFocusHelper(getContext(), 2);
        volumeHelper.attachView(this.volumeInput);
        RzrqInputHelperItem volumeItem = new RzrqInputHelperItem(this, null);
        volumeItem.view = this.volumeInput;
        volumeItem.index = 2;
        volumeItem.helper = volumeHelper;
        this.inputHelpers.add(volumeItem);
    }

    /**
     * Acts only when the code field's IME action id is 7. The first dropdown result is taken as
     * the pick. With no results, text that StringUtils accepts as a stock code is requested with
     * an empty market and message 8 instead of 6. Exceptions from the adapter are swallowed.
     */
    @Override
    public void onImeAction(int actionId) {
        if (this.stockCodeInput != null && this.stockCodeInput.getImeActionId() == 7) {
            if (this.searchAdapter.getCount() > 0) {
                try {
                    String code = this.searchAdapter.getCode(0);
                    int market = this.searchAdapter.getMarket(0);
                    StockInfo info = this.searchAdapter.getStock(0);
                    saveSearchLog(info);
                    RequestManager.addRecentStock(info);
                    requestStock(code, String.valueOf(market), 6);
                } catch (Exception e) {
                }
            } else {
                String code = this.stockCodeInput.getText().toString();
                if (StringUtils.isStockCode(code)) {
                    requestStock(code, "", 8);
                }
            }
        }
    }

    // Fills the volume with a fraction of the available amount, rounded down to 100.
    private void applyChicangPercent(int percentTag, View view, int[] ids) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            int amount;
            try {
                if (this.isBuy) {
                    amount = Integer.parseInt(this.canBuyAmount);
                } else {
                    amount = Integer.parseInt(this.canSellAmount);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                amount = 0;
            }
            int volume;
            // Integer division truncates at each step. With 1234 available, half gives 1234 / 2 =
            // 617, then 617 / 100 = 6, then 6 * 100 = 600; a third gives 400. An amount that is
            // missing or not an int counts as 0, so the field shows 0.
            switch (percentTag) {
                case -60003:
                    volume = amount / 4 / 100 * 100;
                    break;
                case -60002:
                    volume = amount / 3 / 100 * 100;
                    break;
                case -60001:
                    volume = amount / 2 / 100 * 100;
                    break;
                case -60000:
                    volume = amount / 100 * 100;
                    break;
                default:
                    volume = 0;
                    break;
            }
            editText.setText(String.valueOf(volume));
        }
    }

    /**
     * Resets labels to their default texts and drops both limits, which removes the floor in the
     * minus button and makes isPriceLegal pass. clearCode decides whether the code field is
     * emptied; the price and volume fields and the current stock in LoginState are cleared in
     * every case.
     */
    public void clear(boolean clearCode) {
        this.stockName.setText("\u80a1\u7968\u540d\u79f0");
        if (this.pageType == 2 && !this.isCollateralSell) {
            // Plain page 2 shows the current price in this view (see setCtrlStruct), so its
            // default label differs from the other pages.
            this.limitDownView.setText("\u73b0\u4ef7");
        } else {
            this.limitDownView.setText("\u8dcc\u505c\u4ef7");
        }
        if (this.debtAmountView != null && !this.showDebtAmount) {
            this.debtAmountView.setText("\u8d1f\u503a\u6570\u91cf:");
        }
        this.shijiaSpinner.setText("\u4e0d\u652f\u6301\u5e02\u4ef7\u59d4\u6258");
        this.limitUpView.setText("\u6da8\u505c\u4ef7");
        this.limitDownPrice = null;
        this.limitUpPrice = null;
        if (this.keepProportion != null) {
        }
        if (this.usePromiseMoney != null) {
        }
        if (this.totalDebt != null) {
            this.totalDebt.setText(getResources().getString(R.string.rzrq_mqhk_all_debt));
        }
        if (this.totalOwn != null) {
            this.totalOwn.setText("\u5c1a\u6b20\u603b\u91d1\u989d\uff1a");
        }
        // The amount labels are blanked and hidden unless contract mode is checked and isCancelBtn
        // is set.
        if (this.contractCheckBox == null || !this.contractCheckBox.isChecked() || !isCancelBtn) {
            this.couldBuy.setText("");
            this.couldBuy.setVisibility(View.INVISIBLE);
            this.couldBuyVolume.setText("");
            this.couldBuyVolume.setVisibility(View.INVISIBLE);
        }
        if (clearCode) {
            this.stockCodeInput.setText(null);
        }
        this.priceInput.setText(null);
        this.volumeInput.setText(null);
        clearFocus();
        AppContext.getInstance().getLoginState().setCurrentStock((StockInfo) null);
    }

    private void clearQuoteData() {
        this.wdmmView.clearData();
    }

    /**
     * Order of steps: the helpers hide; the code field is tagged with a new StockInfo, whose
     * marketName getUnit and the request text read; the quote view starts loading; then the
     * handler gets the code under the given message id (6 for picks, 8 for typed codes).
     */
    private void requestStock(String code, String market, int what) {
        checkFocusedHelper(null);
        StockInfo info = new StockInfo(null, code, market);
        this.stockCodeInput.setTag(info);
        this.wdmmView.setStockInfo(info);
        this.wdmmView.request();
        if (code != null) {
            Message message = new Message();
            message.what = what;
            message.obj = code;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Saves the stock and reloads the log cursor, so the next search-state view lists it.
     */
    private void saveSearchLog(StockInfo info) {
        if (info != null) {
            RequestManager.saveSearchLog(info);
            this.searchLogAdapter.updateCursor(getSearchLogCursor());
        }
    }

    /**
     * Ignores a null or empty code. The request text itself is read from the code field, not from
     * the argument.
     */
    private void requestStockData(String code) {
        if (this.stockCodeInput != null && code != null && !"".equals(code)) {
            sendStockRequest();
        }
    }

    /**
     * Builds a three-control query: the code under 2102; ctrl 36845 = Y in market-price mode or a
     * 0000/0000 pair otherwise; and the market name from the code field's tag, in hex, under 2167,
     * so market "17" is sent as "11". It is sent on frame 2604 to requestPageId.
     */
    private void sendStockRequest() {
        if (getRequestEdit() != null) {
            String base = "reqtype=262144\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=" + this.stockCodeInput.getText().toString();
            String market = this.stockCodeInput.getTag() instanceof StockInfo ? ((StockInfo) this.stockCodeInput.getTag()).marketName : null;
            String requestText = (this.shijiaCheckBox.isChecked() ? base + "\nctrlid_1=36845\nctrlvalue_1=Y" : base + "\nctrlid_1=0000\nctrlvalue_1=0000")
                    + "\nctrlid_2=2167\nctrlvalue_2=" + toHex(market);
            RequestManager.request(2604, this.requestPageId, getInstanceId(), requestText);
        }
    }

    /**
     * Produces the same text as sendStockRequest, except that ctrl 1 is left out when market-price
     * mode is off.
     */
    private String getRequestEdit() {
        String code = this.stockCodeInput.getText().toString();
        String market = this.stockCodeInput.getTag() instanceof StockInfo ? ((StockInfo) this.stockCodeInput.getTag()).marketName : null;
        StringBuilder sb = new StringBuilder();
        sb.append("reqtype=262144").append("\n").append("ctrlcount=3").append("\n").append("ctrlid_0=2102").append("\n").append("ctrlvalue_0=").append(code);
        if (this.shijiaCheckBox.isChecked()) {
            sb.append("\nctrlid_1=36845\nctrlvalue_1=").append("Y");
        }
        sb.append("\nctrlid_2=2167").append("\nctrlvalue_2=").append(toHex(market));
        return sb.toString();
    }

    /**
     * Parses decimal text and returns lowercase hex: "17" gives "11" and "255" gives "ff". Empty,
     * null or non-numeric input returns "", after printing the parse error for non-numeric text.
     */
    private String toHex(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.toHexString(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns -1 when InstanceRegistry throws for this page; callers send their requests with that
     * id unchanged.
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

    /**
     * Applies one control-data reply to the page. Each control's content is split on newlines and
     * only the second piece is used, so "x\n10.50" gives 10.50; controls missing from the reply
     * leave their views alone. All pages take limits, amounts, volume and price. Buy pages also
     * take promise money, plain page 2 the current and reference price, page 3 the debt totals and
     * page 4 the debt amount.
     */
    private void setCtrlStruct(CtrlDataReply ctrlDataReply) {
        if (ctrlDataReply != null) {
            double price = -1.0;
            String marketContent = ctrlDataReply.getCtrlContent(2167);
            // The market id is read before the code, because updateShijiaType, called when a code
            // arrives, picks its lists by marketId.
            if (marketContent != null) {
                String[] split = marketContent.split("\n");
                if (split != null && split.length > 1) {
                    this.marketId = split[1];
                }
            }
            this.stockCode = ctrlDataReply.getCtrlContent(2102);
            // Each reply that brings a code resets the market-price type to the first entry for
            // its market.
            if (this.stockCode != null) {
                String[] split = this.stockCode.split("\n");
                if (split.length > 1) {
                    this.stockCode = split[1];
                    updateShijiaType();
                }
            }
            this.stockNameText = ctrlDataReply.getCtrlContent(2103);
            if (this.stockNameText != null) {
                String[] split = this.stockNameText.split("\n");
                if (split.length > 1) {
                    this.stockNameText = split[1];
                } else {
                    this.stockNameText = "";
                }
                if (this.stockName != null) {
                    this.stockName.setText(this.stockNameText);
                }
            }
            // stockInfo is replaced whenever it is null or holds another code. It is therefore
            // never null below, where the amounts are cached in it.
            if (this.stockInfo == null || TextUtils.isEmpty(this.stockInfo.stockCode) || !this.stockInfo.stockCode.equals(this.stockCode)) {
                this.stockInfo = new StockInfo(this.stockNameText, this.stockCode);
            }
            // A limit with no second piece becomes "" rather than null, which keeps it counted as
            // known in isPriceLegal and the minus-button floor.
            this.limitDownPrice = ctrlDataReply.getCtrlContent(36617);
            if (this.limitDownPrice != null) {
                String[] split = this.limitDownPrice.split("\n");
                if (split.length > 1) {
                    this.limitDownPrice = formatDecimal(split[1], 3);
                } else {
                    this.limitDownPrice = "";
                }
                if (this.limitDownView != null) {
                    this.limitDownView.setText("\u8dcc\u505c" + this.limitDownPrice);
                }
            }
            this.limitUpPrice = ctrlDataReply.getCtrlContent(36616);
            if (this.limitUpPrice != null) {
                String[] split = this.limitUpPrice.split("\n");
                if (split.length > 1) {
                    this.limitUpPrice = formatDecimal(split[1], 3);
                } else {
                    this.limitUpPrice = "";
                }
                if (this.limitUpView != null) {
                    this.limitUpView.setText("\u6da8\u505c" + this.limitUpPrice);
                }
            }
            // First shows the cached amount rounded down to hundreds (1250 becomes 1200), then
            // replaces it with the server's figure when the reply has one, caching that figure in
            // stockInfo.amount for the next reply.
            this.canSellAmount = ctrlDataReply.getCtrlContent(36620);
            if (this.canSellAmount != null) {
                if (this.stockInfo.amount != null && !"".equals(this.stockInfo.amount) && this.couldBuy != null) {
                    this.couldBuy.setText("\u53ef\u5356" + roundToHundred(this.stockInfo.amount) + getUnit());
                    this.couldBuy.setVisibility(View.VISIBLE);
                }
                String[] split = this.canSellAmount.split("\n");
                if (split.length > 1 && split[1] != null && !"".equals(split[1])) {
                    this.canSellAmount = split[1].trim();
                    if (this.canSellAmount != null && !"".equals(this.canSellAmount) && this.couldBuy != null) {
                        this.couldBuy.setText("\u53ef\u5356" + this.canSellAmount + getUnit());
                        this.couldBuy.setVisibility(View.VISIBLE);
                        this.stockInfo.amount = this.canSellAmount;
                    }
                }
            }
            // The buy amount follows the same two steps as the sell amount. Both share the
            // couldBuy label, so whichever control comes last in this method wins.
            this.canBuyAmount = ctrlDataReply.getCtrlContent(36614);
            if (this.canBuyAmount != null) {
                if (this.stockInfo.amount != null && !"".equals(this.stockInfo.amount) && this.couldBuy != null) {
                    this.couldBuy.setText("\u53ef\u4e70" + roundToHundred(this.stockInfo.amount) + getUnit());
                    this.couldBuy.setVisibility(View.VISIBLE);
                }
                String[] split = this.canBuyAmount.split("\n");
                if (split.length > 1 && !"".equals(split[1]) && split[1] != null) {
                    this.canBuyAmount = split[1].trim();
                    if (this.canBuyAmount != null && !"".equals(this.canBuyAmount) && this.couldBuy != null) {
                        this.couldBuy.setText("\u53ef\u4e70" + this.canBuyAmount + getUnit());
                        this.couldBuy.setVisibility(View.VISIBLE);
                        this.stockInfo.amount = this.canBuyAmount;
                    }
                }
            }
            // Presets the volume from ctrl 36615 or 36621, but skips a second piece that is the
            // literal text "null".
            String buyVolume = ctrlDataReply.getCtrlContent(36615);
            if (buyVolume != null) {
                String[] split = buyVolume.split("\n");
                if (split.length > 1 && this.volumeInput != null && !"null".equals(split[1])) {
                    this.volumeInput.setText(split[1]);
                }
            }
            String sellVolume = ctrlDataReply.getCtrlContent(36621);
            if (sellVolume != null) {
                String[] split = sellVolume.split("\n");
                if (split.length > 1 && this.volumeInput != null && !"null".equals(split[1])) {
                    this.volumeInput.setText(split[1]);
                }
            }
            // The reply's price sets priceStep: "10.125" has 3 decimals and gives 0.001, and the
            // button labels refresh in unit-adapter mode. price stays -1.0 when the reply has no
            // 2127 control, which lets any positive current price below replace the field. A
            // non-numeric price throws NumberFormatException out of this method.
            String priceContent = ctrlDataReply.getCtrlContent(2127);
            if (priceContent != null) {
                String[] split = priceContent.split("\n");
                String priceText;
                if (split.length > 1) {
                    priceText = formatDecimal(split[1], 3);
                    price = Double.parseDouble(priceText);
                    this.priceStep = getPriceStep(getDecimalCount(priceText));
                    if (this.unitAdapterMode == 1) {
                        applyUnitAdapter();
                    }
                } else {
                    priceText = "";
                }
                if (this.priceInput != null) {
                    this.priceInput.setText(priceText);
                }
            }
            // A trailing '%' is stripped before parsing, so "180%" gives 180.0 and black text
            // (-16777216 is opaque black). A ratio of 150 or less is red (-65536), and above 300
            // it takes a third colour. A value that does not parse stays -1.0 and shows red.
            String proportionContent = ctrlDataReply.getCtrlContent(36648);
            if (proportionContent != null) {
                String[] split = proportionContent.split("\n");
                if (split != null && split.length > 1) {
                    String proportion = formatDecimal(split[1], 3);
                    if (!"".equals(proportion) && proportion != null) {
                        if (this.keepProportion != null) {
                            this.keepProportion.setText(proportion);
                        }
                        String number = "%".equals(proportion.substring(proportion.length() - 1)) ? proportion.substring(0, proportion.length() - 1) : proportion;
                        double ratio = -1.0;
                        try {
                            ratio = Double.parseDouble(number);
                        } catch (Exception e) {
                        }
                        if (this.keepProportion != null) {
                            if (ratio <= 150.0) {
                                this.keepProportion.setTextColor(-65536);
                            } else if (ratio > 150.0 && ratio <= 300.0) {
                                this.keepProportion.setTextColor(-16777216);
                            } else if (ratio > 300.0) {
                                this.keepProportion.setTextColor(-16588044);
                            }
                        }
                        // The first reply that carries a proportion also starts the tcxx list
                        // request; firstTcxxRequest keeps it from repeating.
                        if (this.tcxxDataRequest != null && this.firstTcxxRequest) {
                            this.firstTcxxRequest = false;
                            this.tcxxDataRequest.request();
                        }
                    }
                }
            }
            if (this.pageType == 1 || this.pageType == 2 && !this.isCollateralSell) {
                // Collateral buy reads promise money from ctrl 36646 and other buy/sell pages from
                // 36650. The view is looked up again before it is written.
                String promiseContent = ctrlDataReply.getCtrlContent(this.isCollateralBuy ? 36646 : 36650);
                if (promiseContent != null) {
                    String[] split = promiseContent.split("\n");
                    if (split != null && split.length > 1) {
                        this.usePromiseMoney = (TextView) findViewById(R.id.use_promise_money_content);
                        this.usePromiseMoney.setText(split[1]);
                    }
                }
            }
            // Plain page 2 shows the current price (2124) in the lower-limit label and raises the
            // price field to it when it is higher than the reply's price. Only when 2124 is absent
            // or has no usable second piece does the reference price (36649) take that role. With
            // price 10.00 and current 10.05, the field becomes 10.05.
            if (this.pageType == 2 && !this.isCollateralSell) {
                String currentPrice = ctrlDataReply.getCtrlContent(2124);
                double currentValue;
                if (currentPrice != null && !"\n\n".equals(currentPrice)) {
                    String[] split = currentPrice.split("\n");
                    if (split.length > 1) {
                        currentPrice = formatDecimal(split[1], 3);
                        currentValue = Double.parseDouble(currentPrice);
                    } else {
                        currentValue = -1.0;
                    }
                    if (this.limitDownView != null) {
                        this.limitDownView.setText("\u73b0\u4ef7" + currentPrice);
                    }
                } else {
                    currentValue = -1.0;
                }
                String referencePrice = ctrlDataReply.getCtrlContent(36649);
                String[] referenceSplit;
                double referenceValue;
                if (referencePrice != null && (referenceSplit = referencePrice.split("\n")).length > 1) {
                    referencePrice = formatDecimal(referenceSplit[1], 3);
                    referenceValue = Double.parseDouble(referencePrice);
                } else {
                    referenceValue = -1.0;
                }
                if (this.priceInput != null) {
                    if (currentValue != -1.0) {
                        if (currentValue > price) {
                            this.priceInput.setText(currentPrice);
                        }
                    } else if (referenceValue != -1.0 && referenceValue > price) {
                        this.priceInput.setText(referencePrice);
                    }
                }
            }
            // Page 3 shows the total debt (36696) and the amount still owed (36697) after their
            // label texts.
            if (this.pageType == 3) {
                String debtContent = ctrlDataReply.getCtrlContent(36696);
                if (debtContent != null) {
                    String[] split = debtContent.split("\n");
                    if (split.length > 1 && this.totalDebt != null) {
                        this.totalDebt.setText(getResources().getString(R.string.rzrq_mqhk_all_debt) + split[1]);
                    }
                }
                String ownContent = ctrlDataReply.getCtrlContent(36697);
                if (ownContent != null) {
                    String[] split = ownContent.split("\n");
                    if (split.length > 1 && this.totalOwn != null) {
                        this.totalOwn.setText("\u5c1a\u6b20\u603b\u91d1\u989d\uff1a" + split[1]);
                    }
                }
            }
            // On page 4 the reply's debt amount (3643) is shown only when showDebtAmount is on and
            // no runtime value was written just before. Otherwise that one-shot flag is cleared,
            // so later replies update the label.
            if (this.pageType == 4) {
                String debtAmountContent = ctrlDataReply.getCtrlContent(3643);
                if (debtAmountContent != null && this.debtAmountView != null) {
                    String[] split = debtAmountContent.split("\n");
                    if (split.length > 1 && this.debtAmountView != null) {
                        if (this.showDebtAmount && !this.debtAmountSet) {
                            this.debtAmountView.setText("\u8d1f\u503a\u6570\u91cf:" + split[1]);
                        } else {
                            this.debtAmountSet = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Market ids "0" and "1" select the first market-price type of that market. Any other id, or a
     * market with no names, leaves the spinner text and shijiaTypeCode unchanged.
     */
    private void updateShijiaType() {
        if (this.marketId != null) {
            if (this.marketId.equals("0")) {
                this.shijiaTypeIndex = 0;
                if (this.market0NameArray != null) {
                    this.shijiaSpinner.setText(this.market0NameArray[this.shijiaTypeIndex]);
                    this.shijiaTypeCode = this.market0Codes.elementAt(this.shijiaTypeIndex);
                }
            } else if (this.marketId.equals("1")) {
                this.shijiaTypeIndex = 0;
                if (this.market1NameArray != null) {
                    this.shijiaSpinner.setText(this.market1NameArray[this.shijiaTypeIndex]);
                    this.shijiaTypeCode = this.market1Codes.elementAt(this.shijiaTypeIndex);
                }
            }
        }
    }

    /**
     * Returns value untouched when it is null or digits is 3, which is what every call in this
     * class passes. For other digit counts it cuts or pads to that many decimals: "1.23456" with 2
     * gives "1.23", "5" with 2 gives "5.00", and a value starting with '.' becomes "0." followed
     * by that many zeros.
     */
    private String formatDecimal(String value, int digits) {
        int index = 0;
        if (value != null && digits != 3) {
            int indexOf = value.indexOf(".");
            StringBuffer stringBuffer = new StringBuffer();
            if (indexOf > 0) {
                stringBuffer.append(value.substring(0, indexOf + digits + 1));
            } else if (indexOf < 0) {
                stringBuffer.append(value).append(".");
                for (; index < digits; index++) {
                    stringBuffer.append("0");
                }
            } else {
                stringBuffer.append("0.");
                for (; index < digits; index++) {
                    stringBuffer.append("0");
                }
            }
            value = stringBuffer.toString();
        }
        return value;
    }

    /**
     * Rounds toward zero to a multiple of 100: 1234 gives 1200 and 99 gives 0. Unparsable text
     * counts as 0. Java's % keeps the sign, so -150 gives -100.
     */
    private int roundToHundred(String value) {
        int amount = 0;
        try {
            amount = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return amount - amount % 100;
    }

    /**
     * Handles a pick in the tcxx popup. The popup closes and the chosen name (if shown) and code
     * replace the current ones. When a 6 character code and a price are present and an order
     * request object exists, that request is sent again so it carries the new choice.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, int extra) {
        this.tcxxPopup.dismiss();
        if (this.showTcName) {
            this.tcName.setText(this.tcxxItems.get(position).name);
        }
        this.tcCode.setText(this.tcxxItems.get(position).code);
        if (this.stockCodeInput.getText().toString().length() == 6 && this.orderRequest != null && this.priceInput.getText().toString().length() > 0) {
            this.orderRequest.request();
        }
    }

    /**
     * Runs the deferred task once, 100 ms later, on a new single-thread scheduler; page 4 uses the
     * record variant. The task therefore runs off the UI thread.
     */
    private void scheduleDeferredAction() {
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
        if (this.pageType != 4) {
            executorService.schedule(new RzrqDeferredTask(this), 100L, TimeUnit.MILLISECONDS);
        } else {
            executorService.schedule(new RzrqRecordDeferredTask(this), 100L, TimeUnit.MILLISECONDS);
        }
        // shutdown() right after scheduling still lets the queued task run, because a
        // ScheduledThreadPoolExecutor runs existing delayed tasks after shutdown by default; the
        // thread then ends.
        executorService.shutdown();
    }

    /**
     * Fills the holdings adapter, on every page except 4, from the columns listed in
     * rzrq_weituo_chicang_ids, with one StockRowItem per reply row keyed by column id. A column
     * missing from the reply stores null in the cell, while a null cell inside a present column
     * stores "".
     */
    private void updateChicangList(TableDataMessage tableDataMessage) {
        if (this.pageType != 4 && this.stockListAdapter != null && tableDataMessage != null) {
            int[] intArray = getResources().getIntArray(R.array.rzrq_weituo_chicang_ids);
            ArrayList<StockRowItem> items = this.stockListAdapter.getItems();
            if (items != null) {
                int rowCount = tableDataMessage.getRowCount();
                // Old rows are dropped only when the reply has rows, so an empty reply keeps the
                // previous list on screen.
                if (rowCount > 0) {
                    items.clear();
                }
                for (int i = 0; i < rowCount; i++) {
                    StockRowItem stockRowItem = new StockRowItem(this.stockListAdapter);
                    for (int j = 0; j < intArray.length; j++) {
                        String[] column = tableDataMessage.getColumnData(intArray[j]);
                        String cell = null;
                        if (column != null && column.length > 0) {
                            cell = column[i];
                            if (cell == null) {
                                cell = "";
                            }
                        }
                        stockRowItem.put(intArray[j], cell);
                    }
                    items.add(stockRowItem);
                }
                this.stockListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Chooses a dialog by data id. 3016, 3020 and 3056 are order confirmations with cancel and
     * confirm buttons. 3102 is a contract confirmation, shown as a custom dialog or an inflated
     * layout depending on the rzrq_htcomfirm_dialog_type resource. Any other id is a result
     * message, shown after stopping the quote view's real-time data. Nothing is shown when caption
     * and content are both null.
     */
    private void showConfirmResult(TextDataReply textDataReply) {
        if (textDataReply != null) {
            int dataId = textDataReply.getDataId();
            String caption = textDataReply.getCaption();
            String content = textDataReply.getContent();
            if (caption != null || content != null) {
                if (dataId != 3016 && dataId != 3020 && dataId != 3056) {
                    if (dataId == 3102) {
                        if (getResources().getString(R.string.rzrq_htcomfirm_dialog_type).equals("custom")) {
                            showContractConfirm(content);
                        } else {
                            showHtConfirmDialog();
                        }
                    } else {
                        this.wdmmView.requestStopRealTimeData();
                        String okText = getResources().getString(R.string.button_ok);
                        Dialog dialog = DialogFactory.createDialog(getContext(), caption == null ? "" : caption,
                                content == null ? "" : content, okText);
                        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new RzrqResultOkListener(this, content, dialog));
                        dialog.setOnDismissListener(new RzrqResultDismissListener(this));
                        dialog.show();
                    }
                } else {
                    String confirmText = this.isBuy ? "\u786e\u8ba4\u4e70\u5165" : "\u786e\u8ba4\u5356\u51fa";
                    String cancelText = getResources().getString(R.string.button_cancel);
                    // pageType 1 to 4 indexes entries 0 to 3 of CONFIRM_TITLES; the collateral
                    // flags then replace the title with their resource strings.
                    String title = CONFIRM_TITLES[this.pageType - 1];
                    if (this.isCollateralBuy) {
                        title = getContext().getResources().getString(R.string.credit_bid);
                    } else if (this.isCollateralSell) {
                        title = getContext().getResources().getString(R.string.credit_sell);
                    }
                    Dialog dialog = DialogFactory.createDialog(getContext(), title, content, cancelText, confirmText);
                    ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new RzrqConfirmOkListener(this, dialog));
                    ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new RzrqConfirmCancelListener(this, dialog));
                    dialog.setOnDismissListener(new RzrqConfirmDismissListener(this));
                    dialog.show();
                }
            }
        }
    }

    /**
     * Two-button contract confirmation whose OK and cancel actions live in RzrqContractOkListener
     * and RzrqContractCancelListener, each holding this dialog.
     */
    private void showContractConfirm(String content) {
        Dialog dialog = DialogFactory.createDialog(getContext(), "\u5408\u540c\u786e\u8ba4", content, "\u53d6\u6d88", "\u786e\u5b9a");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new RzrqContractOkListener(this, dialog));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new RzrqContractCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Inflates page_weituo_rzrq_htcomfirm_dialog into an AlertDialog and wires its two buttons to
     * the listeners that hold this dialog.
     */
    private void showHtConfirmDialog() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.page_weituo_rzrq_htcomfirm_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        ((Button) inflate.findViewById(R.id.ok_btn)).setOnClickListener(new RzrqHtConfirmOkListener(this, dialog));
        ((Button) inflate.findViewById(R.id.cancel_btn)).setOnClickListener(new RzrqHtConfirmCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Single-button system-info dialog. The message type and the dialog go to RzrqErrorOkListener,
     * and dismissal goes to RzrqErrorDismissListener.
     */
    private void showErrorDialog(RzrqDialogMessage dialogMessage) {
        if (dialogMessage != null) {
            int type = RzrqDialogMessage.getType(dialogMessage);
            String text = RzrqDialogMessage.getText(dialogMessage);
            String okText = getResources().getString(R.string.button_ok);
            Dialog dialog = DialogFactory.createDialog(getContext(), getResources().getString(R.string.system_info), text == null ? "" : text, okText);
            ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new RzrqErrorOkListener(this, type, dialog));
            dialog.setOnDismissListener(new RzrqErrorDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Two-button variant: OK gets the message type through RzrqQueryOkListener, and cancel only
     * gets the dialog.
     */
    private void showConfirmErrorDialog(RzrqDialogMessage dialogMessage) {
        if (dialogMessage != null) {
            int type = RzrqDialogMessage.getType(dialogMessage);
            String text = RzrqDialogMessage.getText(dialogMessage);
            String title = getResources().getString(R.string.system_info);
            String okText = getResources().getString(R.string.button_ok);
            String cancelText = getResources().getString(R.string.button_cancel);
            Dialog dialog = DialogFactory.createDialog(getContext(), title, text, cancelText, okText);
            Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
            okButton.setOnClickListener(new RzrqQueryOkListener(this, type, dialog));
            cancelButton.setOnClickListener(new RzrqQueryCancelListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * A price tapped in the quote view fills the price field, unless the price is empty or "--" or
     * market-price mode is on, and the caret moves to its end.
     */
    @Override
    public void notifySelectPrice(String price) {
        if (price != null && !"".equals(price) && !"--".equals(price) && !this.shijiaCheckBox.isChecked()) {
            this.priceInput.setText(price);
            this.priceInput.requestFocus();
            this.priceInput.setSelection(price.length());
        }
    }

    /**
     * Takes the stock chosen elsewhere, starts its quote and posts its code as message 3;
     * stockInfo must not be null here.
     */
    @Override
    public void notifySelectStock(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
        this.wdmmView.setStockInfo(this.stockInfo);
        this.wdmmView.request();
        clearFocus();
        Message message = new Message();
        message.what = 3;
        message.obj = stockInfo.stockCode;
        this.handler.sendMessage(message);
    }

    /**
     * Picks column entries by index only when both arrays exist and the index is inside both. The
     * amount is cached on the new StockInfo before message 3 is posted.
     */
    @Override
    public void notifySelectColumn(int column) {
        if (this.columnCodes != null && this.columnAmounts != null && column < this.columnCodes.length && column < this.columnAmounts.length) {
            this.stockInfo = new StockInfo(null, this.columnCodes[column]);
            this.stockInfo.amount = this.columnAmounts[column];
            this.wdmmView.setStockInfo(this.stockInfo);
            this.wdmmView.request();
            clearFocus();
            Message message = new Message();
            message.what = 3;
            message.obj = this.stockInfo.stockCode;
            this.handler.sendMessage(message);
        }
    }

    /**
     * post() queues the dialog task on this view's UI thread, so it runs after the current event
     * finishes.
     */
    public void showShiJiaDialog() {
        post(new RzrqShijiaDialogTask(this));
    }

    @Override
    public void notifyDialogClick(boolean z, int i) {
    }

    @Override
    public void requestHelp(DataMessage dataMessage) {
    }

    @Override
    public boolean hideSoftKeyboard() {
        checkFocusedHelper(null);
        return false;
    }

    /**
     * Routes each checkbox to its own mode switch; other buttons are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if ((CheckBox) compoundButton == this.shijiaCheckBox) {
            applyShijiaMode(isChecked);
        } else if ((CheckBox) compoundButton == this.contractCheckBox) {
            applyContractMode(isChecked);
        }
    }

    /**
     * Page 3 switches the debt list into contract mode and reloads it, forgetting any chosen
     * contract. Page 4 switches the record list and, when checked, clears all inputs and disables
     * the code field, so the stock has to come from the list. Unchecking reloads stock data for
     * any typed code.
     */
    private void applyContractMode(boolean isChecked) {
        if (this.pageType == 3) {
            this.debtQueryPage.setMQHKHY(isChecked);
            this.debtQueryPage.sendRefreshRequest();
            if (!this.singleSelect) {
                RzrqDebtQueryPage.listViewSelPosStr = "/-1/";
            }
            this.contractId = null;
            if (isChecked) {
                listViewStyle = 2;
            } else {
                listViewStyle = -1;
            }
        } else if (this.pageType == 4) {
            this.weituoRecord.setIsMx(isChecked);
            this.weituoRecord._request();
            if (isChecked) {
                this.stockCodeInput.setText("");
                this.priceInput.setText("");
                this.volumeInput.setText("");
                this.limitDownView.setText("");
                this.limitUpView.setText("");
                listViewStyle = 1;
            } else {
                listViewStyle = -1;
            }
            this.stockCodeInput.setEnabled(!isChecked);
        }
        if (isChecked) {
            hideSoftKeyboard();
            this.contractMode = true;
            this.listTip.setVisibility(View.VISIBLE);
        } else {
            this.contractMode = false;
            this.listTip.setVisibility(View.GONE);
            String code = this.stockCodeInput.getText().toString();
            if (!"".equals(code)) {
                requestStockData(code);
            }
        }
    }

    /**
     * Swaps the price panel for the market-price panel, refreshing the type when a stock is
     * loaded. It then queries stock data again so the reply matches the new mode through ctrl
     * 36845.
     */
    private void applyShijiaMode(boolean isChecked) {
        int hidden = 4;
        String code = this.stockCodeInput.getText().toString();
        String volume = this.volumeInput.getText().toString();
        if (isChecked) {
            if (!this.stockName.getText().equals("\u80a1\u7968\u540d\u79f0")) {
                updateShijiaType();
            }
            hideSoftKeyboard();
            this.contentPrice.setVisibility(View.GONE);
            this.contentShijia.setVisibility(View.VISIBLE);
            if (!"".equals(code)) {
                requestStockData(code);
            }
        } else {
            this.contentPrice.setVisibility(View.VISIBLE);
            this.contentShijia.setVisibility(View.GONE);
            if (!"".equals(code)) {
                requestStockData(code);
            }
        }
        if (!"".equals(code) && !"".equals(volume)) {
            // couldBuyVolume is made visible (0) only when there is a code and a volume and
            // market-price mode is off; hidden is 4, View.INVISIBLE.
            this.couldBuyVolume.setVisibility(!this.shijiaCheckBox.isChecked() ? 0 : hidden);
        } else {
            this.couldBuyVolume.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void requestNextPage(int i) {
    }

    /**
     * Sets the title and right button by variant. Collateral buy and sell get resource titles and
     * a button that is left out for qsid "166"; plain page 1 gets a button with a different text;
     * every other page gets an empty TitleStruct. Button clicks go to RzrqTitleClickListener.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View titleButton = null;
        String qsid = new AccountInfo(AppContext.getInstance().getUserConfig().getQsInfo()).getValue("qsid");
        if (this.pageType == 1) {
            if (this.isCollateralBuy) {
                titleStruct.setTitle(getContext().getResources().getString(R.string.credit_bid));
                if (!"166".equals(qsid)) {
                    titleButton = ViewFactory.createTitleButton(getContext(), "\u62c5\u4fdd\u54c1\u67e5\u8be2");
                }
            } else {
                titleButton = ViewFactory.createTitleButton(getContext(), "\u878d\u8d44\u6807\u7684");
            }
        } else if (this.pageType == 2 && this.isCollateralSell) {
            titleStruct.setTitle(getContext().getResources().getString(R.string.credit_sell));
            if (!"166".equals(qsid)) {
                titleButton = ViewFactory.createTitleButton(getContext(), "\u62c5\u4fdd\u54c1\u67e5\u8be2");
            }
        }
        if (titleButton != null) {
            titleButton.setOnClickListener(new RzrqTitleClickListener(this));
            titleStruct.setRightView(titleButton);
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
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

    /**
     * Reads element 2102 of the clicked row's array as the stock code. JSONArray.get throws when
     * the array is shorter or the value is missing, and the catch then skips message 9.
     */
    @Override
    public void clickAction(JSONArray jSONArray) {
        if (jSONArray != null && jSONArray.length() > 0) {
            try {
                this.clickedStockCode = (String) jSONArray.get(2102);
                Message message = Message.obtain();
                message.what = 9;
                this.handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A 6 character code is requested again with an empty market. Anything else resets the fields
     * while keeping the code text, clears the quote view and forgets the stock.
     */
    public void handleAutoCodeBack() {
        String code = this.stockCodeInput.getText().toString();
        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            requestStock(code, "", 6);
        } else {
            clear(false);
            clearQuoteData();
            this.stockInfo = null;
        }
    }
}
