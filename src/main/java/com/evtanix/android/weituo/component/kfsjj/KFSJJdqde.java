/*
 * Shows a list of fund agreements in draggable columns and lets the user filter the list, add an
 * entry or open one. onForeground calls request, which asks for the table only when the user is
 * logged in; otherwise it posts HANDLER_LOGIN_FIRST and navigates to frame 2602. receive passes
 * table and control replies to the MessageHandler as messages, and handles text replies by opening
 * a dialog. fillTable builds the TableModel and, on the first reply only, collects the distinct
 * fund company and agreement status names that the two picker buttons offer. Clicking a row
 * navigates to frame 2663 with that row's code and name.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CompanyNameDialogTask;
import com.evtanix.optimize.StatusNameDialogTask;
import com.evtanix.optimize.TextDataDialogTask;
import com.evtanix.optimize.TableUpdateTask;
import com.evtanix.optimize.DialogTask;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.RowData;
import com.evtanix.optimize.CompanyListener;
import com.evtanix.optimize.MessageHandler;
import com.evtanix.optimize.StatusListener;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放式基金定期定额列表
 */
public class KFSJJdqde extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemSelectedListener, ComponentLifecycle, DataReceiver {

    /**
     * These are the what values for messages sent to handler. This class itself sends only
     * UPDATE_TABLE_DATA, UPDATE_CTRL_DATA and CLEAR_DATA (from receive) and HANDLER_LOGIN_FIRST
     * (from requestLogin).
     */
    public static final int SHOW_CONFIRM_DIALOG = 1;// 显示确认对话框
    public static final int SHOW_ERROR_DIALOG = 2;// 显示错误信息对话框
    public static final int UPDATE_TABLE_DATA = 3;// 更新列表数据
    public static final int UPDATE_CTRL_DATA = 4;// 更新控件数据
    public static final int UPDATE_TEXT_DATA = 5;// 更新text数据
    public static final int HANDLER_LOGIN_FIRST = 6;// 登录消息处理
    public static final int CLEAR_DATA = 7;// 清空表格数据

    /**
     * The handler is created in initViews, so onFinishInflate must run before receive or
     * requestLogin posts anything to it.
     */
    private MessageHandler handler;

    // 第一次加载的标识
    private boolean firstLoad = true;

    // 重新定义的数据条数
    private List<RowData> rowList = null;

    // 已经加载的条数
    private int lodedCount = 0;

    /**
     * fillTable fills this list on the first reply: "全部" first, then each distinct value of column
     * 2623 in row order. showJJGSNameDialog shows a toast instead of a dialog while the list is
     * null or empty.
     */
    public List<String> fundCompanyNames;// 基金公司名称集合
    /**
     * Built the same way from column 2946 on the first reply. showXYZTNameDialog refuses to open
     * while it is null or empty.
     */
    public List<String> agreementStatusNames;// 协议状态名称集合

    // 请求条数
    private int currentPage = 0;

    /**
     * The two picker buttons start with empty text. fillTable sets "全部" on a button only while its
     * text is still empty, so later reloads do not overwrite text that is already shown.
     */
    private Button jjgsnameBtn;// 基金公司名称按钮
    private Button xyztnameBtn;// 协议状态名称按钮
    private Button xinzengBtn;// 新增按钮

    @SuppressWarnings("unused")
    private int[] columnIndexes;

    /**
     * Every TextDataReply overwrites these two fields, even with null values. receive shows a
     * dialog only when both are non-null.
     */
    public String dialogContent;
    public String dialogTitle;

    private CompanyListener companyListener; // 基金公司响应listener
    private StatusListener statusListener; // 协议状态响应listener

    public KFSJJdqde(Context context) {
        super(context);
    }

    public KFSJJdqde(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initViews runs before super.onFinishInflate, so the child views and the handler already
     * exist when the superclass step runs.
     */
    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {

        handler = new MessageHandler(this);

        jjgsnameBtn = (Button) findViewById(R.id.jijin_gongsi_content_tv);
        jjgsnameBtn.setOnClickListener(this);
        xyztnameBtn = (Button) findViewById(R.id.xieyi_zhuangtai_content_tv);
        xyztnameBtn.setOnClickListener(this);
        xinzengBtn = (Button) findViewById(R.id.btn_xinzeng);
        xinzengBtn.setOnClickListener(this);

        // simpleListAdapter, listview, header, toast, loading and mHandler are inherited from
        // ColumnDragableTableWeiTuo; this method assigns them.
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        // 增加List的滚动监听
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        // The header is given the inherited mHandler, not this class's MessageHandler.
        header.setMhandler(mHandler);

        toast = getResources().getString(R.string.list_notice);
        loading = getResources().getString(R.string.list_loading);

        companyListener = new CompanyListener(this, 1);
        statusListener = new StatusListener(this, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are dispatched by view id. The add button navigates to frame 2643 without passing
        // any parameter.
        switch (id) {
        case R.id.jijin_gongsi_content_tv:// 点击基金公司名称按钮
            showJJGSNameDialog();
            break;
        case R.id.xieyi_zhuangtai_content_tv:// 点击签约状态名称按钮
            showXYZTNameDialog();
            break;
        case R.id.btn_xinzeng:
            FrameRequest fr = new FrameRequest(1, 2643);
            RequestManager.navigate((Request) fr);
            break;
        default:
            break;
        }
    }

    /**
     * 展示基金公司名称列表
     */
    public void showJJGSNameDialog() {
        // The dialog task is posted to this view's queue, so it runs after the click returns.
        // Before the first table reply the list is still null, so a toast appears instead.
        if (null != fundCompanyNames && fundCompanyNames.size() != 0) {
            post(new CompanyNameDialogTask(this));
        } else {
            Toast.makeText(getContext(), "无基金公司", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 展示协议状态名称列表
     */
    public void showXYZTNameDialog() {
        if (null != agreementStatusNames && agreementStatusNames.size() != 0) {
            post(new StatusNameDialogTask(this));
        } else {
            Toast.makeText(getContext(), "无协议状态", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    public int OnNotifyProcess(String notify) {
        return 0;
    }

    /**
     * The table is requested again each time the page returns to the foreground, so its data is
     * refreshed on every visit.
     */
    @Override
    public void onForeground() {
        request();
    }

    @Override
    public void onRemove() {
        // Removes this component from InstanceRegistry, which is where getInstanceId gets the id
        // sent with each request.
        InstanceRegistry.unregister(this);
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
     * receive does not touch views for table or control data; it wraps the reply in a Message and
     * passes it to handler. Any other DataMessage type is ignored.
     */
    @Override
    public void receive(final DataMessage msg) {
        if (msg instanceof TextDataReply) {
            TextDataReply textDataReply = (TextDataReply) msg;
            this.dialogContent = textDataReply.getContent();
            this.dialogTitle = textDataReply.getTitle();
            // A dialog needs both a title and content. A title equal to the kfsjj_text_data_title
            // string gets a TextDataDialogTask; any other title gets a plain DialogTask through
            // showDialog.
            if (null != dialogContent && null != dialogTitle) {
                if (getResources().getString(R.string.kfsjj_text_data_title).equals(dialogTitle)) {
                    post(new TextDataDialogTask(this));
                } else {
                    showDialog(dialogTitle, dialogContent, getContext());
                }
            }
            // A reply with id 3004 sends CLEAR_DATA whether or not a dialog was shown above.
            if (3004 == textDataReply.getId()) {
                Message msg2 = new Message();
                msg2.what = CLEAR_DATA;
                this.handler.sendMessage(msg2);
            }
        } else if (msg instanceof CtrlDataReply) {
            CtrlDataReply reply = (CtrlDataReply) msg;
            Message msg2 = new Message();
            msg2.what = UPDATE_CTRL_DATA;
            msg2.obj = reply;
            this.handler.sendMessage(msg2);
        } else if (msg instanceof TableDataMessage) {
            TableDataMessage tableDataMessage = (TableDataMessage) msg;
            Message msg2 = new Message();
            msg2.what = UPDATE_TABLE_DATA;
            msg2.obj = tableDataMessage;
            this.handler.sendMessage(msg2);
        }
    }

    /**
     * Copies the reply into count-by-column arrays, installs them as the adapter model and posts a
     * TableUpdateTask to mHandler, then rebuilds rowList. A reply without ids returns early and
     * leaves the model and the lists unchanged.
     */
    public void fillTable(TableDataMessage tableDataMessage) {
        int count = tableDataMessage.getRowCount();
        int totalnum = tableDataMessage.getTotalNum();
        String[] nameArray = tableDataMessage.getTitles();
        int[] idArray = tableDataMessage.getIds();

        if (idArray != null) {
            columnIndexes = new int[idArray.length];
            for (int j = 0; j < idArray.length; j++) {
                columnIndexes[j] = -1;
            }
        } else {
            return;
        }

        String[][] contentArray = new String[count][idArray.length];
        int[][] contentColorArray = new int[count][idArray.length];

        // Column i of both arrays follows idArray[i]. If the reply has no values or no colors for
        // an id, that column keeps Java defaults: null strings and color 0.
        for (int i = 0, size = idArray.length; i < size && i < idArray.length; i++) {
            int columnId = idArray[i];
            // 列号5的数据从列号4中读取
            if (5 == columnId) {
                columnId = 4;
            }
            String[] column = tableDataMessage.getColumnValues(columnId);
            int[] columnColor = tableDataMessage.getColumnColors(columnId);
            if (column == null || columnColor == null) {
            } else {
                for (int j = 0; j < count; j++) {
                    // Each column must hold at least count entries. Empty cells become "--" and
                    // null cells stay null; for example, values {"", "A"} become {"--", "A"}.
                    if ("".equals(column[j])) {
                        contentArray[j][i] = "--";
                    } else {
                        contentArray[j][i] = column[j];
                    }
                    contentColorArray[j][i] = columnColor[j];
                }
            }
        }

        TableModel tableModel = new TableModel(this);

        tableModel.ids = idArray;
        tableModel.rowCount = count;
        tableModel.totalNum = totalnum;
        tableModel.values = contentArray;
        tableModel.colors = contentColorArray;
        tableModel.titles = nameArray;
        // dataSize is set to the row count, so the model covers only the rows in this reply.
        tableModel.dataSize = count;

        simpleListAdapter.setModel(tableModel);
        model = tableModel;

        mHandler.post(new TableUpdateTask(this, tableModel, nameArray));

        // 定期定额列表数据
        if (null == rowList) {
            // rowList is cleared and rebuilt on every reply, so it always mirrors the latest rows.
            // The two name lists only grow while firstLoad is true.
            rowList = new ArrayList<RowData>();
        }
        rowList.clear();
        if (null == fundCompanyNames) {
            fundCompanyNames = new ArrayList<String>();
        }
        if (null == agreementStatusNames) {
            agreementStatusNames = new ArrayList<String>();
        }
        for (int cout = 0; cout < count; cout++) {
            RowData rowData = new RowData(this);
            for (int c = 0; c < idArray.length; c++) {
                // Column 2623 supplies the company and column 2946 the status. When a reply lacks
                // one of these columns, the matching setter is never called for that row.
                if (2623 == idArray[c]) {
                    rowData.setCompany(contentArray[cout][c]);
                    if (firstLoad) {
                        fundCompanyNames.add(contentArray[cout][c]);
                    }
                } else if (2946 == idArray[c]) {
                    if (firstLoad) {
                        agreementStatusNames.add(contentArray[cout][c]);
                    }
                    rowData.setStatus(contentArray[cout][c]);
                }
            }
            rowList.add(rowData);
        }
        // Duplicates are removed keeping first occurrences in row order, and "全部" is placed first;
        // for example, A, B, A, C becomes 全部, A, B, C. Empty cells were already turned into "--",
        // so "--" can appear as a choice. Clearing firstLoad here means later replies no longer
        // change the picker lists.
        if (firstLoad) {
            List<String> funds = new ArrayList<String>();// 基金公司集合
            for (int i = 0; i < fundCompanyNames.size(); i++) {
                if (!funds.contains(fundCompanyNames.get(i))) {
                    funds.add(fundCompanyNames.get(i));
                }
            }
            fundCompanyNames.clear();
            fundCompanyNames.add("全部");
            fundCompanyNames.addAll(funds);
            List<String> status = new ArrayList<String>();// 协议状态集合
            for (int i = 0; i < agreementStatusNames.size(); i++) {
                if (!status.contains(agreementStatusNames.get(i))) {
                    status.add(agreementStatusNames.get(i));
                }
            }
            agreementStatusNames.clear();
            agreementStatusNames.add("全部");
            agreementStatusNames.addAll(status);
            firstLoad = false;
        }
        if (jjgsnameBtn.getText().length() == 0) {
            jjgsnameBtn.setText("全部");
        }
        if (xyztnameBtn.getText().length() == 0) {
            xyztnameBtn.setText("全部");
        }
    }

    /**
     * 展示一个提示弹出框
     * 
     * @param title
     *            提示标题
     * @param content
     *            提示内容
     * @param context
     *            上下文
     */
    public void showDialog(String title, String content, Context context) {
        // The DialogTask is posted to this view's queue, so the dialog opens after the current
        // call returns.
        post(new DialogTask(this, title, content));
    }

    /**
     * HANDLER_LOGIN_FIRST is posted to handler before the navigation to frame 2602 with its flag
     * set to false.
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

    @Override
    public void request() {
        // When logged in, the request goes out as 2604/20458 tagged with getInstanceId(). That id
        // is -1 if the registry lookup failed.
        if (AppContext.getInstance().getUserState().isLoggedIn()) {
            RequestManager.requestData(2604, 20458, getInstanceId(), null);
        } else {

            requestLogin();
        }
    }

    /**
     * If InstanceRegistry throws InstanceIdException, the stack trace is printed and -1 is
     * returned; callers still send their request with that value.
     */
    private int getInstanceId() {
        int instanceid = -1;
        try {
            instanceid = InstanceRegistry.getInstanceId(this);

        } catch (InstanceIdException ex) {
            ex.printStackTrace();
        }
        return instanceid;
    }

    private void handleNotice(CtrlDataReply rl) {

        if (rl != null) {
            String text = rl.getCtrlValue(2102);
            if (text != null && !text.equals("")) {
                text.trim();
            }

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Only positions inside the loaded window [startIndex, startIndex + rowCount) are accepted.
     * The header count is then subtracted before columns 2135 (code) and 2607 (name) are read. For
     * example, with startIndex 0, rowCount 10 and one header, position 3 reads model row 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(model == null || position < model.startIndex || position >= model.startIndex + model.rowCount)) {
            int headsize = model.getHeaderCount();
            if (headsize > 0) {
                position = position - headsize;
            }

            String code = model.getValue(position, 2135);

            String name = model.getValue(position, 2607);
            StockInfo stock = new StockInfo(name, code);

            RequestParam param = new RequestParam(0, stock);
            FrameRequest fr = new FrameRequest(1, 2663);
            fr.setParam(param);
            RequestManager.navigate((Request) fr);
        }
    }

}
