/*
 * Keeps objects by string key in a thread-safe map shared by all callers; storing null deletes the
 * entry.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The application's in-memory data cache.
 */
public class DataCache {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        // ConcurrentHashMap refuses null values, so a null value removes the key instead, and get
        // then returns null.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public void clear() {
        values.clear();
    }
}
