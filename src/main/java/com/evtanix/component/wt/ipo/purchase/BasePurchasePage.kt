/*
 * Runs an IPO purchase list page for either new stocks or new bonds, with the current mode kept in
 * pageType. On create it copies the XY flag into the view model and function view, reads the entry
 * intent to maybe start in Debt mode, subscribes to view-model LiveData, builds the title bar and
 * list, and may show a risk notice. Every resume reloads through loadData. Lists from LiveData and
 * from the adapter callback both go to updateTransactionButton, and submitting hands the selected
 * valid items to requestConfirm.
 */
package com.evtanix.component.wt.ipo.purchase

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.ipo.databinding.PageWtIpoPurchaseBinding
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView
import com.evtanix.wt.component.ipo.oem.R
import unnamed.ButtonConfig
import unnamed.DialogBuilder2
import unnamed.DialogClickListener
import unnamed.EditInfo
import unnamed.FrameIntent
import unnamed.HXUITitleBarIconBuilder
import unnamed.IpoFeatureSwitch
import unnamed.ItemStatus
import unnamed.PageType
import unnamed.RiskTipRegistry
import unnamed.ThemeUtil
import unnamed.ToastUtil
import unnamed.setClick
import unnamed.setDebounceClick

/**
 * 申购页面基类，统一处理申购页的通用交互与数据流。
 */
abstract class BasePurchasePage<VM : PurchaseViewModel> : BaseMvvmPage<PageWtIpoPurchaseBinding, VM>(),
    View.OnClickListener {

    companion object {
        /**
         * 跳转参数，用于指定页面类型
         */
        const val PARAM_KEY_IS_DEBT = "isDebtType"
    }

    /**
     * Starts as Stock and changes only in switchPageType; loadData, updateHeaderByType and
     * submitPurchase all read it to choose between stock and bond behaviour.
     */
    private var pageType: PageType = PageType.Stock

    /**
     * Read only during onPageCreate (syncXyType, initTitle, initRecyclerView), so a later change
     * never reaches the view model, title bar or adapter.
     */
    protected open var isXy: Boolean = false

    /**
     * Assigned in initRecyclerView; switchPageType only touches it when isNeedRequest is true,
     * which applyIntentType avoids because it runs before the adapter exists.
     */
    private lateinit var adapter: PurchaseListAdapter

    @SuppressLint("MissingSuperCall")
    override fun onPageCreate() {
        super.onPageCreate()
        // The intent is applied before initPageViews, so updateHeaderByType already sees a Debt
        // type chosen by the intent.
        syncXyType()
        applyIntentType()

        observeLiveData()
        initPageViews()
        showRiskDialog()
    }

    override fun onPageResume() {
        super.onPageResume()
        // Each resume reloads limit and list data with isRefresh true, in the current page type.
        refreshData()
    }

    override fun onPagePause() {
        super.onPagePause()
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        // Dismisses any dialog the view model holds and releases its jobs when the page goes away.
        viewModel.dialog?.dismiss()
        viewModel.releaseJobs()
    }

    override fun onClick(v: View?) {
        when {
            // No icon is set here; the select-all icon changes only when a list reaches
            // updateTransactionButton.
            v == binding.btnSelectAll -> {
                viewModel.changeAllSelectStatus()
            }

            v == binding.transactionBtn -> {
                submitPurchase()
            }
        }
    }

    /**
     * 同步页面是XY类型
     */
    private fun syncXyType() {
        viewModel.isXY = isXy
        binding.functionView.setXyType(isXy)
    }

    /**
     * 按跳转到该页面的Intent的所带的参数来设置页面类型
     */
    private fun applyIntentType() {
        // Either a true PARAM_KEY_IS_DEBT parameter or the action below puts the page in Debt
        // mode; both pass false, so nothing is cleared or loaded until onPageResume. With neither,
        // the page stays in Stock mode.
        frameIntent.params?.let {
            if (it.getBoolean(PARAM_KEY_IS_DEBT, false)) {
                binding.titleBar.setCurrentType(PageType.Debt, false)
                switchPageType(PageType.Debt, false)
            }
        }
        when (frameIntent.action) {
            "jiaoyi_yjdx_yjsz" -> {
                binding.titleBar.setCurrentType(PageType.Debt, false)
                switchPageType(PageType.Debt, false)
            }
        }
    }

    private fun observeLiveData() {
        // The view model gets the page context before any observer is registered.
        viewModel.mContext= this.context
        viewModel.limitModelLive.observe(this) {
            binding.limitView.setLimitValue(it)
        }
        // An empty list shows the empty view and hides the submit area, and the button is still
        // recomputed, giving a disabled button.
        viewModel.editInfoListLive.observe(this) { list: List<EditInfo> ->
            submitList(list)
            if (list.isNotEmpty()) {
                binding.emptyView.visibility = View.GONE
                binding.transactionLayout.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.VISIBLE
                binding.transactionLayout.visibility = View.GONE
            }
            updateTransactionButton(list)
        }
    }

    /**
     * 提交购买列表到适配器，驱动列表刷新
     */
    private fun submitList(list: List<EditInfo>) {
        adapter.setData(list)
    }

    private fun initPageViews() {
        initTitle()
        initRecyclerView()
        updateHeaderByType()

        binding.tvTodayDate.text = viewModel.getTodayInfoStr()

        // The submit button uses a 500 ms debounce click, while select-all uses a plain click.
        binding.transactionBtn.setDebounceClick(500L, this)
        binding.btnSelectAll.setClick(this)
    }

    private fun initTitle() {
        binding.titleBar.apply {
            // A type change from the title bar uses the default isNeedRequest true, so the list is
            // cleared, the header updated and data reloaded.
            setPageTypeChangeListener {
                switchPageType(it)
            }
            setIsXY(isXy)
        }
        binding.titleBar.addRightView(HXUIFontFitTextView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.hxui_dp_15)
            )
            setTextColorResource(R.color.hx_wt_ipo_purchase_helper_text_color)
            setBackgroundResource(R.drawable.hx_base_titlebar_item_bg)
            text = "申购帮助"
            setOnClickListener {
                startFrame(FrameIntent(20112))
            }
        })
        // 标题栏返回键点击事件，行为是 返回
        binding.titleBar.addLeftView(
            HXUITitleBarIconBuilder(context)
                .setIcon(ThemeUtil.resolveAttr(context, R.attr.hxui_titlebar_icon_back))
                .setOnClickListener {
                    this.navigateBack(4, null)
                }.build()
        )

        // The base page header is hidden; the binding's titleBar serves as the title instead.
        headerLayout.visibility = View.GONE
    }

    private fun initRecyclerView() {
        // The adapter's callback also feeds updateTransactionButton, so the button can change
        // without a new LiveData value.
        adapter = PurchaseListAdapter(this@BasePurchasePage, isXy, keyboardManager, binding.viewScroller
        ) {
            updateTransactionButton(it)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BasePurchasePage.context)
            adapter = this@BasePurchasePage.adapter
        }
    }

    private fun switchPageType(
        type: PageType,
        isNeedRequest: Boolean = true
    ) {
        pageType = type
        // The empty-state text follows the type even when no reload is requested.
        binding.tvEmptyText.text = if (type == PageType.Debt) "今日暂无新债~" else "今日暂无新股~"
        if (isNeedRequest) {
            adapter.clear()
            updateHeaderByType()
            loadData(true)
        }
    }

    /**
     * Only Selected and Disabled items are counted; other statuses count as selectable but
     * unselected. Example: five items with two Selected and one Disabled give an enabled
     * "一键申购(2只)" button and the unselected icon, since 2 is not 5 - 1 = 4.
     */
    private fun updateTransactionButton(list: List<EditInfo>) {
        var selectedNumber = 0
        var expiredOrInvalidNumber = 0
        list.forEach { editInfo ->
            if (editInfo.status == ItemStatus.Selected) {
                selectedNumber++
            } else if (editInfo.status == ItemStatus.Disabled) {
                expiredOrInvalidNumber++
            }
        }

        if (selectedNumber == 0) {
            binding.transactionBtn.text = "一键申购"
            binding.transactionBtn.isEnabled = false
            binding.transactionBtn.setBackgroundResource(R.drawable.hx_wt_ipo_purchase_transaction_button_disable_bg)
            // The disabled icon appears only for a non-empty list whose items are all Disabled; an
            // empty list gets the unselected icon.
            if (expiredOrInvalidNumber != 0 && expiredOrInvalidNumber == list.size) {
                // 全部不可选时，全选按钮显示不可选状态
                binding.imgSelectAllStatus.setImageResource(
                    ThemeManager.getDrawableRes(
                        this.context,
                        R.drawable.hx_wt_ipo_icon_select_disable
                    )
                )
            } else {
                binding.imgSelectAllStatus.setImageResource(
                    ThemeManager.getDrawableRes(
                        this.context,
                        R.drawable.hx_wt_ipo_icon_unselected
                    )
                )
            }
        } else {
            binding.transactionBtn.isEnabled = true
            binding.transactionBtn.setBackgroundResource(R.drawable.hx_wt_ipo_purchase_transaction_button_bg)
            // A single selection keeps the plain label, and counts of two or more are shown in the
            // label.
            if (selectedNumber == 1) {
                binding.transactionBtn.text = "一键申购"
            } else {
                binding.transactionBtn.text = "一键申购(${selectedNumber}只)"
            }
            // Example: four Selected and one Disabled out of five gives 4 == 5 - 1, so the
            // selected icon shows.
            if (selectedNumber == (list.size - expiredOrInvalidNumber)) {
                // 全选
                binding.imgSelectAllStatus.setImageResource(
                    ThemeManager.getDrawableRes(
                        this.context,
                        R.drawable.hx_wt_ipo_icon_selected
                    )
                )
            } else {
                // 不是全部选中
                binding.imgSelectAllStatus.setImageResource(
                    ThemeManager.getDrawableRes(
                        this.context,
                        R.drawable.hx_wt_ipo_icon_unselected
                    )
                )
            }
        }
    }

    /**
     * 按新股与新债类型更新头部UI
     */
    private fun updateHeaderByType() {
        binding.functionView.setPurchaseType(pageType)
        // Any type other than Stock is treated as a bond, and the limit view is hidden for it.
        when (pageType) {
            PageType.Stock -> {
                binding.limitView.visibility = View.VISIBLE
                binding.tvStockListTitle.text = "今日新股"
            }
            else -> {
                binding.limitView.visibility = View.GONE
                binding.tvStockListTitle.text = "今日新债"
            }
        }
    }

    private fun showRiskDialog() {
        // Returns unless both the registry and the feature switch are enabled; otherwise the
        // notice shows on every page create, and its only button just dismisses it.
        if (!RiskTipRegistry.isEnabled() || !IpoFeatureSwitch.get().riskTipEnabled) {
            return
        }
        // 创建对话框构建器
        val dialog = DialogBuilder2.create()

        // 链式设置 Dialog 属性
        dialog.setMessageText(
            context.resources.getString(R.string.hx_wt_ipo_zcz_dialog_risk_title)
        ).setContentText(
            context.resources.getString(R.string.hx_wt_ipo_zcz_dialog_risk_content)
        ).setLinkTextWithCallbacks(
            context.resources.getString(R.string.hx_wt_ipo_zcz_dialog_risk_get_it),
            ButtonConfig.Builder()
                .setButtonColor(ThemeManager.getColor(context, R.color.hxui_color_4))
                .setTextSize(context.resources.getDimensionPixelOffset(R.dimen.hxui_dp_16))
                .build(),
            DialogClickListener { _, clickedDialog -> clickedDialog.dismiss() }
        ).attachContext(context)
        // 显示 Dialog
         .show()
    }

    private fun showToast(text: String) {
        // Builds a centered toast with a 2000 duration.
        val toast = ToastUtil.makeText(context, text, 2000, 0, Gravity.CENTER, 50)
        toast.show()
    }

    private fun submitPurchase() {
        val purchaseList = mutableListOf<EditInfo>()
        // One selected item that fails isValid aborts the whole submit with a toast, so nothing is
        // sent; unselected items are skipped, and a null list value sends nothing.
        viewModel.editInfoListLive.value?.forEach {
            if (it.status == ItemStatus.Selected) {
                if (it.isValid()) {
                    purchaseList.add(it)
                } else {
                    showToast("请输入申购数量")
                    return
                }
            }
        }
        // With nothing selected no request is made and no message is shown.
        if (purchaseList.size > 0) {
            viewModel.requestConfirm(purchaseList, pageType == PageType.Stock)
        }
    }

    private fun refreshData() {
        loadData(true)
    }

    fun loadData(isRefresh: Boolean) {
        // Limit data is requested only in Stock mode, while the list is requested in both modes
        // with a stock flag.
        if (pageType == PageType.Stock) {
            viewModel.requestLimitData(isRefresh)
        }
        viewModel.getStockListData(pageType == PageType.Stock, isRefresh)
    }
}
