/*
 * Immutable triple built once per detail line, with public final fields.
 */
package com.evtanix.optimize;

/** One line of a vote record's details: the column's title, its value and its column id. */
public class DetailItem {
    public final String name;
    public final String value;
    public final int id;

    public DetailItem(String name, String value, int id) {
        this.name = name;
        this.value = value;
        this.id = id;
    }
}
