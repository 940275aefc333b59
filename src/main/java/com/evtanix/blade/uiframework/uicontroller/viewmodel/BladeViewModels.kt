/*
 * Gives Blade pages a lazy view model delegate: nothing is made until the Lazy is first read, and
 * later reads return the same instance from the page's store.
 */
package com.evtanix.blade.uiframework.uicontroller.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.evtanix.blade.uiframework.uicontroller.BaseBladeProvider

/**
 * The page's view model of type VM, made on first use in the page's own ViewModelStore by the
 * given factory, else by the page's default factory.
 */
inline fun <reified VM : ViewModel> BaseBladeProvider.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // The default factory is wrapped in a lambda, so it is read at first access and not when the
    // delegate is declared.
    val factory = factoryProducer ?: { defaultViewModelProviderFactory }
    return ViewModelLazy(VM::class, { viewModelStore }, factory)
}
