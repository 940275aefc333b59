/*
 * Models a query reply as rows of values keyed by column id, plus a header of column titles and
 * ids taken from a StuffTableStruct. The named subclasses only give each list its own row and
 * header types.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffTableStruct

/** A deal row of the Stock Connect deal lists: its values by column id. */
open class TableRow(val rowData: Map<Int, String>)

/** A Stock Connect query table's header: its column titles and ids. */
open class TableHead(struct: StuffTableStruct?) : IHeadBean {
    /**
     * A null struct or a missing array leaves an empty list. The arrays are copied into lists, so
     * later changes to them do not show here.
     */
    private val ids: List<Int> = struct?.tableHeadId?.toList() ?: emptyList()
    private val names: List<String> = struct?.tableHead?.toList() ?: emptyList()

    override fun getColumnIds(): List<Int> = ids

    override fun getColumnNames(): List<String> = names

    companion object {
        /**
         * empty() is a header with no columns; BankStatementHead.create starts from it.
         */
        @JvmStatic
        fun empty() = TableHead(null)
    }
}

class TradeInfo(rowData: Map<Int, String>) : TableRow(rowData)

class TradeHeadBean(struct: StuffTableStruct) : TableHead(struct)

/** The header of the account statement. */
open class AccountStatementOrderInfoHeadBean(struct: StuffTableStruct?) : TableHead(struct)

class AccountStatementHeadBean(struct: StuffTableStruct) : AccountStatementOrderInfoHeadBean(struct)

/** The delivery list's header as the table reply gives it. */
class DeliveryOrderHeadBean(struct: StuffTableStruct) : DeliveryOrderInfoHeadBean() {
    /**
     * Delegates to a TableHead because the class already extends DeliveryOrderInfoHeadBean and
     * cannot also extend TableHead.
     */
    private val head = TableHead(struct)

    override fun getColumnIds(): List<Int> = head.columnIds

    override fun getColumnNames(): List<String> = head.columnNames
}
