/*
 * Paints a filled shape over its children whose top edge dips as two mirrored cubic curves meeting
 * at the horizontal center, with the shape then filled down to the bottom edge. The path and the
 * touch region are rebuilt from the current width and height on every dispatchDraw, after the
 * children are drawn, so the fill covers them. A touch counts as handled only when it lands inside
 * that region.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evtanix.plat.android.R;

public class ArcCoverView extends FrameLayout {

    private int fillColor = Color.WHITE;
    private Paint fillPaint;
    private Path shapePath;

    /**
     * Field initializers run after the FrameLayout constructor, so getResources is usable here;
     * attribute index 0 can override this value.
     */
    private int curveOffset = (int) getResources().getDimension(R.dimen.dp_26);
    private int curveDivisor = 3;

    private Region touchRegion;
    private RectF bounds;

    public ArcCoverView(Context context) {
        this(context, null);
    }

    public ArcCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcCover);
            // Styled attribute indices: 2 is the fill color, 0 the curve offset, 1 the curve
            // divisor.
            fillColor = ta.getColor(2, fillColor);
            curveOffset = ta.getDimensionPixelSize(0, curveOffset);
            curveDivisor = ta.getInt(1, curveDivisor);
            ta.recycle();
        }

        // Width and height are still 0 at this point, so the first path is degenerate, but
        // touchRegion exists before any touch arrives.
        initShape();
    }

    public ArcCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void initShape() {

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        shapePath = new Path();
        shapePath.moveTo(0, 0);

        // y is where the two curves meet at the center: with height 100 and offset 26, y is 74.
        int y = getHeight() - curveOffset;

        // The control point's y is y + y/2 - 3 in integer math, so y = 74 gives 108; divisor 3
        // puts the control points at one third and two thirds of the width.
        shapePath.cubicTo(0, 0, getWidth() / curveDivisor, y + (y / 2) - 3, getWidth() / 2, y);
        shapePath.cubicTo(getWidth() / 2, y, getWidth() * (1 - 1.0f / curveDivisor), y + (y / 2) - 3, getWidth(), 0);

        shapePath.lineTo(getWidth(), getHeight());
        shapePath.lineTo(0, getHeight());
        shapePath.lineTo(0, 0);

        touchRegion = new Region();
        bounds = new RectF();
        shapePath.computeBounds(bounds, true);
        // Region.setPath needs a clip region; the path's own bounds are used, so the region
        // matches the shape exactly.
        touchRegion.setPath(shapePath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Rebuilding here picks up the laid-out size, and drawing after super.dispatchDraw puts
        // the fill on top of the children.
        initShape();
        canvas.drawPath(shapePath, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Events outside the shape return false, so they are not consumed by this view.
        return touchRegion.contains((int) event.getX(), (int) event.getY());
    }

}
