/*
 * Returns an ActionRequest holding the type, the frame and a parameter wrapped with its value
 * type; the caller decides when to run it.
 */
package unnamed;

/** Builds the action that opens a frame with one parameter. */
public final class ActionCreator {
    private ActionCreator() {
    }

    /** Opens frameId (type 1 pushes it) with the value as parameter of type valueType (19: a web page). */
    public static ActionRequest createAction(int type, int frameId, int valueType, Object value) {
        ActionRequest request = new ActionRequest(type, frameId);
        request.setParam(new ActionParam(valueType, value));
        return request;
    }
}
