/*
 * Thin wrappers over PackageManager and ActivityManager that turn a null result into Collections'
 * immutable empty list. Callers can iterate without a null check but must not add to the result.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Collections;
import java.util.List;

/**
 * The system calls behind the privacy layer's app-list answers; the privacy levels decide
 * before these are reached. Empty lists when the system gives none.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        // flags passes straight to PackageManager. On Android 11 and up, package visibility rules
        // also limit which packages come back.
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(flags);
        return list == null ? Collections.<PackageInfo>emptyList() : list;
    }

    public static List<ApplicationInfo> getInstalledApplications(Context context, int flags) {
        List<ApplicationInfo> list = context.getPackageManager().getInstalledApplications(flags);
        return list == null ? Collections.<ApplicationInfo>emptyList() : list;
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both give the empty list.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        return list == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : list;
    }
}
