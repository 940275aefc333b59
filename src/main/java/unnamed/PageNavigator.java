/*
 * A builder made fresh for each call from a context. withFrameId stores a frame id that navigate
 * sends to MiddlewareProxy as an ActionRequest of type 1. back asks the current page's manager to
 * go back.
 */
package unnamed;

import android.content.Context;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Page navigation for a page's context: back goes back in the page framework of the container in
 * front.
 */
public final class PageNavigator {
    private final Context context;
    /**
     * Stays 0 when withFrameId is never called, and navigate sends whatever is stored.
     */
    private int frameId;

    private PageNavigator(Context context) {
        this.context = context;
    }

    /** Counts a tap for the analytics service (its event names in the array given); that service is not rebuilt. */
    public static void recordEvent(Context context, int eventArrayRes) {
    }

    /** Counts a jump to the link for the analytics service, not rebuilt. */
    public static void recordJump(Context context, String uri) {
    }

    /**
     * from and with do the same thing; each returns a new navigator, so no state is shared between
     * callers.
     */
    public static PageNavigator from(Context context) {
        return new PageNavigator(context);
    }

    public static PageNavigator with(Context context) {
        return new PageNavigator(context);
    }

    /** The frame navigate() opens. */
    public PageNavigator withFrameId(int frameId) {
        this.frameId = frameId;
        return this;
    }

    /** Opens the frame set by withFrameId. */
    public void navigate() {
        MiddlewareProxy.executorAction(new ActionRequest(1, frameId));
    }

    public Context getContext() {
        return context;
    }

    /** Back to the previous page; false when no page is shown. */
    public boolean back() {
        HXUIController current = MiddlewareProxy.getCurrentPage();
        // A page that has no manager also gives false.
        if (current == null || current.getManager() == null) {
            return false;
        }
        current.getManager().goBack();
        return true;
    }
}
