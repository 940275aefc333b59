package unnamed;

/**
 * "Open frame frameId, landing on page pageId inside it" (the page's own frame when the frame table
 * has it, as {@link FrameIntent#setPageId(int)} resolves it); type 0 replaces, 1 pushes.
 */
public class FrameRequest extends BaseAction {
    private final int frameId;
    private final int pageId;

    public FrameRequest(int type, int frameId, int pageId) {
        super(type);
        this.frameId = frameId;
        this.pageId = pageId;
    }

    @Override
    public int getFrameId() {
        return frameId;
    }

    @Override
    public FrameIntent toPageInfo() {
        FrameIntent intent = super.toPageInfo();
        return intent == null ? null : intent.setPageId(pageId);
    }
}
