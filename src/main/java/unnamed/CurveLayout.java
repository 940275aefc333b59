package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart part holding others, stacked from the top: those of a fixed or fitted height first, the
 * filling ones sharing what is left. A fitted layout is as high as its parts.
 */
public class CurveLayout extends CurveItem2 {
    protected final List<CurveItem2> children = new ArrayList<>();
    protected int bgColorType;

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
    }

    public void addChild(CurveItem2 child) {
        child.parent = this;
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
                child.onMeasure(innerWidth, Math.max(0, innerHeight - used) / filling);
            }
        }
        if (autoHeight) {
            measuredHeight = used + params.paddingTop + params.paddingBottom;
        }
    }

    public List<CurveItem2> getChildren() {
        return children;
    }

    @Override
    public void layout(int x, int y) {
        super.layout(x, y);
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
            childTop += child.params.topMargin + child.height + child.params.bottomMargin;
        }
    }

    @Override
    public void draw(int ox, int oy, Canvas canvas) {
        onDraw(ox, oy, canvas);
        for (CurveItem2 child : children) {
            child.draw(ox, oy, canvas);
        }
    }
}
