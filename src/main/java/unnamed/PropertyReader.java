/*
 * A value found in storage wins even when the assets also have the key, and either Properties may
 * be null. The result is trimmed: "  8080 " gives "8080". A key found in neither gives the
 * default, which is null for readProperty.
 */
package unnamed;

import java.util.Properties;

/**
 * Reads a configuration key from the stored file first (it overrides the shipped one), else from
 * the assets file.
 */
public final class PropertyReader {
    private PropertyReader() {
    }

    public static String readProperty(Properties assets, Properties storage, String key) {
        return readPropertyWithDefault(assets, storage, key, null);
    }

    public static String readPropertyWithDefault(Properties assets, Properties storage, String key, String defaultValue) {
        String value = storage != null ? storage.getProperty(key) : null;
        if (value == null && assets != null) {
            value = assets.getProperty(key);
        }
        return value != null ? value.trim() : defaultValue;
    }
}
