/*
 * Shows one of several account query tables as a scrollable, column-draggable list and sends the
 * requests that fill it. The XML `mode` attribute read in init and the table id passed to
 * parseRuntimeParam together set pageType, which decides which RequestManager.sendRequest call
 * _request and requestRange make and how clicks are handled. Replies arrive in receive and are
 * queued to RecordHandler as Messages; setTableStruct turns a table reply into the RecordModel the
 * adapter draws, and dispatchAction turns a text reply into a dialog. The date fields, todayDate,
 * model, selectedRow and the needRequest flag are shared by the query button, scroll paging and
 * the lifecycle callbacks. The two-argument constructor runs init before inflation completes, so
 * mode is already known when onFinishInflate wires the views.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.ColumnActionListener;
import com.evtanix.optimize.TableRow;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.RefreshRunnable;
import com.evtanix.optimize.StartDateSetListener;
import com.evtanix.optimize.EndDateSetListener;
import com.evtanix.optimize.DismissDialogClick;
import com.evtanix.optimize.DismissListener;
import com.evtanix.optimize.TextDialogRunnable;
import com.evtanix.optimize.ModelRefreshRunnable;
import com.evtanix.optimize.FooterShowRunnable;
import com.evtanix.optimize.FooterHideRunnable;
import com.evtanix.optimize.MsgDialogOkClick;
import com.evtanix.optimize.AlertOkClick;
import com.evtanix.optimize.RecordModel;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.optimize.RecordHandler;
import com.evtanix.optimize.AppContext;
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
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AttrIds;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;

public class RzrqWeituoRecord extends ColumnDragableTableWeiTuo implements View.OnClickListener, ComponentLifecycle, ColumnActionListener, ComponentContainerListener, DataReceiver {
    private Button btnFh;
    /**
     * Read from index 0 of the AttrIds.RzrqTransaction styled attributes in init, defaulting to 0;
     * it picks the request family in _request and the click behaviour in notifyItemClick and
     * notifySelectColumn.
     */
    private int mode;
    /**
     * Starts at 0; parseRuntimeParam maps the incoming table id onto it, setting -1 for unknown
     * ids, and initViews forces 8 for mode 3 and 9 for mode 4.
     */
    private int pageType; // 0:撤单查询；1:当日成交；2:当日委托；7:信用证券提取；8:融资负债汇总；9:融券负债汇总；10:历史成交；11:历史委托；14:当日资金流水；15:信用负债资产；16:信用合约；17:信用合约已平仓
    private TextView tv_title;
    private String title = "委托撤单";
    private boolean foreground = false;
    /**
     * Built by the mode 2 click handlers just before showActionDialog(…, 1965), which reads it as
     * the dialog text, so it must be filled before that call.
     */
    private StringBuffer confirmBuffer = null;
    /**
     * Request text built by the mode 2 click handlers; the class only exposes it through
     * getRequestBuffer and never sends it itself.
     */
    private StringBuffer requestBuffer = null;
    /**
     * All three hold yyyyMMdd strings; todayDate and the initial start and end values are set only
     * in initToday or initDateRange, which run only when the layout has the query_time view.
     */
    private String startDate = null, endDate = null,todayDate = null;
    private LinearLayout queryTimeLayout;
    private Button queryButton;// 查询按钮
    private EditText startDateEt, endDateEt;
    private ImageView startDateIv, endDateIv;
    private int[] columnIds;
    private int[] colors;
    private String[] reqCodes;
    /**
     * Stays -1 until the first table reply; setTableStruct then stores extra data 34056 there, or
     * 0 when that entry is absent.
     */
    private int pageCount = -1;
    private String[] fieldNames = null;
    private int selectedRow;
    /**
     * Despite the name, true means a request has already been sent: request() sends only while it
     * is false, and onBackground or setHasRequest(false) clears it.
     */
    private boolean needRequest = false;
    private boolean inMqhqPage = false, inZjhqPage = false,inGhrqfyPage = false;
	/**
	 * Static, so every instance shares it; the mode 4 mqhq click branch writes the adjusted row
	 * position and onRemove resets it to -1.
	 */
	public static int listViewSelPos = -1;
	/**
	 * Set in initViews from the "is_rzrq_page_search" config value; when false, buildCountParams
	 * returns null and no start/count controls are sent.
	 */
	private boolean searchEnabled ;//信用分页查询开关
	private boolean isMx ;

	private String qsid ;
	private ItemClickListener clickListener;
    private RecordHandler handler;
    /**
     * Maps each column 2102 value to the sum of its integer column 3663 values; getZjhqFzsl
     * rebuilds it after each table reply while inZjhqPage is true.
     */
    public HashMap<String, Integer> hmzjhqFzsl;

    /**
     * Set in init from the "history_query_is_limit" config value; when true, _request and
     * requestRange refuse date ranges wider than limitDayCount for page types 10 and 11.
     */
    private boolean isSetHistoryQueryLimit = false;// 是否限制了时间范围
    private int limitDayCount;
    /**
     * Only created when the history limit is on, and only read inside the matching
     * isSetHistoryQueryLimit branches, so it is never used while null.
     */
    private SimpleDateFormat format = null;

    private final String TIP_QUERY_MAX_DAYS = "查询日期不得超过";

    /**
     * Config "weituo_rzrq_his_query_type"; when it equals 10000 the date fields start a week back
     * and the date-range parameters are always sent in mode 0.
     */
    private int mQueryType;

    /**
     * Both listeners are built with this during field initialisation, before any constructor body
     * runs; showDatePicker passes the first to the start picker and the second to the end picker.
     */
    private DatePickerDialog.OnDateSetListener startDateSetListener = new StartDateSetListener(this);
    private DatePickerDialog.OnDateSetListener endDateSetListener = new EndDateSetListener(this);

    /**
     * Static accessors like this one read private fields of the given record; they return whatever
     * the instance methods last stored there, which can be null before initViews or the first
     * reply.
     */
    public static int getPageType(RzrqWeituoRecord record) {
        return record.pageType;
    }

    /**
     * Delegates to formatDate, which expects a zero-based month as DatePickerDialog supplies it.
     */
    public static String formatPickedDate(RzrqWeituoRecord record, int year, int month, int day) {
        return record.formatDate(year, month, day);
    }

    /**
     * Gives code outside the class a route into the private setTableStruct, which rebuilds the
     * model from a table reply.
     */
    public static void applyTableStruct(RzrqWeituoRecord record, TableDataMessage tableMessage) {
        record.setTableStruct(tableMessage);
    }

    /**
     * Gives code outside the class a route into the private dispatchAction, which chooses a dialog
     * from the reply id.
     */
    public static void handleTextReply(RzrqWeituoRecord record, TextDataReply textMessage) {
        record.dispatchAction(textMessage);
    }

    public static String getTitle(RzrqWeituoRecord record) {
        return record.title;
    }

    public static TextView getTitleView(RzrqWeituoRecord record) {
        return record.tv_title;
    }

    public static StringBuffer getRequestBuffer(RzrqWeituoRecord record) {
        return record.requestBuffer;
    }

    public static int getInstanceIdOf(RzrqWeituoRecord record) {
        return record.getInstanceId();
    }

    public static int[] getColors(RzrqWeituoRecord record) {
        return record.colors;
    }

    public static boolean isInZjhqPage(RzrqWeituoRecord record) {
        return record.inZjhqPage;
    }

    public static boolean isInMqhqPage(RzrqWeituoRecord record) {
        return record.inMqhqPage;
    }

    public static int[] getColumnIds(RzrqWeituoRecord record) {
        return record.columnIds;
    }

    public static String[] getFieldNames(RzrqWeituoRecord record) {
        return record.fieldNames;
    }

    public static String getStartDate(RzrqWeituoRecord record) {
        return record.startDate;
    }

    public static EditText getStartDateEditText(RzrqWeituoRecord record) {
        return record.startDateEt;
    }

    public static String getEndDate(RzrqWeituoRecord record) {
        return record.endDate;
    }

    public static EditText getEndDateEditText(RzrqWeituoRecord record) {
        return record.endDateEt;
    }

    /**
     * Does not call init, so mode stays 0, isMx stays false and no history-date limit is
     * configured for views built this way.
     */
    public RzrqWeituoRecord(Context context) {
        super(context);
    }

    public RzrqWeituoRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * isMx is set only when "zjhq_is_mx" equals 10000, otherwise it keeps its default until
     * setIsMx; selectedRow is reset to 0 so the getters read the first row before any click.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.RzrqTransaction);
        mode = ta.getInt(0, 0);
        ta.recycle();
        if (RequestManager.getConfigStore().getFunctionValue("zjhq_is_mx",
                0) == 10000) {
            isMx = true;
        }
        selectedRow = 0;

        // 历史成交查询和委托查询的时间限制
        if (RequestManager.getConfigStore().getFunctionValue(
                "history_query_is_limit", 0) == 10000) {
            isSetHistoryQueryLimit = true;
            try {
                // Any failure reading or parsing the limit-days string falls back to 30 days.
                limitDayCount = Integer.parseInt(getResources().getString(
                        R.string.history_quesy_limit_days));
            } catch (Exception e) {
                // 默认为30天
                limitDayCount = 30;
            }

            format = new SimpleDateFormat("yyyyMMdd");
        }
    }

    /**
     * Runs from onFinishInflate, after init, so mode is already read; only mode 0 looks up the
     * back button and title view, and modes 3 and 4 fix pageType here.
     */
    private void initViews() {
        if (mode == 0) {
            btnFh = (Button) findViewById(R.id.btnFh);
            btnFh.setOnClickListener(this);
            tv_title = (TextView) findViewById(R.id.cedan_set_navi_title);
        } else if (mode == 3) {
            pageType = 8;
        } else if (mode == 4) {
            pageType = 9;
        }

        // The adapter, list and header are wired with this as scroll, item-click and touch
        // listener, so scrolling reaches checkRequest and taps reach notifyItemClick.
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);

        header.setMhandler(tableHandler);

        queryTimeLayout = (LinearLayout) findViewById(R.id.query_time);
        mQueryType = RequestManager.getConfigStore().getFunctionValue("weituo_rzrq_his_query_type",0);
        // The date controls, and the todayDate value that _request and requestRange compare
        // against in mode 0, exist only when the layout contains query_time.
        if (queryTimeLayout != null) {
            queryButton = (Button) findViewById(R.id.query);
            queryButton.setOnClickListener(this);
            startDateEt = (EditText) findViewById(R.id.start_date_et);
            startDateEt.setOnClickListener(this);
            endDateEt = (EditText) findViewById(R.id.end_date_et);
            endDateEt.setOnClickListener(this);
            startDateIv = (ImageView) findViewById(R.id.start_date_iv);
            startDateIv.setOnClickListener(this);
            endDateIv = (ImageView) findViewById(R.id.end_date_iv);
            endDateIv.setOnClickListener(this);
            if (mQueryType == 10000) {
                initDateRange();
            } else {
                initToday();
            }
        }
        // The handler is created here, so receive and gotoLogin only work after inflation has
        // finished.
        handler = new RecordHandler(this,null);
        hmzjhqFzsl = new HashMap<String, Integer>();
        qsid = new AccountInfo(RequestManager.getAccountInfo().getAccountData())
                .getValue("qsid");
        // 信用分页查询是否开启
        searchEnabled = (10000 == RequestManager.getConfigStore().getFunctionValue("is_rzrq_page_search", 0));
    }
    /**
     * Sets todayDate, both date fields and both field values to the same current yyyyMMdd string.
     */
    private void initToday() {
        Date nowDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        todayDate = dateFormat.format(nowDate);
        startDate = endDate = todayDate;

        startDateEt.setText(todayDate);
        endDateEt.setText(todayDate);
    }
    /**
     * Moves the calendar back 7 days for the start date, then forward 7 again, so the end date is
     * the same day as todayDate.
     */
    private void initDateRange() {
        Calendar c = Calendar.getInstance();
        Date nowDate = new Date();
        c.setTime(nowDate);
        c.add(Calendar.DAY_OF_MONTH, -7);

        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMdd");
        todayDate = dateformat1.format(nowDate);
        String lastWeek = dateformat1.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 7);
        String curDate = dateformat1.format(c.getTime());

        startDate = lastWeek;
        endDate = curDate;

        startDateEt.setText(lastWeek);
        endDateEt.setText(curDate);
    }

    @Override
    protected void onFinishInflate() {
        // initViews runs before the superclass handles inflation, so the list, header and adapter
        // exist by the time it does.
        initViews();
        super.onFinishInflate();
    }

    @Override
    public void receive(DataMessage message) {
        // Null and message types other than tables and text replies are dropped; table replies go
        // to the handler with what 2 and text replies with what 3.
        if (message != null) {
            if (message instanceof TableDataMessage) {
                TableDataMessage tableMessage = (TableDataMessage) message;
                Message msg = new Message();
                msg.what = 2;
                msg.obj = tableMessage;
                handler.sendMessage(msg);
            } else if (message instanceof TextDataReply) {
                TextDataReply textMessage = (TextDataReply) message;
                Message msg = new Message();
                msg.what = 3;
                msg.obj = textMessage;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void request() {
        // Sends at most once per foreground cycle; the refresh button calls _request directly and
        // bypasses this check.
        if (!needRequest) {
            _request();
            needRequest = true;
        }
    }

    /**
     * Shows the login flow and sends nothing when the session is not logged in; otherwise the
     * request is chosen first by mode and then, in mode 0, by pageType.
     */
    public void _request() {
        if (!AppContext.getSession().getLoginState().isRzrqLoggedIn()) {
            gotoLogin();
            return;
        }
        if (mode == 0) {
            String head = buildCountParams(0, 100);
            // The range header replaces the plain paging header when either date field differs
            // from today or the week-range query type is on; otherwise head may be null when paged
            // search is off.
            if (!todayDate.equals(startDateEt.getText().toString())|| !todayDate.equals(endDateEt.getText().toString())|| mQueryType == 10000) {
                head =buildRangeParams(0, 100, startDate, endDate);

            }

            if (isSetHistoryQueryLimit
                    && (pageType == 10 || pageType == 11)) {
                long timeDiff;
                try {
                    // Whole days between the two yyyyMMdd dates, found by dividing the millisecond
                    // difference by 86,400,000; with the default limit of 30, a 31-day span shows
                    // the limit dialog and sends nothing, while a 30-day span passes.
                    timeDiff = (format.parse(endDate).getTime() - format.parse(
                            startDate).getTime())
                            / (3600 * 24 * 1000);
                    if (timeDiff > limitDayCount) {
                        showMsgDialog(0, TIP_QUERY_MAX_DAYS + limitDayCount
                                + "天");
                        return;
                    }
                } catch (ParseException e) {
                    // An unparsable date only logs the exception, and the request is still sent
                    // below.
                    e.printStackTrace();
                }
            }

            // Only the history pages 10 and 11 carry the built head; the chain below is separate,
            // so for those page types none of its branches match and nothing is sent twice.
            if (pageType == 10) {
                RequestManager.sendRequest(2606, 2014, getInstanceId(), head);
            } else if (pageType == 11) {
				RequestManager.sendRequest(2606, 2015, getInstanceId(), head);
            }

            // Each remaining page type sends a fixed request with no header, except 14, which
            // sends a fixed "reqctrl=2027" string.
            if (pageType == 0) {
                RequestManager.sendRequest(2606,
                        2012, getInstanceId(), null);
            } else if (pageType == 1) {
                RequestManager.sendRequest(2606,
                        2014, getInstanceId(), null);
            } else if (pageType == 2) {
                RequestManager.sendRequest(2606,
                        2015, getInstanceId(), null);
            } else if (pageType == 16) {
                RequestManager.sendRequest(2606,
                        20032, getInstanceId(), null);
            } else if (pageType == 14) {
                // 请求数据
                RequestManager.sendRequest(2606,
                        2017, getInstanceId(),
                        "reqctrl=2027");
            } else if (pageType == 8) {// 两融版 融资负债查询
                RequestManager.sendRequest(2689,
                        1973, getInstanceId(),
                        null);
            } else if (pageType == 9) {// 两融版 融券负债查询
                RequestManager.sendRequest(2604,
                        1972, getInstanceId(),
                        null);
            }
        } else if (mode == 1) {
            RequestManager.sendRequest(2605,
                    2010, getInstanceId(), null);

        } else if (mode == 2) {
            // The qsid value "53" selects a different second argument for the same request code.
            if ("53".equals(qsid)) {
                RequestManager.sendRequest(2609, 2012, getInstanceId(), null);
            } else {
                RequestManager.sendRequest(2609, 1963, getInstanceId(), null);
            }
        } else if (mode == 3) {
            RequestManager.sendRequest(2689,
                    1973, getInstanceId(), null);
        } else if (mode == 4) {
            // With isMx on and any of the three page flags set, a different request is sent with a
            // fixed "reqctrl=5113" header and the two extra boolean arguments.
            if (isMx && (inZjhqPage | inMqhqPage | inGhrqfyPage)) {
                RequestManager.sendRequest(2604,
                        1978, getInstanceId(), "reqctrl=5113\n",
                        true, false);
            } else {
                RequestManager.sendRequest(2604,
                        1972, getInstanceId(),
                        null);
            }
        } else if (mode == 5) {
            RequestManager.sendRequest(3063, 20030,
                    getInstanceId(), null);
        }
    }

    /**
     * Used for the query button, paging and scroll refill; beginDate and endDate are parameters,
     * and endDate shadows the field of the same name, so callers choose the range.
     */
    private  void requestRange(int start, int count, String beginDate, final String endDate) {
        if (!AppContext.getSession().getLoginState().isRzrqLoggedIn()) {
            gotoLogin();
            return;
        }
        // Only mode 0 sends anything here, and only for page types 10 and 11; every other
        // combination returns without a request.
        if (mode == 0) {
            String head = buildCountParams(start, count);
            if (!todayDate.equals(startDateEt.getText().toString())|| !todayDate.equals(endDateEt.getText().toString())|| mQueryType == 10000) {
                head =buildRangeParams(start, count, beginDate, endDate);

            }

            if (isSetHistoryQueryLimit
                    && (pageType == 10 || pageType == 11)) {
                long timeDiff;
                try {
                    timeDiff = (format.parse(endDate).getTime() - format.parse(
                            beginDate).getTime())
                            / (3600 * 24 * 1000);
                    if (timeDiff > limitDayCount) {
                        showMsgDialog(0, TIP_QUERY_MAX_DAYS + limitDayCount
                                + "天");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (pageType == 10) {
                RequestManager.sendRequest(2606,
                        2014, getInstanceId(), head);
            } else if (pageType == 11) {
                RequestManager.sendRequest(2606,
                        2015, getInstanceId(), head);
            }
        }
    }

    /**
     * Returns null when paged search is off; when on and start is 0, the count is replaced by the
     * historty_search_maxcount resource unless that is -1, giving two control id/value pairs.
     */
    private String buildCountParams(int start, int count) {
        String rfe_head = null;
        if (searchEnabled) {
            if (start == 0
                    && (getResources()
                    .getInteger(R.integer.historty_search_maxcount) != -1)) {
                count = getResources().getInteger(
                        R.integer.historty_search_maxcount);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("ctrlcount=2\n");
            builder.append("ctrlid_0=36694\n");
            builder.append("ctrlvalue_0=" + start + "\n");
            builder.append("ctrlid_1=36695\n");
            builder.append("ctrlvalue_1=" + count);
            rfe_head = builder.toString();
        }
        return rfe_head;
    }
    /**
     * Always builds four control id/value pairs; for start 0, count 100 the two date values follow
     * the "ctrlvalue_2=" and "ctrlvalue_3=" keys exactly as passed.
     */
    private String buildRangeParams(int start, int count, String beginDate, final String endDate) {
        StringBuilder builder = new StringBuilder();
        builder.append("reqctrl=2026\n");
        builder.append("ctrlcount=4\n");
        builder.append("ctrlid_0=36694\n");
        builder.append("ctrlvalue_0=" + start + "\n");
        builder.append("ctrlid_1=36695\n");
        builder.append("ctrlvalue_1=" + count + "\n");
        builder.append("ctrlid_2=36633\n");
        builder.append("ctrlvalue_2=" + beginDate + "\n");
        builder.append("ctrlid_3=36634\n");
        builder.append("ctrlvalue_3=" + endDate);
        return builder.toString();
    }

    public void setItemClickAction(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    /**
     * Clearing needRequest here makes the next request() after returning to the foreground send
     * again.
     */
    @Override
    public void onBackground() {
        foreground = false;
        needRequest = false;
    }

    @Override
    public void onForeground() {
        // The theme background colour is applied on every foreground call, not only the first.
        setBackgroundColor(ThemeResources.getColor(getContext(),
                R.color.global_bg));
        if (!foreground) {
            foreground = true;
        }
    }

    @Override
    public void onRemove() {
        // Clears the shared summary map, removes this instance from InstanceRegistry and resets
        // the static selection for the next instance.
        hmzjhqFzsl.clear();
        InstanceRegistry.unregister(this);
        listViewSelPos = -1;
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

    /**
     * Mode 2 builds the cancel text for column col and asks for confirmation; mode 0 with page
     * type 0 instead sends an "index=col" keydown request at once.
     */
    @Override
    public void notifySelectColumn(int col) {

        if (mode == 2) {
            // Runs only when the request codes array has one entry per row in dataItems, so
            // indexing both by col stays in step.
            if (dataItems != null && dataItems.size() != 0 && reqCodes != null
                    && reqCodes.length == dataItems.size()) {
                requestBuffer = new StringBuffer("reqctrl=5114\nctrlcount=2\nctrlid_0=2135\nctrlvalue_0=");
                requestBuffer.append(reqCodes[col]);
                requestBuffer
                        .append("\nctrlid_1=2102\nctrlvalue_1=")
                        .append(dataItems.get(col).b);
                // Must be built before showActionDialog, which reads confirmBuffer for action
                // 1965.
                confirmBuffer = new StringBuffer("操作类别：");
                confirmBuffer.append(dataItems.get(col).g).append("\n证券代码：")
                        .append(dataItems.get(col).b).append("\n证券名称：")
                        .append(dataItems.get(col).a).append("\n" + "划转数量：")
                        .append(dataItems.get(col).e).append("\n")
                        .append("你是否确认以上撤单委托？");
                showActionDialog(new TextDataReply(col),
                        1965);
            }
        } else if (mode == 0 && pageType != 1) {
            if (pageType == 0
                    || pageType == 1) {
                int requestCode = 2606;
                int head = 2012;
                StringBuffer sb = new StringBuffer("reqtype=196608\n");
                sb.append("keydown=ok\n");
                sb.append("index=" + col);
                RequestManager.sendRequest(requestCode, head, getInstanceId(),
                        sb.toString());
            } else if (pageType == 8) {
                // 融资负债查询没有动作
            } else if (pageType == 9) {
                // 融券负债查询没有动作

            }
        }
    }

    @Override
    protected void checkRequest() {

        if (model != null == false) {
            return;
        }
        super.checkRequest();
        int start = listview.getFirstVisiblePosition();
        int end = listview.getLastVisiblePosition();
        int offset = model.i;
        if (start < offset
                || end >= offset + model.b
                && model.b > 0) {
            mBusy = true;
            // Asks for 20 rows before and after the visible ones, capped at 100; for visible rows
            // 50 to 59 that is 49 rows starting at 30, and near the top the start is clamped to 0.
            int visibleCount = end - start + 40;
            visibleCount = Math.min(visibleCount, 100);
            int startPos = Math.max(start - 20, 0);
            requestRange(startPos, visibleCount, startDate, endDate);
        }
    }

    @Override
    public void notifyDialogClick(boolean ok, int dialogId) {

    }

    @Override
    public void requestHelp(DataMessage message) {

    }

    @Override
    public void requestNextPage(int pageNo) {
        // pageNo is passed straight through as the start offset, with a fixed count of 100.
        requestRange(pageNo, 100, startDate, endDate);
    }

    public void setInMQHQPage(boolean flag) {
        inMqhqPage = flag;

    }

    public void setInZJHQPage(boolean flag) {
        inZjhqPage = flag;
    }

    public void setInGHRQFYPage(boolean flag) {
        inGhrqfyPage = flag;
    }

    /**
     * Mode 2 and mode 0 clicks mirror notifySelectColumn but read values from the adapter's model
     * by column id; the mode 4 branches need pageType 9 and one of the three page flags.
     */
    @Override
    public void notifyItemClick(int position) {

        if (mode == 2) {
            // This local model is the adapter's copy and shadows the field of the same name within
            // the branch.
            RecordModel model = (RecordModel) simpleListAdapter.getModel();
            // Ignores clicks at or beyond the model's row count, and all clicks while the table is
            // empty.
            if (model.b != 0 && model.b > position) {
                requestBuffer = new StringBuffer("reqctrl=5114\nctrlcount=2\nctrlid_0=2135\nctrlvalue_0=");
                requestBuffer.append(model.getValueById(position, 2135));
                requestBuffer
                        .append("\nctrlid_1=2102\nctrlvalue_1=")
                        .append(model.getValueById(position, 2102));
                confirmBuffer = new StringBuffer("操作类别：");
                confirmBuffer.append(model.getValueById(position, 2109)).append("\n证券代码：")
                        .append(model.getValueById(position, 2102)).append("\n证券名称：")
                        .append(model.getValueById(position, 2103)).append("\n划转数量：")
                        .append(model.getValueById(position, 2126)).append("\n")
                        .append("你是否确认以上撤单委托？");
                showActionDialog(new TextDataReply(position),
                        1965);
            }
        } else if (mode == 0 && pageType != 1) {
            if (pageType == 0
                    || pageType == 1) {
                int requestCode = 2606;
                int head = 2012;
                StringBuffer sb = new StringBuffer("reqtype=196608\n");
                sb.append("keydown=ok\n");
                sb.append("index=" + position);
                RequestManager.sendRequest(requestCode, head, getInstanceId(),
                        sb.toString());
            } else if (pageType == 8) {
                // 融资负债查询没有动作
            } else if (pageType == 9) {
                // 融券负债查询没有动作

            }

        } else if (mode == 4 && pageType == 9
                && inMqhqPage) {
            // The click must fall inside the loaded window that starts at model.i and spans
            // model.b rows; a positive totalRows value is then subtracted from the position.
            if (model != null
                    && position >= model.i && position < model.i
                    + model.b) {
                int footerRow = model.totalRows();
                if (footerRow > 0) {
                    position -= footerRow;
                }
                // Stores the adjusted position in the shared static before redrawing, then redraws
                // the previously selected row and the new one when isMx is on.
                listViewSelPos = position;
                if (isMx) {
                    if (listview.getChildAt(selectedRow) != null) {
                        simpleListAdapter.refreshItem(
                                listview.getChildAt(selectedRow),
                                selectedRow);
                    }
                    if (listview.getChildAt(position) != null) {
                        simpleListAdapter.refreshItem(
                                listview.getChildAt(position), position);
                    }
                }
                selectedRow = position;

                String code = model.getValueById(position, 2102);
                String name = model.getValueById(position, 2103);

                StockInfo stockInfo = new StockInfo(name, code);

                // Column 3663 goes into extraInfo and the market id from
                // RequestManager.getMarketId into marketName before the stock is sent with request
                // 2654.
                stockInfo.extraInfo = model.getValueById(position, 3663);
                stockInfo.marketName = RequestManager
                        .getMarketId(model, position);

                FrameRequest req = new FrameRequest(1,
                        2654);
                RequestParam param = new RequestParam(0, stockInfo);
                req.setParam(param);
                RequestManager.executeRequest(req);
            }
        } else if (mode == 4 && pageType == 9
                && inZjhqPage) {
            // Same window check and footer adjustment as the mqhq branch, but no rows are redrawn
            // and listViewSelPos is left alone.
            if (model != null
                    && position >= model.i && position < model.i
                    + model.b) {
                int footerRow = model.totalRows();
                if (footerRow > 0) {
                    position -= footerRow;
                }
                selectedRow = position;
                String code = model.getValueById(position, 2102);
                String name = model.getValueById(position, 2103);
                StockInfo stockInfo = new StockInfo(name, code);
                stockInfo.extraInfo = model.getValueById(position, 3663);
                FrameRequest req = new FrameRequest(1,
                        2653);
                // Colon-separated fields: code, column 3663, name, then the value from
                // RequestManager.getMarketId(model, position).
                String rfeHead = code
                        + ":"
                        + model.getValueById(position, 3663)
                        + ":"
                        + name
                        + ":"
                        + RequestManager.getMarketId(model,
                        position);
                RequestParam param = new RequestParam(0, rfeHead);
                req.setParam(param);
                RequestManager.executeRequest(req);
            }
        } else if (mode == 4 && pageType == 9
                && inGhrqfyPage && model != null
                && position >= model.i && position < model.i
                + model.b) {

            // This branch reads different columns: 2106 as code and 2135 as name, and sends
            // request 2685 with profit and loss figures.
            int footerRow = model.totalRows();
            if (footerRow > 0) {
                position -= footerRow;
            }
            selectedRow = position;
            String code = model.getValueById(position, 2106);
            String name = model.getValueById(position, 2135);
            String number1 = model.getValueById(position, 3632);
            String number2 = model.getValueById(position, 2965);
            // Profit is column 3632 minus column 3665 and loss is column 2965 minus column 3666
            // for the clicked row; a parse failure leaves whichever is not yet computed at 0.
            double profit = 0;
            double loss = 0;
            try {
                profit = (Double
                        .parseDouble(model.getValueById(position,
                                3632)) - Double
                        .parseDouble(model.getValueById(position,
                                3665)));
                loss = (Double.parseDouble(model
                        .getValueById(position, 2965)) - Double
                        .parseDouble(model.getValueById(position,
                                3666)));
            } catch (Exception e) {
            }
            // While config "aaa" is 0, its default, both figures become totals over all model.b
            // rows; rows with 10 minus 4 and 6 minus 1 give a profit of 11.
            if (RequestManager
                    .getConfigStore()
                    .getFunctionValue("aaa",
                            0) == 0) {
                profit = 0;
                loss = 0;
                for (int i = 0; i < model.b; i++) {
                    try {

                        profit += (Double
                                .parseDouble(model.getValueById(i, 3632)) - Double
                                .parseDouble(model.getValueById(i, 3665)));
                        loss += (Double.parseDouble(model
                                .getValueById(i, 2965)) - Double
                                .parseDouble(model.getValueById(i, 3666)));

                    } catch (Exception e) {
                        // Any unparsable row resets both totals to 0 and stops the loop, so
                        // partial sums are never sent.
                        profit = 0;
                        loss = 0;
                        break;
                    }
                }

            }
            number1 = profit + "";
            number2 = loss + "";

            FrameRequest req = new FrameRequest(1,
                    2685);
            // The header joins code, name, profit and loss with colons, the numbers in Java's
            // double-to-string form, for example "11.0".
            String rfeHead = code + ":" + name + ":" + number1 + ":" + number2;
            RequestParam param = new RequestParam(0, rfeHead);
            req.setParam(param);
            RequestManager.executeRequest(req);

        }

        // org.json pads the array with nulls up to index 2102 before storing the value, so the
        // listener receives a long, mostly null array; any exception is only logged.
        if (clickListener != null) {
            JSONArray array = new JSONArray();
            try {
                array.put(2102, model.getValueById(position, 2102));
            } catch (Exception e) {
                e.printStackTrace();
            }
            clickListener.clickAction(array);
        }
        // The superclass handler runs after every branch, whether or not one of them matched.
        super.notifyItemClick(position);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        String titleStr = null;
        switch (pageType) {
            case 0:
                break;
            case 1:
                titleStr = "成交查询";
                break;
            case 2:
                titleStr = "委托查询";
                break;
            case 7:// 信用证券提取
                titleStr = getResources().getString(
                        R.string.credit_withdtawals_title);
                break;
            case 16:
                titleStr = "信用合约";
                break;
            case 17:
                titleStr = "信用合约已平仓";
                break;
            case 15:
                titleStr = "信用负债资产";
                break;
            case 8:// 融资负债汇总
                titleStr = getResources().getString(R.string.rzrq_rzfzhz_title);
                break;
            case 9:// 融券负债汇总
                titleStr = getResources().getString(R.string.rzrq_rqfzhz_title);
                break;
            case 10:// 历史成交
                titleStr = getResources().getString(R.string.rzrq_lscj_title);
                break;
            case 11:// 历史委托
                titleStr = getResources().getString(R.string.rzrq_lswt_title);
                break;
            case 14:// 当日资金流水
                titleStr = getResources().getString(R.string.rzrq_drzjls_title);
                break;
            default:
                break;
        }
        if (titleStr != null) {
            title.setTitle(titleStr);
        } else {
            title = null;
        }
        return title;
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
    public void parseRuntimeParam(RuntimeParam param) {
        // Only value type 5 carries a table id; id 2659 becomes 2661 only in mode 2.
        if (param != null && param.getValueType() == 5) {
            int tableId = (Integer) param.getValue();
            if (tableId == 2659 && mode == 2) {
                tableId = 2661;
            }
            // Unknown ids leave pageType at -1; page type 7 returns at once, so it keeps the
            // previous title and posts no refresh.
            pageType = -1;
            switch (tableId) {
                case 2651:
                    pageType = 0;
                    break;
                case 2663:
                    pageType = 1;
                    title = "当日成交查询";
                    break;
                case 2664:
                    pageType = 2;
                    title = "当日委托查询";
                    break;
                case 2661:
                    pageType = 7;
                    return;
                case 3325:
                    pageType = 15;
                    title = "信用负债资产";
                    break;
                case 3327:
                    pageType = 16;
                    title = "信用合约";
                    break;
                case 2676:
                    pageType = 8;
                    title = "融资负债汇总查询";
                    break;
                case 2677:
                    pageType = 9;
                    title = "融券负债汇总查询";
                    break;
                case 2949:
                    pageType = 10;
                    // These cases show the date controls, so they need a layout with query_time,
                    // which initViews found.
                    queryTimeLayout.setVisibility(View.VISIBLE);
                    queryButton.setVisibility(View.VISIBLE);
                    title = "历史成交查询";
                    break;
                case 2950:
                    pageType = 11;
                    queryTimeLayout.setVisibility(View.VISIBLE);
                    queryButton.setVisibility(View.VISIBLE);
                    title = "历史委托查询";
                    break;
                case 3328:
                    pageType = 17;
                    title = "信用合约已平仓";
                    queryTimeLayout.setVisibility(View.VISIBLE);
                    queryButton.setVisibility(View.VISIBLE);
                    break;
                case 2961:
                    pageType = 14;
                    title = "当日资金流水";
                    break;
                default:
                    break;
            }
            // Every handled id except 2661 posts a RefreshRunnable so the change is applied on the
            // view's thread.
            post(new RefreshRunnable(this));
        }
    }

    @Override
    public void onClick(View view) {
        // The query button checks that start is not after end and neither is after today;
        // comparing fixed-width yyyyMMdd strings gives the same order as the dates, and on success
        // old rows are cleared before the first page of 100 is requested.
        if (view.getId() == R.id.btnFh) {
            // 返回
            RequestManager.executeRequest(new BackEvent(1));
        } else if (view.getId() == R.id.btn_refresh) {
            // 刷新
            _request();
        } else if (view.getId() == R.id.query) {
            // 查询按钮
            if (startDate.compareTo(endDate) > 0) {
                showAlert("起始日期不能大于截至日期");
            } else if (startDate.compareTo(todayDate) > 0) {
                showAlert("查询日期大于当前日期");
            } else if (endDate.compareTo(todayDate) > 0) {
                showAlert("查询日期大于当前日期");
            } else {
                if (startDate.compareTo(endDate) <= 0) {
                    if (dataItems != null) {
                        dataItems.clear();
                    }
                    requestRange(0, 100, startDate, endDate);
                }
            }
        } else if (view == startDateEt || view == startDateIv) {
            showDatePicker(1);
        } else if (view == endDateEt || view == endDateIv) {
            showDatePicker(2);
        }
    }

    /**
     * Sends what 1 to RecordHandler and then a login frame request with its flag set to false.
     */
    private void gotoLogin() {
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
        FrameRequest request = new FrameRequest(0, 2602);
        request.setFlag(false);
        RequestManager.executeRequest(request);
    }

    /**
     * Returns -1 when the registry has no id for this view, after logging the exception.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Reply id 3008 shows a dialog with exit set to true, ids 3020 and 3024 become action dialogs
     * 1969 and 2013, and any other id a plain dialog without exit.
     */
    private void dispatchAction(TextDataReply textMessage) {
        switch (textMessage.getId()) {
            case 3008:
                showConfirmDialog(textMessage, true);
                break;
            case 3020:
                showActionDialog(textMessage,
                        1969);
                break;
            case 3024:
                showActionDialog(textMessage,
                        2013);
                break;
            default:
                showConfirmDialog(textMessage, false);
                break;
        }
    }

    private void showConfirmDialog(TextDataReply textMessage, boolean exit) {
		String str = textMessage.getContent();
		String title = getResources().getString(R.string.kfsjj_text_data_title);
		// Nothing is shown when the reply text or the title resource is null or empty.
		if (str == null || "".equals(str) || title == null || "".equals(title)) {
			return;
		}
		String btn_ok = getResources().getString(R.string.button_ok);

		title = (title == null) ? "" : title.toString();
		str = (str == null) ? "" : str.toString();

		Dialog dialog = DialogFactory.create(getContext(), title, str, btn_ok);

		Button mOkBtn = (Button) dialog.findViewById(R.id.ok_btn);
		// The OK button dismisses the dialog, and the dismiss listener receives the exit flag
		// chosen in dispatchAction.
		mOkBtn.setOnClickListener(new DismissDialogClick(this, dialog));
		dialog.setOnDismissListener(new DismissListener(this,exit));
		dialog.show();
    }

    private void showActionDialog(TextDataReply textMessage, int action) {
        String title = null;
        String titlee = "划转撤单确认";
        String str = null;

        // Action 1965 uses the fixed title and the confirmBuffer text built by a click; any other
        // action takes caption and content from the reply and is skipped only when both are null.
        if (action == 1965) {
            title = titlee;
            str = confirmBuffer.toString();
        } else {
            title = textMessage.getCaption();
            str = textMessage.getContent();
        }
        if (title == null && str == null) {
            return;
        }
        post(new TextDialogRunnable(this, title, str, action));
    }
    /**
     * Cleared by the query button and when a reply's extra data 34055 is -1; setTableStruct itself
     * adds no rows to it.
     */
    private ArrayList<TableRow> dataItems;

    /**
     * Builds a fresh RecordModel from a table reply and installs it in both the adapter and the
     * model field, then posts the header refresh and footer handling.
     */
    private void setTableStruct(TableDataMessage tableMessage) {//加载数据

        int rows = tableMessage.getRow();
        int cols = tableMessage.getCol();

        String[] headers = tableMessage.getTableHead();
        int[] ids = tableMessage.getTableHeadId();

        if (ids != null) {

            // Every column colour starts as black; per-cell colours come from the reply's colour
            // arrays.
            colors = new int[ids.length];
            for (int i = 0; i < ids.length; ++i) {
                colors[i] = Color.BLACK;
            }
            int[][] colorsData = new int[rows][ids.length];
            String[][] data = new String[rows][ids.length];

            if (rows >= 0) {
                if (dataItems == null) {
                    dataItems = new ArrayList<TableRow>();
                }
                int hasMore = 0;

                Object pagecountObj = tableMessage.getExtData(34056);
                if (pagecountObj != null) {
                    pageCount = (Integer) pagecountObj;
                } else {
                    pageCount = 0;
                }

                Object moreObj = tableMessage.getExtData(34055);
                if (moreObj != null) {
                    hasMore = (Integer) moreObj;
                }
                if (hasMore == -1) {
                    dataItems.clear();
                }

                if (mode == 2) {
                    reqCodes = tableMessage.getData(2135);
                }

                // A column is copied only when the reply has both its data and its colour array;
                // otherwise its cells stay null and 0.
                for (int j = 0; j < ids.length; j++) {
                    int id = ids[j];
                    String[] tableData = tableMessage.getData(id);

                    int[] tableColorData = tableMessage.getDataColor(id);

                    if (tableData != null && tableColorData != null) {
                        for (int i = 0; i < rows; i++) {
                            data[i][j] = tableData[i];
                            colorsData[i][j] = tableColorData[i];
                        }
                    }
                }
                RecordModel model = new RecordModel(this);
                model.j = ids;
                model.b = rows;
                model.rows = rows;
                model.c = cols;
                model.f = data;
                model.g = colorsData;
                model.e = headers;
                model.h = pageCount;
                // The "more" flag is also stored as the model's row offset, which checkRequest() and
                // notifyItemClick compare against list positions.
                model.i = hasMore;

                simpleListAdapter.setModel(model);

                this.model = model;

                // The summary map is rebuilt from the new model before the refresh is posted.
                if (inZjhqPage) {
                    getZjhqFzsl();
                }

                tableHandler.post(new ModelRefreshRunnable(this, model, headers));

                // 只有空行的时候处理footer
                if (rows == 0 || cols == 0) {
                    // Only an empty reply touches the footer: extra data 34076 is shown when
                    // present, otherwise the footer is hidden.
                    Object footerInfoObj = tableMessage
                            .getExtData(34076);
                    if (footerInfoObj != null) {
                        post(new FooterShowRunnable(this,footerInfoObj));
                    } else {
                        post(new FooterHideRunnable(this));
                    }

                }
            }
        }
    }

    /**
     * Resets horizontal scroll and recomputes the summary over model.loadedRows(); rows whose 3663
     * value is not a String or not an integer are skipped, so A:"100", A:"50", B:"x" gives A=150
     * and no entry for B.
     */
    private void getZjhqFzsl() {
        hmzjhqFzsl.clear();
        listview.scrollXRestore();
        if (model != null) {
            int rowCount = model.loadedRows();
            for (int row = 0; row < rowCount; row++) {
                String code = model.getValueById(row, 2102);
                if (hmzjhqFzsl.containsKey(code)) {
                    int value = hmzjhqFzsl.get(code);
                    Object obj = model.getValueById(row, 3663);
                    if (obj instanceof String) {
                        String text = (String) obj;
                        try {
							value += Integer.parseInt(text.trim());
							hmzjhqFzsl.put(code, value);
                        } catch (NumberFormatException e) {

                        }
                    }
                } else {
                    Object obj = model.getValueById(row, 3663);
                    if (obj instanceof String) {
                        String text = (String) obj;
                        try {
                            int value = Integer.parseInt(text.trim());
                            hmzjhqFzsl.put(code, value);
                        } catch (NumberFormatException e) {

                        }
                    }
                }
            }
        }

    }

    public void showMsgDialog(int type, String msg) {
        String btn_ok = getResources().getString(R.string.button_ok);
        String title = getResources().getString(R.string.revise_notice);
        msg = (msg == null) ? "" : msg.toString();
        // A null message is shown as an empty string under the revise_notice title.
        Dialog dialog = DialogFactory.create(getContext(), title, msg, btn_ok);
        Button mOkBtn = (Button) dialog.findViewById(R.id.ok_btn);
        mOkBtn.setOnClickListener(new MsgDialogOkClick(this,dialog));
        dialog.show();
    }

    /**
     * Opens the picker at the date already in the matching field, so that text must be at least
     * eight digits in yyyyMMdd form or parsing throws; the month is made zero-based for
     * DatePickerDialog.
     */
    private void showDatePicker(int type) {
        String time = null;
        Calendar nowDate = Calendar.getInstance();
        int year = nowDate.get(Calendar.YEAR);
        int month = nowDate.get(Calendar.MONTH);
        int day = nowDate.get(Calendar.DAY_OF_MONTH);
        time = startDateEt.getText().toString();
        String stime = endDateEt.getText().toString();

        DatePickerDialog dpDialog = null;
        if (type == 1) {
            if (time != null) {
                year = Integer.parseInt(time.substring(0, 4));
                month = Integer.parseInt(time.substring(4, 6)) - 1;
                day = Integer.parseInt(time.substring(6, 8));
            }
            dpDialog = new DatePickerDialog(getContext(),
                    startDateSetListener, year, month, day);

        } else if (type == 2) {
            if (stime != null) {
                year = Integer.parseInt(stime.substring(0, 4));
                month = Integer.parseInt(stime.substring(4, 6)) - 1;
                day = Integer.parseInt(stime.substring(6, 8));
            }
            dpDialog = new DatePickerDialog(getContext(),
                    endDateSetListener, year, month, day);
        }
        if (dpDialog != null) {
            dpDialog.show();
        }
    }

    /**
     * Adds 1 to the zero-based month and zero-pads month and day to two digits, so month 8, day 3
     * appends "09" and "03" to the year.
     */
    private String formatDate(int year, int month, int date) {
        String m = "";
        String d = "";
        month += 1;
        if (month < 10) {
            m = "0" + month;
        } else {
            m = "" + month;
        }
        if (date < 10) {
            d = "0" + date;
        } else {
            d = date + "";
        }
        return year + m + d;
    }

    /**
     * Stores the picked start date and returns it so the caller can reuse the value.
     */
    public static String setStartDate(RzrqWeituoRecord record, String startDate) {
        record.startDate = startDate;
        return startDate;
    }

    public static String setEndDate(RzrqWeituoRecord record, String endDate) {
        record.endDate = endDate;
        return endDate;
    }

    private void showAlert(String msg) {

        // Null or empty messages show no dialog.
        if (msg == null || "".equals(msg)) {
            return;
        }

        new AlertDialog.Builder(getContext()).setTitle("提示：")
                .setMessage(msg)
                .setPositiveButton("确定", new AlertOkClick(this)).create()
                .show();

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

    /**
     * Passing false lets the next request() call send again; true blocks it until onBackground.
     */
    public void setHasRequest(boolean hasRequest) {
        this.needRequest = hasRequest;
    }

    /**
     * Overrides the value init read from config; it affects the mode 4 request choice and row
     * redraw on mqhq clicks.
     */
    public void setIsMx(boolean flag) {
        isMx = flag;
    }

    /**
     * Reads column 2135 of the row in selectedRow, which the mode 4 click branches set and which
     * is 0 before any click; model must already be set by a table reply.
     */
    public String getContractId() {
        String id = model.getValueById(selectedRow, 2135);
        if (id == "--") {
            id = "";
        }
        return id;
    }

    public String getGDZH() {

        // Same row selection as getContractId, reading column 2106.
        String gdzh = model.getValueById(selectedRow, 2106);
        if (gdzh == "--") {
            gdzh = "";
        }
        return gdzh;
    }

    public String getKCRQ() {
        // Same row selection as getContractId, reading column 2104.
        String kcrq = model.getValueById(selectedRow, 2104);
        if (kcrq == "--") {
            kcrq = "";
        }
        return kcrq;
    }
}
