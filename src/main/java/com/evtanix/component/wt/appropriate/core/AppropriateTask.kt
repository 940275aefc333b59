/*
 * Runs one named prompt query on a background executor and waits up to the configured timeout, in
 * seconds, for its result. On success, the returned model is handed to the subclass's onExecute on
 * the main thread. On failure or exception, the shared context is cancelled instead. clear
 * interrupts the pending query and then calls the onClear hook. Result carries a code and a
 * message and is created through build.
 */
package com.evtanix.component.wt.appropriate.core

import androidx.annotation.MainThread
import com.evtanix.component.base.concurrent.GlobalExecutor
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import unnamed.Logger3

/**
 * 适当性Task
 *
 * @property flowName 提示流程名称
 */
abstract class AppropriateTask(
    val flowName: String
) {
    /**
     * 当前Task提交到线程池后得到的Future
     */
    private var taskFuture: Future<*>? = null

    /**
     * Interrupts a query that is still waiting, then lets the subclass release its own state;
     * before any execute call, only onClear runs.
     */
    fun clear() {
        taskFuture?.cancel(true)
        onClear()
    }

    /**
     * Only the latest future is kept, so if execute is called twice, clear can no longer reach the
     * first task.
     */
    open fun execute(context: IAppropriateTaskContext) {
        val future = TaskExecutor.submit {
            val promptService = context.getPromptService()
            val promptResultFuture = promptService.queryPrompt(flowName, context.getParam())
            try {
                Logger3.info("AppropriateModule#AppropriateTask: start query prompt[$flowName]")
                // A timeout or an interruption throws here and lands in the catch below, which
                // cancels the context.
                val fo = promptResultFuture.get(context.getConfig().getTimeout(), TimeUnit.SECONDS)
                if (fo.isSuccess) {
                    Logger3.info("AppropriateModule#AppropriateTask: query prompt[$flowName] success!")
                    GlobalExecutor.mainExecutor().execute {
                        onExecute(context, fo.data)
                    }
                } else {
                    Logger3.info("AppropriateModule#AppropriateTask: query prompt[$flowName] failed!")
                    // In simple mode, the failure message is forwarded to cancel, falling back to
                    // an empty one when it is null.
                    if (AppropriateConfig.isSimpleMode()) {
                        context.cancel(fo.message ?: "")
                    } else {
                        context.cancel()
                    }
                }
            } catch (e: Exception) {
                // Simple mode reports the flow name through cancel without logging; otherwise the
                // exception is logged and the context is cancelled with no message.
                if (AppropriateConfig.isSimpleMode()) {
                    context.cancel("[$flowName]请求异常")
                } else {
                    Logger3.error(e, "[$flowName]请求异常")
                    context.cancel()
                }
            }
        }
        taskFuture = future
    }

    open fun onClear() {}

    /**
     * 执行Task(调度到主线程执行)
     */
    @MainThread
    abstract fun onExecute(context: IAppropriateTaskContext, promptModel: PromptModel?)

    class Result private constructor(
        val code: Int = CODE_SUCCESS,
        val message: String = ""
    ) : Param() {

        companion object {
            const val CODE_SUCCESS = 0
            const val CODE_ERROR = -1

            /**
             * The constructor only receives the code, so message keeps its default; the optional
             * builder then runs with the new Result as its receiver.
             */
            fun build(code: Int = CODE_SUCCESS, builder: (Result.() -> Unit)? = null): Result {
                return Result(code).apply {
                    if (builder != null) {
                        builder()
                    }
                }
            }
        }
    }
}
