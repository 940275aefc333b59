/*
 * Turns a stock's type and market into an index shared by two parallel arrays, then paints a
 * rounded label view from that index. getLogoType produces the index and setStockLogo consumes it,
 * hiding the view when it is -1. The background colour comes from StockLabelUtil by the market id
 * at the same index.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * A stock's market logo beside its name: 沪, 深 or 港 for a share of those markets (the colours of
 * {@link StockLabelUtil}); none (-1) for an index or another market.
 */
public final class StockLogoHelper {
    /** The server's type of an index (StockTypePresenter's reply). */
    public static final String TYPE_INDEX = "ZS";
    /**
     * MARKETS and LOGOS are parallel: index i pairs a market id with its label, so both arrays
     * must change together and keep the same length.
     */
    private static final String[] MARKETS = {"17", "33", "73"};
    private static final String[] LOGOS = {"沪", "深", "港"};

    private StockLogoHelper() {
    }

    public static int getLogoType(String stockType, String market) {
        // An index never gets a logo, whatever its market.
        if (TYPE_INDEX.equals(stockType)) {
            return -1;
        }
        for (int i = 0; i < MARKETS.length; i++) {
            if (MARKETS[i].equals(market)) {
                return i;
            }
        }
        return -1;
    }

    public static void setStockLogo(Context context, TextView logoView, int logoType) {
        if (logoView == null) {
            return;
        }
        // Any value outside the arrays, including the -1 from getLogoType, hides the view rather
        // than throwing.
        if (logoType < 0 || logoType >= LOGOS.length) {
            logoView.setVisibility(View.GONE);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        // Two density-independent pixels: on a screen of density 3 the radius is 6 px.
        background.setCornerRadius(context.getResources().getDisplayMetrics().density * 2);
        // Picks the colour by market id; getLabelColor ignores its second argument, so null is
        // passed.
        background.setColor(StockLabelUtil.getLabelColor(MARKETS[logoType], null));
        logoView.setBackground(background);
        logoView.setTextColor(0xFFFFFFFF);
        logoView.setText(LOGOS[logoType]);
        logoView.setVisibility(View.VISIBLE);
    }
}
