/*
 * Static helpers that build display strings. calcXy joins the mode fields with spaces, and
 * calcResult pairs prices and volumes with their rates into a GzResult.
 */
package com.evtanix.optimize;

import android.text.TextUtils;

/** Turns the growth-enterprise transfer quote's extra fields into the lines the trade page lists. */
public final class GzCalculator {
    private GzCalculator() {
    }

    /** The trading mode line: the market layer, then each of the fund fields that has a value. */
    public static String calcXy(String firstChicang, String marketType, String jjdm, String jjzr, String blzq, String hbjjxy) {
        StringBuilder text = new StringBuilder(marketType == null ? "" : marketType);
        // Fields are appended in the array's order, skipping empty values and "--". For example,
        // marketType A, firstChicang 1, jjdm "--" and the rest empty give "A 1".
        for (String value : new String[]{firstChicang, jjdm, jjzr, blzq, hbjjxy}) {
            if (!TextUtils.isEmpty(value) && !"--".equals(value)) {
                text.append(' ').append(value);
            }
        }
        return text.toString();
    }

    /** The reference deal price with its change rate, and the matched and unmatched volumes with theirs. */
    public static GzResult calcResult(String ckcjy, String wppl, String ckcjyRate, String srzz, String ppl, String srzzRate) {
        GzResult result = new GzResult();
        // The second value takes ppl with srzzRate, and the unmatched volume never carries a rate.
        result.set(withRate(ckcjy, ckcjyRate), withRate(ppl, srzzRate), withRate(wppl, null));
        return result;
    }

    private static String withRate(String value, String rate) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        // An empty value shows as "--". A rate is added in brackets unless it is empty or "--", so
        // 10.5 with 2% gives 10.5(2%).
        return TextUtils.isEmpty(rate) || "--".equals(rate) ? value : value + "(" + rate + ")";
    }
}
