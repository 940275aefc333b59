/*
 * An ActionRequest that also carries a mode byte and an extra object, both fixed at construction
 * and exposed only through getters. The frame id and every opening option are inherited unchanged.
 */
package unnamed;

/**
 * "Open frame frameId" with a mode byte (1: the stock page of the parameter's stock) and an
 * optional extra object.
 */
public class ActionRequestEx extends ActionRequest {
    private final byte mode;
    private final Object extra;

    public ActionRequestEx(int type, int frameId, byte mode, Object extra) {
        super(type, frameId);
        this.mode = mode;
        this.extra = extra;
    }

    public byte getMode() {
        return mode;
    }

    public Object getExtra() {
        return extra;
    }
}
