/*
 * A stateless static parser: a JSON array string goes in and an ArrayList of entry items comes
 * out.
 */
package com.evtanix.android.component.firstpage.qs;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The first page's entry-list node (tid 1 and 34): the entries its data names. Only the parsing that
 * FirstPageNodeManager calls is here; the node's view is not in this part.
 */
public class EntryListQs {

    /** One entry of the list: the app (plug-in) it opens. */
    public static class EntryItem {
        public String appId;
        public String title;
        public String url;
    }

    /** The entries of a node's data (a JSON array of {appid, title, url}); those without an app id are dropped. */
    public static ArrayList<EntryItem> parseAndFilterItems(String data) {
        if (TextUtils.isEmpty(data)) {
            // Gives null, not an empty list, so callers can tell absent data from data with no
            // usable entries.
            return null;
        }
        ArrayList<EntryItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for elements that are not objects, such as a number,
                // and these are skipped rather than failing the whole parse.
                JSONObject o = array.optJSONObject(i);
                if (o == null || TextUtils.isEmpty(o.optString("appid"))) {
                    continue;
                }
                EntryItem item = new EntryItem();
                item.appId = o.optString("appid");
                item.title = o.optString("title");
                // optString yields an empty string for missing keys, so title and url are never
                // null: {appid:a} gives an item with an empty title and url.
                item.url = o.optString("url");
                items.add(item);
            }
        } catch (JSONException e) {
            // Text that is not a JSON array also gives null.
            return null;
        }
        return items;
    }
}
