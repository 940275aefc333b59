/*
 * Lists the holdings in four columns with no paging, and refreshes whenever the page returns to
 * the foreground. A row tap asks the view model for that row's stock and, when there is one,
 * starts the sell frame with it.
 */
package com.evtanix.component.wt.hkstockconnect.holding

import android.view.View
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.evtanix.blade.uiframework.uicontroller.viewmodel.viewModels
import com.evtanix.component.wt.hkstockconnect.oem.R
import unnamed.FourColumnQueryAdapter
import unnamed.FrameIntent
import unnamed.HXBaseQueryAdapter
import unnamed.ParamStore

/**
 * The Stock Connect holdings (HoldingViewModel over the order pages' repository); a tap on a
 * holding opens the sell page with it, its available shares as the most that may be sold.
 */
@AndroidEntryPoint
class HoldingPage : Hilt_HoldingPage() {

    /**
     * Inflated lazily without a parent, and handed to the framework through viewBinding.
     */
    private val root: View by lazy { layoutInflater.inflate(R.layout.page_wt_hkstockconnect_holding, null, false) }

    override val viewBinding: ViewBinding by lazy { ViewBinding { root } }

    override val viewModel: HoldingViewModel by viewModels()

    override fun getQueryAdapter(): HXBaseQueryAdapter = FourColumnQueryAdapter(context)

    override fun getEmptyTip(): String = context.getString(R.string.hx_wt_hkstockconnect_holding_empty_tip)

    override fun isRefreshOnForeground() = true

    override fun onCreate() {
        super.onCreate()
        queryView.setEnableLoadMore(false)
        // A row whose stock cannot be read, such as an index past the list, opens nothing.
        tableView.setOnRowClickListener { rowIndex, _ ->
            viewModel.getStockInfo(rowIndex)?.let {
                startFrame(FrameIntent(SALE_FRAME_ID, ParamStore(1, it)))
            }
        }
    }

    private companion object {
        /** The Stock Connect sell page. */
        const val SALE_FRAME_ID = 6847
    }
}
