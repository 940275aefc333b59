/*
 * Always queues the runnable on the main looper, even when called there, so it runs after the
 * current message; a null runnable is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main (UI) thread. */
public final class UiPoster {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiPoster() {
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            MAIN.post(runnable);
        }
    }
}
