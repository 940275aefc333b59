/*
 * A singleton facade that forwards badge listener registration straight to ForegroundRegistry,
 * plus a static check of the broker's switch.
 */
package unnamed;

import com.evtanix.optimize.ForegroundListener;
import com.evtanix.optimize.ForegroundRegistry;
import com.evtanix.optimize.RequestManager;

/** The message centre's badge under its newer name: its listeners are ForegroundRegistry's. */
public class BadgeManager {
    private static final BadgeManager INSTANCE = new BadgeManager();

    public interface BadgeListener extends ForegroundListener {
    }

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    /** The message button is shown (the broker switch push_available=0, as FirstPageNaviBarQS reads it). */
    public static boolean isEnabled() {
        // A missing push_available key reads as 10000, which is not 0, so the button stays hidden
        // unless the switch is set to exactly 0.
        return RequestManager.getHangqingConfig().getInt("push_available", 10000) == 0;
    }

    public void addListener(BadgeListener listener) {
        ForegroundRegistry.getInstance().register(listener);
    }

    public void removeListener(BadgeListener listener) {
        ForegroundRegistry.getInstance().unregister(listener);
    }
}
