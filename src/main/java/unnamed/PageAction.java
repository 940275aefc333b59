/*
 * An action of the given type that targets the page's own frame id through FrameAction.
 */
package unnamed;

/**
 * An action that opens a page inside a navigation frame: the navigation frame (the page queue that
 * holds it) and the page's own frame. The frames here stand alone, so the page opens in its own frame.
 */
public class PageAction extends FrameAction {
    public PageAction(int type, int naviFrameId, int frameId) {
        super(type, frameId);
    }
}
