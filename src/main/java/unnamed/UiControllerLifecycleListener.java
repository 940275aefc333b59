/*
 * Tracks which page id was brought to the foreground last, using the controller callbacks, and
 * logs each such page.
 */
package unnamed;

import android.content.Context;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * The application's listener on every page controller: remembers the frame that came to the
 * foreground last and logs page changes.
 */
public class UiControllerLifecycleListener implements FrameItem {
    private static final String TAG = "UiControllerLifecycle";
    private final Context context;
    /**
     * -1 means no foreground page is known; the field is volatile so a read on any thread sees the
     * latest write.
     */
    private volatile int foregroundFrameId = -1;

    public UiControllerLifecycleListener(Context context) {
        this.context = context;
    }

    @Override
    public void afterForeground(HXUIController controller) {
        foregroundFrameId = controller.getPageId();
        Logger.debug(TAG, "page shown: " + foregroundFrameId);
    }

    @Override
    public void afterRemove(HXUIController controller) {
        // Only removing the tracked page clears it: with page 10 in front, removing page 11 leaves
        // 10.
        if (controller.getPageId() == foregroundFrameId) {
            foregroundFrameId = -1;
        }
    }

    public int getForegroundFrameId() {
        return foregroundFrameId;
    }

    public Context getContext() {
        return context;
    }
}
