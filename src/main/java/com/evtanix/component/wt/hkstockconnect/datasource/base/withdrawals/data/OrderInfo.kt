/*
 * Declares an order row's raw fields as abstract properties and derives from them what the order
 * lists bind: display wrappers, aliases, and remainders computed from quantity and quantityTraded.
 * The colours of both stock and status come from directionColor, which looks only at the action's
 * name.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data

import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.datasource.base.data.PriceType
import com.evtanix.component.wt.hkstockconnect.oem.R
import unnamed.Action
import unnamed.OrderStatus

/**
 * One Stock Connect order row: the fields the broker's row gives (its subclass reads them from the
 * row's columns) and the forms the order lists read them in.
 */
abstract class OrderInfo {
    abstract val rowData: Map<Int, String>
    abstract val symbol: String
    abstract val symbolName: String
    abstract val exchangeId: TradeMarketType
    abstract val avgPrice: Double
    abstract val priceType: PriceType?
    abstract val price: Double
    abstract val quantity: Double
    abstract val insertDate: String
    abstract val insertTime: String
    abstract val action: Action
    abstract val orderStatus: OrderStatus
    abstract val quantityLeft: Double
    abstract val quantityTraded: Double
    abstract val cancelOrderNo: String
    abstract val orderNo: String

    /** The order's security: its code and the colour resource of its direction (buy red, sell blue). */
    class Stock(private val code: String, private val color: Int) {
        fun code() = code
        fun color() = color
    }

    class Name(private val text: String) {
        fun text() = text
    }

    fun stock() = Stock(symbol, directionColor())

    /**
     * 买 is checked first, so a name holding both characters is red. A name with neither gets the
     * dark default text colour.
     */
    private fun directionColor() = when {
        action.name.contains("买") -> R.color.hxui_text_color_standard_red
        action.name.contains("卖") -> R.color.hxui_text_color_standard_blue
        else -> R.color.hx_base_text_dark_color
    }

    /** The order's state as the order lists show it: its text, in the colour (resource) of its direction. */
    class Status(val text: String, val textColor: Int)

    class Direction(val label: String)

    /**
     * The status text is coloured by the order's direction, not by the state itself.
     */
    val status: Status get() = Status(orderStatus.orderStatusDesc, directionColor())
    val direction: Direction get() = Direction(action.name)
    val marketType: TradeMarketType get() = exchangeId
    val stockName: String get() = symbolName
    val stockCode: String get() = symbol
    val entrustPrice: Double get() = price
    val dealPrice: Double get() = avgPrice
    val entrustVolume: Double get() = quantity
    val dealVolume: Double get() = quantityTraded
    fun market() = exchangeId
    fun name() = Name(symbolName)

    /** The contract number: the row's 2135. */
    fun orderId() = rowData[2135] ?: orderNo
    fun orderDate() = insertDate
    fun price() = price

    /** What a cancel withdraws: the part not yet dealt. */
    fun withdrawalQuantity() = (quantity - quantityTraded).toString()
    /**
     * Gives the same remainder as withdrawalQuantity, as a Double's text: quantity 1000.0 with
     * 400.0 traded gives "600.0".
     */
    fun remainQuantity() = (quantity - quantityTraded).toString()
    /**
     * The dealt value is the average price times the traded quantity, so 2.5 at 400.0 gives
     * 1000.0; nothing traded gives 0.0.
     */
    fun amount() = avgPrice * quantityTraded
}
