/*
 * Builds a request to open a frame. The type and frame id go to ActionRequest, the target page id
 * is kept here, parameters are attached with withParams, and start hands the request to the
 * middleware to run.
 */
package unnamed;

/** "Open frame frameId" landing on the page targetPageId inside it (-1: the frame's own page). */
public class FrameRequest extends ActionRequest {
    private final int targetPageId;

    public FrameRequest(int type, int frameId) {
        // The two-argument form always targets -1.
        this(type, frameId, -1);
    }

    public FrameRequest(int type, int frameId, int targetPageId) {
        super(type, frameId);
        this.targetPageId = targetPageId;
    }

    public int getTargetPageId() {
        return targetPageId;
    }

    /** The parameters the opened page receives. */
    public FrameRequest withParams(ParamStore params) {
        // Returns this so the calls chain before start, as in new FrameRequest(1,
        // id).withParams(p).start().
        setParam(params);
        return this;
    }

    /** Opens the frame. */
    public void start() {
        com.evtanix.middleware.MiddlewareProxy.executorAction(this);
    }
}
