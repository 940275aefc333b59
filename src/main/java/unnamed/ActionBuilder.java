/*
 * Two ways to open a frame: build returns a frame action for the caller to run, while sendAction
 * wraps the parameter and runs it at once.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/** Opens a frame, with a parameter for its page when one is given. */
public final class ActionBuilder {
    private ActionBuilder() {
    }

    /** The action that opens frameId with the value as parameter of type valueType (19: a web page). */
    public static FrameAction build(int type, int frameId, int valueType, Object value) {
        FrameAction action = new FrameAction(type, frameId);
        action.setParam(new ActionParam(valueType, value));
        return action;
    }

    public static void sendAction(int frameId, Object param) {
        ActionRequest action = new ActionRequest(1, frameId);
        // A ParamStore is passed on unchanged. Any other non-null value is wrapped with value type
        // 0, and null leaves the action without a parameter.
        if (param instanceof ParamStore) {
            action.setParam((ParamStore) param);
        } else if (param != null) {
            action.setParam(new ActionParam(0, param));
        }
        MiddlewareProxy.executorAction(action);
    }
}
