/*
 * An interface of five read-only stock values and one implementation built from nullable reply
 * values, with every null turned into a default.
 */
package unnamed

import com.evtanix.component.stockprice.bean.StockPrice

/** What the order pages get of a stock: its name, its quote levels (null when none came), its price and board lot. */
interface StockTickData {
    val name: String
    val priceInfo: StockPrice?
    val priceText: Double
    val hasUnit: Boolean
    val unit: Int
}

/** A stock's name, price and board lot as the trade server's stock reply gives them. */
class StockCtrlResult(name: String?, price: String?, unit: Int?) : StockTickData {
    override val name = name ?: ""
    override val priceInfo: StockPrice? = null
    /**
     * A missing or non-numeric price becomes 0.0: "12.5" gives 12.5, "abc" gives 0.0.
     */
    override val priceText = price?.toDoubleOrNull() ?: 0.0
    /**
     * hasUnit is false for a null, zero or negative lot; unit keeps any non-null value, a negative
     * one included.
     */
    override val hasUnit = unit != null && unit > 0
    override val unit = unit ?: 0
}
