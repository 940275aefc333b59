/*
 * Moves money from a bank the user picks into the account, letting the user check the bank balance
 * first, enter an amount and whichever passwords the model asks for, then submit through
 * Bank2StockModel. onInitView wires the listeners, time tip, LiveData observers and custom
 * keyboards, and reads a URL from the intent. onResume calls requestInit and registers the page
 * for connection status changes; onRemove unregisters it. The page writes the chosen bank index
 * into viewModel.mCurrentSelectPos so every request uses it, and the model's LiveData decide which
 * password fields show, what balance is displayed and which result dialog appears. The transfer
 * button is enabled only while the amount and each shown password field are non-empty, re-checked
 * on every edit and after result dialogs.
 */
package com.evtanix.component.wt.bankstocktransfer.singlebank

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.bankstocktransfer.R
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferBank2stockBinding
import com.evtanix.lib.hxui.widget.HXUIClearableEditText
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout
import com.evtanix.lib.hxui.widget.basic.HXUITextView
import unnamed.ConnectionHelper
import unnamed.DialogBuilder2
import unnamed.DialogClickListener
import unnamed.Dialog2
import unnamed.ActionListener
import unnamed.AllSupportKeyboard
import unnamed.AmountTextWatcher
import unnamed.BankSpinnerAdapter
import unnamed.ClickKeyBinder
import unnamed.Keyboard
import unnamed.MoneyIconHelper
import unnamed.NumberKeyboard
import unnamed.NumberUtils
import unnamed.PageRouter
import unnamed.PlainKeyBinderChain
import unnamed.RzrqConfig
import unnamed.SpanUtils
import unnamed.StatusListener2
import unnamed.TextKeyBinder2
import com.evtanix.lib.utils.ThreadUtils
import unnamed.TipDialogHelper
import unnamed.FrameIntent
import com.evtanix.component.wt.bankstocktransfer.createDialogQueue
import com.evtanix.component.base.dialog.input.supportHXInput

class Bank2StockPage : BaseMvvmPage<PageWtBankstocktransferBank2stockBinding, Bank2StockModel>(), StatusListener2 {

    /**
     * Number read from resources on first use and passed as the scale to formatAmount and
     * formatStringWithDot, so typed amounts and the fetched balance are formatted the same way.
     */
    private val scale: Int by lazy {
        context().resources.getInteger(R.integer.hx_wt_bankstocktransfer_money_value_limit)
    }

    /**
     * Assigned in initListeners, which onInitView runs before initKeyboard, so the keyboard
     * callbacks and AmountFocusListener that format through it always find it set.
     */
    lateinit var transferMoneyTextWatcher: AmountTextWatcher
    /**
     * Formatted bank balance from the latest non-empty yhzj value; tvAllMoney copies it into the
     * amount field, and it stays empty until a balance has arrived.
     */
    var mAllTransferableMoney = ""
    /**
     * Copies of isShowQueryYhmm and isShowQueryZjmm that queryMoney reads to decide whether the
     * balance query needs a password dialog.
     */
    var isShowQueryBankPwd = false
    var isShowQueryZjPwd = false

    /**
     * Holds only the dialog built by showConfirmDialog, so resetInput can close it if it is still
     * open; the balance query dialog is never stored here.
     */
    var confirmDialog: Dialog2? = null
    /**
     * URL taken from the intent parameter; it is opened on the "sc_sdk" route at most once, on
     * pause or after a type 3010 result dialog, and cleared right after.
     */
    private var sdkUrl: String? = null

    /**
     * initListeners must come before initKeyboard, because the keyboard callbacks use
     * transferMoneyTextWatcher, which initListeners creates.
     */
    override fun onInitView() {
        super.onInitView()
        initListeners()
        showTimeTip()
        initObserve()
        initKeyboard()
        readIntentUrl()
    }

    /**
     * The model's DEFAULT_INDEX means no bank has been picked; in that case an error dialog is
     * queued and callers stop.
     */
    private fun checkBankSelected(): Boolean {
        if (viewModel.mCurrentSelectPos == viewModel.DEFAULT_INDEX) {
            val msg = context().getString(R.string.hx_wt_bankstocktransfer_no_bank_info)
            showErrorDialog(msg)
            return false
        }
        return true
    }

    /**
     * Checks run in order: bank chosen, amount, bank password, then trading password, and each
     * shows only the first failing error. A field is checked only while it is visible, so a hidden
     * password field never blocks the request.
     */
    fun requestTransfer() {
        keyboardHelper().hideCurrentKeyboard()
        if (!checkBankSelected()) return
        // Formats the amount with the focus flag false before reading it, so the text sent to the
        // model is the normalised form limited by scale.
        transferMoneyTextWatcher.formatAmount(binding.layoutEditAmount, false, scale)
        val moneyInputTxt = binding.layoutEditAmount.text.toString()
        if (binding.layoutEditAmount.visibility == View.VISIBLE && TextUtils.isEmpty(moneyInputTxt)) {
            val msg = context().getString(R.string.hx_wt_bankstocktransfer_error_tip_1)
            showErrorDialog(msg)
            return
        }
        if (binding.layoutEditBankPwd.visibility == View.VISIBLE
            && TextUtils.isEmpty(binding.layoutEditBankPwd.text)
        ) {
            val msg = context().getString(R.string.hx_wt_bankstocktransfer_error_tip_5)
            showErrorDialog(msg)
            return
        }
        if (binding.layoutEditDealPwd.visibility == View.VISIBLE
            && TextUtils.isEmpty(binding.layoutEditDealPwd.text)
        ) {
            val msg = context().getString(R.string.hx_wt_bankstocktransfer_error_tip_4)
            showErrorDialog(msg)
            return
        }
        // Disabling the button before the request means a second tap cannot resend; the button
        // comes back through refreshTransferButton when a result dialog is shown or the confirm
        // dialog is dismissed.
        setTransferButtonEnabled(false)
        viewModel.requestBank2Stock(
            viewModel.mCurrentSelectPos,
            binding.layoutEditDealPwd.text.toString(),
            binding.layoutEditBankPwd.text.toString(),
            moneyInputTxt
        )
    }

    /**
     * The bank password keyboard's confirm key is labelled "next" and moves focus to the trading
     * password when that field is shown; otherwise it is labelled "transfer" and submits. The flag
     * is captured when the binding is made, so initKeyboard binds with the default true and the
     * isShowZjmm observer rebinds on every change.
     */
    private fun setKeyboardConfirm(isShowZjmm: Boolean = true) {
        val dealPwdHelper = keyboardHelper().bindKeyboardWithNext(
            this,
            binding.layoutEditBankPwd.editTextView,
            AllSupportKeyboard::class.java,
            binding.layoutEditDealPwd.editTextView
        )
        val nextTxt = context().getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_next)
        var confirmKeyTxt = context().getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_transfer)
        if (isShowZjmm) confirmKeyTxt = nextTxt
        dealPwdHelper.setConfirmKeyBinder(
            PlainKeyBinderChain().add(TextKeyBinder2(confirmKeyTxt))
                .add(ClickKeyBinder(View.OnClickListener {
                    if (isShowZjmm) {
                        binding.layoutEditDealPwd.editTextView.requestFocus()
                    } else {
                        requestTransfer()
                    }
                }))
        )
    }

    /**
     * Runs on every resume, asking the model for the form state again and adding the page as a
     * status listener.
     */
    private fun initData() {
        viewModel.requestInit()
        ConnectionHelper.getInstance().addStatusListener(this)
    }

    private fun initListeners() {
        with(binding) {
            // Picking a bank stores its index, copies the row's name into the spinner and the
            // currency icon, hides the balance shown for the previous bank, and requests the form
            // state for the new bank.
            spnLayoutBank.setOnItemClickListener { position, itemView, spinnerView ->
                viewModel.mCurrentSelectPos = position
                val tag = itemView.tag
                if (tag is BankSpinnerAdapter.ViewHolder) {
                    spinnerView.setText(tag.nameView.text.toString())
                    tvMoneyIcon.text = MoneyIconHelper.getMoneyIcon(tag.nameView.text.toString())
                }
                setMoneyVisible(false)
                viewModel.requestInit()
            }

            //监听转账金额框
            transferMoneyTextWatcher = AmountTextWatcher(layoutEditAmount, object : AmountTextWatcher.Callback {
                override fun onAmountChanged() {
                    refreshTransferButton()
                }
            })
            layoutEditAmount.editTextView.addTextChangedListener(transferMoneyTextWatcher)
            // On focus changes the amount is formatted with hasFocus passed through, so the text
            // is normalised as the field loses focus.
            layoutEditAmount.editTextView.onFocusChangeListener = AmountFocusListener(this, this@Bank2StockPage)

            //设置hint
            val amountString = context().resources.getString(R.string.hx_wt_bankstocktransfer_zhuanzhang_jine_tip)
            layoutEditAmount.setHint(AmountTextWatcher.Helper.buildHint(amountString))

            // Each password field re-checks the transfer button after every edit, in the same way
            // the amount watcher does.
            layoutEditBankPwd.editTextView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    refreshTransferButton()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            layoutEditDealPwd.editTextView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    refreshTransferButton()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            // Tapping the query tip asks for the balance only once a bank is selected.
            tvQueryMoneyTip.setOnClickListener {
                if (checkBankSelected()) queryMoney()
            }
            // Fills the amount with the whole balance and puts the cursor after the last
            // character.
            tvAllMoney.setOnClickListener {
                if (checkBankSelected()) {
                    binding.layoutEditAmount.text = mAllTransferableMoney
                    binding.layoutEditAmount.editTextView.setSelection(mAllTransferableMoney.length)
                }
            }
            tvButtonTransfer.setOnClickListener { requestTransfer() }
        }
    }


    /**
     * Every observer is tied to this page's lifecycle and only pushes model state into views or
     * page fields.
     */
    private fun initObserve() {
        with(viewModel) {
            zjlb.observe(this, BankNameObserver(this, this@Bank2StockPage))
            isShowYhmm.observe(this) { isShow ->
                binding.layoutEditBankPwd.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            isShowZjmm.observe(this) { isShow ->
                binding.layoutEditDealPwd.visibility = if (isShow) View.VISIBLE else View.GONE
                // The bank password keyboard is rebound here because its confirm key behaviour
                // depends on whether this field is shown.
                setKeyboardConfirm(isShow)
            }
            isShowQueryYhmm.observe(this) { isShow ->
                isShowQueryBankPwd = isShow
            }
            isShowQueryZjmm.observe(this) { isShow ->
                isShowQueryZjPwd = isShow
            }
            //余额
            yhzj.observe(this) { yhzj ->
                if (!TextUtils.isEmpty(yhzj)) {
                    mAllTransferableMoney = NumberUtils.formatStringWithDot(yhzj, scale)
                    setMoneyVisible(true)
                    binding.tvBankMoney.text = mAllTransferableMoney
                } else {
                    setMoneyVisible(false)
                }
            }
            mDialogInfo.observe(this) { dialogInfo ->
                val title = if (TextUtils.isEmpty(dialogInfo.title)) {
                    context().getString(R.string.hx_wt_bankstocktransfer_revise_notice)
                } else {
                    dialogInfo.title
                }
                val content = dialogInfo.content
                // Type 3014 opens the confirm dialog with a fixed title; any other type opens a
                // tip dialog with the content.
                if (dialogInfo.type == 3014) {
                    showConfirmDialog(
                        context().getString(R.string.hx_wt_bankstocktransfer_bank2stock_confirm_dialog_title),
                        content
                    )
                } else {
                    val confirmDialog = TipDialogHelper.createTipDialog(
                        context(),
                        content,
                        DialogClickListener { _, dialog ->
                            dialog.dismiss()
                            // Only for type 3010 does dismissing the tip also open frame 2621 with
                            // page 1829.
                            if (dialogInfo.type == 3010) {
                                gotoFrame(
                                    FrameIntent(2621).withPageId(1829)
                                )
                            }
                        }
                    )
                    // The button was disabled by requestTransfer, so it is re-evaluated from the
                    // current inputs before the tip is shown.
                    confirmDialog?.run {
                        refreshTransferButton()
                        show()
                    }
                    // For type 3010 a pending URL is opened right away and cleared, so onPause
                    // will not open it again.
                    if (dialogInfo.type == 3010 && sdkUrl != null) {
                        PageRouter.from(context()).path("sc_sdk").withString("url", sdkUrl).navigate()
                        sdkUrl = null
                    }
                }
            }
        }
    }

    /**
     * The trading password keyboard's confirm key always submits. The amount uses a number
     * keyboard whose confirm key formats the amount, then focuses the bank password if shown, else
     * the trading password if shown, else submits. Hiding that keyboard also formats the amount.
     */
    private fun initKeyboard() {
        setKeyboardConfirm()
        keyboardHelper().bindKeyboard(
            this,
            binding.layoutEditDealPwd.editTextView,
            AllSupportKeyboard::class.java
        ).setConfirmKeyBinder(
            PlainKeyBinderChain().add(
                TextKeyBinder2(
                    context().getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_transfer)
                )
            ).add(ClickKeyBinder(View.OnClickListener { requestTransfer() }))
        )
        val helper = keyboardHelper().bindKeyboard(
            this,
            binding.layoutEditAmount.editTextView,
            NumberKeyboard::class.java
        )
        helper.setConfirmKeyBinder(PlainKeyBinderChain().add(
            TextKeyBinder2(
                context().getString(R.string.hx_wt_bankstocktransfer_softkeyboard_comfirm_next)
            )
        ).add(ClickKeyBinder(View.OnClickListener {
            transferMoneyTextWatcher.formatAmount(binding.layoutEditAmount, false, scale)
            if (binding.layoutEditBankPwd.visibility == View.VISIBLE
            ) binding.layoutEditBankPwd.editTextView.requestFocus()
            else if (binding.layoutEditDealPwd.visibility == View.VISIBLE
            ) binding.layoutEditDealPwd.editTextView.requestFocus()
            else requestTransfer()
        })))
        helper.addOnHideListener(object : ActionListener<Keyboard> {
            override fun onAction(keyboard: Keyboard?) {
                transferMoneyTextWatcher.formatAmount(binding.layoutEditAmount, false, scale)
            }
        })
    }

    /**
     * Fills the time string into the tip template and colours just that part. For example, a
     * template "X %s Y" with time "ab" gives "X ab Y", startIndex 2 and endIndex 4, so only "ab"
     * is coloured. The tip is hidden when RzrqConfig.hideTimeTip is set.
     */
    private fun showTimeTip() {
        val timeTipStr = context().getString(R.string.hx_wt_bankstocktransfer_time_str)
        val timeStr = context().getString(R.string.hx_wt_bankstocktransfer_time)

        val tip = String.format(timeTipStr, timeStr)
        val startIndex = tip.indexOf(timeStr)
        val endIndex = startIndex + timeStr.length
        binding.tvTimeTip.text = SpanUtils.setColorSpan(
            tip,
            startIndex,
            endIndex,
            ThemeManager.getColor(context(), R.color.hx_wt_bankstocktransfer_value_text_color)
        )
        if (RzrqConfig.getInstance().hideTimeTip) {
            binding.tvTimeTip.visibility = View.GONE
        }
    }

    /**
     * Only a String parameter value is kept as sdkUrl; any other type leaves it null.
     */
    private fun readIntentUrl() {
        val lb = intent()
        lb.param?.run {
            if (value is String) {
                sdkUrl = value as String
            }
        }
    }

    /**
     * Clearing the three fields fires their watchers, which disable the transfer button; the
     * balance is hidden and the confirm dialog closed if open.
     */
    private fun resetInput() {
        setMoneyVisible(false)
        binding.layoutEditDealPwd.text = ""
        binding.layoutEditAmount.text = ""
        binding.layoutEditBankPwd.text = ""
        confirmDialog?.run {
            if (isShowing) dismiss()
        }
    }

    /**
     * The balance and the "all" button are shown together, always the opposite of the query tip.
     */
    private fun setMoneyVisible(visible: Boolean) {
        if (visible) {
            binding.tvAllMoney.visibility = View.VISIBLE
            binding.tvBankMoney.visibility = View.VISIBLE
            binding.tvQueryMoneyTip.visibility = View.GONE
        } else {
            binding.tvAllMoney.visibility = View.GONE
            binding.tvBankMoney.visibility = View.GONE
            binding.tvQueryMoneyTip.visibility = View.VISIBLE
        }
    }

    /**
     * With no password needed the balance is requested straight away with two empty passwords;
     * otherwise a dialog collects the ones required.
     */
    private fun queryMoney() {
        val showBankPwd = isShowQueryBankPwd
        val showCapitalPwd = isShowQueryZjPwd

        if (showBankPwd || showCapitalPwd) {
            showQueryDialog(showBankPwd, showCapitalPwd)
        } else {
            viewModel.requestBankZJ("", "", viewModel.mCurrentSelectPos)
        }
    }

    @SuppressLint("InflateParams")
    private fun showQueryDialog(showBankPwd: Boolean, showCapitalPwd: Boolean) {
        val contentView = LayoutInflater.from(context()).inflate(
            R.layout.hx_wt_bankstocktransfer_query_dialog, null
        )
        val builder = DialogBuilder2.createSimpleBuilder()
        builder.setContentView(contentView)
        val confirmDialog = builder.build(context()).supportHXInput()

        val llBankPwdRow = contentView.findViewById<HXUILinearLayout>(R.id.ll_bank_pwd_row)
        val llDealPwdRow = contentView.findViewById<HXUILinearLayout>(R.id.ll_deal_pwd_row)
        val layoutEditBankPwd = contentView.findViewById<HXUIClearableEditText>(R.id.layout_edit_bank_pwd)
        val layoutEditDealPwd = contentView.findViewById<HXUIClearableEditText>(R.id.layout_edit_deal_pwd)
        val cancelBtn = contentView.findViewById<Button>(R.id.btn_cancel)
        val yesBtn = contentView.findViewById<Button>(R.id.btn_ok)
        val disActiveTextColor = R.color.hx_wt_bankstocktransfer_money_query_dialog_btn_disable_text_color
        keyboardHelper().bindDialogKeyboard(this, layoutEditBankPwd.editTextView, AllSupportKeyboard::class.java, true)
        keyboardHelper().bindDialogKeyboard(this, layoutEditDealPwd.editTextView, AllSupportKeyboard::class.java, true)
        //控制输入框显示隐藏
        llBankPwdRow.visibility = if (showBankPwd) View.VISIBLE else View.GONE
        llDealPwdRow.visibility = if (showCapitalPwd) View.VISIBLE else View.GONE
        if (!showBankPwd) Handler(Looper.getMainLooper()).postDelayed(
            FocusDealPwdRow(llDealPwdRow),
            200
        )
        if (!showCapitalPwd) Handler(Looper.getMainLooper()).postDelayed(
            FocusBankPwdRow(llBankPwdRow),
            200
        )
        val bankEditTextView = layoutEditBankPwd.editTextView
        val dealEditTextView = layoutEditDealPwd.editTextView
        bankEditTextView.addTextChangedListener(
            BankPwdWatcher(
                contentView,
                layoutEditDealPwd,
                yesBtn,
                disActiveTextColor,
                this,
                showBankPwd,
                showCapitalPwd,
                confirmDialog
            )
        )
        dealEditTextView.addTextChangedListener(
            DealPwdWatcher(
                contentView,
                layoutEditBankPwd,
                yesBtn,
                disActiveTextColor,
                this,
                showBankPwd,
                showCapitalPwd,
                confirmDialog
            )
        )


        val bgRes = R.drawable.hx_wt_bankstocktransfer_query_dialog_btn_bg
        cancelBtn.setBackgroundResource(
            ThemeManager.getDrawableRes(contentView.context, bgRes)
        )
        cancelBtn.setTextColor(
            ThemeManager.getColor(
                contentView.context,
                R.color.hx_wt_bankstocktransfer_money_query_dialog_btn_enable_text_color
            )
        )
        cancelBtn.setOnClickListener {
            if (confirmDialog != null && confirmDialog.isShowing) confirmDialog.dismiss()
        }

        yesBtn.setBackgroundResource(ThemeManager.getDrawableRes(contentView.context, bgRes))
        yesBtn.setTextColor(ThemeManager.getColor(contentView.context, disActiveTextColor))
        yesBtn.isEnabled = false
        yesBtn.setOnClickListener(
            QueryConfirmClickListener(
                layoutEditBankPwd,
                layoutEditDealPwd,
                this,
                showBankPwd,
                showCapitalPwd,
                confirmDialog
            )
        )
        confirmDialog.show()
    }

    /**
     * Error tips go into the dialog queue made by createDialogQueue for this page instead of being
     * shown directly.
     */
    private fun showErrorDialog(content: String) {
        TipDialogHelper.createTipDialog(context(), content, null)?.run {
            showInQueue(createDialogQueue(this@Bank2StockPage))
        }
    }

    @SuppressLint("InflateParams")
    private fun showConfirmDialog(title: CharSequence?, content: CharSequence?) {
        val contentView = LayoutInflater.from(context()).inflate(
            R.layout.hx_wt_bankstocktransfer_confirm_dialog_view,
            null
        )
        (contentView.findViewById<View>(R.id.tv_confirm_content) as HXUITextView).text = content
        val builder = DialogBuilder2.createSimpleBuilder()
        builder.setTitle(title)
            .setContentView(contentView)
            .setCancelable(true)
            .setPositiveButton(context().getString(R.string.hx_wt_bankstocktransfer_button_positive)) { _, _ ->
                resetInput()
                viewModel.requestConfirm()
                viewModel.requestInit()
            }
            .setNegativeButton(context().getString(R.string.hx_wt_bankstocktransfer_button_negative))

        val dialog = builder.build(context())
        dialog.setOnDismissListener(Dialog2.OnDismissListener {
            refreshTransferButton()
        })
        dialog.show()
        confirmDialog = dialog
    }

    /**
     * A password field counts as shown unless it is GONE, so an INVISIBLE one still needs text.
     * For example, amount "100" with the trading password visible and empty disables the button;
     * filling it enables the button if the bank password is GONE or filled.
     */
    private fun refreshTransferButton() {
        if (binding.layoutEditAmount.text?.length == 0 // 转账金额
            || (binding.layoutEditDealPwd.visibility != View.GONE
                    && binding.layoutEditDealPwd.text?.length == 0) // 交易密码
            ||
            (binding.layoutEditBankPwd.visibility != View.GONE
                    && binding.layoutEditBankPwd.text?.length == 0) // 银行密码
        ) {
            setTransferButtonEnabled(false)
            return
        }
        setTransferButtonEnabled(true)
    }

    fun setTransferButtonEnabled(clickable: Boolean) {
        binding.tvButtonTransfer.isEnabled = clickable
    }

    /**
     * Form state is reloaded on every resume, not just once at creation.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * A URL still pending when the page pauses is opened now and cleared, so it is used only once.
     */
    override fun onPause() {
        super.onPause()
        sdkUrl?.run {
            PageRouter.from(context()).path("sc_sdk").withString("url", sdkUrl).navigate()
            sdkUrl = null
        }
    }

    /**
     * Status 9 clears all inputs; resetInput changes views, so it is posted to the UI thread.
     */
    override fun onStatusChange(connectionType: Int, status: Int) {
        if (status == 9) {
            ThreadUtils.runOnUiThread {
                resetInput()
            }
        }
    }

    /**
     * Clears inputs and closes the confirm dialog before the page stops listening for status
     * changes.
     */
    override fun onRemove() {
        super.onRemove()
        resetInput()
        ConnectionHelper.getInstance().removeStatusListener(this)
    }

    /**
     * Rebuilds the bank spinner each time the name list changes and shows the selected bank's name
     * and currency icon; an empty or null list leaves the spinner unchanged.
     */
    private class BankNameObserver(
        private val model: Bank2StockModel,
        private val page: Bank2StockPage
    ) : Observer<Array<String>> {

        override fun onChanged(bankNameArray: Array<String>?) {
            bankNameArray?.run {
                if (isNotEmpty()) {
                    // -1 means nothing is selected yet, so the first bank becomes the default. A
                    // saved position is kept and used to index the new array; one past its end
                    // also falls back to the first bank.
                    if (model.mCurrentSelectPos == -1 || model.mCurrentSelectPos >= size) {
                        model.mCurrentSelectPos = 0
                    }
                    val defaultName = bankNameArray[model.mCurrentSelectPos]
                    page.binding.spnLayoutBank.setAdapter(
                        BankSpinnerAdapter(this, page.binding.spnLayoutBank)
                    )
                    page.binding.spnLayoutBank.setText(defaultName)
                    page.binding.tvMoneyIcon.text = MoneyIconHelper.getMoneyIcon(defaultName)
                }
            }
        }
    }

    /**
     * Runs on bank password edits in the query dialog. OK is enabled, in red, only when every
     * required input has text; an input that is not required counts as filled. For example, with
     * only the bank password required, typing "1" enables OK while the trading password stays
     * empty.
     */
    private class BankPwdWatcher(
        private val view: View,
        private val layoutEditDealPwd: HXUIClearableEditText,
        private val yesBtn: Button,
        private val disActiveTextColor: Int,
        private val page: Bank2StockPage,
        private val showQueryBankPwd: Boolean,
        private val showQueryCapitalPwd: Boolean,
        private val confirmDialog: Dialog2?
    ) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            s?.run {
                val dealPwdString = layoutEditDealPwd.text.toString()
                val isClearBankPwd = !showQueryBankPwd || s.isNotEmpty()
                val isClearDealPwd = !showQueryCapitalPwd || dealPwdString.isNotEmpty()
                if (isClearBankPwd && isClearDealPwd) {
                    yesBtn.setTextColor(
                        ThemeManager.getColor(
                            view.context,
                            R.color.hxui_common_color_red
                        )
                    )
                    yesBtn.isEnabled = true
                } else {
                    yesBtn.setTextColor(ThemeManager.getColor(view.context, disActiveTextColor))
                    yesBtn.isEnabled = false
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * Mirror of BankPwdWatcher for the trading password input: it reads the bank password from the
     * other field and applies the same rule to set OK's colour and enabled state.
     */
    private class DealPwdWatcher(
        private val view: View,
        private val layoutEditBankPwd: HXUIClearableEditText,
        private val yesBtn: Button,
        private val disActiveTextColor: Int,
        private val page: Bank2StockPage,
        private val showQueryBankPwd: Boolean,
        private val showQueryCapitalPwd: Boolean,
        private val confirmDialog: Dialog2?
    ) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            s?.run {
                val bankPwdString = layoutEditBankPwd.text.toString()
                val isClearBankPwd = !showQueryBankPwd || bankPwdString.isNotEmpty()
                val isClearDealPwd = !showQueryCapitalPwd || s.isNotEmpty()
                if (isClearBankPwd && isClearDealPwd) {
                    yesBtn.setTextColor(
                        ThemeManager.getColor(
                            view.context,
                            R.color.hxui_common_color_red
                        )
                    )
                    yesBtn.isEnabled = true
                } else {
                    yesBtn.setTextColor(ThemeManager.getColor(view.context, disActiveTextColor))
                    yesBtn.isEnabled = false
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Posted with a delay by showQueryDialog to focus the bank password row when the trading
     * password row is hidden.
     */
    private class FocusBankPwdRow(
        private val llBankPwdRow: HXUILinearLayout
    ) : Runnable {
        override fun run() {
            llBankPwdRow.requestFocus()
        }
    }

    /**
     * Posted with a delay by showQueryDialog to focus the trading password row when the bank
     * password row is hidden.
     */
    private class FocusDealPwdRow(
        private val llDealPwdRow: HXUILinearLayout
    ) : Runnable {
        override fun run() {
            llDealPwdRow.requestFocus()
        }
    }

    /**
     * Sends the balance query with both texts and the selected bank, then closes the dialog. It
     * sends when at least one text is non-empty; for example, bank password "x" and an empty
     * trading password still sends.
     */
    private class QueryConfirmClickListener(
        private val layoutEditBankPwd: HXUIClearableEditText,
        private val layoutEditDealPwd: HXUIClearableEditText,
        private val page: Bank2StockPage,
        private val showQueryBankPwd: Boolean,
        private val showQueryCapitalPwd: Boolean,
        private val confirmDialog: Dialog2?
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val bankPwd = layoutEditBankPwd.editTextView.text.toString()
            val dealPwd = layoutEditDealPwd.editTextView.text.toString()
            if (bankPwd.isNotEmpty() || dealPwd.isNotEmpty()) {
                page.viewModel.requestBankZJ(bankPwd, dealPwd, page.viewModel.mCurrentSelectPos)
                if (confirmDialog != null && confirmDialog.isShowing) confirmDialog.dismiss()
            }
        }
    }

    /**
     * Passes the focus state through to formatAmount; the other callers pass false before reading
     * or leaving the field.
     */
    private class AmountFocusListener(
        private val binding: PageWtBankstocktransferBank2stockBinding,
        private val page: Bank2StockPage
    ) : View.OnFocusChangeListener {

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            page.transferMoneyTextWatcher.formatAmount(binding.layoutEditAmount, hasFocus, page.scale)
        }

    }
}
