/*
 * Shows a paged, draggable table of rows fetched through RequestManager under FRAME_ID, and opens
 * a buy or sell page for a tapped row with that row's code and name. Replies reach receive, which
 * wraps them in Message objects for QueryHandler; handleTableData then copies table replies into a
 * new TableModel2 and swaps it into the adapter, header and list. A search panel with an
 * auto-complete box, a suggestion adapter and a search-history list can replace the normal layout.
 * Popup bindings tie the box to an InputFocusHelper that shows and hides its popup and soft input.
 * Views are wired once after inflation; onForeground rebuilds the binding and asks for the first
 * page, scrolling fetches windows around the visible rows, onBackground empties the search lists,
 * and onRemove unregisters the component.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.PageComponentContainer;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.SearchTextWatcher2;
import com.evtanix.optimize.PostTableModelRunnable;
import com.evtanix.optimize.AlertOkClickListener2;
import com.evtanix.optimize.SearchAnimationListener;
import com.evtanix.optimize.PreloadRunnable;
import com.evtanix.optimize.FocusPopupRunnable;
import com.evtanix.optimize.TableModel2;
import com.evtanix.optimize.PopupBinding;
import com.evtanix.optimize.QueryHandler;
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
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 两融担保品查询
 */
public class RzrqDbpQuery extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener, View.OnKeyListener, View.OnTouchListener, ComponentLifecycle, DataReceiver,
        PageComponentContainer, ItemClickListener {

    /**
     * Frame id sent with every RequestManager.request call made here.
     */
    public static final int  FRAME_ID         = 2604;
    /**
     * Row count asked for by the first page request, and the number of rows fetched above the
     * first visible row when paging; a first visible row of 50 gives a start of 30.
     */
    public static final int  OFFSET           = 20;
    // 每次请求发送的最大数目
    public static final int  MAX_REQUEST_COUNT          = 40;
    /**
     * Receives the Message objects built in receive and postResultMessage; the what codes 7, 2, 6
     * and 8 select the handling there.
     */
    private QueryHandler handler;
    private AutoCompleteTextView queryInput;
    private ListView historyListView;
    private LinearLayout normalLayout;
    private LinearLayout stockSearchLayout;
    private LinearLayout focusView;
    private Button backButton;
    private LinearLayout searchButtonLayout;
    private Animation slideOutAnimation;
    private SearchLogAdapter searchLogAdapter;
    private SearchAdapter suggestionAdapter;
    /**
     * Set by parseRuntimeParam for frame id 2660 and never cleared here; row taps then open frame
     * 2650 instead of 2649.
     */
    private boolean sellMode;

    /**
     * One header text colour per column, rebuilt as opaque black on each table reply.
     */
    private int[] textColors;
    private String searchText;

    // 是否正在滑动标记
    public boolean          mBusy               = false;
    public int              mFirstVisibleItem   = 0;

    /**
     * Id returned by InstanceRegistry.register and passed as the subscriber in each table request;
     * stays -1 if registration throws.
     */
    private int  subscriberId   = -1;
    /**
     * Input-to-popup pairs built by setupPopups; null until the first onForeground, and every
     * method that walks it returns early when it is null or empty.
     */
    private ArrayList<PopupBinding> popupBindings;
    private boolean searchActive = false;
    /**
     * Records whether the search box held text when the last table reply was applied.
     */
    private boolean hasInputText = false;

    public RzrqDbpQuery(Context context) {
        super(context);
    }

    public RzrqDbpQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views exist only after inflation, so the lookups and listener wiring in initViews must
     * run here rather than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Wires the search box, the results table and the history list so their events come back to
     * this object, then creates the handler and registers for data.
     */
    private void initViews() {
        stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
        normalLayout = (LinearLayout) findViewById(R.id.normal_layout);
        focusView = (LinearLayout) findViewById(R.id.focus_view);
        focusView.setOnFocusChangeListener(this);
        backButton = (Button) findViewById(R.id.btnFh);
        backButton.setOnClickListener(this);
        searchButtonLayout = (LinearLayout) findViewById(R.id.btn_Search);
        searchButtonLayout.setOnClickListener(this);
        queryInput = (AutoCompleteTextView) findViewById(R.id.auto_dbp_query);
        queryInput.addTextChangedListener(new SearchTextWatcher2(this));
        // Filtering inside the suggestion adapter is switched off, and its listener is this
        // component.
        suggestionAdapter = new SearchAdapter(getContext(), null, true);
        suggestionAdapter.setFilterEnabled(false);
        suggestionAdapter.setListener(this);
        queryInput.setAdapter(suggestionAdapter);
        queryInput.setOnClickListener(this);
        queryInput.setOnFocusChangeListener(this);
        queryInput.setOnItemClickListener(this);
        queryInput.setOnKeyListener(this);

        model = new TableModel2(this);
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(tableHandler);

        historyListView = (ListView) findViewById(R.id.history_listView);
        // The history list starts from the stored search log cursor and is re-queried by
        // handleSearchRecord.
        Cursor cursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
        historyListView.setAdapter(searchLogAdapter);
        historyListView.setOnItemClickListener(this);
        historyListView.setOnTouchListener(this);
        // Loaded once here and reused by showStockSearchPanel each time the search panel slides
        // away.
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);

        handler = new QueryHandler(this, null);
        // If registration fails, the exception is only printed and subscriberId keeps -1.
        try {
            subscriberId = InstanceRegistry.register(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are not touched here: table replies go to the handler with what 7 and text replies
     * with what 2, and other message types are dropped.
     */
    @Override
    public void receive(DataMessage message) {
        if (message instanceof TableDataMessage) {
            Message msg = new Message();
            msg.what = 7;
            msg.obj = message;
            handler.sendMessage(msg);
        } else if (message instanceof TextDataReply) {
            TextDataReply reply = (TextDataReply) message;
            Message msg = new Message();
            msg.what = 2;
            msg.obj = reply;
            handler.sendMessage(msg);
        }
    }

    /**
     * With no logged-in account it takes the preload path instead of querying. Otherwise it asks
     * for the first page: an empty value for id 2102, a start of 0 and OFFSET (20) rows.
     */
    @Override
    public void request() {
        if (!AppContext.getInstance().getAccount().isLoggedIn()) {
            requestPreload();
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("reqctrl=5100").append("\nctrlcount=3").append("\nctrlid_0=2102");
            sb.append("\nctrlvalue_0=").append("\nctrlid_1=36694");
            sb.append("\nctrlvalue_1=").append(0).append("\nctrlid_2=36695");
            sb.append("\nctrlvalue_2=").append(OFFSET);
            RequestManager.request(FRAME_ID, 1991, subscriberId, sb.toString());
        }
    }

    /**
     * Same request with a single control, id 2102 carrying the given code, so no start or count is
     * sent.
     */
    public void requestByCode(String code) {
        StringBuffer sb = new StringBuffer();
        sb.append("reqctrl=5100").append("\nctrlcount=1").append("\nctrlid_0=2102").append("\nctrlvalue_0=")
                .append(code);
        RequestManager.request(FRAME_ID, 1991, subscriberId, sb.toString());
    }

    /**
     * Builds a fresh TableModel2 from a table reply and makes it the current model. Returns
     * without any change when the reply has no column ids.
     */
    public void handleTableData(TableDataMessage message) {
        int rowCount = message.getRowCount();
        int pageMaxIndex = message.getPageMaxIndex();
        String[] headNames = message.getColumnNames();
        int[] headIds = message.getColumnIds();
        if (headIds == null) {
            return;
        }
        textColors = new int[headIds.length];
        for (int i = 0; i < headIds.length; i++) {
            textColors[i] = 0xff000000;
        }
        // Cells are stored row-major: for 3 rows and 4 columns, data[j][i] is row j, column i.
        // Columns whose data or colour array is missing stay null or 0.
        String data[][] = new String[rowCount][headIds.length];
        int[][] color = new int[rowCount][headIds.length];
        for (int i = 0; i < headIds.length; i++) {
            int headId = headIds[i];
            String[] BodyData = message.getColumnData(headId);
            int[] BodyColor = message.getColumnColors(headId);
            if (BodyData == null || BodyColor == null) {
                continue;
            }
            // Assumes each column array holds at least rowCount entries.
            for (int j = 0; j < rowCount; j++) {
                data[j][i] = BodyData[j];
                color[j][i] = BodyColor[j];
            }
        }
        TableModel2 tableModel = new TableModel2(this);
        tableModel.columnIds = headIds;
        tableModel.rowCount = rowCount;
        tableModel.pageMaxIndex = pageMaxIndex;
        tableModel.values = data;
        tableModel.colors = color;
        tableModel.columnNames = headNames;

        // Only when bits 0x7000 of the data type for id 34056 equal 0x2000 is its Integer extra
        // used as totalCount; a null extra gives 0.
        int temp = message.getDataType(34056) & 0x7000;
        if (temp == 0x2000) {
            Object extraData = message.getExtraData(34056);
            tableModel.totalCount = extraData != null ? ((Integer) extraData).intValue() : 0;
        }
        // View.post queues the runnable on the UI thread instead of running it here.
        post(new PostTableModelRunnable(this, tableModel));

        // The same test on id 34055 sets startIndex, the list position of the first row held;
        // startIndex 30 with rowCount 40 covers positions 30 to 69.
        temp = message.getDataType(34055) & 0x7000;
        if (temp == 0x2000) {
            Object extraData = message.getExtraData(34055);
            tableModel.startIndex = extraData != null ? ((Integer) extraData).intValue() : 0;
        }
        simpleListAdapter.setModel(tableModel);
        if (queryInput.getText().toString() == null || "".equals(queryInput.getText().toString())) {
            hasInputText = false;
        } else {
            hasInputText = true;
        }
        // onItemClick and requestVisibleData read the held rows from this field.
        model = tableModel;
        header.setModel(tableModel);
        header.setValues(headNames, textColors);
        listview.setListHeader(header);
        if (simpleListAdapter != null) {
            simpleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a one-button notice with the given text; AlertOkClickListener2 handles the OK button.
     */
    public void showMsgDialog(int flag, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.revise_notice)).setMessage(msg)
                .setPositiveButton("确定", new AlertOkClickListener2(this)).create().show();
    }

    /**
     * Gaining focus shows the popup bound to the view and dismisses the others; for the search box
     * it also swaps in the search panel and moves the caret to the end of the text. Losing focus
     * does nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focusPopupFor(view);
            if (view == queryInput) {
                normalLayout.setVisibility(View.GONE);// 隐藏常规查询
                stockSearchLayout.setVisibility(View.VISIBLE);// 显示搜索界面

                Editable etext = queryInput.getText();
                if (etext != null) {
                    String code = etext.toString();
                    if (code != null) {
                        Selection.setSelection(etext, code.length());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicking a box that already has focus brings no focus change, so the popup and panel
        // swap are repeated here.
        if (id == R.id.auto_dbp_query) {
            focusPopupFor(v);
            normalLayout.setVisibility(View.GONE);// 隐藏常规查询界面
            stockSearchLayout.setVisibility(View.VISIBLE);// 显示搜索界面
        } else if (id == R.id.btnFh) {// 返回键
            // Popups and the soft input are closed before the back event is dispatched.
            closeSoftKeyBoards();
            RequestManager.dispatch(new BackEvent(1));
        } else if (id == R.id.btn_Search) {// 搜索按钮（取消）
            // Closes popups and empties the box, but leaves the search panel showing.
            dismissAllPopups();
            queryInput.setText("");
        }
    }

    /**
     * Table taps open the buy or sell page for the row; taps on history or suggestions go through
     * the search path.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == listview) {
            closeSoftKeyBoards();
            // Positions outside the rows held are ignored: with startIndex 20 and rowCount 40,
            // position 59 is used and position 60 is not.
            if (position < model.startIndex || position >= (model.startIndex + model.rowCount)) {
                return;
            }
            int offsetTop = model.getOffsetTop();
            if (offsetTop > 0) {
                position = position - offsetTop;
            }
            String dbpCode = model.getValue(position, 2102);
            String dbpName = RequestManager.getStockName(model, position);
            FrameRequest frameRequest;
            RequestParam requestParam;
            // The parameter text joins a prefix, the code and the name with '=': DBPSELL for frame
            // 2650 in sell mode, otherwise DBPBUY for frame 2649.
            if (sellMode) {
                frameRequest = new FrameRequest(1, 2650);
                requestParam = new RequestParam(6, "DBPSELL=" + dbpCode + "=" + dbpName);
            } else {
                frameRequest = new FrameRequest(1, 2649);
                requestParam = new RequestParam(6, "DBPBUY=" +dbpCode + "=" + dbpName);
            }
            frameRequest.setParam(requestParam);
            RequestManager.dispatch((Request) frameRequest);
        } else {
            // 搜索或历史 获取点击的项目
            String resultText = null;
            // History items are written to the search log again and the list is re-queried; a
            // suggestion is also passed to RequestManager.selectStock first.
            if (parent == historyListView) {// 搜索记录
                if (searchLogAdapter == null) {
                    return;
                }
                resultText = searchLogAdapter.getItemText(position);
                StockInfo info = searchLogAdapter.getStockInfo(position);
                handleSearchRecord(info);
            } else { // 搜索建议
                if (suggestionAdapter == null) {
                    return;
                }
                resultText = suggestionAdapter.getItemText(position);
                StockInfo info = suggestionAdapter.getStockInfo(position);
                RequestManager.selectStock(info);
                handleSearchRecord(info);
            }
            // Both search paths then close popups and hand the item text to the handler with what
            // 6.
            postResultMessage(resultText, 6);
        }
    }

    /**
     * Passing null to focusPopupFor closes every popup, because no binding has a null view. Only
     * non-null text is then sent, with cmd 6 for a chosen item and 8 for typed text.
     */
    private void postResultMessage(String resultText, int cmd) {
        focusPopupFor((View)null);
        if (resultText != null) {
            Message vMsg = new Message();
            vMsg.what = cmd;
            vMsg.obj = resultText;
            handler.sendMessage(vMsg);
        }
    }

    /**
     * Dragging over the history list closes the popup; returning false leaves the event to the
     * list's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((v == historyListView) && (MotionEvent.ACTION_MOVE == action)) {// 搜索记录，手指在记录列表上移动
            focusPopupFor((View)null);
        }
        return false;
    }

    /**
     * Leaves search mode: when the normal layout is hidden, it shows it again, slides the search
     * panel out and returns true so the key counts as handled. Otherwise it returns false.
     */
    private boolean openSearchPanel(boolean postForward) {
        if (normalLayout.getVisibility() == View.GONE) {
            showStockSearchPanel(postForward);
            return true;
        }
        return false;
    }

    /**
     * The normal layout is shown at once, and the search panel is animated only if it is still
     * visible; SearchAnimationListener gets the panel and the postForward flag.
     */
    private void showStockSearchPanel(boolean postForward) {
        normalLayout.setVisibility(View.VISIBLE);
        LinearLayout searchView = (LinearLayout) findViewById(R.id.stock_search);
        if (searchView.getVisibility() == View.VISIBLE) {
            slideOutAnimation.setAnimationListener(new SearchAnimationListener(this, searchView, postForward));// 设置动画监听器
            searchView.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Null info leaves the log unchanged; otherwise the stock is saved and the history list gets a
     * cursor freshly read from the log.
     */
    private void handleSearchRecord(StockInfo info) {
        if (info != null) {
            RequestManager.addSearchLog(info);
            Cursor cursor = getSearchLogCursor();
            searchLogAdapter.updateCursor(cursor);
        }
    }

    /**
     * Builds a paging request around the visible rows. With no model or no rows it asks for
     * MAX_REQUEST_COUNT rows from 0. Otherwise start is OFFSET rows above the first visible row,
     * floored at 0: for rows 50 to 60 on screen, start is 30 and count is min(40 + 10, 40) = 40.
     */
    private String getRequestText() {
        int start = 0;
        int count = MAX_REQUEST_COUNT;
        StringBuilder sb = new StringBuilder();
        if (model != null) {
            if (model.rowCount > 0) {
                int first = listview.getFirstVisiblePosition();
                int last = listview.getLastVisiblePosition();
                start = Math.max(first - OFFSET, 0);
                count = Math.min(MAX_REQUEST_COUNT + (last - first), MAX_REQUEST_COUNT);
            }
        }
        sb.append("reqctrl=5100").append("\nctrlcount=3").append("\nctrlid_0=2102");
        sb.append("\nctrlvalue_0=");
        sb.append("\nctrlid_1=36694").append("\nctrlvalue_1=").append(start);
        sb.append("\nctrlid_2=36695").append("\nctrlvalue_2=").append(count);

        return sb.toString();
    }

    /**
     * Asks for a new window only when the screen reaches past the rows held. With startIndex 0 and
     * rowCount 40, showing rows 35 to 45 sends a request, while rows 10 to 20 do not.
     */
    @Override
    protected void requestVisibleData() {
        if (model == null) {
            return;
        }
        super.requestVisibleData();
        int firstVisiblePos = listview.getFirstVisiblePosition();
        int lastVisiblePos = listview.getLastVisiblePosition();

        int start = model.startIndex;  // 起始数
        int end = start + model.rowCount;

        if (firstVisiblePos < start || (lastVisiblePos >= end && model.rowCount > 0)) {
            mBusy = true;
            RequestManager.request(FRAME_ID, 1991, subscriberId, getRequestText());
        }
    }

    /**
     * Used when no account is logged in: it queues a PreloadRunnable on this view and dispatches
     * frame 2602 without recording it in history.
     */
    private void requestPreload() {
        post(new PreloadRunnable(this));
        FrameRequest request = new FrameRequest(0, 2602);
        request.setRecordHistory(false);
        RequestManager.dispatch((Request) request);
    }

    /**
     * Dismisses each binding's popup and hides its soft input; null bindings and helpers are
     * skipped, and nothing happens before setupPopups has run.
     */
    public void closeSoftKeyBoards() {
        if (popupBindings == null || popupBindings.size() <= 0) {
            return;
        }

        int size = popupBindings.size();
        for (int i = 0; i < size; i++) {
            PopupBinding pBinding = popupBindings.get(i);
            if (pBinding == null) {
                continue;
            }
            InputFocusHelper helper = pBinding.helper;
            if (helper != null) {
                helper.dismiss();
                helper.hideSoftInput();
            }
        }
    }

    /**
     * Empties both search lists; only the history adapter is told to redraw.
     */
    private void clearAdapters() {
        if (suggestionAdapter != null) {
            suggestionAdapter.clearData();
        }
        if (searchLogAdapter != null) {
            searchLogAdapter.clearData();
            searchLogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the list from scratch on each call, so afterwards it holds exactly one binding: the
     * search box, with hideType 0.
     */
    private void setupPopups() {
        if (popupBindings == null) {
            popupBindings = new ArrayList<PopupBinding>();
        }
        popupBindings.clear();

        InputFocusHelper helper = new InputFocusHelper(getContext(), 0);
        helper.attachView(queryInput);
        helper.setContainer((PageComponentContainer) this);
        PopupBinding binding = new PopupBinding(this, null);
        binding.view = queryInput;
        binding.helper = helper;
        binding.hideType = 0;
        popupBindings.add(binding);
    }

    /**
     * Shows the popup of the binding whose view matches focusView and dismisses the rest. Returns
     * the hideType of the last popup actually closed, or -1 when none was closed or there are no
     * bindings.
     */
    private int focusPopupFor(View focusView) {
        if (popupBindings == null || popupBindings.size() <= 0) {
            return -1;
        }

        int size = popupBindings.size();
        int typeOfHide = -1;
        for (int i = 0; i < size; i++) {
            PopupBinding pBinding = popupBindings.get(i);
            if (pBinding == null) {
                continue;
            }
            InputFocusHelper helper = pBinding.helper;
            if (helper != null) {
                if (pBinding.view == focusView) {
                    post(new FocusPopupRunnable(this, focusView));
                    showPopup(helper);
                    if (Build.VERSION.SDK_INT < 14) {
                        if (focusView instanceof AutoCompleteTextView) {
                            ((AutoCompleteTextView) focusView).setRawInputType(0);
                        } else if (focusView instanceof EditText) {
                            ((EditText) focusView).setRawInputType(0);
                        }
                    }
                } else {
                    if (dismissPopup(helper)) {
                        typeOfHide = pBinding.hideType;
                    }
                }
            }
        }
        return typeOfHide;
    }

    private void showPopup(InputFocusHelper helper) {
        if (!helper.isShowing()) {
            helper.show(true, getContext());
        }
    }

    /**
     * Returns true only when an open popup was closed, which is what lets focusPopupFor report a
     * hideType.
     */
    private boolean dismissPopup(InputFocusHelper helper) {
        if (helper.isShowing()) {
            helper.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Same walk as closeSoftKeyBoards, but it leaves the soft input as it is.
     */
    private void dismissAllPopups() {
        if (popupBindings == null || popupBindings.size() <= 0) {
            return;
        }

        int size = popupBindings.size();
        for (int i = 0; i < size; i++) {
            PopupBinding pBinding = popupBindings.get(i);
            if (pBinding == null) {
                continue;
            }
            InputFocusHelper helper = pBinding.helper;
            if (helper != null) {
                helper.dismiss();
            }
        }
    }

    /**
     * Passes 10 to the search log query; this cursor feeds the history list at setup and after
     * each saved search.
     */
    public Cursor getSearchLogCursor() {
        return RequestManager.querySearchLog(10);
    }

    /**
     * Closes all popups and returns false whether or not one was open.
     */
    @Override
    public boolean hideSoftKeyboard() {
        focusPopupFor((View)null);
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Closes popups and the soft input, then empties the search lists.
     */
    @Override
    public void onBackground() {
        closeSoftKeyBoards();
        clearAdapters();
    }

    /**
     * Each foreground pass clears focus and replaces popupBindings, so bindings from an earlier
     * visit are dropped.
     */
    @Override
    public void onForeground() {
        clearFocus();
        setupPopups();
        // the page framework calls no component's request(): the page asks for its list here
        request();
    }

    /**
     * Unregisters from InstanceRegistry and nulls the model and the list adapter, so the table
     * methods must not run after this.
     */
    @Override
    public void onRemove() {
        InstanceRegistry.unregister(this);
        if (suggestionAdapter != null) {
            suggestionAdapter.setListener(this);
        }
        if (model != null) {
            model = null;
        }
        if (simpleListAdapter != null) {
            simpleListAdapter = null;
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * Reads only type 0 parameters, as an Integer frame id: 2660 turns sellMode on, while -1, 2659
     * and other ids leave it unchanged.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        if (data == null) {
            return;
        }
        if (data.getType() == 0) {
            int frameId = ((Integer) data.getValue()).intValue();
            if (frameId == -1) {
                return;
            } else if (frameId == 2659) {
            } else if (frameId == 2660) {
                sellMode = true;
            }
        }
    }

    /**
     * Acts only when the search box's IME action id is 7. If suggestions exist, the first one is
     * chosen as if it were tapped (what 6), and any exception on that path is swallowed. If there
     * are none, non-empty typed text is sent with what 8.
     */
    @Override
    public void onImeAction(int actionId) {
        if (queryInput != null) {
            if (queryInput.getImeActionId() == 7) {
                if (suggestionAdapter.getCount() > 0) {
                    try {
                        String resultText = suggestionAdapter.getItemText(0);
                        StockInfo info = suggestionAdapter.getStockInfo(0);
                        RequestManager.selectStock(info);
                        handleSearchRecord(info);
                        postResultMessage(resultText, 6);
                    } catch (Exception e) {
                    }
                } else {
                    String resultText = queryInput.getText().toString();
                    if (StringUtils.isNotEmpty(resultText)) {
                        postResultMessage(resultText, 8);
                    }
                }
            }
        }
    }

    /**
     * On key down the superclass handles the key first. For Back, closing a popup whose hideType
     * is neither -1 nor 0 consumes the key; otherwise the result is whether openSearchPanel left
     * search mode. With the single binding from setupPopups (hideType 0), Back goes to
     * openSearchPanel.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handled = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int ret = focusPopupFor((View)null);
                if (ret != -1 && ret != 0) {
                    handled = true;
                } else {
                    handled = openSearchPanel(false);
                }
            }
        }
        return handled;
    }

}
