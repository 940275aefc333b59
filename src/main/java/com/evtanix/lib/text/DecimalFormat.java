/*
 * Formats numbers with java.text.DecimalFormat, fixed to US symbols so the decimal point is always
 * "." and to half-up rounding so a tie rounds away from zero.
 */
package com.evtanix.lib.text;

import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number format of the trade pages: the pattern's digits with half-up rounding (12.345 with
 * "#0.00" gives "12.35") and "." as the decimal point whatever the phone's language.
 */
public class DecimalFormat extends java.text.DecimalFormat {

    public DecimalFormat() {
        // "#0.##" gives at least one integer digit and at most two decimals, with no trailing
        // zeros: 2.125 gives "2.13" and 2.10 gives "2.1".
        super("#0.##", DecimalFormatSymbols.getInstance(Locale.US));
        setRoundingMode(RoundingMode.HALF_UP);
    }

    public DecimalFormat(String pattern) {
        // An invalid pattern makes the superclass constructor throw IllegalArgumentException.
        super(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        setRoundingMode(RoundingMode.HALF_UP);
    }
}
