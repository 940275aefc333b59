/*
 * A process-wide singleton that runs the root check once and caches the result in a Boolean, where
 * null means not yet checked. isRooted and refresh are both synchronized on the instance, so a
 * refresh between two calls makes the next isRooted run the check again.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Tells whether the device is rooted: an su binary in one of the usual places, or a build signed
 * with test keys. The result is kept until refresh().
 */
public class SafetyChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su",
            "/su/bin/su", "/system/app/Superuser.apk"
    };

    private static final SafetyChecker INSTANCE = new SafetyChecker();

    private Boolean rooted;

    public static SafetyChecker getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isRooted(Context context) {
        if (rooted == null) {
            rooted = checkRooted();
        }
        return rooted;
    }

    public synchronized void refresh() {
        rooted = null;
    }

    private static boolean checkRooted() {
        // Checks in order and stops at the first hit: the build tags first, then each listed path;
        // any existing file counts, the Superuser.apk entry included.
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
