package com.evtanix.component.wt.exchangefund.conversion

import androidx.viewbinding.ViewBinding
import com.evtanix.component.base.BasePage
import com.evtanix.component.base.mvvm.BaseMvvmPage
import androidx.lifecycle.ViewModel

/** The page's binding, in the call form of the page's Java bases (getViewBinding()). */
internal fun <VB : ViewBinding> BasePage<VB>.getViewBinding(): VB = viewBinding

/** The page's view model, in the call form of the page's Java bases (getViewModel()). */
internal fun <VM : ViewModel> BaseMvvmPage<*, VM>.getViewModel(): VM = viewModel
