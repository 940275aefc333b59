/*
 * Describes a stock's name, price and unit as StructData-tagged fields, with a factory wrapping a
 * StuffCtrlStruct in StockCtrlInfoImpl. The set helpers keep the second line of newline-separated
 * text, or the whole text when it has one line.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.stuffstruct.parser.annotation.StructData
import kotlin.jvm.JvmStatic

@StuffParser
abstract class StockCtrlInfo {


    @StructData(2103)
    abstract fun stockName(): String?

    @StructData(2127)
    abstract fun stockPrice(): String?

    @StructData(36648)
    abstract fun unit(): Int?


    fun setStockName(stockName: String?): String? {
        // A null input returns null; with several lines only the second is kept, so "A\nB\nC"
        // gives "B".
        val ss = stockName?.split("\n") ?: return stockName;
        if (ss.size > 1) {
            return ss[1];
        } else {
            return stockName;
        }
    }

    fun setStockPrice(stockPrice: String?): String? {
        val ss = stockPrice?.split("\n") ?: return stockPrice;
        if (ss.size > 1) {
            return ss[1];
        } else {
            return stockPrice;
        }
    }

    fun setUnit(unit: String?): Int? {
        // Same choice as the string helpers, but the chosen text goes through toInt, which throws
        // on text such as "12a".
        val ss = unit?.split("\n") ?: return unit?.toInt();
        if (ss.size > 1) {
            return ss[1].toInt();
        } else {
            return unit?.toInt()
        }
    }


    companion object {

        @JvmStatic
        fun parseData(struct: StuffCtrlStruct): StockCtrlInfo {

            return StockCtrlInfoImpl(struct);
        }

    }

}
