/*
 * Wraps a reply header as the bank statement's header type and builds two query tables. Delivery
 * rows are laid out as fixed column pairs, and the bank statement is built from its reply header
 * by reusing the generic column-id table builder. Both tables copy the page's totalCount onto the
 * model.
 */
package unnamed

import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.component.wt.hkstockconnect.oem.R

/** The bank statement's header as the reply gives it. */
class BankStatementHead private constructor(private val columns: TableHead) : TableHead(null) {
    /**
     * The superclass is built from null, so its own lists are empty; both getters go to the
     * wrapped header instead.
     */
    override fun getColumnIds(): List<Int> = columns.columnIds

    override fun getColumnNames(): List<String> = columns.columnNames

    companion object {
        @JvmStatic
        fun create() = BankStatementHead(TableHead.empty())

        /** The header of the statement reply. */
        @JvmStatic
        fun of(head: TableHead) = BankStatementHead(head)
    }
}

/** Delivery rows as the delivery list shows them: name/code, price/quantity, amount/fees, date/side. */
fun toQueryModel(page: PageModelWithHead<DeliveryOrderInfo, DeliveryOrderInfoHeadBean>): HXQueryModel? =
    HXQueryModel.create(object : HXQueryModelCreator {
        // The headers come from a fixed resource rather than the reply, so the four column pairs
        // below must follow its order.
        override fun createHeaders(): List<String> =
            ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_delivery_query_table_headers).toList()

        // Each Row holds its delivery under deliveryInfo, and cells read the rows by index.
        override fun createRows(): List<Row> = page.rows.map { Row().apply { put("deliveryInfo", it) } }

        override fun createCell(rowIndex: Int, columnIndex: Int, row: Row, header: String): Cell {
            val info = page.rows[rowIndex]
            // Each column yields a pair that is split into cellData1 and cellData2. Column 1 shows
            // the formatted price over the quantity, column 2 the amount over the fees after both
            // are turned into text, and every column from 3 on the trade date and the action's
            // enum name.
            val values = when (columnIndex) {
                0 -> info.symbolName to info.symbol
                1 -> PriceFormatter.format(info.price) to VolumeFormatter.format(info.quantity)
                2 -> AmountFormatter.format(info.tradeAmount.toString()) to AmountFormatter.format(info.fees.toString())
                else -> info.tradeDate to info.action.name
            }
            return Cell().apply {
                put("cellData1", values.first)
                put("cellData2", values.second)
            }
        }
    }).apply { totalCount = page.totalCount }

/** The bank statement as its reply's table: the header's columns, each row's value of each column. */
fun PageModelWithHead<TableRow, BankStatementHead>.toBankStatementQueryModel(): HXQueryModel? =
    PageModelWithHead<TableRow, TableHead>(rows, head).apply { totalCount = this@toBankStatementQueryModel.totalCount }.toQueryModel()
