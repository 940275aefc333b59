/*
 * init must run first; until then hasPermission is false for every permission. Only the
 * application context is kept, so no activity is held. volatile makes a context set on one thread
 * visible to checks made on another.
 */
package com.evtanix.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Run-time permission checks against the application context set at start.
 */
public final class RuntimePermissionUtil {
    private static volatile Context appContext;

    private RuntimePermissionUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean hasPermission(String permission) {
        Context context = appContext;
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
