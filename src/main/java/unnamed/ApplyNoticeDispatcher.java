/*
 * Routes a notice's page id through MiddlewareProxy actions from one stateless instance. The
 * choice depends only on the trade log-in state at the moment dispatch is called.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens the page of a new-share subscription notice (the main activity's message 41): with a
 * trade account logged in, the page itself; without, the trade log-in page (2602), which opens
 * the page once the log-in succeeds.
 */
public final class ApplyNoticeDispatcher {

    private static final ApplyNoticeDispatcher INSTANCE = new ApplyNoticeDispatcher();

    private ApplyNoticeDispatcher() {
    }

    public static ApplyNoticeDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(int pageId) {
        RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
        // A missing runtime manager counts as logged out. The log-in request then carries pageId
        // in an ActionParam built with 5.
        if (runtime == null || !runtime.isWeituoLogin()) {
            Action2 action = new ActionRequest(1, 2602);
            action.setParam(new ActionParam(5, pageId));
            MiddlewareProxy.executorAction(action);
        } else {
            MiddlewareProxy.executorAction(new ActionRequest(1, pageId));
        }
    }
}
