/*
 * Static front for JsonListParser: it turns a JSON list into one string map per row, and its
 * private constructor blocks instances.
 */
package com.evtanix.optimize;

import java.util.List;
import java.util.Map;

import unnamed.JsonListParser;

/** The broker's JSON lists (the Zheshang new-share pages' "data"), as {@link JsonListParser} reads them. */
public final class JsonParser {
    private JsonParser() {
    }

    public static List<Map<String, String>> parseList(String json) {
        return JsonListParser.parse(json);
    }
}
