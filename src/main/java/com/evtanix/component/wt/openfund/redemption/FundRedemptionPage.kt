/*
 * Runs a fund redemption screen. It takes RedemptionParams from the intent, asks the view model
 * for fund info whenever the page comes to the foreground, and shows the result in the fund fields
 * and the reveal-field list. The confirm button sends the typed share and the postpone switch to
 * redeemFund. The view model answers with confirmation content, which opens dialogs whose positive
 * buttons call confirm or confirm2. redemptionParams is shared state: it gates the fund request,
 * the redemption and whether the button is enabled.
 */
package com.evtanix.component.wt.openfund.redemption

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.openfund.RevealFieldAdapter
import com.evtanix.component.wt.openfund.databinding.PageWtOpenfundRedemptionBinding
import unnamed.DecimalInputFilter
import unnamed.DialogBuilder2
import unnamed.FrameIntent
import unnamed.NumberKeyboard
import unnamed.ParamStore
import unnamed.RedemptionParams
import unnamed.RevealField
import unnamed.StringUtils2
import unnamed.TextData
import unnamed.click

class FundRedemptionPage : BaseMvvmPage<PageWtOpenfundRedemptionBinding, FundRedemptionViewModel>() {

    private lateinit var revealFieldAdapter: RevealFieldAdapter
    /**
     * Set only from intent parameters that are RedemptionParams, and cleared when null fund info
     * arrives; while it is null, no fund request or redemption is sent and the confirm button
     * stays disabled.
     */
    private var redemptionParams: RedemptionParams? = null

    /**
     * The cancel button has no callback, so only the confirm button reaches the view model.
     */
    private fun showConfirmDialog(confirmInfo: TextData) {
        DialogBuilder2
            .newBuilder()
            .setCancelable(true)
            .setTitle(confirmInfo.getTitle())
            .setMessage(confirmInfo.getMessage())
            .setNegativeButton("取消")
            .setPositiveButton("确认") { view, dialog ->
                viewModel.confirm()
            }
            .setContext(context)
            .show()
    }

    private fun showConfirm2Dialog(confirmInfo: TextData) {
        DialogBuilder2
            .newBuilder()
            .setCancelable(true)
            .setTitle(confirmInfo.getTitle())
            .setMessage(confirmInfo.getMessage())
            .setNegativeButton("取消")
            .setPositiveButton("确认") { view, dialog ->
                viewModel.confirm2()
            }
            .setContext(context)
            .show()
    }

    /**
     * Unlike the other two dialogs, this one offers only a confirm button, which calls confirm3.
     */
    private fun showConfirm3Dialog(confirmInfo: TextData) {
        DialogBuilder2
            .newBuilder()
            .setCancelable(true)
            .setTitle(confirmInfo.getTitle())
            .setMessage(confirmInfo.getMessage())
            .setPositiveButton("确认") { view, dialog ->
                viewModel.confirm3()
            }
            .setContext(context)
            .show()
    }

    private fun bindFundInfo(fundInfo: FundRedemptionViewModel.FundInfo?) {
        // Null fund info resets every input and drops the parameters, so the button stays disabled
        // until new RedemptionParams are read.
        if(fundInfo == null){
            viewBinding.tvFundNameValue.text = null
            viewBinding.switchPostpone.isOpen = false
            viewBinding.etRedemptionShare.text = null
            viewBinding.tvRedeemableShareValue.text = null
            redemptionParams = null
        }else{
            viewBinding.tvFundNameValue.text = fundInfo.getFundCode() + "     " + fundInfo.getFundName()
            viewBinding.tvRedeemableShareValue.text = fundInfo.getRedeemableShare()
        }
        // Recomputed here because redemptionParams may just have been cleared.
        updateConfirmButton()
    }

    // Fields that are marked hide-when-empty are dropped when they carry no value
    private fun bindRevealFields(list: List<RevealField>?) {
        // A field with an empty value is kept only when hide-when-empty is false; a null list
        // reaches setData as null.
        val filter = list?.filter { !it.getValue().isNullOrEmpty() || !it.isHideWhenEmpty() }
        revealFieldAdapter.setData(filter)
    }

    private fun bindConfirmInput() {
        keyboardManager.bindKeyboard(
            this,
            viewBinding.etRedemptionShare,
            NumberKeyboard::class.java,
            viewBinding.ctlContainer,
            viewBinding.btnConfirm
        )
    }

    override fun onCreated() {
        super.onCreated()
        // initView must run before the observers because bindRevealFields uses the lateinit
        // adapter, and accessing it before it is set would throw.
        initView()
        observeViewModel()
        readIntentParams()
    }

    override fun onForeground() {
        super.onForeground()
        // Each time the page returns to the foreground, fund info is fetched again; a missing code
        // is sent as an empty string.
        redemptionParams?.let {
            viewModel.requestFundInfo(
                it.getFundCode() ?: "",
                it.getCompanyCode() ?: ""
            )
        }
    }

    private fun initView() {
        bindConfirmInput()
        viewBinding.rvRevealFields.setHasFixedSize(true)
        viewBinding.rvRevealFields.isNestedScrollingEnabled = false
        revealFieldAdapter = RevealFieldAdapter()
        viewBinding.rvRevealFields.adapter = revealFieldAdapter
        viewBinding.rvRevealFields.layoutManager = LinearLayoutManager(context)

        viewBinding.etRedemptionShare.filters = arrayOf<InputFilter>(DecimalInputFilter().setMaxDigits(6))

        viewBinding.tvFundNameValue.setOnClickListener {
            // Opens another page with a ParamStore and closes any open keyboard.
            FrameIntent(2637)
                .setParam(ParamStore(0,"可赎回基金"))
                .also { startPage(it) }
            keyboardManager.hideCurrentKeyboard()
        }

        viewBinding.etRedemptionShare.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Only the text after a change matters, so the button is re-evaluated on every
                // edit.
                updateConfirmButton()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

        })
        viewBinding.btnConfirm.click {
            // Combines the intent parameters with the typed share text and the switch state; the
            // keyboard is hidden even when no request is made.
            redemptionParams?.let {
                viewModel.redeemFund(
                    fundCode = it.getFundCode() ?: "",
                    sharesType = it.getSharesType() ?: "",
                    shares = viewBinding.etRedemptionShare.text.toString(),
                    redeemType = it.getRedeemType() ?: "",
                    canPostpone = viewBinding.switchPostpone.isOpen,
                )
            }
            keyboardManager.hideCurrentKeyboard()
        }
    }

    private fun observeViewModel() {
        viewModel.getFundInfo().observe(this,object : Observer<FundRedemptionViewModel.FundInfo?>{
            override fun onChanged(t: FundRedemptionViewModel.FundInfo?) {
                bindFundInfo(t)
            }
        })
        viewModel.getRevealFields().observe(this,object : Observer<List<RevealField>?>{
            override fun onChanged(t: List<RevealField>?) {
                bindRevealFields(t)
            }
        })
        viewModel.getConfirmContent().observe(this,object : Observer<TextData>{
            override fun onChanged(t: TextData?) {
                // Null emissions are ignored, so no empty dialog is shown.
                t?.let {
                    showConfirmDialog(it)
                }
            }
        })
        viewModel.getConfirmContent2().observe(this,object : Observer<TextData>{
            override fun onChanged(t: TextData?) {
                t?.let {
                    showConfirm2Dialog(it)
                }
            }
        })
    }

    private fun readIntentParams() {
        intent
            .getParam()
            ?.getValue()
            ?.let {
                // Values of any other type are skipped, so earlier parameters stay in place.
                if (it is RedemptionParams) {
                    redemptionParams = it
                }
            }
    }

    override fun onNewIntent(intent: FrameIntent?) {
        // New parameters replace the old ones only if they are RedemptionParams; fund info is then
        // refreshed on the next onForeground.
        readIntentParams()
    }

    private fun updateConfirmButton() {
        val ito = viewBinding.etRedemptionShare.text.toString()
        // The && chain short-circuits, so toFloat runs only on text that isNumber accepted. For
        // example, "0.00" parses to 0 and keeps the button disabled, while "12.5" enables it if
        // parameters are present.
        viewBinding.btnConfirm.isEnabled = StringUtils2.isNumber(ito)&&ito.toFloat()!=0f&&redemptionParams!=null
    }
}
