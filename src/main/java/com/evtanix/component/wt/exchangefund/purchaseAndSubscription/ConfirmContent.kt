package com.evtanix.component.wt.exchangefund.purchaseAndSubscription

import com.evtanix.component.wt.exchangefund.base.data.ConfirmMessageInfo

/** A purchase or subscription to confirm: the fund, the account, the price and the amount. */
class ConfirmContent(
    val fundCode: String,
    val fundName: String,
    val tradeAccount: String,
    val price: String,
    val market: String,
    val amount: String,
    val type: String,
) : ConfirmMessageInfo()
