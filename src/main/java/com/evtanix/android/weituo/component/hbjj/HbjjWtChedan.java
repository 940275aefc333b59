/*
 * Shows a table sent by the server in a dragable list, and routes the server's replies back
 * through a handler. onPageFinishInflate builds the list, the header and the HbjjChedanHandler.
 * Every later step sends to that handler, so this build has to come first. onForeground calls
 * request(). If the user is logged in, request() asks for FRAME_ID/PAGE_ID for this instance; if
 * not, it sends HANDLER_LOGIN_FIRST and executes FrameRequest(0, 2602). receive() hands each
 * TableDataMessage to the handler and turns each TextDataReply into a notice or a dialog.
 * handleData turns the column-wise reply into row-major arrays and installs them as the list
 * model. A row click queues a detail request that carries the row position.
 */
package com.evtanix.android.weituo.component.hbjj;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.HbjjChedanNoticeTask;
import com.evtanix.optimize.HbjjChedanRetMsgListener;
import com.evtanix.optimize.HbjjChedanDialogTask;
import com.evtanix.optimize.HbjjChedanTableUpdateTask;
import com.evtanix.optimize.HbjjChedanEmptyTableTask;
import com.evtanix.optimize.HbjjChedanTableModel;
import com.evtanix.optimize.HbjjChedanHandler;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.AppContext;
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
 * Draws the table through the inherited ColumnDragableTableWeiTuo members (listview, header,
 * simpleListAdapter, model, tableHandler). This class fills those members and feeds them data.
 */
public class HbjjWtChedan extends ColumnDragableTableWeiTuo
        implements View.OnClickListener, AdapterView.OnItemClickListener, ComponentLifecycle, DataReceiver {
    
    /*-----------------------------------------------------------------------*
     * 常量定义
     *-----------------------------------------------------------------------*/
    
    public static final int FRAME_ID = 0xBC6;

    /**
     * 页面ID
     */
    public static final int PAGE_ID = 0x4FB9;

    /**
     * 确认页面ID
     */
    public static final int CONFIRM_PAGE_ID = 0x4FBA;

    /**
     * 更新表格数据
     */
    public static final int UPDATE_TABLE_DATA = 0x01;
    
    /**
     * 需要先登录
     */
    public static final int HANDLER_LOGIN_FIRST = 0x03;
    
    /**
     * 发送撤单请求的字符串前一段
     */
    public static final String CHEDAN_REQUEST_1 = "reqctrl=2026\nctrlcount=4\nctrlid_0=36676\nctrlvalue_0=";

    /**
     * 发送撤单请求的字符串后一段
     */
    public static final String CHEDAN_REQUEST_2 = "\nctrlid_1=2942\nctrlvalue_1=";
    
    /**
     * Each CHEDAN_REQUEST piece ends at an open ctrlvalue, so a value has to be appended right
     * after it. CHEDAN_REQUEST_1 declares ctrlcount=4, and this piece opens entry 2 of those four
     * entries.
     */
    public static final String CHEDAN_REQUEST_3 = "\nctrlid_2=2141\nctrlvalue_2=";
    
    /**
     * The last of the four pieces; it opens entry 3, which closes the count of four set in
     * CHEDAN_REQUEST_1.
     */
    public static final String CHEDAN_REQUEST_4 = "\nctrlid_3=3880\nctrlvalue_3=";
    
    /*-----------------------------------------------------------------------*
     * 变量定义
     *-----------------------------------------------------------------------*/

    /**
     * 内部消息处理使用的Handler
     */
    private HbjjChedanHandler handler;
    
    // 返回控制数据
    private int[] rowIndexes;

    private int[] colIds;
    
    private String [] titles = null;
    
    /*-----------------------------------------------------------------------*
     * 构造方法
     *-----------------------------------------------------------------------*/
    public HbjjWtChedan(Context context) {
        // Passes a null AttributeSet so that both constructors end in the same two-argument super
        // call.
        this(context, null);
    }

    public HbjjWtChedan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
   
    /*-----------------------------------------------------------------------*
     * 继承接口实现
     *-----------------------------------------------------------------------*/

    /**
     * 初始化完成
     */
    @Override
    public void onPageFinishInflate() {
        // Views and the handler exist only after this runs; receive() and request() both need the
        // handler.
        initViews();
    }

    /**
     * OnNotifyProcess
     */
    public int OnNotifyProcess(String data) {
        // Always returns 0 and ignores data.
        return 0;
    }

    /**
     * 切换到后台
     * 
     * @see ComponentLifecycle#onBackground()
     */
    @Override
    public void onBackground() {

    }

    /**
     * 切换到前台
     * 
     * @see ComponentLifecycle#onForeground()
     */
    @Override
    public void onForeground() {
        // Each return to the foreground requests the table again, so the list is refreshed every
        // time the page is shown.
        request();
    }

    /**
     * 页面移除
     * 
     * @see ComponentLifecycle#onRemove()
     */
    @Override
    public void onRemove() {

    }

    /**
     * 页面已启动
     * 
     * @see ComponentLifecycle#onActivity()
     */
    @Override
    public void onActivity() {

    }
    
    @Override
    public void lock() {
        
    }
    
    @Override
    public void unlock() {
        
    }
    
    /**
     * This page has a single mode, so runtime parameters are ignored.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        
    }
    
    /**
     * 初始化组件
     */
    private void initViews() {
        // The adapter is built around this component and is given its model later, in handleData.
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        // The inherited table class serves as the scroll, item-click and drag-touch listener.
        // Clicks then reach onItemClick below.
        listview.setOnScrollListener(this);
        
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        
        header = (DragableListViewItemExtWeiTuo)findViewById(R.id.dragable_listview_header);
        // Sorting is turned off, and header events go to tableHandler, the same handler that later
        // runs HbjjChedanTableUpdateTask.
        header.setSortable(false);
        header.setMhandler(tableHandler); 
        
        // Created last. receive() and requestLoginFirst send to this handler, so they depend on
        // initViews having already run.
        handler = new HbjjChedanHandler(this);
    }    
    
    /*-----------------------------------------------------------------------*
     * UI事件响应
     *-----------------------------------------------------------------------*/
    
    /**
     * 按钮点击事件
     * 
     * @see View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Only the back button is handled; it executes BackEvent(1). Any other id falls through
        // and nothing happens.
        int id = v.getId();
        switch (id) {
        case R.id.btnFh: {
            RequestManager.executeRequest(new BackEvent(1));
        }
            break;
        default:
            break;
        }
    }
    
    
    /**
     * 页面选定操作
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position becomes the request value, so the detail reply depends on the list
        // order matching the server's row order.
        this.requestDetail(position);
    }

    /**
     * 查询详细信息
     * 
     * @param position
     */
    private void requestDetail(int position) {
        StringBuilder sb = new StringBuilder();
        // Builds a request with one control. For position 3 the text is
        // "ctrlcount=1\nctrlid_0=36761\nctrlvalue_0=3\n".
        sb.append("ctrlcount=1").append("\n").append("ctrlid_0=36761").append("\n").append("ctrlvalue_0=")
                .append(position).append("\n");

        // The request is queued under CONFIRM_PAGE_ID rather than PAGE_ID, and it carries this
        // instance's id so the reply can be routed back here.
        RequestManager.addRequestToQueue(FRAME_ID, CONFIRM_PAGE_ID, getInstanceId(), sb.toString());
    }

    /*-----------------------------------------------------------------------*
     * 请求与消息处理
     *-----------------------------------------------------------------------*/

    /**
     * 接收响应结果
     */
    @Override
    public void receive(final DataMessage data) {
        // A table reply is not drawn here. It is wrapped in an UPDATE_TABLE_DATA Message, so the
        // handler's looper does the processing.
        if (data instanceof TableDataMessage) {
            TableDataMessage tableDateMessage = (TableDataMessage) data;
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = tableDateMessage;
            handler.sendMessage(msg);
        }else if(data instanceof TextDataReply){
            /**
             * 通知消息
             */
            TextDataReply tdr = (TextDataReply) data;
            String title = tdr.getTitle();
            String text = tdr.getContent();
            
            /**
             * 委托通知处理，判断通知的方式
             */
            String sendTitle = getResources().getString(R.string.kfsjj_text_data_title);
            // A reply whose title equals the kfsjj_text_data_title resource goes to
            // HbjjChedanNoticeTask. Any other title gets the generic dialog.
            if(sendTitle.equals(title)){
                //这种方式弹出dialog提示
                post(new HbjjChedanNoticeTask(this, tdr));
            }else{
                this.showDialog(title, text, this.getContext());
            }
        }
    }

    /**
     * 请求数据
     */
    @Override
    public void request() {
        //first login
        if(!AppContext.getInstance().getUserInfo().isLoggedIn()){
            // When not logged in, no data request is sent at all; only the login path runs.
            requestLoginFirst();
        }else{
            RequestManager.request(FRAME_ID, PAGE_ID, this.getInstanceId(), "");
        }
    }

    /**
     * The dialog is built directly, so it must be called on the UI thread. Its OK button runs
     * HbjjChedanRetMsgListener, which holds this component.
     */
    public void showRetMsgDialog(String retMsg){
        new AlertDialog.Builder(getContext())
        .setTitle(getResources().getString(R.string.revise_notice))
        .setMessage(retMsg)
        .setPositiveButton("确定", new HbjjChedanRetMsgListener(this))
        .create().show();
    }

    /**
     * 请求列表数据
     */
    private void requestData() {
        // Unlike request(), this only queues the request and does not check the login state first.
        RequestManager.addRequestToQueue(FRAME_ID, PAGE_ID, this.getInstanceId(), "");
    }
    
    /**
     * 弹出提示对话框
     * @param title
     * @param msg
     * @param context
     */
    public void showDialog(final String title, final String msg, final Context context) {
        // Posting via View.post builds the dialog on the UI thread, whichever thread receive()
        // runs on. The context argument is not used; the task receives this component.
        this.post(new HbjjChedanDialogTask(this,title,msg));
    }

    private void requestRevoke() {
        // Queues the fixed body "reqctrl=4630" under page 0x4FBB, with no row value.
        RequestManager.addRequestToQueue(FRAME_ID, 0x4FBB, this.getInstanceId(), "reqctrl=4630");
    }
    
    /**
     * 处理从服务端发来的数据
     * 
     * @param tableDataMessage
     */
    public void handleData(TableDataMessage tableDataMessage) {

        int rows = tableDataMessage.getRowCount();// 行数
        int cols = tableDataMessage.getColumnCount();// 列数

        String[] colsTitle = tableDataMessage.getColumnTitles();
        int[] ids = tableDataMessage.getColumnIds();
        // A reply without column ids is dropped before any field or model is touched, so the
        // previous table stays on screen.
        if (ids == null) {
            return;
        }
        // One slot per column id, reset to -1 on every reply.
        rowIndexes = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            rowIndexes[i] = -1;
        }
        // Colors are kept in a grid of the same shape as the text cells, so [row][column]
        // addresses both.
        int[][] mTableRowIds = new int[rows][ids.length];// 存储颜色的数组
        String[][] mCellContentStrings = new String[rows][ids.length];

        if (rows < 0) {
            return;
        }

        int idcount = ids.length;

        for (int i = 0; i < idcount && i < ids.length; i++) {// 列id循环
            int currentRowId = ids[i];
            String[] rowStrings = tableDataMessage.getColumnValues(currentRowId);// 每列的内容数组
            int[] rowColorValue = tableDataMessage.getColumnColors(currentRowId);// 每列的颜色数组
            // A column that is missing its values or its colors is skipped. Its cells stay null
            // and its colors stay 0.
            if (rowStrings == null || rowColorValue == null) {
                continue;
            }

            // Turns column-major data into row-major data. With ids {a,b} and 2 rows, row 0
            // becomes {a[0],b[0]} and row 1 becomes {a[1],b[1]}.
            for (int j = 0; j < rows; j++) {
                mCellContentStrings[j][i] = rowStrings[j];
                mTableRowIds[j][i] = rowColorValue[j];
            }
        }

        HbjjChedanTableModel tableModel = new HbjjChedanTableModel(this);
        tableModel.ids = ids;
        tableModel.rows = rows;
        tableModel.cols = cols;
        tableModel.values = mCellContentStrings;
        tableModel.colors = mTableRowIds;
        tableModel.titles = colsTitle; 
        // totalRows equals rows and startRow is 0, so the whole reply is shown as one page.
        tableModel.totalRows = rows;
        tableModel.startRow = 0;
        simpleListAdapter.setModel(tableModel);
        // The adapter and the inherited model field get the same object, so both read identical
        // data.
        model = tableModel;
        // Header titles are applied through tableHandler, the handler the header was wired to in
        // initViews.
        tableHandler.post(new HbjjChedanTableUpdateTask(this, tableModel, colsTitle));
        // cols comes from getColumnCount, not from ids.length. An empty-table task runs when
        // either the row count or that count is zero.
        if (rows == 0 || cols == 0) {
            post(new HbjjChedanEmptyTableTask(this));
        }
    }

    /*-----------------------------------------------------------------------*
     * 其它方法
     *-----------------------------------------------------------------------*/

    /**
     * 取得实例ID
     * 
     * @return 实例ID
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            // Falls back to -1 when the registry throws. Callers pass the value on without
            // checking it.
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException ex) {
            ex.printStackTrace();
        }
        return instanceId;
    }
    
    private void requestLoginFirst() {
        Message msg = new Message();
        // The handler is told first, then FrameRequest(0, 2602) is executed with
        // setAddToStack(false).
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);
        FrameRequest request = new FrameRequest(0, 2602);
        request.setAddToStack(false);
        RequestManager.executeRequest(request);
    }
}
