/*
 * Shows a draggable-column table of transfer history, filled from table replies to requests built
 * from a start and end date. request() reads both dates from the DateDataListener, which must be
 * set first, and sends one of two request ids depending on whether both dates are today. Replies
 * arrive through receive() or setData() and are passed to an UpdateHandler. That handler reaches
 * the private updateTable and showDialog through the static forwarders. updateTable builds a
 * TableModel and puts it in the adapter, and scrolling past the loaded window makes
 * requestVisibleRange send a paged refresh built by getRequestText.
 */
package com.evtanix.android.weituo.component.dyh;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DateDataListener;
import com.evtanix.optimize.DialogClickListener;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.ModelUpdateTask;
import com.evtanix.optimize.PageCallback;
import com.evtanix.optimize.RefreshTask2;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.UpdateHandler;
import com.evtanix.optimize.DataMessage;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DYHZjlscxransferHistory extends ColumnDragableTableWeiTuo implements AdapterView.OnItemClickListener, ComponentLifecycle, DataReceiver, PageCallback {
        
        /**
         * Cached result of the last successful registry lookup; getInstanceid returns it
         * unchanged, starting at -1, when the lookup throws.
         */
        private int instanceId = -1;
        private String[] columnNames = null;
        /**
         * Rebuilt on each table update with one entry per data id, every entry set to -1.
         */
        private int[] columnIndexes;
        private int[] columnFlags;
        
        /**
         * Receives every incoming reply as an Android Message; created in initView, so replies
         * must not arrive before inflation finishes.
         */
        private UpdateHandler handler;
        
        /**
         * Message codes for the handler; receive also uses the literal code 3 for text replies.
         */
        public static final int UPDATE_TABLE_DATA = 1;
        public static final int HANDLER_LOGIN_FIRST = 2;
        
        /**
         * Filled from the date listener on each request(); todayDate is fixed once at inflation as
         * a yyyyMMdd string.
         */
        private String startDate;
        private String endDate;
        private String todayDate;
        
        private DateDataListener dateDataListener;
        
        /**
         * Static forwarders and getters expose the private update and dialog methods and the
         * column arrays to code outside this instance.
         */
        public static void forwardTableData(DYHZjlscxransferHistory fragment, TableDataMessage notification) {

                fragment.updateTable(notification);

        }

        public static void forwardDialog(DYHZjlscxransferHistory fragment, TextDataReply reply) {

                fragment.showDialog(reply);

        }

        public static int[] getColumnIndexes(DYHZjlscxransferHistory fragment) {

                return fragment.columnIndexes;

        }

        public static int[] getColumnFlags(DYHZjlscxransferHistory fragment) {

                return fragment.columnFlags;

        }

        public static String[] getColumnNames(DYHZjlscxransferHistory fragment) {

                return fragment.columnNames;

        }

        public DYHZjlscxransferHistory(Context context) {

                super(context);

        }

        public DYHZjlscxransferHistory(Context context, AttributeSet attrs) {

                super(context, attrs);

        }

        /**
         * The list, header and handler are looked up or created only after the child views are
         * inflated, so initView runs here.
         */
        @Override
        protected void onFinishInflate() {

                super.onFinishInflate();
                initView();

        }

        private void initView() {

                // Wires the list to this component as its adapter source, scroll, item-click and
                // drag-touch listener; the header is made unsortable and shares uiHandler.
                simpleListAdapter = new SimpleListAdapter(this);
                listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
                listview.setAdapter(simpleListAdapter);
                listview.setOnScrollListener(this);
                listview.setOnItemClickListener(this);
                listview.setDragableListViewTouchListener(this);
                header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
                header.setSortable(false);
                header.setMhandler(uiHandler);
                
                handler = new UpdateHandler(this);
                
                // Today's date is captured once, so a view kept past midnight still compares
                // request dates against the day it was inflated.
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                todayDate = format.format(date);
        }

        /**
         * Wraps a reply in a Message instead of updating the view directly: table data gets
         * UPDATE_TABLE_DATA, text replies get code 3, and other types are dropped.
         */
        @Override
        public void receive(DataMessage dataMessage) {

                if (dataMessage instanceof TableDataMessage) {

                        TableDataMessage message = (TableDataMessage) dataMessage;
                        Message msg = new Message();
                        msg.what = UPDATE_TABLE_DATA;
                        msg.obj = message;
                        handler.sendMessage(msg);

                } else if (dataMessage instanceof TextDataReply) {

                        TextDataReply reply = (TextDataReply) dataMessage;
                        Message msg = new Message();
                        reply.getId();
                        msg.what = 3;
                        msg.obj = reply;
                        handler.sendMessage(msg);

                }

        }

        /**
         * 刷新框显示表格数据
         *
         */
        private void updateTable(TableDataMessage notification) {

                // Rebuilds the model from one table reply, converting per-column data into
                // row-major arrays indexed [row][column].
                final int rowCount = notification.getRowCount();
                final int colCount = notification.getColumnCount();
                final String[] mHeader = notification.getHeaders();
                final int[] dataSet = notification.getDataIds();
                // A reply without data ids leaves the current model and list untouched.
                if (dataSet != null) {
                        this.columnIndexes = new int[dataSet.length];
                        for (int i = 0; i < dataSet.length; i++) {
                                this.columnIndexes[i] = -1;
                        }
                        // Sized by the data-id count rather than colCount, so every data id gets a
                        // slot even if the two counts differ.
                        int[][] tempFlags = new int[rowCount][dataSet.length];
                        String[][] tempSet = new String[rowCount][dataSet.length];
                        if (rowCount >= 0) {
                                for (int c = 0; c < dataSet.length; c++) {
                                        int dataId = dataSet[c];
                                        // Columns whose values or flags are missing are skipped,
                                        // leaving null strings and zero flags in that column for
                                        // every row.
                                        final String[] colData = notification.getColumnData(dataId);
                                        final int[] colFlags = notification.getDataFlags(dataId);
                                        if (colData == null || colFlags == null) {
                                                continue;
                                        }
                                        // Assumes each column array holds at least rowCount
                                        // entries.
                                        for (int r = 0; r < rowCount; r++) {
                                                tempSet[r][c] = colData[r];
                                                tempFlags[r][c] = colFlags[r];
                                        }
                                }
                                TableModel model = new TableModel(this);
                                model.dataIds = dataSet;
                                model.rowCount = rowCount;
                                model.colCount = colCount;
                                model.values = tempSet;
                                model.flags = tempFlags;
                                model.headers = mHeader;
                                // Defaults treat the reply as the whole table starting at row 0;
                                // the control values below override them when the reply carries
                                // integers.
                                model.totalCount = rowCount;
                                model.startIndex = 0;

                                // 控件值为整型时才读取
                                if ((notification.getCtrlType(34056) & 0x7000) == 8192) {
                                        Object extraData = notification.getCtrlValue(34056);
                                        // A missing integer value gives 0, so totalCount can end
                                        // up smaller than rowCount.
                                        model.totalCount = extraData != null ? ((Integer) extraData).intValue(): 0;
                                }

                                if ((notification.getCtrlType(34055) & 0x7000) == 8192) {
                                        Object extraData = notification.getCtrlValue(34055);
                                        model.startIndex = extraData != null ? ((Integer) extraData).intValue(): 0;
                                }
                
                                simpleListAdapter.setModel(model);
                                // Jumps to the top only when the window starts at row 0; paged
                                // windows keep the user's scroll position.
                                if (model.startIndex == 0) {
                                        listview.setSelection(0);
                                }
                                this.model = model;

                                // The header and model refresh are posted to uiHandler after the
                                // adapter already holds the new model.
                                uiHandler.post(new ModelUpdateTask(this, model, mHeader));

                                // An empty reply additionally posts a RefreshTask2 to this view.
                                if (rowCount == 0 || colCount == 0) {
                                        this.post(new RefreshTask2(this));
                                        return;
                                }

                        }
                }

        }

        /**
        * 发送主站请求
        *
        */
        @Override
        public void request() {
                
                // Fails if setDateDataListener has not been called or onRemove has cleared the
                // listener; index 0 is taken as the start date and index 1 as the end date.
                String[] data = dateDataListener.getDates();
                startDate = data[0];
                endDate = data[1];
                StringBuilder sb = new StringBuilder();
                sb.append("ctrlcount=5\r\n");
                // Sends five controls: the two dates, two zeros, and 20 for the last control.
                sb.append("ctrlid_0=").append(3619).append("\r\nctrlvalue_0=").append(startDate).append("\r\n");
                sb.append("ctrlid_1=").append(3620).append("\r\nctrlvalue_1=").append(endDate).append("\r\n");
                sb.append("ctrlid_2=").append(36717).append("\r\nctrlvalue_2=").append("0\r\n");
                sb.append("ctrlid_3=").append(36722).append("\r\nctrlvalue_3=").append("0\r\n");
                sb.append("ctrlid_4=").append(36723).append("\r\nctrlvalue_4=").append(20);
                // A range where start and end both equal today's string uses request id 20019, the
                // same id as getPageId and the paged refresh; any other range uses 20020.
                if (todayDate.equals(startDate) && todayDate.equals(endDate)) {
                        int id = 20019;
                        RequestManager.sendRequest(2910, id, getInstanceid(), sb.toString());
                } else {
                        int id = 20020;
                        RequestManager.sendRequest(2910, id, getInstanceid(), sb.toString());
                }
        }

        /**
         * Matches the id used for today's query and for scroll refreshes.
         */
        @Override
        public int getPageId() {

                return 20019;

        }

        /**
        * 获得滚动翻页时的请求参数
        *
        */
        private String getRequestText() {

                // Builds the paged request around the visible rows: it starts 20 rows before the
                // first visible row and asks for the visible span plus 40, capped at 100.
                final int reqStart;
                final int reqCount;
                if (model != null && model.rowCount > 0) {
                        final int start = listview.getFirstVisiblePosition();
                        final int end = listview.getLastVisiblePosition();
                        final int realcount = end - start;
                        // Example: with rows 30 to 40 visible, realcount is 10, reqStart is 10 and
                        // reqCount is 50; with rows 5 to 60 visible, the start clamps to 0 and the
                        // count caps at 100.
                        reqStart = Math.max(start - 20, 0);
                        reqCount = Math.min(realcount + 40, 100);
                } else {
                        // With no model or an empty one, it asks for the first 100 rows.
                        reqStart = 0;
                        reqCount = 100;
                }
                final HexinPageState hexinPageState = ((HexinApplication) getContext().getApplicationContext()).getPageState();
                // A saved page position, when not -1, replaces the computed start.
                final int mStart = hexinPageState == null || hexinPageState.position == -1 ? reqStart : hexinPageState.position;
                if (hexinPageState != null) {
                        // Resetting to -1 makes a saved position apply to one request only.
                        hexinPageState.position = -1;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("ctrlcount=6\r\n");
                // Unlike request(), the date controls are sent empty here, and a sixth control
                // with value 1 is added.
                sb.append("ctrlid_0=").append(3619).append("\r\nctrlvalue_0=").append("\r\n");
                sb.append("ctrlid_1=").append(3620).append("\r\nctrlvalue_1=").append("\r\n");
                sb.append("ctrlid_2=").append(36717).append("\r\nctrlvalue_2=").append("0\r\n");
                // The computed start and count go in the same two controls that request() fills
                // with 0 and 20.
                sb.append("ctrlid_3=").append(36722).append("\r\nctrlvalue_3=").append(mStart).append("\r\n");
                sb.append("ctrlid_4=").append(36723).append("\r\nctrlvalue_4=").append(reqCount).append("\r\n");
                sb.append("ctrlid_5=36732").append("\r\nctrlvalue_5=").append("1");
                return sb.toString();

        }

        @Override
        protected void requestVisibleRange() {

                // Nothing is requested before the first model arrives.
                if (model != null) {
                        super.requestVisibleRange();
                        final int start = listview.getFirstVisiblePosition();
                        final int end = listview.getLastVisiblePosition();
                        // Java groups this as start-before-window OR (end-past-window AND rows
                        // loaded), so scrolling above the window triggers a request even when
                        // rowCount is 0.
                        if (start < model.startIndex || end >= model.startIndex + model.rowCount
                                        && model.rowCount > 0) {
                                // Marks the list busy before sending the refresh request.
                                mBusy = true;
                                RequestManager.sendRefreshRequest(2910, 20019, getInstanceid(), getRequestText());
                        }
                }

        }

        /**
         * Queries the registry on every call instead of trusting the cached id.
         */
        public int getInstanceid() {

                try {
                        instanceId = InstanceRegistry.getInstanceId(this);
                } catch (InstanceIdException e) {
                        e.printStackTrace();
                }

                return instanceId;

        }

        @Override
        public void onPageFinishInflate() {

        }

        public int OnNotifyProcess(String notify) {
                return 0;
        }

        @Override
        public void onBackground() {
        }

        @Override
        public void onForeground() {
        }

        /**
         * Dropping the date listener here means request() cannot run again after removal until a
         * new listener is set.
         */
        @Override
        public void onRemove() {
                
                removeDataListener();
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
         * Must be called before request(), which reads the dates from this listener.
         */
        public void setDateDataListener(DateDataListener dateDataListener) {
                
                this.dateDataListener = dateDataListener;
        }

        public void removeDataListener() {
                
                this.dateDataListener = null;
        }

        /**
         * A null reply shows nothing; otherwise the reply's title and content appear in a dialog
         * with one OK button handled by DialogClickListener.
         */
        private void showDialog(TextDataReply reply){
                if(reply != null){
                        String title = reply.getTitle();
                        String content = reply.getContent();
                        new AlertDialog.Builder(getContext())
                                        .setTitle(title)
                                        .setMessage(content)
                                        .setNegativeButton(getResources().getString(R.string.label_ok_key), new DialogClickListener(this))
                                        .create().show();
                }
        }

        /**
         * Does the same as the table branch of receive(); text replies passed here are ignored.
         */
        @Override
        public void setData(DataMessage dataset) {

                if (dataset instanceof TableDataMessage) {
                        
                        TableDataMessage message = (TableDataMessage) dataset;
                        Message msg = new Message();
                        msg.what = UPDATE_TABLE_DATA;
                        msg.obj = message;
                        handler.sendMessage(msg);

                } 

        }

        /**
         * Clears the adapter's model so the list empties while a new request is pending.
         */
        @Override
        public void notifyRequest() {
                simpleListAdapter.setModel(null);
                simpleListAdapter.notifyDataSetChanged(); 
        }
}
