package com.evtanix.component.wt.appropriate.protocol

import unnamed.ApiResult
import unnamed.IDataSource
import unnamed.awaitFutureResult

/**
 * The protocol pages' suspending door to the suitability data source (the Kotlin callers' form of
 * the first commit's unnamed.AppropriateRepository, held aside in its decompiled Java form).
 */
class AppropriateRepository(private val dataSource: IDataSource) {

    suspend fun downloadProtocol(protocolName: String): ApiResult<ByteArray> =
        dataSource.downloadProtocol(protocolName).awaitFutureResult()
}
