/*
 * Wraps a coroutine Job as a Closeable. The held job can be swapped through the var, and close
 * cancels whichever job is held at that moment.
 */
package androidx.lifecycle

import java.io.Closeable
import kotlinx.coroutines.Job

/** A view model's tag holding the job last launched under its key: closing it (or clearing the view model) cancels it. */
internal class CloseableJob(var job: Job) : Closeable {
    override fun close() {
        job.cancel()
    }
}
