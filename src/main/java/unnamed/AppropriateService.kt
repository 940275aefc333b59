/*
 * Declares the suitability service and its router-registered implementation. A request builds an
 * AppropriateTaskChain over a fresh AppropriateDataSource and starts it at once. The chain is
 * handed back so the caller can close it before it ends.
 */
package unnamed

import android.content.Context
import com.evtanix.component.wt.appropriate.core.AppropriateTask
import com.evtanix.component.wt.appropriate.core.AppropriateTaskChain
import com.evtanix.component.wt.appropriate.core.Param
import com.evtanix.router.annotation.RouterService

/** A run of work that can be closed before it ends. */
interface RunnableCloseable : Runnable, AutoCloseable {
    /**
     * Redeclared without a throws clause, so Java callers can call close without catching
     * Exception.
     */
    override fun close()
}

/** The suitability (适当性) flows: runs a trade's flows (from the trading server) and tasks, and tells how the flow ended. */
interface AppropriateService {
    fun requestAppropriate(
        context: Context,
        info: Param?,
        tasks: List<AppropriateTaskChain.Task>,
        onFailure: (AppropriateTaskChain.Failure) -> Unit,
        onSuccess: (AppropriateTask.Result) -> Unit
    ): RunnableCloseable
}

/**
 * Registered with the router under AppropriateService, so callers reach it through the interface.
 * The chain's run() is called synchronously before the chain is returned.
 */
@RouterService(interfaces = [AppropriateService::class])
class AppropriateServiceImpl : AppropriateService {
    override fun requestAppropriate(
        context: Context, info: Param?, tasks: List<AppropriateTaskChain.Task>,
        onFailure: (AppropriateTaskChain.Failure) -> Unit, onSuccess: (AppropriateTask.Result) -> Unit
    ): RunnableCloseable = AppropriateTaskChain(context, info, tasks, AppropriateDataSource(), onFailure, onSuccess).also { it.run() }
}
