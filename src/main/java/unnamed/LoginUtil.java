/*
 * Shows a short toast asking for a trade log-in, then dispatches a FrameRequest for frame 2602.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FrameRequest;

/** A page that needs a trade log-in asks for one: it says so and opens the trade log-in page (2602). */
public final class LoginUtil {
    private LoginUtil() {
    }

    public static void promptLogin() {
        // Without an activity the toast is skipped, but the page request below still goes out.
        if (MiddlewareProxy.getActivity() != null) {
            Toast.makeText(MiddlewareProxy.getActivity(), "请先登录交易账户", Toast.LENGTH_SHORT).show();
        }
        com.evtanix.optimize.RequestManager.dispatch(new FrameRequest(0, 2602));
    }
}
