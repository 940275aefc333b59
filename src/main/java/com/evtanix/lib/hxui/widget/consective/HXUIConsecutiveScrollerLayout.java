/*
 * A vertical linear layout that scrolls its own content. onMeasure lets the children take their
 * full height while the layout keeps the height it is given, and getScrollRange measures the
 * overflow. onInterceptTouchEvent watches each gesture and claims it once the finger has moved
 * past the touch slop, unless a child has disallowed it or there is nothing to scroll.
 * onTouchEvent then scrolls by the finger's movement and starts an OverScroller fling on release,
 * and computeScroll advances the fling. Every position goes through scrollTo, which keeps the
 * scroll inside 0..getScrollRange().
 */
package com.evtanix.lib.hxui.widget.consective;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

/**
 * A vertical layout whose children scroll together as one page (a header, a form, a table...):
 * children are laid out one under another at their full height and the layout scrolls over them.
 * A child that scrolls itself (a list) can stop the layout from taking the drag with
 * {@link #requestDisallowInterceptor(boolean)}.
 */
public class HXUIConsecutiveScrollerLayout extends HXUILinearLayout {

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained lazily on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * Where the gesture started; the slop test measures from here, while lastY follows the finger.
     */
    private float downY;
    private boolean dragging;
    private boolean disallowIntercept;

    public HXUIConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public HXUIConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUIConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** While true, the layout leaves vertical drags to its children. */
    public void requestDisallowInterceptor(boolean disallow) {
        this.disallowIntercept = disallow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // children take their full height; the layout itself keeps the height it is given
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Example: given EXACTLY 600 with children totalling 1500, the layout stays 600 high and
        // 900 becomes the scroll range; only under UNSPECIFIED does it take the children's 1500.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getMeasuredHeight() : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /** How far the content reaches below the layout's bottom when not scrolled. */
    public int getScrollRange() {
        // Uses laid-out child positions, so it reads 0 before the first layout. Example: lowest
        // child bottom 1400 plus margin 20, padding 0 and height 600 give 820.
        int contentBottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                contentBottom = Math.max(contentBottom, child.getBottom() + ((LayoutParams) child.getLayoutParams()).bottomMargin);
            }
        }
        // Content shorter than the layout gives 0, which also stops the layout from intercepting
        // drags.
        return Math.max(0, contentBottom + getPaddingBottom() - getHeight());
    }

    /** Scrolls so that child (a direct child) shows at the top. */
    public void smoothScrollToChild(View child) {
        // Goes through the clamping scrollTo, so a child near the end stops where the range ends
        // rather than at the top.
        scrollTo(0, child.getTop());
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, whether from drags, flings or callers, passes through here and is limited
        // to 0..getScrollRange(); x is passed on unchanged.
        super.scrollTo(x, Math.max(0, Math.min(y, getScrollRange())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // A new touch stops a running fling, so the finger catches the content.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from downY. lastY is reset when the drag is claimed, so the
                // first scroll step does not include the slop distance.
                if (!disallowIntercept && Math.abs(ev.getY() - downY) > touchSlop && getScrollRange() > 0) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                // Up, cancel and any other action end the claim.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which raises scrollY; scrollBy goes
                // through the clamping scrollTo.
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                scrollBy(0, dy);
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the system maximum. It is negated so
                // that an upward swipe, which has a negative y velocity, gives a growing scrollY.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) -velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Fling bounds are 0..getScrollRange() in y and fixed at 0 in x.
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, getScrollRange());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Clean-up shared by up and cancel; the tracker is recycled so the next gesture
                // obtains a fresh one.
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each animation frame moves to the scroller's position through the clamped scrollTo
            // and asks for another frame until the fling ends.
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
