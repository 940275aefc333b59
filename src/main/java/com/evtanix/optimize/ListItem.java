/*
 * Immutable pair that ListItemAdapter.setItems turns into a two-cell row, title first.
 */
package com.evtanix.optimize;

/** A line of the XiNan customer-service list (JDZKhfwXiNan): its title and what it says. */
public class ListItem {
    public final String title;
    public final String content;

    public ListItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
