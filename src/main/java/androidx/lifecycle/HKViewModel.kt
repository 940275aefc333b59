package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * kotlin -> viewmodel
 */



/**
 * 带自动取消, 唯一key的协程
 * 内部调用的viewModelScope,则在ViewModel.onCleared方法被调用的时候取消执行中的任务
 * 也会在ViewModel.onCleared之前取消本任务
 * @param key 唯一的key, 用在取消之前的任务
 */
fun ViewModel.launchWithAutoCancel(key: String, context: CoroutineContext = EmptyCoroutineContext,
                                   start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job{
    // The job last launched under the same key is closed before the new launch. A tag of another
    // type under that key is ignored instead of failing.
    try {
        (getTag(key) as CloseableJob?)?.close()
    }catch (e: ClassCastException){
    }
    // The key's holder is kept once (a tag is never replaced) and takes each new job, which the next
    // launch under the key closes.
    return viewModelScope.launch(context, start, block).also {
        setTagIfAbsent(key, CloseableJob(it)).job = it
    }
}
