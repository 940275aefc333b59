/*
 * Tells apart a missing app and a missing activity by asking PackageManager about the package
 * first and the component second. The context comes from ContextHolder. A missing context or a
 * null name answers NOT_INSTALLED without asking the system at all.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether another app's component can be launched: 0 when the package is not installed,
 * 1 when it is installed but has no such activity, 2 when the activity exists.
 */
public class PackageResolver {

    public static final int NOT_INSTALLED = 0;
    public static final int NO_COMPONENT = 1;
    public static final int AVAILABLE = 2;

    public static int checkComponent(String packageName, String className) {
        Context context = ContextHolder.getContext();
        if (context == null || packageName == null || className == null) {
            return NOT_INSTALLED;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return NOT_INSTALLED;
        }
        try {
            pm.getActivityInfo(new ComponentName(packageName, className), 0);
            return AVAILABLE;
        } catch (PackageManager.NameNotFoundException e) {
            return NO_COMPONENT;
        }
    }
}
