/*
 * Holds app-wide values in a ConcurrentHashMap keyed by name and reads them back typed, giving the
 * caller's default when a key is missing or holds another type.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Flags shared by every UI manager of the app (for example "isStartLandscapeActivity").
 */
public class PageConfig {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        // ConcurrentHashMap takes no null keys or values, so a null key is ignored and a null
        // value removes the entry.
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** A broker setting by key (the pages' name for {@link #getInt}). */
    public int getConfigFromFile(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    /** The same as {@link #getInt}, under the name the fund conversion page calls. */
    public int getIntValue(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        Object value = get(key);
        // Any Number counts and is truncated by intValue, so a stored 2.9 reads as 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }
}
