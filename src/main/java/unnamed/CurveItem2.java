/*
 * Sizes and places one part of a chart tree in two passes, then draws it. onMeasure records the
 * container size and works out width and measuredHeight from the specs that setPlotPadding copied
 * in. layout then adds the margins to the given corner and only then copies measuredHeight into
 * height, so onMeasure must run before layout or the part keeps its previous height. Containers
 * set parent and pass on their owner unit, and getParentView climbs the parent links.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A part of a chart (CurveSurfaceView's tree): its box within the surface (left and top in the
 * surface's coordinates), sized from its plot padding against its container: a width or height of
 * -1 (or 0) fills the container less the margins, -2 fits the content, a positive value is fixed.
 * The curve unit it belongs to (setOwnerUnit) holds the data it reads.
 */
public class CurveItem2 {
    protected final Paint paint = new Paint();
    /** The plot padding as given. */
    protected CurveLayout.PlotPadding layoutParams = new CurveLayout.PlotPadding();
    /** The same, as the measure reads it. */
    protected final Params params = new Params();
    public int left;
    public int top;
    public int width;
    public int height;
    protected int measuredHeight;
    protected int containerWidth;
    protected int containerHeight;
    protected boolean autoWidth;
    protected boolean autoHeight;
    protected CurveUnit ownerUnit;
    /** Which of its unit's texts a text part shows. */
    protected int textType;
    CurveItem2 parent;

    /** The size specs, paddings and margins of a part. */
    public static class Params {
        public int widthSpec;
        public int heightSpec;
        public int paddingLeft;
        public int paddingTop;
        public int paddingBottom;
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
    }

    /**
     * Copies the padding's numbers into params when called, so later edits to the same padding
     * object reach the measure only after this is called again; layoutParams keeps the object
     * itself.
     */
    public void setPlotPadding(CurveLayout.PlotPadding padding) {
        layoutParams = padding;
        params.widthSpec = padding.width;
        params.heightSpec = padding.height;
        params.paddingLeft = padding.leftPadding;
        params.paddingTop = padding.topPadding;
        params.paddingBottom = padding.bottomPadding;
        params.leftMargin = padding.leftMargin;
        params.topMargin = padding.topMargin;
        params.rightMargin = padding.rightMargin;
        params.bottomMargin = padding.bottomMargin;
    }

    public void setOwnerUnit(CurveUnit unit) {
        ownerUnit = unit;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
    }

    public float getTextHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative in font metrics, so the difference is the full line height at the
        // current text size.
        return metrics.descent - metrics.ascent;
    }

    /** The view the part is drawn in: its nearest enclosing CursorView (a curve unit or a plot). */
    public CurveItem2 getParentView() {
        CurveItem2 view = parent;
        // Climbs until it finds a CursorView ancestor; a part with none above it gets null.
        while (view != null && !(view instanceof CursorView)) {
            view = view.parent;
        }
        return view;
    }

    public boolean isIcon() {
        return false;
    }

    /** Sizes the part within a container of the given size. */
    public void onMeasure(int parentWidth, int parentHeight) {
        containerWidth = parentWidth;
        containerHeight = parentHeight;
        autoWidth = params.widthSpec == -2;
        autoHeight = params.heightSpec == -2;
        // For example, a width spec of -1 in a 300-wide container with margins of 10 and 5 gives
        // 285. A spec of -2 gives 0 for a subclass to fit, and 120 gives 120 whatever the
        // container's size.
        width = params.widthSpec > 0 ? params.widthSpec
                : autoWidth ? 0 : parentWidth - params.leftMargin - params.rightMargin;
        measuredHeight = params.heightSpec > 0 ? params.heightSpec
                : autoHeight ? 0 : parentHeight - params.topMargin - params.bottomMargin;
    }

    /** Places the part with its container's corner at (x, y). */
    public void layout(int x, int y) {
        left = x + params.leftMargin;
        top = y + params.topMargin;
        // Height changes only here, while onMeasure has already set width.
        height = measuredHeight;
    }

    /** A height of -1 or 0: the part takes what its container has left. */
    boolean fillsHeight() {
        return params.heightSpec == -1 || params.heightSpec == 0;
    }

    public void onDraw(int x, int y, Canvas canvas) {
    }

    public void draw(int ox, int oy, Canvas canvas) {
        onDraw(ox, oy, canvas);
    }
}
