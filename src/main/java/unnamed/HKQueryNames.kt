/*
 * Aliases the query repository, model and adapter types to the names the deal pages use. It also
 * builds a table straight from a reply's header: the headers are the header's column names, and
 * each cell looks up its value in the row's map by the id in the same column position.
 */
package unnamed

import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row

/** The Stock Connect query classes under the names the deal pages use. */
typealias HKQueryRepository = com.evtanix.component.wt.hkstockconnect.datasource.base.query.HKQueryRepository

typealias HXQueryModel = QueryModel

typealias HXBaseQueryAdapter = BaseQueryTableAdapter

/** The deal lists' adapters: one value a cell, the plain and the simple style alike. */
typealias DealQueryAdapter = TableColumnFitAdapter

/**
 * Both deal adapter names point to the same class, so the simple and plain styles lay out cells
 * identically.
 */
typealias SimpleDealQueryAdapter = TableColumnFitAdapter

/** A page of deal rows as a query table: the header's columns, each row's value of each column. */
fun PageModelWithHead<TableRow, TableHead>.toQueryModel(): HXQueryModel? {
    // Names and ids are paired by position, so the header must list them in the same order and
    // number.
    val ids = head.columnIds
    return HXQueryModel.create(object : HXQueryModelCreator {
        override fun createHeaders(): List<String> = head.columnNames

        // The Rows are empty; cells read their values from the page's rows by index, not from the
        // Row.
        override fun createRows(): List<Row> = rows.map { Row() }

        // A row that lacks the column's id puts null into the cell.
        override fun createCell(rowIndex: Int, columnIndex: Int, row: Row, header: String): Cell =
            Cell().apply { put("cellData1", rows[rowIndex].rowData[ids[columnIndex]]) }
    }).apply { totalCount = this@toQueryModel.totalCount }
}
