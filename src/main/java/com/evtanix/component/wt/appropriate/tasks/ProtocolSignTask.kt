/*
 * Runs the signing step of a suitability flow. It opens the signing page over the current page,
 * with the prompt passed in a ParamStore. When that page closes, it queries the server's pending
 * flows off the main thread and then decides the outcome on the main executor. The context's
 * callback hears true while the page is up and false once it returns.
 */
package com.evtanix.component.wt.appropriate.tasks

import com.evtanix.component.base.concurrent.GlobalExecutor
import com.evtanix.component.wt.appropriate.core.AppropriateTask
import com.evtanix.component.wt.appropriate.core.IAppropriateTaskContext
import com.evtanix.component.wt.appropriate.core.PromptModel
import com.evtanix.component.wt.appropriate.core.TaskExecutor
import com.evtanix.component.wt.appropriate.protocol.ProtocolSignPage
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import unnamed.FrameIntent
import unnamed.ParamStore
import unnamed.ServiceLocator
import unnamed.UiManagerHolder

/**
 * The flow "protocol_sign": its prompt's protocols are signed on their own page (ProtocolSignPage,
 * frame 6102), opened over the business's page. When the page closes the server is asked again: the
 * flow goes on once it no longer asks for this flow (signed), and is cancelled otherwise.
 */
class ProtocolSignTask(flowName: String) : AppropriateTask(flowName) {
    /**
     * Held so that onClear can cancel the query that runs after the page closes.
     */
    private var check: Future<*>? = null

    override fun onExecute(context: IAppropriateTaskContext, promptModel: PromptModel?) {
        val page = ServiceLocator.get(UiManagerHolder::class.java)?.curUiManager?.page
        if (page == null) {
            context.cancel("页面不存在")
            return
        }
        // A null prompt or an empty statement list leaves nothing to sign, so the step completes
        // without opening a page.
        if (promptModel?.statements.isNullOrEmpty()) {
            context.complete(Result.build(), null)
            return
        }
        val params = ParamStore()
        params.putObject(ProtocolSignPage.PARAM_PROMPT, promptModel)
        context.getCallback()?.invoke(true)
        page.openPageWithCallback(FrameIntent(ProtocolSignPage.FRAME_ID).setParams(params)) { _, _ ->
            context.getCallback()?.invoke(false)
            // The get() call blocks for up to the configured timeout in seconds, which is why it
            // runs on TaskExecutor and not on the main thread.
            check = TaskExecutor.submit {
                val flows = try {
                    context.getDataSource().queryPromptFlow(context.getProductInfo())
                        .get(context.getConfig().getTimeout(), TimeUnit.SECONDS)
                } catch (e: Exception) {
                    // Any failure, a timeout included, becomes null and is reported below as a
                    // request error.
                    null
                }
                GlobalExecutor.mainExecutor().execute {
                    when {
                        // The branches are tried in order: a missing or failed reply cancels with
                        // the server message or the flow-named fallback. A reply that still lists
                        // this flow means it is unsigned, so the flow cancels. For example, data
                        // of ["protocol_sign"] cancels and data of [] completes.
                        flows == null || !flows.isSuccess -> context.cancel(flows?.message ?: "[$flowName]请求异常")
                        flows.data?.contains(flowName) == true -> context.cancel()
                        else -> context.complete(Result.build(), null)
                    }
                }
            }
        }
    }

    override fun onClear() {
        check?.cancel(true)
    }

    companion object {
        const val FLOW = "protocol_sign"
    }
}
