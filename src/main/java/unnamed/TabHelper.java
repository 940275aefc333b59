/*
 * All state is static. bind stores the UI manager weakly, so the helper never keeps it alive. Once
 * it is collected or unbound, lookups fall back as if none were bound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.plat.android.R;

import java.lang.ref.WeakReference;

/**
 * Which tab page is current: the root frame of the shown tab once a UI manager is bound,
 * otherwise the default tab's (R.integer.default_stack_index of the frame table's first stack).
 */
public final class TabHelper {
    private static WeakReference<UiManager> boundManager = new WeakReference<>(null);

    private TabHelper() {
    }

    public static void bind(Activity activity, UiManager uiManager) {
        boundManager = new WeakReference<>(uiManager);
    }

    /**
     * With no context the default tab is 0.
     */
    public static int getDefaultStackIndex(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getInteger(R.integer.default_stack_index);
    }

    public static int getCurrentPageId() {
        EqMenuRoot root = HXUIManager.getResourceManager();
        EqMenu stack = root != null ? root.getMainStack() : null;
        // Returns -1 when the resource manager, its main stack or any tab is missing.
        if (stack == null || stack.getChildCount() == 0) {
            return -1;
        }
        int index = -1;
        UiManager manager = boundManager.get();
        if (manager != null) {
            index = manager.getCurrentIndex();
        }
        // The manager's index is used only if it lies inside the stack, else the configured
        // default, else 0. Example: with four tabs, a manager index of 6 and a default of 2, tab
        // 2's frame id is returned.
        if (index < 0 || index >= stack.getChildCount()) {
            index = getDefaultStackIndex(HXUIManager.getAppContext());
        }
        if (index < 0 || index >= stack.getChildCount()) {
            index = 0;
        }
        return stack.getChildAt(index).getFrameId();
    }

    /** The frame shown now, or -1. */
    public static int getShownFrameId() {
        UiManager manager = boundManager.get();
        HXUIController controller = manager != null ? manager.getCurrentController() : null;
        return controller != null ? controller.getPageId() : -1;
    }
}
