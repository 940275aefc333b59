/*
 * Collects a Stock Connect vote declaration (stock code, announcement and proposal numbers,
 * approval, oppose and abstain amounts) and sends it through VoteDeclareViewModel in two steps. A
 * VoteInfo payload from dispatchParam is handed to the view model. The page then observes
 * voteInfoChange to refill the form and stockName to show the name. Submit validates the fields
 * and calls requestSubmit. The view model answers through confirmDialog, and only that dialog's
 * positive button calls requestConfirm with the cached request parameters.
 */
package com.evtanix.component.wt.hkstockconnect.vote

import android.view.View

import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectVoteDeclareBinding
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.oem.R
import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteDeclareViewModel

import unnamed.AmountKeyboard
import unnamed.VoteDeclareRequestParam as BaseVoteDeclareRequestParamCache
import unnamed.DialogBuilder2 as DialogBuilder
import unnamed.ParamStore as EQParam
import unnamed.FrameIntent
import unnamed.Dialog2 as IDialog
import unnamed.KeyboardManager
import unnamed.NumberKeyboard
import unnamed.ServiceLocator
import unnamed.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ViewBindingLazy as ViewBindingDelegate
import com.evtanix.component.wt.hkstockconnect.vote.data.VoteInfoData as VoteInfo
import unnamed.getString as getResString

@AndroidEntryPoint
class VoteDeclarePage :
    Hilt_VoteDeclarePage() {

    /**
     * Looked up once when the page is constructed; the same manager binds the custom keyboards and
     * hides whichever one is open before submitting or clearing.
     */
    private val keyboardManager = ServiceLocator.getService(KeyboardManager::class.java)

    /**
     * 确认弹窗：用户点击提交按钮，进行校验后，弹出确认弹窗
     */
    private var mConfirmDialog: IDialog? = null

    override val viewBinding: PageWtHkstockconnectVoteDeclareBinding by ViewBindingDelegate(
        PageWtHkstockconnectVoteDeclareBinding::class,
        this,
        null
    )

    override val viewModel: VoteDeclareViewModel by viewModels()

    /**
     * A null param or a payload that is not VoteInfo leaves the view model's current voteInfo
     * unchanged.
     */
    override fun dispatchParam(param: EQParam?) {
        super.dispatchParam(param)
        param ?: return
        val parameter = param.payload
        if (parameter is VoteInfo) {
            viewModel.voteInfo = parameter
        }
    }

    /**
     * Closes an open confirmation dialog when the page goes to the background; an unshown or
     * never-built dialog is left alone.
     */
    override fun onBackground() {
        super.onBackground()
        mConfirmDialog
            ?.takeIf { it.isShowing }
            ?.dismiss()
    }

    /**
     * Click listeners, LiveData observers and keyboard bindings are all attached once here, after
     * the base class has been created.
     */
    override fun onCreate() {
        super.onCreate()
        initEvents()
        initViewModel()
        initSoftKeyboard()
    }

    private fun initEvents() {
        viewBinding.apply {
            viewStockCodeBg.setOnClickListener {
                gotoVoteInfoQueryPage()
            }
            // Nothing is sent unless every field is filled; the raw field text is passed as-is,
            // with no trimming or number parsing on this side.
            tvSubmit.setOnClickListener {
                if (!checkInput()) {
                    return@setOnClickListener
                }
                keyboardManager.hideCurrentKeyboard()
                viewModel.requestSubmit(
                    etAnnouncementNum.text.toString(),
                    etProposalNum.text.toString(),
                    etApprovalAmount.text.toString(),
                    etOpposeAmount.text.toString(),
                    etAbstainAmount.text.toString()
                )
            }
        }
    }

    /**
     * The announcement and proposal numbers use NumberKeyboard, while the three vote amounts use
     * AmountKeyboard.
     */
    private fun initSoftKeyboard() {
        keyboardManager.bindKeyboard(this, viewBinding.etAnnouncementNum, NumberKeyboard::class.java)
        keyboardManager.bindKeyboard(this, viewBinding.etProposalNum, NumberKeyboard::class.java)
        keyboardManager.bindKeyboard(this, viewBinding.etApprovalAmount, AmountKeyboard::class.java)
        keyboardManager.bindKeyboard(this, viewBinding.etOpposeAmount, AmountKeyboard::class.java)
        keyboardManager.bindKeyboard(this, viewBinding.etAbstainAmount, AmountKeyboard::class.java)
    }

    private fun initViewModel() {
        viewModel.confirmDialog.observe(this) { info ->
            showConfirmDialog(
                title = info.messageInfo.title,
                content = info.messageInfo.content,
                requestCacheData = info.requestParamCache
            )
        }
        // Every change wipes the whole form first, so amounts typed for an earlier security never
        // carry over. A null voteInfo leaves the form empty. A market other than HGT or SGT keeps
        // the icon hidden, because clearData set it to GONE.
        viewModel.voteInfoChange.observe(this) { voteInfo ->
            clearData()
            voteInfo?.let {
                when (it.market) {
                    HKMarket.HGT -> {
                        viewBinding.ivGgtType.visibility = View.VISIBLE
                        viewBinding.ivGgtType.setImageResource(R.drawable.hx_wt_hkstockconnect_icon_hu_hk)
                    }

                    HKMarket.SGT -> {
                        viewBinding.ivGgtType.visibility = View.VISIBLE
                        viewBinding.ivGgtType.setImageResource(R.drawable.hx_wt_hkstockconnect_icon_shen_hk)
                    }

                    else -> {}
                }
                viewBinding.tvStockCode.text = it.stockCode
                viewBinding.etAnnouncementNum.setText(it.announcementNum)
                viewBinding.etProposalNum.setText(it.proposalNum)
                // The stock name is only requested when a code is present; otherwise tvStockName
                // stays blank after clearData.
                it.stockCode?.let { code ->
                    viewModel.requestStockName(code, it.market)
                }
            }
        }
        viewModel.stockName.observe(this) {
            viewBinding.tvStockName.text = it
        }
    }


    // region internal

    private fun gotoVoteInfoQueryPage() {
        startFrame(FrameIntent(3338))
    }

    /**
     * If the title or content is null, no dialog appears and the declaration is never confirmed.
     * Each call replaces mConfirmDialog. If build returns null, nothing is shown and the field
     * becomes null.
     */
    private fun showConfirmDialog(
        title: CharSequence?,
        content: CharSequence?,
        requestCacheData: BaseVoteDeclareRequestParamCache
    ) {
        title ?: return
        content ?: return
        mConfirmDialog = DialogBuilder.builder()
            .setTitle(title)
            .setMessage(content)
            .setCancelable(true)
            .setPositiveButton(getResString(R.string.hx_wt_hkstockconnect_dialog_confirm),
                { _, _ ->
                    clearData()
                    // The form is cleared before the confirm request, so it is empty afterwards
                    // whatever the result. The values sent come from requestCacheData, not from
                    // the now-empty fields.
                    viewModel.requestConfirm(requestCacheData)
                })
            .setNegativeButton(getResString(R.string.hx_wt_hkstockconnect_dialog_cancel))
            .build(context)
            ?.also {
                it.show()
            }
    }

    /**
     * Fields are checked in screen order and only the first empty one is reported. For example, a
     * filled code with an empty announcement number shows only the announcement tip. An empty
     * tipText means every field passed. Only emptiness is checked, not format or value.
     */
    private fun checkInput(): Boolean {
        val tipText = when {
            viewBinding.tvStockCode.text.isEmpty() -> {
                getResString(R.string.hx_wt_hkstockconnect_vote_declare_stock_code_tip)
            }
            viewBinding.etAnnouncementNum.text.isEmpty() -> {
                getResString(R.string.hx_wt_hkstockconnect_vote_declare_announcement_num_tip)
            }
            viewBinding.etProposalNum.text.isEmpty() -> {
                getResString(R.string.hx_wt_hkstockconnect_vote_declare_proposal_num_tip)
            }
            viewBinding.etApprovalAmount.text.isEmpty() -> {
                getResString(R.string.hx_wt_hkstockconnect_vote_declare_approval_amount_tip)
            }
            viewBinding.etOpposeAmount.text.isEmpty() -> {
                getResString(R.string.hx_wt_hkstockconnect_vote_declare_oppose_amount_tip)
            }
            viewBinding.etAbstainAmount.text.isEmpty() -> {
                getResString(R.string.hx_wt_hkstockconnect_vote_declare_abstain_amount_tip)
            }
            else -> ""
        }
        return if (tipText.isEmpty()) {
            true
        } else {
            ToastUtil.makeText(context, tipText, 4000, 1).show()
            false
        }
    }

    /**
     * Focus is cleared and the keyboard hidden so no custom keyboard stays open over a field that
     * was just emptied.
     */
    private fun clearData() {
        viewBinding.ivGgtType.visibility = View.GONE
        viewBinding.tvStockCode.text = ""
        viewBinding.tvStockName.text = ""
        viewBinding.etAnnouncementNum.setText("")
        viewBinding.etProposalNum.setText("")
        viewBinding.etApprovalAmount.setText("")
        viewBinding.etOpposeAmount.setText("")
        viewBinding.etAbstainAmount.setText("")
        viewBinding.root.clearFocus()
        keyboardManager.hideCurrentKeyboard()
    }


    // endregion
}
