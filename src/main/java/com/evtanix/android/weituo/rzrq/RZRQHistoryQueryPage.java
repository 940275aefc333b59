/*
 * Shows a margin-trading query result as a table with draggable columns, and picks its request
 * settings from the current page id. On each onForeground, initRequestParams reads the page id and
 * sets the function id, menu id, request template and fixed columns. The title-bar refresh button,
 * request() and list scrolling all go through requestData. That method sends either a quick query
 * built from queryType alone or a query bounded by a start and end date. The time-set view reports
 * the user's choice through parseRuntimeParam, and replies reach MessageHandler, which fills the
 * adapter and toggles the no-data tip.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.rzrq.view.RZRQTimeSetView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionRequest;
import unnamed.DateRangeModel;
import unnamed.SystemDimensKt;
import unnamed.DateUtil;
import unnamed.Logger;
import unnamed.TitleStruct;
import unnamed.ParamStore;
import unnamed.TimeSetParam;
import unnamed.DateFormatUtil;
import unnamed.ComponentContainer;
import unnamed.Action2;
import unnamed.ImageUtils;
import unnamed.DataReceiver2;
import unnamed.DataModel;

/**
 * 两融查询显示页面(表格形式)
 */
public class RZRQHistoryQueryPage extends WeiTuoColumnDragableTableXY implements DataReceiver2, ComponentContainer, View.OnClickListener {

    private static final String TAG = "RZRQHistoryQueryPage";

    /**
     * Message codes for MessageHandler: checkDateRange sends 2 when the start date is after the
     * end date, and table data arrives as code 1.
     */
    private static final int MSG_NO_DATA_TIP = 2;
    private static final int MSG_NO_DATA_TIP_ALT = 3;

    /**
     * pageId and functionId start at -1, and request() and requestData send nothing while either
     * is still -1.
     */
    private int pageId = -1;
    private int functionId = -1;
    private int menuId = -1;
    private String startDate = "";
    private String endDate = "";
    /**
     * Used only in date-range mode, where String.format fills it with the start date and then the
     * end date.
     */
    private String requestTemplate = REQUEST_2026_TEMPLATE;
    private boolean quickMode = true;
    /**
     * The value 3 marks a custom date range: parseRuntimeParam sets it, and onClick checks it
     * before attaching dates.
     */
    private int queryType = 1;
    private boolean showStockCode = false;//为true时不加入名称固定列

    /**
     * Each template is a set of newline-separated key=value lines; requestData fills %1$s and %2$s
     * with String.format.
     */
    private static final String REQUEST_2025_TEMPLATE = "reqctrl=2025\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s";
    private static final String REQUEST_2025_TEMPLATE_ALT = "reqctrl=2025\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s";
    private static final String QUERY_TEMPLATE = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";
    private static final String REQUEST_2026_TEMPLATE = "reqctrl=2026\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";
    private static final String REQUEST_2027_TEMPLATE = "reqctrl=2027\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s";
    private static final String REQUEST_TYPE_TEMPLATE = "reqtype=262144\nctrlcount=1\nctrlid_0=36916\nctrlvalue_0=%1$s";

    private RZRQTimeSetView timeSetView;

    public RZRQHistoryQueryPage(Context context) {
        super(context);
        // When this resource flag is true, initRequestParams leaves column 2102 out of the fixed
        // columns.
        showStockCode = context.getResources().getBoolean(R.bool.rzrq_chaxun_show_stockcode);
    }

    public RZRQHistoryQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler();
        showStockCode = context.getResources().getBoolean(R.bool.rzrq_chaxun_show_stockcode);
    }

    /**
     * Returns true only when both strings are non-empty and the start is not after the end, so
     * equal dates pass. A reversed range also posts MSG_NO_DATA_TIP to show a dialog, while an
     * empty string fails silently.
     */
    private boolean checkDateRange(String sTime, String eTime) {
        if (!TextUtils.isEmpty(sTime) && !TextUtils.isEmpty(eTime)) {
            if (DateFormatUtil.parseDate(sTime).after(DateFormatUtil.parseDate(eTime))) {
                handler.sendEmptyMessage(MSG_NO_DATA_TIP);
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Runs on every onForeground. Each known page branch clears fixedColumnIds before adding to
     * it, so repeated foregrounds do not pile up ids there. An unmatched page id leaves functionId
     * and the template as they were.
     */
    private void initRequestParams() {
        pageId = MiddlewareProxy.getCurrentPageId();

        // Pages 2866 and 2867 share the menu id and template and differ only in function id.
        if (pageId == 2866) {
            menuId = 2893;
            requestTemplate = REQUEST_2026_TEMPLATE;
            functionId = 2015;
            fixedColumnIds.clear();
            if (!showStockCode) {
                fixedColumnIds.add(2102);
            }
        } else if (pageId == 2867) {
            menuId = 2893;
            requestTemplate = REQUEST_2026_TEMPLATE;
            functionId = 2014;
            fixedColumnIds.clear();
            if (!showStockCode) {
                fixedColumnIds.add(2102);
            }
        } else if (pageId == 2863) {
            // Page 2863 always fixes column 2142, whatever showStockCode is;
            // getFixSecondLineDataId returns the same id for this page.
            requestTemplate = REQUEST_2027_TEMPLATE;
            functionId = 2017;
            fixedColumnIds.clear();
            fixedColumnIds.add(Integer.valueOf(2142));
        } else if (pageId == 2880) {
            requestTemplate = QUERY_TEMPLATE;
            functionId = 20114;
            fixedColumnIds.clear();
            if (!showStockCode) {
                fixedColumnIds.add(2102);
            }
        } else if (pageId == 2881) {
            requestTemplate = QUERY_TEMPLATE;
            functionId = 20115;
            fixedColumnIds.clear();
            if (!showStockCode) {
                fixedColumnIds.add(2102);
            }
        }


        // Appended after the branch, whichever page id matched.
        fixedColumnIds.add(Integer.valueOf(2930));
    }

    private void requestData(int pid, int fid, String start, String end, boolean quick, int queryType) {
        if (pid == -1 || fid == -1) {
            return;
        }
        quickMode = quick;//快捷查询不带时间过滤条件；否则带起止日期
        if (!quick) {
            // If the range check fails, no request is sent.
            if (checkDateRange(start, end)) {
                start = DateFormatUtil.formatDate(start);
                end = DateFormatUtil.formatDate(end);
                Logger.w(TAG, "start time is :" + start + " and end time is :" + end);
                String request = String.format(requestTemplate, start, end);
                MiddlewareProxy.request(pid, fid, getInstanceId(), request);
            }
        } else {
            // The single placeholder takes queryType, so a type of 2 becomes the text "2". Page
            // 2863 switches to REQUEST_TYPE_TEMPLATE, and pages 2880 and 2881 switch to the ALT
            // template.
            String templeat = REQUEST_2025_TEMPLATE;
            String request = String.format(templeat, queryType);
            if (pageId == 2863) {
                templeat = REQUEST_TYPE_TEMPLATE;
                request = String.format(templeat, queryType);
            } else if (pageId == 2880 || pageId == 2881) {
                request = String.format(REQUEST_2025_TEMPLATE_ALT, queryType);
            }
            MiddlewareProxy.request(pid, fid, getInstanceId(), request);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct tStruct = new TitleStruct();
        // The refresh icon is square, sized by titlebar_left_height on both sides, and a tap
        // re-sends the current query with its current mode, dates and type.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(SystemDimensKt.getDpDimension(R.dimen.titlebar_left_height), SystemDimensKt.getDpDimension(R.dimen.titlebar_left_height));
        View refreshView = ImageUtils.createImageView(getContext(), R.drawable.hk_refresh_img, lParams);
        refreshView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                request();

            }
        });
        tStruct.setRightView(refreshView);
        return tStruct;
    }

    @Override
    public void request() {
        if (functionId != -1 && pageId != -1) {
            requestData(pageId, functionId, startDate, endDate, quickMode, queryType);
        }
    }


    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }


    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        // Header sorting is turned off before the data collect is built from the current
        // functionId and pageId.
        setHeaderSortAble(false);
        return new ColumnDragableTable.BaseDataCollect(-1, functionId, pageId, 8, null, null, null);
    }

    @Override
    public void initCustomViews() {
    }

    @Override
    public void requestOnScroll() {
        // model stays null until the first data message arrives.
        if (model == null) {
            return;
        }
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        // 可见行仍在已加载范围内时不再请求
        if (first >= model.startRow && (last < model.startRow + model.rowCount || model.rowCount <= 0)) {
            return;
        }

        requestData(pageId, functionId, startDate, endDate, quickMode, queryType);
    }

    @Override
    public void parseRuntimeParam(ParamStore tp) {
        if (tp == null) {
            return;
        } else {

            // Only value type 44 is handled; it is passed to the time-set view to decode.
            int param = tp.getValueType();
            switch (param) {
                case 44:
                    Object result = timeSetView.handleParam(tp);
                    if (result instanceof Integer) {
                        // An Integer result selects a preset quick query, while a DateRangeModel
                        // switches to date mode with type 3 and stores its dates. A result of any
                        // other type leaves the state unchanged. No request is sent here.
                        queryType = (Integer) result;
                        quickMode = true;
                    } else if (result instanceof DateRangeModel) {
                        queryType = 3;
                        DateRangeModel dateRangeModel = (DateRangeModel) result;
                        endDate = dateRangeModel.getEndDate();
                        startDate = dateRangeModel.getStartDate();
                        quickMode = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the looper of the
     * thread that ran the two-argument constructor.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String title = getContext().getString(R.string.notice);
            String content = "";
            switch (msg.what) {
                case 1:
                    Object obj = msg.obj;
                    // An obj that is not a DataModel is ignored. The adapter is refreshed only
                    // when it exists, but the no-data tip is updated either way.
                    if (obj instanceof DataModel) {
                        model = (DataModel) obj;
                        if (getSimpleListAdapter() != null) {
                            getSimpleListAdapter().setData(model);
                            setHeaderValues(model.getHeaderNames(), model.getDataIds(), model.getHeaderColors());

                            setListState();
                        }
                        // On every page, the tip shows when the total row count is below one and
                        // hides otherwise, using the page-specific text from getNoDataTipStr.
                        if (model.getTotalRows() < 1 && getPageId(RZRQHistoryQueryPage.this) != 2863) {
                            setNoDataTipVisible(true, getNoDataTipStr());
                        } else if (model.getTotalRows() < 1) {
                            setNoDataTipVisible(true, getNoDataTipStr());
                        } else {
                            setNoDataTipVisible(false, getNoDataTipStr());
                        }

                    }

                    break;
                case MSG_NO_DATA_TIP://该查询没有数据
                    content = getContext().getString(R.string.rzrq_query_no_history_data);
                    showTipsDialog(title, content);
                    break;
                // Code 3 shows the same notice dialog as code 2.
                case MSG_NO_DATA_TIP_ALT:
                    content = getContext().getString(R.string.rzrq_query_no_history_data);
                    showTipsDialog(title, content);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getFixSecondLineDataId() {
        // Other pages take the superclass default.
        if (pageId == 2863) {
            return 2142;
        }
        return super.getFixSecondLineDataId();
    }

    @Override
    public String getNoDataTipStr() {
        // Page 2867 and any page not listed fall through to the default text.
        switch (pageId) {
            case 2866:
                return getResources().getString(R.string.weituo_no_weituo_data);
            case 2863:
                return getResources().getString(R.string.rzrq_query_no_lszj_data);
            case 2880:
                return getResources().getString(R.string.rzrq_query_no_fzbdls_data);
            case 2881:
                return getResources().getString(R.string.rzrq_query_no_jgd_data);

        }
        return getResources().getString(R.string.weituo_no_chengjiao_data);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public void initTheme() {
        super.initTheme();
        // timeSetView is created in onFinishInflate, so this must run after inflation.
        timeSetView.initTheme();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_chedan_background_color));
        getListView().setBackgroundColor(getResources().getColor(R.color.transparent));
        header.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onForeground() {
        // The request parameters are set before super.onForeground runs, so any superclass work
        // there sees the current page's ids and fixed columns.
        initRequestParams();
        super.onForeground();
        initTheme();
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

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout timeTypeSetContainer = (LinearLayout) findViewById(R.id.time_choice_layout);
        // The view is inflated with attachToRoot false and then added explicitly, which gives it
        // the container's layout params.
        timeSetView = (RZRQTimeSetView) LayoutInflater.from(getContext()).inflate(R.layout.rzrq_view_time_set, timeTypeSetContainer, false);
        timeSetView.setOnClickListener(this);
        timeTypeSetContainer.addView(timeSetView);
        // This branch depends on pageId already being 2880 when inflation finishes; in that case
        // the page starts in date mode with DateUtil's default range.
        if (pageId == 2880) {
            String[] dateRange = DateUtil.getDefaultDateRange();
            startDate = dateRange[0];
            endDate = dateRange[1];
            quickMode = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == timeSetView) {//点击时间选择控件

            Action2 rAction = new ActionRequest(1, 2878);
            // The parameter carries the page id, the current query type and the menu id. Only for
            // a custom range (type 3) does it also carry the current start and end dates. It is
            // wrapped in a ParamStore of value type 5.
            TimeSetParam timeSet =
                    new TimeSetParam(pageId, queryType, menuId);
            if (queryType == 3) {
                timeSet.setDateRange(startDate, endDate);
            }
            rAction.setParam(new ParamStore(5, timeSet));

            MiddlewareProxy.executorAction(rAction);
        }
    }

    /**
     * Static accessors give outside code the page id and access to setNoDataTipVisible.
     */
    public static int getPageId(RZRQHistoryQueryPage rZRQHistoryQueryPage) {
        return rZRQHistoryQueryPage.pageId;
    }

    /**
     * The three tip helpers below differ only in name: each passes visible and text straight
     * through, so hideNoDataTip hides the tip only when given false.
     */
    public static void showNoDataTip(RZRQHistoryQueryPage rZRQHistoryQueryPage, boolean visible, String text) {
        rZRQHistoryQueryPage.setNoDataTipVisible(visible, text);
    }

    public static void showNoHistoryFundTip(RZRQHistoryQueryPage rZRQHistoryQueryPage, boolean visible, String text) {
        rZRQHistoryQueryPage.setNoDataTipVisible(visible, text);
    }

    public static void hideNoDataTip(RZRQHistoryQueryPage rZRQHistoryQueryPage, boolean visible, String text) {
        rZRQHistoryQueryPage.setNoDataTipVisible(visible, text);
    }

}
