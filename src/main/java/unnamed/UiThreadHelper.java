/*
 * Posts a task through View.post and ignores a null view or task; the task runs on the thread that
 * handles the view.
 */
package unnamed;

import android.view.View;

/** Runs work on a view's UI thread. */
public final class UiThreadHelper {
    private UiThreadHelper() {
    }

    public static void post(View view, Runnable task) {
        if (view != null && task != null) {
            view.post(task);
        }
    }
}
