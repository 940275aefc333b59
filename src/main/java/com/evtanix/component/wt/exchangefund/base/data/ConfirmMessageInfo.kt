package com.evtanix.component.wt.exchangefund.base.data

/**
 * What an order's confirmation shows, for the page to ask the user before the order is placed (or
 * an order cancelled): the fund, its price and quantity under their label, and for a cancel the
 * business name; an SZ REITs fund counts shares.
 */
open class ConfirmMessageInfo(
    var fundCode: String = "",
    var fundName: String = "",
    var hasSubscriptionPrice: Boolean = false,
    var price: String = "",
    var quantityLabel: String? = null,
    var quantity: String = "",
    var businessName: String = "",
    var hasBusinessName: Boolean = false,
    var isSzReits: Boolean = false,
)
