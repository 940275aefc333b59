/*
 * Feeds a ViewPager with one zoomable PhotoView per ImageItem. Each page loads the item's
 * compressed path if it has one, otherwise its original path, through the image loader from the
 * ImagePickerConfig singleton, sized to the screen dimensions captured at construction. Taps on
 * any photo go to the optional TapListener. Because getItemPosition always answers POSITION_NONE,
 * a data change rebuilds every page through instantiateItem and destroyItem.
 */
package com.evtanix.imagepickerlib.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.imagepickerlib.bean.ImageItem;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.DisplayUtils;
import unnamed.ImagePickerConfig;

public class ImagePageAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * Screen size in pixels read once in the constructor and passed as the target size on every
     * image load.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * May stay null; taps are then ignored.
     */
    public TapListener tapListener;
    private ImagePickerConfig config;
    private ArrayList<ImageItem> items = new ArrayList<>();

    public interface TapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public ImagePageAdapter(Activity activity, ArrayList<ImageItem> items) {
        this.activity = activity;
        // Keeps the caller's list reference, so getCount and instantiateItem read whatever that
        // list holds at call time.
        this.items = items;
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(activity);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.config = ImagePickerConfig.getInstance();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the PhotoView that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.items.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object object) {
        // Every page is dropped and rebuilt on notifyDataSetChanged instead of being reused.
        return POSITION_NONE;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view for every page; none is recycled.
        PhotoView photoView = new PhotoView(this.activity);
        ImageItem imageItem = this.items.get(position);
        // A null or empty compressPath falls back to the original path.
        if (imageItem.compressPath != null && !"".equals(imageItem.compressPath)) {
            this.config.getImageLoader().displayImage(this.activity, imageItem.compressPath, photoView, this.screenWidth, this.screenHeight);
        } else {
            this.config.getImageLoader().displayImage(this.activity, imageItem.path, photoView, this.screenWidth, this.screenHeight);
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override // uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener
            public void onPhotoTap(View view, float x, float y) {
                // Reads the field at tap time, so a listener set after pages exist still receives
                // their taps.
                TapListener tapListener = ImagePageAdapter.this.tapListener;
                if (tapListener != null) {
                    tapListener.onPhotoTap(view, x, y);
                }
            }
        });
        container.addView(photoView);
        // The view doubles as the page key, which is why isViewFromObject compares by identity.
        return photoView;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }
}
