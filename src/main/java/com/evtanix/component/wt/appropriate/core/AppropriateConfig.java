/*
 * Fixed settings of the suitability flows, read through INSTANCE or the static methods. Both
 * switches always return true, and the timeout is always 10.
 */
package com.evtanix.component.wt.appropriate.core;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * The suitability (适当性) flows' settings: how long a prompt query or a signing may take, whether
 * failures show the server's message (simple mode), whether a failed signing stops the flow
 * (enabled), and the broker's name that protocols name (org).
 */
public final class AppropriateConfig {
    public static final AppropriateConfig INSTANCE = new AppropriateConfig();

    private AppropriateConfig() {
    }

    public static boolean isSimpleMode() {
        return true;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static String getOrg() {
        HexinApplication app = HexinApplication.getInstance();
        // Falls back to an empty name when there is no application instance.
        return app == null ? "" : app.getString(R.string.app_name);
    }

    /** Seconds. */
    public long getTimeout() {
        // AppropriateTaskChain waits this long for the flow query.
        return 10L;
    }
}
