package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Per-connection settings plus seven listener lists. Subclasses supply the connection class and
 * request type.
 */
public abstract class ConnectionConfig {
    private ConnectFailureHandler responseHandler;
    private ServerAddressResolver errorHandler;
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while another thread iterates; each
     * iteration sees a snapshot.
     */
    private final List<ConnectionStateListener> frameListeners = new CopyOnWriteArrayList();
    private final List<MessageHook> rawListeners = new CopyOnWriteArrayList();
    private final List<ResponseListener> statusListeners = new CopyOnWriteArrayList();
    private final List<StatusListener2> progressListeners = new CopyOnWriteArrayList();
    private final List<ServerChangeListener> completeListeners = new CopyOnWriteArrayList();
    private final List<ServerListener> errorListeners = new CopyOnWriteArrayList();
    private final List<ProtocolFilter> finishListeners = new CopyOnWriteArrayList();
    private long requestTime;
    private RequestParams requestConfig;
    /**
     * Defaults: 3000 ms timeout and priority -1. Retry count, update interval and request time
     * start at 0, and active starts false.
     */
    private int timeoutMillis = 3000;
    private long updateInterval;
    private ResponseParser parser;
    private boolean active;
    private int priority = -1;
    private int retryCount;
    private ServerListProvider resultCallback;

    public abstract Class<? extends Connection> getDataClass();

    public abstract int getRequestType();

    public boolean isActive() {
        return this.active;
    }

    public void removeFrameListener(ConnectionStateListener frameListener) {
        ListHelper.remove(this.frameListeners, frameListener);
    }

    public void removeProgressListener(StatusListener2 progressListener) {
        ListHelper.remove(this.progressListeners, progressListener);
    }

    public void removeErrorListener(ServerListener errorListener) {
        ListHelper.remove(this.errorListeners, errorListener);
    }

    public void removeRawListener(MessageHook rawListener) {
        ListHelper.remove(this.rawListeners, rawListener);
    }

    public void removeStatusListener(ResponseListener statusListener) {
        ListHelper.remove(this.statusListeners, statusListener);
    }

    public void removeCompleteListener(ServerChangeListener completeListener) {
        ListHelper.remove(this.completeListeners, completeListener);
    }

    public void removeFinishListener(ProtocolFilter finishListener) {
        ListHelper.remove(this.finishListeners, finishListener);
    }

    /**
     * Clears listeners, handlers, parser, callback and request config. Timeout, interval,
     * priority, retry count, request time and active keep their values and must be reset
     * separately.
     */
    public void reset() {
        ListHelper.clear(this.rawListeners);
        ListHelper.clear(this.statusListeners);
        ListHelper.clear(this.errorListeners);
        ListHelper.clear(this.progressListeners);
        ListHelper.clear(this.completeListeners);
        ListHelper.clear(this.frameListeners);
        ListHelper.clear(this.finishListeners);
        this.parser = null;
        this.responseHandler = null;
        this.errorHandler = null;
        this.resultCallback = null;
        this.requestConfig = null;
    }

    public void setResponseHandler(ConnectFailureHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setErrorHandler(ServerAddressResolver errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setRequestConfig(RequestParams requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setParser(ResponseParser parser) {
        this.parser = parser;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResultCallback(ServerListProvider resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * reset does not touch this flag.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void addFrameListener(ConnectionStateListener frameListener) {
        ListHelper.add(this.frameListeners, frameListener);
    }

    public void addProgressListener(StatusListener2 progressListener) {
        ListHelper.add(this.progressListeners, progressListener);
    }

    public void addErrorListener(ServerListener errorListener) {
        ListHelper.add(this.errorListeners, errorListener);
    }

    public void addRawListener(MessageHook rawListener) {
        ListHelper.add(this.rawListeners, rawListener);
    }

    public void addStatusListener(ResponseListener statusListener) {
        ListHelper.add(this.statusListeners, statusListener);
    }

    public void addCompleteListener(ServerChangeListener completeListener) {
        ListHelper.add(this.completeListeners, completeListener);
    }

    public void addFinishListener(ProtocolFilter finishListener) {
        ListHelper.add(this.finishListeners, finishListener);
    }

    public ConnectFailureHandler getResponseHandler() {
        return this.responseHandler;
    }

    /**
     * The list getters return the live lists, so changes made through them affect this config
     * directly.
     */
    public List<ConnectionStateListener> getFrameListeners() {
        return this.frameListeners;
    }

    public List<StatusListener2> getProgressListeners() {
        return this.progressListeners;
    }

    public List<ServerListener> getErrorListeners() {
        return this.errorListeners;
    }

    public ServerAddressResolver getErrorHandler() {
        return this.errorHandler;
    }

    public int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public RequestParams getRequestConfig() {
        return this.requestConfig;
    }

    public long getUpdateInterval() {
        return this.updateInterval;
    }

    public ResponseParser getParser() {
        return this.parser;
    }

    public List<MessageHook> getRawListeners() {
        return this.rawListeners;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public List<ResponseListener> getStatusListeners() {
        return this.statusListeners;
    }

    public int getPriority() {
        return this.priority;
    }

    public List<ServerChangeListener> getCompleteListeners() {
        return this.completeListeners;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public ServerListProvider getResultCallback() {
        return this.resultCallback;
    }

    public List<ProtocolFilter> getFinishListeners() {
        return this.finishListeners;
    }
}
