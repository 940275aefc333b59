package com.evtanix.component.wt.exchangefund.purchaseAndSubscription

import com.evtanix.component.wt.exchangefund.base.data.ConfirmMessageInfo

/** A purchase or subscription to confirm: the fund, the account, the price and the amount. */
class ConfirmContent(
    fundCode: String,
    fundName: String,
    val tradeAccount: String,
    price: String,
    val market: String,
    val amount: String,
    val type: String,
) : ConfirmMessageInfo(fundCode, fundName, price = price, quantity = amount)
