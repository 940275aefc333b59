/*
 * Lets the user move money from the securities side to a chosen bank by entering an amount and up
 * to two passwords, then hands them to Stock2BankModel. onInitialize wires the listeners, time
 * tip, LiveData observers and soft keyboards once. onResume requests data for the stored bank
 * position and registers for connection status, and onPause clears the inputs and unregisters.
 * Every text change funnels into checkInputCompleted, which toggles the transfer button.
 * submitTransfer disables that button before sending the request, and it is re-evaluated when a
 * result dialog is shown or the confirm dialog is dismissed.
 */
package com.evtanix.component.wt.bankstocktransfer.singlebank

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.bankstocktransfer.R
import com.evtanix.component.wt.bankstocktransfer.createDialogQueue
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferStock2bankBinding
import com.evtanix.lib.hxui.widget.basic.HXUITextView
import unnamed.AllSupportKeyboard
import unnamed.AmountInputWatcher
import unnamed.BankSpinnerAdapter
import unnamed.BankLabelProvider
import unnamed.ClickKeyBinder
import unnamed.ConnectionHelper
import unnamed.DialogBuilder2
import unnamed.DialogFactory
import unnamed.ActionListener
import unnamed.Dialog2
import unnamed.FrameIntent
import unnamed.Keyboard
import com.evtanix.lib.utils.ThreadUtils as MainThreadHelper
import unnamed.NumberKeyboard
import unnamed.NumberUtils
import unnamed.PlainKeyBinderChain
import unnamed.RzrqConfig
import unnamed.SpanUtils
import unnamed.StatusListener2
import unnamed.StringUtils2
import unnamed.TextKeyBinder2

class Stock2BankPage :
    BaseMvvmPage<PageWtBankstocktransferStock2bankBinding, Stock2BankModel>(),
    StatusListener2 {

    /**
     * Read on first access and then reused as the scale argument for every amount formatting call,
     * both here and in AvailableAmountObserver.
     */
    private val scale: Int by lazy {
        context.resources.getInteger(R.integer.hx_wt_bankstocktransfer_money_value_limit)
    }

    /**
     * Assigned in initEvents; initSoftKeyboard and submitTransfer use it, so initEvents must run
     * first or a lateinit access exception is thrown.
     */
    lateinit var transferMoneyTextWatcher: AmountInputWatcher

    /**
     * Holds only the most recent dialog built for result code 3015, so resetInputs can dismiss it
     * if it is still on screen.
     */
    var confirmDialog: Dialog2? = null
    /**
     * 检查金额、资金密码和银行密码是否都完成了输入
     */
    private fun checkInputCompleted() {
        val inputVisibility = viewBinding.layoutEditTransferMoney.text?.length != 0

        // A password field that is GONE counts as satisfied, so hidden fields never hold the
        // button disabled.
        val inputZjmm =
            (viewBinding.layoutEditDealPwd.visibility == View.GONE) || (viewBinding.layoutEditDealPwd.text?.length != 0)

        val inputYhmm =
            (viewBinding.layoutEditBankPwd.visibility == View.GONE) || (viewBinding.layoutEditBankPwd.text?.length != 0)

        // Example: amount "100", bank password GONE, deal password visible but empty gives true &&
        // true && false, so the button stays disabled.
        val transferBtnEnabled: Boolean = (inputVisibility && inputZjmm && inputYhmm)

        setTransferButtonEnabled(transferBtnEnabled)
    }

    /**
     * 重置页面输入
     */
    private fun resetInputs() {
        with(viewBinding) {
            // 重置资金密码
            layoutEditDealPwd.setText("")
            // 重置转入金额
            layoutEditTransferMoney.setText("")
            // 重置银行密码
            layoutEditBankPwd.setText("")
            if (confirmDialog != null && confirmDialog!!.isShowing) {
                confirmDialog!!.dismiss()
            }
        }
    }

    /**
     * Returns false and shows a tip when the model's position still equals its DEFAULT_INDEX;
     * callers stop at that point.
     */
    private fun hasSelectedBank(): Boolean {
        // 是否选择了银行
        if (viewModel.mCurrentSelectPos == viewModel.DEFAULT_INDEX) {
            showTipDialog(context.getString(R.string.hx_wt_bankstocktransfer_no_bank_info))
            return false
        }
        return true
    }

    /**
     * Binds the bank password to the full keyboard with the deal password as its next view. With
     * isShowZjmm true, the confirm key reads "next" and moves focus; with false, it reads
     * "transfer" and submits. Called once with the default from initSoftKeyboard and again on each
     * isShowZjmm emission, so the key follows the current visibility.
     */
    private fun bindPasswordKeyboard(isShowZjmm: Boolean = true) {
        // 银行密码需要绑定软键盘监听
        // 绑定之后输入密码会显示软键盘
        keyboardManager.bindKeyboard(
            this,
            viewBinding.layoutEditBankPwd.getEditTextView(),
            AllSupportKeyboard::class.java,
            viewBinding.layoutEditDealPwd.getEditTextView()
        ).setConfirmKeyBinder(
            PlainKeyBinderChain()
                .add(
                    TextKeyBinder2(
                        if (isShowZjmm)
                            context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_next)
                        else
                            context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_transfer)
                    )
                )
                .add(ClickKeyBinder {
                    if (isShowZjmm) {
                        viewBinding.layoutEditDealPwd.editTextView.requestFocus()
                    } else {
                        // 提交
                        submitTransfer()
                    }
                })
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the page reloads data for whichever bank position
        // the model still holds.
        loadInitData()
    }

    private fun loadInitData() {
        with(viewModel) {
            requestInit(mCurrentSelectPos)
        }
        // Paired with removeStatusListener in onPause, so onStatusChange is only received while
        // the page is resumed.
        ConnectionHelper.getInstance().addStatusListener(this)
    }

    private fun initEvents() {
        with(viewBinding) {
            // Stores the picked position and copies the row's text into the spinner when the row
            // view carries a BankSpinnerAdapter.ViewHolder. It then reloads data for that bank and
            // clears the amount, because the previous amount belonged to the old bank.
            spnLayoutBank.setOnItemClickListener { position, root, sp ->
                viewModel.mCurrentSelectPos = position
                val tag = root.tag
                if (tag is BankSpinnerAdapter.ViewHolder) {
                    sp.text = tag.textView.text.toString()
                }
                viewModel.requestInit(position)
                layoutEditTransferMoney.setText("")
            }

            // The watcher both reports edits back to checkInputCompleted and supplies
            // formatResult, which the focus listener, the keyboard callbacks and submitTransfer
            // call with the page's scale.
            transferMoneyTextWatcher =
                AmountInputWatcher(layoutEditTransferMoney, object : AmountInputWatcher.Callback {
                    override fun onInputChanged() {
                        checkInputCompleted()
                    }
                })
            viewBinding.layoutEditTransferMoney.getEditTextView()
                .addTextChangedListener(transferMoneyTextWatcher)

            // Gaining or losing focus reformats the amount, with hasFocus telling formatResult
            // which state the field is entering.
            viewBinding.layoutEditTransferMoney.getEditTextView().onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus: Boolean ->
                    transferMoneyTextWatcher.formatResult(
                        viewBinding.layoutEditTransferMoney,
                        hasFocus,
                        scale
                    )
                }

            // The two password watchers only re-check completeness after each edit; neither
            // validates content.
            layoutEditDealPwd.getEditTextView().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    checkInputCompleted()
                }
            })

            layoutEditBankPwd.getEditTextView().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    checkInputCompleted()
                }
            })
            tvButtonTransfer.setOnClickListener {
                // 提交
                submitTransfer()
            }

            // Fills the amount with the model's available amount formatted to scale and puts the
            // cursor at the end; nothing happens until a bank is selected.
            tvAllMoney.setOnClickListener {
                if (hasSelectedBank()) {
                    // 全部金额
                    val amount: String =
                        NumberUtils.formatAmount(viewModel.kzjj.value, scale)
                    viewBinding.layoutEditTransferMoney.setText(amount)
                    viewBinding.layoutEditTransferMoney.getEditTextView()
                        .setSelection(amount.length)
                }
            }
            // 转入金额
            layoutEditTransferMoney.addTextChangedListener(TransferMoneyWatcher(this,
                this@Stock2BankPage))
        }
    }

    private fun observeData() {
        viewModel.run {
            zjlb.observe(this, BankListObserver(this, this@Stock2BankPage))

            // Visibility here decides whether checkInputCompleted and submitTransfer consider the
            // bank password at all.
            isShowYhmm.observe(this) {
                viewBinding.layoutEditBankPwd.visibility = if (it) View.VISIBLE else View.GONE
            }

            isShowZjmm.observe(this) {
                viewBinding.layoutEditDealPwd.visibility = if (it) View.VISIBLE else View.GONE
                // Rebinding on every emission keeps the bank password's confirm key in step with
                // whether a deal password follows it.
                bindPasswordKeyboard(it)
            }

            kzjj.observe(this, AvailableAmountObserver(this, this@Stock2BankPage))

            mDialogInfo.observe(this) {
                val title = it.title
                // An entry without content produces no dialog at all.
                val body = it.content ?: return@observe
                val dialogTitle =
                    if (TextUtils.isEmpty(title)) this@Stock2BankPage.context.getString(R.string.hx_wt_bankstocktransfer_revise_notice)
                    else title

                // Code 3015 opens the confirm dialog with a fixed title. Any other code opens a
                // plain message dialog whose button dismisses it, and only code 3012 then
                // navigates to FrameIntent(2621) with page id 1829.
                if (it.code == 3015) {
                    // 3015询问弹框
                    buildConfirmDialog(this@Stock2BankPage.context.getString(R.string.hx_wt_bankstocktransfer_stock2bank_confirm_dialog_title),
                        body)
                } else {
                    val builder: Dialog2? = DialogFactory.create(this@Stock2BankPage.context, body) { _, dialog ->
                        dialog.dismiss()
                        // 3012时跳转页面
                        if (it.code == 3012) {
                            navigateTo(FrameIntent(2621).setPageId(1829))
                        }
                    }
                    builder?.run {
                        // Runs before show, so a button disabled by submitTransfer becomes usable
                        // again whenever the inputs are still complete; this is skipped if
                        // DialogFactory returns null.
                        checkInputCompleted()
                        show()
                    }
                }
            }
        }
    }

    /**
     * 初始化软键盘
     *
     * 键盘确认按下操作的逻辑：
     * 1、金额输入框：切换到银行密码，若银行密码无需要输入，则切换到资金密码，若都无需输入则进行提交处理
     * 2、银行密码：切换到资金密码，若资金密码无需要输入，则进行提交处理
     * 3、资金密码：进行提交处理
     * 注意：切换输入框的前提是输入框可见
     */
    private fun initSoftKeyboard() {
        // The amount field uses NumberKeyboard with the bank password as its next view.
        keyboardManager.apply {
            // 金额输入绑定普通软键盘
            bindKeyboard(
                this@Stock2BankPage,
                viewBinding.layoutEditTransferMoney.getEditTextView(),
                NumberKeyboard::class.java,
                viewBinding.layoutEditBankPwd.getEditTextView()
            ).apply {
                setConfirmKeyBinder(
                    PlainKeyBinderChain()
                        .add(TextKeyBinder2(this@Stock2BankPage.context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_next)))
                        .add(ClickKeyBinder(View.OnClickListener {
                            // 调用formatResult,实现关闭软键盘时清理焦点
                            transferMoneyTextWatcher.formatResult(
                                viewBinding.layoutEditTransferMoney,
                                false,
                                scale
                            )
                            if (viewBinding.layoutEditBankPwd.visibility == View.VISIBLE) {
                                viewBinding.layoutEditBankPwd.getEditTextView().requestFocus()
                            } else if (viewBinding.layoutEditDealPwd.visibility == View.VISIBLE) {
                                viewBinding.layoutEditDealPwd.getEditTextView().requestFocus()
                            } else {
                                submitTransfer()
                            }

                        }))
                )

                /** 关闭键盘触发事件  */
                addOnHideListener(object : ActionListener<Keyboard> {
                    override fun onAction(param: Keyboard?) {
                        //收起键盘时调用formatResult，删除能常输入点
                        transferMoneyTextWatcher.formatResult(viewBinding.layoutEditTransferMoney, false, scale)
                    }
                })
            }
            // 银行密码、资金密码绑定全键盘
            bindPasswordKeyboard()
            // The deal password uses the full keyboard with the transfer button as its next view.
            // It is bound after bindPasswordKeyboard, and its confirm key always submits.
            bindKeyboard(
                this@Stock2BankPage,
                viewBinding.layoutEditDealPwd.getEditTextView(),
                AllSupportKeyboard::class.java,
                viewBinding.tvButtonTransfer
            ).setConfirmKeyBinder(
                PlainKeyBinderChain()
                    .add(
                        TextKeyBinder2(this@Stock2BankPage.context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_transfer))
                    )
                    .add(ClickKeyBinder {
                        // 提交转账
                        submitTransfer()
                    })
            )
        }
    }

    private fun showTimeTip() {
        val time = context.getString(R.string.hx_wt_bankstocktransfer_time_str)
        val date = context.getString(R.string.hx_wt_bankstocktransfer_time)
        // The date string is inserted into the time template, then located again so only that part
        // is coloured. Example: a date of length 5 found at index 10 gives a span from 10 to 15.
        val content = String.format(time, date)
        // 获取需要高亮显示的Date在字符串中开始和结束位置
        val st = content.indexOf(date)
        val ed = st + date.length
        viewBinding.tvTimeTip.text =
            SpanUtils.setColorSpan(content, st, ed,
                ThemeManager.getColor(context,
                    R.color.hx_wt_bankstocktransfer_value_text_color))
        // The text is still built and coloured even when the configuration hides the tip; only the
        // visibility changes.
        if (RzrqConfig.getInstance().hideTimeTip) {
            viewBinding.tvTimeTip.visibility = View.GONE
        }
    }

    /**
     * 执行提交转账的逻辑
     *
     * 先判断转入金额的输入是否符合规则，
     * 再判断资金密码的输入是否符合规则，
     * 最后判断银行密码的输入是否符合规则
     */
    fun submitTransfer() {
        // 隐藏可能存在的键盘
        keyboardManager.hideCurrentKeyboard()
        // The bank check comes first, so an unselected bank shows only that tip, even with empty
        // fields.
        if (!hasSelectedBank()) {
            return
        }

        // 通过formatResult()清理末尾的"."
        transferMoneyTextWatcher.formatResult(viewBinding.layoutEditTransferMoney,
            false,
            scale)
        // The position is captured before validation and sent as the bank index with the request.
        val currentIndex = viewModel.mCurrentSelectPos

        // 判断是否输入转入金额
        if (viewBinding.layoutEditTransferMoney.visibility == View.VISIBLE && TextUtils.isEmpty(viewBinding.layoutEditTransferMoney.text)) {
            showTipDialog(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_1))
            return
        }

        // 判断是否输入资金密码
        if (viewBinding.layoutEditDealPwd.visibility == View.VISIBLE && TextUtils.isEmpty(viewBinding.layoutEditDealPwd.text)) {
            showTipDialog(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_4))
            return
        }

        // 判断是否输入银行密码
        if (viewBinding.layoutEditBankPwd.visibility == View.VISIBLE && TextUtils.isEmpty(viewBinding.layoutEditBankPwd.text)) {
            showTipDialog(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_5))
            return
        }
        // 禁用提交按钮，防止重复提交
        setTransferButtonEnabled(false)
        // All three texts are sent as they stand, including any field that is currently hidden;
        // the button stays disabled until a dialog path calls checkInputCompleted.
        viewModel.requestStock2Bank(currentIndex,
            viewBinding.layoutEditDealPwd.text.toString(),
            viewBinding.layoutEditBankPwd.text.toString(),
            viewBinding.layoutEditTransferMoney.text.toString())
    }

    fun setTransferButtonEnabled(clickable: Boolean) {
        viewBinding.tvButtonTransfer.isEnabled = clickable
    }

    private fun showTipDialog(message: String) {
        // No click listener is passed, and the dialog is shown through the queue from
        // createDialogQueue rather than directly.
        DialogFactory.create(context, message, null)?.run {
            showInQueue(createDialogQueue(this@Stock2BankPage))
        }
    }

    private fun buildConfirmDialog(title: CharSequence?, confirmContent: CharSequence?) {
        val contentView =
            LayoutInflater.from(context)
                .inflate(R.layout.hx_wt_bankstocktransfer_confirm_dialog_view, null)

        contentView.findViewById<HXUITextView>(R.id.tv_confirm_content).apply {
            text = confirmContent
        }

        // setAutoDismiss is on and the negative button has no listener, so pressing it only closes
        // the dialog.
        confirmDialog = DialogBuilder2.newBuilder().setTitle(title)
            .setContentView(contentView)
            .setAutoDismiss(true)
            .setPositiveButton(
                context.getString(R.string.hx_wt_bankstocktransfer_button_positive)
            ) { _, _ ->
                resetInputs()
                // resetInputs has already cleared the fields and dismissed this dialog, so
                // confirming sends no field text. The following requestInit reloads data for the
                // current bank.
                viewModel.requestConfirm()
                // 点击确认刷新页面数据
                viewModel.requestInit(viewModel.mCurrentSelectPos)
            }
            .setNegativeButton(context.getString(R.string.hx_wt_bankstocktransfer_button_negative)).create(context)
            .also {
                // On any dismissal the button is re-evaluated; after a confirm the fields are
                // empty, so it stays disabled.
                it.setOnDismissListener(object : Dialog2.OnDismissListener {
                    override fun onDismiss(dialog: Dialog2) {
                        checkInputCompleted()
                    }
                })
            }
        confirmDialog?.show()
    }

    override fun onStatusChange(connectionType: Int, status: Int) {
        // Only status value 9 clears the inputs; the reset is posted through MainThreadHelper
        // rather than run inside the callback.
        if (status == 9) {
            MainThreadHelper.post(Runnable { resetInputs() })
        }
    }

    override fun onPause() {
        super.onPause()
        // 重置页面数据
        resetInputs()
        // Inputs are cleared on every pause, including any typed passwords.
        ConnectionHelper.getInstance().removeStatusListener(this)
    }

    override fun onInitialize() {
        super.onInitialize()
        // Order matters: initEvents creates transferMoneyTextWatcher, which initSoftKeyboard later
        // uses in its callbacks.
        initEvents()
        showTimeTip()
        observeData()
        initSoftKeyboard()
    }

    /**
     * Rebuilds the bank spinner whenever the model publishes a new list of bank names.
     */
    private class BankListObserver(private val model: Stock2BankModel, private val page: Stock2BankPage) :
        Observer<Array<String>> {
        override fun onChanged(t: Array<String>) {
            // An empty list leaves the spinner, the stored position and the amount label
            // unchanged.
            if (t.isEmpty()) {
                return
            }
            if (model.mCurrentSelectPos == -1 || model.mCurrentSelectPos >= t.size) {
                model.mCurrentSelectPos = 0
            }
            // A stored position past the end of a shorter new list is moved to the first entry
            // above, like -1.
            val currentOption: String = t[model.mCurrentSelectPos]
            // A new adapter is created on each update, and the amount label comes from
            // BankLabelProvider for the chosen name.
            page.viewBinding.spnLayoutBank.setAdapter(
                BankSpinnerAdapter(t, page.viewBinding
                    .spnLayoutBank)
            )
            page.viewBinding.spnLayoutBank.setText(currentOption)
            page.viewBinding.layoutEditTransferMoney.setLabelText(BankLabelProvider.getLabel(currentOption))
        }
    }

    /**
     * Turns each available-amount update into the amount field's hint and reveals the fill-all
     * button, which stays hidden until the first value arrives.
     */
    private class AvailableAmountObserver(private val model: Stock2BankModel, private val page: Stock2BankPage) : Observer<String> {
        override fun onChanged(t: String) {
            val hint =
                String.format(model.getContext().getString(R.string.hx_wt_bankstocktransfer_stock2bank_kzc_format),
                    NumberUtils.formatAmount(t, page.scale))
            page.viewBinding.layoutEditTransferMoney.hint = AmountInputWatcher.hint(hint)
            page.viewBinding.tvAllMoney.visibility = View.VISIBLE
        }
    }

    /**
     * Compares the typed amount with the model's available amount after each edit and shows a
     * matching tip below the field.
     */
    private class TransferMoneyWatcher(private val binding: PageWtBankstocktransferStock2bankBinding,
                               private val page: Stock2BankPage) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // do nothing
        }

        override fun afterTextChanged(s: Editable?) {
            // Empty input hides and clears the tip, then still falls through to the numeric check
            // below.
            if (s.isNullOrEmpty()) {
                binding.tvTransferTip.visibility = View.GONE
                binding.tvTransferTip.text = ""
            }
            // 校验转账金额输入
            if (StringUtils2.isNumber(page.viewModel.kzjj.value) &&
                StringUtils2.isDecimal(s.toString())) {
                // Parse failures fall back to 0.0. Example with an available amount of "500.00":
                // input "500" shows tip_1, input "600" shows tip_2, and input "100" hides the tip.
                val kzjj: Double = page.viewModel.kzjj.value?.toDoubleOrNull() ?: 0.0
                val zjje: Double = s.toString().toDoubleOrNull() ?: 0.0
                if (kzjj == zjje) {
                    binding.tvTransferTip.visibility = View.VISIBLE
                    binding.tvTransferTip.text =
                        page.context.getString(R.string.hx_wt_bankstocktransfer_stock2bank_tip_1)
                } else if (zjje > kzjj) {
                    binding.tvTransferTip.visibility = View.VISIBLE
                    binding.tvTransferTip.text =
                        page.context.getString(R.string.hx_wt_bankstocktransfer_stock2bank_tip_2)
                } else {
                    binding.tvTransferTip.visibility = View.GONE
                    binding.tvTransferTip.text = ""
                }
            }
        }
    }
}
