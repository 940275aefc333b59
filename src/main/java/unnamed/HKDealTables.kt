/*
 * Turns time strings and a page of Stock Connect deals into display form. TimeFormatter normalises
 * times for the cells, and toRequestDate strips a date down to its digits. The toQueryModel
 * extension feeds the deal page to HXQueryModel.create through a creator: headers come from a
 * string array resource, there is one Row per deal, and each Cell is read back from the page's
 * rows by index. The page's totalCount is copied onto the built model.
 */
package unnamed

import com.evtanix.component.base.page.query.v3.Cell
import com.evtanix.component.base.page.query.v3.HXQueryModelCreator
import com.evtanix.component.base.page.query.v3.Row
import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.data.TradeInfo
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.data.TradeInfoHeadBean
import com.evtanix.component.wt.hkstockconnect.oem.R

/** A deal time (HHmmss or HH:mm:ss) as the lists show it: HH:mm:ss. */
object TimeFormatter {
    @JvmStatic
    fun format(time: String?): String {
        // A null time gives an empty string; otherwise only digits are kept, so "093015" and
        // "09:30:15" both become 093015.
        val digits = time?.filter { it.isDigit() } ?: return ""
        // Any other digit count returns the input unchanged: "9:30" keeps only three digits and is
        // shown as given.
        return if (digits.length == 6) "${digits.substring(0, 2)}:${digits.substring(2, 4)}:${digits.substring(4)}" else time
    }
}

/** A date of the time views as the requests send it: yyyyMMdd. */
fun String.toRequestDate(): String = filter { it.isDigit() }

/**
 * Deals as the Stock Connect deal lists show them: name/code (with the connect's icon), price and
 * quantity, amount, side and time, each row in its side's colour.
 */
fun PageModelWithHead<TradeInfo, TradeInfoHeadBean>.toQueryModel(): HXQueryModel? = HXQueryModel.create(object : HXQueryModelCreator {
    override fun createHeaders(): List<String> =
        ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_deal_query_table_headers).toList()

    // Each Row carries its colour and the whole deal object, so code that holds only the Row can
    // still reach the deal.
    override fun createRows(): List<Row> = rows.map { Row().apply { put("rowTextColor", it.rowInfo.textColor); put("tradeInfo", it) } }

    override fun createCell(rowIndex: Int, columnIndex: Int, row: Row, header: String): Cell {
        // Rows are indexed by rowIndex, so cell indices must follow the order in which createRows
        // built the rows.
        val deal = rows[rowIndex]
        return Cell().apply {
            when (columnIndex) {
                0 -> {
                    // Only HGT and SGT deals get an icon, each its own; deals in other markets
                    // show text only.
                    when (deal.market) {
                        TradeMarketType.HGT -> putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical)
                        TradeMarketType.SGT -> putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical)
                        else -> {}
                    }
                    put("cellData1", deal.stockName)
                    put("cellData2", deal.stockCode)
                }
                1 -> {
                    put("cellData1", deal.price)
                    // The quantity goes through toInt, so it always shows as a whole number.
                    put("cellData2", deal.quantity.toInt().toString())
                }
                2 -> put("cellData1", AmountFormatter.format(deal.amount))
                else -> {
                    put("cellData1", deal.rowInfo.name)
                    put("cellData2", TimeFormatter.format(deal.time))
                }
            }
        }
    }
}).apply { totalCount = this@toQueryModel.totalCount }
