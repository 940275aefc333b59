/*
 * Shows the allotted new shares to pay with the funds over them, and lets the user reorder the
 * payment order and pre-freeze or release funds. onPageCreate wires the adapter and buttons and
 * observes the view model. Each resume asks for the list and the funds again; their replies
 * rebuild the page-owned items and swap in the fund view that fits. While sorting is on,
 * reordering edits items locally, and their codes are sent when the mode is left. The freeze and
 * release buttons first fetch the server's question; its confirm dialog performs the step, and a
 * result dialog shows the outcome.
 */
package com.evtanix.component.wt.ipo.pay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.base.view.ViewBindingAdapter
import com.evtanix.component.wt.ipo.databinding.HxWtIpoPayFreezeFundsDialogBinding
import com.evtanix.component.wt.ipo.databinding.HxWtIpoPayFreezeResultBinding
import com.evtanix.component.wt.ipo.databinding.HxWtIpoPayItemBinding
import com.evtanix.component.wt.ipo.databinding.PageWtIpoPayBinding
import com.evtanix.component.wt.ipo.pay.view.AbstractFundView
import com.evtanix.component.wt.ipo.pay.view.FundView
import com.evtanix.component.wt.ipo.pay.view.FundWithGapView
import com.evtanix.wt.component.ipo.oem.R
import unnamed.DialogBuilder2
import unnamed.ToastUtil

/**
 * The payment page of allotted new shares (待缴款, hx_wt_ipo_page_id_pay_winning_money): the shares to
 * pay in their payment order with the funds over them (with the gap when the funds fall short), the
 * order set anew (调整顺序: in that mode a row's mark moves it up, 完成 sends the order), and the funds
 * pre-frozen for the payment (预冻结资金) or released (解冻资金), each after the server's question.
 * A margin account's page (request code 1) opens the margin transfer from its fund view.
 */
class PayPage : BaseMvvmPage<PageWtIpoPayBinding, PaySortViewModel>() {

    /**
     * Passed to each fund view it creates, which uses it to choose the transfer page.
     */
    private var isXY = false
    private var sorting = false
    /**
     * The adapter reads this list, not the LiveData. Each list reply clears and refills it, so an
     * order that was moved but not yet sent is lost when a reload arrives.
     */
    private val items = mutableListOf<PaySortViewModel.PayItem>()
    private val adapter = PayAdapter()
    private var fundView: AbstractFundView? = null

    override fun onPageCreate() {
        super.onPageCreate()
        // Request code 1 marks a margin account; a missing intent or store counts as not margin.
        isXY = getIntent()?.paramStore?.requestCode == 1
        binding.rvPay.layoutManager = LinearLayoutManager(context())
        binding.rvPay.adapter = adapter
        binding.llSortSetting.setOnClickListener { toggleSort() }
        binding.tvFreezeFundsAction.setOnClickListener { viewModel.confirmFreeze(PaySortViewModel.Action.FREEZE) }
        binding.tvUnfreezeFundsAction.setOnClickListener { viewModel.confirmFreeze(PaySortViewModel.Action.UNFREEZE) }
        viewModel.zqListLive.observe(this) { list ->
            items.clear()
            items.addAll(list)
            adapter.notifyDataSetChanged()
            binding.llEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            binding.rvPay.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            // The order control shows only for two or more rows, since a single row has no order
            // to set.
            binding.llSortSetting.visibility = if (list.size > 1) View.VISIBLE else View.GONE
        }
        viewModel.fundsInfoLive.observe(this) { info ->
            val withGap = (info.gapFunds.toDoubleOrNull() ?: 0.0) > 0
            // The current view is kept while its kind still fits. When the gap appears or goes
            // away, the container's view is replaced by the other kind.
            val view = fundView?.takeIf { (it is FundWithGapView) == withGap }
                ?: (if (withGap) FundWithGapView(context(), this, isXY) else FundView(context(), this, isXY)).also {
                    binding.fundViewContainer.removeAllViews()
                    binding.fundViewContainer.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    fundView = it
                }
            view.setFundsInfo(info)
        }
        viewModel.freezeConfirmLive.observe(this) { showConfirm(it) }
        viewModel.freezeResultLive.observe(this) { showResult(it) }
        viewModel.sortSuccessMsg.observe(this) { ToastUtil.makeText(context(), it.content, 2000).show() }
        viewModel.failMsg.observe(this) {
            // A message without a title shows under "提示".
            DialogBuilder2.builder().setTitle(it.title ?: "提示").setMessage(it.content)
                .setPositiveButtonText("确定").build(context()).show()
        }
    }

    override fun onPageResume() {
        super.onPageResume()
        // Reloading on every resume brings back current shares and funds, for example on return
        // from the transfer page that the fund view opens.
        viewModel.requestZqList()
    }

    private fun toggleSort() {
        sorting = !sorting
        binding.tvSortSetting.text = if (sorting) "完成" else "调整顺序"
        binding.tvSortSettingTip.visibility = if (sorting) View.VISIBLE else View.GONE
        // Rebinding shows or hides every row's move mark to match the mode.
        adapter.notifyDataSetChanged()
        if (!sorting) {
            // Leaving the mode always sends the current order, even when no row was moved.
            viewModel.saveSort(items.map { it.code })
        }
    }

    /** The server's question: 确定 freezes (or releases) the funds. */
    private fun showConfirm(result: PaySortViewModel.ResultMessage) {
        val content = HxWtIpoPayFreezeFundsDialogBinding.inflate(LayoutInflater.from(context()))
        content.tvDialogContent.text = result.messageInfo.content
        content.tvBottomContent.text = getContext().getString(R.string.hx_wt_ipo_pay_freeze_tip)
        val freeze = result.action == PaySortViewModel.Action.FREEZE
        DialogBuilder2.builder().setTitle(if (freeze) "预冻结资金" else "解冻资金").setContentView(content.root)
            .setNegativeButton("取消")
            .setPositiveButton("确定") { _, dialog ->
                dialog.dismiss()
                // The step is performed with the same action the question was asked for.
                viewModel.preFreeze(result.action)
            }
            .build(context()).show()
    }

    private fun showResult(result: PaySortViewModel.ResultMessage) {
        val content = HxWtIpoPayFreezeResultBinding.inflate(LayoutInflater.from(context()))
        // Only code 1 shows the success image; any other code shows the failure image.
        val ok = result.messageInfo.code == 1
        content.ivResultStatus.setImageResource(
            if (ok) R.drawable.hx_wt_ipo_pay_result_success else R.drawable.hx_wt_ipo_pay_result_fail)
        content.ivResultTitle.text = result.messageInfo.title
        content.ivResultMsg.text = result.messageInfo.content
        DialogBuilder2.builder().setContentView(content.root).setPositiveButtonText("确定").build(context()).show()
    }

    /** The rows: name, code, price, shares, amount; in the sort mode a row's mark moves it up one place. */
    private inner class PayAdapter : ViewBindingAdapter<HxWtIpoPayItemBinding>() {
        override fun getItemCount(): Int = items.size

        override fun bindViewBinding(viewBinding: HxWtIpoPayItemBinding, position: Int) {
            val item = items[position]
            viewBinding.tvStockName.text = item.name
            viewBinding.tvStockCode.text = item.code
            viewBinding.tvZqPrice.text = item.price
            viewBinding.tvZqNum.text = item.num
            viewBinding.tvZqMoney.text = item.money
            viewBinding.tvMove.visibility = if (sorting) View.VISIBLE else View.GONE
            viewBinding.tvMove.setOnClickListener {
                // The first row has nothing above it. Any other row is taken out and put back one
                // place higher: with A, B, C, the mark on C gives A, C, B.
                if (position > 0) {
                    items.add(position - 1, items.removeAt(position))
                    notifyDataSetChanged()
                }
            }
        }
    }
}
