package com.evtanix.component.wt.hkstockconnect.transaction

/** The Stock Connect buy page: the order form over the holdings, in the buy theme. */
class HKTransactionBuyPage : Hilt_HKTransactionBuyPage(ActionType.BUY)

/** The Stock Connect sell page: the order form over the holdings, in the sell theme. */
class HKTransactionSalePage : Hilt_HKTransactionSalePage(ActionType.SELL)
