/*
 * Passes the type, frame id and stack flag straight to ActionRequest and adds nothing of its own.
 */
package unnamed;

/** An action that opens a frame (type 1), kept on the page stack or not. */
public class GotoFrameAction extends ActionRequest {
    public GotoFrameAction(int type, int frameId, boolean addToStack) {
        super(type, frameId, addToStack);
    }
}
