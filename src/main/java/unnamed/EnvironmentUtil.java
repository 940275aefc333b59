package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build kind of the running app: a release build is not debuggable.
 */
public final class EnvironmentUtil {
    private EnvironmentUtil() {
    }

    public static boolean isReleaseBuild() {
        Context context = ContextHolder.getContext();
        return context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
