/*
 * Runs a date-range history query and shows the rows in a column-draggable table.
 * onPageFinishInflate builds the views through initViews and sets the range from the first of the
 * current month to today, kept as yyyyMMdd strings in mStartTimeStr and mEndTimeStr. request()
 * either starts the login flow or fills the date fields and calls validateAndQuery.
 * validateAndQuery checks the range and sends it as control values built by buildRequestText.
 * Replies come back through receive: table data goes to WeituoLsHandler as a message, and text
 * replies are stored and handled by a posted WeituoLsReplyRunnable. initViews must run before
 * request, onClick or receive, because they use the views and handler it creates.
 */
package com.evtanix.android.weituo.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.WeituoLsStartDateListener;
import com.evtanix.optimize.WeituoLsEndDateListener;
import com.evtanix.optimize.WeituoLsReplyRunnable;
import com.evtanix.optimize.WeituoLsPagingModel;
import com.evtanix.optimize.WeituoLsHandler;
import com.evtanix.optimize.SimpleListAdapter;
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
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 历史委托，历史成交的查询组件.
 */
public class WeituoLsQueryComponentBase extends ColumnDragableTableWeiTuo implements View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener, ComponentLifecycle, DataReceiver {
    /**
     * The message code receive uses when it passes a TableDataMessage to the handler.
     */
    public static final int UPDATE_TABLE_DATA = 1;

    /**
     * The message code requestLogin sends to the handler just before it opens the login frame.
     */
    public static final int HANDLER_LOGIN_FIRST = 2;

    /**
     * These are static and not final, so one value is shared by every instance; both
     * sendHistoryRequest and checkAndRequestData send to this frame and page pair.
     */
    public static int DRWT_FRAME_ID = 2604;

    public static int DRWT_PAGE_ID = 2032;

    /**
     * Request text up to the first control value; buildRequestText appends the start date, then
     * BUTTON_REQUEST_2, then the end date, giving two control values where ctrlvalue_0 is the
     * start and ctrlvalue_1 is the end.
     */
    public static final String BUTTON_REQUEST_1 = "reqctrl=" + 2032 + "\nctrlcount=2" + "\nctrlid_0=36633" + "\nctrlvalue_0=";

    public static final String BUTTON_REQUEST_2 = "\nctrlid_1=36634" + "\nctrlvalue_1=";

    /**
     * Start date as an eight-digit yyyyMMdd string; validateAndQuery parses it as an int, and
     * showDatePicker slices it by fixed offsets.
     */
    public String mStartTimeStr = null;

    public String mEndTimeStr = null;

    private LinearLayout buttonLayout;

    private EditText startDateEdit;

    private EditText endDateEdit;

    private Button queryButton;

    private WeituoLsHandler handler;

    private DatePickerDialog.OnDateSetListener startDateListener;
    
    private DatePickerDialog.OnDateSetListener endDateListener;

    /**
     * Text that request() copies into the date fields; initDate fills it in the same yyyyMMdd form
     * as mStartTimeStr, not the dashed form from parseToDisplayDateString.
     */
    public String displayStartDate = null;

    public String displayEndDate = null;
    /**
     * Content of the last text reply; it is set before the null check in receive, so a null reply
     * also replaces the earlier text.
     */
    private String replyText = "";

    /**
     * Paging window whose beginIndex and rowCount tell checkAndRequestData which rows are already
     * loaded.
     */
    private WeituoLsPagingModel pagingState = new WeituoLsPagingModel(
            this);

    /**
     * When true and the user is logged out, request() starts the login flow instead of querying;
     * when false, the query runs without a login.
     */
    protected boolean loginRequired = true;

    /**
     * Read only once, in initViews, so changing it after inflation does not show or hide the date
     * rows.
     */
    protected boolean dateLayoutVisible = true;

    private RelativeLayout contentLayout;

    public WeituoLsQueryComponentBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoLsQueryComponentBase(Context context) {
        this(context, null);
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // Everything else in the class needs the views found here, so this has to run first,
        // through onPageFinishInflate.
        inflater.inflate(R.layout.view_weituo_lswtandcj, this);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        buttonLayout = (LinearLayout) findViewById(R.id.btn_ly);
        startDateEdit = (EditText) findViewById(R.id.history_begin);
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);
        endDateEdit = (EditText) findViewById(R.id.history_end);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);
        queryButton = (Button) findViewById(R.id.btn_cx);
        queryButton.setOnClickListener(this);
        // simpleListAdapter, listview, header and tableHandler are not declared here, so they come
        // from ColumnDragableTableWeiTuo; this wires the inherited table to this layout.
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(tableHandler);

        // receive and requestLogin send through this handler, so they depend on this line having
        // run.
        handler = new WeituoLsHandler(this);

        startDateListener = new WeituoLsStartDateListener(this);
        endDateListener = new WeituoLsEndDateListener(this);

        // The default range runs from day 1 of the current month to today, using Calendar's
        // zero-based month.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        // 初始化日期
        initDate(year, month, date);
        setDateLyShow(dateLayoutVisible);

    }

    /**
     * The date row and the button row are always shown or hidden together.
     */
    private void setDateLyShow(boolean visibility) {
        if (visibility) {
            contentLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);

        } else {
            contentLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化日期
     */
    public void initDate(int year, int monthOfYear, int date) {
        // monthOfYear is zero-based as Calendar gives it, and parseDateToString adds 1. The start
        // always uses day 1, so the range begins at the start of the given month.
        mEndTimeStr = parseDateToString(year, monthOfYear, date);
        displayEndDate = mEndTimeStr;
        mStartTimeStr = parseDateToString(year, monthOfYear, 1);
        displayStartDate = mStartTimeStr;
    }

    /**
     * 日期分割 用于全局显示
     */
    public String parseDateToString(int year, int monthOfYear, int date) {
        // Month index 0 and day 5 append "01" and then "05" to the year. With a four-digit year
        // the result is eight digits long, which the fixed substring offsets in showDatePicker
        // rely on.
        return new StringBuilder().append(year).append(padTwoDigits(monthOfYear + 1)).append(padTwoDigits(date))
                .toString();
    }

    /**
     * 日期分割 用于界面显示
     */
    public String parseToDisplayDateString(int year, int monthOfYear, int date) {
        // Same fields as parseDateToString but with dashes between them, so month index 2 and day
        // 9 give "-03-09" after the year.
        return new StringBuilder().append(year).append("-").append(padTwoDigits(monthOfYear + 1)).append("-")
                .append(padTwoDigits(date)).toString();
    }

    /**
     * 日期格式进位
     */
    private static String padTwoDigits(int date) {
        // Values of 10 and above pass through unchanged, and smaller ones get a leading zero: 3
        // becomes "03" and 12 stays "12".
        return (date >= 10) ? String.valueOf(date) : "0" + String.valueOf(date);
    }

    /**
     * Does nothing and always returns 0.
     */
    public int OnNotifyProcess(String buttonRequestText) {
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
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    @Override
    public void onRemove() {
        // Takes this component out of InstanceRegistry, where getInstanceId registers it.
        InstanceRegistry.removeInstance(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onClick(View view) {
        // The same pickers also open from onFocusChange. Click handling covers a tap on a field
        // that already has focus, where no focus change fires.
        int id = view.getId();
        if (id == R.id.history_begin) {
            showDatePicker(1);
        } else if (id == R.id.history_end) {
            showDatePicker(2);
        } else if (id == R.id.btn_cx) {
            // The query button checks and sends the stored dates, not the text in the fields.
            validateAndQuery();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

  

    @Override
    public void receive(DataMessage dataMessage) {
        // Table data goes to the handler and is not applied here. A text reply is kept and handled
        // through View.post, which runs the runnable on the view's UI thread. Any other message
        // type is ignored.
        if (dataMessage instanceof TableDataMessage) {
            TableDataMessage tableData = (TableDataMessage) dataMessage;
            Message message = new Message();
            message.what = UPDATE_TABLE_DATA;
            message.obj = tableData;
            handler.sendMessage(message);
        } else if (dataMessage instanceof TextDataReply) {
            TextDataReply textDataReply = (TextDataReply) dataMessage;
            replyText = textDataReply.getContent();
            if (replyText != null) {
                this.post(new WeituoLsReplyRunnable(this));
            }
        }

    }

    @Override
    public void request() {
        // When the user is logged out and loginRequired is true, no query is sent and the date
        // fields are not refreshed.
        if (!AppContext.getInstance().getUserInfo().isLoggedIn() && loginRequired) {
            requestLogin();
        } else {
            // Registers the component before the query, although the returned id is discarded here
            // and sendHistoryRequest fetches it again.
            getInstanceId();
            endDateEdit.setText(displayEndDate);
            startDateEdit.setText(displayStartDate);
            validateAndQuery();
        }
    }

    private void validateAndQuery() {
        // Uses the stored yyyyMMdd values, so whatever is typed into the fields has no effect on
        // the query.
        String start = mStartTimeStr;
        String end = mEndTimeStr;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // yyyyMMdd strings compare as integers in calendar order, because the year, month and day
        // fill fixed digit places. The check order decides which toast appears: a date after today
        // shows date_error1 before the start-after-end test, and both stop the request.
        if (Integer.parseInt(end) > Integer.parseInt(formatter.format(new Date())) || Integer.parseInt(start) > Integer.parseInt(formatter.format(new Date()))) {
            Toast.makeText(getContext(), getResources().getString(R.string.date_error1), Toast.LENGTH_LONG).show();
            return ;
        }
        // A start whose digits end in month 03, day 15 parses larger than an end in month 03, day
        // 01 of the same year, so that pair shows date_error and is not sent.
        if (Integer.parseInt(start) > Integer.parseInt(end)) {
            Toast.makeText(getContext(), getResources().getString(R.string.date_error), Toast.LENGTH_LONG).show();
            return;
        }
        sendHistoryRequest(start, end);
    }

    /**
     * 发送历史查询请求
     * 
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     */
    public void sendHistoryRequest(String startTime, String endTime) {
        // getInstanceId returns -1 if the registry throws, and that value is then passed on as it
        // is.
        RequestManager.sendRequest(DRWT_FRAME_ID, DRWT_PAGE_ID, getInstanceId(), buildRequestText(startTime, endTime).toString());
    }

    /**
     * 构造请求字串
     *
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return StringBuffer
     */
    protected StringBuffer buildRequestText(String startTime, String endTime) {
        // Protected so subclasses can add more controls; the base always sends exactly two control
        // values, start then end.
        StringBuffer buffer = new StringBuffer(BUTTON_REQUEST_1);
        buffer.append(startTime).append(BUTTON_REQUEST_2).append(endTime);
        return buffer;
    }

    private void requestLogin() {
        // The handler is told first, then frame 2602 is opened through
        // RequestManager.executeAction.
        Message message = new Message();
        message.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(message);
        FrameRequest request = new FrameRequest(0, 2602);
        request.setFlag(false);
        RequestManager.executeAction((Request) request);
    }

    protected int getInstanceId() {
        // Stays -1 when obtainInstanceId throws; the stack trace is printed and no exception
        // reaches the caller.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.obtainInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    protected void checkAndRequestData() {
        if (pagingState != null) {
            super.checkAndRequestData();
            int firstVisiblePosition = listview.getFirstVisiblePosition();
            int lastVisiblePosition = listview.getLastVisiblePosition();
            int beginIndex = pagingState.beginIndex;
            // 可见区域超出已加载的数据范围时重新请求
            if (firstVisiblePosition < beginIndex || lastVisiblePosition >= beginIndex + pagingState.rowCount && pagingState.rowCount > 0) {
                // mBusy is inherited and is set before sending, marking a fetch as in progress.
                mBusy = true;
                RequestManager.sendRequest(DRWT_FRAME_ID, DRWT_PAGE_ID, getInstanceId(), getRequestText());
            }
        }
    }

    /**
     * The base returns null, so the paging request above carries null text unless a subclass
     * overrides this.
     */
    protected String getRequestText() {
        return null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reacts only when a field gains focus, so the picker opens once per focus entry.
        if (hasFocus) {
            int id = v.getId();
            if (id == R.id.history_begin) {
                showDatePicker(1);
            } else if (id == R.id.history_end) {
                showDatePicker(2);
            }

        }
    }

    private void showDatePicker(int index) {
        // The picker defaults to today and is replaced by the stored date when one exists. Offsets
        // 0 to 4, 4 to 6 and 6 to 8 read year, month and day, and the month is lowered by 1 to
        // Calendar's zero-based form.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = null;
        if (index == 1) {
            if (mStartTimeStr != null) {
                year = Integer.parseInt(mStartTimeStr.substring(0, 4));
                month = Integer.parseInt(mStartTimeStr.substring(4, 6)) - 1;
                day = Integer.parseInt(mStartTimeStr.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), startDateListener, year, month, day);
        } else if (index == 2) {
            if (mEndTimeStr != null) {
                year = Integer.parseInt(mEndTimeStr.substring(0, 4));
                month = Integer.parseInt(mEndTimeStr.substring(4, 6)) - 1;
                day = Integer.parseInt(mEndTimeStr.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), endDateListener, year, month, day);
        }
        // An index other than 1 or 2 leaves dialog null, and nothing is shown.
        if (dialog != null) {
            dialog.show();
        }
    }
    
    /**
     * These static accessors let code outside the class, such as the helpers built with this
     * instance, read its private fields.
     */
    public static EditText getStartDateEdit(WeituoLsQueryComponentBase wt){
        return wt.startDateEdit;
    }
    
    public static EditText getEndDateEdit(WeituoLsQueryComponentBase wt){
        return wt.endDateEdit;
    }
    

    public static String getReplyText(WeituoLsQueryComponentBase wt){
        return wt.replyText;
    }
    

    public static WeituoLsPagingModel getPagingState(WeituoLsQueryComponentBase wt){
        return wt.pagingState;
    }

}
