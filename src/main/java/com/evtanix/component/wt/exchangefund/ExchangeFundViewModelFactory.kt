/*
 * Builds any requested view model by reflection, through a public constructor that takes only the
 * repository; a class without one makes getConstructor throw. All the models it makes share that
 * one repository.
 */
package com.evtanix.component.wt.exchangefund

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the exchange-fund pages' view models, each over the repository given. */
class ExchangeFundViewModelFactory(private val repository: ExchangeFundRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(ExchangeFundRepository::class.java).newInstance(repository)
}
