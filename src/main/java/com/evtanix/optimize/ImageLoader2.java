/*
 * Loads images by URL into an ImageView through Glide. The given default bitmap shows while the
 * image loads and again if it fails. init must run before displayImage, because the request
 * manager is set only there.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Loads the first page's product pictures by url (Glide), the default picture shown until one has come. */
public class ImageLoader2 {
    private final Context context;
    private RequestManager glide;

    public ImageLoader2(Context context) {
        this.context = context;
    }

    public void init() {
        // Binding to the application context keeps requests from being tied to a single activity's
        // lifecycle.
        glide = Glide.with(context.getApplicationContext());
    }

    public void displayImage(String url, ImageView view, Bitmap defaultBitmap) {
        // A new drawable wraps the bitmap on each call, and the same drawable serves as both
        // placeholder and error image.
        BitmapDrawable placeholder = new BitmapDrawable(context.getResources(), defaultBitmap);
        glide.load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
