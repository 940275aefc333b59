/*
 * Splits BasePage's lifecycle callbacks into a fixed set of finer hooks for subclasses and
 * connects the view model's message stream to the screen. The view model is made lazily on the
 * first read of viewModel, which onCreate forces through observeMessages, and its one-time init
 * runs at that point. Every hook does nothing by default, so subclasses override only those they
 * need.
 */
package com.evtanix.component.base.mvvm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.evtanix.component.base.BasePage
import unnamed.DialogBuilder2
import unnamed.FrameIntent
import unnamed.ToastUtil

/**
 * A page with a view binding (type argument VB) and a view model (type argument VM, made from the
 * page's own ViewModelStore). The page hooks run in the page's lifecycle: the creation hooks once
 * the view exists, the visible/resume hooks on each foreground, the pause hooks on each background,
 * onPageDestroy on removal, and onNewIntent when the frame is opened again with a new intent. The
 * view model's messages for the user show as a toast or a dialog.
 */
open class BaseMvvmPage<VB : ViewBinding, VM : ViewModel> : BasePage<VB>() {

    val binding: VB
        get() = viewBinding

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        // For a page declared BaseMvvmPage<FooBinding, FooViewModel> the cast expects
        // FooViewModel's class; if the lookup gives no Class, the first access throws
        // IllegalStateException.
        val vmClass = findTypeArgument(ViewModel::class.java) as? Class<VM>
            ?: throw IllegalStateException("No view model type argument on " + javaClass.name)
        // The provider keys instances by class in this page's store, so the page always gets the
        // same one, and dispatchInit's guard keeps onInit to a single run.
        val vm = ViewModelProvider(this, defaultViewModelProviderFactory)[vmClass]
        (vm as? BaseViewModel)?.dispatchInit()
        vm
    }

    fun context(): Context = getContext()

    /** The creation hooks after BasePage's own (onViewCreated first). */
    override fun onCreate() {
        super.onCreate()
        // Observing reads viewModel first, so the view model exists and has run onInit before any
        // creation hook runs.
        observeMessages()
        onPageCreate()
        onCreateView()
        onInitView()
        onInitialize()
        onCreated()
    }

    /** The view model's messages for the user (BaseViewModel.setMessage): type 0 a toast, 1 a dialog. */
    private fun observeMessages() {
        (viewModel as? BaseViewModel)?.messageInfo?.observe(this) { eo ->
            if (eo?.message == null) return@observe
            // Only a MessageInfo of type 2 goes to showCustomMessage; a plain TextData of type 2
            // falls through to the toast branch below.
            if (eo is com.evtanix.component.base.MessageInfo && eo.type == 2) {
                showCustomMessage(eo)
                return@observe
            }
            if (eo.type == 1) {
                DialogBuilder2.builder().setCancelable(true).setPositiveButtonText("确定")
                    .setTitle(eo.title).setMessage(eo.message).build(getContext()).show()
            } else {
                ToastUtil.makeText(getContext(), eo.message, 2000).show()
            }
        }
    }

    override fun onPageVisible() {
        super.onPageVisible()
        onVisible()
        onPageShow()
        onResume()
        onPageResume()
    }

    override fun onBackground() {
        super.onBackground()
        onPause()
        onPagePause()
    }

    override fun onRemove() {
        // onPageDestroy runs before BasePage's own removal work, the reverse of the other hooks,
        // which all run after super.
        onPageDestroy()
        super.onRemove()
    }

    override fun onPageSet(pageInfo: FrameIntent?) {
        super.onPageSet(pageInfo)
        onNewIntent(pageInfo)
    }

    /** A view model's message of type 2, which the page shows in its own way. */
    open fun showCustomMessage(messageInfo: com.evtanix.component.base.MessageInfo) {}

    open fun onPageCreate() {}

    /** The page's views are built from the binding; pages wire their views here. */
    open fun onCreateView() {}

    /**
     * Pages initialise their views here; a page that keeps its own private initView calls it from
     * one of these hooks (the query pages' initView runs from onInitView).
     */
    open fun onInitView() {}

    open fun onInitialize() {}

    open fun onCreated() {}

    open fun onVisible() {}

    /** Each time the page shows (after onVisible). */
    open fun onPageShow() {}

    open fun onResume() {}

    open fun onPageResume() {}

    open fun onPause() {}

    open fun onPagePause() {}

    open fun onPageDestroy() {}

    /** The frame was opened again with this intent. */
    open fun onNewIntent(intent: FrameIntent?) {}
}
