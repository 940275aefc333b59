/*
 * Loads the vote list for one HK market over a start and end time into this query page, calling
 * the repository on the given dispatcher. A success sets its page. Any failure leaves an empty
 * page, and a failure other than the no-list code also posts the repository's message. Loading
 * more does nothing.
 */
package com.evtanix.component.wt.hkstockconnect.vote.viewmodel

import androidx.lifecycle.launchWithAutoCancel

import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryViewModel
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.extension.ERROR

import kotlinx.coroutines.CoroutineDispatcher

import unnamed.ApiResult
import unnamed.PageMode
import unnamed.PageModelWithHead
import unnamed.QueryModel
import unnamed.QueryModels
import unnamed.Repository
import unnamed.TextData

abstract class BaseNotificationQueryViewModel(
    private val hkMarket: HKMarket,
    val repository: Repository,
    private val coroutineDispatcher: CoroutineDispatcher
) : HXBladeTimeQueryViewModel() {

    /**
     * Sets a page with no rows and the default page mode, which both failure branches use.
     */
    private fun setEmptyQueryModel() {
        setModel(QueryModels.of(PageModelWithHead(emptyList(), PageMode.Default.create())))
    }

    override fun loadDefaultData(startTime: String, endTime: String) {
        launchWithAutoCancel("key_query_job", coroutineDispatcher) {
            val fo: ApiResult<out PageModelWithHead<*, *>> = repository.queryVoteList(hkMarket, startTime, endTime)
            if (fo.isSuccess) {
                // A success with null data still sets an empty page, so the rows from the last
                // load are always replaced.
                setModel(fo.data?.let { QueryModels.of(it) } ?: QueryModels.of(PageModelWithHead(emptyList(), PageMode.Default.create())))
            } else {
                // The no-list error code counts as an empty result, so the page is cleared and no
                // message is shown.
                if (fo.code == ERROR.NO_MULLIST_DATA.code) {
                    setEmptyQueryModel()
                } else {
                    // The page is cleared before the message is set, so rows from an earlier range
                    // do not stay on screen next to the error.
                    setEmptyQueryModel()
                    setMessage(TextData.Builder().setText(fo.message).build())
                }
            }
        }
    }

    // Paging is not used; all rows are loaded by loadDefaultData.
    override fun loadMoreData(
        lastModel: QueryModel?,
        startTime: String,
        endTime: String,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
    }

}
