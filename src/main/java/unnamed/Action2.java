/*
 * Base for actions: a fixed type, a parameter that can be replaced, and a frame id supplied by
 * subclasses, which toPageInfo turns into a navigation request.
 */
package unnamed;

/**
 * An action the app runs through MiddlewareProxy.executorAction: mostly "open frame N", with the
 * parameters the opened page receives.
 */
public abstract class Action2 {
    protected final int type;
    protected ParamStore param;

    protected Action2(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Action2 setParam(ParamStore param) {
        this.param = param;
        // Returns this so calls can be chained.
        return this;
    }

    /** The parameter the opened page receives (as setParam). */
    public Action2 setActionParam(ActionParam param) {
        return setParam(param);
    }

    public ParamStore getParam() {
        return param;
    }

    /** The frame this action opens, or -1 when it opens none. */
    public abstract int getFrameId();

    /** The navigation request for the UI manager; null when the action opens no frame. */
    public FrameIntent toPageInfo() {
        int frameId = getFrameId();
        // Any frame id of 0 or less gives no request, not only -1.
        if (frameId <= 0) {
            return null;
        }
        return new FrameIntent(frameId, param);
    }
}
