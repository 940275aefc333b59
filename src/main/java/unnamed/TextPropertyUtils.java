package unnamed;

import android.text.TextUtils;

import java.util.Properties;

public class TextPropertyUtils {
	public static boolean isTextEqual(final CharSequence s1, final CharSequence s2) {
        return TextUtils.equals(s1, s2);
	}

	public static String getProperty(Properties defaults, Properties overrides, String key) {
    	// The value from overrides wins when it has the key; otherwise the defaults value, which
    	// may be null, is returned.
    	String fallback = defaults.getProperty(key);
	    return (overrides == null ? fallback : overrides.getProperty(key, fallback));
	}

	public static String getPropertyOrDefault(final Properties defaults, final Properties overrides, final String key, final String defaultValue) {
        // The default only applies when neither table has the key.
        final String fallback = defaults.getProperty(key, defaultValue);
        return (overrides == null ? fallback : overrides.getProperty(key, fallback));
    }
}
