/*
 * Empty-state view with an icon and a line of text. Once inflated, it looks up both children and
 * colours them from the current theme, and setContent later replaces the text.
 */
package com.evtanix.android.component.push.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * 无消息的界面
 */

public class NoMessageView extends LinearLayout {
    public ImageView imageView;
    public TextView textView;

    public NoMessageView(Context context) {
        super(context);
    }

    public NoMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs after XML inflation, so the children can be found only from here on. The layout must
     * contain iv_nomessage and tv_nomessage, or the theme calls below throw NullPointerException.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.iv_nomessage);
        textView = (TextView) findViewById(R.id.tv_nomessage);
        textView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_chedan_icon));
    }

    /**
     * Valid only after onFinishInflate has run, since textView is null before that.
     */
    public void setContent(String content) {
        textView.setText(content);
    }


}
