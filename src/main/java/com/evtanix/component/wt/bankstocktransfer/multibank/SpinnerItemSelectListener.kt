/*
 * Reacts to a bank chosen in the spinner. It stores the position in the view model, shows the
 * item's text and money icon, hides the balance and the keyboard, then loads the password check
 * data. The position must be stored first because that last call reads it back.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import android.view.View

import com.evtanix.component.base.view.HXUISpinnerView
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferBank2stockBinding

import unnamed.BankSpinnerAdapter
import unnamed.MoneyIconHelper

/**
 * 银行下拉框选择项点击回调
 */
internal class SpinnerItemSelectListener(
    private val binding: PageWtBankstocktransferBank2stockBinding,
    private val page: Bank2StockPage
) : Function3<Int, View, HXUISpinnerView, Unit> {

    override fun invoke(position: Int, itemView: View, spinnerView: HXUISpinnerView) {
        val model = page.getViewModel()
        model.mCurrenctSelectPos = position
        val tag: Any? = itemView.tag
        // The text and icon change only when the item view's tag is the adapter's view holder;
        // otherwise they keep showing the previous bank.
        if (tag is BankSpinnerAdapter.ViewHolder) {
            spinnerView.text = tag.getTextView().text.toString()
            binding.tvMoneyIcon.text = MoneyIconHelper.getMoneyIcon(tag.getTextView().text.toString())
        }
        page.setBalanceVisible(false)
        page.getKeyboardHelper().hideCurrentKeyboard()
        model.getTransferInPsdCheckData(model.mCurrenctSelectPos)
    }

}
