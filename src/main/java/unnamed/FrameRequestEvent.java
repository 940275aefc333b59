/*
 * Holds a frame id and its ParamStore, both fixed at construction and only read back through the
 * getters.
 */
package unnamed;

/**
 * A frame with its parameters: the page a container opens first, or the state a page reports.
 */
public class FrameRequestEvent {
    private final ParamStore param;
    private final int frameId;

    public FrameRequestEvent(ParamStore param, int frameId) {
        this.param = param;
        this.frameId = frameId;
    }

    public ParamStore getParam() {
        return param;
    }

    public int getFrameId() {
        return frameId;
    }
}
