/*
 * Reads come from memory only and writes go to memory and the file: before load, or after prepare,
 * get finds nothing even when the file holds values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.lib.uiframework.HXUIManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's small key/value cache, kept in memory and saved in the preferences file
 * "hx_cache_holder": init() opens it, load() reads it into memory, prepare() empties the memory
 * before a new configuration is loaded.
 */
public final class CacheHolder {
    public static final CacheHolder INSTANCE = new CacheHolder();
    private static final String FILE = "hx_cache_holder";

    private final Map<String, String> memory = new ConcurrentHashMap<>();
    private SharedPreferences preferences;

    private CacheHolder() {
    }

    public void init() {
        Context context = HXUIManager.getAppContext();
        // Falls back to ContextHolder when there is no app context yet; with neither, preferences
        // stays null and the cache lives in memory only.
        if (context == null) {
            context = ContextHolder.getContext();
        }
        if (context != null) {
            preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    public void load() {
        if (preferences == null) {
            init();
        }
        if (preferences == null) {
            return;
        }
        // Stored values of any type become strings, and the file's entries overwrite memory
        // entries with the same key.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() != null) {
                memory.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public void prepare() {
        memory.clear();
    }

    public String get(String key) {
        return key == null ? null : memory.get(key);
    }

    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        // A null value removes the key from memory, and putString with null removes it from the
        // preferences file too.
        if (value == null) {
            memory.remove(key);
        } else {
            memory.put(key, value);
        }
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
