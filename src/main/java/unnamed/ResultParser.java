/*
 * Holds two unrelated static helpers. highlightView adds or takes back bottom padding on a view.
 * parse turns the JSON text into a ListResult of StockItem rows.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Makes room for the keyboard below a scrolled form; reads the 短线精灵 answer (parse). */
public final class ResultParser {

    private ResultParser() {
    }

    /**
     * With show, pads the bottom of the form's content by offset (so that it can scroll that far up
     * over the keyboard) and returns the padding added; without, takes that much padding off again.
     */
    public static int highlightView(View content, int offset, boolean show) {
        // With no view or a non-positive offset, nothing changes and 0 is returned.
        if (content == null || offset <= 0) {
            return 0;
        }
        // For example, padding 20 with offset 300 gives 320 when shown and 20 again when hidden.
        // Hiding below zero padding is clamped at 0, and offset is still returned.
        int bottom = content.getPaddingBottom() + (show ? offset : -offset);
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), Math.max(0, bottom));
        return offset;
    }

    /**
     * The 短线精灵 answer (the quote server's resource text): {"status", "data":[{"code", "market", "name",
     * "type", "typename", "value", "time", "timestamp", "color"}, ...]}; null when it cannot be read.
     */
    public static ListResult parse(String text) {
        try {
            JSONObject answer = new JSONObject(text);
            JSONArray rows = answer.optJSONArray("data");
            List<StockItem> items = new ArrayList<>();
            // A missing data array gives an empty list, and a missing field reads as "" or 0. An
            // entry that is not an object throws, which makes the whole result null.
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                items.add(new StockItem(row.optString("code"), row.optString("market"), row.optString("name"),
                        row.optInt("type"), row.optString("typename"), row.optString("value"), row.optString("time"),
                        row.optLong("timestamp"), row.optInt("color")));
            }
            return new ListResult(answer.optString("status"), items);
        } catch (JSONException e) {
            return null;
        }
    }
}
