/*
 * Static helpers only: a statistics call that just logs, a colour looked up in the current theme
 * through the app-wide context, and a parser that turns JSON array text into stock objects or
 * null.
 */
package unnamed;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.HXUIManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The watch list's helpers: its statistics, its theme colours and a group's stock list read from the cloud store's text. */
public final class SelfCodeUtil {
    private static final String TAG = "SelfCodeUtil";

    private SelfCodeUtil() {
    }

    /** Records a tap of the watch list (the statistics service is not in this app: it is logged). */
    public static void sendStatistics(int type, String event) {
        Logger.info(TAG, "statistics " + type + " " + event);
    }

    public static int getColor(int colorRes) {
        return ThemeManager.getColor(HXUIManager.getAppContext(), colorRes);
    }

    /** The stocks of a JSON array of {code, name, market}; null when the text is no such array. */
    public static ArrayList<EQBasicStockInfo> parseStockList(String content) {
        try {
            JSONArray array = new JSONArray(content);
            ArrayList<EQBasicStockInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Missing keys give empty strings; the constructor takes name, code and market in
                // that order.
                list.add(new EQBasicStockInfo(item.optString("name"), item.optString("code"), item.optString("market")));
            }
            return list;
        } catch (JSONException | NullPointerException e) {
            // Any element that is not an object fails the whole parse, so a caller gets null and
            // never a partial list.
            Logger.error(TAG, "not a stock list: " + content);
            return null;
        }
    }
}
