/*
 * Two static entry points between a chart's upright and landscape views. send only turns the
 * current activity to landscape. gotoPortraitPage runs an action that opens the stock page with
 * the stock attached.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * A chart's landscape button: the activity turns to landscape, where LandscapeFrameController opens the frame's landscape
 * page; and the landscape page's way back.
 */
public final class ActionSender {
    private ActionSender() {
    }

    public static void send(int requestId, EQBasicStockInfo stockInfo) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // Nothing happens when there is no current activity or no stock, so the orientation stays
        // as it was.
        if (activity != null && stockInfo != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Back to the upright page of a chart of kind rid: the stock page, 2205, which holds every chart kind, with the stock as parameter 1. */
    public static void gotoPortraitPage(int rid, EQBasicStockInfo stockInfo) {
        // Type 1 runs the request as an action, and mode 1 asks for the stock page of the
        // parameter's stock.
        ActionRequestEx action = new ActionRequestEx(1, 2205, (byte) 1, null);
        ActionParam param = new ActionParam(1, stockInfo);
        // Sticky, so the stock stays with the page when that page is shown again.
        param.setSticky();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }
}
