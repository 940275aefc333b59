/*
 * Carries what one frame change needs: the frame, where to land inside it, back and redirect
 * targets, parameters and a set of switches. Every setter returns the request so calls can be
 * chained. Several setters are other names for one field: setTargetPage, addFlag and setPageId all
 * set the target page, while setAddToBackStack, setAddToHistory, setHistoryEnabled, setKeepHistory
 * and setAnimated forward to the main setters.
 */
package com.evtanix.optimize;

/**
 * "Go to frame": type 0 replaces the current page, 1 pushes the frame. It can name the page to
 * land on inside the frame (target page id) and carry a {@link RequestParam}.
 */
public class FrameRequest extends Request {
    private int frameId;
    /**
     * Each id stays -1 unless a constructor or its setter gives it a value.
     */
    private int targetPageId = -1;
    private int targetFrameId = -1;
    private int backPageId = -1;
    private int subPageId = -1;
    private int redirectFrameId = -1;
    private int functionId = -1;
    /**
     * Takes precedence over the ordinary param when set; see getRuntimeParam.
     */
    private RequestParam runtimeParam;
    /**
     * Defaults: added to the stack, recorded in history, animated, blocking, showing error tips
     * and with flag true. Login, caching and asking after login stay off until set.
     */
    private boolean addToStack = true;
    private boolean recordHistory = true;
    private boolean needLogin;
    private boolean animate = true;
    private boolean flag = true;
    private boolean blocking = true;
    private boolean showErrorTip = true;
    private boolean cacheable;
    private boolean requestAfterLogin;

    public FrameRequest(int type, int frameId) {
        super(type);
        this.frameId = frameId;
    }

    public FrameRequest(int type, int frameId, int targetPageId) {
        // Chains to the two-argument constructor so type and frame are set the same way, then adds
        // the target page.
        this(type, frameId);
        this.targetPageId = targetPageId;
    }

    public FrameRequest(int type, int frameId, boolean addToStack) {
        // Every other field keeps its default; only the stack switch can differ from the
        // two-argument form.
        this(type, frameId);
        this.addToStack = addToStack;
    }

    public int getFrameId() {
        return frameId;
    }

    public FrameRequest setFrameId(int frameId) {
        this.frameId = frameId;
        return this;
    }

    public int getTargetPageId() {
        return targetPageId;
    }

    public FrameRequest setTargetPageId(int targetPageId) {
        this.targetPageId = targetPageId;
        return this;
    }

    public FrameRequest setTargetPage(int targetPageId) {
        return setTargetPageId(targetPageId);
    }

    /**
     * Despite its name, this sets the target page id and not a flag; setFlag is the setter for the
     * flag.
     */
    public FrameRequest addFlag(int targetPageId) {
        return setTargetPageId(targetPageId);
    }

    public int getTargetFrameId() {
        return targetFrameId;
    }

    public FrameRequest setTargetFrameId(int targetFrameId) {
        this.targetFrameId = targetFrameId;
        return this;
    }

    public int getBackPageId() {
        return backPageId;
    }

    public FrameRequest setBackPageId(int backPageId) {
        this.backPageId = backPageId;
        return this;
    }

    public int getSubPageId() {
        return subPageId;
    }

    public FrameRequest setSubPageId(int subPageId) {
        this.subPageId = subPageId;
        return this;
    }

    public int getRedirectFrameId() {
        return redirectFrameId;
    }

    public FrameRequest setRedirectFrameId(int redirectFrameId) {
        this.redirectFrameId = redirectFrameId;
        return this;
    }

    public int getFunctionId() {
        return functionId;
    }

    public FrameRequest setFunctionId(int functionId) {
        this.functionId = functionId;
        return this;
    }

    public FrameRequest setPageId(int pageId) {
        return setTargetPageId(pageId);
    }

    @Override
    public FrameRequest setParam(RequestParam param) {
        super.setParam(param);
        return this;
    }

    public FrameRequest addParam(RequestParam param) {
        return setParam(param);
    }

    public RequestParam getRuntimeParam() {
        // Returns the runtime param when one is set and otherwise the ordinary param. For example,
        // with only setParam(p) called, it returns p.
        return runtimeParam != null ? runtimeParam : param;
    }

    public FrameRequest setRuntimeParam(RequestParam runtimeParam) {
        this.runtimeParam = runtimeParam;
        return this;
    }

    public boolean isAddToStack() {
        return addToStack;
    }

    public FrameRequest setAddToStack(boolean addToStack) {
        this.addToStack = addToStack;
        return this;
    }

    public FrameRequest setAddToBackStack(boolean addToStack) {
        return setAddToStack(addToStack);
    }

    public boolean isRecordHistory() {
        return recordHistory;
    }

    public FrameRequest setRecordHistory(boolean recordHistory) {
        this.recordHistory = recordHistory;
        return this;
    }

    public FrameRequest setAddToHistory(boolean recordHistory) {
        return setRecordHistory(recordHistory);
    }

    public FrameRequest setHistoryEnabled(boolean recordHistory) {
        return setRecordHistory(recordHistory);
    }

    public FrameRequest setKeepHistory(boolean recordHistory) {
        return setRecordHistory(recordHistory);
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public FrameRequest setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    public boolean isAnimate() {
        return animate;
    }

    public FrameRequest setAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    public FrameRequest setAnimated(boolean animate) {
        return setAnimate(animate);
    }

    /** Whether the frame's page is kept when it is already on top (false: recreate it). */
    public boolean getFlag() {
        return flag;
    }

    public FrameRequest setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public FrameRequest setBlocking(boolean blocking) {
        this.blocking = blocking;
        return this;
    }

    public boolean isShowErrorTip() {
        return showErrorTip;
    }

    public FrameRequest setShowErrorTip(boolean showErrorTip) {
        this.showErrorTip = showErrorTip;
        return this;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public FrameRequest setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public boolean isRequestAfterLogin() {
        return requestAfterLogin;
    }

    public FrameRequest setRequestAfterLogin(boolean requestAfterLogin) {
        this.requestAfterLogin = requestAfterLogin;
        return this;
    }

    @Override
    public String toString() {
        // Only type, frame, target page and param appear in the text; the switches and other ids
        // are left out.
        return "FrameRequest{type=" + type + ", frame=" + frameId + ", page=" + targetPageId + ", param=" + param + "}";
    }
}
