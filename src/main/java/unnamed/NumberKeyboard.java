/*
 * This class adds nothing to AllSupportKeyboard; it only passes the edited field to the parent's
 * constructor.
 */
package unnamed;

import android.widget.TextView;

/** The keyboard of digits and the decimal point over one field (amounts); the system input method stands in. */
public class NumberKeyboard extends AllSupportKeyboard {

    public NumberKeyboard(TextView field) {
        super(field);
    }
}
