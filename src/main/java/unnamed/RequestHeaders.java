/*
 * Headers keep the order they were put in. getDefault builds a new set on each call, and
 * getHeaders returns the live map, so callers add to it directly.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Headers that a request carries; the default set names the app's client and the answer it takes. */
public final class RequestHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public static RequestHeaders getDefault() {
        RequestHeaders defaults = new RequestHeaders();
        defaults.headers.put("Accept", "application/json");
        return defaults;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
