/*
 * An Action2 whose frame id is read from TabHelper on every call instead of being fixed.
 */
package unnamed;

/**
 * Back to the default tab's root page (type 1), as after a log-out.
 */
public class MoreAction extends Action2 {
    public MoreAction(int type) {
        super(type);
    }

    @Override
    public int getFrameId() {
        return TabHelper.getCurrentPageId();
    }
}
