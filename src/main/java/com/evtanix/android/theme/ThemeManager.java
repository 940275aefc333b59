/*
 * Keeps the current theme and resolves themed resources. getThemeResId maps a day colour or
 * drawable id to its "_night" twin by name, caching each answer in NIGHT_IDS, and the colour,
 * drawable and bitmap helpers all go through it. changeMode stores the new theme, then re-skins
 * the weakly held Skinnable views and notifies the TitledComponent listeners, working on copies of
 * both collections so callbacks may register or unregister. getContext is null until init has run.
 */
package com.evtanix.android.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.Skinnable;
import unnamed.TitledComponent;

/**
 * Day/night theme of the app. Theme 0 is the day (white) theme, 1 the night (black) theme.
 * In the night theme a colour or drawable resource {@code name} is replaced by {@code name_night}
 * when the app defines one; otherwise the day resource is used.
 */
public final class ThemeManager {

    public static final int THEME_DAY = 0;
    public static final int THEME_NIGHT = 1;

    private static final String NIGHT_SUFFIX = "_night";

    /**
     * Volatile, so every thread reads the latest theme without locking; only 0 or 1 is ever
     * stored, since setCurrentTheme folds any other value to day.
     */
    private static volatile int currentTheme = THEME_DAY;
    private static Context appContext;

    /** day resource id -> night resource id (the same id when the app has no night variant) */
    private static final SparseIntArray NIGHT_IDS = new SparseIntArray();

    /**
     * Held strongly in order of registration, so a listener stays referenced until it is removed.
     */
    private static final List<TitledComponent> LISTENERS = new ArrayList<>();
    /**
     * Backed by a WeakHashMap, so a view no longer referenced elsewhere drops out by itself; that
     * map is not synchronized, hence the lock on every access.
     */
    private static final Set<Skinnable> SKINNABLES = Collections.newSetFromMap(new WeakHashMap<Skinnable, Boolean>());

    private ThemeManager() {
    }

    public static void init(Context context) {
        // Keeps the application context when there is one, so a short-lived activity passed in is
        // not held by this static field.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static int getCurrentTheme() {
        return currentTheme;
    }

    public static boolean isNightMode() {
        return currentTheme == THEME_NIGHT;
    }

    /** Sets the theme without notifying anyone (start-up, before views exist). */
    public static void setCurrentTheme(int theme) {
        // Any value but 1 becomes day, e.g. 2 or -1 set the day theme.
        currentTheme = theme == THEME_NIGHT ? THEME_NIGHT : THEME_DAY;
    }

    /**
     * Switches the theme, then re-skins the live HXUI views and tells the registered listeners.
     */
    public static void changeMode(int theme) {
        int old = currentTheme;
        setCurrentTheme(theme);
        // The same theme again brings no re-skin and no notification.
        if (old == currentTheme) {
            return;
        }
        List<Skinnable> views;
        // Copied under the lock, then called outside it, so applySkin can register or unregister
        // views without a concurrent change to the set.
        synchronized (SKINNABLES) {
            views = new ArrayList<>(SKINNABLES);
        }
        for (Skinnable view : views) {
            // Guards against a null view having been registered.
            if (view != null) {
                view.applySkin();
            }
        }
        List<TitledComponent> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (TitledComponent listener : listeners) {
            // Listeners hear of the change only after every view has re-skinned.
            listener.notifyThemeChanged();
        }
    }

    public static void addThemeChangeListener(TitledComponent listener) {
        // Null is ignored, and adding a listener twice keeps one entry, so a change notifies it
        // once.
        if (listener == null) {
            return;
        }
        synchronized (LISTENERS) {
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
    }

    public static void removeThemeChangeListener(TitledComponent listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    /** An attached view that re-skins itself on {@link #changeMode(int)}; held weakly. */
    public static void registerSkinnable(Skinnable view) {
        synchronized (SKINNABLES) {
            SKINNABLES.add(view);
        }
    }

    public static void unregisterSkinnable(Skinnable view) {
        synchronized (SKINNABLES) {
            SKINNABLES.remove(view);
        }
    }

    /**
     * The resource id to use in the current theme for a colour or drawable resource.
     */
    public static int getThemeResId(Context context, int resId) {
        // Day theme, id 0 or no context: the id comes back unchanged and nothing is cached.
        if (currentTheme != THEME_NIGHT || resId == 0 || context == null) {
            return resId;
        }
        // Entries depend only on the resources, not on the theme, so the cache stays valid across
        // switches; 0 means not yet looked up, since a stored id is never 0.
        synchronized (NIGHT_IDS) {
            int cached = NIGHT_IDS.get(resId, 0);
            if (cached != 0) {
                return cached;
            }
        }
        int nightId = resId;
        Resources res = context.getResources();
        try {
            String type = res.getResourceTypeName(resId);
            // Only colour, drawable and mipmap ids get a night lookup; any other type maps to
            // itself.
            if ("color".equals(type) || "drawable".equals(type) || "mipmap".equals(type)) {
                // Example: a colour named gray_666666 is looked up as gray_666666_night in the
                // same package and type; if there is none, the day id is kept.
                int id = res.getIdentifier(res.getResourceEntryName(resId) + NIGHT_SUFFIX, type,
                        res.getResourcePackageName(resId));
                if (id != 0) {
                    nightId = id;
                }
            }
        } catch (Resources.NotFoundException e) {
            // An id unknown to the resources maps to itself, and that answer is cached too.
            nightId = resId;
        }
        // Two threads may resolve the same id at once; both store the same answer.
        synchronized (NIGHT_IDS) {
            NIGHT_IDS.put(resId, nightId);
        }
        return nightId;
    }

    public static int getColor(Context context, int colorResId) {
        return context.getColor(getThemeResId(context, colorResId));
    }

    public static ColorStateList getColorStateList(Context context, int colorResId) {
        return context.getColorStateList(getThemeResId(context, colorResId));
    }

    public static int getDrawableRes(Context context, int drawableResId) {
        return getThemeResId(context, drawableResId);
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return context.getDrawable(getThemeResId(context, drawableResId));
    }

    /** The bitmap of a drawable resource, dimmed in the night theme. */
    public static Bitmap getTransformedBitmap(Context context, int drawableResId) {
        int resId = getThemeResId(context, drawableResId);
        // decodeResource gives null for resources that are not bitmaps, such as vector or shape
        // drawables; those are drawn into a new bitmap below.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            Drawable drawable = context.getDrawable(resId);
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable != null) {
                // A drawable with no intrinsic size (-1) is drawn at 1 by 1 pixels at least.
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
        }
        // a night variant is already drawn for the night theme
        return resId != drawableResId ? bitmap : getTransformedBitmap(bitmap);
    }

    /** In the night theme returns a dimmed copy of the bitmap; in the day theme the bitmap itself. */
    public static Bitmap getTransformedBitmap(Bitmap bitmap) {
        if (bitmap == null || currentTheme != THEME_NIGHT) {
            return bitmap;
        }
        // The copy has the source's size and is ARGB_8888 whatever the source's format.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ColorMatrix dim = new ColorMatrix();
        // Scales red, green and blue to 60% and keeps alpha: a white channel of 255 becomes 153.
        dim.setScale(0.6f, 0.6f, 0.6f, 1f);
        paint.setColorFilter(new ColorMatrixColorFilter(dim));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * The JavaScript call that tells a web page the app's theme ("white" or "black").
     */
    public static String getWebViewThemeFunction() {
        // The call runs only if the page defines window.changeTheme, so pages without it are left
        // as they are.
        return "javascript:if(window.changeTheme){window.changeTheme('"
                + (currentTheme == THEME_NIGHT ? "black" : "white") + "');}";
    }
}
