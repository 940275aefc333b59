/*
 * Shows a row of text tabs with an indicator under the selected one, and can be bound to a
 * ViewPager. The tabs list holds the data. notifyDataChanged turns it into HXUITextView children
 * of an inner LinearLayout, and notifyUIDataChanged styles those children from the current mode,
 * sizes, colours and backgrounds. selectTab is the single path for changing the selection: it
 * restyles, scrolls the tab into view, tells listeners and moves the pager, whose page changes
 * call selectTab in turn. dispatchDraw paints the indicator over the children on every draw.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.viewpager.HXUIViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.Skinnable;
import unnamed.ThemeUtil;

/**
 * A row of text tabs with an indicator under the selected one. In MODE_SCROLL (0) the tabs keep
 * their widths and the row scrolls; in MODE_FIXED (1) they share the width equally. Colours are
 * resources and follow the day/night theme.
 */
public class HXUITabSegment extends HorizontalScrollView implements Skinnable {

    /**
     * Values for setMode. Any other value gets wrapped or fixed-width tabs like MODE_SCROLL, but
     * without the gaps between tabs.
     */
    public static final int MODE_SCROLL = 0;
    public static final int MODE_FIXED = 1;

    /** A tab: its text. */
    public static class Tab {
        private CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public interface OnScrollStateChangedListener {
        /** Whether the row is scrolled to its end (or doesn't scroll at all). */
        void onScrollToEnd(boolean isScrollToEnd);
    }

    /**
     * Writing these public fields directly changes nothing on screen until notifyUIDataChanged
     * runs; the matching setters below make that call.
     */
    public int defaultNormalTextSize;
    public int defaultSelectedTextSize;
    public int defaultNormalColorRes;
    public int defaultSelectedColorRes;
    public int tabPaddingStart;
    public int tabPaddingEnd;
    public OnScrollStateChangedListener onScrollStateChangedListener;

    /**
     * The scroll view's only child; it holds one HXUITextView per tab once notifyDataChanged has
     * run.
     */
    private final LinearLayout container;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    private int mode = MODE_FIXED;
    /**
     * -1 means no selection; any other value is an index into tabs.
     */
    private int selectedIndex = -1;
    private boolean normalTextBold;
    private boolean selectedTextBold;
    private boolean hasIndicator = true;
    private Drawable indicatorDrawable;
    private int indicatorColorRes;
    private int indicatorHeight;
    private int indicatorFixedWidth;
    private boolean indicatorWidthAdjustContent = true;
    private int itemSpaceInScrollMode;
    private int tabFixedWidth = -1;
    /**
     * Either null, two ids (normal, selected), or six ids (first, middle and last for normal, then
     * the same for selected); tabBackground reads it.
     */
    private int[] tabDrawables;
    private ViewPager viewPager;

    public HXUITabSegment(Context context) {
        this(context, null);
    }

    public HXUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the container to the scroll view's width when the tabs are
        // narrower, which lets the weighted tabs of MODE_FIXED share the full width.
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        defaultNormalTextSize = getResources().getDimensionPixelSize(R.dimen.hxui_dp_16);
        defaultSelectedTextSize = defaultNormalTextSize;
        defaultNormalColorRes = R.color.hxui_text_color_secondary;
        defaultSelectedColorRes = R.color.hxui_color_4;
        indicatorColorRes = R.color.hxui_color_4;
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.hxui_dp_2);
    }

    // --- tabs ---

    public void addTab(Tab tab) {
        // Only adds to the data; notifyDataChanged must follow before a view for the tab exists.
        tabs.add(tab);
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** Removes all tabs. */
    public void reset() {
        // Listeners, style settings and the bound pager are kept.
        tabs.clear();
        selectedIndex = -1;
        container.removeAllViews();
    }

    /** Rebuilds the tab views from the tabs. */
    public void notifyDataChanged() {
        container.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            HXUITextView view = new HXUITextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setText(tabs.get(i).getText());
            final int index = i;
            // The click listener hears the tap before the selection changes, and it also hears
            // taps on the tab that is already selected.
            view.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(index);
                }
                selectTab(index);
            });
            container.addView(view);
        }
        // An earlier selection survives the rebuild if it is still in range. Otherwise the pager's
        // current page, capped at the last tab, is chosen, or the first tab if there is no pager.
        // For example, 3 tabs with the pager on page 5 select tab 2. This path sets the index
        // without calling the selected listeners.
        if (selectedIndex >= tabs.size()) {
            selectedIndex = -1;
        }
        if (selectedIndex < 0 && !tabs.isEmpty()) {
            selectedIndex = viewPager != null ? Math.min(viewPager.getCurrentItem(), tabs.size() - 1) : 0;
        }
        notifyUIDataChanged();
    }

    /** Re-applies mode, sizes, colours and backgrounds to the tab views. */
    public void notifyUIDataChanged() {
        // Every child is cast to HXUITextView, so the container must hold only the views built by
        // notifyDataChanged.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            HXUITextView view = (HXUITextView) container.getChildAt(i);
            boolean selected = i == selectedIndex;
            view.setPadding(tabPaddingStart, 0, tabPaddingEnd, 0);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? defaultSelectedTextSize : defaultNormalTextSize);
            int colorRes = selected ? defaultSelectedColorRes : defaultNormalColorRes;
            // Zero is never a valid resource id, so 0 leaves the text colour unchanged.
            if (colorRes != 0) {
                view.setTextColorResource(colorRes);
            }
            view.setTypeface(null, (selected ? selectedTextBold : normalTextBold) ? Typeface.BOLD : Typeface.NORMAL);
            int background = tabBackground(i, selected, count);
            // A 0 from tabBackground leaves the current background in place.
            if (background != 0) {
                view.setBackgroundResource(background);
            }
            LinearLayout.LayoutParams params;
            // In fixed mode without a fixed width, every tab gets zero width and weight 1; for
            // example, 4 tabs in 360 px take 90 px each. A positive tabFixedWidth wins in any
            // mode, and otherwise tabs wrap their text.
            if (mode == MODE_FIXED && tabFixedWidth <= 0) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                params = new LinearLayout.LayoutParams(tabFixedWidth > 0 ? tabFixedWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The gap goes before every tab except the first, so n tabs get n-1 gaps.
                if (mode == MODE_SCROLL && i > 0) {
                    params.leftMargin = itemSpaceInScrollMode;
                }
            }
            view.setLayoutParams(params);
        }
        invalidate();
        // Posted because the container's new width, which decides whether the row is at its end,
        // is only known after the coming layout pass.
        post(this::reportScrollState);
    }

    private int tabBackground(int index, boolean selected, int count) {
        if (tabDrawables == null) {
            return 0;
        }
        if (tabDrawables.length == 2) {
            return selected ? tabDrawables[1] : tabDrawables[0];
        }
        // Position is 0 for the first tab, 2 for the last and 1 otherwise. The first check wins,
        // so a lone tab counts as first. Selected ids sit 3 places further on: with 4 tabs,
        // selected index 3 gives position 2 and tabDrawables[5].
        int position = index == 0 ? 0 : index == count - 1 ? 2 : 1;
        return selected ? tabDrawables[3 + position] : tabDrawables[position];
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects a tab, tells the listeners and moves the bound view pager. */
    public void selectTab(int index) {
        // Out-of-range indices are ignored, including every index while there are no tabs.
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        boolean changed = index != selectedIndex;
        // Stored before the pager is moved. When the pager's callback re-enters selectTab, it
        // finds no change and a matching current item, so the loop stops.
        selectedIndex = index;
        if (changed) {
            notifyUIDataChanged();
            View tab = container.getChildAt(index);
            if (tab != null) {
                // Scrolls so the tab sits centred, with the offset clamped at 0; for example, a
                // 400 px view and a 100 px tab at left 600 scroll to 450.
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
            // Iterates over a copy so a listener can add or remove listeners while being notified.
            for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                listener.onTabSelected(index);
            }
        }
        // Runs even when the selection did not change, so re-selecting a tab still brings the
        // pager back to its page.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }

    // --- listeners ---

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored, so each listener is told once per selection.
        if (listener != null && !selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        selectedListeners.clear();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    // --- style ---

    public void setMode(int mode) {
        this.mode = mode;
        notifyUIDataChanged();
    }

    public void setDefaultNormalTextSize(int px) {
        defaultNormalTextSize = px;
        notifyUIDataChanged();
    }

    public void setDefaultSelectedTextSize(int px) {
        defaultSelectedTextSize = px;
        notifyUIDataChanged();
    }

    public void setDefaultNormalColorRes(int colorRes) {
        defaultNormalColorRes = colorRes;
        notifyUIDataChanged();
    }

    public void setDefaultSelectedColorRes(int colorRes) {
        defaultSelectedColorRes = colorRes;
        notifyUIDataChanged();
    }

    public void setNormalTextBold(boolean bold) {
        normalTextBold = bold;
        notifyUIDataChanged();
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
        notifyUIDataChanged();
    }

    public void setTabPaddingStart(int px) {
        tabPaddingStart = px;
        notifyUIDataChanged();
    }

    public void setTabPaddingEnd(int px) {
        tabPaddingEnd = px;
        notifyUIDataChanged();
    }

    public void setTabFixedWidth(int px) {
        tabFixedWidth = px;
        notifyUIDataChanged();
    }

    public void setItemSpaceInScrollMode(int px) {
        itemSpaceInScrollMode = px;
        notifyUIDataChanged();
    }

    /** Backgrounds of normal and selected tabs. */
    public void setTabDrawable(int normalRes, int selectedRes) {
        tabDrawables = new int[]{normalRes, selectedRes};
        notifyUIDataChanged();
    }

    /** Backgrounds of the first, middle and last tabs, normal then selected. */
    public void setTabDrawable(int normalFirstRes, int normalRes, int normalLastRes,
                               int selectedFirstRes, int selectedRes, int selectedLastRes) {
        tabDrawables = new int[]{normalFirstRes, normalRes, normalLastRes, selectedFirstRes, selectedRes, selectedLastRes};
        notifyUIDataChanged();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColorRes(int colorRes) {
        this.indicatorColorRes = colorRes;
        // Clearing the drawable makes dispatchDraw fall back to the colour resource.
        this.indicatorDrawable = null;
        invalidate();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
        // A drawable with an intrinsic height sets the indicator height; otherwise the previous
        // height stays. A later setIndicatorHeight overrides either.
        if (drawable != null && drawable.getIntrinsicHeight() > 0) {
            indicatorHeight = drawable.getIntrinsicHeight();
        }
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        this.indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorFixedWidth(int px) {
        this.indicatorFixedWidth = px;
        invalidate();
    }

    /** Whether the indicator is as wide as the tab's text (else as the tab). */
    public void setIndicatorWidthAdjustContent(boolean adjust) {
        this.indicatorWidthAdjustContent = adjust;
        invalidate();
    }

    @Override
    public void applySkin() {
        // Restyling re-applies the colour resource ids, so tab texts pick up the current theme;
        // the indicator colour is resolved again at each draw.
        notifyUIDataChanged();
    }

    // --- view pager ---

    public void setupWithViewPager(HXUIViewPager pager) {
        setupWithViewPager(pager, true, true);
    }

    public void setupWithViewPager(HXUIViewPager pager, boolean useAdapterTitle) {
        setupWithViewPager(pager, useAdapterTitle, true);
    }

    /**
     * Binds the tabs to a view pager: a selected tab shows its page and a swiped page selects its
     * tab. With useAdapterTitle the tabs are the adapter's page titles.
     */
    public void setupWithViewPager(HXUIViewPager pager, boolean useAdapterTitle, boolean autoRefresh) {
        // Stored before the null check, so passing null detaches selectTab from any pager.
        this.viewPager = pager;
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            // reset drops the existing tabs and selection before the adapter's titles replace
            // them; a null title becomes an empty tab.
            reset();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                addTab(new Tab(title == null ? "" : title));
            }
            notifyDataChanged();
        }
        // Swipes reach selectTab here, which then finds the pager already on that page and leaves
        // it alone.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Syncs the selected tab to the page the pager already shows.
        if (adapter != null) {
            selectTab(pager.getCurrentItem());
        }
    }

    // --- drawing ---

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScrollState();
    }

    private void reportScrollState() {
        if (onScrollStateChangedListener != null) {
            View child = getChildAt(0);
            // A row with no child counts as being at its end. Otherwise the visible right edge
            // must reach the content width; for example, width 400, content 1000 and scrollX 600
            // give 1000 ≥ 1000, so the result is true.
            boolean atEnd = child == null || getScrollX() + getWidth() >= child.getWidth();
            onScrollStateChangedListener.onScrollToEnd(atEnd);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the indicator lies over the tabs.
        super.dispatchDraw(canvas);
        if (!hasIndicator || selectedIndex < 0 || selectedIndex >= container.getChildCount()) {
            return;
        }
        View tab = container.getChildAt(selectedIndex);
        int width;
        // The width comes from the fixed width if it is positive, otherwise from the measured text
        // width, otherwise from the tab's full width.
        if (indicatorFixedWidth > 0) {
            width = indicatorFixedWidth;
        } else if (indicatorWidthAdjustContent && tab instanceof HXUITextView) {
            HXUITextView text = (HXUITextView) tab;
            // Measures with the tab's own paint, so the size and typeface set by
            // notifyUIDataChanged apply; the tab's padding is not included.
            width = (int) text.getPaint().measureText(String.valueOf(text.getText()));
        } else {
            width = tab.getWidth();
        }
        int centre = tab.getLeft() + tab.getWidth() / 2;
        int bottom = getHeight();
        Drawable drawable = indicatorDrawable;
        if (drawable == null) {
            // Resolved at each draw, so the colour follows the current theme without being stored.
            drawable = new ColorDrawable(ThemeUtil.getColor(getContext(), indicatorColorRes));
        }
        // Centred under the tab and resting on the bottom edge; for example, centre 250, width 60
        // and height 4 in a 48 px view give bounds 220, 44, 280, 48. Odd widths lose a pixel to
        // integer division.
        drawable.setBounds(centre - width / 2, bottom - indicatorHeight, centre + width / 2, bottom);
        drawable.draw(canvas);
    }
}
