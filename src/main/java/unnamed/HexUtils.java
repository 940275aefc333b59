/*
 * Turns decimal configuration text into hexadecimal digits. parseInt reads a trimmed decimal int
 * and falls back to a default, and toHexCode chains it into toHexString.
 */
package unnamed;

/** Number helpers for the broker's configuration values. */
public final class HexUtils {
    private HexUtils() {
    }

    /** The value in hexadecimal digits (a market id as the requests send it). */
    public static String toHexString(int value) {
        return Integer.toHexString(value);
    }

    /** A decimal market id in hexadecimal digits ("73" gives "49"); "" when it is none. */
    public static String toHexCode(String value) {
        int id = parseInt(value, -1);
        // Any negative result, including the -1 fallback for null or unparsable text, gives an
        // empty string. For example, " 73 " trims to 73 and gives "49".
        return id < 0 ? "" : toHexString(id);
    }

    /** The decimal int in value (trimmed), or defaultValue when it is none. */
    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
