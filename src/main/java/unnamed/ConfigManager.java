/*
 * One eagerly made instance hands out strings, and each lookup goes to whatever Context
 * ContextHolder returns at the time of the call.
 */
package unnamed;

/** The broker's configured texts (addresses of help pages and the like): the app's resources. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager get() {
        return INSTANCE;
    }

    public String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }
}
