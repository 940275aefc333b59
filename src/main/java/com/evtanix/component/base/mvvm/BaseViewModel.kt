/*
 * Ties each request to this view model by recording the instance id it registers, and unregisters
 * them all in onCleared, so no reply reaches a callback after the view model is gone. Message
 * updates go through the main thread because LiveData.setValue must run there. The lifecycle
 * registry moves from INITIALIZED straight to RESUMED in dispatchInit and to DESTROYED when
 * cleared.
 */
package com.evtanix.component.base.mvvm

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtanix.lib.uiframework.HXUIManager
import com.evtanix.middleware.data.StuffBaseStruct
import unnamed.ConnectionRequest
import unnamed.PendingRequestMap
import unnamed.QueueItem
import unnamed.TextData

/**
 * Base of the newer pages' view models: it sends requests through the app's request path with a
 * receiver of its own, hands each reply to the caller's callback, and carries the messages for the
 * user (toast, dialog) in [messageInfo].
 *
 * It is a [LifecycleOwner] itself, so that a view model can observe its own LiveData (one input
 * feeding another): its lifecycle is resumed once the page has taken it ([dispatchInit], which runs
 * [onInit] once) and destroyed when it is cleared, which removes those observers.
 */
open class BaseViewModel : ViewModel(), LifecycleOwner {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * createUnsafe skips LifecycleRegistry's main-thread checks, so the state can be set from
     * whichever thread runs dispatchInit or onCleared.
     */
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    private var initialized = false
    /**
     * Every access synchronizes on this list, since request and onCleared may both touch it.
     */
    private val instanceIds = mutableListOf<Int>()

    private val _messageInfo = MutableLiveData<TextData?>()
    val messageInfo: LiveData<TextData?> = _messageInfo

    /**
     * Sends the request. Its replies (same instance id) go to callback on the thread that
     * dispatches them; the receiver stays registered until the view model is cleared, so paged and
     * repeated replies keep arriving.
     */
    fun request(request: ConnectionRequest, callback: (StuffBaseStruct) -> Unit) {
        // The map returns a new id for this receiver; setting that id on the request lets replies
        // that carry it reach this callback.
        val instanceId = PendingRequestMap.getInstance().register(QueueItem { struct -> callback(struct) })
        synchronized(instanceIds) {
            instanceIds.add(instanceId)
        }
        request.setInstanceId(instanceId)
        request.request()
    }

    /** A null message clears the one shown. Safe from any thread. */
    fun setMessage(message: TextData?) {
        runOnMainThread {
            _messageInfo.value = message
        }
    }

    /** The message shown to the user; assigning it is [setMessage]. */
    var message: TextData?
        get() = _messageInfo.value
        @JvmName("assignMessage") set(value) = setMessage(value)

    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            // A posted block runs after the current main-thread message, so a value set from a
            // background thread shows up later, not at once.
            mainHandler.post(block)
        }
    }

    fun getContext(): Context = HXUIManager.getAppContext()

    /** The application (the view models read their resources through it). */
    val application: Application
        get() = getContext().applicationContext as Application

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    /**
     * Called by the page that takes this view model: runs [onInit] the first time and resumes the
     * view model's own lifecycle. Later calls do nothing.
     */
    fun dispatchInit() {
        if (initialized) return
        initialized = true
        // Going from INITIALIZED to RESUMED makes observers owned by this view model active, so
        // they start getting values now.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        onInit()
    }

    /** Runs once, when a page has taken the view model; subclasses set up their state here. */
    open fun onInit() {}

    override fun onCleared() {
        super.onCleared()
        // DESTROYED removes every LiveData observer owned by this view model; the ids are then
        // dropped from PendingRequestMap so no callback runs after clear.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        synchronized(instanceIds) {
            instanceIds.forEach { PendingRequestMap.getInstance().remove(it) }
            instanceIds.clear()
        }
    }
}
