/*
 * Small extensions that link the connection layer, results and pages. A request is sent on the
 * main thread with a registered reply listener; a future's ApiResult is awaited from a coroutine,
 * with exceptions turned into error results; and a failed result becomes a view model message. The
 * remaining helpers read table headers, supply default text, wire group clicks and open pages with
 * parameters.
 */
package unnamed

import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.Group
import com.evtanix.component.base.concurrent.GlobalExecutor
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.lib.uiframework.uicontroller.HXUIController
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// The first commit's UiExtensionsKt (its decompiled Java form, unnamed/UiExtensionsKt.java, moved in here): one class.

/** 挂起等待 Future 的结果，异常时转换为失败结果 (a collected future: code -2, no message). */
suspend fun <T> Future<ApiResult<T>>.awaitFutureResult(): ApiResult<T> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel(true) }
    // get() blocks the thread running the coroutine until the future finishes; cancelling the
    // coroutine cancels the future with interruption.
    val result: ApiResult<T> = try {
        get()
    } catch (e: Exception) {
        // Only the thrown exception's own class name is matched, not a cause it wraps. Every other
        // exception becomes CODE_ERROR with its message.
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
        // A null or blank title is left off; the message is passed on even when it is null.
        if (!result.title.isNullOrBlank()) {
            builder.title(result.title)
        }
        builder.setMessage(result.message)
        setMessage(builder.build())
    }
}

/** 为约束布局组引用的所有控件设置点击监听 */
fun Group.addOnClickListener(listener: (View) -> Unit) {
    // Each referenced id is looked up from the group's root view, and an id with no view there is
    // skipped.
    referencedIds.forEach { id -> rootView.findViewById<View>(id)?.setDebouncedClick(onClick = listener) }
}

/** 获取指定数据ID对应的表头 */
fun StuffTableStruct.getTableHeadByDataId(dataId: Int): String? {
    val ids = tableHeadId ?: return null
    val heads = tableHead ?: return null
    // The header sits at the same position as the id: ids [7, 9] with heads [A, B] give B for 9.
    // An unknown id or a missing array gives null.
    val index = ids.indexOf(dataId)
    return if (index == -1) null else heads[index]
}

/** 默认值缺省为 "--" */
fun String?.getOrDefault(default: String = "--"): String = if (TextUtils.isEmpty(this)) default else this!!

/** 携带参数跳转到指定页面 */
fun HXUIController.navigateWithParam(frameId: Int, params: Map<String, Any?>) {
    val paramStore = ParamStore()
    // Every pair is stored, including pairs with null values.
    params.forEach { (key, value) -> paramStore.putObject(key, value) }
    openPage(FrameIntent(frameId).apply { setParams(paramStore) })
}

/** 请求并传入回调 */
fun ConnectionRequest.request(completer: CallbackToFutureAdapter.Completer<*>, handler: ((StuffBaseStruct) -> Unit)?) {
    // The registered listener forwards each reply to the handler; with no handler, replies are
    // dropped.
    val listenerId = ConnectionHelper.getInstance().register(QueueItem { handler?.invoke(it) })
    // Cancelling the completer unregisters the listener, on the main executor.
    completer.addCancellationListener({ ConnectionHelper.getInstance().remove(listenerId) }, GlobalExecutor.mainExecutor())
    // Binding and sending always happen on the main thread, at once when already there and
    // otherwise queued on the main executor. In both paths the listener is bound before the
    // request is sent.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        bindListener(listenerId)
        request()
    } else {
        GlobalExecutor.mainExecutor().execute {
            bindListener(listenerId)
            request()
        }
    }
}
