/*
 * A mutable request object built in one expression through setters that return this; several
 * getters and setters are other names for the same target frame or parameter store. setPageId
 * differs from the other setters because it checks the frame table before it changes the target.
 * Flags form a bit set, and the stack indexes and the source frame start at -1.
 */
package unnamed;

/**
 * A request to show one frame: the target frame id and tab (stack) index, where it was opened
 * from, navigation flags and the parameters handed to the page (event 6).
 */
public class FrameIntent {
    private int targetFrameId;
    /**
     * Starts at -1, like the source fields, until a caller sets it.
     */
    private int targetStackIndex = -1;
    private int sourceFrameId = -1;
    private int sourceStackIndex = -1;
    private int flags;
    private ParamStore paramStore;

    public FrameIntent() {
    }

    public FrameIntent(int frameId) {
        this.targetFrameId = frameId;
    }

    public FrameIntent(int frameId, ParamStore paramStore) {
        this.targetFrameId = frameId;
        this.paramStore = paramStore;
    }

    public int getTargetFrameId() {
        return targetFrameId;
    }

    public int getFrameId() {
        return targetFrameId;
    }

    /**
     * getFrameId and getPageId both return the target frame; there is no separate page field.
     */
    public int getPageId() {
        return targetFrameId;
    }

    public FrameIntent setFrameId(int frameId) {
        this.targetFrameId = frameId;
        return this;
    }

    /**
     * The page to land on inside the frame: the page's own frame when the frame table has it (as
     * FrameRequestExecutor does with a FrameRequest's target page), else the frame itself.
     */
    public FrameIntent setPageId(int pageId) {
        EqMenuRoot root = com.evtanix.lib.uiframework.HXUIManager.getResourceManager();
        // The target changes only for a positive id the loaded table holds: setPageId(2602) moves
        // the target only if a frame 2602 was read, and otherwise the intent keeps its frame.
        if (pageId > 0 && root != null && root.hasFrame(pageId)) {
            this.targetFrameId = pageId;
        }
        return this;
    }

    public FrameIntent withPageId(int pageId) {
        return setPageId(pageId);
    }

    public FrameIntent setTargetFrameId(int frameId) {
        this.targetFrameId = frameId;
        return this;
    }

    public int getTargetStackIndex() {
        return targetStackIndex;
    }

    public FrameIntent setTargetStackIndex(int targetStackIndex) {
        this.targetStackIndex = targetStackIndex;
        return this;
    }

    public int getSourceFrameId() {
        return sourceFrameId;
    }

    public void setSourceFrameId(int sourceFrameId) {
        this.sourceFrameId = sourceFrameId;
    }

    public int getSourceStackIndex() {
        return sourceStackIndex;
    }

    public void setSourceStackIndex(int sourceStackIndex) {
        this.sourceStackIndex = sourceStackIndex;
    }

    public int getFlags() {
        return flags;
    }

    public FrameIntent setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public FrameIntent addFlag(int flag) {
        // OR sets the given bits and leaves the others alone, so addFlag(4) on flags 1 gives 5.
        this.flags |= flag;
        return this;
    }

    public boolean hasFlag(int flag) {
        // Every bit of the argument must be set: with flags 1, hasFlag(3) is false and hasFlag(1)
        // is true.
        return (flags & flag) == flag;
    }

    public void removeFlag(int flag) {
        // Clears exactly the given bits, so removeFlag(4) on flags 5 gives 1.
        this.flags &= ~flag;
    }

    public ParamStore getParamStore() {
        return paramStore;
    }

    public ParamStore getParam() {
        return paramStore;
    }

    /** The page's parameters (the same store as getParamStore). */
    public ParamStore getParams() {
        return paramStore;
    }

    /** The action the frame was opened for: the parameters' "action" string, if any. */
    public String getAction() {
        // Without a parameter store the result is null, and ParamStore is not asked.
        return paramStore == null ? null : paramStore.getString("action");
    }

    public FrameIntent setParamStore(ParamStore paramStore) {
        this.paramStore = paramStore;
        return this;
    }

    /**
     * putParam, setParams and setParam all replace the single store, and none of them merges.
     */
    public FrameIntent putParam(ParamStore paramStore) {
        return setParamStore(paramStore);
    }

    public FrameIntent setParams(ParamStore paramStore) {
        return setParamStore(paramStore);
    }

    public FrameIntent setParam(ParamStore paramStore) {
        this.paramStore = paramStore;
        return this;
    }

    /**
     * The page's name in the user-behaviour statistics. The frame table names none, so it is
     * empty: the tracking then records events without a page name.
     */
    public String getCbasName() {
        return "";
    }

    @Override
    public String toString() {
        // Flags and parameters are left out of the text.
        return "FrameIntent{frame=" + targetFrameId + ", stack=" + targetStackIndex + ", from=" + sourceFrameId + "}";
    }
}
