/*
 * Makes every first load and every paging request carry the start and end dates read from an
 * ITimeView that subclasses supply. After the parent's onPageCreate has set up the query view,
 * this page sets up the time view and registers itself as its listener. A date change then calls
 * loadData, which reaches onLoadDefaultData and the view model's date-range load. checkTimeRange
 * checks a proposed range against today, against itself and against an optional maximum length,
 * showing a toast and returning false at the first failure.
 */
package com.evtanix.component.base.page.query.v3;

import android.content.Context;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;

import unnamed.DateUtil;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.QueryModel;
import com.evtanix.component.base.page.query.ITimeView;
import com.evtanix.component.base.page.query.ITimeChangeListener;

/**
 * Subclasses supply the ITimeView through getTimeView(); every load passes its current start
 * and end time to the view model.
 */
public abstract class HXBaseTimeQueryPage<VB extends ViewBinding, VM extends HXBaseTimeQueryViewModel> extends HXBaseQueryPage<VB, VM> implements ITimeChangeListener {
    public HXBaseTimeQueryPage() {
    }

    /**
     * Parses both yyyyMMdd strings and divides the millisecond difference by one day (86,400,000
     * ms), truncating any part-day, so a start six days before the end gives 6 rather than the
     * seven days the range covers.
     */
    private final long calculateDayDiff(String startTime, String endTime) {
        long start = DateUtil.parseDate(startTime, "yyyyMMdd");
        long end = DateUtil.parseDate(endTime, "yyyyMMdd");
        return (end - start) / 86400000L;
    }

    @Override
    public void onTimeChanged(@NotNull String starTime, @NotNull String endTime) {
        Intrinsics.checkNotNullParameter(starTime, "starTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        // The passed times are not used: loadData reads the range back from the time view through
        // getStartTime and getEndTime.
        loadData();
    }

    /**
     * 按当前选择的时间范围加载数据
     */
    @Override
    public void onLoadDefaultData() {
        loadDataByRange(getStartTime(), getEndTime());
    }

    @Override
    public void onLoadMoreData(@Nullable QueryModel lastModel, int startRow, int rowCount, @Nullable String positionString) {
        // Paging sends the same current range as the first load, so later pages extend the same
        // result set.
        loadMoreDataByRange(lastModel, getStartTime(), getEndTime(), startRow, rowCount, positionString);
    }

    @Override
    public void onPageCreate() {
        super.onPageCreate();
        // Runs after super.onPageCreate(), so the query view and model observer already exist
        // when the time view is set up.
        initTimeView(getTimeView());
        getTimeView().setTimeChangeListener(this);
    }

    @NotNull
    public final String getEndTime() {
        return getTimeView().getEndTime();
    }

    @NotNull
    public final String getStartTime() {
        return getTimeView().getStartTime();
    }

    /**
     * 需要子类实现该方法，绑定布局文件中的QueryTimeView
     */
    @NotNull
    public abstract ITimeView getTimeView();

    /**
     * The page's QueryTimeView, under the name some pages call it by.
     */
    @NotNull
    public ITimeView getTimeQueryView() {
        return getTimeView();
    }

    /**
     * 该方法实现对QueryTimeView初始化，默认显示最近七天的数据
     */
    public void initTimeView(@NotNull ITimeView timeView) {
        Intrinsics.checkNotNullParameter(timeView, "timeView");
        // Offsets -6 and 0 give a seven-day range when both ends are counted.
        timeView.setQueryTime(-6, 0);
    }

    /**
     * 请求指定时间范围内的数据
     */
    public void loadDataByRange(@NotNull String startTime, @NotNull String endTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        ((HXBaseTimeQueryViewModel) getViewModel()).loadDefaultData(startTime, endTime);
    }

    /**
     * 筛选某时间范围内更多的数据
     */
    public void loadMoreDataByRange(@Nullable QueryModel lastModel, @NotNull String startTime, @NotNull String endTime, int startRow, int rowCount, @Nullable String positionString) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        ((HXBaseTimeQueryViewModel) getViewModel()).loadMoreData(lastModel, startTime, endTime, startRow, rowCount, positionString);
    }

    public final void setEndTime(@NotNull String endTime) {
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        getTimeView().setEndTime(endTime);
    }

    public final void setQueryTimeRange(int startOffset, int endOffset) {
        getTimeView().setQueryTime(startOffset, endOffset);
    }

    public final void setStartTime(@NotNull String startTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        getTimeView().setStartTime(startTime);
    }

    /**
     * 是否允许校验时间
     */
    public boolean isTimeCheckEnabled() {
        return true;
    }

    /**
     * 查询时间可以查询的最大天数，小于0时不限制
     */
    public int getMaxQueryDays() {
        // Any negative value turns off the length check in checkTimeRange.
        return -1;
    }

    @Override
    public boolean checkTimeRange(@NotNull String startTime, @NotNull String endTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        // When checking is disabled, every range is accepted.
        if (!isTimeCheckEnabled()) {
            return true;
        }
        try {
            String currentDate = DateUtil.getDateToString();
            Intrinsics.checkNotNullExpressionValue(currentDate, "DateUtil.getDateToString()");
            // The dates are compared as plain integers, which keeps chronological order only while
            // all three strings share the same fixed-width yyyyMMdd layout.
            int currentTime = Integer.parseInt(currentDate);
            int startDate = Integer.parseInt(startTime);
            int endDate = Integer.parseInt(endTime);
            // Order of checks: future dates first, then a start after the end, then the length
            // limit; only the first failure is reported.
            if (startDate > currentTime || endDate > currentTime) {
                Context context = getContext();
                Toast.makeText(context, context.getResources().getString(R.string.hx_base_check_time_error1), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (startDate > endDate) {
                Context context = getContext();
                Toast.makeText(context, context.getResources().getString(R.string.hx_base_check_time_error2), Toast.LENGTH_SHORT).show();
                return false;
            }
            int maxDays = getMaxQueryDays();
            // The limit compares the difference, not the day count: with maxDays 7, a start seven
            // days before the end passes (7 > 7 is false), while eight days fails.
            if (maxDays >= 0 && calculateDayDiff(startTime, endTime) > maxDays) {
                Toast.makeText(getContext(), "查询日期不得超过" + maxDays + "天", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (NumberFormatException e) {
            // A string that is not a number skips the remaining checks, so execution falls through
            // and the range is accepted.
            e.printStackTrace();
        }
        return true;
    }
}
