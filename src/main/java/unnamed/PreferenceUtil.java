/*
 * A thin facade over PreferenceHelper. Each method forwards its arguments unchanged, so the
 * Context forms also fall back to the running application when given null, and all reads and
 * writes share the same files.
 */
package unnamed;

import android.content.Context;

/**
 * SharedPreferences by file name and key; the "FromApp"/"ToApp" forms use the running
 * application (see {@link PreferenceHelper}).
 */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return PreferenceHelper.getBoolean(context, file, key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        PreferenceHelper.putBoolean(context, file, key, value);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return PreferenceHelper.getInt(context, file, key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        PreferenceHelper.putInt(context, file, key, value);
    }

    public static boolean getBooleanFromApp(String file, String key, boolean defValue) {
        return PreferenceHelper.getBoolean(null, file, key, defValue);
    }

    public static void putBooleanToApp(String file, String key, boolean value) {
        PreferenceHelper.putBoolean(null, file, key, value);
    }

    public static String getString(Context context, String file, String key) {
        // Returns null, not an empty text, when the key is missing or no preferences can be
        // reached.
        return PreferenceHelper.getString(context, file, key);
    }

    public static void putStringToApp(String file, String key, String value) {
        PreferenceHelper.putString(null, file, key, value);
    }
}
