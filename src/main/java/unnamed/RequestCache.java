/*
 * Two id-keyed tables sit behind one lock. requests holds the standing real-time requests, and
 * sent holds the Entry written for each outgoing request. Every method is synchronized on the
 * instance, so calls from several threads on one instance run one at a time, but separate
 * instances share nothing. remove and clear act on both tables, so removing an id drops its
 * real-time request and its sent entry together.
 */
package unnamed;

import android.util.SparseArray;

import com.evtanix.middleware.data.realdata.model.RTDataStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Standing real-time requests by request id, and the pushes that answer them (the app's one
 * instance). A connection manager keeps its own instance as its resend cache: the bytes of each
 * request sent, by request id, until the reply comes.
 */
public class RequestCache {
    private static final RequestCache INSTANCE = new RequestCache();

    private final SparseArray<RealDataRequest> requests = new SparseArray<>();
    private final SparseArray<Entry> sent = new SparseArray<>();

    /** A request as it was written. */
    public static final class Entry {
        private final int frameId;
        private final int instanceId;
        private final byte[] data;
        private final ConnectEvent request;

        Entry(int frameId, int instanceId, byte[] data, ConnectEvent request) {
            this.frameId = frameId;
            this.instanceId = instanceId;
            this.data = data;
            this.request = request;
        }

        public int getFrameId() {
            return frameId;
        }

        public int getInstanceId() {
            return instanceId;
        }

        public byte[] getData() {
            return data;
        }

        public ConnectEvent getRequest() {
            return request;
        }
    }

    public RequestCache() {
    }

    /**
     * The entry is keyed by the event's request id, not by instanceId; putting the same id again
     * replaces the earlier entry.
     */
    public synchronized void put(int frameId, int instanceId, byte[] data, ConnectEvent request) {
        sent.put(request.getRequestId(), new Entry(frameId, instanceId, data, request));
    }

    public synchronized Entry get(int requestId) {
        return sent.get(requestId);
    }

    public static RequestCache getInstance() {
        return INSTANCE;
    }

    /**
     * A second put under the same id replaces the first.
     */
    public synchronized void put(int requestId, RealDataRequest request) {
        requests.put(requestId, request);
    }

    public synchronized RealDataRequest getRequest(int requestId) {
        return requests.get(requestId);
    }

    public synchronized void remove(int requestId) {
        requests.remove(requestId);
        sent.remove(requestId);
    }

    public synchronized void clear() {
        requests.clear();
        sent.clear();
    }

    /** The ids of the requests a push answers that are still standing. */
    public synchronized List<Integer> getRequestIds(RTDataStruct data) {
        List<Integer> ids = new ArrayList<>();
        // Ids keep the push's order, and ids with no standing request are skipped. A push for
        // removed requests therefore gives an empty list, never null.
        for (int id : data.getRequestIds()) {
            if (requests.get(id) != null) {
                ids.add(id);
            }
        }
        return ids;
    }
}
