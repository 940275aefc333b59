package unnamed;

import com.evtanix.lib.uiframework.HXUIManager;

/**
 * "Open frame frameId at its page targetPageId", the action form of optimize.FrameRequest: the page
 * opens as its own frame when the frame table has one (as FrameRequestExecutor runs it), else the frame.
 */
public class FrameRequest extends Action2 {
    private final int frameId;
    private final int targetPageId;

    public FrameRequest(int type, int frameId, int targetPageId) {
        super(type);
        this.frameId = frameId;
        this.targetPageId = targetPageId;
    }

    @Override
    public int getFrameId() {
        EqMenuRoot root = HXUIManager.getResourceManager();
        return targetPageId > 0 && root != null && root.hasFrame(targetPageId) ? targetPageId : frameId;
    }
}
