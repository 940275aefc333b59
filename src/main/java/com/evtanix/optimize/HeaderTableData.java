/*
 * The public arrays are filled directly by whoever parses the reply. The id accessors below find a
 * column by searching ids, so values and colors must keep their columns in ids order.
 */
package com.evtanix.optimize;

/**
 * A list header's table as its reply was parsed (HangQingBanKuaiGGTableHeader): the column ids asked
 * for and, row by row, their texts and colours in that order, the row names and the rise and fall
 * counts the reply carries; owner is the header it belongs to.
 */
public class HeaderTableData {
    public final Object owner;
    public int[] ids;
    public int rows;
    public int cols;
    public String[][] values;
    public int[][] colors;
    public String[] names;
    public int riseCount;
    public int fallCount;

    public HeaderTableData(Object owner) {
        this.owner = owner;
    }

    /**
     * Linear search that returns the first matching index, so when an id appears twice the later
     * column can never be reached. It returns -1 when ids is null or the id is absent.
     */
    private int columnOf(int id) {
        for (int i = 0; ids != null && i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /** The text of a row's column by id; null when the row or the column is not there. */
    public String getValue(int row, int id) {
        int column = columnOf(id);
        // For example, with ids {10, 55} and two rows, getValue(1, 55) reads values[1][1], while
        // getValue(2, 55) and getValue(0, 99) both give null.
        return column < 0 || values == null || row < 0 || row >= values.length ? null : values[row][column];
    }

    /** The colour of a row's column by id; 0 when the row or the column is not there. */
    public int getColor(int row, int id) {
        int column = columnOf(id);
        return column < 0 || colors == null || row < 0 || row >= colors.length ? 0 : colors[row][column];
    }
}
