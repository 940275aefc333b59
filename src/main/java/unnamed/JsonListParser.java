/*
 * Uses org.json to turn a JSON array of objects into a list of string maps, one map per element,
 * in array order.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** A JSON array of flat objects as a list of key/value maps; null when the text is no such array. */
public final class JsonListParser {
    private JsonListParser() {
    }

    public static List<Map<String, String>> parse(String json) {
        // Null or empty text gives null rather than an empty list, while "[]" gives an empty list.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object makes getJSONObject throw, and the whole parse
                // then returns null.
                JSONObject object = array.getJSONObject(i);
                // A HashMap, so a row's key order is not kept.
                Map<String, String> map = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString gives every value as text: e.g. {"a":1} maps a to "1", and a
                    // nested object becomes its JSON text.
                    map.put(key, object.optString(key));
                }
                list.add(map);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
