/*
 * PriceType defines no equals, so a new PriceType with the same name and value is not equal to one
 * of the three shared constants.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.data

/** An order's price type (limit, enhanced limit...), as its name; value is the type the order requests send (-1: none). */
class PriceType(val name: String, val value: Int = -1) {
    companion object {
        @JvmField
        val TYPE_ENHANCED_LIMIT = PriceType("增强限价盘", 0)

        @JvmField
        val TYPE_ATAUCTION_LIMIT = PriceType("竞价限价盘", 1)

        @JvmField
        val TYPE_ODD_LOT_LIMIT = PriceType("零股限价盘", 2)

        /** The order page's type at index (增强限价盘, 竞价限价盘, 零股限价盘). */
        @JvmStatic
        fun fromIndex(index: Int): PriceType = when (index) {
            // Any index other than 1 or 2, including negative ones, gives the enhanced limit type.
            1 -> TYPE_ATAUCTION_LIMIT
            2 -> TYPE_ODD_LOT_LIMIT
            else -> TYPE_ENHANCED_LIMIT
        }
    }
}
