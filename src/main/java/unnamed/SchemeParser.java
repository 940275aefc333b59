/*
 * A static, stateless parser: it strips leading slashes, splits the action from the parameters at
 * the first '?', then scans the pairs for the stock code.
 */
package unnamed;

/**
 * Parses the scheme-specific part of an app link ("//ACTION?k=v&k=v") into a SchemeUri; the stock
 * code is the value of "code" or "stockcode". Returns null for an empty link.
 */
public final class SchemeParser {
    private SchemeParser() {
    }

    public static SchemeUri parse(String schemeSpecific) {
        if (schemeSpecific == null) {
            return null;
        }
        String s = schemeSpecific;
        // "///gotoHQ?code=600000" becomes "gotoHQ?code=600000"; a link made only of slashes
        // becomes empty and yields null.
        while (s.startsWith("/")) {
            s = s.substring(1);
        }
        if (s.isEmpty()) {
            return null;
        }
        String action = s;
        String params = "";
        int q = s.indexOf('?');
        if (q >= 0) {
            action = s.substring(0, q);
            params = s.substring(q + 1);
        }
        String stockCode = "";
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or with an empty key are skipped; a value keeps any later '=', and
            // when both keys appear the last one wins.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            if ("code".equalsIgnoreCase(key) || "stockcode".equalsIgnoreCase(key)) {
                stockCode = pair.substring(eq + 1);
            }
        }
        return new SchemeUri(action, params, stockCode);
    }
}
