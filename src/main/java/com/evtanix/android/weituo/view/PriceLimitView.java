/*
 * Holds the day's two limits as parsed numbers and checks each price passed to notifyPirce against
 * them. setLimit must run before prices are checked, or every price hides the note. clearLimit
 * drops both limits and hides the note at once.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The note over a trade page's order area that tells when the price typed is beyond the day's
 * limit prices (涨停/跌停); it shows nothing while the stock has no limits or the price is within them.
 */
public class PriceLimitView extends TextView {
    /**
     * Null means there is no usable limit. Both must be non-null for the note ever to show.
     */
    private Double limitUp;
    private Double limitDown;

    /** style: 1 the note under the price box of the transfer page. */
    public PriceLimitView(Context context, int style) {
        super(context);
        setTextColor(Color.RED);
        setVisibility(View.GONE);
    }

    public void setLimit(String up, String down) {
        // A null, empty or non-numeric string leaves that limit null, which hides the note for
        // every price until a valid limit is set.
        limitUp = parse(up);
        limitDown = parse(down);
    }

    public void clearLimit() {
        limitUp = null;
        limitDown = null;
        setVisibility(View.GONE);
    }

    public boolean isHasLimit() {
        return limitUp != null && limitDown != null;
    }

    /** The price typed: the note shows when it is beyond a limit. */
    public void notifyPirce(String price) {
        Double value = parse(price);
        // An unparsable price hides the note instead of keeping an old message. With limits 10.5
        // and 9.5, a price of 11 shows 价格高于涨停价10.5, and 10 hides the note.
        if (value == null || !isHasLimit()) {
            setVisibility(View.GONE);
        } else if (value > limitUp) {
            setText("价格高于涨停价" + limitUp);
            setVisibility(View.VISIBLE);
        } else if (value < limitDown) {
            setText("价格低于跌停价" + limitDown);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private static Double parse(String text) {
        try {
            // Surrounding spaces are trimmed before parsing. A string of spaces only passes the
            // isEmpty check, then fails to parse, and also gives null.
            return text == null || text.isEmpty() ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
