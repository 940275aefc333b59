/*
 * Trims before parsing, so " 1.5 " gives 1.5; Double.parseDouble also accepts forms such as "NaN"
 * and "1e3".
 */
package unnamed;

/** Number parsing with a fallback. */
public final class ParseUtils {
    private ParseUtils() {
    }

    /** The text as a double, or fallback when it is null or no number. */
    public static double toDoubleOrDefault(String text, double fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
