/*
 * Turns the new-share list reply, a JSON array of objects, into IpoData values, one per element in
 * array order.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A new share that can be subscribed today, as the new-share list gives it (code and name). */
public class IpoData {
    public final String code;
    public final String name;

    private IpoData(JSONObject item) {
        // optString gives an empty string for a missing key, so code and name are never null.
        code = item.optString("code");
        name = item.optString("name");
    }

    /** The shares of a JSON array; an empty list for none. */
    public static List<IpoData> parseList(String data) throws JSONException {
        List<IpoData> list = new ArrayList<>();
        // Text that is not an array throws here, and an element that is not an object throws at
        // getJSONObject, which fails the whole list.
        JSONArray array = new JSONArray(data);
        for (int i = 0; i < array.length(); i++) {
            list.add(new IpoData(array.getJSONObject(i)));
        }
        return list;
    }
}
