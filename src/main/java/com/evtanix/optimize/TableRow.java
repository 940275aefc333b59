/*
 * A plain holder of four text fields for one row, with no logic; every field is public and null
 * until set.
 */
package com.evtanix.optimize;

/** A row of a margin page's table, as the pages keep their rows (the collateral transfer's row list). */
public class TableRow {
    /** The name (a), code (b), volume (e) and kind of business (g) of a margin record's row. */
    public String a;
    public String b;
    public String e;
    public String g;
}
