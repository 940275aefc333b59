/*
 * Shows a row of five solid star characters in a TextView and colors the first N of them yellow.
 * onFinishInflate sets the plain gray row, and setStarCount replaces it with a spanned copy whose
 * leading stars carry a yellow foreground span; the String overload parses its argument and falls
 * back to zero on failure.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 星级View 以实心星显示数量
 */
public class AndroidStarLine extends TextView {

    /**
     * Highlight indices point into this string, so a count above its length fails the range check
     * in highlightStars.
     */
    private static final String STARS = "\u2605\u2605\u2605\u2605\u2605";//五个实心星

    //选中星星的颜色
    private static final int selectedColor = 0xffffff00;
    //默认的星星颜色
    private static final int defaultColor = 0xFF808080;

    public AndroidStarLine(Context context) {
        super(context);
    }

    public AndroidStarLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidStarLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 高亮星星
     *
     * @param source 5个默认颜色星星
     * @param start  高亮的开始位置
     * @param end    高亮的结束位置
     */
    private CharSequence highlightStars(String source, int start, int end) {
        // Any count outside 1..5 returns the plain row with no span: count 0 gives end <= start,
        // and count 6 gives length 5 < end.
        if (source == null || start < 0 || end <= start || source.length() < end) {
            return source;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(source);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(selectedColor);
            // The span covers [start, end), so count 3 colors the stars at indices 0, 1 and 2.
            builder.setSpan(yellowSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    private void initStars(Context context) {
        // The gray text color applies to the whole text, and the yellow span overrides it only
        // inside its range.
        setTextColor(defaultColor);
        setText(STARS);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initStars(getContext());
    }

    public void setStarCount(int count) {
        CharSequence stars = highlightStars(STARS, 0, count);
        setText(stars);
    }

    /**
     * 设置高亮的星星数量
     *
     * @param count 星星数量的数字字符串
     */
    public void setStarCount(String count) {
        int num = 0;
        try {
            num = Integer.parseInt(count);
        } catch (Exception e) {
            // Null or non-numeric input ends up as 0, which shows no highlighted stars.
            num = 0;
        }
        setStarCount(num);
    }
}
