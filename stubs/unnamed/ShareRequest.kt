/*
 * Stand-in for the share SDK (outside code, not at hand): a request to another app (Weibo, WeChat).
 * No such app is on this device, so every request fails with ERROR_NO_CLIENT ("未安装客户端").
 */
package unnamed

import android.graphics.Bitmap

open class ShareRequest {
    private var callback: ShareCallback<*>? = null

    fun action(action: String) {
        Logger.info("ShareRequest", "action $action")
    }

    fun text(text: String) {
    }

    fun needCallback(need: Boolean) {
    }

    fun callback(callback: ShareCallback<*>) {
        this.callback = callback
    }

    internal fun send() {
        callback?.onFailed(ERROR_NO_CLIENT, "未安装客户端")
    }

    companion object {
        const val ERROR_NO_CLIENT = 3
    }
}

/** What is shared with an image: the image. */
class ShareImage(val bitmap: Bitmap?)

/** Shares an image with the request's text. */
class ShareSender(private val image: ShareImage) {
    fun share(block: ShareRequest.() -> Unit) {
        ShareRequest().apply(block).send()
    }
}

/** A WeChat sign-in request with its scope and state. */
class WeiXinRequest : ShareRequest() {
    private var scope: String? = null
    private var state: String? = null

    fun setScope(scope: String) {
        this.scope = scope
    }

    fun setState(state: String) {
        this.state = state
    }

    fun start(block: WeiXinRequest.() -> Unit) {
        apply(block).send()
    }
}

/** The share SDK's hold on the other app, let go after a sign-in. */
class ThirdPartyManager private constructor() {
    fun release() {
    }

    companion object {
        private val instance = ThirdPartyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
