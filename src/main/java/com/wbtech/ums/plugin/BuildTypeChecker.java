/*
 * Picks the checker's branch from the FLAG_DEBUGGABLE bit of the ApplicationInfo reached through
 * UmsAgent.globalContext. A null context always takes release.
 */
package com.wbtech.ums.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.wbtech.ums.UmsAgent;

/**
 * Runs a checker's branch for the app's build type: a debuggable app is the tagging build, where
 * clicks edit the points; any other (or an app whose analytics is not set up) records them.
 */
public final class BuildTypeChecker {
    private BuildTypeChecker() {
    }

    public static void check(IBuildTypeChecker checker) {
        Context context = UmsAgent.globalContext;
        // A bitwise test, since flags packs many bits.
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            checker.point();
        } else {
            checker.release();
        }
    }
}
