/*
 * Serves bitmaps from a shared memory cache and fetches missing ones on a pool thread, then tells
 * the caller's handler. The loading set keeps at most one fetch per key in flight. The active flag
 * set by setActive stops new fetches but not cache hits. Cached bitmaps stay until newer ones push
 * them out.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The network image loader: images by key, fetched in the background and kept (the last 32). Its switch: a page
 * full of images (LgtAlertPage) lets it load only while the page is in front.
 */
public final class ImageLoader {
    private static volatile boolean active = true;
    /**
     * The capacity counts entries, because entry sizes are not overridden, so 32 bitmaps of any
     * size fit.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private static final Set<String> loading = ConcurrentHashMap.newKeySet();

    private ImageLoader() {
    }

    public static void setActive(boolean on) {
        active = on;
    }

    /**
     * The image under key once loaded; else null, and when download is true (and the loader is on) the image at
     * url is fetched in the background, after which the handler hears what.
     */
    public static Bitmap loadBitmap(final Handler handler, final int what, final String url, final String key,
                                    boolean download) {
        Bitmap bitmap = cache.get(key);
        // A recycled bitmap counts as missing and may be fetched again.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        // add returns false while the key is loading, so a second call during a fetch only returns
        // null.
        if (download && active && loading.add(key)) {
            ThreadPool.getExecutor().execute(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        Bitmap loaded = BitmapFactory.decodeStream(in);
                        if (loaded != null) {
                            cache.put(key, loaded);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // no image: the row shows none
                } finally {
                    // The key is cleared in finally, so a failed key can be fetched again on a
                    // later call.
                    loading.remove(key);
                }
                // The message is sent after success and failure alike. A second loadBitmap call
                // then returns the cached bitmap, or after a failure starts a new fetch.
                handler.sendEmptyMessage(what);
            });
        }
        return null;
    }
}
