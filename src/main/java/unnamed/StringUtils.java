/*
 * Null-tolerant string helpers: toLowerCaseSafe returns null and empty values unchanged, and
 * nullToEmpty maps null to "".
 */
package unnamed;

import android.text.TextUtils;

public class StringUtils {

    public static String toLowerCaseSafe(String value) {
        return !TextUtils.isEmpty(value) ? value.toLowerCase() : value;
    }

    public static String nullToEmpty(String value) {
        return value != null ? value : "";
    }
}
