/*
 * A mutable order form that defaults to an HGT buy at the enhanced limit price. The getters
 * market, marketType and orderType are read-only aliases of tradeMarket and priceType.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.data

import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.datasource.base.data.PriceType

/** A Stock Connect order as the order page fills it in. */
class HKTransactionModel {
    var stockCode: String = ""
    var stockName: String = ""
    var tradeMarket: TradeMarketType = TradeMarketType.HGT
    /** The quote market of the stock. */
    var marketCode: String = ""
    var price: String = ""
    var quantity: String = ""
    var priceType: PriceType = PriceType.TYPE_ENHANCED_LIMIT
    var isBuy: Boolean = true
    var stockHolder: String = ""

    val market: TradeMarketType get() = tradeMarket

    /** The order type the requests send (its value). */
    val marketType: PriceType get() = priceType

    val orderType: PriceType get() = priceType

    /**
     * Parses marketCode as a number, so "31" gives 31; an empty or non-numeric code gives 0.
     */
    val hqDetailMarket: Int get() = marketCode.toIntOrNull() ?: 0
}
