/*
 * Reads the custom title from the middleware's shared config and derives the UI-mode checks from
 * it: a non-empty String under custom_title means the alternate mode, while night mode is asked of
 * ThemeManager instead.
 */
package com.evtanix.optimize;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The title a UI mode sets for the pages it shows, read from the UI managers' shared config
 * (key "custom_title", set through MiddlewareProxy.setUiManagerConfigValue).
 */
public final class UiModeUtils {
    static final String KEY_CUSTOM_TITLE = "custom_title";

    private UiModeUtils() {
    }

    public static boolean hasCustomTitle() {
        String title = getCustomTitle();
        return title != null && title.length() > 0;
    }

    /**
     * Any value under the key that is not a String, or no entry at all, gives null, so the cast
     * can never fail.
     */
    public static String getCustomTitle() {
        Object title = MiddlewareProxy.getConfig().get(KEY_CUSTOM_TITLE);
        return title instanceof String ? (String) title : null;
    }

    /** The UI mode that sets its own title (an embedding app's): its pages log in at 4998 (ListParentPage). */
    public static boolean isAlternateMode() {
        return hasCustomTitle();
    }

    public static boolean isNightMode() {
        return com.evtanix.android.theme.ThemeManager.isNightMode();
    }
}
