/*
 * Glide is bound to the image view's own context, and the loaded image goes straight into that
 * view.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows an image from a URL in an image view (through Glide). */
public final class ImageDisplayer {
    private ImageDisplayer() {
    }

    public static void display(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
