/*
 * Drives a screen that lists table rows from the server, lets the user pick a stock by typing a
 * code or tapping a row, and sends a query and then a submit request for that stock. On
 * foreground, request() asks for the list, picking the request id from transactionType and a
 * config flag. receive() wraps every control, text or table reply in a Message and queues it on
 * uiHandler, and the public setters below take those same reply types. Shared fields such as
 * gdzhCode, selectedStock and model link the row click, the query and the lookup of the repayable
 * amount. A FocusItem2 list ties each bound input to an InputFocusHelper; activateFocusItem shows
 * the helper for the focused input and dismisses every other one.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.PageInterface;
import com.evtanix.optimize.TableRow;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.StockCodeItemClickListener;
import com.evtanix.optimize.StockCodeTextWatcher2;
import com.evtanix.optimize.StockCodeDropdownCallback;
import com.evtanix.optimize.GdzhDialogRunnable;
import com.evtanix.optimize.TableStructRunnable;
import com.evtanix.optimize.TextMessageRunnable;
import com.evtanix.optimize.ConfirmDialogRunnable;
import com.evtanix.optimize.FocusItemRunnable;
import com.evtanix.optimize.TransactionTableModel;
import com.evtanix.optimize.GdzhDialogHelper;
import com.evtanix.optimize.FocusItem2;
import com.evtanix.optimize.TransactionUiHandler;
import com.evtanix.optimize.AppContext;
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
import com.evtanix.optimize.RequestType;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * A draggable-column table view that also serves as data receiver, page lifecycle and page
 * interface, and as the focus, click, key and touch listener for its own input fields.
 */
public class RzrqDbpTransaction extends ColumnDragableTableWeiTuo implements DataReceiver, ComponentLifecycle, PageInterface, View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener, View.OnTouchListener {
    /**
     * Message 'what' codes queued on uiHandler: 1 and 2 carry control and text replies, 3 asks for
     * login, 4 carries a newly selected stock code, and 5 and 6 hide or show the seat and account
     * fields; table replies use the literal 7.
     */
    public static final int CLEAR_DATA = 4;
    public static final int HANDLER_LOGIN_FIRST = 3;
    public static final int UPDATE_CTRL_DATA = 1;
    public static final int UPDATE_TEXT_DATA = 2;
    /**
     * Used as the identifier of the local validation messages in validateInput.
     */
    public static final int INVAILD_TEXTID = 0;
    public static final int BUY_SUCC = 3004;
    public static final int SUCCESS_TEXTID = 3006;
    public static final int HIDE_TWO_EDITTEXT = 5;
    public static final int SHOW_TWO_EDITTEXT = 6;
    public static final int QUERY_STOCK_INFO = 8;
    private TransactionUiHandler uiHandler;
    private ArrayList<FocusItem2> focusItems;
    private Button queryBtn;
    private EditText amountEt, seatEt, accountEt;
    private TextView stockNameTv;
    private TextView chargeAmountTv;
    private TextView accountTv;
    /**
     * Lines of field 2108 from the last query reply; the first line is shown after accountPrefix.
     */
    private String[] lastResultLines;
    /**
     * Table row matching the current stock, found by getDbphcslFromList; -1 means no row matched.
     */
    private int focusedRowIndex = -1;
    /**
     * Read once in initViews and used only by request(); the other requests call getInstanceId()
     * again. Stays -1 if the registry lookup throws.
     */
    private int cachedInstanceId = -1;
    /**
     * Read from the styled attribute, default 1; 1 and 2 choose between request ids 1959/1961 and
     * 2010 versus 20110/2019.
     */
    private int transactionType = 1;
    /**
     * Shown in front of the first account line; applyQueryResult replaces it, and nothing in this
     * class sets it back.
     */
    private String accountPrefix = "普通账户：";
    /**
     * Public gate for sendStockQuery: one query is sent only while this is true, and it is cleared
     * when that query goes out.
     */
    public boolean waitingRequest = false;
    private AutoCompleteTextView stockCodeEt;
    private TextView gdzhSpinnerText;
    private GdzhDialogHelper gdzhDialog;
    /**
     * Taken from column 2106 of the tapped row when transactionType is 1, sent with the query and
     * the submit, and set to null once a type-1 submit includes it.
     */
    private String gdzhCode;
    /**
     * Stock passed to the last query; its marketId drives the row match in getDbphcslFromList.
     */
    private StockInfo selectedStock;
    private String stockNameLabel = "证券名称";
    private LinearLayout accountLayout;
    /**
     * Values of field 2106 split on "__"; while this is null or empty showGdzhDialog does nothing.
     */
    public String[] gdzhNames;
    private LinearLayout gdzhSelLayout;
    private String[] gdzhAccountNames = null;
    private int[] columnIndexes;
    private int[] columnTypes;
    /**
     * Set only when config key is_get_dbphcsl_from_query equals 10000.
     */
    private boolean dbpPhcslFromQuery = false;
    /**
     * When true and transactionType is 2, the query reply shows the selector layout and the submit
     * adds field 2158.
     */
    private boolean accountSelectable;
    /**
     * Does not call init, so transactionType keeps its default of 1.
     */
    public RzrqDbpTransaction(Context context) {
        super(context);
    }

    /**
     * Reads transactionType from the XML attributes right after the base view is built.
     */
    public RzrqDbpTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(getContext(), attrs);
    }
    
    @Override
    public void init(Context context, AttributeSet attrs) {
        // Index 0 of the RzrqTransaction attribute set; recycle() hands the TypedArray back to the
        // framework once the value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.RzrqTransaction);
        transactionType = a.getInt(0, 1);
        a.recycle();
    }
    /**
     * initViews runs before super so that the children inflated from XML can be found by id.
     */
    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        try {
            // If the registry has no id for this view, the id stays -1 and request() sends that.
            cachedInstanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        // The list, its header and the adapter are wired before the inputs; the header has sorting
        // turned off.
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView)findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo)findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(handler);

        // Taps on the name label move the user to the code field (see onClick).
        stockNameTv = (TextView) findViewById(R.id.stockname_tv);//证券名称
        chargeAmountTv = (TextView) findViewById(R.id.tv_charge_amount_content);//可偿还数量
        stockNameTv.setOnClickListener(this);
        accountTv = (TextView) findViewById(R.id.btn_ordinary_account);//普通账户
        queryBtn = (Button) findViewById(R.id.btn_cx);//查询，还券
        queryBtn.setOnClickListener(this);
        amountEt = (EditText) findViewById(R.id.ghsl_et);//归还数量
        amountEt.setOnClickListener(this);
        amountEt.setOnKeyListener(this);
        amountEt.setOnFocusChangeListener(this);
        seatEt = (EditText) findViewById(R.id.ordinary_seat_et);//普通席位
        seatEt.setOnClickListener(this);
        seatEt.setOnKeyListener(this);
        seatEt.setOnFocusChangeListener(this);
        accountEt = (EditText) findViewById(R.id.ordinary_account_et);//普通帐号
        accountEt.setOnClickListener(this);
        accountEt.setOnKeyListener(this);
        accountEt.setOnFocusChangeListener(this);
        // The code field uses an autocomplete adapter that searches by code and by name, with
        // history off; picks from the dropdown go through StockCodeItemClickListener and
        // StockCodeDropdownCallback.
        stockCodeEt = (AutoCompleteTextView) findViewById(R.id.stockcode_et);//证券代码

        stockCodeEt.setOnClickListener(this);
        stockCodeEt.setOnItemClickListener(new StockCodeItemClickListener(this));
        stockCodeEt.setOnKeyListener(this);
        stockCodeEt.setOnFocusChangeListener(this);
        stockCodeEt.addTextChangedListener(new StockCodeTextWatcher2(this));
        stockCodeAdapter = new SearchAdapter(getContext(), null, true);
        stockCodeAdapter.setHistoryEnabled(false);
        stockCodeAdapter.setCodeSearchEnabled(true);
        stockCodeAdapter.setNameSearchEnabled(true);

        stockCodeAdapter.callback = new StockCodeDropdownCallback(this);
        stockCodeEt.setAdapter(stockCodeAdapter);
        accountLayout = (LinearLayout) findViewById(R.id.account_lay);//明细布局
        gdzhSelLayout = (LinearLayout) findViewById(R.id.gdzh_sel_lay);
        gdzhSpinnerText = (TextView) findViewById(R.id.sp_gdzhs);
        // The selector text view may be missing from a layout, so its click listener is set only
        // when it was found.
        if(gdzhSpinnerText != null) {
            gdzhSpinnerText.setOnClickListener(this);
        }
        gdzhDialog = new GdzhDialogHelper(this,null);
        accountTv.setText(accountPrefix);

        // Must run after the fields above are found, because each focus item binds one of them.
        initFocusItems();
        uiHandler = new TransactionUiHandler(this);

        // These config switches are on only when the value equals exactly 10000; any other value,
        // including the default 0, leaves them off.
        int result = RequestManager.getConfig().getInt("is_get_dbphcsl_from_query",0);
        if(result==10000){
            dbpPhcslFromQuery = true;
        }
        result=RequestManager.getConfig().getInt("rzrq_dbpzc_account_selectable",0);
        if(result==10000){
            accountSelectable = true;
        }else{
            accountSelectable=false;
        }
        // Config key is_hide_rzrq_dpb_account equal to 10000 hides the detail layout; any other
        // value shows it.
        if(accountLayout!=null) {
            if (RequestManager.getConfig().getInt("is_hide_rzrq_dpb_account", 0) == 10000) {
                //隐藏明细布局
                accountLayout.setVisibility(GONE);
            } else {
                accountLayout.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Reply objects are not applied here; each one is queued on uiHandler with its 'what' code,
     * and any other DataMessage type is dropped.
     */
    @Override
    public void receive(DataMessage msg) {
        if (msg instanceof CtrlDataReply) {
            CtrlDataReply ctrlDataReply = (CtrlDataReply) msg;
            Message msgObj = new Message();
            msgObj.what = UPDATE_CTRL_DATA;
            msgObj.obj = ctrlDataReply;
            uiHandler.sendMessage(msgObj);
        } else if (msg instanceof TextDataReply) {
            TextDataReply textDataReply = (TextDataReply) msg;
            Message msgObj = new Message();
            msgObj.what = UPDATE_TEXT_DATA;
            msgObj.obj = textDataReply;
            uiHandler.sendMessage(msgObj);
        }else if (msg instanceof TableDataMessage){
            TableDataMessage tableStruct = (TableDataMessage) msg;
            Message msgObj = new Message();
            msgObj.what = 7;
            msgObj.obj = tableStruct;
            uiHandler.sendMessage(msgObj);
        }
    }

    /**
     * A logged-out session starts the login flow instead. Type 2 asks for list 2010; other types
     * ask for 20110 when config wt_rzrq_dbpzr_table is 0 and for 2019 otherwise. All use page
     * 2604, the cached instance id and no parameters.
     */
    @Override
    public void request() {
        if(!AppContext.getInstance().getUserSession().isLoggedIn()){
            requestLogin();
            return;
        }
        if(transactionType == 2){
            RequestManager.request(2604, 2010, cachedInstanceId, "");
            return ;
        }
        if(RequestManager.getConfig().getInt("wt_rzrq_dbpzr_table",0)==0){
            //请求数据集
            RequestManager.request(2604, 20110, cachedInstanceId, "");
        }else{
            RequestManager.request(2604, 2019, cachedInstanceId, "");
        }
    }
    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    /**
     * Passing null matches no bound view, so every helper that is showing is dismissed.
     */
    @Override
    public void onBackground() {
        activateFocusItem(null);
    }

    @Override
    public void onForeground() {
        // the page framework calls no component's request(): the page asks for its list here
        request();
    }

    @Override
    public void onRemove() {
        /*
         * remove this component from current instance manager
		 */
        InstanceRegistry.remove(this);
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

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    /**
     * Only ACTION_DOWN is handled, and super.onKeyDown runs for every key. Back is consumed only
     * when activateFocusItem reports a dismissed helper; for other keys the base result is
     * returned.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consume = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean result = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (activateFocusItem(null) != -1) {
                    consume = true;
                }
            } else {
                consume = result;
            }
        }
        return consume;
    }
    /**
     * Needs a non-null stock and waitingRequest set. Builds a request with the code in 2102, the
     * market id as hex in 2167 (for example "17" becomes "11") and gdzhCode in 2106, leaving out
     * the optional ones when empty. Any other transactionType sends nothing, but still clears the
     * gate and stores the stock.
     */
    public void sendStockQuery(StockInfo stock) {
        if (stock != null && waitingRequest) {
            selectedStock = stock;
            waitingRequest = false;
            RequestBuilder2 builder = RequestBuilder.create(RequestType.Reqtype,"262144");
            builder.put(2102,stock.stockCode);
            if(!TextUtils.isEmpty(stock.marketId)){
                builder.put(2167,toHex(stock.marketId));
            }
            if(!TextUtils.isEmpty(gdzhCode) ){
                builder.put(2106,gdzhCode);
            }

            // Dismisses any open input helper before the request is sent.
            activateFocusItem(null);
            if(transactionType == 1){
                RequestManager.requestWithParams(2604, 1959, getInstanceId(), builder.build());
            }else if(transactionType == 2){
                RequestManager.requestWithParams(2604, 1961, getInstanceId(), builder.build());
            }

        }
    }

    /**
     * Gaining focus shows this view's helper and hides the others. A full six-character code is
     * selected in full, so the next keystroke replaces it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activateFocusItem(v);   /*
                                     * focus event switch the activated focus item
									 */

            if (v == stockCodeEt) {
                final String code = stockCodeEt.getText().toString();
                if (code.length() == 6) {
                    stockCodeEt.selectAll();
                }
            }
        }
    }

    /**
     * Returning false lets the code field run its usual touch handling after focus has moved.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == stockCodeEt) {
            stockCodeEt.requestFocus();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();// 获取控件ID
        switch (id) {
            // The seat field has no focus item, so for it this only dismisses the others.
            case R.id.ghsl_et:
            case R.id.ordinary_seat_et:
            case R.id.ordinary_account_et:
                activateFocusItem(v);// 如果是这个控件，则显示列表
                break;
            case R.id.btn_refresh:
                break;
            // A tap on the name label sends focus and the cursor to the end of the code field and
            // opens its helper.
            case R.id.stockname_tv:
                stockCodeEt.requestFocus();
                String con2 = stockCodeEt.getText().toString();
                stockCodeEt.setSelection(con2.length());
                activateFocusItem(stockCodeEt);
                break;
            case R.id.stockcode_et:
                String con = stockCodeEt.getText().toString();
                stockCodeEt.setSelection(con.length());
                activateFocusItem(stockCodeEt);
                break;
            // Submits only when the code and amount are filled in. The body is newline-separated
            // key=value pairs, e.g.
            // "reqctrl=5113\nctrlcount=6\nctrlid_0=2102\nctrlvalue_0=123456\nctrlid_1=2111\nctrlvalue_1=100…",
            // with seat 36640 and account 36641 after them.
            case R.id.btn_cx:
                if (validateInput()) {
                    // The button is not a focus item, so this only dismisses the helpers that are
                    // showing.
                    activateFocusItem(v);

                    StringBuffer sbuffer = new StringBuffer();
                    sbuffer.append("reqctrl=5113\n");
                    sbuffer.append("ctrlcount=6\n");
                    sbuffer.append("ctrlid_0=2102\n");
                    sbuffer.append("ctrlvalue_0=");
                    sbuffer.append(stockCodeEt.getText().toString());
                    sbuffer.append("\n");
                    sbuffer.append("ctrlid_1=2111\n");
                    sbuffer.append("ctrlvalue_1=");
                    sbuffer.append(amountEt.getText().toString());
                    sbuffer.append("\n");
                    sbuffer.append("ctrlid_2=36640\n");
                    sbuffer.append("ctrlvalue_2=");
                    sbuffer.append(seatEt.getText().toString());



                    sbuffer.append("\n");
                    sbuffer.append("ctrlid_3=36641\n");
                    sbuffer.append("ctrlvalue_3=");
                    sbuffer.append(accountEt.getText().toString());//普通账号
                    if(transactionType == 1){
                        // gdzhCode is sent only when it is non-null, non-empty and not "--". It is
                        // cleared afterwards, so a later submit leaves it out until a row is
                        // tapped again.
                        if(!"--".equals(gdzhCode) &&  gdzhCode !=null && !"".equals(gdzhCode)){
                            sbuffer.append("\n");
                            sbuffer.append("ctrlid_4=2106\n");
                            sbuffer.append("ctrlvalue_4=");
                            sbuffer.append(gdzhCode);
                            gdzhCode=null;
                        }
                        RequestManager.requestWithParams(2604, 1959, getInstanceId(), sbuffer.toString());
                    }else if(transactionType == 2){
                        // With selection enabled, the chosen value is read from the selector's
                        // displayed text and sent as field 2158.
                        if(accountSelectable){
                            sbuffer.append("\n");
                            sbuffer.append("ctrlid_5=2158\nctrlvalue_5=");
                            sbuffer.append(gdzhSpinnerText.getText().toString());
                        }
                        RequestManager.requestWithParams(2604, 1961, getInstanceId(), sbuffer.toString());
                    }

                }
                break;
            case R.id.sp_gdzhs:
                showGdzhDialog();
                break;
        }
    }

    /**
     * Runs the dialog through post, so it opens on the UI thread after the current event.
     */
    public void showGdzhDialog() {
        if (gdzhNames == null || gdzhNames.length < 1) {
            return;
        }
        this.post(new GdzhDialogRunnable(this));
    }


    /**
     * Ignores positions outside the visible window [scrollPos, scrollPos+rows), then subtracts the
     * header rows. With one header row, position 3 reads data row 2. Builds a StockInfo from
     * columns 2102 and 2103 plus the row's code hash.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positionInAPage, long id) {

        if (model == null ||
                positionInAPage < model.scrollPos || positionInAPage >= model.scrollPos + model.rows) {
            return;
        }

        final int headerCount = model.getHeaderCount();
        if (headerCount > 0) {
            positionInAPage -= headerCount;
        }

        final String stockCode = model.getValueById(positionInAPage, 2102);
        final String stockName = model.getValueById(positionInAPage, 2103);
        String code_hash = RequestManager.getCodeHash(model,positionInAPage);
        // Only type 1 takes the row's 2106 value, which later filters the query, the submit and
        // the row match.
        if(transactionType == 1 ){
            gdzhCode=model.getValueById(positionInAPage, 2106);
        }
        StockInfo stock = new StockInfo(stockName, stockCode);
        stock.codeHash = code_hash;
        notifySelectStock(stock);
    }

    /**
     * Puts the stock into the search adapter and queues CLEAR_DATA carrying its code on uiHandler.
     */
    @Override
    public void notifySelectStock(StockInfo stock) {
        stockCodeAdapter.selectedStock = stock; //填充股票信息
        Message msg = new Message();
        msg.what = CLEAR_DATA;
        msg.obj = stock.stockCode;
        uiHandler.sendMessage(msg);
    }
    /**
     * Looks the id up afresh on each call; returns -1 if the registry throws.
     */
    private int getInstanceId() {
        int ret = -1;
        try {
            ret = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Queues the login message on uiHandler first, then sends frame request 2602 with history off.
     */
    private void requestLogin() {
        /*
         * request login information
		 */
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        uiHandler.sendMessage(msg);
        FrameRequest requestMsg = new FrameRequest(0, 2602);
        requestMsg.setHistoryEnabled(false);
        RequestManager.addRequest(requestMsg);
    }

    /**
     * Fills the form from a query reply: account line, selector, name, seat, account and repayable
     * amount. Null replies are ignored.
     */
    public void applyQueryResult(CtrlDataReply ctrlDataReply) {
        if (ctrlDataReply == null) {
            return;
        }
        // This key tests for 1, not 10000; it switches the prefix only for type 2.
        int result = RequestManager.getConfig().getInt("is_gzzq",0);
        if(result == 1 && transactionType == 2){
            accountPrefix = "信用账户:";
        }
        Message msg = new Message();
        // A non-empty 2108 shows its first line after the prefix and queues HIDE_TWO_EDITTEXT; a
        // null or empty 2108 queues SHOW_TWO_EDITTEXT.
        String accountStr = ctrlDataReply.getCtrlValue(2108);
        if ((accountStr != null) && !"".equals(accountStr)) {
            String[] lines = accountStr.trim().split("\n");
            lastResultLines = lines;
            if ((lines != null) && (lines.length > 0)) {
                accountTv.setText(accountPrefix + lines[0]);// 设置控件显示

                msg.what = HIDE_TWO_EDITTEXT;
            }
        } else {
            msg.what = SHOW_TWO_EDITTEXT;
        }
        uiHandler.sendMessage(msg);
        // For type 2 with selection enabled, a value like "A__B" becomes ["A","B"]: the selector
        // appears showing "A" and the detail layout is hidden. A null value hides the selector and
        // shows the details.
        String gdzhs = ctrlDataReply.getCtrlValue(2106);
        if(transactionType == 2 && accountSelectable){
            if(gdzhs != null) {
                gdzhNames = gdzhs.split("__");//股东帐号名称列表
                gdzhSelLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                gdzhSpinnerText.setText(gdzhNames[0]);
            }else {
                gdzhNames = null;
                accountLayout.setVisibility(View.VISIBLE);
                gdzhSelLayout.setVisibility(View.GONE);
            }

        }


        // The literal text "null" from the server shows as an empty name.
        String stoName = ctrlDataReply.getCtrlValue(2103);
        if ((stoName != null) && !stoName.equals("")) {
            String name = stoName.trim();
            if("null".equals(name)) {
                stockNameTv.setText("");
            } else {
                stockNameTv.setText(name);// 设置证券名称
            }
        }

        //还款席位
        String seat = ctrlDataReply.getCtrlValue(36640);
        if (seat != null && !seat.equals("")) {
            String[] cells = seat.split("\n");
            if (cells != null && cells.length > 1) {
                String value = cells[1];
                if("null".equals(value)) {
                    seatEt.setText("");
                } else {
                    seatEt.setText(value);
                }
            }
        }

        //普通帐号
        String acc = ctrlDataReply.getCtrlValue(36641);
        if (acc != null && !acc.equals("")) {
            String[] cells = acc.split("\n");
            if (cells != null && cells.length > 1) {
                String value = cells[1];
                if("null".equals(value)) {
                    accountEt.setText("");
                } else {
                    accountEt.setText(value);
                }
            }
        }

        // Newlines are stripped from 36650; when it is missing or nothing is left, the amount
        // comes from the table instead.
        String mqdbpname = ctrlDataReply.getCtrlValue(36650);
        if(!TextUtils.isEmpty(mqdbpname)){
            String temp = mqdbpname.replaceAll("\n","");
            if(TextUtils.isEmpty(temp)){
                //可偿还数量从table列表中获取
                getDbphcslFromList();
            }else{
                chargeAmountTv.setText(temp);
            }
        }else{
            //可偿还数量从table列表中获取
            getDbphcslFromList();
        }
    }
    /**
     * Looks for the table row whose 2102 equals the typed code, whose 2106 equals gdzhCode when
     * set, and whose code hash matches the numeric marketId. It then shows that row's 2121 value,
     * or "0" if none matches. A null stock or a non-digit marketId always gives "0".
     */
    private void getDbphcslFromList(){
        focusedRowIndex = -1;
        int phcs = -1;
        if(selectedStock != null && StringUtils2.isDigits(selectedStock.marketId)){
            phcs = Integer.valueOf(selectedStock.marketId);
            if(model != null &&  model.rows > 0 ){
                for(int i=0;i< model.rows;i++) {
                    String code_hash = RequestManager.getCodeHash(model,i);
                    if(model.getValueById(i,2102) != null &&  model.getValueById(i,2102).equals( stockCodeEt.getText().toString()) ){
                        // When a row reference is set, rows with a different 2106 value are
                        // skipped.
                        if(!TextUtils.isEmpty(gdzhCode) && !model.getValueById(i,2106).equals(gdzhCode)) {
                            continue;
                        }
                        if(code_hash != null) {
                            if(phcs >=0 && StringUtils2.matchesMarket(phcs,code_hash)){
                                focusedRowIndex =i;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if(focusedRowIndex!=-1) {
            String dbphcsl = model.getValueById(focusedRowIndex, 2121);
            //返回可偿还数量
            int result = RequestManager.getConfig().getInt("is_guojin",0);
            // With is_guojin equal to 10000 the decimal part is dropped, so "1500.00" shows as
            // "1500"; text that cannot be parsed is shown unchanged.
            if(result==10000){
                try{
                    int temp = (int)Double.parseDouble(dbphcsl);
                    dbphcsl=temp+"";
                }catch (Exception e){

                }
            }
            chargeAmountTv.setText(dbphcsl);
        }else{
            //未找到对应的记录,返回0
            chargeAmountTv.setText("0");
        }
    }

    private SearchAdapter stockCodeAdapter;
    private ArrayList<TableRow> rowList;
    /**
     * Rebuilds the model from a table reply as rowCount × ids.length text and color matrices
     * filled column by column by id. A column with missing texts or colors keeps null and 0 cells.
     * A null id array changes nothing.
     */
    public void setTableStruct(TableDataMessage tableStruct) {
        int rowCount = tableStruct.getRowCount();
        int colCount = tableStruct.getColCount();
        String[] title = tableStruct.getTitles();
        int[] ids = tableStruct.getColumnIds();
        if(ids!=null){
            // Every entry starts at -1 and nothing below overwrites it.
            columnIndexes = new int[ids.length];
            for(int j=0;j<ids.length;j++){
                columnIndexes[j] = -1;
            }
            int[][] mColor = new int[rowCount][ids.length];
            String[][] mText = new String[rowCount][ids.length];
            if(rowCount >= 0){
                if (rowList == null) {
                    rowList = new ArrayList<TableRow>();
                }
                int result = RequestManager.getConfig().getInt("is_guojin",0);
                for (int j = 0; j < ids.length && j < ids.length; j++) {
                    int columnId = ids[j];
                    String[] texts = tableStruct.getColumnData(columnId);
                    int[] colors = tableStruct.getColumnColors(columnId);
                    if(texts!=null && colors!=null){
                        for (int k = 0; k < rowCount; k++) {
                            // When is_guojin is 10000, only columns 2117 and 2121 drop their
                            // decimals; unparsable cells are copied unchanged.
                            if(result==10000){
                                if("2117".equals(columnId+"")
                                        ||"2121".equals(columnId+"")){
                                    try{
                                        int temp = (int)Double.parseDouble(texts[k]);
                                        mText[k][j]= temp+"";
                                    }catch (Exception e){
                                        mText[k][j]= texts[k];
                                    }

                                }else {
                                    mText[k][j]= texts[k];
                                }
                            }else{
                                mText[k][j]= texts[k];
                            }
                            mColor[k][j]= colors[k];
                        }
                    }

                }
                // The new model starts at scroll position 0 with totalSize equal to rowCount. It
                // is set on the adapter and on the model field, and the header update is posted to
                // the handler.
                TransactionTableModel tmodel = new TransactionTableModel(this);
                tmodel.ids = ids;
                tmodel.rows = rowCount;
                tmodel.cols = colCount;
                tmodel.values = mText;
                tmodel.colors = mColor;
                tmodel.titles = title;
                tmodel.totalSize = rowCount;
                tmodel.scrollPos = 0;

                simpleListAdapter.setModel(tmodel);
                model = tmodel;
                this.handler.post(new TableStructRunnable(this,tmodel,title));

            }
        }
    }
    /**
     * Text id 3016 asks for confirmation with follow-up id 1960 and 3020 with 1962, each one more
     * than the request id of one transactionType; other ids are simply shown.
     */
    public void handleResponseMessage(TextDataReply textMsg) {
        if (3016 == textMsg.getId()) {
            showConfirmDialog(textMsg, 1960);
        } else if(3020 == textMsg.getId()) {
            showConfirmDialog(textMsg, 1962);
        } else {
            showTextMessage(textMsg.getId(), textMsg.getTitle(), textMsg.getContent());
        }
    }


    public void showTextMessage(int indentifier, CharSequence title,
                                CharSequence text) {
        this.post(new TextMessageRunnable(this, title, text, indentifier));
    }

    /**
     * Nothing is shown when both title and content are null; otherwise the dialog is posted to run
     * on the UI thread.
     */
    public void showConfirmDialog(TextDataReply reply, int requestId) {
        final String title = reply.getTitle();
        final String msg = reply.getContent();
        if (title == null && msg == null) {
            return;
        }
        this.post(new ConfirmDialogRunnable(this, title, msg, requestId));
    }

    /**
     * Only the code and amount are required; seat and account may be empty. The first empty one
     * produces a prompt and false.
     */
    private boolean validateInput() {
        final String stockCode = stockCodeEt.getText().toString();
        final String amount = amountEt.getText().toString();
        if (stockCode == null || "".equals(stockCode)) {
            showTextMessage(INVAILD_TEXTID, "提示",
                    getResources().getString(R.string.stock_input_first));
            return false;
        }
        if (amount == null || "".equals(amount)) {
            showTextMessage(INVAILD_TEXTID, "提示",
                    getResources().getString(R.string.input_ghsl_first));
            return false;
        }
        return true;
    }


    /**
     * Hides or shows the seat and account fields together, for the 5 and 6 messages.
     */
    public void hideEditors() {
        seatEt.setVisibility(View.GONE);
        accountEt.setVisibility(View.GONE);
    }

    public void showEditors() {
        seatEt.setVisibility(View.VISIBLE);
        accountEt.setVisibility(View.VISIBLE);
    }

    /**
     * Binds three inputs to helpers: code as index 0, amount as 1, account as 2. The seat field is
     * not bound, so it never gets a helper. Each bound field also has its system keyboard
     * suppressed.
     */
    private void initFocusItems() {
        if (focusItems == null) {
            focusItems = new ArrayList<FocusItem2>();
        }
        focusItems.clear();
        InputFocusHelper stockHelper = new InputFocusHelper(getContext(), 0);
        stockHelper.bindView(stockCodeEt);
        FocusItem2 item1 = new FocusItem2(this, null);
        item1.view = stockCodeEt;
        item1.helper = stockHelper;
        item1.index = 0;
        focusItems.add(item1);
        // do not set software keyboard visible
        disableSoftKeyboard(stockCodeEt);

        InputFocusHelper stockAmountHelper = new InputFocusHelper(getContext(), 1);
        stockAmountHelper.bindView(amountEt);
        FocusItem2 item2 = new FocusItem2(this, null);
        item2.view = amountEt;
        item2.helper = stockAmountHelper;
        item2.index = 1;
        focusItems.add(item2);
        // do not set software keyboard visible
        disableSoftKeyboard(amountEt);

        InputFocusHelper accountHelper = new InputFocusHelper(getContext(), 2);
        accountHelper.bindView(accountEt);
        FocusItem2 item3 = new FocusItem2(this, null);
        item3.view = accountEt;
        item3.index = 2;
        item3.helper = accountHelper;
        focusItems.add(item3);
        disableSoftKeyboard(accountEt);

    }

    /**
     * disable the software keyboard when get focus
     *
     * @param edit
     */
    private void disableSoftKeyboard(View edit) {
        // Only EditText views are handled; for other views the method does nothing.
        boolean set = edit instanceof EditText ? true : false;

        try {
            Method method;
            if (set) {
                // The method name is looked up by reflection per API level:
                // setSoftInputShownOnFocus on 15 and setShowSoftInputOnFocus above 15. On 14 the
                // open keyboard is hidden through InputMethodManager, and below 14 the input type
                // is set to TYPE_NULL. Any failure is only logged.
                if (Build.VERSION.SDK_INT == 15) {    //android 4.0.3
                    method = edit.getClass().getMethod(
                            "setSoftInputShownOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(edit, false);
                } else if (Build.VERSION.SDK_INT > 15) {   //android 4.1及以上
                    method = edit.getClass().getMethod(
                            "setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(edit, false);
                }
                if (Build.VERSION.SDK_INT < 14) {   //android 4.0以下
                    ((EditText) edit).setRawInputType(InputType.TYPE_NULL);
                } else if (Build.VERSION.SDK_INT == 14) {//android 4.0
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            Logger.log("AM_LOG", e.getMessage() + "");
        }
    }

    /**
     * Shows the helper bound to the given view and dismisses all others. Returns the index of the
     * last item whose helper was actually dismissed, or -1. For example, with the amount helper
     * open, a call with null returns 1.
     */
    private int activateFocusItem(View view) {
        int index = -1;
        if (focusItems != null && focusItems.size() > 0) {
            FocusItem2 item = null;
            for (int i = 0; i < focusItems.size(); i++) {
                item = focusItems.get(i);
                if (item != null) {
                    InputFocusHelper helper = item.helper;
                    if (helper != null) {
                        if (item.view == view) {
                            // Posts the focus item work to the UI thread first, then shows this
                            // item's helper right away.
                            post(new FocusItemRunnable(this,view));

                            activateInput(helper);
                            // do not set software keyboard visible
                            if (Build.VERSION.SDK_INT < 14 && view instanceof EditText) { //android 4.0以下
                                ((EditText) view).setRawInputType(InputType.TYPE_NULL);
                            }
                        } else {
                            if (deactivateInput(helper)) {
                                index = item.index;
                            }
                        }
                    }
                }
            }
        }
        return index;
    }

    /**
     * Shows the helper only if it is not already showing, so repeated focus events do not reopen
     * it.
     */
    private void activateInput(InputFocusHelper helper) {
        if (!helper.isShowing()) {
            helper.show(true, getContext());
        }
    }

    /**
     * Reports true only when a showing helper was dismissed; activateFocusItem and onKey rely on
     * this.
     */
    private boolean deactivateInput(InputFocusHelper helper) {
        boolean ret = false;
        if (helper.isShowing()) {
            helper.dismiss();
            ret = true;
        }
        return ret;
    }
    /**
     * Turns a decimal digit string into lowercase hex ("255" becomes "ff"); any other input gives
     * "".
     */
    private String toHex(String desStr){
        if( StringUtils2.isDigits( desStr )){
            return Integer.toHexString(Integer.parseInt( desStr ));
        }
        return "";
    }
}
