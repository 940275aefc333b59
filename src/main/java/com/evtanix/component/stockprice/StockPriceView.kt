/*
 * Draws quote levels as rows built from three arrays: titles, values and colours, which may be set
 * in any order. Each setter stores its array and rebuilds every row. The number of rows follows
 * the titles, and row r takes its price from values[2r] and its volume from values[2r+1].
 */
package com.evtanix.component.stockprice

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A view's rows of values and their colours. */
class StockPriceViewBean(val values: Array<Array<String>>, val colors: Array<IntArray>)

/**
 * The quote levels of a stock, one row each: its title (setPrse), then its values (setValues: two
 * entries a row, the price and the volume). A tap on a row tells the listeners its price.
 */
open class StockPriceView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Told the price of a tapped row. */
    interface OnStockPriceSelectChangeListener {
        fun notifyPriceSelect(price: String)
    }

    private var titles: Array<String> = emptyArray()
    private var values: Array<Array<String>> = emptyArray()
    private var colors: Array<IntArray> = emptyArray()
    private val listeners = mutableListOf<OnStockPriceSelectChangeListener>()

    init {
        orientation = VERTICAL
    }

    fun setPrse(titles: Array<String>) {
        this.titles = titles
        showRows()
    }

    fun setValues(values: Array<Array<String>>) {
        this.values = values
        showRows()
    }

    fun setColors(colors: Array<IntArray>) {
        this.colors = colors
        showRows()
    }

    /** Empties the values: each row shows "--". */
    fun clearData() {
        values = emptyArray()
        colors = emptyArray()
        showRows()
    }

    fun addStockPriceSelectChangeListener(listener: OnStockPriceSelectChangeListener) {
        listeners.add(listener)
    }

    /**
     * Returns the first string of values[index], or "--" when that entry is missing or empty.
     * After clearData, every index gives "--".
     */
    private fun value(index: Int) = values.getOrNull(index)?.firstOrNull() ?: "--"

    private fun showRows() {
        // Old rows are discarded on each call, so a row's click listener holds the price that is
        // currently shown.
        removeAllViews()
        titles.forEachIndexed { row, title ->
            val line = LinearLayout(context)
            // Row 1, for example, reads values[2] as its price and values[3] as its volume. Its
            // price colour is colors[2][0], or black when that is absent.
            val price = value(row * 2)
            listOf(title to Color.GRAY, price to (colors.getOrNull(row * 2)?.firstOrNull() ?: Color.BLACK),
                value(row * 2 + 1) to Color.BLACK).forEach { (text, color) ->
                line.addView(TextView(context).apply {
                    this.text = text
                    setTextColor(color)
                    gravity = Gravity.END
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            // Listeners get the price text as shown, which is "--" when the row has no price.
            line.setOnClickListener { listeners.forEach { it.notifyPriceSelect(price) } }
            addView(line)
        }
    }
}
