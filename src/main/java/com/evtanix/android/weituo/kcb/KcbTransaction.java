/*
 * Drives an abstract order-entry page for kcb-type stocks: the user picks a stock through a search
 * or holdings list, enters price and volume, and sends a buy or sell order to the middleware.
 * Subclasses fix the page index, the buy or sell side and the after-trading state through abstract
 * getters that init reads from every constructor, and the page index selects request ids, button
 * labels and dialog titles from parallel six-entry tables. Replies reach receive, are posted as
 * messages to TransactionHandler and are applied on its thread: control replies fill price, limits
 * and available amounts through setCtrlStruct, while text replies open tip or confirmation
 * dialogs. submitOrder validates the inputs and builds the order through buildOrderRequest, which
 * locks the order buttons until a dialog path or onForeground unlocks them. ScheduledRequester
 * runs alongside on its own instance id and re-queries the buyable amount about 20 ms after each
 * price edit.
 */
package com.evtanix.android.weituo.kcb;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.MultipleButton;
import com.evtanix.android.weituo.component.TransactionScrollView;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.component.WeiTuoChicangStockListNew;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.text.DecimalFormat;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.database.controller.ControllerAdapterBuilder;
import com.evtanix.util.HexinUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.AccountManager;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.AlertDialogUtil;
import unnamed.AppConfig3;
import unnamed.BaseAction;
import unnamed.BaseRequest;
import unnamed.ChicangItem;
import unnamed.ComponentContainer;
import unnamed.CtrlRequestFactory;
import unnamed.DataReceiver2;
import unnamed.DialogFactory;
import unnamed.FrameRequest;
import unnamed.FunctionManager;
import unnamed.HistoryAdapter;
import unnamed.ImageUtils;
import unnamed.InputKeyboard;
import unnamed.InputUtils;
import unnamed.JumpLauncher;
import unnamed.Logger2;
import unnamed.MarketTypeUtil;
import unnamed.NumberUtils;
import unnamed.PageLifecycle;
import unnamed.PageUtils;
import unnamed.ParamStore;
import unnamed.ParseUtils;
import unnamed.PriceLimitCalculator;
import unnamed.ProtectPriceManager;
import unnamed.RequestManager;
import unnamed.RuntimeDataManager;
import unnamed.SearchAdapterManager;
import unnamed.SearchResultAdapter;
import unnamed.SelfStockInfo;
import unnamed.ShijiaDataManager;
import unnamed.StringUtils2;
import unnamed.TitleBuilder;
import unnamed.TitleStruct;
import unnamed.ToastUtil;
import unnamed.TransactionListener;
import unnamed.UiThreadHelper;

/**
 * Subclasses answer getPageIndex, isBuyState, isAfterTrading and hasShowMarketOrder. The first
 * three are called from init inside this class's constructors, before any subclass field
 * initializer has run, so they must not depend on subclass fields.
 */
public abstract class KcbTransaction extends WeiTuoActionbarFrame implements PageLifecycle, ComponentContainer, DataReceiver2,
        View.OnClickListener, AdapterView.OnItemClickListener, StockWDMMView.StockWDMMSelectChangeListener,
        WeiTuoChicangStockListNew.ItemClickStockSelectListener, TransactionListener, ShijiaDataManager.ShijiaDataListener,
        MultipleButton.OnMultipleButtonClickListener, MultipleButton.OnMultipleButtonChangeListener,
        ProtectPriceManager.ProtectPriceListener, StockWDMMView.StockWDMMDataChangeListener {

    private static final String logTag = "KcbTransactionNew";

    /**
     * Message codes handled by TransactionHandler. MSG_REFRESH_ALT has the same value 3 as
     * MSG_REFRESH, so the message that request() sends runs the MSG_REFRESH branch: clear the
     * page, write the stock code back and query again.
     */
    private static final int MSG_CTRL = 1;
    private static final int MSG_TEXT = 2;
    private static final int MSG_REFRESH = 3;
    private static final int MSG_TIP = 4;
    private static final int MSG_LOGIN = 5;
    private static final int MSG_SELECT = 6;
    private static final int MSG_CLEAR = 7;
    private static final int MSG_SEARCH = 8;
    private static final int MSG_CLEAR_STOCK = 12;
    private static final int MSG_PRICE_TIP = 14;
    private static final int MSG_TABLE = 13;
    private static final int MSG_REFRESH_ALT = 3;
    private static final int MSG_SPARE = 9;
    private static final int noneIndex = 0;

    /**
     * Smallest volume the share buttons fill in for a kcb stock; a computed share below 200 leaves
     * the volume at 0, see handleNumButtonClick.
     */
    private static final int minTradeVolume = 200;

    private static final int requestTimeout = 3000;

    private static final int alertTimeout = 3000;

    private static final int minLotVolume = 200;

    private static final String bundleKey = "bundle_key";

    /**
     * integer regular expression pattern
     */
    private static final Pattern integerPattern = Pattern.compile("[1-9]\\d*");
    /**
     * decimal regular expression pattern
     */
    private static final Pattern decimalPattern = Pattern.compile("[0-9]\\d*(\\.\\d+)?");
    /**
     * Placeholder text of the strategy spinner, set by clear. onClick and submitOrder compare the
     * spinner text with it to tell that no market-price strategy has been picked yet.
     */
    private static final String unsupportedMarketPriceLabel = "\u4e0d\u652f\u6301\u5e02\u4ef7\u59d4\u6258";
    private static final String confirmBuyLabel = "\u786e\u8ba4\u4e70\u5165";
    private static final String confirmSellLabel = "\u786e\u8ba4\u5356\u51fa";
    private static final String currentPriceLabel = "\u73b0\u4ef7";
    private static final String limitUpPrefix = "\u6da8\u505c ";
    private static final String limitDownPrefix = "\u8dcc\u505c ";
    private static final String fullPriceLabel = "\u5168\u4ef7";
    private static final String upperLimitPrefix = "\u4e0a\u9650 ";
    private static final String lowerLimitLabel = "\u4e0b\u9650";
    private static final String interestLabel = "\u5229\u606f";
    private static final String stockNameLabel = "\u80a1\u7968\u540d\u79f0";
    /**
     * confirm dialog titles, indexed by page index
     */
    private static final String[] confirmTitles = new String[]{"\u4e70\u5165\u786e\u8ba4", "\u5356\u51fa\u786e\u8ba4",
            "\u4e70\u5165\u786e\u8ba4", "\u5356\u51fa\u786e\u8ba4", "\u4e70\u5165\u786e\u8ba4",
            "\u5356\u51fa\u786e\u8ba4"};
    /**
     * request page ids, indexed by page index
     */
    private static final int[] requestFuncIds = new int[]{3235, 3236, 3237, 3238, 3237, 3238};
    /**
     * request frame ids, indexed by page index
     */
    private static final int[] requestCodes = new int[]{1804, 1805, 1804, 1805, -1, -1};
    /**
     * order button labels, indexed by page index
     */
    private static final String[] buyButtonLabels = new String[]{"\u4e70\u5165", "\u5356\u51fa",
            "\u76d8\u540e\u56fa\u5b9a\u4ef7\u683c\u4e70\u5165", "\u76d8\u540e\u56fa\u5b9a\u4ef7\u683c\u5356\u51fa",
            "\u76d8\u540e\u56fa\u5b9a\u4ef7\u683c\u4e70\u5165", "\u76d8\u540e\u56fa\u5b9a\u4ef7\u683c\u5356\u51fa"};
    /**
     * Titles for the two halves of buySellSwitch; index 0 is the regular order and index 1 turns
     * afterTradingMode on in onMultipleButtonSelected.
     */
    private static final String[] buyOnlyTitles = new String[]{"\u4e70\u5165", "\u76d8\u540e\u56fa\u5b9a\u4ef7\u683c\u4e70\u5165"};
    private static final String[] sellOnlyTitles = new String[]{"\u5356\u51fa", "\u76d8\u540e\u56fa\u5b9a\u4ef7\u683c\u5356\u51fa"};

    /**
     * Index of the chosen market-price strategy, shared by setShijiaSelection and
     * ShijiaChoiceListener; the select dialog opens with this entry checked and its cancel button
     * restores it.
     */
    private int shijiaSelection = 0;
    private Button shijiaSpinner;
    private Button shijiaButton;
    private Button limitButton;

    private boolean stockVolumeAdjusting = false;

    private boolean volumeWasEmpty = false;

    private boolean volumeSetByButton = false;

    private RelativeLayout limitPriceLayout;
    private RelativeLayout shijiaLayout;
    private RelativeLayout priceLayout;

    /**
     * Set when shijia mode is entered and cleared by scheduleRequest in protect-price mode; while
     * it is set, emptying the price input does not reset the could-buy text.
     */
    private boolean shijiaEntered;
    /**
     * Read once in init. The two resource flags decide whether isPriceLimitVisible may show
     * reference limits, and protectPriceDefault decides whether setCtrlStruct pre-fills the
     * protect price.
     */
    private boolean showKcbPriceLimit;
    private boolean protectPriceDefault;
    private boolean showCybPriceLimit;

    /**
     * Picked from requestCodes and requestFuncIds by page index in init. Orders, the buy query and
     * the price queries all go out under these, so pages 4 and 5 send requestCode -1.
     */
    private int requestCode;
    public int requestFuncId;
    private boolean buyMode;
    public String entrustStrategy;
    /**
     * after-trading decision code of kcb stocks
     */
    public String afterTradingSaleCode;
    /**
     * after-trading decision code of cyb stocks
     */
    public String afterTradingBuyCode;
    /**
     * Starts from isAfterTrading() in init, then follows buySellSwitch: onMultipleButtonSelected
     * sets it for any index other than 0. While set, every order and query carries control 36647
     * with the after-trading decision code.
     */
    private boolean afterTradingMode;

    /**
     * The stock being traded, read by every request builder and handler branch. selectStock,
     * parseRuntimeParam and setCtrlStruct set it; MSG_CLEAR_STOCK and the order-confirm button
     * null it. Its mWtAmount carries the available count that the share buttons divide.
     */
    public EQBasicStockInfo currentStock = null;

    private int pageIndex;
    private boolean searchExpanded = false;

    private String previousStockText;
    /**
     * Latest text of the code input while the search is expanded; MSG_SEARCH only searches when
     * its payload still equals this, so keywords replaced within the 200 ms delay are dropped.
     */
    private String searchKeyword;

    private boolean dirtyFlag = false;

    /**
     * Time of the last refresh through refreshStockData, handed to the account refresh policy
     * together with the current time to decide whether to refresh again.
     */
    public long lastRefreshTime;

    public EditText priceInput;
    public EditText volumeInput;
    public EditText stockCodeInput;
    private TextView allChicangView;
    private TextView halfChicangView;
    private TextView oneThirdChicangView;
    private TextView oneFourChicangView;
    public Button buyButton;
    private Button priceMinusButton;
    private Button pricePlusButton;
    private Button volumePlusButton;
    private Button volumeMinusButton;
    private MultipleButton buySellSwitch;
    private Dialog dialog;
    /**
     * Formats the order amount beside the volume with two decimals, e.g. 3150 becomes 3150.00.
     */
    private DecimalFormat amountFormat = new DecimalFormat("#0.00");
    private String shijiaType;
    private String shijiaValue;
    private boolean shijiaMode = false;
    private String buyAmount;
    private String sellAmount;
    /**
     * Increment of the price plus and minus buttons; it starts at 0.01 and setAddAndSubButtonText
     * replaces it from the decimals of each server price.
     */
    private double priceStep = 0.01;
    /**
     * Limit prices as received in control replies, under 36616 and 36617, with 36656 replacing the
     * upper one. They feed the limit texts, tap-to-fill, getProtectPrice and isPriceLegal; clear
     * resets both to null.
     */
    private String upperLimitPrice;
    private String lowerLimitPrice;
    /**
     * Set by setCtrlStruct just before it writes the server price, so the price watcher skips one
     * requestPriceUpdate for that write and resets the flag.
     */
    private boolean priceFromServer = false;
    private LinearLayout searchLayout;
    private ListView historyList;
    private ListView searchList;
    private InputKeyboard keyboard;
    private TextView stockNameView;
    private TextView couldBuyView;
    private TextView upperLimitView;
    private TextView lowerLimitView;
    private TransactionScrollView scrollView;
    private View pricelimitTipsView;
    private View titleLayout;

    /**
     * Created on first use by requestPriceUpdate; onRemove cancels and drops it.
     */
    public ScheduledRequester requester;
    private TransactionHandler eventHandler;
    private RelativeLayout buyStockLayout;
    private Button deleteHistoryButton;
    private LinearLayout historyFooter;
    private SearchAdapterManager searchManager;
    private TextView couldBuyVolumeView;
    public StockWDMMView stockWdmmView;
    private ShijiaChoiceListener shijiaListener;

    /**
     * True between onBackground and onForeground; control replies that arrive meanwhile are
     * dropped in receive.
     */
    private boolean inBackground = false;

    /**
     * The stock code saved in onBackground and the last integer volume typed. onForeground writes
     * the volume back only when the current stock still has the saved code; MSG_CLEAR_STOCK and
     * onRemove reset both.
     */
    private String savedStockCode;
    private long savedVolume;
    private int pendingSwitchIndex = -1;

    private Animation collapseAnimation;
    private TitleBuilder titleBuilder = new TitleBuilder();
    public KcbWeiTuoChicangStockListNew weiTuoChicangStockList;
    private int searchMarginLeft;
    private int searchMarginRight;

    /**
     * Protect-price mode is shijia mode on a kcb stock; it turns the price input into a
     * protect-price field and adds control 2219 to orders.
     */
    private boolean isProtectPriceMode() {
        return shijiaMode && MarketTypeUtil.isKcbStock(currentStock);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate(HXUIController hxUIController) {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void handleButtonStatus(boolean enable) {
    }

    public boolean isTradeAvailable() {
        return AppConfig3.getInstance().tradeAvailable;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    public abstract boolean hasShowMarketOrder();

    /**
     * Must return 0 to 5, because init and initView use it to index the six-entry id, label and
     * title tables.
     */
    public abstract int getPageIndex();

    public abstract boolean isBuyState();

    public abstract boolean isAfterTrading();

    /**
     * whether the reference price limits are shown instead of the limit-up/limit-down prices
     */
    private boolean isPriceLimitVisible() {
        // Checks run in order: after-trading and shijia mode always show the plain limit-up and
        // limit-down prices; otherwise a cyb stock needs showCybPriceLimit, and any other stock
        // needs both showKcbPriceLimit and a kcb market.
        if (this.afterTradingMode) {
            return false;
        } else if (shijiaMode) {
            return false;
        } else if (showCybPriceLimit && MarketTypeUtil.isCybStock(currentStock)) {
            return true;
        }
        return showKcbPriceLimit && MarketTypeUtil.isKcbStock(currentStock);
    }

    private boolean isStockCodeValid(String text) {
        // Only the length is checked: null or any text that is not exactly six characters fails,
        // so "12345" is rejected and any six characters pass.
        if (null == text) {
            return false;
        }
        if (text.length() != 6) {
            return false;
        }
        return true;
    }

    /**
     * @return 0: empty, 1: not positive, 2: wrong format, 3: valid
     */
    private int checkPriceState(String text) {
        // Traced: null or "" gives 0; "-1" or "1." fails the pattern and gives 2; "0.00" matches
        // and parses to 0, giving 1; "12.5" gives 3. Only 3 lets validateInput go on.
        if (null == text || text.length() <= 0) {
            return 0;
        } else if (!decimalPattern.matcher(text).matches()) {
            return 2;
        }
        try {
            float price = Float.parseFloat(text);
            if (price <= 0) {
                return 1;
            }
        } catch (Exception e) {
            return 3;
        }
        return 3;
    }

    public void refreshStockData() {
        // The refresh policy compares now with lastRefreshTime. When it allows a refresh the
        // holdings list is refreshed, and only with a selected stock are the depth view and price
        // query refreshed and lastRefreshTime moved.
        if (AccountManager.getInstance().getRefreshPolicy().shouldRefresh(System.currentTimeMillis(), lastRefreshTime)) {
            if (weiTuoChicangStockList != null) {
                weiTuoChicangStockList.requestByRefresh();
            }
            if (currentStock != null) {
                if (stockWdmmView != null) {
                    stockWdmmView.addRequestToRealdataBuff();
                }
                lastRefreshTime = System.currentTimeMillis();
                requestQuery(currentStock);
            }
        }
    }

    public boolean isShijiaStock(EQBasicStockInfo stockInfo) {
        return MarketTypeUtil.isKcbStock(stockInfo);
    }

    private void selectStock(EQBasicStockInfo item, int sel) {
        // The stock is stored and the depth view cleared and re-requested before the null check,
        // so a null item still empties the view but sends nothing. A non-null item goes out as
        // message code sel, MSG_SELECT or MSG_CLEAR, so the handler resets the inputs and queries
        // on its thread.
        this.currentStock = item;
        clearStockData();
        stockWdmmView.setStockInfo(item);
        stockWdmmView.request();
        if (null == item) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = sel;
        msg.obj = item;
        eventHandler.sendMessage(msg);
    }

    /**
     * Redraws both limit texts from the stored limit prices; postRefresh runs it after each
     * depth-data change.
     */
    private void refreshPriceLimits() {
        updateUpperLimitText();
        updateLowerLimitText();
    }

    public void requestPriceUpdate() {
        // The requester is created on the first price edit, so its instance id is only registered
        // once needed.
        if (requester == null) {
            requester = new ScheduledRequester();
        }
        requester.request();
    }

    /**
     * Without an account it only asks for login. With a stock it re-points the depth view and
     * posts MSG_REFRESH_ALT, handled as MSG_REFRESH; without one it clears the depth data and
     * every input including the code. The holdings list is requested in both cases.
     */
    @Override
    public void request() {

        if (MiddlewareProxy.getCurrentAccount() == null) {
            requestLogin();
            return;
        }

        if (currentStock != null) {
            stockWdmmView.setStockInfo(currentStock);
            stockWdmmView.request();
            Message msg = Message.obtain();
            msg.what = MSG_REFRESH_ALT;
            msg.obj = currentStock;
            eventHandler.sendMessage(msg);
        } else {
            clearStockData();
            clear(true);
        }
        requestChiCang();
    }

    private void requestLogin() {

        // A login toast is queued first, then an action with id 2602 and setNeedLogin(false) is
        // executed.
        Message message = Message.obtain();
        message.what = MSG_LOGIN;
        eventHandler.sendMessage(message);
        ActionRequest actionRequest = new ActionRequest(0, 2602);
        actionRequest.setNeedLogin(false);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Builds an order from the current input texts. qtyId names the volume control, 36615 for buy
     * and 36621 for sale, and goes through Integer.valueOf, so it must be numeric. After-trading
     * adds the decision code under 36647; shijia mode with a strategy adds shijiaValue there, and
     * protect-price mode also repeats the price under 2219.
     */
    private String buildOrderRequest(String qtyId, String reqctrl) {
        String inputCode = this.stockCodeInput.getText().toString();
        String inputPrice = priceInput.getText().toString();
        String inputAmount = volumeInput.getText().toString();

        BaseRequest request = CtrlRequestFactory.createRequest(ParamEnum.Reqctrl, reqctrl);
        request.putParam(2102, inputCode);
        request.putParam(2127, inputPrice);
        request.putParam(Integer.valueOf(qtyId), inputAmount);
        if (afterTradingMode) {
            request.putParam(36647, getAfterTradingDecisionCode());
        } else if (shijiaMode && !TextUtils.isEmpty(shijiaValue)) {
            request.putParam(36647, shijiaValue);
            if (isProtectPriceMode()) {
                request.putParam(2219, inputPrice);
            }
        }
        // The order buttons are locked before the request text is returned, so a second tap cannot
        // send again until a dialog or onForeground unlocks them.
        setBuyOrSaleBtnClickable(false);
        return request.build();
    }

    public void requestSearchChiCangInSale() {
        // Asks for the holdings search list only on the sell side; table structs that arrive are
        // applied to the chicang adapter in MSG_TABLE.
        if (!buyMode) {
            MiddlewareProxy.request(2605, 1808, getInstanceId(), CtrlRequestFactory.newRequest().putParam(2218, "type*kcbwt|").build());
        }
    }

    public void requestBuyQuery(EQBasicStockInfo stockInfo) {
        // Both queries return early on a null stock or a null query text; the buy query goes out
        // under the page's ids, the sale query under the fixed pair 2604 and 1805.
        if (stockInfo == null) {
            return;
        }
        String request = buildOrderQuery("4491");
        if (request == null) {
            return;
        }
        MiddlewareProxy.request(requestFuncId, requestCode, getInstanceId(), request);
    }

    public void requestSaleQuery(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        String requst = buildOrderQuery("4514");
        if (requst == null) {
            return;
        }
        MiddlewareProxy.request(2604, 1805, getInstanceId(), requst);
    }

    private String buildOrderQuery(String reqctrl) {
        // Builds the query in the newline-separated key=value form. For stock code "123456" on
        // market "176" in regular mode the text ends with ctrlvalue_1=1, reqctrl=<reqctrl> and
        // mkcode=b0, the market in hex. After-trading, or shijia mode with a strategy, appends a
        // third control 36647. Returns null without a stock so callers can skip the request.
        if (currentStock == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("reqtype=262144");
        sb.append("\n");

        sb.append("ctrlcount=3");
        sb.append("\n");

        sb.append("ctrlid_0=2102");
        sb.append("\n");
        sb.append("ctrlvalue_0=");
        sb.append(currentStock.mStockCode);
        sb.append("\n");

        sb.append("ctrlid_1=36665");
        sb.append("\n");
        sb.append("ctrlvalue_1=");
        sb.append("1");
        sb.append("\n");

        sb.append("reqctrl=");
        sb.append(reqctrl);

        sb.append("\n");

        sb.append("mkcode=");
        sb.append(toHexString(currentStock.mMarket));
        if (afterTradingMode) {
            sb.append("\n");
            sb.append("ctrlid_2=36647");
            sb.append("\n");
            sb.append("ctrlvalue_2=");
            sb.append(getAfterTradingDecisionCode());
        } else if (shijiaMode && !TextUtils.isEmpty(shijiaValue)) {
            sb.append("\n");
            sb.append("ctrlid_2=36647");
            sb.append("\n");
            sb.append("ctrlvalue_2=");
            sb.append(shijiaValue);
        }
        return sb.toString();
    }

    public void requestBuyOrder() {
        // Buy orders carry the volume under 36615 with reqctrl 4507; requestSaleOrder uses 36621
        // and 4530 under the same page ids.
        String requst = buildOrderRequest("36615", "4507");
        MiddlewareProxy.request(requestFuncId, requestCode, getInstanceId(), requst);
    }

    private boolean checkInputValid() {
        // Quiet check with no dialogs: all three inputs non-empty, price decimal text and volume
        // integer text, both above zero. The keyboard's confirm key is styled by it, and an IME
        // action on price or volume only submits when it passes.
        String inputCode = stockCodeInput.getText().toString();
        String priceText = priceInput.getText().toString();
        String amountText = volumeInput.getText().toString();

        if (TextUtils.isEmpty(inputCode) || TextUtils.isEmpty(priceText) || TextUtils.isEmpty(amountText)) {
            return false;
        }

        if (!StringUtils2.isDecimalText(priceText) || !StringUtils2.isIntegerText(amountText)) {
            return false;
        }

        float price = Float.valueOf(priceText);
        double amount = Double.valueOf(amountText);

        if (price <= 0f || amount <= 0d) {
            return false;
        }
        return true;
    }

    public void requestSaleOrder() {
        String requst = buildOrderRequest("36621", "4530");

        MiddlewareProxy.request(requestFuncId, requestCode, getInstanceId(), requst);
    }

    public void clear(boolean possParse) {
        // Resets the stock views to their placeholders and drops both limit prices, so
        // isPriceLegal and tap-to-fill have no limits until the next control reply. possParse
        // false keeps the typed code, as MSG_CLEAR needs.
        stockNameView.setText(R.string.stock_name);
        lowerLimitView.setText(com.evtanix.biometric.R.string.default_value);
        couldBuyVolumeView.setVisibility(View.INVISIBLE);
        updateCouldBuyText();
        shijiaSpinner.setText(unsupportedMarketPriceLabel);
        upperLimitView.setText(com.evtanix.biometric.R.string.default_value);
        lowerLimitPrice = null;
        upperLimitPrice = null;
        if (possParse) {
            stockCodeInput.setText(null);
        }
        if (pricelimitTipsView != null) {
            pricelimitTipsView.setVisibility(View.GONE);
        }

        priceInput.setText("");
        this.clearFocus();

        // The runtime price record is cleared too, and limit colours are recomputed last because
        // they depend on the texts set above.
        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeData != null) {
            runtimeData.clearPrice(null);
        }

        updateLimitColors();
    }

    /**
     * Called with refreshed strategy data; for the kcb and cyb after-trading lists it takes the
     * code at ShijiaDataManager.sequenceNumber as the decision code. A list that is empty or
     * missing leaves the previous code in place.
     */
    @Override
    public void notifyShijiaData(HashMap<String, String> hashMap) {
        String[] phValueArray = ShijiaDataManager.getInstance().getKcbPhValueArray();
        Vector<String> phCodes = ShijiaDataManager.getInstance().getKcbPhCodes();
        if (phValueArray != null && phValueArray.length > 0 && (phCodes != null && phCodes.size() > 0)) {
            afterTradingSaleCode = phCodes.elementAt(ShijiaDataManager.sequenceNumber);
        }

        phValueArray = ShijiaDataManager.getInstance().getCybPhValueArray();
        phCodes = ShijiaDataManager.getInstance().getCybPhCodes();
        if (phValueArray != null && phValueArray.length > 0 && (phCodes != null && phCodes.size() > 0)) {
            afterTradingBuyCode = phCodes.elementAt(ShijiaDataManager.sequenceNumber);
        }
    }

    /**
     * Runs from every constructor, before inflation, so it may read only resources and
     * configuration, not views. The page index selects requestCode and requestFuncId, and the
     * strategy manager gets this page as listener before the refresh so the refresh can report
     * back through notifyShijiaData.
     */
    public void init() {
        pageIndex = getPageIndex();
        buyMode = isBuyState();
        afterTradingMode = isAfterTrading();
        requestCode = requestCodes[pageIndex];
        requestFuncId = requestFuncIds[pageIndex];
        protectPriceDefault = MiddlewareProxy.getFunctionManager().getIntValue("is_show_kcb_protect_price_default", 0) == 10000;
        showKcbPriceLimit = getResources().getBoolean(R.bool.is_kcb_show_cankao_pricelimit);
        showCybPriceLimit = getResources().getBoolean(R.bool.is_cyb_show_cankao_pricelimit);
        ShijiaDataManager.getInstance().setListener(this);
        ShijiaDataManager.getInstance().refreshData();
    }

    public KcbTransaction(Context context) {
        super(context);
        init();
    }

    public KcbTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KcbTransaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Views exist only after inflation, so initView runs here rather than in the constructors.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Looks up and wires every view. eventHandler is created first because the text watchers and
     * listeners added below send messages to it. The volume watcher reads priceInput, which is
     * only looked up further down; this works because watchers fire only on later edits.
     */
    public void initView() {
        Resources res = getContext().getResources();
        this.searchMarginLeft = (int) res.getDimension(R.dimen.weituo_transaction_input_margin_left);
        this.searchMarginRight = (int) res.getDimension(R.dimen.weituo_transaction_input_margin_right);

        eventHandler = new TransactionHandler();

        stockWdmmView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        stockWdmmView.addStockWDMMSelectChangeListner(this);
        stockWdmmView.setStockWDMMDataChangeListener(this, new int[0]);

        searchLayout = (LinearLayout) findViewById(R.id.stock_search);
        stockCodeInput = (EditText) findViewById(R.id.auto_stockcode);
        stockCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousStockText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Edits made while the search is collapsed, such as the handler writing the
                // selected code back, do not start a search.
                if (!searchExpanded) {
                    return;
                }
                searchKeyword = s.toString();
                eventHandler.removeMessages(MSG_SEARCH);
                // An empty keyword hides the result list and shows the history panel, with the
                // delete footer only on the buy side and only while history exists.
                if (!(searchKeyword.length() > 0)) {
                    searchList.setVisibility(View.GONE);
                    if (buyMode && searchManager.getHistoryAdapter() != null && searchManager.getHistoryAdapter().getCount() > 0) {
                        historyFooter.setVisibility(View.VISIBLE);
                    } else if (buyMode) {
                        historyFooter.setVisibility(View.GONE);
                    }
                    searchLayout.setVisibility(View.VISIBLE);
                    refreshHistoryVisibility();
                } else {
                    // search is delayed so that fast typing only triggers one query
                    Message message = new Message();
                    message.what = MSG_SEARCH;
                    message.obj = searchKeyword;
                    eventHandler.sendMessageDelayed(message, 200L);

                    // While a keyword is pending, the history panel keeps its space but is hidden
                    // and the result list is shown.
                    searchLayout.setVisibility(View.INVISIBLE);
                    searchList.setVisibility(View.VISIBLE);
                }
            }
        });
        if (buyMode) {
            // Both sides build stock and log adapters; only the sell side adds the chicang
            // adapter, which later fills historyList with holdings instead of history.
            searchManager = new SearchAdapterManager.Builder().context(getContext())
                    .stock((ControllerAdapterBuilder.StockBuilder) new ControllerAdapterBuilder.StockBuilder().setListener(this))
                    .log(new ControllerAdapterBuilder.LogBuilder()).build();
        } else {
            searchManager = new SearchAdapterManager.Builder().context(getContext())
                    .stock((ControllerAdapterBuilder.StockBuilder) new ControllerAdapterBuilder.StockBuilder().setListener(this))
                    .log(new ControllerAdapterBuilder.LogBuilder()).extra(new ControllerAdapterBuilder.ChicangBuilder()).build();
        }
        searchList = (ListView) findViewById(R.id.stock_search_list);
        searchList.setOnItemClickListener(this);
        searchList.setDividerHeight(1);
        weiTuoChicangStockList = (KcbWeiTuoChicangStockListNew) findViewById(R.id.chicang_stock_list);
        weiTuoChicangStockList.setInTransaction(true);
        weiTuoChicangStockList.addItemClickStockSelectListner(this);

        buyStockLayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
        stockNameView = (TextView) findViewById(R.id.stockname);

        shijiaSpinner = (Button) findViewById(R.id.spinner_shijia_weituo);
        shijiaSpinner.setOnClickListener(this);
        shijiaButton = (Button) findViewById(R.id.b_shijia_weituo);
        shijiaButton.setOnClickListener(this);
        limitButton = (Button) findViewById(R.id.b_xianjia_weituo);
        limitButton.setOnClickListener(this);
        updateLimitButtonVisibility();

        limitPriceLayout = (RelativeLayout) findViewById(R.id.layout_xianjia);
        shijiaLayout = (RelativeLayout) findViewById(R.id.layout_shijia);
        priceLayout = (RelativeLayout) findViewById(R.id.content_price);

        historyList = (ListView) findViewById(R.id.listView);
        historyList.setOnItemClickListener(this);
        historyList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Dragging the history list hides the keyboard; returning false leaves the list's
                // own scrolling in place.
                if ((v == historyList) && (MotionEvent.ACTION_MOVE == action) && keyboard != null) {
                    keyboard.hide();
                }
                return false;
            }
        });
        searchManager.getHistoryAdapter().refresh();
        searchList.setAdapter(searchManager.getSearchAdapter());
        historyList.setAdapter(searchManager.getHistoryAdapter());
        // With no history the search panel starts hidden.
        if (searchManager.getHistoryAdapter().getCount() <= 0) {
            searchLayout.setVisibility(View.GONE);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against historyList for its layout params but not attached; it becomes a footer
        // only on the buy side, where setAdapter is called again after addFooterView.
        historyFooter = (LinearLayout) inflater.inflate(R.layout.view_delete_stock_history_layout, historyList, false);

        deleteHistoryButton = (Button) historyFooter.findViewById(R.id.delete_stock_history_btn);
        deleteHistoryButton.setOnClickListener(this);
        if (buyMode) {

            if (searchManager.getHistoryAdapter().getCount() <= 0) {
                searchLayout.setVisibility(View.GONE);
                historyFooter.setVisibility(View.GONE);
            } else {
                historyFooter.setVisibility(View.VISIBLE);
            }
            historyList.addFooterView(historyFooter);
            historyList.setAdapter(searchManager.getHistoryAdapter());
        } else {
            historyList.setAdapter(searchManager.getChicangAdapter());
        }
        collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);

        priceMinusButton = (Button) findViewById(R.id.content_price_sub);
        pricePlusButton = (Button) findViewById(R.id.content_price_add);
        // Both step buttons show the current step, 0.01 until a server price arrives.
        pricePlusButton.setText(String.valueOf(priceStep));
        priceMinusButton.setText(String.valueOf(priceStep));
        volumeMinusButton = (Button) findViewById(R.id.content_num_sub);
        volumePlusButton = (Button) findViewById(R.id.content_num_add);
        couldBuyView = (TextView) findViewById(R.id.couldbuy);
        couldBuyVolumeView = (TextView) findViewById(R.id.couldbuy_volumn);
        lowerLimitView = (TextView) findViewById(R.id.dietingprice);
        lowerLimitView.setOnClickListener(this);
        upperLimitView = (TextView) findViewById(R.id.zhangtingprice);
        upperLimitView.setOnClickListener(this);
        volumeInput = (EditText) findViewById(R.id.stockvolume);
        buyButton = (Button) findViewById(R.id.btn_buy);
        // The label comes from buyButtonLabels by page index; updateBuyButtonVisibility shows this
        // button only while afterTradingMode is set.
        buyButton.setText(buyButtonLabels[pageIndex]);

        pricelimitTipsView = findViewById(R.id.iv_pricelimit_tips);
        pricelimitTipsView.setOnClickListener(this);

        buyButton.setOnClickListener(this);
        priceMinusButton.setOnClickListener(this);
        pricePlusButton.setOnClickListener(this);
        if (volumeMinusButton != null) {
            volumeMinusButton.setOnClickListener(this);
        }
        if (volumePlusButton != null) {
            volumePlusButton.setOnClickListener(this);
        }

        // buySellSwitch both submits on click and switches afterTradingMode on selection change.
        buySellSwitch = (MultipleButton) findViewById(R.id.mb_buy_or_sell);
        buySellSwitch.setMultipleButtonTitles(getButtonTitles());
        buySellSwitch.setOnMultipleButtonClickListener(this);
        buySellSwitch.setOnMultipleButtonChangeListener(this);
        updateBuyButtonVisibility();
        // the tags are the key codes handled by handleNumButtonClick
        allChicangView = (TextView) findViewById(R.id.all_chicang);
        allChicangView.setTag("-60000");
        halfChicangView = (TextView) findViewById(R.id.half_chicang);
        halfChicangView.setTag("-60001");
        oneThirdChicangView = (TextView) findViewById(R.id.one_third_chicang);
        oneThirdChicangView.setTag("-60002");
        oneFourChicangView = (TextView) findViewById(R.id.one_four_chicang);
        oneFourChicangView.setTag("-60003");
        allChicangView.setOnClickListener(this);
        halfChicangView.setOnClickListener(this);
        oneFourChicangView.setOnClickListener(this);
        oneThirdChicangView.setOnClickListener(this);

        scrollView = (TransactionScrollView) findViewById(R.id.main_scroller);
        titleLayout = findViewById(R.id.scroller_title_layout);
        // Updates the order amount beside the volume. Example: price 10.5 and volume 300 give
        // 3150.00; for a code isGuoZhai accepts the amount is volume times 100, so volume 5 gives
        // 500.00 whatever the price. The amount is hidden when either input is empty and never
        // made visible in shijia mode.
        volumeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                volumeWasEmpty = TextUtils.isEmpty(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // Both flags are reset on every edit, including edits made by handleNumButtonClick
                // and setStockVolume.
                volumeSetByButton = false;
                stockVolumeAdjusting = false;

                String price = priceInput.getText().toString();
                if (text == null || "".equals(text) || price == null || "".equals(price)) {
                    couldBuyVolumeView.setVisibility(View.INVISIBLE);
                } else {
                    try {
                        double pricevalue = Double.parseDouble(price);
                        long volume = Long.parseLong(text);
                        double couldBuyVolumeValue;
                        if (HexinUtils.isGuoZhai(stockCodeInput.getText().toString())) {
                            couldBuyVolumeValue = volume * 100L;
                        } else {
                            couldBuyVolumeValue = pricevalue * volume;
                        }
                        couldBuyVolumeView.setText("\uffe5" + amountFormat.format(couldBuyVolumeValue));
                        if (couldBuyVolumeView.getVisibility() == View.INVISIBLE && !shijiaMode) {
                            couldBuyVolumeView.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }


                // Remembers the last integer volume for onForeground; any other text, including an
                // empty input, stores 0 so nothing is restored.
                if (StringUtils2.isIntegerText(text)) {
                    savedVolume = Long.valueOf(text);
                } else {
                    savedVolume = 0L;
                }

                // Each edit re-shows the keyboard 800 ms later.
                requestKeyboardDelay();
            }
        });

        // The listener starts with selection 1, but the dialog checks shijiaSelection and its
        // cancel restores that field.
        shijiaListener = new ShijiaChoiceListener(1);
        priceInput = (EditText) findViewById(R.id.stockprice);
        priceInput.addTextChangedListener(new TextWatcher() {
            // Watcher state: the cursor and the text before the edit, and the last text this
            // watcher wrote back itself.
            private int selectionStart;
            private String currentStr = null;
            private String textBefore = null;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStart = priceInput.getSelectionStart();
                textBefore = s.toString();

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int length = text.length();

                StringBuffer sb = new StringBuffer();
                // An empty price hides the amount and, on the buy side when shijia mode was not
                // just entered, resets the could-buy text to its placeholder.
                if (InputUtils.isEmptyPriceText(text)) {
                    if (couldBuyVolumeView.getVisibility() == View.VISIBLE) {
                        couldBuyVolumeView.setVisibility(View.INVISIBLE);
                    }
                    if (buyMode && couldBuyView.getVisibility() == View.VISIBLE && !shijiaEntered) {
                        updateCouldBuyText();
                    }
                    requestKeyboardDelay();
                    return;
                }
                // A text equal to the last reverted text is this watcher's own setText firing
                // again; returning here stops the revert from looping.
                if (text.equals(currentStr)) {
                    return;
                }
                // a leading dot or more than one dot is rejected
                boolean illegality = false;
                // Example: ".5" stops at index 0 with the first notice; "1.2.3" stops at the
                // second dot with the second notice.
                int dotcount = 0;
                for (int i = 0; i < text.length(); i++) {
                    if ('.' == text.charAt(i)) {
                        if (0 == i) {
                            sb.append(getResources().getString(R.string.weituo_price_notice1));
                            illegality = true;
                            break;
                        }
                        dotcount++;
                    }
                    if (dotcount > 1) {
                        sb.append(getResources().getString(R.string.weituo_price_notice2));
                        illegality = true;
                        break;
                    }
                }

                if (illegality) {
                    int oldSelectionLength = 0;

                    // Illegal input is replaced by the text before the edit, and the cursor moves
                    // back by the number of characters added, clamped to the text. Example: "1.2"
                    // with cursor 3, typing "." gives "1.2." of length 4; the text returns to
                    // "1.2" and the cursor to 3 - (4 - 3) = 2.
                    currentStr = textBefore;
                    oldSelectionLength = currentStr.length();
                    priceInput.setText(currentStr);
                    Editable etable = priceInput.getText();
                    if (etable != null) {
                        int index = selectionStart;
                        Selection.setSelection(etable, Math.max(0, Math.min(index - (length - oldSelectionLength), etable.toString().length())));
                        priceInput.invalidate();
                        ToastUtil.makeToast(getContext(), sb.toString(), 4000, 0).show();
                    }
                } else {
                    // A valid price recomputes the amount the same way as the volume watcher, here
                    // parsing the volume with Integer.parseInt.
                    String volume = volumeInput.getText().toString();
                    boolean enable = StringUtils2.isDecimalText(text) && StringUtils2.isDecimalText(volume);
                    if (enable) {
                        try {
                            double pricevalue = Double.parseDouble(text);
                            int volumeValue = Integer.parseInt(volume);
                            double couldBuyVolumeValue;
                            if (HexinUtils.isGuoZhai(stockCodeInput.getText().toString())) {
                                couldBuyVolumeValue = volumeValue * 100;
                            } else {
                                couldBuyVolumeValue = pricevalue * volumeValue;
                            }
                            couldBuyVolumeView.setText("\uffe5" + amountFormat.format(couldBuyVolumeValue));
                            if (couldBuyVolumeView.getVisibility() == View.INVISIBLE && !shijiaMode) {
                                couldBuyVolumeView.setVisibility(View.VISIBLE);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        couldBuyVolumeView.setVisibility(View.INVISIBLE);
                        // When the price was emptied, the buy side outside protect-price mode
                        // resets the could-buy text.
                        if (TextUtils.isEmpty(text) && buyMode && !isProtectPriceMode()) {
                            updateCouldBuyText();
                        }
                    }
                    if (!TextUtils.isEmpty(text)) {
                        // The could-buy line appears once a code is typed and the name view no
                        // longer shows stockNameLabel.
                        if (!TextUtils.isEmpty(KcbTransaction.this.stockCodeInput.getText()) && !stockNameLabel.equals(stockNameView.getText().toString())) {
                            couldBuyView.setVisibility(View.VISIBLE);
                        }
                        // A user edit schedules a buyable-amount query; a write from setCtrlStruct
                        // only clears priceFromServer.
                        if (!priceFromServer) {
                            requestPriceUpdate();
                        } else {
                            priceFromServer = false;
                        }

                    }
                }

                requestKeyboardDelay();

            }
        });

    }

    private boolean tryGuideToOpenPermission(StuffTextStruct textStruct) {
        // Applies only when the switch kcb_guide_to_open_permission reads 10000 and the reply
        // contains the flag text from resources; then the risk dialog replaces the normal text
        // handling and the caller returns.
        if (MiddlewareProxy.getFunctionManager().getIntValue("kcb_guide_to_open_permission", 0) == 10000
                && !TextUtils.isEmpty(textStruct.getContent())
                && textStruct.getContent().contains(getContext().getString(R.string.kcb_guide_to_open_permission_flag_tips))) {
            showRiskPermissionDialog(textStruct.getContent(), "kcb");
            return true;
        }
        return false;
    }

    private void showRiskPermissionDialog(String content, String code) {
        // Code "kcb" launches target 104 on confirm and any other code 102; cancel only dismisses.
        int requestId = "kcb".equals(code) ? 104 : 102;

        final Dialog tmp = DialogFactory.createConfirmDialog(getContext(), "\u63d0\u793a\u4fe1\u606f", content,
                "\u53d6\u6d88", "\u53bb\u5f00\u901a");
        Button ibtn_confirm = (Button) tmp.findViewById(R.id.ok_btn);
        Button ibtn_cancel = (Button) tmp.findViewById(R.id.cancel_btn);

        final int requestID = requestId;

        ibtn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmp.dismiss();
                JumpLauncher.launch(KcbTransaction.this.getContext(), requestID);
            }
        });
        ibtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmp.dismiss();
            }
        });
        tmp.show();
    }

    private void handleOnImeActionEvent(int actionId, View view) {
        // Handles the keyboard's action key. On the code input with results shown, the first
        // result is picked; with none, a text that looks like a stock code is selected with
        // MSG_CLEAR, which keeps the typed code. With the result list hidden, text that fails the
        // check clears the stock. On price or volume the order is submitted only if
        // checkInputValid passes.
        EditText codeInput = stockCodeInput;
        if (view == codeInput) {
            if (-101 == actionId && codeInput.getImeActionId() == 7) {

                if (searchList.getVisibility() == View.VISIBLE) {
                    SearchResultAdapter searchAdapter = searchManager.getSearchAdapter();
                    if (searchAdapter.getCount() > 0) {
                        try {
                            // The picked result is recorded in history before selection; any
                            // exception while converting it leaves the page as it was.
                            EQBasicStockInfo stockInfo = EQBasicStockInfo.converter(searchAdapter.getItem(0));
                            recordSearch(stockInfo);
                            onStockSelected(stockInfo, MSG_SELECT);
                        } catch (Exception e) {
                            // a broken search result is ignored
                        }

                    } else {
                        String searchText = stockCodeInput.getText().toString();
                        if (StringUtils2.isStockCodeText(searchText)) {
                            onStockSelected(new EQBasicStockInfo("", searchText), MSG_CLEAR);
                        }
                    }

                } else {
                    String searchText = stockCodeInput.getText().toString();
                    if (StringUtils2.isStockCodeText(searchText)) {
                        onStockSelected(new EQBasicStockInfo("", searchText), MSG_CLEAR);
                    } else {
                        eventHandler.sendEmptyMessage(MSG_CLEAR_STOCK);
                    }
                }
            }
        } else if (view == priceInput || view == volumeInput) {
            if (!checkInputValid()) {
                return;
            }
            submitOrder();
        }
    }

    /**
     * fills the volume input with a share of the available amount
     */
    private void handleNumButtonClick(int keyCode, View editText, int[] request) {
        if (editText instanceof EditText) {
            EditText eText = (EditText) editText;
            // The share is taken from mWtAmount of the current stock, which setCtrlStruct and the
            // requester set from the could-buy or could-sell reply. A hidden could-buy line, or
            // one still showing its placeholder, counts as 0 available.
            String checkcbas = getCbasPerfixString();
            int cangStockNum = getBuyOrSaleAviliableCounts();
            int volume = 0;
            if (couldBuyView == null || couldBuyView.getVisibility() == View.INVISIBLE
                    || "\u53ef\u4e70--\u80a1".equals(couldBuyView.getText().toString())
                    || "\u53ef\u5356--\u80a1".equals(couldBuyView.getText().toString())) {
                cangStockNum = 0;
            }
            if (!MarketTypeUtil.isKcbStock(currentStock)) {
                // rounded down to whole lots of 100
                switch (keyCode) {
                    // Non-kcb shares are rounded down to whole hundreds. Example with 1250
                    // available: half gives 625 then 600, a third 416 then 400, a quarter 312 then
                    // 300, two thirds 833 then 800. The full share is rounded on the buy side
                    // only, so selling all gives 1250.
                    case -60004:
                        checkcbas += "cang60";
                        volume = cangStockNum * 2 / 3 / 100 * 100;
                        break;
                    case -60003:
                        checkcbas += "jp.1/4cang";
                        volume = cangStockNum / 4 / 100 * 100;
                        break;
                    case -60002:
                        checkcbas += "jp.1/3cang";
                        volume = cangStockNum / 3 / 100 * 100;
                        break;
                    case -60001:
                        checkcbas += "jp.bancang";
                        volume = cangStockNum / 2 / 100 * 100;
                        break;
                    case -60000:
                        checkcbas += "jp.quancang";
                        if (buyMode) {
                            volume = cangStockNum / 100 * 100;
                        } else {
                            volume = cangStockNum;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // kcb stocks: any amount from the minimum trade volume up
                switch (keyCode) {
                    // Kcb shares are used as they are once they reach minTradeVolume, else the
                    // volume stays 0. Example with 500 available: half gives 250, while a third
                    // gives 166 and a quarter 125, both left at 0; the full share always takes all
                    // 500.
                    case -60004:
                        checkcbas += "cang60";
                        cangStockNum = cangStockNum * 2 / 3;
                        if (cangStockNum >= minTradeVolume) {
                            volume = cangStockNum;
                        }
                        break;
                    case -60003:
                        checkcbas += "jp.1/4cang";
                        cangStockNum = cangStockNum / 4;
                        if (cangStockNum >= minTradeVolume) {
                            volume = cangStockNum;
                        }
                        break;
                    case -60002:
                        checkcbas += "jp.1/3cang";
                        cangStockNum = cangStockNum / 3;
                        if (cangStockNum >= minTradeVolume) {
                            volume = cangStockNum;
                        }
                        break;
                    case -60001:
                        checkcbas += "jp.bancang";
                        cangStockNum = cangStockNum / 2;
                        if (cangStockNum >= minTradeVolume) {
                            volume = cangStockNum;
                        }
                        break;
                    case -60000:
                        checkcbas += "jp.quancang";
                        volume = cangStockNum;
                        break;
                    default:
                        break;
                }
            }
            volumeSetByButton = true;
            // A positive volume is written with the cursor at the end; with a stock but no volume
            // the input shows "0", and without a stock it is emptied.
            if (volume > 0 && currentStock != null) {
                eText.setText(String.valueOf(volume));
                setSelection(eText);
            } else if (currentStock != null) {
                eText.setText("0");
            } else {
                eText.setText("");
            }

            // checkcbas is never null here; the side prefix plus the share name is saved as a
            // behaviour record.
            if (checkcbas != null) {
                MiddlewareProxy.saveBehaviorStr(checkcbas);
            }
        }
    }

    /**
     * Puts the cursor after the last character.
     */
    private void setSelection(EditText eText) {
        if (eText != null) {
            Editable etable = eText.getText();
            if (etable != null) {
                String editStr = etable.toString();
                if (editStr != null) {
                    Selection.setSelection(etable, editStr.length());
                }
            }
        }
    }

    private void handleFocusChanged(View view, boolean gainFlag) {
        // Only focus gain on the code input matters: the cursor goes to the end, the search
        // expands and the order panel is hidden.
        if (gainFlag) {
            if (view == stockCodeInput) {
                Editable eTable = stockCodeInput.getText();
                if (eTable != null) {
                    String editStr = eTable.toString();
                    if (editStr != null) {
                        Selection.setSelection(eTable, editStr.length());
                    }
                }
                expandSearchView();
                hideBuyPanel();
            }
        }
    }

    private void requestKeyboardDelay() {
        // Re-shows the keyboard 800 ms later; used after each price or volume edit.
        if (this.keyboard != null) {
            this.keyboard.showDelayed(800);
        }
    }

    private void expandSearchView() {
        // Opens the search: searchExpanded lets the code watcher search, the depth view and name
        // make room for the lists, and the code row takes the left margin. The search panel is
        // only shown when the result list is not already visible.
        Logger2.info("AM_WEITUO", "KcbTransactionNew stretchAET");
        searchExpanded = true;
        stockWdmmView.setVisibility(View.GONE);
        stockNameView.setVisibility(View.GONE);

        if (searchList.getVisibility() != View.VISIBLE) {
            searchLayout.setVisibility(View.VISIBLE);
        }
        historyList.setVisibility(View.VISIBLE);

        RelativeLayout activityLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams lpactivityLayout = (RelativeLayout.LayoutParams) activityLayout.getLayoutParams();
        lpactivityLayout.rightMargin = this.searchMarginLeft;
        activityLayout.setLayoutParams(lpactivityLayout);
    }

    private void shrinkSearchView() {
        // Undoes expandSearchView except for the search panel itself, which showSearchPanel
        // animates away.
        Logger2.info("AM_WEITUO", "KcbTransactionNew shrinkAET");
        searchExpanded = false;
        searchList.setVisibility(View.GONE);
        stockWdmmView.setVisibility(View.VISIBLE);
        stockNameView.setVisibility(View.VISIBLE);
        RelativeLayout activityLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams lpactivityLayout = (RelativeLayout.LayoutParams) activityLayout.getLayoutParams();
        lpactivityLayout.rightMargin = this.searchMarginRight;
        activityLayout.setLayoutParams(lpactivityLayout);
    }

    public void showShiJiaDialog() {

        post(new Runnable() {
            @Override
            public void run() {
                if (shijiaType != null) {
                    String[] shijia_type;
                    if (afterTradingMode) {
                        shijia_type = ShijiaDataManager.getInstance().getKcbPhValueArray();
                        if (MarketTypeUtil.isCybStock(KcbTransaction.this.currentStock)) {
                            shijia_type = ShijiaDataManager.getInstance().getCybPhValueArray();
                        }
                    } else {
                        shijia_type = ShijiaDataManager.getInstance().getValueArray(shijiaType, KcbTransaction.this.currentStock);
                    }

                    if (null != shijia_type) {
                        DialogFactory.createSelectDialog(KcbTransaction.this.getContext(),
                                "\u5e02\u4ef7\u59d4\u6258\u65b9\u5f0f", shijia_type, "\u53d6\u6d88", shijiaSelection,
                                shijiaListener).show();
                    }
                }
            }
        });

    }

    /**
     * Dialog callback for the strategy list. A picked item becomes the selection and triggers a
     * new buyable-amount query; the cancel button restores the stored selection; other negative
     * which values are ignored.
     */
    public class ShijiaChoiceListener implements DialogInterface.OnClickListener {
        private int selection;

        public ShijiaChoiceListener(int sel) {
            this.selection = sel;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which >= 0) {
                selection = which;
                shijiaSelection = which;
                setShijiaSelection(selection);
                KcbTransaction.this.requestPriceUpdate();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                selection = shijiaSelection;
                setShijiaSelection(selection);
            }
        }
    }

    private int getBuyOrSaleAviliableCounts() {
        // Available count from mWtAmount; null, empty or non-integer text gives 0, e.g. "1200"
        // gives 1200 and "1.2e3" gives 0.
        try {
            String amountText = (null != currentStock && null != currentStock.mWtAmount && !"".equals(currentStock.mWtAmount)) ? currentStock.mWtAmount : "0";
            return Integer.parseInt(amountText);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private String getCbasPerfixString() {
        // Behaviour-record prefix by side.
        if (buyMode) {
            return "jybuy.";
        } else {
            return "jysell.";
        }
    }

    private void updateBuyButtonVisibility() {
        // After-trading pages use the single order button, regular pages the two-part switch.
        // Returns early if either view is missing.
        if (null == buySellSwitch || null == buyButton) {
            return;
        }
        if (afterTradingMode) {
            buySellSwitch.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
        } else {
            buySellSwitch.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
        }
    }

    private void setAddAndSubButtonText(String priceStr) {
        // Derives the step from the digits after the dot: "12.345" has three, giving 0.001. A text
        // without a dot has indexOf -1, so the whole text is counted: "12" gives 0.01.
        int indexPoint = priceStr.substring(priceStr.indexOf(".") + 1).length();

        double tempStep = 1.0;
        for (int i = 0; i < indexPoint; i++) {
            tempStep = tempStep / 10.0;
        }
        priceStep = tempStep;

        pricePlusButton.setText(String.valueOf(tempStep));
        priceMinusButton.setText(String.valueOf(priceStep));
    }

    private void hideBuyPanel() {
        // Hides the order panel and holdings list while searching; on the sell side it also asks
        // for the holdings search list.
        buyStockLayout.setVisibility(View.GONE);
        if (shijiaMode) {
            shijiaLayout.setVisibility(View.INVISIBLE);
        }
        weiTuoChicangStockList.setVisibility(View.GONE);
        requestSearchChiCangInSale();
        refreshHistoryVisibility();
    }

    private void showSearchPanel(boolean shrinkSearch) {
        // The order panel and holdings list come back at once; a visible search panel is hidden
        // only when the collapse animation ends, so it stays on screen while the animation runs.
        if (buyStockLayout.getVisibility() == View.GONE) {
            buyStockLayout.setVisibility(View.VISIBLE);
            if (shijiaMode) {
                shijiaLayout.setVisibility(View.VISIBLE);
            }
        }
        weiTuoChicangStockList.setVisibility(View.VISIBLE);
        if (searchLayout.getVisibility() == View.VISIBLE) {
            collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            searchLayout.startAnimation(collapseAnimation);
        }

    }

    private boolean showChicangAndShrink(boolean shrinkSearch) {
        // Returns true only when the search was expanded, which a hidden depth view shows, and
        // then closes it; the back key uses the result to consume the event.
        boolean showChicang = false;
        if (stockWdmmView.getVisibility() == View.GONE) {
            showChicang = true;
            shrinkSearchView();
            showSearchPanel(shrinkSearch);
        }
        return showChicang;
    }

    private void updateLimitColors() {
        // Coloured limit backgrounds need both texts non-empty and neither listed in
        // R.array.zdt_not_background; otherwise both texts fall back to plain colours.
        if (!TextUtils.isEmpty(lowerLimitView.getText()) && !TextUtils.isEmpty(upperLimitView.getText()) && !isLimitPriceText(upperLimitView.getText().toString(), lowerLimitView.getText().toString())) {
            lowerLimitView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_zhangting_bg));
            upperLimitView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_zhangting_bg));
            int redColor = ThemeManager.getColor(getContext(), R.color.new_red);
            int greenColor = ThemeManager.getColor(getContext(), R.color.new_green);
            lowerLimitView.setTextColor(greenColor);
            upperLimitView.setTextColor(redColor);
        } else {
            lowerLimitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
            upperLimitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
            int color = ThemeManager.getColor(getContext(), R.color.new_black);
            lowerLimitView.setTextColor(color);
            upperLimitView.setTextColor(color);
        }
    }

    private boolean isLimitPriceText(String upperText, String lowerText) {
        // True when either text equals any entry of the resource array.
        String[] disableText = getResources().getStringArray(R.array.zdt_not_background);
        for (int i = 0; i < disableText.length; i++) {
            if (disableText[i].equals(upperText)) {
                return true;
            }
            if (disableText[i].equals(lowerText)) {
                return true;
            }
        }
        return false;

    }

    private void exitShijiaMode() {
        // Leaves shijia mode: the limit-price row comes back with the plain price hint and the
        // strategy row is removed.
        shijiaMode = false;
        updateLimitButtonVisibility();
        limitPriceLayout.setVisibility(View.VISIBLE);
        priceInput.setHint(getResources().getString(R.string.price));
        shijiaLayout.setVisibility(View.GONE);
    }

    private void setCtrlStruct(StuffCtrlStruct ctrlStruct) {
        if (ctrlStruct == null) {
            return;
        }

        String ctrlContent = ctrlStruct.getCtrlContent(36646);
        if (ctrlContent != null) {
            String[] ctrlArry = ctrlContent.split("\n");
            if (ctrlArry != null && ctrlArry.length > 1) {
                // The strategy type under 36646 is what showShiJiaDialog and setShijiaSelection
                // need before they do anything.
                shijiaType = ctrlArry[1];
            }
            updateProtectPriceVisibility();
        }

        String stockCode = ctrlStruct.getCtrlContent(2102);
        if (stockCode != null) {
            String[] ctrlArry = stockCode.split("\n");
            if (ctrlArry != null && ctrlArry.length > 1) {
                stockCode = ctrlArry[1];
                // A code line resets the strategy to the manager's default index.
                setShijiaSelection(ShijiaDataManager.sequenceNumber);
            }
        }

        String stockName = ctrlStruct.getCtrlContent(2103);
        if (stockName != null) {
            String[] ctrlArry = stockName.split("\n");
            if (ctrlArry.length > 1) {
                stockName = ctrlArry[1];
            }
            if (stockNameView != null) {
                stockNameView.setText(stockName);
            }
        }

        // currentStock is replaced when missing or when the reply names another code, so it is
        // non-null for the rest of this method.
        if (currentStock == null || (currentStock.mStockCode != null && !currentStock.mStockCode.equals(stockCode) && stockCode != null)) {
            currentStock = new EQBasicStockInfo(stockName, stockCode);
        }
        // Marks the coming price write as server-made so the watcher skips one query.
        priceFromServer = true;

        String latestPrice = ctrlStruct.getCtrlContent(2127);
        if (latestPrice != null) {
            String[] ctrlArry = latestPrice.split("\n");
            if (ctrlArry.length > 1) {
                // formatPriceDecimals with length 3 returns the text unchanged. A value that is
                // not a number ends the method here, so the limits and amounts in this reply are
                // not applied.
                latestPrice = formatPriceDecimals(ctrlArry[1], 3);
                // A non-numeric price ends the handler before the price input is changed.
                try {
                    Double.parseDouble(latestPrice);
                } catch (NumberFormatException e) {
                    return;
                }
            }
            // A non-blank price fills the input and is passed to PriceLimitCalculator.saveVolume
            // with the stock; the step buttons then follow its decimals.
            if (priceInput != null && !"".equals(latestPrice.trim())) {
                priceInput.setText(latestPrice);
                if (currentStock != null) {
                    PriceLimitCalculator.instance.saveVolume(currentStock.mStockCode, currentStock.mMarket, latestPrice);
                }
            }
            setAddAndSubButtonText(latestPrice);
        }

        ctrlContent = ctrlStruct.getCtrlContent(36617);
        // The lower limit is stored even when the control is missing, which leaves it null.
        lowerLimitPrice = ctrlContent;
        if (ctrlContent != null) {
            String[] ctrlArray = ctrlContent.split("\n");

            if (ctrlArray.length > 1) {
                lowerLimitPrice = formatPriceDecimals(ctrlArray[1], 3);
            }
        }
        String revenueValue = ctrlStruct.getCtrlContent(36657);
        boolean priceLimit;
        // Control 36657 writes interestLabel plus the value in red and marks the reply as carrying
        // its own limit, which keeps the price-limit tip hidden; updateLowerLimitText below
        // redraws this text.
        if (revenueValue != null) {
            String[] ctrlArry = revenueValue.split("\n");
            if (ctrlArry.length > 1) {
                revenueValue = ctrlArry[1];
            }
            if (lowerLimitView != null) {
                int textcolor = ThemeManager.getColor(getContext(), R.color.new_red);
                lowerLimitView.setTextColor(textcolor);
                lowerLimitView.setText(interestLabel + revenueValue);
            }
            priceLimit = true;
        } else {
            priceLimit = false;
        }

        ctrlContent = ctrlStruct.getCtrlContent(36616);
        upperLimitPrice = ctrlContent;
        if (ctrlContent != null) {
            String[] ctrlArray = ctrlContent.split("\n");

            if (ctrlArray.length > 1) {
                upperLimitPrice = formatPriceDecimals(ctrlArray[1], 3);
            }
        }
        // Both limit texts are drawn from the stored values before the 36656 and 36622 overrides.
        updateLowerLimitText();
        updateUpperLimitText();

        // 36656 replaces the upper limit price and text with fullPriceLabel plus the value and
        // also marks an own limit.
        String allPrice = ctrlStruct.getCtrlContent(36656);
        if (allPrice != null) {
            String[] ctrlArry = allPrice.split("\n");
            if (ctrlArry.length > 1) {
                allPrice = ctrlArry[1];
            }
            upperLimitPrice = allPrice;
            if (upperLimitView != null) {
                upperLimitView.setText(fullPriceLabel + allPrice);
            }
            priceLimit = true;
        }

        // In protect-price mode the price input gets the side's limit price when
        // protectPriceDefault is set, else it is emptied.
        if (isProtectPriceMode() && stockCodeInput != null) {
            priceInput.setText(protectPriceDefault ? getProtectPrice() : "");
        }

        ctrlContent = ctrlStruct.getCtrlContent(36620);
        // Sell and buy amounts are read in that order, so with both present the buy amount wins
        // for couldBuyView and mWtAmount. The unit starts as the default text, and a unit read for
        // sell carries over to buy when buy has none.
        sellAmount = ctrlContent;
        String zhishuUnit = "\u80a1";
        if (ctrlContent != null) {
            String[] ctrlArry = ctrlContent.split("\n");
            if (ctrlArry.length > 1 && ctrlArry[1] != null && !"".equals(ctrlArry[1])) {
                String canSale = ctrlArry[1].trim();
                sellAmount = canSale;
                if (ctrlArry.length > 2) {
                    zhishuUnit = ctrlArry[2];
                }
                if (canSale != null && !"".equals(canSale)) {
                    if (couldBuyView != null) {
                        couldBuyView.setText("\u53ef\u5356" + sellAmount + zhishuUnit);
                        couldBuyView.setVisibility(View.VISIBLE);
                        currentStock.mWtAmount = sellAmount;
                    }
                }
            }
        }

        updateLimitColors();

        ctrlContent = ctrlStruct.getCtrlContent(36614);
        buyAmount = ctrlContent;
        if (ctrlContent != null) {
            String[] ctrlArry = ctrlContent.split("\n");
            if (ctrlArry.length > 1 && !"".equals(ctrlArry[1]) && ctrlArry[1] != null) {
                String canBuy = ctrlArry[1].trim();
                buyAmount = canBuy;
                if (ctrlArry.length > 2) {
                    zhishuUnit = ctrlArry[2];
                }
                if (canBuy != null && !"".equals(canBuy)) {
                    if (couldBuyView != null) {
                        couldBuyView.setText("\u53ef\u4e70" + buyAmount + zhishuUnit);
                        couldBuyView.setVisibility(View.VISIBLE);
                        currentStock.mWtAmount = buyAmount;
                    }
                }
            }
        }
        // Volumes under 36615 or 36621 fill the volume input unless the line reads "null"; 36621
        // wins when both exist.
        ctrlContent = ctrlStruct.getCtrlContent(36615);
        if (ctrlContent != null) {
            String[] values = ctrlContent.split("\n");
            if (values.length > 1 && volumeInput != null && !"null".equals(values[1])) {
                volumeInput.setText(values[1]);
            }
        }
        ctrlContent = ctrlStruct.getCtrlContent(36621);
        if (ctrlContent != null) {
            String[] values = ctrlContent.split("\n");
            if (values.length > 1 && volumeInput != null && !"null".equals(values[1])) {
                volumeInput.setText(values[1]);
            }
        }
        ctrlContent = ctrlStruct.getCtrlContent(36622);
        if (ctrlContent != null) {
            String[] values = ctrlContent.split("\n");
            if (values.length > 0 && !"null".equals(values[0])) {
                upperLimitView.setText(currentPriceLabel + values[0]);
            }
        }
        // The protect-price manager receives the whole reply together with the side.
        ProtectPriceManager.getInstance(getContext()).apply(ctrlStruct, buyMode);
        // The tip icon shows only when reference limits are visible, the reply had a name, and
        // neither 36657 nor 36656 was present.
        if (isPriceLimitVisible() && stockName != null && !priceLimit) {
            pricelimitTipsView.setVisibility(View.VISIBLE);
        } else {
            pricelimitTipsView.setVisibility(View.GONE);
        }

    }

    private void updateLowerLimitText() {
        // With reference limits visible, the sell side computes the lower limit through
        // PriceLimitCalculator and labels it lowerLimitLabel; otherwise the stored value is shown
        // after limitDownPrefix. Values isMaxMinPriceLegal rejects show "--", which onClick checks
        // before filling the price.
        if (lowerLimitView != null) {

            String lowerLimitStr = lowerLimitPrice;
            String prefix;
            if (isPriceLimitVisible()) {
                if (!buyMode) {
                    lowerLimitStr = PriceLimitCalculator.instance.computeLowerLimit(currentStock.mStockCode, currentStock.mMarket, upperLimitPrice, lowerLimitPrice);
                }
                prefix = lowerLimitLabel;
            } else {
                prefix = limitDownPrefix;
            }

            if (HexinUtils.isMaxMinPriceLegal(lowerLimitStr)) {
                lowerLimitView.setText(prefix + lowerLimitStr);
            } else {
                lowerLimitView.setText(prefix + "--");
            }
        }
    }

    private void updateUpperLimitText() {
        // Mirror of updateLowerLimitText: with reference limits visible the buy side computes the
        // upper limit and uses upperLimitPrefix, else limitUpPrefix; rejected values show "--".
        if (upperLimitView != null) {

            String upperLimitStr = upperLimitPrice;
            String prefix;
            if (isPriceLimitVisible()) {
                if (buyMode) {
                    upperLimitStr = PriceLimitCalculator.instance.computeUpperLimit(currentStock.mStockCode, currentStock.mMarket, upperLimitPrice, lowerLimitPrice);
                }
                prefix = upperLimitPrefix;
            } else {
                prefix = limitUpPrefix;
            }

            if (HexinUtils.isMaxMinPriceLegal(upperLimitStr)) {
                upperLimitView.setText(prefix + upperLimitStr);
            } else {
                upperLimitView.setText(prefix + "--");

            }
        }
    }

    private void updateProtectPriceVisibility() {
        // Only in shijia mode with a stock: protect-price mode shows the price row without the
        // limit button and with the protect hint; other stocks hide the limit-price row.
        if (null != currentStock && shijiaMode) {
            if (isProtectPriceMode()) {
                limitPriceLayout.setVisibility(View.VISIBLE);
                limitButton.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
                priceInput.setHint(getResources().getString(R.string.kcb_transaction_protection_price_tips));
            } else {
                limitPriceLayout.setVisibility(View.GONE);
                priceInput.setHint(getResources().getString(R.string.price));

            }
        }
    }

    private String getAfterTradingDecisionCode() {
        // A cyb stock is checked first; a stock of neither market, or no stock, gives an empty
        // code.
        if (MarketTypeUtil.isCybStock(currentStock)) {
            return afterTradingBuyCode;
        } else if (MarketTypeUtil.isKcbStock(currentStock)) {
            return afterTradingSaleCode;
        }
        return "";
    }

    private String getProtectPrice() {
        // The buy side uses the upper limit and the sell side the lower one; a missing,
        // non-numeric or non-positive limit gives "". Example: buying with upper "12.10" gives
        // "12.10"; selling with lower "0" gives "".
        if (buyMode
                && ParseUtils.toDoubleOrDefault(upperLimitPrice, 0.0) > 0.0) {
            return upperLimitPrice;
        }
        if ((!buyMode)
                && ParseUtils.toDoubleOrDefault(lowerLimitPrice, 0.0) > 0.0) {
            return lowerLimitPrice;
        }
        return "";
    }

    private String[] getButtonTitles() {
        if (buyMode) {
            return buyOnlyTitles;
        }
        return sellOnlyTitles;
    }

    private void updateLimitButtonVisibility() {
        // Hidden whenever afterTradingMode is set; exitShijiaMode calls this to restore it on
        // regular pages.
        if (null == limitButton) {
            return;
        } else if (afterTradingMode) {
            limitButton.setVisibility(View.GONE);
        } else {
            limitButton.setVisibility(View.VISIBLE);
        }
    }

    public void applyTheme() {
        // Applies theme colours and the side's drawables; buy and sell differ only in the resource
        // sets. The code input's left padding is read first and reapplied after the backgrounds,
        // since setting a background drawable can replace a view's padding.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        int shiChangElementTextColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int yellowColor = ThemeManager.getColor(getContext(), R.color.new_yellow);
        int leftRightPadding = stockCodeInput.getPaddingLeft();

        stockCodeInput.setHintTextColor(shiChangElementTextColor);
        stockCodeInput.setTextColor(textColor);
        stockNameView.setTextColor(textColor);

        View stockVolumnLayout = findViewById(R.id.stockvolume_layout);
        if (buyMode) {
            priceLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_buy_input_bg_color));
            stockVolumnLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_buy_input_bg_color));
            pricePlusButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_plus_bg_adapter));
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            shijiaSpinner.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            priceMinusButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_buy_minus_bg_adapter));
            buyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
            shijiaButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_btn_red_corner));
            limitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_btn_red_corner));

            buySellSwitch.setBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
            buySellSwitch.setDialogBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            buySellSwitch.setMulipleSplitColor(ThemeManager.getColor(getContext(), R.color.wt_muliple_split_color));
            if (volumePlusButton != null) {
                volumePlusButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.add));
            }
            if (volumeMinusButton != null) {
                volumeMinusButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sub));
            }
        } else {
            priceLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_sale_input_bg_color));
            stockVolumnLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_sale_input_bg_color));
            pricePlusButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_plus_bg_adapter));
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            shijiaSpinner.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            priceMinusButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_sale_minus_bg_adapter));
            buyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            shijiaButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_btn_blue_corner));
            limitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_btn_blue_corner));

            buySellSwitch.setBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            buySellSwitch.setDialogBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            buySellSwitch.setMulipleSplitColor(ThemeManager.getColor(getContext(), R.color.wt_muliple_split_sale_color));
            if (volumePlusButton != null) {
                volumePlusButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sale_add));
            }
            if (volumeMinusButton != null) {
                volumeMinusButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sale_sub));
            }
        }
        stockCodeInput.setPadding(leftRightPadding, 0, 0, 0);
        volumeInput.setPadding(leftRightPadding, 0, 0, 0);
        couldBuyView.setTextColor(yellowColor);
        volumeInput.setHintTextColor(shiChangElementTextColor);
        volumeInput.setTextColor(textColor);
        priceInput.setHintTextColor(shiChangElementTextColor);
        priceInput.setTextColor(textColor);

        searchLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        TextView tip = (TextView) findViewById(R.id.tip);
        tip.setTextColor(textColor);
        tip.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));

        // On the sell side the list header shows the holdings title.
        if (!buyMode) {
            tip.setText(getResources().getString(R.string.my_chicang_name));
        }

        historyList.setDividerHeight(0);
        deleteHistoryButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stocksearch_background));
        deleteHistoryButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        searchList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        searchList.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));

        shijiaSpinner.setTextColor(textColor);
        allChicangView.setTextColor(textColor);
        halfChicangView.setTextColor(textColor);
        oneFourChicangView.setTextColor(textColor);
        oneThirdChicangView.setTextColor(textColor);
        allChicangView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        halfChicangView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        oneFourChicangView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        oneThirdChicangView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        // Limit colours are recomputed last because they depend on theme colours.
        applyTitleTheme();
        updateLimitColors();
    }

    private void applyTitleTheme() {
        // Colours the holdings-list title row and its divider lines.
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int lineColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        titleLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));
        ((TextView) titleLayout.findViewById(R.id.shizhi)).setTextColor(textDarkColor);
        ((TextView) titleLayout.findViewById(R.id.yingkui)).setTextColor(textDarkColor);
        ((TextView) titleLayout.findViewById(R.id.chicangandcanuse)).setTextColor(textDarkColor);
        ((TextView) titleLayout.findViewById(R.id.chengbenandnewprice)).setTextColor(textDarkColor);
        titleLayout.findViewById(com.evtanix.R.id.line1).setBackgroundColor(lineColor);
        titleLayout.findViewById(R.id.line2).setBackgroundColor(lineColor);
        titleLayout.findViewById(R.id.middle_line).setBackgroundColor(lineColor);
        titleLayout.findViewById(R.id.line_title).setBackgroundColor(lineColor);

    }

    private void refreshHistoryVisibility() {
        // Buy side only: re-reads history and shows the delete footer only while entries remain.
        if (buyMode) {
            HistoryAdapter historyAdapter = searchManager.getHistoryAdapter();
            historyAdapter.refresh();
            historyFooter.setVisibility(historyAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * rounds the number down to a multiple of 100; unparsable input gives 0
     */
    private int roundToHundreds(String number) {
        // Example: "1250" gives 1200, "99" gives 0, "abc" gives 0, and "-150" gives -100 because
        // the remainder keeps the sign.
        int result = 0;
        try {
            result = Integer.parseInt(number);
        } catch (Exception e) {
        }
        return result - result % 100;
    }

    @Override
    public void clearStock() {
        Handler handler = eventHandler;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_CLEAR_STOCK);
        }
    }

    @Override
    public boolean hideSoftKeyboard() {
        if (keyboard != null) {
            keyboard.hide();
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == buyButton) {
            submitOrder();
        } else if (view == priceMinusButton) {

            // Minus: 10.00 with step 0.01 gives 9.99; at 0.01 the result would be 0, so the old
            // value is kept. Results longer than nine characters are dropped.
            String priceText = priceInput.getText().toString();
            if (priceText != null && !"".equals(priceText.trim()) && StringUtils2.isDecimalText(priceText)) {
                priceInput.requestFocus();
                double value = Double.parseDouble(priceText);
                double result = value - priceStep;
                // the price never goes down to zero or below
                double target = result > 0.0 ? result : value;
                String resultValue = NumberUtils.format("" + priceStep).format(target);
                if (resultValue.length() > 9) {
                    return;
                }
                priceInput.setText(resultValue);
                Editable eTable = priceInput.getText();
                if (eTable != null) {
                    String editStr = eTable.toString();
                    if (editStr != null) {
                        Selection.setSelection(eTable, editStr.length());
                    }
                }
            }
        } else if (view == pricePlusButton) {

            // Plus: the same formatting, bounded only by the nine-character length.
            String priceText = priceInput.getText().toString();
            if (priceText != null && !"".equals(priceText.trim()) && StringUtils2.isDecimalText(priceText)) {
                priceInput.requestFocus();
                double value = Double.parseDouble(priceText) + priceStep;

                String resultValue = NumberUtils.format("" + priceStep).format(value);
                if (resultValue.length() > 9) {
                    return;
                }

                priceInput.setText(resultValue);
                Editable eTable = priceInput.getText();
                if (eTable != null) {
                    String editStr = eTable.toString();
                    if (editStr != null) {
                        Selection.setSelection(eTable, editStr.length());
                    }
                }
            }
        } else if (view == deleteHistoryButton) {
            clearSearchHistory();
        } else if (view == lowerLimitView) {
            // Tapping a limit copies it into the price when a limit is stored and the text does
            // not show "--"; the cursor only moves if the price input has focus.
            if (!TextUtils.isEmpty(lowerLimitPrice) && !lowerLimitView.getText().toString().contains("--")) {
                if (priceInput != null) {
                    priceInput.setText(lowerLimitPrice);
                    moveCursorToEnd(priceInput);
                }
            }
        } else if (view == upperLimitView) {
            if (!TextUtils.isEmpty(upperLimitPrice) && !upperLimitView.getText().toString().contains("--")) {
                if (priceInput != null) {
                    priceInput.setText(upperLimitPrice);
                    moveCursorToEnd(priceInput);
                }
            }
        } else if (view == allChicangView || view == oneFourChicangView || view == oneThirdChicangView || view == halfChicangView) {
            // The view tag holds the key code set in initView, e.g. "-60001" for half.
            handleNumButtonClick(Integer.valueOf((String) view.getTag()), volumeInput, null);
        } else if (view == shijiaSpinner) {
            // Ignored while the name view shows stockNameLabel, and while the strategy row is
            // present with the spinner showing unsupportedMarketPriceLabel.
            if (stockNameView.getText().equals(stockNameLabel)) {
                return;
            } else if (shijiaLayout.getVisibility() != View.GONE && shijiaSpinner.getText().toString().equals(unsupportedMarketPriceLabel)) {
                return;
            }
            showShiJiaDialog();
        } else if (view == shijiaButton || view == limitButton) {
            // Both buttons toggle: passing shijiaMode leaves the mode when on and enters it when
            // off.
            switchShijiaMode(shijiaMode);
        } else if (view == volumePlusButton || view == volumeMinusButton) {
            if (null != currentStock) {
                setStockVolume(view == volumePlusButton);
            }
        } else if (pricelimitTipsView == view) {
            PriceLimitCalculator.instance.showTips(getContext());
        }
    }

    private void setStockVolume(boolean plus) {
        // Needs a typed code; InputUtils.applyVolume raises or lowers the volume for the current
        // stock.
        if (TextUtils.isEmpty(stockCodeInput.getText().toString())) {
            return;
        }
        stockVolumeAdjusting = true;
        InputUtils.applyVolume(this.volumeInput, plus, this.currentStock);
    }

    private void configureImeOptions() {
        // Both inputs show the side's order label on the IME done action.
        priceInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        if (buyMode) {
            priceInput.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);
            volumeInput.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);
        } else {
            priceInput.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
            volumeInput.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
        }
    }

    private String getInputPrice() {
        // Null before initView has looked up the input.
        if (this.priceInput == null) {
            return null;
        }
        return this.priceInput.getText().toString();
    }

    private void submitOrder() {

        TipMessage tipMessage = new TipMessage();
        Message msg = Message.obtain();

        if (this.keyboard != null) {
            this.keyboard.hide();
        }

        String inputCode = this.stockCodeInput.getText().toString();

        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();

        if (TextUtils.isEmpty(inputCode) || currentStock == null) {
            tipMessage.code = 0;
            tipMessage.message = getResources().getString(R.string.stock_input_first);
            msg.what = MSG_TIP;
            msg.obj = tipMessage;
            eventHandler.sendMessage(msg);
        } else if (shijiaLayout.getVisibility() != View.GONE && shijiaSpinner.getText().toString().equals(unsupportedMarketPriceLabel)) {
            tipMessage.code = 0;
            tipMessage.message = getResources().getString(R.string.shijia_input_first);
            msg.what = MSG_TIP;
            msg.obj = tipMessage;
            eventHandler.sendMessage(msg);
        } else if (checkPriceState(priceInput.getText().toString()) == 1) {
            tipMessage.code = 0;
            tipMessage.message = getResources().getString(R.string.transaction_price_notice1);
            msg.what = MSG_TIP;
            msg.obj = tipMessage;
            eventHandler.sendMessage(msg);
        } else if (validateInput(buyMode)) {
            Logger2.debug(logTag, "param inputIllegal,please check input");
        } else if ((functionManager != null && functionManager.getIntValue("is_price_legal", 10000) != 10000) || isPriceLegal()) {

            if (buyMode) {

                // The typed code is stored in runtime data for the side before the order goes out.
                RuntimeDataManager data = MiddlewareProxy.getmRuntimeDataManager();
                if (data != null) {
                    data.setBuyPrice(inputCode);
                }

                requestBuyOrder();
            } else {
                RuntimeDataManager data = MiddlewareProxy.getmRuntimeDataManager();
                if (data != null) {
                    data.setSalePrice(inputCode);
                }

                requestSaleOrder();
            }
        } else {
            tipMessage.code = 0;
            tipMessage.message = getResources().getString(R.string.price_is_illegal);
            msg.what = MSG_PRICE_TIP;
            msg.obj = tipMessage;
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * whether the input price lies within the lower and upper limit prices
     */
    public Boolean isPriceLegal() {

        // Returns false only when both limits parse above zero and the price lies outside them.
        // Example with 9.00 and 11.00: 10.00 and 11.00 pass, 11.01 fails. Missing limits, an empty
        // price, a non-positive limit or text BigDecimal cannot parse all count as legal.
        Boolean isPriceLegal = Boolean.TRUE;

        try {
            if (lowerLimitPrice != null && upperLimitPrice != null) {

                String priceText = priceInput.getText().toString();
                if (TextUtils.isEmpty(priceText)) {
                    return isPriceLegal;
                }
                BigDecimal currentPrice = new BigDecimal(priceText);
                BigDecimal lowerLimitPriceValue = new BigDecimal(lowerLimitPrice);
                BigDecimal upperLimitPriceValue = new BigDecimal(upperLimitPrice);
                BigDecimal temp = new BigDecimal(0);

                if (lowerLimitPriceValue.compareTo(temp) > 0 && upperLimitPriceValue.compareTo(temp) > 0) {
                    if (currentPrice.compareTo(lowerLimitPriceValue) >= 0 && currentPrice.compareTo(upperLimitPriceValue) <= 0) {
                        return isPriceLegal;
                    }
                    isPriceLegal = Boolean.FALSE;
                }

            }
            return isPriceLegal;
        } catch (Exception e) {
            e.printStackTrace();
            return isPriceLegal;
        }
    }

    private void setShijiaSelection(int sel) {
        // Needs shijiaType from a control reply. The index must fit both the names and the codes
        // lists, otherwise the spinner and shijiaValue stay as they were. After-trading uses the
        // kcb lists, or the cyb lists for a cyb stock.
        if (null == shijiaType) {
            return;
        }
        shijiaSelection = sel;
        String[] shijia_type;
        Vector<String> shijiaValues;
        if (afterTradingMode) {
            shijia_type = ShijiaDataManager.getInstance().getKcbPhValueArray();
            shijiaValues = ShijiaDataManager.getInstance().getKcbPhCodes();
            if (MarketTypeUtil.isCybStock(currentStock)) {
                shijia_type = ShijiaDataManager.getInstance().getCybPhValueArray();
                shijiaValues = ShijiaDataManager.getInstance().getCybPhCodes();
            }
        } else {
            shijia_type = ShijiaDataManager.getInstance().getValueArray(shijiaType, currentStock);
            shijiaValues = ShijiaDataManager.getInstance().getCodeList(shijiaType, currentStock);
        }
        if ((null != shijia_type && shijia_type.length > sel) && (null != shijiaValues && shijiaValues.size() > sel)) {
            entrustStrategy = shijia_type[sel];
            shijiaSpinner.setText(entrustStrategy);
            shijiaValue = shijiaValues.elementAt(sel);
        }
    }

    public boolean isDigital(String text) {
        // Positive integers without a leading zero: "100" passes, while "0", "012" and "1.5" fail.
        if (integerPattern.matcher(text).matches()) {
            return true;
        }
        return false;
    }

    /**
     * checks the order input and shows a tip for the first problem found
     *
     * @return true if the input is illegal
     */
    public boolean validateInput(boolean buyMode) {
        // Returns true after queuing a tip for the first problem found. The tip code decides focus
        // when the tip closes: 1 moves to price, 2 to volume, 0 leaves focus alone; the volume
        // format tip keeps the default 0 of a new TipMessage. The buyMode argument picks the price
        // message, while the volume message reads the field.
        String code = this.stockCodeInput.getText().toString();
        String price = priceInput.getText().toString();
        String amount = volumeInput.getText().toString();

        TipMessage tipMessage = new TipMessage();
        Message msg = Message.obtain();
        msg.what = MSG_TIP;

        if (!isStockCodeValid(code)) {
            tipMessage.code = 0;
            tipMessage.message = getResources().getString(R.string.stock_not_exist);
            msg.obj = tipMessage;
            eventHandler.sendMessage(msg);
            return true;
        }

        int priceState = this.checkPriceState(price);

        if (priceState != 3) {
            tipMessage.code = 1;
            if (priceState == 0) {
                if (isProtectPriceMode()) {
                    tipMessage.message = getResources().getString(R.string.kcb_transaction_protection_price_tips);
                } else if (buyMode) {
                    tipMessage.message = getResources().getString(R.string.buy_price_notice);
                } else {
                    tipMessage.message = getResources().getString(R.string.sale_price_notice);
                }

            } else if (priceState == 1) {
                tipMessage.message = getResources().getString(R.string.transaction_price_notice1);
            } else if (priceState == 2) {
                tipMessage.message = getResources().getString(R.string.block_trading_error_tip3);
            }
            msg.obj = tipMessage;
            eventHandler.sendMessage(msg);
            return true;
        }

        if (TextUtils.isEmpty(amount)) {
            tipMessage.code = 2;
            if (this.buyMode) {
                tipMessage.message = getResources().getString(R.string.buy_volume_notice);
            } else {
                tipMessage.message = getResources().getString(R.string.sale_volume_notice);
            }
            msg.obj = tipMessage;
            eventHandler.sendMessage(msg);
            return true;
        }

        if (!isDigital(amount)) {
            tipMessage.message = getResources().getString(R.string.transaction_volume_format_error_notice);
            msg.obj = tipMessage;
            eventHandler.sendMessage(msg);
            return true;
        }

        return false;

    }

    @Override
    public void notifySelectPrice(String price) {
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            priceInput.setText(price);
            Editable eTable = priceInput.getText();
            if (eTable != null) {
                String editStr = eTable.toString();
                if (editStr != null) {
                    Selection.setSelection(eTable, editStr.length());
                }
            }
        }
    }

    @Override
    public void notifySelectStock(EQBasicStockInfo info) {
        Logger2.info("AM_WEITUO", "KcbTransactionNew onChiCangItemClick");
        hideSoftKeyboard();
        clearFocus();
        if (info != null) {
            onStockSelected(info, MSG_SELECT);
        }
        volumeInput.setText(null);
        priceInput.setText(null);
        scrollView.smoothScrollTo(0, 0);
    }

    private void onStockSelected(EQBasicStockInfo info, int msg) {
        // Only stocks isShijiaStock accepts, kcb stocks, are selected here; any other stock clears
        // the page and opens the guide dialog.
        if (this.keyboard != null) {
            this.keyboard.hide();
        }

        if (!isShijiaStock(info)) {
            eventHandler.sendEmptyMessage(MSG_CLEAR_STOCK);
            showGuideDialog(info, msg);
            return;
        }
        selectStock(info, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EQBasicStockInfo stockInfo;
        if (parent == this.historyList) {
            if (buyMode) {
                if (searchManager.getHistoryAdapter() == null) {
                    return;
                }
                stockInfo = EQBasicStockInfo.converter(searchManager.getHistoryAdapter().getItem(position));
                recordSearch(stockInfo);
            } else {
                if (searchManager.getChicangAdapter() == null) {
                    return;
                }
                ChicangItem item = searchManager.getChicangAdapter().getItem(position);
                stockInfo = new EQBasicStockInfo(item.name, item.code);
            }
        } else if (parent == searchList) {
            stockInfo = EQBasicStockInfo.converter(searchManager.getSearchAdapter().getItem(position));
            recordSearch(stockInfo);
            MiddlewareProxy.updateStockInfoToDb(stockInfo);
        } else {
            stockInfo = null;
        }
        volumeInput.setText(null);
        onStockSelected(stockInfo, MSG_SELECT);
    }

    private void clearSearchHistory() {

        if (historyFooter.getVisibility() == View.VISIBLE) {
            MiddlewareProxy.delAllSearchLogData(new Runnable() { // clear all history search items from database
                @Override
                public void run() {
                    hideHistoryFooter();
                }
            });
        }
    }

    private void hideHistoryFooter() {
        if (searchManager.getHistoryAdapter() != null) {
            searchManager.getHistoryAdapter().refresh();
            historyFooter.setVisibility(View.GONE);
        }
    }

    private void recordSearch(EQBasicStockInfo info) {
        // Adds the stock to search history and refreshes the history list; null is ignored.
        if (info == null) {
            return;
        }
        MiddlewareProxy.recordSearchLog(info);
        searchManager.getHistoryAdapter().refresh();
    }

    private void updateCouldBuyText() {
        // Placeholder texts; handleNumButtonClick treats exactly these texts as nothing available.
        if (couldBuyView != null) {
            if (buyMode) {
                couldBuyView.setText("\u53ef\u4e70--\u80a1");
            } else {
                couldBuyView.setText("\u53ef\u5356--\u80a1");
            }
        }
    }

    private void clearStockData() {
        stockWdmmView.clearData();
    }

    /**
     * Sends buyable-amount queries for the current price on its own instance id. Each request
     * waits 20 ms on a fresh single-thread scheduler, and a new request shuts down the previous
     * scheduler, so quick price edits cancel sends still waiting.
     */
    public class ScheduledRequester implements DataReceiver2 {
        private ScheduledExecutorService ses = null;
        private long delay = 20L;
        private TimeUnit delayUnit = TimeUnit.MILLISECONDS;

        public int instanceId = -1;

        public ScheduledRequester() {
            // A full request queue leaves instanceId at -1.
            try {
                instanceId = RequestManager.register(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }

        private String buildQueryString(String reqctrl) {
            // Example for price "10.5", reqctrl 4492 and market "176": control 2127 carries 10.5
            // and mkcode is b0; a control 36647 is appended in the same cases as in
            // buildOrderQuery.
            StringBuilder sb = new StringBuilder("reqtype=262144\nctrlcount=2\nctrlid_0=2127\nctrlvalue_0=");
            sb.append(priceInput.getText().toString());
            sb.append("\nreqctrl=");
            sb.append(reqctrl);
            sb.append("\nmkcode=");
            sb.append(toHexString(currentStock != null ? currentStock.mMarket : ""));

            if (afterTradingMode) {
                sb.append("\nctrlid_1=36647");
                sb.append("\nctrlvalue_1=");
                sb.append(getAfterTradingDecisionCode());
            } else if (shijiaMode && !TextUtils.isEmpty(shijiaValue)) {
                sb.append("\nctrlid_1=36647");
                sb.append("\nctrlvalue_1=");
                sb.append(shijiaValue);
            }
            return sb.toString();
        }

        public void cancel() {
            // Unregisters first so no further reply arrives, then stops any pending send.
            RequestManager.unregister(this);

            if (ses != null) {
                ses.shutdownNow();
                ses = null;
            }
        }

        @Override
        public void receive(StuffBaseStruct struct) {

            if (struct instanceof StuffCtrlStruct) {

                StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) struct;
                buyAmount = ctrlStruct.getCtrlContent(36614);
                sellAmount = ctrlStruct.getCtrlContent(36620);
                String zhishuUnit = "\u80a1";
                if (buyAmount != null) {
                    String[] ctrlArry = buyAmount.split("\n");
                    if (ctrlArry.length > 1 && !"".equals(ctrlArry[1]) && ctrlArry[1] != null) {
                        buyAmount = ctrlArry[1].trim();
                        if (ctrlArry.length > 2) {
                            zhishuUnit = ctrlArry[2];
                        }
                        if (couldBuyView != null) {
                            if (TextUtils.isEmpty(priceInput.getText().toString())) {
                                return;
                            }
                            final String finalBuyZhishuUnit = zhishuUnit;
                            KcbTransaction.this.post(() -> updateBuyAmountText(finalBuyZhishuUnit));
                        }
                    }

                } else if (sellAmount != null) {
                    String[] ctrlArry = sellAmount.split("\n");
                    if (ctrlArry.length > 1 && !"".equals(ctrlArry[1]) && ctrlArry[1] != null) {
                        sellAmount = ctrlArry[1].trim();
                        if (ctrlArry.length > 2) {
                            zhishuUnit = ctrlArry[2];
                        }

                        if (couldBuyView != null) {
                            final String finalSellZhishuUnit = zhishuUnit;
                            KcbTransaction.this.post(() -> updateSellAmountText(finalSellZhishuUnit));
                        }

                    }

                }

            }
        }

        private void updateSellAmountText(String sellZhishuUnit) {
            // Runs on the UI thread. A stock cleared before the posted update runs keeps its
            // cleared form.
            if (currentStock == null) {
                return;
            }
            couldBuyView.setText("\u53ef\u5356" + sellAmount + sellZhishuUnit);
            if (couldBuyView.getVisibility() == View.INVISIBLE) {
                couldBuyView.setVisibility(View.VISIBLE);
            }
            currentStock.mWtAmount = sellAmount;
        }

        private void updateBuyAmountText(String buyZhishuUnit) {
            // Same guard as updateSellAmountText: a stock cleared before the post runs is left
            // cleared.
            if (currentStock == null) {
                return;
            }
            couldBuyView.setText("\u53ef\u4e70" + buyAmount + buyZhishuUnit);
            if (couldBuyView.getVisibility() == View.INVISIBLE) {
                couldBuyView.setVisibility(View.VISIBLE);
            }
            currentStock.mWtAmount = buyAmount;
        }

        /**
         * queries the buyable amount for the current price; only sent in buy mode
         */
        @Override
        public void request() {
            // The sell side builds no text, so scheduleRequest returns at once.
            String requestString = buyMode ? buildQueryString("4492") : null;
            scheduleRequest(requestFuncId, requestCode, requestString);
        }

        public void scheduleRequest(final int funcId, final int code, final String reqText) {
            // No request without text, stock or price. In protect-price mode shijiaEntered is
            // cleared, so a later empty price resets the could-buy text.
            if (reqText == null || currentStock == null) {
                return;
            }
            if (InputUtils.isEmptyPriceText(getInputPrice())) {
                return;
            }
            if (isProtectPriceMode()) {
                shijiaEntered = false;
            }

            // only the latest pending request is kept
            if (ses != null) {
                try {
                    ses.shutdownNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A fresh scheduler per request; shutdownNow above drops a send still waiting on the
            // old one.
            ses = Executors.newSingleThreadScheduledExecutor();
            ses.schedule(() -> {
                sendRequest(funcId, code, reqText);
            }, delay, delayUnit);
        }

        private void sendRequest(int funcId, int code, String reqText) {
            MiddlewareProxy.request(funcId, code, instanceId, reqText, true, false);
        }

    }

    private String toHexString(String num) {
        // Markets go out in hex: "176" gives "b0"; empty or non-numeric text gives "".
        if (!TextUtils.isEmpty(num)) {
            try {
                return Integer.toHexString(Integer.parseInt(num));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    private String formatPriceDecimals(String numStr, int length) {

        // Length 3, which every call here passes, returns the text unchanged. Other lengths pad or
        // cut to that many decimals: with 2, "12" gives "12.00", "12.345" gives "12.34" and ".5"
        // gives "0.00".
        if (numStr != null && length != 3) {
            int indexPoint = numStr.indexOf(".");
            StringBuffer formatBuffer = new StringBuffer();
            if (indexPoint > 0) {
                formatBuffer.append(numStr.substring(0, indexPoint + length + 1));
            } else if (indexPoint < 0) {
                formatBuffer.append(numStr);
                formatBuffer.append(".");
                for (int i = 0; i < length; i++) {
                    formatBuffer.append("0");
                }
            } else {
                formatBuffer.append("0.");
                for (int i = 0; i < length; i++) {
                    formatBuffer.append("0");
                }
            }
            numStr = formatBuffer.toString();
        }
        return numStr;
    }

    /**
     * the smallest step for the number of decimals in the text, e.g. "1.23" gives 0.01
     */
    private double calculatePriceStep(String text) {
        // Further cases: "1.2" gives 0.1, text without a dot gives 1.0, and null or "" gives 0.0.
        if (text != null && !"".equals(text)) {
            if (text.contains(".")) {
                int length = text.substring(text.indexOf('.') + 1, text.length()).length();
                StringBuilder builder = new StringBuilder("0.");
                for (int i = 0; i < length - 1; i++) {
                    builder.append("0");
                }
                StringBuilder step = builder.append("1");
                try {
                    return Double.parseDouble(step.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 0.01;
                }
            }
            return 1.0;
        }
        return 0.0;
    }

    /**
     * replaces the price line of the confirm text with the chosen entrust strategy
     */
    private String replacePriceWithStrategy(String content) {
        // Replaces the text from the price label up to the next newline with the strategy line. If
        // the label or the newline is missing, indexOf gives -1, StringBuffer.replace throws, and
        // the text is returned unchanged.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            StringBuffer buffer = new StringBuffer(content);
            int indexOf = content.indexOf("\u4ef7\u683c");
            buffer.replace(indexOf, content.indexOf("\n", indexOf), "\u59d4\u6258\u7b56\u7565:" + entrustStrategy);
            content = buffer.toString();
        } catch (Exception e) {
        }
        return content;
    }

    @Override
    public void onForeground() {
        applyTheme();
        searchManager.reset();
        inBackground = false;
        showSearchPanel(false);
        clearFocus();
        configureImeOptions();
        initKeyboard();

        if (weiTuoChicangStockList != null) {
            weiTuoChicangStockList.onForeground();
        }

        // The volume comes back only for the same stock with a non-zero saved volume; otherwise it
        // is emptied.
        boolean restored = (currentStock != null && !TextUtils.isEmpty(savedStockCode) && savedStockCode.equals(currentStock.mStockCode));
        if (restored && savedVolume != 0L) {
            volumeInput.setText(String.valueOf(savedVolume));
        } else {
            volumeInput.setText(null);
        }

        // pendingSwitchIndex is applied once and reset to -1.
        if (pendingSwitchIndex != -1) {
            buySellSwitch.setCurrentIndex(pendingSwitchIndex);
            pendingSwitchIndex = -1;
        }
        setBuyOrSaleBtnClickable(true);

        ProtectPriceManager.getInstance(getContext()).register(this, true);

        if (this.stockWdmmView != null) {
            this.stockWdmmView.request();
        }

        // The query goes out only while the code input still holds the current stock's code.
        if (null != currentStock && !TextUtils.isEmpty(currentStock.mStockCode) && currentStock.mStockCode.equals(this.stockCodeInput.getText().toString())) {
            requestQuery(currentStock);
        }

    }

    @Override
    public void onBackground() {
        inBackground = true;
        showChicangAndShrink(false);

        if (this.stockWdmmView != null) {
            MiddlewareProxy.requestStopRealTimeData();
        }

        if (this.currentStock != null) {
            if (currentStock.mStockCode != null) {
                savedStockCode = currentStock.mStockCode;
            }
        }

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onRemove() {
        searchManager.clearAll();
        RequestManager.unregister(this);

        keyboard = null;
        if (weiTuoChicangStockList != null) {
            weiTuoChicangStockList.onRemove();
        }
        ShijiaDataManager.getInstance().clearListener();
        if (requester != null) {
            requester.cancel();
            requester = null;
        }

        if (stockWdmmView != null) {
            stockWdmmView.onRemove();
        }

        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        if (eventHandler != null) {
            eventHandler.removeCallbacksAndMessages(null);
        }

        savedVolume = 0L;
        ProtectPriceManager.getInstance(getContext()).unregister();

    }

    @Override
    public void backFromProtocolpage() {
    }

    public void requestChiCang() {
        // request asks for the holdings list normally; requestChiCangByRefresh below uses the
        // list's refresh path.
        if (weiTuoChicangStockList != null) {
            weiTuoChicangStockList.request();
        }
    }

    public void requestChiCangByRefresh() {
        if (weiTuoChicangStockList != null) {
            weiTuoChicangStockList.requestByRefresh();
        }
    }

    @Override
    public void onMultipleButtonSelected(int index, boolean left) {
        if (index == 0) {
            afterTradingMode = false;
        } else {
            afterTradingMode = true;
        }
        switchShijiaMode(true);
        request();

    }

    @Override
    public void onMultipleButtonClick(View view, int index) {
        submitOrder();
    }

    private void showGuideDialog(final EQBasicStockInfo stockInfo, final int msg) {
        // && binds tighter than ||, so the OK-only dialog shows when the jump flag is off and the
        // current page is neither 3235 nor 3236, or during the after-trading period; that path
        // also closes the search. Otherwise a confirm dialog opens the stock's order page on OK.
        if (stockInfo == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!getResources().getBoolean(R.bool.is_after_trading_guide_dialog_with_jump)
                && MiddlewareProxy.getCurrentPageId() != 3235 && MiddlewareProxy.getCurrentPageId() != 3236
                || isAfterTradingPeriod()) {
            showChicangAndShrink(true);
            this.dialog = DialogFactory.createOkDialog(getContext(), getResources().getString(R.string.kcb_dialog_title),
                    getGuideDialogContent(), getResources().getString(R.string.button_ok));
            this.dialog.findViewById(R.id.ok_btn).setOnClickListener(view -> dismissGuideDialog(view));
        } else {
            this.dialog = DialogFactory.createConfirmDialog(getContext(), getResources().getString(R.string.kcb_dialog_title),
                    getGuideDialogContent(), getResources().getString(R.string.button_cancel),
                    getResources().getString(R.string.button_ok));
            ((Button) this.dialog.findViewById(R.id.ok_btn)).setOnClickListener(view -> confirmGuideBuy(stockInfo, view));
            ((Button) this.dialog.findViewById(R.id.cancel_btn)).setOnClickListener(view -> cancelGuideDialog(view));
        }
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }

    public int getInstanceId() {
        // Registers this page with RequestManager on every call and returns that id, or -1 when
        // the queue is full.
        int instanceId;
        try {
            instanceId = RequestManager.register(this);
        } catch (QueueFullException e1) {
            e1.printStackTrace();
            instanceId = -1;
        }
        return instanceId;
    }

    private boolean isAfterTradingPeriod() {
        // After-trading pages on index 3 or 4.
        return isAfterTrading() && (getPageIndex() == 4 || getPageIndex() == 3);
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void handleConfirmRequest() {
    }

    public String getGuideDialogContent() {
        return getResources().getString(R.string.kcb_guide_dialog_tips);
    }

    private void handleTextStruct(StuffTextStruct struct) {
        // Text replies: ids 3016 and 3020 open the order confirmation, 3047 the danger prompt, and
        // any other id with a caption an info dialog; a null content, or a null caption for other
        // ids, shows nothing. On closing an info dialog, ids 3006 and 3004 remove the real-time
        // buffer request and refresh holdings while the rest stop real-time data; every close
        // unlocks the order buttons.
        if (struct == null) {
            return;
        }
        final int id = struct.getId();
        String content = struct.getContent();
        if (content == null) {
            return;
        }
        if (id != 3016 && id != 3020) {
            if (3047 == id) {
                showDangerPrompt(content);
            } else {
                String caption = struct.getCaption();
                if (caption == null) {
                    return;
                }
                stockWdmmView.requestStopRealTimeData();
                String confirm = getResources().getString(R.string.button_ok);
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                this.dialog = DialogFactory.createOkDialog(getContext(), caption == null ? "" : caption.toString(),
                        content != null ? content.toString() : "", confirm);
                ((Button) this.dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface di) {
                        if (id != 3006 && id != 3004) {
                            stockWdmmView.requestStopRealTimeData();
                        } else {
                            stockWdmmView.removeRequestToRealdataBuff();
                            requestChiCangByRefresh();
                        }
                        setBuyOrSaleBtnClickable(true);
                    }
                });
                this.dialog.show();
            }
        } else {
            // order confirmation
            String confirm = buyMode ? confirmBuyLabel : confirmSellLabel;
            String cancel = getResources().getString(R.string.button_cancel);
            String title = confirmTitles[pageIndex];
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // In shijia mode the price line of the confirmation text shows the chosen strategy
            // instead.
            String text = shijiaMode ? replacePriceWithStrategy(content) : content;
            this.dialog = DialogFactory.createConfirmDialog(getContext(), title, text, cancel, confirm);
            ((Button) this.dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming sends requestKcbEnable on the buy side or requestExitMode on the
                    // sell side, then resets the page to no stock and empty inputs before closing.
                    setBuyOrSaleBtnClickable(true);
                    if (buyMode) {
                        requestKcbEnable();
                    } else {
                        requestExitMode();
                    }
                    clearStockData();
                    clear(true);
                    switchShijiaMode(true);
                    currentStock = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    volumeInput.setText(null);
                    priceInput.setText(null);
                }
            });
            ((Button) this.dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel unlocks the order buttons; with a code of six characters or more it
                    // posts MSG_REFRESH to clear and query the stock again.
                    TipMessage tipMessage = new TipMessage();
                    Message message = Message.obtain();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    setBuyOrSaleBtnClickable(true);
                    if (stockCodeInput.getText().toString().length() < 6) {
                        tipMessage.code = 0;
                        tipMessage.message = getResources().getString(R.string.stock_not_exist);
                        message.obj = tipMessage;
                        eventHandler.sendMessage(message);
                    } else {
                        message.what = MSG_REFRESH;
                        eventHandler.sendMessage(message);
                    }
                }
            });
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    setBuyOrSaleBtnClickable(true);
                }
            });
            this.dialog.show();
        }
    }

    private void showTipDialog(TipMessage tipMessage) {
        // Shows one OK dialog for a tip; closing it moves focus to price for code 1 or to volume
        // for code 2.
        if (tipMessage == null) {
            return;
        }

        final int tipCode = tipMessage.code;
        String content = tipMessage.message;

        String confirm = getResources().getString(R.string.button_ok);

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = DialogFactory.createOkDialog(getContext(), getResources().getString(R.string.system_info),
                content == null ? "" : content.toString(), confirm);

        Button okBtn = (Button) this.dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipCode == 1) {
                    clearFocus();
                    priceInput.requestFocus();
                } else if (tipCode == 2) {
                    clearFocus();
                    volumeInput.requestFocus();
                }
                dialog.dismiss();
            }

        });
        this.dialog.show();

    }

    private void showConfirmDialog(TipMessage tipMessage) {
        // Used for an out-of-range price: OK sends the side's order when the tip code is 0, the
        // only code submitOrder uses here. This dialog is not kept in the dialog field, so
        // onBackground and onRemove do not close it.
        if (tipMessage == null) {
            return;
        }

        final int tipCode = tipMessage.code;
        String content = tipMessage.message;

        String title = getResources().getString(R.string.system_info);
        String confirm = getResources().getString(R.string.button_ok);
        String cancel = getResources().getString(R.string.button_cancel);
        final Dialog confirmDialog = DialogFactory.createConfirmDialog(getContext(), title, content, cancel,
                confirm);

        Button confirmBtn = (Button) confirmDialog.findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancel_btn);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tipCode == 0) {
                    if (buyMode) {
                        requestBuyOrder();
                    } else {
                        requestSaleOrder();
                    }
                }

                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();

    }

    @Override
    public void parseRuntimeParam(ParamStore para) {
        if (para != null && (para.getFlags() == 1 || para.getFlags() == 21) && para.getPayload() instanceof EQBasicStockInfo) {
            this.currentStock = (EQBasicStockInfo) para.getPayload();
        }
    }

    @Override
    public void onStockWDMMDataChange(String market, int[] date, String[] price, int[] volume) {
        postRefresh();
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (struct instanceof StuffCtrlStruct) {
            if (inBackground) {
                return;
            }
            Message message = Message.obtain();
            message.what = MSG_CTRL;
            message.obj = struct;
            eventHandler.sendMessage(message);
        } else if (struct instanceof StuffTextStruct) {
            Handler handler = eventHandler;
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = MSG_TEXT;
                message.obj = struct;
                eventHandler.sendMessage(message);
            }
        } else if (struct instanceof StuffTableStruct) {
            Message message = Message.obtain();
            message.what = MSG_TABLE;
            message.obj = struct;
            Handler handler = eventHandler;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    private void moveCursorToEnd(EditText editText) {
        // Moves the cursor to the end only on a focused input.
        if (editText == null) {
            return;
        }
        if (!editText.hasFocus()) {
            return;
        }
        Editable e = editText.getText();
        if (e != null) {
            String editStr = e.toString();
            if (editStr != null) {
                Selection.setSelection(e, editStr.length());
            }
        }
    }

    private void showDangerPrompt(String content) {
        // With content outside the after-trading period, continuing sends request 2617/1835 and
        // cancel unlocks the buttons; empty content or the after-trading period only unlocks them.
        if (!TextUtils.isEmpty(content) && !isAfterTradingPeriod()) {
            AlertDialogUtil.showDialog(getContext(), getResources().getString(R.string.danger_prompt), content, getResources().getString(R.string.continue_buy),
                    getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                MiddlewareProxy.request(2617, 1835, KcbTransaction.this.getInstanceId(), "");
                            } else {
                                setBuyOrSaleBtnClickable(true);
                            }
                            dialog.dismiss();
                        }
                    });
        } else {
            setBuyOrSaleBtnClickable(true);
        }
    }

    public void requestExitMode() {
        // Fixed request text, sent after a confirmed sale order.
        MiddlewareProxy.request(2618, 1821, getInstanceId(), "reqctrl=4626");

    }

    public void requestKcbEnable() {
        // Fixed request text, sent after a confirmed buy order.
        MiddlewareProxy.request(2617, 1820, getInstanceId(), "reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
    }

    private void postRefresh() {
        // Hands the limit redraw to UiThreadHelper for this view.
        UiThreadHelper.post(this, () -> refreshPriceLimits());
    }

    public void requestQuery(EQBasicStockInfo stockInfo) {
        // Sends the side's query only once the code input is non-empty.
        EditText codeInput = this.stockCodeInput;
        if (codeInput != null && !TextUtils.isEmpty(codeInput.getText())) {
            if (this.buyMode) {
                requestBuyQuery(stockInfo);
            } else {
                requestSaleQuery(stockInfo);
            }
        }
    }

    /**
     * @param enable true leaves the market price mode, false enters it
     */
    private void switchShijiaMode(boolean enable) {
        // Entering needs a typed code; it hides the keyboard, sets shijiaEntered and applies the
        // default strategy once a stock name has arrived. Either way a query with the mode's
        // controls follows.
        if (enable) {

            exitShijiaMode();

        } else {
            if (stockCodeInput != null
                    && TextUtils.isEmpty(stockCodeInput.getText().toString())) {
                return;
            }
            this.shijiaEntered = true;
            this.hideSoftKeyboard();
            shijiaMode = true;
            if (!stockNameView.getText().toString().equals(getContext().getString(R.string.stock_name))) {
                this.setShijiaSelection(ShijiaDataManager.sequenceNumber);
            }
            limitPriceLayout.setVisibility(View.GONE);
            shijiaLayout.setVisibility(View.VISIBLE);
        }
        requestQuery(currentStock);
    }

    private void dismissGuideDialog(View view) {
        // Both guide-dialog handlers only close the current dialog.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void cancelGuideDialog(View view) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void confirmGuideBuy(EQBasicStockInfo stockInfo, View view) {
        // Opens the stock's order page, 2682 on the buy side and 2604 on the sell side, with the
        // stock as parameter 1, then closes the dialog.
        BaseAction action = new FrameRequest(0, PageUtils.getCurrentFrameId(), this.buyMode ? 2682 : 2604);
        action.addParam(new ActionParam(1, stockInfo));
        MiddlewareProxy.executorAction(action);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void initKeyboard() {

        if (this.keyboard != null && this.keyboard.isShowing()) {

            return;
        }
        this.keyboard = new InputKeyboard(this.getContext());
        InputKeyboard.Binding binding = new InputKeyboard.Binding(stockCodeInput, 0);
        this.keyboard.addBinding(binding);
        binding = new InputKeyboard.Binding(priceInput, 13);
        this.keyboard.addBinding(binding);

        binding = new InputKeyboard.Binding(volumeInput, 12);
        this.keyboard.addBinding(binding);

        InputKeyboard.ActionListener listener = new InputKeyboard.ActionListener() {

            @Override
            public void onAction(int actionID, View editText) {
                handleOnImeActionEvent(actionID, editText);
            }

            @Override
            public boolean onKey(View v, int code, KeyEvent event) {
                // Back on the code input restores the current stock's code, or empties it, and
                // closes the search; the event is consumed only if the search was open.
                if (event.getAction() == KeyEvent.ACTION_DOWN && code == KeyEvent.KEYCODE_BACK) {
                    if (v == stockCodeInput) {
                        stockCodeInput.setText(currentStock != null ? currentStock.mStockCode : "");
                        return showChicangAndShrink(false);
                    }
                }
                return false;
            }

            @Override
            public void onNumber(int keyCode, View editText, int[] request) {
                handleNumButtonClick(keyCode, editText, request);
            }

            @Override
            public void onFocusChange(View editText, boolean gainFlag) {
                handleFocusChanged(editText, gainFlag);
            }

            @Override
            public void onClick(View v) {
                // Tapping the code input opens the search even when it already has focus.
                if (v instanceof EditText && v == stockCodeInput) {
                    expandSearchView();
                    hideBuyPanel();
                }
            }

        };

        // key 100001 is the keyboard's confirm key
        InputKeyboard.StyleProvider style = new InputKeyboard.StyleProvider() {
            @Override
            public int colorFor(int keyCode) {
                // The confirm key looks active only while checkInputValid passes; -1 leaves every
                // other key to its default.
                if (keyCode == 100001) {
                    if (checkInputValid()) {
                        return ThemeManager.getColor(getContext(), R.color.lingzhanggu_select_textcolor);
                    }
                    return ThemeManager.getColor(getContext(), R.color.key_label_textcolor);
                }
                return -1;
            }

            @Override
            public int drawableFor(int keyCode) {
                if (keyCode == 100001) {
                    if (checkInputValid()) {
                        if (buyMode) {
                            return ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg);
                        }
                        return ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                    }
                    return ThemeManager.getDrawableRes(getContext(), R.drawable.key_drawable_bg);
                }
                return -1;
            }

            @Override
            public int defaultFor(int keyCode) {
                return -1;
            }
        };
        this.keyboard.setActionListener(listener);
        this.keyboard.setStyleProvider(style);

        // Registers the finished keyboard with the current page.
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(this.keyboard);
    }

    /**
     * Runs reply and UI messages on the looper of the thread that created it in initView.
     */
    public class TransactionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CTRL:
                    // Control replies are applied through setCtrlStruct.
                    setCtrlStruct((StuffCtrlStruct) msg.obj);
                    break;

                case MSG_TEXT: {
                    StuffTextStruct textStruct = (StuffTextStruct) msg.obj;

                    // A permission guide takes the text reply over entirely.
                    if (tryGuideToOpenPermission(textStruct)) {
                        return;
                    }
                    handleTextStruct(textStruct);

                    break;
                }

                case MSG_REFRESH: {
                    // Also reached from request(): clear the page, write the code back and query
                    // again.
                    KcbTransaction.this.clear(true);
                    EQBasicStockInfo stockInfo = currentStock;
                    if (stockInfo == null) {
                        return;
                    }
                    if (stockCodeInput != null) {
                        stockCodeInput.setText(stockInfo.mStockCode);
                    }
                    searchList.setVisibility(View.GONE);
                    requestQuery(currentStock);
                    break;
                }

                case MSG_TIP:
                    showTipDialog((TipMessage) msg.obj);
                    break;

                case MSG_LOGIN:
                    ToastUtil.makeToast(KcbTransaction.this.getContext(),
                            KcbTransaction.this.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                    break;

                case MSG_SELECT: {
                    // Selection: close the search, clear the page and shijia mode, then write the
                    // code and query. clear(true) empties the code input first, so the code must
                    // be written back after it.
                    showChicangAndShrink(true);
                    KcbTransaction.this.clear(true);
                    KcbTransaction.this.clearFocus();
                    exitShijiaMode();
                    volumeInput.setText(null);
                    EQBasicStockInfo stockInfo = currentStock;
                    if (stockInfo == null) {
                        return;
                    }
                    if (stockCodeInput != null) {
                        stockCodeInput.setText(stockInfo.mStockCode);
                    }
                    requestQuery(currentStock);
                    searchList.setVisibility(View.GONE);

                    break;
                }
                case MSG_CLEAR:
                    // Typed code: like MSG_SELECT, but clear(false) keeps the code as typed.
                    showChicangAndShrink(false);
                    KcbTransaction.this.clear(false);
                    exitShijiaMode();
                    volumeInput.setText(null);
                    if (currentStock == null) {
                        return;
                    }
                    searchList.setVisibility(View.GONE);
                    requestQuery(currentStock);
                    break;
                case MSG_SEARCH:
                    // Only the newest keyword is searched.
                    Logger2.info("AM_SEARCHER", "KcbTransactionNew HANDLER_REQUEST_DATA");
                    if (TextUtils.equals(searchKeyword, (String) msg.obj)) {
                        searchManager.getSearchAdapter().search(searchKeyword);
                    }
                    break;
                case MSG_CLEAR_STOCK:
                    // Drops the stock and saved state, empties the inputs, closes the search,
                    // clears the page, leaves shijia mode and stops real-time data.
                    if (keyboard != null) {
                        keyboard.hide();
                    }
                    currentStock = null;
                    savedStockCode = null;
                    savedVolume = 0L;
                    priceInput.setText("");
                    volumeInput.setText("");
                    showChicangAndShrink(true);
                    KcbTransaction.this.clear(true);
                    switchShijiaMode(true);
                    KcbTransaction.this.clearFocus();
                    stockWdmmView.requestStopRealTimeData();
                    break;
                case MSG_TABLE:
                    // Table replies fill the holdings adapter with names under 2103 and codes
                    // under 2102; with no rows both search views hide, else the search panel shows
                    // while the code input is empty.
                    if (msg.obj instanceof StuffTableStruct) {
                        searchManager.getChicangAdapter().updateFromTable((StuffTableStruct) msg.obj, 2103, 2102);
                    }
                    if (searchManager.getChicangAdapter().getCount() <= 0) {
                        searchLayout.setVisibility(View.GONE);
                        searchList.setVisibility(View.GONE);
                        break;
                    }
                    if (stockCodeInput.getText().toString().length() < 1) {
                        searchLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_PRICE_TIP:
                    // Out-of-range price: ask before sending.
                    showConfirmDialog((TipMessage) msg.obj);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void showTopView() {
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideTopView() {
        if (titleLayout != null) {
            titleLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        if (MiddlewareProxy.getFunctionManager().getIntValue("is_support_kcb_in_transaction", 0) == 0) {
            TitleStruct tstruct = new TitleStruct();
            View view = ImageUtils.loadView(getContext(), R.drawable.hk_refresh_img);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshStockData();
                }
            });
            tstruct.setCustomView(view);
            return tstruct;
        }
        titleBuilder.setRefreshEnabled(true);
        titleBuilder.setRefreshListener(new TitleBuilder.RefreshListener() {
            @Override
            public void onRefresh(View refreshView) {
                refreshStockData();
            }
        });
        titleBuilder.setRightIcon(null);
        return PageUtils.createTitleStruct(titleBuilder.build(getContext(), null));
    }

    /**
     * Tip for a dialog: code 1 focuses price and 2 volume after the tip, 0 neither;
     * showConfirmDialog sends the order only for 0.
     */
    public class TipMessage {
        private int code;
        private String message;
    }

    private void setBuyOrSaleBtnClickable(boolean flag) {
        // Locks or unlocks both order controls together; does nothing before both exist.
        if (buyButton != null && buySellSwitch != null) {
            if (flag) {
                buyButton.setClickable(true);
                buySellSwitch.unlock();
            } else {
                buyButton.setClickable(false);
                buySellSwitch.lock();
            }
        }

    }

}
