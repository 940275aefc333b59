/*
 * Runs an option trading page. The user picks a contract from a popup, from the position list or
 * through a runtime parameter. The page then requests quotes and five-level depth, fills in the
 * price and builds the newline-separated control strings that RequestManager sends for orders and
 * available amounts. Network replies reach receive and are passed on as Message codes to a
 * TransactionHandler. The pair isKaiCangState and checkboxChecked, together with the option type,
 * decides the button labels and the action codes queried. onFinishInflate must run before
 * onForeground, and onRemove releases the helpers and nulls the handler.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.ggqq.StockOptionCurveComponent;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.KeyboardActionListener;
import com.evtanix.optimize.ContractListData;
import com.evtanix.optimize.PositionItem;
import com.evtanix.optimize.ContractPopupWindow;
import com.evtanix.optimize.ContractPopupListener;
import com.evtanix.optimize.StockNameTextWatcher;
import com.evtanix.optimize.SelectStockRunnable;
import com.evtanix.optimize.RefreshClickListener;
import com.evtanix.optimize.TransactionKeyboardListener;
import com.evtanix.optimize.PriceTextWatcher;
import com.evtanix.optimize.CurveDataRunnable;
import com.evtanix.optimize.ShiJiaDialogRunnable;
import com.evtanix.optimize.ConfirmOkClickListener;
import com.evtanix.optimize.ConfirmCancelClickListener;
import com.evtanix.optimize.ResultOkClickListener;
import com.evtanix.optimize.ResultDismissListener;
import com.evtanix.optimize.TradeResultOkClickListener;
import com.evtanix.optimize.QuoteRequester;
import com.evtanix.optimize.FocusItem;
import com.evtanix.optimize.TransactionHandler;
import com.evtanix.optimize.RuleHandler;
import com.evtanix.optimize.DialogHandler;
import com.evtanix.optimize.RiskChecker;
import com.evtanix.optimize.TradeResultInfo;
import com.evtanix.optimize.ListTabClickListener;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.OptionContractInfo;
import com.evtanix.optimize.NetworkClient;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves as the click, key, focus, touch and checkbox listener for its own child
 * views. It also receives depth-price taps, position-list stock picks, contract-popup events,
 * runtime parameters and network data.
 */
public class StockOptionTransaction extends WeiTuoActionbarFrame implements android.view.View.OnClickListener,
        android.view.View.OnFocusChangeListener, android.view.View.OnKeyListener, android.view.View.OnTouchListener,
        android.widget.CompoundButton.OnCheckedChangeListener, com.evtanix.optimize.ComponentLifecycle,
        com.evtanix.optimize.ComponentContainerListener, com.evtanix.optimize.DataReceiver,
        com.evtanix.optimize.PageComponentContainer, com.evtanix.optimize.OptionSelectListener,
        com.evtanix.optimize.ContractPopupItemListener, com.evtanix.optimize.ContractPopupListener,
        com.evtanix.optimize.ParamReceiver, com.evtanix.optimize.CtrlDataListener {
    /**
     * The two values listState takes: 1 shows the cheDan list and 0 the chicang list; refreshList,
     * updateListTabs and onBackground branch on them.
     */
    public static final int LIST_CHEDAN = 1;
    public static final int LIST_CHICANG = 0;
    public static final String TAG = "StockOptionTransaction";
    /**
     * Field ids read from each TableDataMessage for the curve; their order fixes the column order
     * of the text and colour matrices built in receive.
     */
    private static final int[] curveRequestFields = {
            55, 34318, 34315, 36008, 10
    };
    /**
     * Frame ids passed to RequestManager. submitBuy and submitSale both send with the pair
     * buyFrameId and submitFrameId, and the static getters expose the other ids.
     */
    private static int cancelFrameId = 22005;
    private static int buyFrameId = 3616;
    private static int chicangFrameId = 4004;
    private static int cheDanFrameId = 22010;
    private static int submitFrameId = 22025;
    /**
     * Shared two-decimal pattern that getPriceFormat returns for any step with fewer than three
     * decimal places, so a step of 0.01 formats 1.5 as "1.50".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Volumes must match this whole pattern: no sign and no leading zero, so "0" and "05" fail
     * while "5" and "120" pass.
     */
    private static final Pattern positiveIntPattern = Pattern.compile("[1-9]\\d*");
    /**
     * Accepts plain digit strings, including the empty string; checkPriceInput accepts the text if
     * either this or decimalPricePattern matches.
     */
    private static final Pattern nonNegativeIntPattern = Pattern.compile("[0-9]*");
    /**
     * checkPriceInput reassigns this with an unbounded fraction, so from the first price check on,
     * any number of digits after a single dot is accepted.
     */
    private static Pattern decimalPricePattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
    /**
     * Compared with a position row's 3955 value in markPositionType: index 0 sets hasHoldingRight,
     * 1 sets hasCoveredPosition and 2 sets hasObligationPosition.
     */
    private static final String[] positionTypeNames = { "权利仓", "备兑仓", "义务仓" };
    /**
     * Button labels double as the action key. buildOrderParam maps openActionNames[0] and [1] to
     * actionCodes[0] and [1], closeActionNames[0] and [1] to actionCodes[2] and [3], and the
     * covered open and covered close names to actionCodes[4] and [5].
     */
    private static final String[] closeActionNames = { "买入平仓", "卖出平仓" };
    private static final String[] openActionNames = { "买入开仓", "卖出开仓" };
    private static final String[] coveredCloseActionNames = { "备兑买入平仓" };
    private static final String[] coveredOpenActionNames = { "备兑卖出开仓" };
    /**
     * Sent as ctrlvalue_1. sendButtonState picks indices 0 and 1 for open, 2 and 3 for close, 4
     * for covered open and 5 for covered close.
     */
    private static final String[] actionCodes = { "mrkc", "mckc", "mrpc", "mcpc", "bdkc", "bdpc" };
    /**
     * Titles for the available-amount rows, set by setCouldTexts; in each two-entry pair the
     * second title starts with a comma.
     */
    private static final String[] closeAvailableLabels = { "可买平", ",可卖平" };
    private static final String[] openAvailableLabels = { "可买开", ",可卖开" };
    private static final String[] coveredCloseAvailableLabels = { "可备兑买入平仓" };
    private static final String[] coveredOpenAvailableLabels = { "可备兑卖出开仓" };
    /**
     * Display names paired by index with orderTypeCodes. The other name and code arrays below use
     * the same index pairing and are reached only through the static getters.
     */
    private static final String[] orderTypeNames = { "限价", "限价即全成否则撤", "市价即成剩撤", "市价即全成否则撤", "市价剩转限价" };
    private static final String[] orderTypeCodes = { "xjgfd", "xjfok", "sjioc", "sjfok", "sjszxjgfd" };
    private static final String[] marketOrderTypeNames = { "市价即成剩撤", "市价即全成否则撤", "市价剩转限价" };
    private static final String[] marketOrderTypeCodes = { "sjioc", "sjfok", "sjszxjgfd" };
    private static final String[] allOrderTypeNames = {
            "限价", "限价即全成否则撤", "市价即成剩撤", "市价即全成否则撤", "市价最优五档即成剩撤", "市价本方最优价格", "市价对手最优价格"
    };
    private static final String[] allOrderTypeCodes = {
            "xjgfd", "xjfok", "sjioc", "sjfok", "sj5ioc", "sjbfzy", "sjdfzy"
    };
    private static final String[] bestPriceOrderTypeNames = {
            "市价即成剩撤", "市价即全成否则撤", "市价最优五档即成剩撤", "市价本方最优价格", "市价对手最优价格"
    };
    private static final String[] bestPriceOrderTypeCodes = {
            "sjioc", "sjfok", "sj5ioc", "sjbfzy", "sjdfzy"
    };
    /**
     * Both arrays are set from outside. When shijiaEnabled is true, contractValues[selectedIndex]
     * is the order type in buildOrderParam and buildAvailableQueryParam, so the array must be set
     * and selectedIndex must stay in range.
     */
    private String[] contractCodes;
    private String[] contractValues;
    /**
     * Takes the Message codes this class posts: 2, 3, 4, 5, 6 and 8. onRemove nulls it, and
     * methods that call obtainMessage or sendMessage on it without a check need it to be set.
     */
    private TransactionHandler messageHandler;
    private QuoteRequester quoteRequester;
    private ListTabClickListener tabClickListener;
    private StockOptionCurveComponent curveComponent;
    private StockWDMMView wdmmView;
    private ContractListData stockSearchData;
    private ContractPopupWindow stockPopup;
    private StockOptionChicangList chicangList;
    private StockOptionCheDanList cheDanList;
    private LinearLayout shijiaLayout;
    private TextView shijiaText;
    private EditText stockNameEdit;
    private EditText priceEdit;
    private TextView priceSubText;
    private TextView priceAddText;
    private EditText volumeEdit;
    private TextView numSubText;
    private TextView numAddText;
    private View checkboxLayout;
    private ImageView checkboxImage;
    private Button buyButton;
    private Button saleButton;
    private TextView chicangTabText;
    private TextView cheDanTabText;
    private View chicangListView;
    private View cheDanListView;
    private TextView couldBuyTitleText;
    private TextView couldBuyNumText;
    private TextView couldSaleTitleText;
    private TextView couldSaleNumText;
    private TextView dietingTitleText;
    private TextView zhangtingTitleText;
    private TextView dietingPriceText;
    private TextView zhangtingPriceText;
    private TextView kaicangText;
    private TextView pingcangText;
    private TextView shijiaSubText;
    private TextView shijiaContentText;
    private TextView bdqNameText;
    private TextView bdqZhangzhiText;
    private TextView bdqZhangfuText;
    /**
     * Index into contractValues for the order type; starts at 0.
     */
    private int selectedIndex = 0;
    /**
     * Set once in initViews and true only when the ggqq_shijia config value is 10000; while false,
     * every order and query uses "xjgfd".
     */
    private boolean shijiaEnabled = false;
    /**
     * Chooses the covered action set in sendButtonState, chenckChanged and toggleCheckbox; clear()
     * resets it to false.
     */
    private boolean checkboxChecked = false;
    /**
     * While false, updateQuotePriceFields ignores incoming quotes completely, including the limit
     * prices.
     */
    private boolean autoFillPrice = true;
    private View allView = null;
    /**
     * Each price step click recomputes this from the decimal places in the price text, so this
     * starting value is used only before the first click.
     */
    private double priceStep = 1.0E-4d;
    private int volumeStep = 1;
    /**
     * checkPositions only sets these flags and never clears them; clear() is the only method that
     * resets them to false.
     */
    private boolean hasHoldingRight = false;
    private boolean hasCoveredPosition = false;
    private boolean hasObligationPosition = false;
    private boolean hasAllPositions = false;
    /**
     * submitBuy or submitSale sets this just before sending, and showOrderResultInfo reads it to
     * label and colour the confirm button.
     */
    private boolean isBuyAction;
    private OptionContractInfo selectedStock = null;
    private RuleHandler ruleHandler;
    private DialogHandler dialogHandler;
    /**
     * Holds LIST_CHICANG or LIST_CHEDAN; initViews starts it at 0.
     */
    private int listState;
    private int darkTextColor;
    private int lightTextColor;
    /**
     * True for the open state and false for the close state; refreshKaiPingCangView and
     * chenckChanged read it to choose the tab backgrounds and action names.
     */
    public boolean isKaiCangState = true;
    /**
     * setupFocusItems rebuilds this list on foreground and clearFocusItems sets it to null on
     * background. Each entry pairs an EditText with its keyboard helper and a type: 1 for price, 2
     * for volume.
     */
    private ArrayList<FocusItem> inputFocusItems;
    private int keyboardMoveY;
    private final String refreshAction = "refresh";
    private boolean hasPendingRefresh;
    private RiskChecker riskChecker;
    private boolean priceDialogShown;
    private boolean onlyShowShijia;

    /**
     * Handed to the custom keyboard when showKeyboardOrIme opens it.
     */
    private KeyboardActionListener keyboardListener = new TransactionKeyboardListener(this);

    public StockOptionTransaction(Context context) {
        super(context);
    }

    public StockOptionTransaction(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StockOptionTransaction(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Static accessors that take the instance. The get methods return private fields, the call
     * methods invoke private methods, and each set method assigns the field and returns the value
     * it assigned.
     */
    public static StockWDMMView getWdmmView(StockOptionTransaction transaction) {
        return transaction.wdmmView;
    }

    public static void callEnableButtons(StockOptionTransaction transaction) {
        transaction.enableButtons();
    }

    public static EditText getStockNameEdit(StockOptionTransaction transaction) {
        return transaction.stockNameEdit;
    }

    public static QuoteRequester getQuoteRequester(StockOptionTransaction transaction) {
        return transaction.quoteRequester;
    }

    public static int getInstanceIdOf(StockOptionTransaction transaction) {
        return transaction.getInstanceId();
    }

    public static void callClearWdmmData(StockOptionTransaction transaction) {
        transaction.clearWdmmData();
    }

    public static void callRefreshList(StockOptionTransaction transaction) {
        transaction.refreshList();
    }

    public static void callRequestLogin(StockOptionTransaction transaction) {
        transaction.requestLogin();
    }

    public static EditText getVolumeEdit(StockOptionTransaction transaction) {
        return transaction.volumeEdit;
    }

    public static TextView getCouldBuyNumText(StockOptionTransaction transaction) {
        return transaction.couldBuyNumText;
    }

    public static boolean getHasPendingRefresh(StockOptionTransaction transaction) {
        return transaction.hasPendingRefresh;
    }

    public static boolean getHasAllPositions(StockOptionTransaction transaction) {
        return transaction.hasAllPositions;
    }

    public static boolean getHasObligationPosition(StockOptionTransaction transaction) {
        return transaction.hasObligationPosition;
    }

    public static boolean getHasCoveredPosition(StockOptionTransaction transaction) {
        return transaction.hasCoveredPosition;
    }

    public static DialogHandler getDialogHandler(StockOptionTransaction transaction) {
        return transaction.dialogHandler;
    }

    public static TextView getCouldSaleNumText(StockOptionTransaction transaction) {
        return transaction.couldSaleNumText;
    }

    public static boolean getPriceDialogShown(StockOptionTransaction transaction) {
        return transaction.priceDialogShown;
    }

    public static boolean getHasHoldingRight(StockOptionTransaction transaction) {
        return transaction.hasHoldingRight;
    }

    public static View getAllView(StockOptionTransaction transaction) {
        return transaction.allView;
    }

    public static int getContainerMoveYOf(StockOptionTransaction transaction) {
        return transaction.getContainerMoveY();
    }

    public static int getKeyboardMoveY(StockOptionTransaction transaction) {
        return transaction.keyboardMoveY;
    }

    public static int setSelectedIndex(StockOptionTransaction transaction, int selectedIndex) {
        transaction.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static ContractListData setStockSearchData(StockOptionTransaction transaction, ContractListData stockSearchData) {
        transaction.stockSearchData = stockSearchData;
        return stockSearchData;
    }

    public static RuleHandler setRuleHandler(StockOptionTransaction transaction, RuleHandler ruleHandler) {
        transaction.ruleHandler = ruleHandler;
        return ruleHandler;
    }

    public static DialogHandler setDialogHandler(StockOptionTransaction transaction, DialogHandler dialogHandler) {
        transaction.dialogHandler = dialogHandler;
        return dialogHandler;
    }

    public static String callBuildStockCodeQuery(StockOptionTransaction transaction, String stockCode) {
        return transaction.buildStockCodeQuery(stockCode);
    }

    public static void callShowTradeResultInfo(StockOptionTransaction transaction, TradeResultInfo tradeResult) {
        transaction.showTradeResultInfo(tradeResult);
    }

    public static void callApplyStockState(StockOptionTransaction transaction, OptionContractInfo stockInfo) {
        transaction.applyStockState(stockInfo);
    }

    public static void callUpdateQuotePriceFields(StockOptionTransaction transaction, TableDataMessage tableData) {
        transaction.updateQuotePriceFields(tableData);
    }

    public static void callShowOrderResultInfo(StockOptionTransaction transaction, TextDataReply textData) {
        transaction.showOrderResultInfo(textData);
    }

    public static boolean getShijiaEnabled(StockOptionTransaction transaction) {
        return transaction.shijiaEnabled;
    }

    public static boolean setAutoFillPrice(StockOptionTransaction transaction, boolean autoFillPrice) {
        transaction.autoFillPrice = autoFillPrice;
        return autoFillPrice;
    }

    public static String[] setContractCodes(StockOptionTransaction transaction, String[] contractCodes) {
        transaction.contractCodes = contractCodes;
        return contractCodes;
    }

    public static int setListState(StockOptionTransaction transaction, int listState) {
        transaction.listState = listState;
        return listState;
    }

    public static OptionContractInfo getSelectedStock(StockOptionTransaction transaction) {
        return transaction.selectedStock;
    }

    public static void callSendStockCodeRequest(StockOptionTransaction transaction, String stockCode) {
        transaction.sendStockCodeRequest(stockCode);
    }

    public static boolean setHasPendingRefresh(StockOptionTransaction transaction, boolean hasPendingRefresh) {
        transaction.hasPendingRefresh = hasPendingRefresh;
        return hasPendingRefresh;
    }

    public static String[] setContractValues(StockOptionTransaction transaction, String[] contractValues) {
        transaction.contractValues = contractValues;
        return contractValues;
    }

    public static int setKeyboardMoveY(StockOptionTransaction transaction, int keyboardMoveY) {
        transaction.keyboardMoveY = keyboardMoveY;
        return keyboardMoveY;
    }

    public static String callBuildAvailableQueryParam(StockOptionTransaction transaction, String action) {
        return transaction.buildAvailableQueryParam(action);
    }

    public static boolean getOnlyShowShijia(StockOptionTransaction transaction) {
        return transaction.onlyShowShijia;
    }

    public static boolean setPriceDialogShown(StockOptionTransaction transaction, boolean priceDialogShown) {
        transaction.priceDialogShown = priceDialogShown;
        return priceDialogShown;
    }

    public static LinearLayout getShijiaLayout(StockOptionTransaction transaction) {
        return transaction.shijiaLayout;
    }

    public static TextView getShijiaText(StockOptionTransaction transaction) {
        return transaction.shijiaText;
    }

    public static TextView getShijiaSubText(StockOptionTransaction transaction) {
        return transaction.shijiaSubText;
    }

    public static String[] getContractCodes(StockOptionTransaction transaction) {
        return transaction.contractCodes;
    }

    public static int getSelectedIndex(StockOptionTransaction transaction) {
        return transaction.selectedIndex;
    }

    public static TextView getShijiaContentText(StockOptionTransaction transaction) {
        return transaction.shijiaContentText;
    }

    public static EditText getPriceEdit(StockOptionTransaction transaction) {
        return transaction.priceEdit;
    }

    public static TextView getPriceSubText(StockOptionTransaction transaction) {
        return transaction.priceSubText;
    }

    public static TextView getPriceAddText(StockOptionTransaction transaction) {
        return transaction.priceAddText;
    }

    public static void callSendButtonState(StockOptionTransaction transaction) {
        transaction.sendButtonState();
    }

    public static StockOptionCurveComponent getCurveComponent(StockOptionTransaction transaction) {
        return transaction.curveComponent;
    }

    public static boolean getAutoFillPrice(StockOptionTransaction transaction) {
        return transaction.autoFillPrice;
    }

    public static TextView getBdqNameText(StockOptionTransaction transaction) {
        return transaction.bdqNameText;
    }

    public static TextView getBdqZhangzhiText(StockOptionTransaction transaction) {
        return transaction.bdqZhangzhiText;
    }

    public static TextView getBdqZhangfuText(StockOptionTransaction transaction) {
        return transaction.bdqZhangfuText;
    }

    public static TransactionHandler getMessageHandler(StockOptionTransaction transaction) {
        return transaction.messageHandler;
    }

    public static Button getBuyButton(StockOptionTransaction transaction) {
        return transaction.buyButton;
    }

    public static void callSubmitBuy(StockOptionTransaction transaction) {
        transaction.submitBuy();
    }

    public static Button getSaleButton(StockOptionTransaction transaction) {
        return transaction.saleButton;
    }

    public static void callSubmitSale(StockOptionTransaction transaction) {
        transaction.submitSale();
    }

    public static RuleHandler getRuleHandler(StockOptionTransaction transaction) {
        return transaction.ruleHandler;
    }

    public static int getListStateOf(StockOptionTransaction transaction) {
        return transaction.listState;
    }

    public static void callUpdateListTabs(StockOptionTransaction transaction) {
        transaction.updateListTabs();
    }

    public static String[] getMarketOrderTypeNames() {
        return marketOrderTypeNames;
    }

    public static String[] getMarketOrderTypeCodes() {
        return marketOrderTypeCodes;
    }

    public static String[] getOrderTypeNames() {
        return orderTypeNames;
    }

    public static String[] getOrderTypeCodes() {
        return orderTypeCodes;
    }

    public static String[] getBestPriceOrderTypeNames() {
        return bestPriceOrderTypeNames;
    }

    public static String[] getBestPriceOrderTypeCodes() {
        return bestPriceOrderTypeCodes;
    }

    public static String[] getAllOrderTypeNames() {
        return allOrderTypeNames;
    }

    public static String[] getAllOrderTypeCodes() {
        return allOrderTypeCodes;
    }

    public static int getChicangFrameId() {
        return chicangFrameId;
    }

    public static int getBuyFrameId() {
        return buyFrameId;
    }

    public static int getCancelFrameId() {
        return cancelFrameId;
    }

    public static int getCheDanFrameId() {
        return cheDanFrameId;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs here, once the children exist, so every findViewById resolves;
        // onForeground dereferences the fields it sets.
        initViews();
    }

    /**
     * Looks up and wires every child view, creates the handler and quote requester, and reads two
     * config switches. This instance is the listener everywhere except for the two text watchers
     * and the tab listener.
     */
    private void initViews() {
        this.messageHandler = new TransactionHandler(this);

        // Only the exact value 10000 turns a switch on; any other value, including the default 0,
        // leaves it off.
        int shijia = RequestManager.getConfigManager().getIntValue("ggqq_shijia", 0);
        if (shijia == 10000) {
            this.shijiaEnabled = true;
        }

        int shijiaOnly = RequestManager.getConfigManager().getIntValue("ggqq_shijia_only_show_shijia", 0);
        if (shijiaOnly == 10000) {
            this.onlyShowShijia = true;
        } else {
            this.onlyShowShijia = false;
        }

        this.curveComponent = (StockOptionCurveComponent) findViewById(R.id.sopcurvecomp);
        // The curve and the depth view both get frame id 4003, the same id sendStockCodeRequest
        // uses.
        this.curveComponent.setFrameid(4003);

        this.wdmmView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        // Registering here makes depth price taps arrive in notifySelectPrice.
        this.wdmmView.addStockWDMMSelectChangeListner(this);
        this.wdmmView.setFrameid(4003);

        this.shijiaLayout = (LinearLayout) findViewById(R.id.ggqq_shijia_lay);
        this.shijiaText = (TextView) findViewById(R.id.ggqq_shijia);
        this.shijiaSubText = (TextView) findViewById(R.id.ggqq_shijia_sub);
        this.shijiaLayout.setOnClickListener(this);
        this.shijiaContentText = (TextView) findViewById(R.id.ggqq_shijia_content);
        this.shijiaContentText.setOnClickListener(this);

        this.stockNameEdit = (EditText) findViewById(R.id.stockname);
        this.stockNameEdit.setOnClickListener(this);
        this.stockNameEdit.addTextChangedListener(new StockNameTextWatcher(this));

        this.checkboxImage = (ImageView) findViewById(R.id.checkbox_img);
        this.checkboxLayout = findViewById(R.id.checkbox_layout);
        this.checkboxLayout.setOnClickListener(this);

        this.priceSubText = (TextView) findViewById(R.id.content_price_sub);
        this.priceAddText = (TextView) findViewById(R.id.content_price_add);
        this.priceSubText.setOnClickListener(this);
        this.priceAddText.setOnClickListener(this);

        this.numSubText = (TextView) findViewById(R.id.content_num_sub);
        this.numAddText = (TextView) findViewById(R.id.content_num_add);
        this.numSubText.setOnClickListener(this);
        this.numAddText.setOnClickListener(this);

        this.couldBuyTitleText = (TextView) findViewById(R.id.could_buy_title);
        this.couldBuyNumText = (TextView) findViewById(R.id.could_buy_num);
        this.couldSaleTitleText = (TextView) findViewById(R.id.could_sale_title);
        this.couldSaleNumText = (TextView) findViewById(R.id.could_sale_num);

        this.buyButton = (Button) findViewById(R.id.stock_option_buy);
        this.buyButton.setOnClickListener(this);
        this.saleButton = (Button) findViewById(R.id.stock_option_sale);
        this.saleButton.setOnClickListener(this);

        this.chicangTabText = (TextView) findViewById(R.id.view_chicang_click);
        this.cheDanTabText = (TextView) findViewById(R.id.view_chedan_click);
        // A single listener object serves both tabs.
        this.tabClickListener = new ListTabClickListener(this, null);
        this.chicangTabText.setOnClickListener(this.tabClickListener);
        this.cheDanTabText.setOnClickListener(this.tabClickListener);

        this.chicangListView = findViewById(R.id.chicang_stock_option_list);
        this.cheDanListView = findViewById(R.id.chedan_stock_option_list);
        // The page starts on the chicang list.
        this.listState = 0;

        this.bdqNameText = (TextView) findViewById(R.id.bdq_name);
        this.bdqZhangzhiText = (TextView) findViewById(R.id.bdq_zhangzhi);
        this.bdqZhangfuText = (TextView) findViewById(R.id.bdq_zhangfu);

        this.kaicangText = (TextView) findViewById(R.id.kaicang_textview);
        this.kaicangText.setOnClickListener(this);
        this.pingcangText = (TextView) findViewById(R.id.pingcang_textview);
        this.pingcangText.setOnClickListener(this);

        this.dietingTitleText = (TextView) findViewById(R.id.dieting_title);
        this.zhangtingTitleText = (TextView) findViewById(R.id.zhangting_title);
        this.dietingPriceText = (TextView) findViewById(R.id.dietingprice);
        this.zhangtingPriceText = (TextView) findViewById(R.id.zhangtingprice);

        this.volumeEdit = (EditText) findViewById(R.id.stockvolume);
        this.volumeEdit.setOnClickListener(this);
        // Click, key and focus events from both inputs go to onClick, onKey and onFocusChange.
        // These call findFocusedIndex to show the keyboard for the tapped input and hide the
        // other.
        this.volumeEdit.setOnKeyListener(this);
        this.volumeEdit.setOnFocusChangeListener(this);

        // chicangList looks up the same view id as chicangListView, and cheDanList the same as
        // cheDanListView; the View fields drive visibility and the typed fields carry the data
        // calls.
        this.chicangList = (StockOptionChicangList) findViewById(R.id.chicang_stock_option_list);
        this.chicangList.addItemClickStockSelectListner(this);
        this.cheDanList = (StockOptionCheDanList) findViewById(R.id.chedan_stock_option_list);

        this.quoteRequester = new QuoteRequester(this);
        this.priceEdit = (EditText) findViewById(R.id.stockprice);
        this.priceEdit.setOnClickListener(this);
        this.priceEdit.setOnKeyListener(this);
        this.priceEdit.setOnFocusChangeListener(this);
        this.priceEdit.addTextChangedListener(new PriceTextWatcher(this));

        this.allView = findViewById(R.id.allview);
    }

    /**
     * Runs on every onForeground. It colours the inputs, buttons and tabs, and stores the dark and
     * light text colours that updateListTabs later uses. Its last step, refreshKaiPingCangView,
     * relabels the buttons for the current state.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        int textLight = ThemeResources.getColor(getContext(), R.color.text_light_color);
        int textDark = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int newGreen = ThemeResources.getColor(getContext(), R.color.new_green);
        int newRed = ThemeResources.getColor(getContext(), R.color.new_red);
        int listDivide = ThemeResources.getColor(getContext(), R.color.list_divide_color);
        int newYellow = ThemeResources.getColor(getContext(), R.color.new_yellow);

        this.darkTextColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        this.lightTextColor = ThemeResources.getColor(getContext(), R.color.text_light_color);

        // The lists are themed here, before refreshList later in onForeground requests their rows.
        this.chicangList.initTheme();
        this.cheDanList.initTheme();

        this.stockNameEdit.setTextColor(textDark);
        this.stockNameEdit.setHintTextColor(textLight);
        this.stockNameEdit.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));

        this.bdqNameText.setTextColor(textLight);

        this.priceSubText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.qiquan_sub_bg));
        this.priceAddText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.qiquan_add_bg));
        this.numSubText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.qiquan_sub_bg));
        this.numAddText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.qiquan_add_bg));

        this.dietingTitleText.setTextColor(textLight);
        this.zhangtingTitleText.setTextColor(textLight);
        this.dietingPriceText.setTextColor(newGreen);
        this.zhangtingPriceText.setTextColor(newRed);

        this.volumeEdit.setHintTextColor(textLight);
        this.volumeEdit.setTextColor(textDark);
        this.volumeEdit.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));

        this.priceEdit.setHintTextColor(textLight);
        this.priceEdit.setTextColor(textDark);
        this.priceEdit.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));

        this.couldBuyTitleText.setTextColor(textLight);
        this.couldSaleTitleText.setTextColor(textLight);
        this.couldSaleNumText.setTextColor(newYellow);
        this.couldBuyNumText.setTextColor(newYellow);

        findViewById(R.id.kai_ping_cang_view)
                .setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        refreshKaiPingCangView();

        this.buyButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
        this.buyButton.setTextColor(textDark);
        this.saleButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
        this.saleButton.setTextColor(textDark);

        View chicangList = findViewById(R.id.stock_option_list);
        chicangList.findViewById(R.id.line1).setBackgroundColor(listDivide);
        chicangList.findViewById(R.id.line2).setBackgroundColor(listDivide);
        // This always styles the chicang tab as selected; checkStockRouting may restyle the tabs
        // right afterwards through updateListTabs.
        this.chicangTabText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        this.chicangTabText.setTextColor(textLight);
        this.cheDanTabText.setBackgroundResource(0);

        this.checkboxLayout.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        // Only the image is reset here; checkboxChecked keeps its value.
        this.checkboxImage.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.checkbox_unchecked));
        ((TextView) findViewById(R.id.checkbox_text)).setTextColor(textDark);
    }

    /**
     * Highlights whichever of the open and close tabs matches isKaiCangState, then calls
     * chenckChanged so the button labels, the available-amount titles and the amount query follow
     * the new state.
     */
    private void refreshKaiPingCangView() {
        if (this.isKaiCangState) {
            this.kaicangText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.yellow_btn_bg));
            this.pingcangText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        } else {
            this.pingcangText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.yellow_btn_bg));
            this.kaicangText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        }
        this.chenckChanged();
    }

    @Override
    public void onBackground() {
        // Real-time depth updates stop while the page is in the background.
        this.wdmmView.requestStopRealTimeData();

        LoginState loginState = RequestManager.getLoginState();
        // Records that the cheDan list was showing, so that checkStockRouting can switch back to
        // it when the page returns.
        if (loginState != null && this.listState == 1) {
            loginState.setTargetListType(6);
        }

        if (this.stockPopup != null) {
            this.stockPopup.dismiss();
        }

        // The keyboard helpers are released here, and setupFocusItems creates new ones in
        // onForeground.
        this.clearFocusItems();
    }

    @Override
    public void onForeground() {
        // The order matters. The theme comes first because checkStockRouting may restyle the tabs
        // that applyTheme just set. The buttons are then disabled until enableButtons runs, the
        // visible list is refreshed, and the input focus items are built last.
        this.applyTheme();
        this.checkStockRouting();
        this.disableButtons();
        this.refreshList();
        this.setupFocusItems();
    }

    /**
     * Acts only when LoginState holds a selected stock. A target list type of 6 switches to the
     * cheDan list. The selected stock is cleared in both cases, so the routing happens at most
     * once per selection.
     */
    private void checkStockRouting() {
        LoginState loginState = RequestManager.getLoginState();
        if (loginState != null && loginState.getSelectedStock() != null) {
            if (loginState.getTargetListType() == 6) {
                this.listState = 1;
                this.updateListTabs();
            }
            loginState.setSelectedStock((StockInfo) null);
        }
    }

    /**
     * Unregisters the depth and position listeners before dropping those views, releases each
     * helper, then nulls the references. Each block checks for null, so a second call skips them.
     */
    @Override
    public void onRemove() {
        if (this.wdmmView != null) {
            this.wdmmView.onRemove();
            this.wdmmView.removeStockWDMMSelectChangeListner(this);
            this.wdmmView = null;
        }

        InstanceRegistry.removeInstance(this);

        if (this.ruleHandler != null) {
            this.ruleHandler.release();
            this.ruleHandler = null;
        }

        if (this.dialogHandler != null) {
            this.dialogHandler.release();
            this.dialogHandler = null;
        }

        if (this.quoteRequester != null) {
            this.quoteRequester.release();
            this.quoteRequester = null;
        }

        if (this.chicangList != null) {
            this.chicangList.onRemove();
            this.chicangList.removeItemClickStockSelectListner(this);
            this.chicangList = null;
        }

        if (this.cheDanList != null) {
            this.cheDanList.onRemove();
            this.cheDanList = null;
        }

        if (this.curveComponent != null) {
            this.curveComponent.onRemove();
            this.curveComponent = null;
        }

        if (this.riskChecker != null) {
            this.riskChecker.release();
            this.riskChecker = null;
        }

        this.selectedStock = null;
        // receive still returns quietly after this because it checks messageHandler for null.
        this.messageHandler = null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean onMenuItemSelected(android.view.MenuItem item) {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        // Only value type 49 carrying an OptionContractInfo replaces the selection; any other
        // parameter leaves the current stock in place.
        if (runtimeParam != null && runtimeParam.getValueType() == 49) {
            Object params = runtimeParam.getValue();
            if (params instanceof OptionContractInfo) {
                this.selectedStock = (OptionContractInfo) params;
            }
        }
    }

    @Override
    public void receive(DataMessage dataMessage) {
        // Replies are not applied here. Each one is wrapped in a Message, code 2 for text replies
        // and code 6 for tables, and handed to messageHandler.
        if (dataMessage instanceof TextDataReply) {
            TextDataReply textData = (TextDataReply) dataMessage;
            Message msg = new Message();
            msg.what = 2;
            msg.obj = textData;
            if (this.messageHandler != null) {
                this.messageHandler.sendMessage(msg);
            }
        } else if (dataMessage instanceof TableDataMessage) {
            TableDataMessage tableData = (TableDataMessage) dataMessage;
            Message msg = new Message();
            msg.what = 6;
            msg.obj = tableData;
            if (this.messageHandler != null) {
                this.messageHandler.sendMessage(msg);
            }
            // Curve data is built only while the curve is visible. The matrices have one row per
            // table row and one column per curveRequestFields entry; a field whose text or colours
            // are missing leaves its column as nulls and zeros. With 3 rows, textMatrix is 3 by 5.
            if (this.curveComponent != null && this.curveComponent.getVisibility() == View.VISIBLE) {
                int rowCount = tableData.getRowCount();
                int fieldCount = curveRequestFields.length;
                int[][] dataMatrix = new int[rowCount][fieldCount];
                String[][] textMatrix = new String[rowCount][fieldCount];
                for (int col = 0; col < fieldCount && col < curveRequestFields.length; col++) {
                    int fieldId = curveRequestFields[col];
                    String[] values = tableData.getData(fieldId);
                    int[] intValues = tableData.getDataColor(fieldId);
                    if (values != null && intValues != null) {
                        for (int row = 0; row < rowCount; row++) {
                            textMatrix[row][col] = values[row];
                            dataMatrix[row][col] = intValues[row];
                        }
                    }
                }
                // textMatrix.length equals the row count, so an empty table posts nothing to the
                // curve.
                if (textMatrix.length > 0) {
                    this.post(new CurveDataRunnable(this, textMatrix, dataMatrix));
                }
            }
        }
    }

    @Override
    public void receiveData(DataMessage dataMessage, NetworkClient networkClient) {
    }

    @Override
    public void request() {
        this.requestQiQuanInfo();
    }

    /**
     * If not logged in, starts the login request. If logged in with a selected stock, posts
     * message 3. If logged in with no stock selected, does nothing.
     */
    public void requestQiQuanInfo() {
        if (!this.isTradeReady()) {
            this.requestLogin();
        } else if (this.selectedStock != null) {
            Message msg = this.messageHandler.obtainMessage();
            msg.what = 3;
            this.messageHandler.sendMessage(msg);
        }
    }

    /**
     * For stockCode "ABC" this returns "\nstockcode=ABC"; a null code returns null.
     */
    private String buildStockCodeQuery(String stockCode) {
        if (stockCode == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\nstockcode=").append(stockCode);
        return sb.toString();
    }

    private void sendStockCodeRequest(String stockCode) {
        if (stockCode != null) {
            // Both frame ids are 4003. The quote request that follows uses selectedStock's code
            // rather than the argument, and is skipped when no stock is selected.
            RequestManager.sendRequest(4003, 4003, this.getInstanceId(), this.buildStockCodeQuery(stockCode));
            if (this.quoteRequester != null && this.selectedStock != null) {
                this.quoteRequester.setStockCode(this.selectedStock.stockCode);
                this.quoteRequester.request();
            }
        }
    }

    /**
     * Builds the four-control query for available amounts. With price "0.25", action "mrkc", stock
     * "X" and shijia off, it gives
     * "ctrlcount=4\nctrlid_0=3015\nctrlvalue_0=0.25\nctrlid_1=3029\nctrlvalue_1=mrkc\nctrlid_2=3028\nctrlvalue_2=X\nctrlid_3=3030\nctrlvalue_3=xjgfd".
     * Returns null when no stock is selected.
     */
    private String buildAvailableQueryParam(String action) {
        if (this.selectedStock == null) {
            return null;
        }
        String price = this.priceEdit.getText().toString();
        String stockCode = this.selectedStock.stockCode;
        String orderType = this.shijiaEnabled ? this.contractValues[this.selectedIndex] : "xjgfd";
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("ctrlcount=4\nctrlid_0=3015\nctrlvalue_0=").append(price)
                .append("\nctrlid_1=3029\nctrlvalue_1=").append(action)
                .append("\nctrlid_2=3028\nctrlvalue_2=").append(stockCode)
                .append("\nctrlid_3=3030\nctrlvalue_3=").append(orderType);
        return paramBuilder.toString();
    }

    /**
     * A reply id of 3016 opens a two-button confirm dialog. Any other id opens a one-button
     * dialog; its OK listener receives the id, and a dismiss listener is also attached.
     */
    private void showOrderResultInfo(TextDataReply textData) {
        if (textData != null) {
            int errorCode = textData.getId();
            final String title = textData.getTitle();
            String message = textData.getContent().trim();
            if (title != null && message != null) {
                if (errorCode == 3016) {
                    String leftButton = this.getResources().getString(R.string.button_cancel);
                    // The confirm button reads "确认" followed by the label of the button that
                    // started the order, chosen through isBuyAction.
                    String prefix = this.isBuyAction ? "确认" + this.buyButton.getText().toString() : "确认"
                            + this.saleButton.getText().toString();
                    final Dialog confirmDialog = DialogFactory.createTwoButtonDialog(getContext(), "确认委托", message,
                            leftButton, prefix);

                    Button okBtn = (Button) confirmDialog.findViewById(R.id.ok_btn);
                    okBtn.setTextColor(Color.WHITE);

                    if (this.isBuyAction) {
                        okBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_btn_buy_bg));
                    } else {
                        okBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_btn_sale_bg));
                    }

                    okBtn.setOnClickListener(new ConfirmOkClickListener(this, confirmDialog));

                    Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancel_btn);
                    cancelBtn.setTextColor(Color.WHITE);
                    cancelBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaoyi_btn_cancel_bg));
                    cancelBtn.setOnClickListener(new ConfirmCancelClickListener(this, confirmDialog));
                    confirmDialog.show();
                } else {
                    String confirmText = getResources().getString(R.string.button_ok);
                    final Dialog resultDialog = DialogFactory.createOneButtonDialog(getContext(), title, message,
                            confirmText);
                    Button okBtn = (Button) resultDialog.findViewById(R.id.ok_btn);
                    okBtn.setOnClickListener(new ResultOkClickListener(this, errorCode, resultDialog));
                    resultDialog.setOnDismissListener(new ResultDismissListener(this));
                    resultDialog.show();
                }
            }
        }
    }

    /**
     * Shows a local validation failure. The TradeResultInfo type (0 for contract, 1 for price, 2
     * for volume, as set in buildOrderParam and onClick) goes to the OK listener together with the
     * dialog.
     */
    private void showTradeResultInfo(TradeResultInfo tradeResult) {
        if (tradeResult != null) {
            int paramIndex = TradeResultInfo.getType(tradeResult);
            String errorMessage = TradeResultInfo.getMessage(tradeResult);
            String title = this.getResources().getString(R.string.system_info);
            String confirmText = this.getResources().getString(R.string.button_ok);
            Dialog resultDialog = DialogFactory.createOneButtonDialog(this.getContext(), title, errorMessage, confirmText);

            ((Button) resultDialog.findViewById(R.id.ok_btn))
                    .setOnClickListener(new TradeResultOkClickListener(this, paramIndex, resultDialog));
            resultDialog.show();
        }
    }

    /**
     * The buy button's current label is the action. isBuyAction changes only when validation
     * passes and the request is really sent.
     */
    private void submitBuy() {
        String action = this.buyButton.getText().toString();
        String param = this.buildOrderParam(action);
        if (param != null) {
            this.isBuyAction = true;
            RequestManager.sendTradeRequest(buyFrameId, submitFrameId, this.getInstanceId(), param);
        }
    }

    /**
     * Requires a non-null selectedStock. Checks the contract, then the price, then the volume, and
     * stops at the first failure: it posts message 4 carrying a TradeResultInfo and returns null.
     * On success it returns six controls: price, action code, stock code, order type, volume and
     * stock name. A label that matches no action name leaves the action code empty.
     */
    private String buildOrderParam(String action) {
        String stockCode = this.selectedStock.stockCode;
        String price = this.priceEdit.getText().toString();
        String volume = this.volumeEdit.getText().toString();
        String stockName = this.stockNameEdit.getText().toString();

        String positionCode = "";
        if (action.equals(openActionNames[0])) {
            positionCode = actionCodes[0];
        } else if (action.equals(openActionNames[1])) {
            positionCode = actionCodes[1];
        } else if (action.equals(closeActionNames[0])) {
            positionCode = actionCodes[2];
        } else if (action.equals(closeActionNames[1])) {
            positionCode = actionCodes[3];
        } else if (action.equals(coveredOpenActionNames[0])) {
            positionCode = actionCodes[4];
        } else if (action.equals(coveredCloseActionNames[0])) {
            positionCode = actionCodes[5];
        }

        // Same order-type rule as buildAvailableQueryParam.
        String orderType = "xjgfd";
        if (this.shijiaEnabled) {
            orderType = this.contractValues[this.selectedIndex];
        }

        TradeResultInfo tradeInfo = new TradeResultInfo(this);
        Message msg = new Message();
        msg.what = 4;

        if (!this.isValidContract(stockCode)) {
            TradeResultInfo.setType(tradeInfo, 0);
            TradeResultInfo.setMessage(tradeInfo, "期权合约代码不存在!");
            msg.obj = tradeInfo;
            this.messageHandler.sendMessage(msg);
            return null;
        }

        int priceResult = this.checkPriceInput(price);
        // Any result other than 3 blocks the order, and results 0 and 2 show the same prompt.
        if (priceResult != 3) {
            TradeResultInfo.setType(tradeInfo, 1);
            if (priceResult == 0) {
                TradeResultInfo.setMessage(tradeInfo, "请输入您交易的价格!");
            } else if (priceResult == 1) {
                TradeResultInfo.setMessage(tradeInfo, "交易价格必须在0和1000之间!");
            } else if (priceResult == 2) {
                TradeResultInfo.setMessage(tradeInfo, "请输入您交易的价格!");
            }
            msg.obj = tradeInfo;
            this.messageHandler.sendMessage(msg);
            return null;
        }

        // checkVolumeInput returns only 3 or 0, so a volume that fails validation is answered with
        // the prompt to enter a quantity.
        if (!this.isValidVolume(volume)) {
            TradeResultInfo.setType(tradeInfo, 2);
            if (this.checkVolumeInput(volume) == 1) {
                TradeResultInfo.setMessage(tradeInfo, "交易数量不能超过100万!");
            } else if (this.checkVolumeInput(volume) == 0) {
                TradeResultInfo.setMessage(tradeInfo, "请输入您交易的数量!");
            }
            msg.obj = tradeInfo;
            this.messageHandler.sendMessage(msg);
            return null;
        }

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("ctrlcount=6\nctrlid_0=3015\nctrlvalue_0=").append(price)
                .append("\nctrlid_1=3029\nctrlvalue_1=").append(positionCode)
                .append("\nctrlid_2=3028\nctrlvalue_2=").append(stockCode)
                .append("\nctrlid_3=3030\nctrlvalue_3=").append(orderType)
                .append("\nctrlid_4=3886\nctrlvalue_4=").append(volume)
                .append("\nctrlid_5=3033\nctrlvalue_5=").append(stockName);

        return paramBuilder.toString();
    }

    /**
     * A contract code passes only if it is exactly eight characters long; its content is not
     * checked.
     */
    private boolean isValidContract(String contractCode) {
        return contractCode != null && contractCode.length() == 8;
    }

    // 0: empty, 1: out of range, 2: not a number, 3: valid
    private int checkPriceInput(String price) {
        // Examples: "" gives 0; "abc" or "1." gives 2; "0" or "1200" gives 1; "0.255" gives 3. A
        // parse failure after the pattern check falls through to 3.
        if (price != null && price.length() > 0) {
            decimalPricePattern = Pattern.compile("[0-9]\\d*\\.\\d+");
            Matcher nonNegInt = nonNegativeIntPattern.matcher(price);
            Matcher decimal = decimalPricePattern.matcher(price);
            if (!nonNegInt.matches() && !decimal.matches()) {
                return 2;
            }
            try {
                if (Float.parseFloat(price) <= 0.0f || Float.parseFloat(price) > 1000.0f) {
                    return 1;
                }
            } catch (Exception e) {
            }
            return 3;
        }
        return 0;
    }

    /**
     * True only for a positive integer without a leading zero, as decided by isDigital.
     */
    private boolean isValidVolume(String volume) {
        return volume != null && this.checkVolumeInput(volume) == 3;
    }

    private int checkVolumeInput(String volume) {
        return this.isDigital(volume) ? 3 : 0;
    }

    /**
     * Pattern.matcher throws on null input, so callers must pass a non-null string; isValidVolume
     * checks for null first.
     */
    public boolean isDigital(String text) {
        Matcher isNumbers = positiveIntPattern.matcher(text);
        return isNumbers.matches();
    }

    private void submitSale() {
        String action = this.saleButton.getText().toString();
        String param = this.buildOrderParam(action);
        if (param != null) {
            this.isBuyAction = false;
            RequestManager.sendTradeRequest(buyFrameId, submitFrameId, this.getInstanceId(), param);
        }
    }

    /**
     * Disabling the buttons also hides the covered checkbox row, and enableButtons shows it again.
     */
    private void disableButtons() {
        this.buyButton.setEnabled(false);
        this.buyButton.setClickable(false);
        this.saleButton.setEnabled(false);
        this.saleButton.setClickable(false);
        this.checkboxLayout.setVisibility(View.GONE);
    }

    private void enableButtons() {
        this.buyButton.setEnabled(true);
        this.buyButton.setClickable(true);
        this.saleButton.setEnabled(true);
        this.saleButton.setClickable(true);
        this.checkboxLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Posts message 5 first, then runs a frame request with ids 0 and 2602 and flag false through
     * RequestManager.
     */
    private void requestLogin() {
        Message msg = new Message();
        msg.what = 5;
        this.messageHandler.sendMessage(msg);

        FrameRequest loginRequest = new FrameRequest(0, 2602);
        loginRequest.setFlag(false);
        RequestManager.executeRequest(loginRequest);
    }

    @Override
    public void onClick(View v) {
        // The TradeResultInfo and the Message made here are sent only by the empty stock code
        // branch below.
        TradeResultInfo tradeInfo = new TradeResultInfo(this);
        Message msg = this.messageHandler.obtainMessage();

        if (v == this.buyButton || v == this.saleButton) {
            // Passing null hides any open keyboard before the order flow starts.
            this.findFocusedIndex(null);

            if (this.selectedStock == null) {
                return;
            }

            String stockCode = this.selectedStock.stockCode;
            if (stockCode == null || "".equals(stockCode)) {
                TradeResultInfo.setType(tradeInfo, 0);
                TradeResultInfo.setMessage(tradeInfo, this.getResources().getString(R.string.stock_input_first));
                msg.what = 4;
                msg.obj = tradeInfo;
                this.messageHandler.sendMessage(msg);
                return;
            }

            // When the risk switch is 10000, the order is first validated using the sale button's
            // label. If that passes, riskChecker is given the pressed button and asked to request.
            // Otherwise the pressed button submits directly.
            int riskEnabled = RequestManager.getConfigManager().getIntValue("ggqq_selected_contract_risk", 0);
            if (riskEnabled == 10000) {
                if (this.riskChecker == null) {
                    this.riskChecker = new RiskChecker(this, null);
                }

                String action = this.saleButton.getText().toString();
                if (this.buildOrderParam(action) != null) {
                    this.riskChecker.setTriggerView(v);
                    this.riskChecker.request();
                }
            } else if (v == this.buyButton) {
                this.submitBuy();
            } else if (v == this.saleButton) {
                this.submitSale();
            }
        } else if (v == this.priceEdit || v == this.volumeEdit) {
            // Tapping an input shows its keyboard and hides the other one.
            this.findFocusedIndex(v);
        } else if (v == this.priceSubText) {
            String priceText = this.priceEdit.getText().toString();
            if (priceText != null && priceText.length() != 0) {
                double price;
                try {
                    price = Double.parseDouble(priceText);
                } catch (NumberFormatException e) {
                    return;
                }
                // The step comes from the typed decimals: "1.25" gives 0.01, so 1.25 becomes
                // "1.24". For "0.1" the result reaches 0, so the original 0.1 is kept and shown as
                // "0.10".
                this.priceStep = this.getPriceStep(priceText);
                price -= this.priceStep;
                if (price <= 0.0d) {
                    price = Double.parseDouble(priceText);
                }
                // The format takes its decimals from the step's string form. For "1.2345" the step
                // prints as "1.0E-4", and the text after its dot has four characters, which gives
                // "#0.0000".
                DecimalFormat df = this.getPriceFormat("" + this.priceStep);
                this.priceEdit.setText(df.format(price));
                Editable editable = this.priceEdit.getText();
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        android.text.Selection.setSelection(editable, text.length());
                    }
                }
            }
        } else if (v == this.priceAddText) {
            String priceText = this.priceEdit.getText().toString();
            if (priceText != null && priceText.length() != 0) {
                double price;
                try {
                    price = Double.parseDouble(priceText);
                } catch (NumberFormatException e) {
                    return;
                }
                // Increasing has no upper bound here, and checkPriceInput rejects anything above
                // 1000 at submit time. For "2" the step is 1.0, giving "3.00".
                this.priceStep = this.getPriceStep(priceText);
                price += this.priceStep;
                DecimalFormat df = this.getPriceFormat("" + this.priceStep);
                this.priceEdit.setText(df.format(price));
                Editable editable = this.priceEdit.getText();
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        android.text.Selection.setSelection(editable, text.length());
                    }
                }
            }
        } else if (v == this.numSubText) {
            String volumeText = this.volumeEdit.getText().toString();
            if (volumeText != null && volumeText.length() != 0) {
                // A result of 0 or less restores the parsed value, so 1 stays 1. Text that does
                // not parse counts as 0, drops to -1 and is written back as "0".
                int volume = this.parseVolume(volumeText);
                volume -= this.volumeStep;
                if (volume <= 0) {
                    volume = this.parseVolume(volumeText);
                }
                this.volumeEdit.setText("" + volume);
                Editable editable = this.volumeEdit.getText();
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        android.text.Selection.setSelection(editable, text.length());
                    }
                }
            }
        } else if (v == this.numAddText) {
            String volumeText = this.volumeEdit.getText().toString();
            if (volumeText != null && volumeText.length() != 0) {
                // Text that does not parse counts as 0 and becomes "1".
                int volume = this.parseVolume(volumeText);
                volume += this.volumeStep;
                this.volumeEdit.setText("" + volume);
                Editable editable = this.volumeEdit.getText();
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        android.text.Selection.setSelection(editable, text.length());
                    }
                }
            }
        } else if (v == this.shijiaLayout) {
            this.showShiJiaDialog();
        } else if (v == this.shijiaContentText) {
            this.showShiJiaDialog();
        } else if (v == this.stockNameEdit) {
            this.findFocusedIndex(null);
            // Each tap builds a new popup from the current stockSearchData and shows it at gravity
            // 81 (bottom, centred horizontally) on the page root; onPopWindowDismiss detaches it.
            this.stockPopup = new ContractPopupWindow(this.getContext(), this.stockSearchData, this);
            this.stockPopup.setPopupListener(this);
            this.stockPopup.showAtLocation(
                    this.findViewById(R.id.stock_option_jiaoyi_page),
                    81, 0, 0);
        } else if (v == this.kaicangText || v == this.pingcangText) {
            // The open and close tabs do nothing until a stock is selected.
            if (this.selectedStock == null) {
                return;
            }

            // The open tab selects the open state and the close tab selects the close state.
            this.isKaiCangState = (v == this.kaicangText);

            // The available amounts depend on the state, so they reset to "--". sendButtonState,
            // reached through refreshKaiPingCangView and chenckChanged, asks for them again.
            this.couldBuyNumText.setText("--");
            this.couldSaleNumText.setText("--");
            this.refreshKaiPingCangView();
        } else if (v == this.checkboxLayout) {
            // The checkbox changes which amounts apply, so they reset the same way.
            this.couldBuyNumText.setText("--");
            this.couldSaleNumText.setText("--");
            this.toggleCheckbox();
        }
    }

    /**
     * The dialog runnable is posted to the view's queue rather than run inline.
     */
    public void showShiJiaDialog() {
        this.post(new ShiJiaDialogRunnable(this));
    }

    /**
     * "12.7" gives 12, ".5" gives 0 and "abc" gives 0; a parse failure returns 0 instead of
     * throwing.
     */
    private int parseVolume(String volumeText) {
        if (volumeText.contains(".")) {
            int dotIndex = volumeText.indexOf(".");
            if (dotIndex > 0) {
                volumeText = volumeText.substring(0, dotIndex);
            } else if (dotIndex == 0) {
                volumeText = "0";
            }
        }
        int result = 0;
        try {
            result = Integer.parseInt(volumeText);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns 1 divided by 10 once for each digit after the dot: "3" gives 1.0, "0.25" gives 0.01
     * and "1.2345" gives about 1.0E-4.
     */
    private double getPriceStep(String priceText) {
        double step = 1.0d;
        int dotIndex = priceText.indexOf(".");
        if (dotIndex >= 0) {
            String decimal = priceText.substring(dotIndex + 1);
            int decimalPlaces = decimal.length();
            for (int i = 0; i < decimalPlaces; i++) {
                step /= 10.0d;
            }
        }
        return step;
    }

    /**
     * With fewer than three decimal places the shared two-decimal format is reused; otherwise a
     * pattern with that many zeros is built, so "0.001" gives "#0.000". Without a dot, indexOf
     * returns -1 and the whole string counts as decimals.
     */
    private DecimalFormat getPriceFormat(String priceText) {
        String decimal = priceText.substring(priceText.indexOf(".") + 1);
        int decimalPlaces = decimal.length();
        DecimalFormat df;
        if (decimalPlaces < 3) {
            df = decimalFormat;
        } else {
            StringBuffer format = new StringBuffer("#0.");
            for (int i = 0; i < decimalPlaces; i++) {
                format.append("0");
            }
            df = new DecimalFormat(format.toString());
        }
        return df;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same labelling as toggleCheckbox, but driven by the isChecked argument; checkboxChecked
        // itself is left unchanged.
        if (this.selectedStock != null && !this.stockNameEdit.getText().equals("")) {
            if (isChecked) {
                if (this.isKaiCangState) {
                    this.setButtonTexts(coveredOpenActionNames, true, false);
                    this.setCouldTexts(coveredOpenAvailableLabels, false);
                } else {
                    this.setButtonTexts(coveredCloseActionNames, false, true);
                    this.setCouldTexts(coveredCloseAvailableLabels, false);
                }
            } else if (this.isKaiCangState) {
                this.setButtonTexts(openActionNames, true, true);
                this.setCouldTexts(openAvailableLabels, true);
            } else {
                this.setButtonTexts(closeActionNames, true, true);
                this.setCouldTexts(closeAvailableLabels, true);
            }
            this.sendButtonState();
        }
    }

    /**
     * Flips checkboxChecked and its image, then relabels. Covered open shows only the sale button
     * with the covered open name, and covered close shows only the buy button. In both covered
     * cases the second available-amount row is hidden.
     */
    private void toggleCheckbox() {
        this.checkboxChecked = !this.checkboxChecked;
        if (this.checkboxChecked) {
            this.checkboxImage.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.checkbox_checked));
        } else {
            this.checkboxImage.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.checkbox_unchecked));
        }

        if (this.selectedStock != null && !this.stockNameEdit.getText().equals("")) {
            if (this.checkboxChecked) {
                if (this.isKaiCangState) {
                    this.setButtonTexts(coveredOpenActionNames, true, false);
                    this.setCouldTexts(coveredOpenAvailableLabels, false);
                } else {
                    this.setButtonTexts(coveredCloseActionNames, false, true);
                    this.setCouldTexts(coveredCloseAvailableLabels, false);
                }
            } else if (this.isKaiCangState) {
                this.setButtonTexts(openActionNames, true, true);
                this.setCouldTexts(openAvailableLabels, true);
            } else {
                this.setButtonTexts(closeActionNames, true, true);
                this.setCouldTexts(closeAvailableLabels, true);
            }
            this.sendButtonState();
        }
    }

    /**
     * Rebuilds the labels from isKaiCangState, checkboxChecked and the option type. Only call
     * options ("C") get the covered actions. Any other type hides the checkbox row and uses plain
     * labels even when checkboxChecked is true. In the close state with a call option, the row's
     * visibility is left as it was.
     */
    public void chenckChanged() {
        if (this.selectedStock != null && !this.stockNameEdit.getText().equals("")) {
            String stockType = this.selectedStock.getOptionType();
            if (this.isKaiCangState) {
                if ("C".equals(stockType)) {
                    this.checkboxLayout.setVisibility(View.VISIBLE);
                    if (this.checkboxChecked) {
                        this.setButtonTexts(coveredOpenActionNames, true, false);
                        this.setCouldTexts(coveredOpenAvailableLabels, false);
                    } else {
                        this.setButtonTexts(openActionNames, true, true);
                        this.setCouldTexts(openAvailableLabels, true);
                    }
                } else {
                    this.checkboxLayout.setVisibility(View.GONE);
                    this.setButtonTexts(openActionNames, true, true);
                    this.setCouldTexts(openAvailableLabels, true);
                }
            } else if ("C".equals(stockType)) {
                if (this.checkboxChecked) {
                    this.setButtonTexts(coveredCloseActionNames, false, true);
                    this.setCouldTexts(coveredCloseAvailableLabels, false);
                } else {
                    this.setButtonTexts(closeActionNames, true, true);
                    this.setCouldTexts(closeAvailableLabels, true);
                }
            } else {
                this.checkboxLayout.setVisibility(View.GONE);
                this.setButtonTexts(closeActionNames, true, true);
                this.setCouldTexts(closeAvailableLabels, true);
            }
            this.sendButtonState();
        }
    }

    /**
     * Does nothing while the price is empty. Otherwise it posts message 8 with the action codes
     * whose amounts are needed: "mrkc" and "mckc" for open, "bdkc" for covered open, "mrpc" and
     * "mcpc" for close, and "bdpc" for covered close.
     */
    private void sendButtonState() {
        String price = this.priceEdit.getText().toString().trim();
        if (!"".equals(price)) {
            Message msg = this.messageHandler.obtainMessage();
            if (this.isKaiCangState) {
                if (this.checkboxChecked) {
                    String[] actions = { actionCodes[4] };
                    msg.what = 8;
                    msg.obj = actions;
                    this.messageHandler.sendMessage(msg);
                } else {
                    String[] actions = { actionCodes[0], actionCodes[1] };
                    msg.what = 8;
                    msg.obj = actions;
                    this.messageHandler.sendMessage(msg);
                }
            } else {
                if (this.checkboxChecked) {
                    String[] actions = { actionCodes[5] };
                    msg.what = 8;
                    msg.obj = actions;
                    this.messageHandler.sendMessage(msg);
                } else {
                    String[] actions = { actionCodes[2], actionCodes[3] };
                    msg.what = 8;
                    msg.obj = actions;
                    this.messageHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * With both flags, labels[0] goes on the buy button and labels[1] on the sale button. With one
     * flag, labels[0] goes on that button and the other button is hidden. With neither flag,
     * nothing changes.
     */
    private void setButtonTexts(String[] labels, boolean showSale, boolean showBuy) {
        if (showSale && showBuy) {
            this.buyButton.setText(labels[0]);
            this.buyButton.setVisibility(View.VISIBLE);
            this.saleButton.setText(labels[1]);
            this.saleButton.setVisibility(View.VISIBLE);
        } else if (showBuy) {
            this.buyButton.setText(labels[0]);
            this.buyButton.setVisibility(View.VISIBLE);
            this.saleButton.setVisibility(View.GONE);
        } else if (showSale) {
            this.saleButton.setText(labels[0]);
            this.saleButton.setVisibility(View.VISIBLE);
            this.buyButton.setVisibility(View.GONE);
        }
    }

    /**
     * showBoth needs a two-entry array. Otherwise only labels[0] is used, and the sale title and
     * number are hidden.
     */
    private void setCouldTexts(String[] labels, boolean showBoth) {
        if (showBoth) {
            this.couldBuyTitleText.setText(labels[0]);
            this.couldSaleTitleText.setText(labels[1]);
            this.couldSaleTitleText.setVisibility(View.VISIBLE);
            this.couldSaleNumText.setVisibility(View.VISIBLE);
        } else {
            this.couldBuyTitleText.setText(labels[0]);
            this.couldSaleTitleText.setVisibility(View.GONE);
            this.couldSaleNumText.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the starting state for a newly loaded stock. Any matching position switches to the
     * close state, with checks in priority order: all positions, obligation, holding, covered. A
     * covered position alone ticks the checkbox without relabelling. refreshKaiPingCangView then
     * relabels through chenckChanged, and finally the checkbox row shows only for call options.
     */
    private void applyStockState(OptionContractInfo stockInfo) {
        if (stockInfo != null) {
            if (this.checkPositions((StockInfo) stockInfo)) {
                if (this.hasAllPositions) {
                    this.isKaiCangState = false;
                    this.setButtonTexts(closeActionNames, true, true);
                    this.setCouldTexts(closeAvailableLabels, true);
                } else if (this.hasObligationPosition) {
                    this.isKaiCangState = false;
                    this.checkboxLayout.setVisibility(View.GONE);
                    this.setButtonTexts(closeActionNames, true, true);
                    this.setCouldTexts(closeAvailableLabels, true);
                } else if (this.hasHoldingRight) {
                    this.isKaiCangState = false;
                    this.checkboxLayout.setVisibility(View.VISIBLE);
                    this.setButtonTexts(closeActionNames, true, true);
                    this.setCouldTexts(closeAvailableLabels, true);
                } else if (this.hasCoveredPosition) {
                    this.isKaiCangState = false;
                    this.checkboxLayout.setVisibility(View.VISIBLE);
                    this.checkboxChecked = true;
                    this.checkboxImage.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.checkbox_checked));
                }
            } else {
                this.isKaiCangState = true;
                this.setButtonTexts(openActionNames, true, true);
                this.setCouldTexts(openAvailableLabels, true);
            }

            this.refreshKaiPingCangView();

            if ("C".equals(stockInfo.getOptionType())) {
                this.checkboxLayout.setVisibility(View.VISIBLE);
            } else {
                this.checkboxLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans every position row whose 3950 value equals the stock code and marks its 3955 type;
     * hasAllPositions turns on once any two types are flagged. Returns true if any flag is set,
     * including flags left from earlier calls. A null model returns false, and stockCode must be
     * non-null.
     */
    private boolean checkPositions(StockInfo stockInfo) {
        List<PositionItem> positions = this.chicangList.getModel();
        if (positions != null) {
            String stockCode = stockInfo.stockCode;
            for (int i = 0; i < positions.size(); i++) {
                PositionItem position = positions.get(i);
                String code = position.getValue(3950);
                if (stockCode.equals(code)) {
                    String positionType = position.getValue(3955);
                    this.markPositionType(positionType);
                    if ((this.hasHoldingRight && this.hasCoveredPosition)
                            || (this.hasHoldingRight && this.hasObligationPosition)
                            || (this.hasCoveredPosition && this.hasObligationPosition)) {
                        this.hasAllPositions = true;
                    }
                }
            }
            if (this.hasHoldingRight || this.hasCoveredPosition || this.hasObligationPosition) {
                return true;
            }
        }
        return false;
    }

    /**
     * A type that matches none of the three names changes nothing, and positionType must be
     * non-null.
     */
    private void markPositionType(String positionType) {
        if (positionType.equals(positionTypeNames[0])) {
            this.hasHoldingRight = true;
        } else if (positionType.equals(positionTypeNames[1])) {
            this.hasCoveredPosition = true;
        } else if (positionType.equals(positionTypeNames[2])) {
            this.hasObligationPosition = true;
        }
    }

    /**
     * Reads the first-row values of fields 10, 69 and 70. Field 10 fills the price only while the
     * price box is empty, so a typed price is never overwritten. Fields 69 and 70 go to the
     * zhangting and dieting price texts.
     */
    private void updateQuotePriceFields(TableDataMessage tableData) {
        if (tableData != null) {
            if (this.autoFillPrice) {
                int[] priceFields = { 10, 69, 70 };
                String[] lastPrices = tableData.getData(priceFields[0]);
                if (lastPrices != null && "".equals(this.priceEdit.getText().toString().trim())) {
                    this.priceEdit.setText(lastPrices[0]);
                }
                String[] zhangtingPrices = tableData.getData(priceFields[1]);
                if (zhangtingPrices != null) {
                    this.zhangtingPriceText.setText(zhangtingPrices[0]);
                }
                String[] dietingPrices = tableData.getData(priceFields[2]);
                if (dietingPrices != null) {
                    this.dietingPriceText.setText(dietingPrices[0]);
                }
            }
        }
    }

    /**
     * State 0 refreshes chicangList. Any other state, or state 0 once chicangList is gone,
     * refreshes cheDanList if it exists.
     */
    private void refreshList() {
        if (this.listState == 0 && this.chicangList != null) {
            this.chicangList.requestByRefresh();
        } else if (this.cheDanList != null) {
            this.cheDanList.requestByRefresh();
        }
    }

    /**
     * A missing LoginState counts as ready, so only an existing state that reports not logged in
     * leads to requestLogin.
     */
    private boolean isTradeReady() {
        LoginState loginState = RequestManager.getLoginState();
        return loginState == null || loginState.isLoggedIn();
    }

    /**
     * Builds two entries, price (type 1, helper mode 1) and volume (type 2, helper mode 2), each
     * with its own helper bound to its input. For both inputs it also turns off opening the system
     * soft input on focus.
     */
    private void setupFocusItems() {
        if (this.inputFocusItems == null) {
            this.inputFocusItems = new ArrayList<>();
        }
        this.inputFocusItems.clear();
        new FocusItem(this, null);

        InputFocusHelper priceHelper = new InputFocusHelper(this.getContext(), 1);
        priceHelper.bindEditText(this.priceEdit);
        FocusItem priceItem = new FocusItem(this, null);
        this.disableSoftInput(this.priceEdit);
        priceItem.view = this.priceEdit;
        priceItem.keyboard = priceHelper;
        priceItem.type = 1;
        this.inputFocusItems.add(priceItem);

        InputFocusHelper volumeHelper = new InputFocusHelper(this.getContext(), 2);
        volumeHelper.bindEditText(this.volumeEdit);
        FocusItem volumeItem = new FocusItem(this, null);
        this.disableSoftInput(this.volumeEdit);
        volumeItem.view = this.volumeEdit;
        volumeItem.type = 2;
        volumeItem.keyboard = volumeHelper;
        this.inputFocusItems.add(volumeItem);
    }

    /**
     * Returns four key heights minus the distance from the list container's top to the bottom of
     * the screen. With a key height of 100, a screen 1920 high and the container top at 1700, this
     * gives 400 − 220 = 180.
     */
    private int getContainerMoveY() {
        LinearLayout container = (LinearLayout) this.findViewById(R.id.stock_option_list);
        Rect rect = new Rect();
        container.getGlobalVisibleRect(rect);
        int screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        return this.getResources().getDimensionPixelSize(R.dimen.key_height) * 4 - (screenHeight - rect.top);
    }

    /**
     * Chooses the call by API level through reflection: level 15 calls setSoftInputShownOnFocus,
     * levels above 15 call setShowSoftInputOnFocus, and levels below 14 set the raw input type to
     * 0. Any reflection failure is logged and ignored.
     */
    private void disableSoftInput(View view) {
        try {
            if (view instanceof EditText) {
                if (Build.VERSION.SDK_INT == 15) {
                    Method setSoftInputShownOnFocus = view.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(view, false);
                } else if (Build.VERSION.SDK_INT > 15) {
                    Method setShowSoftInputOnFocus = view.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(view, false);
                }
                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) view).setRawInputType(0);
                }
            }
        } catch (Exception e) {
            Logger.log("AM_LOG", "" + e.getMessage());
        }
    }

    /**
     * Acts only when the helper's keyboard is not showing. A helper without a custom keyboard
     * falls back to forcing the system input method onto the view.
     */
    private void showKeyboardOrIme(InputFocusHelper focusHelper, View view) {
        if (!focusHelper.isKeyboardShowing()) {
            if (focusHelper.useCustomKeyboard()) {
                focusHelper.showKeyboard(true, this.getContext(), this.keyboardListener);
            } else if (view != null) {
                InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService("input_method");
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Returns whether the custom keyboard was showing before the call; findFocusedIndex uses this
     * to report which input was active.
     */
    private boolean hideKeyboard(InputFocusHelper focusHelper, View view) {
        boolean hadKeyboard = focusHelper.isKeyboardShowing();
        if (hadKeyboard) {
            focusHelper.dismissKeyboard();
        }
        if (!focusHelper.useCustomKeyboard() && view != null) {
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService("input_method");
            imm.hideSoftInputFromInputMethod(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return hadKeyboard;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Back counts as consumed only if a keyboard was
        // actually hidden, so a Back press with no keyboard open passes on.
        boolean consumed = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            consumed = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int foundIndex = this.findFocusedIndex(null);
                consumed = foundIndex != -1;
            }
        }
        return consumed;
    }

    /**
     * Shows the keyboard of the entry whose view equals view and hides every other one. Returns
     * the type of the last hidden entry whose keyboard was showing, or -1 if none was. Passing
     * null hides them all.
     */
    private int findFocusedIndex(View view) {
        int focusedIndex = -1;
        if (this.inputFocusItems != null && this.inputFocusItems.size() > 0) {
            for (int i = 0; i < this.inputFocusItems.size(); i++) {
                FocusItem entry = this.inputFocusItems.get(i);
                if (entry != null) {
                    InputFocusHelper helper = entry.keyboard;
                    if (helper != null) {
                        if (entry.view == view) {
                            this.showKeyboardOrIme(helper, view);
                        } else {
                            boolean hideKeyboard = this.hideKeyboard(helper, view);
                            if (hideKeyboard) {
                                focusedIndex = entry.type;
                            }
                        }
                    }
                }
            }
        }
        return focusedIndex;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus opens a keyboard; losing focus does nothing here.
        if (hasFocus) {
            this.findFocusedIndex(v);
        }
    }

    /**
     * Dismisses and releases every helper, then drops the list so that setupFocusItems must build
     * it again.
     */
    private void clearFocusItems() {
        if (this.inputFocusItems != null && this.inputFocusItems.size() > 0) {
            for (int i = 0; i < this.inputFocusItems.size(); i++) {
                FocusItem entry = this.inputFocusItems.get(i);
                if (entry != null) {
                    InputFocusHelper helper = entry.keyboard;
                    if (helper != null) {
                        helper.dismissKeyboard();
                        helper.release();
                    }
                }
            }
            this.inputFocusItems = null;
        }
    }

    /**
     * Always returns 0, whatever service name is passed.
     */
    public int OnNotifyProcess(String serviceName) {
        return 0;
    }

    @Override
    public void onPopWindowDismiss(int resultCode) {
        // Any nonzero result re-requests the curve and marks a refresh as required; the popup is
        // detached in every case.
        if (resultCode != 0) {
            if (this.curveComponent != null) {
                this.curveComponent.request();
            }
            RequestManager.setRefreshRequired(true);
        }
        if (this.stockPopup != null) {
            this.stockPopup.setPopupListener((ContractPopupListener) null);
            this.stockPopup = null;
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Builds a title bar with a refresh button on the right.
        TitleStruct titleStruct = new TitleStruct();
        View refreshBtn = ViewFactory.createTitleBarButton(this.getContext(), R.drawable.hk_refresh_img);
        refreshBtn.setOnClickListener(new RefreshClickListener(this));
        titleStruct.setRightView(refreshBtn);
        titleStruct.setTitle(this.getContext().getResources().getString(R.string.ggqq_transaction_title));
        return titleStruct;
    }

    /**
     * Resets the limit prices, underlying texts, position flags, button labels and checkbox, and
     * clears the LoginState selection. clearAll also drops the selected stock, empties the stock
     * name, disables the buttons and returns to the open state. clearInput empties price and
     * volume. The labels always go back to the close names, with both available-amount rows
     * visible.
     */
    public void clear(boolean clearAll, boolean clearInput) {
        this.dietingTitleText.setText("跌停价");
        this.zhangtingTitleText.setText("涨停价");
        this.dietingPriceText.setText("");
        this.zhangtingPriceText.setText("");

        if (clearAll) {
            this.selectedStock = null;
            this.stockNameEdit.setText("");
            this.disableButtons();
            this.isKaiCangState = true;
            // selectedStock is already null at this point, so chenckChanged inside does nothing
            // and only the tab backgrounds change.
            this.refreshKaiPingCangView();
        }

        this.bdqNameText.setText("");
        this.bdqZhangzhiText.setText("");
        this.bdqZhangfuText.setText("");

        if (clearInput) {
            this.priceEdit.setText(null);
            this.volumeEdit.setText(null);
        }

        LoginState loginState = RequestManager.getLoginState();
        if (loginState != null) {
            loginState.setSelectedStock((StockInfo) null);
        }

        this.hasHoldingRight = false;
        this.hasCoveredPosition = false;
        this.hasObligationPosition = false;
        this.hasAllPositions = false;

        this.buyButton.setText(closeActionNames[0]);
        this.saleButton.setText(closeActionNames[1]);
        this.saleButton.setVisibility(View.VISIBLE);

        this.couldBuyTitleText.setText(closeAvailableLabels[0]);
        this.couldBuyNumText.setText("--");
        this.couldSaleTitleText.setText(closeAvailableLabels[1]);
        this.couldSaleTitleText.setVisibility(View.VISIBLE);
        this.couldSaleNumText.setText("--");
        this.couldSaleNumText.setVisibility(View.VISIBLE);

        this.checkboxImage.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.checkbox_unchecked));
        this.checkboxChecked = false;
        this.checkboxLayout.setVisibility(View.GONE);

        // stockSearchData is dropped on every clear, whatever the flags.
        this.stockSearchData = null;
    }

    private void clearWdmmData() {
        this.wdmmView.clearData();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Returns -1 when the registry throws, and callers pass that value straight to RequestManager.
     */
    private int getInstanceId() {
        try {
            return InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Styles the active tab and swaps the visible list; switchListViews then refreshes the list it
     * just showed.
     */
    private void updateListTabs() {
        if (this.listState == 0) {
            this.chicangTabText.setTextColor(this.lightTextColor);
            this.chicangTabText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
            this.cheDanTabText.setTextColor(this.darkTextColor);
            this.cheDanTabText.setBackgroundResource(0);
            this.switchListViews(this.cheDanListView, this.chicangListView);
        } else {
            this.cheDanTabText.setTextColor(this.lightTextColor);
            this.cheDanTabText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
            this.chicangTabText.setTextColor(this.darkTextColor);
            this.chicangTabText.setBackgroundResource(0);
            this.switchListViews(this.chicangListView, this.cheDanListView);
        }
    }

    private void switchListViews(View hideView, View showView) {
        hideView.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
        this.refreshList();
    }

    /**
     * Only a real change of tab restyles the tabs and refreshes the list.
     */
    public void onChedanTxClick() {
        if (this.listState == 0) {
            this.listState = 1;
            this.updateListTabs();
        }
    }

    public void onChicangTxClick() {
        if (this.listState == 1) {
            this.listState = 0;
            this.updateListTabs();
        }
    }

    @Override
    public void notifySelectPrice(String price) {
        // Empty values and the "--" placeholder are ignored, so the current price stays. Otherwise
        // the caret moves to the end of the new text.
        if (price == null || "".equals(price) || "--".equals(price)) {
            return;
        }
        this.priceEdit.setText(price);
        Editable editable = this.priceEdit.getText();
        if (editable != null) {
            String text = editable.toString();
            if (text != null) {
                android.text.Selection.setSelection(editable, text.length());
            }
        }
    }

    @Override
    public void onQqhyPopupWindowItemClick(OptionContractInfo stockInfo) {
        // A popup pick only posts message 3; notifySelectStock below also posts a
        // SelectStockRunnable.
        this.selectedStock = stockInfo;
        Message msg = this.messageHandler.obtainMessage();
        msg.what = 3;
        this.messageHandler.sendMessage(msg);
    }

    @Override
    public void notifySelectStock(OptionContractInfo stockInfo) {
        this.selectedStock = stockInfo;
        Message msg = this.messageHandler.obtainMessage();
        msg.what = 3;
        this.messageHandler.sendMessage(msg);
        this.post(new SelectStockRunnable(this));
    }

    public int getListState() {
        return this.listState;
    }

    @Override
    public void onImeAction(int action) {
    }
}
