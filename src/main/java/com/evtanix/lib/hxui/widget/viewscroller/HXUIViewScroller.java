/*
 * Horizontal paging over the children, each laid out one scroller-width wide side by side, with
 * currentIndex naming the page that should be shown. onInterceptTouchEvent claims a drag when the
 * movement is mostly horizontal and no descendant implementing InterceptTouchHandler asks for the
 * touch. onTouchEvent follows the finger; on release, snapTo animates a Scroller to the chosen
 * page and tells the TabViewListener when the page changed. computeScroll drives that animation,
 * and onLayout realigns the scroll to currentIndex whenever no animation is running. Locking,
 * visibility and the page-dot flag control dragging and drawing.
 */
package com.evtanix.lib.hxui.widget.viewscroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

import unnamed.TabViewListener;

/**
 * Pages side by side, one screen wide each; a horizontal swipe turns to the next or previous page.
 * A child that handles horizontal drags itself implements {@link InterceptTouchHandler}. Page dots
 * can be drawn at the bottom.
 */
public class HXUIViewScroller extends HXUILinearLayout {

    /** A child that wants a touch for itself answers true; the scroller then leaves it alone. */
    public interface InterceptTouchHandler {
        boolean isNeedInterceptTouchEvent(MotionEvent ev);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set at the start of snapTo, before the animation ends, so it already names the target page
     * while the scroll is still moving.
     */
    private int currentIndex;
    private boolean locked;
    private boolean drawPageIndex;
    /**
     * Set by visibleChanged; while it is false, onInterceptTouchEvent claims nothing.
     */
    private boolean visible = true;
    private TabViewListener viewChangeListener;
    private float downX;
    private float downY;
    /**
     * Finger x at the previous move; onTouchEvent scrolls by the difference.
     */
    private float lastX;
    private boolean dragging;

    public HXUIViewScroller(Context context) {
        this(context, null);
    }

    public HXUIViewScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUIViewScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewChangeListener(TabViewListener listener) {
        this.viewChangeListener = listener;
    }

    /** Shows a page at once, without telling the listener. */
    public void initWorkspace(int index) {
        // Before the first layout getWidth is 0, so this scrolls to 0; onLayout then moves the
        // scroll to currentIndex * width.
        currentIndex = clamp(index);
        scrollTo(currentIndex * getWidth(), 0);
    }

    /** Turns to a page and tells the listener. */
    public void setCurrentView(int index) {
        // clamp keeps the page inside the children; snapTo calls the listener only if the page
        // differs.
        snapTo(clamp(index));
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void lockScroll() {
        locked = true;
        if (viewChangeListener != null) {
            viewChangeListener.onViewLocked(true);
        }
    }

    public void unLockScroll() {
        locked = false;
        if (viewChangeListener != null) {
            viewChangeListener.onViewLocked(false);
        }
    }

    public void setDrawPageIndex(boolean draw) {
        this.drawPageIndex = draw;
        invalidate();
    }

    /** The page container became visible or hidden; a hidden scroller takes no drags. */
    public void visibleChanged(boolean visible) {
        this.visible = visible;
        // A running animation is cut short and the scroll jumps to the current page, so a hidden
        // scroller is not left between pages.
        if (!visible && !scroller.isFinished()) {
            scroller.abortAnimation();
            scrollTo(currentIndex * getWidth(), 0);
        }
    }

    private int clamp(int index) {
        // With no children, getChildCount() - 1 is -1 and the result is 0. Example: with 3 pages,
        // index 5 gives 2 and index -1 gives 0.
        return Math.max(0, Math.min(index, getChildCount() - 1));
    }

    private void snapTo(int index) {
        boolean changed = index != currentIndex;
        currentIndex = index;
        int dx = index * getWidth() - getScrollX();
        // The duration is |dx| + 100 ms, capped at 400: a 200 px move takes 300 ms and a 1080 px
        // move takes 400 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(400, Math.abs(dx) + 100));
        postInvalidateOnAnimation();
        // The listener is called only on a real page change; a snap back to the same page stays
        // silent.
        if (changed && viewChangeListener != null) {
            viewChangeListener.onViewChange(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured exactly as wide as the scroller; the height is that of the
        // tallest child, then fitted to the height spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width, so page i is shown at scrollX = i*width; with
            // width 1080, page 2 starts at 2160.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Skipped during an animation so a relayout does not cut the snap short; otherwise the
        // scroll is realigned, for instance after a width change.
        if (scroller.isFinished()) {
            scrollTo(currentIndex * width, 0);
        }
    }

    /**
     * Searches visible descendants depth-first, and the first InterceptTouchHandler that answers
     * true ends the search. The event is passed on in this scroller's own coordinates.
     */
    private boolean childWantsTouch(ViewGroup group, MotionEvent ev) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child instanceof InterceptTouchHandler
                    && ((InterceptTouchHandler) child).isNeedInterceptTouchEvent(ev)) {
                return true;
            }
            if (child instanceof ViewGroup && childWantsTouch((ViewGroup) child, ev)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // There is nothing to page with fewer than two children, and a locked or hidden scroller
        // leaves touches to its children.
        if (locked || !visible || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Claimed only after movement past the touch slop that is more horizontal than
                // vertical, and only if no descendant asks for the touch. lastX restarts there, so
                // the first step does not include the slop.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY) && !childWantsTouch(this, ev)) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A locked scroller, or one without a width yet, gets the plain view handling.
        if (locked || getWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastX - ev.getX());
                lastX = ev.getX();
                // Drags stop at the first and last page; max is the scrollX of the last page.
                int max = (getChildCount() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(getScrollX() + delta, max)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The offset from the current page's position; moving past a third of the width in
                // either direction turns the page. Example: width 900, current page 1 at 900 and
                // scrollX 1250 give moved 350 > 300, so the target is page 2.
                int moved = getScrollX() - currentIndex * getWidth();
                int target = currentIndex;
                if (moved > getWidth() / 3) {
                    target++;
                } else if (moved < -getWidth() / 3) {
                    target--;
                }
                // clamp keeps the target inside the pages; snapTo also animates back when the
                // target equals currentIndex.
                snapTo(clamp(target));
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves to the animated x and requests another frame until the Scroller
            // finishes.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the dots sit on top of them.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (!drawPageIndex || count < 2) {
            return;
        }
        float radius = getResources().getDimension(R.dimen.hxui_dp_3);
        float gap = radius * 4;
        // The canvas is scrolled, so adding getScrollX() keeps the dots fixed on screen. Example:
        // radius 9, 3 pages and width 1080 give a gap of 36 and the first dot at scrollX + 504,
        // which centres the row.
        float start = getScrollX() + (getWidth() - gap * (count - 1)) / 2f;
        // Dot centres sit three radii above the bottom edge.
        float y = getHeight() - radius * 3;
        for (int i = 0; i < count; i++) {
            // The current page's dot gets the first colour, and every other dot gets the second.
            dotPaint.setColor(i == currentIndex ? 0xFFE93030 : 0xFFBBBBBB);
            canvas.drawCircle(start + i * gap, y, radius, dotPaint);
        }
    }
}
