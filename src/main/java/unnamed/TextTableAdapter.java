/*
 * Adapts a table model to a two-part table view (fixed and scrolling regions), turning each cell
 * and header into a text view. The create callbacks inflate a layout chosen by column index and
 * column count and store a view holder as the view's tag. The bind callbacks read that tag back to
 * fill in text and color. Header texts come from an overridable hook or from the model. A layout
 * listener on each header cell shrinks the text to fit, and the last column applies one shared
 * size to every header cell.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.evtanix.component.base.R;
import com.evtanix.component.base.databinding.HxBaseViewTableFirstHeaderCellBinding;
import com.evtanix.component.base.databinding.HxBaseViewTableHeaderCell2Binding;
import com.evtanix.component.base.databinding.HxBaseViewTableHeaderCellBinding;
import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Subclasses customise the table through the hooks at the end of the class (header texts, cell
 * layouts, loading and empty text); each default returns null or a fixed string.
 */
public class TextTableAdapter extends QueryTableAdapter {
    /**
     * Passed to the model as the fallback color, so a cell with no color of its own is given this
     * value.
     */
    public static final int DEFAULT_TEXT_COLOR = -1;
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * Running header text size in pixels, carried across the layout callbacks of one header row;
     * column 0 resets it.
     */
    private float headTextSize;
    /**
     * Header views measured since the last time the shared size was applied; emptied once the last
     * column applies it.
     */
    private List<TextView> headTextViewList;
    /**
     * One listener per header view, so a rebound view swaps its old listener for a new one instead
     * of adding another. The weak keys let views that are dropped leave the map.
     */
    private final Map<TextView, View.OnLayoutChangeListener> headerLayoutListeners = new WeakHashMap<>();
    @NotNull
    private final Context context;

    public static final class Companion {
        private Companion() {
        }
    }

    public TextTableAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
        this.headTextViewList = new ArrayList<>();
    }

    /**
     * Finds, by halving the range, the largest text size at or above half the current size
     * at which the text fits into the given width.
     */
    private final float calculateFitTextSize(TextView textView, int textWidth) {
        // Only the width inside the horizontal padding is available to the text.
        int availableWidth = textWidth - textView.getPaddingLeft() - textView.getPaddingRight();
        String text = textView.getText().toString();
        float textSize = textView.getTextSize();
        float divisor = 2;
        float minSize = textSize / divisor;
        // Measuring on a copy of the view's paint lets the trial sizes change without touching the
        // text size the view is drawn with.
        Paint paint = new Paint();
        paint.set(textView.getPaint());
        float measureText = paint.measureText(text);
        float maxWidth = availableWidth;
        // Text that already fits at its current size is returned unchanged.
        if (!(measureText <= maxWidth)) {
            paint.setTextSize(minSize);
            // A search runs only when half the size fits. If even half is too wide, the loop is
            // skipped and the half size is returned anyway, so the result never drops below half.
            if (paint.measureText(text) < maxWidth) {
                // textSize stays a size that is too wide and minSize a size that fits, and the gap
                // halves each pass until it is at most half a pixel. Example: size 40 and room for
                // 100 when the text measures 150 (width in proportion to size). 20 fits; 30 is too
                // wide; 25 fits; 27.5 is too wide; 26.25 fits; 26.875 is too wide; 26.5625 fits.
                // The gap is then 0.3125, so 26.5625 is returned.
                while (textSize - minSize > 0.5F) {
                    float middleSize = (textSize + minSize) / divisor;
                    paint.setTextSize(middleSize);
                    if (paint.measureText(text) >= maxWidth) {
                        textSize = middleSize;
                        continue;
                    }
                    minSize = middleSize;
                }
            }
            textSize = minSize;
        }
        return textSize;
    }

    @Override
    public int getHeaderRowCount() {
        // A subclass that supplies header texts always gets exactly one header row; otherwise the
        // superclass decides.
        return getHeaderTexts(getTableModel()) != null ? 1 : super.getHeaderRowCount();
    }

    /**
     * Once the header cells are laid out, gives all of them one shared text size;
     * it is applied when the last column has been measured.
     */
    public final void autoFitHeaderTextSize(@NotNull TextView columnView, int column, @Nullable List<String> headers) {
        // Bound views are reused, so the listener from an earlier bind is removed first; otherwise
        // several listeners with stale column and header values would run on each layout.
        View.OnLayoutChangeListener previous = headerLayoutListeners.remove(columnView);
        if (previous != null) {
            columnView.removeOnLayoutChangeListener(previous);
        }
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                // Only a change in width triggers a fit, so layouts that keep the width do not
                // measure the text again.
                if (width != oldRight - oldLeft && headers != null) {
                    float fitSize = calculateFitTextSize((TextView) view, width);
                    // Column 0 starts a new header pass with its own fit. Each later column
                    // combines its fit with the running value through RangeUtils.coerce.
                    headTextSize = column != 0 ? RangeUtils.coerce(headTextSize, fitSize) : fitSize;
                    // Tracks each view at most once, even if it is laid out several times before
                    // the last column arrives.
                    if (!headTextViewList.contains((TextView) view)) {
                        headTextViewList.add((TextView) view);
                    }
                    // The shared size is applied only when the last header column is laid out.
                    // Views that report before then wait in the list, and if the last column never
                    // changes width the list is not applied.
                    if (column == headers.size() - 1) {
                        Iterator<TextView> iterator = headTextViewList.iterator();
                        while (iterator.hasNext()) {
                            // Unit 0 is pixels, the same unit the fitted size was measured in with
                            // getTextSize.
                            iterator.next().setTextSize(0, headTextSize);
                        }
                        headTextViewList.clear();
                    }
                }
            }
        };
        headerLayoutListeners.put(columnView, listener);
        columnView.addOnLayoutChangeListener(listener);
    }

    /**
     * Uses the theme's color resource when one is mapped for the color, otherwise the raw color.
     */
    public final void applyTextColor(@Nullable HXUITextView textView, int textColor) {
        if (textView != null) {
            // The resolver gets the raw color as its fallback, so any other result is taken as a
            // theme color resource id.
            int resolvedColor = ThemeColorResolver.shared.resolveColor(textView.getContext(), textColor, textColor);
            if (resolvedColor != textColor) {
                textView.setTextColorResource(resolvedColor);
            } else {
                textView.setTextColor(textColor);
            }
        }
    }

    public void bindCell(@NotNull CellViewHolder viewHolder, int row, int column, @NotNull TableModel tableModel) {
        // DEFAULT_TEXT_COLOR is the color used when the model gives none for this cell.
        applyTextColor(viewHolder.getTextView(), tableModel.getTextColor(row, column, DEFAULT_TEXT_COLOR));
        TextView textView = viewHolder.getTextView();
        if (textView != null) {
            // Until the model has text for the cell, the loading text is shown.
            textView.setText(tableModel.getText(row, column, getLoadingText()));
        }
        HXUITextView subTextView = viewHolder.getSubTextView();
        if (subTextView != null) {
            // Plain text cells never use the secondary line, so it is hidden on every bind,
            // including for reused views.
            ViewKt.setVisible(subTextView, false);
        }
    }

    /**
     * Same binding as bindCell, but for the holder type created for column 0.
     */
    public void bindFirstCell(@NotNull FirstCellViewHolder viewHolder, int row, int column, @NotNull TableModel tableModel) {
        applyTextColor(viewHolder.getTextView(), tableModel.getTextColor(row, column, DEFAULT_TEXT_COLOR));
        TextView textView = viewHolder.getTextView();
        if (textView != null) {
            textView.setText(tableModel.getText(row, column, getLoadingText()));
        }
        HXUITextView subTextView = viewHolder.getSubTextView();
        if (subTextView != null) {
            ViewKt.setVisible(subTextView, false);
        }
    }

    public void bindHeaderText(int row, int column, @NotNull TextView columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        // The subclass hook takes priority; the model's own headers are used only when the hook
        // returns null.
        List<String> headers = getHeaderTexts(tableModel);
        if (headers == null) {
            headers = tableModel.getHeaders();
        }
        String title;
        if (headers == null || (title = headers.get(column)) == null) {
            title = "";
        }
        columnView.setText(title);
        // The same header list is passed on so the listener can tell which column is last.
        autoFitHeaderTextSize(columnView, column, headers);
    }

    @Nullable
    public View inflateCellView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        TableViewHolder viewHolder;
        if (column != 0) {
            Integer customLayout = getCellLayoutRes(row, column, parent, rowHolder, tableModel);
            // A subclass layout wins. Otherwise a two-column table uses the cell2 layout for both
            // columns, and wider tables use the plain cell layout for the columns after the first.
            int layoutRes = customLayout != null ? customLayout.intValue()
                    : getColumnCount() == 2 ? R.layout.hx_base_view_table_cell2 : R.layout.hx_base_view_table_cell;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            viewHolder = new CellViewHolder(view);
        } else {
            Integer customLayout = getFirstCellLayoutRes(row, column, parent, rowHolder, tableModel);
            int layoutRes = customLayout != null ? customLayout.intValue()
                    : getColumnCount() == 2 ? R.layout.hx_base_view_table_cell2 : R.layout.hx_base_view_table_first_cell;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            viewHolder = new FirstCellViewHolder(view);
        }
        // The holder is kept as the view's tag; bindCellView reads it back to decide how to bind.
        viewHolder.getRootView().setTag(viewHolder);
        return viewHolder.getRootView();
    }

    @Nullable
    public View inflateHeaderView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder headerHolder, @NotNull TableModel tableModel) {
        // Two-column tables use a single header layout for both columns, and no header color from
        // the style is set on it.
        if (getColumnCount() == 2) {
            HxBaseViewTableHeaderCell2Binding binding = HxBaseViewTableHeaderCell2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return binding.getRoot();
        }
        HXUITextView skinTextView;
        if (column != 0) {
            HxBaseViewTableHeaderCellBinding binding = HxBaseViewTableHeaderCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            skinTextView = binding.getRoot();
        } else {
            HxBaseViewTableFirstHeaderCellBinding binding = HxBaseViewTableFirstHeaderCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            skinTextView = binding.getRoot();
        }
        // Headers in tables with more than two columns take their text color from the adapter's
        // style.
        skinTextView.setTextColorResource(getStyle().getHeaderTextColor());
        return skinTextView;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    @Nullable
    public View onCreateScrollCellView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        return inflateCellView(row, column, parent, rowHolder, tableModel);
    }

    public void bindCellView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        Object tag = columnView.getTag();
        // The first-column holder is checked first, so column 0 cells are bound by bindFirstCell.
        // A tag of any other type leaves the view unbound.
        if (tag instanceof FirstCellViewHolder) {
            bindFirstCell((FirstCellViewHolder) tag, row, column, tableModel);
        } else if (tag instanceof CellViewHolder) {
            bindCell((CellViewHolder) tag, row, column, tableModel);
        }
    }

    public void bindHeaderView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        // Header roots that are not text views get no text and no auto-fit.
        if (columnView instanceof TextView) {
            bindHeaderText(row, column, (TextView) columnView, rowHolder, tableModel);
        }
    }

    @Override
    @Nullable
    public View onCreateFixedCellView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        return inflateCellView(row, column, parent, rowHolder, tableModel);
    }

    @Override
    @Nullable
    public View onCreateFixedHeaderView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder headerHolder, @NotNull TableModel tableModel) {
        return inflateHeaderView(row, column, parent, headerHolder, tableModel);
    }

    @Override
    public int getColumnCount() {
        // Header texts from the hook set the column count; otherwise the model's count is used,
        // and 0 when there is no model.
        List<String> headers = getHeaderTexts(getTableModel());
        int size;
        Integer count;
        if (headers != null) {
            size = headers.size();
            count = size;
        } else {
            TableModel model = getTableModel();
            if (model == null) {
                count = null;
            } else {
                size = model.getColumnCount();
                count = size;
            }
        }
        return count != null ? count.intValue() : 0;
    }

    @Override
    @Nullable
    public View onCreateScrollHeaderView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder headerHolder, @NotNull TableModel tableModel) {
        return inflateHeaderView(row, column, parent, headerHolder, tableModel);
    }

    @Override
    public void onBindScrollCellView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        bindCellView(row, column, columnView, rowHolder, tableModel);
    }

    @Override
    public void onBindFixedCellView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        bindCellView(row, column, columnView, rowHolder, tableModel);
    }

    @Override
    public void onBindFixedHeaderView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        bindHeaderView(row, column, columnView, rowHolder, tableModel);
    }

    @Override
    public void onBindScrollHeaderView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        bindHeaderView(row, column, columnView, rowHolder, tableModel);
    }

    @NotNull
    public String getEmptyText() {
        // Fixed placeholder that subclasses may override.
        return "--";
    }

    @Nullable
    public List<String> getHeaderTexts(@Nullable TableModel tableModel) {
        // Returning null defers both the header texts and the header row count to the model and
        // the superclass.
        return null;
    }

    @Nullable
    public Integer getCellLayoutRes(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        // Returning null selects the default cell layout for the column count.
        return null;
    }

    @Nullable
    public Integer getFirstCellLayoutRes(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder, @NotNull TableModel tableModel) {
        // Returning null selects the default first-column layout for the column count.
        return null;
    }

    @NotNull
    public String getLoadingText() {
        // Shown in cells until the model supplies their text; subclasses may override it.
        return "\u52a0\u8f7d\u4e2d--";
    }
}
