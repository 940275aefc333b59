/*
 * Keeps a holding's columns as text and derives the redemption pages' values from them.
 */
package com.evtanix.component.wt.exchangefund.holding

/**
 * One exchange-fund holding as the holdings list (2633/20503) gives it: the fund, its cost and
 * current price, the shares held and available, the market value, the profit and its ratio. The
 * redemption pages read the same shares as the balance and the available share, and the current
 * price as the net value; the redeemable amount is the available shares at that price.
 */
class HoldingModel(
    val code: String,
    val name: String,
    val cost: String,
    val holdQuantity: String,
    val marketValue: String,
    val currentPrice: String,
    val availableQuantity: String,
    val profitAmount: String,
    val profitRatio: String,
) {
    val balance: String get() = holdQuantity
    val availableBalance: String get() = availableQuantity
    val availableShare: String get() = availableQuantity
    /**
     * Held minus available, cut toward zero: 1000.5 held and 600 available give "400". Text that
     * is not a number counts as 0.
     */
    val lockBalance: String
        get() = ((holdQuantity.toDoubleOrNull() ?: 0.0) - (availableQuantity.toDoubleOrNull() ?: 0.0)).toLong().toString()
    val netValue: String get() = currentPrice
    /**
     * Available shares times current price, to two places: 600 × 1.234 gives "740.40".
     */
    val redeemableAmount: String
        get() = String.format("%.2f", (availableQuantity.toDoubleOrNull() ?: 0.0) * (currentPrice.toDoubleOrNull() ?: 0.0))
}
