/*
 * Reads and writes one boolean in an app-private SharedPreferences file named by the caller. A
 * missing key reads back as defValue. Writes use apply, so they land in memory at once and reach
 * disk asynchronously.
 */
package unnamed;

import android.content.Context;

/** A boolean in a named SharedPreferences file. */
public final class SpUtil {
    private SpUtil() {
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String spName, String key, boolean value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
