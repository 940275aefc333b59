/*
 * Surrounding spaces are trimmed. Decimals such as "1.5", empty text and values outside the int
 * range give null instead of throwing NumberFormatException.
 */
package unnamed;

/** Decimal integer parsing that gives null instead of throwing. */
public final class NumberParsing {

    private NumberParsing() {
    }

    public static Integer toIntOrNull(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
