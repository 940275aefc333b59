package com.evtanix.component.base.mvvm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.evtanix.component.base.BasePage
import unnamed.FrameIntent

/**
 * A page with a view binding (type argument VB) and a view model (type argument VM, made from the
 * page's own ViewModelStore). The page hooks run in the page's lifecycle: the creation hooks once
 * the view exists, the visible/resume hooks on each foreground, the pause hooks on each background,
 * onPageDestroy on removal, and onNewIntent when the frame is opened again with a new intent.
 */
open class BaseMvvmPage<VB : ViewBinding, VM : ViewModel> : BasePage<VB>() {

    val binding: VB
        get() = viewBinding

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        val vmClass = findTypeArgument(ViewModel::class.java) as? Class<VM>
            ?: throw IllegalStateException("No view model type argument on " + javaClass.name)
        ViewModelProvider(this, defaultViewModelProviderFactory)[vmClass]
    }

    fun context(): Context = getContext()

    override fun onCreate() {
        super.onCreate()
        onViewCreated()
        onPageCreate()
        onInitView()
        initView()
        onInitialize()
        onCreated()
    }

    override fun onPageVisible() {
        super.onPageVisible()
        onVisible()
        onResume()
        onPageResume()
    }

    override fun onBackground() {
        super.onBackground()
        onPause()
        onPagePause()
    }

    override fun onRemove() {
        onPageDestroy()
        super.onRemove()
    }

    override fun onPageSet(pageInfo: FrameIntent?) {
        super.onPageSet(pageInfo)
        onNewIntent(pageInfo)
    }

    /** The view and binding exist; runs first of the creation hooks. */
    open fun onViewCreated() {}

    open fun onPageCreate() {}

    open fun onInitView() {}

    open fun initView() {}

    open fun onInitialize() {}

    open fun onCreated() {}

    open fun onVisible() {}

    open fun onResume() {}

    open fun onPageResume() {}

    open fun onPause() {}

    open fun onPagePause() {}

    open fun onPageDestroy() {}

    /** The frame was opened again with this intent. */
    open fun onNewIntent(intent: FrameIntent?) {}
}
