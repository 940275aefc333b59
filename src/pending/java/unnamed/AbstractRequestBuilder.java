/*
 * Fluent builder for one request. The constructor fills a RequestParams2 with defaults, each
 * setter writes one or two of its fields and returns this, and the request methods hand the
 * builder to the RequestExecutor. The build methods turn the params over to a RequestDispatcher,
 * stamp a sequence number and build type, and then drop the dispatcher. So setDispatcher must be
 * called before each build and before any queue-control method that delegates to it. The params
 * object is public and is the same one handed out by build.
 */
package unnamed;

/**
 * 抽象的请求创建类
 */
public abstract class AbstractRequestBuilder implements ConnectionRequest {

    private static final String TAG = "AbsRequestBuilder";

    private static final int DEFAULT_FLAG = 0;

    private final RequestExecutor requestExecutor;

    private RequestDispatcher dispatcher;

    public RequestParams2 params;

    public AbstractRequestBuilder(int requestType,
            RequestExecutor requestExecutor) {
        initParams(requestType);
        this.requestExecutor = requestExecutor;
    }

    @Override
    public ConnectionRequest setPageId(int flag) {
        params.pageId = flag;
        return this;
    }

    @Override
    public ConnectionRequest setQueueTarget(int eqSub, int pageId,
            QueueItem queueItem, String httpUrl) {
        params.frameId = eqSub;
        params.pageId = pageId;
        // Unlike setTarget, the request id is not passed in but obtained from the shared
        // PendingRequestMap for this queue item.
        params.requestId = PendingRequestMap.getInstance().obtainRequestId(queueItem);
        params.requestUrl = httpUrl;
        return this;
    }

    @Override
    public ConnectionRequest setRequestUrl(String httpUrl) {
        params.requestUrl = httpUrl;
        return this;
    }

    @Override
    public ConnectionRequest setTarget(int eqSub, int pageId, int requestId,
            String httpUrl) {
        params.frameId = eqSub;
        params.pageId = pageId;
        params.requestId = requestId;
        params.requestUrl = httpUrl;
        return this;
    }

    @Override
    public ConnectionRequest setFrameId(int frameId) {
        params.frameId = frameId;
        return this;
    }

    @Override
    public ConnectionRequest setRequestId(int requestId) {
        params.requestId = requestId;
        return this;
    }

    @Override
    public ConnectionRequest setTargetPageId(int pageid) {
        params.targetPageId = pageid;
        return this;
    }

    @Override
    public ConnectionRequest setPreReqTaskId(int preReqTaskId) {
        params.preReqTaskId = preReqTaskId;
        return this;
    }

    @Override
    public ConnectionRequest setCtid(int CTID) {
        params.ctid = CTID;
        return this;
    }

    @Override
    public ConnectionRequest setRecoverData(byte[] data, String recoverMethod) {
        params.data = data;
        // A recovery request reuses requestUrl to carry the recover method name and marks the
        // params as a recovery.
        params.requestUrl = recoverMethod;
        params.recoverRequest = true;
        return this;
    }

    @Override
    public ConnectionRequest setData(byte[] data) {
        params.data = data;
        // Explicit data clears the default-data flag that initParams sets to true.
        params.useDefaultData = false;
        return this;
    }

    @Override
    public ConnectionRequest setStringData(String data) {
        params.setStringData(data);
        params.useDefaultData = false;
        return this;
    }

    @Override
    public ConnectionRequest setPageFlag(@PageFlag int pageId) {
        params.pageFlag = pageId;
        return this;
    }

    @Override
    public ConnectionRequest setAheadFrames(int[] aheadFrame) {
        params.aheadFrames = aheadFrame;
        return this;
    }

    @Override
    public ConnectionRequest setMonitoring(boolean isMonitoring) {
        params.monitoring = isMonitoring;
        return this;
    }

    @Override
    public ConnectionRequest setPre(boolean isPre) {
        params.preRequest = isPre;
        return this;
    }

    @Override
    public ConnectionRequest setPageFrames(int pgFrames) {
        params.pageFrames = pgFrames;
        return this;
    }

    @Override
    public ConnectionRequest setCrossUser(boolean isCrossUser) {
        params.crossUser = isCrossUser;
        return this;
    }

    @Override
    public ConnectionRequest setUsePrivateChannel(boolean usePrivateCh) {
        params.usePrivateChannel = usePrivateCh;
        return this;
    }

    @Override
    public ConnectionRequest setExtraFlag(boolean extraFlag) {
        params.extraFlag = extraFlag;
        return this;
    }

    @Override
    public ConnectionRequest setNeedShowDialogWhenForcedLogOff(boolean needShowDialogWhenForcedLogOff) {
        params.needShowDialogWhenForcedLogOff = needShowDialogWhenForcedLogOff;
        return this;
    }

    @Override
    public ConnectionRequest putExtra(String key, Object value) {
        params.putExtra(key, value);
        return this;
    }

    @Override
    public void request() {
        // request, requestAsync, requestDelayed and requestSync differ only in which executor
        // method receives this builder; how each one runs is up to the RequestExecutor.
        requestExecutor.execute(this);
    }

    @Override
    public void requestAsync() {
        requestExecutor.executeAsync(this);
    }

    @Override
    public void requestDelayed() {
        requestExecutor.executeDelayed(this);
    }

    @Override
    public void requestSync() {
        requestExecutor.executeSync(this);
    }

    @Override
    public RequestParams2 build() {
        // The request is added first and only then given the next sequence number. Build type 0
        // marks a plain build, against 1 for flush and 2 for stop.
        dispatcher.addRequest(params);
        params.setSequence(dispatcher.nextSequence());
        params.setBuildType(DEFAULT_FLAG);
        Logger4.log("AM_DATA_REQ", "AbsRequestBuilderbuild request params: " + params);
        // Clearing the dispatcher makes the builder single-use per dispatcher: a second build
        // needs another setDispatcher call first.
        dispatcher = null;
        return params;
    }

    @Override
    public RequestParams2 buildStop() {
        dispatcher.stopRequest(params);
        params.setSequence(dispatcher.nextSequence());
        params.setBuildType(2);
        Logger4.log("AM_DATA_REQ", "AbsRequestBuilderbuild stopRequest params: " + params);
        dispatcher = null;
        return params;
    }

    @Override
    public RequestParams2 buildFlush() {
        // The dispatcher may return different params or null. The builder adopts whatever comes
        // back, and only a non-null result gets a sequence and build type 1.
        RequestParams2 pendingRequestInfo = dispatcher.flushRequest(params);
        params = pendingRequestInfo;
        if (pendingRequestInfo != null) {
            pendingRequestInfo.setSequence(dispatcher.nextSequence());
            pendingRequestInfo.setBuildType(1);
        }
        Logger4.log("AM_DATA_REQ", "AbsRequestBuilderbuild requestFlush params: " + params);
        dispatcher = null;
        return params;
    }

    /**
     * Resets params to a fresh object, discarding any earlier settings. Unset ids are -1 and the
     * URL is empty, while pageFrames, preReqTaskId and requestType get 65536, 4 and 1.
     */
    public void initParams(int requestType) {
        params = new RequestParams2();

        // type holds the constructor argument. requestType is a separate field that defaults to 1
        // and is changed only by setRequestType.
        params.type = requestType;
        params.frameId = -1;
        params.pageId = -1;
        params.requestUrl = "";
        params.monitoring = false;
        params.preRequest = false;
        params.pageFrames = 65536;
        params.targetPageId = DEFAULT_FLAG;
        params.pageFlag = DEFAULT_FLAG;
        params.preReqTaskId = 4;
        params.requestType = 1;
        params.ctid = -1;
        params.useDefaultData = true;
    }

    public RequestParams2 getParams() {
        return params;
    }

    public ConnectionRequest setRequestType(int requestType) {
        params.requestType = requestType;
        return this;
    }

    public void setDispatcher(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * This and the other queue-control methods below forward to the current dispatcher and need it
     * set; after any build it is null.
     */
    @Override
    public void pauseRequests() {
        dispatcher.pauseRequests();
    }

    @Override
    public void removeRequest(Integer integer) {
        dispatcher.removeRequest(integer);
    }

    @Override
    public void resumeRequests() {
        dispatcher.resumeRequests();
    }

    @Override
    public void clearRequests() {
        dispatcher.clearRequests();
    }

    @Override
    public void removePageRequests(int a, int b) {
        dispatcher.removePageRequests(a, b);
    }

    @Override
    public void removeFrameRequests(int a, int b, int c) {
        dispatcher.removeFrameRequests(a, b, c);
    }

    @Override
    public void removeSourceRequests(int moduleId, int pageId, int phoneId, String source) {
        dispatcher.removeSourceRequests(moduleId, pageId, phoneId, source);
    }

    public RequestDispatcher getDispatcher() {
        return dispatcher;
    }
}
