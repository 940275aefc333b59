/*
 * Shows a date-range history table that serves margin trading and several cross-border stock
 * queries, all on one draggable table view. A runtime parameter sets the title, the function id
 * and a query-type code. Each time the page comes to the foreground, both date fields are set to
 * the last seven days and a request is sent from the start date, end date and query type. Date
 * pickers and their listeners store each date twice, in a compact yyyyMMdd form and in a dashed
 * display form, and the query button checks the range before sending again. Replies reach receive
 * and go to a handler tagged by message code; showTableData turns a table reply into a
 * ResultTableModel for the list adapter.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.view.Date2Select;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.optimize.RzrqHandler;
import com.evtanix.optimize.StartDateSetListener;
import com.evtanix.optimize.EndDateSetListener;
import com.evtanix.optimize.TableRefreshTask;
import com.evtanix.optimize.ShowListTask;
import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.TextTipOkListener;
import com.evtanix.optimize.ResultTableModel;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 融资融券交割单及港股通各类历史查询共用的界面
 */
public class RzrqJiaogedan extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener,
                                                                        ComponentLifecycle,ComponentContainerListener,DataReceiver {

    /**
     * Three fixed fragments of the request text. Joined with the start date, end date and
     * queryType, they give ctrlcount=3 and then three ctrlid/ctrlvalue pairs split by newlines,
     * with ids 36633, 36634 and 2175 in that order.
     */
    public static final String BUTTON_REQUEST_1 = "ctrlcount=3\nctrlid_0=36633\nctrlvalue_0=";
    public static final String BUTTON_REQUEST_2 = "\nctrlid_1=36634\nctrlvalue_1=";
    public static final String BUTTON_REQUEST_3 = "\nctrlid_2=2175\nctrlvalue_2=";

    /**
     * Created in initViews. It receives every reply passed on by receive, tagged with message code
     * 7 for tables and 1 for text.
     */
    private RzrqHandler handler;
    private String[] columnNames = null;
    /**
     * Text colour for each column, rebuilt as all black for every column id each time
     * showTableData runs; other classes read it via getColors.
     */
    private int[] colors;
    private Button backButton;
    private Button queryButton;

    private EditText startDateEdit;
    private EditText endDateEdit;
    private ImageView startDateIcon;
    /**
     * 结束日期文本框的图像
     */
    private ImageView endDateIcon;
    /**
     * 开始日期设置监听器
     */
    private DatePickerDialog.OnDateSetListener startDateListener;
    /**
     * 结束日期设置监听器
     */
    private DatePickerDialog.OnDateSetListener endDateListener;
    /**
     * 提示语
     */
    private TextView noteText;

    private LinearLayout noteLayout;

    private String title;
    private int functionId;
    private int[] columnFlags;

    /**
     * Compact yyyyMMdd form, used in requests and as the picker's starting value; null until
     * request() or a static setter assigns it.
     */
    private String startDate = null;
    private String endDate = null;
    /**
     * Dashed display form shown in the edit boxes; the static setters set it separately from the
     * compact form.
     */
    private String startDateText = null;
    private String endDateText = null;
    /**
     * 查询类型，作为请求中 ctrlid_2 的值；两融为 0.
     */
    private int queryType;

    //历史可以限制在N天以内
    private boolean isHistoryLimited;
    /**
     * Largest span in days allowed when isHistoryLimited is set; read from a string resource, or
     * 30 if that string is not an integer.
     */
    private int limitDays;
    /**
     * The pattern matches the output of formatCompactDate, so a stored compact date parses back to
     * midnight of that day in the default time zone.
     */
    private SimpleDateFormat dateFormat;

    /**
     * These static getters and setters expose private fields of the given instance to code outside
     * the class; each setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static String getStartDateText(RzrqJiaogedan jiaogedan) {
        return jiaogedan.startDateText;
    }

    public static String formatCompactDateFor(RzrqJiaogedan jiaogedan, int year, int month, int day) {
        return jiaogedan.formatCompactDate(year, month, day);
    }

    public static String setStartDate(RzrqJiaogedan jiaogedan, String startDate) {
        jiaogedan.startDate = startDate;
        return startDate;
    }

    public static void showTableDataFor(RzrqJiaogedan jiaogedan, TableDataMessage tdm) {
        jiaogedan.showTableData(tdm);
    }

    public static EditText getStartDateEdit(RzrqJiaogedan jiaogedan) {
        return jiaogedan.startDateEdit;
    }

    public static String formatDisplayDateFor(RzrqJiaogedan jiaogedan, int year, int month, int day) {
        return jiaogedan.formatDisplayDate(year, month, day);
    }

    public static String setStartDateText(RzrqJiaogedan jiaogedan, String startDateText) {
        jiaogedan.startDateText = startDateText;
        return startDateText;
    }

    public static String getEndDateText(RzrqJiaogedan jiaogedan) {
        return jiaogedan.endDateText;
    }

    public static String setEndDate(RzrqJiaogedan jiaogedan, String endDate) {
        jiaogedan.endDate = endDate;
        return endDate;
    }

    public static EditText getEndDateEdit(RzrqJiaogedan jiaogedan) {
        return jiaogedan.endDateEdit;
    }

    public static String setEndDateText(RzrqJiaogedan jiaogedan, String endDateText) {
        jiaogedan.endDateText = endDateText;
        return endDateText;
    }

    /**
     * Returns the array itself, so a caller's writes change this instance's column colours.
     */
    public static int[] getColors(RzrqJiaogedan jiaogedan) {
        return jiaogedan.colors;
    }

    public static TextView getNoteText(RzrqJiaogedan jiaogedan) {
        return jiaogedan.noteText;
    }

    public static LinearLayout getNoteLayout(RzrqJiaogedan jiaogedan) {
        return jiaogedan.noteLayout;
    }

    public static int[] getColumnFlags(RzrqJiaogedan jiaogedan) {
        return jiaogedan.columnFlags;
    }

    public static String[] getColumnNames(RzrqJiaogedan jiaogedan) {
        return jiaogedan.columnNames;
    }

    /**
     * 构造函数
     */
    public RzrqJiaogedan(Context context) {
        super(context);

    }

    /**
     * 构造函数
     */
    public RzrqJiaogedan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {

        // Views, listeners and the inherited list fields are wired before the superclass finishes
        // inflating, so they are already set when its onFinishInflate runs.
        initViews();

        super.onFinishInflate();

    }

    /**
     * 初始化界面
     */
    private void initViews() {
        handler = new RzrqHandler(this);

        noteText = (TextView) findViewById(R.id.jgd_note);

        noteLayout = (LinearLayout) findViewById(R.id.jgd_note_layout);

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        queryButton = (Button) findViewById(R.id.btn_cx);
        queryButton.setOnClickListener(this);

        startDateIcon = (ImageView) findViewById(R.id.start_date_iv);
        startDateIcon.setOnClickListener(this);
        endDateIcon = (ImageView) findViewById(R.id.end_date_iv);
        endDateIcon.setOnClickListener(this);

        startDateEdit = (EditText) findViewById(R.id.start_date_et);
        // Both click and focus gain open the picker: on Android the first tap on an unfocused edit
        // box usually only gives it focus, and later taps while it is focused arrive as clicks.
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);

        endDateEdit = (EditText) findViewById(R.id.end_date_et);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);

        startDateListener = new StartDateSetListener(this);

        endDateListener = new EndDateSetListener(this);

        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        // This view is the scroll, item-click and drag-touch listener of the list.
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(uiHandler);
        // Defaults for the margin delivery note; parseRuntimeParam replaces them for the other
        // query kinds.
        title = getResources().getString(R.string.rzrq_jgt_title);
        functionId = 20115;
        isHistoryLimited = false;
        // The span limit is on only when the config value history_query_is_limit equals 10000; any
        // other value, including the default 0, leaves ranges unlimited.
        if(MiddlewareProxy.getConfig().getInt("history_query_is_limit", 0) == 10000) {
            isHistoryLimited = true;
            try {
                limitDays = Integer.parseInt(getResources().getString(R.string.history_quesy_limit_days));
            } catch(Exception e) {
                limitDays = 30;
            }
        }
        dateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * 按日期对象格式化日期.
     * @param year
     * @param month 从零开始.
     * @param day
     */
    private String formatCompactDate(int year, int month, int day) {
        // The month is zero-based as in Calendar, so it is raised by one; for example month 6 and
        // day 1 add the suffix 0701 after the year.
        return new StringBuilder( ).append(year).append( twoDigits(month+1) ).append( twoDigits(day) ).toString();
    }

    /**
     * 按日期对象格式化日期.
     * 2017-07-01
     */
    private String formatDisplayDate(int year, int month, int day) {
        // Same digits as formatCompactDate, joined with dashes, so both forms of one date stay in
        // step.
        return new StringBuilder( ).append(year).append("-")
                .append(twoDigits(month+1)).append("-")
                .append(twoDigits(day)).toString();
    }

    /**
     * twoDigits确保始终有两位数字
     * 不足的前面补零
     * @param n 要格式化的数字。
     */
    private static String twoDigits(int n) {
        // Prefixes a zero character to values below 10: 7 becomes 07, while 12 stays 12.
        return (n >= 10) ? String.valueOf( n) : (0+String.valueOf(n));
    }

    /**
     * 接收到服务器某种形式的返回。
     */
    @Override
    public void receive(DataMessage message) {
        // Messages that are neither table data nor text replies are dropped.
        if(message instanceof TableDataMessage) {
            TableDataMessage tmd = (TableDataMessage)message;
            Message msg = new Message();
            msg.what = 7;
            msg.obj = tmd;
            handler.sendMessage(msg);
        } else if(message instanceof TextDataReply) {
            TextDataReply tdr = (TextDataReply)message;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = tdr;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void request() {

        // Builds the default range, which ends today and starts seven days earlier; Calendar.add
        // rolls the month and year back as needed.
        Calendar endTime = Calendar.getInstance();
        int end_year = endTime.get(Calendar.YEAR);
        int end_month = endTime.get(Calendar.MONTH);
        int end_dayOfMonth = endTime.get(Calendar.DAY_OF_MONTH);

        //默认显示一个星期
        endTime.add(Calendar.DAY_OF_MONTH, -7);
        int begin_year = endTime.get(Calendar.YEAR);
        int begin_month = endTime.get(Calendar.MONTH);
        int begin_dayOfMonth = endTime.get(Calendar.DAY_OF_MONTH);

        // Both forms of each date are set together so the request, the edit boxes and later
        // pickers agree.
        endDate = formatCompactDate(end_year, end_month, end_dayOfMonth);
        endDateText = formatDisplayDate(end_year, end_month, end_dayOfMonth);
        endDateEdit.setText(endDateText);
        startDate = formatCompactDate(begin_year, begin_month, begin_dayOfMonth);
        //显示在TextView上的文本
        startDateText = formatDisplayDate(begin_year, begin_month, begin_dayOfMonth);
        startDateEdit.setText(startDateText);

        String startDate = this.startDate;
        String endDate = this.endDate;

        StringBuffer requestStr = new StringBuffer(BUTTON_REQUEST_1);
        requestStr.append(startDate).append(BUTTON_REQUEST_2).append(endDate).append(BUTTON_REQUEST_3).append(queryType);

        // functionId and queryType both come from parseRuntimeParam, so it has to run before this
        // for anything other than the default query kind to be sent.
        MiddlewareProxy.sendRequest(2684, functionId, getInstanceId(), requestStr.toString());

    }

    /**
     * Looks this view up in InstanceRegistry; on InstanceIdException the stack trace is printed
     * and -1 is returned, and that -1 is still sent with the request.
     */
    private int getInstanceId() {
        int instanceid = -1;
        try {
            instanceid = InstanceRegistry.findInstanceId( this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    @Override
    public void onPageFinishInflate() {



    }

    /**
     * Ignores the notification text and always returns 0.
     */
    public int OnNotifyProcess(String notifyStr) {


        return 0;
    }

    @Override
    public void onBackground() {




    }

    @Override
    public void onForeground() {
        // Hides the note area each time the page comes back, before a fresh request for the last
        // week.
        noteLayout.setVisibility(View.GONE);
        // the page framework calls no component's request(): the page asks for the week's rows here
        request();
    }

    @Override
    public void onRemove() {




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
        // queryType is reset first, so a null or unrecognised parameter gives 0 while title and
        // functionId keep whatever they already held.
        queryType = 0;
        if(param == null)
            return;
        // The parameter value must be an Integer: any other type fails the cast, and null fails
        // unboxing.
        int type = (Integer)param.getValue();
        // Each branch sets the title, queryType and functionId together; types 2997 and 2995 keep
        // queryType 0, the others use 1 to 6, and queryType goes out as the third control value.
        if(type == 2997) {// 港股通交割单
            title = getResources().getString(R.string.ggt_jgt_title);
            functionId = 21627;
        } else if(type == 2335) {// 港股通通知信息
            title = "港股通通知信息";
            queryType = 1;
            functionId = 21627;
        } else if(type == 3322) {// 港股通上市公司申报
            title = this.getResources( ).getString(R.string.ggt_query_history_company_declare);
            queryType = 2;
            functionId = 21627;
        } else if(type == 3323) {// 港股通投票申报查询
            title = this.getResources( ).getString(R.string.ggt_query_history_vote_declare);
            queryType = 3;
            functionId = 21627;
        } else if(type == 2336) {
            title = this.getResources( ).getString(R.string.ggt_dzd_title);
            queryType = 4;
            functionId = 21627;
        } else if(type == 3188) {// 港股通历史成交
            title = "港股通历史成交";
            queryType = 5;
            functionId = 21611;
        } else if(type == 3189) {// 港股通历史委托
            title = "港股通历史委托";
            queryType = 6;
            functionId = 21612;
        } else if(type == 2995) {// 融资融券对账单
            title = "融资融券对账单";
            functionId = 20290;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gain opens a picker; losing focus does nothing.
        if (hasFocus) {
            if (v == startDateEdit) {
                showDatePicker(1);
            } else if (v == endDateEdit) {
                showDatePicker(2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            BackEvent be = new BackEvent(1); //返回到上一个页面
            MiddlewareProxy.executeAction(be);
        } else if (v == queryButton) {
            // Both fields must already be set, as request() does; fixed-width yyyyMMdd digits
            // compare as integers in calendar order, so a larger start means a reversed range.
            String startDate = this.startDate;
            String endDate = this.endDate;
            if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
                showMessageDialog(getContext().getResources().getString(R.string.xtts), getContext().getResources().getString(R.string.date_erro));
            } else {
                Date dtStartDate;
                try {
                    // SimpleDateFormat is lenient by default, so digit strings with an
                    // out-of-range month or day roll over instead of throwing; the error dialogs
                    // mostly catch text that is not a date at all.
                    dtStartDate = dateFormat.parse(startDate);
                } catch( ParseException e ) {
                    String showStr = getResources().getString(R.string.start_date_error);
                    showMessageDialog(getContext().getResources().getString(R.string.xtts), showStr);
                    return;
                }
                Date dtEndDate;
                try {
                    dtEndDate = dateFormat.parse(endDate);
                } catch( ParseException e ) {
                    String showStr = getResources().getString(R.string.end_date_error);
                    showMessageDialog(getContext().getResources().getString(R.string.xtts), showStr);
                    return;
                }
                // 查询区间的天数
                int days = (int) ((dtEndDate.getTime() - dtStartDate.getTime()) / 86400000L);
                // The millisecond gap divided by 86400000 is truncated toward zero, so a start
                // seven days before the end gives 7; across a daylight-saving change the gap can
                // be an hour short and the result one lower.
                if (days < 0) {
                    showMessageDialog(getContext().getResources().getString(R.string.xtts),  getResources().getString(R.string.date_erro));
                } else if (isHistoryLimited && (queryType == 0 || queryType == 4) && days > limitDays) {
                    String showStr = String.format(getResources().getString(R.string.date_error_limit), limitDays);
                    showMessageDialog(getContext().getResources().getString(R.string.xtts), showStr);
                } else if (Date2Select.getTodayZero() - dtStartDate.getTime() >= 0
                        && Date2Select.getTodayZero() - dtEndDate.getTime() >= 0) {
                    // Reached only when neither date is later than Date2Select.getTodayZero(); the
                    // text is built as in request(), but from the chosen dates.
                    StringBuffer requestStr = new StringBuffer(BUTTON_REQUEST_1);
                    requestStr.append(startDate).append(BUTTON_REQUEST_2).append(endDate).append(BUTTON_REQUEST_3).append(queryType);
                    MiddlewareProxy.sendRequest(2684, functionId, getInstanceId(), requestStr.toString());
                } else {
                    // Otherwise at least one date is later than that bound, and date_error1 is
                    // shown.
                    showMessageDialog(getContext().getResources().getString(R.string.xtts),  getResources().getString(R.string.date_error1));
                }
            }
        } else if(v==startDateIcon||v==startDateEdit) {
            showDatePicker(1);
        } else if(v==endDateIcon||v==endDateEdit) {
            showDatePicker(2);
        }
    }

    /**
     *  显示日期选择控件
     * @param index 索引
     */
    private void showDatePicker(int index){
        // Today's date is used when the matching stored date is null.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog picker = null;
        if(index == 1){
            if(startDate != null){
                // Stored dates are compact yyyyMMdd, so characters 0-4, 4-6 and 6-8 give the year,
                // month and day; the month is made zero-based again for DatePickerDialog.
                year = Integer.parseInt(startDate.substring(0,4));
                month = Integer.parseInt(startDate.substring(4,6))-1;
                day = Integer.parseInt(startDate.substring(6,8));
            }
            picker = new DatePickerDialog(getContext(), startDateListener, year, month, day);
        } else if(index == 2){
            if(endDate != null){
                year = Integer.parseInt(endDate.substring(0,4));
                month = Integer.parseInt(endDate.substring(4,6))-1;
                day = Integer.parseInt(endDate.substring(6,8));
            }
            picker = new DatePickerDialog(getContext(), endDateListener, year, month, day);
        }
        // An index other than 1 or 2 leaves picker null, and nothing is shown.
        if(picker != null){
            picker.show();
        }
    }

    /**
     * 显示TableDataMessage
     * 表格形式返回的东东
     */

    private void showTableData(TableDataMessage tdm){

        // rowCount sets the number of rows in the copied arrays, while their width comes from
        // columnIds.length rather than columnCount.
        int rowCount = tdm.getRowCount();    //行数
        int columnCount = tdm.getColumnCount();
        String[] columnNames = tdm.getColumnNames();
        int[] columnIds = tdm.getColumnIds();
        int[] columnFlags = null;
        if (queryType == 1) { //港股通通知时取附加标记
            columnFlags = tdm.getFlags();
        }
        // Without column ids there is nothing to lay out, so the current model is left as it was.
        if (columnIds == null) {
            return;
        }
        // The field gets one default colour per column; the local array of the same name below
        // holds the per-cell colours from the reply.
        colors=new int[columnIds.length];
        for (int i=0;i<columnIds.length;i++) {
            colors[i]=Color.BLACK;
        }
        int[][] colors = new int[rowCount][columnIds.length];
        String[][] arrCont = new String[rowCount][columnIds.length];

        if(rowCount>=0){
            int count = columnIds.length;
            for (int i=0;i<count&&i<count;i++){
                // A column is copied only when both its text array and its colour array exist;
                // otherwise its cells stay null and their colours 0. Each array must hold at least
                // rowCount entries.
                String [] textData = tdm.getData(columnIds[i]);
                int[] colorData = tdm.getDataColors(columnIds[i]);
                if(textData != null && colorData != null) {
                    for(int j=0;j<rowCount;j++) {
                        arrCont[j][i] = textData[j];
                        colors[j][i] = colorData[j];
                    }
                }
            }

            // All rows are loaded at once, so rowTotalCount equals rowCount and the screen starts
            // at row 0.
            ResultTableModel model = new ResultTableModel(this);
            model.columnIds = columnIds;
            model.rowCount = rowCount;
            model.columnCount = columnCount;
            model.tableContent = arrCont;
            model.colors = colors;
            model.columnFlags = columnFlags;
            model.columnNames = columnNames;
            model.rowTotalCount = rowCount;
            model.startRowOfScreen = 0;

            // The adapter and the inherited model field point to the same object before the
            // refresh task is posted through uiHandler.
            simpleListAdapter.setTableModel(model);
            this.model = model;

            uiHandler.post(new TableRefreshTask(this, model, columnNames));


            // An empty reply, with no rows or no columns, also posts ShowListTask on this view.
            if (rowCount == 0 || columnCount == 0) {
                post(new ShowListTask(this));
            }
        }
    }

    /**
     * 显示对话框
     *
     * @param title
     *            标题
     * @param message
     *            提示信息
     */
    private void showMessageDialog(String title, String message) {

        // The dismiss listener and the OK-button listener are both given this view.
        Dialog dialog = DialogFactory.createDialog(getContext(), title, message, getResources().getString(R.string.button_ok));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        View button = dialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new DialogOkListener(this, dialog));
        dialog.show();
    }

    /**
     * 返回的文本消息
     * @param textDataReply
     */
    public void handleTextTip(TextDataReply textDataReply) {
        // Caption and content come straight from the reply; the OK listener is attached after
        // show, using the button found by id in the dialog.
        String content = textDataReply.getContent();
        String title = textDataReply.getCaption();
        Dialog dialog = DialogFactory.createDialog(getContext(), title, content, "确定");
        dialog.show();
        Button button = (Button) dialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new TextTipOkListener(this, dialog));
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Handles no menu item.
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Uses the current title, so parseRuntimeParam must run first for the chosen query's title
        // to show; ViewFactory must return a TextView for the cast to hold.
        TitleStruct titleStruct = new TitleStruct();
        View titleView = ViewFactory.createTitleView(getContext(), title);
        titleStruct.setTitleView((TextView)titleView);
        return titleStruct;
    }

    //是否显示底部栏
    @Override
    public boolean getBottomVisiable() {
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
}
