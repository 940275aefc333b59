/*
 * An InputFilter that rebuilds the text an edit would produce and refuses the edit unless accepts
 * passes that text. The limits start unlimited and are set through chained setters, several of
 * which are aliases of one another.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an input a plain decimal number: digits and at most one point, at most maxDecimalPlaces
 * digits after the point (0: no point at all) and at most maxDigits digits before it.
 * A change that would break this is refused.
 */
public class DecimalInputFilter implements InputFilter {

    private int maxDecimalPlaces = Integer.MAX_VALUE;
    private int maxDigits = Integer.MAX_VALUE;

    public DecimalInputFilter setMaxDecimalPlaces(int maxDecimalPlaces) {
        // Negative values count as 0, which forbids the point altogether.
        this.maxDecimalPlaces = Math.max(0, maxDecimalPlaces);
        return this;
    }

    public DecimalInputFilter setMaxDigits(int maxDigits) {
        // The value is clamped to at least 1 digit before the point.
        this.maxDigits = Math.max(1, maxDigits);
        return this;
    }

    /** The filter with at most that many digits before the point (as {@link #setMaxDigits}). */
    public DecimalInputFilter create(int maxDigits) {
        return setMaxDigits(maxDigits);
    }

    /** At most that many digits after the point (as {@link #setMaxDecimalPlaces}). */
    public DecimalInputFilter setDecimalDigits(int decimalDigits) {
        return setMaxDecimalPlaces(decimalDigits);
    }

    /** The filter with at most that many digits after the point. */
    public DecimalInputFilter build(int maxDecimalPlaces) {
        return setMaxDecimalPlaces(maxDecimalPlaces);
    }

    /** Whether a whole text is acceptable. */
    public boolean accepts(CharSequence text) {
        int point = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                // A second point, or any point when no decimals are allowed, fails at once, and a
                // sign or a letter fails below.
                if (point >= 0 || maxDecimalPlaces == 0) {
                    return false;
                }
                point = i;
            } else if (c < '0' || c > '9') {
                return false;
            }
        }
        // With maxDigits 3 and 2 decimal places, "123.45" passes, "1234" fails on 4 integer
        // digits, "1.234" fails on 3 decimals, and a lone "." passes with 0 and 0.
        int integerDigits = point >= 0 ? point : text.length();
        int decimals = point >= 0 ? text.length() - point - 1 : 0;
        return integerDigits <= maxDigits && decimals <= maxDecimalPlaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder result = new StringBuilder(dest.length() - (dend - dstart) + (end - start));
        // The text before the edit, then the new characters, then the text after the replaced
        // range give the content as it would read if the edit went through.
        result.append(dest, 0, dstart).append(source, start, end).append(dest, dend, dest.length());
        // null keeps the edit as typed, and an empty string replaces the inserted characters with
        // nothing.
        return accepts(result) ? null : "";
    }
}
