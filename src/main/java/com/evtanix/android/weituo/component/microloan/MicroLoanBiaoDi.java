/*
 * Shows a sortable, column-draggable table of securities loaded page by page from the server, with
 * an optional numeric search bar above it. The runtime parameter sets requestMode, which picks the
 * reqctrl value sent with each request and the title shown. request() fetches the first page, or
 * starts the login flow when no account is logged in. Replies arrive in receive(): table data goes
 * through uiHandler, and bindData turns it into a TableModel. Scrolling past the loaded window
 * makes updateVisibleData ask for a new window. The static methods at the end expose private state
 * and bindData to callers outside the class.
 */
package com.evtanix.android.weituo.component.microloan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.SearchTextWatcher;
import com.evtanix.optimize.TextReplyRunnable;
import com.evtanix.optimize.TableRunnable;
import com.evtanix.optimize.NoDataRunnable;
import com.evtanix.optimize.DialogClickListener;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.MicroLoanHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 融资融券 标的信息查询
 */
public class MicroLoanBiaoDi extends ColumnDragableTableWeiTuo implements
        View.OnClickListener, AdapterView.OnItemClickListener, ComponentLifecycle,
        ComponentContainerListener, DataReceiver {

    /**
     * Created in init() with this component; receive() sends it what=1 carrying a
     * TableDataMessage, and handleNotLogin() sends it what=2 with no object.
     */
    private MicroLoanHandler uiHandler;
    private String[] columnNames = null;

    /**
     * 表格各列的索引
     */
    private int[] columnIndexes;

    private int[] columnFlags;

    /**
     * 请求参数
     */
    public String requestParam;
    /**
     * The default 3415 matches none of the three modes, so until parseRuntimeParam sets it,
     * request() leaves requestParam unchanged, buildRequestParams writes no reqctrl line and
     * getTitleStruct returns null.
     */
    private int requestMode = 3415;
    private String noDataText;
    private LinearLayout searchButton;
    private EditText searchEdit;
    private RelativeLayout searchTitle;
    /**
     * Both flags are written by the static setters below, and bindData recomputes hasSearchText on
     * each bind.
     */
    private boolean isLoading = false;
    private boolean hasSearchText = false;

    public MicroLoanBiaoDi(Context context) {
        super(context);
    }

    public MicroLoanBiaoDi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * init() must wait for inflation because it looks up child views with findViewById.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        uiHandler = new MicroLoanHandler(MicroLoanBiaoDi.this);
        noDataText = getResources().getString(R.string.micro_loan_nodata_bdq);
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(true);
        // Uses the inherited handler, so header sort events go there rather than to uiHandler.
        header.setMhandler(handler);

        searchButton = (LinearLayout) findViewById(R.id.btn_Search);
        searchButton.setOnClickListener(this);

        searchTitle = (RelativeLayout) findViewById(R.id.search_title);
        // A config value of 0, also the default, shows the search bar and 10000 hides it; any
        // other value leaves the visibility set by the layout.
        int ltSearch = RequestManager.getConfig().getInt("micro_loan_search_biaodi",
                0);
        if (ltSearch == 0) {
            searchTitle.setVisibility(View.VISIBLE);
        } else if (ltSearch == 10000) {
            searchTitle.setVisibility(View.GONE);
        }
        searchEdit = (EditText) findViewById(R.id.et);
        searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        searchEdit.setOnClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void clearSearchFocus() {
        searchEdit.clearFocus();
    }

    /**
     * Only the search button acts; clicks on the edit box fall to default. Empty search text
     * returns without sending anything.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Search:
                clearSearchFocus();
                String text = searchEdit.getText().toString();
                if (text == null || "".equals(text)) {
                    return;
                }
                // The search appends one control to the current requestParam; for example
                // requestParam "reqctrl=1001" and text "600000" give
                // "reqctrl=1001\nctrlcount=1\nctrlid_0=36685\nctrlvalue_0=600000".
                String searchParam = requestParam + "\nctrlcount=1\nctrlid_0="
                        + 36685 + "\nctrlvalue_0="
                        + text;
                RequestManager.sendRequest(
                        3108,
                        21514,
                        getInstanceId(), searchParam);
                break;
            default:
                break;
        }
    }

    /**
     * Message types other than these two are ignored, and a text reply is shown only when its
     * title equals the kfsjj_text_data_title string.
     */
    public void receive(DataMessage message) {
        if (message instanceof TableDataMessage) {
            TableDataMessage tableMsg = (TableDataMessage) message;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = tableMsg;
            uiHandler.sendMessage(msg);
        } else if (message instanceof TextDataReply) {
            TextDataReply tdr = (TextDataReply) message;
            String title = tdr.getTitle();
            tdr.getId();
            if (getResources().getString(R.string.kfsjj_text_data_title)
                    .equals(title)) {
                post(new TextReplyRunnable(this, tdr));
            }
        }
    }

    /**
     * For a mode outside 1000 to 1002, requestParam keeps whatever it last held, including a value
     * set from outside through the public field.
     */
    public void request() {

        if (!AppContext.getInstance().getAccount().isLoggedIn()) {
            handleNotLogin();
        } else {
            if (requestMode == 1000) {
                requestParam = "reqctrl=1000";
            } else if (requestMode == 1001) {
                requestParam = "reqctrl=1001";
            } else if (requestMode == 1002) {
                requestParam = "reqctrl=1002";
            }
            RequestManager
                    .sendRequest(
                            3108,
                            21514,
                            getInstanceId(), requestParam);
        }

    }

    public void onPageFinishInflate() {
    }

    /**
     * Asks for a new window when the visible rows leave the loaded one. Because && binds tighter
     * than ||, the test is first < dataFirst, or last past the window while rows > 0. Example:
     * first=50, last=60, startIndex=0, rows=30 gives start=30 and count=min(50,100)=50.
     */
    @Override
    protected void updateVisibleData() {
        if (model != null) {
            super.updateVisibleData();
            int first = listview.getFirstVisiblePosition();
            int last = listview.getLastVisiblePosition();
            int dataFirst = model.startIndex;
            if (first < dataFirst || last >= dataFirst + model.rows
                    && model.rows > 0) {
                // 在这里向服务器请求数据
                mBusy = true;
                // The window reaches 20 rows before the first visible one, clamped at 0, and holds
                // at most 100 rows.
                int start = Math.max(first - 20, 0);
                int count = Math.min(last - first + 40, 100);

                RequestManager.sendRequest(
                        3108,
                        21514,
                        getInstanceId(), buildRequestParams(start, count));
            }
        }
    }

    /**
     * Example: mode 1000, start=30 and count=50 give
     * "reqctrl=1000\nctrlcount=2\nctrlid_0=36694\nctrlvalue_0=30\nctrlid_1=36695\nctrlvalue_1=50\n".
     * Unlike request(), each line ends with a newline.
     */
    private String buildRequestParams(int start, int count) {
        StringBuilder sb = new StringBuilder();
        String reqCtrl = "";
        if (requestMode == 1000) {
            reqCtrl = "reqctrl=1000\n";
        } else if (requestMode == 1001) {
            reqCtrl = "reqctrl=1001\n";
        } else if (requestMode == 1002) {
            reqCtrl = "reqctrl=1002\n";
        }
        sb.append(reqCtrl);
        sb.append("ctrlcount=2\n");
        sb.append("ctrlid_0=36694"
                + "\nctrlvalue_0=" + start + "\n");
        sb.append("ctrlid_1=36695"
                + "\nctrlvalue_1=" + count + "\n");
        return sb.toString();
    }

    /**
     * 未登录
     */
    private void handleNotLogin() {
        // Tells the UI handler about the missing login, then submits a frame request with its flag
        // set to false.
        Message msg = Message.obtain();
        msg.what = 2;
        uiHandler.sendMessage(msg);
        FrameRequest firstRequest = new FrameRequest(0, 2602);
        firstRequest.setFlag(false);
        RequestManager.submit((Request) firstRequest);
    }

    /**
     * 绑定数据
     * 
     * @param tableData
     */
    private void bindData(TableDataMessage tableData) {
        // Copies the column-major message into row-major arrays, values[row][column], in the order
        // of the column IDs.
        int row = tableData.getRowCount();// 行数
        int total = tableData.getTotalCount();// 总数
        String[] rowIDs = tableData.getRowIds();// 行ID
        int[] columnIDs = tableData.getColumnIds();// keyID
        if (columnIDs != null) {
            // Each column index is reset to -1 on every bind.
            columnIndexes = new int[columnIDs.length];
            for (int i = 0; i < columnIDs.length; i++) {
                columnIndexes[i] = -1;
            }
            String[][] dataArray = new String[row][columnIDs.length];// 数据数组
            int flags[][] = new int[row][columnIDs.length];
            if (row >= 0) {
                for (int i = 0; i < columnIDs.length
                        && i < columnIDs.length; i++) {
                    int id = columnIDs[i];// 获得当前keyID
                    String[] columndata = tableData.getColumnData(id);
                    int[] flag = tableData.getColumnFlags(id);
                    // A column whose data or flags are null stays null, with flags 0, in every
                    // row; otherwise each column array must hold at least row entries.
                    if (columndata != null && flag != null) {
                        for (int j = 0; j < row; j++) {
                            dataArray[j][i] = columndata[j];// 获得当前keyID下的数据
                            flags[j][i] = flag[j];
                        }
                    }
                }
                TableModel tm = new TableModel(MicroLoanBiaoDi.this);// 实例化模型并将数据传入
                tm.ids = columnIDs;
                tm.rows = row;
                tm.total = total;
                tm.values = dataArray;
                tm.flags = flags;
                tm.rowIds = rowIDs;
                simpleListAdapter.setData(tm);

                // Records whether the search box held text at the moment this data was bound.
                if (searchEdit.getText().toString() != null
                        && !"".equals(searchEdit.getText().toString())) {
                    hasSearchText = true;
                } else {
                    hasSearchText = false;
                }

                // Only when the type masked with 0x7000 equals 0x2000 is the value read as an
                // Integer, with null read as 0; otherwise totalSize and startIndex keep the
                // TableModel defaults. startIndex is what updateVisibleData compares the scroll
                // position against.
                if ((tableData.getDataType(34056)
                        & 0x7000) == 8192) {
                    Object value_min = tableData
                            .getValue(34056);
                    tm.totalSize = value_min != null ? ((Integer) value_min)
                            .intValue() : 0;
                }
                if ((tableData.getDataType(34055)
                        & 0x7000) == 8192) {
                    Object value_max = tableData
                            .getValue(34055);
                    tm.startIndex = value_max != null ? ((Integer) value_max)
                            .intValue() : 0;
                }

                // model is set before the table refresh is posted, so the next updateVisibleData
                // already measures against the new window.
                model = tm;
                handler.post(new TableRunnable(this, tm, rowIDs));

                // 提示 无数据
                if (row == 0 || total == 0) {
                    post(new NoDataRunnable(this));
                }
            }
        }

    }

    /**
     * 获得InstanceId
     * 
     * @return id
     */
    private int getInstanceId() {
        // Returns -1 when no ID can be obtained, and callers send their request with that -1.
        int id = -1;
        try {
            id = InstanceRegistry.obtainId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 显示提示对话框
     * 
     * @param errString
     * @param style
     */
    public void showRetMsgDialog(String errString, int style) {
        // A single confirm button, handled by a DialogClickListener tied to this component.
        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.revise_notice))
                .setMessage(errString)
                .setPositiveButton("确定",
                        new DialogClickListener(MicroLoanBiaoDi.this)).create()
                .show();
    }

    /**
     * This and the lifecycle callbacks below are no-ops that satisfy the implemented interfaces.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onRemove() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void onActivity() {
    }

    /**
     * Only type 5 is read; its value is unboxed as an Integer, so a null or non-Integer value
     * throws.
     */
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            if (param.getType() == 5) {
                requestMode = (Integer) (param.getValue());
            }
        }

    }

    /**
     * Returns null for any mode other than the three known ones; otherwise a title view holding
     * the mode's text.
     */
    public TitleStruct getTitleStruct() {
        String title = "";
        switch (requestMode) {
            case 1000:
                title = "融资可用标的证券查询";
                break;
            case 1001:
                title = "融资可取标的证券查询";
                break;
            case 1002:
                title = "融资打新标的证券查询";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleView((TextView) ViewFactory.createTitleView(getContext(), title));
        return titleStruct;

    }

    public void onComponentContainerBackground() {
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerRemove() {
    }

    /**
     * Always false.
     */
    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Static entry point to the private bindData.
     */
    public static void dispatchData(MicroLoanBiaoDi com,
            TableDataMessage tableData) {
        com.bindData(tableData);
    }

    /**
     * Like the other static setters, returns the value just assigned.
     */
    public static boolean setLoading(MicroLoanBiaoDi param, boolean b) {
        return param.isLoading = b;
    }

    public static EditText getSearchEdit(MicroLoanBiaoDi com) {
        return com.searchEdit;
    }

    public static boolean setHasSearchText(MicroLoanBiaoDi com, boolean hasSearchText) {
        return com.hasSearchText = hasSearchText;
    }

    public static boolean hasSearchTextOf(MicroLoanBiaoDi com) {
        return com.hasSearchText;
    }

    public static boolean isLoadingOf(MicroLoanBiaoDi com) {
        return com.isLoading;
    }

    public static void clearFocus(MicroLoanBiaoDi com) {
        com.clearSearchFocus();
    }

    /**
     * Can yield -1, as getInstanceId does.
     */
    public static int instanceIdOf(MicroLoanBiaoDi com) {
        return com.getInstanceId();
    }

    /**
     * Holds the array made by the last bindData, or null before the first table arrives.
     */
    public static int[] getColumnIndexes(MicroLoanBiaoDi com) {
        return com.columnIndexes;
    }

    public static String getNoDataText(MicroLoanBiaoDi com) {
        return com.noDataText;
    }

    /**
     * columnFlags and columnNames start as null and are returned as held.
     */
    public static int[] getColumnFlags(MicroLoanBiaoDi com) {
        return com.columnFlags;
    }

    public static String[] getColumnNames(MicroLoanBiaoDi com) {
        return com.columnNames;
    }

}
