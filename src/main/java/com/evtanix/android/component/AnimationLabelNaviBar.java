/*
 * Linear layout whose only behaviour is writing a given name into its child with id navi_title.
 * The bar keeps no state of its own.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

/**
 * A stock page's name bar: its title (id navi_title) shows the stock's name, which the head line
 * corrects when the quote reply names the stock otherwise. No layout of the first commit places one.
 */
public class AnimationLabelNaviBar extends LinearLayout {

    public AnimationLabelNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStockName(String name) {
        // Looked up on every call, not cached. If the bar has no such child, the name is dropped
        // without error.
        TextView title = findViewById(R.id.navi_title);
        if (title != null) {
            title.setText(name);
        }
    }
}
