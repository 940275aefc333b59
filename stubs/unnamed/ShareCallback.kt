/*
 * Stand-in for the share SDK (outside code, not at hand): the result of a share or sign-in request
 * sent to another app (Weibo, WeChat).
 */
package unnamed

abstract class ShareCallback<T> {
    abstract fun onSucceed(result: T)

    open fun onFailed(errorCode: Int, message: String) {
        Logger.info("ShareCallback", "failed $errorCode $message")
    }
}

/** A sign-in request's result: the user's data as a JSON string. */
abstract class AuthStringCallback : ShareCallback<String>()
