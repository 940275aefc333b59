/*
 * Wraps each Bundle read or edit in a null check and a catch of any Exception, logging failures
 * through Logger and giving a neutral value: null for strings and serializables, false for
 * booleans, true for isEmpty. A caller cannot tell a missing key from a failed read.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Reads extras from a Bundle that may come from another app: a bad parcel throws on first access,
 * so every read here catches and falls back to the default.
 */
public class BundleUtil {

    public static String getString(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        try {
            return bundle.getString(key);
        } catch (Exception e) {
            Logger.exception(e);
            return null;
        }
    }

    public static boolean getBoolean(Bundle bundle, String key) {
        if (bundle == null) {
            return false;
        }
        try {
            return bundle.getBoolean(key);
        } catch (Exception e) {
            Logger.exception(e);
            return false;
        }
    }

    public static Serializable getSerializable(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        try {
            return bundle.getSerializable(key);
        } catch (Exception e) {
            Logger.exception(e);
            return null;
        }
    }

    /**
     * A null or unreadable bundle counts as empty, so callers treat it as one with no extras.
     */
    public static boolean isEmpty(Bundle bundle) {
        if (bundle == null) {
            return true;
        }
        try {
            return bundle.isEmpty();
        } catch (Exception e) {
            Logger.exception(e);
            return true;
        }
    }

    /**
     * A failed removal is only logged; the key may stay in the bundle.
     */
    public static void remove(Bundle bundle, String key) {
        if (bundle == null) {
            return;
        }
        try {
            bundle.remove(key);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }
}
