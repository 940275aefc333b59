/*
 * Parses the data's string form once, in the constructor, into a key-value map that getValue
 * reads.
 */
package com.evtanix.optimize;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in account's data as the older pages read it: "key=value" lines (qsid, ...), read
 * by key.
 */
public class AccountInfo {
    private final Map<String, String> values = new HashMap<>();

    public AccountInfo(Object data) {
        if (data != null) {
            for (String line : data.toString().split("\r?\n")) {
                int eq = line.indexOf('=');
                // The check eq > 0 skips lines that have no '=' and lines that start with it. Only
                // the first '=' splits the line, so "a = b=c" gives key "a" and value "b=c".
                if (eq > 0) {
                    values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
