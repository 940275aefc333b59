/*
 * Each call blocks on its Future on the IO dispatcher with no time limit. Both declaration steps
 * pass the reply through message, which keeps its success flag and code.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.vote

import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.component.base.MessageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.TextData
import unnamed.VoteDeclareRequestParam
import unnamed.VoteDeclareSource

/**
 * The vote declaration (投票申报) over the broker's data source: the stock's name, the pre-check whose text
 * the page asks to confirm, and the placing. A refusal carries the server's text as its message.
 */
class VoteDeclareRepository(private val dataSource: VoteDeclareSource) {

    suspend fun queryStockName(stockInfo: EQBasicStockInfo): ApiResult<String> =
        withContext(Dispatchers.IO) { dataSource.requestStockName(stockInfo).get() }

    suspend fun submitVote(param: VoteDeclareRequestParam): ApiResult<MessageInfo> =
        withContext(Dispatchers.IO) { message(dataSource.preDeclare(param).get()) }

    suspend fun confirmVote(param: VoteDeclareRequestParam): ApiResult<MessageInfo> =
        withContext(Dispatchers.IO) { message(dataSource.confirmDeclare(param).get()) }

    /**
     * Uses the reply's message when there is one, else the text content of its data, so a refusal
     * without a message still shows the server's text. The data itself becomes a MessageInfo.
     */
    private fun message(result: ApiResult<TextData>): ApiResult<MessageInfo> =
        ApiResult(result.isSuccess, result.code, result.message ?: result.data?.content, MessageInfo.of(result.data), null)
}
