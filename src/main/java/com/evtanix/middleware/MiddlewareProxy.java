package com.evtanix.middleware;

import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;

import unnamed.NetWorkClinet;

/**
 * The pages' door to the rest of the app. This part holds the request side: every request names
 * a frame id, a page id, the sender's instance id and the request text (key=value lines such as
 * {@code reqctrl=2021\r\nctrlcount=1\r\nctrlid_0=...}); it goes out through {@link NetWorkClinet}
 * to the trading server, and the reply comes back to the receiver registered under that
 * instance id, on the main thread.
 */
public class MiddlewareProxy {

    /** Head-type flag of a plain request; the flagged overloads pass their own. */
    public static final int REQUEST_FLAG_DEFAULT = 0;

    protected MiddlewareProxy() {
    }

    // ---- instance ids ----

    public static int getInstanceId(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static void removeInstance(Object receiver) {
        InstanceRegistry.unregister(receiver);
    }

    // ---- requests ----

    public static void request(int frameId, int pageId, int instanceId, String requestText) {
        request(frameId, pageId, instanceId, REQUEST_FLAG_DEFAULT, requestText, true, false, true);
    }

    public static void request(int frameId, int pageId, int instanceId, int flag, String requestText) {
        request(frameId, pageId, instanceId, flag, requestText, true, false, true);
    }

    /**
     * @param cacheable    the request may wait for the connection when it is not up yet
     * @param needLogin    the request belongs to a trading session
     */
    public static void request(int frameId, int pageId, int instanceId, String requestText,
                               boolean cacheable, boolean needLogin) {
        request(frameId, pageId, instanceId, REQUEST_FLAG_DEFAULT, requestText, cacheable, needLogin, true);
    }

    public static void request(int frameId, int pageId, int instanceId, String requestText,
                               boolean cacheable, boolean needLogin, boolean notice) {
        request(frameId, pageId, instanceId, REQUEST_FLAG_DEFAULT, requestText, cacheable, needLogin, notice);
    }

    public static void request(int frameId, int pageId, int instanceId, String requestText,
                               boolean autoLogin, boolean notCacheData, boolean needLogin, boolean notice) {
        request(frameId, pageId, instanceId, REQUEST_FLAG_DEFAULT, requestText, !notCacheData, needLogin, notice);
    }

    /** A request whose body is bytes (data[offset, offset + length)) rather than text. */
    public static void request(int frameId, int pageId, int instanceId, byte[] data, int offset, int length,
                               boolean cacheable, boolean needLogin, boolean notice) {
        byte[] body = new byte[Math.max(length, 0)];
        if (data != null && length > 0) {
            System.arraycopy(data, offset, body, 0, length);
        }
        NetWorkClinet.getInstance().send(frameId, pageId, instanceId, REQUEST_FLAG_DEFAULT, body, cacheable);
    }

    private static void request(int frameId, int pageId, int instanceId, int flag, String requestText,
                                boolean cacheable, boolean needLogin, boolean notice) {
        NetWorkClinet.getInstance().send(frameId, pageId, instanceId, flag,
                NetWorkClinet.encodeText(requestText), cacheable);
    }

    public static void sendRequest(int frameId, int pageId, int instanceId, String requestText) {
        request(frameId, pageId, instanceId, requestText);
    }

    /** Queues a request; it leaves with the next {@link #requestFlush(boolean)}. */
    public static void addRequestToBuffer(int frameId, int pageId, int instanceId, String requestText) {
        NetWorkClinet.getInstance().buffer(frameId, pageId, instanceId, REQUEST_FLAG_DEFAULT,
                NetWorkClinet.encodeText(requestText));
    }

    /** Sends what {@link #addRequestToBuffer} queued; with clear, drops it instead. */
    public static void requestFlush(boolean clear) {
        NetWorkClinet.getInstance().flush(clear);
    }

    /** Stops real-time data: the requests still waiting in the buffer are dropped. */
    public static void requestStopRealTimeData() {
        NetWorkClinet.getInstance().flush(true);
    }
}
