/*
 * Being ready means init was given a Context; the volatile field makes one thread's init visible
 * to isReady on other threads.
 */
package unnamed;

import android.content.Context;

/**
 * The photo editor of R.bool.photo_jp_edit builds: ready once init ran in the main process.
 */
public final class PhotoEditManager {
    private static volatile Context context;

    private PhotoEditManager() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static boolean isReady() {
        return context != null;
    }
}
