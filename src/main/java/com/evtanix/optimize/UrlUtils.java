package com.evtanix.optimize;

/** News addresses: a stock's news address put into the list's address template. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The template with the address in its %s; a whole address (http...) as it is. */
    public static String buildUrl(String template, String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : String.format(template, url);
    }
}
