/*
 * Publishes query models through a LiveData that the page observes, and every write, whether by
 * setModel or by the model property, goes through runOnMainThread. Subclasses fill in the two load
 * hooks, which do nothing here.
 */
package com.evtanix.component.base.page.query.v3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.HXBladeViewModel
import unnamed.QueryModel

/**
 * The view model of a v3 query page: it loads the first page and further pages and hands each
 * result to the page as a query model.
 */
open class HXBladeQueryViewModel : HXBladeViewModel() {
    private val _queryModel = MutableLiveData<QueryModel>()
    val queryModel: LiveData<QueryModel> = _queryModel

    /** Safe from any thread; the page shows the model on the main thread. */
    fun setModel(model: QueryModel?) {
        runOnMainThread {
            _queryModel.value = model
        }
    }

    /** The model shown; assigning it is [setModel]. */
    var model: QueryModel?
        get() = _queryModel.value
        /**
         * The JVM name keeps this setter from clashing with setModel. When runOnMainThread defers
         * the write, a read right after it still returns the previous model.
         */
        @JvmName("assignModel") set(value) = setModel(value)

    open fun loadDefaultData() {}

    open fun loadMoreData(lastModel: QueryModel?, startRow: Int, rowCount: Int, positionString: String?) {}
}
