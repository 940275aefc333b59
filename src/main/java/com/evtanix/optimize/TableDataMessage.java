/*
 * Holds one table reply column by column: an ordered array of column ids with their heads, per-id
 * maps of cell texts and cell colours, and per-id extra values with optional type flags. A
 * producer calls setTableHead, setRow and setColumn, and optionally setTotalCount, setCaption and
 * setExtData. Readers use the many alias getters, which return the stored fields themselves
 * without copying. Paging figures are derived from the row count and the total, and getCtrlContent
 * exposes the extra values as text.
 */
package com.evtanix.optimize;

import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * A table reply: column ids with their heads, and per column id the cell texts and colours of
 * the rows sent, plus extra values keyed by id (totals, flags, ...). The middleware name is
 * {@link com.evtanix.middleware.data.mobile.StuffTableStruct}.
 */
public class TableDataMessage extends StuffBaseStruct {
    /**
     * Set only by the constructor and read only by isMemoryData.
     */
    protected boolean memoryData;
    /**
     * Rows in this reply, set only by setRow; it is not derived from the column lengths, so it can
     * differ from them.
     */
    protected int row;
    /**
     * Column count, kept in step with the id array only by setTableHead.
     */
    protected int col;
    /**
     * 0 means the server named no total, and getTotalCount then falls back to row.
     */
    protected int totalCount;
    protected String caption;
    /**
     * Starts as an empty array, so readers get length 0 rather than null before setTableHead.
     */
    protected int[] tableHeadId = new int[0];
    protected String[] tableHead = new String[0];
    /**
     * Keyed by column id; an id that was never set gives null from every getter.
     */
    protected final Map<Integer, String[]> data = new HashMap<>();
    /**
     * A column has colours only if its setColumn call passed a non-null array.
     */
    protected final Map<Integer, int[]> dataColor = new HashMap<>();
    protected final Map<Integer, Object> extData = new HashMap<>();
    /**
     * Filled only by the three-argument setExtData; otherwise getExtraType reports -1.
     */
    protected final Map<Integer, Integer> extType = new HashMap<>();

    public TableDataMessage() {
    }

    public TableDataMessage(boolean memoryData) {
        this.memoryData = memoryData;
    }

    public boolean isMemoryData() {
        return memoryData;
    }

    public void setTableHead(int[] ids, String[] heads) {
        // The arrays are stored as given; ids must be non-null because its length sets col, and
        // heads lines up with ids by index.
        this.tableHeadId = ids;
        this.tableHead = heads;
        this.col = ids.length;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setColumn(int id, String[] values, int[] colors) {
        // Replaces any earlier column with the same id; with null colours, an earlier colour array
        // for that id stays in place.
        data.put(id, values);
        if (colors != null) {
            dataColor.put(id, colors);
        }
    }

    public void setExtData(int id, Object value) {
        // Leaves any type flag stored earlier for this id in place.
        extData.put(id, value);
    }

    public void setExtData(int id, int type, Object value) {
        extData.put(id, value);
        extType.put(id, type);
    }

    public int getRow() {
        return row;
    }

    public int getRowCount() {
        return row;
    }

    public int getRows() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getColumnCount() {
        return col;
    }

    public int getColCount() {
        return col;
    }

    /** The rows of this answer (one page of the table). */
    public int getPageSize() {
        return row;
    }

    /** Total rows on the server for paged queries; the rows sent when the server named none. */
    public int getTotalCount() {
        // For example, 20 rows sent with totalCount 0 gives 20, and totalCount 95 gives 95.
        return totalCount > 0 ? totalCount : row;
    }

    /** The last page's index (pages as getPageCount counts them); -1 with no rows. */
    public int getPageMaxIndex() {
        // For example, 5 pages gives 4, and 0 pages gives -1.
        return getPageCount() - 1;
    }

    /** The pages the server's rows fill at this reply's size; 0 with no rows. */
    public int getPageCount() {
        int rows = getRowCount();
        // Ceiling division of the total (at least the row count) by this reply's rows: 20 rows
        // with total 95 gives (95+19)/20 = 5, and total 10 is raised to 20, giving 1. Zero rows
        // returns 0 before dividing.
        return rows == 0 ? 0 : (Math.max(getTotalNum(), rows) + rows - 1) / rows;
    }

    public int getTotalNum() {
        return getTotalCount();
    }

    public String getCaption() {
        return caption;
    }

    public String getTitle() {
        return caption;
    }

    public int[] getTableHeadId() {
        return tableHeadId;
    }

    public int[] getColumnIds() {
        return tableHeadId;
    }

    public int[] getDataIds() {
        return tableHeadId;
    }

    public int[] getIds() {
        return tableHeadId;
    }

    public int[] getFieldIds() {
        return tableHeadId;
    }

    public String[] getTableHead() {
        return tableHead;
    }

    public String[] getTableHeader() {
        return tableHead;
    }

    public String[] getTitles() {
        return tableHead;
    }

    public String[] getTableHeads() {
        return getHeaders();
    }

    public String[] getHeaders() {
        return tableHead;
    }

    public String[] getColumnTitles() {
        return tableHead;
    }

    public String[] getColumnNames() {
        return tableHead;
    }

    public String[] getCaptions() {
        return tableHead;
    }

    /** Every column's cells, by column id. */
    public Map<Integer, String[]> getData() {
        return data;
    }

    public Map<Integer, String[]> getTableData() {
        return data;
    }

    /** Each column's values by column id (getData()). */
    public Map<Integer, String[]> getDataTable() {
        return getData();
    }

    /** The rows' names: the texts of the name column (55), or null. */
    public String[] getRowNames() {
        // Null unless a column with that id was set.
        return getData(55);
    }

    public String[] getData(int id) {
        return data.get(id);
    }

    public String[] getColumn(int id) {
        return data.get(id);
    }

    public String[] getColumnData(int id) {
        return data.get(id);
    }

    public String[] getColumnValues(int id) {
        return data.get(id);
    }

    public String[] getStringColumn(int id) {
        return data.get(id);
    }

    public String[] getColumnStrings(int id) {
        return data.get(id);
    }

    public String[] getStrings(int id) {
        return data.get(id);
    }

    public String[] getColumnTexts(int id) {
        return data.get(id);
    }

    public int[] getDataIds(int id) {
        return dataColor.get(id);
    }

    public int[] getDataColor(int id) {
        return dataColor.get(id);
    }

    public int[] getDataColors(int id) {
        return dataColor.get(id);
    }

    public int[] getColumnColors(int id) {
        return dataColor.get(id);
    }

    /** The cell of one row in one column, or null outside the table. */
    public String getValue(int rowIndex, int id) {
        String[] column = data.get(id);
        // Unknown ids and negative or too large indexes give null instead of throwing.
        return column != null && rowIndex >= 0 && rowIndex < column.length ? column[rowIndex] : null;
    }

    /** The row ids the server sent (none here: null). */
    public String[] getRowIds() {
        // Always null, so callers must handle a missing row-id list.
        return null;
    }

    /** The column heads (as {@link #getTitles}). */
    public String[] getCodes() {
        return getTitles();
    }

    /** A column's cell colours, by column id. */
    public int[] getFlags(int id) {
        return dataColor.get(id);
    }

    /** A column's cell colours, by column id. */
    public int[] getColumnFlags(int id) {
        return dataColor.get(id);
    }

    /** The columns' flags: the type flags sent with each column id (-1 where none). */
    public int[] getFlags() {
        // One entry per column id, in column order, each read from the extra type map; a column
        // has a flag only if setExtData(id, type, value) used the same id.
        int[] flags = new int[tableHeadId.length];
        for (int i = 0; i < tableHeadId.length; i++) {
            flags[i] = getDataType(tableHeadId[i]);
        }
        return flags;
    }

    /** An extra value by id (totals, first row, ...). */
    public Object getValue(int id) {
        return extData.get(id);
    }

    public Object getExtData(int id) {
        return extData.get(id);
    }

    public Object getExtra(int id) {
        return extData.get(id);
    }

    public Object getExtraData(int id) {
        return extData.get(id);
    }

    public Object getObjectValue(int id) {
        return extData.get(id);
    }

    /** As {@link #getDataType(int)}. */
    public int getIntValue(int id) {
        return getDataType(id);
    }

    /** The type flags sent with an extra value (-1 when none). */
    public int getDataType(int id) {
        return getExtraType(id);
    }

    /** The table's caption (the lending fees' page tells its contracts' flow by it). */
    public String getCaptionOrEmpty() {
        // Returns an empty string instead of null when no caption was set.
        return getCaption() == null ? "" : getCaption();
    }

    /** The table's kind as the quote repo pages test it: 0 for a table without columns. */
    public int getDataType() {
        // Returns the column count, so any table with columns reports a nonzero kind.
        return col;
    }

    /** A column's per-cell numbers (its colours), by column id. */
    public int[] getIntColumn(int id) {
        return dataColor.get(id);
    }

    /** A column's per-cell numbers (its colours), by column id. */
    public int[] getIntData(int id) {
        return dataColor.get(id);
    }

    /** The type flags sent with an extra value (-1 when none). */
    public int getValueType(int id) {
        return getExtraType(id);
    }

    public int getExtraType(int id) {
        Integer type = extType.get(id);
        // -1 marks that no type was sent; a stored type of -1 reads the same.
        return type == null ? -1 : type;
    }

    /** The type flags sent with an extra value (-1 when none), as the transfer-history table reads them. */
    public int getCtrlType(int id) {
        return getExtraType(id);
    }

    /** An extra value by id, as the transfer-history table reads it. */
    public Object getCtrlValue(int id) {
        return extData.get(id);
    }

    /** A column's cell colours, by column id. */
    public int[] getDataFlags(int id) {
        return dataColor.get(id);
    }

    /** Extra values are also the ctrl content of a table reply (totals sent next to the rows). */
    @Override
    public String getCtrlContent(int id) {
        // Stored values are turned into text with String.valueOf; an absent id gives null, not the
        // text "null".
        Object value = extData.get(id);
        return value == null ? null : String.valueOf(value);
    }
}
