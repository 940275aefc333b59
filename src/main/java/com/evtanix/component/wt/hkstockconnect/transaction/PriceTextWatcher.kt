/*
 * Checks the price field on every edit and keeps dependent state in step. beforeTextChanged saves
 * the text and cursor. afterTextChanged always passes the new text to the ViewModel, then takes
 * one of three paths. Empty input resets the price step. A leading or repeated dot is rejected by
 * writing the saved text back. Valid input fetches the step for that price and re-requests the
 * buyable or sellable amount. Writing text back fires the watcher again, so restoredText marks
 * that one callback to be skipped.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectBinding
import com.evtanix.component.wt.hkstockconnect.oem.R
import com.evtanix.lib.hxui.widget.basic.HXUIEditText
import kotlin.math.min

class PriceTextWatcher(
    private val binding: PageWtHkstockconnectBinding,
    private val page: BaseHKTransactionPage,
    private val text: HXUIEditText
) : TextWatcher {
    /**
     * These hold the text and cursor from before the current edit, which is what a rejected edit
     * rolls back to.
     */
    private var priceBeforeString: String? = null
    /**
     * Set just before the watcher writes the old text back, and cleared by the callback that this
     * write causes.
     */
    private var restoredText: String? = null
    private var priceCursorIndex = 0

    override fun afterTextChanged(s: Editable) {
        val input = s.toString()
        val totalLength = input.length
        var hasNotice = false
        val notice = StringBuilder()

        // Runs before any check, so the ViewModel sees rejected text as well, followed by the
        // restored text.
        page.viewModel.updatePrice(s.toString())

        // For empty input the step labels are blanked and subValue is set to 0. For BUY the
        // buyable amount shows "--", while for SELL the sellable amount stays.
        if (TextUtils.isEmpty(input)) {
            page.subValue = 0.0
            binding.tvPriceAddValue.text = ""
            binding.tvPriceSubValue.text = ""
            //清空最大可买数
            if (page.actionType == BaseHKTransactionPage.ActionType.BUY) {
                binding.kkvCouldbuy.setValueText("--")
            }
            return
        }
        // 恢复原文本时触发的回调直接忽略
        if (input == restoredText) {
            restoredText = null
            return
        }
        // Stops at the first fault: a dot at index 0 (".5") or a second dot ("1.2.3").
        run {
            var dotCount = 0
            for (index in 0 until input.length) {
                when {
                    input[index] == '.' -> {
                        dotCount++
                        when {
                            index == 0 -> {
                                notice.append(text.resources.getString(R.string.hx_wt_hkstockconnect_price_notice1))
                                hasNotice = true
                                return@run
                            }

                            dotCount > 1 -> {
                                notice.append(text.resources.getString(R.string.hx_wt_hkstockconnect_price_notice2))
                                hasNotice = true
                                return@run
                            }
                        }
                    }
                }
            }
        }
        // 输入不合法时恢复为修改前的文本及光标位置
        if (hasNotice) {
            restoredText = priceBeforeString
            val beforeLength = restoredText?.length ?: 0
            binding.etStockprice.setText(restoredText)
            val editable = binding.etStockprice.text
            // Shifts the saved cursor by the change in length: from "12.5" with the cursor at 4,
            // typing "." gives "12.5." of length 5, so the cursor goes to min(4 - 1, 4) = 3.
            Selection.setSelection(
                editable,
                min(priceCursorIndex - (totalLength - beforeLength), editable.toString().length)
            )
            binding.etStockprice.invalidate()
        } else {
            // Unparseable text counts as 0.0, and a step of 0 or less from getPriceUnit keeps the
            // previous step.
            val price = input.toDoubleOrNull() ?: 0.0
            //请求价格点数
            val value = page.viewModel.getPriceUnit(price)
            if (value > 0) {
                page.viewModel.updatePriceSubValue(value)
            }

            //价格发生变化后，可买/可卖刷新
            page.viewModel.requestPriceChangeCanBuyOrSaleNum(
                page.actionType == BaseHKTransactionPage.ActionType.BUY,
                binding.etStockprice.text.toString()
            )
        }
    }

    /**
     * Runs before every change, so afterTextChanged can roll back to exactly this state.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //保存变化前光标位置
        priceCursorIndex = binding.etStockprice.selectionStart
        priceBeforeString = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

}
