package unnamed

import com.evtanix.component.base.mvvm.BaseViewModel
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// The Kotlin callers' form of the first commit's UiExtensionsKt (held aside in its decompiled Java form): the
// members they call.

/** 挂起等待 Future 的结果，异常时转换为失败结果 (a collected future: code -2, no message). */
suspend fun <T> Future<ApiResult<T>>.awaitFutureResult(): ApiResult<T> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel(true) }
    val result: ApiResult<T> = try {
        get()
    } catch (e: Exception) {
        if (e.javaClass.name.contains("FutureGarbageCollectedException")) {
            ApiResult.Companion.error<T>(-2, null, null, null)
        } else {
            ApiResult.Companion.error<T>(ApiResult.CODE_ERROR, e.message, null, null)
        }
    }
    continuation.resume(result)
}

/** 成功时回调 onSuccess，失败时将错误信息设置到 ViewModel 的消息中 */
fun <T> BaseViewModel.handleResult(result: ApiResult<T>, onSuccess: (ApiResult<T>) -> Unit) {
    if (result.isSuccess) {
        onSuccess(result)
    } else {
        val builder = TextData.Builder()
        if (!result.title.isNullOrBlank()) {
            builder.title(result.title)
        }
        builder.setMessage(result.message)
        setMessage(builder.build())
    }
}
