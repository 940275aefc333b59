/*
 * Builds and fills the header and body cells of a table from a QueryModel, stretches wide columns,
 * and shrinks header text so it fits its column. Each onCreate callback goes through
 * createCellView or createHeaderView, which inflate a layout chosen by column and column count and
 * store a view holder in the view's tag. Each onBind callback reads that tag back to pick the
 * matching bind method. Header binding sets the title and installs a layout-change listener. The
 * listeners of one header row share headTextSize and headTextViewList: column 0 starts a pass, and
 * the last column applies the smallest fitting size to the collected headers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The fixed and scrolling variants of each base-adapter callback all go through the same create
 * and bind helpers, so both parts of the table render alike.
 */
public class TableColumnFitAdapter extends BaseQueryTableAdapter {

    /**
     * Smallest fitting header size, in pixels, found in the current pass. Column 0 overwrites it
     * and other columns can only lower it. It starts at 0 until a column 0 header lays out.
     */
    private float headTextSize;

    /**
     * Header views whose width changed since the last apply. It is emptied once the last column
     * applies the shared size.
     */
    private List<TextView> headTextViewList;

    /**
     * Keyed weakly by header view, so a rebound view swaps out its earlier listener instead of
     * gaining another, and the map does not keep discarded views reachable.
     */
    private final Map<TextView, View.OnLayoutChangeListener> headerAutoSizeListeners = new WeakHashMap<>();

    public TableColumnFitAdapter(@NotNull Context context) {
        super(context);
        this.headTextViewList = new ArrayList();
    }

    /**
     * Fills column 0's header the same way bindHeader fills the others, for the FirstHeaderHolder
     * type.
     */
    private final void bindFirstHeader(FirstHeaderHolder viewHolder, int row, int column, QueryModel queryModel) {
        TextView textView = viewHolder.getTextView();
        if (textView != null) {
            List<String> headers = queryModel.getHeaders();
            List<String> headerList = queryModel.getHeaders();
            String title;
            // A null header list or a null entry gives an empty title. A column index past the end
            // of the list makes get throw.
            if (headerList == null || (title = headerList.get(column)) == null) {
                title = "";
            }
            textView.setText(title);
            // The whole header list is passed along so the listener can tell when it belongs to
            // the last column.
            addHeaderAutoSizeListener(textView, column, headers);
        }
    }

    // Binary search for a text size between half the current size and the current size that fits the width
    private final float calculateFitTextSize(TextView textView, int textWidth) {
        // textWidth is the laid-out width of the view, so the horizontal padding is subtracted to
        // get the room the text really has.
        float availableWidth = (textWidth - textView.getPaddingLeft()) - textView.getPaddingRight();
        String text = textView.getText().toString();
        float maxSize = textView.getTextSize();
        float minSize = maxSize / 2;
        // Measuring on a copy keeps trial sizes from changing the paint the view draws with.
        Paint paint = new Paint();
        paint.set(textView.getPaint());
        // Text that already fits keeps its current size.
        if (!(paint.measureText(text) <= availableWidth)) {
            paint.setTextSize(minSize);
            // If even half size does not fit, the loop is skipped and half size is returned, so
            // the result never drops below half the current size.
            if (paint.measureText(text) < availableWidth) {
                // Each step halves the gap while minSize stays a size that fits. For example, at
                // size 40, text measuring 200 px in 150 px of room (width proportional to size)
                // tries 30, which is too wide. It then tries 25, 27.5, 28.75, 29.375 and 29.6875,
                // which all fit, and stops with a 0.3125 gap.
                while (maxSize - minSize > 0.5f) {
                    float middle = (maxSize + minSize) / 2;
                    paint.setTextSize(middle);
                    if (paint.measureText(text) >= availableWidth) {
                        maxSize = middle;
                    } else {
                        minSize = middle;
                    }
                }
            }
            // minSize, not the last midpoint, is returned, so the result is the largest tried size
            // that measured narrower than the room.
            return minSize;
        }
        return maxSize;
    }

    // A column whose cellColumnWidth is larger than the first column's gets a whole multiple of the default width
    @Override
    public int getFixedColumnWidth(int column) {
        QueryModel queryModel = getQueryModel();
        if (queryModel != null) {
            int columnWidth = 0;
            TableCell firstCell = queryModel.getCell(0, 0);
            Integer firstWidthValue;
            int firstWidth;
            // Widths come only from row 0's cells. A missing first-column value leaves firstWidth
            // at 0, which turns the scaling off.
            if (firstCell != null && (firstWidthValue = firstCell.getInt("cellColumnWidth", null)) != null) {
                firstWidth = firstWidthValue;
            } else {
                firstWidth = 0;
            }
            TableCell cell = queryModel.getCell(0, column);
            if (cell != null) {
                Integer widthValue = cell.getInt("cellColumnWidth", null);
                if (widthValue != null) {
                    columnWidth = widthValue;
                }
            }
            // The 1 <= check keeps the division away from zero. Equal, smaller or absent widths,
            // including column 0 itself, keep the default.
            if (1 <= firstWidth && columnWidth > firstWidth) {
                // Integer division rounds the ratio down: a first column of 100 and this column at
                // 250 give 2 times the default width, while 190 gives 1.
                return (columnWidth / firstWidth) * super.getFixedColumnWidth(column);
            }
        }
        return super.getFixedColumnWidth(column);
    }

    // Once the last header is laid out, all headers get the smallest text size that fits
    public final void addHeaderAutoSizeListener(@NotNull final TextView columnView, final int column, @Nullable final List<String> headers) {
        // Header views are bound again on reuse, so the listener added by an earlier bind is
        // removed first. Without this, each rebind would stack another listener.
        View.OnLayoutChangeListener previous = headerAutoSizeListeners.get(columnView);
        if (previous != null) {
            columnView.removeOnLayoutChangeListener(previous);
        }
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                float size;
                // Only a width change triggers a refit, so layouts at an unchanged width do
                // nothing. The first layout counts as a change from zero width.
                if (right - left == oldRight - oldLeft || headers == null) {
                    return;
                }
                size = TableColumnFitAdapter.this.calculateFitTextSize((TextView) view, right - left);
                // Column 0 takes its own fit without comparing, which resets the pass. Later
                // columns keep the smaller of the running value and their own fit.
                if (column != 0) {
                    size = RangesKt.coerceAtMost(TableColumnFitAdapter.this.headTextSize, size);
                }
                TableColumnFitAdapter.this.headTextSize = size;
                TextView textView = (TextView) view;
                // The same view can change width more than once before the last column fires, so
                // it is added only once.
                if (!TableColumnFitAdapter.this.headTextViewList.contains(textView)) {
                    TableColumnFitAdapter.this.headTextViewList.add(textView);
                }
                // The size is applied only when the last column's listener gets past the width
                // check. Headers that did not change width this pass are not in the list and keep
                // their size. If the last column's width does not change, the collected views wait
                // for a later pass.
                if (column == headers.size() - 1) {
                    Iterator it = TableColumnFitAdapter.this.headTextViewList.iterator();
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value from
                    // getTextSize, so the size is used without conversion.
                    while (it.hasNext()) {
                        ((TextView) it.next()).setTextSize(0, TableColumnFitAdapter.this.headTextSize);
                    }
                    // Clearing ends the pass so the next one collects afresh.
                    TableColumnFitAdapter.this.headTextViewList.clear();
                }
            }
        };
        // The listener is recorded before it is attached, so the next bind of this view finds and
        // removes it.
        headerAutoSizeListeners.put(columnView, listener);
        columnView.addOnLayoutChangeListener(listener);
    }

    /**
     * Fills a non-first body cell with two text lines and their colors, hiding each line whose
     * text is empty.
     */
    public void bindCell(@NotNull CellHolder viewHolder, int row, int column, @NotNull QueryModel queryModel) {
        TableCell cell = getCell(row, column);
        if (cell != null) {
            // Color lookup order is the cell's cellTextColor, then the row's rowTextColor, then
            // the default dark text color. The value is passed on as a color resource id.
            Integer color = cell.getInt("cellTextColor", null);
            if (color == null) {
                TableCell rowAttributes = queryModel.getRow(row);
                color = rowAttributes != null ? rowAttributes.getInt("rowTextColor", null) : null;
            }
            int intValue = color != null ? color.intValue() : R.color.hx_base_text_dark_color;
            String data1 = cell.getString("cellData1", null);
            // isBlank counts whitespace-only text as empty, so such a cell hides the line. Both
            // hiding and showing are set because bound views are reused for other rows.
            if (data1 == null || StringsKt.isBlank(data1)) {
                HXUITextView first = viewHolder.getFirstTextView();
                if (first != null) {
                    ViewKt.setVisible(first, false);
                }
            } else {
                HXUITextView first = viewHolder.getFirstTextView();
                if (first != null) {
                    ViewKt.setVisible(first, true);
                }
                TextView firstText = viewHolder.getFirstTextView();
                if (firstText != null) {
                    firstText.setText(data1);
                }
                HXUITextView firstSkin = viewHolder.getFirstTextView();
                if (firstSkin != null) {
                    firstSkin.setTextColorResource(intValue);
                }
            }
            String data2 = cell.getString("cellData2", null);
            // The second line uses cellTextColor2 when present, otherwise the same color as the
            // first line.
            Integer color2 = cell.getInt("cellTextColor2", null);
            if (color2 != null) {
                intValue = color2.intValue();
            }
            if (data2 == null || StringsKt.isBlank(data2)) {
                HXUITextView second = viewHolder.getSecondTextView();
                if (second != null) {
                    ViewKt.setVisible(second, false);
                }
            } else {
                HXUITextView second = viewHolder.getSecondTextView();
                if (second != null) {
                    ViewKt.setVisible(second, true);
                }
                TextView secondText = viewHolder.getSecondTextView();
                if (secondText != null) {
                    secondText.setText(data2);
                }
                HXUITextView secondSkin = viewHolder.getSecondTextView();
                if (secondSkin != null) {
                    secondSkin.setTextColorResource(intValue);
                }
            }
        }
    }

    /**
     * Fills column 0 body cells like bindCell does, plus an optional image, reading the cell
     * straight from queryModel.
     */
    public void bindFirstCell(@NotNull CommonFirstCellViewHolder viewHolder, int row, int column, @NotNull QueryModel queryModel) {
        TableCell cell = queryModel.getCell(row, column);
        if (cell != null) {
            Integer color = cell.getInt("cellTextColor", null);
            if (color == null) {
                TableCell rowAttributes = queryModel.getRow(row);
                color = rowAttributes != null ? rowAttributes.getInt("rowTextColor", null) : null;
            }
            int intValue = color != null ? color.intValue() : R.color.hx_base_text_dark_color;
            String data1 = cell.getString("cellData1", null);
            if (data1 == null || StringsKt.isBlank(data1)) {
                HXUITextView first = viewHolder.getFirstTextView();
                if (first != null) {
                    ViewKt.setVisible(first, false);
                }
            } else {
                HXUITextView first = viewHolder.getFirstTextView();
                if (first != null) {
                    ViewKt.setVisible(first, true);
                }
                TextView firstText = viewHolder.getFirstTextView();
                if (firstText != null) {
                    firstText.setText(data1);
                }
                HXUITextView firstSkin = viewHolder.getFirstTextView();
                if (firstSkin != null) {
                    firstSkin.setTextColorResource(intValue);
                }
            }
            // As in bindCell, cellTextColor2 overrides the color, otherwise the first line's color
            // is kept.
            Integer color2 = cell.getInt("cellTextColor2", null);
            if (color2 != null) {
                intValue = color2.intValue();
            }
            String data2 = cell.getString("cellData2", null);
            if (data2 == null || StringsKt.isBlank(data2)) {
                HXUITextView second = viewHolder.getSecondTextView();
                if (second != null) {
                    ViewKt.setVisible(second, false);
                }
            } else {
                HXUITextView second = viewHolder.getSecondTextView();
                if (second != null) {
                    ViewKt.setVisible(second, true);
                }
                TextView secondText = viewHolder.getSecondTextView();
                if (secondText != null) {
                    secondText.setText(data2);
                }
                HXUITextView secondSkin = viewHolder.getSecondTextView();
                if (secondSkin != null) {
                    secondSkin.setTextColorResource(intValue);
                }
            }
            // cellImage is used as a drawable resource id. Without it the image view is hidden, so
            // an image from an earlier row does not stay on a reused view.
            Integer image = cell.getInt("cellImage", null);
            if (image != null) {
                HXUIImageView imageView = viewHolder.getImageView();
                if (imageView != null) {
                    ViewKt.setVisible(imageView, true);
                }
                HXUIImageView skinImageView = viewHolder.getImageView();
                if (skinImageView != null) {
                    skinImageView.setImageResource(image);
                }
            } else {
                HXUIImageView imageView = viewHolder.getImageView();
                if (imageView != null) {
                    ViewKt.setVisible(imageView, false);
                }
            }
        }
    }

    /**
     * Fills a non-first header cell from queryModel.getHeaders() indexed by column, with the same
     * empty-title rule as bindFirstHeader.
     */
    public void bindHeader(@NotNull HeaderHolder viewHolder, int row, int column, @NotNull QueryModel queryModel) {
        TextView textView = viewHolder.getTextView();
        if (textView != null) {
            List<String> headers = queryModel.getHeaders();
            List<String> headerList = queryModel.getHeaders();
            String title;
            if (headerList == null || (title = headerList.get(column)) == null) {
                title = "";
            }
            textView.setText(title);
            addHeaderAutoSizeListener(textView, column, headers);
        }
    }

    /**
     * Column 0 gets a CommonFirstCellViewHolder and other columns get a CellHolder. The layout
     * comes from the get*LayoutRes hook when it is non-null, else the two-column layout when the
     * table has exactly two columns, else the default one.
     */
    @Nullable
    public View createCellView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel) {
        BaseTableViewHolder tableViewHolder;
        if (column != 0) {
            Integer layoutRes = getCellLayoutRes(row, column, parent, rowHolder, queryModel);
            int layoutId = layoutRes != null ? layoutRes.intValue() : getColumnCount() == 2 ? R.layout.hx_base_view_table_cell2 : R.layout.hx_base_view_table_cell;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            tableViewHolder = new CellHolder(itemView);
        } else {
            Integer layoutRes = getFirstCellLayoutRes(row, column, parent, rowHolder, queryModel);
            int layoutId = layoutRes != null ? layoutRes.intValue() : getColumnCount() == 2 ? R.layout.hx_base_view_table_cell2 : R.layout.hx_base_view_table_first_cell;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            tableViewHolder = new CommonFirstCellViewHolder(itemView);
        }
        // The holder is kept in the tag because bindCellView picks the bind method from the tag's
        // type.
        tableViewHolder.getItemView().setTag(tableViewHolder);
        return tableViewHolder.getItemView();
    }

    /**
     * Header counterpart of createCellView: column 0 gets a FirstHeaderHolder and the rest get a
     * HeaderHolder, with the same layout order.
     */
    @Nullable
    public View createHeaderView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder headerHolder, @NotNull QueryModel queryModel) {
        BaseTableViewHolder tableViewHolder;
        if (column != 0) {
            Integer layoutRes = getHeaderLayoutRes(row, column, parent, headerHolder, queryModel);
            int layoutId = layoutRes != null ? layoutRes.intValue() : getColumnCount() == 2 ? R.layout.hx_base_view_table_header_cell2 : R.layout.hx_base_view_table_header_cell;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            HeaderHolder headerViewHolder = new HeaderHolder(itemView);
            tableViewHolder = headerViewHolder;
            HXUITextView textView = headerViewHolder.getTextView();
            if (textView != null) {
                // The header text color is set once here from the query view style, not on each
                // bind.
                textView.setTextColorResource(getQueryViewStyle().getHeaderTextColor());
            }
        } else {
            Integer layoutRes = getFirstHeaderLayoutRes(row, column, parent, headerHolder, queryModel);
            int layoutId = layoutRes != null ? layoutRes.intValue() : getColumnCount() == 2 ? R.layout.hx_base_view_table_header_cell2 : R.layout.hx_base_view_table_first_header_cell;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            FirstHeaderHolder firstHeaderHolder = new FirstHeaderHolder(itemView);
            tableViewHolder = firstHeaderHolder;
            HXUITextView textView = firstHeaderHolder.getTextView();
            if (textView != null) {
                textView.setTextColorResource(getQueryViewStyle().getHeaderTextColor());
            }
        }
        // bindHeaderView relies on this tag to choose between the first-header and header bind.
        tableViewHolder.getItemView().setTag(tableViewHolder);
        return tableViewHolder.getItemView();
    }

    /**
     * Fixed body cells share the creation path with scrolling ones. The cell and rowData arguments
     * are not used here.
     */
    @Override
    @Nullable
    public View onCreateFixedBodyView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @Nullable TableCell cell, @Nullable RowData rowData, @NotNull QueryModel queryModel) {
        return createCellView(row, column, parent, rowHolder, queryModel);
    }

    /**
     * Dispatches on the holder stored in the tag, so views with any other tag are left unbound.
     * The cell and rowData arguments go unused because the bind methods read from queryModel.
     */
    public void bindCellView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @Nullable TableCell cell, @Nullable RowData rowData, @NotNull QueryModel queryModel) {
        Object tag = columnView.getTag();
        if (tag instanceof CommonFirstCellViewHolder) {
            bindFirstCell((CommonFirstCellViewHolder) tag, row, column, queryModel);
        } else if (tag instanceof CellHolder) {
            bindCell((CellHolder) tag, row, column, queryModel);
        }
    }

    /**
     * Same tag dispatch for headers: FirstHeaderHolder is tested first, then HeaderHolder.
     */
    public void bindHeaderView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel) {
        Object tag = columnView.getTag();
        if (tag instanceof FirstHeaderHolder) {
            bindFirstHeader((FirstHeaderHolder) tag, row, column, queryModel);
        } else if (tag instanceof HeaderHolder) {
            bindHeader((HeaderHolder) tag, row, column, queryModel);
        }
    }

    /**
     * Scrolling body cells are built exactly like fixed ones.
     */
    @Override
    @Nullable
    public View onCreateBodyView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @Nullable TableCell cell, @Nullable RowData rowData, @NotNull QueryModel queryModel) {
        return createCellView(row, column, parent, rowHolder, queryModel);
    }

    /**
     * Fixed and scrolling headers are both built by createHeaderView.
     */
    @Override
    @Nullable
    public View onCreateFixedHeaderView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel) {
        return createHeaderView(row, column, parent, rowHolder, queryModel);
    }

    @Override
    @Nullable
    public View onCreateHeaderView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel) {
        return createHeaderView(row, column, parent, rowHolder, queryModel);
    }

    // A column whose cellColumnWidth is larger than the first column's gets a whole multiple of the default width
    @Override
    public int getColumnWidth(int column) {
        QueryModel queryModel = getQueryModel();
        if (queryModel != null) {
            int columnWidth = 0;
            TableCell firstCell = queryModel.getCell(0, 0);
            Integer firstWidthValue;
            int firstWidth;
            if (firstCell != null && (firstWidthValue = firstCell.getInt("cellColumnWidth", null)) != null) {
                firstWidth = firstWidthValue;
            } else {
                firstWidth = 0;
            }
            TableCell cell = queryModel.getCell(0, column);
            if (cell != null) {
                Integer widthValue = cell.getInt("cellColumnWidth", null);
                if (widthValue != null) {
                    columnWidth = widthValue;
                }
            }
            if (1 <= firstWidth && columnWidth > firstWidth) {
                // For example, a first column of 80 and this column at 240 give three times
                // super.getColumnWidth(column).
                return (columnWidth / firstWidth) * super.getColumnWidth(column);
            }
        }
        return super.getColumnWidth(column);
    }

    /**
     * Fixed and scrolling bodies both bind through bindCellView.
     */
    @Override
    public void onBindFixedBodyView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @Nullable TableCell cell, @Nullable RowData rowData, @NotNull QueryModel queryModel) {
        bindCellView(row, column, columnView, rowHolder, cell, rowData, queryModel);
    }

    @Override
    public void onBindBodyView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @Nullable TableCell cell, @Nullable RowData rowData, @NotNull QueryModel queryModel) {
        bindCellView(row, column, columnView, rowHolder, cell, rowData, queryModel);
    }

    /**
     * Fixed and scrolling headers both bind through bindHeaderView.
     */
    @Override
    public void onBindFixedHeaderView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel) {
        bindHeaderView(row, column, columnView, rowHolder, queryModel);
    }

    @Override
    public void onBindHeaderView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel) {
        bindHeaderView(row, column, columnView, rowHolder, queryModel);
    }

    /**
     * Hook for subclasses: a non-null layout resource replaces the default for non-first body
     * cells, and null keeps createCellView's choice.
     */
    @Nullable
    public Integer getCellLayoutRes(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel) {
        return null;
    }

    /**
     * Hook for the column 0 body layout. Returning null keeps the two-column or first-cell
     * default.
     */
    @Nullable
    public Integer getFirstCellLayoutRes(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel) {
        return null;
    }

    /**
     * Hook for the column 0 header layout. Returning null keeps the two-column or first-header
     * default.
     */
    @Nullable
    public Integer getFirstHeaderLayoutRes(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder headerHolder, @NotNull QueryModel queryModel) {
        return null;
    }

    /**
     * Hook for non-first header layouts. Returning null keeps the two-column or header-cell
     * default.
     */
    @Nullable
    public Integer getHeaderLayoutRes(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder headerHolder, @NotNull QueryModel queryModel) {
        return null;
    }
}
