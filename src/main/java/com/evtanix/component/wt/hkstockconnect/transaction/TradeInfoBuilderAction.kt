/*
 * Fills a TradeInfo.Builder from an HK transaction model when the object is invoked with that
 * builder. The stock code and name are copied unchanged. The market and order type are converted
 * by the toAppropriate extensions. isBuy chooses BUY or SELL. The business type is always HKSC.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import com.evtanix.component.wt.appropriate.core.ActionType
import com.evtanix.component.wt.appropriate.core.BusinessType
import com.evtanix.component.wt.appropriate.core.TradeInfo
import com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.data.HKTransactionModel
import unnamed.toAppropriateMarketType
import unnamed.toAppropriateOrderType

class TradeInfoBuilderAction(private val transactionModel: HKTransactionModel) :
    (TradeInfo.Builder) -> Unit {
    override fun invoke(builder: TradeInfo.Builder): Unit = builder.run {
        stockCode(transactionModel.stockCode)
        stockName(transactionModel.stockName)
        marketType(transactionModel.market.toAppropriateMarketType())
        actionType(if (transactionModel.isBuy) ActionType.BUY else ActionType.SELL)
        businessType(BusinessType.HKSC)
        orderType(transactionModel.orderType.toAppropriateOrderType())
    }
}
