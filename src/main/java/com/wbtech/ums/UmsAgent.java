package com.wbtech.ums;

import org.json.JSONException;
import org.json.JSONObject;

/** The analytics agent's helpers the app calls: the builder of an event's extend data (a JSON object). */
public final class UmsAgent {
    private UmsAgent() {
    }

    public static ExtendDataBuilder getExendDataBuilder() {
        return new ExtendDataBuilder();
    }

    public static final class ExtendDataBuilder {
        private final JSONObject data = new JSONObject();

        public ExtendDataBuilder addExtend(String key, String value) {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public String build() {
            return data.toString();
        }
    }
}
