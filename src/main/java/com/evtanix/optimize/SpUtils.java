/*
 * Static helpers that open a private preferences file by name on each call and read or write one
 * key. A null context makes reads return null or the default, and makes writes do nothing.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name and key.
 */
public final class SpUtils {

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** The stored text, null when none is stored. */
    public static String getString(Context context, String file, String key) {
        if (context == null) {
            return null;
        }
        return prefs(context, file).getString(key, null);
    }

    public static void putString(Context context, String file, String key, String value) {
        if (context != null) {
            // apply commits to memory at once and writes to disk in the background, so a later
            // read sees the value even before the file is written.
            prefs(context, file).edit().putString(key, value).apply();
        }
    }

    /**
     * defValue is returned both for a null context and for a missing key.
     */
    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        if (context != null) {
            prefs(context, file).edit().putBoolean(key, value).apply();
        }
    }

    public static void remove(Context context, String file, String key) {
        if (context != null) {
            // Removing a key that is not there leaves the file unchanged.
            prefs(context, file).edit().remove(key).apply();
        }
    }
}
