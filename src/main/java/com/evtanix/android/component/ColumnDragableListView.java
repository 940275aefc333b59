/*
 * ListView that separates horizontal drags from vertical ones and turns the horizontal ones into
 * one shared sideways offset. It pushes that offset to the header and to every visible row that is
 * a DragableListViewItemExtWeiTuo. Once a move is clearly horizontal, the list claims the gesture
 * from its children, while vertical gestures scroll as usual. The offset is re-applied after every
 * layout pass, because rows the list lays out or recycles would otherwise keep whatever offset
 * they had.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * List of table rows whose columns after the first can be dragged sideways together. A horizontal
 * drag scrolls the header and every row item to the same offset; a vertical drag scrolls the list.
 */
public class ColumnDragableListView extends ListView {

    /** Told when the user drags the columns sideways or taps a row through the drag layer. */
    public interface DragableListViewTouchListener {
        void onColumnScrolled(int scrollX);
    }

    private DragableListViewTouchListener touchListener;
    private View listHeader;
    /**
     * Shared sideways offset in pixels. It is never negative, and no upper bound is applied here.
     */
    private int columnScrollX;
    private float downX;
    private float downY;
    /**
     * Offset at touch-down. Each MOVE sets an absolute offset from this value instead of adding
     * small deltas, so rounding cannot build up.
     */
    private int downScrollX;
    private boolean horizontalDrag;
    /**
     * Distance a finger must travel before it counts as a drag, scaled for screen density.
     */
    private final int touchSlop;

    public ColumnDragableListView(Context context) {
        this(context, null);
    }

    public ColumnDragableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragableListViewTouchListener(DragableListViewTouchListener listener) {
        this.touchListener = listener;
    }

    /** The header view that scrolls sideways with the rows. */
    public void setListHeader(View header) {
        this.listHeader = header;
        applyScrollX();
    }

    public int getColumnScrollX() {
        return columnScrollX;
    }

    /** Puts the rows back to the last sideways offset, e.g. after the adapter redrew them. */
    public void scrollXRestore() {
        applyScrollX();
    }

    /**
     * Clamps at 0. For example, a drag starting at offset 30 whose finger moves 50 px right gives
     * -20, which is stored as 0. The listener is told on every call, even when the value did not
     * change.
     */
    public void setColumnScrollX(int scrollX) {
        columnScrollX = Math.max(0, scrollX);
        applyScrollX();
        if (touchListener != null) {
            touchListener.onColumnScrolled(columnScrollX);
        }
    }

    /**
     * Only DragableListViewItemExtWeiTuo views move. A header or row of any other type is skipped.
     */
    private void applyScrollX() {
        if (listHeader instanceof DragableListViewItemExtWeiTuo) {
            ((DragableListViewItemExtWeiTuo) listHeader).scrollColumnsTo(columnScrollX);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DragableListViewItemExtWeiTuo) {
                ((DragableListViewItemExtWeiTuo) child).scrollColumnsTo(columnScrollX);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = columnScrollX;
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A move counts as horizontal when its x distance passes the slop and exceeds its
                // y distance. With a slop of 8, dx 20 and dy 5 claims the gesture, while dx 20 and
                // dy 25 leaves it to the list. Returning true routes the rest of the gesture to
                // onTouchEvent, and the child receives a cancel.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Runs the same test when the list itself already owns the gesture. The list's own
        // handling first gets a CANCEL, so any vertical scroll or pressed row stops before the
        // sideways drag takes over.
        if (!horizontalDrag && ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                horizontalDrag = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (horizontalDrag) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Moving the finger left raises the offset. From a downScrollX of 0, a finger
                // going from x 300 to x 240 sets 60.
                setColumnScrollX(downScrollX + (int) (downX - ev.getX()));
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // Ends the drag, and the next touch-down starts the test afresh.
                horizontalDrag = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void layoutChildren() {
        // Gives rows laid out or recycled in this pass the current offset.
        super.layoutChildren();
        applyScrollX();
    }
}
