/*
 * One shared helper, reached through shared and its aliases, hands out fresh request builders and
 * fresh RequestParam objects, and points every receiver accessor at the single PendingRequestMap.
 * A reply receiver is registered first to get the instance id a request must carry, and is removed
 * by that id when it is no longer needed.
 */
package unnamed

import com.evtanix.component.base.connection.RequestParam

/**
 * The newer pages' door to the request path: request builders, request parameters and the
 * table of reply receivers (PendingRequestMap). Requests built here go out through
 * MiddlewareProxy like every other request.
 */
class ConnectionHelper private constructor() {

    /** Builds requests. */
    class Builder {
        /**
         * Returns a new ConnectionRequestImpl on every call; a Builder keeps no state, so any
         * Builder serves.
         */
        fun build(): ConnectionRequest = ConnectionRequestImpl()
    }

    /**
     * A copy-on-write list, so adding or removing is allowed while another thread iterates. A
     * listener added twice is stored twice, and each remove drops one copy.
     */
    private val statusListeners = java.util.concurrent.CopyOnWriteArrayList<Any>()

    /** The receiver table: register(item) gives the instance id the replies will carry. */
    fun callbacks(): QueueManagement = PendingRequestMap.getInstance()

    fun register(item: QueueItem): Int = PendingRequestMap.getInstance().register(item)

    fun remove(instanceId: Int) = PendingRequestMap.getInstance().remove(instanceId)

    fun newRequest(): Builder = Builder()

    /** A new request's parameters, starting with the field given. */
    fun key(ctrlId: Int, value: Any?): RequestParam = RequestParam().put(ctrlId, value)

    fun getBuilder(): Builder = Builder()

    fun getCallbacks(): QueueManagement = PendingRequestMap.getInstance()

    fun getCallbackRegistry(): QueueManagement = PendingRequestMap.getInstance()

    fun getStructCallbacks(): QueueManagement = PendingRequestMap.getInstance()

    fun requestBuilder(): Builder = Builder()

    fun addStatusListener(listener: Any) {
        statusListeners.add(listener)
    }

    fun removeStatusListener(listener: Any) {
        statusListeners.remove(listener)
    }

    companion object {
        /**
         * INSTANCE and SESSION point at the same object, as do getInstance and newInstance, and
         * the private constructor means no second helper is ever made.
         */
        @JvmField
        val shared = ConnectionHelper()

        @JvmField
        val INSTANCE = shared

        @JvmField
        val SESSION = shared

        @JvmStatic
        fun getInstance(): ConnectionHelper = shared

        @JvmStatic
        fun newInstance(): ConnectionHelper = shared

        fun callbacks(): QueueManagement = PendingRequestMap.getInstance()

        @JvmStatic
        fun getReceiverManager(): QueueManagement = PendingRequestMap.getInstance()

        @JvmStatic
        fun getRequestBuilder(): Builder = Builder()

        fun requestBuilder(): Builder = Builder()

        @JvmStatic
        fun newBuilder(): Builder = Builder()

        @JvmStatic
        fun getRequestManager(): Builder = Builder()

        @JvmStatic
        fun getRequest(): Builder = Builder()

        @JvmStatic
        fun newConnectionBuilder(): Builder = Builder()

        /**
         * Each of these parameter factories returns a new, empty RequestParam.
         */
        @JvmStatic
        fun createRequestParam(): RequestParam = RequestParam()

        @JvmStatic
        fun newRequestParam(): RequestParam = RequestParam()

        @JvmStatic
        fun getRequestParam(): RequestParam = RequestParam()

        @JvmStatic
        fun paramBuilder(): RequestParam = RequestParam()

        @JvmStatic
        fun createParamBuilder(): RequestParam = RequestParam()
    }
}
