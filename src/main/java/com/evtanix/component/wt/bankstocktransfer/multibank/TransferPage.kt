/*
 * Runs the bank-stock transfer screen: spinners pick a currency, an out account and an in account,
 * and two fields take the amount and an optional password that together enable the transfer
 * button. onCreate wires listeners first, because the keyboard and focus handlers use
 * transferMoneyTextWatcher, which initEvents assigns. It then shows the time tip, observes the
 * ViewModel and binds the password keyboard. Spinner positions live in the ViewModel and feed both
 * refreshKzzj2 and submitTransfer. submitTransfer validates, maps positions through mainList and
 * calls requestTransfer. Replies arrive through mDialogInfo, where code 3046 opens a confirm
 * dialog whose positive button calls requestConfirm.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.base.view.HXUISpinnerView
import com.evtanix.component.wt.bankstocktransfer.R
import com.evtanix.component.wt.bankstocktransfer.createDialogQueue
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferTransferBinding
import com.evtanix.lib.hxui.widget.basic.HXUITextView
import unnamed.AllSupportKeyboard
import unnamed.ClickKeyBinder
import unnamed.Dialog2
import unnamed.DialogBuilder2
import unnamed.DialogClickListener
import unnamed.FrameIntent
import unnamed.Keyboard
import unnamed.NumberKeyboard
import unnamed.NumberUtils
import unnamed.PlainKeyBinderChain
import unnamed.RzrqConfig
import unnamed.SpanUtils
import unnamed.SpinnerAdapter
import unnamed.TextKeyBinder2
import unnamed.ActionListener
import unnamed.DialogFactory
import unnamed.MoneyTextWatcher

/**
 * 银证划转页面
 */
class TransferPage : BaseMvvmPage<PageWtBankstocktransferTransferBinding, TransferViewModel>() {

    /**
     * Kept so clearInputs can dismiss an open confirm dialog when the page goes to background or
     * data is refreshed.
     */
    var confirmDialog: Dialog2? = null

    /**
     * Read lazily from an integer resource and passed as the scale both to formatDecimal for the
     * available funds and to the watcher's onFocusChanged.
     */
    private val scale: Int by lazy { context.resources.getInteger(R.integer.hx_wt_bankstocktransfer_money_value_limit) }

    /**
     * Assigned in initEvents; reading it earlier throws, which is why onCreate calls initEvents
     * before setupPasswordKeyboard.
     */
    lateinit var transferMoneyTextWatcher: MoneyTextWatcher

    override fun onCreate() {
        super.onCreate()
        initEvents()
        showTimeTip()
        observeViewModel()
        setupPasswordKeyboard()
    }

    override fun onBackground() {
        super.onBackground()
        // Leaving the page wipes the amount, the password and the available funds text, and closes
        // any confirm dialog.
        clearInputs(true)
    }

    override fun onForeground() {
        super.onForeground()

        // Runs on every return to the page, so the funds are re-requested each time.
        loadInitialData()
    }

    private fun initEvents() {
        viewBinding.let { binding ->

            binding.spnTransferCurrency.setOnItemClickListener { postion, view, parent ->
                viewModel.apply {
                    // 转帐币种点击
                    this.mCurrenctSelectPos = findPositionByText(this.currentTextMap, this.currentTextList[postion])
                    // The currency key comes from matching the clicked row's text in
                    // currentTextMap rather than from the list index, so it is -1 when no entry
                    // matches. The spinner label is copied only when the row's tag is a
                    // SpinnerAdapter.ViewHolder.
                    if (view.tag is SpinnerAdapter.ViewHolder) {
                        val holder = view.tag as SpinnerAdapter.ViewHolder
                        parent.setText(holder.textView.text.toString())
                    }
                    this.changeAccount(this.mCurrenctSelectPos, true)
                    refreshKzzj2()
                }
            }

            // Funds are re-requested only when the out account actually changes, since
            // refreshKzzj2 depends on the currency and out positions.
            binding.spnRollOutAccount.setOnItemClickListener { postion, view, parent ->
                // 转出账户点击
                viewModel.apply {
                    if (postion != mRollOutAccountSpinnerPos) {
                        mRollOutAccountSpinnerPos = postion
                        if (view.tag is SpinnerAdapter.ViewHolder) {
                            val holder = view.tag as SpinnerAdapter.ViewHolder
                            parent.setText(holder.textView.text.toString())
                        }
                        refreshKzzj2()
                    }
                    mRollOutAccountSpinnerPos = postion
                }
            }

            // Choosing the in account triggers no refresh; refreshKzzj2 never reads this position.
            binding.spnRollInAccount.setOnItemClickListener { postion, view, parent ->
                // 转入账户点击
                viewModel.mRollInAccountSpinnerPos = postion
                if (view.tag is SpinnerAdapter.ViewHolder) {
                    val holder = view.tag as SpinnerAdapter.ViewHolder
                    parent.setText(holder.textView.text.toString())
                }
            }

            binding.btnTransfer.setOnClickListener { submitTransfer() }

            // Every amount change re-runs the button check.
            transferMoneyTextWatcher = MoneyTextWatcher(binding.layoutEditTransferMoney,
                object : MoneyTextWatcher.Callback {
                    override fun onMoneyChanged() {
                        checkInputsAndUpdateButton()
                    }
                })

            binding.layoutEditTransferMoney.editTextView.addTextChangedListener(transferMoneyTextWatcher)

            // Losing or gaining focus lets the watcher reformat the amount with the same scale
            // used elsewhere.
            binding.layoutEditTransferMoney.setOnFocusChangeListener { v, hasFocus ->
                transferMoneyTextWatcher.onFocusChanged(viewBinding.layoutEditTransferMoney, hasFocus, scale)
            }

            // Only afterTextChanged matters: each password edit re-runs the button check.
            binding.layoutEditDealPwd.editTextView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    checkInputsAndUpdateButton()
                }
            })
        }

    }

    // ==================== 数据监听 ====================
    /**
     * 注册 ViewModel 数据观察者
     */
    private fun observeViewModel() {
        viewModel.apply {
            // 资金密码可用状态观察
            isShowZzmm.observe(this) { isEnable ->
                viewBinding.layoutEditDealPwd.visibility = if (isEnable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // While the password field is visible, the amount keyboard's confirm key moves on
                // to it; otherwise that key submits directly.
                showKeyboardConfirm(isEnable)
            }

            // 币种列表观察
            mCurrentTextMapData.observe(
                this,
                CurrentTextMapObserver(this)
            )

            // 币种列表翻译观察
            mCurrentTextListData.observe(
                this, CurrentTextListObserver(this@apply, this@TransferPage)
            )

            // 可转资金观察
            kzzj.observe(this) { kzzj ->
                viewBinding.tvStockMoneyValue.text = NumberUtils.formatDecimal(kzzj, scale)
            }

            // 转入转出账户观察
            mAccountArray.observe(
                this,
                AccountArrayObserver(
                    this@apply, this@TransferPage
                )
            )

            // 刷新数据状态观察
            needRefreshKzzj.observe(this) { isNeedRefresh ->
                if (isNeedRefresh == true) {
                    // Only a true value acts; false or null is ignored. Inputs are cleared before
                    // the funds reload.
                    clearInputs(true)
                    // 触发页面刷新，获取最新数据
                    refreshKzzj2()
                }
            }

            // 弹窗信息观察
            mDialogInfo.observe(this) { dialogInfo ->
                val title = dialogInfo.title
                // A null content shows no dialog at all.
                val content = dialogInfo.content ?: return@observe
                // An empty or null title falls back to a notice string; only the 3046 branch uses
                // it.
                val tittleTmp = if(TextUtils.isEmpty(title)){
                    context.getString(R.string.hx_wt_bankstocktransfer_revise_notice)
                }else{
                    title
                }
                // Code 3046 asks for confirmation. Any other code reloads funds and shows a tip,
                // and clicking that tip opens frame 1848 only when the code is 3004.
                when (dialogInfo.code) {
                    3046 -> {
                        showConfirmDialog(tittleTmp, content)
                    }

                    else -> {
                        refreshKzzj2()
                        val dialog = DialogFactory.createTipDialog(
                            context, content,
                            object : DialogClickListener {
                                override fun onClick(view: View, dialog: Dialog2) {
                                    when (dialogInfo.code) {
                                        3004 -> {
                                            startFrame(FrameIntent(1848))
                                        }
                                    }
                                }
                            }
                        )
                        // The button is re-evaluated here because submitTransfer disabled it
                        // before the request.
                        if (dialog != null) {
                            checkInputsAndUpdateButton()
                            dialog.show()
                        }
                    }
                }

            }
        }
    }

    /**
     * 设置密码键盘
     */
    private fun setupPasswordKeyboard() {
        // Binds the amount keyboard with the default true, assuming the password is shown until
        // isShowZzmm says otherwise.
        showKeyboardConfirm()
        // The password keyboard's confirm key carries the transfer label and submits.
        keyboardManager
            .bindKeyboard(
                this,
                viewBinding.layoutEditDealPwd.editTextView,
                AllSupportKeyboard::class.java
            )
            .setConfirmKeyBinder(
                PlainKeyBinderChain()
                .add(
                    TextKeyBinder2(
                        context.getString(
                            R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_transfer
                        )
                    )
                )
                .add(
                    ClickKeyBinder(
                        View.OnClickListener {
                            submitTransfer()
                        }
                    )
                )
            )
    }

    /**
     * Reads both positions at call time, so callers must store new spinner positions before
     * calling.
     */
    private fun refreshKzzj2() {
        val currentCurrencyPos = viewModel.mCurrenctSelectPos
        val outAccountPos = viewModel.mRollOutAccountSpinnerPos
        viewModel.refreshKzzj(currentCurrencyPos, outAccountPos)
    }


    // ==================== 界面操作方法 ====================
    /**
     * 检查输入并更新转账按钮状态
     */
    private fun checkInputsAndUpdateButton() {
        // Rules in order: an empty amount disables; a hidden password field enables; a visible but
        // empty password disables; anything else enables. For example, amount "100" with the
        // password hidden gives enabled.
        var isEnabled = true
        if (viewBinding.layoutEditTransferMoney.text?.isEmpty() == true) {
            isEnabled = false
        } else if (viewBinding.layoutEditDealPwd.visibility == View.GONE) {
            isEnabled = true
        } else if (viewBinding.layoutEditDealPwd.text?.isEmpty() == true) {
            isEnabled = false
        }
        setTransferButtonEnabled(isEnabled)
    }

    /**
     * 清空输入框
     */
    private fun clearInputs(isClearMoney: Boolean) {
        // isClearMoney only controls the available funds display; both input fields are always
        // emptied.
        viewBinding.apply {
            if (isClearMoney) {
                tvStockMoneyValue.text = ""
            }
            layoutEditDealPwd.text = ""
            layoutEditTransferMoney.text = ""
            confirmDialog?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        }
    }

    /**
     * 根据文本查找对应的位置
     */
    private fun findPositionByText(map: Map<Int, String>, text: String): Int {
        // Returns the first key whose value equals text, or -1 when none match. With {0:"A",
        // 1:"B"} and "B" the result is 1.
        return map.filter { it.value == text }.keys.firstOrNull() ?: -1
    }

    /**
     * 加载初始数据
     */
    private fun loadInitialData() {
        viewModel.apply {
            // -1 means no currency has been chosen yet, so the whole page is requested; otherwise
            // only inputs are cleared and funds reloaded.
            if (mCurrenctSelectPos == -1) {
                requestInit()
            } else {
                clearInputs(true)
                refreshKzzj2()
            }
        }
    }

    /**
     * 设置 Spinner 下拉框
     */
    private fun setupSpinner(spinnerView: HXUISpinnerView, adapter: SpinnerAdapter, defaultPosition: Int) {
        spinnerView.setAdapter(adapter)
        // The default text is set only when defaultPosition is below the adapter count.
        if (adapter.count > defaultPosition) {
            spinnerView.setText(adapter.items[defaultPosition])
        }
    }

    /**
     * 显示弹窗（错误提示）
     */
    private fun showErrorDialog(content: String) {
        DialogFactory.createTipDialog(
            context,
            content,
            null
        )?.apply {
            // Validation errors go through the page's dialog queue instead of being shown
            // directly.
            showInQueue(createDialogQueue(this@TransferPage))
        }
    }

    /**
     * 显示确认弹窗（转账确认）
     */
    private fun showConfirmDialog(title: CharSequence, content: CharSequence) {
        // Inflates a custom body so the content text sits in tv_confirm_content under the given
        // title.
        val customView =
            LayoutInflater.from(context).inflate(R.layout.hx_wt_bankstocktransfer_confirm_dialog_view, null)
        val textView =
            customView.findViewById<HXUITextView>(R.id.tv_confirm_content)
        textView.text = content

        val dialog = DialogBuilder2.create()
            .setTitle(title)
            .setContentView(customView)
            .setCancelable(true)
            .setPositiveButton(
                context.getString(R.string.hx_wt_bankstocktransfer_button_positive),
                object : DialogClickListener {
                    override fun onClick(view: View, dialog: Dialog2) {
                        // Passing false keeps the available funds text while the confirmation
                        // request runs.
                        clearInputs(false)
                        viewModel.requestConfirm()
                    }
                }
            )
            .setNegativeButton(context.getString(R.string.hx_wt_bankstocktransfer_button_negative))
            .build(context)


        // 设置监听器：当弹窗消失时，重置按钮状态
        dialog.setOnDismissListener(object : Dialog2.OnDismissListener {
            // Any dismissal, whether confirm, cancel or back, re-checks the button that
            // submitTransfer disabled.
            override fun onDismiss(dialog: Dialog2) {
                checkInputsAndUpdateButton()
            }
        })

        dialog.show()
        // Stored after show so clearInputs can later close it.
        confirmDialog = dialog
    }


    fun submitTransfer() {
        viewModel.apply {
            var source = mRollOutAccountSpinnerPos
            var aim = mRollInAccountSpinnerPos

            // Runs the watcher's unfocused formatting before the amount is read, then hides the
            // keyboard.
            transferMoneyTextWatcher.onFocusChanged(viewBinding.layoutEditTransferMoney, false, scale)

            keyboardManager.hideCurrentKeyboard()

            // 输入校验逻辑
            if (viewBinding.layoutEditTransferMoney.visibility == View.VISIBLE
                && TextUtils.isEmpty(viewBinding.layoutEditTransferMoney.text)
            ) {
                showErrorDialog(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_1))
                return
            }
            // Checks run in order: amount, account selection, same account, password; the first
            // failure shows its message and stops.
            if (source == -1 || aim == -1) {
                showErrorDialog(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_2))
                return
            }
            if (source == aim) {
                showErrorDialog(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_3))
                return
            }
            if (viewBinding.layoutEditDealPwd.visibility == View.VISIBLE
                && TextUtils.isEmpty(viewBinding.layoutEditDealPwd.text)
            ) {
                showErrorDialog(context.getString(R.string.hx_wt_bankstocktransfer_error_tip_4))
                return
            }

            // 账户映射逻辑
            if (mCurrenctSelectPos >= 0) {
                // Each currency owns a block of ten slots. With currency 1, out 0 and in 2, the
                // tags are 10 and 12, so mainList[11] and mainList[13] are sent, or -1 if absent.
                // With no currency selected, raw spinner positions are sent.
                val sourceAccountTag = mCurrenctSelectPos * 10 + source
                val aimAccountTag = mCurrenctSelectPos * 10 + aim
                source = mainList[sourceAccountTag + 1] ?: -1
                aim = mainList[aimAccountTag + 1] ?: -1
            }

            // 按钮状态逻辑
            setTransferButtonEnabled(false)
            // The button stays disabled until a dialog path calls checkInputsAndUpdateButton
            // again.
            viewModel.requestTransfer(
                source,
                aim,
                viewBinding.layoutEditDealPwd.text.toString(),
                viewBinding.layoutEditTransferMoney.text.toString()
            )
        }
    }

    fun showTimeTip() {
        val prefix = context.getString(R.string.hx_wt_bankstocktransfer_time_str)
        val postfix = context.getString(R.string.hx_wt_bankstocktransfer_time)
        // The postfix is formatted into the prefix, and its first occurrence is found so only that
        // range gets the value color.
        val fullText = String.format(prefix, postfix)
        val start = fullText.indexOf(postfix)
        val end = start + postfix.length
        viewBinding.tvTimeTip.text = SpanUtils.setColorSpan(
            fullText, start, end,
            ThemeManager.getColor(context, R.color.hx_wt_bankstocktransfer_value_text_color)
        )

        // The config can hide the tip entirely after it has been built.
        if(RzrqConfig.getInstance().hideTimeTip){
            viewBinding.tvTimeTip.visibility = View.GONE
        }
    }

    /**
     * Called by the input check and by submitTransfer.
     */
    fun setTransferButtonEnabled(isEnabled: Boolean) {
        viewBinding.apply {
            btnTransfer.isEnabled = isEnabled
        }
    }

    /**
     * Re-binds the amount keyboard on each call, replacing its confirm key label and action to
     * match whether a password is needed.
     */
    private fun showKeyboardConfirm(isEnable: Boolean = true){
        val nextStepText = context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_next)
        val text = if(!isEnable){
            context.getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_transfer)
        }else{
            nextStepText
        }
        val keyboard = keyboardManager.bindKeyboard(
            this,
            viewBinding.layoutEditTransferMoney.editTextView, NumberKeyboard::class.java
        )
        keyboard.setConfirmKeyBinder(
            PlainKeyBinderChain()
                .add(
                    TextKeyBinder2(
                        text
                    )
                )
                .add(
                    ClickKeyBinder(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Formats the amount before moving to the password field or
                            // submitting.
                            transferMoneyTextWatcher.onFocusChanged(viewBinding.layoutEditTransferMoney, false, scale)
                            if (isEnable) {
                                viewBinding.layoutEditDealPwd.editTextView.requestFocus()
                            } else {
                                submitTransfer()
                            }
                        }
                    })
                )
        )
        // Hiding the keyboard also triggers the unfocused formatting, so the amount is formatted
        // even if focus stays put.
        keyboard.addOnHideListener(object : ActionListener<Keyboard> {
            override fun onAction(o: Keyboard) {
                transferMoneyTextWatcher.onFocusChanged(viewBinding.layoutEditTransferMoney, false, scale)
            }
        })
    }


}
