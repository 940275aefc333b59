/*
 * Scales a TextView's font size so its single-line text fits the width inside its padding, using a
 * binary search on a separate measuring paint. Both text changes and width changes call
 * autoFitText, which first tries the maximum size and searches only when the text overflows. The
 * size bounds come from the styled attributes read in the three-argument constructor, which every
 * constructor reaches. The digital typeface from the application object is applied afterwards.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

/**
 * A TextView that can scale the text to fit the view width.
 */
public class GGTAutoScaleTextView extends TextView {

    public final static String FONT = "fonts/digital.ttf";

    /**
     * Copied from the view's paint on each fit, so trial sizes do not resize the view during the
     * search.
     */
    protected Paint measurePaint = new Paint();
    protected float minTextSize;
    protected float maxTextSize;
    protected float upperTextSize;
    protected float lowerTextSize;

    public GGTAutoScaleTextView(Context context) {
        this(context, null);
        applyCustomFont(context);
    }

    public GGTAutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
        applyCustomFont(context);
    }

    public GGTAutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, AttrIds.AutoScaleTextView, defStyle, 0);

        // Indexes 0 and 1 are the minimum and maximum sizes in AttrIds.AutoScaleTextView; 0 means
        // not set.
        minTextSize = typedArray.getDimension(0, 0);
        maxTextSize = typedArray.getDimension(1, 0);
        typedArray.recycle();
        if (maxTextSize == 0) maxTextSize = getTextSize();

        upperTextSize = (maxTextSize == 0 ? getTextSize() : maxTextSize);
        lowerTextSize = (minTextSize == 0 ? 15 : minTextSize);
        applyCustomFont(context);
    }

    public void setMinTextSize(float size) {
        // Takes effect only on the next fit.
        minTextSize = size;
    }

    protected void autoFitText(String text, int viewWidth) {
        if (viewWidth <= 0 || text == null || text.length() == 0) {
            return;
        }

        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        // Recomputed on each fit, so every search narrows from the configured bounds rather than
        // from the last result.
        upperTextSize = (maxTextSize == 0 ? getTextSize() : maxTextSize);
        lowerTextSize = (minTextSize == 0 ? 15 : minTextSize);
        
        // Puts the maximum size on the view first, so text that already fits keeps it.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, upperTextSize);
        measurePaint.set(getPaint());

        if(measurePaint.measureText(text) <= availableWidth) return;

        // Example: with bounds of 40 and 15 the midpoint is 27.5; if the text is too wide the
        // upper bound becomes 27.5, otherwise the lower bound does. The search stops once the
        // bounds are within 0.01 px and applies the lower bound, which is either the minimum or a
        // size that measured narrower.
        while (upperTextSize - lowerTextSize > 0.01f) {
            float textSize = (upperTextSize + lowerTextSize) / 2;
            measurePaint.setTextSize(textSize);
            if (measurePaint.measureText(text) >= availableWidth) {
                upperTextSize = textSize;
            } else {
                lowerTextSize = textSize;
            }
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerTextSize);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {
        // Uses the current width, which is 0 before layout; autoFitText then returns at once and
        // onSizeChanged fits later.
        autoFitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
        // Changes to height alone skip the refit.
        if (w != oldw) {
            autoFitText(getText().toString(), w);
        }
    }
    
    /**
     * 设置自定义字体
     */
    private void applyCustomFont(Context context) {
        Typeface customFont;
        try {
            // The cast throws if the application is of another class; the catch logs it and the
            // default typeface stays.
            customFont = ((HexinApplication) context.getApplicationContext()).getDigitalTypeface();
            setTypeface(customFont);
        } catch (Exception e) {
            Logger.debug("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }
    }
}
