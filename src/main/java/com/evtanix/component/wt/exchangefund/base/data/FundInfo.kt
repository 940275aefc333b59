package com.evtanix.component.wt.exchangefund.base.data

/**
 * An exchange-listed fund as the trade pages ask for it (its code and the trade type) and as the
 * server describes it (name, market, account, whether its subscription is limited).
 */
class FundInfo(
    var fundCode: String = "",
    var fundName: String = "",
    var tradeType: Int = 0,
    var marketType: String = "",
    var tradeAccount: String = "",
    var fundType: String = "",
    var isSubscribeLimited: Boolean = false,
)
