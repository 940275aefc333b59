package com.evtanix.optimize;

/**
 * One column of a holding's row on the older loan page (MicroLoan): what a page that varies it
 * fills in {@code fillCell}; the page itself fills none.
 */
public class ColumnCell {
}
