package unnamed

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket

/**
 * A vote declaration as checked and then placed (the view model's BaseVoteDeclareRequestParamCache): the
 * stock and its market, the announcement (voteNumber, 34821) and proposal (businessCode, 34822) numbers and
 * the shares for, against and abstaining (34823-34825), in the order the view model builds it.
 */
class VoteDeclareRequestParam(
    val tradeMarket: HKMarket,
    val stockCode: String,
    val voteNumber: String,
    val businessCode: String,
    val declareType: Int,
    val declareCount: Int,
    val declareNumber: Int
)
