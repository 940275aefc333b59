/*
 * Lists the vote results of the chosen date range in one request through
 * Repository.queryVoteDeclareResult. showList shows the reply as rows, an empty list or the
 * server's text, and this is the view model of the deadline result page.
 */
package com.evtanix.component.wt.hkstockconnect.vote

import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.showList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.Repository

/** The results of the votes declared over a date range (投票截止结果). */
@HiltViewModel
class VoteDeclareDeadlineResultViewModel @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: Repository
) : HXBladeTimeQueryViewModel() {

    override fun loadDefaultData(startTime: String, endTime: String) {
        launchWithAutoCancel("key_query_job", coroutineDispatcher) {
            // A failure that is not an empty table clears the list and shows the message.
            showList(repository.queryVoteDeclareResult(startTime, endTime))
        }
    }

    // Paging is not used; all rows come with loadDefaultData.
    override fun loadMoreData(
        lastModel: HXQueryModel?, startTime: String, endTime: String, startRow: Int, rowCount: Int, positionString: String?
    ) {
    }
}
