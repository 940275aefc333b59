/*
 * A BaseAction that names a target frame and carries the options for opening it: check, stack,
 * log-in, silent and refresh flags, with check, stack and log-in on by default. Callers set the
 * options and then call build, which returns the inherited toPageInfo result. setAddToHistory and
 * setShowLoading are aliases that write the same fields as setAddToStack and setSilent, the latter
 * inverted.
 */
package unnamed;

/**
 * "Open frame frameId": type 0 builds the request for the UI manager, type 1 (and the other
 * source codes, e.g. 7501 from a screenshot) is run as an action.
 */
public class ActionRequest extends BaseAction {
    private int frameId;
    /**
     * These three default to true, so a request that sets nothing is checked, stacked and asks for
     * log-in.
     */
    private boolean needCheck = true;
    private boolean addToStack = true;
    private boolean silent;
    private boolean needLogin = true;
    private boolean needRefresh;

    public ActionRequest(int type, int frameId) {
        super(type);
        this.frameId = frameId;
    }

    /** addToStack false: the opened page replaces the current one instead of going on the stack. */
    public ActionRequest(int type, int frameId, boolean addToStack) {
        // Chains to the two-argument constructor first, so frameId and the defaults are in place
        // before addToStack is overridden.
        this(type, frameId);
        this.addToStack = addToStack;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    /** Whether the frame's checks run before it opens (a sync request turns them off). */
    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public void setAddToStack(boolean addToStack) {
        this.addToStack = addToStack;
    }

    public void setAddToHistory(boolean addToHistory) {
        setAddToStack(addToHistory);
    }

    /** Whether the frame asks for the trade log-in first; the frames open as they are either way. */
    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /** silent: the page opens without the notices an action may show. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** showLoading false: the page opens without the waiting notice (silent). */
    public void setShowLoading(boolean showLoading) {
        // Inverted: setShowLoading(false) sets silent to true, and setShowLoading(true) clears it.
        setSilent(!showLoading);
    }

    /** needRefresh: the opened page asks for its data again even when it is shown already. */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public int getFrameId() {
        return frameId;
    }

    public FrameIntent build() {
        // Returns whatever the inherited toPageInfo builds; set the options before calling this.
        return toPageInfo();
    }
}
