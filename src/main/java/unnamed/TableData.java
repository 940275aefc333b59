/*
 * A plain holder filled by the market pages. getString finds a column by its id, taking the first
 * match, then indexes the row.
 */
package unnamed;

/**
 * One group of a quote list as the market pages keep it: the requested column ids and, row by row,
 * the values and their colours in that column order; dataCount is the number of rows received
 * (the market lists), count the number of items a chart draws (the sectors' fund flow bars).
 */
public class TableData {
    public int[] ids;
    public int row;
    public int col;
    public String[][] values;
    public int[][] colors;
    public int dataCount;
    public int count;

    /** The text of a row's column by id; null when the row or the column is not there. */
    public String getString(int row, int id) {
        // Example: with ids {10, 4}, getString(0, 4) returns values[0][1]. An id not in ids gives
        // null.
        for (int c = 0; ids != null && c < ids.length; c++) {
            if (ids[c] == id) {
                return values == null || row < 0 || row >= values.length ? null : values[row][c];
            }
        }
        return null;
    }
}
