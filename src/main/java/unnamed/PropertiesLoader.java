/*
 * Both methods return a new Properties object, never null, and log failures instead of throwing
 * them. Both read the file as UTF-8 text instead of the ISO-8859-1 that Properties.load uses for a
 * byte stream. The stored form reads the same name under the files directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from the app's assets or from its files directory; a missing file gives
 * empty properties.
 */
public final class PropertiesLoader {
    private PropertiesLoader() {
    }

    public static Properties load(Context context, String name) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(name)) {
            properties.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Logger.debug("PropertiesLoader", "no asset " + name);
        }
        return properties;
    }

    public static Properties loadFromStorage(Context context, String name) {
        Properties properties = new Properties();
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return properties;
        }
        try (InputStream in = new FileInputStream(file)) {
            properties.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Logger.warn("PropertiesLoader", "cannot read " + file + ": " + e);
        }
        return properties;
    }
}
