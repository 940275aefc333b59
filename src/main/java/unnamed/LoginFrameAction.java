/*
 * A FrameAction whose constructor also sets whether the opened page joins the stack.
 */
package unnamed;

/** Opens the app-user log-in (page 0 as the callers give it), kept on the page stack or not. */
public class LoginFrameAction extends FrameAction {
    public LoginFrameAction(int type, int frameId, boolean addToStack) {
        super(type, frameId);
        setAddToStack(addToStack);
    }
}
