/*
 * Uses one GradientDrawable as its background. The constructor gives it a 2 dp corner radius, and
 * the two setters change its stroke and fill in place rather than setting a new background.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text on a rounded box whose outline and fill colours the code sets. */
public class ShapeTextView extends AppCompatTextView {
    private final GradientDrawable shape = new GradientDrawable();

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(2 * getResources().getDisplayMetrics().density);
        setBackground(shape);
    }

    public void setStrokeColor(int color) {
        // The stroke is one dp rounded down to whole pixels, with at least 1 px; density 2.75
        // gives 2 px.
        shape.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
    }

    public void setSolidColor(int color) {
        shape.setColor(color);
    }
}
