/*
 * Runs a trade's suitability checks as a chain of tasks on the main thread. run asks the data
 * source, on a background thread, which flows apply, and waits up to the configured timeout. Then,
 * on the main thread, it turns each flow name into a task and appends the business's tasks. The
 * chain passes itself to each task as its context. A task ends with proceed or complete to start
 * the next task, cancel to fail the flow, or abort to stop it. Once the chain is closed, no
 * further task starts and no callback fires.
 */
package com.evtanix.component.wt.appropriate.core

import android.content.Context
import com.evtanix.component.base.concurrent.GlobalExecutor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import com.evtanix.component.wt.appropriate.tasks.CommonAppropriateTask
import com.evtanix.component.wt.appropriate.tasks.ProtocolSignTask
import unnamed.ApiResult
import unnamed.IDataSource
import unnamed.RunnableCloseable

/** A business's parameters handed along a suitability (适当性) flow; a task may add its own (putParam). */
open class Param {
    /**
     * A later put overwrites an earlier one. getParam gives null both for a missing key and for a
     * key stored as null.
     */
    private val params = mutableMapOf<String, Any?>()

    fun putParam(key: String, value: Any?) {
        params[key] = value
    }

    fun getParam(key: String): Any? = params[key]
}

/**
 * The prompt a flow shows, as the prompt service answers it: its text, the statements (protocols)
 * it asks the user to read and sign, and its buttons.
 */
open class PromptModel(
    val title: String? = null, val content: String? = null, val message: String? = null,
    val statements: List<PromptStatement>? = null, val buttons: List<PromptButton>? = null
)

/** A statement (protocol) of a prompt: required ones must be read first, checked ones are signed with them. */
class PromptStatement(
    val id: String? = null, val title: String? = null, val subtitle: String? = null,
    val isRequired: Boolean? = null, val link: String? = null, val params: Map<String, String>? = null,
    private val checked: Boolean? = null
) {
    fun isChecked() = checked == true
}

/** A button of a prompt; its action is continue, risk_evaluation or stop. */
class PromptButton(val text: String? = null, val action: String? = null)

/** The server's answer to a statement's signing. */
class RegisterStatementResult(val statementId: String?, val resultCode: String?, private val signed: Boolean) {
    fun isSigned() = signed
}

/** The accounts' and products' risk levels compared, as the data source answers it. */
class RiskLevelMatchResult(val productCode: String?, val isMatched: Boolean)

/** Asks the server for the prompt of a flow. */
interface PromptService {
    fun queryPrompt(flowName: String, param: Param?): Future<ApiResult<PromptModel>>
}

/** The thread the flows' prompt queries wait on. */
object TaskExecutor {
    /**
     * A cached pool: an idle thread is reused, and a new thread is made when all are busy, so one
     * blocked wait does not delay another.
     */
    private val executor = Executors.newCachedThreadPool()

    fun submit(block: () -> Unit): Future<*> = executor.submit(block)
}

/** What a task of a flow is given: its parameters and services, and the way on (proceed), off (cancel) or out (abort). */
interface IAppropriateTaskContext {
    fun getContext(): Context
    fun getParam(): Param?
    fun getConfig(): AppropriateConfig = AppropriateConfig.INSTANCE
    fun getPromptService(): PromptService
    /** The trade (product) the flow is run for. */
    fun getProductInfo(): TradeInfo
    fun getDataSource(): IDataSource
    /** Told true when a task leaves the business's page for one of its own (a protocol), false on return. */
    fun getCallback(): ((Boolean) -> Unit)? = null
    fun proceed(result: AppropriateTask.Result)
    /** The task is done: its additions to the result, then on to the next task. */
    fun complete(result: AppropriateTask.Result, chainParamBuilder: (Param.() -> Unit)?) {
        // The builder runs with the result as its receiver. The chain passes on only the last
        // task's result, and it goes to onSuccess.
        chainParamBuilder?.let { result.it() }
        proceed(result)
    }
    fun cancel(message: String = "")
    fun abort()
}

/** A task the business adds to the flow: it asks no prompt of the server and runs at once on the main thread. */
abstract class ExtendAppropriateTask(flowName: String) : AppropriateTask(flowName), AppropriateTaskChain.Task {
    override fun execute(context: IAppropriateTaskContext) {
        // Posted rather than called directly, so onExecute runs after the current main-thread
        // work, always with null as its second argument.
        GlobalExecutor.mainExecutor().execute { onExecute(context, null) }
    }
}

enum class ActionType { BUY, SELL }

enum class BusinessType { HKSC }

/** The trade a flow is run for. */
class TradeInfo private constructor(
    val stockCode: String?, val stockName: String?, val marketType: String?, val actionType: ActionType?,
    val businessType: BusinessType?, val orderType: String?
) : Param() {
    val productName get() = stockName
    val productCode get() = stockCode
    val productType get() = businessType?.name

    class Builder {
        private var stockCode: String? = null
        private var stockName: String? = null
        private var marketType: String? = null
        private var actionType: ActionType? = null
        private var businessType: BusinessType? = null
        private var orderType: String? = null

        fun stockCode(code: String?) = apply { stockCode = code }
        fun stockName(name: String?) = apply { stockName = name }
        fun marketType(type: String?) = apply { marketType = type }
        fun actionType(type: ActionType) = apply { actionType = type }
        fun businessType(type: BusinessType) = apply { businessType = type }
        fun orderType(type: String?) = apply { orderType = type }
        /**
         * Fields that were never set stay null. Each call to build makes a new TradeInfo.
         */
        fun build() = TradeInfo(stockCode, stockName, marketType, actionType, businessType, orderType)
    }
}

/**
 * Runs a flow's tasks one after another: first the suitability flows the data source names for
 * the trade (a [CommonAppropriateTask] each, its prompt from the data source; a [ProtocolSignTask] for
 * "protocol_sign", whose protocols are signed on their own page), then the business's
 * own tasks. Each task proceeds to the next, the last one's proceed is the flow's success; a
 * cancel ends it as a failure with its tip, an abort ends it silently.
 */
class AppropriateTaskChain(
    private val context: Context,
    private val param: Param?,
    private val extendTasks: List<Task>,
    private val dataSource: IDataSource,
    private val onFailure: (Failure) -> Unit,
    private val onSuccess: (AppropriateTask.Result) -> Unit
) : IAppropriateTaskContext, RunnableCloseable {

    /** A task of a flow. */
    interface Task {
        fun execute(context: IAppropriateTaskContext)
        fun clear()
    }

    /** Why a flow ended without success. */
    class Failure(val tip: String)

    /** A flow's prompt task in the chain. */
    private class FlowTask(private val task: AppropriateTask) : Task {
        override fun execute(context: IAppropriateTaskContext) = task.execute(context)
        override fun clear() = task.clear()
    }

    private val tasks = mutableListOf<Task>()
    /**
     * The index of the running task. It starts at -1, so the first next runs tasks[0].
     */
    private var index = -1
    private var closed = false
    private var flowQuery: Future<*>? = null

    /** Asks for the trade's flows, then runs them and the business's tasks. */
    override fun run() {
        flowQuery = TaskExecutor.submit {
            val flows = try {
                // Blocks the pooled thread for at most getTimeout seconds, which is 10 here. A
                // timeout, an interruption or any other failure becomes an error result with code
                // -1.
                dataSource.queryPromptFlow(getProductInfo()).get(getConfig().getTimeout(), TimeUnit.SECONDS)
            } catch (e: Exception) {
                ApiResult.Companion.error<List<String>>(-1, "适当性流程查询异常", null, null)
            }
            GlobalExecutor.mainExecutor().execute {
                if (!flows.isSuccess) {
                    // A failed query fails the whole flow with its message, or with an empty tip
                    // when there is none.
                    cancel(flows.message.orEmpty())
                    return@execute
                }
                // Null data adds no flow tasks, leaving only the business's tasks. A name equal to
                // ProtocolSignTask.FLOW gets a ProtocolSignTask; any other name gets a
                // CommonAppropriateTask.
                flows.data?.forEach {
                    tasks.add(FlowTask(if (it == ProtocolSignTask.FLOW) ProtocolSignTask(it) else CommonAppropriateTask(it)))
                }
                tasks.addAll(extendTasks)
                next(AppropriateTask.Result.build())
            }
        }
    }

    private fun next(result: AppropriateTask.Result) {
        // Always posted, even from the main thread, so a task's proceed call returns before the
        // next task starts.
        GlobalExecutor.mainExecutor().execute {
            // A proceed that comes after cancel or abort ends here.
            if (closed) return@execute
            // With two flows and one business task there are three tasks; the fourth call finds
            // index 3 equal to the size and calls onSuccess. With no tasks at all, the first call
            // succeeds at once.
            index++
            if (index < tasks.size) tasks[index].execute(this) else onSuccess(result)
        }
    }

    override fun getContext() = context

    override fun getParam() = param

    /**
     * A param that is null or not a TradeInfo yields a new TradeInfo with every field null, on
     * every call.
     */
    override fun getProductInfo() = param as? TradeInfo ?: TradeInfo.Builder().build()

    override fun getDataSource() = dataSource

    /**
     * Makes a new service object on each call; the prompt for the flow is asked of the data source
     * for the chain's trade.
     */
    override fun getPromptService() = object : PromptService {
        override fun queryPrompt(flowName: String, param: Param?): Future<ApiResult<PromptModel>> =
            dataSource.queryPrompt(flowName, getProductInfo())
    }

    override fun proceed(result: AppropriateTask.Result) = next(result)

    override fun cancel(message: String) {
        // Only the first cancel counts, and no cancel counts after abort, so onFailure fires at
        // most once.
        if (closed) return
        // Closes before reporting, so no later next can start a task while onFailure is pending.
        close()
        GlobalExecutor.mainExecutor().execute { onFailure(Failure(message)) }
    }

    override fun abort() = close()

    override fun close() {
        if (closed) return
        closed = true
        // Interrupts the query thread if it is still waiting. The resulting error reaches cancel,
        // which the closed chain ignores.
        flowQuery?.cancel(true)
        tasks.forEach { it.clear() }
    }
}
