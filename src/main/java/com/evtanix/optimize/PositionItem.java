/*
 * Maps column ids to cell texts in a HashMap; setting an id again replaces its value.
 */
package com.evtanix.optimize;

import java.util.HashMap;
import java.util.Map;

/** A row of the options trade page's lists (holdings, orders to cancel): each column's value by its id. */
public class PositionItem {
    private final Map<Integer, String> values = new HashMap<>();

    public void setValue(int id, String value) {
        values.put(id, value);
    }

    /**
     * An id never set gives null, so callers must handle a missing column.
     */
    public String getValue(int id) {
        return values.get(id);
    }
}
