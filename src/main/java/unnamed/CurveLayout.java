/*
 * Lays out a container part and its children. onMeasure measures the children inside its padding,
 * layout places its own box and then stacks the children downward, and draw paints the container,
 * then the children, then its items on top. A touch is offered to its buttons in the order they
 * were added. Children take the container's owner unit when they are added, so the unit must be
 * set on the container before its children are added.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart part holding others, stacked from the top: those of a fixed or fitted height first, the
 * filling ones sharing what is left. A fitted layout is as high as its parts. A bar of buttons
 * (CurveZoomToolBar) holds its buttons as items in its box (mLeft, mTop, mWidth, mHeight), laid out by
 * its dispatchMeasure and drawn by its dispatchDraw; a touch goes to the button under it.
 */
public class CurveLayout extends CurveItem2 {
    protected final List<CurveItem2> children = new ArrayList<>();
    protected int bgColorType;
    private final List<CurveItem> items = new ArrayList<>();
    protected int mLeft;
    protected int mTop;
    protected int mWidth;
    protected int mHeight;
    protected int mParentWidth;
    /**
     * Starts as the initial padding object; layout copies layoutParams again because
     * setPlotPadding swaps in a new one.
     */
    protected PlotPadding mLayoutParams = layoutParams;
    protected CurveItem.ItemListener mListener;

    /** A part's size (-1 fill, -2 fit, else pixels), inner padding and margins. */
    public static class PlotPadding {
        public int width;
        public int height;
        public int leftPadding;
        public int topPadding;
        public int bottomPadding;
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int layoutMode;
    }

    public void addItem(CurveItem item) {
        items.add(item);
    }

    public List<CurveItem> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getRight() {
        return mLeft + mWidth;
    }

    /** Places the box at (left, top) of the container. */
    public void dispatchMeasure(int top, int left) {
        // The arguments come top first, then left, and layout passes them in that order.
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
    }

    /** Draws the items; a bar draws its buttons. */
    public void dispatchDraw(int left, int top, Canvas canvas) {
    }

    public boolean isInside(float x, float y) {
        return x >= mLeft && x <= getRight() && y >= mTop && y <= mTop + mHeight;
    }

    /** A touch goes to the button under it. */
    public boolean onTouchEvent(MotionEvent event) {
        for (CurveItem item : items) {
            // The first button that takes the touch ends the search; later buttons are not asked.
            if (item instanceof CurveButton && ((CurveButton) item).dispatchTouch(event)) {
                return true;
            }
        }
        return false;
    }

    public void addChild(CurveItem2 child) {
        child.parent = this;
        // Fills only a missing owner unit, so a child that already has a unit keeps it.
        if (child.ownerUnit == null) {
            child.ownerUnit = ownerUnit;
        }
        children.add(child);
    }

    public void setBgColorType(int type) {
        bgColorType = type;
    }

    @Override
    public void onMeasure(int parentWidth, int parentHeight) {
        super.onMeasure(parentWidth, parentHeight);
        // Only the left padding narrows the children, since the padding has no right-side value.
        int innerWidth = width - params.paddingLeft;
        int innerHeight = measuredHeight - params.paddingTop - params.paddingBottom;
        int used = 0;
        int filling = 0;
        for (CurveItem2 child : children) {
            child.onMeasure(innerWidth, innerHeight);
            if (child.fillsHeight()) {
                filling++;
            } else {
                used += child.params.topMargin + child.measuredHeight + child.params.bottomMargin;
            }
        }
        for (CurveItem2 child : children) {
            if (child.fillsHeight()) {
                // Fillers share evenly what the others left. With an inner height of 400 and one
                // fixed child of 100 plus margins of 5 and 5, the used height is 110, so two
                // fillers get 145 each and the odd pixel goes unused. filling is at least 1 here,
                // and Math.max keeps the share from going negative.
                child.onMeasure(innerWidth, Math.max(0, innerHeight - used) / filling);
            }
        }
        if (autoHeight) {
            // A fitted layout counts only its fixed and fitted children. Its inner height started
            // negative (measuredHeight 0 less the padding), so any fillers were measured at 0.
            measuredHeight = used + params.paddingTop + params.paddingBottom;
        }
    }

    public List<CurveItem2> getChildren() {
        return children;
    }

    @Override
    public void layout(int x, int y) {
        super.layout(x, y);
        mLayoutParams = layoutParams;
        mParentWidth = containerWidth;
        dispatchMeasure(top, left);
        layoutChildren();
    }

    protected void layoutChildren() {
        stackChildren();
    }

    /** Stacks the parts from the top. */
    protected final void stackChildren() {
        int childTop = top + params.paddingTop;
        for (CurveItem2 child : children) {
            child.layout(left + params.paddingLeft, childTop);
            // Each child's layout adds its own top margin, so the running top advances by both
            // margins plus the child's height.
            childTop += child.params.topMargin + child.height + child.params.bottomMargin;
        }
    }

    @Override
    public void draw(int ox, int oy, Canvas canvas) {
        onDraw(ox, oy, canvas);
        for (CurveItem2 child : children) {
            child.draw(ox, oy, canvas);
        }
        // Items go last, so the bar's buttons paint over the children.
        dispatchDraw(left, top, canvas);
    }
}
