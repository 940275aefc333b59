/*
 * Shows company conduct records in a table that can be searched by stock code, and opens a
 * declaration frame when a row is tapped. The first load queries with an empty code, while the
 * query button and paging both read the stock code field's current text. A row tap reads the view
 * model's current query result and parses that row into a company conduct bean. The bean's fields
 * are copied into a BehaviorCodeInfo, which is passed as the payload of the started frame.
 */
package com.evtanix.component.wt.hkstockconnect.behavdeclare

import android.annotation.SuppressLint
import android.view.View
import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectStockSearchQueryBinding
import com.evtanix.component.wt.hkstockconnect.datasource.base.bean.AbsCompanyConductBean
import com.evtanix.lib.hxui.widget.table.HXUITableView
import unnamed.AppConfig2
import unnamed.BaseQueryTableAdapter
import unnamed.BehaviorCodeInfo
import unnamed.FrameIntent
import unnamed.KeyboardManager
import unnamed.ParamStore
import unnamed.QueryModel
import unnamed.RowKeyProvider
import unnamed.ServiceLocator
import unnamed.StockCodeKeyboard
import unnamed.TableColumnFitAdapter
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ViewBindingLazy
import unnamed.parseBean
import unnamed.throttleClick

@AndroidEntryPoint
class BehavInfoQueryPage : Hilt_BehavInfoQueryPage() {

    override val viewModel: BehavInfoQueryViewModel by viewModels()
    override val viewBinding: PageWtHkstockconnectStockSearchQueryBinding by ViewBindingLazy(
        PageWtHkstockconnectStockSearchQueryBinding::class, this, null
    )

    /**
     * Fetched once when the page is constructed and used only by initSoftKeyboard to attach the
     * custom keyboard.
     */
    private val keyboardManager = ServiceLocator.getService(KeyboardManager::class.java)

    override fun onLoadDefaultData() {
        // The initial load passes an empty string instead of the field's text.
        viewModel.requestQueryStock("")
    }

    override fun onLoadMoreData(lastModel: QueryModel?, startRow: Int, rowCount: Int, positionString: String?) {
        // Paging reads the field at the moment more rows are requested, so an edit made after the
        // last query changes the code used for the next page.
        val stockCode = viewBinding.etStockCode.text.toString()
        viewModel.loadMoreData(stockCode, lastModel, startRow, rowCount, positionString)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate() {
        super.onCreate()
        // When stock search is off, only the search group is hidden; events and the keyboard are
        // still set up below.
        if (!AppConfig2.getInstance().supportStockSearch) {
            viewBinding.groupSearch.visibility = View.GONE
        }

        initEvent()
        initSoftKeyboard()
    }

    override fun getQueryAdapter(): BaseQueryTableAdapter {
        return TableColumnFitAdapter(context)
    }

    private fun initEvent() {
        viewBinding.apply {
            tvQuery.throttleClick {
                viewModel.requestQueryStock(etStockCode.text.toString())
            }
            // Inside viewBinding.apply the receiver is the binding, so the label is needed to call
            // the page's getTableView.
            this@BehavInfoQueryPage.getTableView().setOnRowClickListener { position, rowView ->
                handleRowClick(position, rowView)
            }
        }
    }

    private fun handleRowClick(position: Int, rowView: HXUITableView.RowHolder) {
        // Each of these three lookups returns early on null, so a tap is ignored when there is no
        // query result yet, no row at that position, or a row that cannot be parsed.
        val queryModel: QueryModel = viewModel.queryModel.value ?: return
        val table = queryModel.getRow(position) ?: return
        val itemBean: AbsCompanyConductBean = table.parseBean(RowKeyProvider.companyConductKey()) ?: return
        // 点击行，跳入行为申报页面
        gotoBehaviorDeclarePage(convertCompanyConduct2BehaviorCodeInfo(itemBean))
    }

    private fun convertCompanyConduct2BehaviorCodeInfo(itemBean: AbsCompanyConductBean): BehaviorCodeInfo {
        val behaviorCodeInfo = BehaviorCodeInfo()
        behaviorCodeInfo.behaviorCode = itemBean.behaviorCode
        behaviorCodeInfo.stockCode = itemBean.stockCode
        behaviorCodeInfo.stockName = itemBean.stockName
        behaviorCodeInfo.behaviorName = itemBean.behaviorName
        behaviorCodeInfo.announcementNo = itemBean.announcementNo
        // Unlike the other fields, businessType is not copied but built by the view model from the
        // category and the market.
        behaviorCodeInfo.businessType = viewModel.buildBusinessType(itemBean.businessCategory, itemBean.market)
        behaviorCodeInfo.startDate = itemBean.startDate
        behaviorCodeInfo.endDate = itemBean.endDate
        behaviorCodeInfo.market = itemBean.market
        return behaviorCodeInfo
    }


    private fun gotoBehaviorDeclarePage(behaviorCodeInfo: BehaviorCodeInfo) {
        val bladeIntent = FrameIntent(3337)
        val storeParam = ParamStore()
        // The info travels inside a ParamStore attached to the intent rather than on the intent
        // itself.
        storeParam.setPayload(behaviorCodeInfo)
        bladeIntent.setParam(storeParam)
        startFrame(bladeIntent)
    }

    private fun initSoftKeyboard() {
        // Binds the StockCodeKeyboard class to the stock code field, with this page as the owner.
        keyboardManager.bindKeyboard(this, viewBinding.etStockCode, StockCodeKeyboard::class.java)
    }

}
