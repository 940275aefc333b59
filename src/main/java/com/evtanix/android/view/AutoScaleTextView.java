/*
 * Shrinks its text size so the text fits on one line within the width inside its padding, bounded
 * above by a default size and below by a minimum size. Both sizes come from styled attributes at
 * construction; when font scaling is enabled with a non-standard size and the size-type flag has
 * bit 4, they are read through SystemDimenHelper instead. On every width change and text change,
 * fitText resets to the maximum and, if the text is too wide, binary-searches for a smaller size.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.plat.android.R;

import unnamed.FontSizeSetting;
import unnamed.SystemDimenHelper;

/**
 * 按规则自动改变字体大小的TextView
 */
public class AutoScaleTextView extends HXUITextView {

    /**
     * 最大字体
     */
    public float maxTextSize;

    /**
     * 最小字体
     */
    public float minTextSize;

    public float baseMinTextSize;
    public float defaultTextSize;

    /**
     * Static and shared by all instances: the default minimum is half the starting text size.
     */
    public static float minScaleRatio = 0.5f;

    public Paint measurePaint = new Paint();

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute indices: 0 is the text color, 1 the default size, 2 the size-type flags, 3 the
        // minimum size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
        baseMinTextSize = typedArray.getDimension(3, getTextSize() * minScaleRatio);
        defaultTextSize = typedArray.getDimension(1, getTextSize());

        //设置默认的字体颜色
        int defaultColor = typedArray.getColor(0,
                ThemeManager.getColor(getContext(), R.color.text_dark_color));
        if (FontSizeSetting.isScaleEnabled()) {
            if (FontSizeSetting.isStandardSize()) {
            } else {
                final int sizeType = typedArray.getInt(2, 0);
                // Bit value 4 in the size-type flags switches indices 3 and 1 to the
                // SystemDimenHelper lookup.
                if ((sizeType & 4) == 4) {
                    baseMinTextSize = SystemDimenHelper.getDimensionFromArray(typedArray,
                            3,
                            getTextSize() * minScaleRatio);
                    defaultTextSize = SystemDimenHelper.getDimensionFromArray(typedArray,
                            1,
                            getTextSize());
                }
            }
        }
        typedArray.recycle();

        maxTextSize = defaultTextSize;
        minTextSize = baseMinTextSize;

        setTextColor(defaultColor);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes trigger a refit; a change in height alone keeps the current size.
        if (w != oldw) {
            fitText(getText().toString(), w);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        // Before layout getWidth() is 0 and fitText returns at once, so the first real fit happens
        // in onSizeChanged.
        fitText(text.toString(), getWidth());
    }

    private void fitText(String text, int viewWidth) {

        int availableWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
        // Empty text or zero width leaves the current text size untouched.
        if (viewWidth <= 0 || text == null || text.length() == 0) {
            return;
        }

        // A default size of 0, as after setDefaultTextSize(0), falls back to the current text size
        // as the maximum.
        maxTextSize = (defaultTextSize == 0f) ? getTextSize() : defaultTextSize;
        minTextSize = baseMinTextSize;
        // Resetting to the maximum first lets text that got shorter grow back instead of keeping
        // an earlier shrink.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);

        TextPaint textPaint = getPaint();
        // Measuring on a copy keeps the search from changing the paint actually used to draw.
        measurePaint.set(textPaint);

        float textWidth = measurePaint.measureText(text);

        // 规定size下文本长度不超过可用长度时，无需缩放
        if (textWidth <= availableWidth) {
            return;
        }

        // 否则，二分查找法查找合适的textSize。可接受的误差为0.01f。
        while ((maxTextSize - minTextSize) > 0.01f) {
            float size = (maxTextSize + minTextSize) / 2;
            measurePaint.setTextSize(size);
            if (measurePaint.measureText(text) >= availableWidth) {
                maxTextSize = size;
            } else {
                minTextSize = size;
            }
        }

        // minTextSize is the last size that measured narrower than the width, or the base minimum
        // if none did, in which case the text can still overflow.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
    }

    public void setDefaultTextSize(float textSize) {
        // Only stored here; it takes effect at the next fitText.
        this.defaultTextSize = textSize;
    }
}
