/*
 * Static forwarders let older pages keep their own names for themed colours, drawable ids, bitmaps
 * and theme-change listeners. Every method except getBitmap is a one-line call into ThemeManager.
 * Several names lead to the same call, so a change to a theme lookup belongs in ThemeManager
 * rather than here. Only getBitmap does work of its own: it decodes the themed resource,
 * optionally at a given density, and then passes the result through the theme transform.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtanix.android.theme.ThemeManager;

import unnamed.TitledComponent;

/**
 * The older pages' names for the day/night resources of {@link ThemeManager}: colours and
 * drawable ids taken in the current theme, bitmaps dimmed at night, theme-change listeners.
 */
public final class ThemeResources {

    /**
     * A private constructor, because the class holds only static methods.
     */
    private ThemeResources() {
    }

    /** The current theme: 0 day, 1 night. */
    public static int getCurrentTheme() {
        return ThemeManager.getCurrentTheme();
    }

    /** The bitmap of a drawable resource in the current theme. */
    public static Bitmap getTransformedBitmap(Context context, int drawableResId) {
        return ThemeManager.getTransformedBitmap(context, drawableResId);
    }

    /** The colour of a colour resource in the current theme. */
    public static int getColor(Context context, int colorResId) {
        return ThemeManager.getColor(context, colorResId);
    }

    /**
     * The same lookup as getColor, under a second name.
     */
    public static int getThemeColor(Context context, int colorResId) {
        return ThemeManager.getColor(context, colorResId);
    }

    /** The drawable resource id to use in the current theme. */
    public static int getDrawableRes(Context context, int drawableResId) {
        return ThemeManager.getDrawableRes(context, drawableResId);
    }

    /**
     * getDrawable, getDrawableId, getDrawableResId and getThemeDrawable all return
     * ThemeManager.getDrawableRes: an int resource id, not a Drawable.
     */
    public static int getDrawable(Context context, int drawableResId) {
        return ThemeManager.getDrawableRes(context, drawableResId);
    }

    public static int getDrawableId(Context context, int drawableResId) {
        return ThemeManager.getDrawableRes(context, drawableResId);
    }

    public static int getDrawableResId(Context context, int drawableResId) {
        return ThemeManager.getDrawableRes(context, drawableResId);
    }

    public static int getThemeDrawable(Context context, int drawableResId) {
        return ThemeManager.getDrawableRes(context, drawableResId);
    }

    public static int getThemeResId(Context context, int resId) {
        return ThemeManager.getThemeResId(context, resId);
    }

    /**
     * An alias of getThemeResId.
     */
    public static int getThemedResId(Context context, int resId) {
        return ThemeManager.getThemeResId(context, resId);
    }

    /**
     * The bitmap of a drawable resource; a negative density (-2 as the pages pass) decodes at the
     * resources' own density. Dimmed in the night theme.
     */
    public static Bitmap getBitmap(Context context, int density, int drawableResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inDensity is set only for a positive density. Zero or a negative value leaves it unset,
        // so BitmapFactory uses the resource's own density: -2 keeps the default, while 320
        // decodes as if the source were 320 dpi.
        if (density > 0) {
            options.inDensity = density;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                ThemeManager.getDrawableRes(context, drawableResId), options);
        // decodeResource returns null when the resource cannot be decoded as an image. In that
        // case ThemeManager builds the bitmap from the resource id instead; otherwise the decoded
        // bitmap is transformed for the theme.
        return bitmap == null ? ThemeManager.getTransformedBitmap(context, drawableResId)
                : ThemeManager.getTransformedBitmap(bitmap);
    }

    public static Bitmap applyThemeFilter(Bitmap bitmap) {
        return ThemeManager.getTransformedBitmap(bitmap);
    }

    /**
     * Match each register with an unregister that passes the same component object.
     */
    public static void register(TitledComponent listener) {
        ThemeManager.addThemeChangeListener(listener);
    }

    public static void unregister(TitledComponent listener) {
        ThemeManager.removeThemeChangeListener(listener);
    }
}
