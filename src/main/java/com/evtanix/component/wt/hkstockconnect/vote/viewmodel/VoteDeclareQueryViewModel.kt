/*
 * Serves the vote declaration query from the repository: the base class passes the chosen date
 * range to loadDefaultData, which fetches every row in one call on the injected dispatcher and
 * shows them as the list.
 */
package com.evtanix.component.wt.hkstockconnect.vote.viewmodel

import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryViewModel
import com.evtanix.component.base.page.query.v3.HXQueryModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.Repository

/** The votes declared over a date range (投票申报查询, 当日投票申报). */
@HiltViewModel
class VoteDeclareQueryViewModel @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: Repository
) : HXBladeTimeQueryViewModel() {

    override fun loadDefaultData(startTime: String, endTime: String) {
        launchWithAutoCancel("key_query_job", coroutineDispatcher) {
            // The repository call runs inside the launched job, so the list is shown only once the
            // whole reply has come in.
            showList(repository.queryVoteDeclare(startTime, endTime))
        }
    }

    // Paging is not used; all rows come with loadDefaultData.
    override fun loadMoreData(
        lastModel: HXQueryModel?, startTime: String, endTime: String, startRow: Int, rowCount: Int, positionString: String?
    ) {
    }
}
