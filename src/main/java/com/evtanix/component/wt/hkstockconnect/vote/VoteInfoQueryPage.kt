/*
 * Shows vote information in a query table, lets the user filter it by a stock code typed on a
 * stock-code keyboard, and opens a declaration frame when a row is tapped. The first load asks the
 * view model with an empty code. The query button and paging both read the current text of
 * etStockCode at the moment they are called. Row taps look up the item by position in the view
 * model and pass it on as the payload of a ParamStore.
 */
package com.evtanix.component.wt.hkstockconnect.vote

import android.annotation.SuppressLint
import android.view.View
import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.base.page.query.v3.HXBaseQueryAdapter
import com.evtanix.component.base.page.query.v3.HXBladeQueryPage
import com.evtanix.component.base.page.query.v3.HXQueryModel
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectStockSearchQueryBinding
import com.evtanix.component.wt.hkstockconnect.vote.data.VoteInfoData
import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.VoteInfoQueryViewModel
import dagger.hilt.android.AndroidEntryPoint
import unnamed.AppConfig2
import unnamed.FrameIntent
import unnamed.ParamStore
import unnamed.KeyboardManager
import unnamed.ServiceLocator
import unnamed.StockCodeKeyboard
import unnamed.ViewBindingLazy as ViewBindingDelegate
import unnamed.TableColumnFitAdapter as VoteInfoQueryAdapter

/**
 * 投票信息查询界面
 */
@AndroidEntryPoint
class VoteInfoQueryPage : Hilt_VoteInfoQueryPage() {

    override val viewModel: VoteInfoQueryViewModel by viewModels()

    override val viewBinding: PageWtHkstockconnectStockSearchQueryBinding by ViewBindingDelegate(
        PageWtHkstockconnectStockSearchQueryBinding::class,
        this,
        null
    )

    /**
     * Resolved once through the service locator when the page object is constructed.
     */
    private val keyboardManager = ServiceLocator.getService(KeyboardManager::class.java)

    override fun getQueryAdapter(): HXBaseQueryAdapter {
        return VoteInfoQueryAdapter(context)
    }

    override fun onLoadDefaultData() {
        // The initial request carries an empty code, because nothing has been typed yet.
        viewModel.queryVoteInfo("")
    }

    override fun onLoadMoreData(
        lastModel: HXQueryModel?,
        startRow: Int,
        rowCount: Int,
        positionString: String?
    ) {
        // The paging values are passed through unchanged, together with the stock code as it reads
        // now.
        viewModel.loadMoreData(
            viewBinding.etStockCode.text.toString(),
            lastModel,
            startRow,
            rowCount,
            positionString
        )
    }

    /**
     * 生命周期方法。当调用 onCreate 方法时，将相关数据/事件绑定到View的组件上
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate() {
        super.onCreate()
        // When the config turns off stock search, only the search group is hidden; events and the
        // keyboard are still bound below.
        if (!AppConfig2.getInstance().supportStockSearch) {
            viewBinding.groupSearch.setVisibility(View.GONE)
        }
        initEvents()
        initViewModel()
        initSoftKeyboard()
    }

    private fun initViewModel() {
    }

    /**
     * 初始化事件监听器
     */
    private fun initEvents() {
        viewBinding.tvQuery.setOnClickListener {
            viewModel.queryVoteInfo(viewBinding.etStockCode.text.toString())
        }
        // getVoteInfo can return null for a position, and then the tap does nothing.
        queryView.tableView.setOnRowClickListener { pos, _ ->
            viewModel.getVoteInfo(pos)?.let { voteInfo ->
                gotoVoteDeclarePage(voteInfo)
            }
        }
    }

    private fun initSoftKeyboard() {
        // Attaches the stock-code keyboard to the code field for this page.
        keyboardManager.bindKeyboard(this, viewBinding.etStockCode, StockCodeKeyboard::class.java)
    }

    /**
     * 携带投票信息跳转到投票申报页面
     */
    private fun gotoVoteDeclarePage(voteInfo: VoteInfoData) {
        val frameIntent = FrameIntent(3335)
        // The selected vote info reaches the declaration frame only as the payload of this
        // ParamStore.
        val paramStore = ParamStore().also {
            it.setPayload(voteInfo)
        }
        frameIntent.setParam(
            paramStore
        )
        startFrame(frameIntent)
    }
}
