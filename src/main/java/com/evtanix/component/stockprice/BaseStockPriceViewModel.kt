/*
 * Records an order page's current subscription and posts quote levels to observers. Subscribing
 * only stores the subscription; nothing here fetches quotes.
 */
package com.evtanix.component.stockprice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtanix.component.stockprice.bean.StockPrice
import unnamed.StockSubscription

/**
 * The quote levels an order page shows: the stock subscribed to, and its levels as they come
 * (null: none). No quote push of HK stocks is in this build, so levels come only through
 * updateStockPrice.
 */
open class BaseStockPriceViewModel : ViewModel() {
    private val _stockPrice = MutableLiveData<StockPrice?>()
    val stockPrice: LiveData<StockPrice?> = _stockPrice

    var subscription: StockSubscription? = null
        private set

    fun subscribeSecurity(subscription: StockSubscription) {
        this.subscription = subscription
    }

    fun unsubscribeSecurity() {
        subscription = null
    }

    fun updateStockPrice(price: StockPrice?) {
        // postValue may be called from any thread and delivers on the main thread. Several posts
        // before delivery leave only the last one.
        _stockPrice.postValue(price)
    }
}
