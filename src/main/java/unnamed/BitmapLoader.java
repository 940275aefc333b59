/*
 * Loads remote images through Glide in two ways. The instance path, reached through the single
 * shared INSTANCE, keeps decoded bitmaps in a URL-keyed concurrent map. A lookup returns whatever
 * is stored; on a miss it starts a load whose result fills the map and may notify a listener. The
 * static path downloads the image to a file, decodes it, runs it through ThemeManager's transform
 * and shows it in an ImageView, with optional callbacks deciding what is shown or reported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.evtanix.android.theme.ThemeManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapLoader {
    private static final BitmapLoader INSTANCE = new BitmapLoader();
    /**
     * Entries are only added, once per completed load; nothing here removes them.
     */
    private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    public static BitmapLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The bitmap of url once loaded; else null, and the download starts (on the main thread), telling
     * the listener when it is done if notifyWhenDone.
     */
    public Bitmap loadBitmap(Context context, String url, OnBitmapDownloadListener listener, boolean notifyWhenDone) {
        Bitmap bitmap = bitmaps.get(url);
        if (bitmap == null) {
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    // Stored before the listener fires, so a listener that calls loadBitmap again
                    // for the same url gets the bitmap.
                    bitmaps.put(url, resource);
                    if (notifyWhenDone && listener != null) {
                        listener.onBitmapDownloadComplete();
                    }
                }
            });
        }
        // On a miss this is still null; the bitmap is returned only by a later call, after
        // onResourceReady has stored it.
        return bitmap;
    }

    /** Whether the bitmap of url is loaded. */
    public boolean isCached(Context context, String url) {
        // The null check comes first because ConcurrentHashMap rejects null keys.
        return url != null && bitmaps.containsKey(url);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers skip it as well.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void loadBitmap(String url, ImageView image) {
        // With no callbacks, a loaded image is always shown and failures go unreported.
        loadBitmap(url, image, null, null);
    }

    public static void loadBitmap(String url, ImageView image, ErrorListener error, SuccessListener success) {
        // An empty url or null image skips loading and reports a NullPointerException to the error
        // listener, if there is one.
        if (!TextUtils.isEmpty(url) && image != null) {
            // Only an Activity context is checked and any other context proceeds; for a gone
            // activity nothing loads and no callback runs.
            if (!(image.getContext() instanceof Activity) || !isActivityDestroyed((Activity) image.getContext())) {
                Glide.with(image.getContext()).load(url).downloadOnly(new ImageViewTarget<File>(image) {
                    @Override
                    public void setResource(File file) {
                        try {
                            Bitmap originBitmap = BitmapFactory.decodeFile(file.getPath());
                            Bitmap replaceBitmap = ThemeManager.getTransformedBitmap(originBitmap);
                            // With no success listener the transformed bitmap is shown; otherwise
                            // the listener's return value decides, and true shows it.
                            if (success == null || success.onBitmapLoadSuccess(url, image, originBitmap, replaceBitmap)) {
                                image.setImageBitmap(replaceBitmap);
                            }
                        } catch (Exception e) {
                            // Decoding, the transform, the success listener and setImageBitmap all
                            // run inside the try, so an exception from any of them reaches here.
                            if (error != null) {
                                error.onBitmapLoadError(url, image, e);
                            }
                        }
                    }
                });
            }
        } else if (error != null) {
            error.onBitmapLoadError(url, image, new NullPointerException());
        }
    }

    public interface OnBitmapDownloadListener {
        void onBitmapDownloadComplete();
    }

    public interface SuccessListener {
        boolean onBitmapLoadSuccess(String url, ImageView image, Bitmap originBitmap, Bitmap replaceBitmap);
    }

    public interface ErrorListener {
        void onBitmapLoadError(String url, ImageView image, Exception e);
    }
}
