/*
 * Draws a thin gray rectangle around each visible cell of an expanding grid after the cells
 * themselves are drawn, so the lines sit on top of the cell content.
 */
package com.evtanix.android.component.qs.huajin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.view.ExpandAllGridView;

public class LineGridView extends ExpandAllGridView {

    private Paint gridPaint;

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View localView = getChildAt(0);
        // Nothing is drawn until the first child exists and has been laid out with a width.
        if (localView == null || localView.getWidth() == 0) {
            return;
        }
        int column = getWidth() / localView.getWidth();
        int childCount = getChildCount();

        // A new stroke paint is made on every draw pass.
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(getResources().getColor(android.R.color.darker_gray));

        // Draw a border around every cell
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            // Each cell gets its four edges from its own bounds, so neighbouring cells draw their
            // shared edge twice in the same place.
            canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getRight(), cellView.getTop(), gridPaint);
            canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getLeft(), cellView.getBottom(), gridPaint);
            canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), gridPaint);
            canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), gridPaint);
        }
    }

}
