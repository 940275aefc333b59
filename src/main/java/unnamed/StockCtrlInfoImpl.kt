/*
 * Each getter reads one control's content by its id; unit parses the trimmed last line as an Int,
 * null when the control is absent or that line is not a number.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct

/** StockCtrlInfo over a control reply: each value is its control's value line. */
internal class StockCtrlInfoImpl(private val struct: StuffCtrlStruct) : StockCtrlInfo() {
    override fun stockName(): String? = setStockName(struct.getCtrlContent(2103))

    override fun stockPrice(): String? = setStockPrice(struct.getCtrlContent(2127))

    override fun unit(): Int? = struct.getCtrlContent(36648)?.let { raw -> raw.split("\n").last().trim().toIntOrNull() }
}
