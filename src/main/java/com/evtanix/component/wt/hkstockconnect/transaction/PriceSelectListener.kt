/*
 * Copies a price tapped in the ten-level quote view into the price field, ignoring empty or "--"
 * levels, then focuses the field with the cursor at its end.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import com.evtanix.component.stockprice.StockPriceView
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectBinding

/**
 * 十档点击后，更新价格，焦点聚焦价格输入框
 */
class PriceSelectListener(
    private val binding: PageWtHkstockconnectBinding,
    private val page: BaseHKTransactionPage
) : StockPriceView.OnStockPriceSelectChangeListener {

    override fun notifyPriceSelect(price: String) {
        if (price.isEmpty() || price == "--") {
            return
        }
        binding.etStockprice.setText(price)
        binding.etStockprice.requestFocus()
        page.moveCursorToEnd(binding.etStockprice)
    }
}
