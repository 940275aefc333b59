/*
 * Reads and writes single long and string values in named private preferences files. Each call
 * looks the file up by name, so a value reads back only when the same file and key are passed.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.content.Context;

/** SharedPreferences by file name and key for the privacy layer's cached values. */
public final class SPUtil {

    private SPUtil() {
    }

    /** The stored number, 0 when none is stored. */
    public static long getLongSPValue(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void saveLongSPValue(Context context, String file, String key, long value) {
        // apply() writes to disk in the background, and a read right after already sees the new
        // value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static String getStringSPValue(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveStringSPValue(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
