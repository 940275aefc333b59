package com.evtanix.component.wt.bankstocktransfer.multibank

import androidx.lifecycle.Observer

import unnamed.BankSpinnerAdapter
import unnamed.MoneyIconHelper

/**
 * 银行列表观察者，刷新银行下拉框及币种图标
 */

internal class Bank2StockSpinnerObserver<T>(
    private val model: Bank2StockModel,
    private val page: Bank2StockPage
) : Observer<Array<String>> {

    /**
     * An empty or null list leaves the spinner and money icon untouched; a position of -1, or
     * one past the end of a shorter new list, falls back to the first bank.
     */
    override fun onChanged(arr: Array<String>?) {
        if (arr.isNullOrEmpty()) return
        if (model.mCurrenctSelectPos == -1 || model.mCurrenctSelectPos >= arr.size) model.mCurrenctSelectPos = 0
        val s = arr.get(model.mCurrenctSelectPos)
        page.getViewBinding().spnLayoutBank.run {
            adapter = BankSpinnerAdapter(arr, page.getViewBinding().spnLayoutBank)
            text = s
        }
        page.getViewBinding().tvMoneyIcon.run {
            text = MoneyIconHelper.getMoneyIcon(s)
        }
    }
}
