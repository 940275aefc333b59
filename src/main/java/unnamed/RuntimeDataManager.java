package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * State of the running app that the main activity keeps across its own pause and stop: whether it
 * left for a landscape page or for another activity whose result a page awaits, and a few flags
 * set from push clicks, the feedback dialog and the trade tab.
 */
public class RuntimeDataManager {

    private ActivityResultHandler activityResultHandler;
    private boolean noNetworkShown;
    private boolean fromPushClick;
    private boolean feedbackStamped;
    private boolean tradeTabPending;

    /** Whether the app left the main activity for its own landscape activity. */
    public boolean checkLandscapeState() {
        UiManager manager = MiddlewareProxy.getUiManager();
        PageConfig config = manager != null ? manager.getConfig() : null;
        return config != null && config.getBoolean("isStartLandscapeActivity", false);
    }

    /** Whether a page waits for the result of another activity that the app started. */
    public boolean checkOtherRequest() {
        return activityResultHandler != null;
    }

    public ActivityResultHandler getActivityResultHandler() {
        return activityResultHandler;
    }

    public void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    /** Whether a trade (weituo) account is logged in now. */
    public boolean isWeituoLogin() {
        return MiddlewareProxy.getCommonLoginWeiTuoAccount() != null;
    }

    /** false lets the no-network notice show again. */
    public void setNoNetworkShown(boolean noNetworkShown) {
        this.noNetworkShown = noNetworkShown;
    }

    /** The app was brought up by a click on a push message. */
    public void setFromPushClick(boolean fromPushClick) {
        this.fromPushClick = fromPushClick;
    }

    /** The user chose to send a complaint in the feedback dialog. */
    public void setFeedbackStamped(boolean feedbackStamped) {
        this.feedbackStamped = feedbackStamped;
    }

    /** A switch to the trade tab waits until its page may be opened. */
    public boolean isTradeTabPending() {
        return tradeTabPending;
    }

    public void setTradeTabPending(boolean tradeTabPending) {
        this.tradeTabPending = tradeTabPending;
    }
}
