/*
 * Fits the date-range query base page to new-issue queries. The base page's two request hooks are
 * final here and forward their arguments unchanged to the subclass's two abstract methods. The
 * range view is the layout's timeSetView, and rows are shown through a TextTableAdapter.
 * setDefaultTimeRange passes its day offsets on to the base page's setQueryTime.
 */
package com.evtanix.component.wt.ipo.query;

import com.evtanix.component.base.page.query.BaseQueryViewModel;
import com.evtanix.component.base.page.query.ITimeView;
import com.evtanix.component.base.page.query.v2.BaseTimeQueryPage2;
import com.evtanix.component.wt.ipo.databinding.PageWtIpoBaseQueryBinding;

import org.jetbrains.annotations.NotNull;
import unnamed.QueryTableAdapter;
import unnamed.TextTableAdapter;

/**
 * A new-issue query over a date range (page_wt_ipo_base_query): the range and its 查询 button
 * (TimeSetView), a closable tip, a top area the page may fill, and the query table. The page asks
 * for the first rows of a range in {@link #loadWinningRecords} and for more rows of it in
 * {@link #onTimeRangeChanged}.
 */
public abstract class BaseTimeSetQueryPage<VM extends BaseQueryViewModel>
        extends BaseTimeQueryPage2<PageWtIpoBaseQueryBinding, VM> {

    public abstract void loadWinningRecords(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime);

    public abstract void onTimeRangeChanged(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime);

    /**
     * It is final so every first-rows request reaches loadWinningRecords with the same row window
     * and range strings.
     */
    @Override
    public final void requestTimeData(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime) {
        loadWinningRecords(startRow, rowCount, startTime, endTime);
    }

    /**
     * It is final, and the row window and range pass through as given.
     */
    @Override
    public final void requestMoreTimeData(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime) {
        onTimeRangeChanged(startRow, rowCount, startTime, endTime);
    }

    @NotNull
    @Override
    public ITimeView getTimeView() {
        return getViewBinding().timeSetView;
    }

    @NotNull
    @Override
    public QueryTableAdapter createAdapter() {
        // Each call returns a new adapter.
        return new TextTableAdapter(getContext());
    }

    /** The range the page opens with, in days from today. */
    public final void setDefaultTimeRange(int startOffset, int endOffset) {
        // For example, (-30, 0) opens on the thirty days up to today.
        setQueryTime(startOffset, endOffset);
    }
}
