/*
 * The class builds a fresh format on every call, from a pattern of zeros. isNumber guards format
 * and formatStringWithDot: when it rejects the text, format uses no decimals and
 * formatStringWithDot returns the text unchanged.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Number formats of the trade and transfer pages. Prices keep the decimals of the price text or
 * price step; money amounts are cut (not rounded) to the page's scale, so an "all" amount never
 * exceeds what is available.
 */
public final class NumberUtils {

    /**
     * The pattern takes an optional sign, then digits with an optional point and decimals, or a
     * point followed by digits. It accepts "12." and ".5" and rejects ".", "" and "1e3".
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");

    private NumberUtils() {
    }

    public static boolean isNumber(String s) {
        return s != null && NUMBER.matcher(s.trim()).matches();
    }

    private static DecimalFormat withDecimals(int decimals) {
        // Two decimals give the pattern 0.00; zero or fewer decimals give the pattern 0.
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        return new com.evtanix.lib.text.DecimalFormat(pattern.toString());
    }

    /** Format with the decimals of a price step: "0.01" gives two, "0.001" three, "1.0" none. */
    public static DecimalFormat format(String priceStep) {
        int decimals = 0;
        if (isNumber(priceStep)) {
            // stripTrailingZeros drops padding, so "0.010" counts two decimals. "100" becomes 1E+2
            // with scale -2, which the max turns into 0.
            decimals = Math.max(0, new BigDecimal(priceStep.trim()).stripTrailingZeros().scale());
        }
        return withDecimals(decimals);
    }

    /** Format with as many decimals as the price text has ("12.345" gives three). */
    public static DecimalFormat getPriceFormat(String price) {
        int decimals = 0;
        if (price != null) {
            int dot = price.indexOf('.');
            if (dot >= 0) {
                // This counts the characters after the point: "12.345" has length 6 and its point
                // at index 2, so 6 - 2 - 1 = 3.
                decimals = price.trim().length() - dot - 1;
            }
        }
        return withDecimals(Math.max(0, decimals));
    }

    /** The number cut to {@code scale} decimals, shown with exactly that many; other text as it is. */
    public static String formatStringWithDot(String value, int scale) {
        return formatStringWithDot(value, scale, false);
    }

    /**
     * The number with exactly {@code scale} decimals, rounded half-up when {@code round} is set and
     * cut otherwise; text that is no number comes back as it is ("" for null).
     */
    public static String formatStringWithDot(String value, int scale, boolean round) {
        if (value == null) {
            return "";
        }
        if (!isNumber(value)) {
            return value;
        }
        String v = value.trim();
        if (v.startsWith("+")) {
            v = v.substring(1);
        }
        // A trailing point becomes ".0", so "12." is parsed as 12.0.
        if (v.endsWith(".")) {
            v = v + "0";
        }
        // DOWN cuts toward zero: at scale 2, "1.239" gives 1.23 (1.24 when rounding) and "-1.239"
        // gives -1.23. ".5" gives 0.50. toPlainString keeps very large and very small values out
        // of exponent form.
        return new BigDecimal(v).setScale(Math.max(0, scale), round ? RoundingMode.HALF_UP : RoundingMode.DOWN)
                .toPlainString();
    }

    public static String formatAmount(String value, int scale) {
        return formatStringWithDot(value, scale, false);
    }

    public static String formatDecimal(String value, int scale) {
        return formatStringWithDot(value, scale, false);
    }
}
