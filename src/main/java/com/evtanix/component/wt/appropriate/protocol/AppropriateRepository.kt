/*
 * Wraps the suitability data source for the protocol pages. Downloads and signings await the
 * source's futures inside coroutines, while account info is read directly.
 */
package com.evtanix.component.wt.appropriate.protocol

import com.evtanix.component.wt.appropriate.core.PromptStatement
import com.evtanix.component.wt.appropriate.core.RegisterStatementResult
import com.evtanix.component.wt.appropriate.core.TradeInfo
import unnamed.AccountInfo
import unnamed.ApiResult
import unnamed.IDataSource
import unnamed.awaitFutureResult

/**
 * The protocol pages' suspending door to the suitability data source (the first commit's
 * unnamed.AppropriateRepository, whose decompiled Java form is moved in here: one class).
 */
class AppropriateRepository(private val dataSource: IDataSource) {

    suspend fun downloadProtocol(protocolName: String): ApiResult<ByteArray> =
        dataSource.downloadProtocol(protocolName).awaitFutureResult()

    /**
     * Not suspending, so it runs on the caller's thread.
     */
    fun getAccountInfo(): AccountInfo = dataSource.getAccountInfo()

    /**
     * perTimeout defaults to 10 and is passed to the data source unchanged.
     */
    suspend fun registerStatement(
        tradeInfo: TradeInfo, statementList: List<PromptStatement>, perTimeout: Long = 10
    ): ApiResult<List<RegisterStatementResult>> =
        dataSource.registerStatement(tradeInfo, statementList, perTimeout).awaitFutureResult()
}
