/*
 * Table query page that adds a date range taken from an ITimeView. Default and load-more requests
 * go to an HXBladeTimeQueryViewModel along with the view's current start and end strings, and any
 * time change reloads through loadData(). onCreate runs after the parent has built the query view;
 * it initialises the time view and registers this page as its listener. checkTimeRange validates
 * the strings against today, their order and an optional maximum span, showing a toast and
 * returning false when a check fails.
 */
package com.evtanix.component.base.page.query.v3;

import android.content.Context;
import android.widget.Toast;

import com.evtanix.component.base.R;

import unnamed.DateUtil;
import unnamed.QueryModel;
import com.evtanix.component.base.page.query.ITimeView;
import com.evtanix.component.base.page.query.ITimeChangeListener;

/**
 * 包含筛选时间控件的表格查询页
 *
 */
public abstract class HXBladeTimeQueryPage extends HXBladeQueryPage implements ITimeChangeListener {

    public abstract ITimeView getTimeView();

    /** The page's view model as a time query view model (the subclass's viewModel). */
    public HXBladeTimeQueryViewModel getTimeViewModel() {
        return (HXBladeTimeQueryViewModel) getViewModel();
    }

    public final String getStartTime() {
        return getTimeView().getStartTime();
    }

    public final String getEndTime() {
        return getTimeView().getEndTime();
    }

    public final void setStartTime(String startTime) {
        getTimeView().setStartTime(startTime);
    }

    public final void setEndTime(String endTime) {
        getTimeView().setEndTime(endTime);
    }

    public final void setQueryTime(int startOffset, int endOffset) {
        getTimeView().setQueryTime(startOffset, endOffset);
    }

    public void initTimeView(ITimeView timeView) {
        // Offsets -6 and 0 are the default passed to the time view; subclasses override this to
        // choose another range.
        timeView.setQueryTime(-6, 0);
    }

    @Override
    public void onLoadDefaultData() {
        // This replaces the parent's parameterless load. The range is read from the time view at
        // call time, so onPageVisible, onRefresh and time changes all use the current selection.
        loadDefaultRange(getStartTime(), getEndTime());
    }

    public void loadDefaultRange(String startTime, String endTime) {
        getTimeViewModel().loadDefaultData(startTime, endTime);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initTimeView(getTimeView());
        // The listener is registered after initTimeView, so the default range is already set
        // before this page starts listening.
        getTimeView().setTimeChangeListener(this);
    }

    @Override
    public void onLoadMoreData(QueryModel lastModel, int startRow, int rowCount, String positionString) {
        loadMoreRange(lastModel, getStartTime(), getEndTime(), startRow, rowCount, positionString);
    }

    public void loadMoreRange(QueryModel lastModel, String startTime, String endTime, int startRow, int rowCount, String positionString) {
        getTimeViewModel().loadMoreData(lastModel, startTime, endTime, startRow, rowCount, positionString);
    }

    @Override
    public void onTimeChanged(String starTime, String endTime) {
        // The passed strings are ignored; loadData reads the range from the time view again.
        loadData();
    }

    /*开启校验时间前提下，最大筛选日期*/
    public int getMaxQueryDays() {
        // -1 turns off the span check; any value of 0 or more turns it on, and 0 allows only a
        // start and end on the same day.
        return -1;
    }

    @Override
    public boolean checkTimeRange(String startTime, String endTime) {
        if (!isTimeCheckEnabled()) {
            return true;
        }

        try {
            // The strings are compared as integers, which matches date order only for same-length
            // digits written year, then month, then day.
            int today = Integer.parseInt(DateUtil.getDateToString());
            int queryStartTime = Integer.parseInt(startTime);
            int queryEndTime = Integer.parseInt(endTime);
            if (queryStartTime > today || queryEndTime > today) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.hx_base_check_time_error1), Toast.LENGTH_SHORT).show();
                return false;
            }

            //起始时间不允许大于结束时间
            if (queryStartTime > queryEndTime) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.hx_base_check_time_error2), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                int maxQueryDays = getMaxQueryDays();
                // days counts the days between start and end, not including the first, so a span
                // of 7 passes when maxQueryDays is 7.
                if (maxQueryDays >= 0) {
                    long days = getDayDiff(startTime, endTime);
                    if (days > maxQueryDays) {
                        Toast.makeText(getContext(), "查询日期不得超过" + maxQueryDays + "天", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        } catch (NumberFormatException e) {
            // Non-numeric input is only printed, and the method then falls through to return true.
            e.printStackTrace();
        }
        return true;
    }

    /*是否开启时间校验，默认开启*/
    public boolean isTimeCheckEnabled() {
        return true;
    }

    private final long getDayDiff(String startTime, String endTime) {
        long res = 0;
        long curTimestamp = DateUtil.toMillis(startTime, "yyyyMMdd");
        long endTimestamp = DateUtil.toMillis(endTime, "yyyyMMdd");
        long diffTimestamp = endTimestamp - curTimestamp;
        // Dividing by 86,400,000 ms truncates, so equal days give 0 and a start seven days before
        // the end gives 7.
        res = diffTimestamp / (1000 * 60 * 60 * 24);
        //计算相差天数
        return res;
    }
}
