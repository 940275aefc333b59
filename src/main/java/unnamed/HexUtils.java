package unnamed;

/** Number helpers for the broker's configuration values. */
public final class HexUtils {
    private HexUtils() {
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
