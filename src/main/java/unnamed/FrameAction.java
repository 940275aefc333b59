/*
 * An ActionRequest for a frame that also carries an async flag, true unless cleared, and a
 * chainable way to attach its parameters.
 */
package unnamed;

/** An action that opens a frame with a parameter for its page. */
public class FrameAction extends ActionRequest {
    private boolean async = true;

    public FrameAction(int type, int frameId) {
        super(type, frameId);
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public boolean isAsync() {
        return async;
    }

    public FrameAction addParam(ParamStore param) {
        // Returns this so that building the action and adding its parameter fit in one expression.
        setParam(param);
        return this;
    }
}
