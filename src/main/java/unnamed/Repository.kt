package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.evtanix.component.base.concurrent.GlobalExecutor
import com.evtanix.component.wt.hkstockconnect.datasource.base.bean.AbsCompanyConductBean
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The behaviour info query (公司行为信息, frame 3339): the corporate actions a declaration may be
 * made for, of one stock (2102, empty for all), a page at a time (36694 first row, 36695 count;
 * 3339/21619, the page id of the older list of the same data).
 */
class Repository {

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
