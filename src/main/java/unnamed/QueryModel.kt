/*
 * create pulls headers and rows from a QueryRowProvider once and builds every cell up front, so
 * the getters never call the provider again. The paging fields are plain vars that the caller
 * fills after creation; create sets only scrollSize. hasMore compares the row count with
 * totalCount: 20 rows of 50 gives true, and with totalCount left at 0 it is always false.
 */
package unnamed

import com.evtanix.component.base.page.query.v3.HXQueryModelCreator

/**
 * What a query view shows: headers, rows and their cells (made once by a QueryRowProvider), column
 * widths, and the paging figures of the reply (total count, the server's position string, the
 * scroll size).
 */
open class QueryModel {
    var headers: List<String>? = null
    var rows: List<RowData>? = null
    var cells: List<List<TableCell>>? = null
    var headWidths: List<Int>? = null
    var totalCount: Int = 0
    var position: String? = null
    var scrollSize: Int = 0
    /** The header of the reply the model was made from. */
    var headBean: Any? = null

    fun setHead(head: Any?) {
        headBean = head
    }

    fun setPositionString(position: String?) {
        this.position = position
    }

    fun getHeader(): List<String>? = headers

    /**
     * Null lists count as zero. getRow and getCell return null outside the range rather than
     * throw.
     */
    fun getRowCount(): Int = rows?.size ?: 0

    fun getColumnCount(): Int = headers?.size ?: 0

    fun getRow(rowIndex: Int): RowData? = rows?.getOrNull(rowIndex)

    fun getRowData(rowIndex: Int): RowData? = getRow(rowIndex)

    fun getCell(rowIndex: Int, columnIndex: Int): TableCell? = cells?.getOrNull(rowIndex)?.getOrNull(columnIndex)

    /** Whether the server holds rows beyond the ones in this model. */
    fun hasMore(): Boolean = getRowCount() < totalCount

    companion object {
        /**
         * One shared instance with no headers or rows. Its fields are vars, so a value set on it
         * is seen by every user.
         */
        @JvmField
        val EMPTY = QueryModel()

        @JvmStatic
        fun create(provider: QueryRowProvider): QueryModel {
            val model = QueryModel()
            val headers = provider.getHeaders()
            val rows = provider.getRows()
            model.headers = headers
            model.rows = rows
            // One cell per row and header, row index first: 2 rows and 3 headers call createCell 6
            // times. Null headers give each row an empty list, and null rows leave cells null.
            model.cells = rows?.mapIndexed { r, row ->
                headers?.mapIndexed { c, header -> provider.createCell(r, c, row, header) } ?: emptyList()
            }
            // scrollSize is the row count of this page.
            model.scrollSize = rows?.size ?: 0
            return model
        }

        /**
         * Adapts HXQueryModelCreator to QueryRowProvider, so both paths build cells the same way.
         */
        @JvmStatic
        fun create(creator: HXQueryModelCreator): QueryModel = create(object : QueryRowProvider {
            override fun getHeaders(): List<String> = creator.createHeaders()

            override fun getRows(): List<RowData> = creator.createRows()

            override fun createCell(rowIndex: Int, columnIndex: Int, row: RowData, header: String): TableCell =
                creator.createCell(rowIndex, columnIndex, row, header)
        })
    }
}
