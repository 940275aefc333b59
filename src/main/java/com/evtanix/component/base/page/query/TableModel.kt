/*
 * Holds a table reply column by column, with texts and colours indexed [column][row], and answers
 * cell, colour and column lookups by index or by column id. fromTableStruct builds it from a
 * StuffTableStruct, optionally picking and ordering columns; BaseQueryView joins two models into
 * one when a further page follows the rows shown. Most lookup methods are other names over
 * getValue and getTextColor. A row, column or id out of range falls back to the given default
 * instead of throwing.
 */
package com.evtanix.component.base.page.query

import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * The rows of a table reply as the query pages show them: the column ids and headers, the cell
 * texts and colours by row and column, the total row count the server holds and the first row's
 * position (ctrl 36694 of the reply, for paging), plus the reply's extra values by id.
 */
open class TableModel(
    val ids: IntArray,
    val headers: List<String>,
    private val values: Array<Array<String?>>,
    private val colors: Array<IntArray?>,
    val rowCount: Int,
    val totalCount: Int,
    val startRow: Int,
    val caption: String?,
    private val extData: Map<Int, Any?>
) {
    val columnCount: Int
        get() = ids.size

    /** The rows as lists of cell texts. */
    val rows: List<List<String?>>
        get() = (0 until rowCount).map { row -> values.map { column -> column.getOrNull(row) } }

    val dataIds: IntArray
        get() = ids

    /** Display length of each column from the reply (StuffTableStruct.colLens); null when none. */
    var colLens: IntArray? = null

    /** The display length of a column, or defaultSpan when the reply gives none for it. */
    @JvmOverloads
    fun getColumnSpan(column: Int, defaultSpan: Int = 0): Int = colLens?.getOrNull(column) ?: defaultSpan

    /** Whether more rows are held on the server beyond the ones shown. */
    fun hasMore(): Boolean = startRow + rowCount < totalCount

    /**
     * A column index of -1, as indexOfId gives for an unknown id, or a row past the column's end
     * returns defaultValue; a stored null cell does too.
     */
    fun getValue(row: Int, column: Int, defaultValue: String?): String? =
        values.getOrNull(column)?.getOrNull(row) ?: defaultValue

    /** The cell's colour, defaultColor when the reply sent none. */
    fun getValue(row: Int, column: Int, defaultColor: Int): Int = getTextColor(row, column, defaultColor)

    /** The server's colour of a cell (getTextColor). */
    fun colorAt(row: Int, column: Int, defaultColor: Int): Int = getTextColor(row, column, defaultColor)

    /**
     * A colour of 0 counts as none, so a cell sent as 0, a row past the column's colours and a
     * column with no colours at all all yield defaultColor. BaseQueryView.append relies on this by
     * storing 0 for cells without colour.
     */
    fun getTextColor(row: Int, column: Int, defaultColor: Int): Int {
        val columnColors = colors.getOrNull(column) ?: return defaultColor
        return if (row in columnColors.indices && columnColors[row] != 0) columnColors[row] else defaultColor
    }

    fun getText(row: Int, column: Int, defaultValue: String?): String? = getValue(row, column, defaultValue)

    /**
     * Returns -1 when the id is absent, which each by-id lookup below turns into its default.
     */
    fun indexOfId(id: Int): Int = ids.indexOf(id)

    fun getValueById(id: Int, row: Int): String? = getValue(row, indexOfId(id), null)

    fun getRowValue(id: Int, row: Int): String? = getValueById(id, row)

    fun valueAt(id: Int, row: Int, defaultValue: String?): String? = getValue(row, indexOfId(id), defaultValue)

    /**
     * Returns the stored column array itself, so writing into it changes the model; null for an
     * unknown id.
     */
    fun getData(id: Int): Array<String?>? = values.getOrNull(indexOfId(id))

    /**
     * fromTableStruct and BaseQueryView.append store only ID_START_ROW here, so other ids give
     * null for models they build.
     */
    fun getExtData(id: Int): Any? = extData[id]

    fun columnIds(): List<Int> = ids.toList()

    fun columnCount(): Int = columnCount

    fun columnHeader(column: Int, defaultValue: String): String = headers.getOrNull(column) ?: defaultValue

    /** A table with no rows, optionally with its headers already set. */
    class EmptyTableModel(headers: List<String> = emptyList()) : TableModel(
        IntArray(headers.size), headers, Array(headers.size) { arrayOf<String?>() },
        arrayOfNulls(headers.size), 0, 0, 0, null, emptyMap()
    )

    companion object {
        const val ID_START_ROW = 36694

        /**
         * The reply's columns; with filterIds only those column ids, in that order (an id the
         * reply lacks is left out).
         */
        @JvmStatic
        fun fromTableStruct(struct: StuffTableStruct, filterIds: IntArray? = null): TableModel {
            // A reply without head ids yields a model with no columns, whatever filterIds holds.
            val replyIds = struct.tableHeadId ?: IntArray(0)
            val replyHeads = struct.tableHead ?: arrayOf()
            // Keeps the order of filterIds and drops ids the reply lacks: reply ids [1, 2, 3] with
            // filterIds [3, 9, 1] give columns [3, 1]. A repeated filter id gives a repeated
            // column.
            val columns = filterIds?.filter { replyIds.contains(it) }?.toIntArray() ?: replyIds
            // Headers are found by the id's position in the reply, so a reply with fewer heads
            // than ids gets empty headers for the rest.
            val headers = columns.map { id -> replyHeads.getOrNull(replyIds.indexOf(id)) ?: "" }
            val rowCount = struct.row
            val values = Array(columns.size) { c ->
                val data = struct.getData(columns[c])
                // Each column is cut or padded to struct.row cells, with null in rows the data
                // lacks.
                Array(rowCount) { r -> data?.getOrNull(r) }
            }
            // A column the struct gives no colours for stays null, which getTextColor answers with
            // its default.
            val colors = Array(columns.size) { c -> struct.getDataColor(columns[c]) }
            val extData = HashMap<Int, Any?>()
            struct.getExtData(ID_START_ROW)?.let { extData[ID_START_ROW] = it }
            // A start row that is absent or not a whole number after trimming counts as 0: " 20 "
            // gives 20, "abc" gives 0.
            val startRow = extData[ID_START_ROW]?.toString()?.trim()?.toIntOrNull() ?: 0
            // Without a positive server total the model claims no rows beyond its own: startRow 20
            // and 20 rows give a total of 40, so hasMore is false. With a total of 45, startRow 40
            // and 5 rows, 45 is not below 45, so hasMore is also false.
            val total = if (struct.totalCount > 0) struct.totalCount else startRow + rowCount
            val model = TableModel(columns, headers, values, colors, rowCount, total, startRow, struct.caption, extData)
            // Lengths are reordered to the chosen columns by their reply position. A column past
            // the end of lens gets 0, which getColumnSpan returns as is rather than its
            // defaultSpan.
            struct.colLens?.let { lens -> model.colLens = columns.map { id -> lens.getOrElse(replyIds.indexOf(id)) { 0 } }.toIntArray() }
            return model
        }

        @JvmStatic
        fun create(struct: StuffTableStruct, filterIds: IntArray?): TableModel = fromTableStruct(struct, filterIds)

        @JvmStatic
        fun createDefault(): TableModel = EmptyTableModel()

        @JvmStatic
        fun createWithHeader(headers: List<String>): TableModel = EmptyTableModel(headers)
    }
}
