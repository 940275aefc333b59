/*
 * Loads bank statement records for a start/end time range and publishes them as a query table
 * model. A successful result is converted with toBankStatementQueryModel, the no-data error code
 * produces an empty model, and every other failure becomes a dialog message. Paging is not
 * supported.
 */
package com.evtanix.component.wt.hkstockconnect.query

import android.app.Application
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import unnamed.PageModelWithHead
import com.evtanix.component.wt.hkstockconnect.datasource.base.query.HKQueryRepository
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.component.wt.hkstockconnect.oem.R
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.BankStatementHead
import unnamed.TableRow
import unnamed.TextData
import javax.inject.Inject
import unnamed.toBankStatementQueryModel
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class QueryBankStatementViewModel @Inject constructor(
    val context: Application,
    private val coroutineDispatcher: CoroutineDispatcher,
    val repository: HKQueryRepository
) : HXBladeTimeQueryViewModel() {

    override fun loadDefaultData(startTime: String, endTime: String) {
        // Uses its own job key on the injected dispatcher, separate from the deal query's key.
        launchWithAutoCancel("key_request_bank_statement_job", coroutineDispatcher) {
            // The time strings are passed through unchanged, with no toRequestDate conversion.
            val result = repository.queryBankStatement(startTime, endTime)
            if (result.isSuccess) {
                // A null data field reaches setModel as null through the safe call and apply.
                result.data?.toBankStatementQueryModel().apply {
                    setModel(this)
                }
            } else if (result.code == ERROR.NO_MULLIST_DATA.code) {
                // 无数据展示空Model
                PageModelWithHead<TableRow, BankStatementHead>(
                    emptyList(),
                    BankStatementHead.create()
                ).apply {
                    // An empty row list with a default head still renders the table headers for
                    // the no-data case.
                    setModel(this.toBankStatementQueryModel())
                }
            } else {
                // Other error codes show a type 1 message with the system title and the server's
                // text.
                setMessage(
                    TextData.Builder()
                        .setType(1)
                        .setCode(result.code)
                        .setTitle(context.getString(R.string.hx_wt_hkstockconnect_dialog_system_title))
                        .setMessage(result.message)
                        .build()
                )
            }
        }
    }

    /**
     * Intentionally empty, so scrolling never requests further statement rows.
     */
    override fun loadMoreData(
        lastModel: HXQueryModel?,
        startTime: String,
        endTime: String,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
        // do nothing
    }

}
