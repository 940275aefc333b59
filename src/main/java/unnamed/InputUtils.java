/*
 * Static helpers for trade-page input: recognising an empty price field and stepping a volume
 * field by the stock's lot rules.
 */
package unnamed;

import android.text.Selection;
import android.text.TextUtils;
import android.widget.EditText;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** The trade pages' price and volume fields. */
public final class InputUtils {
    private InputUtils() {
    }

    /** No price typed: empty, blank or the "--" placeholder. */
    public static boolean isEmptyPriceText(String text) {
        // A null or empty string, all-whitespace text, and "--" with or without surrounding spaces
        // all count as no price.
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || "--".equals(text.trim());
    }

    /**
     * Steps the volume field up or down: a STAR market stock trades from 200 shares in steps of 1,
     * others in lots of 100; below the least amount the field empties.
     */
    public static void applyVolume(EditText field, boolean plus, EQBasicStockInfo stock) {
        boolean kcb = MarketTypeUtil.isKcbStock(stock);
        int least = kcb ? 200 : 100;
        int step = kcb ? 1 : 100;
        long volume;
        try {
            // Text that is not a whole number, including empty text, counts as 0.
            volume = Long.parseLong(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            volume = 0;
        }
        if (plus) {
            // Below the least amount, plus jumps straight to it: a normal stock goes from 0 to 100
            // and from 100 to 200, and a STAR stock goes from 0 to 200 and from 250 to 251.
            volume = volume < least ? least : volume + step;
        } else {
            volume = volume - step;
        }
        // Going down from 100 on a normal stock gives 0, which is below the least amount, so the
        // field empties instead of showing 0; the cursor then moves to the end.
        field.setText(volume < least ? "" : String.valueOf(volume));
        Selection.setSelection(field.getText(), field.getText().length());
    }
}
