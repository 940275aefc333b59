/*
 * Renders a five-level order book. It turns a StockPrice's ask and bid lists into ten rows of
 * price and volume text with matching colors, labelled by the PRES strings passed to setPrse at
 * construction. setData builds the cells through toStockPriceViewBean, pushes values and colors to
 * the StockPriceView base, then invalidates to redraw.
 */
package com.evtanix.component.stockprice

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.evtanix.component.stockprice.bean.BSNode
import com.evtanix.component.stockprice.bean.StockPrice
import java.math.BigDecimal

class StockPriceViewWDMMCommon(context: Context, attrs: AttributeSet?) :
    StockPriceView(context, attrs) {

    companion object {
        private val PRES = arrayOf("卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5")
        /**
         * Shown in padding rows and in place of a missing price or volume.
         */
        private const val STOCK_INVALID_DATA = "--"
    }

    init {
        setPrse(PRES)
    }

    /**
     * Red above the reference price, green below it, and black when the two are equal or either is
     * null.
     */
    private fun getColor(price: BigDecimal?, preClosePrice: BigDecimal?): Int {
        var c = Color.BLACK
        if (price != null && preClosePrice != null) {
            if (price > preClosePrice) {
                c = Color.RED
            } else if (price < preClosePrice) {
                c = Color.GREEN
            }
        }
        return c
    }

    /**
     * 最大显示5档
     */
    private fun getShowCount(list: List<BSNode>): Int {
        // Same as min(size, 5): levels beyond five are dropped, and an empty list gives 0.
        return if (list.size < 5) {
            if (list.isEmpty()) {
                //  列表为空
                0
            } else {
                list.size
            }
        } else {
            5
        }
    }

    private fun toStockPriceViewBean(
        preClosePrice: BigDecimal?,
        ask: List<BSNode>,
        bid: List<BSNode>,
    ): StockPriceViewBean {
        // values and colors stay parallel: each row appends a price entry and then a volume entry
        // to both, giving 20 entries for the ten labels.
        val values = mutableListOf<Array<String>>()
        val colors = mutableListOf<IntArray>()

        // 卖出
        val askShowCount = getShowCount(ask)
        // 需要填充的个数
        for (i in askShowCount + 1..5) {
            // Ask padding comes first so empty sell levels fill the top rows; with 3 asks, i runs
            // 4..5 and adds two rows of "--".
            values.add(arrayOf(STOCK_INVALID_DATA))
            colors.add(intArrayOf(Color.BLACK))
            values.add(arrayOf(STOCK_INVALID_DATA))
            colors.add(intArrayOf(Color.BLACK))
        }
        // Asks are written in reverse so ask[0] lands in the 卖1 row just above the bids; with 3
        // asks the order is ask[2], ask[1], ask[0].
        for (i in askShowCount downTo 1) {
            ask[i - 1].let {
                val pr = it?.price
                values.add(arrayOf(pr?.toPlainString() ?: STOCK_INVALID_DATA))
                colors.add(intArrayOf(getColor(pr, preClosePrice)))
                values.add(arrayOf(it?.volume ?: STOCK_INVALID_DATA))
                colors.add(intArrayOf(Color.BLACK))
            }
        }

        // 买入
        val bidShowCount = getShowCount(bid)
        // Bids go in list order, so bid[0] fills the 买1 row, and their padding follows at the
        // bottom.
        for (i in 1..bidShowCount) {
            bid[i - 1].let {
                val pr = it?.price
                values.add(arrayOf(pr?.toPlainString() ?: STOCK_INVALID_DATA))
                colors.add(intArrayOf(getColor(pr, preClosePrice)))
                values.add(arrayOf(it?.volume ?: STOCK_INVALID_DATA))
                colors.add(intArrayOf(Color.BLACK))
            }
        }
        // 需要填充的个数
        for (i in bidShowCount + 1..5) {
            values.add(arrayOf(STOCK_INVALID_DATA))
            colors.add(intArrayOf(Color.BLACK))
            values.add(arrayOf(STOCK_INVALID_DATA))
            colors.add(intArrayOf(Color.BLACK))
        }
        return StockPriceViewBean(values.toTypedArray(), colors.toTypedArray())
    }

    fun setData(stockPrice: StockPrice) {
        // stockPrice.price is the value each level's price is compared against to pick its color.
        toStockPriceViewBean(stockPrice.price, stockPrice.ask, stockPrice.bid).let {
            setValues(it.values)
            setColors(it.colors)
        }
        invalidate()
    }
}
