/*
 * Holds one order's columns as text, filled in constructor order from the order list's table;
 * color defaults to -1.
 */
package com.evtanix.component.wt.exchangefund.base.data

/**
 * One exchange-fund order as the order lists (2633/20619, 20622) give it: the fund, the time, the
 * ordered and dealt price and quantity, the business (认购, 申购, 赎回...) and the status.
 */
class OrderListModel(
    val code: String,
    val name: String,
    val time: String,
    val entrustPrice: String,
    val dealPrice: String,
    val entrustVolume: String,
    val dealVolume: String,
    val business: String,
    val status: String,
    val color: Int = -1,
) {
    /** Whether the fund is an SZ REITs fund. */
    val isSzReits: Boolean get() = code.startsWith("18")

    /**
     * False only for an empty business text, so a "--" cell still counts as a name.
     */
    fun hasBusinessName(): Boolean = business.isNotEmpty()
}
