/*
 * Joins each map entry as the encoded key, '=' and the encoded value, with '&' between entries, in
 * the map's iteration order.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** Encodes request parameters as a URL query (key=value&amp;..., UTF-8). */
public final class HttpUtils {
    private HttpUtils() {
    }

    public static String encodeParams(Map<String, String> params) {
        // A null map gives an empty query.
        if (params == null) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this unchecked wrap is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
