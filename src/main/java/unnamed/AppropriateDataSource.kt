/*
 * Implements IDataSource by turning each query into one asynchronous request on frame 6101. Each
 * query returns a Future that completes when the callback registered with ConnectionHelper fires.
 * Every call goes through request, which registers the callback, hooks cancellation and sends the
 * request; trade builds the code and business params that the trade queries share. The bulk and
 * risk-level methods fan out per trade on TaskExecutor and block on each single-request Future in
 * turn. Failures reach callers as error results, not thrown exceptions.
 */
package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.evtanix.component.base.concurrent.GlobalExecutor
import com.evtanix.component.wt.appropriate.core.PromptModel
import com.evtanix.component.wt.appropriate.core.PromptStatement
import com.evtanix.component.wt.appropriate.core.RegisterStatementResult
import com.evtanix.component.wt.appropriate.core.RiskLevelMatchResult
import com.evtanix.component.wt.appropriate.core.TaskExecutor
import com.evtanix.component.wt.appropriate.core.TradeInfo
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import com.google.gson.Gson
import java.util.concurrent.Future

/**
 * The suitability (适当性) flows' data from the trading server, frame 6101: 22961 the flows a
 * trade runs (names joined by "|"), 22962 a flow's prompt (JSON), 22963 the statements signed
 * (their ids joined by "|"), 22964 a protocol's text. Ctrls: 2102 the code, 36880 the business,
 * 36881 the flow, 36882 the statement ids, 36883 the protocol. A text other than 3004 is the
 * server's refusal, its content the message.
 */
class AppropriateDataSource : IDataSource {

    /**
     * With no current account, an AccountInfo built from an empty string is returned, so callers
     * never get null.
     */
    override fun getAccountInfo(): AccountInfo = AccountManager.getInstance().currentAccount ?: AccountInfo("")

    /**
     * Empty segments are dropped: a reply of "A||B|" gives [A, B], and an empty reply gives an
     * empty list.
     */
    override fun queryPromptFlow(tradeInfo: TradeInfo): Future<ApiResult<List<String>>> =
        request(PAGE_FLOWS, trade(tradeInfo)) { names -> names.split("|").filter { it.isNotEmpty() } }

    /**
     * A JSON parse failure from Gson is a RuntimeException, which request turns into an error
     * result carrying the exception's message.
     */
    override fun queryPrompt(flowName: String, tradeInfo: TradeInfo): Future<ApiResult<PromptModel>> =
        request(PAGE_PROMPT, trade(tradeInfo).putString(36881, flowName)) { Gson().fromJson(it, PromptModel::class.java) }

    /**
     * first() always has an element, because signed returns one result per statement passed, here
     * exactly one.
     */
    override fun registerStatement(tradeInfo: TradeInfo, statement: PromptStatement): Future<ApiResult<RegisterStatementResult>> =
        request(PAGE_SIGN, trade(tradeInfo).putString(36882, statement.id)) { signed(listOf(statement), it).first() }

    override fun registerStatementBulk(tradeInfoList: List<TradeInfo>, statement: PromptStatement): Future<ApiResult<List<RegisterStatementResult>>> =
        CallbackToFutureAdapter.getFuture { completer ->
            TaskExecutor.submit {
                // Requests run one after another on the TaskExecutor thread, and each get() blocks
                // until its reply, so n trades take n round trips.
                val results = tradeInfoList.map { registerStatement(it, statement).get() }
                // The first failure wins: its code and message become the whole result, and the
                // successful signings are discarded. With no failure, the data is every non-null
                // result in order; an empty trade list gives success with an empty list.
                val failed = results.firstOrNull { !it.isSuccess }
                completer.set(failed?.let { ApiResult.Companion.error(it.code, it.message, null, null) }
                    ?: ApiResult.Companion.success(ApiResult.CODE_SUCCESS, null, results.mapNotNull { it.data }, null))
            }
            "registerStatementBulk"
        }

    /** A product matches when its trade runs no suitability flow. */
    override fun queryRiskLevelMatchResult(tradeInfoList: List<TradeInfo>): Future<ApiResult<List<RiskLevelMatchResult>>> =
        CallbackToFutureAdapter.getFuture { completer ->
            TaskExecutor.submit {
                // Pairs each trade with its flow reply so that the stock code can be carried into
                // the match result.
                val flows = tradeInfoList.map { it to queryPromptFlow(it).get() }
                val failed = flows.firstOrNull { !it.second.isSuccess }?.second
                // A trade matches when its flow list is null or empty. For example, a reply of "|"
                // splits into empty names, filters to [] and gives a match; any failed query makes
                // the whole result an error.
                completer.set(failed?.let { ApiResult.Companion.error(it.code, it.message, null, null) }
                    ?: ApiResult.Companion.success(ApiResult.CODE_SUCCESS, null,
                        flows.map { RiskLevelMatchResult(it.first.stockCode, it.second.data.isNullOrEmpty()) }, null))
            }
            "queryRiskLevelMatchResult"
        }

    /**
     * All statements are signed in one request. Their ids are joined by "|", and a null id becomes
     * an empty segment: ids ["a", null, "c"] are sent as "a||c".
     */
    override fun registerStatement(tradeInfo: TradeInfo, statementList: List<PromptStatement>, perTimeout: Long): Future<ApiResult<List<RegisterStatementResult>>> =
        request(PAGE_SIGN, trade(tradeInfo).putString(36882, statementList.joinToString("|") { it.id.orEmpty() })) {
            signed(statementList, it)
        }

    /**
     * The protocol's text arrives as the reply's content and is handed back as its UTF-8 bytes.
     */
    override fun downloadProtocol(protocolName: String): Future<ApiResult<ByteArray>> =
        request(PAGE_PROTOCOL, RequestParamBuilder.create().putString(36883, protocolName)) { it.toByteArray(Charsets.UTF_8) }

    /**
     * A missing stock code or business type is sent as an empty string rather than left out of the
     * parameters.
     */
    private fun trade(info: TradeInfo) =
        RequestParamBuilder.create().putString(2102, info.stockCode.orEmpty()).putString(36880, info.businessType?.name.orEmpty())

    private fun signed(statements: List<PromptStatement>, ids: String): List<RegisterStatementResult> {
        val signedIds = ids.split("|")
        // A statement counts as signed when its id appears among the reply's segments. For
        // example, reply "s1|s3" with statements s1 and s2 gives true and false. The second field
        // is always "0".
        return statements.map { RegisterStatementResult(it.id, "0", it.id in signedIds) }
    }

    /** Sends the request; the reply's content made into the result's data by parse. */
    private fun <T> request(page: Int, params: RequestParamBuilder, parse: (String) -> T): Future<ApiResult<T>> =
        CallbackToFutureAdapter.getFuture { completer ->
            val id = ConnectionHelper.callbacks().register { struct: StuffBaseStruct ->
                PendingRequestMap.getInstance().remove(struct.instanceId)
                // The callback first drops its pending entry by the struct's instance id, then
                // completes the future. Only a text struct with id 3004 is a success, and its
                // content (empty if null) goes through parse. Any other struct is an error
                // carrying its text content, if it has any.
                completer.set(
                    if (struct is StuffTextStruct && struct.id == ID_OK) {
                        try {
                            ApiResult.Companion.success(ApiResult.CODE_SUCCESS, null, parse(struct.content.orEmpty()), null)
                        } catch (e: RuntimeException) {
                            ApiResult.Companion.error(ApiResult.CODE_ERROR, e.message, null, null)
                        }
                    } else {
                        ApiResult.Companion.error(ApiResult.CODE_ERROR, (struct as? StuffTextStruct)?.content, null, null)
                    }
                )
            }
            // Cancelling the Future removes the callback's pending entry by its id. Runnable::run
            // runs this listener on the cancelling thread.
            completer.addCancellationListener({ PendingRequestMap.getInstance().remove(id) }, Runnable::run)
            // The request is sent from the main executor only after the callback is registered, so
            // the callback id already exists when the reply comes.
            GlobalExecutor.mainExecutor().execute {
                ConnectionHelper.requestBuilder().build().setFunctionId(FRAME).setRequestType(page).setCallbackId(id)
                    .setParams(params.toParams()).setAsync(true).request()
            }
            "appropriate $page"
        }

    companion object {
        const val FRAME = 6101
        const val PAGE_FLOWS = 22961
        const val PAGE_PROMPT = 22962
        const val PAGE_SIGN = 22963
        const val PAGE_PROTOCOL = 22964
        /**
         * The text id that marks success; a reply with any other id, or one that is not a text
         * struct, is an error.
         */
        private const val ID_OK = 3004
    }
}
