/*
 * Static entry point that passes any action straight to the middleware executor, with no checks.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Runs an action (same as MiddlewareProxy.executorAction).
 */
public final class ActionExecutor {
    private ActionExecutor() {
    }

    public static void execute(Action2 action) {
        MiddlewareProxy.executorAction(action);
    }
}
