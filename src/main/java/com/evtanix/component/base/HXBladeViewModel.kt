/*
 * Binds a view model to its page: attach keeps the page only through a weak reference and runs the
 * base class's one-time init, and the lifecycle it reports is read from that page on every call.
 */
package com.evtanix.component.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.evtanix.component.base.mvvm.BaseViewModel
import java.lang.ref.WeakReference

/**
 * The view model of a Blade page. The page attaches itself when it is created and shows the
 * [messageInfo] the view model posts (toast, dialog, or its own handler). Its life cycle is its
 * page's, so a page can observe its view model's data for as long as it lives.
 */
open class HXBladeViewModel : BaseViewModel(), LifecycleOwner {
    private var pageRef: WeakReference<LifecycleOwner>? = null

    fun attach(page: LifecycleOwner) {
        pageRef = WeakReference(page)
        dispatchInit()
    }

    /** The attached page, null before attach or once it is gone. */
    fun getPage(): LifecycleOwner? = pageRef?.get()

    /**
     * Replaces BaseViewModel's own registry, so observers owned by this view model follow the
     * page's states; it throws NullPointerException before attach or once the page has been
     * collected.
     */
    override fun getLifecycle(): Lifecycle = getPage()!!.lifecycle
}
