/*
 * Adapts a nullable TableModel to the BaseTableAdapter callbacks of a table that has fixed and
 * scrolling parts. The base table asks for counts, column widths and views. Each create or bind
 * callback reads the current model and passes it, with the same position and holder, to one of
 * eight abstract hooks that subclasses implement. While no model is set, the counts are zero,
 * create callbacks return null and bind callbacks do nothing. The style must be set before
 * createMoreIndicatorView runs, because that method reads it through getStyle.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.component.base.databinding.HxBaseViewQueryHeaderBinding;
import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.table.HXUITableView.RowHolder;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 查询类-表格适配器
 *
 */
public abstract class QueryTableAdapter extends BaseTableAdapter {

    /**
     * Holds no members; the static field is the one instance created here, through the constructor
     * that takes a marker argument.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Same value as the 1 that getHeaderRowCount returns when the model has at least one header.
     */
    public static final int DEFAULT_HEADER_COUNT = 1;

    /**
     * Same value as the 1 that getFixColumnCount returns whenever a model is set.
     */
    public static final int DEFAULT_FIX_COLUMN_COUNT = 1;

    public QueryTableAdapter(@NotNull Context context) {
        super(context);
    }

    /**
     * Has no initial value, and getStyle throws UninitializedPropertyAccessException until
     * setStyle or setQueryViewStyle has stored a style.
     */
    public QueryViewStyle style;

    /**
     * Null means an empty table: every count is zero and every create and bind callback skips its
     * hook.
     */
    @Nullable
    private TableModel tableModel;

    @NotNull
    public final QueryViewStyle getStyle() {
        QueryViewStyle queryViewStyle = this.style;
        if (queryViewStyle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("style");
        }
        return queryViewStyle;
    }

    @Nullable
    public final TableModel getTableModel() {
        return this.tableModel;
    }

    /**
     * Only stores the reference, as updateTableModel does; nothing here asks the table to redraw.
     */
    public final void setTableModel(@Nullable TableModel tableModel) {
        this.tableModel = tableModel;
    }

    public final void setStyle(@NotNull QueryViewStyle queryViewStyle) {
        // Rejects a null argument with an exception before the field is assigned.
        Intrinsics.checkNotNullParameter(queryViewStyle, "<set-?>");
        this.style = queryViewStyle;
    }

    /**
     * Same effect as setStyle; only the parameter name in the null check's message differs.
     */
    public final void setQueryViewStyle(@NotNull QueryViewStyle queryViewStyle) {
        Intrinsics.checkNotNullParameter(queryViewStyle, "queryViewStyle");

        this.style = queryViewStyle;
    }

    @Override
    public int getRowCount() {
        TableModel tableModel = this.tableModel;

        // The row count comes straight from the model, and is 0 when no model is set.
        return tableModel != null ? tableModel.getRowCount() : 0;
    }

    @Override
    public int getFixColumnCount() {
        // Gives one fixed column whenever a model is present, however many columns the model
        // reports, and zero otherwise.
        return this.tableModel != null ? 1 : 0;
    }

    @Override
    public int getColumnCount() {
        TableModel tableModel = this.tableModel;

        return tableModel != null ? tableModel.getColumnCount() : 0;
    }

    public final void updateTableModel(@Nullable TableModel tableModel) {
        this.tableModel = tableModel;
    }

    /**
     * create top header view
     */
    @Nullable
    public abstract View onCreateFixedHeaderView(int topHeaderRow, int topHeaderColumn, @NotNull ViewGroup viewGroup,
            @NotNull RowHolder rowHolder, @NotNull TableModel tableModel);

    /**
     * create row header view
     */
    @Nullable
    public abstract View onCreateFixedCellView(int headerRow, int headerColumn, @NotNull ViewGroup viewGroup,
            @NotNull RowHolder rowHolder, @NotNull TableModel tableModel);

    /**
     * create header view
     */
    @Nullable
    public abstract View onCreateScrollHeaderView(int headerRow, int headerColumn, @NotNull ViewGroup viewGroup,
            @NotNull RowHolder rowHolder, @NotNull TableModel tableModel);

    /**
     * create cell view
     */
    @Nullable
    public abstract View onCreateScrollCellView(int row, int column, @NotNull ViewGroup viewGroup, @NotNull RowHolder rowHolder,
            @NotNull TableModel tableModel);

    /**
     * bind top header view
     */
    public abstract void onBindFixedHeaderView(int topHeaderRow, int topHeaderColumn, @NotNull View view,
            @NotNull RowHolder rowHolder, @NotNull TableModel tableModel);

    /**
     * bind row header
     */
    public abstract void onBindFixedCellView(int row, int column, @NotNull View view, @NotNull RowHolder rowHolder,
            @NotNull TableModel tableModel);

    /**
     * bind header cell
     */
    public abstract void onBindScrollHeaderView(int column, int row, @NotNull View view, @NotNull RowHolder rowHolder,
            @NotNull TableModel tableModel);

    /**
     * bind cell
     */
    public abstract void onBindScrollCellView(int row, int column, @NotNull View view, @NotNull RowHolder rowHolder,
            @NotNull TableModel tableModel);

    @Override
    @Nullable
    public View createTopHeaderItem(int row, int column, @NotNull ViewGroup parent, @NotNull RowHolder headerHolder) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(headerHolder, "headerHolder");
        // The field is copied to a local so that the null check and the hook call use the same
        // model. The four create callbacks map top header to fixed header, row header to fixed
        // cell, header to scroll header and cell to scroll cell.
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            return onCreateFixedHeaderView(row, column, parent, headerHolder, tableModel);
        }
        return null;
    }

    @Override
    @Nullable
    public View createRowHeaderItem(int row, int column, @NotNull ViewGroup parent, @NotNull RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            return onCreateFixedCellView(row, column, parent, rowHolder, tableModel);
        }
        return null;
    }

    @Override
    @Nullable
    public View createHeaderItem(int row, int column, @NotNull ViewGroup parent, @NotNull RowHolder headerHolder) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(headerHolder, "headerHolder");
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            return onCreateScrollHeaderView(row, column, parent, headerHolder, tableModel);
        }
        return null;
    }

    @Override
    @Nullable
    public View createCellItem(int row, int column, @NotNull ViewGroup parent, @NotNull RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            return onCreateScrollCellView(row, column, parent, rowHolder, tableModel);
        }
        return null;
    }

    @Override
    public void bindTopHeaderItem(int row, int column, @NotNull View columnView, @NotNull RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(columnView, "columnView");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        // Bind callbacks follow the same mapping as the create callbacks and skip the hook while
        // no model is set.
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            onBindFixedHeaderView(row, column, columnView, rowHolder, tableModel);
        }
    }

    @Override
    public void bindRowHeaderItem(int row, int column, @NotNull View columnView, @NotNull RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(columnView, "columnView");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            onBindFixedCellView(row, column, columnView, rowHolder, tableModel);
        }
    }

    /**
     * BaseTableAdapter passes the row first and the column second (the parameter names here are
     * the other way round); both are forwarded in that same order to onBindScrollHeaderView.
     */
    @Override
    public void bindHeaderItem(int column, int row, @NotNull View columnView, @NotNull RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(columnView, "columnView");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            onBindScrollHeaderView(column, row, columnView, rowHolder, tableModel);
        }
    }

    @Override
    public void bindCellItem(int row, int column, @NotNull View columnView, @NotNull RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(columnView, "columnView");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            onBindScrollCellView(row, column, columnView, rowHolder, tableModel);
        }
    }

    @Override
    @NotNull
    public View createMoreIndicatorView(int parentWidth, @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against the parent for its layout parameters but not attached, so the caller
        // decides where the returned root goes.
        HxBaseViewQueryHeaderBinding binding = HxBaseViewQueryHeaderBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        HXUIImageView ivMoreIndicator = binding.ivMoreIndicator;
        // getStyle throws here if no style has been set yet.
        ivMoreIndicator.setBackgroundResource(getStyle().getIndicatorRes());
        Intrinsics.checkNotNullExpressionValue(binding, "HxBaseViewQueryHeaderBin\u2026adIndicatorRes)\n        }");
        HXUIRelativeLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "HxBaseViewQueryHeaderBin\u2026icatorRes)\n        }.root");
        return root;
    }

    @Override
    public int getHeaderRowCount() {
        TableModel tableModel = this.tableModel;
        List<String> headerList;
        // A missing model, a null header list and an empty list all count as zero headers.
        int headerCount = (tableModel == null || (headerList = tableModel.getHeaders()) == null) ? 0 : headerList.size();
        // There is at most one header row: five headers still give 1, and none gives 0.
        return headerCount > 0 ? 1 : 0;
    }

    @Override
    public int getColumnWidth(int column) {
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            // The span of column 0 serves as the unit. A column whose span is no larger than the
            // unit, or any column when the unit is below 1, gets the base width. Otherwise the
            // base width is multiplied by the truncated ratio: with unit 2 and span 5 the result
            // is 5 / 2 = 2, so twice the base width.
            int fixColumnCount = tableModel.getColumnSpan(0);
            int columnFillCount = tableModel.getColumnSpan(column);
            return fixColumnCount < 1 || columnFillCount <= fixColumnCount ?
                    super.getColumnWidth(column) :
                    (columnFillCount / fixColumnCount) * super.getColumnWidth(column);
        }
        return super.getColumnWidth(column);
    }

    @Override
    public int getFixColumnWidth(int column) {
        TableModel tableModel = this.tableModel;
        if (tableModel != null) {
            // Same rule as getColumnWidth, applied to the base fixed-column width: with unit 3 and
            // span 7 the result is 7 / 3 = 2 times that width.
            int fixColumnCount = tableModel.getColumnSpan(0);
            int columnFillCount = tableModel.getColumnSpan(column);
            return fixColumnCount < 1 || columnFillCount <= fixColumnCount ?
                    super.getFixColumnWidth(column) :
                    (columnFillCount / fixColumnCount) * super.getFixColumnWidth(column);
        }
        return super.getFixColumnWidth(column);
    }

    /**
     * The public constructor that takes a marker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
