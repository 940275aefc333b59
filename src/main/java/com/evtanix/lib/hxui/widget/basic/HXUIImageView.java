/*
 * Makes an image view built on SkinImageView follow ThemeManager's theme for both its background
 * and its image. init loads a SkinBackgroundHelper and a SkinImageHelper from the layout
 * attributes and stamps skinTheme with the current theme. While attached, the view is registered
 * with ThemeManager, and applySkin refreshes both helpers. Image and background resource setters
 * go through the helpers, and on attach a stale skinTheme triggers a re-skin for switches missed
 * while detached.
 */
package com.evtanix.lib.hxui.widget.basic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.evtanix.lib.hxui.theme.skin.SkinImageView;
import com.evtanix.android.theme.ThemeManager;
import unnamed.SkinBackgroundHelper;
import unnamed.SkinImageHelper;
import unnamed.Skinnable;

/**
 * ImageView of the HXUI library: its colours and drawables given as resources (XML or setters)
 * follow the day/night theme of {@link ThemeManager}.
 */
public class HXUIImageView extends SkinImageView implements Skinnable {

    /**
     * Created in init after the superclass constructor, so setImageResource falls back to super
     * while this is null.
     */
    private SkinImageHelper imageHelper;
    private SkinBackgroundHelper backgroundHelper;
    /** the theme the view was last skinned for */
    private int skinTheme = -1;

    public HXUIImageView(Context context) {
        this(context, null);
    }

    public HXUIImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HXUIImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Background first, then image, then the theme stamp. Both helpers read the same attributes
     * and style.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        backgroundHelper = new SkinBackgroundHelper(this);
        backgroundHelper.loadAttributes(attrs, defStyleAttr);
        imageHelper = new SkinImageHelper(this);
        imageHelper.loadAttributes(attrs, defStyleAttr);
        skinTheme = ThemeManager.getCurrentTheme();
    }

    /** Re-applies the theme-dependent resources in the current theme. */
    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (imageHelper != null) {
            imageHelper.applySkin();
        }
        skinTheme = ThemeManager.getCurrentTheme();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.registerSkinnable(this);
        // For example, created under theme A, detached, theme set to B, reattached: A differs from
        // B, so both helpers are re-applied.
        if (skinTheme != ThemeManager.getCurrentTheme()) {
            applySkin();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ThemeManager.unregisterSkinnable(this);
        super.onDetachedFromWindow();
    }

    /** Shows a drawable or colour resource as background in the current theme and keeps it across theme changes. */
    @Override
    public void setBackgroundResource(int resId) {
        // Super decodes the drawable, which also passes through setBackgroundDrawable, and the id
        // is handed to the helper afterwards. Non-day themes are re-applied at once.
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
        // Null-guarded because the superclass constructor can set a background before init has
        // run.
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundDrawable();
        }
    }

    /** Shows a drawable resource in the current theme and keeps it across theme changes. */
    @Override
    public void setImageResource(int resId) {
        if (imageHelper != null) {
            // The id is recorded even when it is 0, so a cleared image is not brought back by a
            // later applySkin.
            imageHelper.setImageResId(resId);
            // A nonzero id is resolved by the helper and super is skipped. For example, with an id
            // of 0 the helper stores 0 and super.setImageResource(0) clears the image.
            if (resId != 0) {
                imageHelper.applySkin();
                return;
            }
        }
        super.setImageResource(resId);
    }
}
