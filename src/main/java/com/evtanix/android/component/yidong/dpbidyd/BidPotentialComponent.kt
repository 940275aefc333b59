/*
 * Shows a panel of bid-potential stocks as a table under a title bar, with two other states: a
 * no-data view and a "time not reached" view. After inflation, initViews wires up the title bar, a
 * ListComponent whose RecyclerView uses BidPotentialAdapter, and one header view shared by the
 * list and the adapter, then starts in the time-not-reached state. setData switches to the table
 * or to the no-data view, stores the rows in cachedData and rebuilds mStockList.
 * onReceiveStockPrice later writes new change values into the cached rows and hands the adapter
 * the current horizontal scroll offset. Every view field is lateinit, so calling a public method
 * before onFinishInflate throws.
 */
package com.evtanix.android.component.yidong.dpbidyd

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.DividerItemDecoration
import com.evtanix.android.component.listview.ListComponent
import com.evtanix.android.component.yidong.YidongStockInfo
import com.evtanix.android.component.yidong.dpbidyd.adapter.BidPotentialAdapter
import com.evtanix.android.component.yidong.dpbidyd.model.BidPotentialBean
import com.evtanix.android.theme.ThemeManager
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.plat.android.R

class BidPotentialComponent(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var titleBar: DpBidCommonTitlebar
    private lateinit var noDataLayout: ViewGroup
    private lateinit var adapter: BidPotentialAdapter
    private lateinit var tableHeader: BidPotentialTableHeader
    private lateinit var tableContent: ListComponent
    /**
     * Row height in pixels, read once at construction and used by setData to size the table.
     */
    private val itemHeight = resources.getDimensionPixelSize(R.dimen.dp_48)

    /**
     * Name, code and market of each stock in the current live data; left empty for history data
     * and for null or empty input.
     */
    val mStockList = ArrayList<EQBasicStockInfo>()
    /**
     * Last non-empty array given to setData; onReceiveStockPrice changes its beans in place.
     */
    private var cachedData:Array<BidPotentialBean>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views only exist once inflation finishes, so every findViewById lookup waits until
        // now.
        initViews()
    }

    private fun initViews() {
        titleBar = findViewById(R.id.dp_bid_potential_titlebar)
        val paddingLeft = resources.getDimensionPixelSize(R.dimen.dp_16)
        titleBar.setPadding(paddingLeft, titleBar.paddingTop, paddingLeft, titleBar.paddingBottom)
        titleBar.setTitleText(resources.getString(R.string.dp_bid_potential_title))

        tableContent = findViewById(R.id.item_content_layout)
        adapter = BidPotentialAdapter(context)
        tableContent.recyclerView.adapter = adapter
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val gray_EEEEEE = getColor(R.color.gray_EEEEEE)
        divider.setDrawable(ColorDrawable(gray_EEEEEE))
        tableContent.recyclerView.addItemDecoration(divider)
        val hPadding = resources.getDimensionPixelSize(R.dimen.dp_16)
        tableContent.recyclerView.setPadding(hPadding, 0, hPadding, 0)

        // Passing tableContent with attachToRoot false gives the header layout params without
        // adding it; the cast only succeeds if the layout's root is a BidPotentialTableHeader.
        tableHeader = LayoutInflater.from(context).inflate(
                R.layout.dp_bid_potential_header_layout,
                tableContent,
                false
        ) as BidPotentialTableHeader
        // The adapter and the list share this same header instance.
        adapter.setTableHeader(tableHeader)
        tableContent.setTitleView(tableHeader)
        tableContent.titleView?.setPadding(hPadding, 0, 0, 0)
        val divider2 = View(context)
        divider2.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1)
        divider2.setBackgroundColor(getColor(R.color.gray_EEEEEE))
        // Inserted at child index 1 rather than appended, so the one-pixel line sits right after
        // the first child of tableContent.
        tableContent.addView(divider2, 1)

        noDataLayout = findViewById(R.id.no_data_layout)

        // Starts with both the table and the no-data layout hidden until setData is called.
        showTimeIsNotView()
    }

    /**
     * 显示无数据状态
     */
    fun displayNoData() {
        titleBar.showDesc(false, null)
        titleBar.showShareBtn(false)
        titleBar.setRightText(resources.getString(R.string.dp_bid_titlebar_right_text))
        //table隐藏再显示无数据
        tableContent.visibility = GONE
        noDataLayout.visibility = View.VISIBLE
        // The image resource is resolved through ThemeManager, so it follows the current theme.
        val imgRes = ThemeManager.getDrawableRes(context, R.drawable.dby_kanduo_nostock)
        noDataLayout.findViewById<ImageView>(R.id.no_data_img).setImageResource(imgRes)
        noDataLayout.findViewById<TextView>(R.id.no_data_des1).setTextColor(getColor(R.color.gray_666666))
        noDataLayout.findViewById<TextView>(R.id.no_data_des2).setTextColor(getColor(R.color.gray_666666))
    }

    fun initTheme() {
        titleBar.initTheme()
        tableHeader.initTheme()
    }

    fun setData(data: Array<BidPotentialBean>?, isHistory: Boolean = false) {
        // Null and empty input both show the no-data view and empty the stock list; cachedData
        // keeps its earlier rows.
        if (data == null || data.isEmpty()) {
            displayNoData()
            mStockList.clear()
            return
        }

        noDataLayout.visibility = GONE
        titleBar.showShareBtn(false)
        titleBar.setRightText(resources.getString(R.string.dp_bid_titlebar_right_text))
        titleBar.showDesc(true, resources.getString(R.string.dp_bid_potential_desc))
        titleBar.setDescBg(ThemeManager.getColor(context, R.color.gray_F5F5F5))
        val vPadding = resources.getDimensionPixelSize(R.dimen.dp_10)
        titleBar.setDescPadding(vPadding, vPadding, vPadding, vPadding)
        tableContent.visibility = VISIBLE

        // The table gets a fixed height of rows times row height plus the header, e.g. 5 rows of
        // 144px plus a 120px header gives 840px. The header's height is taken from its layout
        // params, which hold it before the header has been laid out.
        val tableHeight = (data.size * itemHeight) + tableHeader.layoutParams.height
        tableContent.setExpectedHeight(tableHeight)

        // Passing the list's current horizontal scroll lets new rows line up with the scrolled
        // columns; the !! throws if scrolledX is null.
        adapter.setData(data, tableContent.recyclerView.scrolledX!!)
        tableHeader.changeTitle(isHistory)

        cachedData = data

        // 历史数据不记录股票列表
        if (!isHistory) {
            //添加每只股票信息
            val tempStockList = ArrayList<EQBasicStockInfo>()
            data.forEach {
                tempStockList.add(EQBasicStockInfo(it.stockName, it.stockCode, it.market))
            }
            mStockList.clear()
            mStockList.addAll(tempStockList)
        } else {
            mStockList.clear()
        }
    }

    /**
     * 时间未到时的显示
     */
    fun showTimeIsNotView() {
        tableContent.visibility = GONE
        noDataLayout.visibility = View.GONE
        titleBar.showDesc(false, null)

        titleBar.showShareBtn(false)
        val rightText = SpannableString(resources.getString(R.string.dp_bid_titlebar_simple_right_text))
        val colorSpan = ForegroundColorSpan(ThemeManager.getColor(context, R.color.red_E93030_FD4332))
        // Colors only the first four characters of the string; setSpan throws if the string is
        // shorter than four characters.
        rightText.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        titleBar.setRightText(rightText)
    }

    private fun getColor(@ColorRes res:Int):Int {
        return ThemeManager.getColor(context, res)
    }

    fun onReceiveStockPrice(stockPriceMap: Map<String, YidongStockInfo>?) {
        if (stockPriceMap == null) return
        cachedData?.forEach {
            // The key is the stock code followed by the market, so code "X" and market "Y" look up
            // "XY". The map's keys must follow the same order.
            val newInfo = stockPriceMap[it.stockCode + it.market]
            if (newInfo != null) {
                // Rows with no matching entry keep their previous value.
                it.setZdf(newInfo.mZDFValue)
            }
        }
        // After the values change, this scroll offset is the only thing passed to the adapter.
        val scrollX = tableContent.recyclerView.getScrolledX()!!
        adapter.updateScrollX(scrollX)
    }

}
