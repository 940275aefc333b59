/*
 * Loads delivery records for a start and end time through the repository and publishes the outcome
 * to the base query view model. A success becomes a query model, the no-data error code becomes an
 * empty page, and any other failure becomes a message for a dialog.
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
import unnamed.DeliveryOrderInfoHeadBean
import unnamed.PageModelWithHead
import unnamed.TextData
import unnamed.toQueryModel

@HiltViewModel
class QueryDeliveryViewModel @Inject constructor
    (val context: Application
    , private val coroutineDispatcher: CoroutineDispatcher
    , val repository: HKQueryRepository
) : HXBladeTimeQueryViewModel() {

    override fun loadDefaultData(startTime: String, endTime: String) {
        // Runs the query under a fixed job key on the injected dispatcher rather than a hard-coded
        // one.
        launchWithAutoCancel("key_delivery_query_job", coroutineDispatcher) {
            repository.queryDelivery(startTime, endTime)
                .apply {
                    if (isSuccess) {
                        // A success with null data still calls setModel, passing null.
                        setModel(data?.let { toQueryModel(it) })
                    } else {
                        // "no data" is shown as an empty list instead of an error dialog
                        if (code == ERROR.NO_MULLIST_DATA.code) {
                            // The empty page keeps a head by using DeliveryOrderInfoHeadBean.EMPTY
                            // with an empty row list.
                            setModel(toQueryModel(PageModelWithHead(
                                emptyList(),
                                DeliveryOrderInfoHeadBean.EMPTY)))
                        } else {
                            // Other failures pass on the repository's own code and message, with
                            // type 1 and the system dialog title from resources.
                            setMessage(TextData.build {
                                setType(1)
                                setCode(code)
                                setTitle(context.getString(R.string.hx_wt_hkstockconnect_dialog_system_title))
                                setMessage(message)
                            })
                        }
                    }
                }
        }
    }

    override fun loadMoreData(lastModel: HXQueryModel?, startTime: String, endTime: String, startRow: Int, rowCount: Int, positionString: String?) {
    }
}
