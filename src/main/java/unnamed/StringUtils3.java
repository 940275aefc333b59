/*
 * Parse wrappers that return null instead of throwing; toIntOrNull only forwards to NumberParsing.
 */
package unnamed;

/** Number parsing that gives null instead of throwing. */
public final class StringUtils3 {

    private StringUtils3() {
    }

    public static Double parseDoubleOrNull(String s) {
        if (s == null) {
            return null;
        }
        try {
            // Trimmed first, so " 2.5 " gives 2.5; "NaN" parses but is returned as null, while
            // "Infinity" still passes.
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer toIntOrNull(String s) {
        return NumberParsing.toIntOrNull(s);
    }
}
