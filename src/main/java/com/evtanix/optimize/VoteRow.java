/*
 * Two parallel arrays held in public fields; the getters check the index, so a column that is
 * absent reads as null text or colour 0.
 */
package com.evtanix.optimize;

/** One row of a {@link TableData}: cell texts (a) and colours (b), by column index. */
public class VoteRow {
    public String[] a;
    public int[] b;

    public VoteRow() {
    }

    public VoteRow(String[] values, int[] colors) {
        this.a = values;
        this.b = colors;
    }

    /** The text of a column by index, or null. */
    public String getValue(int column) {
        // For example, with a = {"x", "y"}, getValue(2) and getValue(-1) both give null.
        return a != null && column >= 0 && column < a.length ? a[column] : null;
    }

    public int getColor(int column) {
        return b != null && column >= 0 && column < b.length ? b[column] : 0;
    }
}
