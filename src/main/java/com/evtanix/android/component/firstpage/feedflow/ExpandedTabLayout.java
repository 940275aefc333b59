/*
 * Keeps a row of equal-width text tabs in step with a ViewPager: setupWithViewPager hooks page and
 * adapter changes, populate rebuilds tabs and views from the adapter, and select recolours the
 * tabs and tells listeners. Taps never select directly; they turn the pager, and the pager's page
 * event drives select, so pager and strip stay in agreement.
 */
package com.evtanix.android.component.firstpage.feedflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The news flow's tab strip: a tab for each page of its pager, titled by the adapter's page titles and
 * spread over the strip's width; a tab's tap turns the pager to its page, and the page turned to is the tab
 * selected (its listeners told). The tabs are made again whenever the adapter's pages change.
 */
public class ExpandedTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index of the highlighted tab, -1 before any selection.
     */
    private int selected = -1;

    public ExpandedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill the viewport so the weighted tabs share at least the visible width rather than
        // shrinking to their text.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The pager must already have its adapter, which is read at once to register the change
     * observer.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populate();
            }
        });
        populate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener, int index) {
        // The index is clamped into range: with two listeners, 5 appends and -1 inserts at the
        // front. Earlier listeners hear each event first.
        listeners.add(Math.min(Math.max(index, 0), listeners.size()), listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    private void populate() {
        strip.removeAllViews();
        // Views and tabs are cleared together so strip child i always matches tab i, which select
        // relies on.
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            tabs.add(tab);
            TextView view = new TextView(getContext());
            view.setText(tab.text);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            final int position = i;
            view.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Zero width with weight 1 splits the strip evenly: four tabs on 1080 pixels get 270
            // each.
            strip.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Reset so the pager's current page counts as a fresh selection, with no reselect and no
        // unselect for a tab of the old list.
        selected = -1;
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // Positions outside the tab list, such as 0 with an empty adapter, change nothing and tell
        // no one.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        int old = selected;
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(ThemeManager.getColor(getContext(),
                    i == position ? R.color.news_flow_tab_selected : R.color.text_dark_color));
        }
        // Iterates a copy so a listener can remove itself during the callback.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (old == position) {
                listener.onTabReselected(tabs.get(position));
                continue;
            }
            // With no earlier tab (old is -1), only onTabSelected is sent.
            if (old >= 0 && old < tabs.size()) {
                listener.onTabUnselected(tabs.get(old));
            }
            listener.onTabSelected(tabs.get(position));
        }
    }

    /** A tab: its page's place and title. */
    public static class Tab {
        public final int position;
        public final CharSequence text;

        Tab(int position, CharSequence text) {
            this.position = position;
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
