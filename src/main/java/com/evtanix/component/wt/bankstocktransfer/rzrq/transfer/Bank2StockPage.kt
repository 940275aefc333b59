/*
 * Runs a bank-to-stock transfer screen: the user picks a bank, can query that bank's balance,
 * enters an amount and any bank or fund password the current status requires, and submits. Input
 * goes through submitTransfer into the view model. Results come back through three LiveData
 * streams observed in initObserver: UI status (password rows, bank list), the queried balance, and
 * dialog messages. One dialog id opens a confirmation dialog whose positive button completes the
 * transfer. initKeyboard must run after the status observer has set password visibility, because
 * it reads that visibility to chain focus between keyboards.
 */
package com.evtanix.component.wt.bankstocktransfer.rzrq.transfer

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.base.dialog.input.supportHXInput
import com.evtanix.component.wt.bankstocktransfer.R
import com.evtanix.component.wt.bankstocktransfer.createDialogQueue
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferMargintradingBank2stockBinding
import com.evtanix.component.wt.bankstocktransfer.rzrq.BaseTransferPage
import com.evtanix.lib.hxui.widget.HXUIClearableEditText
import com.evtanix.lib.hxui.widget.basic.HXUITextView
import unnamed.NumberKeyboard
import unnamed.ActionListener
import unnamed.DialogClickListener
import unnamed.DialogBuilder2
import unnamed.ClickKeyBinder
import unnamed.TextKeyBinder2
import unnamed.PlainKeyBinderChain
import unnamed.AllSupportKeyboard
import unnamed.Dialog2
import unnamed.FrameIntent
import unnamed.StringUtils4Adapter
import unnamed.MoneyInputWatcher
import unnamed.TipDialogFactory
import unnamed.MoneyIconHelper
import unnamed.CustomDialog

class Bank2StockPage : BaseTransferPage<PageWtBankstocktransferMargintradingBank2stockBinding, Bank2StockViewModel>() {
    
    /**
     * Main-thread handler that schedules the delayed re-enable of the transfer button after a
     * submit; onRemove clears its pending callbacks so none runs after the page is removed.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())
    
    /**
     * Keeps the last dialog built by showConfirmDialog so clearPage can dismiss it if it is still
     * showing when the form is reset.
     */
    var confirmDialog: Dialog2? = null
    
    /**
     * Decimal precision passed to MoneyInputWatcher.format, read lazily from an integer resource
     * on first use so the resources are only touched once the page has a context.
     */
    private val scale by lazy {
        context.resources.getInteger(R.integer.hx_wt_bankstocktransfer_money_value_limit)
    }
    
    /**
     * Assigned in initEvent; the focus listener, the keyboard callbacks and submitTransfer all
     * call format on it, so they rely on initEvent having run first.
     */
    lateinit var transferMoneyTextWatcher: MoneyInputWatcher
    
    override fun onBackground() {
        super.onBackground()
        // Going to the background wipes the passwords and amount and hides the queried balance, so
        // the form is empty when the page comes back.
        clearPage()
    }
    
    override fun onRemove() {
        super.onRemove()
        mMainHandler.removeCallbacksAndMessages(null)
    }
    
    override fun refreshData() {
        // Only asks for status; the resulting uiStatusCtrlLiveData emission rebuilds the bank
        // spinner, the password rows and the keyboard bindings.
        viewModel.requestUiStatus()
    }
    
    /**
     * 加载视图后的初始化操作（初始化、设置监听等）
     */
    override fun initEvent() {
        viewBinding.run {
            // markSelectBankIndex yields the chosen bank's name or null; null or empty leaves the
            // page unchanged, otherwise the form is cleared, the new name and its currency icon
            // are shown, and status is re-requested because password needs can differ by bank.
            spnLayoutBank.setOnItemClickListener { pos, _, _ ->
                viewModel.markSelectBankIndex(pos)?.let {
                    if (it.isNotEmpty()) {
                        clearPage()
                        viewBinding.spnLayoutBank.text = it
                        viewBinding.tvMoneyIcon.text = MoneyIconHelper.getMoneyIcon(it)
                        viewModel.requestUiStatus()
                    }
                }
            }
            tvQueryBalanceTip.setOnClickListener {
                // With no valid bank the query stops at an error tip; with no password needed the
                // balance is requested with two empty strings; otherwise showPwdDialog collects
                // the needed passwords and sends them itself.
                if (!viewModel.currSelectedBankValid()) {
                    showMessage(context.getString(R.string.hx_wt_bankstocktransfer_no_bank_info))
                    return@setOnClickListener
                }
                val needBankPwd = viewModel.needBankPwdForQueryBankBalance()
                val needFundPwd = viewModel.needFundPwdForQueryBankBalance()
                if (!needBankPwd && !needFundPwd) {
                    viewModel.requestBankBalance("", "")
                } else {
                    showPwdDialog(needBankPwd, needFundPwd)
                }
            }
            // Every edit of either password field re-evaluates whether the transfer button may be
            // enabled.
            viewBinding.editLayoutBankPwd.editTextView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateTransferButton()
                }
                
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    
                }
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    
                }
            })
            viewBinding.editLayoutFundPwd.editTextView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateTransferButton()
                }
                
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    
                }
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    
                }
            })
            // The watcher handles amount input and reports each change back, which also drives
            // updateTransferButton.
            transferMoneyTextWatcher = MoneyInputWatcher(viewBinding.editLayoutTransferAmount, object : MoneyInputWatcher.OnInputChangedListener {
                override fun onInputChanged() {
                    updateTransferButton()
                }
            })
            val textView = viewBinding.editLayoutTransferAmount.editTextView
            textView.addTextChangedListener(transferMoneyTextWatcher)
            // 失去焦点时按精度格式化转账金额
            textView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Formats the amount to scale decimals whenever the field loses focus, so the
                    // shown value matches what will be submitted.
                    transferMoneyTextWatcher.format(editLayoutTransferAmount, false, scale)
                }
            }
            // Hint text comes from MoneyInputWatcher.buildHint wrapping the amount tip string.
            viewBinding.editLayoutTransferAmount.setHint(
                MoneyInputWatcher.buildHint(context.resources.getString(R.string.hx_wt_bankstocktransfer_zhuanzhang_jine_tip))
            )
            //全部转出
            tvAllMoney.setOnClickListener {
                // Copies the displayed bank balance into the amount field and puts the cursor at
                // its end; the change passes through transferMoneyTextWatcher like typed input and
                // so updates the button.
                editLayoutTransferAmount.setText(tvBankMoney.text)
                editLayoutTransferAmount.editTextView.setSelection(tvBankMoney.text.length)
            }
        }
    }
    
    /**
     * Returns the form to its initial state: inputs emptied, balance and the all-money link
     * hidden, the query link shown again (the reverse of the transferMoneyLiveData observer), and
     * an open confirmation dialog dismissed.
     */
    private fun clearPage() {
        viewBinding.run {
            editLayoutBankPwd.setText("")
            editLayoutFundPwd.setText("")
            editLayoutTransferAmount.setText("")
            tvBankMoney.visibility = View.GONE
            tvAllMoney.visibility = View.GONE
            tvQueryBalanceTip.visibility = View.VISIBLE
            confirmDialog?.run {
                if (isShowing) dismiss()
            }
        }
    }
    
    /**
     * 观察跟ViewModel关联的LiveData
     */
    override fun initObserver() {
        viewModel.mDialogInfoLiveData.observe(this, {
            val title = it.title
            val content = it.content
            // Messages with empty content are dropped, so no dialog appears and the transfer
            // button stays as it is.
            if (content.isEmpty()) return@observe
            if (title.isNullOrEmpty()) {
                val title = context.getString(R.string.hx_wt_bankstocktransfer_revise_notice)
            }
            // dialogId 3014 shows the confirmation dialog instead of a plain tip; that dialog's
            // positive button is what completes the transfer.
            if (it.dialogId == 3014) {
                showConfirmDialog(
                    context.getString(R.string.hx_wt_bankstocktransfer_bank2stock_confirm_dialog_title),
                    content
                )
            } else {
                val clickListener = object : DialogClickListener {
                    override fun onClick(view: View, dialog: Dialog2) {
                        dialog.dismiss()
                        // For dialogId 3010, closing the tip also starts another frame.
                        if (it.dialogId == 3010) {
                            startFrame(
                                FrameIntent(2891)
                                .setTargetFrameId(2875)
                            )
                        }
                    }
                }
                val dlg = TipDialogFactory.create(context, content, clickListener)
                dlg?.let { d ->
                    d.show()
                    // A tip arriving means the request has answered, so the transfer button is
                    // re-enabled now rather than waiting for the delayed fallback; if the factory
                    // returns null nothing is shown and the button is not touched.
                    setButtonEnabled(viewBinding.btnTransfer, true)
                }
            }
        })
        
        // Each status emission sets which password rows and the transferable row are visible, then
        // rebuilds the spinner and keyboards from it.
        viewModel.uiStatusCtrlLiveData.observe(this, {
            //是否显示银行密码
            viewBinding.editLayoutBankPwd.visibility = if (it.needBankPwd) View.VISIBLE else View.GONE
            //是否显示资金密码
            viewBinding.editLayoutFundPwd.visibility = if (it.needFundPwd) View.VISIBLE else View.GONE
            
            viewBinding.rlKezhuanRow.visibility = if (it.showKezhuanRow) View.VISIBLE else View.GONE
            
            val bankSpinnerStrings = it.getBankList().toTypedArray()
            val spinnerAdapter = StringUtils4Adapter(bankSpinnerStrings, viewBinding.spnLayoutBank)
            viewBinding.spnLayoutBank.adapter = spinnerAdapter
            // selectBankIndex must be a valid index into getBankList(); an empty list or an index
            // out of range throws here.
            val bankName = it.getBankList()[it.selectBankIndex]
            viewBinding.spnLayoutBank.text = bankName
            viewBinding.tvMoneyIcon.text = MoneyIconHelper.getMoneyIcon(bankName)
            
            // Called last because initKeyboard decides focus chaining from the visibility values
            // just set above.
            initKeyboard()
        })
        
        viewModel.transferMoneyLiveData.observe(this, {
            // A balance result shows the amount and the all-money link, and hides the query link
            // until clearPage restores it.
            viewBinding.tvBankMoney.visibility = View.VISIBLE
            viewBinding.tvBankMoney.text = it
            viewBinding.tvAllMoney.visibility = View.VISIBLE
            
            viewBinding.tvQueryBalanceTip.visibility = View.GONE
        })
    }
    
    /**
     * 设置软键盘【关联输入框】
     */
    override fun initKeyboard() {
        //银行密码编辑框是否显示
        val isBankPwdEdtVisible = viewBinding.editLayoutBankPwd.visibility == View.VISIBLE
        //资金密码编辑框是否显示
        val isFundPwdEdtVisible = viewBinding.editLayoutFundPwd.visibility == View.VISIBLE
        
        // Keyboard chain example: with both passwords visible, amount Next goes to bank password,
        // bank confirm ("next") goes to fund password, and fund confirm submits; with only bank
        // password visible, its confirm key reads as transfer and submits directly.
        if (isBankPwdEdtVisible) {
            softKeyboardManager.bindKeyboardWithNext(
                this,
                viewBinding.editLayoutBankPwd.editTextView,
                AllSupportKeyboard::class.java,
                if (isFundPwdEdtVisible) viewBinding.editLayoutFundPwd else viewBinding.btnTransfer
            ).run {
                // The confirm key's label follows what it will do: move on when a fund password
                // still follows, otherwise submit.
                val confirmText = if (!isFundPwdEdtVisible) context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_transfer)
                else context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_next)
                setConfirmKeyBinder(
                    PlainKeyBinderChain()
                        .append(TextKeyBinder2(confirmText))
                        .append(ClickKeyBinder(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (isFundPwdEdtVisible) viewBinding.editLayoutFundPwd.editTextView.requestFocus()
                                else submitTransfer()
                            }
                        }))
                )
            }
        }
        // The fund password is always last in the chain, so its confirm key submits.
        if (isFundPwdEdtVisible) {
            val keyboard = softKeyboardManager.bindKeyboardWithNext(
                this,
                viewBinding.editLayoutFundPwd.editTextView,
                AllSupportKeyboard::class.java,
                viewBinding.btnTransfer
            )
            keyboard.setConfirmKeyBinder(
                PlainKeyBinderChain()
                    .append(
                        TextKeyBinder2(context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_transfer))
                    )
                    .append(ClickKeyBinder(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            submitTransfer()
                        }
                    }))
            )
        }
        
        // Amount field gets the number keyboard; it is bound whether or not any password row is
        // shown.
        softKeyboardManager.bindKeyboard(this, viewBinding.editLayoutTransferAmount.editTextView, NumberKeyboard::class.java)
            .run {
                setConfirmKeyBinder(
                    PlainKeyBinderChain()
                        .append(
                            TextKeyBinder2(
                                context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_next)
                            )
                        )
                        .append(ClickKeyBinder(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Formats before moving on so the amount is already normalised
                                // when focus leaves, then goes to the first visible password
                                // field, or submits when neither is shown.
                                transferMoneyTextWatcher.format(
                                    viewBinding.editLayoutTransferAmount,
                                    false,
                                    scale
                                )
                                when {
                                    isBankPwdEdtVisible -> {
                                        viewBinding.editLayoutBankPwd.editTextView.requestFocus()
                                    }
                                    isFundPwdEdtVisible -> {
                                        viewBinding.editLayoutFundPwd.editTextView.requestFocus()
                                    }
                                    else -> {
                                        submitTransfer()
                                    }
                                }
                            }
                        }))
                )
                // Hiding the number keyboard without pressing confirm also formats the amount,
                // since focus may not change in that case.
                addOnHideListener(object : ActionListener<NumberKeyboard> {
                    override fun onAction(keyboard: NumberKeyboard) {
                        transferMoneyTextWatcher.format(
                            viewBinding.editLayoutTransferAmount,
                            false,
                            scale
                        )
                    }
                })
            }
    }
    
    override fun initView() {
        viewBinding.run {
            showTimeTip(tvTimeTip)
            // Starts disabled; only updateTransferButton or a received tip turns it on.
            setButtonEnabled(btnTransfer, false)
            btnTransfer.setOnClickListener {
                submitTransfer()
            }
        }
    }
    
    /**********************************************分割线********************************************/
    
    private fun submitTransfer() {
        // Hides the keyboard first so a pending keyboard action does not act on the form during
        // validation.
        softKeyboardManager.hideCurrentKeyboard()
        
        // Same bank check as the balance query; nothing is sent without a valid bank.
        if (!viewModel.currSelectedBankValid()) {
            showMessage(context.getString(R.string.hx_wt_bankstocktransfer_no_bank_info))
            return
        }
        // Formatting first means the empty check and the request both use the normalised amount.
        transferMoneyTextWatcher.format(
            viewBinding.editLayoutTransferAmount,
            false,
            scale
        )
        val moneyValue = viewBinding.editLayoutTransferAmount.editTextView.text
        // Each check applies only while its field is visible, so a hidden password field passes
        // with empty text and an empty string is sent for it.
        if (viewBinding.editLayoutTransferAmount.isVisible && TextUtils.isEmpty(moneyValue)) {
            showMessage(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_1))
            return
        }
        val bankPwd = viewBinding.editLayoutBankPwd.editTextView.text
        if (viewBinding.editLayoutBankPwd.isVisible && TextUtils.isEmpty(bankPwd)) {
            showMessage(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_5))
            return
        }
        val dealPwd = viewBinding.editLayoutFundPwd.editTextView.text
        if (viewBinding.editLayoutFundPwd.isVisible && TextUtils.isEmpty(dealPwd)) {
            showMessage(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_4))
            return
        }
        // Disabled to block repeat submits while the request is in flight; a received tip or the
        // 5000 ms delayed callback turns it back on, whichever comes first.
        setButtonEnabled(viewBinding.btnTransfer, false)
        // This only starts the transfer; it finishes after the user accepts the confirmation
        // dialog raised by dialogId 3014.
        viewModel.transferBank2Stock(moneyValue.toString(), bankPwd.toString(), dealPwd.toString())
        // 超时后恢复转账按钮
        mMainHandler.postDelayed({
            setButtonEnabled(viewBinding.btnTransfer, true)
        }, 5000)
    }
    
    /**
     * Error tips go through the shared dialog queue so several messages show one after another; a
     * null from the factory shows nothing.
     */
    private fun showMessage(content: String) {
        TipDialogFactory.create(context, content, null)
            ?.showInQueue(createDialogQueue())
    }
    
    /**
     * Builds a custom dialog that shows only the requested password rows and calls
     * requestBankBalance with what was entered; a hidden row's field stays empty and its empty
     * text is sent.
     */
    private fun showPwdDialog(isShowBankPwd: Boolean, isShowDealPwd: Boolean) {
        DialogBuilder2.newCustomBuilder()
            .setLayoutRes(R.layout.hx_wt_bankstocktransfer_query_dialog)
            .build(context, object : CustomDialog.ViewCallback {
            override fun onRootViewCreated(rootView: View, dialog: Dialog2) {
                rootView.setBackgroundResource(
                    ThemeManager.getDrawableRes(context, R.drawable.hx_wt_bankstocktransfer_record_item_detail_bg)
                )
                // Fixes the dialog width to a dimension resource, overriding the inflated layout
                // width.
                rootView.layoutParams.width = context.resources.getDimension(R.dimen.hxui_dp_277).toInt()
            }
            
            override fun onBindView(rootView: View, dialog: Dialog2) {
                val ll_bank_pwd_row: View = rootView.findViewById(R.id.ll_bank_pwd_row)
                val ll_deal_pwd_row: View = rootView.findViewById(R.id.ll_deal_pwd_row)
                val btnCancel =
                    rootView.findViewById<Button>(R.id.btn_cancel)
                val btnOK = rootView.findViewById<Button>(R.id.btn_ok)
                val layoutEditBankPwd =
                    rootView.findViewById<HXUIClearableEditText>(R.id.layout_edit_bank_pwd)
                val layoutEditDealPwd =
                    rootView.findViewById<HXUIClearableEditText>(R.id.layout_edit_deal_pwd)
                ll_bank_pwd_row.visibility = if (isShowBankPwd) View.VISIBLE else View.GONE
                ll_deal_pwd_row.visibility = if (isShowDealPwd) View.VISIBLE else View.GONE
                // When only one row is visible, focus goes to that field after 200 ms so the
                // dialog has time to lay out; when both rows show, neither is focused here.
                if (!isShowBankPwd) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        layoutEditDealPwd?.requestFocus()
                    }, 200)
                }
                if (!isShowDealPwd) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        layoutEditBankPwd?.requestFocus()
                    }, 200)
                }
                // Both buttons start with the disabled look; the text watchers below switch OK to
                // the red enabled style once every visible field has input.
                val cancelBtnDisableTextColor =
                    R.color.hx_wt_bankstocktransfer_money_query_dialog_btn_disable_text_color
                val cancelBtnDisableBgColor =
                    R.drawable.hx_wt_bankstocktransfer_query_dialog_btn_bg
                
                btnCancel.setTextColor(
                    ThemeManager.getColor(
                        context,
                        cancelBtnDisableTextColor
                    )
                )
                btnCancel.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        cancelBtnDisableBgColor
                    )
                )
                
                btnOK.setTextColor(
                    ThemeManager.getColor(
                        context,
                        cancelBtnDisableTextColor
                    )
                )
                btnOK.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        cancelBtnDisableBgColor
                    )
                )
                
                // Cancel only closes the dialog; no balance request is made.
                btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                
                layoutEditBankPwd
                    ?.editTextView
                    ?.addTextChangedListener(object : TextWatcher {
                        // OK is enabled only when no visible password field is empty. Example:
                        // both rows shown, bank password "1", fund password empty, so
                        // notInputDealPwd is true and OK stays disabled.
                        override fun afterTextChanged(s: Editable?) {
                            s?.run {
                                val bankPwd = toString()
                                val dealPwd = layoutEditDealPwd.text.toString()
                                val notInputDealPwd: Boolean = isShowDealPwd && dealPwd.isEmpty()
                                val notInputBankPwd: Boolean = isShowBankPwd && bankPwd.isEmpty()
                                if (!notInputBankPwd && !notInputDealPwd) {
                                    btnOK.setTextColor(
                                        ThemeManager.getColor(
                                            context,
                                            R.color.hxui_common_color_red
                                        )
                                    )
                                    btnOK.isEnabled = true
                                } else {
                                    btnOK.setTextColor(
                                        ThemeManager.getColor(
                                            context,
                                            cancelBtnDisableTextColor
                                        )
                                    )
                                    btnOK.isEnabled = false
                                }
                            }
                        }
                        
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            
                        }
                        
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    })
                
                layoutEditDealPwd?.editTextView?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.run {
                            val bankPwd = layoutEditBankPwd.text.toString()
                            // Mirror of the bank-password watcher, reading this field's length and
                            // the other field's text, so whichever field changes last decides OK's
                            // state.
                            val notInputDealPwd: Boolean = isShowDealPwd && (length <= 0)
                            val notInputBankPwd: Boolean = isShowBankPwd && bankPwd.isEmpty()
                            if (!notInputDealPwd && !notInputBankPwd) {
                                btnOK.setTextColor(
                                    ThemeManager.getColor(
                                        context,
                                        R.color.hxui_common_color_red
                                    )
                                )
                                btnOK.isEnabled = true
                            } else {
                                btnOK.setTextColor(
                                    ThemeManager.getColor(
                                        context,
                                        cancelBtnDisableTextColor
                                    )
                                )
                                btnOK.isEnabled = false
                            }
                        }
                    }
                    
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }
                    
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
                
                // Re-checks both fields on click, so a tap does nothing while a visible password
                // is empty; on success it requests the balance and closes the dialog.
                btnOK.setOnClickListener {
                    val bankPwd = layoutEditBankPwd.text.toString()
                    val dealPwd = layoutEditDealPwd.text.toString()
                    val notInputBankPwd: Boolean = isShowBankPwd && bankPwd.isEmpty()
                    val isNotInputDealPwd: Boolean = isShowDealPwd && dealPwd.isEmpty()
                    if (!notInputBankPwd && !isNotInputDealPwd) {
                        viewModel.requestBankBalance(bankPwd, dealPwd)
                        dialog.dismiss()
                    }
                }
                
                // Both fields are bound to the dialog keyboard even when their row is hidden.
                softKeyboardManager.bindDialogKeyboard(
                    this@Bank2StockPage,
                    layoutEditBankPwd.editTextView, AllSupportKeyboard::class.java, true
                )
                softKeyboardManager.bindDialogKeyboard(
                    this@Bank2StockPage,
                    layoutEditDealPwd.editTextView, AllSupportKeyboard::class.java, true
                )
            }
            
        }).supportHXInput().show()
    }
    
    /**
     * Shows the transfer details with a title and positive and negative buttons; autoDismiss
     * closes it on either button.
     */
    private fun showConfirmDialog(title: CharSequence, content: CharSequence) {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.hx_wt_bankstocktransfer_confirm_dialog_view, null)
        contentView.findViewById<HXUITextView>(R.id.tv_confirm_content).run {
            text = content
        }
        val dialog = DialogBuilder2.newStandardBuilder()
            .setTitle(title)
            .setContentView(contentView)
            .setAutoDismiss(true)
            .setPositiveButton(
                context.getString(R.string.hx_wt_bankstocktransfer_button_positive),
                object : DialogClickListener {
                    override fun onClick(btnView: View?, dialog: Dialog2?) {
                        // Clears the form before confirming so the entered passwords are not left
                        // on screen, then re-requests status to refresh the bank list and rows.
                        clearPage()
                        viewModel.confirmTransferBank2Stock()
                        viewModel.requestUiStatus()
                    }
                })
            .setNegativeButton(context.getString(R.string.hx_wt_bankstocktransfer_button_negative))
            .build(context)
        // On any close, including cancel, the button state is recomputed because the positive path
        // may have emptied the fields.
        dialog.setOnDismissListener(object : Dialog2.OnDismissListener {
            override fun onDismiss(dlg: Dialog2?) {
                updateTransferButton()
            }
        })
        dialog.show()
        confirmDialog = dialog
    }
    
    /**
     * Enabled only when the amount is valid and no password field that is not GONE is empty; the
     * fund password is checked first. Example: amount "100.00", fund password visible and empty,
     * result disabled.
     */
    private fun updateTransferButton() {
        var enabled = isAmountValid()
        if (enabled) {
            if (viewBinding.editLayoutFundPwd.visibility != View.GONE
                && viewBinding.editLayoutFundPwd.text?.length == 0
            ) {
                enabled = false
            } else if (viewBinding.editLayoutBankPwd.visibility != View.GONE
                && viewBinding.editLayoutBankPwd.text?.length == 0
            ) {
                enabled = false
            }
        }
        setButtonEnabled(viewBinding.btnTransfer, enabled)
    }
    
    /**
     * Returns true when the amount field is hidden; when it is visible both checks on its text
     * must pass, so a null, empty or whitespace-only amount gives false.
     */
    private fun isAmountValid(): Boolean {
        val text = viewBinding.editLayoutTransferAmount.text
        val edtEmpty = text?.length ?: 0 <= 0
        val notEmpty = viewBinding.editLayoutTransferAmount.text?.run {
            !isBlank()
        } ?: false
        return !(viewBinding.editLayoutTransferAmount.isVisible && !(notEmpty && !edtEmpty))
    }
}
