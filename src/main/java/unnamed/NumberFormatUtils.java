/*
 * Formats floats and numeric strings to two decimal places with one shared DecimalFormat, keeping
 * a trailing percent sign, and returns non-numeric input as it was given.
 */
package unnamed;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    private static final String EMPTY_VALUE = "--";
    /**
     * The pattern #0.00 keeps at least one integer digit and exactly two fraction digits, so
     * 3.14159 becomes 3.14 and 0.5 becomes 0.50.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");

    private NumberFormatUtils() {
    }

    public static String formatFloat(Float value) {
        if (value == null) {
            return EMPTY_VALUE;
        }
        try {
            return DECIMAL_FORMAT.format(value);
        } catch (Exception e) {
            Logger2.logException(e);
            return String.valueOf(value);
        }

    }

    public static String formatPercent(String value) {
        String inputValue = value;
        boolean hasPercent = false;
        if (inputValue != null && inputValue.endsWith("%")) {
            // Only the final '%' is removed before checking and parsing, so "12.5%" is parsed as
            // "12.5" and returned as "12.50%".
            inputValue = inputValue.substring(0, value.length() - 1);
            hasPercent = true;
        }
        if (!StringUtils2.isNumber(inputValue)) {
            return value;
        }
        try {
            if (hasPercent) {
                return DECIMAL_FORMAT.format(Float.parseFloat(inputValue)) + '%';
            } else {
                return DECIMAL_FORMAT.format(Float.parseFloat(inputValue));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return value;
        }
    }
}
