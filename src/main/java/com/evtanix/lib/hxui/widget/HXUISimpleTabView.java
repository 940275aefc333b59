/*
 * Builds a horizontal row of equal-width text tabs from a list of titles and tracks which tab is
 * selected. setTabs replaces the child views and the tab list together. A tap on a tab recolours
 * all tabs through selectTab and then tells the listener, while a direct call to selectTab only
 * recolours.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width text tabs, one selected at a time; a tap selects a tab and tells the
 * listener. The selected tab is drawn in the accent colour.
 */
public class HXUISimpleTabView extends HXUILinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FF3A7BD5");
    private static final int COLOR_NORMAL = Color.parseColor("#FF333333");

    /** Told the index of the tab the user selected. */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private final List<HXUITextView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * -1 means no tab is selected; setTabs resets the value to this.
     */
    private int selected = -1;

    public HXUISimpleTabView(Context context) {
        this(context, null);
    }

    public HXUISimpleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<String> titles) {
        removeAllViews();
        tabs.clear();
        // Fresh tabs keep the HXUITextView default text colour until selectTab runs, because
        // nothing here colours them.
        selected = -1;
        for (int i = 0; i < titles.size(); i++) {
            HXUITextView tab = new HXUITextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            // Fires on every tap, including a tap on the tab that is already selected.
            tab.setOnClickListener(v -> {
                selectTab(index);
                if (listener != null) {
                    listener.onTabSelected(index);
                }
            });
            // Zero width with weight 1 splits the row equally; for example, three tabs in a 300 px
            // row get 100 px each.
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }
    }

    /** Selects a tab without telling the listener. */
    public void selectTab(int index) {
        // There is no range check. An index outside the tabs, such as -1, leaves every tab in
        // COLOR_NORMAL and is still what getSelectedTab returns.
        selected = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public int getSelectedTab() {
        return selected;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
