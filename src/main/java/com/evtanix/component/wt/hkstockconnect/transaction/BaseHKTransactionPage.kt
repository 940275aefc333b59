/*
 * Drives a buy or sell order screen for Hong Kong stocks whose look, order types and lot rounding
 * follow the ActionType fixed by the subclass. onCreate wires the stock search, stepper inputs,
 * click handlers and ViewModel observers, then applies any stock passed in the page intent. A
 * stock picked by search, by a holdings row or by the intent goes through clear and then the
 * ViewModel, whose observers write name, price, steps, amounts and quotes back into the views. The
 * page keeps its own price step (subValue) and lot size (transactionUnit) for the plus/minus
 * buttons and the ratio stepper, and clear sets both to zero. The order type is set from the
 * popup, by time of day, or forced to the third type when a sell lot exceeds the sellable amount.
 */
package com.evtanix.component.wt.hkstockconnect.transaction

import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView
import com.evtanix.android.component.search.LabelMode
import com.evtanix.android.component.search.StockType
import com.evtanix.android.theme.ThemeManager
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.base.page.query.v3.HXBladeQueryPage
import com.evtanix.component.wt.hkstockconnect.dismissOnPause
import com.evtanix.component.wt.hkstockconnect.showConfirmDialog
import com.evtanix.component.wt.hkstockconnect.showTipDialogMessage
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectBinding
import com.evtanix.component.wt.hkstockconnect.filter.DecimalDigitsInputFilter
import com.evtanix.component.wt.hkstockconnect.oem.R
import java.util.Calendar
import unnamed.DecimalInputFilter
import unnamed.FourColumnQueryAdapter
import unnamed.HXBaseQueryAdapter
import unnamed.HXIntent
import unnamed.HXUIListPopup
import unnamed.HoldingHistory
import unnamed.MainHandler
import unnamed.PriceFormatter
import unnamed.PriceType
import unnamed.ScreenUtil
import unnamed.ToastUtil
import unnamed.ValueChecker
import unnamed.ViewBindingLazy
import unnamed.ViewIconFactory
import unnamed.VolumeStepper
import unnamed.WTStockSearch
import unnamed.getString

/**
 * Subclasses pass in the ActionType, which decides the theme, which order types are offered, how
 * calculateVolume rounds, and whether picking a new stock wipes the old one first.
 */
abstract class BaseHKTransactionPage(internal val actionType: ActionType) : HXBladeQueryPage() {

    enum class ActionType(val actionName: String) {
        BUY("买入"), SELL("卖出")
    }

    override val viewModel: BaseHKTransactionViewModel by viewModels()

    override val viewBinding: PageWtHkstockconnectBinding by ViewBindingLazy(PageWtHkstockconnectBinding::class, this, null)

    /**
     * BUY offers two order types and SELL offers three. Index 2 exists only for SELL, which is why
     * only checkSellVolumeLimit, which returns early for BUY, reads typeNames[2]. Popup positions
     * are used directly as indices for updatePriceType and for the label.
     */
    private val typeNames =
        if (actionType == ActionType.BUY) arrayOf("增强限价盘", "竞价限价盘") else arrayOf(
            "增强限价盘",
            "竞价限价盘",
            "零股限价盘"
        )

    private lateinit var stockSearch: WTStockSearch

    private var typePopup: HXUIListPopup? = null

    //控制加减时增加的价格单位
    internal var subValue = 0.0

    //数量加减的步长
    private var transactionUnit = 0

    /**
     * The order below matters: typePopup must exist before initEvents uses it, the price type
     * starts at index 0 before any observer fires, and parseParam runs last so every listener and
     * observer above is already in place when a stock from the intent is applied.
     */
    override fun onCreate() {
        super.onCreate()
        typePopup = HXUIListPopup(context, 2, PopListAdapter(typeNames))
        typePopup?.setPopupBackground(ThemeManager.getDrawable(context, R.drawable.hx_wt_hkstockconnect_pop_bg))
        viewBinding.etStockprice.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(9, 4))
        //初始化价格类型
        viewModel.updatePriceType(0)
        //初始化列表
        tableView.setEnableLoadMore(false)
        applyActionTheme()
        //股票搜索
        initStockSearch()
        //输入框
        initInputManager()
        //添加点击事件监听
        initEvents()
        //注册ViewModel数据状态监控
        initSoftware()
        //是否有导入的股票代码
        parseParam()
    }

    /**
     * Limits the search box to HK stocks. A selected EQBasicStockInfo goes into HoldingHistory
     * only when it came from a QR scan. An empty-string selection or empty input wipes the form
     * and drops the quote subscription.
     */
    private fun initStockSearch() {
        stockSearch = WTStockSearch(context, 1)
        stockSearch.setStockType(StockType.HK)
        stockSearch.setLabelMode(LabelMode.STROKE)
        stockSearch.setHint(getString(R.string.hx_wt_hkstockconnect_stock_code_hint))
        stockSearch.setOnSelectedListener { obj, isScanQRCode ->
            when (obj) {
                is EQBasicStockInfo -> {
                    if (isScanQRCode) {
                        HoldingHistory.add(obj)
                    }
                    // For SELL the old stock is wiped before the new one is applied. For BUY,
                    // clear(false) resets only the inputs, and updateStockInfo then replaces the
                    // stock.
                    clear(actionType == ActionType.SELL)
                    viewModel.updateStockInfo(obj)
                    handleStockInfo()
                }

                "" -> {
                    clear(true)
                    viewModel.requestUnsubscribeWD()
                    stockSearch.dismiss()
                }
                else -> {}
            }
        }

        stockSearch.setOnInputListener {
            if (it !is EQBasicStockInfo && it == "") {
                viewModel.requestUnsubscribeWD()
                clear(true)
            }
        }

        stockSearch.setOnDismissListener {
            stockSearch.dismiss()
        }
    }

    /**
     * Binds the price field with DecimalInputFilter and the volume field with VolumeStepper
     * through inputManager. Only the stepper returned by the second bind gets a callback; if that
     * bind returns null, the ratio buttons get no callback.
     */
    private fun initInputManager() {
        inputManager.bind(
            this,
            viewBinding.etStockprice,
            DecimalInputFilter::class.java,
            viewBinding.etStockvolume
        )
        val volumeStepper = inputManager.bind(
            this,
            viewBinding.etStockvolume,
            VolumeStepper::class.java,
            viewBinding.btnTransaction
        )
        volumeStepper?.setCallback(object : VolumeStepper.Callback {
            override fun calculateVolume(ratio: Float): Long {
                // With no lot size yet, either no stock or just after clear, every ratio yields 0.
                if (transactionUnit == 0) {
                    return 0
                } else if (actionType == ActionType.BUY) {
                    // Buy quantities are rounded down to whole lots: a maximum of 1234, ratio 0.5
                    // and lot 100 give 617 / 100 = 6.17, truncated to 6, so 600.
                    return (viewModel.maxCaBuyOrnSaleNum * ratio / transactionUnit).toLong() * transactionUnit
                }
                var maxNum = viewModel.maxCaBuyOrnSaleNum.toLong()
                // Selling everything (ratio exactly 1) returns the full sellable amount including
                // the odd lot, for example 1234 rather than 1200. Other ratios round down to whole
                // lots as for buying.
                if (ratio.compareTo(1f) == 0) {
                    return maxNum
                }
                maxNum = (maxNum * ratio / transactionUnit).toLong() * transactionUnit
                return maxNum
            }
        })
    }

    /**
     * 可随买卖状态切换的样式
     */
    private fun applyActionTheme() {
        // BUY uses the red drawables and colours with the buy texts, and SELL uses the blue ones
        // with the sell texts. Both branches set the same views, so a view added to one branch
        // needs its counterpart in the other.
        viewBinding.run {
            if (actionType == ActionType.BUY) {
                snvStock.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hxui_stock_name_view_buy_bg
                    )
                )
                viewContentPriceBg.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hxui_step_input_view_buy_bg
                    )
                )
                viewContentVolumeBg.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hxui_step_input_view_buy_bg
                    )
                )
                viewPriceSub.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_icon_buy_sub
                    )
                )
                viewPriceAdd.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_icon_buy_add
                    )
                )
                tvPriceSubValue.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_standard_red
                    )
                )
                tvPriceAddValue.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_standard_red
                    )
                )
                viewVolumeSub.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_icon_buy_sub
                    )
                )
                viewVolumeAdd.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_icon_buy_add
                    )
                )
                tvVolumeSubValue.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_standard_red
                    )
                )
                tvVolumeAddValue.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_standard_red
                    )
                )
                btnTransaction.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_red_bg
                    )
                )
                btnTransaction.setText(R.string.hx_wt_hkstockconnect_buy)
                kkvCouldbuy.keyText = context.getString(R.string.hx_wt_hkstockconnect_can_buy_amount)
                etStockvolume.hint = context.getString(R.string.hx_wt_hkstockconnect_buy_amount)
            } else {
                snvStock.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hxui_stock_name_view_sell_bg
                    )
                )
                viewContentPriceBg.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hxui_step_input_view_sell_bg
                    )
                )
                viewContentVolumeBg.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hxui_step_input_view_sell_bg
                    )
                )
                viewPriceSub.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_icon_sale_sub
                    )
                )
                viewPriceAdd.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_icon_sale_add
                    )
                )
                tvPriceSubValue.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_standard_blue
                    )
                )
                tvPriceAddValue.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_standard_blue
                    )
                )
                viewVolumeSub.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_icon_sale_sub
                    )
                )
                viewVolumeAdd.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_icon_sale_add
                    )
                )
                tvVolumeSubValue.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_standard_blue
                    )
                )
                tvVolumeAddValue.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_standard_blue
                    )
                )
                btnTransaction.setBackgroundResource(
                    ThemeManager.getDrawableRes(
                        context,
                        R.drawable.hx_wt_hkstockconnect_blue_bg
                    )
                )
                btnTransaction.setText(R.string.hx_wt_hkstockconnect_sale)
                kkvCouldbuy.keyText = context.getString(R.string.hx_wt_hkstockconnect_can_sale_amount)
                etStockvolume.hint = context.getString(R.string.hx_wt_hkstockconnect_sale_amount)
            }
        }
    }

    /**
     * Relies on typePopup from onCreate and on stockSearch from initStockSearch having been
     * created already.
     */
    private fun initEvents() {
        val refreshButton =
            ViewIconFactory.createIconView(context, R.drawable.hx_base_icon_refresh)

        titleBar.addRightView(refreshButton)
        // Refresh reloads the holdings table and the available amount, but not the quote or the
        // exchange rate.
        refreshButton.setOnClickListener {
            viewModel.requestHoldingList()
            //获取可用额度
            viewModel.requestEditCode(viewModel.actionType == ActionType.BUY)
        }

        viewBinding.run {
            snvStock.setOnClickListener {
                showStockSearch()
            }

            // Price edits go through PriceTextWatcher, which rejects bad dots, updates the price
            // step and re-requests the available amount.
            etStockprice.addTextChangedListener(
                PriceTextWatcher(
                    viewBinding,
                    this@BaseHKTransactionPage,
                    etStockprice
                )
            )

            etStockvolume.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Every volume change, including those made by the plus/minus buttons below,
                // reaches the ViewModel as raw text.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateQuantity(s.toString())
                }
            })

            viewPriceAdd.setOnClickListener {
                // A blank or non-numeric price makes the button do nothing. With subValue 0 the
                // price is written back unchanged, only reformatted.
                val d1 = etStockprice.text.toString().toDoubleOrNull() ?: return@setOnClickListener
                val newPrice = d1 + subValue
                etStockprice.requestFocus()
                etStockprice.setText(PriceFormatter.format(newPrice))
                moveCursorToEnd(etStockprice)
            }

            viewPriceSub.setOnClickListener {
                val d1 = etStockprice.text.toString().toDoubleOrNull() ?: return@setOnClickListener
                // The price never goes below zero: a price of 0.05 with step 0.1 stays 0.05.
                if (d1 < subValue) {
                    return@setOnClickListener
                }
                val newPrice = d1 - subValue
                etStockprice.requestFocus()
                etStockprice.setText(PriceFormatter.format(newPrice))
                moveCursorToEnd(etStockprice)
            }

            // The volume buttons work only once the stock code is valid. A blank or non-numeric
            // field counts as 0, so with lot 100 a blank field becomes 100.
            viewVolumeAdd.setOnClickListener {
                if (!viewModel.isStockCodeValid()) {
                    return@setOnClickListener
                }
                etStockvolume.requestFocus()
                val s = etStockvolume.text.toString()
                val volume = (if (TextUtils.isEmpty(s)) 0 else s.toIntOrNull()
                    ?: 0) + transactionUnit
                etStockvolume.setText(volume.toString())
                moveCursorToEnd(etStockvolume)
            }

            viewVolumeSub.setOnClickListener {
                if (!viewModel.isStockCodeValid()) {
                    return@setOnClickListener
                }
                etStockvolume.requestFocus()
                val s = etStockvolume.text.toString()
                var volume = if (TextUtils.isEmpty(s)) 0 else s.toIntOrNull() ?: 0
                // The volume is clamped at zero: 150 minus lot 100 gives 50, and 50 minus 100
                // gives 0.
                volume = if (volume >= transactionUnit) {
                    volume - transactionUnit
                } else 0
                etStockvolume.setText(volume.toString())
                moveCursorToEnd(etStockvolume)
            }

            viewWeituoType.setOnClickListener {
                // On a pick, the index is stored as the price type and its label is shown. For
                // SELL only, the sellable amount is re-requested for the new type through
                // MainHandler.post, after this callback returns.
                typePopup?.create(viewWeituoType.width, ScreenUtil.getScreenHeight()) { _, _, position, _ ->
                    viewModel.updatePriceType(position)
                    viewBinding.tvType.text = typeNames[position]
                    //卖出切换委托类型，重新请求可卖
                    if (actionType == ActionType.SELL) {
                        MainHandler.post {
                            viewModel.requestPriceChangeCanBuyOrSaleNum(
                                false,
                                etStockprice.text.toString(),
                                false
                            )
                        }
                    }
                    typePopup?.dismiss()
                }
                // The arrow points up while the popup is open, and the dismiss listener turns it
                // back down.
                viewBinding.ivArrowImage.setImageResource(R.drawable.hx_wt_hkstockconnect_arror_up_icon)
                typePopup?.setOnDismissListener {
                    viewBinding.ivArrowImage.setImageResource(R.drawable.hx_wt_hkstockconnect_arror_down_icon)
                }
                typePopup?.listView?.selector = ThemeManager.getDrawable(
                    context,
                    R.drawable.hx_wt_hkstockconnect_selectable_item_bg
                )
                typePopup?.show(viewWeituoType)
            }

            // Hides the keyboard, then hands the order to the ViewModel with the buy/sell flag.
            btnTransaction.setOnClickListener {
                inputManager.hideCurrentKeyboard()
                viewModel.requestStockTransaction(actionType == ActionType.BUY)
            }


            // These are the labels for the ten quote rows, five ask levels above five bid levels.
            // The stockPrice observer sets them again on every update.
            viewFiveBuySale.setPrse(
                arrayOf(
                    "卖5", "卖4", "卖3", "卖2", "卖1",
                    "买1", "买2", "买3", "买4", "买5"
                )
            )
            // Tapping a quote level copies its price into the price field through
            // PriceSelectListener.
            viewFiveBuySale.addStockPriceSelectChangeListener(PriceSelectListener(viewBinding, this@BaseHKTransactionPage))
        }

        tableView.setOnRowClickListener { rowIndex, _ ->
            clickTableData(rowIndex)
        }
    }

    /**
     * 点击列表某一行，跳转右边页面
     */
    private fun clickTableData(rowIndex: Int) {
        // Clears everything first. Only if the row maps to a stock does the page scroll back up to
        // the form and apply it, so a row without stock info leaves the form empty.
        clear(true)
        viewModel.getStockInfo(rowIndex)?.let {
            viewBinding.slRoot.smoothScrollToChild(viewBinding.clTop)
            viewModel.updateStockInfo(it)
            handleStockInfo()
        }
    }

    /**
     * 可卖数量小于交易单位时，切换至零股限价盘
     */
    private fun checkSellVolumeLimit() {
        // Only sells can be forced to odd lots, and only the SELL typeNames has index 2.
        if (actionType == ActionType.BUY) {
            return
        }
        // Example: with lot 500 and 300 sellable, a full lot cannot be sold, so the odd-lot type
        // (index 2) is chosen and the sellable amount is re-requested for it. With lot 0 (no
        // stock) or 500 or more sellable, the time-based type applies instead.
        if (transactionUnit > 0 && transactionUnit > viewModel.maxCaBuyOrnSaleNum) {
            viewModel.updatePriceType(2)
            viewBinding.tvType.text = typeNames[2]
            MainHandler.post {
                viewModel.requestPriceChangeCanBuyOrSaleNum(
                    false,
                    viewBinding.etStockprice.text.toString(),
                    false
                )
            }
        } else
        //否则根据时间重新判断委托类型
            changeWtTypeByTime()
    }

    /**
     * Each new stock starts the quote subscription and the exchange-rate, price and
     * available-amount requests. The other observers copy values into views, or into subValue and
     * transactionUnit.
     */
    private fun initSoftware() {
        viewModel.run {
            stockInfo.observe(this) {
                viewModel.requestSubscribeWD()
                viewBinding.snvStock.setStockCode(it.getStockCode())
                //请求汇率
                viewModel.requestHl(actionType == ActionType.BUY)
                // The price field is read through a lambda, so its text is taken whenever the
                // ViewModel calls it rather than at this point.
                viewModel.requestJc { viewBinding.etStockprice.text.toString() }
                //获取可用额度
                viewModel.requestEditCode(viewModel.actionType == ActionType.BUY)
            }

            stockname.observe(this) {
                viewBinding.snvStock.setStockName(it)
            }
            stockprice.observe(this) {
                viewBinding.etStockprice.setText(it)
            }
            // Shows the value and stores it as the maximum, storing 0 for non-numeric text. It
            // then re-checks whether a sell must switch to odd lots.
            maxBuyOrSaleValue.observe(this) {
                viewBinding.kkvCouldbuy.setValueText(it)
                viewModel.updateMaxCanBuyOrSaleNum(it.toDoubleOrNull() ?: 0.0)
                checkSellVolumeLimit()
            }
            // Same as maxBuyOrSaleValue but without checkSellVolumeLimit, so the order type is
            // left as it is.
            maxBuyOrSaleValueNoRefresh.observe(this) {
                viewBinding.kkvCouldbuy.setValueText(it)
                viewModel.updateMaxCanBuyOrSaleNum(it.toDoubleOrNull() ?: 0.0)
            }
            huiLv.observe(this) {
                viewBinding.kkvParities.setValueText(it)
            }

            isHGTMarket.observe(this) {
                viewBinding.snvStock.setStockIconRes(
                    if (it) R.drawable.hx_wt_hkstockconnect_icon_hu_hk
                    else R.drawable.hx_wt_hkstockconnect_icon_shen_hk
                )
            }
            // The lot size becomes transactionUnit, the step for the volume buttons and for
            // calculateVolume, and is shown on both volume buttons.
            unit.observe(this) {
                transactionUnit = it
                viewBinding.tvVolumeSubValue.text = it.toString()
                viewBinding.tvVolumeAddValue.text = it.toString()
            }
            // The price step is shown on both price buttons and kept in subValue for their clicks.
            priceSubValue.observe(this) {
                viewBinding.tvPriceSubValue.text = it.toString()
                viewBinding.tvPriceAddValue.text = it.toString()
                subValue = it
            }
            stockCodeErrorTip.observe(this) {
                showErrorToastTip(it)
            }
            stockPriceErrorTip.observe(this) {
                showErrorToastTip(it)
            }
            stockNumErrorTip.observe(this) {
                showErrorToastTip(it)
            }
            // A tip dialog first resets the whole form and the quote subscription. The dialog's
            // action callback reloads the holdings.
            tipDialog.observe(this) {
                viewModel.requestUnsubscribeWD()
                clear(true)
                showTipDialogMessage(it) {
                    requestHoldingList()
                }.dismissOnPause(this@BaseHKTransactionPage)
            }
            // The warning prompt is set from resources before the dialog shows. Only confirming
            // calls requestTuishiConfirm.
            tuishiBackDialog.observe(this) {
                val tips = viewModel.context.getString(R.string.hx_wt_hkstockconnect_dialog_danger_prompt)
                it.setPrompt(tips)
                showConfirmDialog(it) {
                    viewModel.requestTuishiConfirm()
                }.dismissOnPause(this@BaseHKTransactionPage)
            }
            // Null hides the estimate but keeps its layout space, because INVISIBLE is used rather
            // than GONE.
            expectedMoney.observe(this) { money ->
                if (money == null) {
                    viewBinding.tvStockNumSum.visibility = View.INVISIBLE
                } else {
                    viewBinding.tvStockNumSum.run {
                        visibility = View.VISIBLE
                        text = money
                    }
                }
            }
            stockPriceViewModel.run {
                // Each quote update redraws the ten levels, and null empties them.
                stockPrice.observe(this@BaseHKTransactionPage) { data ->
                    viewBinding.viewFiveBuySale.run {
                        setPrse(
                            arrayOf(
                                "卖5", "卖4", "卖3", "卖2", "卖1",
                                "买1", "买2", "买3", "买4", "买5"
                            )
                        )
                        if (data == null) {
                            clearData()
                        } else {
                            setData(data)
                        }
                    }
                }
            }
        }
    }

    /**
     *  根据当前时间切换委托类型
     */
    private fun changeWtTypeByTime(): Boolean {
        // Uses the device's local clock and default time zone.
        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        // Picks index 1 from 9:00 to 9:21 and from 16:00 to 16:10 inclusive, and index 0
        // otherwise: 9:21 gives 1, 9:22 gives 0, 16:10 gives 1 and 16:11 gives 0.
        val isChanged =
            (hour == 9 && minute >= 0 && minute < 22) || (hour == 16 && minute >= 0 && minute <= 10)
        if (isChanged) {
            viewModel.updatePriceType(1)
            viewBinding.tvType.text = typeNames[1]
        } else {
            viewModel.updatePriceType(0)
            viewBinding.tvType.text = typeNames[0]
        }
        return isChanged
    }

    /**
     * 错误提示
     */
    private fun showErrorToastTip(string: String?) {
        ToastUtil.makeText(context, string, 4000, 1).show()
    }

    /**
     * 清空右侧数据
     * @param clearStock 是否清空股票名称及代码等基础信息
     */
    private fun clear(clearStock: Boolean) {
        viewBinding.run {
            if (clearStock) {
                snvStock.clearValue()
                viewModel.clearStockInfo()
            }
            // Inputs, labels and the market icon are reset whether or not the stock is kept;
            // setStockIconRes(0) removes the icon.
            snvStock.setStockIconRes(0)
            etStockprice.setText(null)
            tvPriceSubValue.text = ""
            tvPriceAddValue.text = ""
            etStockvolume.setText(null)
            kkvCouldbuy.setValueText("--")
            kkvParities.setValueText("--")
            tvVolumeSubValue.text = ""
            tvVolumeAddValue.text = ""
        }
        // With both steps at 0, the price and volume buttons and calculateVolume have no effect
        // until unit and priceSubValue arrive again.
        subValue = 0.0
        transactionUnit = 0
        viewModel.clearDataModel()
        //将焦点交还给页面根布局
        viewBinding.root.requestFocus()
        // Ends by setting the order type for the current time, which replaces any odd-lot type
        // chosen earlier by checkSellVolumeLimit.
        changeWtTypeByTime()
    }

    private fun showStockSearch() {
        stockSearch.show(viewBinding.snvStock.stockCode)
    }

    /**
     * Hides the keyboard and resets the search box before the ViewModel loads the chosen stock.
     */
    private fun handleStockInfo() {
        inputManager.hideCurrentKeyboard()
        stockSearch.clear()
        viewModel.handleStockInfo()
    }

    /**
     * On return, a stock selected in the ViewModel is reloaded with fresh inputs. With no
     * selection but a non-empty or null code in the stock view, the form is wiped. An empty code
     * with no selection is left as is.
     */
    override fun onForeground() {
        super.onForeground()
        if (viewModel.isStockSelected()) {
            clear(false)
            viewModel.handleStockInfo()
        } else if (viewBinding.snvStock.stockCode?.isEmpty() != true) {
            clear(true)
        }
    }

    override fun onBackground() {
        super.onBackground()
        // Stops quote updates while the page is hidden.
        viewModel.requestUnsubscribeWD()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back first closes an open search box and consumes the key. Otherwise the default
                // handling runs.
                if (stockSearch.isShowing()) {
                    stockSearch.dismiss()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A new intent only re-reads its stock parameter; the form is not cleared first.
     */
    override fun onNewIntent(intent: HXIntent?) {
        parseParam()
    }

    override fun getQueryAdapter(): HXBaseQueryAdapter = FourColumnQueryAdapter(context)

    override fun getEmptyTip(): String {
        return context.getString(R.string.hx_wt_hkstockconnect_holding_empty_tip)
    }

    override fun isRefreshOnForeground() = true

    /**
     * Lists typeNames in the order-type popup and highlights the row whose index matches the
     * ViewModel's current price type.
     */
    inner class PopListAdapter(private val items: Array<String>) : BaseAdapter() {

        private val inflater = LayoutInflater.from(context)

        override fun getCount() = items.size

        override fun getItem(position: Int) = items[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val viewHolder: ViewHolder
            val view: View
            // Reuses a recycled row's ViewHolder from its tag, and inflates and tags a new row
            // only when none is given.
            if (convertView != null) {
                viewHolder = convertView.tag as ViewHolder
                view = convertView
            } else {
                view = inflater.inflate(R.layout.hx_wt_hkstockconnect_type_item, null, false)
                viewHolder = ViewHolder().apply {
                    this.tvType = view.findViewById(R.id.tv_type)
                    this.viewDivider = view.findViewById(R.id.view_divider)
                }
                view.tag = viewHolder
            }
            viewHolder.tvType.text = items[position]

            // The current type is drawn red and the rest in the primary text colour.
            if (viewModel.priceType.value == PriceType.fromIndex(position)) {
                viewHolder.tvType.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_standard_red
                    )
                )
            } else {
                viewHolder.tvType.setTextColor(
                    ThemeManager.getColor(
                        context,
                        R.color.hxui_text_color_primary
                    )
                )
            }
            // The divider is hidden on the last row only.
            viewHolder.viewDivider.visibility = if (position < count - 1) View.VISIBLE else View.GONE
            return view
        }
    }

    class ViewHolder {
        lateinit var tvType: TextView
        lateinit var viewDivider: View
    }

    override fun onRemove() {
        super.onRemove()
        // Drops the selected stock when the page is removed.
        viewModel.clearStockInfo()
    }

    /**
     * PriceSelectListener also calls this after it sets a price.
     */
    internal fun moveCursorToEnd(text: EditText) {
        val spannable = text.text
        Selection.setSelection(spannable, spannable.toString().length)
    }

    /**
     * 解析页面参数
     */
    private fun parseParam() {
        // Only an EQBasicStockInfo parameter is applied. For SELL, its keyongAmount entry, if
        // ValueChecker accepts it, becomes the sellable maximum, with non-numeric text stored as
        // 0.0.
        frameIntent.getParam()?.let {
            val value = it.getValue()
            if (value != null && value is EQBasicStockInfo) {
                viewModel.updateStockInfo(value)
                if (actionType == ActionType.SELL) {
                    val maxBuyOrSaleValue = value.moreParams.get("keyongAmount")
                    maxBuyOrSaleValue?.takeIf { ValueChecker.isValid(it) }
                        ?.let {
                            viewModel.updateMaxCanBuyOrSaleNum(it.toDoubleOrNull() ?: 0.0)
                        }
                }
            }
        }
    }
}
