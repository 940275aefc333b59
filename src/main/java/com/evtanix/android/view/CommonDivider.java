/*
 * Draws a solid divider between RecyclerView rows. getItemOffsets reserves size pixels after each
 * row: at the bottom in a vertical list, at the right in a horizontal one. onDraw then paints that
 * reserved strip in the given colour. Both methods use isLast, so after setShowLastDivider(false)
 * the last row gets neither space nor line.
 */
package com.evtanix.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's divider: a line of the given size and colour after each row (below it in a vertical list,
 * beside it in a horizontal one), starting after the given margin.
 */
public class CommonDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    /**
     * The margin insets only the start of the line, the left edge for a vertical list and the top
     * for a horizontal one; the far end stops at the parent's padding.
     */
    private final int margin;
    private final Paint paint = new Paint();
    private boolean showLastDivider = true;

    public CommonDivider(int orientation, int size, int color, int margin) {
        this.orientation = orientation;
        this.size = size;
        this.margin = margin;
        paint.setColor(color);
    }

    /** Whether the last row has its line too (it has unless told otherwise). */
    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Always false while showLastDivider is true; otherwise true for the row at adapter
        // position itemCount-1, for example position 4 of 5 rows.
        return !showLastDivider && adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the attached children get lines, so drawing follows the rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The strip runs from the row's bottom edge down size pixels, into exactly the
                // space getItemOffsets left.
                c.drawRect(parent.getPaddingLeft() + margin, child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop() + margin, child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
