package com.evtanix.middleware;

/**
 * Kinds of URL the web pages and menus hand to the app: web links, and component jumps
 * (client://SDKNAME?...) that open an SDK page.
 */
public class HxURLIntent {
    public static final String COMPONENT_SCHEME = "client://";

    public static boolean isHttpHeader(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isComponentJumpAction(String url) {
        return url != null && url.trim().startsWith(COMPONENT_SCHEME);
    }
}
