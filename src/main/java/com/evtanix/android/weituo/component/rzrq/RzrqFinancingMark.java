/*
 * Runs a margin-trading list page that shows one of several server queries in a column-draggable
 * table, with a stock search box and a start/end date range. onFinishInflate calls init, which
 * finds the views, wires every listener to this object, builds the handler and keyboard helpers,
 * and then posts a reload message. parseRuntimeParam picks the mode through isRqbdOnly,
 * isHistoryQuery, isSshyQuery and dataYear. Those fields choose the newline-separated key=value
 * request text that sendRefreshRequest, onListScrolled, dataSetChanged and the query button send
 * with RequestManager.sendRequest. Replies come back through receive and are handed to the main
 * thread with post. The yyyyMMdd strings startDate and endDate are shared by the date pickers, the
 * query button and getRequestText.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.view.Date2Select;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.PageComponentContainer;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.QueryTextWatcher;
import com.evtanix.optimize.InputFocusRunnable;
import com.evtanix.optimize.StartDateSetListener;
import com.evtanix.optimize.EndDateSetListener;
import com.evtanix.optimize.TableDataRunnable;
import com.evtanix.optimize.ModelResetRunnable;
import com.evtanix.optimize.ResponseTextRunnable;
import com.evtanix.optimize.DialogOkClickListener;
import com.evtanix.optimize.LoginPromptRunnable;
import com.evtanix.optimize.SearchLayoutAnimationListener;
import com.evtanix.optimize.FinancingMarkModel;
import com.evtanix.optimize.InputHelperPair;
import com.evtanix.optimize.FinancingMarkHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.PageTitleProvider;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 融资融券--融资标的
 */
public class RzrqFinancingMark extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, ComponentLifecycle, ComponentContainerListener, DataReceiver, PageComponentContainer, PageTitleProvider, ItemClickListener {

    /**
     * Registered for focus changes in init. Because no keyboard helper is bound to it, focusing it
     * makes showPopupFor hide every showing keyboard.
     */
    private LinearLayout focusView;
    private Button backButton;
    private TextView titleView;
    /**
     * Visible while the search box is active, with normalLayout set to GONE. showSearchPanel
     * switches back by sliding this layout out.
     */
    private LinearLayout searchCodeLayout;
    /**
     * Loaded once in init. showSearchPanel replaces its listener on every call, so only the latest
     * SearchLayoutAnimationListener is attached.
     */
    private Animation slideOutAnimation;
    private AutoCompleteTextView queryInput;
    private LinearLayout searchButtonLayout;
    private Button queryButton;
    private LinearLayout zjlsView;
    private RelativeLayout bdqView;
    private RelativeLayout normalLayout;
    private ListView historyListView;
    /**
     * Receives messages with what=1 (reload, from reloadData and parseRuntimeParam), what=2 (IME
     * search text) and what=3 (text picked from history or suggestions). It must exist before any
     * of these are sent.
     */
    private FinancingMarkHandler handler;
    /**
     * After initPopupHelpers this holds exactly one pair, the one for queryInput with inputId 0.
     * The show, hide, dismiss and back-key paths all loop over it.
     */
    private ArrayList<InputHelperPair> popupHelpers;
    private SearchLogAdapter searchLogAdapter;
    private SearchAdapter searchAdapter;
    private EditText startDateEdit;
    private EditText endDateEdit;
    /**
     * Passed to the DatePickerDialog that showDatePicker(1) opens. endDateListener plays the same
     * part for showDatePicker(2).
     */
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;
    private ImageView startDateIcon;
    private ImageView endDateIcon;

    /**
     * Makes sendRefreshRequest send at most once. It is set to true only after a send, and it is
     * cleared only through setHasReqFirst.
     */
    private boolean hasRequested = false;

    private int[] selectedIndexes;
    private String[] tableHeaders = null;
    private int[] columnIndexes;
    private String stockCode;
    /**
     * Set by receive when a text reply with code 0 arrives, and read by ResponseTextRunnable
     * through getResponseText. It stays null until such a reply arrives.
     */
    private String responseText;
    /**
     * Set to true only by stuffId 2670 in parseRuntimeParam. It decides whether dataSetChanged
     * re-requests, which frame a row click opens, and whether getTitleStruct returns a title.
     */
    private boolean isRqbdOnly;//是否是融资标的查询
    /**
     * Passed as the second argument of every sendRequest and used in sendRefreshRequest to pick
     * the request layout. reloadData sets it to 1970, and parseRuntimeParam sets 1990, 2017 or
     * 2018 alongside the matching flag.
     */
    private int dataYear = 1990;
    private String sortParams = "sortorder=0\nmarketId=0\nsortid=34818";//请求排序字段信息

    private boolean startDateFlag = false;
    private boolean endDateFlag = false;
    /**
     * History mode: sendRefreshRequest prefills the last seven days, onListScrolled never pages,
     * and table row clicks are ignored.
     */
    private boolean isHistoryQuery = false;
    /**
     * Set by stuffId 2673. In this mode the request uses the short two-pair layout and table row
     * clicks are ignored.
     */
    private boolean isSshyQuery = false;

    /**
     * Compact yyyyMMdd strings, empty until filled. They preset the pickers, are checked by the
     * query button and fill ctrlvalue_3 and ctrlvalue_4 in getRequestText.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * The same dates in yyyy-MM-dd form, written into the two date EditTexts in history mode.
     */
    private String startDisplay = null;
    private String endDisplay = null;

    /** The server's text in place of rows, for the runnable that shows it. */
    public static String getResponseText(RzrqFinancingMark page) {
        // Returns null until receive has stored a code-0 text reply.
        return page.responseText;
    }

    public RzrqFinancingMark(Context context) {
        super(context);
    }

    /**
     * Used when the page is inflated from XML. Wiring waits for onFinishInflate, because the child
     * views do not exist yet at this point.
     */
    public RzrqFinancingMark(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化
     */
    public void init() {
        normalLayout = (RelativeLayout) findViewById(R.id.normal_layout);
        searchCodeLayout = (LinearLayout) findViewById(R.id.search_code_layout);
        focusView = (LinearLayout) findViewById(R.id.focus_view);
        focusView.setOnFocusChangeListener(this);
        bdqView = (RelativeLayout) findViewById(R.id.bdq_view);
        zjlsView = (LinearLayout) findViewById(R.id.zjls_view);
        historyListView = (ListView) findViewById(R.id.history_listView);
        // The history list is backed by the cursor from RequestManager.querySearchLog(10).
        // saveSearchRecord swaps in a fresh cursor after every save.
        Cursor logCursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogAdapter(getContext(), logCursor);
        historyListView.setAdapter(searchLogAdapter);
        historyListView.setOnItemClickListener(this);
        historyListView.setOnTouchListener(this);
        // The table model is created before the adapter that reads it. receive and onRemove
        // replace or clear this superclass field later.
        model = new FinancingMarkModel(this);
        titleView = (TextView) findViewById(R.id.jjrg_title);
        backButton = (Button) findViewById(R.id.btnFh);
        backButton.setOnClickListener(this);
        searchButtonLayout = (LinearLayout) findViewById(R.id.btn_Search);
        searchButtonLayout.setOnClickListener(this);
        queryInput = (AutoCompleteTextView) findViewById(R.id.auto_query);
        queryInput.setOnClickListener(this);
        queryInput.setOnFocusChangeListener(this);
        queryInput.setOnItemClickListener(this);
        queryInput.setOnKeyListener(this);
        // Built with a null cursor and its own history turned off, because past searches are shown
        // separately in historyListView.
        searchAdapter = new SearchAdapter(getContext(), null, true);
        searchAdapter.setShowHistory(false);
        searchAdapter.setListener(this);
        queryInput.setAdapter(searchAdapter);
        queryInput.addTextChangedListener(new QueryTextWatcher(this));

        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        // The header is not sortable, so column taps cannot change the order the server sends.
        header.setSortable(false);
        header.setMhandler(uiHandler);

        toast = getResources().getString(R.string.list_notice);
        loading = getResources().getString(R.string.list_loading);

        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        // Must be created before reloadData at the end of init and before parseRuntimeParam, since
        // both send messages to it. parseRuntimeParam also dereferences bdqView, so init must run
        // first.
        handler = new FinancingMarkHandler(this, null);

        // Has to run after queryInput is assigned, because the helper binds to that view.
        initPopupHelpers();

        //开始日期
        startDateEdit = (EditText) findViewById(R.id.start_date_et);
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);
        //结束日期
        endDateEdit = (EditText) findViewById(R.id.end_date_et);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);

        startDateListener = new StartDateSetListener(this);
        endDateListener = new EndDateSetListener(this);

        startDateIcon = (ImageView) findViewById(R.id.start_date_iv);
        startDateIcon.setOnClickListener(this);
        endDateIcon = (ImageView) findViewById(R.id.end_date_iv);
        endDateIcon.setOnClickListener(this);

        queryButton = (Button) findViewById(R.id.btn_cx);
        queryButton.setOnClickListener(this);

        // Runs last, so the handler and every view it may touch already exist.
        reloadData();
    }

    /**
     * Puts the page in the default mode: isRqbdOnly false and dataYear 1970, which makes
     * sendRefreshRequest use getRequestText. It does not clear isHistoryQuery or isSshyQuery.
     */
    private void reloadData() {
        isRqbdOnly = false;
        dataYear = 1970;
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public int getInstanceId() {
        // Stays -1 if the registry throws. The value is still passed on as the instance id of each
        // request.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    public int OnNotifyProcess(String strData) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onBackground() {
        // No pair's inputView is null, so showPopupFor(null) hides every showing keyboard when the
        // page leaves the foreground.
        showPopupFor((View) null);
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        // Drops the model and adapter references and unregisters this page from InstanceRegistry.
        if (model != null) {
            model = null;
        }
        if (simpleListAdapter != null) {
            simpleListAdapter = null;
        }
        InstanceRegistry.removeInstance(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {

        // Only value type 5 is handled, and its value is cast to Integer. For example, 2672 sets
        // isHistoryQuery and dataYear 2017, then posts what=1. Any other id except -1 keeps the
        // current mode but still posts what=1, and -1 only reveals bdqView. The flags are never
        // cleared here.
        if (null != runtimeParam && runtimeParam.getValueType() == 5) {
            int stuffId = (Integer) runtimeParam.getValue();
            bdqView.setVisibility(View.VISIBLE);
            if (stuffId != -1) {
                if (stuffId == 2670) {
                    isRqbdOnly = true;
                    dataYear = 1990;
                } else if (stuffId == 2672) {
                    isHistoryQuery = true;
                    dataYear = 2017;
                } else if (stuffId == 2673) {
                    isSshyQuery = true;
                    dataYear = 2018;
                }
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void receive(DataMessage dataMsg) {
        // receive may be called off the main thread, so table data is only handed to uiHandler and
        // never applied here.
        if (dataMsg != null) {
            if (dataMsg instanceof TableDataMessage) {
                TableDataMessage tableMsg = (TableDataMessage) dataMsg;
                uiHandler.post(new TableDataRunnable(this, tableMsg));// 所有的UI元素相关的操作都需要通过handler.post方法将任务交给Android主线程去做
            } else if (dataMsg instanceof TextDataReply) {
                TextDataReply text = (TextDataReply) dataMsg;
                // A code-0 text reply replaces the table with an empty model that keeps
                // tableHeaders, and the text is shown in place of rows. Replies with any other
                // code are ignored.
                if (text.getCode() == 0) {
                    FinancingMarkModel model2 = new FinancingMarkModel(this);
                    model.extraData = null;
                    model2.rowCount = 0;
                    model2.columnCount = 0;
                    model2.values = (String[][]) null;
                    model2.colors = (int[][]) null;
                    model2.totalCount = 0;
                    model2.scrollPos = 0;
                    model2.headers = tableHeaders;
                    responseText = text.getText();
                    // The adapter is given the new model before the field is swapped, so both
                    // point at the same empty model when the reset runnable runs.
                    simpleListAdapter.setModel(model2);
                    model = model2;

                    uiHandler.post(new ModelResetRunnable(this));
                    // This uses the view's own post rather than uiHandler. Both run on the main
                    // thread, after the model reset queued just above.
                    post(new ResponseTextRunnable(this));
                }
            }
        }

    }

    /**
     * 显示对话框
     */
    public void showMsgDialog(int code, String msg) {
        String alertStr = getResources().getString(R.string.button_ok);
        // A null msg is shown as an empty body. The code argument plays no part in the dialog.
        final Dialog dialog = DialogFactory.createMessageDialog(getContext(), getResources().getString(R.string.revise_notice), msg == null ? "" : msg.toString(), alertStr);
        Button btnOK = (Button) dialog.findViewById(R.id.ok_btn);
        btnOK.setOnClickListener(new DialogOkClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void request() {
        sendRefreshRequest();
    }

    /**
     * 发送性请求
     */
    public void sendRefreshRequest() {
        // When no account is logged in, this prompts for login and returns without setting
        // hasRequested, so a later call can still send.
        if (!AppContext.getInstance().getAccountManager().isLoggedIn()) {//没有账号请求登陆
            requestAccountInfo();
        } else {
            if (!hasRequested) {//真正请求数据
                StringBuffer sb = null;
                // The range ends today and starts seven days earlier. Calendar.add handles month
                // and year boundaries. Calendar months are zero-based, and the format helpers add
                // 1.
                if (isHistoryQuery) {
                    Calendar c = Calendar.getInstance();
                    endDate = formatDateCompact(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                    endDisplay = formatDateDashed(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                    endDateEdit.setText(endDisplay);
                    c.add(Calendar.DAY_OF_MONTH, -7);
                    startDate = formatDateCompact(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                    startDisplay = formatDateDashed(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                    startDateEdit.setText(startDisplay);

                    // Each parameter is a ctrlid_N/ctrlvalue_N pair on its own line, with
                    // ctrlcount giving the number of pairs. Here 36633 carries the start date and
                    // 36634 the end date.
                    sb = new StringBuffer("reqctrl=2027\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=");
                    sb.append(startDate);
                    sb.append("\nctrlid_1=36634\nctrlvalue_1=");
                    sb.append(endDate);


                } else if (isSshyQuery) {
                    // 36694 and 36695 are the same two ids that getRequestText fills with begin
                    // and end values. Here they are fixed at 0 and 20.
                    sb = new StringBuffer("ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=");
                    sb.append(0).append("\nctrlid_1=36695\nctrlvalue_1=").append(20);

                } else if (dataYear == 1990) {

                    // ctrlid_0 (2102) is sent with an empty value, followed by the fixed 0 and 20
                    // range.
                    sb = new StringBuffer("reqctrl=5100\nctrlcount=5\nctrlid_0=2102\nctrlvalue_0=");
                    sb.append(new StringBuffer("\nctrlid_1=36694\nctrlvalue_1="));
                    sb.append(0).append("\nctrlid_2=36695\nctrlvalue_2=").append(20);

                } else if (dataYear == 1970) {
                    // The default mode set by reloadData uses the visible-range request built by
                    // getRequestText.
                    sb = new StringBuffer(getRequestText());
                }
                RequestManager.sendRequest(2604, dataYear, getInstanceId(), sb.toString());
                // Set only after a send, so the login branch and any throw above leave the guard
                // open.
                hasRequested = true;
            }
        }

    }

    /**
     * 未登录账户，请求登录
     */
    private void requestAccountInfo() {
        // The login prompt goes to the main thread through post. Frame request 2602 is sent with
        // setAddToStack(false), so it is not added to the back stack.
        post(new LoginPromptRunnable(this));
        FrameRequest requestNickMsg = new FrameRequest(0, 2602);
        requestNickMsg.setAddToStack(false);
        RequestManager.executeRequest(requestNickMsg);
    }

    /**
     * 获取请求数据参数
     */
    private String getRequestText() {

        // Defaults are begin 0 and end 100. With rows loaded, begin is the first visible row minus
        // 20, floored at 0. End is the visible span plus 40, capped at 100. For example, first 50
        // and last 59 give begin 30 and end min(9+40,100)=49.
        StringBuilder be = new StringBuilder();
        int beginIndex = 0;//起始位置
        int endIndex = 100;//结束位置
        int request_MinNum = 100;//请求的最大条数
        int request_Range_BeforeFirst = 20;//第一条数据之前可能产生改变的范围


        if (model != null && model.rowCount > 0) {

            int firstIndex = listview.getFirstVisiblePosition();//第一个可见位置
            int lastIndex = listview.getLastVisiblePosition();//最后一个可见位置

            beginIndex = Math.max(firstIndex - request_Range_BeforeFirst, 0);
            endIndex = Math.min(lastIndex - firstIndex + (request_Range_BeforeFirst * 2), request_MinNum);
        }

        if (sortParams == null) {
            sortParams = "sortorder=0\nmarketId=0\nsortid=34818";

        }
        HexinApplication application = (HexinApplication) getContext().getApplicationContext();
        HexinPageState pageState = application.getPageState();
        // A position saved in the application's page state overrides begin once. It is then reset
        // to -1, so only this request uses it.
        if (pageState != null && pageState.position != -1) {
            beginIndex = pageState.position;
            pageState.position = -1;
        }

        // Sshy mode sends only the two range pairs. Every other mode sends five pairs ending in
        // startDate and endDate, which go out as empty values when unset.
        if(isSshyQuery){
            be.append("ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=").append(beginIndex);
            be.append("\nctrlid_1=36695\nctrlvalue_1=").append(endIndex);

        }else {
            be.append("reqctrl=5100");
            be.append("\nctrlcount=5")
                    .append("\nctrlid_0=2102")
                    .append("\nctrlvalue_0=")
                    .append("\nctrlid_1=36694")
                    .append("\nctrlvalue_1=").append(beginIndex)
                    .append("\nctrlid_2=36695")
                    .append("\nctrlvalue_2=").append(endIndex)
                    .append("\nctrlid_3=36633")
                    .append("\nctrlvalue_3=").append(startDate)
                    .append("\nctrlid_4=36634")
                    .append("\nctrlvalue_4=").append(endDate);
        }

        return be.toString();
    }

    @Override
    protected void onListScrolled() {
        // Paging is skipped until a model exists, and it is always skipped in history mode.
        if (model != null) {
            super.onListScrolled();
            // 发送翻页请求
            if (!isHistoryQuery) {
                int first = listview.getFirstVisiblePosition();
                int last = listview.getLastVisiblePosition();

                int number = 0;
                if (model != null) {
                    number = model.rowCount;
                }
                int ctrlId = 0;
                if (model != null) {
                    ctrlId = model.scrollPos;
                }

                // A new range is requested when the view scrolls above the loaded window or past
                // its end. For example, scrollPos 100 and rowCount 60 load rows 100 to 159, so a
                // first visible row of 95 or a last of 160 triggers a request. mBusy is set first.
                if ((first < ctrlId) || (last >= ctrlId + number && number > 0)) {
                    mBusy = true;
                    RequestManager.sendRequest(2604, dataYear, getInstanceId(), getRequestText());
                }
            }
        }
    }

    @Override
    public void dataSetChanged() {

        // Only the isRqbdOnly mode reacts: it re-requests the current range and then refreshes the
        // adapter.
        if (isRqbdOnly) {
            RequestManager.sendRequest(2604, dataYear, getInstanceId(), getRequestText());
            if (simpleListAdapter != null) {
                simpleListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Handles clicks from three sources: the table, the history list, and the search box
        // suggestions in the final branch.
        if (parent == listview) {
            if (isHistoryQuery || isSshyQuery) {
                return;
            }

            if (model == null) {
                return;
            }
            dismissPopups();
            // Only rows inside the loaded window of a model whose frame id is 4445 open a detail
            // frame. Header rows are subtracted first, so with one header row, position 5 reads
            // data row 4.
            if (position >= model.scrollPos && position < model.scrollPos + model.rowCount && model.getFrameId() == 4445) {
                int header = model.getHeaderRowCount();
                int id0 = 2102;
                if (header > 0) {
                    position = position - header;
                }
                String id_2 = model.getValueById(position, id0);
                StockInfo stockInfo = null;
                // An empty or null value in column 2102 leaves stockInfo null, and the frame
                // request is still sent with it.
                if (id_2 != null && !"".equals(id_2)) {
                    stockInfo = new StockInfo(null, id_2);
                    stockInfo.marketType = RequestManager.getMarketType(model, position);
                }
                FrameRequest requestNickMsg;
                // Rqbd mode opens frame 2649; every other mode opens frame 2650.
                if (isRqbdOnly) {
                    requestNickMsg = new FrameRequest(1, 2649);
                } else {
                    requestNickMsg = new FrameRequest(1, 2650);
                }
                requestNickMsg.setParam(new RequestParam(0, stockInfo));
                RequestManager.executeRequest(requestNickMsg);
            }
        } else if (parent == historyListView) {
            if (searchLogAdapter == null) {
                return;
            }
            // The chosen entry is saved again, which refreshes the history cursor, and its text is
            // sent as what=3.
            String text = searchLogAdapter.getLogText(position);
            saveSearchRecord(searchLogAdapter.getLogStock(position));
            sendTextMessage(text, 3);
        } else {
            if (searchAdapter == null) {
                return;
            }
            // A suggestion also becomes the selected stock before being logged and sent as what=3.
            String text = searchAdapter.getItemText(position);
            StockInfo stock = searchAdapter.getStockInfo(position);
            RequestManager.setSelectedStock(stock);
            saveSearchRecord(stock);
            sendTextMessage(text, 3);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btnFh) {//返回
            dismissPopups();
            // The soft keyboard is hidden with the back button's window token before BackEvent(1)
            // leaves the page.
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            RequestManager.executeRequest(new BackEvent(1));

        } else if (vId == R.id.btn_Search) {//输入框查询
            // Clears the search box and hides keyboards without releasing the helpers, unlike
            // dismissPopups.
            hideAllPopups();
            queryInput.setText("");
        } else if (vId == R.id.auto_query) {//输入框点击
            normalLayout.setVisibility(View.GONE);
            searchCodeLayout.setVisibility(View.VISIBLE);
            showPopupFor(v);
        } else if (vId == R.id.start_date_iv || vId == R.id.start_date_et) {//开始日期
            showDatePicker(1);
        } else if (vId == R.id.end_date_iv || vId == R.id.end_date_et) {//结束日期
            showDatePicker(2);

        } else if (vId == R.id.btn_cx) {//查询

            // Both strings are eight-digit year-month-day values, so numeric order matches date
            // order and a start later than the end is rejected. If either is empty, the check is
            // skipped and the parse below reports the error.
            String start = startDate;
            String end = endDate;
            if (start != null && !"".equals(start) && end != null && !"".equals(end)) {
                int startTime = Integer.parseInt(start);
                int endTime = Integer.parseInt(end);
                if (startTime > endTime) {
                    showMsgDialog(0, getContext().getResources().getString(R.string.date_erro));
                    return;
                }
            }

            //判断非法的日期
            Date startDate;
            Date endDate;
            String startStr;
            String endStr;
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
            // An empty or malformed start date fails to parse and shows a toast instead of
            // sending. The end date gets the same treatment below.
            try {
                startStr = start;
                startDate = sf.parse(startStr);
            } catch (ParseException ex) {
                String msg = getResources().getString(R.string.start_date_error);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                endStr = end;
                endDate = sf.parse(endStr);
            } catch (ParseException ex) {
                String msg = getResources().getString(R.string.end_date_error);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                return;
            }

            //判断是否在合法日期之内：当前日期之后是非法的
            //根据时区，从date对应的毫秒值中取具体的某一天的信息
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            cal.setTime(startDate);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.MILLISECOND, 0);
            //计算给定毫秒值所对应的日期和当前系统时间所对应的日期，是否是同一天，或是当前系统时间对应的日期是否在
            //给定日期之后。如果是返回1,其它情况返回负数。
            long diff1 = Date2Select.getTodayZero() - cal.getTimeInMillis();
            int startInvide = 1;//起始时间合法性
            if (diff1 < 0) {
                startInvide = -1;
            }
            cal.setTime(endDate);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long diff2 = Date2Select.getTodayZero() - cal.getTimeInMillis();
            int endInvide = 1;//结束时间合法性
            if (diff2 < 0) {
                endInvide = -1;
            }
            if (startInvide < 0 || endInvide < 0) {
                showMsgDialog(0, getContext().getResources().getString(R.string.date_error1));
                return;
            }

            StringBuffer sb = new StringBuffer("reqctrl=2027\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=");//起始日期参数

            Calendar calendar = Calendar.getInstance();
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH);
            int d = calendar.get(Calendar.DATE);
            // When both dates equal today, both values are sent empty. Any other range sends both
            // dates. This request does not touch hasRequested.
            if (Integer.parseInt(formatDateCompact(y, m, d)) == Integer.parseInt(startStr) && Integer.parseInt(formatDateCompact(y, m, d)) == Integer.parseInt(endStr)) {
                sb.append("\nctrlid_1=36634\nctrlvalue_1=");
            } else {
                sb.append(startStr).append("\nctrlid_1=36634\nctrlvalue_1=").append(endStr);
            }

            RequestManager.sendRequest(2604, dataYear, getInstanceId(), sb.toString());

        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on any view first shows its keyboard or hides the others. The date fields also
        // open their picker on focus, as well as on click.
        if (hasFocus) {
            showPopupFor(v);
            int vId = v.getId();
            if (vId == R.id.auto_query) {
                normalLayout.setVisibility(View.GONE);
                searchCodeLayout.setVisibility(View.VISIBLE);
                Editable text = queryInput.getText();
                if (text != null) {
                    String code = text.toString();
                    if (code != null) {
                        // Places the cursor after the existing text.
                        Selection.setSelection(text, code.length());
                    }
                }

            } else if (vId == R.id.start_date_et) {//开始日期
                showDatePicker(1);
            } else if (vId == R.id.end_date_et) {//结束日期
                showDatePicker(2);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        boolean flag = false;
        // Only key-down events are handled; every other action returns false.
        if (action == KeyEvent.ACTION_DOWN) {
            flag = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // The only registered helper has inputId 0, so index is -1 or 0 here. Back
                // therefore goes to hideSearchPanel, which consumes the key only when the search
                // layout was open.
                int index = showPopupFor((View) null);
                if (index != -1 && index != 0) {//关闭键盘
                    flag = true;
                } else {
                    flag = hideSearchPanel(false);
                }
            }
        }
        return flag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Dragging the history list hides the keyboard. Returning false lets the list still
        // scroll.
        if (v == historyListView && MotionEvent.ACTION_MOVE == action) {
            showPopupFor((View) null);
        }
        return false;
    }

    @Override
    public void onImeAction(int actionId) {
        // Acts only when the input's IME action id is 7. The first suggestion, if any, becomes the
        // selected stock, and the raw text is sent as what=2 only if StringUtils.isValidInput
        // accepts it.
        if (queryInput != null && queryInput.getImeActionId() == 7) {
            String text = queryInput.getText().toString();
            if (searchAdapter != null && searchAdapter.getCount() > 0) {
                StockInfo stock = searchAdapter.getStockInfo(0);
                RequestManager.setSelectedStock(stock);
                saveSearchRecord(stock);
            }
            if (StringUtils.isValidInput(text)) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = text;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean hideSoftKeyboard() {
        // Always returns false, even after hiding a keyboard.
        showPopupFor((View) null);
        return false;
    }

    public Cursor getSearchLogCursor() {
        return RequestManager.querySearchLog(10);
    }

    private void saveSearchRecord(StockInfo record) {
        // A null record is ignored. Otherwise the cursor is refreshed so the history list shows
        // the new entry.
        if (record != null) {
            RequestManager.saveSearchLog(record);
            Cursor logCursor = getSearchLogCursor();
            searchLogAdapter.updateCursor(logCursor);
        }

    }

    private void sendTextMessage(String data, int what) {
        // The keyboard is hidden even when data is null and no message is sent.
        showPopupFor((View) null);
        if (data != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    private boolean hideSearchPanel(boolean animation) {
        boolean ishide = false;
        // Despite its name, this restores the normal layout when search mode is open. It returns
        // true so the back key is consumed.
        if (normalLayout.getVisibility() == View.GONE) {
            showSearchPanel(animation);
            ishide = true;
        }
        return ishide;
    }

    private void showSearchPanel(boolean animation) {
        // The normal layout appears at once, while the code layout, looked up again by id, gets
        // the slide-out animation only if it is visible.
        normalLayout.setVisibility(View.VISIBLE);
        LinearLayout codeLayout = (LinearLayout) findViewById(R.id.search_code_layout);
        if (codeLayout.getVisibility() == View.VISIBLE) {
            Animation.AnimationListener listener = new SearchLayoutAnimationListener(this, codeLayout, animation);
            slideOutAnimation.setAnimationListener(listener);
            codeLayout.startAnimation(slideOutAnimation);
        }
    }

    /**
     * 输入框显示处理
     */
    private void initPopupHelpers() {

        // Clearing first means repeated calls still leave exactly one pair, bound to queryInput
        // with inputId 0.
        if (popupHelpers == null) {
            popupHelpers = new ArrayList<InputHelperPair>();
        }
        popupHelpers.clear();
        InputFocusHelper helper = new InputFocusHelper(getContext(), 0);
        helper.setContainer((PageComponentContainer) this);
        helper.bindInput(queryInput);
        InputHelperPair pair = new InputHelperPair(this, null);
        pair.inputView = queryInput;
        pair.focusHelper = helper;
        pair.inputId = 0;
        popupHelpers.add(pair);

    }

    /**
     * For the pair bound to inputView, this posts a focus request and shows its keyboard. Every
     * other pair's keyboard is hidden. It returns -1 if nothing was hidden, otherwise the inputId
     * of the last pair whose keyboard was showing. Passing null, or a view with no pair, hides
     * them all.
     */
    private int showPopupFor(View inputView) {
        int index = -1;
        if (popupHelpers != null && popupHelpers.size() > 0) {
            for (int i = 0; i < popupHelpers.size(); i++) {
                InputHelperPair pair = popupHelpers.get(i);
                if (pair == null) {
                    continue;
                }
                InputFocusHelper helper = pair.focusHelper;
                if (helper == null) {
                    continue;
                }
                if (pair.inputView == inputView) {
                    post(new InputFocusRunnable(this, inputView));
                    showPopup(helper);
                    // Below SDK 14 the raw input type is set to 0.
                    if (android.os.Build.VERSION.SDK_INT < 14) {
                        if (inputView instanceof AutoCompleteTextView) {
                            ((AutoCompleteTextView) inputView).setRawInputType(0);
                        } else if (inputView instanceof EditText) {
                            ((EditText) inputView).setRawInputType(0);
                        }
                    }
                } else {
                    boolean of = hidePopup(helper);
                    if (of) {
                        index = pair.inputId;
                    }
                }
            }
        }
        return index;
    }

    private void showPopup(InputFocusHelper helper) {
        if (!helper.isKeyboardShowing()) {
            helper.showKeyboard(true, getContext());
        }
    }

    private boolean hidePopup(InputFocusHelper helper) {
        boolean isPopupOn = false;
        // Reports true only when a keyboard was actually showing, which is what feeds
        // showPopupFor's return value.
        if (helper.isKeyboardShowing()) {
            helper.hideKeyboard();
            isPopupOn = true;
        }
        return isPopupOn;
    }

    /**
     * 隐藏所有输入键盘
     */
    private void dismissPopups() {
        // Hides and also releases every helper. The back button and table row clicks use this,
        // while the search button only hides.
        if (popupHelpers != null && popupHelpers.size() > 0) {
            for (int i = 0; i < popupHelpers.size(); i++) {
                InputHelperPair pair = popupHelpers.get(i);
                if (pair == null) {
                    continue;
                }
                InputFocusHelper helper = pair.focusHelper;
                if (helper == null) {
                    continue;
                }
                helper.hideKeyboard();
                helper.release();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideAllPopups() {
        if (popupHelpers != null && popupHelpers.size() > 0) {
            for (int i = 0; i < popupHelpers.size(); i++) {
                InputHelperPair pair = popupHelpers.get(i);
                if (pair == null) {
                    continue;
                }
                InputFocusHelper helper = pair.focusHelper;
                if (helper != null) {
                    helper.hideKeyboard();
                }
            }
        }
    }

    private String formatDateCompact(int year, int month, int date) {

        // Calendar months are zero-based, so month index 8 becomes 09 and day 5 becomes 05. The
        // year is written unpadded.
        return year + padTwoDigits(month + 1) + padTwoDigits(date);
    }

    /**
     * 适应yyyy-MM-dd类型日期样式
     */
    private String formatDateDashed(int year, int month, int date) {

        return year + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(date);
    }

    /**
     * 前补0
     */
    private static String padTwoDigits(int i) {

        // Adds a leading zero to any value below 10.
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * 显示日期选项
     *
     * @param flag 1开始，2结束
     */
    private void showDatePicker(int flag) {

        // Opens on today by default. A stored compact date presets the picker instead: its slices
        // 0-4, 4-6 and 6-8 give year, month and day, with the month reduced by 1 for
        // DatePickerDialog's zero-based month. That stored string must hold at least eight digits.
        // Any flag other than 1 or 2 shows nothing.
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);
        DatePickerDialog datePickerDialog = null;
        if (flag == 1) {//开始日期

            if (startDate != null && !"".equals(startDate)) {
                y = Integer.parseInt(startDate.substring(0, 4));
                m = Integer.parseInt(startDate.substring(4, 6)) - 1;
                d = Integer.parseInt(startDate.substring(6, 8));
            }

            datePickerDialog = new DatePickerDialog(getContext(), startDateListener, y, m, d);

        } else if (flag == 2) {//结束日期

            if (endDate != null && !"".equals(endDate)) {
                y = Integer.parseInt(endDate.substring(0, 4));
                m = Integer.parseInt(endDate.substring(4, 6)) - 1;
                d = Integer.parseInt(endDate.substring(6, 8));
            }

            datePickerDialog = new DatePickerDialog(getContext(), endDateListener, y, m, d);
        }
        if (datePickerDialog != null) {
            datePickerDialog.show();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a keyboard is showing, back only closes it and is consumed, so onKey and page
        // navigation see back only once no keyboard is up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            boolean isShowing = checkForSoftKeyBoards();
            if (isShowing) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 判断是否有打开的销毁键盘，如果有去销毁一个即可
     */
    public boolean checkForSoftKeyBoards() {
        // Stops at the first showing keyboard, so each back press closes at most one. popupHelpers
        // must already be built by init.
        for (int i = 0; i < popupHelpers.size(); i++) {
            InputHelperPair popupHelper = popupHelpers.get(i);
            if (popupHelper == null) {
                continue;
            }
            InputFocusHelper helper = popupHelper.focusHelper;
            if (helper == null) {
                continue;
            }
            if (helper.isKeyboardShowing()) {
                helper.hideKeyboard();
                return true;
            }
        }
        return false;
    }

    @Override
    public void savePageState() {

    }

    /**
     * Passing false lets the next sendRefreshRequest send again.
     */
    public void setHasReqFirst(boolean b) {
        hasRequested = b;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // History mode and sshy mode each get their own title resource. In rqbd-only mode this
        // returns null rather than a TitleStruct.
        TitleStruct title = new TitleStruct();
        if (isHistoryQuery) {
            title.setTitle(getContext().getResources().getString(R.string.rzrq_zjls_query));
        } else if (isSshyQuery) {
            title.setTitle(getContext().getResources().getString(R.string.rzrq_sshyls_query));
        } else if (!isRqbdOnly) {//其他是融券标的
            title.setTitle(getContext().getResources().getString(R.string.rzrq_rqbd_query));
        } else {
            title = null;
        }
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem mMenuItem) {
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

    @Override
    public void onFinishInflate() {
        // init runs only after the children are inflated, because every findViewById in it needs
        // them.
        super.onFinishInflate();
        init();
    }
}
