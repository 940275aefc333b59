/*
 * Parses a pop-up's content string once, trimmed, into the raw text plus a JSON object when the
 * text starts with "{" and parses. getString and getAction read from that pair. Text that starts
 * with a brace but does not parse leaves fields null, so it counts as plain text and can be the
 * action itself.
 */
package com.evtanix.android.component.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of a message-box or shake pop-up (the push's "condition" content): the raw text, and
 * its fields when the text is a JSON object. The pop-up's action is its "url" field (a web link
 * or a frame id), or the raw text itself when that is a link or a frame id.
 */
public class MDataModel {

    private final String raw;
    private final JSONObject fields;

    private MDataModel(String raw, JSONObject fields) {
        this.raw = raw;
        this.fields = fields;
    }

    /** Reads data; an empty data gives a model of defaultData. */
    public static MDataModel fromData(String data, String defaultData) {
        String text = TextUtils.isEmpty(data) ? defaultData : data;
        // A null default together with empty data still gives a model rather than null.
        text = text == null ? "" : text.trim();
        JSONObject json = null;
        if (text.startsWith("{")) {
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                json = null;
            }
        }
        return new MDataModel(text, json);
    }

    /** A field of the JSON data, or "" when there is none. */
    public String getString(String key) {
        return fields != null ? fields.optString(key, "") : "";
    }

    /** The pop-up's action: a web link or a frame id, or "" when it has none. */
    public String getAction() {
        String url = getString("url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // JSON without a url has no action; only non-JSON text stands as the action itself.
        // Example: {"a":1} gives no action, while 2205 gives 2205.
        return fields == null ? raw : "";
    }
}
