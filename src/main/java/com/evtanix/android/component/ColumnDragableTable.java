/*
 * Base view of table pages. It builds a header row, a no-data text and a ColumnDragableListView.
 * It asks MiddlewareProxy for a window of rows and turns table replies into a DataModel that is
 * shared by the header and the adapter. The request path is onForeground, then request, then
 * requestPageData, which re-reads getBaseDataCollect and sends getRequestText. Replies return
 * through receive, split by type, and table replies are applied on the main thread.
 * isRequestingPage stops scroll-triggered requests while one is out. Sort state is held per table
 * id in a static, locked map shared by every instance.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.TableModels;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataModel;
import unnamed.DataReceiver2;
import unnamed.LifecycleComponent;
import unnamed.ParamStore;

/**
 * Base of the table pages of the newer kind: a server table in a {@link ColumnDragableListView}
 * under a {@link DragableListViewItemExt} titles row. The page says what to ask for in
 * {@link #getBaseDataCollect()} (frame, page, fixed columns); the table asks for its rows when the
 * page comes to the front and for the rows on screen when the list stops outside the loaded window.
 * A table reply goes through the page's {@link #handleTableData}/{@link #parseTableData} first; if
 * neither takes it, it becomes the {@link #model} of the list, and an empty one shows the page's
 * no-data text.
 */
public class ColumnDragableTable extends LinearLayout implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ColumnDragableListView.DragableListViewTouchListener, DataReceiver2,
        LifecycleComponent {

    /** Text reply id of "log in first". */
    public static final int TEXT_LOGIN_FIRST = 3000;

    /**
     * Rows asked for when nothing is loaded yet.
     */
    private static final int FIRST_WINDOW = 40;
    /**
     * Upper bound on the rows asked for in one window.
     */
    private static final int MAX_WINDOW = 100;

    /** What a table page asks the server for. */
    public static class BaseDataCollect {
        public final int id;
        public final int pageId;
        public final int frameId;
        public final int lineCount;
        public final int[] fixedColumnIds;
        public final String[] fixedColumnNames;
        public final int[] sortIds;

        /**
         * id: the page's own id (-1 none); pageId and frameId: where the request goes; lineCount:
         * lines of a row; fixedColumnIds: the columns that stay when the others scroll sideways.
         */
        public BaseDataCollect(int id, int pageId, int frameId, int lineCount, int[] fixedColumnIds,
                               String[] fixedColumnNames, int[] sortIds) {
            this.id = id;
            this.pageId = pageId;
            this.frameId = frameId;
            this.lineCount = lineCount;
            this.fixedColumnIds = fixedColumnIds;
            this.fixedColumnNames = fixedColumnNames;
            this.sortIds = sortIds;
        }
    }

    /** The list's adapter: the rows of the table's {@link DataModel}. */
    public static class ColumnAdapter extends SimpleListAdapter {
        /**
         * Starts with no model. setDataModel fills it once the first table reply is applied.
         */
        public ColumnAdapter() {
            super(null);
        }

        public void setDataModel(DataModel model) {
            setModel(model);
        }
    }

    public ColumnDragableListView listview;
    public DragableListViewItemExt header;
    public DataModel model;
    public ColumnAdapter adapter;
    /**
     * Both fields hold the same main-looper handler, so work posted on either runs on the UI
     * thread, in order.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public Handler handler = uiHandler;
    /** True while a request for rows is out. */
    public boolean isRequestingPage;
    /** How the page lays its rows out (1 single line, 2 two lines). */
    public int layoutMode = 1;
    /** Columns that stay in place when the others are dragged. */
    protected List<Integer> fixedColumnIds = new ArrayList<>();

    /**
     * Re-read from getBaseDataCollect at every request, so a page can change what it asks for
     * between requests. It stays null until the first request.
     */
    private BaseDataCollect dataCollect;
    /** The saved sort of each table id, which its requests carry. */
    private static final android.util.SparseArray<com.evtanix.optimize.ColumnSortState> sortStates = new android.util.SparseArray<>();
    private TextView noDataView;
    private boolean headerSortable = true;
    private boolean headerFixColumnVisible = true;
    private int fixCountLineType;

    public ColumnDragableTable(Context context) {
        this(context, null);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Runs once the XML children exist, so the header and list ids can be found. initCustomViews
     * runs afterwards, when listview, header and adapter are already set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTable();
        initCustomViews();
    }

    /** Finds the titles row and the list in the page's layout, or makes them. */
    private void initTable() {
        // A layout may supply its own header and list under these ids, and found views keep the
        // place the layout gave them. Otherwise plain ones are made and added. Added views stack
        // as header, no-data text, list, then footer. The list takes the leftover height through
        // height 0 and weight 1.
        View foundHeader = findViewById(R.id.dragable_listview_header);
        header = foundHeader instanceof DragableListViewItemExt ? (DragableListViewItemExt) foundHeader
                : new DragableListViewItemExt(getContext());
        if (header.getParent() == null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // A sort choice set before inflation finished is applied here.
        header.setSortable(headerSortable);
        header.setMhandler(uiHandler);
        noDataView = new TextView(getContext());
        noDataView.setGravity(Gravity.CENTER);
        noDataView.setVisibility(View.GONE);
        addView(noDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View foundList = findViewById(R.id.dragable_listview);
        listview = foundList instanceof ColumnDragableListView ? (ColumnDragableListView) foundList
                : new ColumnDragableListView(getContext());
        if (listview.getParent() == null) {
            addView(listview, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        // Every inflation gets a fresh adapter with no model, and table replies replace that model
        // later.
        adapter = new ColumnAdapter();
        listview.setAdapter(adapter);
        // The list pushes its sideways offset to this header as well as to its rows.
        listview.setListHeader(header);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        View footer = getFooterView();
        if (footer != null) {
            addView(footer);
        }
    }

    // ---- what the page gives

    public BaseDataCollect getBaseDataCollect() {
        // null means the page has nothing to ask for, and requestPageData then sends nothing.
        return null;
    }

    public View getFooterView() {
        return null;
    }

    /** The page's own part of the request text, after the window ctrls; null for none. */
    public String getExtrRequestStr(boolean forward) {
        return null;
    }

    /** The text shown when the table has no rows. */
    public String getNoDataTipStr() {
        return getResources().getString(R.string.query_no_data);
    }

    /** The id of the column shown as a second line under the fixed column, or -1. */
    public int getFixSecondLineDataId() {
        return -1;
    }

    public void initCustomViews() {
    }

    public void initTheme() {
    }

    public void refreshStatusView() {
    }

    public void onTableDataLoaded() {
    }

    // ---- settings

    public void setHeaderSortAble(boolean sortable) {
        headerSortable = sortable;
        if (header != null) {
            header.setSortable(sortable);
        }
    }

    public void setHeaderFixColumnVisisble(boolean visible) {
        headerFixColumnVisible = visible;
    }

    public void setFixCountLineType(int type) {
        fixCountLineType = type;
    }

    public int getFixCountLineType() {
        return fixCountLineType;
    }

    public void setHeaderValues(String[] texts, int[] ids, int[] widths) {
        if (header != null) {
            header.setValues(texts, null);
        }
    }

    public ColumnDragableListView getListView() {
        return listview;
    }

    /** Shows or hides the no-data text (text null: the page's default). */
    public void setNoDataTipVisible(boolean visible, String text) {
        // Before initTable has run there is no text view, so the call is ignored.
        if (noDataView == null) {
            return;
        }
        noDataView.setText(text != null ? text : getNoDataTipStr());
        noDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ---- requests

    public int getInstanceId() {
        // -1 when the middleware has no instance id for this view, and requests then go out
        // carrying -1.
        try {
            return MiddlewareProxy.getInstanceId(this);
        } catch (InstanceIdException e) {
            return -1;
        }
    }

    /** The request text of the rows on screen: window ctrls 36694/36695 plus the page's part. */
    public String getRequestText(boolean forward) {
        // With nothing loaded, the window is rows 0 to 39. Once rows are loaded, it starts 20 rows
        // above the first visible row and spans the visible rows plus 40, capped at 100. For
        // example, rows 50 to 60 on screen give start 30 and count min(10 + 40, 100) = 50.
        int start = 0;
        int count = FIRST_WINDOW;
        if (model != null && listview != null && model.loadedRows() > 0) {
            int first = listview.getFirstVisiblePosition();
            int last = listview.getLastVisiblePosition();
            start = Math.max(first - 20, 0);
            count = Math.min(last - first + 40, MAX_WINDOW);
        }
        StringBuilder text = new StringBuilder();
        // Lines are key=value pairs separated by CRLF. The two ctrl entries carry the start row
        // and the row count. The page's own part and the sort parameters, when present, follow on
        // lines of their own.
        text.append("ctrlcount=2\r\nctrlid_0=36694\r\nctrlvalue_0=").append(start)
                .append("\r\nctrlid_1=36695\r\nctrlvalue_1=").append(count);
        String extra = getExtrRequestStr(forward);
        if (extra != null) {
            text.append("\r\n").append(extra);
        }
        // The sort saved under the page's id, if any, rides on every request, so each window comes
        // back in the chosen order.
        com.evtanix.optimize.ColumnSortState sort = dataCollect != null ? getSortStateData(dataCollect.id) : null;
        if (sort != null && sort.requestParams != null) {
            text.append("\r\n").append(sort.requestParams);
        }
        return text.toString();
    }

    @Override
    public void request() {
        requestPageData();
    }

    /** Asks for the rows on screen. */
    public void requestPageData() {
        // A null collect or a negative frame id returns before anything is sent and leaves
        // isRequestingPage as it was.
        dataCollect = getBaseDataCollect();
        if (dataCollect == null || dataCollect.frameId < 0) {
            return;
        }
        // Set before sending. Only onTableDataReply clears it, so text and ctrl replies leave it
        // set.
        isRequestingPage = true;
        MiddlewareProxy.request(dataCollect.frameId, dataCollect.pageId, getInstanceId(), getRequestText(false));
    }

    /** When the rows on screen leave the loaded window, asks for them. */
    public void requestOnScroll() {
        if (model == null || listview == null) {
            return;
        }
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        // Returns when the visible rows lie inside the half-open window from firstRow to firstRow
        // + loadedRows. With no rows loaded, only the lower edge is checked. For example, with
        // rows 0 to 39 loaded and rows 35 to 45 visible, 45 is outside, so a request goes out.
        if (first >= model.firstRow() && (last < model.firstRow() + model.loadedRows() || model.loadedRows() <= 0)) {
            return;
        }
        requestPageData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Requests only when scrolling has fully stopped and no request is out. Fling and
        // touch-scroll states never request.
        if (state == SCROLL_STATE_IDLE && !isRequestingPage) {
            requestOnScroll();
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }

    @Override
    public void onColumnScrolled(int scrollX) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Static and locked on the map itself, so any thread may read or store a table's sort. A saved
     * sort outlives the page's views being rebuilt.
     */
    public static com.evtanix.optimize.ColumnSortState getSortStateData(int id) {
        synchronized (sortStates) {
            return sortStates.get(id);
        }
    }

    public static void addFrameSortData(int id, com.evtanix.optimize.ColumnSortState state) {
        synchronized (sortStates) {
            sortStates.put(id, state);
        }
    }

    // ---- replies

    /** A reply under the older receiver name (a table page that is also a DataReceiver). */
    public void receive(com.evtanix.optimize.DataMessage message) {
        // Messages of any other kind are ignored.
        if (message instanceof StuffBaseStruct) {
            receive((StuffBaseStruct) message);
        }
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        // Replies of any other type are dropped.
        if (struct instanceof StuffTableStruct) {
            onTableDataReply((StuffTableStruct) struct);
        } else if (struct instanceof StuffTextStruct) {
            handlerTextData((StuffTextStruct) struct);
        } else if (struct instanceof StuffCtrlStruct) {
            handlerCtrlData((StuffCtrlStruct) struct);
        }
    }

    /** A table reply: the page's handlers first, else it becomes the list's model. */
    public void onTableDataReply(StuffTableStruct table) {
        // Cleared first, even when a page handler takes the table, so scrolling may request again.
        isRequestingPage = false;
        // handleTableData is asked before parseTableData, and parseTableData is skipped when
        // handleTableData returns true.
        if (handleTableData(table) || parseTableData(table)) {
            return;
        }
        // Filled on the calling thread and only then handed to the UI thread, so the header and
        // adapter see it fully built.
        final DataModel newModel = new DataModel();
        TableModels.fill(newModel, table);
        // Records which window of rows this reply covers.
        newModel.windowFirstRow = newModel.firstRow();
        newModel.windowRowCount = newModel.loadedRows();
        // Model, header and adapter change together on the UI thread. An empty table, with
        // totalRows 0, shows the default no-data text, and any other table hides it. The page
        // hooks run last, so they see the new model.
        uiHandler.post(() -> {
            model = newModel;
            if (header != null) {
                header.setModel(newModel);
            }
            if (adapter != null) {
                adapter.setDataModel(newModel);
            }
            setNoDataTipVisible(newModel.totalRows() == 0, null);
            onTableDataLoaded();
            refreshStatusView();
        });
    }

    /** True when the page took the table itself. */
    public boolean handleTableData(StuffTableStruct table) {
        return false;
    }

    /** True when the page took the table itself. */
    public boolean parseTableData(StuffTableStruct table) {
        return false;
    }

    /** A text reply: "log in first" goes to {@link #handleNotLogin()}, others are shown. */
    public void handlerTextData(final StuffTextStruct text) {
        // The login-first id wins over any caption or content. Other texts open a one-button
        // dialog, with null parts shown as empty text.
        if (text.getId() == TEXT_LOGIN_FIRST) {
            uiHandler.post(this::handleNotLogin);
            return;
        }
        uiHandler.post(() -> new AlertDialog.Builder(getContext())
                .setTitle(text.getCaption() == null ? "" : text.getCaption())
                .setMessage(text.getContent() == null ? "" : text.getContent())
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                .show());
    }

    public void handlerCtrlData(StuffCtrlStruct ctrl) {
    }

    /** The server wants a trade log-in first: the no-data text says so. */
    public void handleNotLogin() {
        setNoDataTipVisible(true, getResources().getString(R.string.weituo_login_first));
    }

    // ---- page

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onForeground() {
        request();
        // a page that queues its request (addRequestToBuffer) sends it as it comes to the front
        MiddlewareProxy.requestFlush(false);
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Unregisters this view's instance from MiddlewareProxy when the page is removed.
        MiddlewareProxy.removeInstance(this);
    }

    @Override
    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
    }

    public int OnNotifyProcess(String notice) {
        return 0;
    }
}
