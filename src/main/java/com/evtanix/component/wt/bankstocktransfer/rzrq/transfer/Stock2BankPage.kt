/*
 * Fills the transfer form from the view model's status and answers its dialogs. Typing into the
 * amount or either password re-checks the transfer button. Pressing the button validates locally,
 * disables it and asks the view model to transfer. The view model's dialog reply re-enables the
 * button: a confirm dialog (3015) leads on to confirmTransferStock2Stock, and any other text is
 * shown as a tip. Status is asked for again on each return to the foreground, and the inputs are
 * cleared when the page goes to the background or the transfer is confirmed.
 */
package com.evtanix.component.wt.bankstocktransfer.rzrq.transfer

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.evtanix.component.wt.bankstocktransfer.R
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferMargintradingStock2bankBinding
import com.evtanix.component.wt.bankstocktransfer.rzrq.BaseTransferPage
import unnamed.AllSupportKeyboard
import unnamed.DialogBuilder2
import unnamed.FrameIntent
import unnamed.NumberKeyboard
import unnamed.StringUtils4Adapter
import unnamed.TipDialogFactory

/**
 * 证券转银行 of the margin account (frame 2874), written for the first commit's Stock2BankViewModel and its
 * layout's binding: the bank, the passwords it asks and the money that can go out (2874/1998), the transfer
 * asked (reqctrl 5113, asked back with 3015) and carried out (2874/1999); the done tip opens the margin
 * account's transfers (2875), as the bank-to-securities page does.
 */
class Stock2BankPage : BaseTransferPage<PageWtBankstocktransferMargintradingStock2bankBinding, Stock2BankViewModel>() {

    override fun initView() {
        showTimeTip(viewBinding.tvTimeTip)
        // Stays disabled until updateTransferButton finds an amount and each shown password typed.
        setButtonEnabled(viewBinding.btnTransfer, false)
    }

    override fun initEvent() {
        viewBinding.run {
            // markSelectBankIndex hands back the bank's name; when it gives null, the shown name
            // stays as it was.
            spnLayoutBankName.setOnItemClickListener { pos, _, _ ->
                viewModel.markSelectBankIndex(pos)?.let { spnLayoutBankName.text = it }
            }
            // One watcher is shared by the three fields, so a change in any of them re-runs
            // updateTransferButton.
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = updateTransferButton()
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
            editLayoutTransferBalance.editTextView.addTextChangedListener(watcher)
            editLayoutBankPwd.editTextView.addTextChangedListener(watcher)
            editLayoutFundPwd.editTextView.addTextChangedListener(watcher)
            btnTransferAll.setOnClickListener {
                // Nothing happens when the view model has no transferable money; setting the text
                // fires the watcher and so updates the button.
                viewModel.getTransferableMoney()?.let { editLayoutTransferBalance.setText(it.toPlainString()) }
            }
            btnTransfer.setOnClickListener { submitTransfer() }
        }
    }

    override fun initObserver() {
        viewModel.uiStatusCtrlLiveData.observe(this) {
            // The password fields follow the status, and updateTransferButton and submitTransfer
            // check only the ones that show.
            viewBinding.editLayoutBankPwd.visibility = if (it.needBankPwd) View.VISIBLE else View.GONE
            viewBinding.editLayoutFundPwd.visibility = if (it.needFundPwd) View.VISIBLE else View.GONE
            viewBinding.rlKezhuanRow.visibility = if (it.showKezhuanRow) View.VISIBLE else View.GONE
            val banks = it.getBankList()
            // With an empty bank list, the spinner keeps its old adapter and text. Otherwise
            // selectBankIndex must lie within the list.
            if (banks.isNotEmpty()) {
                viewBinding.spnLayoutBankName.adapter = StringUtils4Adapter(banks.toTypedArray(), viewBinding.spnLayoutBankName)
                viewBinding.spnLayoutBankName.text = banks[it.selectBankIndex]
            }
            it.getTransferableMoney()?.let { money ->
                viewBinding.editLayoutTransferBalance.hint = String.format(
                    context.getString(R.string.hx_wt_bankstocktransfer_stock2bank_kzc_format), money.toPlainString())
            }
        }
        // Empty content shows no dialog. Each other reply first runs updateTransferButton, which
        // re-enables the button that submitTransfer disabled.
        viewModel.mDialogInfoLiveData.observe(this) { info ->
            if (info.content.isEmpty()) return@observe
            if (info.dialogId == 3015) {
                updateTransferButton()
                DialogBuilder2.createSimpleBuilder()
                    .setTitle(context.getString(R.string.hx_wt_bankstocktransfer_stock2bank_confirm_dialog_title))
                    .setMessage(info.content)
                    .setCancelable(true)
                    .setPositiveButton(context.getString(R.string.hx_wt_bankstocktransfer_button_positive)) { _, _ ->
                        clearPage()
                        // The inputs are cleared before the confirmed transfer is sent, so the
                        // passwords do not stay on the form.
                        viewModel.confirmTransferStock2Stock()
                    }
                    .setNegativeButton(context.getString(R.string.hx_wt_bankstocktransfer_button_negative))
                    .build(context)
                    .show()
            } else {
                updateTransferButton()
                TipDialogFactory.create(context, info.content) { _, dialog ->
                    dialog.dismiss()
                    // Only dialog 3012 opens another frame when it is dismissed; other tips just
                    // close.
                    if (info.dialogId == 3012) startFrame(FrameIntent(2891).setTargetFrameId(2875))
                }?.show()
            }
        }
    }

    override fun initKeyboard() {
        // The amount gets a number keyboard and the passwords the full keyboard.
        softKeyboardManager.bindKeyboard(this, viewBinding.editLayoutTransferBalance.editTextView, NumberKeyboard::class.java)
        softKeyboardManager.bindKeyboard(this, viewBinding.editLayoutBankPwd.editTextView, AllSupportKeyboard::class.java)
        softKeyboardManager.bindKeyboard(this, viewBinding.editLayoutFundPwd.editTextView, AllSupportKeyboard::class.java)
    }

    override fun refreshData() {
        viewModel.requestUiStatus()
    }

    override fun onBackground() {
        super.onBackground()
        // Leaving the page empties the amount and both passwords, and the watcher re-checks the
        // button as each field clears.
        clearPage()
    }

    private fun clearPage() {
        viewBinding.editLayoutTransferBalance.setText("")
        viewBinding.editLayoutBankPwd.setText("")
        viewBinding.editLayoutFundPwd.setText("")
    }

    /** The amount, and each password that shows, typed; an amount past what can go out is told under the field. */
    private fun updateTransferButton() {
        val amount = viewBinding.editLayoutTransferBalance.editTextView.text.toString()
        // The over-limit tip only informs; the button's state below does not depend on it.
        viewBinding.tvExceededTransferableTip.visibility =
            if (viewModel.moreThanTransferableMoney(amount)) View.VISIBLE else View.GONE
        // A password counts only when its field shows, so a hidden field is treated as filled.
        setButtonEnabled(viewBinding.btnTransfer, amount.isNotEmpty()
                && (viewBinding.editLayoutBankPwd.visibility == View.GONE || viewBinding.editLayoutBankPwd.text?.isNotEmpty() == true)
                && (viewBinding.editLayoutFundPwd.visibility == View.GONE || viewBinding.editLayoutFundPwd.text?.isNotEmpty() == true))
    }

    private fun submitTransfer() {
        softKeyboardManager.hideCurrentKeyboard()
        val amount = viewBinding.editLayoutTransferBalance.editTextView.text.toString()
        // The first failing check wins, in this order: bank, amount, bank password, fund password.
        // 0 means all of them passed.
        val error = when {
            !viewModel.currSelectedBankValid() -> R.string.hx_wt_bankstocktransfer_no_bank_info
            TextUtils.isEmpty(amount) -> R.string.hx_wt_bankstocktransfer_error_tip_1
            viewBinding.editLayoutBankPwd.visibility == View.VISIBLE && TextUtils.isEmpty(viewBinding.editLayoutBankPwd.text) ->
                R.string.hx_wt_bankstocktransfer_error_tip_5
            viewBinding.editLayoutFundPwd.visibility == View.VISIBLE && TextUtils.isEmpty(viewBinding.editLayoutFundPwd.text) ->
                R.string.hx_wt_bankstocktransfer_error_tip_4
            else -> 0
        }
        if (error != 0) {
            // Errors go through the page's dialog queue, and the button's state is left as it was.
            TipDialogFactory.create(context, context.getString(error), null)?.showInQueue(createDialogQueue())
            return
        }
        // The button stays disabled until the view model's next dialog reply runs
        // updateTransferButton.
        setButtonEnabled(viewBinding.btnTransfer, false)
        // Hidden password fields pass whatever text they hold, which is empty after clearPage.
        viewModel.transferStock2Bank(amount, viewBinding.editLayoutBankPwd.text.toString(),
            viewBinding.editLayoutFundPwd.text.toString())
    }
}
