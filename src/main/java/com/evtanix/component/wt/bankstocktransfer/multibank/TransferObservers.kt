/*
 * Observers that a transfer page registers on TransferViewModel data. The currency map picks the
 * selected currency, the name list fills the currency spinner, and the account array fills the out
 * and in spinners. Each one ignores null or empty data.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import androidx.lifecycle.Observer
import java.util.TreeMap
import unnamed.SpinnerAdapter

/** The currencies that have accounts came in: the lowest (人民币 before 港币 before 美元) is chosen and its accounts listed. */
internal class CurrentTextMapObserver(private val model: TransferViewModel) : Observer<TreeMap<Int, String>> {
    override fun onChanged(map: TreeMap<Int, String>?) {
        if (map.isNullOrEmpty()) return
        // The TreeMap's smallest key becomes the selection, so the choice follows key order. For
        // example, keys 1 and 3 select 1.
        model.mCurrenctSelectPos = map.firstKey()
        model.changeAccount(model.mCurrenctSelectPos, false)
    }
}

/** The currency names: the currency spinner lists them and shows the chosen one. */
internal class CurrentTextListObserver(
    private val model: TransferViewModel,
    private val page: TransferPage
) : Observer<List<String>> {
    override fun onChanged(list: List<String>?) {
        if (list.isNullOrEmpty()) return
        page.viewBinding.spnTransferCurrency.setAdapter(SpinnerAdapter(list.toTypedArray()))
        // Shows the name under the selected key. If the map has no name for that key, the first
        // list entry is shown.
        page.viewBinding.spnTransferCurrency.text = model.currentTextMap[model.mCurrenctSelectPos] ?: list[0]
    }
}

/** The chosen currency's accounts: out of the first, into the second (the first when there is one only). */
internal class AccountArrayObserver(
    private val model: TransferViewModel,
    private val page: TransferPage
) : Observer<Array<String>> {
    override fun onChanged(accounts: Array<String>?) {
        if (accounts.isNullOrEmpty()) return
        // With accounts [A, B, C], the out spinner shows A and the in spinner shows B. With [A],
        // both show A. The model's positions are set to match.
        val inPos = if (accounts.size > 1) 1 else 0
        page.viewBinding.spnRollOutAccount.setAdapter(SpinnerAdapter(accounts))
        page.viewBinding.spnRollOutAccount.text = accounts[0]
        page.viewBinding.spnRollInAccount.setAdapter(SpinnerAdapter(accounts))
        page.viewBinding.spnRollInAccount.text = accounts[inPos]
        model.mRollOutAccountSpinnerPos = 0
        model.mRollInAccountSpinnerPos = inPos
    }
}
