/*
 * Binds four LiveData values of HomeViewModel to text views, passing the quotas through
 * AmountFormatter and the statuses through unchanged. It then builds one menu row per child of the
 * page's menu node. Data is requested on every return to the foreground, and the labels update
 * through their observers.
 */
package com.evtanix.component.wt.hkstockconnect.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.evtanix.component.wt.hkstockconnect.oem.R
import com.evtanix.component.wt.hkstockconnect.oem.databinding.HxWtHkstockconnectHomeMenuItemBinding
import com.evtanix.lib.uiframework.HXUIManager
import unnamed.AmountFormatter
import unnamed.FrameIntent

/**
 * The Stock Connect home page: each market's trade status and remaining quota (HomeViewModel),
 * over the entries of the frame table's menu of the page's frame, each opening its frame.
 */
class HomePage : Hilt_HomePage() {

    private val root: View by lazy { layoutInflater.inflate(R.layout.page_wt_hkstockconnect_home, null, false) }

    override val viewBinding: ViewBinding by lazy { ViewBinding { root } }

    override val viewModel: HomeViewModel by lazy { ViewModelProvider(this).get(HomeViewModel::class.java) }

    override fun onCreate() {
        super.onCreate()
        show(viewModel.hgtTradeStatus, R.id.tv_hgt_status) { it }
        show(viewModel.hgtQuota, R.id.tv_hgt_quota, AmountFormatter::format)
        show(viewModel.sgtTradeStatus, R.id.tv_sgt_status) { it }
        show(viewModel.sgtQuota, R.id.tv_sgt_quota, AmountFormatter::format)
        val menu = root.findViewById<LinearLayout>(R.id.ll_menu)
        // With no resource manager, or no menu for pageId, no entries are added. Each row is
        // inflated straight into ll_menu in node order.
        HXUIManager.getResourceManager()?.getMenu(pageId)?.let {
            for (i in 0 until it.childCount) {
                val node = it.getChildAt(i)
                val item = HxWtHkstockconnectHomeMenuItemBinding.inflate(layoutInflater, menu, true)
                item.tvVote.text = node.title
                // Each click starts the frame of the node captured for that row.
                item.root.setOnClickListener { startFrame(FrameIntent(node.frameId)) }
            }
        }
    }

    override fun onForeground() {
        super.onForeground()
        viewModel.requestData()
    }

    private fun show(data: androidx.lifecycle.LiveData<String>, id: Int, format: (String?) -> String?) {
        val view = root.findViewById<TextView>(id)
        // format receives the observed value as it is, null included.
        data.observe(this, Observer { view.text = format(it) })
    }
}
