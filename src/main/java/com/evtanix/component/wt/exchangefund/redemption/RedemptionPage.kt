/*
 * Form and holdings table on one page. The fund comes either from the code field, whose six-digit
 * text requests it, or from a tapped holding row. Either way, the fundInfo observer writes the
 * code, name and redeemable shares back into the form. 赎回 checks the fund and quantity, then asks
 * the view model for a confirmation. Each message posted to confirmContent opens a dialog whose OK
 * button calls redemptionConfirm.
 */
package com.evtanix.component.wt.exchangefund.redemption

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.base.page.query.v3.HXBaseQueryPage
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.ExchangeFundViewModelFactory
import com.evtanix.component.wt.exchangefund.Module
import com.evtanix.component.wt.exchangefund.base.data.FundInfo
import com.evtanix.component.wt.exchangefund.databinding.PageWtExchangefundRedemptionBinding
import com.evtanix.component.wt.exchangefund.holding.HoldingModel
import com.evtanix.component.wt.exchangefund.oem.R
import com.evtanix.lib.hxui.widget.table.HXUITableView
import unnamed.BaseQueryTableAdapter
import unnamed.DialogBuilder2
import unnamed.TableColumnFitAdapter
import unnamed.ToastUtil

/**
 * 场内基金-场内赎回: the page of [OemRedemptionViewModel] (no file of the first commit holds it). The
 * holdings list below (2633/20503); a tapped holding or a typed six-digit code names the fund, whose
 * shares that can be redeemed show (全部 puts them in); 赎回 asks the server (20606), whose 3016 is
 * asked of the user, and 确定 places the redemption (20607). The list and the form refresh after it.
 */
class RedemptionPage : HXBaseQueryPage<PageWtExchangefundRedemptionBinding, OemRedemptionViewModel>(),
    HXUITableView.OnRowClickListener {

    /**
     * Each call builds a new repository over the context that Module provides.
     */
    override fun providerViewModelFactory(): ViewModelProvider.Factory =
        ExchangeFundViewModelFactory(ExchangeFundRepository(Module.instance.provideContext()))

    override fun createAdapter(): BaseQueryTableAdapter = TableColumnFitAdapter(getContext())

    /**
     * The holdings table reloads whenever the page returns to the foreground.
     */
    override fun isRefreshOnForeground(): Boolean = true

    override fun onCreate() {
        super.onCreate()
        // The holdings show as one list: loading more is turned off, and so is the more indicator.
        queryView.setEnableLoadMore(false)
        tableView.setShowMoreIndicator(false)
        tableView.setOnRowClickListener(this)
        binding.etTradePrice.editTextView.hint = getContext().getString(R.string.hx_wt_exchangefund_redemption_amount_hint)
        binding.tvStockCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString()?.trim() ?: ""
                // This guard also stops a loop. When the observer writes the loaded fund's code
                // into the field, the watcher sees the same code and sends no request.
                if (code.length == 6 && code != viewModel.getFundInfo()?.code) {
                    viewModel.requestFundInfo(FundInfo(code = code))
                }
            }
        })
        binding.btnRedemptionAll.setOnClickListener {
            // With no fund, or no redeemable shares, nothing is filled in.
            viewModel.getFundInfo()?.maxValidVol?.let { binding.etTradePrice.editTextView.setText(it) }
        }
        binding.btnRedemption.setOnClickListener { onRedeem() }
        viewModel.fundInfo.observe(this) { info ->
            if (info == null) {
                binding.tvStockCode.text = ""
                binding.etTradePrice.editTextView.setText("")
            } else if (binding.tvStockCode.text.toString() != info.code) {
                // The code is rewritten only when it differs, e.g. after a row tap. Writing it
                // fires the watcher, which the equal-code check then ignores.
                binding.tvStockCode.text = info.code
            }
            binding.tvStockName.text = info?.name ?: ""
            binding.tvCnFundAvailableMount.text = info?.maxValidVol ?: ""
        }
        // Without a loaded fund the message is dropped and no dialog opens. The title falls back
        // to the redemption title when the message has none.
        viewModel.confirmContent.observe(this) { message ->
            val info = viewModel.getFundInfo() ?: return@observe
            // The quantity is read when the message arrives and kept for the OK button, so later
            // edits to the field do not change what is redeemed.
            val quantity = binding.etTradePrice.editTextView.text.toString().trim()
            DialogBuilder2.builder().setCancelable(true)
                .setTitle(message.title ?: getContext().getString(R.string.hx_wt_exchangefund_confirm_dialog_title_redemption))
                .setContent(message.content)
                .setNegativeButton(R.string.hx_wt_exchangefund_common_dialog_cancel_btn)
                .setPositiveButton(R.string.hx_wt_exchangefund_common_dialog_ok_btn) { _, _ ->
                    viewModel.redemptionConfirm(getContext(), info.code, quantity)
                }
                .build(getContext()).show()
        }
    }

    /**
     * Rows without a HoldingModel under "position" are ignored; otherwise the view model gets the
     * holding and its row index.
     */
    override fun onRowClick(row: Int, rowHolder: HXUITableView.RowHolder?) {
        (viewModel.model?.getRow(row)?.get("position") as? HoldingModel)?.let { viewModel.handleTableRowClick(it, row) }
    }

    /** 赎回: a fund and a quantity are needed before the server is asked. */
    private fun onRedeem() {
        val info = viewModel.getFundInfo()
        val quantity = binding.etTradePrice.editTextView.text.toString().trim()
        val missing = when {
            info == null || info.code.isEmpty() -> R.string.hx_wt_exchangefund_code_hint
            // A zero quantity such as "0" or "0.00" parses to 0.0 and is refused just like an
            // empty one.
            quantity.isEmpty() || quantity.toDoubleOrNull() == 0.0 -> R.string.hx_wt_exchangefund_redemption_amount_hint
            else -> 0
        }
        if (missing != 0) {
            ToastUtil.makeText(getContext(), getContext().getString(missing), 2000).show()
            return
        }
        viewModel.redemptionConfirmContentReq(getContext(), info!!, quantity)
    }
}
