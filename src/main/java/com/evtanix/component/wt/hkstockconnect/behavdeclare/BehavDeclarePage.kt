/*
 * Runs one form screen for filing, withdrawing and querying behaviour declarations. The radio
 * group picks a DeclareType, and the fields hold stock code, trade number, behaviour code and
 * amount. A BehaviorCodeInfo reaches the view model from dispatchParam or from a clicked table
 * row, and the behaviorInfo observer copies it back into the fields. The confirm button hands the
 * raw texts to submitDeclareRequest; confirmDialog then shows a tip dialog whose confirm callback
 * sends the request and resets the page with clearData. The view model's LiveData holds all shared
 * state: behaviorInfo, declareType, businessType, stockName and confirmDialog.
 */
package com.evtanix.component.wt.hkstockconnect.behavdeclare

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.wt.hkstockconnect.behavdeclare.view.BusinessTypePopupWindow
import com.evtanix.component.wt.hkstockconnect.createTipDialog
import com.evtanix.component.wt.hkstockconnect.dismissOnPause
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectGgtBehavDeclareBinding
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.data.DeclareType
import com.evtanix.component.wt.hkstockconnect.oem.R
import unnamed.AmountKeyboard
import unnamed.AppConfig2
import unnamed.BaseQueryTableAdapter
import unnamed.BehaviorCodeInfo
import unnamed.BusinessType
import unnamed.FrameIntent
import unnamed.KeyboardManager
import unnamed.NumberKeyboard
import unnamed.ParamStore
import unnamed.ServiceLocator
import unnamed.StatusBarUtil
import unnamed.TableColumnFitAdapter
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ViewBindingLazy
import unnamed.clicks

@AndroidEntryPoint
class BehavDeclarePage : Hilt_BehavDeclarePage() {

    override val viewModel by viewModels<BehaviorDeclareModel>()

    override val viewBinding by ViewBindingLazy(PageWtHkstockconnectGgtBehavDeclareBinding::class, this, null)

    /**
     * Fetched once when the page is built, and shared by initSoftware to bind keyboards and by
     * clearData to hide the open one.
     */
    private val keyboardManager = ServiceLocator.getService(KeyboardManager::class.java)

    @SuppressLint("MissingSuperCall")
    override fun onCreate() {
        super.onCreate()
        // The operation-type selector stays disabled until a BehaviorCodeInfo arrives; clearData
        // disables it again after each submission.
        viewEnable(false)
        initEvents()
        initSoftware()
        initObserver()
        // The today-declarations table is filled by a single query, so paging past the first load
        // is turned off.
        queryView.setEnableLoadMore(false)

    }

    override fun onForeground() {
        super.onForeground()
        // Business types are requested again each time the page comes to the foreground, not only
        // on creation.
        viewModel.queryBusinessType()
    }

    override fun dispatchParam(param: ParamStore?) {
        super.dispatchParam(param)
        // A null param, or a payload of any type other than BehaviorCodeInfo, leaves the form
        // unchanged.
        if (param == null) return
        val payload = param.payload
        if (payload is BehaviorCodeInfo) {
            viewModel.updateBehaviorCodeInfo(payload)
            viewEnable(true)
            // Checking rb_shenbao fires rbShenbao's listener below, so arriving data always starts
            // in DECLARE mode.
            viewBinding.rgType.check(R.id.rb_shenbao)
        }
    }

    override fun getQueryAdapter(): BaseQueryTableAdapter {
        return TableColumnFitAdapter(context)
    }

    private fun viewEnable(enable: Boolean) {
        viewBinding.tvOperatType.isEnabled = enable
    }

    private fun initEvents() {
        viewBinding.run {
            // Each listener acts only when its button becomes checked, so the uncheck callback of
            // the previous button pushes no type.
            rbShenbao.setOnCheckedChangeListener { _, b ->
                if (b) {
                    viewModel.updateDeclareType(DeclareType.DECLARE)
                }
            }
            rbChexiao.setOnCheckedChangeListener { _, b ->
                if (b) {
                    viewModel.updateDeclareType(DeclareType.CANCEL)
                }
            }
            rbQuery.setOnCheckedChangeListener { _, b ->
                if (b) {
                    viewModel.updateDeclareType(DeclareType.QUERY)
                }
            }
            viewStockClickArea.setOnClickListener {
                gotoBehaviorInfoQueryPage()
            }
            tvOperatType.clicks {
                // The popup opens only when queryBusinessType() returns false; on true this click
                // shows nothing.
                if (viewModel.queryBusinessType().not())
                    showBusinessTypePopWindow(viewModel.getBusinessTypes())
            }

            btnConfirm.setOnClickListener {
                // Texts are passed as they stand, possibly null or empty; nothing is checked on
                // this side.
                viewModel.submitDeclareRequest(
                    etStockCode.text?.toString(),
                    etTradeNum.text?.toString(),
                    etBehavCode.text?.toString(),
                    etAmount.text?.toString()
                )
            }
        }

        tableView.setOnRowClickListener { row, col ->

            viewBinding.root.requestFocus()

            // A row with no behaviour data yields null and the click is ignored.
            val behaviorCode = viewModel.getBehaviorCodeInfoFromTable(row)
            if (behaviorCode != null) {
                viewModel.updateBehaviorCodeInfo(behaviorCode)
                // Scrolls back to the top so the form just filled from the row is in view.
                viewBinding.layoutScroll.scrollTo(0,0);
            }
        }
    }

    private fun initObserver() {
        viewModel.run {

            behaviorInfo.observe(this) {
                // A null value leaves the fields as they are, so nothing here clears them.
                if (it == null) return@observe
                viewEnable(true)
                val businessType = it.businessType
                // Stores the business type in the view model; tvOperatType also gets its name
                // directly just below.
                viewModel.updateBusinessType(businessType)
                with(viewBinding) {
                    etStockCode.setText(it.stockCode)
                    etBehavCode.setText(it.behaviorCode)
                    tvOperatType.setText(it.businessType.name)
                    // HGT and SGT each set their own icon and withdraw label; any other market
                    // keeps the previous icon and label.
                    when (it.market) {
                        HKMarket.HGT -> {
                            ivGgtType.setImageResource(R.drawable.hx_wt_hkstockconnect_icon_hu_hk)
                            rbChexiao.text = "撤销"
                        }
                        HKMarket.SGT -> {
                            ivGgtType.setImageResource(R.drawable.hx_wt_hkstockconnect_icon_shen_hk)
                            rbChexiao.text = "撤单"
                        }
                        else -> {}
                    }
                    ivGgtType.visibility = View.VISIBLE
                    // The arrow hints at the popup and shows only when at least one business type
                    // is known.
                    ivOperateTypeArrow.isVisible =
                        getBusinessTypes().isEmpty() == false
                    // Trade number and amount are copied in only in CANCEL mode; in other modes
                    // the user types them.
                    if (declareType.value == DeclareType.CANCEL) {

                        etTradeNum.setText(it.tradeNum)
                        etAmount.setText(it.amount)
                    }
                }

                // The name comes back asynchronously through the stockName observer.
                queryStockName(it)
            }

            stockName.observe(this) {
                viewBinding.tvStockName.text = it
            }

            confirmDialog.observe(this) { cacheData ->
                val tipDialog = this@BehavDeclarePage.createTipDialog(cacheData.cacheParam, {
                    // The request is sent first and the form is cleared right after, without
                    // waiting for the result.
                    requestConfirm(cacheData)

                    this@BehavDeclarePage.clearData()
                })
                // The dialog is closed if the page pauses, so it cannot outlive the visible page.
                tipDialog.dismissOnPause(this@BehavDeclarePage)
            }

            // Each mode shows its own set of views; for example, QUERY hides both the amount and
            // trade-number groups along with the list.
            declareType.observe(this) {
                when (it) {
                    DeclareType.DECLARE -> {
                        viewBinding.groupAmount.isVisible = true
                        viewBinding.groupTradeNum.isVisible = false
                        viewBinding.etTradeNum.isVisible = false
                        viewBinding.tvTradeNum.isVisible = false
                        viewBinding.viewTradeNumDivider.isVisible = false
                        viewBinding.queryView.isVisible = false
                        viewBinding.tvListTitle.isVisible = false
                        viewBinding.tvSbsl.text =
                            context.getString(R.string.hx_wt_hkstockconnect_behavior_declare_amount_title)
                        viewBinding.etAmount.hint =
                            context.getString(R.string.hx_wt_hkstockconnect_behavior_declare_amount_tip)
                    }
                    DeclareType.CANCEL -> {
                        viewBinding.groupAmount.isVisible = true
                        viewBinding.groupTradeNum.isVisible = true
                        // The trade number is emptied on every switch into CANCEL, and the
                        // behaviorInfo observer refills it only when new data arrives.
                        viewBinding.etTradeNum.text.clear()
                        // One config flag shows or hides the trade-number input, its divider and
                        // the today list together.
                        val tradeNumEnable = AppConfig2.gatAppConfig().tradeNumEnabled
                        viewBinding.etTradeNum.isVisible = tradeNumEnable
                        viewBinding.tvTradeNum.isVisible = tradeNumEnable
                        viewBinding.viewTradeNumDivider.isVisible = tradeNumEnable
                        viewBinding.queryView.isVisible = tradeNumEnable
                        viewBinding.tvListTitle.isVisible = tradeNumEnable

                        // Withdraw title and hint text depend on whether the view model reports an
                        // SGT market.
                        if (viewModel.isSgt()) {
                            viewBinding.tvSbsl.text =
                                context.getString(R.string.hx_wt_hkstockconnect_behavior_declare_withdraw_sgt_amount_title)
                            viewBinding.etAmount.hint =
                                context.getString(R.string.hx_wt_hkstockconnect_behavior_declare_withdraw_sgt_amount_tip)
                        } else {
                            viewBinding.tvSbsl.text =
                                context.getString(R.string.hx_wt_hkstockconnect_behavior_declare_withdraw_hgt_amount_title)
                            viewBinding.etAmount.hint =
                                context.getString(R.string.hx_wt_hkstockconnect_behavior_declare_withdraw_hgt_amount_tip)
                        }
                        // Today's declarations are fetched only when the list that shows them is
                        // visible.
                        if (tradeNumEnable)
                            queryTodayDeclare()

                    }
                    DeclareType.QUERY -> {
                        viewBinding.groupTradeNum.isVisible = false
                        viewBinding.groupAmount.isVisible = false
                        viewBinding.etTradeNum.isVisible = false
                        viewBinding.tvTradeNum.isVisible = false
                        viewBinding.viewTradeNumDivider.isVisible = false
                        viewBinding.queryView.isVisible = false
                        viewBinding.tvListTitle.isVisible = false
                    }
                    else -> {}
                }
                businessType.observe(this@BehavDeclarePage) {
                    viewBinding.tvOperatType.setText(it.name)
                }

            }

        }
    }

    private fun clearData() {
        viewBinding.run {
            etBehavCode.text.clear()
            etAmount.text.clear()
            etStockCode.text.clear()
            etTradeNum.text.clear()

            tvStockName.text = ""
            tvOperatType.text = ""

            ivGgtType.isVisible = false

            // clearCheck fires each radio listener with false, which sets no type, so no mode
            // stays selected.
            rgType.clearCheck()
            tvSbsl.isVisible = true
            etAmount.isVisible = true
            viewTradeNumDivider.isVisible = false
            groupTradeNum.isVisible = false
            queryView.isVisible = false
            tvListTitle.isVisible = false
        }


        // View-model state is reset after the views so that its data matches the empty form.
        viewModel.clearData()
        viewEnable(false)
        // Hides any custom keyboard left open by the last focused field.
        keyboardManager.hideCurrentKeyboard()

    }

    private fun showBusinessTypePopWindow(businessTypes: List<BusinessType>) {
        val popupWindow = BusinessTypePopupWindow(context)
        // The chosen type goes to updateBusinessType, whose observer writes its name into
        // tvOperatType.
        popupWindow.prepare(businessTypes) {
            viewModel.updateBusinessType(it)
        }

        // The context must be an Activity here; any other context fails this cast with an
        // exception.
        val activity = context as android.app.Activity
        var yOffset = 0
        // Shift the popup up by the status bar height when the status bar is translucent
        if (StatusBarUtil.isTranslucentStatus(activity)) {
            yOffset = -StatusBarUtil.getStatusBarHeight()
        }
        popupWindow.showAtLocation(viewBinding.viewBottom, Gravity.NO_GRAVITY, 0, yOffset)
    }

    /**
     * Binds a custom keyboard to each input field and passes the next view in form order: trade
     * number and behaviour code get a NumberKeyboard, and the amount field gets an AmountKeyboard
     * that ends at the confirm button.
     */
    private fun initSoftware() {
        keyboardManager.run {
            bindKeyboard(this@BehavDeclarePage, viewBinding.etTradeNum, NumberKeyboard::class.java, viewBinding.etBehavCode)
            bindKeyboard(this@BehavDeclarePage, viewBinding.etBehavCode, NumberKeyboard::class.java, viewBinding.etAmount)
            bindKeyboard(this@BehavDeclarePage, viewBinding.etAmount, AmountKeyboard::class.java, viewBinding.btnConfirm)
        }
    }

    /**
     * Opens another frame with a fixed frame id when the stock area is tapped.
     */
    private fun gotoBehaviorInfoQueryPage() {
        this.gotoFrame(FrameIntent(3339))
    }
}
