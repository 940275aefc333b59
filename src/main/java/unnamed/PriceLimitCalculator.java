/*
 * Latest prices are kept per code and market in one map. Each compute call returns the caller's
 * own upper or lower text until a price has been saved for that stock. All three methods lock the
 * single instance.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

/**
 * The reference price range of a STAR market (or growth board) limit order: a buy may be at most
 * 102% of the latest price and a sale at least 98% of it, within the day's limits. The trade page
 * saves each stock's latest price and shows the range instead of the day's limits when the broker
 * switches it on (is_kcb_show_cankao_pricelimit).
 */
public final class PriceLimitCalculator {
    public static final PriceLimitCalculator instance = new PriceLimitCalculator();

    private final Map<String, Double> latest = new HashMap<>();

    private PriceLimitCalculator() {
    }

    private static String key(String code, String market) {
        return code + "/" + market;
    }

    public synchronized void saveVolume(String code, String market, String latestPrice) {
        double price = ParseUtils.toDoubleOrDefault(latestPrice, 0.0);
        // A text that parses to 0 or less is dropped, so an unusable quote keeps the earlier
        // price.
        if (price > 0) {
            latest.put(key(code, market), price);
        }
    }

    /** The highest buy price: 102% of the latest price, no more than the upper limit. */
    public synchronized String computeUpperLimit(String code, String market, String upper, String lower) {
        Double price = latest.get(key(code, market));
        if (price == null) {
            return upper;
        }
        // Rounded down to the cent, with 1e-6 absorbing binary error in the product: 10.01 × 1.02
        // = 10.2102 → 10.21. A positive upper of 10.00 would cap this at "10.00".
        double limit = Math.floor(price * 1.02 * 100 + 1e-6) / 100;
        double up = ParseUtils.toDoubleOrDefault(upper, 0.0);
        return format(up > 0 ? Math.min(limit, up) : limit);
    }

    /** The lowest sale price: 98% of the latest price, no less than the lower limit. */
    public synchronized String computeLowerLimit(String code, String market, String upper, String lower) {
        Double price = latest.get(key(code, market));
        if (price == null) {
            return lower;
        }
        // Rounded up to the cent: 10.01 × 0.98 = 9.8098 → 9.81. The result is raised to the lower
        // limit if that is higher.
        double limit = Math.ceil(price * 0.98 * 100 - 1e-6) / 100;
        return format(Math.max(limit, ParseUtils.toDoubleOrDefault(lower, 0.0)));
    }

    private static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public void showTips(Context context) {
        new AlertDialog.Builder(context).setTitle("价格笼子")
                .setMessage("科创板限价委托：买入价格不高于最新价的102%，卖出价格不低于最新价的98%。")
                .setPositiveButton("确定", null).show();
    }
}
