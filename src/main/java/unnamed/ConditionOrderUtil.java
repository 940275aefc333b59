/*
 * Static helpers for the condition-order pages: building the request text, formatting prices and
 * dates, and remembering list choices per slot through PreferenceHelper.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * The condition orders' helpers: the request of an order, the price shown, today's date and the list
 * choices remembered by slot (file sp_name_condition_config).
 */
public final class ConditionOrderUtil {
    private static final String SP_FILE = "sp_name_condition_config";
    private static final String SP_INDEX = "sp_name_condition_index_";

    private ConditionOrderUtil() {
    }

    /**
     * The request of an order: a line key=value for each of the order's fields, and its market id. The
     * preset take-profit and take-profit-on-a-fall kinds (the two flags) change nothing that the page sends.
     */
    public static String buildRequestParam(JSONObject order, boolean isYushengzhiying, boolean isZhiyingDecline,
            String marketId) {
        StringBuilder param = new StringBuilder();
        // Keys come in the JSONObject's own order, each as key=value ending in CRLF. For example,
        // {"price":10.5} gives "price=10.5\r\n".
        for (Iterator<String> keys = order.keys(); keys.hasNext(); ) {
            String key = keys.next();
            param.append(key).append('=').append(order.opt(key)).append("\r\n");
        }
        // The market id line is added last, and only when the id is not empty.
        if (!TextUtils.isEmpty(marketId)) {
            param.append("marketid=").append(marketId).append("\r\n");
        }
        return param.toString();
    }

    /** An entrust price with its two decimals; empty without one. */
    public static String formatPrice(Double price) {
        // Locale.ROOT keeps a dot as the decimal mark; for example, 3.456 gives "3.46".
        return price == null ? "" : String.format(Locale.ROOT, "%.2f", price);
    }

    /** Today in the pattern (the device's date: the flag asks for the trade day, which is today). */
    public static String getDateString(boolean tradeDay, String pattern) {
        // Formats with Locale.ROOT, so the digits stay ASCII whatever the device's language.
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    /** The choice remembered in the slot, or the first when none is, or it is past the list's length. */
    public static int getSavedIndex(int slot, int length) {
        // Each slot has its own key, defaulting to 0; for example, slot 2 reads
        // sp_name_condition_index_2.
        int index = PreferenceHelper.getInt(null, SP_FILE, SP_INDEX + slot, 0);
        // A saved 5 with length 3 falls back to 0, and so does a negative value.
        return index >= 0 && index < length ? index : 0;
    }

    public static void saveIndex(int slot, int index) {
        // The index is stored as given; getSavedIndex checks its range when reading.
        PreferenceHelper.putInt(null, SP_FILE, SP_INDEX + slot, index);
    }
}
