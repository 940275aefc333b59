/*
 * Serves as the base of segmented button bars: a subclass binds its buttons in initBar, which runs
 * once the bar's layout file has been inflated.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A bar of choices of which one is selected (its index, kept for the page over it); a bar binds its views in initBar
 * once it is inflated (BatchOrderButtonBar, its 持仓/成交/委托 segments).
 */
public class ButtonBar extends LinearLayout {
    private int selectedIndex;

    public ButtonBar(Context context) {
        super(context);
    }

    public ButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initBar runs here because the children from the layout file are already added, so a
        // subclass can look them up.
        initBar();
    }

    protected void initBar() {
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
