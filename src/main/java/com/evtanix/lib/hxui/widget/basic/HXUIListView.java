/*
 * Keeps a ListView's background and a colour divider in step with ThemeManager's theme. init loads
 * a SkinBackgroundHelper from the layout attributes and stamps skinTheme. A divider set through
 * setDivider(int) is remembered in dividerColorResId and resolved again whenever applySkin runs.
 * Registration with ThemeManager spans attach to detach, and a stale skinTheme on attach triggers
 * a re-skin for changes made while detached.
 */
package com.evtanix.lib.hxui.widget.basic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListView;
import com.evtanix.android.theme.ThemeManager;
import unnamed.SkinBackgroundHelper;
import unnamed.Skinnable;

/**
 * ListView of the HXUI library: its colours and drawables given as resources (XML or setters)
 * follow the day/night theme of {@link ThemeManager}.
 */
public class HXUIListView extends ListView implements Skinnable {

    private SkinBackgroundHelper backgroundHelper;
    /** the theme the view was last skinned for */
    private int skinTheme = -1;

    public HXUIListView(Context context) {
        this(context, null);
    }

    public HXUIListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HXUIListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        backgroundHelper = new SkinBackgroundHelper(this);
        backgroundHelper.loadAttributes(attrs, defStyleAttr);
        skinTheme = ThemeManager.getCurrentTheme();
    }

    /** Re-applies the theme-dependent resources in the current theme. */
    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        // Runs after the background so the divider is also resolved again for the current theme;
        // it does nothing when no divider resource was set.
        applyDividerSkin();
        skinTheme = ThemeManager.getCurrentTheme();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.registerSkinnable(this);
        if (skinTheme != ThemeManager.getCurrentTheme()) {
            // For example, a list created under A and reattached under B re-applies its background
            // and divider once.
            applySkin();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Deregistered before the superclass detach; the attach check covers anything missed
        // afterwards.
        ThemeManager.unregisterSkinnable(this);
        super.onDetachedFromWindow();
    }

    /** Shows a drawable or colour resource as background in the current theme and keeps it across theme changes. */
    @Override
    public void setBackgroundResource(int resId) {
        // Super resolves the resource and passes through setBackgroundDrawable, then the id goes
        // to the helper. Themes other than THEME_DAY are re-applied at once.
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
            if (ThemeManager.getCurrentTheme() != ThemeManager.THEME_DAY) {
                backgroundHelper.applySkin();
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // Null-guarded for calls from the ListView constructor, made before init.
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundDrawable();
        }
    }


    /**
     * 0 means no themed divider is tracked, so applyDividerSkin leaves the current divider alone.
     */
    private int dividerColorResId;

    /** A divider in a colour resource (or colour attribute); it follows the theme. Keeps the divider height. */
    public void setDivider(int colorResId) {
        dividerColorResId = colorResId;
        // The framework's setDivider(Drawable) replaces the divider height with the drawable's
        // intrinsic height, or 0 for null, so the height is read first and restored afterwards.
        // For example, a 2px divider stays 2px after the colour is swapped.
        int height = getDividerHeight();
        // The conditional has type Drawable, so this calls the framework overload, not this
        // method. An id of 0 removes the divider and also stops later re-skins from resolving it.
        setDivider(colorResId == 0 ? null : unnamed.ThemeUtil.getDrawable(getContext(), colorResId));
        setDividerHeight(height);
    }

    private void applyDividerSkin() {
        // Re-resolves the stored id through setDivider(int), which keeps the height again.
        if (dividerColorResId != 0) {
            setDivider(dividerColorResId);
        }
    }
}
