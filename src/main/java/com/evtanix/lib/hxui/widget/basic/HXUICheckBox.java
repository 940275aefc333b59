/*
 * Keeps a CheckBox's background, text colours and compound drawables in step with the theme
 * reported by ThemeManager. Construction passes the layout attributes to a SkinBackgroundHelper
 * and a TextViewTintHelper and records the theme in effect. While attached, the view is registered
 * with ThemeManager, which can call applySkin so both helpers resolve their resources again. The
 * resource-based setters go through the helpers so that a later theme change keeps the chosen
 * resource. A change missed while detached is caught on the next attach by comparing skinTheme
 * with the current theme.
 */
package com.evtanix.lib.hxui.widget.basic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import com.evtanix.android.theme.ThemeManager;
import unnamed.SkinBackgroundHelper;
import unnamed.Skinnable;
import unnamed.TextViewTintHelper;

/**
 * CheckBox of the HXUI library: its colours and drawables given as resources (XML or setters)
 * follow the day/night theme of {@link ThemeManager}.
 */
public class HXUICheckBox extends CheckBox implements Skinnable {

    /**
     * Both helpers are still null while the CheckBox superclass constructor runs, because init is
     * called only after it returns, so every override the framework may reach from that
     * constructor checks them for null.
     */
    private TextViewTintHelper textHelper;
    private SkinBackgroundHelper backgroundHelper;
    /** the theme the view was last skinned for */
    private int skinTheme = -1;

    public HXUICheckBox(Context context) {
        this(context, null);
    }

    public HXUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HXUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Runs after the super constructor has finished. The background helper is loaded before the
     * text helper, and skinTheme is set last so the view counts as skinned for the theme in effect
     * at creation.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        backgroundHelper = new SkinBackgroundHelper(this);
        backgroundHelper.loadAttributes(attrs, defStyleAttr);
        textHelper = TextViewTintHelper.create(this);
        textHelper.loadFromAttributes(attrs, defStyleAttr);
        skinTheme = ThemeManager.getCurrentTheme();
    }

    /** Re-applies the theme-dependent resources in the current theme. */
    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (textHelper != null) {
            textHelper.applySkin();
        }
        // Recording the theme here lets onAttachedToWindow skip a repeated re-skin when nothing
        // has changed since.
        skinTheme = ThemeManager.getCurrentTheme();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.registerSkinnable(this);
        // A theme switch while detached shows up here as a mismatch. For example, the view is
        // created in theme A, detached, the theme is set to B, and the view is reattached:
        // skinTheme A differs from B, so applySkin runs once.
        if (skinTheme != ThemeManager.getCurrentTheme()) {
            applySkin();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow. A theme change after this point is
        // picked up by the skinTheme check on the next attach.
        ThemeManager.unregisterSkinnable(this);
        super.onDetachedFromWindow();
    }

    /** Shows a drawable or colour resource as background in the current theme and keeps it across theme changes. */
    @Override
    public void setBackgroundResource(int resId) {
        // super.setBackgroundResource passes through setBackgroundDrawable, so the helper first
        // gets onSetBackgroundDrawable. Calling onSetBackgroundResource afterwards makes the
        // resource id the last thing the helper is told.
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
            // In the THEME_DAY theme the drawable that super loaded is kept as it is. In any other
            // theme the helper re-applies the resource straight away.
            if (ThemeManager.getCurrentTheme() != ThemeManager.THEME_DAY) {
                backgroundHelper.applySkin();
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        // Also reached from super.setBackgroundResource and from the superclass constructor; in
        // the second case backgroundHelper is still null and only super runs.
        super.setBackgroundDrawable(background);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundDrawable();
        }
    }

    /** Sets the text colour from a colour resource (or colour attribute) and keeps it across theme changes. */
    public void setTextColorResource(int colorResId) {
        // Has no null check and relies on init having created textHelper, so it is meant for use
        // after construction.
        textHelper.setTextColorResId(colorResId);
    }

    /** Sets the hint colour from a colour resource (or colour attribute) and keeps it across theme changes. */
    public void setTextColorHintResource(int colorResId) {
        textHelper.setTextColorHintResId(colorResId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // Super applies the appearance first, then the helper loads from the same style resource
        // through loadTextAppearance.
        super.setTextAppearance(context, resId);
        if (textHelper != null) {
            textHelper.loadTextAppearance(context, resId);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // Once the helper exists, it takes the four resource ids instead of the superclass method.
        // The superclass path is taken only while textHelper is null, as during the superclass
        // constructor.
        if (textHelper != null) {
            textHelper.setCompoundDrawableResIdsAndApply(left, top, right, bottom);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }
}
