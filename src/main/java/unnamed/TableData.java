package unnamed;

/**
 * One group of a quote list as the market pages keep it: the requested column ids and, row by row,
 * the values and their colours in that column order; dataCount is the number of rows received.
 */
public class TableData {
    public int[] ids;
    public int row;
    public int col;
    public String[][] values;
    public int[][] colors;
    public int dataCount;
}
