/*
 * Requests keyed by part name, kept in insertion order; adding the same name again replaces the
 * earlier request but keeps its original position.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A chart's requests by the name of the part that makes them; the data requester sends them. */
public class CurveCtrl {
    private final Map<String, StockRequest> requests = new LinkedHashMap<>();

    public void addRequest(String isoName, StockRequest request) {
        requests.put(isoName, request);
    }
}
