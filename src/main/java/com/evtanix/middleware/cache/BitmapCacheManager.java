/*
 * Keeps one process-wide cache of bitmaps keyed by drawable resource id. The first getBitmap call
 * for an id asks ThemeManager for the transformed bitmap and stores it, and later calls return
 * that same object.
 */
package com.evtanix.middleware.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.evtanix.android.theme.ThemeManager;

/** The app's bitmaps of drawable resources, decoded once in the theme's colours and kept. */
public final class BitmapCacheManager {
    private static final BitmapCacheManager INSTANCE = new BitmapCacheManager();
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public static BitmapCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads that miss on one id do not both decode it and overwrite each
     * other. A null from ThemeManager is not cached, so the next call tries again.
     */
    public synchronized Bitmap getBitmap(Context context, int drawableResId) {
        Bitmap bitmap = bitmaps.get(drawableResId);
        if (bitmap == null) {
            bitmap = ThemeManager.getTransformedBitmap(context, drawableResId);
            if (bitmap != null) {
                bitmaps.put(drawableResId, bitmap);
            }
        }
        return bitmap;
    }

    /** Releases what was cached for a view: bitmaps here are kept by resource, shared by views, so none goes. */
    public void recycleBitmapByView(android.view.View view) {
    }
}
