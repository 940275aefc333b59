/*
 * Holds a table as row objects, so callers read cells by row index and column id. fromTable
 * converts a TableDataMessage, which stores data column by column, into VoteRow rows and one
 * VoteTableInfo shared by all three column fields. The reading methods find the column info
 * through info() and the rows through rowList(). They then map a column id to its position with
 * indexOf before asking a row for that position.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * A server table held as rows ({@link VoteRow}) under its columns ({@link VoteTableInfo}), as the
 * list components keep it. The components name the columns header, columnInfo or tableInfo, and the
 * rows rows or rowItems; the reading methods use whichever was set. extraValue carries an extra value
 * (e.g. whether the table is a margin-trading one, also isRzrq).
 */
public class TableData {
    public VoteTableInfo header;
    public VoteTableInfo columnInfo;
    public VoteTableInfo tableInfo;
    public List<VoteRow> rows = new ArrayList<>();
    /**
     * Starts as the same list object as rows, so rows added through either field are seen by both
     * until one of them is reassigned.
     */
    public List<VoteRow> rowItems = rows;
    public boolean isRzrq;
    public Object extraValue;

    public TableData() {
    }

    /** The rows of a table reply. */
    public static TableData fromTable(TableDataMessage table) {
        TableData data = new TableData();
        int[] ids = table.getColumnIds();
        // A null id array becomes empty, giving a table with no columns; rows are still created,
        // each with zero cells.
        if (ids == null) {
            ids = new int[0];
        }
        String[] names = table.getHeaders();
        // Header colours are all 0.
        int[] headColors = new int[ids.length];
        data.header = new VoteTableInfo(ids, names, headColors);
        data.columnInfo = data.header;
        data.tableInfo = data.header;
        // Negative counts clamp to 0, and the reply's row count, not the column lengths, sets how
        // many rows are built.
        int count = Math.max(table.getRowCount(), 0);
        for (int r = 0; r < count; r++) {
            String[] values = new String[ids.length];
            int[] colors = new int[ids.length];
            for (int c = 0; c < ids.length; c++) {
                String[] column = table.getData(ids[c]);
                int[] columnColors = table.getDataColor(ids[c]);
                // A missing column or a cell past its array gives null text and colour 0; for
                // example, 3 rows with a 2-text column gives null in row 2.
                values[c] = column != null && r < column.length ? column[r] : null;
                colors[c] = columnColors != null && r < columnColors.length ? columnColors[r] : 0;
            }
            data.rows.add(new VoteRow(values, colors));
        }
        return data;
    }

    /**
     * Prefers header, then columnInfo, then tableInfo; it is null only when none of them was set.
     */
    public VoteTableInfo info() {
        if (header != null) {
            return header;
        }
        return columnInfo != null ? columnInfo : tableInfo;
    }

    public List<VoteRow> rowList() {
        // Falls back to rowItems only when rows is null or empty, so a filled rows list always
        // wins.
        if ((rows == null || rows.isEmpty()) && rowItems != null) {
            return rowItems;
        }
        // When both are null this is a fresh empty list, so anything added to it is not kept on
        // the table.
        return rows == null ? new ArrayList<>() : rows;
    }

    public int getRowCount() {
        return rowList().size();
    }

    public int[] getColumnIds() {
        VoteTableInfo info = info();
        return info == null || info.a == null ? new int[0] : info.a;
    }

    public int getColumnCount() {
        return getColumnIds().length;
    }

    public String[] getTableHeader() {
        VoteTableInfo info = info();
        return info == null ? null : info.b;
    }

    /**
     * A linear search in which the first position wins for duplicate ids; -1 for an absent id is
     * passed on unchanged to the row lookups.
     */
    public int indexOf(int id) {
        int[] ids = getColumnIds();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /** The title of a column by id, or null. */
    public String getColumnName(int id) {
        String[] names = getTableHeader();
        int index = indexOf(id);
        return names != null && index >= 0 && index < names.length ? names[index] : null;
    }

    public VoteRow getRow(int row) {
        List<VoteRow> list = rowList();
        return row >= 0 && row < list.size() ? list.get(row) : null;
    }

    /** One cell by row and column id, or null. */
    public String getValue(int row, int id) {
        VoteRow r = getRow(row);
        return r == null ? null : r.getValue(indexOf(id));
    }

    /** One cell by row and column id, or the default when it is missing. */
    public String getValue(int row, int id, String defaultValue) {
        String value = getValue(row, id);
        return value == null ? defaultValue : value;
    }

    public int getColor(int row, int id) {
        VoteRow r = getRow(row);
        return r == null ? 0 : r.getColor(indexOf(id));
    }

    /** A whole column by id. */
    public String[] getColumnData(int id) {
        // The index is found once; when the id is absent, -1 goes to every row's getValue.
        int index = indexOf(id);
        List<VoteRow> list = rowList();
        String[] column = new String[list.size()];
        for (int i = 0; i < column.length; i++) {
            column[i] = list.get(i).getValue(index);
        }
        return column;
    }
}
