/*
 * Reads one deal row, a map from column id to text, into typed fields once at construction; a
 * missing column becomes an empty string, and the header bean carries no data.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.query.data

import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.oem.R

/** A deal of the Stock Connect deal lists, read from its row's values by column id. */
class TradeInfo(row: Map<Int, String>) {
    /** The deal's side as the lists show it: its name and its colour resource (buys red, sales blue). */
    class RowInfo(val name: String) {
        /**
         * Any name containing 买 is red; every other name, an empty one included, is blue.
         */
        val textColor: Int = if (name.contains("买")) R.color.hxui_text_color_standard_red else R.color.hxui_text_color_standard_blue
    }

    val stockName = row[2103] ?: ""
    val stockCode = row[2102] ?: ""
    /** The market id the server gives (8 Shanghai, 9 Shenzhen). */
    val marketCode = row[2167] ?: ""
    val market: TradeMarketType = TradeMarketType.fromMarketId(marketCode)
    val price = row[2129] ?: ""
    /**
     * A missing or non-numeric quantity reads as 0.0.
     */
    val quantity = row[2128]?.toDoubleOrNull() ?: 0.0
    val amount = row[2131] ?: ""
    val time = row[2139] ?: ""
    val rowInfo = RowInfo(row[2109] ?: "")
}

/** The header of a deal list. */
class TradeInfoHeadBean {
    companion object {
        @JvmStatic
        fun create() = TradeInfoHeadBean()
    }
}
