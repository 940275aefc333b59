/*
 * Precompiled patterns checked with whole-string matches; every check returns false for null.
 * Several public names share one pattern, so isNumber and isNumeric always agree, as do isInteger
 * and isDigits.
 */
package unnamed;

import java.util.regex.Pattern;

/** Text checks of typed numbers and stock codes used by the quote and trade pages. */
public final class StringUtils2 {

    /** Optional sign, digits, optional fraction; also ".5" and "5.". Double.parseDouble accepts it. */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
    /** Non-negative number, digits with an optional fraction. */
    private static final Pattern DECIMAL = Pattern.compile("\\d+(\\.\\d+)?");
    /**
     * Any count of digits, so a long run can pass and still overflow Integer or Long parsing.
     */
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    /** Integer that Long.valueOf takes: up to 18 digits. */
    private static final Pattern LONG_DIGITS = Pattern.compile("\\d{1,18}");
    /** Stock code of five (Hong Kong) or six digits. */
    private static final Pattern STOCK_CODE = Pattern.compile("\\d{5,6}");

    private StringUtils2() {
    }

    private static boolean matches(Pattern p, String s) {
        // matches() requires the whole string to fit, unlike find: " 12" fails DECIMAL while "12"
        // passes.
        return s != null && p.matcher(s).matches();
    }

    public static boolean isNotBlank(String s) {
        // Whitespace only, such as "  ", counts as blank.
        return s != null && s.trim().length() > 0;
    }

    /** Signed number text that Double.parseDouble accepts. */
    public static boolean isNumber(String s) {
        return matches(NUMBER, s);
    }

    public static boolean isNumeric(String s) {
        return matches(NUMBER, s);
    }

    /** Non-negative number, integer or with a fraction. */
    public static boolean isDecimal(String s) {
        return matches(DECIMAL, s);
    }

    /** Typed price: a non-negative number, surrounding blanks allowed. */
    public static boolean isDecimalText(String s) {
        // Trimmed first: " 3.5 " passes here, while isDecimal(" 3.5 ") fails.
        return s != null && matches(DECIMAL, s.trim());
    }

    public static boolean isInteger(String s) {
        return matches(DIGITS, s);
    }

    public static boolean isDigits(String s) {
        return matches(DIGITS, s);
    }

    /** Typed volume: digits that fit a long. */
    public static boolean isIntegerText(String s) {
        // Eighteen digits always fit a long, since the largest long has nineteen; leading zeros,
        // as in "000123", pass too.
        return matches(LONG_DIGITS, s);
    }

    /** Typed stock code: five or six digits. */
    public static boolean isStockCodeText(String s) {
        return matches(STOCK_CODE, s);
    }
}
