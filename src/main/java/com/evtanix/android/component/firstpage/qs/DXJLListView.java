/*
 * Mirrors an adapter's rows as direct children, one per item, and rebuilds them on
 * notifyAllDataChanged, passing each existing child back to the adapter for reuse.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 短线精灵's list on the first page: a column of its adapter's rows (no scrolling of its own, the page
 * scrolls); notifyAllDataChanged draws them again, reusing the rows it has, and a tap on a row tells the
 * listener its position.
 */
public class DXJLListView extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private DXJLNodeQs.StockListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public DXJLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(DXJLNodeQs.StockListAdapter adapter) {
        this.adapter = adapter;
        // Redraws at once; a null adapter leaves no rows.
        notifyAllDataChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void notifyAllDataChanged() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Extra rows are removed from the end backwards so the indices still to go do not shift: 5
        // rows and 3 items remove 4, then 3.
        for (int i = getChildCount() - 1; i >= count; i--) {
            removeViewAt(i);
        }
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View row = adapter.getView(i, old);
            // A reused row keeps its existing click listener; only a new view is wired and
            // inserted at i.
            if (row != old) {
                final int position = i;
                row.setOnClickListener(v -> {
                    // Read at tap time, so a listener set after the rows were built still applies.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                });
                addView(row, i);
            }
        }
    }
}
