/*
 * The picker calls displayImage to draw a file path into an ImageView at the given width and
 * height, and clearMemoryCache to drop what the loader keeps in memory.
 */
package com.evtanix.imagepickerlib.loader;

import android.app.Activity;
import android.widget.ImageView;

/** The image picker's loader: shows a picked file in a view (GlideImageLoader). */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
