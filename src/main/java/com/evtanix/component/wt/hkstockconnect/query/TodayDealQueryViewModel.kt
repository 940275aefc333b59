/*
 * Loads today's deals from HKQueryRepository, using the same yyyyMMdd date as both start and end,
 * and hands the outcome to the query base class. A success publishes the converted page. The
 * NO_MULLIST_DATA code publishes an empty table. Any other failure becomes a message with the
 * result code, a system title and the repository's text.
 */
package com.evtanix.component.wt.hkstockconnect.query

import android.app.Application
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.component.wt.hkstockconnect.oem.R
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.DateUtil
import unnamed.HKQueryRepository
import unnamed.HXQueryModel
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import unnamed.PageModelWithHead
import unnamed.ResourceUtils
import unnamed.TableHead
import unnamed.TableRow
import unnamed.TextData
import unnamed.toQueryModel

@HiltViewModel
class TodayDealQueryViewModel @Inject constructor(
    private val context: Application,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: HKQueryRepository
) : HXBladeQueryViewModel() {
    /**
     * Evaluated once on first use, so a view model that lives past midnight keeps querying the
     * earlier date.
     */
    private val mTodayDate by lazy {
        DateUtil.getCurrentDate("yyyyMMdd")
    }

    /**
     * Column titles come from a string resource array; the page applies them only when not in
     * simple style.
     */
    val headers =
        ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_deal_query_table_headers).toMutableList()

    override fun loadMoreData(
        lastModel: HXQueryModel?,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {}

    override fun loadDefaultData() {
        // Runs on the injected dispatcher under a fixed job key.
        launchWithAutoCancel("key_today_deal_query_job", coroutineDispatcher) {
            val result = repository.queryDeals(mTodayDate, mTodayDate)
            if(result.isSuccess) {
                val pageModelWithHead = result.data
                // If a successful result carries null data, a null model is passed to setModel.
                val queryModel = pageModelWithHead?.toQueryModel()
                setModel(queryModel)
            } else if(result.code == ERROR.NO_MULLIST_DATA.code) {
                // No deals today: show an empty table instead of an error
                setModel(PageModelWithHead<TableRow, TableHead>(
                    data = emptyList(),
                    head = TableHead.empty()
                ).toQueryModel())
            } else {
                setMessage(
                    TextData.Builder().apply {
                        setType(1)
                        setCode(result.code)
                        setTitle(context.getString(R.string.hx_wt_hkstockconnect_dialog_system_title))
                        setContent(result.message)
                    }.build()
                )
            }
        }
    }
}
