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
     * Wires clicks to view-model requests and mirrors view-model state into the views; all results
     * come back through the observers below.
     */
    override fun y0() {
        super.y0()

        h1().apply {
            fundNameValue.singleClick {
                p1().requestFundList()
            }
            fundFhszValue.singleClick {
                p1().requestBonusModeList()
            }
            btnConfirm.singleClick {
                p1().requestTransaction()
            }
        }

        p1().run {
            fundName.observe(this) { h1().fundNameValue.text = it }
            fundCode.observe(this) { h1().fundCodeValue.text = it }
            // Empty or null hides both the label and value of the current setting rather than
            // showing a blank row.
            bonusModeCurrent.observe(this) {
                h1().fundFhDqszValue.text = it
                if (it.isNullOrEmpty()) {
                    h1().fundFhDqszText.visibility = View.GONE
                    h1().fundFhDqszValue.visibility = View.GONE
                } else {
                    h1().fundFhDqszText.visibility = View.VISIBLE
                    h1().fundFhDqszValue.visibility = View.VISIBLE
                }
            }
            bonusMode.observe(this) { h1().fundFhszValue.text = it }
            // The divider line3 is hidden along with the row so no stray separator is left when
            // there is no charge mode.
            chargeMode.observe(this) {
                h1().fundSffsValue.text = it
                if (it.isNullOrEmpty()) {
                    h1().line3.visibility = View.GONE
                    h1().fundSffsText.visibility = View.GONE
                    h1().fundSffsValue.visibility = View.GONE
                } else {
                    h1().line3.visibility = View.VISIBLE
                    h1().fundSffsText.visibility = View.VISIBLE
                    h1().fundSffsValue.visibility = View.VISIBLE
                }
            }
            // Hidden together with line4 for the same reason when no risk level is supplied.
            riskLevel.observe(this) {
                h1().fundRiskLevel.text = it
                if (it.isNullOrEmpty()) {
                    h1().line4.visibility = View.GONE
                    h1().fundRisk.visibility = View.GONE
                    h1().fundRiskLevel.visibility = View.GONE
                } else {
                    h1().line4.visibility = View.VISIBLE
                    h1().fundRisk.visibility = View.VISIBLE
                    h1().fundRiskLevel.visibility = View.VISIBLE
                }
            }

            // A code of 2 asks the user to confirm, and only the positive button sends the
            // transaction on; any other code shows a single-button notice with no follow-up
            // request.
            dialogInfo.observe(this) {
                when (it.f()) {
                    2 -> {
                        showTwoButtonDialog(it.h(), it.g())
                    }

                    else -> {
                        showConfirmDialog(it.h(), it.g())
                    }
                }
            }

            // Codes 3 and 4 choose which picker to open; any other code is ignored, so no sheet
            // appears.
            bottomSheetDialogInfo.observe(this) {
                when (it.f()) {
                    3 -> {
                        showFundList(it.g())
                    }
                    4 -> {
                        showBonusModeList(it.g())
                    }
                }
            }
        }
    }

    /**
     * The tapped row's index is passed back unchanged, so it matches the order of the list the
     * view model sent.
     */
    private fun showBonusModeList(list: List<CharSequence>) {
        DialogBuilder2.builder()
            .setList(
                DialogListBuilder()
                    .setItems(list)
                    .setGravity(Gravity.CENTER)
                    .setOnItemClickListener { _, index, _ ->
                        p1().setBonusModeIndex(index)
                    }
            )
            .setGravity(Gravity.BOTTOM)
            .setCancelable(true)
            .setContext(e0())
            .show()
    }

    /**
     * Same bottom-sheet picker as the bonus-mode list, but the index goes to setFundListIndex.
     */
    private fun showFundList(list: List<CharSequence>) {
        DialogBuilder2.builder()
            .setList(
                DialogListBuilder()
                    .setItems(list)
                    .setGravity(Gravity.CENTER)
                    .setOnItemClickListener { _, index, _ ->
                        p1().setFundListIndex(index)
                    }
            )
            .setGravity(Gravity.BOTTOM)
            .setCancelable(true)
            .setContext(e0())
            .show()
    }

    private fun showConfirmDialog(title: CharSequence, message: CharSequence) {
        DialogBuilder2.builder()
            .setTitle(title)
            .setContent(message)
            .setPositiveButton(R.string.hx_wt_openfund_button_positive)
            .setContext(e0())
            .show()
    }

    /**
     * Tapping the negative button only closes the dialog; nothing is sent.
     */
    private fun showTwoButtonDialog(title: CharSequence, message: CharSequence) {
        DialogBuilder2.builder()
            .setTitle(title)
            .setContent(message)
            .setNegativeButton(R.string.hx_wt_openfund_button_negative)
            .setPositiveButton(R.string.hx_wt_openfund_button_positive) { _, _ ->
                p1().requestTransactionConfirm()
            }
            .setContext(e0())
            .show()
    }
}
