/*
 * Shows quota figures for two markets on a blue-themed page. onCreate builds the title bar with a
 * white back icon, fills both market panels with placeholder text and subscribes to the view
 * model's quotaModel. Each onForeground tints the status bar and asks the view model to reload,
 * and onRemove sets the status bar back to its default color. Results arrive as a list of
 * MarketModel entries. Each entry is routed to the HGT panel, or to the SGT panel for any other
 * market type.
 */
package com.evtanix.component.wt.hkstockconnect.query

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.base.utils.TradeMarketType
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectQuotaQueryBinding
import com.evtanix.component.wt.hkstockconnect.oem.R
import com.evtanix.lib.hxui.widget.basic.HXUIImageView
import unnamed.AmountFormatter
import unnamed.AppConfig
import unnamed.MarketModel
import unnamed.StatusBarUtil
import unnamed.ViewBindingLazy
import unnamed.getDimensionPixelSize
import unnamed.getString
import unnamed.getThemeColor
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QuotaQueryPage : Hilt_QuotaQueryPage() {

    /**
     * Created lazily on the first read of viewModel, so every access in this page goes to the same
     * instance.
     */
    private val viewModelDelegate: Lazy<QuotaQueryViewModel> = viewModels()

    override val viewModel: QuotaQueryViewModel
        get() = viewModelDelegate.value

    /**
     * Built lazily the first time viewBinding is read, so initView and onQuotaModelChanged write
     * into one shared binding.
     */
    private val viewBindingDelegate: Lazy<PageWtHkstockconnectQuotaQueryBinding> = ViewBindingLazy(
        PageWtHkstockconnectQuotaQueryBinding::class,
        this,
        null
    )
    override val viewBinding: PageWtHkstockconnectQuotaQueryBinding
        get() = viewBindingDelegate.value


    override fun onForeground() {
        super.onForeground()
        // Tint the status bar to match the blue title bar while this page is visible.
        if (!AppConfig.getInstance().isStatusBarTintDisabled) {
            StatusBarUtil.setStatusBarColor(
                uiController.activity,
                getThemeColor(R.color.hx_wt_hkstockconnect_quota_query_blue_bg)
            )
        }
        // Reloads on every return to the foreground to keep the quotas current. Results come back
        // later through quotaModel, which relies on the observer that onCreate has already
        // registered.
        viewModel.requestData()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate() {
        super.onCreate()
        // initView sets the placeholders before initViewModel subscribes. Any value the observer
        // then receives replaces the placeholders instead of being replaced by them.
        initTitle()
        initView()
        initViewModel()
    }

    override fun onRemove() {
        super.onRemove()
        // Restore the default status bar color.
        if (!AppConfig.getInstance().isStatusBarTintDisabled) {
            StatusBarUtil.setStatusBarColor(
                uiController.activity,
                getThemeColor(R.color.hx_wt_hkstockconnect_base_statusbar_color)
            )
        }
    }

    private fun initTitle() {
        titleBar.setBackgroundColor(
            getThemeColor(R.color.hx_wt_hkstockconnect_quota_query_blue_bg)
        )
        updateBackButton(false)
        // Custom white back icon for the blue title bar.
        val backButton = HXUIImageView(context).also {
            val size = getDimensionPixelSize(R.dimen.hxui_dp_24)
            it.layoutParams =
                LinearLayout.LayoutParams(size, size).also { lp ->
                    lp.marginStart = getDimensionPixelSize(R.dimen.hxui_dp_13)
                }

            it.setImageResource(R.drawable.hx_wt_hkstockconnect_titlebar_icon_back_white)
            // The click goes through onTitleBackClicked, which ignores the clicked view and calls
            // goBack.
            it.setOnClickListener { v-> onTitleBackClicked(v) }
        }
        titleBar.addLeftView(backButton)
    }

    private fun onTitleBackClicked(view: View) {
        goBack()
    }

    private fun initView() {
        // Both panels show the same placeholder amount until the first successful response
        // arrives. The status field is not touched here and keeps its layout text.
        viewBinding.layoutHgt.apply {
            tvTitle.text = getString(R.string.hx_wt_hkstockconnect_quota_query_hgt)
            tvInitQuotaValue.text = getString(R.string.hx_wt_hkstockconnect_quota_query_default_quota_value)
            tvRemainQuotaValue.text = getString(R.string.hx_wt_hkstockconnect_quota_query_default_quota_value)
        }
        viewBinding.layoutSgt.apply {
            tvTitle.text = getString(R.string.hx_wt_hkstockconnect_quota_query_sgt)
            tvInitQuotaValue.text = getString(R.string.hx_wt_hkstockconnect_quota_query_default_quota_value)
            tvRemainQuotaValue.text = getString(R.string.hx_wt_hkstockconnect_quota_query_default_quota_value)
        }
    }

    private fun initViewModel() {
        viewModel.quotaModel.observe(this) { info ->
            onQuotaModelChanged(info)
        }
    }

    /**
     * Each entry overwrites the text of one panel. If the list holds several entries that map to
     * the same panel, the last one wins. A panel with no entry in the list keeps its previous
     * text, and an empty list changes nothing.
     */
    private fun onQuotaModelChanged(info: List<MarketModel>) {
        for (model in info) {
            when (model.marketType) {
                TradeMarketType.HGT -> {
                    viewBinding.layoutHgt.apply {
                        // Both quotas are turned into strings before AmountFormatter formats them
                        // for display, while status is shown exactly as received.
                        tvInitQuotaValue.text = AmountFormatter.format(model.initQuota.toString())
                        tvRemainQuotaValue.text = AmountFormatter.format(model.remainQuota.toString())
                        tvStatusValue.text = model.status
                    }
                }
                else -> {
                    viewBinding.layoutSgt.apply {
                        tvInitQuotaValue.text = AmountFormatter.format(model.initQuota.toString())
                        tvRemainQuotaValue.text = AmountFormatter.format(model.remainQuota.toString())
                        tvStatusValue.text = model.status
                    }
                }
            }
        }
    }
}
