/*
 * Implements the picker's image loading with Glide. It loads a local file path as a file URI,
 * shows default_image both while loading and on failure, and caches with DiskCacheStrategy.ALL.
 * clearMemoryCache does nothing.
 */
package com.evtanix.imagepickerlib.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtanix.qrcodelib.R;

public class GlideImageLoader implements ImageLoader {
    @Override // com.evtanix.imagepickerlib.loader.ImageLoader
    public void clearMemoryCache() {
    }

    @Override // com.evtanix.imagepickerlib.loader.ImageLoader
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load("file://" + path).error(R.mipmap.default_image).placeholder(R.mipmap.default_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
