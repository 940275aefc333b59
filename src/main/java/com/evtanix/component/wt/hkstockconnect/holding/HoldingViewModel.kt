/*
 * Loads the Stock Connect holdings from the trade service into the query model on the injected
 * dispatcher. It also turns a listed row back into the stock an order page takes.
 */
package com.evtanix.component.wt.hkstockconnect.holding

import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel
import com.evtanix.component.wt.hkstockconnect.extension.ERROR
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.HoldingPosition
import unnamed.RowKeyProvider
import unnamed.TradeService
import unnamed.toQueryModel
import unnamed.toRowData

/** The Stock Connect holdings, as the order pages list them. */
@HiltViewModel
class HoldingViewModel @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: TradeService
) : HXBladeQueryViewModel() {

    override fun loadDefaultData() {
        launchWithAutoCancel("query_holding", coroutineDispatcher) {
            val r = repository.queryHoldingList()
            if (r.isSuccess) {
                r.data?.let { setModel(it.rows.toQueryModel()) }
            } else if (r.code == ERROR.NO_MULLIST_DATA.code) {
                // A reply with no table counts as no holdings, so the model becomes empty and the
                // list clears. Any other failure leaves the model as it was, and so does a success
                // with no data.
                setModel(listOf<HoldingPosition>().toQueryModel())
            }
        }
    }

    /** The holding of the row as a stock to sell, with its available shares (keyongAmount). */
    fun getStockInfo(position: Int): EQBasicStockInfo? =
        (model?.rows?.getOrNull(position)?.toRowData(RowKeyProvider.get()) as HoldingPosition?)?.let {
            // Null when there is no model or when the position is past its rows.
            EQBasicStockInfo(it.stockName, it.stockCode).apply {
                mTradeMarket = it.tradeMarket.value
                moreParams = hashMapOf("keyongAmount" to it.available)
            }
        }
}
