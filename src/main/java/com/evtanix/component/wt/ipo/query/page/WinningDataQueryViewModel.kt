/*
 * Runs the range queries through the base view model's query and works out today's winning amount
 * itself. queryTodayWinningLimit asks the same frame and page for a one-day range and sums the
 * money column. It then publishes the total and the risk-tip flag on the main thread through the
 * two read-only LiveData views. Nothing in this class reads xy.
 */
package com.evtanix.component.wt.ipo.query.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.page.query.BaseQueryViewModel
import com.evtanix.middleware.data.mobile.StuffTableStruct
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ConnectionHelper

/**
 * The winning records (中签) of the purchase queries ([HistoryWinningDataQueryPage]): frame 2633,
 * page 22534 over a date range (36633/36634, yyyyMMdd; 22535 the older query), a table of 中签日期,
 * 证券代码, 证券名称, 中签价格, 中签数量 and 中签金额 (2133). Today's winning amount is the sum of
 * today's records' 中签金额: a positive one shows the tip to pay it, none the risk tip. [xy] marks a
 * margin account's page, which the page hands on to the pages it opens.
 */
class WinningDataQueryViewModel : BaseQueryViewModel() {

    companion object {
        const val FRAME_ID = 2633
        const val PAGE_HISTORY = 22534
        const val PAGE_HISTORY_OLDER = 22535
        const val ID_WINNING_MONEY = 2133
    }

    var xy = false

    private val winningLimit = MutableLiveData<Double>()
    val winningLimitValue: LiveData<Double> = winningLimit

    private val riskTip = MutableLiveData<Boolean>()
    val riskTipShow: LiveData<Boolean> = riskTip

    fun queryHistoryWinningData(startTime: String, endTime: String) {
        query(FRAME_ID, PAGE_HISTORY, startTime, endTime)
    }

    fun queryHistoryWinningDataOlder(startTime: String, endTime: String) {
        query(FRAME_ID, PAGE_HISTORY_OLDER, startTime, endTime)
    }

    fun queryTodayWinningLimit() {
        // Locale.ROOT keeps the eight digits ASCII, year first, whatever the device locale.
        val today = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(Date())
        // Today is both the start and the end of the range, so only today's records count.
        val param = ConnectionHelper.createRequestParam().putString(36633, today).putString(36634, today)
        val request = ConnectionHelper.getRequestBuilder().build().setFrameId(FRAME_ID).setPageId(PAGE_HISTORY)
            .setRequestText(param.toRequestString())
        // A reply that is not a table, or a missing column, gives 0.0, and a blank or non-numeric
        // cell adds 0. For example, cells "1500.00", "" and "300" sum to 1800.0.
        request(request) { struct ->
            val money = (struct as? StuffTableStruct)?.getData(ID_WINNING_MONEY)
                ?.sumOf { it?.toDoubleOrNull() ?: 0.0 } ?: 0.0
            // The two values are set together on the main thread, so an observer never sees the
            // amount and the flag disagree.
            runOnMainThread {
                winningLimit.value = money
                // Zero, which includes no records, shows the risk tip, while 1800.0 hides it.
                riskTip.value = money <= 0
            }
        }
    }
}
