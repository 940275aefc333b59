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

    private PageNavigator(Context context) {
        this.context = context;
    }

    public static PageNavigator from(Context context) {
        return new PageNavigator(context);
    }

    public Context getContext() {
        return context;
    }

    /** Back to the previous page; false when no page is shown. */
    public boolean back() {
        HXUIController current = MiddlewareProxy.getCurrentPage();
        if (current == null || current.getManager() == null) {
            return false;
        }
        current.getManager().goBack();
        return true;
    }
}
