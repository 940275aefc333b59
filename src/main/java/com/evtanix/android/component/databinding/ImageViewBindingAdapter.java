/*
 * Loads pictures through Glide, tied to the application context, and sets drawables by id,
 * skipping empty input in both cases; setImageUrl makes the same call as loadImage.
 */
package com.evtanix.android.component.databinding;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The image views' binding adapter: a picture from its url (Glide), or a drawable by id. */
public class ImageViewBindingAdapter {
    public void loadImage(IComponent component, ImageView view, String url) {
        // A null or empty url leaves whatever the view already shows.
        if (url != null && !url.isEmpty()) {
            // With the application context, the load isn't tied to the lifetime of the view's
            // activity.
            Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
        }
    }

    public void setImageUrl(IComponent component, ImageView view, String url) {
        loadImage(component, view, url);
    }

    /** Id 0 leaves the view as it is. */
    public void setImageResource(IComponent component, ImageView view, int resId) {
        if (resId != 0) {
            view.setImageResource(resId);
        }
    }
}
