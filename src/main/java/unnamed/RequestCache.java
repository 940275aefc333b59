package unnamed;

import android.util.SparseArray;

import com.evtanix.middleware.data.realdata.model.RTDataStruct;

import java.util.ArrayList;
import java.util.List;

/** Standing real-time requests by request id, and the pushes that answer them. */
public class RequestCache {
    private static final RequestCache INSTANCE = new RequestCache();

    private final SparseArray<RealDataRequest> requests = new SparseArray<>();

    public static RequestCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(int requestId, RealDataRequest request) {
        requests.put(requestId, request);
    }

    public synchronized RealDataRequest getRequest(int requestId) {
        return requests.get(requestId);
    }

    public synchronized void remove(int requestId) {
        requests.remove(requestId);
    }

    public synchronized void clear() {
        requests.clear();
    }

    /** The ids of the requests a push answers that are still standing. */
    public synchronized List<Integer> getRequestIds(RTDataStruct data) {
        List<Integer> ids = new ArrayList<>();
        for (int id : data.getRequestIds()) {
            if (requests.get(id) != null) {
                ids.add(id);
            }
        }
        return ids;
    }
}
