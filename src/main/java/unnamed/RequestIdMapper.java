/*
 * Records each outgoing ConnectEvent's request id under its key, then copies the id onto the data
 * of a ResponseEvent whose status has the same key. requestObservable and responseObservable wrap
 * the two handlers as chain filters. Both handlers return false, so they only observe and never
 * intercept. Every map access is synchronized on the map, because recording and lookup may happen
 * on different threads.
 */
package unnamed;

import android.util.SparseIntArray;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * 记录并匹配requestId
 */
public class RequestIdMapper {
    /**
     * Written into a response's data when no id was recorded for its key.
     */
    private static final int NO_REQUEST_ID = -1;
    private final SparseIntArray idMap = new SparseIntArray();

    private boolean handleRequest(ConnectEvent request) {
        recordRequestId(request);
        return false;
    }

    private boolean handleResponse(ResponseEvent response) {
        assignRequestId(response);
        return false;
    }

    private void recordRequestId(ConnectEvent request) {
        int requestId = request.getRequestId();
        // Negative ids are not stored, so an earlier id for the same key stays in place.
        if (requestId >= 0) {
            synchronized (idMap) {
                idMap.put(request.getKey(), requestId);
            }
        }
    }

    private void assignRequestId(ResponseEvent response) {
        ServerStatus status = response.getStatus();
        StuffBaseStruct data = response.getData();
        if (status == null || data == null) return;
        synchronized (idMap) {
            // Example: a request with key 7 and id 12 makes a later response whose status key is 7
            // get id 12; an unknown key gets -1.
            data.setRequestId(idMap.get(status.getKey(), NO_REQUEST_ID));
        }
    }

    public void clear() {
        synchronized (idMap) {
            idMap.clear();
        }
    }

    public TypedFilterHandler<ConnectEvent> requestObservable() {
        return TypedFilterHandler.of(ConnectEvent.class, this::handleRequest);
    }

    public EventInterceptors<ResponseEvent> responseObservable() {
        return EventInterceptors.of(ResponseEvent.class, this::handleResponse);
    }
}
