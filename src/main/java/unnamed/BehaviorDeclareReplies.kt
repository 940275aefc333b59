/*
 * Turns the declaration replies into page values: ctrl structs become the business-type catalog
 * and the stock name, table structs become list headers, and record lists become query tables.
 * Each table row keeps its record, and each cell is read from that record's row data by the
 * header's column id. appendModel joins a loaded page with the next while a list grows.
 */
package unnamed

import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * The business types a behaviour declaration may take (3337/21638), each market's as one ctrl
 * (34830 Shanghai, 34831 Shenzhen): entries `id|name` separated by `;`.
 */
class StockCodeCatalog private constructor(private val hgtTypes: List<String>?, private val sgtTypes: List<String>?) {
    fun getHgtTypes(): List<String>? = hgtTypes

    fun getSgtTypes(): List<String>? = sgtTypes

    companion object {
        /**
         * Keeps each non-blank piece whole, id and name still joined: "1|A;;2|B;" gives ["1|A",
         * "2|B"], and a missing ctrl gives null rather than an empty list.
         */
        private fun split(value: String?): List<String>? = value?.split(';')?.filter { it.isNotBlank() }

        /**
         * Each market's list may be null on its own, so callers check both getters.
         */
        @JvmStatic
        fun parse(struct: StuffCtrlStruct): StockCodeCatalog =
            StockCodeCatalog(split(struct.getCtrlContent(34830)), split(struct.getCtrlContent(34831)))
    }
}

/** A stock's data for the declaration (3337/21631): its name (2103). */
class BehaviorCodeData private constructor(private val stockName: String?) {
    fun getStockName(): String? = stockName

    companion object {
        @JvmStatic
        fun parse(struct: StuffCtrlStruct): BehaviorCodeData = BehaviorCodeData(struct.getCtrlContent(2103))
    }
}

/** The header of the declarations list as the table reply gives it. */
class ConductOrderHeadBeanImpl(struct: StuffTableStruct) : OrderHeadColumns() {
    private val head = TableHead(struct)

    override fun getColumnKeys(): List<Int> = head.getColumnIds()

    override fun getColumnTitles(): List<String> = head.getColumnNames()
}

/** A row of the declaration results: its values by column id. */
class ResultBeanImpl(private val data: Map<Int, String>) : IConductOrderBean {
    override fun getRowData(): Map<Int, String> = data
}

/** The header of the declaration results. */
class ResultHeadBeanImpl(struct: StuffTableStruct) : TableHead(struct)

/** The header of a list as the table reply gives it (none without a reply). */
class PageHeadInfo(struct: StuffTableStruct?) : IHeadBean {
    /**
     * empty() passes a null struct through to TableHead.
     */
    private val head = TableHead(struct)

    override fun getColumnIds(): List<Int> = head.getColumnIds()

    override fun getColumnNames(): List<String> = head.getColumnNames()

    companion object {
        @JvmStatic
        fun empty(): PageHeadInfo = PageHeadInfo(null)
    }
}

/** The record a query row shows. */
object CellAttributes {
    @JvmStatic
    fun toBean(row: Row, key: String): Any? = row.toRowData(key)
}

/** The record the row shows, when it is a [T]. */
inline fun <reified T> Row.parseBean(key: String): T? = this[key] as? T

/** Lists of records (IDataBean rows) as query tables. */
object PageModelConverter {
    /** The header's columns, each row's value of each column; each row keeps its record. */
    @JvmStatic
    fun toQueryModel(page: PageModelWithHead<Any?, IHeadBean>): HXQueryModel {
        // ids is read once and indexed by column position, so cell (r, c) shows
        // rows[r].rowData[ids[c]]; column 2 shows the value under the header's third id.
        val ids = page.head.columnIds
        return HXQueryModel.create(object : HXQueryModelCreator {
            override fun createHeaders(): List<String> = page.head.columnNames

            // Each Row holds only its record, under RowKeyProvider.default(), from which a page
            // can take it back through CellAttributes or parseBean.
            override fun createRows(): List<Row> = page.rows.map { Row().apply { put(RowKeyProvider.default(), it) } }

            // Every record must be an IDataBean or the cast throws; a column id missing from its
            // row data puts null in the cell.
            override fun createCell(rowIndex: Int, columnIndex: Int, row: Row, header: String): Cell =
                Cell().apply { put("cellData1", (page.rows[rowIndex] as IDataBean).rowData[ids[columnIndex]]) }
        }).apply { totalCount = page.totalCount }
    }
}

@JvmName("recordsToQueryModel")
fun PageModelWithHead<Any?, IHeadBean>.toQueryModel(): HXQueryModel = PageModelConverter.toQueryModel(this)

/** This page's rows followed by the next page's (its paging figures). */
fun HXQueryModel.appendModel(next: HXQueryModel?): HXQueryModel {
    // With nothing to append, this model itself comes back, not a copy.
    if (next == null) return this
    // This page's headers win; the next page's are used only when this one has none.
    val headers = this.headers ?: next.headers
    val merged = HXQueryModel()
    merged.headers = headers
    merged.rows = (rows ?: emptyList()) + (next.rows ?: emptyList())
    merged.cells = (cells ?: emptyList()) + (next.cells ?: emptyList())
    // Paging figures come from the next page alone, and scrollSize counts the rows just added: 20
    // rows plus 10 more give 30 rows with scrollSize 10.
    merged.totalCount = next.totalCount
    merged.position = next.position
    merged.scrollSize = next.rows?.size ?: 0
    return merged
}

/** The paging of a list request: the first row, how many, the server's position and whether it adds to the list. */
class BaseQueryRequestParam(val startRow: Int, val rowCount: Int, val positionString: String?, val isLoadMore: Boolean)
