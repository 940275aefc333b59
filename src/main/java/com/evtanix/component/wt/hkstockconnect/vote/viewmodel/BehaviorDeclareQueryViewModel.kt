/*
 * Loads the behaviour declarations of a date range in one request. It also defines showList, the
 * shared reply handler that the record view models call to put rows, an empty table or an error
 * message on the page.
 */
package com.evtanix.component.wt.hkstockconnect.vote.viewmodel

import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.BehaviorDeclareRepository
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.ApiResult
import unnamed.OrderHeadColumns
import unnamed.PageModelConverter
import unnamed.PageModelWithHead
import unnamed.TextData

/** The behaviour declarations made over a date range (行为申报查询, 当日行为申报). */
@HiltViewModel
class BehaviorDeclareQueryViewModel @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: BehaviorDeclareRepository
) : HXBladeTimeQueryViewModel() {

    override fun loadDefaultData(startTime: String, endTime: String) {
        launchWithAutoCancel("key_query_job", coroutineDispatcher) {
            showList(repository.queryBehaviorDeclare(null, startTime, endTime))
        }
    }

    // Paging is not used; all rows come with loadDefaultData.
    override fun loadMoreData(
        lastModel: HXQueryModel?, startTime: String, endTime: String, startRow: Int, rowCount: Int, positionString: String?
    ) {
    }
}

/** Shows a record list's reply: its rows, an empty list when there are none, else the server's text. */
internal fun HXBladeTimeQueryViewModel.showList(result: ApiResult<out PageModelWithHead<*, *>>) {
    // Built on every call, even when unused, so that success without data and failure both show a
    // list with no header and no rows instead of the old rows.
    val empty = PageModelConverter.toQueryModel(PageModelWithHead(emptyList<Any>(), OrderHeadColumns.companion.empty))
    if (result.isSuccess) {
        // The reply's rows and head are cast to the converter's expected types without a check.
        @Suppress("UNCHECKED_CAST")
        setModel(result.data?.let { PageModelConverter.toQueryModel(it as PageModelWithHead<Any?, unnamed.IHeadBean>) } ?: empty)
    } else {
        setModel(empty)
        // An empty table is a normal outcome and shows only the empty list. Any other failure also
        // shows the server's message.
        if (result.code != ERROR.NO_MULLIST_DATA.code) {
            setMessage(TextData.Builder().setText(result.message).build())
        }
    }
}
