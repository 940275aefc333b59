/*
 * Handles the confirm click of the bank balance dialog. It reads both fields and passes them, with
 * the view model's selected bank position, to requestBankZJ. Then it dismisses the dialog if it is
 * showing.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import android.view.View

import com.evtanix.lib.hxui.widget.HXUIClearableEditText

import unnamed.Dialog2

/**
 * 查询银行余额对话框确认按钮点击
 */
internal class QueryBankBalanceClickListener(
    private val firstText: HXUIClearableEditText,
    private val secondText: HXUIClearableEditText,
    private val page: Bank2StockPage,
    private val dialog: Dialog2?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        var bankPsd = firstText.text.toString()
        var investPsd = secondText.text.toString()
        // When both fields are empty, nothing is requested and the dialog stays open.
        if (bankPsd.isNotEmpty() || investPsd.isNotEmpty()) {
            page.getViewModel().run {
                requestBankZJ(bankPsd, investPsd, mCurrenctSelectPos)
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }
}
