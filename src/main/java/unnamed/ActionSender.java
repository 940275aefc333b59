package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/** A chart's landscape button: the activity turns to landscape, where LandscapeFrameController opens the frame's landscape page. */
public final class ActionSender {
    private ActionSender() {
    }

    public static void send(int requestId, EQBasicStockInfo stockInfo) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null && stockInfo != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
