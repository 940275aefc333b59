/*
 * Reads UmsSettings.pointMode on each call, so a change applies from the next check. Any value but
 * POINT, null included, runs onNormalState.
 */
package com.wbtech.ums.plugin;

import com.wbtech.ums.UmsAgent;

import unnamed.UmsSettings;

/** Runs a listener's branch for the point mode that UmsConfig was given. */
public final class ConfigStateChecker {
    private ConfigStateChecker() {
    }

    public static void check(IConfigStateChecker listener) {
        if (UmsSettings.pointMode == UmsAgent.PointMode.POINT) {
            listener.onPointState();
        } else {
            listener.onNormalState();
        }
    }
}
