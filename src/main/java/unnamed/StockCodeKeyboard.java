/*
 * Adds nothing to NumberKeyboard: the constructor only hands the field to it.
 */
package unnamed;

import android.widget.TextView;

/** The keyboard of a stock code field; the system input method stands in. */
public class StockCodeKeyboard extends NumberKeyboard {

    public StockCodeKeyboard(TextView field) {
        super(field);
    }
}
