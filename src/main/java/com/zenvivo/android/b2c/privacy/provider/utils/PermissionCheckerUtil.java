/*
 * Tells the privacy layer whether it may read phone information by asking the system about the
 * phone-state permission.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks of the privacy layer: phone information needs READ_PHONE_STATE.
 */
public final class PermissionCheckerUtil {
    private PermissionCheckerUtil() {
    }

    public static boolean hasPermissionGetPhoneInfo(Context context) {
        // The null test runs first, so a missing context gives false instead of throwing.
        return context != null
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
