/*
 * Shows one of four table queries, chosen by a type 5 runtime parameter, with an optional start
 * and end date filter. parseRuntimeParam sets functionId, pageId, the title, whether rows react to
 * taps, and the date bar visibility. request runs on each return to the foreground: it checks
 * login, seeds both dates and calls doQuery, which sends the first frame request. Replies reach
 * receive, which hands tables to ListHandler and posts text replies as runnables; handleTableData,
 * reachable through processTableData, builds the TableModel that onItemClick, requestOnScroll and
 * getRequestText all read. When either of two config flags turns on date filtering, scroll paging
 * stops and the query is sent only on demand.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.EmptyDataRunnable;
import com.evtanix.optimize.EndDateListener;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.ListHandler;
import com.evtanix.optimize.ModelRunnable;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RowData;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.StartDateListener;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TextReplyRunnable;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.util.Calendar;

/**
 * 港股通列表查询界面. 包括公司行为信息查询, 公司行为申报查询, 投票信息查询, 投票申报查询.
 * 
 */
public class HKTPQueryList extends ColumnDragableTableWeiTuo implements OnClickListener, OnFocusChangeListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {

    /**
     * 请求体格式化字符串1
     *
     */
	private static String requestFormat2 = "ctrlcount=2\n"
            + "ctrlid_0=36694\n"
            + "ctrlvalue_0=%s\n"
            + "ctrlid_1=36695\n"
            + "ctrlvalue_1=%s";

    /**
     * Fills the first two of four controls with the start row and the row count. The date pair is
     * appended afterwards through BUTTON_REQUEST_1 and BUTTON_REQUEST_2 as controls 2 and 3, which
     * makes up the four counted in the header.
     */
    private static String requestFormat4 = "ctrlcount=4\n"
            + "ctrlid_0=36694\n"
            + "ctrlvalue_0=%s\n"
            + "ctrlid_1=36695\n"
            + "ctrlvalue_1=%s";

    /**
     * Each constant starts with a newline so it can follow the last formatted header line
     * directly, and ends with ctrlvalue_ so the date string can be appended right after it.
     */
    public static final String BUTTON_REQUEST_1 = "\nctrlid_2=36633\nctrlvalue_2=";
    public static final String BUTTON_REQUEST_2 = "\nctrlid_3=36634\nctrlvalue_3=";

    /** titles: 各列的标题. */
    private String[] titles = null;

    /** responseText: 返回的文本. */
    private String responseText = "";

    /** startDateEdit, endDateEdit: 查询的起始时间, 结束时间*/
    private EditText startDateEdit, endDateEdit;

    /** queryButton, backButton: 查询按钮和返回按钮。 */
    private Button queryButton, backButton;

    /**
     * startDate, endDate: 用于查询的起始日期与结束日期.
     * startDateText, endDateText: 显示的起始日期和结束日期.
     *
     */
    private String startDate = null, endDate = null, startDateText = null, endDateText = null;

    /**
     * startDateListener, endDateListener: 起始日期和结束日期的相关监听.
     */
    private DatePickerDialog.OnDateSetListener startDateListener, endDateListener;

    /**
     * startDateIcon, endDateIcon: 操作起始时间和结束时间日历时的入口.
     *
     */
    private ImageView startDateIcon, endDateIcon;

    /**
     * Created in initViews. receive and showLoginPrompt both send messages to it, so neither may
     * run before inflation finishes.
     */
    private ListHandler handler;

    /** columnIds, columnWidths: 每列的id, 列宽. */
    private int[] columnIds;
    private int[] columnWidths;

    private String title;

    /** functionId, pageId: 当前的功能号和页面号. */
    private int functionId = -1;
    private int pageId = -1;

    /**
     * haveDate: 公司行为信息查询和投票信息查询是否带有开始和结束日期.
     *
     */
    private boolean haveDate;

    private LinearLayout datePickerLayout;
    /** boolean: 是否需要显示序号. */
    private boolean showSerialNumber;

    /** dateQuery: 投票申报查询和公司行为申报查询是否带有日期查询. */
    private boolean dateQuery;

    /**
     * Built by doQuery from the two dates and reused by getRequestText for every scroll request,
     * so scroll paging always repeats the dates of the last query.
     */
    StringBuffer requestBody = null;

    /**
     * itemClickEnabled: 是否允许列表项的点击.
     */
    private boolean itemClickEnabled = false;
    /** login message */
    public static final int HANDLER_LOGIN_FIRST = 4;

    public static final int UPDATE_TABLE_DATA = 3;

    // 供外部的监听器、Handler 与 Runnable 访问内部状态.
    public static String getStartDateText(HKTPQueryList list) {
        return list.startDateText;
    }

    public static String callFormatCompactDate(HKTPQueryList list, int year, int month, int day) {
        return list.formatCompactDate(year, month, day);
    }

    public static String setStartDate(HKTPQueryList list, String startDate) {
        list.startDate = startDate;
        return startDate;
    }

    /**
     * Forwards a table message to handleTableData for outside code such as the handler, which has
     * no access to the private method.
     */
    public static void processTableData(HKTPQueryList list, TableDataMessage tableData) {
        list.handleTableData(tableData);
    }

    public static EditText getStartDateEdit(HKTPQueryList list) {
        return list.startDateEdit;
    }

    public static String callFormatDashDate(HKTPQueryList list, int year, int month, int day) {
        return list.formatDashDate(year, month, day);
    }

    public static String setStartDateText(HKTPQueryList list, String startDateText) {
        list.startDateText = startDateText;
        return startDateText;
    }

    public static String getEndDateText(HKTPQueryList list) {
        return list.endDateText;
    }

    public static String setEndDate(HKTPQueryList list, String endDate) {
        list.endDate = endDate;
        return endDate;
    }

    public static EditText getEndDateEdit(HKTPQueryList list) {
        return list.endDateEdit;
    }

    public static String setEndDateText(HKTPQueryList list, String endDateText) {
        list.endDateText = endDateText;
        return endDateText;
    }

    public static String getResponseText(HKTPQueryList list) {
        return list.responseText;
    }

    public static int[] getColumnIds(HKTPQueryList list) {
        return list.columnIds;
    }

    public static int[] getColumnWidths(HKTPQueryList list) {
        return list.columnWidths;
    }

    public static String[] getTitles(HKTPQueryList list) {
        return list.titles;
    }

    public HKTPQueryList(Context context) {
        super(context);
    }

    public HKTPQueryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // initViews runs before super.onFinishInflate, so the fields it assigns are set before the
        // base class finishes its own inflation.
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
    	handler = new ListHandler(this);

        //btnFh为返回按钮, 统一标识为btnFh.
        backButton = (Button) findViewById(R.id.btnFh);
        backButton.setOnClickListener(this);

        // 日期控制的ui, 是否显示由parseRuntimeParam中的值决定.
        datePickerLayout = (LinearLayout) findViewById(R.id.datepickerui);

        queryButton = (Button) findViewById(R.id.btn_cx); // 查询
        queryButton.setOnClickListener(this);
        // 可以点开始和结束按钮弹出日历.
        startDateIcon = (ImageView) findViewById(R.id.start_date_iv);
        startDateIcon.setOnClickListener(this);
        endDateIcon = (ImageView) findViewById(R.id.end_date_iv);
        endDateIcon.setOnClickListener(this);
        // 可以直接点日期按钮弹出日历.
        startDateEdit = (EditText) findViewById(R.id.start_date_et);
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);
        endDateEdit = (EditText) findViewById(R.id.end_date_et);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);

        // simpleListAdapter, listview and header are inherited fields. Their scroll, item-click
        // and drag callbacks all point back to this component.
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(mHandler);

        // 日期控制监听.
        startDateListener = new StartDateListener(this);
        endDateListener = new EndDateListener(this);
        title = getResources().getString(R.string.ggt_gsxwxxcx_title);

        // Each of the three flags is turned on only when its config value is exactly 10000;
        // otherwise it stays false. parseRuntimeParam reads haveDate, dateQuery and
        // datePickerLayout, so it relies on this method having run.
        if (RequestManager.getConfigManager().getConfigFromFile("is_ggt_gsxw_and_tpxx_have_date", 0) == 10000) {
            haveDate = true;
        }

        //配置文件是否显示公司行为申报的序号列.
        if (RequestManager.getConfigManager().getConfigFromFile("is_ggt_gsxwsb_show_serial_number", 0) == 10000) {
            showSerialNumber = true;
        }

        if (RequestManager.getConfigManager().getConfigFromFile("is_ggtriqi", 0) == 10000) {
            dateQuery = true;
        }
    }

    /**
     * 把int date转化为yyyyMMdd的形式.
     *
     */
    private String formatCompactDate(int year, int month, int day) {

        // The month is the zero-based Calendar value, hence the +1. For example, month index 8 and
        // day 5 become "09" and "05". The fixed width lets doQuery compare two such strings as
        // integers.
        return year + padTwo(month + 1) + padTwo(day);
    }

    /**
     * 把int date转化为yyyy-MM-dd的形式, 注意月份要+1.
     *
     */
    private String formatDashDate(int year, int month, int day) {

        return year + "-" + padTwo(month + 1) + "-" + padTwo(day);
    }

    /**
     * 将日期字段变为两位. 如1变成01.
     *
     */
    private static String padTwo(int number) {

        // Only values below 10 get a leading zero, so 7 becomes 07 and 12 stays 12.
        return (number >= 10) ? String.valueOf(number) : "0" + String.valueOf(number);
    }

    @Override
    public void receive(DataMessage dataMessage) {

        // A table reply is wrapped in a Message with what set to UPDATE_TABLE_DATA and sent to
        // handler. A text reply is stored in responseText and a TextReplyRunnable is posted to
        // this view. Any other message type is dropped.
        if (dataMessage instanceof TableDataMessage) {
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = (TableDataMessage) dataMessage;
            handler.sendMessage(msg);
        } else if (dataMessage instanceof TextDataReply) {
            responseText = ((TextDataReply) dataMessage).getText();
            post(new TextReplyRunnable(this));
        }
    }

    @Override
    public void request() {

    	// Without a login, only the prompt is shown; the dates and the query are left alone.
    	if (!AppContext.getInstance().getUserManager().isLogin()) {
            showLoginPrompt();
        } else {
            // The returned id is discarded here. doQuery calls getInstanceId again to get the id
            // it sends.
            getInstanceId();

            // Start and end both begin as today, and only the start is moved back below.
            Calendar cal = Calendar.getInstance();

            int eYear = cal.get(Calendar.YEAR);
            int eMonth = cal.get(Calendar.MONTH);
            int eDay = cal.get(Calendar.DAY_OF_MONTH);

            int sYear = cal.get(Calendar.YEAR);
            int sMonth = cal.get(Calendar.MONTH);
            int sDay = cal.get(Calendar.DAY_OF_MONTH);

            // 初始化起始日期: 带日期的投票信息查询或公司行为信息查询为一个月前, 带日期的申报查询为七天前, 否则为当天.
            if (haveDate && (functionId == 3318 || functionId == 3199)) {
                // Calendar.add carries into the month and year as needed, so going back a month,
                // or seven days early in a month, lands in the earlier month or year.
                cal.add(Calendar.MONTH, -1);
                sYear = cal.get(Calendar.YEAR);
                sMonth = cal.get(Calendar.MONTH);
                sDay = cal.get(Calendar.DAY_OF_MONTH);
            } else if (dateQuery && (functionId == 3316 || functionId == 3317)) {
                cal.add(Calendar.DAY_OF_YEAR, -7);
                sYear = cal.get(Calendar.YEAR);
                sMonth = cal.get(Calendar.MONTH);
                sDay = cal.get(Calendar.DAY_OF_MONTH);
            }

            // startDate and endDate hold the compact yyyyMMdd form that is sent in requests and
            // parsed by showDatePicker. The Text fields hold the dashed form shown in the edit
            // boxes.
            startDate = formatCompactDate(sYear, sMonth, sDay);
            startDateText = formatDashDate(sYear, sMonth, sDay);
            startDateEdit.setText(startDateText);

            // 结束时间为当天.
            endDate = formatCompactDate(eYear, eMonth, eDay);
            endDateText = formatDashDate(eYear, eMonth, eDay);
            endDateEdit.setText(endDateText);

            // 查询
            doQuery();
        }
    }

    private int getInstanceId() {

        // Stays -1 when InstanceRegistry.register throws InstanceIdException. The exception is
        // only printed, and doQuery and requestOnScroll still send their request with -1.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.register(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }

        return instanceId;
    }

    private void showLoginPrompt() {

        // The login notice goes through handler as HANDLER_LOGIN_FIRST, then frame 2602 is
        // requested with setNeedLogin(false).
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);

        // 跳转登录页面
        FrameRequest request = new FrameRequest(0, 2602);
        request.setNeedLogin(false);
        RequestManager.sendRequest((Request) request);
    }

    /**
     * ComponentLifecycle.onPageFinishInflate.
     *
     */
    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String id) {
        return 0;
    }

    /**
     * ComponentLifecycle.onBackground.
     *
     */
    @Override
    public void onBackground() {
    }

    /**
     * ComponentLifecycle.onForeground.
     *
     */
    @Override
    public void onForeground() {
        // Each return to the foreground resets both dates to their defaults and queries again,
        // replacing any dates picked earlier.
        request();
    }

    /**
     * ComponentLifecycle.onRemove.
     *
     */
    @Override
    public void onRemove() {
        // Pairs with the registrations made by getInstanceId.
        InstanceRegistry.unregister(this);
    }

    /**
     * ComponentLifecycle.onActivity.
     *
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
     * parseRuntimeParam.
     *
     */
    @Override
    public void parseRuntimeParam(RuntimeParam e) {

        if (e == null || e.getType() != 5) {
            return;
        }

        // The value is either a menu item, whose functionId is used, or a boxed Integer; a value
        // of any other type throws ClassCastException.
        final int value = e.getValue() instanceof com.evtanix.android.view.base.MenuListViewWeituo.MenuItem
                ? ((com.evtanix.android.view.base.MenuListViewWeituo.MenuItem) e.getValue()).functionId : (Integer) e.getValue();

        // An unknown value leaves functionId, pageId, the title and the flags as they were, so
        // functionId stays -1 if no known value has ever arrived.
        switch (value) {
        case 3199:
            functionId = 3199;
            pageId = 21619;

            if (haveDate) {
                datePickerLayout.setVisibility(View.VISIBLE);
            } else {
                datePickerLayout.setVisibility(View.GONE); // 若没有定义日期, 则隐藏掉.
            }

            itemClickEnabled = true; // 公司行为的列表项可以相应点击事件.
            title = "公司行为信息查询";
            break;
        case 3316:
            functionId = 3316;
            pageId = 21614;

            // For the two declaration queries the date bar is only hidden when dateQuery is off;
            // when dateQuery is on, its visibility is left as inflated.
            if (!dateQuery) {
                datePickerLayout.setVisibility(View.GONE);
            }

            title = "投票申报查询";
            break;
        case 3317:
            functionId = 3317;
            pageId = 21615;

            if (!dateQuery) {
                datePickerLayout.setVisibility(View.GONE);
            }

            // Rows respond to taps for this query only when the serial number flag is on. The 3316
            // case never sets itemClickEnabled.
            if (showSerialNumber) {
                itemClickEnabled = true;
            }

            title = "公司行为申报查询";
            break;
        case 3318:
            functionId = 3318;
            pageId = 21618;

            if (haveDate) {
                datePickerLayout.setVisibility(View.VISIBLE);
            } else {
                datePickerLayout.setVisibility(View.GONE);
            }

            itemClickEnabled = true; // 投票信息查询列表项可以相应.
            title = "投票信息查询";
            break;
        default:
            break;
        }
    }

    /**
     * OnItemClickListener.onItemClick.
     *
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断是否已经预加载到数据.
        if (itemClickEnabled && model != null && position >= model.startIndex && position < model.startIndex + model.rowCount) {
            // The guard above accepts only positions inside the rows the model has loaded, from
            // startIndex up to but not including startIndex plus rowCount. For example, startIndex
            // 20 and rowCount 50 accept positions 20 to 69.
            RowData rowData = new RowData(this);

            // Each branch copies a few cells of the tapped row into rowData and sends them as a
            // type 0 parameter in a type 1 frame request. 3318 opens frame 3197 with code, name
            // and date. 3199 and 3317 both open frame 3198 with a match index, and 3317 also adds
            // the amount.
            if (functionId == 3318) {

                // Header rows are subtracted first so the position indexes data rows; with one
                // header row, list position 3 reads row 2.
                int headerCount = model.getHeaderCount();
                if (headerCount > 0) {
                    position -= headerCount;
                }

                rowData.code = model.getCellText(position, 2102);
                rowData.name = model.getCellText(position, 2622);
                rowData.date = model.getCellText(position, 2135);

                FrameRequest tmpRequest = new FrameRequest(1, 3197);

                if (tmpRequest != null) {
                    tmpRequest.setParam(new RequestParam(0, rowData));
                    RequestManager.sendRequest((Request) tmpRequest);
                }

            } else if (functionId == 3199) {

                int headerCount = model.getHeaderCount();
                if (headerCount > 0) {
                    position -= headerCount;
                }

                rowData.code = model.getCellText(position, 2102);
                rowData.name = model.getCellText(position, 2137);
                rowData.matchIndex = getMatchIndex(model.getCellText(position, 2619));

                FrameRequest tmpRequest = new FrameRequest(1, 3198);
                if (tmpRequest != null) {
                    tmpRequest.setParam(new RequestParam(0, rowData));
                    RequestManager.sendRequest((Request) tmpRequest);
                }

            } else if (functionId == 3317) {

                int headerCount = model.getHeaderCount();
                if (headerCount > 0) {
                    position -= headerCount;
                }

                rowData.code = model.getCellText(position, 2102);
                rowData.name = model.getCellText(position, 2137);
                rowData.amount = model.getCellText(position, 2200);

                rowData.matchIndex = getMatchIndex(model.getCellText(position, 2619));

                FrameRequest request = new FrameRequest(1, 3198);

                if (request != null) {
                    request.setParam(new RequestParam(0, rowData));
                    RequestManager.sendRequest((Request) request);
                }
            }
        }
    }

    /**
     * Returns the index of the first resource entry that tmp starts with. When nothing matches it
     * returns 0, the same result as a match on the first entry.
     */
    private int getMatchIndex(String tmp) {

        String[] matchNames = getResources().getStringArray(R.array.ggt_gsxw_match_list);
        for (int i = 0; i < matchNames.length; ++i) {
            if (tmp.startsWith(matchNames[i])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Tapping a date icon or a date field opens the same picker: type 1 for the start date and
        // type 2 for the end date.
        switch (id) {
        case R.id.btnFh:
            // 返回按钮, 返回至前一个页面.
            RequestManager.sendRequest(new BackEvent(1));
            break;
        case R.id.btn_cx:
            // 查询按钮
            doQuery();
            break;
        case R.id.start_date_iv:
        case R.id.start_date_et:
            // 点击起始日期, 弹出日期选择的框.
            showDatePicker(1);
            break;
        case R.id.end_date_iv:
        case R.id.end_date_et:
            // 点击结束日期, 弹出日期选择的框.
            showDatePicker(2);
            break;
        }
    }

    /**
     * 发送查询.
     *
     */
    private void doQuery() {

        final String sDate = startDate;
        final String eDate = endDate;
        // Both dates are fixed-width yyyyMMdd strings, so comparing them as integers follows
        // calendar order, and equal dates pass. They must already be set, as request() does, or
        // parseInt throws.
        if (Integer.parseInt(sDate) > Integer.parseInt(eDate)) {
            Toast.makeText(this.getContext(), "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
        } else {
            requestBody = new StringBuffer(BUTTON_REQUEST_1);
            requestBody.append(sDate).append(BUTTON_REQUEST_2).append(eDate);
            // 查询内容与表行数, 若定义了日期, 则按search查询, 不自动页面加载.
            int rowCount = 0;
            // In either date mode the row count sent is 0, and requestOnScroll never asks for more
            // pages. Otherwise the row limit from resources sets the size of the first page.
            if (!dateQuery && !haveDate) {
                rowCount = Integer.parseInt(getResources().getString(R.string.ggt_gsxg_tp_query_row_limit));
            }
            // The header asks for rows from start row 0, and requestBody appends controls 2 and 3
            // holding the start and end dates.
            final String requestText = String.format(requestFormat4, 0, rowCount) + requestBody.toString();
            RequestManager.sendFrameRequest(functionId, pageId, getInstanceId(), requestText);
        }
    }

    @Override
    protected void requestOnScroll(){

    	//若定义了日期, 则按search查询, 不自动页面加载.
        if (model == null || haveDate || dateQuery) {
            return;
        }

        // The base class handles the scroll first. The window test below then decides whether this
        // component fetches more rows.
        super.requestOnScroll();

        final int firstVisibleItem = listview.getFirstVisiblePosition();
        final int lastVisibleItem = listview.getLastVisiblePosition();

        final int startIndex = model.startIndex;

        // && binds tighter than ||, so a request is sent when the first visible row lies before
        // the loaded window, or when the last visible row is at or past its end and the model has
        // rows. For startIndex 0 and rowCount 30, a last visible position of 30 triggers a
        // request. mBusy is set so later scroll events skip this step until it is cleared.
        if (!mBusy && (firstVisibleItem < startIndex || lastVisibleItem >= (startIndex + model.rowCount) && model.rowCount > 0)) {
            mBusy = true;

            RequestManager.sendFrameRequest(functionId, pageId, getInstanceId(), getRequestText());
        }
    }

    /**
     * 获取列表请求字符串. 调用场景: 滚动.
     *
     */
    private String getRequestText() {

        int startPos;
        int requestCount;

        // 即当model中存在数据时, 从当前屏前20条开始, 最多请求100条.
        if (model != null && model.rowCount > 0) {
            final int cFirstVisible = listview.getFirstVisiblePosition();
            final int cLastVisble = listview.getLastVisiblePosition();

            // The window starts 20 rows above the first visible row and covers the visible rows
            // plus 40, capped at 100. With positions 30 to 45 visible it asks for 55 rows from row
            // 10; near the top the start is clamped to 0.
            startPos = Math.max(cFirstVisible - 20, 0);
            requestCount = Math.min(cLastVisble - cFirstVisible + 40, 100);
        } else {
            requestCount = 100;
            startPos = 0;
        }

        HexinApplication app = (HexinApplication) getContext().getApplicationContext();

        final HexinPageState pageState = app.getPageState();
        // 记住上次起始位置, -1表示没有记录.
        if (pageState != null && pageState.position != -1) {
            // A saved page position other than -1 replaces the computed start but not the count.
            startPos = pageState.position;
        }

        // requestBody from the last doQuery supplies the date controls, so each scroll request
        // repeats that query's range.
        return String.format(requestFormat4, startPos, requestCount) + requestBody;
    }

    private void showDatePicker(int type) {

        Calendar cal = Calendar.getInstance();

        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = null;

        // 起始时间.
        if (type == 1) {
            if (startDate != null) {
                // The stored yyyyMMdd string is split into year, month and day, and the month is
                // lowered by one because DatePickerDialog takes a zero-based month. While the date
                // is still null, the picker opens on today.
                y = Integer.parseInt(startDate.substring(0, 4));
                m = Integer.parseInt(startDate.substring(4, 6)) - 1;
                d = Integer.parseInt(startDate.substring(6, 8));
            }
            dialog = new DatePickerDialog(this.getContext(), startDateListener, y, m, d);
        // 结束时间.
        } else if (type == 2) {
            if (endDate != null) {
                y = Integer.parseInt(endDate.substring(0, 4));
                m = Integer.parseInt(endDate.substring(4, 6)) - 1;
                d = Integer.parseInt(endDate.substring(6, 8));
            }
            dialog = new DatePickerDialog(this.getContext(), endDateListener, y, m, d);
        }

        // A type other than 1 or 2 leaves dialog null, so nothing is shown.
        if (dialog != null) {
            dialog.show();
        }
    }

    
    private void handleTableData(TableDataMessage tableData){

    	if (!(tableData instanceof TableDataMessage)) {
            return;
        }

        final int rowCount = tableData.getRowCount();
        final int totalCount = tableData.getTotalCount();

        String[] titles_new = tableData.getTitles();

        int[] column_ids = tableData.getColumnIds();

        if (column_ids == null) {
            return;
        }

        // columnIds gets one -1 entry per incoming column; the model itself uses column_ids.
        columnIds = new int[column_ids.length];

        for (int i = 0; i < column_ids.length; ++i) {
            columnIds[i] = -1;
        }

        // cells and colors are indexed [row][column]. A column whose values or colors come back
        // null keeps null cells and zero colors. Non-null arrays must hold at least rowCount
        // entries.
        String[][] cells = new String[rowCount][column_ids.length];
        int[][] colors = new int[rowCount][column_ids.length];

        if (rowCount >= 0) {
            for (int i = 0; i < column_ids.length; i++) {
                int column_id = column_ids[i];
                String[] col_value = tableData.getColumnValues(column_id);
                int[] col_color = tableData.getColumnColors(column_id);

                if (col_value != null && col_color != null) {
                    for (int k = 0; k < rowCount; k++) {
                        // An empty value is shown as --.
                        if ("".equals(col_value[k])) {
                            cells[k][i] = "--";
                        } else {
                            cells[k][i] = col_value[k];
                        }

                        colors[k][i] = col_color[k];
                    }
                }
            }

            int totalRows = rowCount;
            TableModel tableModel = new TableModel(this);
            tableModel.columnIds = column_ids;
            tableModel.rowCount = rowCount;
            tableModel.totalCount = totalCount;
            tableModel.pageSize = tableData.getPageSize();

            tableModel.cells = cells;
            tableModel.colors = colors;
            tableModel.titles = titles_new;
            tableModel.totalRows = totalRows;

            // 远程服务器记录的总行数
            if ((tableData.getDataType(34056) & 0x7000) == 8192) {
                Object extraData = tableData.getExtra(34056);
                tableModel.totalRows = extraData != null ? (Integer) extraData : rowCount;
            } else {
                tableModel.totalRows = rowCount;
            }

            // 起始的索引值
            if ((tableData.getDataType(34055) & 0x7000) == 8192) {
                Object extraData = tableData.getExtra(34055);
                tableModel.startIndex = extraData != null ? (Integer) extraData : 0;
            } else {
                tableModel.startIndex = 0;
            }

            // In either date mode the model is treated as one page from index 0, matching
            // requestOnScroll, which never pages in those modes.
            if (haveDate || dateQuery) {
                tableModel.totalRows = rowCount;
                tableModel.startIndex = 0;
            }
            // The adapter and the shared model field get the new table before ModelRunnable is
            // posted to mHandler. When either the row count or the total count is 0, an
            // EmptyDataRunnable is also posted to this view.
            simpleListAdapter.setModel(tableModel);
            model = tableModel;
            mHandler.post(new ModelRunnable(this, tableModel, titles_new));
            if (rowCount == 0 || totalCount == 0) {

                post(new EmptyDataRunnable(this));
            }
        }
    
    }
    
    /**
     * OnFocusChangeListener.onFocusChange.
     *
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus on either date field opens its picker, so a focus change reaches the
        // picker as well as a tap; losing focus does nothing.
        if (hasFocus) {
            final int id = v.getId();

            if (id == R.id.start_date_et) {
                showDatePicker(1);
            } else if (id == R.id.end_date_et) {
                showDatePicker(2);
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        // Uses the title chosen in parseRuntimeParam, or the resource title set in initViews when
        // no known value has arrived.
        struct.setTitleView((TextView) ViewFactory.createTitleView(getContext(), title));
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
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
