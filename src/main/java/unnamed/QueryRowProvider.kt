/*
 * QueryModel.create calls getHeaders and getRows once, then createCell for each row and header.
 * DefaultQueryRows returns null for both, which gives a model with no rows and null cells.
 */
package unnamed

/**
 * Supplies a query table: its headers, its rows and the cell at each row and column.
 */
interface QueryRowProvider {
    fun getHeaders(): List<String>?

    fun getRows(): List<RowData>?

    fun createCell(rowIndex: Int, columnIndex: Int, row: RowData, header: String): TableCell
}

/** A table with no headers and no rows. */
open class DefaultQueryRows : QueryRowProvider {
    override fun getHeaders(): List<String>? = null

    override fun getRows(): List<RowData>? = null

    override fun createCell(rowIndex: Int, columnIndex: Int, row: RowData, header: String): TableCell = TableCell()
}
