/*
 * Four pages over two view model classes, where each pair shares a class. The today page of a pair
 * differs only by turning on isTodayQuery, which fixes the range to today and hides it.
 */
package com.evtanix.component.wt.hkstockconnect.vote

import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.BehaviorDeclareQueryViewModel
import dagger.hilt.android.AndroidEntryPoint

/** 行为申报查询: the declarations of a date range (3340/21633; 21615 when both ends are today). */
@AndroidEntryPoint
class BehaviorDeclareQueryPage : Hilt_BehaviorDeclareQueryPage() {
    /**
     * The class is resolved through this page's own store, so this page and its today twin get
     * separate instances of the same type.
     */
    override val declareViewModelClass = BehaviorDeclareQueryViewModel::class.java
}

/** 当日行为申报: today's declarations (3340/21615). */
@AndroidEntryPoint
class BehaviorDeclareTodayQueryPage : Hilt_BehaviorDeclareTodayQueryPage() {
    override val declareViewModelClass = BehaviorDeclareQueryViewModel::class.java

    override fun isTodayQuery() = true
}

/** 当日申报结果: the results of today's declarations (3346/21636). */
@AndroidEntryPoint
class BehaviorDeclareResultTodayQueryPage : Hilt_BehaviorDeclareResultTodayQueryPage() {
    override val declareViewModelClass = BehaviorDeclareResultQueryViewModel::class.java

    override fun isTodayQuery() = true
}

/** 历史申报结果: the results of a date range's declarations (3346/21637). */
@AndroidEntryPoint
class BehaviorDeclareResultHistoryQueryPage : Hilt_BehaviorDeclareResultHistoryQueryPage() {
    override val declareViewModelClass = BehaviorDeclareResultQueryViewModel::class.java
}
