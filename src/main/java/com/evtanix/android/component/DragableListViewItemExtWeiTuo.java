/*
 * Builds one row of a table whose first column stays put while the other columns sit in a sideways
 * strip. setValues rebuilds the strip's cells from a string array, and scrollColumnsTo moves the
 * strip so that every row can be kept at the same offset. A row that was given a Handler before
 * setValues becomes a titles row: a tap on any column from 1 on posts MSG_SORT to that handler, as
 * long as the row is still sortable.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a dragable table: the first column stays fixed and the others sit in a strip that
 * scrolls sideways with the list. Used both as the list header (column titles) and as each row.
 * A tap on a header title sends message {@link #MSG_SORT} with the column index to the handler.
 */
public class DragableListViewItemExtWeiTuo extends LinearLayout {

    /**
     * arg1 of the message is the tapped column index, which is always 1 or more, and arg2 is 0.
     */
    public static final int MSG_SORT = 0x1001;

    /**
     * Every cell, fixed or movable, has this width. At density 2 that is 180 px, with 15 px of
     * padding (180 / 12) on each side.
     */
    private static final int COLUMN_WIDTH_DP = 90;

    private final TextView fixedCell;
    private final LinearLayout movableCells;
    private final HorizontalScrollView movableScroll;
    private boolean sortable = true;
    private Handler mhandler;
    /**
     * Never null; setValues replaces a null array with an empty one.
     */
    private String[] values = new String[0];

    public DragableListViewItemExtWeiTuo(Context context) {
        this(context, null);
    }

    public DragableListViewItemExtWeiTuo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        fixedCell = newCell(context);
        addView(fixedCell);
        movableScroll = new HorizontalScrollView(context);
        movableScroll.setHorizontalScrollBarEnabled(false);
        // Returning true consumes the touches that reach the strip itself, so a finger never
        // scrolls it. Only scrollColumnsTo moves it, which keeps all rows in step.
        movableScroll.setOnTouchListener((v, e) -> true);
        movableCells = new LinearLayout(context);
        movableCells.setOrientation(HORIZONTAL);
        movableScroll.addView(movableCells);
        // Width 0 with weight 1 lets the strip take whatever width the fixed cell leaves.
        addView(movableScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private TextView newCell(Context context) {
        TextView cell = new TextView(context);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, COLUMN_WIDTH_DP,
                context.getResources().getDisplayMetrics());
        cell.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        int pad = width / 12;
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setMhandler(Handler handler) {
        this.mhandler = handler;
    }

    public Handler getMhandler() {
        return mhandler;
    }

    /** Shows the column titles of a model (as a header). */
    public void setModel(ColumnDragableTableWeiTuo.TableDataModel model) {
        if (model != null) {
            setValues(model.headerNames(), null);
        }
    }

    /** Fills the cells; colors may be null or shorter than values (then the text keeps its color). */
    public void setValues(String[] values, int[] colors) {
        this.values = values == null ? new String[0] : values;
        // The movable cells are thrown away and made again on each call, while the fixed cell is
        // reused and keeps any color set earlier.
        movableCells.removeAllViews();
        for (int i = 0; i < this.values.length; i++) {
            TextView cell;
            // Example: {"Code","Price","Vol"} puts "Code" in the fixed cell and creates two
            // movable cells, for columns 1 and 2.
            if (i == 0) {
                cell = fixedCell;
            } else {
                cell = newCell(getContext());
                movableCells.addView(cell);
                final int column = i;
                // only the titles row (the one given the table's handler) sorts on a tap; a data row's
                // cells leave the tap to the list's item click
                if (mhandler != null) {
                    cell.setOnClickListener(v -> onTitleClick(column));
                }
            }
            cell.setText(this.values[i] == null ? "" : this.values[i]);
            // A color of 0, or a missing entry, leaves the cell's current color, which for a new
            // movable cell is TextView's default.
            if (colors != null && i < colors.length && colors[i] != 0) {
                cell.setTextColor(colors[i]);
            }
        }
        // The loop never touches the fixed cell for an empty array, so it is cleared here.
        if (this.values.length == 0) {
            fixedCell.setText("");
        }
    }

    public String[] getValues() {
        return values;
    }

    public void setText(CharSequence text) {
        // A single value fills only the fixed cell and empties the strip.
        setValues(new String[] {text == null ? "" : text.toString()}, null);
    }

    public void setTextColor(int color) {
        // Affects only the cells that exist now; cells built by a later setValues start with the
        // default color.
        fixedCell.setTextColor(color);
        for (int i = 0; i < movableCells.getChildCount(); i++) {
            ((TextView) movableCells.getChildAt(i)).setTextColor(color);
        }
    }

    /** The text shown in column i, or null. */
    public String getCellText(int i) {
        // Returns null for any index outside values, including negative ones, instead of throwing.
        return i >= 0 && i < values.length ? values[i] : null;
    }

    public void scrollColumnsTo(int scrollX) {
        movableScroll.scrollTo(scrollX, 0);
    }

    private void onTitleClick(int column) {
        // Sortable is read at tap time, so turning sorting off takes effect without rebuilding the
        // cells.
        if (sortable && mhandler != null) {
            Message msg = mhandler.obtainMessage(MSG_SORT, column, 0);
            mhandler.sendMessage(msg);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color == 0 ? Color.TRANSPARENT : color);
    }
}
