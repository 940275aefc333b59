/*
 * init must run before the getters mean anything; until then both return empty strings. If the
 * package lookup fails, version stays empty and is logged only while SDK debug is on.
 */
package com.wbtech.ums;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's identity in the analytics records: its key (the package name) and version. */
public final class AppInfo {
    private static String appKey = "";
    private static String version = "";

    private AppInfo() {
    }

    public static void init(Context context) {
        appKey = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appKey, 0);
            // String.valueOf turns a missing versionName into the text "null".
            version = String.valueOf(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            CobubLog.e("AppInfo", e.getMessage());
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getVersion() {
        return version;
    }
}
