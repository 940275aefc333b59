/*
 * A vertical LinearLayout that holds a TableRecyclerView with a linear layout manager. A title
 * view set later is inserted at index 0, so it always sits above the rows. Callers size the whole
 * component with setExpectedHeight, and the rows' view reports its sideways scroll through
 * getScrolledX.
 */
package com.evtanix.android.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A table: a title view (the column heads) over a list of rows, which can be given a fixed height (rows
 * times row height plus the title).
 */
public class ListComponent extends LinearLayout {
    private final TableRecyclerView recyclerView;
    private View titleView;

    public ListComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks the title at index 0 above the list.
        setOrientation(VERTICAL);
        recyclerView = new TableRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TableRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getTitleView() {
        return titleView;
    }

    /** The title view goes first, in the place of any earlier one. */
    public void setTitleView(View view) {
        if (titleView != null) {
            removeView(titleView);
        }
        titleView = view;
        addView(view, 0);
    }

    public void setExpectedHeight(int height) {
        // Does nothing until the component has layout params, that is, before it is added to a
        // parent. The height applies to the whole component, title included.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** The rows' list; it tells how far its rows are scrolled sideways, which new rows take on. */
    public static class TableRecyclerView extends RecyclerView {

        public TableRecyclerView(Context context) {
            super(context);
        }

        public Integer getScrolledX() {
            // The recycler's computed horizontal offset in pixels, boxed.
            return computeHorizontalScrollOffset();
        }
    }
}
