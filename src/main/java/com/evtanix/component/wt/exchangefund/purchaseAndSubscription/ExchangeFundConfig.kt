/*
 * Holds one shared, immutable set of purchase-page switches, both false, read through getInstance;
 * the constructor is private, so every caller gets the same instance.
 */
package com.evtanix.component.wt.exchangefund.purchaseAndSubscription

/**
 * The broker's settings for the purchase pages: whether the fund risk tip is shown before an order
 * and whether every order is confirmed. This build's broker has neither.
 */
class ExchangeFundConfig private constructor() {
    val isRiskTipEnabled: Boolean = false
    val isForceConfirm: Boolean = false

    companion object {
        private val instance = ExchangeFundConfig()

        @JvmStatic
        fun getInstance(): ExchangeFundConfig = instance
    }
}
