package com.evtanix.component.stockprice.bean

import java.math.BigDecimal

/** One quote level: its price and volume. */
class BSNode(val price: BigDecimal?, val volume: String?)

/** A stock's quote levels against its reference price (the previous close). */
class StockPrice(val price: BigDecimal?, val ask: List<BSNode>, val bid: List<BSNode>)
