/*
 * Thin wrapper over the application's SharedPreferences file of the given name, opened in private
 * mode. getCache makes a new wrapper on every call. Writes go through apply, which updates the
 * in-memory values at once and saves them to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/** A small named key/value store kept across runs (the app's shared preferences of that name). */
public final class MessageCache {
    private final SharedPreferences preferences;

    private MessageCache(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static MessageCache getCache(String name) {
        return new MessageCache(HexinApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
