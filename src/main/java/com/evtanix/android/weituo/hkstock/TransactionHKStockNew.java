/*
 * Runs one order form for Hong Kong stocks, acting as a buy page or a sell page depending on a
 * styled attribute read when the view is inflated. The user can pick a stock in several ways: by
 * typing a code, by tapping the result list or the search dropdown, by tapping a holding, or
 * through a runtime parameter. A StockController supplies the adapters and calls onDataSet when
 * the search matches change, and TransactionHandler then decides whether to load a quote, show a
 * market popup or show a tip. Server replies come in through receive and receiveData and reach the
 * widgets through the handler or through post, so widget updates run on the UI thread. Typing a
 * price sends a debounced query for the available amount. Submit checks the code, price and volume
 * and then sends the order, and a text reply opens the confirm or message dialog that finishes the
 * flow.
 */
package com.evtanix.android.weituo.hkstock;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.database.controller.ControllerAdapterBuilder;
import com.evtanix.util.HexinUtils;

import java.util.Calendar;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.ActionPayload;
import unnamed.ActionRequest;
import unnamed.AppConfig3;

import unnamed.BaseStuffRequest;
import unnamed.DataListener;
import unnamed.DataReceiver2;
import unnamed.DataSetListener;
import unnamed.DialogFactory;
import unnamed.HexUtils;
import unnamed.InputKeyboard;
import unnamed.ListStockInfo;
import unnamed.Logger2;
import unnamed.NumberUtils;
import unnamed.PageLifecycle;
import unnamed.ParamStore;
import unnamed.RequestManager;
import unnamed.RuntimeDataManager;
import unnamed.SelfStockInfo;
import unnamed.StockController;
import unnamed.StockMarketIdRequester;
import unnamed.StockSelectCallback;
import unnamed.StringUtils2;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.ViewCallbacks;

/**
 * Lifecycle order: onFinishInflate builds the views once, and onForeground re-themes the page,
 * resumes the controller and creates keyboardHelper. onBackground pauses everything and stops the
 * live quote, and onRemove releases the listeners and requests. Any method that calls
 * keyboardHelper or messageHandler directly assumes it runs between onForeground and onRemove.
 */
public class TransactionHKStockNew extends RelativeLayout implements PageLifecycle, DataReceiver2,
        View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, ViewCallbacks.ImeActionListener,
        StockWDMMView.StockWDMMSelectChangeListener,
        WeiTuoChicangStockListHKNew.ItemClickStockSelectListener, StockSelectCallback, DataListener,
        PopupWindow.OnDismissListener, HexinSpinnerExpandView.OnSpinnerItemClickListener,
        DataSetListener {

    private static final String TAG = "TransactionHKStock";

    private static final String BUY_CONFIRM_TEXT = "确认买入";

    private static final String SALE_CONFIRM_TEXT = "确认卖出";

    private static int frameId = 2604;

    /**
     * Matches only a whole run of digits with no leading zero, so "100" matches but "0", "0100",
     * "" and "10.5" do not. isDigital uses it to check volumes.
     */
    private static final Pattern POSITIVE_INT_PATTERN = Pattern.compile("[1-9]\\d*");

    /**
     * Needs at least one digit before an optional fraction. "3.45" and "007" match, while ".5",
     * "3." and "1.2.3" do not.
     */
    private static final Pattern DECIMAL_PATTERN = Pattern.compile("[0-9]\\d*(\\.\\d+)?");

    private StockController controller;

    /**
     * Null while no stock is chosen. Every selection path sets it, and loadStockQuote returns at
     * once while it is null. Its mMarket may be empty; loadStockQuote then fetches the market id
     * before loading the quote.
     */
    private EQBasicStockInfo selectedStock = null;

    private StockInfoRequest stockInfoRequest;

    /**
     * Holding list. It reports how much of a stock the user holds, it calls notifySelectStock when
     * a row is tapped, and refreshPositionList reloads it by frame id.
     */
    private WeiTuoChicangStockListHKNew positionList;

    private ListView resultListView;

    /**
     * The text in this field, not selectedStock, is the stock code that every outgoing query and
     * order sends. Its text watcher resets or clears the form as the user types.
     */
    private AutoCompleteTextView stockCodeInput;

    /**
     * Five-level quote panel. It calls notifySelectPrice when a price is tapped.
     * collapseStockSearch checks whether this panel is GONE.
     */
    private StockWDMMView fiveLevelView;

    private TextView stockNameView;

    private EditText priceInput;

    private TextView priceSubView, priceAddView;

    private EditText volumeInput;

    private TextView volumeSubView;

    private TextView volumeAddView;

    /**
     * Set unclickable when buildOrderParams returns an order. The confirm, message and permission
     * dialogs make it clickable again when they close.
     */
    public Button submitButton;

    /**
     * Shows availableAmount from the price query reply, or "0" after a reset or when the price is
     * cleared on the buy page.
     */
    private TextView couldBuyView;

    /**
     * 汇率
     */
    private String exchangeRate;

    /**
     * 汇率
     */
    private TextView parityView;

    private TransactionHandler messageHandler;

    private Animation slideOutAnimation;

    private Dialog confirmDialog;
    private OrderPreviewRequest orderPreviewRequest;

    /**
     * 用于区别当前窗口是买入还是卖出
     */
    public boolean isBuy;
    /**
     * 一个手数
     */
    private int lotSize = 0;


    /**
     * Holding count of the chosen stock, taken from the position list or from runtime parameters.
     * -1 means unknown, and then updatePriceLimitType skips its first odd-lot check.
     */
    private long keyongAmount = -1;

    /**
     * Tick that the price plus and minus buttons add or subtract. It stays 0 until a tick is
     * found, and while it is 0 the buttons re-enter the same price.
     */
    private double priceStep = 0.0;

    /**
     * While true, receive drops control replies so background replies do not refill the form.
     */
    private boolean backgrounded = false;
    private boolean initialized = false;

    public InputKeyboard keyboardHelper;

    private View inputContainer = null;

    /**
     * Set while the code has 2 to 4 characters. When the code reaches 5 characters the keyboard is
     * hidden once and the flag is cleared.
     */
    private boolean codeInputPending = false;

    /**
     * Price text just before the last edit, saved in beforeTextChanged. The price watcher puts it
     * back when a dot is typed where it is not allowed.
     */
    private String previousPrice = null;
    /**
     * Order type names from the buy or sell string array. tradeTypeIndex indexes into it when the
     * type label is set from the picker.
     */
    private String[] typeNames = null;
    /**
     * Order type sent as control 34829 in the price query and as 2214 in the order. The picker
     * sets it. updateTradePeriodType sets it to 0 or 1, and the odd-lot rule sets it to 2.
     */
    private int tradeTypeIndex = 0;
    private RelativeLayout typeLayout;
    private TextView typeView;
    private ImageView arrowImage;
    private HexinSpinnerExpandView accountSpinner;
    private PopupWindow accountPopup;

    private View descriptionView;
    private static final int MSG_SHOW_RESULT = 4;
    private static final int MSG_LOGIN_REQUIRED = 5;
    private static final int MSG_SELECT_STOCK = 6;
    private static final int MSG_TABLE_DATA = 7;
    /**
     * When false, the next available-amount reply skips updatePriceLimitType once and then sets
     * the flag back to true. This stops the reply from overwriting an order type the user just
     * picked.
     */
    private boolean needPriceUpdate = true;

    private static final int MSG_RESET = 8;
    /**
     * Created on first use by the price watcher or the type picker. onRemove cancels it and sets
     * it to null.
     */
    private PriceChangeRequest priceRequest;

    private int[] tableHeadIds;

    private StuffTableStruct tableStruct;

    private String[][] tableData;

    /**
     * Tick table in rows. clear and resetInputs set it to null, and until a new table arrives
     * lookupPriceLevel falls back to its fixed bands or "0".
     */
    private TableData tableModel;

    private RelativeLayout weituoTypeLayout;
    private static final int MSG_DANGER_PROMPT = 9;


    private static final int MSG_HIDE_TIP = 10;
    private TextView tipsView;
    private AutoAdaptContentTextView couldBuyVolumeView;

    private static final int MSG_DATA_SET = 11;
    /**
     * A text reply with this id opens the continue-or-cancel danger prompt instead of the normal
     * text dialog.
     */
    private static final int ID_SPECIAL_TEXT = 3047;

    /**
     * Handler message codes: 1 applies a control reply, 2 shows a text reply and 3 puts a code
     * into the input. FLAG_THREE is also the addTop value the scroll listener checks.
     */
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_THREE = 3;
    /**
     * Frame id for the preview, info and price queries. The danger prompt's continue request also
     * uses it as its second id.
     */
    private static final int FRAME_CONTINUE_BUY = 1835;

    /**
     * True when the stock came from a pick rather than plain typing. When two markets match, a
     * picked stock loads at once instead of opening the market popup. onBackground sets it again
     * if a stock is selected.
     */
    private boolean stockSelected = false;
    private boolean stockJustSelected = false;
    private ImageView ggtMarketIcon;
    private static final int MSG_CLEAR_INPUT = 8;
    /**
     * Set when a stock arrives through parseRuntimeParam. It stops onForeground from clearing the
     * code, and it lets a search with no match still load the quote.
     */
    private boolean fromExternalLaunch = false;
    /**
     * Set by a holding pick or an external launch. When the search finds nothing, the quote still
     * loads if the code is in the holdings. It also hides the market arrow when two markets match.
     */
    private boolean pendingChicang = false;
    private ImageView arrowDownView;
    private LinearLayout popupContentLayout;
    private PopupWindow stockHistoryPopup;
    /**
     * Loads the market id for a stock that has none, then calls back into onMarketIdLoaded.
     */
    private StockMarketIdRequester stockInfoLoader = new StockMarketIdRequester();
    private int inputMarginRight;
    private String stockName;

    /**
     * Set from the weituo_ggt_show_ygje flag. When true, the estimated amount, price times volume,
     * is shown under the inputs.
     */
    private boolean showYgje = false;

    private boolean pageVisible = false;

    /**
     * 委托数量上限
     */
    private static final int MAX_VOLUME = 999999999;

    /**
     * 错误信息类型：股票代码
     */
    private static final int RESULT_OK = 0;

    /**
     * 错误信息类型：价格
     */
    private static final int RESULT_PRICE_ERROR = 1;

    /**
     * 错误信息类型：数量
     */
    private static final int RESULT_VOLUME_ERROR = 2;

    /**
     * Available amount from the price query, taken from the second line of control 36614. clear,
     * resetInputs and a sell type pick set it to "". On the sell page a price query goes out only
     * while it is "".
     */
    private String availableAmount;

    /**
     * Selection start in the price field just before an edit. It is used to place the cursor after
     * a rejected edit is undone.
     */
    private int cursorPosition;

    /**
     * This constructor does not call init, so isBuy keeps its default false and the view acts as a
     * sell page.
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
     * Reads index 0 of the Transaction styleable as the buy flag, defaulting to true when the
     * attribute is absent. The array is recycled right after the read.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Transaction);
        isBuy = a.getBoolean(0, true);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Runs only once because initialized is checked first. It finds the widgets, wires this page
     * as their listener, builds the StockController for buy or sell, and reads feature flags.
     * isBuy must already be set, since the controller, the adapters and the type names all depend
     * on it.
     */
    private void initViews() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = getContext();
        inputMarginRight = (int) context.getResources().getDimension(R.dimen.weituo_transaction_input_margin_right);
        messageHandler = new TransactionHandler();
        fiveLevelView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        fiveLevelView.addStockWDMMSelectChangeListner(this);


        ggtMarketIcon = (ImageView) findViewById(R.id.tv_ggt_market);
        ggtMarketIcon.setVisibility(View.GONE);

        stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
        stockCodeInput.setOnKeyListener(this);
        stockCodeInput.setOnFocusChangeListener(this);
        stockCodeInput.setOnItemClickListener(this);
        stockCodeInput.setOnClickListener(this);
        // The code input starts suggesting after as many characters as the ggt_stock_search_number
        // string resource gives; that string must hold an integer or valueOf throws.
        stockCodeInput.setThreshold(Integer.valueOf(context.getResources().getString(R.string.ggt_stock_search_number)));
        stockCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (stockCodeInput.getText() != null) {
                    String stockCode = stockCodeInput.getText().toString();

                    if (stockCode == null || stockCode.length() < 1) {
                        clear(false);
                        selectedStock = null;
                        fiveLevelView.requestStopRealTimeData();
                    }
                    if (stockCode.length() < 5 && stockCode.length() > 1) {
                        codeInputPending = true;
                        stockCodeInput.requestFocus();
                        resetInputs(false);
                        fiveLevelView.requestStopRealTimeData();
                        keyongAmount = -1;
                    }
                    if (stockCode.length() == 5 && codeInputPending) {
                        codeInputPending = false;
                        hideSoftKeyboard();
                    }
                    if (stockCode.length() != 5) {
                        ggtMarketIcon.setVisibility(View.GONE);
                        arrowDownView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Buy and sell build the controller differently: the buy log builder gets type 1 and no
        // list adapter is set. The sell page adds a ListBuilder, which getListAdapter and the
        // MSG_TABLE_DATA case rely on.
        if (isBuy) {
            controller = new StockController.Builder()
                    .setContext(getContext())
                    .setStockBuilder(((ControllerAdapterBuilder.StockBuilder) new ControllerAdapterBuilder.StockBuilder()
                            .setType(ControllerAdapterBuilder.StockBuilder.Type.HK)
                            .setInputView(stockCodeInput)
                            .setCallback(this)).setDataListener(this)
                    )
                    .setLogBuilder(
                            new ControllerAdapterBuilder.LogBuilder()
                                    .setLogType(1)
                    )
                    .build();
        } else {
            controller = new StockController.Builder()
                    .setContext(getContext())
                    .setStockBuilder(((ControllerAdapterBuilder.StockBuilder) new ControllerAdapterBuilder.StockBuilder()
                            .setType(ControllerAdapterBuilder.StockBuilder.Type.HK)
                            .setInputView(stockCodeInput)
                            .setCallback(this)).setDataListener(this)
                    )
                    .setLogBuilder(
                            new ControllerAdapterBuilder.LogBuilder()
                    )
                    .setAdapterBuilder(new ControllerAdapterBuilder.ListBuilder())
                    .build();
        }
        // The search adapter drives the dropdown. When its contents change the controller calls
        // onDataSet, which leads to MSG_DATA_SET.
        stockCodeInput.setAdapter(controller.getSearchAdapter());

        arrowDownView = (ImageView) findViewById(com.evtanix.input.R.id.arrow_down);
        arrowDownView.setOnClickListener(this);


        stockNameView = (TextView) findViewById(R.id.stockname);

        resultListView = (ListView) findViewById(R.id.listView);
        resultListView.setOnItemClickListener(this);
        resultListView.setOnTouchListener(this);

        // On the buy page the result list shows the chicang adapter, and the section is hidden
        // when that adapter has no rows. On the sell page it shows the list adapter, which
        // MSG_TABLE_DATA fills later and shows or hides.
        if (isBuy) {
            if (controller.getChicangAdapter().getCount() <= 0) {
                ((LinearLayout) findViewById(R.id.stock_search)).setVisibility(View.GONE);
            }
            resultListView.setAdapter(controller.getChicangAdapter());
        } else {
            resultListView.setAdapter(controller.getListAdapter());
        }

        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_out);

        priceSubView = (TextView) findViewById(R.id.content_price_sub);
        priceAddView = (TextView) findViewById(R.id.content_price_add);
        volumeSubView = (TextView) findViewById(R.id.content_volume_sub);
        volumeAddView = (TextView) findViewById(R.id.content_volume_add);

        tipsView = (TextView) findViewById(R.id.tips);

        priceSubView.setOnClickListener(this);
        priceAddView.setOnClickListener(this);
        volumeSubView.setOnClickListener(this);
        volumeAddView.setOnClickListener(this);

        couldBuyView = (TextView) findViewById(R.id.couldbuy_content_tv);
        couldBuyView.setText("0");

        parityView = (TextView) findViewById(R.id.parities_content_tv);

        volumeInput = (EditText) findViewById(R.id.stockvolume);
        volumeInput.setOnKeyListener(this);
        volumeInput.setOnFocusChangeListener(this);
        volumeInput.setOnClickListener(this);
        volumeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                String volumn = editable.toString();

                final String price = priceInput.getText().toString();
                if (!TextUtils.isEmpty(volumn) && !TextUtils.isEmpty(price)) {
                    if (showYgje) {
                        try {
                            double dprice = Double.parseDouble(price);
                            long lvolumn = Long.parseLong(volumn);
                            double ygje = dprice * lvolumn;
                            couldBuyVolumeView.setText(NumberUtils.getPriceFormat(price).format(ygje));
                            couldBuyVolumeView.setVisibility(View.VISIBLE);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        couldBuyVolumeView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    couldBuyVolumeView.setVisibility(View.INVISIBLE);
                }
            }
        });

        submitButton = (Button) findViewById(R.id.btn_transaction);
        submitButton.setOnClickListener(this);

        positionList = (WeiTuoChicangStockListHKNew) findViewById(R.id.chicang_stock_list);
        positionList.setInTransaction(true);
        positionList.addItemClickStockSelectListner(this);

        priceInput = (EditText) findViewById(R.id.stockprice);
        priceInput.setOnKeyListener(this);
        priceInput.setOnFocusChangeListener(this);
        priceInput.setOnClickListener(this);
        priceInput.addTextChangedListener(new TextWatcher() {
            // Last text this watcher handled. A change to the same text is skipped, so the nested
            // call caused by restoring the old text does nothing.
            private String previousText = null;

            @Override
            public void afterTextChanged(Editable editable) {
                String newText = editable.toString();
                int newLen = newText.length();
                boolean errorFlag = false;
                StringBuffer messageBuffer = new StringBuffer();
                if (TextUtils.isEmpty(newText)) {
                    couldBuyVolumeView.setVisibility(View.INVISIBLE);
                }
                // Rejects a dot in the first position and a second dot. For example, ".5" gives
                // notice1 and "1.2.3" gives notice2, and the loop stops at the first fault.
                if (newText != null && !newText.equals(previousText)) {
                    int pointCount = 0;
                    for (int i = 0, n = newText.length(); i < n; i++) {
                        if (newText.charAt(i) == '.') {
                            if (i == 0) {
                                errorFlag = true;
                                messageBuffer.append(getResources().getString(R.string.weituo_price_notice1));
                                break;
                            }
                            ++pointCount;
                        }
                        if (pointCount > 1) {
                            errorFlag = true;
                            messageBuffer.append(getResources().getString(R.string.weituo_price_notice2));
                            break;
                        }
                    }
                    if (errorFlag) {
                        // previousText is updated before setText, so the nested afterTextChanged
                        // that setText triggers sees equal text and returns. The cursor moves back
                        // by the number of characters added: typing "." at the end of "1.2" gives
                        // 3 - (4 - 3) = 2, capped at the text length.
                        previousText = previousPrice;
                        int oldLen = previousText.length();
                        priceInput.setText(previousText);
                        Editable etext = priceInput.getText();
                        if (etext != null) {
                            int cursorPos = cursorPosition - (newLen - oldLen);
                            Selection.setSelection(etext, Math.min(cursorPos, etext.toString().length()));
                            priceInput.invalidate();
                            ToastUtil.makeToast(getContext(), messageBuffer.toString(), 4000, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    // An empty price zeroes the tick and blanks the plus and minus labels. "0"
                    // only resets the buy-page amount. Any other price is formatted and its tick
                    // looked up; if it does not parse, the price stays "0" and the lookup returns
                    // "0.001". A positive tick becomes both the label text and priceStep.
                    if ("".equals(newText)) {
                        priceStep = 0.0;
                        priceSubView.setText(newText);
                        priceAddView.setText(newText);
                        if (isBuy) {
                            couldBuyView.setText("0");
                        }
                    } else if ("0".equals(newText)) {
                        if (isBuy) {
                            couldBuyView.setText("0");
                        }
                    } else {
                        String price = "0";
                        try {
                            price = NumberUtils.getPriceFormat(newText).format(Double.parseDouble(newText));
                        } catch (NumberFormatException e) {
                        }
                        String priceStepStr = lookupPriceLevel(Double.parseDouble(price));
                        if (Double.parseDouble(priceStepStr) > 0.0) {
                            priceSubView.setText(priceStepStr);
                            priceAddView.setText(priceStepStr);
                            priceStep = Double.parseDouble(priceStepStr);
                        }
                    }
                    // Any non-empty price starts a debounced available-amount query; on the sell
                    // page PriceChangeRequest sends it only while availableAmount is "".
                    if (!"".equals(newText)) {
                        if (priceRequest == null) {
                            priceRequest = new PriceChangeRequest();
                        }
                        priceRequest.request();
                    }

                    String priceText = editable.toString();
                    String countText = volumeInput.getText().toString();

                    if (!TextUtils.isEmpty(countText) && !TextUtils.isEmpty(priceText)) {
                        if (showYgje) {
                            try {
                                double dprice = Double.parseDouble(priceText);
                                long lvolumn = Long.parseLong(countText);
                                double ygje = dprice * lvolumn;
                                couldBuyVolumeView.setText(NumberUtils.getPriceFormat(priceText).format(ygje));
                                couldBuyVolumeView.setVisibility(View.VISIBLE);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            couldBuyVolumeView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        couldBuyVolumeView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the cursor position and the old text before each edit so that
                // afterTextChanged can undo a bad dot.
                cursorPosition = priceInput.getSelectionStart();
                previousPrice = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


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

        // The order type row is shown only when is_ggtxianjiapan is 0, which is also the default
        // when the flag is missing.
        if (MiddlewareProxy.getFunctionManager().getInt("is_ggtxianjiapan", 0) == 0) {
            weituoTypeLayout.setVisibility(View.VISIBLE);
        }
        orderPreviewRequest = new OrderPreviewRequest();
        orderPreviewRequest.setInstanceId(this);

        stockInfoRequest = new StockInfoRequest();
        stockInfoRequest.setInstanceId(this);

        descriptionView = findViewById(R.id.description_view);
        descriptionView.setOnClickListener(this);

        couldBuyVolumeView = (AutoAdaptContentTextView) findViewById(R.id.couldbuy_volumn);
        String productId = AppConfig3.getInstance().productId;
        // Either of two product ids, or ggt_transaction_show_rule equal to 10000, shows the
        // description link that opens action 3319.
        if ("166".equals(productId) || "230".equals(productId)) {
            descriptionView.setVisibility(View.VISIBLE);
        }

        if (MiddlewareProxy.getFunctionManager().getInt("ggt_transaction_show_rule", 0) == 10000) {
            descriptionView.setVisibility(View.VISIBLE);
        }
        if (MiddlewareProxy.getFunctionManager().getInt("weituo_ggt_show_ygje", 0) != 0) {
            showYgje = true;
        }

        stockInfoLoader.setEnabled(true);
    }

    /**
     * 初始化输入法
     */
    private void initInputHelper() {
        // Creates a new keyboard helper on every onForeground. It registers the three inputs with
        // their target numbers. Ratio keys fill the volume through applyVolumeRatioOf, and action
        // keys go to handleOnImeActionEvent.
        keyboardHelper = new InputKeyboard(getContext());
        keyboardHelper.addEditTarget(new InputKeyboard.EditTarget(stockCodeInput, 0));
        keyboardHelper.addEditTarget(new InputKeyboard.EditTarget(priceInput, 2));
        keyboardHelper.addEditTarget(new InputKeyboard.EditTarget(volumeInput, 4));
        keyboardHelper.setScrollListener(scrollListener);
        keyboardHelper.setActionListener(new InputKeyboard.ActionListener() {

            @Override
            public void onRatioKey(int ratio, View editText, int[] buttons) {
                applyVolumeRatioOf(ratio, (EditText) editText, true);
            }

            @Override
            public void onImeActionKey(int action, View editText) {
                handleOnImeActionEvent(action, editText);
            }
        });
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    /**
     * Scrolls head_layout up by the overlap when the keyboard opens with addTop 3, and back down
     * when it hides. A zero or negative overlap means nothing moves.
     */
    private ViewCallbacks.ScrollListener scrollListener = new ViewCallbacks.ScrollListener() {
        @Override
        public void onKeyboardShown(int addTop, View view) {
            RelativeLayout movingView = (RelativeLayout) findViewById(R.id.head_layout);
            if (movingView == null) {
                return;
            }
            int moveY = getContainerMoveY();
            if (addTop == FLAG_THREE && moveY > 0) {
                movingView.scrollBy(getLeft(), moveY);
            }
        }

        @Override
        public void onKeyboardHidden(int addTop, View view) {
            RelativeLayout movingView = (RelativeLayout) findViewById(R.id.head_layout);
            if (movingView == null) {
                return;
            }
            int moveY = getContainerMoveY();
            if (addTop == FLAG_THREE && moveY > 0) {
                movingView.scrollBy(getLeft(), -moveY);
            }
        }
    };

    /**
     * Treats the keyboard as four key rows tall and subtracts the screen height below stock_list's
     * top. For example, key_height 50 px gives 200; with stock_list's top at 1800 of 1920, 120 px
     * are free, so the result is 80.
     */
    private int getContainerMoveY() {
        LinearLayout layKeyboard = (LinearLayout) findViewById(R.id.stock_list);
        Rect rectKeyboard = new Rect();
        layKeyboard.getGlobalVisibleRect(rectKeyboard);
        int keyboardHeight = getResources().getDisplayMetrics().heightPixels
                - rectKeyboard.top;
        return getResources().getDimensionPixelSize(R.dimen.key_height) * 4 - keyboardHeight;
    }

    /**
     * Row-based view of a column table. cells is indexed [row][column], and the column for a head
     * id is its position in headIds.
     */
    public class TableData {
        public int rowCount;

        public int columnCount;

        public String[] headers;

        public String[][] cells;

        public int[] headIds;

        public int[] getHeadIds() {
            return this.headIds;
        }

        public int getRowCount() {
            return this.rowCount;
        }

        public String[] getHeaders() {
            return this.headers;
        }

        /**
         * Finds the column whose head id matches and returns that cell. It returns "--" when there
         * are no rows, the row is out of range or the id is absent. For example, with headIds {a,
         * b, c}, getCell(1, b) returns cells[1][1].
         */
        public String getCell(int rowIndex, int headId) {
            if (this.rowCount > 0 && rowIndex >= 0 && rowIndex < this.rowCount) {
                int columnIndex = -1;
                for (int i = 0; i < this.headIds.length; i++) {
                    if (this.headIds[i] == headId) {
                        columnIndex = i;
                        break;
                    }
                }
                if (columnIndex != -1) {
                    return this.cells[rowIndex][columnIndex];
                }
            }
            return "--";
        }

        public String[][] getCells() {
            return this.cells;
        }

        public void setHeadIds(int[] headIds) {
            this.headIds = headIds;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setHeaders(String[] headers) {
            this.headers = headers;
        }

        public void setCells(String[][] cells) {
            this.cells = cells;
        }

    }

    /**
     * Available-amount query tied to the current price. Each request cancels the pending task and
     * schedules a new one 20 ms later, so a burst of keystrokes sends one query for the last text.
     * The parameters are built when request is called, not when the task runs.
     */
    public class PriceChangeRequest implements DataReceiver2 {

        private ScheduledFuture<?> taskFuture = null;

        private long delayMillis = 20;

        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        @Override
        public void request() {
            String params = null;
            // On the sell page the query goes out only while availableAmount is "". A null value
            // also returns here, because "".equals(null) is false.
            if (!isBuy && !"".equals(availableAmount)) {
                return;
            }
            params = buildRequestParams();

            if (params == null) {
                return;
            }
            final String requestBody = params;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Runs on the scheduler thread. It registers this inner object for the reply
                    // on every run, so the reply reaches receive below, and it returns -1 if the
                    // queue is full.
                    MiddlewareProxy.request(FRAME_CONTINUE_BUY, 21608, getInstanceId2(), requestBody, true, false);
                }
            };
            ThreadPool.cancelTask(taskFuture, true);
            taskFuture = ThreadPool.getScheduler().schedule(task, delayMillis, timeUnit);
        }

        private int getInstanceId2() {
            int instanceId = -1;
            try {
                instanceId = RequestManager.register(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            return instanceId;
        }

        private String buildRequestParams() {
            // Sends five controls: the code text, the price text, B or S, the order type index and
            // the market code in hex. It always returns a string.
            StringBuilder sb = new StringBuilder();
            String buysale = isBuy ? "B" : "S";
            sb.append("ctrlcount=5\nctrlid_0=2102\nctrlvalue_0=").append(stockCodeInput.getText().toString())
                    .append("\nctrlid_1=2127\nctrlvalue_1=").append(priceInput.getText().toString())
                    .append("\nctrlid_2=3019\nctrlvalue_2=").append(buysale)
                    .append("\nctrlid_3=34829\nctrlvalue_3=").append(tradeTypeIndex).append("\n")
                    .append("\nctrlid_4=2167\nctrlvalue_4=").append(getMkCode16()).append("\n");
            return sb.toString();
        }

        /**
         * Unregisters from replies and cancels any pending task. taskFuture is set to null so a
         * later cancel has nothing to stop.
         */
        public void cancelRequest() {
            RequestManager.unregister(this);
            Logger2.info("AM_TRADE", "Transaction_PriceChangeRequestClient_onRemove:taskFuture="
                    + taskFuture);
            ThreadPool.cancelTask(taskFuture, true);
            taskFuture = null;
        }

        @Override
        public void receive(StuffBaseStruct structBase) {
            Logger2.debug("KOP", "PriceChangeRequestClient receive()");
            if (structBase instanceof StuffCtrlStruct) {
                StuffCtrlStruct struct = (StuffCtrlStruct) structBase;
                // Control values arrive as lines, and the value is on the second line (index 1). A
                // single-line value is used whole.
                availableAmount = struct.getCtrlContent(36614);

                if (availableAmount != null) {
                    String[] newValue = availableAmount.split("\n");
                    if (newValue.length > 0) {
                        availableAmount = newValue.length > 1 ? newValue[1] : newValue[0];
                        // For one product id the amount is truncated to an integer, so "1234.56"
                        // becomes "1234". If parsing fails, the text is kept unchanged.
                        if ("53".equals(AppConfig3.getInstance().productId)) {
                            try {
                                availableAmount = ((int) Double.parseDouble(availableAmount)) + "";
                            } catch (Exception e) {
                            }
                        }

                        // The UI part is posted to the view. On the buy page the amount is shown
                        // only while a price is present, so a reply that arrives after the price
                        // was cleared is not shown. On the sell page it is always shown, and the
                        // odd-lot rule runs unless a type pick cleared needPriceUpdate.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isBuy || !TextUtils.isEmpty(priceInput.getText().toString())) {
                                    couldBuyView.setText(availableAmount);
                                    if (needPriceUpdate) {
                                        updatePriceLimitType();
                                    }
                                    needPriceUpdate = true;
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Shows the search matches in a dropdown the width of content_stock. MSG_DATA_SET opens it
     * when one code matches two markets, and so does a tap on the arrow. Picking a row selects
     * that stock with its market, looks up its holding count and loads the quote with
     * MSG_SELECT_STOCK.
     */
    private void showStockHistoryPopup() {
        if (isBuy) {
            arrowDownView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_buy_arrow_up));
        } else {
            arrowDownView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_sale_arrow_up));
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        popupContentLayout = (LinearLayout) layoutInflater.inflate(R.layout.view_hexin_stock_popup_view, null);
        View vNoStock = popupContentLayout.findViewById(R.id.view_no_stock);
        vNoStock.setVisibility(View.GONE);

        stockHistoryPopup = new PopupWindow(popupContentLayout, this.findViewById(R.id.content_stock).getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        stockHistoryPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        stockHistoryPopup.setOutsideTouchable(true);
        stockHistoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isBuy) {
                    arrowDownView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_buy_arrow_down));
                } else {
                    arrowDownView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_sale_arrow_down));
                }
            }
        });
        stockHistoryPopup.setFocusable(true);
        ListView lvStockHistory = (ListView) popupContentLayout.findViewById(R.id.stock_search_history);
        lvStockHistory.setVisibility(View.VISIBLE);
        lvStockHistory.setAdapter(controller.getSearchAdapter());
        lvStockHistory.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        lvStockHistory.setDividerHeight(1);
        lvStockHistory.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
        lvStockHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Picking a row marks the stock as picked and looks up its holding count from the
                // position list before the quote loads.
                EQBasicStockInfo stockInfo = EQBasicStockInfo.converter(controller.getSearchAdapter().getItem(index));
                selectedStock = stockInfo;
                updateGgtMarketIcon();
                stockSelected = true;
                keyongAmount = positionList.getStockKeyongAmount(stockInfo.mStockCode, stockInfo.mMarket);
                loadStockQuote(MSG_SELECT_STOCK);
                if (stockHistoryPopup != null && stockHistoryPopup.isShowing()) {
                    stockHistoryPopup.dismiss();
                }
            }
        });

        if (stockHistoryPopup != null && stockHistoryPopup.isShowing()) {
            stockHistoryPopup.dismiss();
        }
        final View anchor = findViewById(R.id.content_stock);
        stockHistoryPopup.showAsDropDown(anchor);
    }

    /**
     * Removing any pending hide message first restarts the five-second timer for each new tip. An
     * empty message shows the default two-market tip.
     */
    private void showTipMessage(String message) {
        messageHandler.removeMessages(MSG_HIDE_TIP);
        if (TextUtils.isEmpty(message)) {
            tipsView.setText(getResources().getString(R.string.ggt_both_market_tip));
        } else {
            tipsView.setText(message);
        }
        tipsView.setVisibility(View.VISIBLE);
        messageHandler.sendEmptyMessageDelayed(MSG_HIDE_TIP, 5000);
    }

    private void showQuoteViews() {
        fiveLevelView.setVisibility(View.VISIBLE);
        stockNameView.setVisibility(View.VISIBLE);
        RelativeLayout stockLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stockLayout.getLayoutParams();
        layoutParams.rightMargin = inputMarginRight;
        stockLayout.setLayoutParams(layoutParams);
    }

    /**
     * 验证是否为正整数
     */
    public boolean isDigital(String dgt) {

        if (POSITIVE_INT_PATTERN.matcher(dgt).matches()) {
            return true;
        }
        return false;
    }


    @SuppressLint("HandlerLeak")
    public class TransactionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_ONE: {
                    setCtrlStruct((StuffCtrlStruct) msg.obj);
                    break;
                }
                case FLAG_TWO: {
                    StuffTextStruct stuffTextStruct = (StuffTextStruct) msg.obj;
                    // When ggt_guide_to_open_permission is 10000 and the text contains the
                    // permission tip marker, the open-permission dialog replaces the normal text
                    // dialog.
                    if (MiddlewareProxy.getFunctionManager().getInt("ggt_guide_to_open_permission", 0) == 10000 && !TextUtils.isEmpty(stuffTextStruct.getContent()) && stuffTextStruct.getContent().contains(getContext().getString(R.string.ggt_guide_to_open_permission_flag_tips))) {
                        showOpenPermissionDialog(stuffTextStruct.getContent());
                        return;
                    }
                    showStuffTextDialog(stuffTextStruct);
                    break;
                }
                case FLAG_THREE: {
                    // Clears the form but keeps the code, then writes the new code. The search
                    // that this starts ends in onDataSet, which decides how the quote loads.
                    clear(false);
                    if (stockCodeInput != null) {
                        stockCodeInput.setText((String) msg.obj);
                    }
                    break;
                }
                case MSG_SHOW_RESULT: {
                    showResultDialog((OperationResult) msg.obj);
                    break;
                }
                case MSG_LOGIN_REQUIRED: {
                    ToastUtil.makeToast(getContext(), getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                    break;
                }
                case MSG_SELECT_STOCK: {
                    // Collapses the search panel with animation, clears the form and writes the
                    // code. Focus is cleared both before and after setText.
                    collapseStockSearch(true);
                    clear(false);
                    clearFocus();
                    if (stockCodeInput != null) {
                        stockCodeInput.setText((String) msg.obj);
                    }
                    clearFocus();
                    break;
                }
                case MSG_TABLE_DATA:
                    if (msg.obj instanceof StuffTableStruct) {
                        StuffTableStruct table = (StuffTableStruct) msg.obj;
                        // Fills the sell list from the table, using 2103 for the name and 2102 for
                        // the code. The search section is shown only when the list has rows.
                        controller.getListAdapter().updateTable(table, 2103, 2102);
                    }
                    findViewById(R.id.stock_search).setVisibility(controller.getListAdapter() != null && controller.getListAdapter().getCount() > 0 ? View.VISIBLE : View.GONE);
                    break;
                case MSG_RESET: {
                    // Collapses the search without animation, clears everything except the code,
                    // then sends the preview, info and max-amount queries for that code.
                    String stockCode = (String) msg.obj;
                    collapseStockSearch(false);
                    clear(false);
                    refreshStockData(stockCode);
                    break;
                }
                case MSG_DANGER_PROMPT: {
                    StuffTextStruct textStruct = (StuffTextStruct) msg.obj;
                    showDangerPrompt(textStruct);
                    break;
                }
                case MSG_HIDE_TIP:
                    tipsView.setVisibility(View.GONE);
                    break;
                case MSG_DATA_SET: {
                    // No match: the quote still loads if the code is a holding picked from the
                    // position list, or if the stock came from an external launch. Otherwise a tip
                    // is shown and the whole form, code included, is cleared.
                    if (controller.getSearchAdapter().getCount() == 0) {
                        if (stockSelected) {
                            stockSelected = false;
                        }
                        stockJustSelected = false;

                        if (positionList.isStockInChiCang(stockCodeInput.getText().toString()) && pendingChicang) {
                            pendingChicang = false;
                            loadStockQuote(MSG_RESET);

                        } else if (fromExternalLaunch) {
                            fromExternalLaunch = false;
                            pendingChicang = false;
                            loadStockQuote(MSG_RESET);
                        } else {
                            String content = getResources().getString(R.string.ggt_no_stockcode_tip);
                            showTipMessage(content);
                            clear(true);
                            clearFiveLevelData();
                        }
                    } else if (controller.getSearchAdapter().getCount() == 1) {
                        if (stockSelected) {
                            stockSelected = false;
                        }

                        stockJustSelected = false;
                        arrowDownView.setVisibility(View.GONE);
                        selectedStock = EQBasicStockInfo.converter(controller.getSearchAdapter().getItem(0));
                        updateGgtMarketIcon();
                        loadStockQuote(MSG_RESET);
                    } else if (controller.getSearchAdapter().getCount() == 2) {
                        // 代码同时对应两个市场时，外部带入或持仓选中的不再显示下拉箭头
                        boolean hideArrowDown = fromExternalLaunch || pendingChicang;
                        fromExternalLaunch = false;
                        pendingChicang = false;

                        arrowDownView.setVisibility(hideArrowDown ? View.GONE : View.VISIBLE);
                        // A stock that was picked loads at once. A typed code shows the two-market
                        // tip and opens the market popup. Three or more matches do nothing here.
                        if (stockSelected) {
                            stockSelected = false;
                            loadStockQuote(MSG_RESET);
                        } else {
                            showTipMessage(null);
                            showStockHistoryPopup();
                        }
                        stockJustSelected = false;
                    }
                    break;
                }
                default:
            }
        }
    }


    private void clearFiveLevelData() {
        fiveLevelView.clearData();
    }

    @Override
    public int OnNotifyProcess(String pagedata) {
        return 0;
    }

    /**
     * Shows a text reply as a dialog, doing nothing if the caption or content is empty. Ids 3016
     * and 3020 get a confirm dialog whose OK sends the final request. Any other id gets a message
     * dialog that stops the live quote and, when closed, clears the form and refreshes the
     * holdings.
     */
    private void showStuffTextDialog(StuffTextStruct structText) {
        if (structText == null) {
            return;
        }
        int stuffId = structText.getId();
        String caption = structText.getCaption();
        String content = structText.getContent();
        if (TextUtils.isEmpty(caption) || TextUtils.isEmpty(content)) {
            return;
        }
        if (stuffId == 3016 || stuffId == 3020) {
            String positive_btn = isBuy ? BUY_CONFIRM_TEXT : SALE_CONFIRM_TEXT;
            String negtive_btn = getResources().getString(R.string.button_cancel);
            String title = getResources().getString(R.string.wt_buy_title);
            title = isBuy ? getResources().getString(R.string.wt_buy_title) : getResources()
                    .getString(R.string.wt_sale_title);
            confirmDialog = DialogFactory.createConfirmDialog(getContext(), title, content,
                    negtive_btn, positive_btn);

            Button btnSut = (Button) confirmDialog.findViewById(R.id.ok_btn);
            btnSut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitButton.setClickable(true);
                    // The ggt type is read here, before selectedStock is set to null below,
                    // because getGgtType dereferences selectedStock. The buy page sends 2617/1820
                    // with the extra control 36641=1, and the sell page sends 2618/1821.
                    String ggtType = getGgtType();
                    clearFiveLevelData();
                    clear(true);
                    if (isBuy) {
                        String requestBody = "reqctrl=2001\nctrlcount=2\nctrlid_0=36641\nctrlvalue_0=1\nctrlid_1=2213\nctrlvalue_1="
                                + ggtType;
                        MiddlewareProxy.request(2617, 1820, getInstanceId(), requestBody);
                    } else {
                        String requestBody = "reqctrl=4626\nctrlcount=1\nctrlid_0=2213\nctrlvalue_0=" + ggtType;
                        MiddlewareProxy.request(2618, 1821, getInstanceId(), requestBody);
                    }
                    selectedStock = null;
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            Button btnCancle = (Button) confirmDialog.findViewById(R.id.cancel_btn);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    final OperationResult result = new OperationResult();
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    submitButton.setClickable(true);
                    if (stockCodeInput.getText().toString().length() < 5) {
                        result.code = RESULT_OK;
                        result.message = getResources().getString(R.string.stock_not_exist);
                        msg.obj = result;
                        messageHandler.sendMessage(msg);
                    }
                }
            });
            // However the confirm dialog closes, including through onBackground, submit becomes
            // clickable again.
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (submitButton != null) {
                        submitButton.setClickable(true);
                    }
                }
            });
            confirmDialog.show();
        } else {
            fiveLevelView.requestStopRealTimeData();
            final String positive_btn = getResources().getString(R.string.button_ok);
            final Dialog messageDialog = DialogFactory.createMessageDialog(getContext(), caption,
                    content, positive_btn);
            Button btnSut = (Button) messageDialog.findViewById(R.id.ok_btn);
            btnSut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                    }
                }
            });
            messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clear(true);
                    if (submitButton != null) {
                        submitButton.setClickable(true);
                    }
                    refreshPositionList();
                }
            });
            messageDialog.show();
        }
    }


    /**
     * Called when back is pressed in the code field. A six-character code loads the quote for
     * selectedStock; anything else clears the form except the code and drops the stock.
     */
    public void handleAutoCodeBack() {
        String codeContent = stockCodeInput.getText().toString();
        if (!TextUtils.isEmpty(codeContent) && codeContent.length() == 6) {
            loadStockQuote(MSG_SELECT_STOCK);
        } else {
            clear(false);
            clearFiveLevelData();
            selectedStock = null;
        }
    }

    @Override
    public void onImeAction(int imeActionId, View editText) {
        handleOnImeActionEvent(imeActionId, editText);
    }

    /**
     * Acts only when the code input's IME action id is 7, whatever view sent the action. If there
     * are matches it loads the current selectedStock. Otherwise a non-blank code triggers a reset
     * load, which does nothing while selectedStock is null.
     */
    public void handleOnImeActionEvent(int imeActionId, View editText) {
        if (stockCodeInput == null) {
            return;
        }
        int imeActionId1 = stockCodeInput.getImeActionId();
        if (imeActionId1 == 7) {
            if (controller.getSearchAdapter().getCount() > 0) {
                try {
                    String code = controller.getSearchAdapter().getItem(0).code;
                    loadStockQuote(MSG_SELECT_STOCK);
                } catch (Exception ex) {
                }
            } else {
                final String stockCode = stockCodeInput.getText().toString();
                if (StringUtils2.isNotBlank(stockCode)) {
                    loadStockQuote(MSG_RESET);
                }
            }
        }
    }


    /**
     * Shows a validation or result message. Its OK button moves focus to the price or volume field
     * when the code is RESULT_PRICE_ERROR or RESULT_VOLUME_ERROR.
     */
    private void showResultDialog(OperationResult result) {
        if (result == null) {
            return;
        }
        final int code = result.code;
        String message = result.message;

        String caption = getResources().getString(R.string.system_info);
        String positive_btn = getResources().getString(R.string.button_ok);

        final Dialog messageDialog = DialogFactory.createMessageDialog(getContext(), caption,
                message, positive_btn);
        Button btnSut = (Button) messageDialog.findViewById(R.id.ok_btn);
        btnSut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (code) {
                    case RESULT_PRICE_ERROR:
                        clearFocus();
                        priceInput.requestFocus();
                        break;
                    case RESULT_VOLUME_ERROR:
                        clearFocus();
                        volumeInput.requestFocus();
                        break;
                    default:
                        break;
                }
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
            }
        });
        if (!isBuy) {
            frameId = 2682;
        }
        messageDialog.show();
    }

    private void showMessageDialog(String title, String content) {
        String positive_btn = getResources().getString(R.string.button_ok);
        final Dialog messageDialog = DialogFactory.createMessageDialog(getContext(), title, content, positive_btn);
        Button btnSut = (Button) messageDialog.findViewById(R.id.ok_btn);
        btnSut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
            }
        });
        messageDialog.show();
    }

    @Override
    public boolean hideSoftKeyboard() {
        keyboardHelper.hideKeyboard();
        return false;
    }


    /**
     * Registers the page for replies on every call and returns -1 when the queue is full.
     */
    private int getInstanceId() {

        int instanceId = -1;
        try {
            instanceId = RequestManager.register(TransactionHKStockNew.this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * 将选中股票的数据赋值给界面
     */
    private void setCtrlStruct(StuffCtrlStruct struct) {
        if (struct == null) {
            return;
        }
        // Each value is read from the second line of its control. A lot size that does not parse
        // becomes 0, and only a positive lot size labels the volume buttons and re-runs the sell
        // odd-lot rule.
        String tmp = null;
        tmp = struct.getCtrlContent(36648);
        if (tmp != null) {
            String[] newValue = tmp.split("\n");
            if (newValue != null && newValue.length > 1) {
                try {
                    lotSize = Integer.parseInt(newValue[1]);
                } catch (NumberFormatException e) {
                    lotSize = 0;
                }
                if (lotSize > 0) {
                    volumeSubView.setText(String.valueOf(lotSize));
                    volumeAddView.setText(String.valueOf(lotSize));
                    updatePriceLimitType();
                }
            }
        }
        tmp = struct.getCtrlContent(2103);
        // The name from control 2103 goes into stockName whether or not a view exists, since the
        // field keeps it.
        stockName = tmp;
        if (stockName != null) {
            String[] newValue = stockName.split("\n");
            if (newValue.length > 1) {
                // A one-line name is shown as it is.
                stockName = newValue[1];
            }
            if (stockNameView != null) {
                stockNameView.setText(stockName);
            }
        }
        tmp = struct.getCtrlContent(2127);
        if (tmp != null) {
            String[] newValue = tmp.split("\n");
            if (newValue.length > 1) {
                tmp = newValue[1];
                if (priceInput != null) {
                    // Setting the price runs the price watcher, which looks up the tick and sends
                    // the available-amount query for the new price.
                    priceInput.setText(NumberUtils.getPriceFormat(tmp).format(Double.parseDouble(tmp)));
                }
            }
        }
    }

    /**
     * Sell page only. For example, with lot size 500 and a holding of 200, the order type becomes
     * odd-lot (index 2) and the type picker is locked. If the available amount parses to a value
     * between 0 and one lot, the same happens. Otherwise the picker is unlocked and the time-based
     * type is chosen. If availableAmount is empty or lotSize is 0, nothing changes.
     */
    private void updatePriceLimitType() {


        if (!isBuy) {
            // 可卖数量不足一手时只能使用零股限价盘
            if (keyongAmount < lotSize && keyongAmount != -1) {
                tradeTypeIndex = 2;
                typeView.setText("零股限价盘");
                typeLayout.setClickable(false);
            } else if (availableAmount != null && !"".equals(availableAmount) && lotSize > 0) {
                double amount = -1;
                try {
                    amount = Double.parseDouble(availableAmount);
                } catch (NumberFormatException e) {
                }
                if (amount < lotSize && amount > 0) {
                    tradeTypeIndex = 2;
                    typeView.setText("零股限价盘");
                    typeLayout.setClickable(false);
                } else {
                    typeLayout.setClickable(true);
                    updateTradePeriodType();
                }
            }
        }
    }

    private boolean updateTradePeriodType() {
        final int allTypeIndex = 0;
        final int competitionTypeIndex = 1;
        // Uses the device's local time. For example, 9:15 and 16:05 give auction, index 1; 10:00
        // and 16:11 give index 0. The index and label are set in a posted task, while the return
        // value is computed at once.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // 9:30 之前以及 16:00-16:10 为竞价时段
        boolean isAuctionTime = !((hour >= 9 && !(hour == 9 && minute < 30)) && !(hour == 16 && minute >= 0 && minute <= 10));
        if (isAuctionTime) {
            post(new Runnable() {
                @Override
                public void run() {
                    tradeTypeIndex = competitionTypeIndex;
                    typeView.setText("竞价限价盘");
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    tradeTypeIndex = allTypeIndex;
                    typeView.setText("增强限价盘");
                }
            });
        }
        return isAuctionTime;
    }

    /**
     * Runs on every onForeground and reapplies theme colours and drawables. The buy and sell pages
     * differ only in which input, button and plus/minus drawables they use.
     */
    public void applyTheme() {

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        int textColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int darkTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        positionList.initTheme();
        stockCodeInput.setHintTextColor(textColor);
        stockCodeInput.setTextColor(darkTextColor);
        if (isBuy) {
            findViewById(R.id.content_stock).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            findViewById(R.id.content_stock).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        stockNameView.setTextColor(darkTextColor);


        volumeInput.setHintTextColor(textColor);
        volumeInput.setTextColor(darkTextColor);
        if (isBuy) {
            volumeInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            volumeInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        int subResId = 0;
        int addResId = 0;
        if (isBuy) {
            submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
            addResId = R.drawable.jiaoyi_buy_plus_bg_adapter;
            subResId = R.drawable.jiaoyi_buy_minus_bg_adapter;
            weituoTypeLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            addResId = R.drawable.jiaoyi_sale_plus_bg_adapter;
            subResId = R.drawable.jiaoyi_sale_minus_bg_adapter;
            weituoTypeLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        subResId = ThemeManager.getDrawableRes(getContext(), subResId);
        addResId = ThemeManager.getDrawableRes(getContext(), addResId);
        priceInput.setHintTextColor(textColor);
        priceInput.setTextColor(darkTextColor);
        if (isBuy) {
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else {
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }

        ((LinearLayout) findViewById(R.id.stock_search))
                .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        TextView stock_list_title = (TextView) findViewById(R.id.tip);
        stock_list_title.setTextColor(darkTextColor);
        stock_list_title.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));


        resultListView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        resultListView.setDividerHeight(1);
        resultListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));


        priceSubView.setBackgroundResource(subResId);
        volumeSubView.setBackgroundResource(subResId);
        priceAddView.setBackgroundResource(addResId);
        volumeAddView.setBackgroundResource(addResId);
        int yellowColor = ThemeManager.getColor(getContext(), R.color.new_yellow);
        ((TextView) findViewById(R.id.couldbuy_tv)).setTextColor(yellowColor);
        ((TextView) findViewById(R.id.parities_tv)).setTextColor(yellowColor);
        ((TextView) findViewById(R.id.type_view_text)).setTextColor(textColor);
        int greenColor = ThemeManager.getColor(getContext(), R.color.new_green);
        couldBuyView.setTextColor(greenColor);
        parityView.setTextColor(greenColor);
        typeLayout
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_left_bg));
        typeView.setTextColor(darkTextColor);
    }


    /**
     * Sends side, code text, price text and the one-character market code for page 21606.
     * instanceId comes from BaseStuffRequest after setInstanceId.
     */
    public class OrderPreviewRequest extends BaseStuffRequest {

        @Override
        public void request() {
            String buysale = isBuy ? "B" : "S";
            String stockCode = stockCodeInput.getText().toString();
            String price = priceInput.getText().toString();
            String mkCode = getMkCodeQs();

            MiddlewareProxy.request(FRAME_CONTINUE_BUY, 21606, instanceId,
                    "ctrlcount=4\nctrlid_0=2219\nctrlvalue_0=" + buysale + "\nctrlid_1=2102\nctrlvalue_1=" + stockCode
                            + "\nctrlid_2=2127\nctrlvalue_2=" + price + "\nctrlid_3=2167\nctrlvalue_3=" + mkCode + "\n");
        }
    }

    /**
     * Sends the code text and the one-character market code for page 21607.
     */
    public class StockInfoRequest extends BaseStuffRequest {

        @Override
        public void request() {
            String stockCode = stockCodeInput.getText().toString();
            String mkCode = getMkCodeQs();

            MiddlewareProxy.request(FRAME_CONTINUE_BUY, 21607, instanceId,
                    "ctrlcount=2\nctrlid_0=2102\nctrlvalue_0=" + stockCode + "\nctrlid_1=2167\nctrlvalue_1=" + mkCode);
        }
    }


    /**
     * Shows the login toast through the handler, then runs action 2602 without a loading
     * indicator.
     */
    private void handleNotLoggedIn() {
        Message msg = Message.obtain();
        msg.what = MSG_LOGIN_REQUIRED;
        messageHandler.sendMessage(msg);

        ActionRequest request = new ActionRequest(0, 2602);
        request.setShowLoading(false);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Requires selectedStock. If it has no market, the market id is fetched first and
     * onMarketIdLoaded continues with the same message code. Otherwise the quote starts at once
     * and the code is sent with `what` set to MSG_SELECT_STOCK or MSG_RESET, which decides how the
     * handler fills the form.
     */
    private void loadStockQuote(int what) {
        if (selectedStock == null) {
            return;
        }
        keyboardHelper.hideKeyboard();
        if (TextUtils.isEmpty(selectedStock.mMarket)) {
            stockInfoLoader.requestMarketId(selectedStock, false, info -> onMarketIdLoaded(what, info));
        } else {
            fiveLevelView.setStockInfo(selectedStock);
            fiveLevelView.request();
            if (selectedStock.mStockCode != null) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = selectedStock.mStockCode;
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Replaces selectedStock with the loaded info, then starts the quote and sends the message
     * just as loadStockQuote does.
     */
    private void onMarketIdLoaded(int what, EQBasicStockInfo info) {
        selectedStock = info;
        fiveLevelView.setStockInfo(info);
        fiveLevelView.request();
        if (selectedStock.mStockCode != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = selectedStock.mStockCode;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Fills the volume from a ratio key, using whole lots of the available amount. On the buy page
     * the "all" key rounds down to whole lots, while on the sell page it keeps the full available
     * amount. The volume is emptied when no stock or price is set, and shows "0" when the result
     * is not positive.
     */
    private void applyVolumeRatioOf(int id, final EditText editText, boolean isInteger) {
        long amount = getBuyOrSaleAviliableCounts();
        long tempAmount = volumeInput == null ? 0 : amount;
        amount = roundVolumeByRatio(id, tempAmount, isBuy);

        if (selectedStock != null && !TextUtils.isEmpty(priceInput.getText().toString())) {
            if (amount > 0) {
                volumeInput.setText(String.valueOf(amount));
            } else {
                volumeInput.setText("0");
            }
        } else {
            volumeInput.setText("");
        }
    }

    /**
     * Truncates a numeric amount to a whole number, so "1234.9" gives 1234. An empty or
     * non-numeric amount gives 0.
     */
    private long getBuyOrSaleAviliableCounts() {
        if (StringUtils2.isInteger(availableAmount) || StringUtils2.isDecimal(availableAmount)) {
            return (long) Double.valueOf(availableAmount).doubleValue();
        } else {
            return 0;
        }
    }

    /**
     * 按键盘上的比例键（全部、1/2、1/3、1/4）计算整手数量
     */
    private long roundVolumeByRatio(int viewId, long amount, boolean isInteger) {
        // A lot size of 0 returns 0 before any division by it. Keys -60001 to -60003 take half, a
        // third or a quarter, and integer division rounds down at each step. For example, 2350
        // with a lot of 100 and the half key gives 2350/2 = 1175, then 1175/100 = 11, then 1100.
        if (lotSize == 0) {
            return 0;
        }
        switch (viewId) {
            case -60003: {
                return amount / 4 / lotSize * lotSize;
            }
            case -60002: {
                return amount / 3 / lotSize * lotSize;
            }
            case -60001: {
                return amount / 2 / lotSize * lotSize;
            }
            case -60000: {
                if (isInteger) {
                    return (amount / lotSize) * lotSize;
                }
                return amount;
            }
            default: {
                return 0;
            }
        }

    }

    /**
     * Needs selectedStock to be non-null. It shows the icon and chooses the shk or hhk image.
     */
    private void updateGgtMarketIcon() {
        ggtMarketIcon.setVisibility(View.VISIBLE);
        if (isSgtMarket()) {
            ggtMarketIcon.setImageResource(R.drawable.ic_ggt_shk);
        } else {
            ggtMarketIcon.setImageResource(R.drawable.ic_ggt_hhk);
        }
    }

    /**
     * Market 153 or 156, or trade market 9, counts as sgt. It throws if selectedStock is null.
     */
    private boolean isSgtMarket() {
        return "153".equals(selectedStock.mMarket) || "156".equals(selectedStock.mMarket) || "9".equals(selectedStock.mTradeMarket);
    }

    @Override
    public void parseRuntimeParam(ParamStore data) {
        if (data != null) {
            // For flags 30 the payload must be an ActionPayload: id 6812 runs action 1722, and
            // 6813 hides the keyboard and refreshes the holdings.
            if (data.getFlags() == 30) {
                Object payload = data.getPayload();
                int key = ((ActionPayload) payload).getActionId();
                switch (key) {
                    case 6812:
                        MiddlewareProxy.executorAction(new ActionRequest(1, 1722));
                        break;
                    case 6813:
                        hideSoftKeyboard();
                        positionList.requestByRefresh();
                        break;
                    default:
                }
            }

            Object payload = data.getPayload();
            // A stock payload preselects that stock and starts its quote. Its "keyongAmount" extra
            // is parsed as a float and truncated, so "300.0" gives 300. The code is written
            // through FLAG_THREE, so the search and onDataSet run after this method returns.
            if (payload instanceof EQBasicStockInfo) {
                fromExternalLaunch = true;
                pendingChicang = true;
                EQBasicStockInfo stock = (EQBasicStockInfo) payload;
                selectedStock = stock;

                if (selectedStock.getMoreParams() != null) {
                    String amountTmp = selectedStock.getMoreParams().get("keyongAmount");
                    if (!TextUtils.isEmpty(amountTmp)) {
                        try {
                            keyongAmount = (long) Float.parseFloat(amountTmp);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                fiveLevelView.setStockInfo(selectedStock);
                fiveLevelView.request();
                updateGgtMarketIcon();
                stockSelected = true;
                stockJustSelected = true;
                messageHandler.removeMessages(MSG_HIDE_TIP);
                tipsView.setVisibility(View.GONE);
                Message msg = Message.obtain();
                msg.what = FLAG_THREE;
                msg.obj = selectedStock.mStockCode;
                messageHandler.sendMessage(msg);
            }
        }

    }

    @Override
    public void request() {


        RuntimeDataManager mDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (mDataManager != null && !mDataManager.isLoggedIn()) {
            handleNotLoggedIn();
        } else if (selectedStock != null) {
            fiveLevelView.setStockInfo(selectedStock);
            fiveLevelView.request();
            if (fromExternalLaunch) {
                fromExternalLaunch = false;
            }
        }
    }

    /**
     * Sends the preview and info queries, plus the max-buy or max-sell query depending on the
     * page. It does nothing if the code widget or the given code is null.
     */
    private void refreshStockData(String stockCode) {
        if (stockCodeInput == null || stockCode == null) {
            return;
        }

        orderPreviewRequest.request();
        stockInfoRequest.request();
        if (isBuy) {
            requestMaxBuyAmount();
        } else {
            requestMaxSaleAmount();
        }
    }

    /**
     * 请求最大可买数量
     */
    private void requestMaxBuyAmount() {
        // Max-buy query: reqctrl 4491 on 2682/1804. The order itself uses the same ids with a
        // different reqctrl.
        String params = buildQueryParams("4491");
        if (params == null) {
            return;
        }
        MiddlewareProxy.request(2682, 1804, getInstanceId(), params);
    }

    /**
     * 请求最大可卖数量
     */
    private void requestMaxSaleAmount() {
        // Max-sell query: reqctrl 4514 on 2604/1805.
        String params = buildQueryParams("4514");
        if (params == null) {
            return;
        }
        MiddlewareProxy.request(2604, 1805, getInstanceId(), params);
    }

    /**
     * Builds the code, the ggt type, the reqctrl and the hex market code. The ggt type requires
     * selectedStock to be non-null.
     */
    private String buildQueryParams(String reqctrl) {
        return "reqtype=262144\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=" + stockCodeInput.getText().toString()
                + "\nctrlid_1=2213\nctrlvalue_1=" + getGgtType() + "\nreqctrl=" + reqctrl + "\nmkcode="
                + getMkCode16() + "\n";
    }

    /**
     * Returns "" when no stock is selected; otherwise returns the market converted by HexUtils.
     */
    private String getMkCode16() {
        String mkCode = "";
        if (selectedStock != null) {
            mkCode = HexUtils.toHexCode(selectedStock.mMarket);
        }
        return mkCode;
    }

    private String getGgtType() {
        return isSgtMarket() ? "sgt" : "ggt";
    }

    /**
     * Returns "9" for an sgt market and "8" otherwise. The preview and info requests send this
     * value.
     */
    private String getMkCodeQs() {
        return isSgtMarket() ? "9" : "8";
    }

    /**
     * Turns the column-based reply into rows. Each head id's data array fills one column, and
     * columns with no data stay null. It then looks up the tick for the current price and posts
     * the labels and priceStep, because this runs from receiveData.
     */
    private void setTableStruct(StuffTableStruct table) {
        tableStruct = table;
        int rowCount = tableStruct.getRow();
        tableHeadIds = tableStruct.getTableHeadId();
        if (tableHeadIds == null) {
            return;
        }
        int columnCount = tableHeadIds.length;
        tableData = new String[rowCount][columnCount];
        if (rowCount < 0) {
            return;
        }

        for (int col = 0; col < columnCount && col < tableHeadIds.length; col++) {
            int headId = tableHeadIds[col];
            String[] fieldData = tableStruct.getData(headId);
            if (fieldData != null) {
                for (int row = 0; row < rowCount; row++) {
                    tableData[row][col] = fieldData[row];
                }
            }
        }

        tableModel = new TableData();
        tableModel.setHeadIds(tableHeadIds);
        tableModel.setRowCount(rowCount);
        tableModel.setCells(tableData);
        String tmp;
        tmp = priceInput.getText().toString();
        if (tmp != null && !"".equals(tmp)) {
            String price = "0";
            try {
                price = NumberUtils.getPriceFormat(tmp).format(Double.parseDouble(tmp));
            } catch (NumberFormatException e) {
            }
            final String priceStep = lookupPriceLevel(Double
                    .parseDouble(price));
            if (Double.parseDouble(priceStep) > 0.0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        priceSubView.setText(priceStep);
                        priceAddView.setText(priceStep);
                        TransactionHKStockNew.this.priceStep = Double.parseDouble(priceStep);
                    }
                });
            }
        }

    }

    /**
     * 按价位表查出价格所在档位的价差，表的前三列依次为起始价、结束价、价差
     */
    private String lookupPriceLevel(double price) {
        if (price >= 9995) {
            return "5.0";
        }
        if (0.01 > price) {
            return "0.001";
        }
        if (tableModel != null) {
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                double startPrice = 0;
                double endPrice = 0;
                String priceStep;
                try {
                    startPrice = Double.parseDouble(tableModel
                            .getCell(row, tableHeadIds[0]));
                    endPrice = Double.parseDouble(tableModel
                            .getCell(row, tableHeadIds[1]));
                    String increaseTmpStr = tableModel
                            .getCell(row, tableHeadIds[2]);
                    priceStep = NumberUtils.getPriceFormat(
                            increaseTmpStr).format(Double.parseDouble(increaseTmpStr));
                } catch (NumberFormatException e) {
                    priceStep = "0";
                }

                if (startPrice <= price && price < endPrice) {
                    return priceStep;
                }
            }
        }

        return "0";
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (view == stockCodeInput) {
                Editable etext = stockCodeInput.getText();
                if (etext != null) {
                    Selection.setSelection(etext, etext.toString().length());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        final OperationResult result = new OperationResult();
        if (view == submitButton) {// 提交按钮
            if (HexinUtils.isDoubleClick()) {
                return;
            }
            hideSoftKeyboard();
            // 验证股票代码
            String stockcode = stockCodeInput.getText().toString();
            if (stockcode == null || "".equals(stockcode)) {
                result.code = RESULT_OK;
                result.message = getResources().getString(R.string.stock_code_input_first);

                Toast.makeText(getContext(), result.message, Toast.LENGTH_LONG).show();
                return;
            }

            // 验证价格

            String price = priceInput.getText().toString();

            int priceType = validatePrice(price);
            // validatePrice returns 3 for a valid price. A return of 0 gives the side-specific
            // notice and 1 gives price_notice.
            if (priceType != 3) {

                result.code = RESULT_PRICE_ERROR;
                if (priceType == 0) {
                    if (isBuy) {
                        result.message = getResources().getString(R.string.buy_price_notice);
                    } else {
                        result.message = getResources().getString(R.string.sale_price_notice);
                    }
                } else if (priceType == 1) {
                    result.message = getResources().getString(R.string.price_notice);
                }

                Toast.makeText(getContext(), result.message, Toast.LENGTH_LONG).show();
                return;
            }

            // 验证数量
            String amount = volumeInput.getText().toString();
            String mesage = "";

            if (isBuy) {
                if (amount == null || "".equals(amount) || !isDigital(amount)) {
                    mesage = getResources().getString(R.string.buy_volume_notice);
                    Toast.makeText(getContext(), mesage, Toast.LENGTH_LONG).show();
                    return;
                }
                if (lotSize != 0) {
                }
            } else {
                if (amount == null || "".equals(amount) || !isDigital(amount)) {
                    mesage = getResources().getString(R.string.sale_volume_notice);
                    Toast.makeText(getContext(), mesage, Toast.LENGTH_LONG).show();
                    return;
                }
                if (availableAmount != null) {
                    if (!"".equals(availableAmount)) {
                    }
                }
            }

            if (isBuy) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.saveBuyStockCode(stockcode);
                }

                requestBuyOrder();
            } else {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.saveSaleStockCode(stockcode);
                }
                requestSaleOrder();
            }
        } else if (view == priceSubView) {// 价格减少按钮
            String tmp = priceInput.getText().toString();
            if (StringUtils2.isNumber(tmp)) {
                double price = Double.parseDouble(tmp);
                // A result of zero or less keeps the old price. The tick label's text sets the
                // decimals, so "1.25" with a tick of 0.01 becomes "1.24".
                price = price - priceStep;
                priceInput.requestFocus();

                if (price <= 0) {
                    price = Double.parseDouble(tmp);
                }
                priceInput.setText(NumberUtils.getPriceFormat(priceSubView.getText().toString())
                        .format(price));
                Editable etext = priceInput.getText();
                if (etext != null) {
                    Selection.setSelection(etext, etext.toString().length());
                }
            }
        } else if (view == priceAddView) {// 价格增加添加
            String tmp = priceInput.getText().toString();
            if (StringUtils2.isNumber(tmp)) {
                priceInput.requestFocus();
                double price = Double.parseDouble(tmp);
                price = price + priceStep;
                // 长度满足要求时，才显示
                tmp = NumberUtils.getPriceFormat(priceAddView.getText().toString())
                        .format(price);
                // A result longer than eight characters is dropped and the price field is left
                // unchanged.
                if (tmp.length() > 8) {
                    return;
                }
                priceInput.setText(tmp);
                Editable etext = priceInput.getText();
                if (etext != null) {
                    Selection.setSelection(etext, etext.toString().length());
                }
            }
        } else if (view == volumeSubView) {
            try {
                volumeInput.requestFocus();
                String tmp = volumeInput.getText().toString();
                if (!StringUtils2.isNumber(tmp)) {
                    tmp = "0";
                }
                // Moves down one lot and floors at 0. For example, with a lot of 500, "800"
                // becomes "300" and "300" becomes "0". A non-numeric or too-large value is treated
                // as "0" or caught.
                int amount = Integer.parseInt(tmp);
                if (amount >= lotSize) {
                    amount = amount - lotSize;
                } else {
                    amount = 0;
                }
                volumeInput.setText(String.valueOf(amount));
                Editable etext = volumeInput.getText();
                if (etext != null) {
                    Selection.setSelection(etext, etext.toString().length());
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (view == volumeAddView) {
            try {
                volumeInput.requestFocus();
                String tmp = volumeInput.getText().toString();
                if (!StringUtils2.isNumber(tmp)) {
                    tmp = "0";
                }
                // Moves up one lot and caps at MAX_VOLUME. For example, with a lot of 500,
                // "999999800" is capped at 999999999.
                long amount = Long.parseLong(tmp);
                amount = amount + lotSize;
                if (amount > MAX_VOLUME) {
                    amount = MAX_VOLUME;
                }

                volumeInput.setText(String.valueOf(amount));
                Editable etext = volumeInput.getText();
                if (etext != null) {
                    Selection.setSelection(etext, etext.toString().length());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (view == typeLayout) {
            keyboardHelper.hideKeyboard();
            if (typeNames != null && typeNames.length > 0) {
                showAccountPopup();
            }
        } else if (view == descriptionView) {
            MiddlewareProxy.executorAction(new ActionRequest(0, 3319));
        } else if (view == arrowDownView) {
            // Opens the market dropdown only for a code of at least five characters that has
            // search matches.
            if (stockCodeInput.getText().toString().length() < 5) {
                return;
            }
            stockCodeInput.clearFocus();
            keyboardHelper.hideKeyboard();
            if(controller.getSearchAdapter().getCount() == 0){
                return;
            }
            showStockHistoryPopup();
        }
    }

    /**
     * Buy order: volume id 36615 and reqctrl 4507. Nothing is sent when buildOrderParams returns
     * null.
     */
    private void requestBuyOrder() {
        String params = buildOrderParams("36615", "4507", true);
        if (params == null) {
            return;
        }
        MiddlewareProxy.request(2682, 1804, getInstanceId(), params);
    }

    /**
     * Sell order: volume id 36621 and reqctrl 4530.
     */
    private void requestSaleOrder() {
        String params = buildOrderParams("36621", "4530", false);
        if (params == null) {
            return;
        }
        MiddlewareProxy.request(2604, 1805, getInstanceId(), params);
    }

    /**
     * Drops any fraction from the volume, so "100.5" becomes "100"; a leading dot is kept. It
     * checks the code and price again and, on failure, shows a result dialog and returns null.
     * Otherwise it builds eight controls and makes submit unclickable until a dialog re-enables
     * it. isBuy here is the parameter, not the field.
     */
    private String buildOrderParams(String volumeId, String buySaleRequestId, boolean isBuy) {
        String stockCode = stockCodeInput.getText().toString();
        String price = priceInput.getText().toString();
        String amount = volumeInput.getText().toString();
        if (amount.indexOf(".") > 0) {
            amount = amount.substring(0, amount.indexOf("."));
        }
        OperationResult result = new OperationResult();
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_RESULT;

        if (!isValidStockCode(stockCode)) {
            result.code = RESULT_OK;
            result.message = getResources().getString(R.string.stock_not_exist);
            msg.obj = result;
            messageHandler.sendMessage(msg);
            return null;
        }

        int priceType = validatePrice(price);
        if (priceType != 3) {
            result.code = RESULT_PRICE_ERROR;
            if (priceType == 0) {
                if (isBuy) {
                    result.message = getResources().getString(R.string.buy_price_notice);
                } else {
                    result.message = getResources().getString(R.string.sale_price_notice);
                }
            }
            msg.obj = result;
            messageHandler.sendMessage(msg);
            return null;
        }
        String params = "reqctrl=" + buySaleRequestId + "\nctrlcount=8\nctrlid_0=2102\nctrlvalue_0=" + stockCode
                + "\nctrlid_1=2127\nctrlvalue_1=" + price + "\nctrlid_2=" + volumeId + "\nctrlvalue_2=" + amount
                + "\nctrlid_3=36622\nctrlvalue_3=2\nctrlid_4=5\nctrlvalue_4=2\nctrlid_5=6\nctrlvalue_5=0\nctrlid_6=2213\nctrlvalue_6="
                + getGgtType() + "\nctrlid_7=2214\nctrlvalue_7=" + tradeTypeIndex;
        submitButton.setClickable(false);
        return params;
    }

    /**
     * 校验价格：0 格式错误，1 不大于零，3 合法
     */
    private int validatePrice(String price) {
        if (price != null && price.length() > 0 && DECIMAL_PATTERN.matcher(price).matches()) {
            try {
                if (Float.parseFloat(price) <= 0.0F) {
                    return 1;
                }
            } catch (Exception e) {
            }
            return 3;
        }
        return 0;
    }

    /**
     * Checks only the length, five or six characters of any kind.
     */
    private boolean isValidStockCode(String codeStr) {
        return codeStr != null && (codeStr.length() == 5 || codeStr.length() == 6);
    }


    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean result = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyboardHelper != null) {
                    result = keyboardHelper.hideKeyboard();
                    if (keyboardHelper.getFocusedView() == stockCodeInput) {
                        result = collapseStockSearch(false);
                        handleAutoCodeBack();
                    }
                }
            }
            return result;
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click on the search log (buy) or the sell list selects the stock of its code, which
        // the quote below then loads.
        if (parent == resultListView) {
            String code = null;
            if (isBuy) {
                if (controller.getChicangAdapter() == null) {
                    return;
                }
                code = controller.getChicangAdapter().getItem(position).code;
            } else {
                if (controller.getListAdapter() == null) {
                    return;
                }
                code = controller.getListAdapter().getItem(position).code;
            }
            // The result list supplies only a code, so the stock is built from that code alone and
            // stockSelected is left as it was.
            selectedStock = new EQBasicStockInfo(null, code);
        } else {
            SelfStockInfo item = controller.getSearchAdapter().getItem(position);
            String code = item.code;

            selectedStock = EQBasicStockInfo.converter(item);
            updateGgtMarketIcon();
            stockSelected = true;
        }
        loadStockQuote(MSG_SELECT_STOCK);
    }

    @Override
    public void onRemove() {
        controller.onPause();
        keyboardHelper.onDestroy();
        keyboardHelper = null;

        if (fiveLevelView != null) {
            fiveLevelView.onRemove();
            fiveLevelView.removeStockWDMMSelectChangeListner(this);
            fiveLevelView = null;
        }
        RequestManager.unregister(TransactionHKStockNew.this);
        if (priceRequest != null) {
            priceRequest.cancelRequest();
            priceRequest = null;
        }
        orderPreviewRequest.onRemove();
        stockInfoRequest.onRemove();
        if (positionList != null) {
            positionList.onRemove();
            positionList.removeItemClickStockSelectListner(this);
            positionList = null;
        }
        selectedStock = null;
        slideOutAnimation = null;
        messageHandler = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if (v == resultListView) {
            if (MotionEvent.ACTION_MOVE == action) {
                keyboardHelper.hideKeyboard();
            }
        }
        return false;
    }

    @Override
    public void receive(StuffBaseStruct baseStruct) {
        if (baseStruct instanceof StuffCtrlStruct) {
            if (backgrounded) {
                return;
            }
            StuffCtrlStruct struct = (StuffCtrlStruct) baseStruct;
            Message msg = Message.obtain();
            msg.what = FLAG_ONE;
            msg.obj = struct;
            if (messageHandler != null) {
                messageHandler.sendMessage(msg);
            }
        } else if (baseStruct instanceof StuffTextStruct) {
            StuffTextStruct stuffTextStruct = (StuffTextStruct) baseStruct;
            int id = stuffTextStruct.getId();
            Message msg = Message.obtain();
            if (id != ID_SPECIAL_TEXT) {
                msg.what = FLAG_TWO;
                msg.obj = stuffTextStruct;
                if (messageHandler != null) {
                    messageHandler.sendMessage(msg);
                }
            } else {
                msg.what = MSG_DANGER_PROMPT;
                msg.obj = stuffTextStruct;
                if (messageHandler != null) {
                    messageHandler.sendMessage(msg);
                }
            }
        } else if (baseStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) baseStruct;
            Message msg = Message.obtain();
            msg.what = MSG_TABLE_DATA;
            msg.obj = struct;
            if (messageHandler != null) {
                messageHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void receiveData(StuffBaseStruct stuffBaseStruct, BaseStuffRequest baseStuffRequest) {
        if (stuffBaseStruct != null) {
            if (stuffBaseStruct instanceof StuffCtrlStruct) {
                StuffCtrlStruct struct = (StuffCtrlStruct) stuffBaseStruct;
                exchangeRate = null;
                String tmp = struct.getCtrlContent(34818);
                if (tmp != null) {
                    String[] newValue = tmp.split("\n");
                    if (newValue.length > 1) {
                        exchangeRate = newValue[1];
                    }
                }

                post(new Runnable() {
                    @Override
                    public void run() {
                        if (parityView != null && exchangeRate != null) {
                            double rate = 0.0;
                            try {
                                rate = Double.parseDouble(exchangeRate);
                            } catch (NumberFormatException e) {
                            }
                            exchangeRate = String.format("%.4f", rate);
                            parityView.setText("1HK$= " + exchangeRate + "￥");
                        }
                    }
                });
            } else if (stuffBaseStruct instanceof StuffTableStruct) {
                StuffTableStruct table = (StuffTableStruct) stuffBaseStruct;
                setTableStruct(table);
            }
        }
    }

    @Override
    public void onForeground() {
        applyTheme();
        if (!fromExternalLaunch) {
            String codeContent = stockCodeInput.getText().toString();
            if (StringUtils2.isNotBlank(codeContent) && codeContent.length() > 0) {
                selectedStock = null;
                stockSelected = false;
                stockCodeInput.setText("");
                if (arrowDownView != null && arrowDownView.getVisibility() == View.VISIBLE) {
                    arrowDownView.setVisibility(View.GONE);
                }
            }
        }
        controller.onResume();
        backgrounded = false;
        refreshPositionList();
        updateTradePeriodType();
        if (!fromExternalLaunch) {
            String stockcode = stockCodeInput.getText().toString();
            if (StringUtils2.isNotBlank(stockcode) && stockcode.length() == 5) {
                loadStockQuote(MSG_RESET);
            }
        }
        hideStockSearch(false);
        clearFocus();
        initInputHelper();
    }

    @Override
    public void onDataSet() {
        if (stockCodeInput.length() == 5) {
            Message msg = Message.obtain();
            msg.what = MSG_DATA_SET;
            if (messageHandler != null) {
                messageHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onBackground() {
        backgrounded = true;
        collapseStockSearch(false);
        keyboardHelper.onPause();
        controller.onPause();
        fiveLevelView.requestStopRealTimeData();
        if (selectedStock != null) {
            stockSelected = true;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Acts only while the quote panel is GONE and reports whether it did.
     */
    private boolean collapseStockSearch(boolean animate) {
        if (fiveLevelView != null && fiveLevelView.getVisibility() == View.GONE) {
            hideStockSearch(animate);
            return true;
        }
        return false;

    }

    /**
     * Makes the left layout and stock list visible again if they were hidden. A visible search
     * layout slides out and becomes GONE only when the animation ends.
     */
    private void hideStockSearch(boolean animate) {
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
        if (leftLayout.getVisibility() == View.INVISIBLE) {
            leftLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.stock_list).setVisibility(View.VISIBLE);
        }
        final LinearLayout searchLayout = (LinearLayout) findViewById(R.id.stock_search);
        if (searchLayout.getVisibility() == View.VISIBLE) {
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    searchLayout.setVisibility(View.GONE);
                }
            });
            searchLayout.startAnimation(slideOutAnimation);
        }
    }

    /**
     * The buy page refreshes the holdings under frame 2682 and the sell page under 2604.
     */
    private void refreshPositionList() {
        if (isBuy) {
            positionList.requestByRefreshByFrameid(2682);
        } else {
            positionList.requestByRefreshByFrameid(2604);
        }
    }

    @Override
    public void onPageFinishInflate(HXUIController uiController) {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void notifySelectPrice(String price) {
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            priceInput.setText(price);
            priceInput.requestFocus();
            Editable etext = priceInput.getText();
            if (etext != null) {
                String value = etext.toString();
                if (value != null) {
                    Selection.setSelection(etext, value.length());
                }
            }
        }
    }

    @Override
    public void notifySelectStock(EQBasicStockInfo stockInfo, String amount) {
        messageHandler.removeMessages(MSG_HIDE_TIP);
        tipsView.setVisibility(View.GONE);
        selectedStock = stockInfo;
        fiveLevelView.setStockInfo(stockInfo);
        fiveLevelView.request();
        clearFocus();
        stockSelected = true;
        stockJustSelected = true;
        pendingChicang = true;
        updateGgtMarketIcon();
        Message msg = Message.obtain();
        msg.what = FLAG_THREE;
        msg.obj = stockInfo.mStockCode;
        messageHandler.sendMessage(msg);
        keyongAmount = -1;
        try {
            keyongAmount = (long) Float.parseFloat(amount);
        } catch (NumberFormatException e) {
        }
    }


    /**
     * Resets the form and the derived values: the tick, the lot size and the table.
     * availableAmount is set to "" so the sell-page price query can run again. With clearCode the
     * code is also emptied, and the code watcher then calls clear(false) again. It also clears the
     * runtime current code, picks the type by time and closes the market popup.
     */
    public void clear(boolean clearCode) {
        stockNameView.setText("证券名称");
        if (clearCode) {
            stockCodeInput.setText(null);
        }
        priceInput.setText(null);
        volumeInput.setText(null);
        couldBuyView.setText("0");
        parityView.setText("");
        volumeSubView.setText("");
        volumeAddView.setText("");
        priceStep = 0.0;
        lotSize = 0;
        tableModel = null;
        typeLayout.setClickable(true);
        availableAmount = "";
        clearFocus();
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setCurrentStockCode(null);
        }
        updateTradePeriodType();
        if (stockHistoryPopup != null && stockHistoryPopup.isShowing()) {
            stockHistoryPopup.dismiss();
        }
        couldBuyVolumeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Like clear, but it hides the market arrow and leaves focus, runtime data, the order type,
     * the popup and the estimated amount alone. The code watcher calls it while the code is only
     * partly typed.
     */
    private void resetInputs(boolean resetCode) {
        stockNameView.setText("证券名称");
        if (resetCode) {
            stockCodeInput.setText(null);
        }
        arrowDownView.setVisibility(View.GONE);
        priceInput.setText(null);
        volumeInput.setText(null);
        couldBuyView.setText("0");
        parityView.setText("");
        volumeSubView.setText("");
        volumeAddView.setText("");
        priceStep = 0.0;
        lotSize = 0;
        tableModel = null;
        typeLayout.setClickable(true);
        availableAmount = "";
    }

    /**
     * Shows a reply with id 3047. Continue sends request 2617 with FRAME_CONTINUE_BUY and an empty
     * body; cancel only closes the dialog.
     */
    private void showDangerPrompt(StuffTextStruct textStruct) {
        if (textStruct == null) {
            return;
        }
        String content = textStruct.getContent();
        if (content == null) {
            return;
        }
        String title = getResources().getString(R.string.danger_prompt);
        String positive_btn = getResources().getString(R.string.continue_buy);
        String negtive_btn = getResources().getString(R.string.button_cancel);
        final Dialog messageDialog = DialogFactory.createConfirmDialog(getContext(), title, content,
                negtive_btn, positive_btn);

        Button btnSut = (Button) messageDialog.findViewById(R.id.ok_btn);
        btnSut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.request(2617, FRAME_CONTINUE_BUY, getInstanceId(), "");
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
            }
        });
        Button btnCancle = (Button) messageDialog.findViewById(R.id.cancel_btn);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
            }
        });
        messageDialog.show();

    }

    /**
     * Opens the order type picker under the type row, widened by the left margin on each side and
     * shifted left and up by the margins. On close it restores the down arrow and releases the
     * spinner through onDismiss.
     */
    private void showAccountPopup() {
        if (typeNames == null || typeNames.length <= 0) {
            return;
        }
        if (isBuy) {
            arrowImage.setImageResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_buy_arrow_up));
        } else {
            arrowImage.setImageResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_sale_arrow_up));
        }
        accountSpinner = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R
                .layout.component_weituo_login_yyb_list, null);
        accountSpinner.setAdapter(getContext(), typeNames, 0, this);
        accountPopup = new PopupWindow(weituoTypeLayout);

        float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
        float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
        accountPopup.setWidth(weituoTypeLayout.getWidth() + (int) (marginLeft * 2));
        accountPopup.setHeight(LayoutParams.WRAP_CONTENT);
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setContentView(accountSpinner);
        accountPopup.showAsDropDown(weituoTypeLayout, -(int) (marginLeft), -(int) (marginTop));
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isBuy) {
                    arrowImage.setImageResource(ThemeManager
                            .getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_buy_arrow_down));
                } else {
                    arrowImage.setImageResource(ThemeManager
                            .getDrawableRes(getContext(), R.drawable.jiaoyi_weituo_sale_arrow_down));
                }
                TransactionHKStockNew.this.onDismiss();
            }
        });
    }

    @Override
    public void onDismiss() {
        if (accountSpinner != null) {
            accountSpinner.clearData();
            accountSpinner = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, int spinnerIndex) {
        accountPopup.dismiss();
        tradeTypeIndex = position;
        if (!isBuy) {
            availableAmount = "";
            couldBuyView.setText("0");
            if (priceRequest == null) {
                priceRequest = new PriceChangeRequest();
            }
            needPriceUpdate = false;
            priceRequest.request();
        }

        if (typeView != null && typeNames.length > tradeTypeIndex) {
            typeView.setText(typeNames[tradeTypeIndex]);
        }
    }

    /**
     * "去开通" opens action 3333. Cancel clears the whole form, makes submit clickable again and
     * refreshes the holdings.
     */
    private void showOpenPermissionDialog(String content) {
        final Dialog messageDialog = DialogFactory.createConfirmDialog(getContext(), "提示信息", content, "取消",
                "去开通");

        Button btnSut = (Button) messageDialog.findViewById(R.id.ok_btn);
        Button btnCancle = (Button) messageDialog.findViewById(R.id.cancel_btn);
        btnSut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                MiddlewareProxy.executorAction(new ActionRequest(1, 3333));
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                clear(true);
                if (submitButton != null) {
                    submitButton.setClickable(true);
                }
                refreshPositionList();
            }
        });
        messageDialog.show();
    }

    /**
     * Carries a code and a message to showResultDialog through MSG_SHOW_RESULT. The code decides
     * which field gets focus after OK.
     */
    public class OperationResult {
        private int code;
        private String message;
    }

}
