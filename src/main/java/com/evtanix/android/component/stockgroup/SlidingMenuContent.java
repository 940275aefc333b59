/*
 * Builds the watch list's side menu from its inflated layout: after inflation it finds the scroll
 * view and the user's own group row, binds that row to the self-code item from SettingsManager and
 * routes its taps to onBKViewClick. A tap stores the row's group id as current in SettingsManager,
 * then re-marks the row, and onForeground repeats the marking so the selection follows a current
 * group changed elsewhere. The nested MenuScrollView lets the sliding menu switch its own
 * scrolling off and on.
 */
package com.evtanix.android.component.stockgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.SelectionItem;
import unnamed.SettingsManager;

/**
 * The watch list's side menu (layout slidingmenu_content): the groups, the user's own list first; a
 * tap on a group makes it current (SettingsManager tells the list). This app has no dynamic or
 * created groups, so their tip, create row and adapter are none.
 */
public class SlidingMenuContent extends LinearLayout {
    /** The "create a group" row, under which its guide shows; none here. */
    public View mLLCreateGroup;
    /** The dynamic groups' tip, under which its guide shows; none here. */
    public TextView mTvDynamicGroupsTopTip;
    private MenuScrollView scrollView;
    private BanKuaiView selfCodeView;

    public SlidingMenuContent(Context context) {
        super(context);
    }

    public SlidingMenuContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs once the children exist, so both lookups see the layout's views;
        // the ids must be present in it.
        scrollView = findViewById(R.id.slidingmenu_scroll);
        selfCodeView = findViewById(R.id.slidingmenu_selfcode);
        // Bound before any tap or marking, since initBanKuaiViewPress and onBKViewClick both read
        // this row's model.
        selfCodeView.setModel(SettingsManager.getInstance().getModelById(SettingsManager.MODEL_SELF_CODE));
        selfCodeView.setOnClickListener(v -> onBKViewClick(selfCodeView));
    }

    /** Marks the current group's row. */
    public void initBanKuaiViewPress() {
        // Selected only when the row's group is the current one; any other current group leaves it
        // unselected.
        selfCodeView.setSelected(selfCodeView.getModel().isSameGroup(SettingsManager.getInstance().getCurrentModel()));
    }

    public void onForeground() {
        initBanKuaiViewPress();
    }

    public void onPause() {
    }

    public void onBackground() {
    }

    /** Whether the menu's introduction was shown over it (none here). */
    public boolean wasShown() {
        return false;
    }

    public void restoreFromIntroBackground() {
    }

    public BanKuaiView getSelfCodeBankView() {
        return selfCodeView;
    }

    /** Makes the group of the row current. */
    public void onBKViewClick(BanKuaiView view) {
        SelectionItem model = view.getModel();
        // A row without a model changes nothing in the settings, but its marking is still
        // refreshed.
        if (model != null) {
            SettingsManager.getInstance().setCurrentModelId(model.getId());
        }
        initBanKuaiViewPress();
    }

    /** Whether the menu took the back key (no open dialog of its own here). */
    public boolean handleOnKeyBack() {
        return false;
    }

    public MenuScrollView getScrollView() {
        return scrollView;
    }

    public BaseAdapter getSlidingmenuDynamicGroupsAdapter() {
        return null;
    }

    /** The menu's scrolling list, which stops scrolling while the menu slides. */
    public static class MenuScrollView extends ScrollView {
        private boolean scrollable = true;

        public MenuScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void disableScrolling() {
            scrollable = false;
        }

        public void enableScrolling() {
            scrollable = true;
        }

        @Override
        public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
            // While disabled, touches are never intercepted, so they pass to the children and the
            // list does not start a scroll.
            return scrollable && super.onInterceptTouchEvent(ev);
        }
    }
}
