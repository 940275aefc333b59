/*
 * Gives Kotlin callers top-level access to resources and to conversions between request dates and
 * milliseconds. It also turns a page of Stock Connect orders into a QueryModel, built the same way
 * as the deal list: headers from a string array, one Row per order, and each Cell read back by
 * index. The page's totalCount is copied onto the model.
 */
package unnamed

import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.oem.R
import java.text.SimpleDateFormat
import java.util.Locale

/** A string array resource of the app. */
fun getStringArray(id: Int): Array<String> = ResourceUtils.getStringArray(id)

/** A string resource of the app. */
fun getString(id: Int): String = ResourceUtils.getString(id)

/** A request date (yyyyMMdd) as its time in milliseconds; 0 when it does not parse. */
fun String.dateToTimestamp(): Long = DateUtil.toMillis(this, DateUtil.COMMAND_FORMAT)

/** A time in milliseconds as a request date (yyyyMMdd). */
fun Long.timestampToDate(): String = SimpleDateFormat(DateUtil.COMMAND_FORMAT, Locale.ROOT).format(this)

/**
 * Orders as the Stock Connect order lists show them: name/code (with the market's icon), order and
 * deal price, order and deal quantity, state and side, each row in its side's colour.
 */
fun PageModelWithHead<OrderInfo, OrderInfoHeadBase>.toQueryModel(): QueryModel? = QueryModel.create(object : HXQueryModelCreator {
    override fun createHeaders(): List<String> =
        ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_commission_query_table_headers).toList()

    // The row colour comes from the order's status, and the Row keeps the whole order under
    // orderInfo.
    override fun createRows(): List<Row> = rows.map { Row().apply { put("rowTextColor", it.status.textColor); put("orderInfo", it) } }

    override fun createCell(rowIndex: Int, columnIndex: Int, row: Row, header: String): Cell {
        val order = rows[rowIndex]
        return Cell().apply {
            when (columnIndex) {
                0 -> {
                    // HGT and SGT orders each get their own icon; orders in other markets get
                    // none.
                    when (order.marketType) {
                        TradeMarketType.HGT -> putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical)
                        TradeMarketType.SGT -> putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical)
                        else -> {}
                    }
                    put("cellData1", order.stockName)
                    put("cellData2", order.stockCode)
                }
                1 -> {
                    // Prices and volumes go through their formatters, with the order value above
                    // and the deal value below.
                    put("cellData1", PriceFormatter.format(order.entrustPrice))
                    put("cellData2", PriceFormatter.format(order.dealPrice))
                }
                2 -> {
                    put("cellData1", VolumeFormatter.format(order.entrustVolume))
                    put("cellData2", VolumeFormatter.format(order.dealVolume))
                }
                // Column 3 pairs the status text with the side label; columns past 3 match no
                // branch and get an empty Cell.
                3 -> {
                    put("cellData1", order.status.text)
                    put("cellData2", order.direction.label)
                }
            }
        }
    }
}).apply { totalCount = this@toQueryModel.totalCount }
