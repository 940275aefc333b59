package com.evtanix.component.wt.exchangefund.base.data

/**
 * An exchange-listed fund as the trade pages ask for it (its code and the trade type) and as the
 * server describes it (name, market, account, whether its subscription is limited). The redemption
 * pages name the fund by [code] and [name] and keep what the holding and the server give: the shares
 * held ([balance]), available and locked, the net value and the shares that can be redeemed
 * ([maxValidVol]) with their amount ([presellAmount]).
 */
class FundInfo(
    var fundCode: String = "",
    var fundName: String = "",
    var tradeType: Int = 0,
    var marketType: String = "",
    var tradeAccount: String = "",
    var fundType: String = "",
    var isSubscribeLimited: Boolean = false,
    var code: String = fundCode,
    var name: String = fundName,
    var balance: String? = null,
    var availableBalance: String? = null,
    var lockBalance: String? = null,
    var nav: String? = null,
    var maxValidVol: String? = null,
    var presellAmount: String? = null,
)
