/*
 * Builds a tab bar around a HXUITabSegment, with left and right icon containers, a fading edge and
 * a bottom divider, all inflated from one layout. The constructor fills fields with defaults, lets
 * styled attributes overwrite them, inflates and looks up the child views, then pushes the fields
 * into the segment through applyTabConfig and sets up the fading edge. After that, most setters
 * update both the local field and the segment. Tabs come either from initTabData, which resets the
 * segment and adds one tab per title, or from binding a view pager. The fading edge is a gradient
 * from transparent to the bar's background color, is hidden in fixed mode, and is shown or hidden
 * by the segment's scroll-to-end callback.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIView;
import com.evtanix.lib.hxui.widget.viewpager.HXUIViewPager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.ThemeUtil;

/**
 * Function: 使用 TabSegment 封装的标签栏
 */
public final class HXUITabView extends HXUIConstraintLayout implements HXUITabSegment.OnScrollStateChangedListener {

    /**
     * Values for setTabMode: it maps MODE_TAB_FIXED to segment mode 1 and any other value to
     * segment mode 0.
     */
    public static final int MODE_TAB_SCROLL = 0;
    public static final int MODE_TAB_FIXED = 1;

    /**
     * Source-retained marker on the tab mode field; it declares no members and does no checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }


    /**
     * Text sizes are in pixels. The constructor sets them to the 16dp resource, and initAttrs
     * overwrites them using the same fallback.
     */
    private int normalTextSize;
    private int selectedTextSize;
    // 文字颜色
    private int normalTextColorRes;
    /**
     * Colors here are resource ids, not resolved color ints; the segment receives the ids.
     */
    private int selectedTextColorRes;
    /**
     * -1 when the attribute is absent, and forwarded unchanged to the segment by applyTabConfig.
     */
    private int tabFixedWidth;

    // 是否有指示器
    private boolean hasIndicator;
    // 指示器宽度是否根据内容适应
    private boolean isIndicatorEqualTextWidth;
    /**
     * One drawable instance is reused: updateIndicator changes its radius, size and color and
     * hands it to the segment again.
     */
    private GradientDrawable indicatorDrawable = new GradientDrawable();
    private int indicatorColorRes;
    /**
     * Stays 0 until setBackgroundResource is called; while it is 0, updateFadingEdge uses
     * fadingEdgeColor as the gradient's end color.
     */
    private int backgroundColorRes;
    /**
     * A value of 0 means unset: applyTabConfig forwards indicator height, width and radius only
     * when they are greater than 0.
     */
    private int indicatorHeight;
    private int indicatorWidth;
    private float indicatorRadius;

    private int tabPaddingStart;
    private int tabPaddingEnd;
    private int tabSpace;
    /**
     * Set by initTabData to the number of titles, with currentTab reset to -1.
     */
    private int tabCount;
    private int currentTab;
    // 模式
    @Mode
    private int tabMode = MODE_TAB_FIXED;

    // 标签样式是否加粗
    private boolean selectedTextBold;
    private boolean normalTextBold;

    /**
     * The left container is visible by default and the right one hidden. At construction, the
     * right flag also decides whether the default image is added.
     */
    private boolean isShowLeftTabView;
    private boolean isShowRightTabView;

    /**
     * Image used by addDefaultImg for the right container.
     */
    private int defaultImgRes;
    // 淡隐效果颜色
    private int fadingEdgeColor;
    // 右侧添加的按钮
    private HXUILinearLayout rightTabViewContainer;
    /**
     * Containers found in initView; addLeftTabView and addRightTabView append to them, and the set
     * variants replace their children.
     */
    private HXUILinearLayout leftTabViewContainer;

    /**
     * Gradient overlay whose visibility is driven by updateFadingEdge, onScrollToEnd and
     * setTabFadingEdgeEnabled.
     */
    private View fadingEdge;
    /**
     * Its color is fixed in initView; setHasBottomDivider only toggles its visibility.
     */
    private HXUIView bottomDivider;

    /**
     * 不同状态的背景
     */
    private int normalTabDrawableRes;
    /**
     * Tab background resource ids; 0 means not given.
     */
    private int selectedTabDrawableRes;

    // 第一个 tab 的背景， 最后一个 tab 的背景，用于重新设置标签的背景
    private int normalFirstTabDrawableRes;
    /**
     * First- and last-tab variants. applyTabConfig uses the six-resource form only when all six
     * are nonzero.
     */
    private int normalTabLastDrawableRes;
    private int selectedFirstTabDrawableRes;
    private int selectedTabLastDrawableRes;

    /**
     * The wrapped segment, looked up in initView. Every public setter delegates to it, so initView
     * must run before any of them.
     */
    private HXUITabSegment mTabLayout;
    /**
     * Holds the caller's list reference from initTabData; addTabs reads it only at that call.
     */
    private List<String> mTitleList;
    private HXUIViewPager viewPager;

    /**
     * Passes null attributes, so every value in initAttrs falls back to its default.
     */
    public HXUITabView(@NotNull Context context) {
        this(context, null);
    }

    /**
     * The call order matters: fields get defaults, initAttrs overwrites them, initView reads the
     * visibility flags, applyTabConfig needs mTabLayout, and updateFadingEdge needs fadingEdge and
     * the final tabMode.
     */
    public HXUITabView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // These defaults are overwritten in initAttrs, which reads the same resources as its
        // fallbacks.
        normalTextSize = getResources().getDimensionPixelSize(R.dimen.hxui_dp_16);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.hxui_dp_16);
        normalTextColorRes = R.color.hxui_text_color_secondary;
        selectedTextColorRes = R.color.hxui_color_4;

        tabFixedWidth = -1;

        hasIndicator = true;
        isIndicatorEqualTextWidth = true;

        indicatorColorRes = R.color.hxui_color_4;

        defaultImgRes = R.drawable.hxui_tab_view_default_img;
        // Resolved once here; applySkin rebuilds the gradient but does not re-read this color.
        fadingEdgeColor = ContextCompat.getColor(getContext(), R.color.hxui_common_color_bg);

        initAttrs(context, attrs);
        initView();
        applyTabConfig();
        updateFadingEdge();
    }

    /**
     * 添加默认图片
     */
    private void addDefaultImg() {
        // Wrap-content image, centered horizontally with 5dp margins on both sides. Appended to an
        // empty right container, it becomes child 0, which setDefaultImgOnClickListener reads.
        HXUIImageView rightImg = new HXUIImageView(getContext());
        rightImg.setImageResource(defaultImgRes);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_HORIZONTAL;
        p.setMarginStart(getResources().getDimensionPixelSize(R.dimen.hxui_dp_5));
        p.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.hxui_dp_5));
        rightImg.setLayoutParams(p);
        addRightTabView(rightImg);
    }


    /**
     * Creates one Tab per title in list order, so duplicate titles give separate tabs and an empty
     * list adds none.
     */
    private void addTabs() {
        for (String tabItem : mTitleList) {
            HXUITabSegment.Tab tabItemTabInfo = new HXUITabSegment.Tab(tabItem);
            mTabLayout.addTab(tabItemTabInfo);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes must all be read before the recycle call at the end of this method.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HXUITabView);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.HXUITabView_hxui_tab_indicator_height, 0);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.HXUITabView_hxui_tab_indicator_width, 0);
        indicatorColorRes = typedArray.getResourceId(R.styleable.HXUITabView_hxui_tab_indicator_color, R.color.hxui_color_4);
        hasIndicator = typedArray.getBoolean(R.styleable.HXUITabView_hxui_tab_has_indicator, true);
        // Read with getFloat, so the radius is taken as a plain number and not converted from a
        // dimension unit.
        indicatorRadius = typedArray.getFloat(R.styleable.HXUITabView_hxui_tab_indicator_radius, 0f);
        isIndicatorEqualTextWidth = typedArray.getBoolean(R.styleable.HXUITabView_hxui_tab_indicator_equal_text_width, true);
        normalTextColorRes = typedArray.getResourceId(R.styleable.HXUITabView_hxui_tab_normal_text_color, R.color.hxui_text_color_secondary);
        selectedTextColorRes = typedArray.getResourceId(R.styleable.HXUITabView_hxui_tab_selected_text_color, R.color.hxui_color_4);
        normalTextSize = typedArray.getDimensionPixelSize(R.styleable.HXUITabView_hxui_tab_normal_text_size, getResources().getDimensionPixelSize(R.dimen.hxui_dp_16));
        selectedTextSize = typedArray.getDimensionPixelSize(R.styleable.HXUITabView_hxui_tab_selected_text_size, getResources().getDimensionPixelSize(R.dimen.hxui_dp_16));
        normalTextBold = typedArray.getBoolean(R.styleable.HXUITabView_hxui_tab_normal_text_bold, false);
        selectedTextBold = typedArray.getBoolean(R.styleable.HXUITabView_hxui_tab_selected_text_bold, false);
        // The -1 fallback matches the constructor's default, so an absent attribute still forwards
        // -1.
        tabFixedWidth = typedArray.getDimensionPixelSize(R.styleable.HXUITabView_hxui_tab_fixed_width, -1);

        // Tab padding falls back to 18dp on each side.
        tabPaddingStart = typedArray.getDimensionPixelSize(R.styleable.HXUITabView_hxui_tab_default_tab_paddingStart, getResources().getDimensionPixelSize(R.dimen.hxui_dp_18));
        tabPaddingEnd = typedArray.getDimensionPixelSize(R.styleable.HXUITabView_hxui_tab_default_tab_paddingEnd, getResources().getDimensionPixelSize(R.dimen.hxui_dp_18));
        isShowRightTabView = typedArray.getBoolean(R.styleable.HXUITabView_hxui_tab_right_view_visible, false);
        isShowLeftTabView = typedArray.getBoolean(R.styleable.HXUITabView_hxui_tab_left_view_visible, true);

        normalFirstTabDrawableRes = typedArray.getResourceId(R.styleable.HXUITabView_hxui_tab_normal_background_first, 0);
        normalTabDrawableRes = typedArray.getResourceId(R.styleable.HXUITabView_hxui_tab_normal_background, 0);
        normalTabLastDrawableRes = typedArray.getResourceId(R.styleable.HXUITabView_hxui_tab_normal_background_last, 0);

        selectedFirstTabDrawableRes = typedArray.getResourceId(R.styleable.HXUITabView_hxui_tab_selected_background_first, 0);
        selectedTabDrawableRes = typedArray.getResourceId(R.styleable.HXUITabView_hxui_tab_selected_background, 0);
        selectedTabLastDrawableRes = typedArray.getResourceId(R.styleable.HXUITabView_hxui_tab_selected_background_last, 0);

        // Falls back to 0, which is MODE_TAB_SCROLL. This replaces the field's MODE_TAB_FIXED
        // initializer, so a view without the attribute starts in scroll mode.
        tabMode = typedArray.getInt(R.styleable.HXUITabView_hxui_tab_mode, 0);
        tabSpace = typedArray.getDimensionPixelSize(R.styleable.HXUITabView_hxui_tab_space, 0);
        typedArray.recycle();
    }

    private void initView() {
        // Attaches the layout to this view. The ids looked up below must exist in that layout for
        // the later calls to work.
        LayoutInflater.from(getContext()).inflate(R.layout.hxui_tab_view, this, true);
        mTabLayout = findViewById(R.id.hxui_tab_view_container);
        rightTabViewContainer = findViewById(R.id.hxui_right_tab_icon_list);
        leftTabViewContainer = findViewById(R.id.hxui_left_tab_icon_list);
        fadingEdge = findViewById(R.id.hxui_tab_view_fading_edge);
        bottomDivider = findViewById(R.id.hxui_tab_view_bottom_divider);
        bottomDivider.setBackgroundResource(R.color.hxui_common_color_divider);

        rightTabViewContainer.setVisibility(isShowRightTabView ? VISIBLE : GONE);
        leftTabViewContainer.setVisibility(isShowLeftTabView ? VISIBLE : GONE);
        // The default image is added only when the right container is visible at construction;
        // isShowRightTabView called later does not add it.
        if (isShowRightTabView) {
            addDefaultImg();
        }
    }
    /**
     * In fixed mode the edge is hidden. In any other mode it gets a left-to-right gradient ending
     * in the bar's background color, so tabs fade into the bar. The scroll branch sets no
     * visibility, so an edge hidden earlier stays hidden until onScrollToEnd or
     * setTabFadingEdgeEnabled shows it.
     */
    private void updateFadingEdge() {
        if (tabMode == MODE_TAB_FIXED) {
            fadingEdge.setVisibility(View.GONE);
        } else {
            GradientDrawable drawable;
            if (backgroundColorRes == 0) {
                // Fully transparent start color with fadingEdgeColor as the end color; this branch
                // is used when no background resource was set on this view.
                drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#00FFFFFF"), fadingEdgeColor});
            } else {
                // Uses the resource recorded by setBackgroundResource, resolved through ThemeUtil
                // with this view's context.
                drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#00FFFFFF"), ThemeUtil.getColor(getContext(), backgroundColorRes)});
            }
            fadingEdge.setBackground(drawable);
        }
    }

    /**
     * Tells the segment only when the indicator is off, then always rebuilds the shared drawable
     * from the current radius, width, height and color. A radius change therefore also re-pushes
     * the other three values. Within this class it is reached only from setIndicatorRadius.
     */
    private void updateIndicator() {
        if (!hasIndicator) {
            mTabLayout.setHasIndicator(hasIndicator);
        }
        indicatorDrawable.setCornerRadius(indicatorRadius);
        indicatorDrawable.setSize(indicatorWidth, indicatorHeight);
        indicatorDrawable.setColor(ContextCompat.getColor(getContext(), indicatorColorRes));
        mTabLayout.setIndicatorDrawable(indicatorDrawable);
    }


    /**
     * Text defaults go in first, then bold, indicator, backgrounds, mode, fixed width and spacing.
     * The scroll listener is registered last, and the segment is refreshed once at the end.
     */
    private void applyTabConfig() {
        applyStyleToTabSegment();
        setNormalTextBold(normalTextBold);
        setSelectedTextBold(selectedTextBold);
        // indicator
        setIsHasIndicator(hasIndicator);
        setIndicatorColorRes(indicatorColorRes);
        setIndicatorEqualTextWidth(isIndicatorEqualTextWidth);
        // Indicator values of 0 are skipped, so the segment keeps its own values. For example,
        // radius 8 with width 0 sets only the radius and builds the drawable at size 0×height.
        if (indicatorRadius > 0) {
            setIndicatorRadius(indicatorRadius);
        }
        if (indicatorWidth > 0) {
            setFixedIndicatorWidth(indicatorWidth);
        }
        if (indicatorHeight > 0) {
            setIndicatorHeight(indicatorHeight);
        }
        // tabs
        if (this.normalFirstTabDrawableRes != 0 && this.normalTabDrawableRes != 0 && this.normalTabLastDrawableRes != 0 && this.selectedFirstTabDrawableRes != 0 && this.selectedTabDrawableRes != 0 && this.selectedTabLastDrawableRes != 0) {
            // All six background resources are present, so first, middle and last tabs get
            // separate normal and selected backgrounds.
            setTabDrawable(normalFirstTabDrawableRes, normalTabDrawableRes, normalTabLastDrawableRes, selectedFirstTabDrawableRes, selectedTabDrawableRes, selectedTabLastDrawableRes);
        } else if (this.normalTabDrawableRes != 0 && this.selectedTabDrawableRes != 0) {
            // Falls back to the two-resource form when only the middle backgrounds are given. If
            // even those are missing, the segment's backgrounds are left untouched.
            setTabDrawable(normalTabDrawableRes, selectedTabDrawableRes);
        }
        // tab
        setTabMode(tabMode);
        // tab 固定宽度
        setTabFixedWidth(tabFixedWidth);
        // 标签之间间距
        setWidthBetweenTab(tabSpace);
        // Makes this view receive onScrollToEnd, which drives the fading edge.
        mTabLayout.onScrollStateChangedListener = this;
        // A single refresh after all configuration has been applied.
        mTabLayout.notifyUIDataChanged();
    }

    /**
     * Writes the text and padding defaults straight to the segment's fields instead of through its
     * setters; applyTabConfig refreshes the segment afterwards.
     */
    private void applyStyleToTabSegment() {
        mTabLayout.defaultNormalTextSize = normalTextSize;
        mTabLayout.defaultNormalColorRes = normalTextColorRes;
        mTabLayout.defaultSelectedTextSize = selectedTextSize;
        mTabLayout.defaultSelectedColorRes = selectedTextColorRes;
        mTabLayout.tabPaddingStart = tabPaddingStart;
        mTabLayout.tabPaddingEnd = tabPaddingEnd;
    }

    /**
     * Appends without clearing existing children; setLeftTabView replaces them.
     */
    public final void addLeftTabView(@NotNull View view) {
        leftTabViewContainer.addView(view);
    }

    public final void addOnTabSelectedListener(@NotNull HXUITabSegment.OnTabSelectedListener onTabSelectedListener) {
        mTabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    public final void addRightTabView(@NotNull View view) {
        rightTabViewContainer.addView(view);
    }


    /**
     * Rebuilds the fading gradient after a skin change, so a background resource set through
     * setBackgroundResource is resolved again.
     */
    @Override
    public void applySkin() {
        super.applySkin();
        updateFadingEdge();
    }

    public final void clearOnTabSelectedListener() {
        mTabLayout.clearOnTabSelectedListeners();
    }

    /**
     * Exposes the container itself, so callers can change its children directly.
     */
    @NotNull
    public final View getLeftTabViewContainer() {
        return leftTabViewContainer;
    }

    @NotNull
    public final View getRightTabViewContainer() {
        return rightTabViewContainer;
    }

    /**
     * Resets the segment before adding tabs, so earlier tabs are discarded. For example,
     * ["A","B","C"] gives tabCount 3 and three tabs, with currentTab set to -1. The segment is
     * then notified once.
     */
    public final void initTabData(@NotNull List<String> titleList) {
        this.mTitleList = titleList;
        mTabLayout.reset();
        tabCount = mTitleList.size();
        currentTab = -1;

        addTabs();

        mTabLayout.notifyDataChanged();
    }

    /**
     * Despite the name, this sets the flag and the container's visibility; it never adds or
     * removes children.
     */
    public final void isShowLeftTabView(boolean isShow) {
        isShowLeftTabView = isShow;
        leftTabViewContainer.setVisibility(isShow ? VISIBLE : GONE);
    }

    public final void isShowRightTabView(boolean isShow) {
        isShowRightTabView = isShow;
        rightTabViewContainer.setVisibility(isShow ? VISIBLE : GONE);
    }

    public final void notifyTabDataChanged() {
        mTabLayout.notifyDataChanged();
    }

    /**
     * INVISIBLE keeps the edge's layout space, while updateFadingEdge and setTabFadingEdgeEnabled
     * use GONE.
     */
    @Override
    public void onScrollToEnd(boolean isScrollToEnd) {
        fadingEdge.setVisibility(isScrollToEnd ? INVISIBLE : VISIBLE);
    }

    public final void removeOnTabSelectedListener(@NotNull HXUITabSegment.OnTabSelectedListener onTabSelectedListener) {
        mTabLayout.removeOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Delegated as-is; handling of out-of-range indexes is left to the segment.
     */
    public final void selectTab(int selectedTab) {
        mTabLayout.selectTab(selectedTab);
    }

    /**
     * Stores the resource so the fading edge can end in the same color, then rebuilds the edge
     * immediately.
     */
    @Override
    public void setBackgroundResource(@ColorRes int backgroundColorRes) {
        super.setBackgroundResource(backgroundColorRes);
        this.backgroundColorRes = backgroundColorRes;
        updateFadingEdge();
    }

    /**
     * Targets child 0, which is the default image when it was added at construction; after
     * setRightTabView it is the replacement view. An empty container returns null, and nothing
     * happens.
     */
    public final void setDefaultImgOnClickListener(@NotNull View.OnClickListener onClickListener) {
        View defaultView = rightTabViewContainer.getChildAt(0);
        if (defaultView != null) {
            defaultView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Also stored because updateIndicator sizes the shared drawable from this field.
     */
    public final void setFixedIndicatorWidth(@Dimension int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        mTabLayout.setIndicatorFixedWidth(indicatorWidth);
    }

    /**
     * Only visibility changes; the divider color stays the one set in initView.
     */
    public final void setHasBottomDivider(boolean hasBottomDivider) {
        bottomDivider.setVisibility(hasBottomDivider ? VISIBLE : GONE);
    }

    public final void setIndicatorColorRes(@ColorRes int indicatorColorRes) {
        this.indicatorColorRes = indicatorColorRes;
        mTabLayout.setIndicatorColorRes(indicatorColorRes);
    }

    /**
     * True makes the segment fit the indicator width to the tab content.
     */
    public final void setIndicatorEqualTextWidth(boolean isEqual) {
        this.isIndicatorEqualTextWidth = isEqual;
        mTabLayout.setIndicatorWidthAdjustContent(isEqual);
    }

    public final void setIndicatorHeight(@Dimension int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        mTabLayout.setIndicatorHeight(indicatorHeight);
    }

    /**
     * Goes through updateIndicator instead of a segment setter, because the radius lives only on
     * the shared drawable.
     */
    public final void setIndicatorRadius(float indicatorCorner) {
        this.indicatorRadius = indicatorCorner;
        updateIndicator();
    }

    /**
     * The field is kept so updateIndicator knows whether to turn the indicator off.
     */
    public final void setIsHasIndicator(boolean isHasIndicator) {
        this.hasIndicator = isHasIndicator;
        mTabLayout.setHasIndicator(isHasIndicator);
    }

    /**
     * Removes every child first, so the container ends with exactly this view.
     */
    public final void setLeftTabView(@NotNull View view) {
        leftTabViewContainer.removeAllViews();
        leftTabViewContainer.addView(view);
    }

    /**
     * Not stored locally; normalTextBold only ever holds the attribute value.
     */
    public final void setNormalTextBold(boolean isBold) {
        mTabLayout.setNormalTextBold(isBold);
    }

    /**
     * Stored and forwarded as a resource id, not a resolved color.
     */
    public final void setNormalTextColorRes(@ColorRes int NormalTextColorRes) {
        this.normalTextColorRes = NormalTextColorRes;
        mTabLayout.setDefaultNormalColorRes(normalTextColorRes);
    }

    /**
     * Pixel size, forwarded to the segment's default normal size.
     */
    public final void setNormalTextSize(@Dimension int NormalTextSize) {
        this.normalTextSize = NormalTextSize;
        mTabLayout.setDefaultNormalTextSize(normalTextSize);
    }

    public final void setOnTabClickListener(@Nullable HXUITabSegment.OnTabClickListener onTabClickListener) {
        mTabLayout.setOnTabClickListener(onTabClickListener);
    }

    /**
     * Removes the default image too, so the new view becomes child 0.
     */
    public final void setRightTabView(@NotNull View view) {
        rightTabViewContainer.removeAllViews();
        rightTabViewContainer.addView(view);
    }

    /**
     * Not stored locally, unlike the text sizes and colors.
     */
    public final void setSelectedTextBold(boolean isBold) {
        mTabLayout.setSelectedTextBold(isBold);
    }
    public final void setSelectedTextColorRes(@ColorRes int selectTextColorRes) {
        // Stored and forwarded as a resource id.
        this.selectedTextColorRes = selectTextColorRes;
        mTabLayout.setDefaultSelectedColorRes(selectTextColorRes);
    }
    // 选中标签的文字大小
    public final void setSelectedTextSize(@Dimension int selectedTextSize) {
        // Pixel size used for the selected tab.
        this.selectedTextSize = selectedTextSize;
        mTabLayout.setDefaultSelectedTextSize(selectedTextSize);
    }

    // 设置标签标签的背景图
    public final void setTabDrawable(@DrawableRes int normalFirstTabDrawableRes, @DrawableRes int normalTabDrawableRes, @DrawableRes int normalTabLastDrawableRes, @DrawableRes int selectedFirstTabDrawableRes, @DrawableRes int selectedTabDrawableRes, @DrawableRes int selectedTabLastDrawableRes) {
        // Keeps all six values in the fields along with forwarding them.
        this.normalFirstTabDrawableRes = normalFirstTabDrawableRes;
        this.normalTabDrawableRes = normalTabDrawableRes;
        this.normalTabLastDrawableRes = normalTabLastDrawableRes;
        this.selectedFirstTabDrawableRes = selectedFirstTabDrawableRes;
        this.selectedTabDrawableRes = selectedTabDrawableRes;
        this.selectedTabLastDrawableRes = selectedTabLastDrawableRes;
        mTabLayout.setTabDrawable(normalFirstTabDrawableRes, normalTabDrawableRes, normalTabLastDrawableRes, selectedFirstTabDrawableRes, selectedTabDrawableRes, selectedTabLastDrawableRes);
    }

    /**
     * Overrides the visibility chosen by updateFadingEdge; a later mode change or scroll callback
     * can change it again.
     */
    public final void setTabFadingEdgeEnabled(boolean isHorizontalFadingEdgeEnabled) {
        fadingEdge.setVisibility(isHorizontalFadingEdgeEnabled ? View.VISIBLE : View.GONE);
    }


    // 固定宽度
    public final void setTabFixedWidth(@Dimension int tabWidth) {
        // Forwarded without updating tabFixedWidth.
        mTabLayout.setTabFixedWidth(tabWidth);
    }
    // tab 的布局模式
    public final void setTabMode(int mode) {
        // Stored before updateFadingEdge runs, because that method reads the field.
        tabMode = mode;
        if (mode == MODE_TAB_FIXED) {
            // Fixed mode maps to segment mode 1 and any other value to 0. For example, passing 5
            // gives scroll behavior and a visible-gradient setup.
            mTabLayout.setMode(1);
        } else {
            mTabLayout.setMode(0);
        }
        updateFadingEdge();
    }
    public final void setTabPaddingEnd(@Dimension int tabPaddingEnd) {
        // Stored as well as forwarded, keeping the field in line with what applyStyleToTabSegment
        // wrote.
        this.tabPaddingEnd = tabPaddingEnd;
        mTabLayout.setTabPaddingEnd(tabPaddingEnd);
    }

    public final void setTabPaddingStart(@Dimension int tabPaddingStart) {
        this.tabPaddingStart = tabPaddingStart;
        mTabLayout.setTabPaddingStart(tabPaddingStart);
    }

    /**
     * Sets the segment's own background, not this view's, so backgroundColorRes and the fading
     * edge are not updated.
     */
    public final void setTabSegmentBackgroundColorRes(@DrawableRes int backgroundColorRes) {
        mTabLayout.setBackgroundResource(backgroundColorRes);
    }
    public final void setViewPager(@NotNull HXUIViewPager viewPager) {
        // Binding is left entirely to the segment; the pager reference is only kept here.
        mTabLayout.setupWithViewPager(viewPager);
        this.viewPager = viewPager;
    }

    public final void setViewPager(@NotNull HXUIViewPager viewPager, boolean isUseAdapterTitle) {
        // isUseAdapterTitle is passed through to the segment's binding.
        mTabLayout.setupWithViewPager(viewPager, isUseAdapterTitle);
        this.viewPager = viewPager;
    }

    public final void setViewPager(@NotNull HXUIViewPager viewPager, boolean isUseAdapterTitle, boolean autoRefresh) {
        // isUseAdapterTitle and autoRefresh are both passed through to the segment.
        mTabLayout.setupWithViewPager(viewPager, isUseAdapterTitle, autoRefresh);
        this.viewPager = viewPager;
    }

    /**
     * Two-resource variant: the first- and last-tab fields keep their earlier values.
     */
    public final void setTabDrawable(@DrawableRes int normalTabDrawableRes, @DrawableRes int selectedTabDrawableRes) {
        this.normalTabDrawableRes = normalTabDrawableRes;
        this.selectedTabDrawableRes = selectedTabDrawableRes;
        mTabLayout.setTabDrawable(normalTabDrawableRes, selectedTabDrawableRes);
    }
    public final void setWidthBetweenTab(@Dimension int width) {
        // Forwarded to the segment's scroll-mode item spacing; the value is not stored.
        mTabLayout.setItemSpaceInScrollMode(width);
    }
}
