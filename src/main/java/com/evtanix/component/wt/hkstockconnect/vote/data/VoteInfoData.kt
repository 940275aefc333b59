package com.evtanix.component.wt.hkstockconnect.vote.data

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket

/**
 * A vote open to declaration, as the vote info query hands it to the declaration page: the stock, its
 * market, the announcement and the proposal numbers.
 */
class VoteInfoData(
    val market: HKMarket,
    val stockCode: String?,
    val announcementNum: String?,
    val proposalNum: String?
)
