/*
 * Runs the securities-to-bank transfer page. The model supplies the banks, the chosen bank's
 * password needs and the amount it can send out. The page keeps the picked index in the model's
 * mCurrenctSelectPos, where -1 means no choice yet. Picking a bank clears the amount and asks for
 * that bank's figures. The watchers keep the transfer button in step with the input. A submit
 * disables the button and sends the request. A confirmation reply opens a dialog whose positive
 * button clears input, confirms and reloads the figures.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.bankstocktransfer.R
import com.evtanix.component.wt.bankstocktransfer.createDialogQueue
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferStock2bankBinding
import com.evtanix.lib.hxui.widget.basic.HXUITextView
import unnamed.AllSupportKeyboard
import unnamed.AmountInputWatcher
import unnamed.BankSpinnerAdapter
import unnamed.Dialog2
import unnamed.DialogBuilder2
import unnamed.DialogFactory
import unnamed.NumberKeyboard
import unnamed.NumberUtils

/**
 * 多银行 证券转银行 (frame 2903), over the first commit's multibank Stock2BankModel: the banks (2903/20004),
 * the picked bank's money that can go out and its passwords (20022), the transfer asked (20005, reply 3015
 * asks back in a dialog) and carried out (20006).
 */
class Stock2BankPage : BaseMvvmPage<PageWtBankstocktransferStock2bankBinding, Stock2BankModel>() {

    /**
     * Decimal places used for amount formatting and for the hint, read once from a resource.
     */
    private val scale: Int by lazy { context().resources.getInteger(R.integer.hx_wt_bankstocktransfer_money_value_limit) }

    /**
     * Assigned in onInitialize, before submitTransfer can run.
     */
    private lateinit var amountWatcher: AmountInputWatcher
    private var confirmDialog: Dialog2? = null

    override fun onInitialize() {
        super.onInitialize()
        with(viewBinding) {
            // The index is stored first, because requestKzzj and submitTransfer read it. The label
            // is taken from the row's BankSpinnerAdapter.ViewHolder tag and stays unchanged if the
            // tag is of another type. The amount is cleared because it belonged to the previous
            // bank.
            spnLayoutBank.setOnItemClickListener { position, root, sp ->
                viewModel.mCurrenctSelectPos = position
                (root.tag as? BankSpinnerAdapter.ViewHolder)?.let { sp.text = it.textView.text.toString() }
                layoutEditTransferMoney.setText("")
                viewModel.requestKzzj(position)
            }
            // Amount edits re-check the button through the same checkInputCompleted as the
            // password fields.
            amountWatcher = AmountInputWatcher(layoutEditTransferMoney, object : AmountInputWatcher.Callback {
                override fun onInputChanged() = checkInputCompleted()
            })
            layoutEditTransferMoney.getEditTextView().addTextChangedListener(amountWatcher)
            val refresh = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = checkInputCompleted()
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
            layoutEditDealPwd.getEditTextView().addTextChangedListener(refresh)
            layoutEditBankPwd.getEditTextView().addTextChangedListener(refresh)
            tvButtonTransfer.setOnClickListener { submitTransfer() }
            tvAllMoney.setOnClickListener {
                if (viewModel.mCurrenctSelectPos != -1) {
                    // Fills the amount with the current outgoing value formatted to scale
                    // decimals. With no bank chosen, the tap does nothing.
                    val amount = NumberUtils.formatAmount(viewModel.kzjj.value, scale)
                    layoutEditTransferMoney.setText(amount)
                    layoutEditTransferMoney.getEditTextView().setSelection(amount.length)
                }
            }
        }
        // The amount field uses the numeric keyboard, and both password fields use the full
        // keyboard.
        keyboardManager.bindKeyboard(this, viewBinding.layoutEditTransferMoney.getEditTextView(), NumberKeyboard::class.java)
        keyboardManager.bindKeyboard(this, viewBinding.layoutEditBankPwd.getEditTextView(), AllSupportKeyboard::class.java)
        keyboardManager.bindKeyboard(this, viewBinding.layoutEditDealPwd.getEditTextView(), AllSupportKeyboard::class.java)
        observeData()
    }

    private fun observeData() {
        viewModel.run {
            // An empty list is ignored, so the spinner keeps its earlier state.
            zjlb.observe(this@Stock2BankPage) { banks ->
                if (banks.isEmpty()) return@observe
                // The first bank is picked at first, or when the saved one is past the end of a
                // shorter new list, and its money and passwords asked for.
                if (mCurrenctSelectPos == -1 || mCurrenctSelectPos >= banks.size) {
                    mCurrenctSelectPos = 0
                    requestKzzj(0)
                }
                // A new adapter is set on every list update, and the label is re-set from the kept
                // index. For example, index 2 of a new five-bank list shows the third bank.
                viewBinding.spnLayoutBank.setAdapter(BankSpinnerAdapter(banks, viewBinding.spnLayoutBank))
                viewBinding.spnLayoutBank.setText(banks[mCurrenctSelectPos])
            }
            isShowYhmm.observe(this@Stock2BankPage) { viewBinding.layoutEditBankPwd.visibility = if (it) View.VISIBLE else View.GONE }
            isShowZjmm.observe(this@Stock2BankPage) { viewBinding.layoutEditDealPwd.visibility = if (it) View.VISIBLE else View.GONE }
            kzjj.observe(this@Stock2BankPage) {
                // The hint shows the outgoing amount through a format resource. The all-money
                // label appears only once a value has arrived.
                viewBinding.layoutEditTransferMoney.hint = AmountInputWatcher.hint(String.format(
                    context().getString(R.string.hx_wt_bankstocktransfer_stock2bank_kzc_format), NumberUtils.formatAmount(it, scale)))
                viewBinding.tvAllMoney.visibility = View.VISIBLE
            }
            mDialogInfo.observe(this@Stock2BankPage) { info ->
                if (info.code == 3015) {
                    // Code 3015 opens the confirm dialog with the reply text.
                    showConfirmDialog(info.content)
                } else {
                    // Any other reply re-checks the button that submitTransfer disabled, then
                    // shows its text in a dialog that dismisses on click.
                    checkInputCompleted()
                    DialogFactory.create(context(), info.content) { _, dialog -> dialog.dismiss() }?.show()
                }
            }
        }
    }

    private fun checkInputCompleted() {
        // The button is enabled when the amount has text and each password field is either GONE or
        // non-empty. A null text passes, because null != 0 is true.
        viewBinding.tvButtonTransfer.isEnabled = viewBinding.layoutEditTransferMoney.text?.length != 0
                && (viewBinding.layoutEditDealPwd.visibility == View.GONE || viewBinding.layoutEditDealPwd.text?.length != 0)
                && (viewBinding.layoutEditBankPwd.visibility == View.GONE || viewBinding.layoutEditBankPwd.text?.length != 0)
    }

    /** The single-bank page's checks: a bank, the amount, then each password that shows. */
    fun submitTransfer() {
        keyboardManager.hideCurrentKeyboard()
        // With no bank chosen, nothing is sent and only a queued tip is shown.
        if (viewModel.mCurrenctSelectPos == -1) {
            showTipDialog(context().getString(R.string.hx_wt_bankstocktransfer_no_bank_info))
            return
        }
        // The amount is formatted in place to scale decimals before validation and before its text
        // is sent.
        amountWatcher.formatResult(viewBinding.layoutEditTransferMoney, false, scale)
        // The checks run amount, then fund password, then bank password. The first failure picks
        // the tip, hidden fields are skipped, and 0 means everything passed.
        val error = when {
            TextUtils.isEmpty(viewBinding.layoutEditTransferMoney.text) -> R.string.hx_wt_bankstocktransfer_error_tip_1
            viewBinding.layoutEditDealPwd.visibility == View.VISIBLE && TextUtils.isEmpty(viewBinding.layoutEditDealPwd.text) ->
                R.string.hx_wt_bankstocktransfer_error_tip_4
            viewBinding.layoutEditBankPwd.visibility == View.VISIBLE && TextUtils.isEmpty(viewBinding.layoutEditBankPwd.text) ->
                R.string.hx_wt_bankstocktransfer_error_tip_5
            else -> 0
        }
        if (error != 0) {
            showTipDialog(context().getString(error))
            return
        }
        // The button stays disabled until a reply reaches the mDialogInfo observer or the confirm
        // dialog is dismissed.
        viewBinding.tvButtonTransfer.isEnabled = false
        viewModel.requestStock2Bank(viewModel.mCurrenctSelectPos, viewBinding.layoutEditDealPwd.text.toString(),
            viewBinding.layoutEditBankPwd.text.toString(), viewBinding.layoutEditTransferMoney.text.toString())
    }

    private fun showTipDialog(content: String) {
        DialogFactory.createTipDialog(context(), content, null)?.showInQueue(createDialogQueue(this))
    }

    private fun showConfirmDialog(content: CharSequence) {
        val view = LayoutInflater.from(context()).inflate(R.layout.hx_wt_bankstocktransfer_confirm_dialog_view, null)
        (view.findViewById<View>(R.id.tv_confirm_content) as HXUITextView).text = content
        val dialog = DialogBuilder2.createSimpleBuilder()
            .setTitle(context().getString(R.string.hx_wt_bankstocktransfer_stock2bank_confirm_dialog_title))
            .setContentView(view)
            .setCancelable(true)
            .setPositiveButton(context().getString(R.string.hx_wt_bankstocktransfer_button_positive)) { _, _ ->
                resetInputs()
                // resetInputs has just cleared the fields and dismissed this dialog. The
                // confirmation is sent next, and then the outgoing amount is requested again.
                viewModel.requestConfirm()
                viewModel.requestKzzj(viewModel.mCurrenctSelectPos)
            }
            .setNegativeButton(context().getString(R.string.hx_wt_bankstocktransfer_button_negative))
            .build(context())
        // Any dismissal, including the one made by resetInputs, re-enables the button if the input
        // is complete.
        dialog.setOnDismissListener(Dialog2.OnDismissListener { checkInputCompleted() })
        dialog.show()
        // Stored after show, so that resetInputs can find and close it.
        confirmDialog = dialog
    }

    private fun resetInputs() {
        viewBinding.layoutEditDealPwd.setText("")
        viewBinding.layoutEditTransferMoney.setText("")
        viewBinding.layoutEditBankPwd.setText("")
        confirmDialog?.run { if (isShowing) dismiss() }
    }

    override fun onResume() {
        super.onResume()
        // The first visit loads everything. Later resumes only refresh the chosen bank's figures.
        if (viewModel.mCurrenctSelectPos == -1) viewModel.requestInit()
        else viewModel.requestKzzj(viewModel.mCurrenctSelectPos)
    }

    override fun onPause() {
        super.onPause()
        // Pausing wipes the amount and both passwords and closes an open confirm dialog.
        resetInputs()
    }
}
