/*
 * Gets the process name from Application.getProcessName on API 28 and up. Failing that, it matches
 * the running-process list by pid, and as a last resort uses the package name. isMainProcess
 * compares the result with the package name.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/** Name of the current process, to tell the main process from the app's other processes. */
public final class MainProcessUtil {

    private MainProcessUtil() {
    }

    /** The current process's name; the package name when it cannot be found. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Because the last fallback is the package name, isMainProcess reports a secondary process
        // whose name cannot be found as the main one.
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }
}
