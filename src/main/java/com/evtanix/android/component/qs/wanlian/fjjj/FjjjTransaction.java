/*
 * Builds a stock order form as a RelativeLayout for two trade types: 3932 takes the buy path
 * (requestBuy, "可买") and 3933 takes the sell path. The user picks a stock through a search
 * dropdown or a history/default list. requestStock then loads the five-level quote view and posts
 * the code to uiHandler. Replies arrive through receive and are forwarded to uiHandler as
 * messages. setCtrlStruct fills the price limits, available amount and price from a CtrlDataReply,
 * and the order button validates the form and sends a newline-separated key=value request body
 * through RequestManager. Lifecycle order matters: onFinishInflate builds the views,
 * onAttachedToWindow themes them and starts requests, and onBackground stops reply handling and
 * drops the input controller.
 */
package com.evtanix.android.component.qs.wanlian.fjjj;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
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

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.optimize.DialogUtils;
import com.evtanix.optimize.TradePage;
import com.evtanix.optimize.ViewsController;
import com.evtanix.optimize.VolumeTextWatcher;
import com.evtanix.optimize.DialogOkClickListener;
import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.AlertOkClickListener;
import com.evtanix.optimize.AlertCancelClickListener;
import com.evtanix.optimize.ResultOkClickListener;
import com.evtanix.optimize.ResultDismissListener;
import com.evtanix.optimize.DangerContinueClickListener;
import com.evtanix.optimize.DangerCancelClickListener;
import com.evtanix.optimize.KeyboardStateListener;
import com.evtanix.optimize.StockCodeTextWatcher;
import com.evtanix.optimize.PriceTextWatcher;
import com.evtanix.optimize.PopupStateListener;
import com.evtanix.optimize.SearchSlideAnimationListener;
import com.evtanix.optimize.ShiJiaDialogRunnable;
import com.evtanix.optimize.ConfirmOkClickListener;
import com.evtanix.optimize.ConfirmCancelClickListener;
import com.evtanix.optimize.ConfirmDismissListener;
import com.evtanix.optimize.SideController;
import com.evtanix.optimize.UiHandler;
import com.evtanix.optimize.DataHolder;
import com.evtanix.optimize.DialogMessage;
import com.evtanix.optimize.RequestHelper;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DefaultStockAdapter;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.InputEventListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.ParamReceiver;
import com.evtanix.optimize.NetworkClient;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FjjjTransaction extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, TradePage,
        DataReceiver, ParamReceiver, ItemClickListener, CtrlDataListener {

    /**
     * Used by getPriceFormat whenever the price step has fewer than three decimals, so
     * button-driven prices show at least two decimals.
     */
    private static final DecimalFormat DEFAULT_PRICE_FORMAT = new DecimalFormat("#0.00");
    /**
     * Accepts only positive integers without a leading zero: "100" matches, while "0", "0100" and
     * "1.5" do not. It backs the volume checks.
     */
    private static final Pattern POSITIVE_INTEGER_PATTERN = Pattern.compile("[1-9]\\d*");
    /**
     * Matches a string made only of digits; checkPrice runs it beside decimalPattern to accept
     * whole-number prices such as "12".
     */
    private static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*");
    /**
     * Static and replaced inside checkPrice, so every instance shares whichever pattern was
     * compiled last.
     */
    private static Pattern decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
    /**
     * Static, so a value set by one instance in showResultDialog is seen by every other instance
     * of this form.
     */
    private static int resultPageId = 2604;
    private RelativeLayout contentPriceLayout;
    private RelativeLayout shiJiaLayout;
    private ListView searchListView;
    private ViewsController viewsController;
    public int tradeType;
    public String marketType;
    private SideController sideController;
    private DataHolder dataHolder;
    private RequestHelper requestHelper;
    private SearchAdapter searchAdapter;
    private DefaultStockAdapter defaultStockAdapter;
    /**
     * Cleared by neither clear nor any other method in this class; only the fields filled by
     * setCtrlStruct are reset on clear.
     */
    private String savedStockCode;
    private String stockName;
    private String downLimitPrice;
    private String interestValue;
    private String fullPriceValue;
    private String upLimitPrice;
    /**
     * Raw available amount taken from the reply; setVolumeByKey parses it as an integer and falls
     * back to 0 when it is not numeric.
     */
    private String couldBuyAmount;
    public AutoCompleteTextView stockCodeInput;
    private String couldBuyUnit;
    private String submittedStockCode;
    private SearchLogAdapter searchLogAdapter;
    private Animation pushLeftOutAnimation;
    /**
     * Right margin applied to the code row while in search mode; inputMarginRight is the margin
     * restored when leaving it.
     */
    private int inputMarginLeft;
    private int inputMarginRight;
    public String shiJiaStrategyCode;
    /**
     * Maps a market type key ("1", "2", "4", "5") to a '|'-separated list of strategy codes and
     * names. It is shared with the login state, so it survives recreating this view.
     */
    private HashMap<String, String> shiJiaMap;
    public EditText stockPriceInput;
    public EditText stockVolumeInput;
    public Button transactionButton;
    protected TextView stockNameView;
    public CheckBox shiJiaCheckBox;
    protected InputController inputController;
    public UiHandler uiHandler;
    public String entrustStrategy;
    private StockWDMMView stockWDMMView;
    private TextView downLimitPriceView;
    private TextView upLimitPriceView;
    private TextView downLimitTitleView;
    private TextView upLimitTitleView;
    private TextView couldBuyView;
    private TextView couldBuyVolumeView;
    private TextView priceSubView;
    private TextView priceAddView;
    public Button shiJiaSpinner;
    public View containerView = null;
    /**
     * Code prefixes that mark two-decimal prices in getPriceDigits; filled from a ':'-separated
     * resource string, or from a built-in list when that string is null.
     */
    private String[] stockCodePrefixes = null;
    /**
     * Set when setCtrlStruct shows interest or full-price values instead of limits; checkPrice
     * then uses its looser rule that only checks the number format.
     */
    private boolean isInterestMode = false;
    /**
     * Index into the current market's strategy lists; updateShiJiaStrategy always resets it to 0
     * before picking a strategy.
     */
    private int selectedIndex = 0;
    /**
     * Amount added or subtracted by the price buttons; setAddAndSubButtonText recomputes it from
     * the decimals of each loaded price, with 0.01 until then.
     */
    private double priceStep = 0.01;
    public StockInfo currentStock = null;
    /**
     * While true, receive drops incoming CtrlDataReply messages, so a form in the background does
     * not refill its fields.
     */
    private boolean isBackground = false;
    // Market price strategies: even entries are codes, odd entries are display names
    private Vector<String> type1Codes = new Vector<>();
    private Vector<String> type2Codes = new Vector<>();
    private Vector<String> type1Names = new Vector<>();
    private Vector<String> type2Names = new Vector<>();
    private String[] type1NameArray = null;
    private String[] type2NameArray = null;
    private Vector<String> type4Codes = new Vector<>();
    private Vector<String> type5Codes = new Vector<>();
    private Vector<String> type4Names = new Vector<>();
    private Vector<String> type5Names = new Vector<>();
    private String[] type4NameArray = null;
    private String[] type5NameArray = null;
    /**
     * Created at field initialisation so the same listener is reused each time initInputController
     * rebuilds the controller.
     */
    private InputEventListener inputEventListener = new KeyboardStateListener(this);

    public FjjjTransaction(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Runs from onFinishInflate, so all findViewById lookups need the inflated children to exist.
     * tradeType is still 0 here unless parseRuntimeParam has already run. When it runs later,
     * parseRuntimeParam applies the buy-only list itself.
     */
    private void initViews() {
        // Margins are read once here and swapped in and out by showSearchMode and hideSearchMode.
        Resources localResources = getContext().getResources();
        inputMarginLeft = (int) localResources.getDimension(R.dimen.weituo_transaction_input_margin_left);
        inputMarginRight = (int) localResources.getDimension(R.dimen.weituo_transaction_input_margin_right);
        // For a resource "600:000", split yields {"600", "000"}, so only codes starting with those
        // two prefixes get two-decimal prices.
        String stockCodes = localResources.getString(R.string.stock_codes);
        if (stockCodes == null) {
            stockCodePrefixes = new String[]{"00", "01", "02", "09", "104", "105", "106", "107", "110", "113", "12",
                    "13", "19", "200", "203", "40", "43", "3", "6"};
        } else {
            stockCodePrefixes = stockCodes.split(":");
        }
        // The quote view reports tapped prices back through notifySelectPrice because this form
        // registers itself as its listener.
        stockWDMMView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        stockWDMMView.addStockWDMMSelectChangeListner(this);
        stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
        pushLeftOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        priceSubView = (TextView) findViewById(R.id.content_price_sub);
        priceAddView = (TextView) findViewById(R.id.content_price_add);
        priceSubView.setOnClickListener(this);
        priceAddView.setOnClickListener(this);
        stockNameView = (TextView) findViewById(R.id.stockname);
        couldBuyView = (TextView) findViewById(R.id.couldbuy);
        couldBuyVolumeView = (TextView) findViewById(R.id.couldbuy_volumn);
        downLimitTitleView = (TextView) findViewById(R.id.dieting_title);
        upLimitTitleView = (TextView) findViewById(R.id.zhangting_title);
        downLimitPriceView = (TextView) findViewById(R.id.dietingprice);
        upLimitPriceView = (TextView) findViewById(R.id.zhangtingprice);
        stockVolumeInput = (EditText) findViewById(R.id.stockvolume);
        stockVolumeInput.setOnFocusChangeListener(this);
        stockVolumeInput.setOnClickListener(this);
        stockVolumeInput.addTextChangedListener(new VolumeTextWatcher(this));
        transactionButton = (Button) findViewById(R.id.btn_transaction);
        transactionButton.setOnClickListener(this);
        stockPriceInput = (EditText) findViewById(R.id.stockprice);
        priceSubView = (TextView) findViewById(R.id.content_price_sub);
        priceAddView = (TextView) findViewById(R.id.content_price_add);
        searchAdapter = new SearchAdapter(getContext(), null, true);
        searchAdapter.setSearchMode(false);
        searchAdapter.setItemClickListener(this);
        stockCodeInput.setAdapter(searchAdapter);
        stockCodeInput.setOnFocusChangeListener(this);
        stockCodeInput.setOnItemClickListener(this);
        stockCodeInput.setOnClickListener(this);
        stockCodeInput.addTextChangedListener(new StockCodeTextWatcher(this));
        contentPriceLayout = (RelativeLayout) findViewById(R.id.content_price);
        shiJiaLayout = (RelativeLayout) findViewById(R.id.content_shijia_weituo);
        shiJiaCheckBox = (CheckBox) findViewById(R.id.checkbox_shijia_weituo);
        shiJiaCheckBox.setOnCheckedChangeListener(this);
        shiJiaSpinner = (Button) findViewById(R.id.spinner_shijia_weituo);
        shiJiaSpinner.setOnClickListener(this);
        // Strategies saved earlier in the login state are parsed right away. Otherwise an empty
        // map is created so that receiveData can put entries into it later.
        shiJiaMap = AppContext.getInstance().getLoginState().getShiJiaMap();
        if (shiJiaMap != null) {
            parseShiJiaMap();
        } else {
            shiJiaMap = new HashMap<>();
        }
        // The helper receives this form as its receiver, so request() replies come back through
        // receive.
        requestHelper = new RequestHelper(this);
        requestHelper.setReceiver(this);
        searchListView = (ListView) findViewById(R.id.listView);
        searchListView.setOnItemClickListener(this);
        searchListView.setOnTouchListener(this);
        // The history cursor is opened even for the sell type, because onItemClick and
        // saveSearchLog still use searchLogAdapter.
        Cursor localCursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogAdapter(getContext(), localCursor);
        // Buy mode lists past searches and hides the whole search panel when there are none; any
        // other type lists default stocks.
        if (tradeType == 3932) {
            searchListView.setAdapter(searchLogAdapter);
            if (searchLogAdapter.getCount() <= 0) {
                ((LinearLayout) findViewById(R.id.stock_search)).setVisibility(View.GONE);
            }
        } else {
            defaultStockAdapter = new DefaultStockAdapter(getContext());
            searchListView.setAdapter(defaultStockAdapter);
        }
        // The second constructor argument is passed as 1 and is not read anywhere else in this
        // class.
        sideController = new SideController(this, 1);
        stockPriceInput = (EditText) findViewById(R.id.stockprice);
        stockPriceInput.setOnFocusChangeListener(this);
        stockPriceInput.setOnClickListener(this);
        stockPriceInput.addTextChangedListener(new PriceTextWatcher(this));
        // uiHandler is created last; the listeners added above can fire before this point and
        // would then find it null.
        uiHandler = new UiHandler(this);
    }

    /**
     * Returns -1 when the registry throws, and that -1 is then passed on as the instance id in
     * requests.
     */
    public int getInstanceId() {
        int id = -1;
        try {
            id = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Gives how far the container must move up so that a keyboard four key-heights tall fits below
     * the parent. For example, with 60-pixel keys (240) and 100 pixels between the parent's
     * visible bottom and the screen bottom, the result is 140; a negative result means there is
     * already room.
     */
    public int getContainerMoveY() {
        Rect localRect = new Rect();
        ((View) getParent()).getGlobalVisibleRect(localRect);
        // Uses the whole display height, so the parent's global visible bottom is compared against
        // the full screen.
        int spaceBelowParent = getResources().getDisplayMetrics().heightPixels - localRect.bottom;
        return getResources().getDimensionPixelSize(R.dimen.key_height) * 4 - spaceBelowParent;
    }

    /**
     * Starts loading a stock: hides the keyboard, points the quote view at a new StockInfo holding
     * only the code and requests quotes, then posts the code to uiHandler under the given message
     * type.
     */
    private void requestStock(String code, int what) {
        hideSoftKeyboard();
        // currentStock is replaced even for a null code; only the handler message is skipped in
        // that case.
        StockInfo localStockInfo = currentStock = new StockInfo(null, code);
        stockWDMMView.setStockInfo(localStockInfo);
        stockWDMMView.request();
        // A null code still resets and requests the quote view, but no follow-up message is sent.
        if (code != null) {
            Message localMessage = new Message();
            localMessage.what = what;
            localMessage.obj = code;
            uiHandler.sendMessage(localMessage);
        }
    }

    /**
     * Handles the keyboard action with id 7 on the code field; for any other action id nothing
     * happens.
     */
    public void handleOnImeActionEvent(int actionId, View view) {
        // The check uses the field's configured IME action id, not the actionId parameter.
        if (stockCodeInput != null && stockCodeInput.getImeActionId() == 7) {
            int resultCount = searchAdapter.getCount();
            String typedText = stockCodeInput.getText().toString();
            // With dropdown results and typed text, the first result is taken and recorded;
            // otherwise the typed text is used only if it passes isValidStockCode.
            if (resultCount > 0 && typedText != null && !"".equals(typedText)) {
                try {
                    String firstCode = searchAdapter.getStockCode(0);
                    String firstName = searchAdapter.getStockName(0);
                    String firstShortName = searchAdapter.getStockShortName(0);
                    // If the typed text appears in the first result's name, code or short name,
                    // that result's code is loaded. For example, typing "600" with first result
                    // code "600000" loads "600000"; otherwise the typed text itself is loaded.
                    String target = firstName.indexOf(typedText) != -1 || firstCode.indexOf(typedText) != -1 || firstShortName.indexOf(typedText) != -1
                            ? firstCode : typedText;
                    StockInfo localStockInfo = searchAdapter.getStockInfo(0);
                    RequestManager.selectStock(localStockInfo);
                    saveSearchLog(localStockInfo);
                    // Any exception while reading the first result is swallowed, so a bad row
                    // leaves the form unchanged.
                    requestStock(target, 6);
                } catch (Exception localException) {
                }
            } else {
                // Message type 8 marks a code typed in full, while 6 marks one chosen from search
                // results.
                String text = stockCodeInput.getText().toString();
                if (StringUtils2.isValidStockCode(text)) {
                    requestStock(text, 8);
                }
            }
        }
    }

    // Shortcut keys fill the volume with a share of the available amount, rounded down to whole lots of 100
    private void setVolumeByKey(int keyCode, View view, int[] paramArrayOfInt) {
        // Only EditText targets are filled; the volume is written as plain digits, and a
        // non-numeric available amount gives "0".
        if (view instanceof EditText) {
            EditText localEditText = (EditText) view;
            int volume;
            try {
                volume = Integer.parseInt(couldBuyAmount);
            } catch (NumberFormatException localNumberFormatException) {
                localNumberFormatException.printStackTrace();
                volume = 0;
            }
            // Worked example with an available amount of 1250: key -60003 gives 1250/4 = 312, then
            // 300; -60002 gives 416, then 400; -60001 gives 625, then 600.
            switch (keyCode) {
                case -60003:
                    volume = volume / 4 / 100 * 100;
                    break;
                case -60002:
                    volume = volume / 3 / 100 * 100;
                    break;
                case -60001:
                    volume = volume / 2 / 100 * 100;
                    break;
                // Key -60000 gives the whole amount: rounded to 100s for buy (1250 becomes 1200),
                // left as is for 3933, and 0 for any other type because it falls through to
                // default.
                case -60000:
                    if (tradeType == 3932) {
                        volume = volume / 100 * 100;
                        break;
                    }
                    if (tradeType == 3933) {
                        break;
                    }
                // Unknown keys, and -60000 for a type other than 3932 or 3933, write a volume of
                // 0.
                default:
                    volume = 0;
                    break;
            }
            localEditText.setText(String.valueOf(volume));
        }
    }

    /**
     * Passes 1 to the history query; onItemClick reads codes from this cursor by row position.
     */
    public Cursor getSearchLogCursor() {
        return RequestManager.getSearchLogCursor(1);
    }

    /**
     * A null stock is ignored. Otherwise the entry is saved and the adapter gets a fresh cursor so
     * the list shows it at once.
     */
    private void saveSearchLog(StockInfo paramStockInfo) {
        if (paramStockInfo != null) {
            RequestManager.saveSearchLog(paramStockInfo);
            searchLogAdapter.setCursor(getSearchLogCursor());
        }
    }

    /**
     * Picks the volume keyboard layout: type 4 when the typed code belongs to a market flagged by
     * isSpecialMarket, otherwise type 3.
     */
    private void updateVolumeKeyboard(View view) {
        if (view == stockVolumeInput) {
            InputField localInputField = null;
            if (inputController != null) {
                localInputField = inputController.getInputField(view);
            }
            // Does nothing when no controller exists yet or the field is not registered with it.
            if (localInputField != null && localInputField.getInputView() != null) {
                // The market check runs when a code is typed, or when the registered input view is
                // not the volume field; an empty code on the volume field falls back to type 3.
                if (stockCodeInput != null && stockCodeInput.getText() != null
                        && !"".equals(stockCodeInput.getText().toString())
                        || localInputField.getInputView() != stockVolumeInput) {
                    if (!StringUtils2.isSpecialMarket(
                            RequestManager.getMarketType(stockCodeInput.getText().toString()))) {
                        localInputField.setKeyboardType(3);
                    } else {
                        localInputField.setKeyboardType(4);
                    }
                } else {
                    localInputField.setKeyboardType(3);
                }
            }
        }
    }

    /**
     * Search mode is marked by the quote view being GONE; exitSearchMode uses that same visibility
     * as its flag, so both must change together.
     */
    private void showSearchMode() {
        stockWDMMView.setVisibility(View.GONE);
        stockNameView.setVisibility(View.GONE);
        RelativeLayout localRelativeLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localRelativeLayout
                .getLayoutParams();
        // The code row is narrowed with the left-margin dimension while searching and restored to
        // the right-margin dimension by hideSearchMode.
        localLayoutParams.rightMargin = inputMarginLeft;
        localRelativeLayout.setLayoutParams(localLayoutParams);
        searchAdapter.setSearchMode(true);
    }

    /**
     * Builds the keyboard controller with three fields, code (0), price (2) and volume (4), and
     * registers it globally. It is rebuilt only when missing or invalid, and onBackground sets it
     * to null so the next attach builds a new one.
     */
    protected void initInputController() {
        if (inputController == null || !inputController.isValid()) {
            inputController = new InputController(getContext());
            InputField codeField = new InputField(stockCodeInput, 0);
            inputController.addInputField(codeField);
            InputField priceField = new InputField(stockPriceInput, 2);
            inputController.addInputField(priceField);
            InputField volumeField = new InputField(stockVolumeInput, 4);
            inputController.addInputField(volumeField);
            inputController.setInputEventListener(inputEventListener);
            PopupStateListener popupStateListener = new PopupStateListener(this);
            inputController.setPopupStateListener(popupStateListener);
            RequestManager.registerInputController(inputController);
        }
    }

    /**
     * Shows the order section only if hideBuyContent made it INVISIBLE. The strategy row comes
     * back only when the market-price box is ticked, and a visible search panel slides out with
     * keepFocus passed to the animation listener.
     */
    private void showBuyContent(boolean keepFocus) {
        RelativeLayout localRelativeLayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
        // viewsController must already be set through setViewsController, because showViews is
        // called on it here.
        if (localRelativeLayout.getVisibility() == View.INVISIBLE) {
            localRelativeLayout.setVisibility(View.VISIBLE);
            viewsController.showViews();
            transactionButton.setVisibility(View.VISIBLE);
            shiJiaCheckBox.setVisibility(View.VISIBLE);
            if (shiJiaCheckBox.isChecked()) {
                shiJiaLayout.setVisibility(View.VISIBLE);
            }
        }
        LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.stock_search);
        if (localLinearLayout.getVisibility() == View.VISIBLE) {
            pushLeftOutAnimation.setAnimationListener(
                    new SearchSlideAnimationListener(this, localLinearLayout, keepFocus));
            localLinearLayout.startAnimation(pushLeftOutAnimation);
        }
    }

    /**
     * Returns true only if the form was in search mode (quote view GONE) and has now left it;
     * otherwise it changes nothing and returns false.
     */
    private boolean exitSearchMode(boolean keepFocus) {
        boolean exited;
        if (stockWDMMView.getVisibility() == View.GONE) {
            hideSearchMode();
            showBuyContent(keepFocus);
            exited = true;
        } else {
            exited = false;
        }
        return exited;
    }

    /**
     * Only key-down events count. For Back with a controller, the result is whether the keyboard
     * was hidden, and if the code field had focus it becomes whether search mode was left.
     */
    public boolean onKeyDown(View view, int keyCode, KeyEvent event) {
        boolean handled;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handled = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK && inputController != null) {
                handled = inputController.hideKeyboard();
                if (inputController.getFocusedView() == stockCodeInput) {
                    handled = exitSearchMode(false);
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * When the code field gains focus, the caret moves to the end of the text and the form
     * switches to search mode with the order section hidden. Any EditText focus also refreshes the
     * volume keyboard type.
     */
    private void handleFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view instanceof EditText) {
            updateVolumeKeyboard(view);
            if (view == stockCodeInput) {
                Editable localEditable = stockCodeInput.getText();
                if (localEditable != null) {
                    String code = localEditable.toString();
                    if (code != null) {
                        Selection.setSelection(localEditable, code.length());
                    }
                }
                showSearchMode();
                hideBuyContent();
            }
        }
    }

    /**
     * Turns the dropdown adapter back to normal mode before making the quote view and stock name
     * visible again.
     */
    private void hideSearchMode() {
        searchAdapter.setSearchMode(false);
        stockWDMMView.setVisibility(View.VISIBLE);
        stockNameView.setVisibility(View.VISIBLE);
        RelativeLayout localRelativeLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localRelativeLayout
                .getLayoutParams();
        localLayoutParams.rightMargin = inputMarginRight;
        localRelativeLayout.setLayoutParams(localLayoutParams);
    }

    /**
     * Uses INVISIBLE, not GONE, so the layout keeps its space, and showBuyContent checks for
     * INVISIBLE before restoring the views.
     */
    private void hideBuyContent() {
        ((RelativeLayout) findViewById(R.id.content_buy_stock)).setVisibility(View.INVISIBLE);
        viewsController.hideViews();
        transactionButton.setVisibility(View.INVISIBLE);
        shiJiaCheckBox.setVisibility(View.INVISIBLE);
        if (shiJiaCheckBox.isChecked()) {
            shiJiaLayout.setVisibility(View.INVISIBLE);
        }
        if (tradeType != 3932 && tradeType == 3933) {
            RequestManager.request(2605, 1808, getInstanceId(), "");
        }
    }

    /**
     * Applies theme colours and backgrounds; tradeType must already be set by parseRuntimeParam,
     * because types other than 3932 and 3933 keep their layout backgrounds and button text.
     */
    private void initTheme() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        int lightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
        int darkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int greenColor = ThemeResources.getColor(getContext(), R.color.new_green);
        int redColor = ThemeResources.getColor(getContext(), R.color.new_red);
        int yellowColor = ThemeResources.getColor(getContext(), R.color.new_yellow);
        // Left padding is captured before the backgrounds are replaced and put back afterwards,
        // because setting a background drawable that has padding resets the view's padding.
        int codePaddingLeft = stockCodeInput.getPaddingLeft();
        stockCodeInput.setHintTextColor(lightColor);
        stockCodeInput.setTextColor(darkColor);
        stockCodeInput.setDropDownBackgroundResource(
                ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
        int volumePaddingLeft = stockCodeInput.getPaddingLeft();
        stockVolumeInput.setHintTextColor(lightColor);
        stockVolumeInput.setTextColor(darkColor);
        if (tradeType == 3932) {
            stockCodeInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            priceSubView.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_minus_bg));
            priceAddView.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_plus_bg));
            stockVolumeInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            transactionButton.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
            transactionButton.setText("买入");
            stockPriceInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            shiJiaSpinner.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        } else if (tradeType == 3933) {
            stockCodeInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            priceSubView.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_minus_bg));
            priceAddView.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_plus_bg));
            stockVolumeInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            transactionButton.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            transactionButton.setText("卖出");
            stockPriceInput.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            shiJiaSpinner.setBackgroundResource(
                    ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
        }
        // Top, right and bottom padding are forced to 0 here, whatever the new background
        // drawables specify.
        stockVolumeInput.setPadding(volumePaddingLeft, 0, 0, 0);
        stockPriceInput.setHintTextColor(lightColor);
        stockPriceInput.setTextColor(darkColor);
        stockCodeInput.setPadding(codePaddingLeft, 0, 0, 0);
        stockNameView.setTextColor(darkColor);
        couldBuyView.setTextColor(yellowColor);
        downLimitTitleView.setTextColor(darkColor);
        upLimitTitleView.setTextColor(darkColor);
        downLimitPriceView.setTextColor(greenColor);
        upLimitPriceView.setTextColor(redColor);
        ((LinearLayout) findViewById(R.id.stock_search))
                .setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        TextView localTextView = (TextView) findViewById(R.id.tip);
        localTextView.setTextColor(darkColor);
        localTextView.setBackgroundResource(
                ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
    }

    /**
     * Resets the limits, strategy text and available amount, plus price and volume. clearCode also
     * wipes the code and restores the placeholder name, and the login state's current stock is
     * always cleared.
     */
    public void clear(boolean clearCode) {
        downLimitTitleView.setText("跌停价");
        upLimitTitleView.setText("涨停价");
        downLimitPriceView.setText("");
        upLimitPriceView.setText("");
        downLimitPrice = null;
        upLimitPrice = null;
        shiJiaSpinner.setText("不支持市价委托");
        couldBuyView.setVisibility(View.INVISIBLE);
        couldBuyVolumeView.setVisibility(View.INVISIBLE);
        // The placeholder text set here is the same string that onClick and onCheckedChanged
        // compare against to detect that no stock is loaded.
        if (clearCode) {
            stockCodeInput.setText(null);
            stockNameView.setText("股票名称");
        }
        stockPriceInput.setText(null);
        stockVolumeInput.setText(null);
        clearFocus();
        LoginState localLoginState = RequestManager.getLoginState();
        if (localLoginState != null) {
            localLoginState.setStockInfo(null);
        }
    }

    /**
     * Posts message 11 with the code, then sends the buy or sell info request for the type; other
     * trade types post only the message. Nothing happens when the code or the code field is null.
     */
    public void requestCtrlData(String code) {
        if (stockCodeInput != null && code != null) {
            // The request body built below reads the code from the input field, not from the code
            // parameter.
            DialogUtils.sendMessage(uiHandler, 11, code);
            if (tradeType == 3932) {
                reportBuy();
            } else if (tradeType == 3933) {
                reportSell();
            }
        }
    }

    /**
     * Buy info request: reqctrl 4491 goes to page 2682 with function id 1804, the same pair
     * requestBuy uses.
     */
    private void reportBuy() {
        String request = buildRequest("4491");
        if (request != null) {
            RequestManager.request(2682, 1804, getInstanceId(), request);
        }
    }

    /**
     * Sell info request: reqctrl 4514 goes to page 2604 with function id 1805, the same pair
     * requestSale uses.
     */
    private void reportSell() {
        String request = buildRequest("4514");
        if (request != null) {
            RequestManager.request(2604, 1805, getInstanceId(), request);
        }
    }

    /**
     * For code 600000 and reqCtrl "4491" the body is reqtype=262144, ctrlcount=1, ctrlid_0=2102,
     * ctrlvalue_0=600000, reqctrl=4491, separated by newlines; id 2102 carries the stock code in
     * every request of this class.
     */
    private String buildRequest(String reqCtrl) {
        String code = stockCodeInput.getText().toString();
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("reqtype=262144").append("\n");
        localStringBuilder.append("ctrlcount=1").append("\n");
        localStringBuilder.append("ctrlid_0=2102").append("\n");
        localStringBuilder.append("ctrlvalue_0=").append(code).append("\n");
        localStringBuilder.append("reqctrl=").append(reqCtrl);
        return localStringBuilder.toString();
    }

    /**
     * Pads or cuts a price to the given decimals, returning it unchanged when null or when digits
     * is 3. For example, "12" with 2 gives "12.00" and "12.3456" with 2 gives "12.34", cut and not
     * rounded.
     */
    private String formatPrice(String price, int digits) {
        String formatted;
        if ((price != null) && (digits != 3)) {
            int dotIndex = price.indexOf(".");
            StringBuffer formattedBuffer = new StringBuffer();
            StringBuffer priceBuffer = new StringBuffer();
            // The decimals substring keeps the dot, so ".3456" has length 5 and two decimals need
            // length 3.
            if (dotIndex > 0) {
                priceBuffer.append(price.substring(0, dotIndex));
                String decimals = price.substring(dotIndex);
                int decimalsLength = decimals.length();
                // Substring from 0 to digits + 1 keeps the dot plus exactly that many digits.
                if (decimalsLength >= digits + 1) {
                    String truncated = StringUtils2.substring(decimals, 0, digits + 1);
                    if (truncated != null) {
                        priceBuffer.append(truncated);
                    } else {
                        Logger.log("AM_TRADE", "Transaction_displayPrice: strdecimal is null", true);
                    }
                } else {
                    // decimalsLength counts the dot as well, so "12.3" has decimalsLength = 2 and
                    // needs 2 + 1 - 2 = 1 extra zero.
                    int missingZeros = digits + 1 - decimalsLength;
                    if (missingZeros > 0) {
                        priceBuffer.append(decimals);
                        for (int i = 0; i < missingZeros; i++) {
                            priceBuffer.append("0");
                        }
                    }
                }
                formattedBuffer.append(priceBuffer);
            } else if (dotIndex < 0) {
                formattedBuffer.append(price).append(".");
                for (int i = 0; i < digits; i++)
                    formattedBuffer.append("0");
            } else {
                formattedBuffer.append("0.");
                for (int i = 0; i < digits; i++)
                    formattedBuffer.append("0");
            }
            formatted = formattedBuffer.toString();
        } else {
            formatted = price;
        }
        return formatted;
    }

    // Codes with a known prefix show prices with 2 decimals, all others with 3
    private int getPriceDigits(String code) {
        // With the built-in prefixes, "600000" matches "6" and gets 2, while "510050" matches none
        // and gets 3; an empty code or an empty prefix list also gives 3.
        int digits = 3;
        if ((code == null) || (code.length() == 0) || (stockCodePrefixes == null)
                || (stockCodePrefixes.length == 0))
            return digits;

        int prefixCount = stockCodePrefixes.length;
        // The first matching prefix wins, and any match returns 2, so the order of prefixes does
        // not change the result.
        for (int i = 0; i < prefixCount; i++) {
            if (code.startsWith(stockCodePrefixes[i])) {
                return 2;
            }
        }
        return digits;
    }

    /**
     * Selects the first strategy of the current market type and shows its name on the spinner.
     * Types other than "1", "2", "4" and "5", or a type with no parsed names, leave the spinner
     * text and strategy code as they were.
     */
    private void updateShiJiaStrategy() {
        if (marketType == null)
            return;
        // Names and codes share the same index because parseShiJiaMap fills both lists from
        // alternating entries of one value.
        if (marketType.equals("2")) {
            selectedIndex = 0;
            if (type2NameArray != null) {
                entrustStrategy = type2NameArray[selectedIndex];
                shiJiaSpinner.setText(entrustStrategy);
                shiJiaStrategyCode = type2Codes.elementAt(selectedIndex);
            }
        } else if (marketType.equals("1")) {
            selectedIndex = 0;
            if (type1NameArray != null) {
                entrustStrategy = type1NameArray[selectedIndex];
                shiJiaSpinner.setText(entrustStrategy);
                shiJiaStrategyCode = type1Codes.elementAt(selectedIndex);
            }
        } else if (marketType.equals("5")) {
            selectedIndex = 0;
            if (type5NameArray != null) {
                entrustStrategy = type5NameArray[selectedIndex];
                shiJiaSpinner.setText(entrustStrategy);
                shiJiaStrategyCode = type5Codes.elementAt(selectedIndex);
            }
        } else if (marketType.equals("4")) {
            selectedIndex = 0;
            if (type4NameArray != null) {
                entrustStrategy = type4NameArray[selectedIndex];
                shiJiaSpinner.setText(entrustStrategy);
                shiJiaStrategyCode = type4Codes.elementAt(selectedIndex);
            }
        }
    }

    /**
     * Each control value is a newline-separated string, and the display value is taken from index
     * 1 when the value has a newline; a value with no newline is kept whole.
     */
    public void setCtrlStruct(CtrlDataReply paramCtrlDataReply) {
        if (paramCtrlDataReply != null) {
            stockName = paramCtrlDataReply.getCtrlContent(2103);
            if (stockName != null) {
                String[] lines = stockName.split("\n");
                if (lines.length > 1) {
                    stockName = lines[1];
                }
                if (stockNameView != null) {
                    stockNameView.setText(stockName);
                }
            }
            int priceDigits = 3;
            if (stockCodeInput != null) {
                priceDigits = getPriceDigits(stockCodeInput.getText().toString());
            }
            // The interest value below is written to the same view, so when a reply has both,
            // interest replaces the down limit on screen while downLimitPrice still holds the
            // limit for isPriceLegal.
            downLimitPrice = paramCtrlDataReply.getCtrlContent(36617);
            if (downLimitPrice != null) {
                String[] lines = downLimitPrice.split("\n");
                if (lines.length > 1) {
                    downLimitPrice = formatPrice(lines[1], priceDigits);
                }
                if (downLimitPriceView != null) {
                    isInterestMode = false;
                    downLimitTitleView.setText("跌停");
                    downLimitPriceView.setText(downLimitPrice);
                }
            }
            // Interest and full price are kept unformatted and turn on isInterestMode.
            interestValue = paramCtrlDataReply.getCtrlContent(36657);
            if (interestValue != null) {
                String[] lines = interestValue.split("\n");
                if (lines.length > 1) {
                    interestValue = lines[1];
                }
                if (downLimitPriceView != null) {
                    isInterestMode = true;
                    downLimitPriceView.setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
                    downLimitTitleView.setText("利息");
                    downLimitPriceView.setText(interestValue);
                }
            }
            // isInterestMode ends up as set by the last present field in the order down limit,
            // interest, up limit, full price. For example, a reply with interest and up limit but
            // no full price leaves it false.
            upLimitPrice = paramCtrlDataReply.getCtrlContent(36616);
            if (upLimitPrice != null) {
                String[] lines = upLimitPrice.split("\n");
                if (lines.length > 1) {
                    upLimitPrice = formatPrice(lines[1], priceDigits);
                }
                if (upLimitPriceView != null) {
                    isInterestMode = false;
                    upLimitTitleView.setText("涨停");
                    upLimitPriceView.setText(upLimitPrice);
                }
            }
            // Full price replaces the up-limit text on the shared view, in the same way as
            // interest does for the down limit.
            fullPriceValue = paramCtrlDataReply.getCtrlContent(36656);
            if (fullPriceValue != null) {
                String[] lines = fullPriceValue.split("\n");
                if (lines.length > 1) {
                    fullPriceValue = lines[1];
                }
                if (upLimitPriceView != null) {
                    isInterestMode = true;
                    upLimitTitleView.setText("全价");
                    upLimitPriceView.setText(fullPriceValue);
                }
            }
            // Buy reads the buyable amount from id 36614 and every other type reads id 36620.
            couldBuyAmount = paramCtrlDataReply.getCtrlContent(tradeType == 3932 ? 36614 : 36620);
            if (couldBuyAmount != null) {
                String[] lines = couldBuyAmount.split("\n");
                if (lines.length > 2) {
                    couldBuyAmount = lines[1];
                    couldBuyUnit = lines[2];
                } else {
                    couldBuyAmount = lines.length > 1 ? lines[1] : lines[0];
                    couldBuyUnit = "股";
                }
                if (couldBuyView != null) {
                    couldBuyView.setText((tradeType == 3932 ? "可买" : "可卖") + couldBuyAmount + couldBuyUnit);
                    couldBuyView.setVisibility(View.VISIBLE);
                }
            }
            // The price and market type are read only when a price control is present. The price
            // input is filled only when the value has a second line.
            String price = paramCtrlDataReply.getCtrlContent(2127);
            if (price != null) {
                String[] lines = price.split("\n");
                if (lines.length > 1) {
                    price = formatPrice(lines[1], priceDigits);
                    if (stockPriceInput != null) {
                        stockPriceInput.setText(price);
                    }
                }
                // A new market type immediately reselects the first strategy for that market.
                String marketTypeContent = paramCtrlDataReply.getCtrlContent(36646);
                if (marketTypeContent != null) {
                    String[] marketTypeLines = marketTypeContent.split("\n");
                    if ((marketTypeLines != null) && (marketTypeLines.length > 1)) {
                        marketType = marketTypeLines[1];
                        updateShiJiaStrategy();
                    }
                }
                // The price step is derived from this price even when it was not reformatted, so
                // an unformatted value sets the step from its own decimals.
                setAddAndSubButtonText(price);
            }
        }
    }

    /**
     * Counts the digits after the dot and sets priceStep to one unit in the last place: "12.34"
     * gives 0.01 and "3.456" gives 0.001.
     */
    private void setAddAndSubButtonText(String price) {
        int decimalsLength = price.substring(price.indexOf(".") + 1).length();
        double step = 1.0D;
        for (int i = 0; i < decimalsLength; i++)
            step /= 10.0D;
        priceStep = step;
    }

    /**
     * Builds the display format from the text of priceStep: "0.01" keeps the shared "#0.00", while
     * "0.001" gets "#0.000". Two or fewer decimals always show two.
     */
    private DecimalFormat getPriceFormat(String step) {
        int decimalsLength = step.substring(step.indexOf(".") + 1).length();
        DecimalFormat localDecimalFormat;
        if (decimalsLength < 3) {
            localDecimalFormat = DEFAULT_PRICE_FORMAT;
        } else {
            StringBuffer localStringBuffer = new StringBuffer("#0.");
            for (int i = 0; i < decimalsLength; i++)
                localStringBuffer.append("0");
            localDecimalFormat = new DecimalFormat(localStringBuffer.toString());
        }
        return localDecimalFormat;
    }

    /**
     * Only acts when release is true: it empties and detaches the dropdown adapter and closes the
     * history cursor. onBackground passes false, so both adapters stay.
     */
    private void releaseAdapters(boolean release) {
        if (release && searchAdapter != null) {
            searchAdapter.clearData();
            searchAdapter.notifyDataSetChanged();
            searchAdapter = null;
            stockCodeInput.setAdapter(searchAdapter);
        }
        if (release && searchLogAdapter != null) {
            searchLogAdapter.closeCursor();
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    /**
     * The strategy dialog is posted to the view's message queue, not shown during the click
     * itself.
     */
    public void showShiJiaDialog() {
        post(new ShiJiaDialogRunnable(this));
    }

    /**
     * Splits each known market entry on '|' and appends even positions to the code list and odd
     * positions to the name list. For example, "c1|n1|c2|n2" under key "2" gives codes [c1, c2]
     * and names [n1, n2].
     */
    private void parseShiJiaMap() {
        if (shiJiaMap != null) {
            for (Map.Entry<String, String> entry : shiJiaMap.entrySet()) {
                String key = entry.getKey();
                if ("1".equals(key)) {
                    // A value with an odd number of parts leaves one more code than names; the
                    // spinner reads both lists by the same index.
                    String[] entries = entry.getValue().split("\\|");
                    for (int i = 0; i < entries.length; i++) {
                        if (i % 2 == 0)
                            type1Codes.add(entries[i]);
                        else
                            type1Names.add(entries[i]);
                    }
                } else if ("2".equals(key)) {
                    String[] entries = entry.getValue().split("\\|");
                    for (int i = 0; i < entries.length; i++) {
                        if (i % 2 == 0)
                            type2Codes.add(entries[i]);
                        else
                            type2Names.add(entries[i]);
                    }
                } else if ("4".equals(key)) {
                    String[] entries = entry.getValue().split("\\|");
                    for (int i = 0; i < entries.length; i++) {
                        if (i % 2 == 0)
                            type4Codes.add(entries[i]);
                        else
                            type4Names.add(entries[i]);
                    }
                } else if ("5".equals(key)) {
                    String[] tempStrArray = entry.getValue().split("\\|");
                    for (int i = 0; i < tempStrArray.length; i++) {
                        if (i % 2 == 0)
                            type5Codes.add(tempStrArray[i]);
                        else
                            type5Names.add(tempStrArray[i]);
                    }
                }
            }
            // Name arrays are rebuilt only when names exist, so a market without names keeps a
            // null array and updateShiJiaStrategy skips it.
            if (type1Names != null && type1Names.size() > 0) {
                type1NameArray = new String[type1Names.size()];
                type1Names.toArray(type1NameArray);
            }
            if (type2Names != null && type2Names.size() > 0) {
                type2NameArray = new String[type2Names.size()];
                type2Names.toArray(type2NameArray);
            }
            if (type4Names != null && type4Names.size() > 0) {
                type4NameArray = new String[type4Names.size()];
                type4Names.toArray(type4NameArray);
            }
            if (type5Names != null && type5Names.size() > 0) {
                type5NameArray = new String[type5Names.size()];
                type5Names.toArray(type5NameArray);
            }
        }
    }

    /**
     * Views exist only after inflation, so every findViewById in initViews depends on running from
     * here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Runs on each attach: theming needs tradeType, the controller is rebuilt if onBackground
     * dropped it, reply handling is turned back on, and data is requested again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initTheme();
        initInputController();
        isBackground = false;
        request();
    }

    /**
     * Only value type 5 is read, and it carries the trade type as an Integer. In buy mode the
     * history list is attached here in case initViews ran before tradeType was known.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam paramRuntimeParam) {
        if (paramRuntimeParam.getValueType() == 5) {
            tradeType = (Integer) paramRuntimeParam.getValue();
            if (tradeType == 3932 && searchListView != null && searchLogAdapter != null) {
                searchListView.setAdapter(searchLogAdapter);
                if (searchLogAdapter.getCount() <= 0) {
                    ((LinearLayout) findViewById(R.id.stock_search)).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Table rows are loaded by their column 2102 value, the same id that carries the stock code in
     * request bodies.
     */
    @Override
    public void onClickItem(TableData paramTableData, int row) {
        requestStock(paramTableData.getValue(row, 2102), 3);
    }

    /**
     * Prepares for leaving the screen: ignores further control replies, leaves search mode, drops
     * the keyboard controller, saves the market-price box state to the login state and stops live
     * quotes.
     */
    @Override
    public void onBackground() {
        isBackground = true;
        exitSearchMode(false);
        hideSoftKeyboard();
        inputController = null;
        // Passing false keeps both adapters, so the form reuses them when it is shown again.
        releaseAdapters(false);
        LoginState localLoginState = AppContext.getInstance().getLoginState();
        if (shiJiaCheckBox.isChecked()) {
            localLoginState.setShiJiaChecked(true);
        } else {
            localLoginState.setShiJiaChecked(false);
        }
        stockWDMMView.requestStopRealTimeData();
    }

    /**
     * Routes this client's replies to receiveData below.
     */
    public void addNetWorkClientTask(NetworkClient paramNetworkClient) {
        paramNetworkClient.setReceiver(this);
    }

    /**
     * Parses strategy lists from text replies of the form "key$1#value;key$1#value". For example,
     * "1$1#c1|n1;2$1#c2|n2" stores keys "1" and "2". Parts that do not split into exactly two
     * pieces are skipped.
     */
    @Override
    public void receiveData(DataMessage dataMessage, NetworkClient networkClient) {
        if ((dataMessage != null) && (dataMessage instanceof TextDataReply)) {
            String content = ((TextDataReply) dataMessage).getContent();
            if ((content != null) && (!"".equals(content))) {
                String[] pairs = content.split(";");
                for (int i = 0; i < pairs.length; i++) {
                    // The regex escapes '$', so the separator is the literal three characters
                    // "$1#".
                    String[] pair = pairs[i].split("\\$1#");
                    if (pair.length == 2) {
                        shiJiaMap.put(pair[0], pair[1]);
                    }
                }
                // The merged map is stored in the login state so that later instances parse it in
                // initViews without asking again.
                AppContext.getInstance().getLoginState().setShiJiaMap(shiJiaMap);
                parseShiJiaMap();
            }
        }
    }

    /**
     * Returns false when no controller exists, for example after onBackground.
     */
    @Override
    public boolean hideSoftKeyboard() {
        return inputController != null ? inputController.hideKeyboard() : false;
    }

    /**
     * Called with a price tapped in the quote view; blank and "--" are ignored, otherwise the
     * price fills the input with the caret at the end.
     */
    @Override
    public void notifySelectPrice(String price) {
        if ((price != null) && (!"".equals(price)) && (!"--".equals(price))) {
            stockPriceInput.setText(price);
            stockPriceInput.requestFocus();
            Editable localEditable = stockPriceInput.getText();
            if (localEditable != null) {
                String shownPrice = localEditable.toString();
                if (shownPrice != null) {
                    Selection.setSelection(localEditable, shownPrice.length());
                }
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    /**
     * Handles taps both on the side list and on the code dropdown; every path ends with
     * requestStock using message type 6.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String stockCode;
        // Side list taps use the history adapter in buy mode and the default stock adapter
        // otherwise, matching what initViews attached.
        if (parent == searchListView) {
            if (tradeType == 3932) {
                if (searchLogAdapter == null)
                    return;
                stockCode = searchLogAdapter.getStockCode(position);
                saveSearchLog(searchLogAdapter.getStockInfo(position));
            } else {
                if (defaultStockAdapter == null)
                    return;
                stockCode = defaultStockAdapter.getStockCode(position);
            }
        } else {
            // The dropdown adapter is null after releaseAdapters(true), and the tap is then
            // ignored.
            if (searchAdapter == null) {
                return;
            }
            stockCode = searchAdapter.getStockCode(position);
            StockInfo localStockInfo = searchAdapter.getStockInfo(position);
            RequestManager.selectStock(localStockInfo);
            saveSearchLog(localStockInfo);
        }
        // stockCode is always assigned on the paths that reach here, because each missing-adapter
        // case returns early.
        requestStock(stockCode, 6);
    }

    /**
     * Returns false only when both limits are known and positive, the price is not empty and it
     * lies outside them. For example, limits 9.00 and 11.00 reject 11.01 and accept 11.00; a zero
     * limit disables the check.
     */
    public Boolean isPriceLegal() {
        Boolean legal;
        if (downLimitPrice != null && upLimitPrice != null) {
            String priceText = stockPriceInput.getText().toString();
            if (priceText != null && !"".equals(priceText)) {
                BigDecimal priceBigDecimal = new BigDecimal(priceText);
                BigDecimal downLimitBigDecimal = new BigDecimal(downLimitPrice);
                BigDecimal upLimitBigDecimal = new BigDecimal(upLimitPrice);
                BigDecimal zero = new BigDecimal(0);
                // BigDecimal comparison avoids float rounding, so a price equal to a limit counts
                // as inside.
                legal = downLimitBigDecimal.compareTo(zero) > 0 && upLimitBigDecimal.compareTo(zero) > 0
                        ? priceBigDecimal.compareTo(downLimitBigDecimal) >= 0
                                && priceBigDecimal.compareTo(upLimitBigDecimal) <= 0
                                ? Boolean.valueOf(true) : Boolean.valueOf(false)
                        : Boolean.valueOf(true);
            } else {
                legal = true;
            }
        } else {
            legal = true;
        }
        return legal;
    }

    /**
     * One handler for the order button, the price minus and plus buttons and the strategy spinner;
     * the dialog message and Message objects are only sent on the order button path.
     */
    @Override
    public void onClick(View view) {
        DialogMessage localDialogMessage = new DialogMessage(this);
        Message localMessage = new Message();
        // The order button checks in order: a code is present, a market-price strategy exists when
        // that row is shown, and the price is inside the limits when the function flag
        // "is_price_legal" equals 10000. Only then does it submit.
        if (view == transactionButton) {
            hideSoftKeyboard();
            String code = stockCodeInput.getText().toString();
            if ((code != null) && (!"".equals(code))) {
                // A strategy row showing the "not supported" placeholder blocks the order with
                // message 4, because no strategy code is available to send.
                if (shiJiaLayout.getVisibility() != View.INVISIBLE
                        && shiJiaSpinner.getText().toString().equals("不支持市价委托")) {
                    localDialogMessage.setDialogType(0);
                    localDialogMessage.setDialogResultText(getResources().getString(R.string.shijia_input_first));
                    localMessage.what = 4;
                    localMessage.obj = localDialogMessage;
                    uiHandler.sendMessage(localMessage);
                } else if (RequestManager.getFunctionManager().getInt("is_price_legal", 0) == 10000
                        && !isPriceLegal()) {
                    localDialogMessage.setDialogType(0);
                    localDialogMessage.setDialogResultText(getResources().getString(R.string.price_is_illegal));
                    localMessage.what = 10;
                    localMessage.obj = localDialogMessage;
                    uiHandler.sendMessage(localMessage);
                } else {
                    submitTransaction();
                }
            } else {
                localDialogMessage.setDialogType(0);
                localDialogMessage.setDialogResultText(getResources().getString(R.string.stock_input_first));
                localMessage.what = 4;
                localMessage.obj = localDialogMessage;
                uiHandler.sendMessage(localMessage);
            }
        } else if (view == priceSubView) {
            // Minus never goes to zero or below: with price 0.01 and step 0.01 the result would be
            // 0.0, so 0.01 is kept.
            String priceText = stockPriceInput.getText().toString();
            if ((priceText != null) && (!"".equals(priceText))) {
                stockPriceInput.requestFocus();
                double price;
                try {
                    price = Double.parseDouble(priceText);
                } catch (NumberFormatException e) {
                    return;
                }
                // Doubles are used here, and getPriceFormat rounds the result back to the step's
                // decimals, so 10.00 - 0.01 shows "9.99".
                double lowered = price - priceStep;
                double newPrice = !(lowered > 0.0) ? price : lowered;
                stockPriceInput.setText(getPriceFormat("" + priceStep).format(newPrice));
                Editable localEditable = stockPriceInput.getText();
                if (localEditable != null) {
                    String shownPrice = localEditable.toString();
                    if (shownPrice != null) {
                        Selection.setSelection(localEditable, shownPrice.length());
                    }
                }
            }
        } else if (view == priceAddView) {
            String priceText = stockPriceInput.getText().toString();
            if ((priceText != null) && (!"".equals(priceText))) {
                stockPriceInput.requestFocus();
                double newPrice;
                try {
                    // Plus has no upper bound, and the price limits are checked only when the
                    // order is submitted.
                    newPrice = Double.parseDouble(priceText) + priceStep;
                } catch (NumberFormatException e) {
                    return;
                }
                stockPriceInput.setText(getPriceFormat("" + priceStep).format(newPrice));
                Editable localEditable = stockPriceInput.getText();
                if (localEditable != null) {
                    String shownPrice = localEditable.toString();
                    if (shownPrice != null) {
                        Selection.setSelection(localEditable, shownPrice.length());
                    }
                }
            }
        } else if (view.getId() == R.id.spinner_shijia_weituo
                && !stockNameView.getText().equals("股票名称") && !stockNameView.getText().equals("")
                && (shiJiaLayout.getVisibility() == View.INVISIBLE
                        || !shiJiaSpinner.getText().toString().equals("不支持市价委托"))) {
            // The spinner opens the strategy dialog only after a stock is loaded, and only when
            // the strategy row is hidden or already has a real strategy.
            showShiJiaDialog();
        }
    }

    /**
     * Routes replies to uiHandler by type: control data goes as 1 (dropped in the background),
     * text id 3031 is dropped, 3047 goes as 9, other text goes as 2, and tables go as 7.
     */
    @Override
    public void receive(DataMessage paramDataMessage) {
        if (paramDataMessage instanceof CtrlDataReply) {
            if (!isBackground) {
                CtrlDataReply localCtrlDataReply = (CtrlDataReply) paramDataMessage;
                Message localMessage = new Message();
                localMessage.what = 1;
                localMessage.obj = localCtrlDataReply;
                if (uiHandler != null) {
                    uiHandler.sendMessage(localMessage);
                }
            }
        } else if (paramDataMessage instanceof TextDataReply) {
            TextDataReply localTextDataReply = (TextDataReply) paramDataMessage;
            int textId = localTextDataReply.getId();
            Message localMessage = new Message();
            switch (textId) {
                // Text id 3031 gets no message at all.
                case 3031:
                    break;
                case 3047:
                    localMessage.what = 9;
                    localMessage.obj = localTextDataReply;
                    if (uiHandler != null) {
                        uiHandler.sendMessage(localMessage);
                    }
                    break;
                default:
                    localMessage.what = 2;
                    localMessage.obj = localTextDataReply;
                    if (uiHandler != null) {
                        uiHandler.sendMessage(localMessage);
                    }
                    break;
            }
        } else if (paramDataMessage instanceof TableDataMessage) {
            TableDataMessage localTableDataMessage = (TableDataMessage) paramDataMessage;
            Message localMessage = new Message();
            localMessage.what = 7;
            localMessage.obj = localTableDataMessage;
            if (uiHandler != null) {
                uiHandler.sendMessage(localMessage);
            }
        }
    }

    /**
     * Delegates to the helper created in initViews, so this must not run before onFinishInflate.
     */
    @Override
    public void request() {
        requestHelper.request();
    }

    /**
     * Ticking swaps the price row for the strategy row and hides the keyboard; unticking swaps
     * back. The strategy is refreshed only when a stock is loaded.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if ((!stockNameView.getText().equals("股票名称")) && (!stockNameView.getText().equals(""))) {
                updateShiJiaStrategy();
            }
            hideSoftKeyboard();
            contentPriceLayout.setVisibility(View.INVISIBLE);
            shiJiaLayout.setVisibility(View.VISIBLE);
        } else {
            contentPriceLayout.setVisibility(View.VISIBLE);
            shiJiaLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setViewsController(ViewsController paramViewsController) {
        viewsController = paramViewsController;
    }

    /**
     * Returning false leaves the touch to the list, so it still scrolls while a drag hides the
     * keyboard.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if ((view == searchListView) && (MotionEvent.ACTION_MOVE == action)) {
            hideSoftKeyboard();
        }
        return false;
    }

    public void clearStockData() {
        stockWDMMView.clearData();
    }

    /**
     * Handles a text reply that needs a title and content. Ids 3016 and 3020 open the buy or sell
     * confirmation; any other id stops live quotes and shows a notice unless the id is 0 and the
     * flag "ptwt_shijia" is 0.
     */
    public void handleTradeResult(TextDataReply paramTextDataReply) {
        if (paramTextDataReply != null) {
            int textId = paramTextDataReply.getId();
            String title = paramTextDataReply.getTitle();
            String content = paramTextDataReply.getContent();
            if ((title != null) && (content != null)) {
                String trimmedContent = content.trim();
                if (textId != 3016 && textId != 3020) {
                    stockWDMMView.requestStopRealTimeData();
                    String okText = getResources().getString(R.string.button_ok);
                    int shiJiaFlag = RequestManager.getFunctionManager().getInt("ptwt_shijia", 10000);
                    // The flag defaults to 10000, so without a configured value every non-confirm
                    // reply shows a notice.
                    if (textId != 0 || shiJiaFlag != 0) {
                        Dialog noticeDialog = DialogFactory.createOneButtonDialog(getContext(), title,
                                trimmedContent, okText);
                        ((Button) noticeDialog.findViewById(R.id.ok_btn))
                                .setOnClickListener(new DialogOkClickListener(this, noticeDialog));
                        noticeDialog.setOnDismissListener(new DialogDismissListener(this));
                        noticeDialog.show();
                    }
                } else {
                    String buttonText = tradeType == 3932 ? "确认买入" : "确认卖出";
                    String cancelText = getResources().getString(R.string.button_cancel);
                    getResources().getString(R.string.wt_buy_title);
                    String titleText = tradeType == 3932
                            ? getResources().getString(R.string.wt_buy_title)
                            : getResources().getString(R.string.wt_sale_title);
                    // With the market-price box ticked, a strategy line is inserted before each
                    // "\n您": "…\n您确认" becomes "…\n6.委托策略：name\n\n您确认". Content without that marker
                    // stays unchanged.
                    String message = shiJiaCheckBox.isChecked()
                            ? trimmedContent.replace("\n您", "\n6.委托策略：" + entrustStrategy + "\n\n您")
                            : trimmedContent;
                    Dialog confirmDialog = DialogFactory.createTwoButtonDialog(getContext(), titleText, message,
                            cancelText, buttonText);
                    ((Button) confirmDialog.findViewById(R.id.ok_btn))
                            .setOnClickListener(new ConfirmOkClickListener(this, confirmDialog));
                    ((Button) confirmDialog.findViewById(R.id.cancel_btn))
                            .setOnClickListener(new ConfirmCancelClickListener(this, confirmDialog));
                    confirmDialog.setOnDismissListener(new ConfirmDismissListener(this));
                    confirmDialog.show();
                }
            }
        }
    }

    /**
     * Saves the typed code to the login state as the buy or sell code, sends the order, and
     * empties the volume field whether or not the request was built.
     */
    public void submitTransaction() {
        submittedStockCode = stockCodeInput.getText().toString();
        stockNameView.getText().toString();
        if (tradeType == 3932) {
            LoginState localLoginState = RequestManager.getLoginState();
            if (localLoginState != null) {
                localLoginState.setBuyStockCode(submittedStockCode);
            }
            requestBuy();
        } else {
            LoginState localLoginState = RequestManager.getLoginState();
            if (localLoginState != null) {
                localLoginState.setSaleStockCode(submittedStockCode);
            }
            requestSale();
        }
        // The volume is cleared after buildTransactionRequest has read it, so the sent request
        // keeps the typed value.
        stockVolumeInput.setText(null);
    }

    /**
     * Shows a two-button dialog; the OK listener receives the message's dialog type, which is how
     * the price (1) and volume (2) errors from buildTransactionRequest stay apart.
     */
    public void showAlertDialog(DialogMessage paramDialogMessage) {
        if (paramDialogMessage != null) {
            int type = paramDialogMessage.getDialogType();
            String text = paramDialogMessage.getDialogResultText();
            String titleText = getResources().getString(R.string.system_info);
            String okText = getResources().getString(R.string.button_ok);
            String cancelText = getResources().getString(R.string.button_cancel);
            Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), titleText, text, cancelText, okText);
            Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
            okButton.setOnClickListener(new AlertOkClickListener(this, type, dialog));
            cancelButton.setOnClickListener(new AlertCancelClickListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Shows a one-button result dialog. For type 3933 it also switches the shared static result
     * page id to 2682, which then stays for all instances.
     */
    public void showResultDialog(DialogMessage paramDialogMessage) {
        if (paramDialogMessage != null) {
            int type = paramDialogMessage.getDialogType();
            String text = paramDialogMessage.getDialogResultText();
            String titleText = getResources().getString(R.string.system_info);
            String okText = getResources().getString(R.string.button_ok);
            Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), titleText, text, okText);
            ((Button) dialog.findViewById(R.id.ok_btn))
                    .setOnClickListener(new ResultOkClickListener(this, type, dialog));
            if (tradeType == 3933) {
                resultPageId = 2682;
            }
            dialog.setOnDismissListener(new ResultDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Buy order: volume goes under control 36615 with reqctrl 4507 to page 2682 and function 1804;
     * null means validation failed and a dialog was already posted.
     */
    protected void requestBuy() {
        String request = buildTransactionRequest("36615", "4507", true);
        if (request != null) {
            RequestManager.request(2682, 1804, getInstanceId(), request);
        }
    }

    /**
     * Sell order: volume goes under control 36621 with reqctrl 4530 to page 2604 and function
     * 1805.
     */
    protected void requestSale() {
        String request = buildTransactionRequest("36621", "4530", false);
        if (request != null) {
            RequestManager.request(2604, 1805, getInstanceId(), request);
        }
    }

    /**
     * Validates code, then price, then volume, and returns null after posting a message 4 dialog
     * (types 0, 1, 2) at the first failure. Only a valid form yields a request body.
     */
    protected String buildTransactionRequest(String volumeCtrlId, String reqCtrl, boolean isBuy) {
        String result = null;
        String code = stockCodeInput.getText().toString();
        String price = stockPriceInput.getText().toString();
        String volume = stockVolumeInput.getText().toString();
        DialogMessage localDialogMessage = new DialogMessage(this);
        Message localMessage = new Message();
        localMessage.what = 4;
        // Code errors use dialog type 0; price errors use type 1 with text chosen by checkPrice's
        // result and by two- or three-decimal pricing.
        if (!isStockCodeValid(code)) {
            localDialogMessage.setDialogType(0);
            localDialogMessage.setDialogResultText(getResources().getString(R.string.stock_not_exist));
            localMessage.obj = localDialogMessage;
            uiHandler.sendMessage(localMessage);
        } else {
            int digits = getPriceDigits(code);
            int priceState = checkPrice(price, digits);
            if (priceState != 3) {
                localDialogMessage.setDialogType(1);
                if (priceState == 0) {
                    if (isBuy) {
                        localDialogMessage.setDialogResultText(getResources().getString(R.string.buy_price_notice));
                    } else {
                        localDialogMessage.setDialogResultText(getResources().getString(R.string.sale_price_notice));
                    }
                } else if (priceState == 1) {
                    localDialogMessage.setDialogResultText(
                            getResources().getString(R.string.transaction_price_notice1));
                } else if (priceState == 2) {
                    if (digits == 3) {
                        localDialogMessage.setDialogResultText(
                                getResources().getString(R.string.transaction_price_notice2));
                    } else {
                        localDialogMessage.setDialogResultText(
                                getResources().getString(R.string.transaction_price_notice3));
                    }
                }
                localMessage.obj = localDialogMessage;
                uiHandler.sendMessage(localMessage);
            } else if (!isVolumeValid(volume)) {
                // Volume errors use type 2; each check call is repeated per branch and gives the
                // same result for the same text.
                localDialogMessage.setDialogType(2);
                if (isBuy) {
                    if (checkBuyVolume(volume) == 1) {
                        localDialogMessage.setDialogResultText(
                                getResources().getString(R.string.transaction_volume_notice));
                    } else if (checkBuyVolume(volume) == 2) {
                        localDialogMessage.setDialogResultText(
                                getResources().getString(R.string.buy_volume_notice1));
                    } else if (checkBuyVolume(volume) == 0) {
                        localDialogMessage.setDialogResultText(
                                getResources().getString(R.string.buy_volume_notice));
                    }
                } else if (checkSaleVolume(volume) == 1) {
                    localDialogMessage.setDialogResultText(
                            getResources().getString(R.string.transaction_volume_notice));
                } else if (checkSaleVolume(volume) == 0) {
                    localDialogMessage.setDialogResultText(getResources().getString(R.string.sale_volume_notice));
                }
                localMessage.obj = localDialogMessage;
                uiHandler.sendMessage(localMessage);
            } else {
                // For code 600000, price 10.00 and volume 100 on buy, the body is ctrlcount=3 with
                // 2102=600000, 2127=10.00, 36615=100 and reqctrl=4507. Market-price orders add
                // ctrlid_3=36647 with the strategy code and count 4.
                StringBuilder localStringBuilder = new StringBuilder();
                // In the ticked case ctrlid_3 follows the reqctrl line, so the control pairs are
                // not all listed before reqctrl.
                if (shiJiaCheckBox.isChecked()) {
                    localStringBuilder.append("ctrlcount=4").append("\n").append("ctrlid_0=2102").append("\n")
                            .append("ctrlvalue_0=").append(code).append("\n").append("ctrlid_1=2127").append("\n")
                            .append("ctrlvalue_1=").append(price).append("\n").append("ctrlid_2=").append(volumeCtrlId)
                            .append("\n").append("ctrlvalue_2=").append(volume).append("\n").append("reqctrl=")
                            .append(reqCtrl).append("\nctrlid_3=36647").append("\nctrlvalue_3=")
                            .append(shiJiaStrategyCode);
                } else {
                    localStringBuilder.append("ctrlcount=3").append("\n").append("ctrlid_0=2102").append("\n")
                            .append("ctrlvalue_0=").append(code).append("\n").append("ctrlid_1=2127").append("\n")
                            .append("ctrlvalue_1=").append(price).append("\n").append("ctrlid_2=").append(volumeCtrlId)
                            .append("\n").append("ctrlvalue_2=").append(volume).append("\n").append("reqctrl=")
                            .append(reqCtrl);
                }
                result = localStringBuilder.toString();
                // The order button stops taking clicks once a request is built; this class never
                // makes it clickable again.
                transactionButton.setClickable(false);
            }
        }
        return result;
    }

    /**
     * Only the length is checked, so any six characters pass.
     */
    private boolean isStockCodeValid(String code) {
        return code != null && code.length() == 6;
    }

    // Returns 3 for a valid price, 2 for a malformed one, 1 for a non-positive one and 0 when missing
    private int checkPrice(String price, int paramInt) {
        // In interest mode a malformed price returns 0, the same as a missing one, and a zero
        // price is not rejected.
        int result = 3;
        if (price != null && price.length() > 0) {
            // Recompiled on each call to accept any number of decimals, so "12.3456" passes here
            // although formatPrice would cut it.
            decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d+");
            Matcher integerMatcher = DIGITS_PATTERN.matcher(price);
            Matcher decimalMatcher = decimalPattern.matcher(price);
            // Normal mode: "abc" gives 2, "0" and "0.00" give 1 after parsing, and "10.5" gives 3.
            if (!isInterestMode) {
                if (!integerMatcher.matches() && !decimalMatcher.matches()) {
                    return 2;
                }
                try {
                    if (Float.parseFloat(price) <= 0.0F) {
                        result = 1;
                    }
                    return result;
                } catch (Exception e) {
                    return result;
                }
            }
            // Interest mode checks only the format: a matching price returns 3 and anything else
            // falls through to 0.
            if (integerMatcher.matches() || decimalMatcher.matches()) {
                return result;
            }
        }
        return 0;
    }

    /**
     * The null check must come first, because isDigital runs a regex matcher on the text.
     */
    private boolean isVolumeValid(String volume) {
        return volume != null
                && (tradeType == 3932 ? checkBuyVolume(volume) == 3 : checkSaleVolume(volume) == 3);
    }

    /**
     * Both volume checks accept only positive integers and return 3 or 0; they never return 1 or
     * 2.
     */
    private int checkSaleVolume(String volume) {
        return isDigital(volume) ? 3 : 0;
    }

    private int checkBuyVolume(String volume) {
        return isDigital(volume) ? 3 : 0;
    }

    /**
     * Public so other classes in the form can reuse the same positive-integer rule.
     */
    public boolean isDigital(String text) {
        return POSITIVE_INTEGER_PATTERN.matcher(text).matches();
    }

    /**
     * Shows a continue/cancel warning with the reply's content; a null reply or null content shows
     * nothing.
     */
    public void showDangerDialog(TextDataReply paramTextDataReply) {
        if (paramTextDataReply != null) {
            String content = paramTextDataReply.getContent();
            if (content != null) {
                String titleText = getResources().getString(R.string.danger_prompt);
                String continueText = getResources().getString(R.string.continue_buy);
                String cancelText = getResources().getString(R.string.button_cancel);
                Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), titleText, content, cancelText,
                        continueText);
                ((Button) dialog.findViewById(R.id.ok_btn))
                        .setOnClickListener(new DangerContinueClickListener(this, dialog));
                ((Button) dialog.findViewById(R.id.cancel_btn))
                        .setOnClickListener(new DangerCancelClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * A text reply with id 3124 disables the order button and shows its content as a tip. Any
     * other result enables the button and moves focus to the volume field.
     */
    public void handleCheckResult(Object result) {
        if (result instanceof TextDataReply && ((TextDataReply) result).getId() == 3124) {
            transactionButton.setEnabled(false);
            DialogUtils.showTip(getContext(), ((TextDataReply) result).getContent());
        } else {
            transactionButton.setEnabled(true);
            stockVolumeInput.requestFocus();
        }
    }
}
