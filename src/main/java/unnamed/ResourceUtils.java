/*
 * Gets the application context by reflection on ActivityThread.currentApplication on every call,
 * so the helpers need no context passed in. When that lookup fails, they return an empty string or
 * an empty array instead of throwing.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.regex.Pattern;

/** The running application's strings and arrays, and small text checks. */
public final class ResourceUtils {

    /**
     * The whole string must match: "-3", "+2.5", "3." and ".5" pass, while "1e5", "." and "" do
     * not.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");

    private ResourceUtils() {
    }

    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure ends here as null, which the getters turn into empty results.
            return null;
        }
    }

    public static String getString(int resId) {
        Context context = app();
        return context == null ? "" : context.getString(resId);
    }

    public static String[] getStringArray(int resId) {
        Context context = app();
        return context == null ? new String[0] : context.getResources().getStringArray(resId);
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty here, as in the text and array versions below.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** Signed number text that Double.parseDouble accepts. */
    public static boolean isNumeric(String s) {
        return s != null && NUMBER.matcher(s).matches();
    }

    /** The text cut at each occurrence of the separator (taken literally); empty parts kept. */
    public static String[] split(String text, String separator) {
        return com.evtanix.optimize.StringUtils.split(text, separator);
    }

    /** Null-safe substring; null when the text is null or the range lies outside it. */
    public static String substring(String s, int start, int end) {
        return com.evtanix.optimize.StringUtils2.substring(s, start, end);
    }
}
