/*
 * Base page that the purchase and subscription screens extend, each supplying its own view-model
 * factory. Setup wires the views first, then the observers. A six-digit code in the code field
 * asks the view model for the fund, and the fund's name fills the form. 确定 checks the fund and
 * amount before calling requestTransaction. A ConfirmContent posted back opens a dialog whose
 * confirm button calls insertOrder, and the balance is requested once the observers are in place.
 */
package com.evtanix.component.wt.exchangefund.purchaseAndSubscription

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.exchangefund.base.data.FundInfo
import com.evtanix.component.wt.exchangefund.databinding.PageWtExchangefundBaseViewBinding
import com.evtanix.component.wt.exchangefund.oem.R
import unnamed.DialogBuilder2
import unnamed.ToastUtil

/**
 * The purchase and subscription pages: a six-digit fund code asks for the fund, the amount and 确定
 * send the order (the view model's requestTransaction); a confirmation the view model posts is asked
 * of the user before the order is placed. The available funds show and refresh after an order.
 */
open class PurchaseAndSubscriptionBasePage<VM : BasePurchaseAndSubscriptionViewModel> :
    BaseMvvmPage<PageWtExchangefundBaseViewBinding, VM>() {

    /** The factory of the page's view model (each page gives its repository). */
    open fun providerViewModelFactory(): ViewModelProvider.Factory = super.getDefaultViewModelProviderFactory()

    /**
     * The framework's factory lookup is routed to providerViewModelFactory. That method's default
     * calls super's factory, not this override, so a page that does not override it gets the
     * standard factory and does not recurse.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = providerViewModelFactory()

    override fun onInitView() {
        initView()
        initViewModel()
    }

    open fun initView() {
        binding.groupWtPrice.visibility = View.GONE
        binding.groupProfileTip.visibility = View.GONE
        binding.tvStockCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString()?.trim() ?: ""
                // A code that is already the loaded fund's code is skipped, so typing the same
                // code again sends no second request.
                if (code.length == 6 && code != viewModel.fundInfo.value?.fundCode) {
                    viewModel.requestFundInfo(FundInfo(fundCode = code))
                }
            }
        })
        binding.btnTrade.setOnClickListener { onTrade() }
    }

    open fun initViewModel() {
        viewModel.fundInfo.observe(this) { info ->
            binding.tvStockName.text = info?.fundName ?: ""
            // With no fund, the code and amount are emptied. The emptied code is shorter than six
            // characters, so the watcher sends nothing.
            if (info == null) {
                binding.tvStockCode.text = ""
                binding.etTradePrice.editTextView.setText("")
            }
        }
        viewModel.availableBalance.observe(this) { binding.tvCnFundAvailableMount.text = it }
        viewModel.confirmContent.observe(this) { content ->
            if (content is ConfirmContent) {
                // The order uses the amount and price carried by the confirmation, not whatever
                // the amount field holds when confirm is tapped.
                DialogBuilder2.create().setTitle(getContext().getString(R.string.hx_wt_exchangefund_confirm_title))
                    .setMessage("${content.fundName}(${content.fundCode})\n${binding.tvTradePriceTitle.text}: ${content.amount}")
                    .setPositiveButton(getContext().getString(R.string.hx_wt_exchangefund_confirm)) { _, _ ->
                        viewModel.insertOrder(getContext(), content.amount, content.price)
                    }
                    .setNegativeButton(getContext().getString(R.string.hx_wt_exchangefund_cancel))
                    .setContext(getContext()).show()
            }
        }
        viewModel.requestAvailableBalance()
    }

    /** 确定: a fund and an amount are needed before the order goes. */
    private fun onTrade() {
        val info = viewModel.fundInfo.value
        val amount = binding.etTradePrice.editTextView.text.toString().trim()
        val missing = when {
            info == null || info.fundCode.isEmpty() -> R.string.hx_wt_exchangefund_code_hint
            // A zero amount such as "0" or "0.00" parses to 0.0 and is refused just like an empty
            // one.
            amount.isEmpty() || amount.toDoubleOrNull() == 0.0 -> R.string.hx_wt_exchangefund_purchase_amount_hint
            else -> 0
        }
        if (missing != 0) {
            ToastUtil.makeText(getContext(), getContext().getString(missing), 2000).show()
            return
        }
        viewModel.requestTransaction(getContext(), info!!, amount, "")
    }
}
