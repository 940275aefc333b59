/*
 * Queries the votes open to declaration a page at a time and turns a row back into the data a
 * declaration needs. The page starts with queryVoteInfo and pages on with the five-argument
 * loadMoreData. Both go through query, which sends one request, blocks its job until the reply
 * arrives, and publishes either a fresh model or the last model with the new page appended.
 * getVoteInfo then reads a row of the published model as a VoteInfoData.
 */
package com.evtanix.component.wt.hkstockconnect.vote.viewmodel

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.component.base.concurrent.GlobalExecutor
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel
import com.evtanix.component.wt.hkstockconnect.vote.data.VoteInfoData
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.AbsVoteBulletinBean
import unnamed.BaseQueryRequestParam
import unnamed.ConnectionHelper
import javax.inject.Inject
import unnamed.OemVoteBulletin
import unnamed.PageHeadInfo
import unnamed.PageModelWithHead
import unnamed.PendingRequestMap
import unnamed.QueryModel
import unnamed.RequestParamBuilder
import unnamed.RowKeyProvider
import unnamed.TableConverter
import unnamed.TextData
import unnamed.appendModel
import unnamed.parseBean
import unnamed.toQueryModel

/**
 * The vote info query (投票信息): the votes open to declaration (3338/21618, the page id of the older list
 * on the same frame), of one stock (2102, empty for all), a page at a time (36694 first row, 36695 count);
 * each row is the broker's vote bulletin ([OemVoteBulletin]).
 */
@HiltViewModel
class VoteInfoQueryViewModel @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher
) : HXBladeQueryViewModel() {

    /**
     * The first page asks for rows 0 to 29. It is not a load-more, so it replaces any model
     * already shown.
     */
    fun queryVoteInfo(stockCode: String) = query(stockCode, BaseQueryRequestParam(0, 30, null, false), null)

    fun loadMoreData(stockCode: String, lastModel: QueryModel?, startRow: Int, rowCount: Int, positionString: String?) =
        query(stockCode, BaseQueryRequestParam(startRow, rowCount, positionString, true), lastModel)

    /** The page asks for its first page itself (queryVoteInfo). */
    override fun loadDefaultData() {}

    /** Paging goes through the overload with the stock code. */
    override fun loadMoreData(lastModel: QueryModel?, startRow: Int, rowCount: Int, positionString: String?) {}

    /** The vote of the row at position, as the declaration takes it. */
    fun getVoteInfo(position: Int): VoteInfoData? {
        // Null when no model is published yet, when position has no row, or when the row does not
        // parse as a bulletin.
        val bean = queryModel.value?.getRow(position)?.parseBean<AbsVoteBulletinBean>(RowKeyProvider.default()) ?: return null
        return VoteInfoData(bean.hkMarket, bean.symbol, bean.bulletinNo, bean.motionNo)
    }

    private fun query(stockCode: String, param: BaseQueryRequestParam, lastModel: QueryModel?) {
        launchWithAutoCancel("key_vote_info_query_job", coroutineDispatcher) {
            // The receiver's callback is turned into a future, and get blocks this job's thread
            // until the receiver sets the reply.
            val reply = CallbackToFutureAdapter.getFuture<Any?> { callback ->
                val instanceId = ConnectionHelper.getReceiverManager().register { struct ->
                    PendingRequestMap.getInstance().remove(struct.instanceId)
                    // The pending entry for the reply's instance is removed before the future
                    // completes, so the entry is gone once the reply is handled.
                    callback.set(struct)
                }
                ConnectionHelper.getRequestManager().build().setServiceId(3338).setPageId(21618).setInstanceId(instanceId)
                    .setParams(RequestParamBuilder.create().putString(2102, stockCode).putInt(36694, param.startRow)
                        .putInt(36695, param.rowCount).toParams())
                    .request()
                // If the future is cancelled before any reply, the pending entry is removed on the
                // main thread instead.
                callback.addCancellationListener({ PendingRequestMap.getInstance().remove(instanceId) }, GlobalExecutor.mainThreadExecutor())
            }.get()
            // A text reply is shown as a message; not being a table, it also yields the empty page
            // model below.
            if (reply is StuffTextStruct) {
                setMessage(TextData.Builder().setText(reply.content).build())
            }
            val model = if (reply is StuffTableStruct) {
                TableConverter.convert(reply, { OemVoteBulletin(it) }, { PageHeadInfo(reply) }).toQueryModel()
            } else {
                PageModelWithHead(emptyList<Any>(), PageHeadInfo.empty()).toQueryModel()
            }
            // Load-more appends the new page to lastModel: 30 rows shown plus 12 from startRow 30
            // gives 42. Without lastModel the new page alone is shown.
            setModel(if (param.isLoadMore && lastModel != null) lastModel.appendModel(model) else model)
        }
    }
}
