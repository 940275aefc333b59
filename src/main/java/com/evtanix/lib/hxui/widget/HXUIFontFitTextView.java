/*
 * Keeps text on one line by searching for a size. fitTextSize steps down from maxTextSize one
 * pixel at a time until the measured text fits the width between the compound paddings, and
 * refitText applies the result. A refit runs when the text, the width or either bound changes, and
 * setTextSize also resets the upper bound.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/**
 * A single-line text view that shrinks its text size, down to a minimum, until the text fits its
 * width. The size it starts from is the text size set on the view (or {@link #setMaxTextSize}).
 */
public class HXUIFontFitTextView extends HXUITextView {

    private float maxTextSize;
    private float minTextSize;
    /**
     * A separate paint, so measuring at trial sizes never changes the view's own paint.
     */
    private final Paint measurePaint = new Paint();

    public HXUIFontFitTextView(Context context) {
        this(context, null);
    }

    public HXUIFontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HXUIFontFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The starting bound is the size set by the theme or XML at construction.
        maxTextSize = getTextSize();
        minTextSize = getResources().getDimension(R.dimen.hxui_dp_8);
        setMaxLines(1);
    }

    /** The largest text size in pixels; the text shrinks from it to fit. */
    public void setMaxTextSize(float maxTextSizePx) {
        this.maxTextSize = maxTextSizePx;
        refitText(getWidth());
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public void setMinTextSize(float minTextSizePx) {
        this.minTextSize = minTextSizePx;
        refitText(getWidth());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        refitText(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    /** The text size (px) at which the text fits the given view width. */
    float fitTextSize(CharSequence text, int viewWidth) {
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || TextUtils.isEmpty(text) || maxTextSize <= 0) {
            // Before layout the width is 0, so the text keeps its full size until it is measured.
            return maxTextSize;
        }
        // Copies the typeface and other settings, so only the size differs from what is drawn.
        measurePaint.set(getPaint());
        float size = maxTextSize;
        measurePaint.setTextSize(size);
        String value = text.toString();
        while (size > minTextSize && measurePaint.measureText(value) > available) {
            size -= 1f;
            measurePaint.setTextSize(size);
        }
        // The clamp matters when the minimum is fractional: with max 24 and min 21.5, the loop
        // tries 24, 23, 22 and 21, and 21 is raised to 21.5.
        return Math.max(size, minTextSize);
    }

    private void refitText(int viewWidth) {
        if (maxTextSize <= 0) {
            return;
        }
        float size = fitTextSize(getText(), viewWidth);
        if (size != getTextSize()) {
            // Calls super rather than this class's setTextSize, so the shrunk size is not taken as
            // the new maximum and the text can grow back when it gets shorter.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
