package com.evtanix.component.wt.appropriate.core

import android.content.Context
import com.evtanix.component.base.concurrent.GlobalExecutor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import unnamed.ApiResult
import unnamed.RunnableCloseable

/** A business's parameters handed along a suitability (适当性) flow. */
open class Param

/** The prompt a flow shows, as the prompt service answers it. */
open class PromptModel(val title: String? = null, val content: String? = null, val message: String? = null)

/** Asks the server for the prompt of a flow. */
interface PromptService {
    fun queryPrompt(flowName: String, param: Param?): Future<ApiResult<PromptModel>>
}

/** The flows' settings: how long a prompt query may take, and whether failures show the server's message. */
object AppropriateConfig {
    @JvmStatic
    fun isSimpleMode() = true

    @JvmStatic
    fun getTimeout() = 10L
}

/** The thread the flows' prompt queries wait on. */
object TaskExecutor {
    private val executor = Executors.newCachedThreadPool()

    fun submit(block: () -> Unit): Future<*> = executor.submit(block)
}

/** What a task of a flow is given: its parameters and services, and the way on (proceed), off (cancel) or out (abort). */
interface IAppropriateTaskContext {
    fun getContext(): Context
    fun getParam(): Param?
    fun getConfig(): AppropriateConfig = AppropriateConfig
    fun getPromptService(): PromptService
    fun proceed(result: AppropriateTask.Result)
    fun cancel(message: String = "")
    fun abort()
}

/** A task the business adds to the flow: it asks no prompt of the server and runs at once on the main thread. */
abstract class ExtendAppropriateTask(flowName: String) : AppropriateTask(flowName), AppropriateTaskChain.Task {
    override fun execute(context: IAppropriateTaskContext) {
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
        fun build() = TradeInfo(stockCode, stockName, marketType, actionType, businessType, orderType)
    }
}

/**
 * Runs a flow's tasks one after another: each task proceeds to the next, the last one's proceed
 * is the flow's success; a cancel ends it as a failure with its tip, an abort ends it silently.
 */
class AppropriateTaskChain(
    private val context: Context,
    private val param: Param?,
    private val tasks: List<Task>,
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

    private var index = -1
    private var closed = false

    override fun run() = next(AppropriateTask.Result.build())

    private fun next(result: AppropriateTask.Result) {
        if (closed) return
        index++
        if (index < tasks.size) tasks[index].execute(this) else onSuccess(result)
    }

    override fun getContext() = context

    override fun getParam() = param

    override fun getPromptService() = object : PromptService {
        override fun queryPrompt(flowName: String, param: Param?): Future<ApiResult<PromptModel>> =
            FutureTask { ApiResult.Companion.error<PromptModel>(-1, "[$flowName]无提示配置", null, null) }.also { it.run() }
    }

    override fun proceed(result: AppropriateTask.Result) = next(result)

    override fun cancel(message: String) {
        if (closed) return
        close()
        onFailure(Failure(message))
    }

    override fun abort() = close()

    override fun close() {
        closed = true
        tasks.forEach { it.clear() }
    }
}
