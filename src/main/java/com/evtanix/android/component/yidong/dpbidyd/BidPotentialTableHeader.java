/*
 * Looks up its header texts by id on every call, so the layout must hold dp_bid_header_name and
 * dp_bid_header_zdf before changeTitle or initTheme runs.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/** The call auction's potential list's column heads: the stock, and its change (today's, or the day's in history). */
public class BidPotentialTableHeader extends LinearLayout {

    public BidPotentialTableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Switches only the change column's label between the live and the history wording; the name
     * column keeps its text.
     */
    public void changeTitle(boolean isHistory) {
        ((TextView) findViewById(R.id.dp_bid_header_zdf)).setText(isHistory
                ? R.string.dp_bid_header_zdf_history : R.string.dp_bid_header_zdf);
    }

    public void initTheme() {
        // Resolved through ThemeManager, so the night theme gets its variant of this grey when one
        // exists.
        int color = ThemeManager.getColor(getContext(), R.color.gray_666666);
        ((TextView) findViewById(R.id.dp_bid_header_name)).setTextColor(color);
        ((TextView) findViewById(R.id.dp_bid_header_zdf)).setTextColor(color);
    }
}
