package unnamed;

import android.text.TextUtils;

import java.util.Properties;

public class TextPropertyUtils {
	public static boolean isTextEqual(final CharSequence s1, final CharSequence s2) {
        return TextUtils.equals(s1, s2);
	}

	public static String getProperty(Properties p1, Properties p2, String key) {
    	// The value from p2 wins when it has the key; otherwise the p1 value, which may be null,
    	// is returned.
    	String s = p1.getProperty(key);
	    return (p2 == null ? s : p2.getProperty(key, s));
	}

	public static String getPropertyOrDefault(final Properties p1, final Properties p2, final String key, final String defaultValue) {
        // The default only applies when neither table has the key.
        final String s = p1.getProperty(key, defaultValue);
        return (p2 == null ? s : p2.getProperty(key, s));
    }
}
