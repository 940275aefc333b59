package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (not served here): a line of text in the
 * accent colour on the primary colour.
 */
public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The text never changes, unlike the library's header, which changes it on release and
        // while refreshing.
        setText("下拉可以刷新");
    }

    public ClassicsHeader setAccentColor(int color) {
        setTextColor(color);
        return this;
    }

    public ClassicsHeader setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }
}
