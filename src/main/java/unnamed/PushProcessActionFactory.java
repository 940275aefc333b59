/*
 * The Runnable reads the current page id when it runs, not when it is made, and passes it with
 * action 1.
 */
package unnamed;

/**
 * Makes the action the push SDK runs on a tapped push: open the push message page.
 */
public final class PushProcessActionFactory {
    private PushProcessActionFactory() {
    }

    public static Runnable create() {
        return () -> com.evtanix.middleware.MiddlewareProxy.executorAction(new ActionRequest(1, TabHelper.getCurrentPageId()));
    }
}
