/*
 * Wraps an HXUITableView, its no-data view and a BaseQueryTableAdapter around the QueryModel the
 * page hands it. It joins no rows itself: setModel only compares the incoming instance with the
 * one shown. The pull-up listener passes the current model, the table view's argument and the
 * model's position string to the page's OnLoadMoreListener. Load-more is gated twice, by the
 * enableLoadMore field inside that listener and by the table view's own setting, and
 * setEnableLoadMore sets both.
 */
package com.evtanix.component.base.page.query.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.component.base.R;
import com.evtanix.component.base.databinding.HxBaseQueryViewWithRefreshBinding;
import com.evtanix.component.base.databinding.HxBaseViewTableEmptyBinding;
import com.evtanix.lib.hxui.widget.basic.HXUIFrameLayout;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

import unnamed.BaseQueryTableAdapter;
import unnamed.QueryModel;
import unnamed.QueryViewStyle;

/**
 * 表格查询视图 (v3): the table of a v3 query page with its no-data view. It shows the
 * {@link QueryModel} the page's view model publishes (the view model adds further pages to it);
 * pulling up past the last row, while the model holds fewer rows than its total and loading more
 * is enabled, asks the {@link OnLoadMoreListener} for the next {@link #PAGE_SIZE} rows after the
 * model shown.
 */
public class HXBaseQueryView extends HXUIFrameLayout {
    /** Rows asked for by each further page. */
    public static final int PAGE_SIZE = 20;

    /** Asked for the rows after lastModel, from startRow on; positionString is the model's paging key. */
    public interface OnLoadMoreListener {
        void onLoadMoreData(@Nullable QueryModel lastModel, int startRow, int rowCount, @Nullable String positionString);
    }

    private final HxBaseQueryViewWithRefreshBinding tableBinding;
    private final HxBaseViewTableEmptyBinding emptyBinding;
    private BaseQueryTableAdapter adapter;
    private OnLoadMoreListener onLoadMoreListener;
    private QueryModel model;
    /**
     * True by default; the table view's own setting is left alone until setEnableLoadMore is
     * called.
     */
    private boolean enableLoadMore = true;

    public HXBaseQueryView(Context context) {
        this(context, null);
    }

    public HXBaseQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        tableBinding = HxBaseQueryViewWithRefreshBinding.inflate(inflater, this);
        emptyBinding = HxBaseViewTableEmptyBinding.inflate(inflater, this, false);
        // the table view adds its empty view itself at each layout
        getTableView().setEmptyView(emptyBinding.getRoot());
        // The pull is ended at once when loading is off, no model is shown, it has no more rows or
        // no listener is set.
        getTableView().setOnLoadMoreListener(shown -> {
            QueryModel current = model;
            if (enableLoadMore && current != null && current.hasMore() && onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMoreData(current, shown, PAGE_SIZE, current.getPosition());
            } else {
                getTableView().finishLoadMore(true);
            }
        });
    }

    public HXUITableView getTableView() {
        return tableBinding.hxBaseTableview;
    }

    public void setAdapter(BaseQueryTableAdapter adapter) {
        adapter.setQueryViewStyle(new QueryViewStyle(R.color.hx_base_text_dark_color, R.drawable.hxui_table_view_default_more_indicator));
        // The adapter gets the model held so far before the table view gets the adapter, so an
        // adapter set after setModel still shows it.
        adapter.setQueryModel(model);
        this.adapter = adapter;
        getTableView().setAdapter(adapter.getTableViewAdapter());
    }

    @Nullable
    public BaseQueryTableAdapter getAdapter() {
        return adapter;
    }

    /** The model shown, null when none. */
    @Nullable
    public QueryModel getModel() {
        return model;
    }

    /** Shows the model; null clears the table. */
    public void setModel(@Nullable QueryModel model) {
        // The same model grown by a further page keeps the horizontal scroll.
        boolean grown = model != null && model == this.model;
        this.model = model;
        if (adapter != null) {
            adapter.setQueryModel(model);
        }
        // The check is by identity, not content, so a new instance holding the same rows still
        // resets the horizontal scroll.
        getTableView().notifyTableChange(!grown);
        // A null model also stops further pulls.
        getTableView().setNoMoreData(model == null || !model.hasMore());
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /** Whether pulling up asks for more rows. */
    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        // Updates the table view's own setting as well as the field the pull-up listener reads.
        getTableView().setEnableLoadMore(enable);
    }

    public void setNoDataTip(String tip) {
        emptyBinding.tvNoData.setText(tip);
    }

    public void setNoDataImage(int resId) {
        emptyBinding.ivNoData.setImageResource(resId);
    }

    public void hideEmptyView() {
        getTableView().hideEmptyView();
    }

    public void showEmptyView() {
        getTableView().showEmptyView();
    }

    /** Whether the no-data view is showing. */
    public boolean isEmptyViewShown() {
        return emptyBinding.getRoot().getVisibility() == View.VISIBLE;
    }

    /** The no-data text. */
    public CharSequence getNoDataTip() {
        return emptyBinding.tvNoData.getText();
    }
}
