/*
 * Gives a CompatPageQueue the view-model store, layout inflater and page-available listeners also
 * found in BaseBladePage. init builds the inflater from the manager's activity before super.init,
 * onCreate passes the page to pageAwareHelper, and a destroy observer registered at construction
 * empties the store and the helper.
 */
package com.evtanix.blade.uiframework.uicontroller

import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.evtanix.android.ui.CompatPageQueue
import com.evtanix.lib.uiframework.HXUIManager
import com.evtanix.lib.uiframework.uicontroller.HXUIController
import unnamed.FrameIntent
import unnamed.OnPageAvailableListener
import unnamed.PageAwareHelper
import unnamed.PageContext

open class BaseBladePageQueue : CompatPageQueue(), BaseBladeProvider {
    /**
     * Unassigned until init; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var layoutInflater: LayoutInflater

    /**
     * Created lazily, so a page that never used a view model still gets an empty store when the
     * destroy observer reaches it.
     */
    private val mViewModelStore: ViewModelStore by lazy { ViewModelStore() }
    private val pageAwareHelper = PageAwareHelper()

    init {
        // Clear the view models and the page helper once the page is destroyed
        this.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                viewModelStore.clear()
                pageAwareHelper.clearAvailablePage()
            }
        })
    }

    fun addOnPageAvailableListener(listener: OnPageAvailableListener) {
        pageAwareHelper.addOnPageAvailableListener(listener)
    }

    fun removeOnPageAvailableListener(listener: OnPageAvailableListener) {
        pageAwareHelper.removeOnPageAvailableListener(listener)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // Creates view models by calling their no-argument constructor.
        return ViewModelProvider.NewInstanceFactory()
    }

    override fun getViewModelStore(): ViewModelStore {
        return mViewModelStore
    }

    override fun init(
        hxuiManager: HXUIManager,
        pageScope: PageContext?,
        frameIntent: FrameIntent?,
        controller: HXUIController?
    ) {
        // Done before super.init so superclass code run during init already has the inflater.
        layoutInflater = LayoutInflater.from(hxuiManager.activity)
        super.init(hxuiManager, pageScope, frameIntent, controller)
    }

    override fun onCreate() {
        super.onCreate()
        // Follows super.onCreate() so listeners receive the page only once its creation is
        // complete.
        pageAwareHelper.dispatchOnPageAvailable(this)
    }
}
