/*
 * Static helpers that open a named private preferences file on each call and read or write one
 * key; no instance exists, because the constructor is private.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences by file name and key, for the older pages' flags and counters. */
public final class SharedPrefs {

    private SharedPrefs() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        // Each call names the file again, and MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** The stored text, null when none is stored. */
    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, null);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value straight away.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    /**
     * A key missing from the file gives defValue; a key stored with another type makes the
     * SharedPreferences getter throw ClassCastException.
     */
    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }
}
