/*
 * Every method gets its SharedPreferences through prefs: the given Context, else the application
 * object fetched by reflection, else none. With none, getters return the caller's default (or 0,
 * or null) and setters skip silently, so calls made before any Context exists never throw. The
 * get/read and put/save names are aliases for the same calls. Writes use apply, so they reach
 * memory at once and disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name and key. The forms without a Context use the running
 * application; without one they read the default and write nothing.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        Context c = context != null ? context : currentApplication();
        // MODE_PRIVATE keeps the file to this app. A null result is what makes every getter fall
        // back to its default and every setter do nothing.
        return c == null ? null : c.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static Context currentApplication() {
        try {
            // ActivityThread.currentApplication is a hidden framework method reached by
            // reflection. Any failure to find, call or cast it yields null instead of throwing.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return getBoolean(null, file, key, defValue);
    }

    /**
     * Another name for getBoolean without a Context.
     */
    public static boolean readBoolean(String file, String key, boolean defValue) {
        return getBoolean(null, file, key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            // apply returns before the write reaches disk; a read right after it sees the new
            // value from memory.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static void putBoolean(String file, String key, boolean value) {
        putBoolean(null, file, key, value);
    }

    public static void saveBoolean(Context context, String file, String key, boolean value) {
        // saveBoolean, saveInt and saveString only forward to the put forms with the same
        // arguments.
        putBoolean(context, file, key, value);
    }

    public static void saveBoolean(String file, String key, boolean value) {
        putBoolean(null, file, key, value);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static int readInt(Context context, String file, String key, int defValue) {
        // readInt forwards its arguments unchanged, including a null Context.
        return getInt(context, file, key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void saveInt(Context context, String file, String key, int value) {
        putInt(context, file, key, value);
    }

    /** The stored number, 0 when none is stored. */
    public static long getLong(Context context, String file, String key) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? 0L : sp.getLong(key, 0L);
    }

    public static void putLong(Context context, String file, String key, long value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    /** The stored text, null when none is stored. */
    public static String getString(Context context, String file, String key) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? null : sp.getString(key, null);
    }

    public static String getString(String file, String key) {
        return getString(null, file, key);
    }

    public static String readString(String file, String key) {
        return getString(null, file, key);
    }

    public static void putString(Context context, String file, String key, String value) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void putString(String file, String key, String value) {
        putString(null, file, key, value);
    }

    public static void saveString(Context context, String file, String key, String value) {
        putString(context, file, key, value);
    }
}
