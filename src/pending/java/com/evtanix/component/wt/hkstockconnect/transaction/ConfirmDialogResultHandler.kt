/*
 * Handles a finished task chain by writing the password from its auth info into the transaction
 * model, or an empty string when the auth info or password is null. Only then does it ask the view
 * model to insert the order, so the request carries that password.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import com.evtanix.component.wt.appropriate.core.AppropriateTaskChain
import com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.data.HKTransactionModel

class ConfirmDialogResultHandler(
    private val hkTransactionModel: HKTransactionModel,
    private val viewModel: BaseHKTransactionViewModel
) : (AppropriateTaskChain.Result) -> Unit {
    override fun invoke(result: AppropriateTaskChain.Result) {
        val authInfo = result.authInfo
        val password = authInfo?.password ?: ""
        hkTransactionModel.setPassword(password)
        viewModel.requestInsertOrder(hkTransactionModel)
    }
}
