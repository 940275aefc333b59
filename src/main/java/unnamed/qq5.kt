package unnamed

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The coroutine dispatchers under the short name the Stock Connect helpers call them by: e() the main thread's. */
object qq5 {
    @JvmStatic
    fun e(): CoroutineContext = Dispatchers.Main

    /** The background (IO) dispatcher. */
    @JvmStatic
    fun c(): CoroutineContext = Dispatchers.IO
}
