/*
 * Adapts the Stock Connect order pages to the back end's reply structures. Aliases give local
 * names to the transaction model, repository and holding types, and small classes turn maps from
 * numeric field id to text into typed values. Control replies pass through StuffCtrlStruct.values,
 * which keeps only the last line of each field, into the rate and buy-amount parsers; table
 * replies pass through TableConverter into asset items. Holdings become a QueryModel whose rows
 * keep each holding under the RowKeyProvider key, which toRowData reads back.
 */
package unnamed

import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.oem.R
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

typealias TransactionModel = com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.data.HKTransactionModel
/**
 * TransactionModel and HKTransactionModel name the same class, so either may appear in a
 * signature.
 */
typealias HKTransactionModel = com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.data.HKTransactionModel
typealias TradeService = com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.HKTransactionRepository
typealias PriceType = com.evtanix.component.wt.hkstockconnect.datasource.base.data.PriceType
typealias MessageInfo = com.evtanix.component.base.MessageInfo
typealias HKSpreadData = SpreadItem
typealias HoldingPosition = PositionInfo

object PriceTypeMapper {
    @JvmStatic
    fun fromIndex(index: Int): PriceType = PriceType.fromIndex(index)
}

/** A quote subscription: the stock and its market. */
class StockSubscription(val stockCode: String, val marketCode: String)

/** A page of rows. */
class PageModel<T>(val rows: List<T>)

/** One price band of the HK spread table: prices from low (inclusive) to high step by step. */
interface SpreadItem {
    val low: Double
    val high: Double
    val step: Double
}

/** A spread table row: its columns, in the table's column order, are the low, the high and the step. */
class SpreadItemImpl(row: Map<Int, String>, ids: List<Int>) : SpreadItem {
    /**
     * A column is found by position in ids, then by id in the row. A missing id, a missing cell or
     * text that is not a number each give 0.0; for example ids [7, 8] leave step at 0.0.
     */
    override val low = ids.getOrNull(0)?.let { row[it] }?.toDoubleOrNull() ?: 0.0
    override val high = ids.getOrNull(1)?.let { row[it] }?.toDoubleOrNull() ?: 0.0
    override val step = ids.getOrNull(2)?.let { row[it] }?.toDoubleOrNull() ?: 0.0
}

/** A holding of the Stock Connect account. */
interface PositionInfo {
    val stockCode: String
    val stockName: String
    val tradeMarket: TradeMarketType
    val marketValue: String
    val profit: String
    val quantity: String
    val available: String
    val cost: String
    val price: String
}

/** A holding row of the holdings table. */
class PositionInfoImpl(row: Map<Int, String>) : PositionInfo {
    override val stockCode = row[2102] ?: ""
    override val stockName = row[2103] ?: ""
    /**
     * fromMarketId gets the raw cell, null when the row lacks column 2167, whereas the text fields
     * below default to "".
     */
    override val tradeMarket: TradeMarketType = TradeMarketType.fromMarketId(row[2167])
    override val marketValue = row[2125] ?: ""
    override val profit = row[2147] ?: ""
    override val quantity = row[2117] ?: ""
    override val available = row[2121] ?: ""
    override val cost = row[2122] ?: ""
    override val price = row[2124] ?: ""
}

/** The key a row keeps its record under. */
object RowKeyProvider {
    @JvmStatic
    fun get() = "rowData"

    /** The key under the name the behaviour declaration's lists use. */
    @JvmStatic
    fun default() = get()

    @JvmStatic
    fun companyConductKey() = get()
}

/** The record the row keeps under key. */
fun Row.toRowData(key: String): Any? = get(key)

/**
 * Holdings as the order pages list them: name/code (with the connect's icon), market value/profit,
 * holding/available, cost/price; each row keeps its holding.
 */
fun List<HoldingPosition>.toQueryModel(): QueryModel = QueryModel.create(object : HXQueryModelCreator {
    override fun createHeaders(): List<String> =
        ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_holding_table_headers).toList()

    // One Row per holding, in list order, so createCell can index the list with rowIndex.
    override fun createRows(): List<Row> = map { Row().apply { put(RowKeyProvider.get(), it) } }

    override fun createCell(rowIndex: Int, columnIndex: Int, row: Row, header: String): Cell {
        val holding = this@toQueryModel[rowIndex]
        // Every column past 2 shows cost and price, so a header array longer than four repeats
        // that pair.
        val values = when (columnIndex) {
            0 -> holding.stockName to holding.stockCode
            1 -> holding.marketValue to holding.profit
            2 -> holding.quantity to holding.available
            else -> holding.cost to holding.price
        }
        return Cell().apply {
            // Only column 0 gets an icon: SGT holdings get the shen_hk drawable, and every other
            // market, unresolved ones included, gets the hu_hk one.
            if (columnIndex == 0 && holding.tradeMarket == TradeMarketType.SGT) {
                putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical)
            } else if (columnIndex == 0) {
                putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical)
            }
            put("cellData1", values.first)
            put("cellData2", values.second)
        }
    }
})

/** The HKD exchange rates of an order: the buy and the sell rate. */
interface ExchangeRateData {
    val buyRate: Double
    val sellRate: Double
}

/** The rate the rate reply gives for the order's side (the request names the side). */
class ExchangeRateItem(data: Map<Int, String>) : ExchangeRateData {
    override val buyRate = data[34818]?.toDoubleOrNull() ?: 0.0
    override val sellRate = buyRate
}

/** A control reply's values (each "label\nvalue", or the value alone) by control id. */
private fun StuffCtrlStruct.values(vararg ids: Int): Map<Int, String> =
    ids.toList().mapNotNull { id -> getCtrlContent(id)?.let { id to it.split("\n").last().trim() } }.toMap()

object ExchangeRateParser {
    class Parsed(val data: Map<Int, String>)

    @JvmStatic
    fun parse(struct: StuffCtrlStruct) = Parsed(struct.values(34818))
}

/** How many shares an order may buy or sell, and the board lot. */
interface WtBuyAmount {
    val maxValue: String
    val hasUnit: Boolean
    val unit: Int
}

class BuyAmountItem(result: Map<Int, String>) : WtBuyAmount {
    override val maxValue = result[36614] ?: "0"
    /**
     * hasUnit is true only when the lot field parses as an integer. Otherwise unit is 0, so a 0
     * unit with hasUnit false means no lot came back.
     */
    override val hasUnit = result[36648]?.toIntOrNull() != null
    override val unit = result[36648]?.toIntOrNull() ?: 0
}

object BuyAmountParser {
    class Parsed(val result: Map<Int, String>)

    @JvmStatic
    fun parse(struct: StuffCtrlStruct) = Parsed(struct.values(36614, 36648))
}

/** The Stock Connect account's assets. */
class AssetInfo {
    var maxBuyAmount = 0.0
    var buyingPower = 0.0
    var cashAmount = 0.0
    var marginAmount = 0.0
    var marginRatio = 0.0
    var fee = 0.0
}

object AssetParser {
    class Item(row: Map<Int, String>) {
        /**
         * Values stay raw strings, null when the row lacks the id.
         */
        val maxBuyAmount = row[36614]
        val buyingPower = row[2124]
        val cashAmount = row[36625]
        val marginAmount = row[36626]
        val marginRatio = row[36627]
        val fee = row[36628]
    }

    class Parsed(val items: List<Item?>?)

    @JvmStatic
    fun parse(struct: StuffTableStruct) =
        Parsed(TableConverter.convert(struct, { Item(it) }, { Unit }).rows)
}

/** Whether trading is closed for the day (no flag in this build: it is open). */
object TradeConfig {
    @JvmStatic
    fun isTradeClosed() = false
}

/** Makes the suitability flow's trade description. */
object TradeInfoFactory {
    class Scope {
        internal val builder = com.evtanix.component.wt.appropriate.core.TradeInfo.Builder()

        fun tradeInfo(model: HKTransactionModel) =
            com.evtanix.component.wt.hkstockconnect.transaction.TradeInfoBuilderAction(model).invoke(builder)
    }

    /**
     * The block runs on a fresh Scope before build, so tradeInfo must be called inside it for the
     * model's data to reach the result.
     */
    fun create(block: Scope.() -> Unit) = Scope().apply(block).builder.build()
}

/**
 * Both mappings pass the enum's own identifiers through unchanged: the market id and the price
 * type's constant name.
 */
fun TradeMarketType.toAppropriateMarketType(): String = marketId

fun PriceType.toAppropriateOrderType(): String = name
