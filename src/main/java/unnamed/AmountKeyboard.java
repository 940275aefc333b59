/*
 * A NumberKeyboard over the given field, with no behaviour of its own.
 */
package unnamed;

import android.widget.TextView;

/** The keyboard of an amount field (digits and the decimal point); the system input method stands in. */
public class AmountKeyboard extends NumberKeyboard {

    public AmountKeyboard(TextView field) {
        super(field);
    }
}
