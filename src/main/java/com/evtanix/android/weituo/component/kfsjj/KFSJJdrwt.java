/*
 * Shows a paged list in draggable columns, served by frame 2604 page 2032, and asks for more rows
 * as the user scrolls. initViews runs from onPageFinishInflate, and onForeground then calls
 * request. request asks for rows starting at 0, 40 of them, when the user is logged in; otherwise
 * it posts HANDLER_LOGIN_FIRST and navigates to frame 2602. receive passes table and text replies
 * to a DrwtMessageHandler. fillTable builds a DrwtTableModel whose total size and start offset
 * come from the reply's extras. loadMoreData requests a new window around the visible rows once
 * they leave the loaded window.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DrwtTableUpdateTask;
import com.evtanix.optimize.EmptyTableTask;
import com.evtanix.optimize.DrwtTableModel;
import com.evtanix.optimize.DrwtMessageHandler;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 开放式基金当日委托列表
 */
public class KFSJJdrwt extends ColumnDragableTableWeiTuo implements View.OnClickListener,
        AdapterView.OnItemClickListener, ComponentLifecycle, DataReceiver {

    /**
     * These are the what values for messages sent to handler: receive sends UPDATE_TABLE_DATA and
     * HANDLER_TEXT_TIP, and requestLogin sends HANDLER_LOGIN_FIRST.
     */
    public static final int UPDATE_TABLE_DATA = 1;// 更新列表数据
    public static final int HANDLER_LOGIN_FIRST = 2;// 登录消息处理
    public static final int HANDLER_TEXT_TIP = 3;// text消息提示
    /**
     * request and loadMoreData both use these ids, so the first page and every later window come
     * from the same source.
     */
    public static final int DRWT_FRAME_ID = 2604;// 发送页面ID
    public static final int DRWT_PAGE_ID = 2032;// 当日委托页面ID

    private final int[] columnIds = new int[] { 2607, 2606, 2139, 2140, 2201, 2105, 2624, 2625, 2135};
    private String[] columnNames = null;

     /**
      * The first value is the start row and the second the row count. For example,
      * format(requestTemplate, 0, 40) yields ctrlvalue_0=0 and ctrlvalue_1=40.
      */
     private final static String requestTemplate = "ctrlcount=2\nctrlid_0=36694\n"
     + "ctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";

    private int[] columnIndexes;
    private int[] secondaryIndexes;

    /**
     * Only getInstanceId sets this field. loadMoreData sends the stored value, which stays 0 until
     * a logged-in request has run.
     */
    private int instanceId;

    private Button backBtn;
    /**
     * The handler is created in initViews, so onPageFinishInflate must run before receive or
     * requestLogin posts to it.
     */
    private DrwtMessageHandler handler;

    public KFSJJdrwt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KFSJJdrwt(Context context) {
        this(context, null);
    }

    /**
     * The views are wired from onPageFinishInflate, not onFinishInflate. listview, header,
     * simpleListAdapter and mHandler are inherited fields.
     */
    private void initViews() {
        backBtn = (Button) findViewById(R.id.btnFh);
        backBtn.setOnClickListener(this);

        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(mHandler);

        handler = new DrwtMessageHandler(this);
    }

    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // the page framework calls no component's request(): the page asks for its list here
        request();
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    @Override
    public void onRemove() {
        InstanceRegistry.unregister(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            RequestManager.navigateBack(new BackEvent(1));
        }
    }

    /**
     * getInstanceId is called here to store instanceId, which loadMoreData relies on later. The
     * first window goes through sendRequest, while later windows use requestData.
     */
    @Override
    public void request() {
        if (AppContext.getInstance().getUserState().isLoggedIn()) {
            getInstanceId();
            RequestManager.sendRequest(DRWT_FRAME_ID, DRWT_PAGE_ID, instanceId, String.format(requestTemplate, 0, 40));
        } else {
            requestLogin();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 发送登录申请
     */
    private void requestLogin() {
        // 发送登录消息并处理
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);
        FrameRequest fr = new FrameRequest(0, 2602);
        fr.setFlag(false);
        RequestManager.navigate((Request) fr);
    }

    /**
     * Any DataMessage other than table or text data is ignored.
     */
    @Override
    public void receive(DataMessage msg) {
        if (msg instanceof TableDataMessage) {
            TableDataMessage tableDataMessage = (TableDataMessage) msg;
            Message msg2 = new Message();
            msg2.what = UPDATE_TABLE_DATA;
            msg2.obj = tableDataMessage;
            this.handler.sendMessage(msg2);
        }else if (msg instanceof TextDataReply){
        	 Message msg2 = new Message();
             msg2.what = HANDLER_TEXT_TIP;
             msg2.obj = msg;
             this.handler.sendMessage(msg2);
        }
    }

    /**
     * Builds the model as the agreement list does, but keeps cells exactly as sent with no "--"
     * substitution. It then reads extra 34056 for the total data size and extra 34055 for the
     * window's start row.
     */
    public void fillTable(TableDataMessage tableDataMessage) {
        int count = tableDataMessage.getRowCount();
        int totalnum = tableDataMessage.getTotalNum();
        String[] nameArray = tableDataMessage.getTitles();
        int[] idArray = tableDataMessage.getIds();

        if (idArray != null) {
            columnIndexes = new int[idArray.length];
            for (int i = 0; i < idArray.length; i++) {
                columnIndexes[i] = -1;
            }
        } else {
            return;
        }
        String[][] contentArray = new String[count][idArray.length];
        int[][] contentColorArray = new int[count][idArray.length];

        if (count >= 0) {
            int size = 0;
            for (int i = 0, size2 = idArray.length; i < size2 && i < idArray.length; i++) {
                int columnId = idArray[i];
                String[] column = tableDataMessage.getColumnValues(columnId);
                int[] columnColor = tableDataMessage.getColumnColors(columnId);

                if (column == null || columnColor == null) {
                } else {
                    // Each column must hold at least count entries; a missing value or color
                    // column stays null strings and color 0.
                    for (int j = 0; j < count; j++) {
                        contentArray[j][i] = (column[j]);
                        contentColorArray[j][i] = columnColor[j];
                    }
                }
            }

            DrwtTableModel tableModel = new DrwtTableModel(this);

            tableModel.ids = idArray;
            tableModel.rowCount = count;
            tableModel.totalNum = totalnum;
            tableModel.values = contentArray;
            tableModel.colors = contentColorArray;
            tableModel.titles = nameArray;
            // An extra is used only when its type masked with 0x07000 equals 0x02000, and its
            // value must then be an Integer or the cast throws. A null value falls back to count.
            // For example, type 0x02000 with value 250 gives dataSize 250 while rowCount may be
            // 40.
            if ((tableDataMessage.getExtraType(34056) & 0x07000) == 0x02000) {
                Object extra = tableDataMessage.getExtra(34056);
                size = (extra != null) ? ((Integer) extra).intValue() : count;
            } else {
                size = count;
            }
            tableModel.dataSize = size;
            if ((tableDataMessage.getExtraType(34055) & 0x07000) == 0x02000) {
                Object offset = tableDataMessage.getExtra(34055);
                // The start row is taken the same way, falling back to 0, so row positions in the
                // list map onto this window.
                tableModel.startIndex = offset != null ? ((Integer) offset).intValue() : 0;
            } else {
                tableModel.startIndex = 0;
            }

            simpleListAdapter.setModel(tableModel);
            model = tableModel;

            mHandler.post(new DrwtTableUpdateTask(this, tableModel, nameArray));

            // A reply with zero rows or a zero total also posts EmptyTableTask after the model has
            // been set.
            if (count == 0 || totalnum == 0) {
                post(new EmptyTableTask(this));
            }
        }
    }

    /**
     * The result is both stored in instanceId and returned. It is -1 when the registry throws, and
     * that -1 is then sent with requests.
     */
    private int getInstanceId() {
        int instanceid = -1;
        try {
            instanceid = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException ex) {
            ex.printStackTrace();
        }
        this.instanceId = instanceid;
        return instanceid;
    }

    /**
     * The base loadMoreData runs first. A new window is requested only when mBusy is false and
     * either the first visible row is before startIndex, or the last visible row is at or past
     * startIndex + rowCount while rowCount > 0 (the && binds before the ||). For example, with
     * startIndex 0 and rowCount 40, visible rows 35 to 41 trigger a request. mBusy is set here and
     * not cleared anywhere in this class.
     */
    @Override
    protected void loadMoreData() {
        // 重写加载更多
        if (model != null) {
            super.loadMoreData();

            int visibleFirst = listview.getFirstVisiblePosition();
            int visibleLast = listview.getLastVisiblePosition();

            int listIndex = model.startIndex;

            if (!mBusy) {
                if (visibleFirst < listIndex || visibleLast >= listIndex + model.rowCount && model.rowCount > 0) {
                    mBusy = true;

                    RequestManager.requestData(DRWT_FRAME_ID, DRWT_PAGE_ID, instanceId, getRequestText());

                }
            }
        }
    }

    /**
     * With no model or no rows, the request is start 0, size 100. Otherwise the window starts 20
     * rows above the first visible row, but not below 0, and spans the visible rows plus 40 more,
     * capped at 100. For example, visible rows 50 to 59 give start 30 and size min(9 + 40, 100) =
     * 49.
     */
    private String getRequestText() {
        int index = 0;

        int pageSize = 100;

        if (null == model || model.rowCount <= 0) {
        } else {
            int visibleFirst = listview.getFirstVisiblePosition();
            int visibleLast = listview.getLastVisiblePosition();

            index = Math.max(visibleFirst - 20, 0);
            pageSize = Math.min(visibleLast - visibleFirst + 20 + 20, 100);

        }
        return String.format(requestTemplate, index, pageSize);

    }
}
