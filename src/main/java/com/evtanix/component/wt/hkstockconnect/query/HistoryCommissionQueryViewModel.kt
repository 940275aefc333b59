/*
 * Loads history commission records for a start and end date on the injected dispatcher. Results
 * reach the page through the inherited model and message properties. A success becomes a query
 * model, and the NO_MULLIST_DATA code becomes an empty model. Any other failure becomes an error
 * message.
 */
package com.evtanix.component.wt.hkstockconnect.query

import android.app.Application
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.HKQueryRepository
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.component.wt.hkstockconnect.oem.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.AppConfig
import unnamed.OrderInfo
import unnamed.OrderInfoHeadBase
import unnamed.PageModelWithHead
import unnamed.TextData
import unnamed.dateToTimestamp
import unnamed.getStringArray
import unnamed.toQueryModel

@HiltViewModel
class HistoryCommissionQueryViewModel @Inject constructor(
    private val context: Application,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: HKQueryRepository
) : HXBladeTimeQueryViewModel() {

    /**
     * Evaluated once when the view model is created, so a later change to AppConfig's isSG flag
     * does not switch the header set.
     */
    val headers =
        if (AppConfig.getInstance().isSG) getStringArray(R.array.hx_wt_hkstockconnect_commission_query_table_headers_hs)
            .toMutableList()
        else getStringArray(
            R.array.hx_wt_hkstockconnect_commission_query_table_headers
        ).toMutableList()

    override fun loadDefaultData(startTime: String, endTime: String) {
        launchWithAutoCancel(
            "key_history_commission_query_job",
            coroutineDispatcher
        ) {
            // The repository takes timestamps, so both date strings are converted with
            // dateToTimestamp before the call.
            val beginTimestamp = startTime.dateToTimestamp()
            val endTimestamp = endTime.dateToTimestamp()
            val queryResponse = repository.queryHistoryCommission(beginTimestamp, endTimestamp)
            if (queryResponse.isSuccess) {
                // If a successful response carries no data, the safe call leaves model null rather
                // than an empty list.
                model = queryResponse.data?.toQueryModel()
            } else if (queryResponse.code == ERROR.NO_MULLIST_DATA.code) {
                // no records: show an empty list instead of an error
                model =
                    PageModelWithHead<OrderInfo, OrderInfoHeadBase>(listOf(), OrderInfoHeadBase.empty()).toQueryModel()
            } else {
                // Other failures become a type 1 message with the system dialog title, the
                // response code and the response's own message text for the page to display.
                message = TextData.build {
                    setType(1)
                    setCode(queryResponse.code)
                    setTitle(context.getString(R.string.hx_wt_hkstockconnect_dialog_system_title))
                    setContent(queryResponse.message)
                }
            }
        }
    }

    /**
     * Does nothing, since the page disables load more and the full range already comes from
     * loadDefaultData.
     */
    override fun loadMoreData(
        lastModel: HXQueryModel?,
        startTime: String,
        endTime: String,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {

    }

}
