/*
 * Runs a buy-or-sell order panel on a RelativeLayout: the user picks a stock by typing a code with
 * suggestions, from the search log or from the holdings list, then edits price and volume. Picking
 * a stock sends a control-value request; the reply reaches receive, is posted to messageHandler
 * and ends up in setCtrlStruct, which fills in the name, price, price limits and available volume.
 * The order button checks the code and volume, builds a newline-separated ctrlid/ctrlvalue request
 * and disables itself; only the OK and Cancel buttons of the confirm dialog turn it back on. The
 * buyMode flag, read from layout attributes, selects the frame ids, control ids and labels used
 * throughout. onForeground, onBackground and onRemove set up and tear down the keyboard
 * controller, the adapters and the listeners.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ConfirmDismissListener;
import com.evtanix.optimize.CancelClickListener;
import com.evtanix.optimize.ContinueBuyClickListener;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DefaultStockAdapter;
import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputEventListener;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.optimize.KeyboardInputListener;
import com.evtanix.optimize.KeyboardStateListener;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MessageHandler;
import com.evtanix.optimize.OkClickListener;
import com.evtanix.optimize.PageInterface;
import com.evtanix.optimize.PendingTask;
import com.evtanix.optimize.PriceWatcher;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.ResultDialogClickListener;
import com.evtanix.optimize.ResultDismissListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.SlideOutListener;
import com.evtanix.optimize.StockCodeWatcher;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockRowItem;
import com.evtanix.optimize.StockSuggestListener;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TitleStructProvider;
import com.evtanix.optimize.TradeResult;
import com.evtanix.optimize.VolumeWatcher;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves as the click, focus, touch, item-click and data listener for its child views
 * and for the framework, so each callback has to tell its sources apart by view identity or id.
 */
public class GuoJinTransactionNew extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener, ComponentLifecycle, ComponentContainerListener, DataReceiver, PageInterface, ItemClickListener, CtrlDataListener
{
  /**
   * Default two-decimal pattern that getPriceFormat returns when the price step has fewer than
   * three decimals; for example 9.999 formats as "10.00".
   */
  DecimalFormat priceFormat = new DecimalFormat("#0.00");
  /**
   * Right margin in pixels for the stock panel while the five-level quote view is hidden.
   * initViews sets it to 4sp plus one, truncated to an int.
   */
  private int collapsedMargin;
  /**
   * Last available-volume text taken from a quote reply (control 36614 when buying, 36620 when
   * selling). applyVolumeShortcut parses it and treats null or non-numeric text as 0.
   */
  private String availableVolume;
  private TextView couldBuyText;
  private TextView couldBuyVolumeText;
  private String limitDownPrice;
  private TextView limitDownText;
  private boolean inBackground;
  /**
   * Code prefixes that getDefaultPriceDigits uses to choose two price decimals. initViews fills
   * them by splitting a string resource on ':'.
   */
  private String[] stockCodePrefixes = null;
  private AutoCompleteTextView stockCodeText;
  private Dialog confirmDialog;
  private SearchAdapter stockSuggestAdapter;
  private TextView stockNameText;
  /**
   * true means buy mode. init reads it from styled attribute index 0 with true as the default, but
   * the one-argument constructor never calls init, so it stays false there.
   */
  private boolean buyMode;
  private ListView searchListView;
  private DefaultStockAdapter holdingAdapter;
  private SearchLogAdapter searchLogAdapter;
  private StockWDMMView fiveBuySaleView;
  private EditText priceText;
  /**
   * Keeps initViews to one pass, so views are looked up and listeners attached only once even if
   * onFinishInflate runs again.
   */
  private boolean initialized = false;
  private int expandedMargin;
  /**
   * Stock the panel is working on. parseRuntimeParam, holding-list clicks and submitStockQuery set
   * it; it is cleared after a confirmed order or when a back press leaves an invalid code.
   */
  private StockInfo selectedStock = null;
  private TextView quickVolumeButton1;
  private TextView quickVolumeButton4;
  private TextView quickVolumeButton3;
  private TextView quickVolumeButton2;
  private Animation searchSlideOutAnimation;
  private WeiTuoChicangStockList holdingStockList;
  private EditText volumeText;
  private boolean limitTextCleared = false;
  /**
   * Created by initKeyboardManager on foreground and set to null on background and removal, which
   * is why every use checks for null first.
   */
  protected InputController keyboardManager;
  /**
   * A volume must be a positive integer with no leading zero: "100" matches, while "0100", "0" and
   * "1.5" do not.
   */
  private static final Pattern volumePattern = Pattern.compile("[1-9]\\d*");
  private static final Pattern digitsPattern = Pattern.compile("[0-9]*");
  private static Pattern pricePattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
  /**
   * Static, so every instance shares it. It is true only while the latest quote reply carried bond
   * interest and full price; onForeground and each setCtrlStruct call reset it.
   */
  private static boolean hasPriceInfo = false;
  private MessageHandler messageHandler;
  private String stockNameInfo;
  private String limitUpPrice;
  private Button priceSubButton;
  private Button priceAddButton;
  private TextView limitUpText;
  private String pendingStockCode;
  private Button buyButton;
  private Button confirmOkButton;
  private Button confirmCancelButton;
  private PendingTask pendingTask;
  public View contentView = null;

  /**
   * Calls no init, so buyMode keeps its default of false and this panel runs in sell mode.
   */
  public GuoJinTransactionNew(Context context)
  {
    super(context);
  }

  public GuoJinTransactionNew(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context, attrs);
  }

  public GuoJinTransactionNew(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context, attrs);
  }
  /**
   * Static value returned by getRequestFrameId and shared by all instances. It starts at 2604, and
   * showResultDialog changes it to 2682 whenever a sell-mode panel shows a result.
   */
  private static int requestFrameId = 2604;

  public static int getRequestFrameId()
  {
    return requestFrameId;
  }

  public void init(Context context, AttributeSet attrs) {
    // Only buyMode is read from the attributes, and the TypedArray is recycled right after reading
    // it.
    TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Transaction);
    buyMode = a.getBoolean(0, true);
    a.recycle();
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    initViews();
  }

  /**
   * Runs after inflation because every findViewById below needs the child views to exist. It wires
   * each input to this instance and picks the list adapter by mode.
   */
  private void initViews() {
    if (initialized) {
      return;
    }
    initialized = true;

    setBackgroundColor(ThemeResources.getThemeColor(getContext(), R.color.global_bg));

    Resources resources = getContext().getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // The extra 1.0f rounds up before truncation; with a scaledDensity of 2.0 the collapsed margin
    // is (int)9.0 = 9 px and the expanded one is (int)21.0 = 21 px.
    collapsedMargin = ((int)(4.0f * metrics.scaledDensity + 1.0f));
    expandedMargin = ((int)(10.0f * metrics.scaledDensity + 1.0f));

    String stockCodes = resources.getString(R.string.stock_codes);

    if (stockCodes == null) {
      stockCodePrefixes = new String[] { "00", "01", "02", "09", "104", "105", "106", "107", "110", "113", "12", "13", "19", "200", "203", "40", "43", "3", "6" };
    }
    else
    {
      // A resource such as "00:60" becomes the prefixes {"00", "60"}.
      stockCodePrefixes = stockCodes.split(":");
    }

    // Built before any listener is attached, because receive, onClick and the query helpers all
    // post to it.
    messageHandler = new MessageHandler(this);

    fiveBuySaleView = ((StockWDMMView)findViewById(R.id.five_buy_sale));
    // Registers this panel as the five-level view's selection listener so that choices made in
    // that view reach the panel.
    fiveBuySaleView.addStockWDMMSelectChangeListner(this);

    stockCodeText = ((AutoCompleteTextView)findViewById(R.id.auto_stockcode));

    stockCodeText.setOnFocusChangeListener(this);
    stockCodeText.setOnItemClickListener(this);
    stockCodeText.setOnClickListener(this);
    stockCodeText.addTextChangedListener(new StockCodeWatcher(this));

    stockSuggestAdapter = new SearchAdapter(getContext(), null, true);
    // Filtering is switched off on the suggestion adapter, so the text watcher and the adapter
    // supply the suggestions rather than AutoCompleteTextView's own filter.
    stockSuggestAdapter.setFilterEnabled(false);
    stockSuggestAdapter.setItemClickListener(this);
    stockSuggestAdapter.itemListener = new StockSuggestListener(this);
    stockCodeText.setAdapter(stockSuggestAdapter);
    stockNameText = ((TextView)findViewById(R.id.stockname));

    searchListView = ((ListView)findViewById(R.id.listView));
    searchListView.setOnItemClickListener(this);
    searchListView.setOnTouchListener(this);

    Cursor searchLogCursor = getSearchLogCursor();
    searchLogAdapter = new SearchLogAdapter(getContext(), searchLogCursor);

    // In buy mode the list shows recent searches; in sell mode it shows holdings, which
    // updateHoldings fills from table replies.
    if (buyMode) {
      searchListView.setAdapter(searchLogAdapter);
      // An empty search log hides its whole block; refreshSearchLog shows it again once entries
      // exist.
      if (searchLogAdapter.getCount() <= 0) {
        LinearLayout searchLayout = (LinearLayout)findViewById(R.id.stock_search);
        searchLayout.setVisibility(View.GONE);
      }
    } else {
      holdingAdapter = new DefaultStockAdapter(getContext());
      searchListView.setAdapter(holdingAdapter);
    }

    // One animation instance, reused by every updateBuyPanelVisibility call.
    searchSlideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);

    priceSubButton = ((Button)findViewById(R.id.content_price_sub));
    priceAddButton = ((Button)findViewById(R.id.content_price_add));

    priceSubButton.setOnClickListener(this);
    priceAddButton.setOnClickListener(this);

    couldBuyText = ((TextView)findViewById(R.id.couldbuy));
    couldBuyVolumeText = ((TextView)findViewById(R.id.couldbuy_volumn));
    limitDownText = ((TextView)findViewById(R.id.dietingprice));

    limitUpText = ((TextView)findViewById(R.id.zhangtingprice));

    volumeText = ((EditText)findViewById(R.id.stockvolume));
    volumeText.setOnFocusChangeListener(this);
    volumeText.setOnClickListener(this);
    volumeText.addTextChangedListener(new VolumeWatcher(this));

    buyButton = ((Button)findViewById(R.id.btn_buy));
    buyButton.setOnClickListener(this);

    holdingStockList = ((WeiTuoChicangStockList)findViewById(R.id.chicang_stock_list));
    // The holdings list is set to transaction mode and gets its item-click listener before
    // initTheme runs.
    holdingStockList.setInTransaction(true);
    holdingStockList.addItemClickStockSelectListner(this);
    holdingStockList.initTheme();

    priceText = ((EditText)findViewById(R.id.stockprice));
    priceText.setOnFocusChangeListener(this);
    priceText.setOnClickListener(this);
    priceText.addTextChangedListener(new PriceWatcher(this));
  }

  /**
   * initViews, refreshSearchLog and saveSearchLog all rebuild the search log through this one
   * query, so they always ask for the same row count.
   */
  public Cursor getSearchLogCursor() {
    return RequestManager.queryStockLog(10);
  }

  @Override
  public void onPageFinishInflate()
  {
  }

  public int OnNotifyProcess(String stringMessage)
  {
    return 0;
  }

  @Override
  public void onBackground()
  {
    // The flag goes first so that receive drops quote replies from this point on.
    // resetAdapters(false) closes nothing, so both adapters are still there when the panel comes
    // back.
    this.inBackground = true;
    showStockPanel(false);
    hideSoftKeyboard();
    keyboardManager = null;
    resetAdapters(false);
  }

  @Override
  public void onForeground()
  {
    // Clears the background flag before anything else so quote replies are accepted again, then
    // refreshes holdings, shows the order panel without the slide-in and rebuilds the keyboard
    // controller.
    this.inBackground = false;
    refreshHoldings();
    updateBuyPanelVisibility(false);
    clearFocus();
    initKeyboardManager();
    hasPriceInfo = false;
  }

  @Override
  public void onRemove()
  {
    // Detaches this panel from the suggestion adapter before closing it, so a late item callback
    // cannot reach a removed component.
    if (stockSuggestAdapter != null) {
      stockSuggestAdapter.setItemClickListener((ItemClickListener) null);
    }
    keyboardManager = null;
    // resetAdapters(true) closes both cursors and detaches the suggestion adapter from the code
    // field.
    resetAdapters(true);

    if (holdingStockList != null) {
      holdingStockList.onRemove();
      holdingStockList.removeItemClickStockSelectListner(this);
      holdingStockList = null;
    }
    holdingAdapter = null;
    selectedStock = null;
    searchSlideOutAnimation = null;
    messageHandler = null;
  }

  /**
   * Changes the keyboard layout only for the volume field, and only when the controller knows that
   * field.
   */
  private void applyKeyboardState(View view) {
    if (view != volumeText) {
      return;
    }
    InputField field = null;
    if (keyboardManager != null) {
      field = keyboardManager.findField(view);
    }
    if ((field == null) || (field.getView() == null)) {
      return;
    }
    // The input type depends on the stock code: if the formatted code is all digits the field gets
    // type 4, otherwise type 3. An empty code gives type 3.
    if (((stockCodeText != null) && (stockCodeText.getText() != null) && (!"".equals(stockCodeText.getText().toString()))) || (field.getView() != volumeText))
    {
      String stockCode = stockCodeText.getText().toString();
      stockCode = RequestManager.formatStockCode(stockCode);
      if (!StringUtils2.isAllDigits(stockCode)) {
        field.setInputType(3);
      }
      else {
        field.setInputType(4);
      }
    }
    else {
      field.setInputType(3);
    }
  }

  @Override
  public void onActivity()
  {
  }

  @Override
  public void lock()
  {
  }

  @Override
  public void unlock()
  {
  }

  @Override
  public void parseRuntimeParam(RuntimeParam param)
  {
    // A null parameter leaves the panel unchanged. Otherwise prepare must run before getData is
    // read.
    if (param == null) {
      return;
    }
    param.prepare();
    Object data = param.getData();
    if ((data instanceof StockInfo)) {
      selectedStock = ((StockInfo)data);
      // On tablets the action bar remembers position 1 for buy and 2 for sell.
      if (StringUtils2.isPad()) {
        if (this.buyMode)
          WeiTuoActionbarFrame.lastPosition = 1;
        else {
          WeiTuoActionbarFrame.lastPosition = 2;
        }
      }
      // A stock that has a market name but no market id is shown by its code through
      // notifySelectStock before the quote request goes out.
      if ((TextUtils.isEmpty(selectedStock.marketId)) && (!TextUtils.isEmpty(selectedStock.marketName)))
        notifySelectStock(selectedStock);

      request4codeinfo();
    } }

  /**
   * If a login state exists and is logged out, only frame data is requested. A null state counts
   * as logged in, so the quote request still goes out when a stock is selected.
   */
  public void request4codeinfo() {
    LoginState state = RequestManager.getLoginState();
    if ((state != null) && (!state.isLoggedIn())) {
      requestFrameData();
    }
    else if (selectedStock != null) {
      // The StockInfo tag is where buildStockInfoRequest later gets the market id from.
      stockCodeText.setTag(selectedStock);
      fiveBuySaleView.setStockInfo(selectedStock);
      fiveBuySaleView.request();
      Message msg = new Message();
      // Message code 3 carries the plain code string to messageHandler.
      msg.what = 3;
      msg.obj = selectedStock.stockCode;

      messageHandler.sendMessage(msg);
    }
  }

  @Override
  public void receive(DataMessage message)
  {
    // All reply handling is posted to messageHandler rather than done here. Control replies that
    // arrive while the panel is in the background are dropped, not queued.
    if ((message instanceof CtrlDataReply)) {
      if (!inBackground) {
        CtrlDataReply ctrlDataReply = (CtrlDataReply)message;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = ctrlDataReply;
        messageHandler.sendMessage(msg);
      }
    }
    else if ((message instanceof TextDataReply)) {
      TextDataReply textDataReply = (TextDataReply)message;
      int errCode = textDataReply.getErrorCode();
      Message msg = new Message();
      switch (errCode) {
      // Error 3047 gets its own message code, 9; every other text reply is posted with code 2.
      case 3047:
        msg.what = 9;
        msg.obj = textDataReply;
        messageHandler.sendMessage(msg);
        break;
      default:
        msg.what = 2;
        msg.obj = textDataReply;
        messageHandler.sendMessage(msg);
      }

    }
    else if ((message instanceof TableDataMessage)) {
      TableDataMessage tableDataMessage = (TableDataMessage)message;
      Message msg = new Message();
      // Table replies are posted with code 7.
      msg.what = 7;
      msg.obj = tableDataMessage;
      messageHandler.sendMessage(msg);
    }
  }

  @Override
  public void request()
  {
    request4codeinfo();
  }

  private void requestBuyOrder() {
    // Buy orders go to frame 2682 with request id 1804, volume control 36615 and reqctrl 4507. A
    // null result means validation failed and the error was already posted.
    String params = buildOrderRequest("36615", "4507", true);
    if (params != null) {
      RequestManager.sendRequest(2682, 1804, getInstanceId(), params);
    }
  }

  private void requestSellOrder() {
    // Sell orders use frame 2604 with request id 1805, volume control 36621 and reqctrl 4530.
    String params = buildOrderRequest("36621", "4530", false);
    if (params != null)
      RequestManager.sendRequest(2604, 1805, getInstanceId(), params);
  }

  /**
   * Returns null and posts a message-code-4 TradeResult when validation fails; otherwise returns
   * the request body. The code, price and volume are all read from the input fields at call time.
   */
  private String buildOrderRequest(String ctrlid, String reqctrlid, boolean bIsBuy)
  {
    String sRet = null;
    String stockCode = stockCodeText.getText().toString();
    String stockPrice = priceText.getText().toString();
    String stockVolume = volumeText.getText().toString();
    TradeResult result = new TradeResult(this);
    Message msg = new Message();
    msg.what = 4;

    // The code only has to be six characters long; the result code is 0 with the "stock does not
    // exist" text.
    if (!isValidStockCode(stockCode)) {
      TradeResult.setCode(result, 0);
      TradeResult.setMessage(result, getResources().getString(R.string.stock_not_exist));
      msg.obj = result;
      messageHandler.sendMessage(msg);
    }
    else if (!isVolumeValid(stockVolume)) {
      TradeResult.setCode(result, 2);
      if (bIsBuy) {
        if (checkBuyVolume(stockVolume) == 1) {
          TradeResult.setMessage(result, getResources().getString(R.string.transaction_volume_notice));
        }
        else if (checkBuyVolume(stockVolume) == 2) {
          TradeResult.setMessage(result, getResources().getString(R.string.buy_volume_notice1));
        }
        else if (checkBuyVolume(stockVolume) == 0) {
          TradeResult.setMessage(result, getResources().getString(R.string.buy_volume_notice));
        }
      }
      else if (checkSellVolume(stockVolume) == 1)
        TradeResult.setMessage(result, getResources().getString(R.string.transaction_volume_notice));
      else if (checkSellVolume(stockVolume) == 0) {
        TradeResult.setMessage(result, getResources().getString(R.string.sale_volume_notice));
      }

      msg.obj = result;
      messageHandler.sendMessage(msg);
    } else {
      StringBuilder builder = new StringBuilder();
      // For example, code 600000, price 10.25, volume 100 in buy mode gives
      // "ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=600000\nctrlid_1=2127\nctrlvalue_1=10.25\nctrlid_2=36615\nctrlvalue_2=100\nreqctrl=4507".
      // The price text is sent without any check.
      builder.append("ctrlcount=3").append("\n")
        .append("ctrlid_0=2102").append("\n")
        .append("ctrlvalue_0=").append(stockCode).append("\n")
        .append("ctrlid_1=2127").append("\n")
        .append("ctrlvalue_1=").append(stockPrice).append("\n")
        .append("ctrlid_2=").append(ctrlid).append("\n")
        .append("ctrlvalue_2=").append(stockVolume).append("\n")
        .append("reqctrl=").append(reqctrlid);

      sRet = builder.toString();
      // Disables the order button so the order cannot be sent twice; only the OK and Cancel
      // buttons of the confirm dialog turn it back on.
      buyButton.setClickable(false);
    }

    return sRet;
  }

  private boolean isValidStockCode(String stockCode) {
    // Checks length only, so any six-character string passes, letters included.
    return (stockCode != null) && (stockCode.length() == 6);
  }

  private boolean isVolumeValid(String stockVolume)
  {
    // A null volume is invalid. Otherwise the helper for the current mode must return 3.
    return (stockVolume != null) && (this.buyMode ? checkBuyVolume(stockVolume) == 3 : checkSellVolume(stockVolume) == 3);
  }

  private int checkSellVolume(String sVolume)
  {
    // Returns 0 for a non-matching volume and 3 for a valid one; isVolumeValid only accepts 3.
    return !isDigital(sVolume) ? 0 : 3;
  }

  private int checkBuyVolume(String sVolume)
  {
    return !isDigital(sVolume) ? 0 : 3;
  }

  public boolean isDigital(String sVolume)
  {
    // The whole string has to match volumePattern; a partial match does not count.
    Matcher m = volumePattern.matcher(sVolume);
    return m.matches();
  }

  private void requestFrameData() {
    Message msg = new Message();
    // Posts message code 5 first, then sends a non-cacheable request for frame 2602.
    msg.what = 5;
    messageHandler.sendMessage(msg);

    FrameRequest request = new FrameRequest(0, 2602);
    request.setCacheable(false);
    RequestManager.dispatchRequest((Request) request);
  }

  private void resetAdapters(boolean bClear)
  {
    // Only a true argument closes anything. The suggestion adapter is set back to null on the code
    // field so the field no longer points at a closed cursor.
    if ((bClear) && (stockSuggestAdapter != null)) {
      stockSuggestAdapter.close();
      stockSuggestAdapter.notifyDataSetChanged();
      stockSuggestAdapter = null;
      stockCodeText.setAdapter(stockSuggestAdapter);
    }

    if ((bClear) && (searchLogAdapter != null)) {
      searchLogAdapter.close();
      searchLogAdapter.notifyDataSetChanged();
      searchLogAdapter = null;
    }
  }

  @Override
  public void onClick(View view)
  {
    // The order button is found by id; the dialog, price and quick-volume buttons are compared by
    // reference, because they are fields rather than layout ids.
    int viewId = view.getId();
    TradeResult result = new TradeResult(this);
    Message message = new Message();

    if (viewId == R.id.btn_buy) {
      hideSoftKeyboard();
      String stockCode = stockCodeText.getText().toString();
      // An empty code posts result code 0 with the "enter a stock first" text under message code
      // 4.
      if ((stockCode == null) || ("".equals(stockCode))) {
        TradeResult.setCode(result, 0);
        TradeResult.setMessage(result, getResources().getString(R.string.stock_input_first));
        message.what = 4;
        message.obj = result;
        messageHandler.sendMessage(message);
      } else {
        if (buyMode) {
          // The trade manager records the code before the request is built, so it holds the code
          // even when validation then fails.
          AppContext.getInstance().getTradeManager().setBuyStock(stockCode);
          requestBuyOrder();
        } else {
          AppContext.getInstance().getTradeManager().setSellStock(stockCode);
          requestSellOrder();
        }

        // The volume is cleared after the request, which already holds the old value, so the next
        // order needs a new volume.
        volumeText.setText(null);
      }
    } else if (view == confirmOkButton) {
      // Turns the order button back on, then sends the confirmation: the buy body sets control
      // 36641 to 1 on frame 2617 with request id 1820, and sell sends reqctrl 4626 on frame 2618
      // with request id 1821.
      buyButton.setClickable(true);
      if (buyMode)
        RequestManager.sendRequest(2617, 1820, getInstanceId(), "reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
      else {
        RequestManager.sendRequest(2618, 1821, getInstanceId(), "reqctrl=4626");
      }
      // After a confirmed order the quote view, every field including the code, and the selected
      // stock are cleared.
      clearFiveBuyData();
      clear(true);
      this.selectedStock = null;
      if (confirmDialog != null)
        confirmDialog.dismiss();
    }
    else if (view == confirmCancelButton) {
      if (confirmDialog != null)
        confirmDialog.dismiss();
      buyButton.setClickable(true);
      // A code shorter than six characters posts the "stock does not exist" result; message.what
      // is never set on this path and stays 0. A full code is posted again with message code 3.
      if (stockCodeText.getText().toString().length() < 6) {
        TradeResult.setCode(result, 0);
        TradeResult.setMessage(result, getResources().getString(R.string.stock_not_exist));
        message.obj = result;
        messageHandler.sendMessage(message);
      } else {
        message.what = 3;
        message.obj = stockCodeText.getText().toString();
        messageHandler.sendMessage(message);
      }
    } else if (view == priceSubButton) {
      String text = priceText.getText().toString();
      if (StringUtils2.isNumeric(text)) {
        priceText.requestFocus();
        double value = Double.parseDouble(text);
        double oldValue = value;
        // The step defaults to 0.01, but the button text, set by setAddAndSubButtonText from the
        // last quoted price, replaces it.
        double blankValue = 0.01D;

        if (priceSubButton != null) {
          blankValue = Double.parseDouble((String)priceSubButton.getText());
        }
        value = value - blankValue;

        // The price never drops to zero or below
        if (!(value > 0.0D)) {
          value = oldValue;
        }

        // The step's decimal count sets the format: step 0.01 gives the string "0.01", and so the
        // pattern "#0.00".
        priceText.setText(getPriceFormat(blankValue + "").format(value));

        Editable tempText = priceText.getText();

        if (tempText != null) {
          String newText = tempText.toString();

          // The cursor moves to the end so that typing continues after the new price.
          if (newText != null)
            Selection.setSelection(tempText, newText.length());
        }
      }
    }
    else if (view == priceAddButton) {
      String text = priceText.getText().toString();
      if (StringUtils2.isNumeric(text)) {
        priceText.requestFocus();
        double value = Double.parseDouble(text);
        double blankValue = 0.01D;

        // Both buttons carry the same step text, so reading it from the minus button gives the
        // same step here.
        if (priceSubButton != null) {
          blankValue = Double.parseDouble((String)priceSubButton.getText());
        }

        // Adding has no upper bound: 9.99 plus 0.01 formats as "10.00".
        value += blankValue;
        priceText.setText(getPriceFormat(blankValue + "").format(value));

        Editable editable = priceText.getText();

        if (editable != null) {
          String text1 = editable.toString();

          if (text1 != null)
            Selection.setSelection(editable, text1.length());
        }
      }
    } else if ((view == quickVolumeButton1) || (view == quickVolumeButton4) || (view == quickVolumeButton3) || (view == quickVolumeButton2))
    {
      // The view's tag has to be an integer string such as "-60001"; a non-numeric tag throws
      // NumberFormatException.
      int type = Integer.valueOf((String)view.getTag()).intValue();
      applyVolumeShortcut(type, volumeText, null);
    }
  }

  // Formats with as many decimals as the price step has, but at least two
  private DecimalFormat getPriceFormat(String doubleValeStr) {
    // "0.01" leaves the decimals "01", two digits, so priceFormat is used; "0.001" leaves "001"
    // and builds "#0.000".
    String doubleNumPart = doubleValeStr.substring(doubleValeStr.indexOf(".") + 1);
    if (doubleNumPart.length() < 3)
      return priceFormat;
    StringBuffer buffer = new StringBuffer();
    buffer.append("#0.");
    for (int i = 0; i < doubleNumPart.length(); i++) {
      buffer.append("0");
    }

    return new DecimalFormat(buffer.toString());
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
  }

  private void refreshHoldings() {
    // Refreshes holdings from frame 2682 when buying and 2604 when selling, the same frames that
    // orders are sent to.
    if (buyMode)
      holdingStockList.requestByRefreshByFrameid(2682);
    else
      holdingStockList.requestByRefreshByFrameid(2604);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String stockCode = null;
    String marketCode = null;

    // The list under the inputs holds holdings in sell mode and search history in buy mode; any
    // other parent is the suggestion dropdown.
    if (parent == searchListView) {
      if (!buyMode) {
        // A holding click copies code, name and market into selectedStock, creating it if needed,
        // and opens the stock panel. It returns without calling submitStockQuery.
        if (holdingAdapter != null) {
          if (this.selectedStock == null) {
            this.selectedStock = new StockInfo();
          }

          this.selectedStock.stockCode = holdingAdapter.getStockCode(position);
          this.selectedStock.stockName = holdingAdapter.getStockName(position);
          this.selectedStock.marketName = holdingAdapter.getStockMarket(position);

          this.stockCodeText.setText(this.selectedStock.stockCode);
          this.stockSuggestAdapter.selectedStock = this.selectedStock;
          showStockPanel(true);
          clear(true);
          clearFocus();
        }
        return;
      }

      if (searchLogAdapter == null) {
        return;
      }

      // A search-log entry is saved again, which also refreshes the history cursor.
      stockCode = searchLogAdapter.getStockCode(position);
      marketCode = String.valueOf(searchLogAdapter.getMarketId(position));
      StockInfo stockInfo = searchLogAdapter.getStockInfo(position);
      saveSearchLog(stockInfo);
    } else {
      if (stockSuggestAdapter == null) {
        return;
      }

      // A suggestion is announced through RequestManager.notifyStockSelected and saved to the log
      // before the query.
      stockCode = stockSuggestAdapter.getStockCode(position);
      marketCode = Integer.toString(stockSuggestAdapter.getMarketId(position));
      StockInfo stockInfo = stockSuggestAdapter.getStockInfo(position);
      RequestManager.notifyStockSelected(stockInfo);
      saveSearchLog(stockInfo);
    }

    // Both list paths send message code 6; the typed-code path in handleOnImeActionEvent uses 8.
    submitStockQuery(stockCode, marketCode, 6);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    int action = event.getAction();
    // Scrolling the list hides the keyboard. Returning false leaves the event to the list, so
    // scrolling still works.
    if ((view == searchListView) && (MotionEvent.ACTION_MOVE == action)) {
      hideSoftKeyboard();
    }
    return false;
  }

  /**
   * Returns true only when the quote view was gone and has now been shown; handleKeyEvent passes
   * this on as its result.
   */
  private boolean showStockPanel(boolean animateIn) {
    if (fiveBuySaleView.getVisibility() == View.GONE) {
      showStockPanelView();
      updateBuyPanelVisibility(animateIn);
      return true;
    }

    return false;
  }

  private void hideStockPanelView()
  {
    fiveBuySaleView.setVisibility(View.GONE);
    stockNameText.setVisibility(View.GONE);

    RelativeLayout stockPanel = (RelativeLayout)findViewById(R.id.content_stock);
    RelativeLayout.LayoutParams stockLp = (RelativeLayout.LayoutParams)stockPanel.getLayoutParams();
    // Hiding the quote view narrows the stock panel's right margin to collapsedMargin;
    // showStockPanelView reverses this.
    stockLp.rightMargin = collapsedMargin;
    stockPanel.setLayoutParams(stockLp);
  }

  private void showStockPanelView() {
    fiveBuySaleView.setVisibility(View.VISIBLE);
    stockNameText.setVisibility(View.VISIBLE);
    RelativeLayout stockPanel = (RelativeLayout)findViewById(R.id.content_stock);
    RelativeLayout.LayoutParams stockLp = (RelativeLayout.LayoutParams)stockPanel.getLayoutParams();
    stockLp.rightMargin = expandedMargin;
    stockPanel.setLayoutParams(stockLp);
  }

  private void resetBuyPanel() {
    // Hides the order panel and the holdings list while the code is being edited, then refreshes
    // the history in buy mode or asks for holdings on frame 2605 with request id 1808 and an empty
    // body in sell mode.
    RelativeLayout entrustStockPanel = (RelativeLayout)findViewById(R.id.content_buy_stock);
    entrustStockPanel.setVisibility(View.INVISIBLE);

    RelativeLayout chicangStock = (RelativeLayout)findViewById(R.id.stock_list);
    chicangStock.setVisibility(View.INVISIBLE);

    if (buyMode) {
      refreshSearchLog();
    } else {
      RequestManager.sendRequest(2605, 1808, getInstanceId(), "");
    }
  }

  private void refreshSearchLog() {
    // Swaps the new cursor into the existing adapter when there is one. The search block is only
    // ever made visible here, never hidden.
    Cursor searchLogCursor = getSearchLogCursor();
    if (searchLogAdapter != null) {
      searchLogAdapter.swapCursor(searchLogCursor);
    } else {
      searchLogAdapter = new SearchLogAdapter(getContext(), searchLogCursor);
      searchLogAdapter.notifyDataSetChanged();
    }

    if (searchLogAdapter.getCount() > 0) {
      LinearLayout searchLayout = (LinearLayout)findViewById(R.id.stock_search);
      searchLayout.setVisibility(View.VISIBLE);
    }
  }

  private void updateBuyPanelVisibility(boolean animateIn) {
    RelativeLayout entrustStockPanel = (RelativeLayout)findViewById(R.id.content_buy_stock);
    // Shows the order panel and holdings list only if they were set to INVISIBLE, as resetBuyPanel
    // does.
    if (entrustStockPanel.getVisibility() == View.INVISIBLE) {
      entrustStockPanel.setVisibility(View.VISIBLE);
      RelativeLayout stockLayout = (RelativeLayout)findViewById(R.id.stock_list);
      stockLayout.setVisibility(View.VISIBLE);
    }

    LinearLayout searchLayout = (LinearLayout)findViewById(R.id.stock_search);
    // A visible search block slides out; SlideOutListener gets the block and the animateIn flag to
    // finish the transition.
    if (searchLayout.getVisibility() == View.VISIBLE) {
      this.searchSlideOutAnimation.setAnimationListener(new SlideOutListener(this, searchLayout, animateIn));
      searchLayout.startAnimation(this.searchSlideOutAnimation);
    }
  }

  protected void initKeyboardManager() {
    // Builds a new controller only if there is none or it is inactive. It registers the code,
    // price and volume fields with types 0, 2 and 4, then hands the controller to RequestManager.
    if ((keyboardManager == null) || (!keyboardManager.isActive())) {
      keyboardManager = new InputController(getContext());
      InputField infield = new InputField(this.stockCodeText, 0);
      keyboardManager.addField(infield);
      InputField infield1 = new InputField(this.priceText, 2);
      keyboardManager.addField(infield1);
      InputField infield2 = new InputField(this.volumeText, 4);
      keyboardManager.addField(infield2);
      keyboardManager.setEventListener(keyboardListener);
      KeyboardStateListener stateListener = new KeyboardStateListener(this);
      keyboardManager.setStateListener(stateListener);

      RequestManager.registerKeyboardManager(keyboardManager);
    }
  }
  /**
   * Built as a field initializer, so it exists before initKeyboardManager can attach it.
   */
  private InputEventListener keyboardListener = new KeyboardInputListener(this);

  public boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
    boolean ret = false;

    // Only key-down events are handled. For back, the result of the super call is replaced first
    // by the dismiss result and then, if the code field was active, by showStockPanel's result.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      ret = super.onKeyDown(keyCode, event);
      if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyboardManager != null)) {
        ret = keyboardManager.dismiss();
        if (keyboardManager.getCurrentView() == stockCodeText) {
          ret = showStockPanel(false);
          // Backing out of the code field either resubmits a six-character code or clears the
          // panel; see handleAutoCodeBack.
          handleAutoCodeBack();
        }
      }
    }

    return ret;
  }

  public void handleFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      if ((view instanceof EditText)) {
        // Focus on any EditText updates the keyboard type. Focus on the code field also moves the
        // cursor to the end, hides the quote view and hides the order panel.
        applyKeyboardState(view);
        if (view == this.stockCodeText) {
          Editable editable = stockCodeText.getText();
          if (editable != null) {
            String text = editable.toString();

            if (text != null) {
              Selection.setSelection(editable, text.length());
            }
          }
          hideStockPanelView();

          resetBuyPanel();
        }
      }
    }
  }

  public void handleOnImeActionEvent(int actionId, View view)
  {
    // Acts only when the code field's IME action id is 7.
    if ((stockCodeText != null) && (stockCodeText.getImeActionId() == 7)) {
      int count = stockSuggestAdapter.getCount();
      String code = stockCodeText.getText().toString();

      // With no suggestions or an empty input, the typed code is queried directly with message
      // code 8, and only if StringUtils2.isValidCode accepts it.
      if ((count <= 0) || (code == null) || ("".equals(code))) {
        String typedCode = stockCodeText.getText().toString();

        if (StringUtils2.isValidCode(typedCode))
          submitStockQuery(typedCode, "", 8);
      }
      else
      {
        try {
          // Take the first suggestion when the input matches it
          String stockCode = stockSuggestAdapter.getStockCode(count - count);
          String stockName = stockSuggestAdapter.getStockName(count - count);
          String stockAbbr = stockSuggestAdapter.getAbbreviation(count - count);
          int marketId = stockSuggestAdapter.getMarketId(count - count);

          // For example, typing "600" with a first suggestion of "600000" matches the code, so the
          // query uses "600000". With no match the typed text is kept, but the market id still
          // comes from the first suggestion.
          if ((stockName.indexOf(code) != -1) || (stockCode.indexOf(code) != -1) || (stockAbbr.indexOf(code) != -1))
            code = stockCode;

          StockInfo stockInfo = stockSuggestAdapter.getStockInfo(count - count);
          saveSearchLog(stockInfo);
          RequestManager.notifyStockSelected(stockInfo);
          submitStockQuery(code, Integer.toString(marketId), 6);
        } catch (Exception e) {
        }
      }
    }
  }

  // Fills the volume with a share of the available volume, rounded down to lots of 100
  private void applyVolumeShortcut(int shortcut, View view, int[] o) {
    // With 1250 available, -60001 gives 1250/2 = 625, then 625/100*100 = 600; -60003 gives 312,
    // rounded down to 300.
    if ((view instanceof EditText)) {
      EditText editText = (EditText)view;

      int avaiVolume;
      try {
        // A null or non-numeric available volume fails parseInt and counts as 0, so every shortcut
        // then fills in 0.
        avaiVolume = Integer.parseInt(availableVolume);
      } catch (NumberFormatException e1) {
        e1.printStackTrace();
        avaiVolume = 0;
      }

      switch (shortcut) {
      case -60003:
        avaiVolume = avaiVolume / 4 / 100 * 100;
        break;
      case -60002:
        avaiVolume = avaiVolume / 3 / 100 * 100;
        break;
      case -60001:
        avaiVolume = avaiVolume / 2 / 100 * 100;
        break;
      case -60000:
        // "All" rounds down to lots of 100 only when buying; when selling, 1250 stays 1250.
        if (buyMode) {
          avaiVolume = avaiVolume / 100 * 100;
        }
        break;
      // An unknown shortcut code fills in 0.
      default:
        avaiVolume = 0;
        break;
      }

      editText.setText(String.valueOf(avaiVolume));
    }
  }

  public void clear(boolean clearStock)
  {
    // Puts the placeholder "股票名称" (stock name) back, hides the available-volume labels and forgets
    // both price limits. The code is kept unless clearStock is true.
    stockNameText.setText("股票名称");
    limitDownText.setText("");
    limitUpText.setText("");
    limitDownPrice = null;
    limitUpPrice = null;
    couldBuyText.setVisibility(View.INVISIBLE);
    couldBuyVolumeText.setVisibility(View.INVISIBLE);
    if (clearStock) {
      stockCodeText.setText(null);
    }
    priceText.setText(null);
    volumeText.setText(null);
    clearFocus();

    // Also clears the current stock held by the login state, when there is one.
    LoginState state = RequestManager.getLoginState();
    if (state != null)
      state.setCurrentStock((StockInfo) null);
  }

  protected void clearFiveBuyData()
  {
    fiveBuySaleView.clearData();
  }

  private void submitStockQuery(String c, String marketId, int eventCode) {
    // Replaces selectedStock with a new StockInfo that has no name, then starts the five-level
    // quote view for it.
    hideSoftKeyboard();
    StockInfo stockInfo = new StockInfo(null, c, marketId);
    this.selectedStock = stockInfo;
    fiveBuySaleView.setStockInfo(stockInfo);
    fiveBuySaleView.request();
    stockCodeText.setTag(stockInfo);
    // A null code still starts the quote view but posts no message.
    if (c != null) {
      Message msg = new Message();
      msg.what = eventCode;
      msg.obj = c;

      messageHandler.sendMessage(msg);
    }
  }

  private void saveSearchLog(StockInfo stockInfo) {
    // Saves the stock, then swaps a fresh history cursor into searchLogAdapter so the list shows
    // the new entry.
    if (stockInfo != null) {
      RequestManager.saveStockInfo(stockInfo);
      Cursor cursor = getSearchLogCursor();
      searchLogAdapter.swapCursor(cursor);
    }
  }

  public void onStockInputChanged(String stockCode) {
    // Empty or null codes are ignored. Buy mode requests quote info with reqctrl 4491 on frame
    // 2682; sell mode uses 4514 on frame 2604.
    if ((stockCodeText != null) && (stockCode != null) && (!stockCode.equals(""))) {
      if (buyMode)
        requestNewStockInfo();
      else
        requestOldStockInfo();
    }
  }

  private void requestNewStockInfo()
  {
    String params = buildStockInfoRequest("4491");
    if (params != null)
      RequestManager.sendRequest(2682, 1804, getInstanceId(), params);
  }

  private void requestOldStockInfo()
  {
    String params = buildStockInfoRequest("4514");
    if (params != null)
      RequestManager.sendRequest(2604, 1805, getInstanceId(), params);
  }

  private String buildStockInfoRequest(String reqctrl)
  {
    // The market id comes from the StockInfo tag set by request4codeinfo or submitStockQuery; a
    // missing tag gives a null id.
    String stockCode = stockCodeText.getText().toString();
    String marketId = (stockCodeText.getTag() instanceof StockInfo) ? ((StockInfo)stockCodeText.getTag()).marketId : null;

    StringBuilder builder = new StringBuilder();
    // With code 600000 and market id "17" the body ends in "reqctrl=4491\nmkcode=11". A null id
    // gives an empty "mkcode=".
    builder.append("reqtype=262144").append("\n")
      .append("ctrlcount=3").append("\n")
      .append("ctrlid_0=2102").append("\n")
      .append("ctrlvalue_0=").append(stockCode).append("\n")
      .append("ctrlid_1=36665").append("\n")
      .append("ctrlvalue_1=").append("1").append("\n")
      .append("reqctrl=").append(reqctrl)
      .append("\n").append("mkcode=").append(toHexMarketCode(marketId));

    return builder.toString();
  }

  // The request carries the decimal market id as hex
  private String toHexMarketCode(String decMarketId) {
    // "17" becomes "11". Empty or unparsable input gives an empty string, with the parse error
    // only printed.
    String hexMarketId = "";
    if (!TextUtils.isEmpty(decMarketId)) {
      try {
        hexMarketId = Integer.toHexString(Integer.parseInt(decMarketId));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return hexMarketId;
  }

  private int getInstanceId() {
    // Returns -1 if the registry throws, and that -1 is then used as the instance id in requests.
    int n = -1;
    try {
      n = InstanceRegistry.getInstanceId(this);
    } catch (InstanceIdException e) {
      e.printStackTrace();
    }

    return n;
  }

  /**
   * Each control value is read as text split on newlines, and element 1 is used when there is more
   * than one part, so "a\nb" gives "b". A null reply leaves the panel unchanged.
   */
  public void setCtrlStruct(CtrlDataReply dataReply) {
    hasPriceInfo = false;
    if (dataReply != null) {
      stockNameInfo = dataReply.getCtrlValue(2103);
      if (stockNameInfo != null) {
        String[] ctrlValues = stockNameInfo.split("\n");
        if (ctrlValues.length > 1) {
          // Element 1 is read only when the value has a newline; otherwise the whole value is
          // kept.
          stockNameInfo = ctrlValues[1];
        }

        if (stockNameText != null) {
          stockNameText.setText(stockNameInfo);
        }
      }

      // 3 tells padDecimalPlaces to keep a price as received. It changes only when a price or a
      // code prefix gives another count.
      int digitLen = 3;
      String price = dataReply.getCtrlValue(2127);
      if (price != null) {
        String[] ctrlValues = price.split("\n");
        if (ctrlValues.length > 1) {
          if (stockCodeText != null)
            digitLen = getPriceDigits(stockCodeText.getText().toString(), ctrlValues[1]);

          // When the setting no_edit_price_str is 0, the price is padded or cut to digitLen
          // decimals; otherwise the received text is used.
          if (RequestManager.getSettings().getInt("no_edit_price_str", 0) == 0)
            price = padDecimalPlaces(ctrlValues[1], digitLen);
          else
            price = ctrlValues[1];
          if (priceText != null) {
            priceText.setText(price);
          }
        }

        // The step is always set from the price, even when no newline was found and the whole
        // value was used.
        setAddAndSubButtonText(price);
      } else if (stockCodeText != null) {
        // Without a price, the code prefix sets the decimal count, which the limit prices then
        // use.
        digitLen = getDefaultPriceDigits(stockCodeText.getText().toString());
      }

      limitDownPrice = dataReply.getCtrlValue(36617);
      if (limitDownPrice != null) {
        String[] ctrlValues = limitDownPrice.split("\n");
        if (ctrlValues.length > 1) {
          // The limits use the same decimal count as the price; with 2 decimals, "9.9" becomes
          // "9.90".
          limitDownPrice = padDecimalPlaces(ctrlValues[1], digitLen);
        }

        if (limitDownText != null) {
          limitTextCleared = false;
          limitDownText.setText("跌停" + limitDownPrice);
        }
      }

      limitUpPrice = dataReply.getCtrlValue(36616);
      if (limitUpPrice != null) {
        String[] ctrlValues = limitUpPrice.split("\n");
        if (ctrlValues.length > 1) {
          limitUpPrice = padDecimalPlaces(ctrlValues[1], digitLen);
        }

        if (limitUpText != null) {
          limitTextCleared = false;
          limitUpText.setText("涨停" + limitUpPrice);
        }

      }

      if (!buyMode) {
        // Sell mode reads control 36620 and shows "可卖…股" (can sell … shares).
        availableVolume = dataReply.getCtrlValue(36620);
        if (availableVolume != null) {
          String[] ctrlValues = availableVolume.split("\n");
          if (ctrlValues.length > 1) {
            availableVolume = ctrlValues[1];
          }

          if (couldBuyText != null) {
            couldBuyText.setText("可卖" + availableVolume + "股");
            if (availableVolume.equals("null")) {
              couldBuyText.setVisibility(View.INVISIBLE);
            }
            couldBuyText.setVisibility(View.VISIBLE);
          }
        }
      }

      if (buyMode) {
        // Buy mode reads control 36614 and shows "可买…股" (can buy … shares).
        availableVolume = dataReply.getCtrlValue(36614);
        if (availableVolume != null) {
          String[] ctrlValues = availableVolume.split("\n");
          if (ctrlValues.length > 1) {
            availableVolume = ctrlValues[1];
          }

          if (couldBuyText != null) {
            couldBuyText.setText("可买" + availableVolume + "股");
            couldBuyText.setVisibility(View.VISIBLE);
          }
        }
      }

      // Once the quote is shown, focus moves to volume, the next field to fill.
      volumeText.requestFocus();

      String rate = dataReply.getCtrlValue(36657);
      if (rate != null) {
        String[] ctrlValues = rate.split("\n");
        if (ctrlValues.length > 1) {
          rate = ctrlValues[1];
        }
      }

      String allPrice = dataReply.getCtrlValue(36656);
      if (allPrice != null) {
        String[] ctrlValues = allPrice.split("\n");
        if (ctrlValues.length > 1) {
          allPrice = ctrlValues[1];
        }

      }

      // Bonds report interest and full price and are traded in pieces instead of shares
      if ((allPrice != null) && (allPrice.length() > 0) && (Double.valueOf(allPrice).doubleValue() >= 0.0D) && (rate != null))
      {
        // This branch only needs a non-negative full price and an interest rate. The labels then
        // change to interest and full price, and the unit to "张" (pieces); a missing volume shows
        // as 0.
        if (availableVolume == null) {
          availableVolume = "0";
        }

        hasPriceInfo = true;
        limitUpText.setText("利息" + rate);

        limitDownText.setText("全价" + allPrice);
        if (buyMode) {
          couldBuyText.setText("可买" + availableVolume + "张");
        } else {
          couldBuyText.setText("可卖" + availableVolume + "张");
        }

        if (couldBuyText.getVisibility() == View.INVISIBLE)
          couldBuyText.setVisibility(View.VISIBLE); 
      }
      else
      {
        // Two non-empty limit prices mark an ordinary stock, so the labels set above stay as they
        // are.
        if ((limitUpPrice != null) && (limitUpPrice.length() > 0) && (limitDownPrice != null) && (limitDownPrice.length() > 0))
        {
          hasPriceInfo = false;
        }
        else
        {
          // With neither bond data nor both limits, the volume defaults to "0" and the label is
          // made visible.
          if (availableVolume == null) {
            availableVolume = "0";
          }
          if ("利息".equals(limitUpText)) {
            if (buyMode)
              couldBuyText.setText("可买" + availableVolume + "张");
            else {
              couldBuyText.setText("可卖" + availableVolume + "张");
            }
          }
          else if ("涨停".equals(limitUpText)) {
            if (buyMode)
              couldBuyText.setText("可买" + availableVolume + "股");
            else {
              couldBuyText.setText("可卖" + availableVolume + "股");
            }
          }
          if (couldBuyText.getVisibility() == View.INVISIBLE)
            couldBuyText.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  // The price step is one unit of the price's last decimal place
  private void setAddAndSubButtonText(String price) {
    // "10.25" leaves two decimals, so both buttons show 0.01.
    String doubleNumPart = price.substring(price.indexOf(".") + 1);
    double value = 1.0D;
    for (int i = 0; i < doubleNumPart.length(); i++) {
      value /= 10.0D;
    }
    if (priceSubButton != null) {
      priceSubButton.setText(value + "");
    }
    if (priceAddButton != null)
      priceAddButton.setText(value + "");
  }

  // Pads or cuts the price to digitLen decimals; 3 keeps the price as received
  private String padDecimalPlaces(String price, int digitLen)
  {
    // A null price, or a digitLen of 3, returns the input unchanged.
    if ((price == null) || (digitLen == 3))
      return price;
    int ifExistence = price.indexOf(".");
    int addLen = 0;

    StringBuffer rev = new StringBuffer();

    StringBuffer stringDecimal = new StringBuffer();

    if (ifExistence > 0) {
      stringDecimal.append(price.substring(0, ifExistence));

      String strDecimal = price.substring(ifExistence);

      int revLen = strDecimal.length();

      // Longer decimals are cut with StringUtils2.substring to digitLen digits after the point;
      // shorter ones get zeros added, so "12.3" with 2 becomes "12.30".
      if (revLen >= digitLen + 1) {
        strDecimal = StringUtils2.substring(strDecimal, 0, digitLen + 1);
        if (strDecimal != null)
          stringDecimal.append(strDecimal);
        else {
          Logger.log("AM_TRADE", "Transaction_displayPrice: strdecimal is null", true);
        }
      }
      else {
        addLen = digitLen + 1 - revLen;
        if (addLen > 0) {
          stringDecimal.append(strDecimal);

          for (int i = 0; i < addLen; i++) {
            stringDecimal.append("0");
          }
        }

      }

      rev.append(stringDecimal);
    } else if (ifExistence < 0) {
      rev.append(price).append(".");
      for (int i = 0; i < digitLen; i++)
        rev.append("0"); 
    }
    else
    {
      // A price that starts with the point is rebuilt as "0." followed by digitLen zeros.
      rev.append("0.");
      for (int i = 0; i < digitLen; i++) {
        rev.append("0");
      }

    }

    price = rev.toString();

    return price;
  }

  private int getDefaultPriceDigits(String stockCode)
  {
    int digitLen = 3;
    // A missing code or an empty prefix list gives the three-decimal default.
    if ((stockCode == null) || (stockCode.length() == 0) || (stockCodePrefixes == null) || (stockCodePrefixes.length == 0))
    {
      return digitLen;
    }

    int codeLen = stockCodePrefixes.length;

    // The first matching prefix settles it: "600000" starts with "6", so 2 decimals.
    for (int i = 0; i < codeLen; i++) {
      if (stockCode.startsWith(stockCodePrefixes[i])) {
        digitLen = 2;
        break;
      }
    }

    return digitLen;
  }

  private int getPriceDigits(String stockCode, String price) {
    // A numeric price counts the characters after its point, "10.250" giving 3; an empty or
    // non-numeric price falls back to the code prefixes.
    if ((!TextUtils.isEmpty(price)) && (StringUtils2.isNumber(price))) {
      return price.length() - (price.indexOf(".") + 1);
    }

    return getDefaultPriceDigits(stockCode);
  }

  public void showTradeWarning(TextDataReply dataReply) {
    if (dataReply != null) {
      String content = dataReply.getMessage();
      // A non-null message opens a warning dialog titled danger_prompt with the buttons "继续买入"
      // (continue buying) and "取消" (cancel).
      if (content != null)
        new AlertDialog.Builder(getContext()).setTitle(getResources().getString(R.string.danger_prompt)).setMessage(content).setPositiveButton("继续买入", new ContinueBuyClickListener(this)).setNegativeButton("取消", new CancelClickListener(this)).create().show();
    }
  }

  public void updateHoldings(TableDataMessage tableDataMessage)
  {
    // Only sell mode creates holdingAdapter, so in buy mode this method does nothing.
    if ((holdingAdapter == null) || (tableDataMessage == null)) {
      return;
    }

    int[] ctrlIds = new int[3];

    ctrlIds[0] = 2103; 
    ctrlIds[1] = 2102;
    // The third column id comes from a string resource and has to parse as an int.
    ctrlIds[2] = Integer.parseInt(getResources().getString(R.string.weituo_chicang_market_name_id));

    ArrayList<StockRowItem> rows = holdingAdapter.getRows();

    if (rows != null) {
      int rowCount = tableDataMessage.getRowCount();

      // Rows are cleared only when new rows arrive, so an empty table keeps the previous list.
      if (rowCount > 0) {
        rows.clear();
      }

      for (int i = 0; i < rowCount; i++) {
        StockRowItem item = new StockRowItem(holdingAdapter);

        for (int j = 0; j < ctrlIds.length; j++) {
          String[] values = tableDataMessage.getColumnValues(ctrlIds[j]);

          String value = null;

          if ((values != null) && (values.length > 0)) {
            // Each column needs at least rowCount values. A missing column gives a null field,
            // while a null cell becomes "".
            value = values[i];

            if (value == null) {
              value = "";
            }
          }

          item.setField(ctrlIds[j], value);
        }

        rows.add(item);
      }

      holdingAdapter.notifyDataSetChanged();
    }
  }

  public void showTradeConfirm(TextDataReply dataReply)
  {
    if (dataReply != null) {
      int errorCode = dataReply.getErrorCode();
      String content = dataReply.getTitle();
      String message = dataReply.getMessage();

      // Title and message must both be present. In sell mode a message containing "没有持有股票" (no
      // stock held) shows no dialog.
      if ((content != null) && (message != null) && ((buyMode) || (message.indexOf("没有持有股票") < 0)))
      {
        Resources resources = getResources();

        // Codes 3016 and 3020 open the custom confirm dialog, whose OK and Cancel buttons are
        // handled in onClick; the OK text and background follow the mode.
        if ((errorCode == 3016) || (errorCode == 3020)) {
          String buyText = buyMode ? "买入" : "卖出";
          int confirmDrawableId = buyMode ? R.drawable.button_buy_confirm : R.drawable.button_sell_confirm;

          confirmDialog = new Dialog(getContext(), R.style.WeituoConfirmDialog);
          confirmDialog.setContentView(R.layout.component_weituo_confirm_new);
          confirmCancelButton = ((Button)confirmDialog.findViewById(R.id.dialog_button_cancle));
          if ((confirmCancelButton instanceof Button))
            confirmCancelButton.setOnClickListener(this);
          confirmOkButton = ((Button)confirmDialog.findViewById(R.id.dialog_button_ok));
          if ((confirmOkButton instanceof Button)) {
            confirmOkButton.setText(buyText);

            confirmOkButton.setBackgroundResource(confirmDrawableId);
            confirmOkButton.setOnClickListener(this);
          }
          TextView confirmType = (TextView)confirmDialog.findViewById(R.id.weituo_confirm_type);
          if (confirmType != null)
            confirmType.setText(buyText);
          TextView confirmText = (TextView)confirmDialog.findViewById(R.id.weituo_confirm_text);
          if (confirmText != null)
            confirmText.setText(message);
          confirmDialog.setOnDismissListener(new ConfirmDismissListener(this));
          confirmDialog.show();
        } else {
          // Any other code stops real-time quotes before showing a plain alert.
          fiveBuySaleView.requestStopRealTimeData();
          AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(content).setMessage(message).setNegativeButton(resources.getString(R.string.label_ok_key), new OkClickListener(this)).create();

          dialog.setOnDismissListener(new DialogDismissListener(this));

          dialog.show();
        }
      }
    }
  }

  public void showResultDialog(TradeResult data)
  {
    if (data != null) {
      int code = TradeResult.getCode(data);
      String message = TradeResult.getMessage(data);

      AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle(getResources().getString(R.string.system_info)).setMessage(message).setNegativeButton(getResources().getString(R.string.label_ok_key), new ResultDialogClickListener(this, code)).create();

      // In sell mode the shared requestFrameId is changed to 2682 before the result is shown.
      if (!buyMode) {
        requestFrameId = 2682;
      }

      alertDialog.setOnDismissListener(new ResultDismissListener(this));

      alertDialog.show();
    }
  }

  @Override
  public void notifySelectPrice(String price)
  {
    // Empty, null and "--" prices, for example from an empty quote level, are ignored.
    if ((price == null) || ("".equals(price)) || ("--".equals(price)))
      return;
    priceText.setText(price);
    // The field takes focus and the cursor goes to the end so the user can adjust the price at
    // once.
    priceText.requestFocus();

    Editable editable = priceText.getText();
    if (editable != null) {
      String text = editable.toString();

      if (text != null)
        Selection.setSelection(editable, text.length());
    }
  }

  @Override
  public void notifySelectStock(StockInfo stockInfo)
  {
    // stockInfo must not be null. The adapter is given the stock before the text changes.
    clearFocus();
    stockSuggestAdapter.selectedStock = stockInfo;
    stockCodeText.setText(stockInfo.stockCode);
  }

  @Override
  public boolean hideSoftKeyboard()
  {
    // Returns the controller's dismiss result, or false when there is no controller.
    if (keyboardManager != null) {
      return keyboardManager.dismiss();
    }
    return false;
  }

  // How far the content must move up so that four keyboard rows fit below the stock list
  private int getContainerMoveY()
  {
    // With keys 100 px high, a 1920 px screen and the list top at 1700, the result is 400 - 220 =
    // 180 px; zero or less means the keys already fit.
    LinearLayout stockPanLayout = (LinearLayout)findViewById(R.id.stock_list);
    Rect rect = new Rect();
    stockPanLayout.getGlobalVisibleRect(rect);

    DisplayMetrics dm = getResources().getDisplayMetrics();

    return getResources().getDimensionPixelSize(R.dimen.key_height) * 4 - (dm.heightPixels - rect.top);
  }

  @Override
  public TitleStruct getTitleStruct()
  {
    return TitleStructProvider.getTitleStruct();
  }

  @Override
  public boolean getBottomVisiable()
  {
    return true;
  }

  @Override
  public boolean onMenuItemSelected(MenuItem menu)
  {
    return false;
  }

  @Override
  public void onComponentContainerForeground()
  {
  }

  @Override
  public void onComponentContainerBackground()
  {
  }

  @Override
  public void onComponentContainerRemove()
  {
  }

  public void handleAutoCodeBack()
  {
    String curCode = stockCodeText.getText().toString();

    // A code that is not six characters long clears the fields (keeping the code), stops real-time
    // quotes and drops the selection; a six-character code is queried again with no market id.
    if ((TextUtils.isEmpty(curCode)) || (curCode.length() != 6))
    {
      clear(false);
      fiveBuySaleView.requestStopRealTimeData();
      clearFiveBuyData();

      selectedStock = null;
    }
    else {
      submitStockQuery(curCode, "", 6);
    }
  }
}
