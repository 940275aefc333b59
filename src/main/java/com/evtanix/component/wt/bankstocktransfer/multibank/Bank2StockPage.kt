/*
 * Runs the bank-to-securities transfer page. The model's live data sets the bank list, which
 * password fields show, and the balance. The page validates input, keeps the transfer button in
 * step and shows dialogs. The chosen bank lives in the model's mCurrenctSelectPos, where -1 means
 * none yet, and every request here reads it. A transfer goes through request, confirm dialog,
 * confirm request, then a reload of the bank's password checks. Input is reset on confirmation and
 * on pause.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.bankstocktransfer.R
import com.evtanix.component.wt.bankstocktransfer.createDialogQueue
import com.evtanix.component.wt.bankstocktransfer.databinding.HxWtBankstocktransferQueryDialogBinding
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferBank2stockBinding
import com.evtanix.lib.hxui.widget.basic.HXUITextView
import unnamed.AllSupportKeyboard
import unnamed.AmountTextWatcher
import unnamed.Dialog2
import unnamed.DialogBuilder2
import unnamed.KeyboardHelper
import unnamed.NumberKeyboard
import unnamed.NumberUtils
import unnamed.TipDialogHelper

/**
 * 多银行 银行转证券 (frame 2902): the bank (fund category) is picked in the spinner, whose choice asks which
 * passwords that bank wants (2902/20021); the balance is queried in a dialog with the query passwords
 * (20003); the transfer is asked (20001), confirmed in a dialog (reply 3014) and carried out (20002).
 * The spinner, the dialog's watchers and its button are the first commit's multibank listeners.
 */
internal class Bank2StockPage : BaseMvvmPage<PageWtBankstocktransferBank2stockBinding, Bank2StockModel>() {

    /**
     * Decimal places used for amounts, read from an integer resource on first use.
     */
    private val scale: Int by lazy { context().resources.getInteger(R.integer.hx_wt_bankstocktransfer_money_value_limit) }

    /**
     * Assigned in onInitView. requestTransfer relies on that having run.
     */
    private lateinit var amountWatcher: AmountTextWatcher
    /**
     * The last balance received, already formatted. Tapping tvAllMoney copies it into the amount
     * field, so the field stays empty until a balance arrives.
     */
    private var allMoney = ""
    /**
     * These record whether the chosen bank's balance query needs the bank or fund password, as
     * last pushed by the model.
     */
    private var queryBankPwd = false
    private var queryFundPwd = false
    /** Whether the balance dialog's open asks for each password (the watchers read these). */
    private var dialogBankPwd = false
    private var dialogFundPwd = false
    /**
     * Kept so that resetInput can close a confirm dialog that is still open. Only the latest one
     * is tracked.
     */
    private var confirmDialog: Dialog2? = null

    /**
     * These accessors expose the binding, model, keyboard helper and dialog flags to the listener
     * objects that this page passes itself to.
     */
    fun getViewBinding(): PageWtBankstocktransferBank2stockBinding = binding

    fun getViewModel(): Bank2StockModel = viewModel

    fun getKeyboardHelper(): KeyboardHelper = keyboardHelper()

    fun isBankPasswordRequired(): Boolean = dialogBankPwd

    fun isFundPasswordRequired(): Boolean = dialogFundPwd

    /**
     * Shows the balance and its copy label while hiding the query tip, or does the reverse.
     * resetInput hides the balance again.
     */
    fun setBalanceVisible(visible: Boolean) {
        binding.tvAllMoney.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvBankMoney.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvQueryMoneyTip.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun onInitView() {
        super.onInitView()
        with(binding) {
            // The listener receives both the binding and this page, so picking a bank can update
            // views and call back into the page.
            spnLayoutBank.setOnItemClickListener(SpinnerItemSelectListener(this, this@Bank2StockPage))
            amountWatcher = AmountTextWatcher(layoutEditAmount, object : AmountTextWatcher.Callback {
                override fun onAmountChanged() {
                    // Amount edits re-check the button, and the two password watchers below do the
                    // same for their fields.
                    refreshTransferButton()
                }
            })
            layoutEditAmount.editTextView.addTextChangedListener(amountWatcher)
            layoutEditAmount.setHint(AmountTextWatcher.Helper.buildHint(
                context().getString(R.string.hx_wt_bankstocktransfer_zhuanzhang_jine_tip)))
            val refresh = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = refreshTransferButton()
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
            layoutEditBankPwd.editTextView.addTextChangedListener(refresh)
            layoutEditDealPwd.editTextView.addTextChangedListener(refresh)
            // Until a bank is chosen, both taps only show an error tip.
            tvQueryMoneyTip.setOnClickListener { if (bankSelected()) queryMoney() }
            tvAllMoney.setOnClickListener {
                if (bankSelected()) {
                    // Before any balance has arrived, this writes an empty amount.
                    layoutEditAmount.text = allMoney
                    layoutEditAmount.editTextView.setSelection(allMoney.length)
                }
            }
            tvButtonTransfer.setOnClickListener { requestTransfer() }
        }
        // The amount field uses the numeric keyboard, and both password fields use the full
        // keyboard.
        keyboardHelper().bindKeyboard(this, binding.layoutEditAmount.editTextView, NumberKeyboard::class.java)
        keyboardHelper().bindKeyboard(this, binding.layoutEditBankPwd.editTextView, AllSupportKeyboard::class.java)
        keyboardHelper().bindKeyboard(this, binding.layoutEditDealPwd.editTextView, AllSupportKeyboard::class.java)
        observe()
    }

    private fun observe() {
        with(viewModel) {
            zjlb.observe(this@Bank2StockPage, Bank2StockSpinnerObserver<Array<String>>(this, this@Bank2StockPage))
            isShowYhmm.observe(this@Bank2StockPage) { binding.layoutEditBankPwd.visibility = if (it) View.VISIBLE else View.GONE }
            isShowZjmm.observe(this@Bank2StockPage) { binding.layoutEditDealPwd.visibility = if (it) View.VISIBLE else View.GONE }
            // These values are only stored. They decide whether queryMoney asks for passwords, not
            // which fields show on the page.
            isShowQueryYhmm.observe(this@Bank2StockPage) { queryBankPwd = it }
            isShowQueryZjmm.observe(this@Bank2StockPage) { queryFundPwd = it }
            yhzj.observe(this@Bank2StockPage) {
                // Each new balance is formatted to scale decimals, shown, and made visible
                // together with its copy label.
                allMoney = NumberUtils.formatStringWithDot(it, scale)
                binding.tvBankMoney.text = allMoney
                setBalanceVisible(true)
            }
            mDialogInfo.observe(this@Bank2StockPage) { info ->
                if (info.id == 3014) {
                    // Id 3014 opens the confirm dialog with the reply text.
                    showConfirmDialog(info.content)
                } else {
                    // requestTransfer disabled the button, so any other reply re-checks it before
                    // showing its content as a tip.
                    refreshTransferButton()
                    TipDialogHelper.createTipDialog(context(), info.content, null)?.show()
                }
            }
        }
    }

    private fun bankSelected(): Boolean {
        // -1 is the model's no-selection value. The tip goes through the lifecycle-bound queue.
        if (viewModel.mCurrenctSelectPos == -1) {
            showErrorDialog(context().getString(R.string.hx_wt_bankstocktransfer_no_bank_info))
            return false
        }
        return true
    }

    /** The checks of the single-bank page: bank, amount, then each password that shows. */
    fun requestTransfer() {
        // The custom keyboard is closed before any tip or request.
        keyboardHelper().hideCurrentKeyboard()
        if (!bankSelected()) return
        // The typed amount is formatted in place to scale decimals before it is read.
        amountWatcher.formatAmount(binding.layoutEditAmount, false, scale)
        val amount = binding.layoutEditAmount.text.toString()
        // The first failing check wins: amount, then bank password, then fund password. Each
        // password is checked only while its field is visible, and 0 means no error.
        val error = when {
            TextUtils.isEmpty(amount) -> R.string.hx_wt_bankstocktransfer_error_tip_1
            binding.layoutEditBankPwd.visibility == View.VISIBLE && TextUtils.isEmpty(binding.layoutEditBankPwd.text) ->
                R.string.hx_wt_bankstocktransfer_error_tip_5
            binding.layoutEditDealPwd.visibility == View.VISIBLE && TextUtils.isEmpty(binding.layoutEditDealPwd.text) ->
                R.string.hx_wt_bankstocktransfer_error_tip_4
            else -> 0
        }
        if (error != 0) {
            showErrorDialog(context().getString(error))
            return
        }
        // The button stays disabled until a reply reaches the mDialogInfo observer or the confirm
        // dialog is dismissed.
        binding.tvButtonTransfer.isEnabled = false
        viewModel.requestBank2Stock(viewModel.mCurrenctSelectPos, binding.layoutEditDealPwd.text.toString(),
            binding.layoutEditBankPwd.text.toString(), amount)
    }

    /** The balance: at once when the bank asks no password for it, else in the dialog of the multibank listeners. */
    private fun queryMoney() {
        // When the bank needs neither password, the balance is requested at once with empty
        // passwords.
        if (!queryBankPwd && !queryFundPwd) {
            viewModel.requestBankZJ("", "", viewModel.mCurrenctSelectPos)
            return
        }
        // The flags are copied here so that a model update while the dialog is open does not
        // change what its watchers and OK listener read.
        dialogBankPwd = queryBankPwd
        dialogFundPwd = queryFundPwd
        val dialogBinding = HxWtBankstocktransferQueryDialogBinding.inflate(LayoutInflater.from(context()))
        val dialog = DialogBuilder2.createSimpleBuilder().setContentView(dialogBinding.root).build(context())
        with(dialogBinding) {
            llBankPwdRow.visibility = if (dialogBankPwd) View.VISIBLE else View.GONE
            llDealPwdRow.visibility = if (dialogFundPwd) View.VISIBLE else View.GONE
            val color = R.color.hx_wt_bankstocktransfer_money_query_dialog_btn_disable_text_color
            layoutEditBankPwd.editTextView.addTextChangedListener(
                ConfirmButtonTextWatcher1(root, layoutEditDealPwd, btnOk, color, this@Bank2StockPage, dialog))
            layoutEditDealPwd.editTextView.addTextChangedListener(
                ConfirmButtonTextWatcher2(root, layoutEditBankPwd, btnOk, color, this@Bank2StockPage, dialog))
            btnOk.isEnabled = false
            btnOk.setOnClickListener(QueryBankBalanceClickListener(layoutEditBankPwd, layoutEditDealPwd, this@Bank2StockPage, dialog))
            btnCancel.setOnClickListener { dialog.dismiss() }
            // Focus is requested on a later main-loop pass, after the dialog shows. It goes to the
            // bank password field when that row is visible, and otherwise to the fund password
            // field.
            Handler(Looper.getMainLooper()).post(
                FocusRequestRunnable1(if (dialogBankPwd) layoutEditBankPwd else layoutEditDealPwd))
        }
        dialog.show()
    }

    private fun showConfirmDialog(content: CharSequence) {
        val view = LayoutInflater.from(context()).inflate(R.layout.hx_wt_bankstocktransfer_confirm_dialog_view, null)
        (view.findViewById<View>(R.id.tv_confirm_content) as HXUITextView).text = content
        val dialog = DialogBuilder2.createSimpleBuilder()
            .setTitle(context().getString(R.string.hx_wt_bankstocktransfer_bank2stock_confirm_dialog_title))
            .setContentView(view)
            .setCancelable(true)
            .setPositiveButton(context().getString(R.string.hx_wt_bankstocktransfer_button_positive)) { _, _ ->
                resetInput()
                // resetInput has already cleared the fields and dismissed this dialog. The
                // confirmation is sent next, and then the bank's password checks are reloaded.
                viewModel.requestConfirm()
                viewModel.getTransferInPsdCheckData(viewModel.mCurrenctSelectPos)
            }
            .setNegativeButton(context().getString(R.string.hx_wt_bankstocktransfer_button_negative))
            .build(context())
        // Any way of closing the dialog re-checks the transfer button, which requestTransfer left
        // disabled.
        dialog.setOnDismissListener(Dialog2.OnDismissListener { refreshTransferButton() })
        dialog.show()
        // Stored after show, so that resetInput and onPause can close it.
        confirmDialog = dialog
    }

    private fun showErrorDialog(content: String) {
        TipDialogHelper.createTipDialog(context(), content, null)?.showInQueue(createDialogQueue(this))
    }

    private fun refreshTransferButton() {
        // The button is enabled only when the amount has text and every password field that is not
        // GONE holds text. A null text does not disable it, because only a length of 0 does.
        binding.tvButtonTransfer.isEnabled = !(binding.layoutEditAmount.text?.length == 0
                || (binding.layoutEditDealPwd.visibility != View.GONE && binding.layoutEditDealPwd.text?.length == 0)
                || (binding.layoutEditBankPwd.visibility != View.GONE && binding.layoutEditBankPwd.text?.length == 0))
    }

    private fun resetInput() {
        setBalanceVisible(false)
        binding.layoutEditAmount.text = ""
        binding.layoutEditBankPwd.text = ""
        binding.layoutEditDealPwd.text = ""
        // When called from onPause, this also closes an open confirm dialog.
        confirmDialog?.run { if (isShowing) dismiss() }
    }

    override fun onResume() {
        super.onResume()
        // On the first visit the whole page is initialised. Later resumes only reload the chosen
        // bank's password checks.
        if (viewModel.mCurrenctSelectPos == -1) viewModel.requestInit()
        else viewModel.getTransferInPsdCheckData(viewModel.mCurrenctSelectPos)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page always wipes the amount and passwords and hides the balance.
        resetInput()
    }
}
