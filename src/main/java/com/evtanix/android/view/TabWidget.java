/*
 * Rebuilds its items from a title array, each an inflated view_tab_item given equal width, and
 * keeps selectedIndex as its one piece of state. A click goes through onTabClicked, where the
 * presenter may refuse the change. requestTabFocus then marks the item, its title colour and its
 * icon. setTabs reapplies the mark when the old index still fits.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.BottomBarPresenter;

/**
 * The bottom bar: one item (icon + title) per tab; a click goes to the BottomBarPresenter.
 */
public class TabWidget extends LinearLayout {
    private BottomBarPresenter presenter;
    /**
     * -1 means no tab is selected.
     */
    private int selectedIndex = -1;

    public TabWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setBottomBarPresenter(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    public BottomBarPresenter getBottomBarPresenter() {
        return presenter;
    }

    /** Makes one item per title. */
    public void setTabs(String[] titles) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < titles.length; i++) {
            // Inflated against this parent without attaching; addView attaches it below with
            // equal-weight params.
            View item = inflater.inflate(R.layout.view_tab_item, this, false);
            ((TextView) item.findViewById(R.id.title)).setText(titles[i]);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            lp.gravity = Gravity.CENTER;
            final int index = i;
            item.setOnClickListener(v -> onTabClicked(index));
            addView(item, lp);
        }
        // An index past the new count is dropped. Index 4 after setTabs with three titles becomes
        // -1, and nothing is marked.
        if (selectedIndex >= titles.length) {
            selectedIndex = -1;
        }
        if (selectedIndex >= 0) {
            requestTabFocus(selectedIndex);
        }
    }

    public void onTabClicked(int index) {
        int old = selectedIndex;
        // With no presenter, every click selects. Otherwise the presenter gets the old and new
        // index and its answer decides; the old index is -1 before any selection.
        boolean select = presenter == null || presenter.onTabClick(old, index);
        if (select) {
            requestTabFocus(index);
        }
    }

    /** Marks the tab as selected, without switching pages. */
    public void requestTabFocus(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            // Every item is walked, so the previous selection is cleared in the same pass. An
            // out-of-range index leaves nothing selected but is still stored.
            item.setSelected(i == index);
            TextView title = item.findViewById(R.id.title);
            if (title != null) {
                title.setTextColor(getResources().getColor(i == index ? R.color.start_tab_selected : R.color.start_tab_normal));
            }
            View icon = item.findViewById(R.id.icon);
            if (icon != null) {
                icon.setSelected(i == index);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
