/*
 * Draws count markers in one row from fields that the setters change. None of the setters calls
 * invalidate, so a caller must redraw the view after changing them. onDraw picks the row's start x
 * by position, then steps one dot plus one space per marker, colouring the one at currentIndex.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots under a pager: count dots, the current one in its own colour. Type 2 draws round dots, any other type
 * square ones; position 1 centres them, 2 puts them at the left, 3 at the right (of the view, or of the screen when
 * a page draws it without laying it out); yPosition moves them down.
 */
public class PageIndex extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 2;
    private int currentIndex;
    private int currentColor = 0xFFFF0000;
    private int defaultColor = 0xFF888888;
    private int type = 2;
    private int position = 1;
    private int yPosition;
    private int dotWidth;
    private int dotHeight;
    private int space;

    public PageIndex(Context context) {
        this(context, null);
    }

    public PageIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Dots and gaps default to 6 dp, turned into pixels by the screen density. The setters
        // take pixels directly.
        dotWidth = dotHeight = (int) (6 * density);
        space = (int) (6 * density);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setYPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public void setWidth(int width) {
        this.dotWidth = width;
    }

    public void setHeight(int height) {
        this.dotHeight = height;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        // Before layout the width is 0, so the screen's width is used instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // For example, 3 dots of 18 px with 18 px gaps span 3*18 + 2*18 = 90 px.
        int total = count * dotWidth + (count - 1) * space;
        // Left keeps one space from the left edge and right keeps one space from the right edge.
        // Centred on a 1080 px width, the 90 px row starts at x = 495.
        int x = position == 2 ? space : position == 3 ? width - total - space : (width - total) / 2;
        for (int i = 0; i < count; i++) {
            // A currentIndex outside 0 to count-1 leaves every dot in the default colour.
            paint.setColor(i == currentIndex ? currentColor : defaultColor);
            int left = x + i * (dotWidth + space);
            if (type == 2) {
                // The radius is half the smaller side, so when width and height differ the circle
                // is centred in its cell.
                canvas.drawCircle(left + dotWidth / 2f, yPosition + dotHeight / 2f, Math.min(dotWidth, dotHeight) / 2f, paint);
            } else {
                // yPosition is the top of each dot, measured from the view's top.
                canvas.drawRect(left, yPosition, left + dotWidth, yPosition + dotHeight, paint);
            }
        }
    }
}
