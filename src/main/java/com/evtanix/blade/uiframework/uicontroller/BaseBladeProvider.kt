/*
 * Gives extensions one contract for any Blade page, so a helper such as the view model delegate
 * can reach the lifecycle, store and default factory without knowing the concrete page type.
 */
package com.evtanix.blade.uiframework.uicontroller

import android.view.LayoutInflater
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * What a Blade page (page, page queue or navigator) offers the code built on it: a lifecycle, a
 * view model store with its default factory, and the inflater of the activity that holds it.
 */
interface BaseBladeProvider : LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    var layoutInflater: LayoutInflater
}
