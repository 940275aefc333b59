/*
 * Where a request goes and what it carries are fixed at construction. priority, autoRequest,
 * cacheable and connectionKey are set by chained setters that return this. Left unset, priority is
 * 0, autoRequest false, cacheable true and connectionKey 0.
 */
package unnamed;

/**
 * One request as the app hands it to a connection manager: where it goes (frame id, page id,
 * the receiver's instance id), its head-type flags and its body (the request text's bytes).
 */
public class RequestParams2 {
    private final int frameId;
    private final int pageId;
    private final int instanceId;
    private final int flag;
    /**
     * The array is stored as given, so changing it after construction changes what is sent.
     */
    private final byte[] data;
    private long priority;
    private boolean autoRequest;
    /**
     * A request waits in the buffer unless setCacheable(false) is called.
     */
    private boolean cacheable = true;
    private int connectionKey;

    public RequestParams2(int frameId, int pageId, int instanceId, int flag, byte[] data) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.instanceId = instanceId;
        this.flag = flag;
        this.data = data;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public int getFlag() {
        return flag;
    }

    public byte[] getData() {
        return data;
    }

    /** The buffer sends the highest first; equal ones in the order they came. */
    public long getPriority() {
        return priority;
    }

    public RequestParams2 setPriority(long priority) {
        this.priority = priority;
        return this;
    }

    /** Sent by the app on its own (refreshes): it does not make a lost connection reconnect. */
    public boolean isAutoRequest() {
        return autoRequest;
    }

    public RequestParams2 setAutoRequest(boolean autoRequest) {
        this.autoRequest = autoRequest;
        return this;
    }

    /** May wait in the buffer while the connection is not ready. */
    public boolean isCacheable() {
        return cacheable;
    }

    public RequestParams2 setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    /** The session type of the connection it goes to (0 trading/quotes). */
    public int getConnectionKey() {
        return connectionKey;
    }

    public RequestParams2 setConnectionKey(int connectionKey) {
        this.connectionKey = connectionKey;
        return this;
    }

    @Override
    public String toString() {
        // Only frame, page and instance are printed; flag, data and the optional settings are left
        // out.
        return "RequestParams2{frame=" + frameId + ", page=" + pageId + ", instance=" + instanceId + "}";
    }
}
