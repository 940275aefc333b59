/*
 * Drives a single buy-or-sell order form. A styled boolean attribute picks the mode, and the user
 * enters a code, price, volume, transfer type and optional counterparty details. Server replies
 * arrive in receive and become Message objects with fixed what codes for uiHandler. setCtrlStruct
 * then fills the name, limit prices, available volume and default price, and updateStockDetails
 * builds extra detail rows from quote data. The form switches between an input mode and a search
 * mode by hiding the quote panel, and restoreInputState and onBackAction test that panel's
 * visibility to tell which mode is active. An order is sent only after buildOrderRequest has
 * checked the fields and written them as ctrlid/ctrlvalue lines, while onForeground, onBackground
 * and onRemove set up, pause and tear down the adapters, keyboards and listeners.
 */
package com.evtanix.android.weituo.component.zxqygz;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.android.weituo.view.PriceLimitView;
import com.evtanix.optimize.CodeTextWatcher;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentPage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DefaultStockAdapter;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.ListDataAdapter;
import com.evtanix.optimize.ItemClickListener2;
import com.evtanix.optimize.ParamReceiver;
import com.evtanix.optimize.PageComponentContainer;
import unnamed.EqMenuRoot;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.StockRowItem;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TitleStructHelper;
import com.evtanix.optimize.HexinSpinnerItemClickListener;
import com.evtanix.optimize.PageInterface;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.InputChecker;
import com.evtanix.optimize.InputHandler;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.NetworkClient;
import com.evtanix.optimize.NoticeInfo;
import com.evtanix.optimize.PageChecker;
import unnamed.PageContext;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RuntimeParamData;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.SharedPrefs;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockRequest;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.UiHandler;
import com.evtanix.optimize.GzCalculator;
import com.evtanix.optimize.GzResult;
import com.evtanix.optimize.DialogInputHandler;
import com.evtanix.optimize.VolumeTextWatcher;
import com.evtanix.optimize.PriceTextWatcher;
import com.evtanix.optimize.ShowSpinnerRunnable;
import com.evtanix.optimize.ShowSpinnerAtRunnable;
import com.evtanix.optimize.GzInfoOkListener;
import com.evtanix.optimize.GzInfoCancelListener;
import com.evtanix.optimize.GzInfoDismissListener;
import com.evtanix.optimize.BlockTipCloseListener;
import com.evtanix.optimize.RefreshRunnable;
import com.evtanix.optimize.SpinnerDismissListener;
import com.evtanix.optimize.SearchHideListener;
import com.evtanix.optimize.PriceSetRunnable;
import com.evtanix.optimize.ConfirmOkListener;
import com.evtanix.optimize.ConfirmDismissListener;
import com.evtanix.optimize.OkClickListener;
import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.NoticeOkListener;
import com.evtanix.optimize.NoticeDismissListener;
import com.evtanix.optimize.WarningOkListener;
import com.evtanix.optimize.DangerOkListener;
import com.evtanix.optimize.DangerCancelListener;
import com.evtanix.optimize.CancelClickListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransactionZxqygzStock extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener, ComponentLifecycle, ComponentContainerListener, DataReceiver, StockWDMMView.StockWDMMDataChangeListener, ComponentPage, PageComponentContainer, HexinSpinnerItemClickListener,
        PageInterface, ParamReceiver, ItemClickListener, ItemClickListener2, CtrlDataListener {
    /**
     * Static, so it is shared by every instance. It starts at 2604, showMessage sets it to 2682
     * whenever a notice dialog opens in sell mode, and getFunctionId reports whichever value was
     * written last.
     */
    private static int functionId = 2604;
    /**
     * Two-decimal format that getPriceFormat returns when the step has fewer than three decimals,
     * for example a step of 0.01.
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * A positive whole number without a leading zero. isDigital uses it for volumes, so "100"
     * passes while "0", "0100" and "" fail.
     */
    private static final Pattern integerPattern = Pattern.compile("[1-9]\\d*");
    /**
     * Digits only, for whole-number prices in checkPrice. It also matches an empty string, but
     * checkPrice only uses it once the price is non-empty.
     */
    private static final Pattern digitsPattern = Pattern.compile("[0-9]*");
    /**
     * Not final: checkPrice replaces this shared pattern with one that allows any number of
     * decimals on every call, so the three-decimal limit here only holds before the first price
     * check.
     */
    private static Pattern decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
    /**
     * Filled by setCtrlStruct from the available-volume control of the reply (36620 when selling,
     * 36614 when buying). It is used for the "can sell" or "can buy" label and to cap the volume
     * when gzInfoFromYxd is set.
     */
    private String availableVolume;
    private String volumeUnit;
    private AutoCompleteTextView stockCodeInput;
    private String stockNameText;
    private EditText priceInput;
    private EditText volumeInput;
    private TextView priceSubView;
    private TextView priceAddView;
    private TextView couldBuyView;
    private TextView couldBuyVolumeView;
    private TextView limitDownPriceView;
    private TextView limitUpPriceView;
    private Button submitButton;
    private StockWDMMView fiveBuySaleView;
    /**
     * Read from the styled attribute in init, defaulting to true. The one-argument constructor
     * skips init, so there it keeps Java's default of false. It chooses the request ids, the
     * spinner arrays, the backgrounds and the search adapter.
     */
    private boolean isBuyMode;
    private Button queryButton;
    private SearchAdapter stockSearchAdapter;
    private SearchLogAdapter searchLogAdapter;
    private DefaultStockAdapter sellSearchAdapter;
    private ListView searchListView;
    private Animation pushLeftOutAnim;
    private TextView stockNameView;
    /**
     * Read from the "wenjiaosuo" config key, defaulting to 10000. Only the value 0 changes
     * behaviour: share wording for the hint, name, unit and error text, and prices cut to two
     * decimals.
     */
    private int codeMode;
    private String inputText;
    private PageChecker pageCheckerHolder;
    private String limitDownValue;
    private String limitUpValue;
    private String fullPriceValue;
    private String interestValue;
    private TextView limitDownTitle;
    private TextView limitUpTitle;
    /**
     * Set from "zxqygz_limit_xwh_zh" equal to 10000. When true, showGzInfoDialog puts length
     * filters on the seat and account fields.
     */
    private boolean limitXwhFlag;
    private String gzInfoSeatValue = "";
    private String gzInfoAccountValue = "";
    /**
     * Set when parseRuntimeParam receives a StockRequest whose request code is "3304". While true,
     * request() does not start its own quote request, setCtrlStruct neither overwrites the price
     * nor recomputes the step but caps the volume, and setSbValue picks spinner index 1. clear
     * with includeTransferMode false, the back paths and the IME path reset it.
     */
    private boolean gzInfoFromYxd = false;
    private WeiTuoChicangStockListZxqygz chicangStockList;
    private int marginLeft;
    private int marginRight;
    private HashMap<String, String> configMap;
    /**
     * Prefixes that getMarketType checks, taken from a colon-separated string resource. A code
     * starting with any of them gets two price decimals.
     */
    private String[] stockCodePrefixes = null;
    private String marketStratification;
    private StockInfo currentStock = null;
    /**
     * Amount the minus and plus buttons change the price by. setAddAndSubButtonText derives it
     * from the decimals of the default price, and resetPriceStep sets it back to 0.01.
     */
    private double priceStep = 0.01;
    private RelativeLayout spinSblxLayout;
    private TextView accountText; // 账号
    private TextView contractNoText;
    private TextView counterpartySeatText;
    private TextView transferModeText;
    private boolean useNeeqList;
    /**
     * Compared with the newly chosen transfer type in onHexinSpinnerItemClick. When they differ,
     * an edit request is sent for the current code. initViews sets it to an empty string.
     */
    private String lastTransferMode;
    /**
     * True for an ordinary refresh. A spinner change sets it to false so the next getRequestEdit
     * adds the chosen sblx value as ctrlid_3 and the next setCtrlStruct skips the market
     * stratification step. setCtrlStruct sets it back to true at its end.
     */
    private boolean freshTransferInfo;
    private LinearLayout gzInfoLayout;
    private boolean gzInfoVisible;
    private RelativeLayout transferModeLayout;
    private PriceLimitView priceLimitView;
    private View inputContainer = null;
    private NeeqStockList neeqStockList;
    private TextView transferTipView;
    /**
     * -1 until applyTheme reads "pt_jiaoyi_price_picture_adapter". At 10000 the price buttons show
     * the step as text and clear resets the step.
     */
    private int priceAdapterMode = -1;
    /**
     * True when the last control reply carried an interest or full-price value. checkPrice then
     * only checks the number format and skips the positive-value check.
     */
    private boolean priceLimitFlag = false;
    /**
     * Set by onBackground and cleared by onForeground. While true, receive drops control replies
     * so hidden views are not updated.
     */
    private boolean inBackground = false;
    /**
     * False only when control 35335 equals "fyxg". setSbValue then uses the "_not_yxg" spinner
     * arrays instead of the zszr arrays.
     */
    private boolean hasZszrFlag;
    /**
     * Set by a menu action of 3288 or 3289 in parseRuntimeParam. While true, clear and the spinner
     * handler keep the gz info layout and account text visible, and getTitleStruct leaves out the
     * query button.
     */
    private boolean blockTradingMode;
    /**
     * Set from "zxqygz_cjqr_hide_xwh" equal to 10000. It hides the counterparty seat row in the
     * two-field transfer case, both on the form and in the dialog.
     */
    private boolean hideConfirmFlag;
    private int xydZqdmMode;
    private TextView accountTitleView;


    private boolean newStockMode; // 是否为新股模式
    private boolean viewsInitialized = false;
    private UiHandler uiHandler;
    private ArrayList<InputChecker> inputCheckers;

    private TextView titleView;

    private TitleStructHelper titleStructHelper;
    // 股票基金信息的容器
    private LinearLayout gpjjContainer;
    private LinearLayout titleBarLayout;
    /**
     * Passed to InputFocusHelper.showPanel so the custom input panel has a handler that refers
     * back to this view.
     */
    private InputHandler dialogHandler = new DialogInputHandler(this);
    /**
     * Read from a resource array while the object is being built. updateStockDetails only accepts
     * a values array of exactly this length, and that method reads indexes up to 13, so the array
     * needs at least 14 entries.
     */
    private final int[] extendIds = getResources().getIntArray(R.array.stock_transfer_extend_ids);
    /**
     * Recreated by each showSpinner call. onHexinSpinnerItemClick dismisses popupWindow
     * unconditionally, so an item click must follow a shown spinner.
     */
    public HexinSpinnerExpandViewWeiTuo spinnerExpandView = null;
    PopupWindow popupWindow = null;
    /**
     * loadConfigMap fills these lists by splitting config values on "|". Even positions go to the
     * first list of each pair, odd positions to the second.
     */
    private Vector<String> xyzrNames = new Vector<String>();
    private Vector<String> xyzrCodes = new Vector<String>();
    private Vector<String> zszrNames = new Vector<String>();
    private Vector<String> zszrCodes = new Vector<String>();
    /**
     * Array copies of the odd-position lists. They are built only when a list is non-empty and
     * stay null otherwise.
     */
    private String[] zszrNameArray = null;
    private String[] zszrCodeArray = null;
    private Vector<String> blockNames = new Vector<String>();
    private Vector<String> blockCodes = new Vector<String>();
    private Vector<String> blockNameList = new Vector<String>();
    private Vector<String> blockCodeList = new Vector<String>();
    private String[] blockNameArray = null;
    private String[] blockCodeArray = null;
    /**
     * Items for the transfer-type spinner. The single space is a placeholder until initViews loads
     * the default array for the mode, and a block-trading menu action replaces it.
     */
    private String[] xyzrItems = {" "};
    /**
     * Items shown when spinSblxLayout is tapped. setSbValue, parseRuntimeParam and an outside
     * setter replace it.
     */
    private String[] currentSpinnerItems = { " " };
    /**
     * Holds the transfer-mode label as it was before the latest spinner choice. The show-gzinfo
     * comparison in onHexinSpinnerItemClick reads it.
     */
    private String lastTransferText = "";
    /**
     * Filled from a StockRequest carrying request code "3304" or from an outside setter, shown in
     * the gz info dialog, and reset to empty by clear.
     */
    private String contractNoValue = "";// 约定号
    private String counterpartySeatValue = "";// 对手席位号
    private String counterpartyAccountValue = "";// 对手账号

    /**
     * The public static methods from here on let other classes read and write private fields and
     * call private methods. Each one only reads, writes (returning the written value) or forwards
     * to the member it names, so changing a field's meaning means checking both its in-class uses
     * and these entry points.
     */
    public static String accessAvailableVolume(TransactionZxqygzStock stock) {
        return stock.availableVolume;
    }

    public static int accessCodeMode(TransactionZxqygzStock stock) {
        return stock.codeMode;
    }

    public static String accessVolumeUnit(TransactionZxqygzStock stock) {
        return stock.volumeUnit;
    }

    public static RelativeLayout accessSpinSblxLayout(TransactionZxqygzStock stock) {
        return stock.spinSblxLayout;
    }

    public static String[] accessXyzrItems(TransactionZxqygzStock stock) {
        return stock.xyzrItems;
    }

    public static View accessInputContainer(TransactionZxqygzStock stock) {
        return stock.inputContainer;
    }

    public static int invokeGetContainerMoveY(TransactionZxqygzStock stock) {
        return stock.getContainerMoveY();
    }

    public static TextView accessTransferTipView(TransactionZxqygzStock stock) {
        return stock.transferTipView;
    }

    public static String accessCounterpartyAccountValue(TransactionZxqygzStock stock) {
        return stock.counterpartyAccountValue;
    }

    public static EditText accessPriceInput(TransactionZxqygzStock stock) {
        return stock.priceInput;
    }

    /**
     * Returns the holder it stores, so a caller can assign and use it in one expression. onRemove
     * closes and nulls it.
     */
    public static PageChecker assignPageCheckerHolder(TransactionZxqygzStock stock, PageChecker holder) {
        stock.pageCheckerHolder = holder;
        return holder;
    }

    public static StockInfo assignCurrentStock(TransactionZxqygzStock stock, StockInfo stockInfo) {
        stock.currentStock = stockInfo;
        return stockInfo;
    }

    public static String assignInputText(TransactionZxqygzStock stock, String text) {
        stock.inputText = text;
        return text;
    }

    public static void invokeShowMessage(TransactionZxqygzStock stock, NoticeInfo message) {
        stock.showMessage(message);
    }

    public static void invokeSetCtrlStruct(TransactionZxqygzStock stock, CtrlDataReply ctrlReply) {
        stock.setCtrlStruct(ctrlReply);
    }

    public static void invokeUpdateSearchResults(TransactionZxqygzStock stock, TableDataMessage tableReply) {
        stock.updateSearchResults(tableReply);
    }

    public static void invokeShowRequestError(TransactionZxqygzStock stock, TextDataReply textReply) {
        stock.showRequestError(textReply);
    }

    public static void invokeRequestStock(TransactionZxqygzStock stock, String stockcode, String market, int requestType) {
        stock.requestStock(stockcode, market, requestType);
    }

    public static void invokeShowDetailRows(TransactionZxqygzStock stock, ArrayList list) {
        stock.showDetailRows(list);
    }

    public static boolean assignGzInfoVisible(TransactionZxqygzStock stock, boolean visible) {
        stock.gzInfoVisible = visible;
        return visible;
    }

    public static String[] assignCurrentSpinnerItems(TransactionZxqygzStock stock, String[] items) {
        stock.currentSpinnerItems = items;
        return items;
    }

    public static TextView accessCouldBuyVolumeView(TransactionZxqygzStock stock) {
        return stock.couldBuyVolumeView;
    }

    public static DecimalFormat invokeGetPriceFormat(TransactionZxqygzStock stock, String value) {
        return stock.getPriceFormat(value);
    }

    public static void invokeShowDangerConfirm(TransactionZxqygzStock stock, TextDataReply textReply) {
        stock.showDangerConfirm(textReply);
    }

    /**
     * Returns true only when the form was in search mode and has been switched back to input mode.
     */
    public static boolean invokeRestoreInputState(TransactionZxqygzStock stock, boolean clear) {
        return stock.restoreInputState(clear);
    }

    public static EditText accessVolumeInput(TransactionZxqygzStock stock) {
        return stock.volumeInput;
    }

    public static void invokeShowWarning(TransactionZxqygzStock stock, TextDataReply textReply) {
        stock.showWarning(textReply);
    }

    public static void invokeSetSbValue(TransactionZxqygzStock stock, String key) {
        stock.setSbValue(key);
    }

    public static void invokeOnCodeEdited(TransactionZxqygzStock stock, String stockcode) {
        stock.onCodeEdited(stockcode);
    }

    public static boolean accessIsBuyMode(TransactionZxqygzStock stock) {
        return stock.isBuyMode;
    }

    public static TextView accessCouldBuyView(TransactionZxqygzStock stock) {
        return stock.couldBuyView;
    }

    public static String assignAvailableVolume(TransactionZxqygzStock stock, String volume) {
        stock.availableVolume = volume;
        return volume;
    }

    public static PageChecker accessPageCheckerHolder(TransactionZxqygzStock stock) {
        return stock.pageCheckerHolder;
    }

    public static String assignVolumeUnit(TransactionZxqygzStock stock, String unit) {
        stock.volumeUnit = unit;
        return unit;
    }

    public static PriceLimitView accessPriceLimitView(TransactionZxqygzStock stock) {
        return stock.priceLimitView;
    }

    public static boolean invokeIsTransferThreeMode(TransactionZxqygzStock stock, String transferText) {
        return stock.isTransferThreeMode(transferText);
    }

    public static TextView accessTransferModeText(TransactionZxqygzStock stock) {
        return stock.transferModeText;
    }

    public static String assignContractNoValue(TransactionZxqygzStock stock, String value) {
        stock.contractNoValue = value;
        return value;
    }

    public static String accessMarketStratification(TransactionZxqygzStock stock) {
        return stock.marketStratification;
    }

    public static String assignCounterpartySeatValue(TransactionZxqygzStock stock, String value) {
        stock.counterpartySeatValue = value;
        return value;
    }

    public static String assignCounterpartyAccountValue(TransactionZxqygzStock stock, String value) {
        stock.counterpartyAccountValue = value;
        return value;
    }

    public static boolean accessGzInfoFromYxd(TransactionZxqygzStock stock) {
        return stock.gzInfoFromYxd;
    }

    public static AutoCompleteTextView accessStockCodeInput(TransactionZxqygzStock stock) {
        return stock.stockCodeInput;
    }

    public static LinearLayout accessGzInfoLayout(TransactionZxqygzStock stock) {
        return stock.gzInfoLayout;
    }

    public static TextView accessAccountText(TransactionZxqygzStock stock) {
        return stock.accountText;
    }

    public static boolean accessHideConfirmFlag(TransactionZxqygzStock stock) {
        return stock.hideConfirmFlag;
    }

    public static TextView accessCounterpartySeatText(TransactionZxqygzStock stock) {
        return stock.counterpartySeatText;
    }

    public static TextView accessContractNoText(TransactionZxqygzStock stock) {
        return stock.contractNoText;
    }

    public static String accessContractNoValue(TransactionZxqygzStock stock) {
        return stock.contractNoValue;
    }

    public static String accessCounterpartySeatValue(TransactionZxqygzStock stock) {
        return stock.counterpartySeatValue;
    }

    public static String accessGzInfoSeatValue(TransactionZxqygzStock stock) {
        return stock.gzInfoSeatValue;
    }

    public static String accessGzInfoAccountValue(TransactionZxqygzStock stock) {
        return stock.gzInfoAccountValue;
    }

    public static DefaultStockAdapter accessSellSearchAdapter(TransactionZxqygzStock stock) {
        return stock.sellSearchAdapter;
    }

    public static StockInfo accessCurrentStock(TransactionZxqygzStock stock) {
        return stock.currentStock;
    }

    public static Button accessSubmitButton(TransactionZxqygzStock stock) {
        return stock.submitButton;
    }

    public static int invokeGetInstanceId(TransactionZxqygzStock stock) {
        return stock.getInstanceId();
    }

    public static void invokeClearData(TransactionZxqygzStock stock) {
        stock.clearData();
    }

    public static void invokeRefreshLists(TransactionZxqygzStock stock) {
        stock.refreshLists();
    }

    /**
     * This constructor does not call init, so isBuyMode stays false and views are only looked up
     * when onFinishInflate or onForeground calls initViews.
     */
    public TransactionZxqygzStock(Context context) {
        super(context);
    }

    public TransactionZxqygzStock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TransactionZxqygzStock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attribute index 0 of AttrIds.Transaction gives the buy flag, defaulting to true. Recycling
     * returns the TypedArray to the framework and must come after the read.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.Transaction);
        isBuyMode = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views only exist after inflation, so the view lookup in initViews is started here
        // rather than in the constructor.
        initViews();
    }

    private void initViews() {
        // The flag makes onFinishInflate and each onForeground share one setup. A queryButton
        // click clears it, so the following onForeground runs the whole setup again.
        if (!viewsInitialized) {
            viewsInitialized = true;

            Resources resources = getContext().getResources();
            marginLeft = (int) resources.getDimension(R.dimen.weituo_transaction_input_margin_left);
            marginRight = (int) resources.getDimension(R.dimen.weituo_transaction_input_margin_right);

            // The resource is a colon-separated prefix list. The built-in list is only used when
            // the lookup yields null.
            String stockCodePrefixesText = resources.getString(R.string.stock_codes);
            if (stockCodePrefixesText == null) {
                stockCodePrefixes = new String[]{ "00", "01", "02", "09", "104", "105", "106", "107", "110", "113", "12", "13", "19", "200", "203", "40", "43",
                        "3", "6" };
            } else {
                stockCodePrefixes = stockCodePrefixesText.split(":");
            }

            // Replies, notices and requests reach the views through this handler. onRemove sets it
            // to null, so methods that can run after removal check it before sending.
            uiHandler = new UiHandler(this);
            fiveBuySaleView = (StockWDMMView) findViewById(R.id.five_buy_sale);
            fiveBuySaleView.addStockWDMMSelectChangeListner(this);
            fiveBuySaleView.setStockWDMMDataChangeListener(this, extendIds);
            stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
            stockCodeInput.setOnKeyListener(this);
            stockCodeInput.setOnFocusChangeListener(this);
            stockCodeInput.setOnItemClickListener(this);
            stockCodeInput.setOnClickListener(this);
            // The watcher gets this view, so code edits can reach private state through the static
            // access methods.
            stockCodeInput.addTextChangedListener(new CodeTextWatcher(this));
            // Suggestion filtering starts off. hideInputPanel turns it on while searching and
            // showInputPanel turns it off again.
            stockSearchAdapter = new SearchAdapter(getContext(), null, true);
            stockSearchAdapter.setFilterEnabled(false);
            stockSearchAdapter.setListener(this);
            stockCodeInput.setAdapter(stockSearchAdapter);

            stockNameView = (TextView) findViewById(R.id.stockname);
            searchListView = (ListView) findViewById(R.id.listView);
            searchListView.setOnItemClickListener(this);
            searchListView.setOnTouchListener(this);
            // A search log cursor fills the buy-side history list. When the log is empty, the
            // whole search block is hidden from the start.
            Cursor cursor = getSearchLogCursor();
            searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
            if (queryButton == null) {
                queryButton = (Button) findViewById(R.id.btnCx);
            }

            if (isBuyMode) {
                // 买入数据
                queryButton.setText(R.string.buy_serch_title);
                searchListView.setAdapter(searchLogAdapter);
                if (searchLogAdapter.getCount() <= 0) {
                    LinearLayout stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
                    stockSearchLayout.setVisibility(View.GONE);
                }
            } else {
                // 卖出数据
                queryButton.setText(R.string.sale_serch_title);
                // The sell-side list uses its own adapter, which updateSearchResults fills from
                // table replies.
                sellSearchAdapter = new DefaultStockAdapter(getContext());
                searchListView.setAdapter(sellSearchAdapter);
            }

            pushLeftOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);

            priceSubView = (TextView) findViewById(R.id.content_price_sub);
            priceAddView = (TextView) findViewById(R.id.content_price_add);
            priceSubView.setOnClickListener(this);
            priceAddView.setOnClickListener(this);
            couldBuyView = (TextView) findViewById(R.id.couldbuy);
            couldBuyVolumeView = (TextView) findViewById(R.id.couldbuy_volumn);

            limitDownTitle = (TextView) findViewById(R.id.dieting_title);
            limitUpTitle = (TextView) findViewById(R.id.zhangting_title);
            limitDownPriceView = (TextView) findViewById(R.id.dietingprice);
            limitDownPriceView.setOnClickListener(this);
            limitUpPriceView = (TextView) findViewById(R.id.zhangtingprice);
            limitUpPriceView.setOnClickListener(this);
            volumeInput = (EditText) findViewById(R.id.stockvolume);
            volumeInput.setOnKeyListener(this);
            volumeInput.setOnFocusChangeListener(this);
            volumeInput.setOnClickListener(this);
            volumeInput.addTextChangedListener(new VolumeTextWatcher(this));
            submitButton = (Button) findViewById(R.id.btn_transaction);
            submitButton.setOnClickListener(this);
            chicangStockList = (WeiTuoChicangStockListZxqygz) findViewById(R.id.chicang_stock_list);
            chicangStockList.setInTransaction(true);

            chicangStockList.addItemClickStockSelectListner(this);
            neeqStockList = (NeeqStockList) findViewById(R.id.chicang_stock_list1);
            neeqStockList.setOnComponentListItemClickListener(this);

            // A saved map of config strings is loaded from the user store and split into the
            // transfer lists. When nothing is saved, an empty map is created so that receiveData
            // can put entries into it.
            configMap = AppContext.getInstance().getUserStore().loadMap();
            if (configMap != null) {
                loadConfigMap();
            } else {
                configMap = new HashMap<String, String>();
            }

            priceInput = (EditText) findViewById(R.id.stockprice);
            priceInput.setOnKeyListener(this);
            priceInput.setOnFocusChangeListener(this);
            priceInput.setOnClickListener(this);
            priceInput.addTextChangedListener(new PriceTextWatcher(this));

            // A value of 0 switches the code field to share wording and clears the default name
            // label.
            codeMode = RequestManager.getConfig().getInt("wenjiaosuo", 10000);
            if (codeMode == 0) {
                stockCodeInput.setHint("份额代码");
                stockNameView.setText("");
            }

            inputContainer = findViewById(R.id.inputcontainer);

            gzInfoLayout = (LinearLayout) findViewById(R.id.layout_gzinfo);
            gzInfoLayout.setOnClickListener(this);
            gzInfoLayout.setVisibility(View.GONE);
            gzInfoVisible = false;
            spinSblxLayout = (RelativeLayout) findViewById(R.id.spin_sblx);
            spinSblxLayout.setOnClickListener(this);
            accountText = (TextView) findViewById(R.id.tv_zhanghao);
            contractNoText = (TextView) findViewById(R.id.tv_yuedinghao);
            counterpartySeatText = (TextView) findViewById(R.id.tv_xiwei);
            transferModeText = (TextView) findViewById(R.id.zrfs_value);
            // The default transfer-type items depend on the mode. showSpinnerAt is posted, so it
            // runs after the current layout pass and after these items are set.
            if(isBuyMode) {
                xyzrItems = getResources().getStringArray(R.array.zxqygz_buy_xyzr_default);
            }
            else {
                xyzrItems = getResources().getStringArray(R.array.zxqygz_sale_xyzr_default);
            }
            showSpinnerAt(spinSblxLayout);
            transferModeLayout = (RelativeLayout) findViewById(R.id.zrfs_layout);
            transferTipView = (TextView) findViewById(R.id.tv_xyzr_tip);

            // Each of these config switches is on only when the stored value equals exactly 10000;
            // any other value, including the default 0, leaves it off.
            if (RequestManager.getConfig().getInt("zxqygz_cjqr_hide_xwh", 0) == 10000) {
                hideConfirmFlag = true;
            } else {
                hideConfirmFlag = false;
            }

            if (RequestManager.getConfig().getInt("zxqygz_limit_xwh_zh", 0) == 10000) {
                limitXwhFlag = true;
            } else {
                limitXwhFlag = false;
            }
            newStockMode = RequestManager.getConfig().getInt("zxqygz_is_for_new", 0) == 10000;

            // Only one holdings list is visible at a time, and refreshLists and parseRuntimeParam
            // refresh whichever one this flag selects. The else branch only swaps them when the
            // holdings list was hidden.
            if (RequestManager.getConfig().getInt("zxqygz_transaction_use_stock_list", 0) == 10000) {
                useNeeqList = true;
                neeqStockList.setVisibility(View.VISIBLE);
                chicangStockList.setVisibility(View.GONE);
            } else {
                useNeeqList = false;
                if (chicangStockList.getVisibility() == View.GONE) {
                    neeqStockList.setVisibility(View.GONE);
                    chicangStockList.setVisibility(View.VISIBLE);
                }
            }
            // lastTransferMode is cleared and freshTransferInfo set, so the first control reply is
            // read as an ordinary refresh.
            lastTransferMode = "";
            freshTransferInfo = true;

            // The limit view is added in code above the buy panel. A negative bottom margin of
            // half the buy/sell component height pulls it down to overlap that panel; for a 96 px
            // component the margin is -48 px.
            priceLimitView = new PriceLimitView(getContext(), 1);
            LayoutParams priceLimitLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            priceLimitLayoutParams.addRule(RelativeLayout.ABOVE, R.id.content_buy_stock);
            priceLimitLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            priceLimitLayoutParams.setMargins(0, 0, 0, -((int) getContext().getResources().getDimension(R.dimen.weituo_buysale_component_height) / 2));
            ((RelativeLayout)inputContainer).addView(priceLimitView, priceLimitLayoutParams);

            gpjjContainer = (LinearLayout)findViewById(R.id.gpjj_container);

            // Inflated without a parent so getTitleStruct can hand it to the title bar as its
            // title view.
            titleBarLayout = (LinearLayout)inflate(getContext(), R.layout.view_weituo_zxqygz_title, null);
            titleView = (TextView) titleBarLayout.findViewById(R.id.tv_title);

            accountTitleView = (TextView) titleBarLayout.findViewById(R.id.tv_account);
            titleStructHelper = new TitleStructHelper(uiHandler);
        }
    }

    /**
     * Runs on every onForeground, after initViews, because it restyles views found there.
     * Backgrounds and colours depend on the buy or sell mode.
     */
    private void applyTheme() {

        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        int priceLightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
        int priceDarkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int downTextColor = ThemeResources.getColor(getContext(), R.color.new_green);
        int upTextColor = ThemeResources.getColor(getContext(), R.color.new_red);
        int yellowTextColor = ThemeResources.getColor(getContext(), R.color.new_yellow);
        chicangStockList.initTheme();

        // Setting a background resource can replace the view's padding with the drawable's
        // padding, so the left padding is read first and put back afterwards.
        int paddingLeft = stockCodeInput.getPaddingLeft();
        stockCodeInput.setHintTextColor(priceLightColor);
        stockCodeInput.setTextColor(priceDarkColor);
        stockCodeInput.setDropDownBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
        if (isBuyMode) {
            stockCodeInput.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            stockCodeInput.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        stockCodeInput.setPadding(paddingLeft, 0, 0, 0);
        stockNameView.setTextColor(priceDarkColor);

        if (isBuyMode) {
            priceSubView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_buy_minus_bg));
        } else {
            priceSubView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_sale_minus_bg));
        }

        if (isBuyMode) {
            priceAddView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_buy_plus_bg));
        } else {
            priceAddView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_sale_plus_bg));
        }
        couldBuyView.setTextColor(yellowTextColor);
        limitDownTitle.setTextColor(priceDarkColor);
        limitUpTitle.setTextColor(priceDarkColor);

        limitDownPriceView.setTextColor(downTextColor);
        limitUpPriceView.setTextColor(upTextColor);

        // The volume field is given the left padding read from the code field, which keeps both
        // inputs aligned.
        int paddingLeft1 = stockCodeInput.getPaddingLeft();
        volumeInput.setHintTextColor(priceLightColor);
        volumeInput.setTextColor(priceDarkColor);

        if (isBuyMode) {
            volumeInput.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            volumeInput.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        volumeInput.setPadding(paddingLeft1, 0, 0, 0);

        if (isBuyMode) {
            submitButton.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_btn_buy_bg));
        } else {
            submitButton.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_btn_sale_bg));
        }

        priceInput.setHintTextColor(priceLightColor);
        priceInput.setTextColor(priceDarkColor);
        if (isBuyMode) {
            priceInput.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            priceInput.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }

        // The config read here also sets priceAdapterMode for clear and setCtrlStruct. Both
        // branches reapply the price button backgrounds set above, and the adapter branch also
        // writes the step text.
        priceAdapterMode = RequestManager.getConfig().getInt(
                "pt_jiaoyi_price_picture_adapter", 0);
        if (priceAdapterMode == 10000) {
            applyPriceButtonsAdapter();
        } else {
            applyPriceButtonsNormal();
        }

        // The search block and its list get theme colours on each foreground so they follow a
        // theme change.
        LinearLayout stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
        stockSearchLayout.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        TextView title = (TextView) findViewById(R.id.tip);
        title.setTextColor(priceDarkColor);
        title.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        searchListView.setDivider(new ColorDrawable(ThemeResources.getColor(getContext(), R.color.list_divide_color)));
        searchListView.setDividerHeight(1);
        searchListView.setSelector(ThemeResources.getDrawable(getContext(), R.drawable.list_item_pressed_bg));

        titleView.setTextColor(ThemeResources.getColor(getContext(), R.color.titlebar_title_color));
        accountTitleView.setTextColor(ThemeResources.getColor(getContext(), R.color.titlebar_title_color));

    }

    /**
     * Plain minus and plus backgrounds for the mode, with no step text.
     */
    private void applyPriceButtonsNormal() {
        if (isBuyMode) {
            priceSubView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_buy_minus_bg));
            priceAddView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_buy_plus_bg));
        } else {
            priceSubView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_sale_minus_bg));
            priceAddView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_sale_plus_bg));
        }
    }

    /**
     * Puts the step back to 0.01 and shows it on both buttons. clear uses this when
     * priceAdapterMode is 10000.
     */
    private void resetPriceStep() {
        if (priceStep != 0.01) {
            priceStep = 0.01;
        }
        priceSubView.setText(String.valueOf(priceStep));
        priceAddView.setText(String.valueOf(priceStep));
    }

    /**
     * The adapter backgrounds carry the step as text. For a step of 0.001 both buttons read
     * "0.001".
     */
    private void applyPriceButtonsAdapter() {
        if (isBuyMode) {
            priceSubView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_buy_minus_bg_adapter));
            priceSubView.setText(String.valueOf(priceStep));
            priceAddView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_buy_plus_bg_adapter));
            priceAddView.setText(String.valueOf(priceStep));
        } else {
            priceSubView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_sale_minus_bg_adapter));
            priceSubView.setText(String.valueOf(priceStep));
            priceAddView.setBackgroundResource(ThemeResources.getDrawable(getContext(), R.drawable.jiaoyi_sale_plus_bg_adapter));
            priceAddView.setText(String.valueOf(priceStep));
        }
    }

    /**
     * Each call runs a new query. The adapters wrap the returned cursor, and updateCursor swaps it
     * in when the log changes.
     */
    public Cursor getSearchLogCursor() {
        return RequestManager.querySearchLog(1);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String notifyTxt) {
        return 0;
    }

    /**
     * inBackground is set first so control replies that arrive during the steps below are dropped.
     * Passing false to releaseAdapters keeps both adapters, and clearStockInfo(false) empties the
     * form only when the code field does not hold six characters.
     */
    @Override
    public void onBackground() {
        inBackground = true;
        restoreInputState(false);
        releaseCheckers();
        releaseAdapters(false);

        fiveBuySaleView.requestStopRealTimeData();
        clearStockInfo(false);
    }

    /**
     * initViews must run before applyTheme because theming uses the views found there. The input
     * checkers are rebuilt last because onBackground released them.
     */
    @Override
    public void onForeground() {
        initViews();
        applyTheme();
        RequestManager.registerAdapter(searchLogAdapter);
        RequestManager.registerAdapter(stockSearchAdapter);
        inBackground = false;

        refreshLists();
        if (stockSearchAdapter != null) {
            stockSearchAdapter.setFilterEnabled(false);
        }
        // Recreates the log adapter if it is null, so later code that reads searchLogAdapter finds
        // an adapter.
        if (searchLogAdapter == null) {
            searchLogAdapter = new SearchLogAdapter(getContext(), getSearchLogCursor());
        }

        showBuyPanel(false);
        clearFocus();
        setupInputCheckers();

    }

    /**
     * Tear-down order: adapters are unregistered and detached, keyboards released, then child
     * components are removed and their listeners cleared before the references are set to null.
     * Most later calls that reach those children would fail, so nothing should call into this view
     * after removal.
     */
    @Override
    public void onRemove() {
        RequestManager.unregisterAdapter(searchLogAdapter);
        RequestManager.unregisterAdapter(stockSearchAdapter);

        if (stockSearchAdapter != null) {
            stockSearchAdapter.setListener((ItemClickListener) null);
        }
        releaseCheckers();
        releaseAdapters(true);

        if (fiveBuySaleView != null) {
            fiveBuySaleView.onRemove();
            fiveBuySaleView.removeStockWDMMSelectChangeListner(this);
            fiveBuySaleView.setStockWDMMDataChangeListener(null, null);
            fiveBuySaleView = null;
        }
        InstanceRegistry.unregister(this);

        if (pageCheckerHolder != null) {
            pageCheckerHolder.close();
            pageCheckerHolder = null;
        }

        if (chicangStockList != null) {
            chicangStockList.onRemove();
            chicangStockList.removeItemClickStockSelectListner(this);
            chicangStockList = null;
        }

        if (neeqStockList != null) {
            neeqStockList.onRemove();
            neeqStockList.setOnComponentListItemClickListener(null);
            neeqStockList = null;
        }
        sellSearchAdapter = null;
        currentStock = null;
        pushLeftOutAnim = null;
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
     * A type 30 parameter carries a command id and a type 5 parameter carries a menu action.
     * Whatever the type, the data is then checked for a stock, which is loaded into the quote view
     * and announced to uiHandler with what 3.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            int paramType = param.getType();

            if (paramType == 30) {
                RuntimeParamData runtimeData = (RuntimeParamData) param.getData();
                int cmd = runtimeData.getId();
                switch (cmd) {
                    case 6812:
                        // Command 6812 only sends frame request 1722. Command 6813 hides the
                        // keyboards and refreshes whichever holdings list is active.
                        RequestManager.sendRequest(new FrameRequest(1, 1722));
                        break;
                    case 6813:
                        switchKeyboardFor(null);
                        if (useNeeqList) {
                            neeqStockList.requestByRefresh();
                        } else {
                            chicangStockList.requestByRefresh();
                        }
                        break;
                }
            } else if (paramType == 5) {
                // From the trade menu the parameter is the menu entry: its function id is the action.
                Object action = param.getData();
                // Data that is neither a menu item nor an Integer raises a ClassCastException
                // here, and a null value fails on unboxing. An id of -1 means no action.
                int actionId = action instanceof MenuListViewWeituo.MenuItem ? ((MenuListViewWeituo.MenuItem) action).functionId
                        : (Integer) action;
                if (actionId != -1) {
                    // Actions 3288 and 3289 switch to block trading for the rest of this view's
                    // life: the tip is shown, the block-trading items replace both spinner lists,
                    // and the gz info fields become visible.
                    if (actionId == 3288 || actionId == 3289) {
                        //大宗交易，区分买入卖出
                        blockTradingMode = true;
                        showBlockTradingTip();
                        if (isBuyMode) {
                            xyzrItems = getResources().getStringArray(R.array.zxqygz_buy_block_trading);
                            currentSpinnerItems = xyzrItems;
                        }
                        else {
                            xyzrItems = getResources().getStringArray(R.array.zxqygz_sale_block_trading);
                            currentSpinnerItems = xyzrItems;
                        }

                        showSpinnerLater(spinSblxLayout, xyzrItems, 0);

                        gzInfoLayout.setVisibility(View.VISIBLE);
                        accountText.setVisibility(View.VISIBLE);
                        counterpartySeatText.setVisibility(View.VISIBLE);
                        gzInfoVisible = true;
                    }
                }
            }

            Object value = param.getData();
            // StockRequest is tested first so that its counterparty and seat fields are copied.
            // The request is copied before being read, while the original object becomes
            // currentStock.
            if (value instanceof StockRequest) {
                currentStock = (StockInfo) value;
                StockRequest stockRequest = new StockRequest((StockRequest) value);
                // Only request code "3304" marks the stock as coming from that list. The copied
                // values then preload the gz info dialog and keep setCtrlStruct from replacing the
                // price.
                if("3304".equals(stockRequest.requestCode)) {
                    gzInfoFromYxd = true;
                    counterpartySeatValue = stockRequest.counterpartySeat;
                    contractNoValue = stockRequest.contractNo;
                    counterpartyAccountValue = stockRequest.counterpartyAccount;
                    gzInfoSeatValue = stockRequest.gzInfoSeat;
                    gzInfoAccountValue = stockRequest.gzInfoAccount;
                }
                fiveBuySaleView.setStockInfo(currentStock);
                fiveBuySaleView.request();

                Message msgInit = new Message();
                msgInit.what = 3;
                msgInit.obj = currentStock.stockCode;
                uiHandler.sendMessage(msgInit);
            } else if (value instanceof StockInfo) {
                currentStock = (StockInfo) value;
                fiveBuySaleView.setStockInfo(currentStock);
                fiveBuySaleView.request();

                Message msgInit = new Message();
                msgInit.what = 3;
                msgInit.obj = currentStock.stockCode;
                uiHandler.sendMessage(msgInit);
            }
        }
    }

    /**
     * The tip shows only while the shared-preference flag is false. A ViewStub is inflated on
     * first use and the inflated view is used. The close listener gets that view so it can act on
     * it.
     */
    private void showBlockTradingTip() {
        if(!SharedPrefs.getBoolean(getContext(),"sp_zxqygz","SP_KEY_ZXQYGZ_BLOCK_TRADING_TIP",false)) {
            View topTip = findViewById(R.id.zxqygz_top_tip);
            if(topTip instanceof ViewStub) {
                topTip = ((ViewStub)topTip).inflate();
            }
            topTip.findViewById(R.id.zxqygz_top_tip_text).requestFocus();
            topTip.findViewById(R.id.button_close).setOnClickListener(new BlockTipCloseListener(this,topTip));
        }
    }

    /**
     * Every reply is turned into a Message for uiHandler, which does the view work. Control
     * replies use what 1 and are skipped while in the background, table replies use 7, and text
     * replies use 10, 9 or 2 depending on their error code.
     */
    @Override
    public void receive(DataMessage msg) {

        if (msg instanceof CtrlDataReply) {
            if (!inBackground) {
                CtrlDataReply ctrlReply = (CtrlDataReply) msg;
                Message message = new Message();
                message.what = 1;
                message.obj = ctrlReply;
                if (uiHandler != null) {
                    uiHandler.sendMessage(message);
                }
            }
        } else if (msg instanceof TextDataReply) {
            TextDataReply textReply = (TextDataReply) msg;
            int k = textReply.getErrorCode();
            switch (k) {
                // Error 3005 is forwarded with what 10, and a RefreshRunnable is also posted to
                // this view's queue so it runs after the current work.
                case 3005:
                    Message refresh = new Message();
                    refresh.what = 10;
                    refresh.obj = textReply;
                    if (uiHandler != null) {
                        uiHandler.sendMessage(refresh);
                    }
                    post(new RefreshRunnable(TransactionZxqygzStock.this));
                    break;
                case 3047:
                    Message message = new Message();
                    message.what = 9;
                    message.obj = textReply;
                    if (uiHandler != null) {
                        uiHandler.sendMessage(message);
                    }
                    break;
                default:
                    Message msgElse = new Message();
                    msgElse.what = 2;
                    msgElse.obj = textReply;
                    if (uiHandler != null) {
                        uiHandler.sendMessage(msgElse);
                    }
                    break;
            }
        } else if (msg instanceof TableDataMessage) {
            TableDataMessage tableReply = (TableDataMessage) msg;
            Message message = new Message();
            message.what = 7;
            message.obj = tableReply;
            if (uiHandler != null) {
                uiHandler.sendMessage(message);
            }
        }
    }

    /**
     * A known, logged-out state starts the login request instead. Otherwise a six-character code
     * typed by hand, not one loaded from the "3304" list, is loaded into the quote view and
     * announced with what 3.
     */
    @Override
    public void request() {
        LoginState loginState = RequestManager.getLoginState();
        if (loginState != null && !loginState.isLoggedIn()) {
            //waiting for login
            requestLogin();
        } else {

            if (!gzInfoFromYxd && stockCodeInput != null) {
                String codeValue = stockCodeInput.getText().toString();
                if (codeValue.length() == 6) {
                    currentStock = new StockInfo(null, codeValue);
                    fiveBuySaleView.setStockInfo(currentStock);
                    fiveBuySaleView.request();

                    Message msgInit = new Message();
                    msgInit.what = 3;
                    msgInit.obj = currentStock.stockCode;
                    uiHandler.sendMessage(msgInit);
                }
            }
        }
    }

    /**
     * Nothing is sent when validation fails; buildOrderRequest has already queued the notice.
     */
    private void submitBuyOrder() {
        String text = buildOrderRequest(true);
        if (text != null) {
            RequestManager.sendRequestText(2682, 21784, getInstanceId(), text);
        }
    }

    private void submitSaleOrder() {
        String text = buildOrderRequest(false);
        if (text != null) {
            RequestManager.sendRequestText(2604, 21785, getInstanceId(), text);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which queues a what 4 notice:
     * code length, price, volume, then the visible counterparty fields. On success it returns the
     * request text and disables the submit button; on failure it returns null.
     */
    private String buildOrderRequest(boolean isBuy) {
        String result = null;
        String stockcode = stockCodeInput.getText().toString();
        String price = priceInput.getText().toString();
        String volume = volumeInput.getText().toString();
        String contractNo = contractNoText.getText().toString();
        String counterpartySeat = counterpartySeatText.getText().toString();
        String accountValue = accountText.getText().toString();
        String accountTitleValue = accountTitleView.getText().toString();

        NoticeInfo message = new NoticeInfo(this);
        Message msg = new Message();
        msg.what = 4;

        // Notice type 0 means an unknown code. Only the length is checked, so any six characters
        // pass.
        if (!isStockCode(stockcode)) {
            NoticeInfo.setType(message, 0);
            NoticeInfo.setText(message, getResources().getString(R.string.stock_not_exist));
            msg.obj = message;
            uiHandler.sendMessage(msg);
        } else {
            int marketType = getMarketType(stockcode);
            // checkPrice returns 3 for an accepted price. The market type also picks which price
            // notice is shown when the price is rejected.
            int priceCheckResult = checkPrice(price, marketType);
            if (priceCheckResult == 3) {
                if (isValidBuyVolume(volume)) {
                    // Counterparty fields are required only when the gz info block is shown, and
                    // each one only when its own text view is visible. The first empty one stops
                    // the order with notice type 3.
                    if (gzInfoLayout.getVisibility() == View.VISIBLE) {
                        NoticeInfo.setType(message, 3);
                        if (contractNoText.getVisibility() == View.VISIBLE && isEmptyText(contractNo)) {
                            NoticeInfo.setText(message, "请输入约定号");
                            msg.obj = message;
                            uiHandler.sendMessage(msg);
                            clearFocus();
                            return null;
                        }

                        if (counterpartySeatText.getVisibility() == View.VISIBLE && isEmptyText(counterpartySeat)) {
                            NoticeInfo.setText(message, "请输入对方席位号");
                            msg.obj = message;
                            uiHandler.sendMessage(msg);
                            clearFocus();
                            return null;
                        }

                        if (accountText.getVisibility() == View.VISIBLE && isEmptyText(accountValue)) {
                            NoticeInfo.setText(message, "请输入对方账号");
                            msg.obj = message;
                            uiHandler.sendMessage(msg);
                            clearFocus();
                            return null;

                        }

                    }
                    // Entries 0 to 5 are always written and entries 6 to 8 only for visible
                    // counterparty fields, while ctrlcount stays 9. For code 123456, price 1.50
                    // and volume 1000 the text starts
                    // "ctrlcount=9\nctrlid_0=36714\nctrlvalue_0=123456\nctrlid_1=36716\nctrlvalue_1=1.50\n".
                    StringBuilder buffer = new StringBuilder();
                    String sblxText = ((TextView) spinSblxLayout.findViewById(R.id.spinner_view)).getText().toString();
                    buffer.append("ctrlcount=9").append("\n").append("ctrlid_0=36714\n").append("ctrlvalue_0=")
                            .append(stockcode).append("\n").append("ctrlid_1=36716\n").append("ctrlvalue_1=")
                            .append(price).append("\n").append("ctrlid_2=36719\n").append("ctrlvalue_2=")
                            .append(volume).append("\n").append("ctrlid_3=35330\n").append("ctrlvalue_3=")
                            .append(transferModeText.getText()).append("\n").append("ctrlid_4=35331\n")
                            .append("ctrlvalue_4=").append(sblxText).append("\n")
                            .append("ctrlid_5=45338\n").append("ctrlvalue_5=").append(accountTitleValue).append("\n");
                    if (gzInfoLayout.getVisibility() == View.VISIBLE) {
                        if (counterpartySeatText.getVisibility() == View.VISIBLE) {
                            buffer.append("ctrlid_6=35332\n").append("ctrlvalue_6=").append(counterpartySeat)
                                    .append(
                                    "\n");
                        }

                        if (contractNoText.getVisibility() == View.VISIBLE) {
                            buffer.append("ctrlid_7=35333\n").append("ctrlvalue_7=").append(contractNo).append(
                                    "\n");
                        }

                        if (accountText.getVisibility() == View.VISIBLE) {
                            buffer.append("ctrlid_8=35334\n").append("ctrlvalue_8=").append(accountValue).append(
                                    "\n");
                        }
                    }
                    result = buffer.toString();
                    submitButton.setClickable(false);//submitbutton正确输入后置为不可点击。等待后续界面出现

                } else {
                    // Notice type 2 flags the volume, and the message is chosen by the isBuy
                    // argument rather than by isBuyMode.
                    NoticeInfo.setType(message, 2);
                    if (isBuy) {
                        if (checkBuyVolume(volume) == 1) {
                            NoticeInfo.setText(message, getResources().getString(R.string.transaction_volume_notice));
                        } else if (checkBuyVolume(volume) == 2) {
                            NoticeInfo.setText(message, getResources().getString(R.string.buy_volume_notice1));
                        } else if (checkBuyVolume(volume) == 0) {
                            NoticeInfo.setText(message, getResources().getString(R.string.buy_volume_notice));
                        }
                    } else {
                        if (checkSaleVolume(volume) == 1) {
                            NoticeInfo.setText(message, getResources().getString(R.string.transaction_volume_notice));
                        } else if (checkSaleVolume(volume) == 0) {
                            NoticeInfo.setText(message, getResources().getString(R.string.sale_volume_notice));
                        }
                    }
                    msg.obj = message;
                    uiHandler.sendMessage(msg);
                }
            } else {
                // Notice type 1 flags the price. Result 0 (empty) gives the buy or sell wording, 1
                // a non-positive price, and 2 a badly formed price with different text for market
                // type 3.
                NoticeInfo.setType(message, 1);
                if (priceCheckResult == 0) {
                    if (isBuy) {
                        NoticeInfo.setText(message, getResources().getString(R.string.buy_price_notice));
                    } else {
                        NoticeInfo.setText(message, getResources().getString(R.string.sale_price_notice));
                    }
                } else if (priceCheckResult == 1) {
                    NoticeInfo.setText(message, getResources().getString(R.string.transaction_price_notice1));
                } else if (priceCheckResult == 2) {
                    if (marketType == 3) {
                        NoticeInfo.setText(message, getResources().getString(R.string.transaction_price_notice2));
                    } else {
                        NoticeInfo.setText(message, getResources().getString(R.string.transaction_price_notice3));
                    }
                }
                msg.obj = message;
                uiHandler.sendMessage(msg);
            }
        }

        return result;
    }

    /**
     * Only null and "" count as empty, so a field holding spaces passes the required-field checks.
     */
    private boolean isEmptyText(String text) {
        if ("".equals(text) || text == null) {
            return true;
        }

        return false;
    }

    /**
     * True for any six-character string, letters included. Null is rejected.
     */
    private boolean isStockCode(String stockcode) {
        return !(stockcode == null || stockcode.length() != 6);
    }

    /**
     * Returns 0 for an empty price, 1 for zero or below, 2 for a bad format and 3 for an accepted
     * price. Examples: "12" and "12.3456" give 3, "0.00" gives 1, "1.2.3" gives 2. While
     * priceLimitFlag is set only the format is checked, so "0" gives 3 and "1.2.3" gives 0.
     */
    private int checkPrice(String price, int market) {
        int result = 0;
        if (price != null && price.length() > 0) {
            decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d+");
            Matcher integerMatcher = digitsPattern.matcher(price);
            Matcher decimalMatcher = decimalPattern.matcher(price);
            if (!priceLimitFlag) {
                if (integerMatcher.matches() || decimalMatcher.matches()) {
                    try {
                        float fprice = Float.parseFloat(price);
                        if (fprice > 0) {
                            result = 3;
                        } else {
                            result = 1;
                        }
                    } catch (Exception ex) {
                        result = 3;
                    }

                } else {
                    result = 2;
                }
            } else {
                if (integerMatcher.matches() || decimalMatcher.matches()) {
                    result = 3;
                }
            }

        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Null is rejected before the pattern runs. The check is picked by isBuyMode, and both checks
     * accept the same input.
     */
    private boolean isValidBuyVolume(String volume) {
        return volume != null && (isBuyMode ? (checkBuyVolume(volume) == 3) : (checkSaleVolume(volume) == 3));
    }

    /**
     * Returns 3 for a positive whole number and 0 otherwise, the codes buildOrderRequest tests.
     */
    private int checkSaleVolume(String volume) {
        if (isDigital(volume)) {
            return 3;
        } else {
            return 0;
        }
    }

    private int checkBuyVolume(String volume) {
        if (isDigital(volume)) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Public, and it throws on null because the matcher is built without a guard. Its callers in
     * this class pass non-null text.
     */
    public boolean isDigital(String volume) {
        Matcher num = integerPattern.matcher(volume);
        return num.matches();
    }

    /**
     * Message what 5 goes out before the login frame 2602. That frame is marked as not needing
     * login itself, since no login exists yet.
     */
    private void requestLogin() {
        Message msg = new Message();
        msg.what = 5;
        uiHandler.sendMessage(msg);

        FrameRequest request = new FrameRequest(0, 2602);
        request.setNeedLogin(false);
        RequestManager.sendRequest(request);
    }

    /**
     * Each helper's panel is closed before the helper is released. The list is then set to null,
     * so switchKeyboardFor does nothing until setupInputCheckers runs again.
     */
    private void releaseCheckers() {
        if (inputCheckers != null && inputCheckers.size() > 0) {
            for (int i = 0; i < inputCheckers.size(); i++) {
                InputChecker checker = inputCheckers.get(i);
                if (checker != null) {
                    InputFocusHelper helper = checker.helper;
                    if (helper != null) {
                        helper.dismissPanel();
                        helper.release();
                    }
                }
            }
            inputCheckers = null;
        }
    }

    /**
     * Only a true argument releases anything. The code field loses its adapter because it is set
     * to the now-null reference.
     */
    private void releaseAdapters(boolean releaseLogAdapter) {
        if (releaseLogAdapter && stockSearchAdapter != null) {
            stockSearchAdapter.clearData();
            stockSearchAdapter.notifyDataSetChanged();
            stockSearchAdapter = null;
            stockCodeInput.setAdapter(stockSearchAdapter);
        }

        if (releaseLogAdapter && searchLogAdapter != null) {
            searchLogAdapter.close();
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    /**
     * One listener serves every clickable child, and the branch is chosen by comparing references
     * to the stored views.
     */
    @Override
    public void onClick(View v) {
        NoticeInfo message = new NoticeInfo(this);
        Message msg = new Message();
        if (v == submitButton) {
            // Keyboards are hidden first so no panel covers the confirmation that follows. The
            // login state is told which code is being bought or sold before the order is built.
            switchKeyboardFor(null);
            String stockcode = stockCodeInput.getText().toString();
            if (stockcode != null && !"".equals(stockcode)) {
                fiveBuySaleView.clearFocus();
                if (isBuyMode) {
                    LoginState loginState = RequestManager.getLoginState();
                    if (loginState != null) {
                        loginState.onBuyCode(stockcode);
                    }
                    submitBuyOrder();
                } else {
                    LoginState loginState = RequestManager.getLoginState();
                    if (loginState != null) {
                        loginState.onSaleCode(stockcode);
                    }
                    submitSaleOrder();
                }
            } else {
                NoticeInfo.setType(message, 0);
                NoticeInfo.setText(message, getResources().getString(R.string.stock_input_first));
                msg.what = 4;
                msg.obj = message;
                uiHandler.sendMessage(msg);
            }

        } else if (v == stockCodeInput) {
            // Tapping the code field switches to search mode: the input block is hidden, that
            // field's keyboard is shown and the history or holdings search opens.
            hideInputPanel();
            switchKeyboardFor(v);
            hideBuyPanel();
        } else if (v == priceInput || v == volumeInput) {
            switchKeyboardFor(v);
        } else if (v == priceSubView) {
            // Empty text or a lone dot leaves the price alone. The new price must stay above zero,
            // so 0.01 minus a 0.01 step keeps 0.01. The format follows the step's decimals, so
            // 1.25 minus 0.01 shows 1.24.
            String price = priceInput.getText().toString();
            if (price == null || "".equals(price) || ".".equals(price)) {
            } else {
                priceInput.requestFocus();
                DecimalFormat fmt = getPriceFormat(priceStep + "");
                // Apart from a lone dot, the price text is parsed without a guard, so other
                // non-numeric input here throws.
                double pricevalue = Double.parseDouble(price);
                double result = pricevalue - priceStep;
                // Setting the text puts the caret at the start, so the selection below moves it to
                // the end for further typing.
                priceInput.setText(fmt.format((result > 0 ? result : pricevalue)));
                Editable text = priceInput.getText();
                if (text != null) {
                    String txt = text.toString();
                    if (txt != null) {
                        Selection.setSelection(text, txt.length());
                    }
                }
            }
        } else if (v == priceAddView) {
            // Adds one step with no upper bound. The rounded format hides float noise: 1.1 plus
            // 0.01 is a little above 1.11 as a double but shows as "1.11".
            String price = priceInput.getText().toString();
            if (price == null || "".equals(price) || ".".equals(price)) {
            } else {
                priceInput.requestFocus();
                double pricevalue = Double.parseDouble(price);
                double result = pricevalue + priceStep;
                DecimalFormat fmt = getPriceFormat(priceStep + "");
                priceInput.setText(fmt.format(result));
                Editable text = priceInput.getText();
                if (text != null) {
                    String txt = text.toString();
                    if (txt != null) {
                        Selection.setSelection(text, txt.length());
                    }
                }
            }
        } else if (v == spinSblxLayout) {
            // The spinner lists whatever currentSpinnerItems holds at the time of the tap.
            showSpinner(spinSblxLayout, currentSpinnerItems, 1);
        } else if (v == gzInfoLayout) {
            showGzInfoDialog();
        } else if (v == queryButton) {
            viewsInitialized = false;
            String xyzrCode = "";
            if(isBuyMode) {
                xyzrCode = "3301";
            }
            else{
                xyzrCode = "3302";
            }
            FrameRequest frameRequest = new FrameRequest(0, 3304);
            xydZqdmMode = RequestManager.getConfig().getInt("zxqygz_xyd_zqdm", 0);
            if(xydZqdmMode == 0) {
                frameRequest.setParam(new RequestParam(0, xyzrCode));
            }
            else {
                String stockCopde = stockCodeInput.getText().toString();
                StockRequest stockRequest = new StockRequest(xyzrCode, stockCopde);
                frameRequest.setParam(new RequestParam(0, stockRequest));
            }

            RequestManager.sendRequest(frameRequest);

        } else if ((v == limitDownPriceView || v == limitUpPriceView)) {
            // A tap on a limit price copies it into the price field only when the limit view holds
            // limits. When interest or full price replaced those labels, the copy still uses
            // whatever text is shown.
            if (priceLimitView != null && priceLimitView.isHasLimit()) {
                priceInput.setText(((TextView)v).getText());
                priceInput.clearFocus();
            }
        }
    }

    /**
     * Nothing opens for a null or empty list. The popup is widened by twice the side margin and
     * shifted left by one margin so it spans the anchor evenly; a 300 px anchor with a 10 px
     * margin gives a 320 px popup drawn 10 px to the left.
     */
    private void showSpinner(final View anchorView, String[] items, int defaultIndex) {
        if(items != null && items.length > 0) {
            spinnerExpandView = (HexinSpinnerExpandViewWeiTuo) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
            spinnerExpandView.setAdapter(getContext(), items, defaultIndex, this);
            popupWindow = new PopupWindow(anchorView);
            float itemMarginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float itemMarginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            int width = anchorView.getWidth() + (int) (itemMarginLeft * 2);
            int height = LayoutParams.WRAP_CONTENT;

            popupWindow.setWidth(width);
            popupWindow.setHeight(height);

            // The popup needs a background drawable so that outside touches and the back key
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(spinnerExpandView);
            popupWindow.showAsDropDown(anchorView, -(int) itemMarginLeft, -(int) itemMarginTop);
            popupWindow.setOnDismissListener(new SpinnerDismissListener(this));
        }
    }

    /**
     * Picks a format with as many decimals as the step string, but at least two. "0.01" gives the
     * shared "#0.00", and "0.001" gives "#0.000". A string with no dot is measured whole.
     */
    private DecimalFormat getPriceFormat(String value) {
        String sub = value.substring(value.indexOf(".") + 1);
        int len = sub.length();
        if (len < 3)
            return priceFormat;
        StringBuffer buffer = new StringBuffer("#0.");
        for (int i = 0; i < len; i++) {
            buffer.append("0");
        }
        return new DecimalFormat(buffer.toString());
    }

    /**
     * Gaining focus shows that field's keyboard and hides the others. For the code field the caret
     * also moves to the end and the form switches to search mode. Losing focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switchKeyboardFor(v);
            if (v == stockCodeInput) {
                Editable text = stockCodeInput.getText();
                if (text != null) {
                    String txt = text.toString();
                    if (txt != null) {
                        Selection.setSelection(text, txt.length());
                    }
                }
                hideInputPanel();
                hideBuyPanel();
            }
        }
    }

    /**
     * The in-page list uses the search log when buying and the holdings search adapter when
     * selling, while any other source is the code field's dropdown. A pick without a name is
     * resolved through titleStructHelper with message id 1006. A pick with a name loads directly
     * with request type 6.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent == searchListView) {
            StockInfo stockInfo;
            if (isBuyMode) {
                if (searchLogAdapter == null) {
                    return;
                }
                // A buy-side pick from the log is written back to the log so it moves into the
                // refreshed cursor.
                stockInfo = searchLogAdapter.getStockInfo(position);
                saveSearchLog(stockInfo);
            } else {
                if (sellSearchAdapter == null) {
                    return;
                }
                String code = sellSearchAdapter.getStockCode(position);
                String name = sellSearchAdapter.getStockName(position);
                stockInfo = new StockInfo(name, code);
            }
            if (TextUtils.isEmpty(stockInfo.stockName)) {
                requestByStock(stockInfo, 1006);
            } else {
                requestStock(stockInfo.stockCode, stockInfo.stockName, 6);
            }
        } else {
            if (stockSearchAdapter == null) {
                return;
            }
            // A dropdown pick is saved both as stock info and to the search log before it is
            // loaded.
            StockInfo stockInfo = stockSearchAdapter.getStockInfo(position);
            RequestManager.saveStockInfo(stockInfo);
            saveSearchLog(stockInfo);

            if (TextUtils.isEmpty(stockInfo.stockName)) {
                requestByStock(stockInfo, 1006);
            } else {
                requestStock(stockInfo.stockCode, stockInfo.stockName, 6);
            }
        }

    }

    /**
     * Dragging the search list hides the keyboards. Returning false lets the list handle the touch
     * and scroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getAction();
        if (v == searchListView && MotionEvent.ACTION_MOVE == action) {
            switchKeyboardFor(null);
        }
        return false;
    }

    /**
     * Only key-down events are handled. For keys other than back, the result of the view's own
     * onKeyDown is returned. Back first closes any input panel; when none was open (-1) or it was
     * the code field's (0), search mode is left and the code is reloaded or the form cleared.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();

        boolean handled = true;
        if (action == KeyEvent.ACTION_DOWN) {
            boolean superHandled = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int checkResult = switchKeyboardFor(null);
                if (checkResult == -1 || checkResult == 0) {
                    // The return value is true only when search mode was actually closed. The
                    // quote reload below runs either way.
                    handled = restoreInputState(false);
                    // A valid six-character code is reloaded with request type 8 after clearing
                    // the list flag. Any other text clears the stock, the quote data and the form,
                    // including the code and transfer fields.
                    if (stockCodeInput.getText() != null && stockCodeInput.getText().length() == 6) {
                        String stockCodeValue = stockCodeInput.getText().toString();
                        if (StringUtils2.isValidCode(stockCodeValue)) {
                            //STOCKCODE check
                            gzInfoFromYxd = false;
                            requestStock(stockCodeValue, "", 8);
                        }
                    } else {
                        currentStock = null;
                        clearData();
                        clear(true, false);
                    }
                }
            } else {
                handled = superHandled;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Search mode is recognised by the hidden quote view. The argument is passed to showBuyPanel
     * to decide whether the animated return also clears stock data.
     */
    private boolean restoreInputState(boolean clear) {
        boolean processed = false;
        if (fiveBuySaleView != null && fiveBuySaleView.getVisibility() == View.GONE) {
            showInputPanel();
            showBuyPanel(clear);
            processed = true;
        }

        return processed;
    }

    /**
     * The checker whose view matches the source shows its keyboard and every other one hides its
     * own. The return value is the index of the last checker whose panel was open and has now
     * closed, or -1. A null source closes them all.
     */
    private int switchKeyboardFor(View source) {
        int checkIndex = -1;
        if (inputCheckers != null && inputCheckers.size() > 0) {
            for (int i = 0; i < inputCheckers.size(); i++) {
                InputChecker checker = inputCheckers.get(i);
                if (checker != null) {
                    InputFocusHelper helper = checker.helper;
                    if (helper != null) {
                        if (checker.view == source) {
                            showKeyboard(helper, source);
                        } else {
                            boolean stateChanged = hideKeyboard(helper, source);
                            if (stateChanged) {
                                checkIndex = checker.index;
                            }
                        }
                    }
                }
            }
        }

        return checkIndex;
    }

    // 获得焦点时不弹出系统软键盘
    private void disableSoftKeyboard(View editText) {

        try {
            if (editText instanceof EditText) {
                if (Build.VERSION.SDK_INT == 15) {
                    Method setSoftInputShownOnFocus = editText.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(editText, false);
                } else if (Build.VERSION.SDK_INT > 15) {
                    Method setSoftInputShownOnFocus = editText.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(editText, false);
                }

                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) editText).setRawInputType(0);
                }
            }
        } catch (Exception e) {
            Logger.logError("AM_LOG", "" + e.getMessage());
        }
    }

    /**
     * Nothing happens if the panel is already open. A field with a managed panel gets the in-app
     * keyboard; otherwise the system keyboard is forced for the source view, if there is one.
     */
    private void showKeyboard(InputFocusHelper helper, View source) {
        if (!helper.isPanelShown()) {
            if (helper.isKeyboardManaged()) {
                helper.showPanel(true, getContext(), dialogHandler);
            } else if (source != null) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(source,
                        InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * The caller learns whether a custom panel was actually closed, which decides the index
     * switchKeyboardFor reports. The system keyboard is also asked to hide when a source view is
     * given.
     */
    private boolean hideKeyboard(InputFocusHelper helper, View source) {
        boolean stateChanged = false;
        if (helper.isPanelShown()) {
            helper.dismissPanel();
            stateChanged = true;
        }

        if (!helper.isKeyboardManaged() && source != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromInputMethod(source.getWindowToken(), 2);
        }
        return stateChanged;
    }

    /**
     * Search mode hides the quote, name, spinner, transfer and submit views, narrows the code row
     * to the left margin and turns on suggestion filtering. The gz info block is hidden only if it
     * was showing, so gzInfoVisible keeps its value for the way back.
     */
    private void hideInputPanel() {
        fiveBuySaleView.setVisibility(View.GONE);
        stockNameView.setVisibility(View.GONE);
        if(gzInfoVisible) {
            gzInfoLayout.setVisibility(View.GONE);
        }
        spinSblxLayout.setVisibility(View.GONE);
        transferModeLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        RelativeLayout content = (RelativeLayout) findViewById(R.id.content_stock);
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.rightMargin = marginLeft;
        content.setLayoutParams(params);
        stockSearchAdapter.setFilterEnabled(true);
        if(priceLimitView != null) {
            priceLimitView.setVisibility(GONE);
        }
    }

    /**
     * The reverse of hideInputPanel. The gz info block comes back only if gzInfoVisible is set,
     * and the limit view re-checks the current price text.
     */
    private void showInputPanel() {
        stockSearchAdapter.setFilterEnabled(false);
        fiveBuySaleView.setVisibility(View.VISIBLE);
        if(gzInfoVisible) {
            gzInfoLayout.setVisibility(View.VISIBLE);
        }
        submitButton.setVisibility(View.VISIBLE);
        spinSblxLayout.setVisibility(View.VISIBLE);
        transferModeLayout.setVisibility(View.VISIBLE);
        stockNameView.setVisibility(View.VISIBLE);
        RelativeLayout content = (RelativeLayout) findViewById(R.id.content_stock);
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.rightMargin = marginRight;
        content.setLayoutParams(params);
        if(priceLimitView != null) {
            priceLimitView.notifyPirce(priceInput.getText().toString());
        }
    }

    /**
     * INVISIBLE keeps the panels' space in the layout. Buy mode then shows the search log, while
     * sell mode asks the server for the holdings search list with an empty request body.
     */
    private void hideBuyPanel() {
        RelativeLayout buyStockLayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
        buyStockLayout.setVisibility(View.INVISIBLE);
        LinearLayout stockList = (LinearLayout) findViewById(R.id.stock_list);
        stockList.setVisibility(View.INVISIBLE);
        if(isBuyMode) {
            showSearchLogList();
        }
        else{
            RequestManager.sendRequestText(2605, 21788, getInstanceId(), "");
        }
    }

    /**
     * A fresh cursor is swapped in, and the search block is shown only when the log has entries.
     */
    private void showSearchLogList() {
        Cursor cursor = getSearchLogCursor();
        if (searchLogAdapter != null) {
            searchLogAdapter.updateCursor(cursor);
        } else {
            searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
            searchLogAdapter.notifyDataSetChanged();
        }
        if (searchLogAdapter.getCount() > 0) {
            LinearLayout stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
            stockSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the panels hidden by hideBuyPanel. If the search block is showing it slides out,
     * and the listener gets the block and the clear flag to finish when the animation ends.
     */
    private void showBuyPanel(boolean clearStockData) {
        RelativeLayout buyStockLayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
        if (buyStockLayout.getVisibility() == View.INVISIBLE) {
            buyStockLayout.setVisibility(View.VISIBLE);
            LinearLayout stockList = (LinearLayout) findViewById(R.id.stock_list);
            stockList.setVisibility(View.VISIBLE);
        }

        final LinearLayout stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
        if (stockSearchLayout.getVisibility() == View.VISIBLE) {
            pushLeftOutAnim.setAnimationListener(new SearchHideListener(this,stockSearchLayout,clearStockData));
            stockSearchLayout.startAnimation(pushLeftOutAnim);
        }
    }

    /**
     * Builds one checker for each of the code, price and volume fields, with indexes 0, 1 and 2
     * matching each helper's type. switchKeyboardFor and onKey rely on those indexes. Only the
     * code field's helper gets this view as its container.
     */
    private void setupInputCheckers() {
        if (inputCheckers == null) {
            inputCheckers = new ArrayList<InputChecker>();
        }
        inputCheckers.clear();
        InputFocusHelper helper = new InputFocusHelper(getContext(), 0);
        helper.bindView(stockCodeInput);
        helper.setContainer(this);

        InputChecker subChecker = new InputChecker(this, null);
        disableSoftKeyboard(stockCodeInput);
        subChecker.view = stockCodeInput;
        subChecker.helper = helper;
        subChecker.index = 0;
        inputCheckers.add(subChecker);

        helper = new InputFocusHelper(getContext(), 1);
        helper.bindView(priceInput);
        subChecker = new InputChecker(this, null);
        disableSoftKeyboard(priceInput);
        subChecker.view = priceInput;
        subChecker.helper = helper;
        subChecker.index = 1;
        inputCheckers.add(subChecker);

        helper = new InputFocusHelper(getContext(), 2);
        helper.bindView(volumeInput);
        subChecker = new InputChecker(this, null);
        disableSoftKeyboard(volumeInput);
        subChecker.view = volumeInput;
        subChecker.index = 2;
        subChecker.helper = helper;
        inputCheckers.add(subChecker);
    }

    /**
     * A six-character code is kept, and with clearData true it is reloaded with request type 6.
     * Any other code clears the form and quote data, hides the detail rows and drops currentStock.
     */
    public void clearStockInfo(boolean clearData) {
        String stockCodeValue = stockCodeInput.getText().toString();
        if (!TextUtils.isEmpty(stockCodeValue) && stockCodeValue.length() == 6) {
            if (clearData) {
                requestStock(stockCodeValue, "", 6);
            }
        } else {
            clear(true, false);
            clearData();
            if(gpjjContainer != null) {
                gpjjContainer.setVisibility(View.GONE);
            }
            currentStock = null;
        }
    }

    /**
     * Only an IME action id of 7 on the code field is handled. With suggestions and text present
     * the first suggestion is loaded, and failures are ignored. Otherwise a valid typed code is
     * loaded with request type 8.
     */
    @Override
    public void onImeAction(int imeCode) {

        if (stockCodeInput != null && stockCodeInput.getImeActionId() == 7) {
            int size = stockSearchAdapter.getCount();
            String stockCodeValue = stockCodeInput.getText().toString();
            if (size > 0 && stockCodeValue != null && !"".equals(stockCodeValue)) {
                try {
                    StockInfo stockInfo = stockSearchAdapter.getStockInfo(0);
                    RequestManager.saveStockInfo(stockInfo);
                    saveSearchLog(stockInfo);
                    gzInfoFromYxd = false;
                    requestStock(stockInfo.stockCode, stockInfo.marketId, 6);
                } catch (Exception ex) {

                }
            } else {
                String stockCodeValue2 = stockCodeInput.getText().toString();
                if (StringUtils2.isValidCode(stockCodeValue2)) {
                    //STOCKCODE check
                    gzInfoFromYxd = false;
                    requestStock(stockCodeValue2, "", 8);
                }
            }
        }
    }

    /**
     * Resets the labels, limits, price and volume, and also the code if includeStockCode is true.
     * Passing false for includeTransferMode also clears the transfer type, counterparty fields and
     * the "3304" flag. Block trading then shows the gz info block again.
     */
    public void clear(boolean includeStockCode, boolean includeTransferMode) {
        if (codeMode == 0) {
            stockNameView.setText("");
        } else {
            stockNameView.setText("股票名称");
        }
        marketStratification = null;
        if (priceAdapterMode == 10000) {
            resetPriceStep();
        }
        limitDownTitle.setText("跌停价");
        limitUpTitle.setText("涨停价");
        limitDownPriceView.setText("");
        limitUpPriceView.setText("");
        accountTitleView.setText("");
        limitDownValue = null;
        limitUpValue = null;
        if(priceLimitView != null) {
            priceLimitView.clearLimit();
        }
        couldBuyView.setVisibility(View.INVISIBLE);
        couldBuyVolumeView.setVisibility(View.INVISIBLE);
        if (includeStockCode) {
            stockCodeInput.setText(null);
        }
        priceInput.setText(null);
        volumeInput.setText(null);
        if (!includeTransferMode) {
            transferModeText.setText(null);
            counterpartySeatText.setText(null);
            contractNoText.setText(null);
            accountText.setText(null);
            showSpinnerAt(spinSblxLayout);
            gzInfoLayout.setVisibility(View.GONE);
            transferTipView.setVisibility(View.GONE);
            gzInfoVisible = false;
            contractNoValue = "";
            counterpartySeatValue = "";
            counterpartyAccountValue = "";
            gzInfoFromYxd = false;
        }

        if(blockTradingMode) {
            gzInfoLayout.setVisibility(View.VISIBLE);
            accountText.setVisibility(View.VISIBLE);
            gzInfoVisible = true;
        }
        if(gpjjContainer != null) {
            gpjjContainer.setVisibility(View.GONE);
        }
        clearFocus();
        LoginState loginState = RequestManager.getLoginState();
        if (loginState != null) {
            loginState.setCurrentStock(null);
        }
    }

    /**
     * Clears only the quote view's data; the input fields are left alone.
     */
    private void clearData() {
        fiveBuySaleView.clearData();
    }

    /**
     * Closes all keyboards, loads the quote view with a new StockInfo and posts a message whose
     * what is the request type, with the code as obj. The callers here use 6 for list picks, 8 for
     * back and IME reloads and 3 for a selected holding.
     */
    private void requestStock(String stockcode, String market, int requestType) {
        switchKeyboardFor(null);
        currentStock = new StockInfo(null, stockcode, market);
        if (fiveBuySaleView != null) {
            fiveBuySaleView.clearData();
            fiveBuySaleView.setStockInfo(currentStock);
            fiveBuySaleView.request();
        }
        if (stockcode != null && uiHandler != null) {
            Message msg = new Message();
            msg.what = requestType;
            msg.obj = stockcode;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Writes the stock to the search log and refreshes the log cursor. The log adapter must exist
     * at this point.
     */
    private void saveSearchLog(StockInfo current) {
        if (current != null) {
            RequestManager.addSearchLog(current);
            searchLogAdapter.updateCursor(getSearchLogCursor());
        }
    }

    /**
     * A code edit sends the edit request: frame 3301 with 21782 when buying, 3302 with 21781 when
     * selling.
     */
    private void onCodeEdited(String stockcode) {
        if (stockCodeInput != null && stockcode != null) {
            if (isBuyMode) {
                requestBuyEdit();
            } else {
                requestSaleEdit();
            }
        }
    }

    private void requestBuyEdit() {
        String text = getRequestEdit();
        if (text != null) {
            RequestManager.sendRequestText(3301, 21782, getInstanceId(), text);
        }
    }

    private void requestSaleEdit() {
        String text = getRequestEdit();
        if (text != null) {
            RequestManager.sendRequestText(3302, 21781, getInstanceId(), text);
        }
    }

    /**
     * Writes code, price and the formatted stock name as ctrlid_0 to ctrlid_2, and adds the sblx
     * choice as ctrlid_3 only after a transfer-type change. For code 123456 and price 1.50 it
     * begins
     * "ctrlcount=4\nctrlid_0=36714\nctrlvalue_0=123456\nctrlid_1=36716\nctrlvalue_1=1.50\n".
     */
    private String getRequestEdit() {
        String stockcode = stockCodeInput.getText().toString();
        String price = priceInput.getText().toString();

        StringBuilder buffer = new StringBuilder();
        String sblxText = ((TextView) spinSblxLayout.findViewById(R.id.spinner_view)).getText().toString();
        buffer.append("ctrlcount=4").append("\n").append("ctrlid_0=36714").append("\n").append("ctrlvalue_0=")
                .append(stockcode).append("\n").append("ctrlid_1=36716").append("\n").append("ctrlvalue_1=").append(
                price).append("\n").append("ctrlid_2=2167").append("\n").append("ctrlvalue_2=").append(
                StringUtils2
                .formatMarket(currentStock != null ? currentStock.stockName : "")).append("\n");
        if (!freshTransferInfo) {
            buffer.append("ctrlid_3=35331\n").append("ctrlvalue_3=").append(sblxText).append("\n");
        }

        return buffer.toString();
    }

    /**
     * Returns -1 when this view is not in the registry; the error is printed and the request is
     * still sent with that id.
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
     * Reads one control reply and updates the form. Most controls hold newline-separated segments
     * and the second one is displayed. Fields are applied in a fixed order, and later ones can
     * take over the labels and priceLimitFlag set by earlier ones.
     */
    private void setCtrlStruct(CtrlDataReply ctrlReply) {
        if (ctrlReply != null) {
            stockNameText = ctrlReply.getCtrlValue(2103);
            if (stockNameText != null) {
                String[] value = stockNameText.split("\n");
                // The reply value is newline separated and the display text is the second segment.
                // A single-segment value is shown whole.
                if (value.length > 1) {
                    stockNameText = value[1];
                }
                if (stockNameView != null) {
                    stockNameView.setText(stockNameText);
                    // Control 45337 is added to the name only when both it and the name are
                    // non-empty and it holds no blank line.
                    String gpjj = ctrlReply.getCtrlValue(45337);
                    if(!TextUtils.isEmpty(stockNameText) && !TextUtils.isEmpty(gpjj)){
                        if(!gpjj.contains("\n\n")) {
                            String fundStratification = String.format(getResources().getString(R.string.gz_gpjj_market_stratification_format_str), gpjj);
                            stockNameView.append(fundStratification);
                        }
                    }
                }
            }

            // Market type 3 keeps prices as sent. A code matching a prefix gives 2, so limit
            // prices are padded or cut to two decimals.
            int marketType = 3;
            if (stockCodeInput != null) {
                marketType = getMarketType(stockCodeInput.getText().toString());
            }

            // Limit-down, interest, limit-up and full price are applied in that order, each
            // switching priceLimitFlag. If all four are present, full price is last and the flag
            // ends true; with only the two limits it ends false.
            limitDownValue = ctrlReply.getCtrlValue(36617);
            if (limitDownValue != null) {
                String[] value = limitDownValue.split("\n");
                if (value.length > 1) {
                    limitDownValue = formatPrice(value[1], marketType);
                }
                if (limitDownPriceView != null) {
                    //跌停
                    priceLimitFlag = false;
                    limitDownTitle.setText("跌停");
                    limitDownPriceView.setText(limitDownValue);
                }
            }

            interestValue = ctrlReply.getCtrlValue(36657);
            if(interestValue != null) {
                String[] value = interestValue.split("\n");
                if(value.length > 1) {
                    interestValue = value[1];
                }
                if(limitDownPriceView != null) {
                    //利息
                    priceLimitFlag = true;
                    int b = ThemeResources.getColor(getContext(), R.color.new_red);
                    limitDownPriceView.setTextColor(b);
                    limitDownTitle.setText("利息");
                    limitDownPriceView.setText(interestValue);
                }
            }

            limitUpValue = ctrlReply.getCtrlValue(36616);
            if (limitUpValue != null) {
                String[] value = limitUpValue.split("\n");
                if (value.length > 1) {
                    limitUpValue = formatPrice(value[1], marketType);
                }
                if (limitUpPriceView != null) {
                    //涨停
                    priceLimitFlag = false;
                    limitUpTitle.setText("涨停");
                    limitUpPriceView.setText(limitUpValue);
                }
            }
            if(priceLimitView != null) {
                // The limit view gets the up and down values as read above, before full price can
                // replace the upper label.
                priceLimitView.setLimit(limitUpValue, limitDownValue);
            }
            fullPriceValue = ctrlReply.getCtrlValue(36656);
            if (fullPriceValue != null) {
                String[] value = fullPriceValue.split("\n");
                if (value.length > 1) {
                    fullPriceValue = value[1];
                }
                if (limitUpPriceView != null) {
                    //全价
                    priceLimitFlag = true;
                    limitUpTitle.setText("全价");
                    limitUpPriceView.setText(fullPriceValue);
                }
            }

            if (!isBuyMode) {

                // A three-segment value such as "a\n500\nunit" gives 500 and its unit; two
                // segments give the number and the default unit. With codeMode 0 the unit is
                // always the share unit.
                availableVolume = ctrlReply.getCtrlValue(36620);
                if (availableVolume != null) {
                    String[] value = availableVolume.split("\n");
                    if (value.length > 0) {
                        if (value.length > 2) {
                            availableVolume = value[1];
                            volumeUnit = value[2];
                        } else {
                            availableVolume = value[1];
                            volumeUnit = "股";
                        }
                    } else {
                        availableVolume = "0";
                        volumeUnit = "股";
                    }

                    if (couldBuyView != null) {
                        if (codeMode == 0) {
                            volumeUnit = "份";
                        }
                        couldBuyView.setText("可卖" + availableVolume + volumeUnit);
                        couldBuyView.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                availableVolume = ctrlReply.getCtrlValue(36614);
                if (availableVolume != null) {
                    String[] value = availableVolume.split("\n");
                    // Unlike the sell branch there is no check for an empty split here; a value
                    // with no newline has length 1 and is used whole.
                    if (value.length > 2) {
                        availableVolume = value[1];
                        volumeUnit = value[2];
                    } else {
                        availableVolume = value.length > 1 ? value[1] : value[0];
                        volumeUnit = "股";
                    }

                    if (couldBuyView != null) {
                        couldBuyView.setText("可买" + availableVolume + volumeUnit);
                        couldBuyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // For a stock from the "3304" list, a typed volume of two or more digits is capped at
            // the available amount: "5000" against 3000 becomes "3000". Single digits and values
            // that do not parse are left alone.
            if(gzInfoFromYxd) {
                String volume = volumeInput.getText().toString();
                if(volume.length() > 1) {
                    try {
                        if(Integer.parseInt(volume) > Integer.parseInt(availableVolume)) {
                            volumeInput.setText(availableVolume);
                        }
                    }
                    catch (Exception ex) {
                    }
                }
            }

            // After an ordinary refresh, market stratification is read from control 35329. The
            // quote view then re-sends its data so updateStockDetails uses the new value, and
            // PriceSetRunnable is posted to run after this update.
            if (freshTransferInfo) {
                marketStratification = ctrlReply.getCtrlValue(35329);
                if (marketStratification != null) {
                    String[] value = marketStratification.split("\n");
                    if (value.length > 1) {
                        marketStratification = value[1];
                    }
                    if (fiveBuySaleView != null) {
                        fiveBuySaleView.reNotifyStockWDMMDataChangeListenerList();
                    }
                    post(new PriceSetRunnable(this));
                }
            }
            // Set back to true whatever the branch, so only the first reply after a spinner change
            // skips the stratification step.
            freshTransferInfo = true;

            String xyzrShow = ctrlReply.getCtrlValue(35335);
            if (xyzrShow != null && "fyxg".equals(xyzrShow)) {
                hasZszrFlag = false;
            } else {
                hasZszrFlag = true;
            }

            // The tip text is replaced only by a non-empty value, otherwise the previous text
            // stays.
            String transferTipText = ctrlReply.getCtrlValue(35336);
            if (transferTipText != null && !"".equals(transferTipText)) {
                transferTipView.setText(transferTipText);
            }

            // The reply's price becomes the default price unless the stock came from the "3304"
            // list. The step follows its decimals. With codeMode 0, "12.345" becomes "12.34"
            // because indexOf gives 2 and the cut ends at index 5.
            String maxPrice = ctrlReply.getCtrlValue(2127);
            if (!gzInfoFromYxd && maxPrice != null) {
                Logger.logDebug("cc", "not from yxd");
                String[] value = maxPrice.split("\n");
                if (value.length > 1) {
                    maxPrice = formatPrice(value[1], marketType);
                    if (codeMode == 0) {
                        // In share code mode the price is cut to two decimals. A price with
                        // fewer digits is kept as it is.
                        maxPrice = maxPrice.substring(0, Math.min(maxPrice.length(), maxPrice.indexOf(".") + 3));
                    }
                    if (priceInput != null) {
                        priceInput.setText(maxPrice);
                    }
                }
                setAddAndSubButtonText(maxPrice);
                if (priceAdapterMode == 10000) {
                    applyPriceButtonsAdapter();
                }
            }

            // Newlines are removed from the account title before it is shown. An empty value
            // leaves the previous title in place.
            String accountTitleStr = ctrlReply.getCtrlValue(45338);
            if (!TextUtils.isEmpty(accountTitleStr)) {
                accountTitleStr = accountTitleStr.replace("\n", "");
                accountTitleView.setText(accountTitleStr);
                if (accountTitleView.getVisibility() == View.GONE) {
                    accountTitleView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The step is one unit in the last decimal place: "12.34" gives 0.01 and "3.456" gives 0.001.
     * Text without a dot is measured whole, so "12" also gives 0.01.
     */
    private void setAddAndSubButtonText(String text) {
        String sub = text.substring(text.indexOf(".") + 1);
        int len = sub.length();
        double rate = 1;
        for (int i = 0; i < len; i++) {
            rate = rate / 10;
        }

        priceStep = rate;
    }

    /**
     * Block trading always offers the block-trading items. Otherwise the key is matched against
     * the transfer-value array: index 0 picks the xyzr items and any other index picks zszr items,
     * depending on hasZszrFlag. Item 1 is preselected for a stock from the "3304" list when more
     * than one item exists.
     */
    private void setSbValue(String key) {
        if(blockTradingMode) {
            if (isBuyMode) {
                currentSpinnerItems = getResources().getStringArray(R.array.zxqygz_buy_block_trading);
            }
            else {
                currentSpinnerItems = getResources().getStringArray(R.array.zxqygz_sale_block_trading);
            }
            showSpinnerLater(spinSblxLayout, currentSpinnerItems, 0);
        }
        else {
            String[] zrfsValueArray = getResources().getStringArray(R.array.zxqygz_zrfs_value);
            for (int i = 0; i < zrfsValueArray.length; i++) {
                if (key.equals(zrfsValueArray[i])) {
                    if (isBuyMode) {
                        if (i == 0) {
                            currentSpinnerItems = getResources().getStringArray(R.array.zxqygz_buy_xyzr);
                        } else {
                            if(hasZszrFlag) {
                                currentSpinnerItems = getResources().getStringArray(R.array.zxqygz_buy_zszr);
                            }
                            else {
                                currentSpinnerItems = getResources().getStringArray(R.array.zxqygz_buy_zszr_not_yxg);
                            }
                        }
                    } else {
                        if (i == 0) {
                            currentSpinnerItems = getResources().getStringArray(R.array.zxqygz_sale_xyzr);
                        } else {
                            if(hasZszrFlag) {
                                currentSpinnerItems = getResources().getStringArray(R.array.zxqygz_sale_zszr);
                            }
                            else {
                                currentSpinnerItems = getResources().getStringArray(R.array.zxqygz_sale_zszr_not_yxg);
                            }
                        }
                    }

                    if(gzInfoFromYxd && currentSpinnerItems.length > 1) {
                        showSpinnerLater(spinSblxLayout, currentSpinnerItems, 1);
                    }
                    else {
                        showSpinnerLater(spinSblxLayout, currentSpinnerItems, 0);
                    }
                }
            }
        }
    }

    /**
     * Market type is the number of decimals; type 3 returns the price as sent. With 2 decimals,
     * "12.3456" becomes "12.34", "12.3" becomes "12.30" and "12" becomes "12.00". The kept decimal
     * part includes the dot, hence the comparison with marketType + 1.
     */
    private String formatPrice(String price, int marketType) {
        if (price != null && marketType != 3) {
            int index = price.indexOf(".");
            StringBuffer buffer = new StringBuffer();
            StringBuffer buf = new StringBuffer();
            if (index > 0) {
                String interger = price.substring(0, index);
                buf.append(interger);
                String decimal = price.substring(index);
                int temp = decimal.length();
                if (temp >= marketType + 1) {
                    String strdecimal = StringUtils2.safeSubstring(decimal, 0, marketType + 1);
                    if (strdecimal != null) {
                        buf.append(strdecimal);
                    } else {
                        Logger.logErrorWithFlag("AM_TRADE", "Transaction_displayPrice: strdecimal is null", true);
                    }
                } else {
                    int count = marketType + 1 - temp;
                    if (count > 0) {
                        buf.append(decimal);
                        for (int i = 0; i < count; i++) {
                            buf.append("0");
                        }
                    }
                }

                buffer.append(buf);
            } else if (index < 0) {
                buffer.append(price).append(".");
                for (int i = 0; i < marketType; i++) {
                    buffer.append("0");
                }
            } else {
                buffer.append("0.");
                for (int i = 0; i < marketType; i++) {
                    buffer.append("0");
                }
            }

            price = buffer.toString();
        }
        return price;
    }

    /**
     * Returns 2 as soon as the code starts with any configured prefix, and 3 for no match, an
     * empty code or no prefixes. With the fallback list, "600000" matches "6" and gets 2.
     */
    private int getMarketType(String stockCode) {
        int market = 3;
        if (stockCode != null && stockCode.length() != 0 && stockCodePrefixes != null &&
                stockCodePrefixes.length != 0) {
            int size = stockCodePrefixes.length;
            for (int i = 0; i < size; i++) {
                if (stockCode.startsWith(stockCodePrefixes[i])) {
                    return 2;
                }
            }
        }

        return market;
    }

    /**
     * Builds a stock from fields 2103 and 2102 plus the market id of the clicked row, then handles
     * it like a holdings selection.
     */
    @Override
    public void onItemClick(ListDataAdapter adapter, int position) {
        String code = adapter.getFieldValue(position, 2103);
        String name = adapter.getFieldValue(position, 2102);
        String extraValue = RequestManager.getMarketId(adapter, position);
        StockInfo stockInfo = new StockInfo(code, name);
        stockInfo.extraInfo = extraValue;
        notifySelectStock(stockInfo);
    }

    /**
     * Rows are rebuilt only when the reply has at least one row, so an empty reply leaves the old
     * list. A missing column gives a null field and a null cell gives "".
     */
    private void updateSearchResults(TableDataMessage tableReply) {
        if (sellSearchAdapter != null && tableReply != null) {
            int[] keys = new int[]{2103, 2102};
            ArrayList<StockRowItem> rows = sellSearchAdapter.getRows();
            if (rows != null) {
                int rowCount = tableReply.getRowCount();
                if (rowCount > 0) {
                    rows.clear();
                }
                for (int i = 0; i < rowCount; i++) {
                    StockRowItem row = new StockRowItem(sellSearchAdapter);

                    for (int j = 0; j < keys.length; j++) {
                        String[] values = tableReply.getColumnValues(keys[j]);
                        String value = null;
                        if (values != null && values.length > 0) {
                            value = values[i];
                            if (value == null) {
                                value = "";
                            }
                        }
                        row.setField(keys[j], value);
                    }

                    rows.add(row);
                }
                sellSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Errors 3016 and 3020 open a confirmation with buy or sell title and wording, one button
     * using the cancel text and one the confirm text. Any other error stops live quotes and shows
     * a message dialog. Nothing is shown when the title or message is null.
     */
    private void showRequestError(TextDataReply textReply) {
        if (textReply != null) {
            int command = textReply.getErrorCode();
            String title = textReply.getTitle();
            // getMessage is trimmed when present; a null message is left for the check below.
            String message = textReply.getMessage() != null ? textReply.getMessage().trim() : null;

            // In share code mode the stock-not-found message is replaced with the share wording.
            if(codeMode == 0) {
                if("股票代码不存在！".equals(message)) {
                    message = "份额代码不存在!";
                }
            }

            if (title != null && message != null) {
                if (command == 3016 || command == 3020) {
                    String left = "";
                    if (isBuyMode) {
                        left = "确认买入";
                    } else {
                        left = "确认卖出";
                    }
                    String okText = getResources().getString(R.string.button_cancel);
                    title = getResources().getString(R.string.wt_buy_title);
                    if(isBuyMode) {
                        title = getResources().getString(R.string.wt_buy_title);
                    }
                    else {
                        title = getResources().getString(R.string.wt_sale_title);
                    }
                    Dialog dialog = DialogFactory.createConfirmDialog(getContext(), title, message, okText, left);
                    Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                    ok.setOnClickListener(new ConfirmOkListener(this,dialog));

                    Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                    cancel.setOnClickListener(new CancelClickListener(this,dialog));
                    dialog.setOnDismissListener(new ConfirmDismissListener(this));
                    dialog.show();
                } else {
                    fiveBuySaleView.requestStopRealTimeData();
                    String normalStr = getResources().getString(R.string.button_ok);
                    Dialog dialog = DialogFactory.createMessageDialog(getContext(), title, message, normalStr);
                    Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                    ok.setOnClickListener(new OkClickListener(this,dialog));
                    dialog.setOnDismissListener(new DialogDismissListener(this));
                    dialog.show();
                }
            }
        }
    }

    /**
     * Shows a validation notice in a message dialog, passing its type to the OK listener so it can
     * react by field. Opening one in sell mode also changes the shared functionId.
     */
    private void showMessage(NoticeInfo message) {
        if (message != null) {
            int type = NoticeInfo.getType(message);
            String text = NoticeInfo.getText(message);
            String title = getResources().getString(R.string.system_info);
            String normalStr = getResources().getString(R.string.button_ok);
            Dialog dialog = DialogFactory.createMessageDialog(getContext(), title, text, normalStr);
            Button ok = (Button) dialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new NoticeOkListener(this,type,dialog));
            if (!isBuyMode) {
                functionId = 2682;
            }
            dialog.setOnDismissListener(new NoticeDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Shows the reply text in a message dialog with one OK button; a null message shows nothing.
     */
    private void showWarning(TextDataReply textReply) {
        if (textReply != null) {
            String message = textReply.getMessage();
            if (message != null) {
                String title = getResources().getString(R.string.system_info);
                String normal = getResources().getString(R.string.button_ok);
                Dialog dialog = DialogFactory.createMessageDialog(getContext(), title, message, normal);
                Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                ok.setOnClickListener(new WarningOkListener(this,dialog));
                dialog.show();
            }
        }
    }

    /**
     * Asks before continuing: one button uses the cancel text and the other the continue text,
     * each with its own listener.
     */
    private void showDangerConfirm(TextDataReply textReply) {
        if (textReply != null) {
            String message = textReply.getMessage();
            if (message != null) {
                String title = getResources().getString(R.string.danger_prompt);
                String okText = getResources().getString(R.string.continue_buy);
                String cancel = getResources().getString(R.string.button_cancel);
                Dialog dialog = DialogFactory.createConfirmDialog(getContext(), title, message, cancel, okText);
                Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                ok.setOnClickListener(new DangerOkListener(this,dialog));

                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new DangerCancelListener(this,dialog));
                dialog.show();
            }
        }
    }

    /**
     * Empty prices and the "--" placeholder are ignored. A real price is copied in, focused and
     * the caret moved to the end.
     */
    @Override
    public void notifySelectPrice(String price) {
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            priceInput.setText(price);
            priceInput.requestFocus();
            Editable text = priceInput.getText();
            if (text != null) {
                String txt = text.toString();
                if (txt != null) {
                    Selection.setSelection(text, txt.length());
                }
            }
        }
    }

    /**
     * A stock without a name, or a null one, is looked up through titleStructHelper with message
     * id 1006. A named stock loads with request type 3.
     */
    @Override
    public void notifySelectStock(StockInfo stockInfo) {
        clearFocus();
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.stockName)) {
            requestByStock(stockInfo, 1006);
        } else {
            requestStock(stockInfo.stockCode, stockInfo.stockName, 3);
        }
    }

    /**
     * Always returns false after closing every keyboard.
     */
    @Override
    public boolean hideSoftKeyboard() {
        switchKeyboardFor(null);
        return false;
    }
    /**
     * Returns how far the form must move so four key rows fit below the holdings list. With 1920
     * px screen height, the list top at 1500 and 120 px keys, 480 - 420 gives 60.
     */
    private int getContainerMoveY() {
        LinearLayout stockListLayout = (LinearLayout) findViewById(R.id.stock_list);
        Rect rect = new Rect();
        stockListLayout.getGlobalVisibleRect(rect);
        int viewHeight = getResources().getDisplayMetrics().heightPixels - rect.top;
        return getResources().getDimensionPixelSize(R.dimen.key_height) * 4 - viewHeight;
    }

    /**
     * Text replies hold "key$1#value" pairs separated by ";". Pairs that do not split into exactly
     * two parts are skipped. The map is saved, then loadConfigMap rebuilds the lists.
     */
    @Override
    public void receiveData(DataMessage message, NetworkClient client) {
        if (message != null && message instanceof TextDataReply) {
            TextDataReply msg = (TextDataReply) message;
            String text = msg.getMessage();
            if (text != null && !"".equals(text)) {
                String[] temp = text.split(";");
                for (int i = 0; i < temp.length; i++) {
                    String[] part = temp[i].split("\\$1#");
                    if (part.length == 2) {
                        configMap.put(part[0], part[1]);
                    }
                }
                AppContext.getInstance().getUserStore().saveMap(configMap);
                loadConfigMap();
            }
        }
    }

    /**
     * Only keys "1", "2", "4" and "5" are used, each split on "|" into the even and odd lists of
     * its pair. The lists are not cleared first, so each call appends to what earlier calls added,
     * and the arrays are rebuilt from the full lists.
     */
    private void loadConfigMap() {
        if (configMap != null) {
            for (Map.Entry<String, String> entry : configMap.entrySet()) {
                String key = entry.getKey();
                if ("1".equals(key)) {
                    String[] temp = entry.getValue().split("\\|");
                    for (int i = 0; i < temp.length; i++) {
                        if (i % 2 == 0) {
                            xyzrNames.add(temp[i]);
                        } else {
                            zszrNames.add(temp[i]);
                        }
                    }
                } else if ("2".equals(key)) {
                    String[] temp = entry.getValue().split("\\|");
                    for (int i = 0; i < temp.length; i++) {
                        if (i % 2 == 0) {
                            xyzrCodes.add(temp[i]);
                        } else {
                            zszrCodes.add(temp[i]);
                        }
                    }
                } else if ("4".equals(key)) {
                    String[] temp = entry.getValue().split("\\|");
                    for (int i = 0; i < temp.length; i++) {
                        if (i % 2 == 0) {
                            blockNames.add(temp[i]);
                        } else {
                            blockNameList.add(temp[i]);
                        }
                    }
                } else if ("5".equals(key)) {
                    String[] temp = entry.getValue().split("\\|");
                    for (int i = 0; i < temp.length; i++) {
                        if (i % 2 == 0) {
                            blockCodes.add(temp[i]);
                        } else {
                            blockCodeList.add(temp[i]);
                        }
                    }
                }
            }

            if (zszrNames != null && zszrNames.size() > 0) {
                zszrNameArray = new String[zszrNames.size()];
                zszrNames.toArray(zszrNameArray);
            }

            if (zszrCodes != null && zszrCodes.size() > 0) {
                zszrCodeArray = new String[zszrCodes.size()];
                zszrCodes.toArray(zszrCodeArray);
            }

            if (blockNameList != null && blockNameList.size() > 0) {
                blockNameArray = new String[blockNameList.size()];
                blockNameList.toArray(blockNameArray);
            }

            if (blockCodeList != null && blockCodeList.size() > 0) {
                blockCodeArray = new String[blockCodeList.size()];
                blockCodeList.toArray(blockCodeArray);
            }
        }
    }

    /**
     * The query button goes in the title bar only outside block trading and when
     * "zxqygz_is_for_new" is 0. It is taken out of its current parent first because a view can
     * only have one parent.
     */
    @Override
    public TitleStruct getTitleStruct() {

        TitleStruct titleStruct = new TitleStruct();
        int flag = RequestManager.getConfig().getInt("zxqygz_is_for_new", 0);
        // 非大宗交易且非新股模式时，提供查询按钮
        if (!blockTradingMode && flag == 0) {
            if (queryButton.getParent() != null) {
                ((ViewGroup) (queryButton.getParent())).removeView(queryButton);
            }
            queryButton.setVisibility(View.VISIBLE);
            titleStruct.setLeftView(queryButton);
            queryButton.setOnClickListener(this);
        }

        titleStruct.setTitleView(titleBarLayout);
        EqMenuRoot pageManager = RequestManager.getPageManager();
        if (pageManager != null) {
            PageContext pageTitleInfo = pageManager.getPageInfo();
            if (pageManager != null) {
                titleView.setText(pageTitleInfo.getTitle());
            }
        }

        titleStruct.setShowBack(true);
        titleStruct.setShowMenu(true);
        return titleStruct;
    }

    /**
     * Refreshes the active holdings list; both modes use frame id 3301.
     */
    private void refreshLists() {
        if (useNeeqList) {
            neeqStockList.request();
        } else {
            if(isBuyMode) {
                chicangStockList.requestByRefreshByFrameid(3301);
            }
            else {
                chicangStockList.requestByRefreshByFrameid(3301);
            }
        }
    }

    /**
     * Posting delays the spinner until the current layout pass so the anchor has its size. Null
     * items post nothing.
     */
    private void showSpinnerLater(RelativeLayout anchorView, String[] items, int defaultIndex) {
        if(items != null) {
            post(new ShowSpinnerRunnable(this, items, anchorView, defaultIndex));
        }
    }
    private void showSpinnerAt(RelativeLayout anchorView) {
        post(new ShowSpinnerAtRunnable(this,anchorView));
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        return false;
    }

    /**
     * While its container is in front, this view receives back actions from the top frame. Going
     * to the background removes the listener.
     */
    @Override
    public void onComponentContainerForeground() {
        if(RequestManager.getFrameManager() != null && RequestManager.getFrameManager().getTopFrame() != null) {
            RequestManager.getFrameManager().getTopFrame().setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if(RequestManager.getFrameManager() != null && RequestManager.getFrameManager().getTopFrame() != null) {
            RequestManager.getFrameManager().getTopFrame().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * The popup is closed first. For classify type 1, choosing a new label updates the spinner
     * text and remembers the previous transfer label. If the choice differs from lastTransferMode,
     * freshTransferInfo is cleared and an edit request sent once the code has six or more
     * characters. The label then decides which counterparty fields show.
     */
    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout view, int position, long id, int classifyType) {
        popupWindow.dismiss();
        switch(classifyType) {
            case 1:
                TextView tvText = (TextView)spinSblxLayout.findViewById(R.id.spinner_view);
                TextView spinItem = (TextView) (view.findViewById(R.id.yyb_text));
                if(!spinItem.getText().toString().equals(tvText.getText().toString())) {
                    tvText.setText(spinItem.getText());
                    String gzInfoMode = getResources().getString(R.string.zr_show_gzinfo);
                    String threeMode = getResources().getString(R.string.zr_show_three);
                    String twoMode = getResources().getString(R.string.zr_show_two);
                    lastTransferText = transferModeText.getText().toString();
                    if(!lastTransferMode.equals(tvText.getText().toString())) {
                        String currentCodeText = stockCodeInput.getText().toString();
                        freshTransferInfo = false;
                         if(currentCodeText.length() > 5) {
                            onCodeEdited(currentCodeText);
                         }
                    }
                    // A three-field label shows all counterparty fields and the tip. Otherwise
                    // they are hidden, except in block trading or when the previous transfer label
                    // was the show-gzinfo value. In that case a three-mode item shows all fields,
                    // a two-mode item the seat only (unless hideConfirmFlag hides it), and
                    // anything else hides the block.
                    if (isTransferThreeMode(spinItem.getText().toString())) {
                        gzInfoLayout.setVisibility(View.VISIBLE);
                        accountText.setVisibility(View.VISIBLE);
                        counterpartySeatText.setVisibility(View.VISIBLE);
                        gzInfoVisible = true;
                        transferTipView.setVisibility(View.VISIBLE);

                    } else {
                        gzInfoLayout.setVisibility(View.GONE);
                        accountText.setVisibility(View.GONE);
                        counterpartySeatText.setVisibility(View.GONE);
                        gzInfoVisible = false;
                        transferTipView.setVisibility(View.GONE);
                        if(blockTradingMode) {
                            gzInfoLayout.setVisibility(View.VISIBLE);
                            accountText.setVisibility(View.VISIBLE);
                            counterpartySeatText.setVisibility(View.VISIBLE);
                            gzInfoVisible = true;
                        }
                        else {
                            if (gzInfoMode.equals(lastTransferText)) {
                                String spinItemText = spinItem.getText().toString();
                                if (spinItemText.contains(threeMode)) {
                                    gzInfoLayout.setVisibility(View.VISIBLE);
                                    accountText.setVisibility(View.VISIBLE);
                                    counterpartySeatText.setVisibility(View.VISIBLE);
                                    gzInfoVisible = true;
                                } else if (spinItemText.contains(twoMode)) {
                                    gzInfoLayout.setVisibility(View.VISIBLE);
                                    counterpartySeatText.setVisibility(View.VISIBLE);
                                    accountText.setVisibility(View.GONE);
                                    if (hideConfirmFlag) {
                                        counterpartySeatText.setVisibility(View.GONE);
                                    }
                                    gzInfoVisible = true;

                                } else {
                                    gzInfoLayout.setVisibility(View.GONE);
                                    gzInfoVisible = false;
                                }
                            } else {
                                gzInfoVisible = false;
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * True only for an exact match with the buy or sell three-field label; partial matches are
     * handled by the callers' contains checks.
     */
    private boolean isTransferThreeMode(String transferText) {
        String buyThreeMode = getResources().getString(R.string.zr_xyzr_show_three_buy);
        String saleThreeMode = getResources().getString(R.string.zr_xyzr_show_three_sale);
        return buyThreeMode.equals(transferText) || saleThreeMode.equals(transferText);
    }

    /**
     * A three-field, block-trading or three-mode label shows the account row, a two-mode label
     * hides it, and any other label hides it too. The seatOnly and withAccount flags tell the OK
     * listener which fields to read. With limitXwhFlag set, the seat field is limited to 6
     * characters in three-field mode and 8 in two-mode, and the account to 12.
     */
    private void showGzInfoDialog() {
        boolean seatOnly = true;
        boolean withAccount;
        switchKeyboardFor(null);
        Resources resources = getResources();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_zxqyzr_gzinfo_dailog, null);
        EditText contractNoEt = (EditText) contentView.findViewById(R.id.yuedinghao_et);
        EditText counterpartySeatEt = (EditText) contentView.findViewById(R.id.duifangxiwei_et);
        EditText counterpartyAccountEt = (EditText) contentView.findViewById(R.id.duizhagn_account_et);
        String threeMode = getResources().getString(R.string.zr_show_three);
        String twoMode = getResources().getString(R.string.zr_show_two);
        String transferMode = ((TextView) spinSblxLayout.findViewById(R.id.spinner_view)).getText().toString();
        boolean threeTransferMode = isTransferThreeMode(transferMode);
        LinearLayout account_ll = (LinearLayout) contentView.findViewById(R.id.dialog_account);
        LinearLayout xwh_ll = (LinearLayout) contentView.findViewById(R.id.dialog_xwh);
        if (transferMode.contains(threeMode) || blockTradingMode || threeTransferMode) {
            account_ll.setVisibility(View.VISIBLE);
            counterpartyAccountEt.setText("");
            if(limitXwhFlag) {
                counterpartySeatEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                counterpartyAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            }
            withAccount = true;
            seatOnly = false;

        } else if (transferMode.contains(twoMode)) {
            if(hideConfirmFlag) {
                xwh_ll.setVisibility(View.GONE);
            }
            account_ll.setVisibility(View.GONE);
            if(limitXwhFlag) {
                counterpartySeatEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                counterpartyAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            }
            withAccount = false;
        } else {
            account_ll.setVisibility(View.GONE);
            counterpartyAccountEt.setText("");
            seatOnly = false;
            withAccount = false;
        }

        // The fields are preloaded with the stored values. The three-field and other branches
        // clear the account field first, but this line refills it.
        contractNoEt.setText(contractNoValue);
        counterpartySeatEt.setText(counterpartySeatValue);
        counterpartyAccountEt.setText(counterpartyAccountValue);
        String title = resources.getString(R.string.zr_gz_info);
        String cancelText = resources.getString(R.string.button_cancel);
        String okText = resources.getString(R.string.button_ok);
        final Dialog dialog = DialogFactory.createViewDialog(getContext(), title, contentView, cancelText, okText);
        View okBtn = dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new GzInfoOkListener(this,contractNoEt,counterpartySeatEt,counterpartyAccountEt,dialog,seatOnly,withAccount));
        View cancelBtn = dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new GzInfoCancelListener(this,dialog));
        dialog.setOnDismissListener(new GzInfoDismissListener(this));
        StringUtils2.centerDialog(dialog);
        dialog.show();

    }

    /**
     * In search mode, back restores the form and then reloads a valid six-character code or clears
     * everything. Otherwise it hides the system keyboard and dispatches BackEvent(1). Either way
     * it reports the back action as handled.
     */
    @Override
    public boolean onBackAction() {
        boolean ret = true;
        if (fiveBuySaleView.getVisibility() == View.GONE) {
            restoreInputState(true);
            clearFocus();
            switchKeyboardFor(null);
            if (stockCodeInput.getText() != null && stockCodeInput.getText().length() == 6) {
                String stockCodeValue = stockCodeInput.getText().toString();
                if (StringUtils2.isValidCode(stockCodeValue)) {
                    //STOCKCODE check
                    gzInfoFromYxd = false;
                    requestStock(stockCodeValue, "", 8);
                }
            } else {
                currentStock = null;
                clearData();
                clear(true, false);
            }
        }
        else {
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            RequestManager.dispatchEvent(new BackEvent(1));
        }
        return ret;
    }

    public static int getFunctionId() {
        return functionId;
    }

    /**
     * False for empty text and for codes starting with "400" or "420"; updateStockDetails uses it
     * to decide whether the jjzr detail mode applies.
     */
    private boolean isNotFundCode(String stockcode) {
        return !TextUtils.isEmpty(stockcode) && !stockcode.startsWith("400") && !stockcode.startsWith("420");
    }

    @Override
    public void onStockWDMMDataChange(String stockFieldJsonStr, int[] indexs, String[] values) {
        updateStockDetails(stockFieldJsonStr, indexs, values);
    }

    /**
     * Runs only for non-empty first text, at least one index, a values array exactly as long as
     * extendIds and an existing detail container. Indexes 0 to 13 have fixed roles and extension
     * values start at 14. The result is always sent to uiHandler with what 11, even when the list
     * is empty.
     */
    private void updateStockDetails(String stockFieldJsonStr, int[] indexs, String[] values) {
        if (!TextUtils.isEmpty(stockFieldJsonStr) && null != indexs && indexs.length >= 1 && values != null
                && values.length == extendIds.length && gpjjContainer != null) {
            String ckcjy = values[0];
            String ckcjyRate = values[1];
            String ppl = values[2];
            String wppl = values[3];
            String srzz = values[4];
            String srzzRate = values[5];
            String xy = values[6];
            String jjdm = values[7];
            String jjzr = values[8];
            String blzq = values[9];
            String hbjjxy = values[10];
            String firstChicang = values[12];
            String fundMode = values[13];
            // The stratification from the last control reply takes priority; the value at index 11
            // is used only when none has arrived.
            String marketType = marketStratification;
            if(TextUtils.isEmpty(marketType)) {
                marketType = values[11];
            }
            boolean hasResult = false;
            boolean ckcMode = false;
            GzResult gzResult = new GzResult();
            // A label containing the jjzr text with a first text that passes isNotFundCode turns
            // on both row groups; a label equal to the zszr text adds only the first group.
            if(!TextUtils.isEmpty(marketType)) {
                if (marketType.contains(getResources().getString(R.string.gz_gpjj_jjzr)) && isNotFundCode(stockFieldJsonStr)) {
                    ckcMode = true;
                    hasResult = true;
                }
                else if(marketType.equals(getResources().getString(R.string.gz_gpjj_zszr))) {
                    hasResult = true;
                    ckcMode = false;
                }
            }
            ArrayList<String> list = new ArrayList<String>();
            if(hasResult) {
                // The first group shows the xy result from GzCalculator and the zjcjj value, which
                // is "--" when the fund mode is "--". Extension formats are then filled from index
                // 14 onward.
                String s = GzCalculator.calcXy(firstChicang, marketType, jjdm, jjzr, blzq, hbjjxy);
                list.add(formatString(R.string.gz_gpjj_xy_format, s));
                String zjcjj = "";
                if("--".equals(fundMode)) {
                    zjcjj = "--";
                }
                else {
                    zjcjj = xy;
                }
                list.add(formatString(R.string.gz_gpjj_zjcjj_format, zjcjj));
                if(values.length > 14) {
                    String[] formats = getResources().getStringArray(R.array.stock_transfer_extend_formats1);
                    int index = 14;
                    for(int i = 0; i < formats.length; i++) {
                        list.add(String.format(formats[i],values[index]));
                        index ++;
                    }
                }
            }

            if(ckcMode) {
                // The second group adds the three values from GzCalculator.calcResult. Its
                // extension formats start right after the first group's: with three first formats
                // they begin at index 17.
                gzResult = GzCalculator.calcResult(ckcjy, wppl, ckcjyRate, srzz, ppl, srzzRate);
                list.add(formatString(R.string.gz_gpjj_ckcjj_format, gzResult.getCkcjj()));
                list.add(formatString(R.string.gz_gpjj_ppl_format, gzResult.getPpl()));
                list.add(formatString(R.string.gz_gpjj_wppl_format, gzResult.getWppl()));
                int count1 = getResources().getStringArray(R.array.stock_transfer_extend_formats1).length;
                if(values.length > (14 + count1)) {
                    String[] formats = getResources().getStringArray(R.array.stock_transfer_extend_formats2);
                    int index = 14 + count1;
                    for(int i = 0; i < formats.length; i++) {
                        list.add(String.format(formats[i],values[index]));
                        index ++;
                    }
                }
            }

            Message msg = Message.obtain();
            msg.what = 11;
            msg.obj = list;
            uiHandler.sendMessage(msg);
        }
    }

    private String formatString(int resId,String content) {
        String format = getResources().getString(resId);
        return String.format(format,content);
    }

    /**
     * Lays out the text in rows of three equal-width cells, padding the last row with empty cells.
     * Five items give one full row and a second row of two items plus a blank. An empty or null
     * list leaves the container empty without changing its visibility.
     */
    private void showDetailRows(ArrayList<String> list) {
        if(gpjjContainer != null) {
            gpjjContainer.removeAllViews();
        }

        if(list == null || gpjjContainer == null || list.size() == 0) {
            return;
        }

        gpjjContainer.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_5);

        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        cellParams.weight = 1;

        int textColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int fontSize = getResources().getDimensionPixelSize(R.dimen.weituo_font_size_smaller);

        int index = 0;

        while(index < list.size()) {
            LinearLayout row = new LinearLayout(getContext());
            int cellCount = 0;
            while(cellCount < 3) {
                if(index < list.size()) {
                    TextView stockName = new TextView(getContext());
                    stockName.setText(list.get(index));
                    stockName.setTextColor(textColor);
                    stockName.setTextSize(0, fontSize);
                    row.addView(stockName, cellParams);
                    index++;
                    cellCount++;
                }
                else {
                    if(cellCount > 0) {
                        TextView stockName = new TextView(getContext());
                        row.addView(stockName, cellParams);
                        cellCount++;
                    }
                    else {
                        break;
                    }
                }
            }
            if(cellCount > 0) {
                gpjjContainer.addView(row, rowParams);
            }
        }

    }

    /**
     * The stock becomes current before the lookup, so a null stock also clears currentStock.
     */
    private void requestByStock(StockInfo stock, int msgId){
        currentStock = stock;
        titleStructHelper.showStockDetail(stock, "", msgId);
    }
}
