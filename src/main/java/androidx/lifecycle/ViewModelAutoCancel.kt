package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// The app's own extension in the view model's package (for its tags): the view models' request
// jobs, one job per key, in a scope of the view model (main thread, ended when it is cleared).

private const val AUTO_CANCEL_JOBS_KEY = "androidx.lifecycle.ViewModelAutoCancel.JOBS"

private class AutoCancelJobs : Closeable {
    val jobs = HashMap<String, Job>()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun close() {
        scope.cancel()
        synchronized(jobs) {
            jobs.values.forEach { it.cancel() }
            jobs.clear()
        }
    }
}

/**
 * Launches [block] in the view model's scope under [key]: a job still running under the same key is
 * cancelled first, so only the latest request of a kind delivers its result. All jobs end when the
 * view model is cleared.
 */
fun ViewModel.launchWithAutoCancel(
    key: String,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val holder: AutoCancelJobs = getTag(AUTO_CANCEL_JOBS_KEY) ?: setTagIfAbsent(AUTO_CANCEL_JOBS_KEY, AutoCancelJobs())
    synchronized(holder.jobs) {
        holder.jobs.remove(key)?.cancel()
    }
    val job = holder.scope.launch(context, block = block)
    synchronized(holder.jobs) {
        if (!job.isCompleted) holder.jobs[key] = job
    }
    job.invokeOnCompletion {
        synchronized(holder.jobs) {
            if (holder.jobs[key] === job) holder.jobs.remove(key)
        }
    }
    return job
}
