/*
 * Lets the user pick a fund and a bonus mode and submit the change, with all data and decisions
 * held in the view model. Clicks only ask the view model for data or actions, and results come
 * back through observed fields. Those fields fill the text views and show or hide optional rows.
 * Numbered dialog events become dialogs: a list sheet picks a fund or bonus mode by index, and a
 * two-button dialog's positive button sends the final confirmation.
 */
package com.evtanix.component.wt.openfund.dividend

import android.view.Gravity
import android.view.View
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.openfund.R
import com.evtanix.component.wt.openfund.databinding.PageWtOpenfundDividendBinding
import unnamed.DialogBuilder2
import unnamed.DialogListBuilder
import unnamed.singleClick

/**
 * 场外基金-修改分红方式
 */
internal class DividendPage : BaseMvvmPage<PageWtOpenfundDividendBinding, DividendViewModel>() {

    /**
     * Calls the base class first and then binds clicks and observers. None of the click handlers
     * read the views; each leaves its request to the view model and waits for an observed field to
     * change.
     */
    override fun initViews() {
        super.initViews()

        binding.apply {
            fundNameValue.singleClick {
                viewModel.requestFundList()
            }
            fundFhszValue.singleClick {
                viewModel.requestBonusModeList()
            }
            btnConfirm.singleClick {
                viewModel.requestTransaction()
            }
        }

        viewModel.run {
            fundName.observe(this) { binding.fundNameValue.text = it }
            fundCode.observe(this) { binding.fundCodeValue.text = it }
            // The text is set before the check, so a null or empty value leaves the view blank and
            // hides both the label and the value.
            bonusModeCurrent.observe(this) {
                binding.fundFhDqszValue.text = it
                if (it.isNullOrEmpty()) {
                    binding.fundFhDqszText.visibility = View.GONE
                    binding.fundFhDqszValue.visibility = View.GONE
                } else {
                    binding.fundFhDqszText.visibility = View.VISIBLE
                    binding.fundFhDqszValue.visibility = View.VISIBLE
                }
            }
            bonusMode.observe(this) { binding.fundFhszValue.text = it }
            // The same empty check also hides line3, so no divider is left in place of the missing
            // charge row.
            chargeMode.observe(this) {
                binding.fundSffsValue.text = it
                if (it.isNullOrEmpty()) {
                    binding.line3.visibility = View.GONE
                    binding.fundSffsText.visibility = View.GONE
                    binding.fundSffsValue.visibility = View.GONE
                } else {
                    binding.line3.visibility = View.VISIBLE
                    binding.fundSffsText.visibility = View.VISIBLE
                    binding.fundSffsValue.visibility = View.VISIBLE
                }
            }
            // This works like the charge row, except that line4 is hidden along with the risk
            // label and value.
            riskLevel.observe(this) {
                binding.fundRiskLevel.text = it
                if (it.isNullOrEmpty()) {
                    binding.line4.visibility = View.GONE
                    binding.fundRisk.visibility = View.GONE
                    binding.fundRiskLevel.visibility = View.GONE
                } else {
                    binding.line4.visibility = View.VISIBLE
                    binding.fundRisk.visibility = View.VISIBLE
                    binding.fundRiskLevel.visibility = View.VISIBLE
                }
            }

            // Only code 2 gets a cancel option and a follow-up action. Every other code, including
            // any unexpected one, gets a single positive button with no handler.
            dialogInfo.observe(this) {
                when (it.code()) {
                    2 -> {
                        showTwoButtonDialog(it.title(), it.content())
                    }

                    else -> {
                        showConfirmDialog(it.title(), it.content())
                    }
                }
            }

            // Codes other than 3 and 4 match no branch, so no sheet is shown for them.
            bottomSheetDialogInfo.observe(this) {
                when (it.code()) {
                    3 -> {
                        showFundList(it.content())
                    }
                    4 -> {
                        showBonusModeList(it.content())
                    }
                }
            }
        }
    }

    /**
     * The index passed back is the position within the given list. The view model must map it
     * against the list it emitted in the code-4 event.
     */
    private fun showBonusModeList(list: List<CharSequence>) {
        DialogBuilder2.builder()
            .setList(
                DialogListBuilder()
                    .setItems(list)
                    .setGravity(Gravity.CENTER)
                    .setOnItemClickListener { _, index, _ ->
                        viewModel.setBonusModeIndex(index)
                    }
            )
            .setGravity(Gravity.BOTTOM)
            .setCancelable(true)
            .setContext(context())
            .show()
    }

    /**
     * The chosen index goes to setFundListIndex and refers to the list sent in the code-3 event.
     */
    private fun showFundList(list: List<CharSequence>) {
        DialogBuilder2.builder()
            .setList(
                DialogListBuilder()
                    .setItems(list)
                    .setGravity(Gravity.CENTER)
                    .setOnItemClickListener { _, index, _ ->
                        viewModel.setFundListIndex(index)
                    }
            )
            .setGravity(Gravity.BOTTOM)
            .setCancelable(true)
            .setContext(context())
            .show()
    }

    /**
     * The positive button has no listener, so the view model is not notified when this dialog is
     * acknowledged.
     */
    private fun showConfirmDialog(title: CharSequence, message: CharSequence) {
        DialogBuilder2.builder()
            .setTitle(title)
            .setContent(message)
            .setPositiveButton(R.string.hx_wt_openfund_button_positive)
            .setContext(context())
            .show()
    }

    /**
     * Only this dialog's positive button leads to requestTransactionConfirm. The negative button
     * has no handler, so the view model is not told when the user declines.
     */
    private fun showTwoButtonDialog(title: CharSequence, message: CharSequence) {
        DialogBuilder2.builder()
            .setTitle(title)
            .setContent(message)
            .setNegativeButton(R.string.hx_wt_openfund_button_negative)
            .setPositiveButton(R.string.hx_wt_openfund_button_positive) { _, _ ->
                viewModel.requestTransactionConfirm()
            }
            .setContext(context())
            .show()
    }
}
