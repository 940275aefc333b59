/*
 * Finds this process's pid in the running-process list and compares that process's name to the
 * package. When the system gives no list or the pid is not in it, the answer is true, so the
 * process is treated as the main one.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Whether code runs in the app's main process (the one named like the package).
 */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
