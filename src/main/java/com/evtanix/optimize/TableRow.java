package com.evtanix.optimize;

/** A row of a margin page's table, as the pages keep their rows (the collateral transfer's row list). */
public class TableRow {
}
