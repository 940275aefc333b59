/*
 * Holds per-connection settings and listener registries that a Connection implementation reads;
 * each subclass supplies the manager class and session type. Listeners live in copy-on-write
 * lists, are added and removed through ListHelper, and are returned live by the getters. reset
 * drops every listener, the parser and all handler, provider and request-param references. It
 * keeps the numeric and flag settings: timeout, retry values, priority, request time, active flag
 * and the manager settings in the lower block. Defaults for those settings are set where the
 * fields are declared.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public abstract class ConnectionConfig {
    /**
     * Holds the ConnectFailureHandler despite its field name; it is read through
     * getConnectFailureHandler and cleared by reset.
     */
    private ConnectFailureHandler responseHandler;
    /**
     * Holds the ServerAddressResolver set by setAddressResolver; reset clears it.
     */
    private ServerAddressResolver errorHandler;
    /**
     * Copy-on-write, so iterating a returned list walks a snapshot that is unaffected by
     * concurrent add or remove; the six lists below behave the same way.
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
     * Stays 3000 until setResponseTimeout is called; reset does not restore it.
     */
    private int timeoutMillis = 3000;
    private long updateInterval;
    private ResponseParser parser;
    private boolean active;
    /**
     * Stays -1 until setPriority is called.
     */
    private int priority = -1;
    /**
     * Zero by default and untouched by reset, like updateInterval and requestTime.
     */
    private int retryCount;
    private ServerListProvider resultCallback;

    /**
     * Each concrete config names the Connection subclass that should serve it.
     */
    public abstract Class<? extends Connection> getConnectionManagerClass();

    public abstract int getSessionType();

    public boolean isActive() {
        return this.active;
    }

    public void removeConnectionStateListener(ConnectionStateListener frameListener) {
        ListHelper.remove(this.frameListeners, frameListener);
    }

    public void removeStatusListener(StatusListener2 progressListener) {
        ListHelper.remove(this.progressListeners, progressListener);
    }

    public void removeServerListener(ServerListener errorListener) {
        ListHelper.remove(this.errorListeners, errorListener);
    }

    public void removeMessageHook(MessageHook rawListener) {
        ListHelper.remove(this.rawListeners, rawListener);
    }

    public void removeResponseListener(ResponseListener statusListener) {
        ListHelper.remove(this.statusListeners, statusListener);
    }

    public void removeServerChangeListener(ServerChangeListener completeListener) {
        ListHelper.remove(this.completeListeners, completeListener);
    }

    public void removeProtocolFilter(ProtocolFilter finishListener) {
        ListHelper.remove(this.finishListeners, finishListener);
    }

    /**
     * Only references are cleared here, so a config reused after reset keeps its tuning: timeout,
     * retry interval and count, priority, request time, active flag and every manager setting
     * survive.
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

    public void setConnectFailureHandler(ConnectFailureHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setAddressResolver(ServerAddressResolver errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setResponseTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setRequestConfig(RequestParams requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setRetryInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setParser(ResponseParser parser) {
        this.parser = parser;
    }

    public void setMaxRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setServerListProvider(ServerListProvider resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void addConnectionStateListener(ConnectionStateListener frameListener) {
        ListHelper.add(this.frameListeners, frameListener);
    }

    public void addStatusListener(StatusListener2 progressListener) {
        ListHelper.add(this.progressListeners, progressListener);
    }

    public void addServerListener(ServerListener errorListener) {
        ListHelper.add(this.errorListeners, errorListener);
    }

    public void addMessageHook(MessageHook rawListener) {
        ListHelper.add(this.rawListeners, rawListener);
    }

    public void addResponseListener(ResponseListener statusListener) {
        ListHelper.add(this.statusListeners, statusListener);
    }

    public void addServerChangeListener(ServerChangeListener completeListener) {
        ListHelper.add(this.completeListeners, completeListener);
    }

    public void addProtocolFilter(ProtocolFilter finishListener) {
        ListHelper.add(this.finishListeners, finishListener);
    }

    public ConnectFailureHandler getConnectFailureHandler() {
        return this.responseHandler;
    }

    /**
     * Returns the field itself rather than a copy, so writes through it change the registry
     * without going through ListHelper; the other list getters behave the same way.
     */
    public List<ConnectionStateListener> getConnectionStateListeners() {
        return this.frameListeners;
    }

    public List<StatusListener2> getStatusListeners() {
        return this.progressListeners;
    }

    public List<ServerListener> getServerListeners() {
        return this.errorListeners;
    }

    public ServerAddressResolver getAddressResolver() {
        return this.errorHandler;
    }

    public int getResponseTimeout() {
        return this.timeoutMillis;
    }

    public RequestParams getRequestConfig() {
        return this.requestConfig;
    }

    public long getRetryInterval() {
        return this.updateInterval;
    }

    public ResponseParser getParser() {
        return this.parser;
    }

    public List<MessageHook> getMessageHooks() {
        return this.rawListeners;
    }

    public int getMaxRetryCount() {
        return this.retryCount;
    }

    public List<ResponseListener> getResponseListeners() {
        return this.statusListeners;
    }

    public int getPriority() {
        return this.priority;
    }

    public List<ServerChangeListener> getServerChangeListeners() {
        return this.completeListeners;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public ServerListProvider getServerListProvider() {
        return this.resultCallback;
    }

    public List<ProtocolFilter> getProtocolFilters() {
        return this.finishListeners;
    }

    // Settings of the connection managers (AbstractConnectionManager and its subclasses).
    private Supplier<Integer> ipStrategy;
    /**
     * Defaults to 50, the same default as maxBufferSize.
     */
    private int capacity = 50;
    private int maxBufferSize = 50;
    /**
     * Default 300 here and 200 for the fallback delay; the getters' comments give each one's role.
     */
    private long connectDelay = 300;
    private long fallbackDelay = 200;
    /**
     * False until setHandShakeEnabled is called; handShakeConfig stays null until it is set.
     */
    private boolean handShakeEnabled;
    private com.evtanix.lib.communication.handshake.HandShakeModel handShakeConfig;
    private int mode = -1;
    private DispatchInterceptor dataHandler;

    /** 1 preferred address first, 2 fallback first, 3 fallback first on IPv6-only networks, 4 unless on wifi. */
    public Supplier<Integer> getIpStrategy() {
        // Returns the supplier itself, which is null until setIpStrategy is called; this class
        // never evaluates it.
        return ipStrategy;
    }

    public void setIpStrategy(Supplier<Integer> ipStrategy) {
        this.ipStrategy = ipStrategy;
    }

    /** Requests the buffer starts with room for. */
    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /** Past this many waiting requests the buffer is emptied. */
    public int getMaxBufferSize() {
        return maxBufferSize;
    }

    public void setMaxBufferSize(int maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }

    /** Wait before each server after the first is dialled. */
    public long getConnectDelay() {
        return connectDelay;
    }

    public void setConnectDelay(long connectDelay) {
        this.connectDelay = connectDelay;
    }

    /** Wait before a server's fallback address is dialled. */
    public long getFallbackDelay() {
        return fallbackDelay;
    }

    public void setFallbackDelay(long fallbackDelay) {
        this.fallbackDelay = fallbackDelay;
    }

    public boolean isHandShakeEnabled() {
        return handShakeEnabled;
    }

    public void setHandShakeEnabled(boolean handShakeEnabled) {
        this.handShakeEnabled = handShakeEnabled;
    }

    /** What the client offers in the handshake (its version). */
    public com.evtanix.lib.communication.handshake.HandShakeModel getHandShakeConfig() {
        return handShakeConfig;
    }

    public void setHandShakeConfig(com.evtanix.lib.communication.handshake.HandShakeModel handShakeConfig) {
        this.handShakeConfig = handShakeConfig;
    }

    /** -1 until the manager sets its mode. */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** May take replies before their receivers do (the dispatcher's interceptor). */
    public DispatchInterceptor getDataHandler() {
        return dataHandler;
    }

    public void setDataHandler(DispatchInterceptor dataHandler) {
        this.dataHandler = dataHandler;
    }

    /**
     * Zero until setConnectionType is called; reset leaves it unchanged.
     */
    private int connectionType;

    /** The kind of connection (the push connection sets 5). */
    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }
}
