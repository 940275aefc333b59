/*
 * Three vote record pages. The query and today pages share VoteDeclareQueryViewModel and differ
 * only by isTodayQuery, while the deadline result page has its own view model over the full range.
 */
package com.evtanix.component.wt.hkstockconnect.vote

import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareQueryViewModel
import dagger.hilt.android.AndroidEntryPoint

/** 投票申报查询: the votes declared over a date range (3343/21632; 21614 when both ends are today). */
@AndroidEntryPoint
class VoteDeclareQueryPage : Hilt_VoteDeclareQueryPage() {
    override val declareViewModelClass = VoteDeclareQueryViewModel::class.java
}

/** 当日投票申报: today's votes declared (3343/21614). */
@AndroidEntryPoint
class VoteDeclareTodayQueryPage : Hilt_VoteDeclareTodayQueryPage() {
    override val declareViewModelClass = VoteDeclareQueryViewModel::class.java

    /**
     * Fixes the range to today and hides the date view.
     */
    override fun isTodayQuery() = true
}

/** 投票截止结果: the results of the votes declared over a date range (3345/21620). */
@AndroidEntryPoint
class VoteDeclareDeadlineResultQueryPage : Hilt_VoteDeclareDeadlineResultQueryPage() {
    override val declareViewModelClass = VoteDeclareDeadlineResultViewModel::class.java
}
