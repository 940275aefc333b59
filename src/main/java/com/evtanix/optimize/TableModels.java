/*
 * Converts a column-wise TableDataMessage into the row-major arrays of a dragable table model.
 * fromTable makes a new model and delegates to fill, and fill can also refill an existing model
 * such as a page's subclass. The paging values come from two extra values read through intExtra,
 * which accepts numbers or numeric text.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * Turns a table reply into the model of a dragable table: column ids and titles, the rows'
 * cells and colours, the total (extra 34056) and the first row's index (extra 34055).
 */
public final class TableModels {

    /** Extra id of the number of rows on the server. */
    public static final int ID_TOTAL = 34056;
    /** Extra id of the index of the reply's first row. */
    public static final int ID_START_ROW = 34055;

    /**
     * Not instantiable; the class holds static helpers only.
     */
    private TableModels() {
    }

    public static ColumnDragableTableWeiTuo.TableDataModel fromTable(TableDataMessage table) {
        ColumnDragableTableWeiTuo.TableDataModel model = new ColumnDragableTableWeiTuo.TableDataModel();
        fill(model, table);
        return model;
    }

    public static void fill(ColumnDragableTableWeiTuo.TableDataModel model, TableDataMessage table) {
        int[] ids = table.getColumnIds();
        if (ids == null) {
            ids = new int[0];
        }
        // Negative counts clamp to 0, and the row count, not the column lengths, sizes the grid,
        // so short or missing columns leave null text and colour 0.
        int rows = Math.max(table.getRowCount(), 0);
        String[][] values = new String[rows][ids.length];
        int[][] colors = new int[rows][ids.length];
        // Each column's arrays are looked up once, then walked row by row to transpose the
        // column-wise data into values[row][column].
        for (int c = 0; c < ids.length; c++) {
            String[] column = table.getData(ids[c]);
            int[] columnColors = table.getDataColor(ids[c]);
            for (int r = 0; r < rows; r++) {
                values[r][c] = column != null && r < column.length ? column[r] : null;
                colors[r][c] = columnColors != null && r < columnColors.length ? columnColors[r] : 0;
            }
        }
        model.ids = ids;
        model.headers = table.getHeaders();
        model.values = values;
        model.colors = colors;
        model.rows = rows;
        model.rowCount = rows;
        model.columnCount = ids.length;
        // 0 when the reply carries no start row.
        model.startRow = intExtra(table, ID_START_ROW, 0);
        // Falls back to the reply's total count and is raised to at least the last row covered:
        // start 40 with 20 rows and a total of 50 gives 60.
        model.total = Math.max(intExtra(table, ID_TOTAL, table.getTotalCount()), model.startRow + rows);
    }

    static int intExtra(TableDataMessage table, int id, int fallback) {
        Object value = table.getExtData(id);
        if (value instanceof Number) {
            // Number values are truncated to int; for example, 12.9 gives 12.
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                // Other objects are parsed from their trimmed text, and unparsable text gives the
                // fallback instead of throwing.
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }
}
