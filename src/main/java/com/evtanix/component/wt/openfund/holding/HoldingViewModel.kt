/*
 * Builds redemption parameters for one holding row from the query table, and starts the holding
 * query. getHoldingFundInfo reads the table model's current value and returns null while it has
 * none, so the fields can only be read once that value is set.
 */
package com.evtanix.component.wt.openfund.holding

import com.evtanix.component.base.page.query.BaseQueryViewModel
import com.evtanix.component.base.page.query.TableModel
import unnamed.RedemptionParams

class HoldingViewModel: BaseQueryViewModel() {

    fun getHoldingFundInfo(fundIndex: Int): RedemptionParams? {
        val tableModel = tableModel.value
        return if (tableModel != null) {
            RedemptionParams().apply {
                // Each field is looked up by numeric column ID in row fundIndex, and the index is
                // passed on unchecked.
                fundCode = tableModel.getValueById(2606, fundIndex)
                fundName = tableModel.getValueById(2607, fundIndex)
                strategyCode = tableModel.getValueById(2616, fundIndex)
                strategyName = tableModel.getValueById(2626, fundIndex)
                marketValue = tableModel.getValueById(2618, fundIndex)
                currentCost = tableModel.getValueById(2634, fundIndex)
                availableShares = tableModel.getValueById(2125, fundIndex)
                availableAssets = tableModel.getValueById(2147, fundIndex)
                onWayShare = tableModel.getValueById(2106, fundIndex)
                onWayAssets = tableModel.getValueById(2632, fundIndex)
            }
        } else {
            null
        }
    }


    fun query() {
        requestQuery(2604, 2027)
    }
}
