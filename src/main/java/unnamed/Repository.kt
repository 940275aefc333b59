/*
 * Each query runs on the IO dispatcher and blocks there on a future. It registers a receiver,
 * sends the request under that receiver's instance id, and waits until the reply sets the future.
 * queryList serves the three vote lists, which differ only in frame, page, dates, market text and
 * row type; queryStock sends the stock and paging fields instead of dates. A table reply becomes a
 * success with code 0 and the converted page. A text reply becomes an error with code -1 and the
 * text as its message. Any other reply becomes the NO_MULLIST_DATA error code.
 */
package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.evtanix.component.base.concurrent.GlobalExecutor
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.datasource.base.bean.AbsCompanyConductBean
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The vote query repository of the Stock Connect pages. The behaviour info query (公司行为信息,
 * frame 3339): the corporate actions a declaration may be made for, of one stock (2102, empty for
 * all), a page at a time (36694 first row, 36695 count; 3339/21619, the page id of the older list of
 * the same data). The vote records and notices, each a list over a date range (36633/36634,
 * yyyyMMdd; the ids are the area's constants that no code assigns, chosen here): a market's vote
 * notices (3353 Shanghai, 3354 Shenzhen, page 21618 of the votes' list), the votes declared
 * (3343/21632, or 21614, the older list's, with empty dates when both ends are today; rows
 * [HkVoteOrder] under an [OemVoteOrderHead]) and their results (3345/21620).
 */
class Repository {

    /**
     * SGT goes to frame 3354 and every other market to 3353, and the market's own flag is sent as
     * the market text; the declare queries always send all_ggt instead.
     */
    suspend fun queryVoteList(hkMarket: HKMarket, startTime: String, endTime: String): ApiResult<PageModelWithHead<IDataBean, IHeadBean>> =
        queryList(if (hkMarket == HKMarket.SGT) 3354 else 3353, 21618, startTime, endTime, hkMarket.flag)

    suspend fun queryVoteDeclare(startTime: String, endTime: String): ApiResult<PageModelWithHead<IDataBean, IHeadBean>> {
        // The dates are compared with today's as plain text, so the older page is used only when
        // both equal the exact string DateUtil.getToday returns. For example, start and end both
        // today sends page 21614 with empty dates, while start yesterday and end today sends 21632
        // with both dates.
        val today = DateUtil.getToday()
        // Builds rows as HkVoteOrder under an OemVoteOrderHead made from the same struct,
        // replacing queryList's default ResultBeanImpl rows and PageHeadInfo head.
        val rows = { struct: StuffTableStruct -> TableConverter.convert<IDataBean, IHeadBean>(struct, { HkVoteOrder(it) }, { OemVoteOrderHead(struct) }) }
        return if (startTime == today && endTime == today) queryList(3343, 21614, "", "", "all_ggt", rows)
        else queryList(3343, 21632, startTime, endTime, "all_ggt", rows)
    }

    suspend fun queryVoteDeclareResult(startTime: String, endTime: String): ApiResult<PageModelWithHead<IDataBean, IHeadBean>> =
        queryList(3345, 21620, startTime, endTime, "all_ggt")

    /**
     * withContext keeps the blocking get() off the caller's thread, since get() waits until the
     * receiver fires.
     */
    private suspend fun queryList(
        frameId: Int, pageId: Int, startTime: String, endTime: String, market: String,
        rows: (StuffTableStruct) -> PageModelWithHead<IDataBean, IHeadBean> = { struct ->
            TableConverter.convert<IDataBean, IHeadBean>(struct, { ResultBeanImpl(it) }, { PageHeadInfo(struct) })
        }
    ): ApiResult<PageModelWithHead<IDataBean, IHeadBean>> = withContext(Dispatchers.IO) {
        // getFuture runs this block at once, so the receiver is registered and the request sent
        // before get() starts waiting.
        CallbackToFutureAdapter.getFuture<ApiResult<PageModelWithHead<IDataBean, IHeadBean>>> { callback ->
            val params = RequestParamBuilder.create()
                .putString(36633, startTime)
                .putString(36634, endTime)
                .putString(2167, market)
                .toParams()
            // The receiver is registered first because its instance id has to go into the request.
            // On a reply it removes its pending entry before setting the result.
            val instanceId = ConnectionHelper.getReceiverManager().register { struct ->
                PendingRequestMap.getInstance().remove(struct.instanceId)
                when (struct) {
                    is StuffTableStruct -> callback.set(ApiResult.Companion.success(0, null, rows(struct), null))
                    is StuffTextStruct -> callback.set(ApiResult.Companion.error(-1, struct.content, null, null))
                    else -> callback.set(ApiResult.Companion.error(ERROR.NO_MULLIST_DATA.code, null, null, null))
                }
            }
            ConnectionHelper.getRequestManager().build()
                .setServiceId(frameId)
                .setPageId(pageId)
                .setInstanceId(instanceId)
                .setParams(params)
                .request()
            // If the future is cancelled, the pending entry under this instance id is removed on
            // the main thread, the same removal a reply would have made.
            callback.addCancellationListener({ PendingRequestMap.getInstance().remove(instanceId) }, GlobalExecutor.mainThreadExecutor())
        }.get()
    }

    /**
     * startRow and rowCount are sent straight from param with no checks; only the symbol and this
     * paging window go with the request.
     */
    suspend fun queryStock(symbol: String, param: BaseQueryRequestParam): ApiResult<PageModelWithHead<AbsCompanyConductBean, PageHeadInfo>> =
        withContext(Dispatchers.IO) {
            CallbackToFutureAdapter.getFuture<ApiResult<PageModelWithHead<AbsCompanyConductBean, PageHeadInfo>>> { callback ->
                val params = RequestParamBuilder.create()
                    .putString(2102, symbol)
                    .putInt(36694, param.startRow)
                    .putInt(36695, param.rowCount)
                    .toParams()
                val instanceId = ConnectionHelper.getReceiverManager().register { struct ->
                    PendingRequestMap.getInstance().remove(struct.instanceId)
                    when (struct) {
                        is StuffTableStruct -> {
                            // The result codes are the same as queryList's, but rows are
                            // AbsCompanyConductBean under a PageHeadInfo head.
                            val page = TableConverter.convert(struct, { AbsCompanyConductBean(it) }, { PageHeadInfo(struct) })
                            callback.set(ApiResult.Companion.success(0, null, page, null))
                        }
                        is StuffTextStruct -> callback.set(ApiResult.Companion.error(-1, struct.content, null, null))
                        else -> callback.set(ApiResult.Companion.error(ERROR.NO_MULLIST_DATA.code, null, null, null))
                    }
                }
                ConnectionHelper.getRequestManager().build()
                    .setServiceId(3339)
                    .setPageId(21619)
                    .setInstanceId(instanceId)
                    .setParams(params)
                    .request()
                callback.addCancellationListener({ PendingRequestMap.getInstance().remove(instanceId) }, GlobalExecutor.mainThreadExecutor())
            }.get()
        }
}
