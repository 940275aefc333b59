/*
 * Lays out its content and handle by one offset: the content's bottom edge and the handle's top
 * both sit at offset. An offset of 0 puts the content wholly above the view's top, and the
 * content's height shows all of it. Taps, drags and the animator all go through moveTo, which
 * clamps offset and asks for a layout; onMeasure and onLayout then size and place the children
 * from it. expanded changes only when an animation ends or close() runs, and the listeners are
 * told only at the end of an animation that was not stopped.
 */
package com.evtanix.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A drawer pulled down from the top: its content (android:content) lies above its handle
 * (android:handle) and is hidden while the drawer is closed, so only the handle shows. A tap (click)
 * on the handle opens or closes it; dragging the handle moves the content with it, and on release it
 * settles open or closed by where it was let go. Touches outside the handle and the shown content
 * go to the views beneath.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    private final int handleId;
    private final int contentId;
    private final int touchSlop;
    private View handle;
    private View content;
    /** How much of the content shows: 0 closed, the content's height open. */
    private int offset;
    private boolean expanded;
    private boolean locked;
    private boolean tracking;
    private float downY;
    private int downOffset;
    private ValueAnimator animator;
    private OnDrawerOpenListener openListener;
    private OnDrawerCloseListener closeListener;

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attributes are read in array order, index 0 the handle and 1 the content. Both must
        // be set in the layout, since onFinishInflate uses the found views at once.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.handle, android.R.attr.content});
        handleId = array.getResourceId(0, 0);
        contentId = array.getResourceId(1, 0);
        array.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handle = findViewById(handleId);
        content = findViewById(contentId);
        // The drawer starts with offset 0, so the content starts hidden to match.
        content.setVisibility(INVISIBLE);
        // expanded only changes when an animation ends. A tap during an animation therefore starts
        // the same move again from the current offset.
        handle.setOnClickListener(v -> {
            if (!locked) {
                if (expanded) {
                    animateClose();
                } else {
                    animateOpen();
                }
            }
        });
    }

    public View getHandle() {
        return handle;
    }

    public View getContent() {
        return content;
    }

    public boolean isOpened() {
        return expanded;
    }

    /** Touches on the handle are ignored until unlock. */
    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        openListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        closeListener = listener;
    }

    /** Closes at once, without animation and without telling the listener. */
    public void close() {
        // Stopping first means a running animator can neither move the offset back nor fire a
        // listener after the close.
        stopAnimation();
        expanded = false;
        moveTo(0);
    }

    public void animateOpen() {
        // The target is the content's height from the last measure pass.
        animateTo(content.getMeasuredHeight(), true);
    }

    public void animateClose() {
        animateTo(0, false);
    }

    private void animateTo(int target, final boolean open) {
        stopAnimation();
        // Starts from the current offset, so a reversed or restarted move begins where the content
        // is now instead of jumping.
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared first, so that onMeasure, which only pins the open offset while no
                // animator runs, sees the drawer as settled.
                animator = null;
                expanded = open;
                if (open && openListener != null) {
                    openListener.onDrawerOpened();
                } else if (!open && closeListener != null) {
                    closeListener.onDrawerClosed();
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            // The field is cleared and the listeners removed before cancel. Otherwise cancel would
            // call onAnimationEnd, setting expanded and telling a listener about a move that never
            // finished.
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    private void moveTo(int newOffset) {
        // Clamped to 0 through the content height. With a 300 px content, a drag of 450 px from
        // closed gives 300 and a drag of -40 gives 0.
        offset = Math.max(0, Math.min(newOffset, content.getMeasuredHeight()));
        // While none of the content shows it is hidden, so it takes no touches.
        content.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        requestLayout();
    }

    private boolean onHandle(MotionEvent event) {
        Rect rect = new Rect();
        // The hit rect is in this view's coordinates, which are the coordinates of the event's x
        // and y in onInterceptTouchEvent.
        handle.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /** A drag that starts on the handle is the drawer's; a tap stays the handle's click. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down is never taken, so the handle still receives it and can turn a tap into its
            // click; only the starting point is noted.
            tracking = onHandle(event);
            downY = event.getY();
            downOffset = offset;
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        // Only a vertical move of more than the touch slop from the down takes the gesture. From
        // then on the handle gets a cancel, and the rest of the gesture goes to onTouchEvent.
        return tracking && event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down that no child took arrives here with tracking false when it was off the handle.
        // Refusing it passes touches outside the handle to the views beneath.
        if (locked || !tracking) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                stopAnimation();
                // The offset follows the finger from where it was at the down. A down at y=100
                // with offset 0, then a move to y=260, gives offset 160.
                moveTo(downOffset + (int) (event.getY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Settles by the nearer end. With a 300 px content, letting go at 151 opens it,
                // and at 150 or less it closes.
                if (offset > content.getMeasuredHeight() / 2) {
                    animateOpen();
                } else {
                    animateClose();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both children get the full width and an unlimited height, so the content's measured
        // height is its natural height whatever room the parent gives.
        measureChild(content, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measureChild(handle, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // When settled open, offset follows the content's current height, so content that grows or
        // shrinks stays fully shown. During a drag or an animation the moving offset is kept.
        if (expanded && animator == null && !tracking) {
            offset = content.getMeasuredHeight();
        }
        // The view's height is the shown part of the content plus the handle, so it grows as the
        // drawer opens.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(offset + handle.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content ends at offset, so its top is negative and clipped while it is partly open.
        content.layout(0, offset - content.getMeasuredHeight(), content.getMeasuredWidth(), offset);
        handle.layout(0, offset, handle.getMeasuredWidth(), offset + handle.getMeasuredHeight());
    }
}
