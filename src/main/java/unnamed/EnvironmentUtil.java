/*
 * Reports whether the running app is a release build by reading the debuggable flag of its
 * application info, while isSimpleMode is a constant false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build kind of the running app: a release build is not debuggable.
 */
public final class EnvironmentUtil {
    private EnvironmentUtil() {
    }

    /** The simple (elder) mode of the app; this part has no such mode. */
    public static boolean isSimpleMode() {
        return false;
    }

    public static boolean isReleaseBuild() {
        Context context = ContextHolder.getContext();
        // When the holder has no context yet, the build counts as release.
        return context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
