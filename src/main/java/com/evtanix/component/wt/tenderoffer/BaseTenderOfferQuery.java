/*
 * Base for tender-offer query pages whose table can switch between the standard text layout and a
 * fixed four-column layout. The adapter built here checks fixColumn on every call. When it is
 * false, each method defers to TextTableAdapter. When it is true, cells, the first cell, headers
 * and column count are supplied here, and each cell shows two stacked values from the TableModel
 * in one shared colour. setFixColumn also toggles the table's more-indicator, and onQueryViewReady
 * copies the flag into the table's self-adapt setting.
 */
package com.evtanix.component.wt.tenderoffer;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewKt;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.BaseQueryViewModel;
import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.component.base.page.query.v2.BaseQueryPage2;
import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

import java.util.List;

import kotlin.collections.ArraysKt;

import unnamed.CellViewHolder;
import unnamed.FirstCellViewHolder;
import unnamed.QueryTableAdapter;
import unnamed.ScreenUtil;
import unnamed.TextTableAdapter;
import unnamed.ThemeColorResolver;

public abstract class BaseTenderOfferQuery
 < VB extends ViewBinding, VM extends BaseQueryViewModel> extends BaseQueryPage2<VB, VM>
{
    private final int windowWidth = ScreenUtil.getScreenWidth();

    /**
     * Defaults to false, so subclasses get the standard table until they call setFixColumn.
     */
    private boolean fixColumn;
    @Override
    public final QueryTableAdapter createAdapter() {
        Context context = getContext();
        return new TextTableAdapter(context) {
            @Override
            public void bindCell(CellViewHolder viewHolder, int rowIndex, int colIndex,
                                 TableModel tableModel) {
                // The flag is read on each bind rather than when the adapter is created, so
                // switching it affects every row bound afterwards.
                if (!getFixColumn()) {
                    super.bindCell(viewHolder, rowIndex, colIndex, tableModel);
                    return;
                }
                // In fixed-column mode each cell shows two stacked values
                CharSequence primary = "";
                CharSequence secondary = "";
                // Columns 1 to 3 each map to a fixed pair of TableModel ids; any other column
                // index leaves both texts empty.
                switch(colIndex) {
                    case 1: {
                        primary = tableModel.getText(2147, rowIndex, getEmptyText());
                        secondary = tableModel.getText(3616, rowIndex, getEmptyText());
                        break;
                    }
                    case 2: {
                        primary = tableModel.getText(2117, rowIndex, getEmptyText());
                        secondary = tableModel.getText(2121, rowIndex, getEmptyText());
                        break;
                    }
                    case 3: {
                        primary = tableModel.getText(2122, rowIndex, getEmptyText());
                        secondary = tableModel.getText(2124, rowIndex, getEmptyText());
                        break;
                    }
                }
                // Both lines share one colour, resolved from the cell's own value at (rowIndex,
                // colIndex) with -1 as the fallback.
                int color = ThemeColorResolver.INSTANCE.resolve(tableModel.getValue(rowIndex, colIndex, -1), getContext());
                HXUITextView primaryView = viewHolder.getTextView();
                if (primaryView != null) {
                    primaryView.setText(primary);
                    primaryView.setTextColorResource(color);
                }
                HXUITextView secondaryView = viewHolder.getSubTextView();
                if (secondaryView != null) {
                    // Recycled holders may have hidden this view in the normal layout, so it is
                    // shown again on each bind.
                    secondaryView.setVisibility(View.VISIBLE);
                    secondaryView.setText(secondary);
                    secondaryView.setTextColorResource(color);
                }
            }

            @Override
            public void bindFirstCell(FirstCellViewHolder viewHolder, int rowIndex,
                                              int colIndex, TableModel tableModel) {
                if (!getFixColumn()) {
                    super.bindFirstCell(viewHolder, rowIndex, colIndex, tableModel);
                    return;
                }

                // The first cell uses the same two-line pattern with its own pair of ids.
                CharSequence primary = tableModel.getText(2103, rowIndex, getEmptyText());
                CharSequence secondary = tableModel.getText(2125, rowIndex, getEmptyText());

                int color = ThemeColorResolver.INSTANCE.resolve(tableModel.getValue(rowIndex, colIndex, -1), getContext());
                HXUITextView titleView = viewHolder.getTextView();
                if (titleView != null) {
                    titleView.setText(primary);
                    titleView.setTextColorResource(color);
                }
                HXUITextView subtitleView = viewHolder.getSubTextView();
                if (subtitleView != null) {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(secondary);
                    subtitleView.setTextColorResource(color);
                }
                // The extra view is hidden in fixed mode, leaving only the two text lines.
                View iconView = viewHolder.extraView();
                if (iconView != null) {
                    ViewKt.setVisible(iconView, false);
                }
            }

            @Override
            public List<String> getHeaderTexts(TableModel tableModel){
                if (!getFixColumn()) {
                    return super.getHeaderTexts(tableModel);
                }

                // Fixed-mode headers come from a string-array resource instead of the model;
                // otherwise the base adapter's headers are used.
                String[] headerTexts = getContext().getResources().getStringArray(R.array.hx_wt_tender_offer_hold_table_headers);
                return ArraysKt.toList(headerTexts);
            }

            @Override
            public int getColumnCount() {
                // Fixed mode always reports TABLE_COLUMN_COUNT (4) columns, whatever the model
                // holds.
                return getFixColumn() ? TABLE_COLUMN_COUNT : super.getColumnCount();
            }
        };
    }

    public final boolean getFixColumn() {
        return this.fixColumn;
    }

    /**
     * Turning fixed mode on hides the table's more-indicator and turning it off shows it again;
     * the adapter picks up the new flag on its next bind.
     */
    public final void setFixColumn(boolean value) {
        this.fixColumn = value;
        this.getTableView2().setShowMoreIndicator(!value);
    }

    @Override
    public void onQueryViewReady(BaseQueryView queryView) {
        queryView.getTableView().setSelfAdapt(this.fixColumn);
    }
    public static final int TABLE_COLUMN_COUNT = 4;

    public static final BaseTenderOfferQuery.Companion COMPANION = new BaseTenderOfferQuery.Companion();

    public static final class Companion {
        private Companion() {}
    }
}
