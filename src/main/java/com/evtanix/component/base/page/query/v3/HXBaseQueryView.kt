package com.evtanix.component.base.page.query.v3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.evtanix.component.base.R
import com.evtanix.component.base.databinding.HxBaseQueryViewWithRefreshBinding
import com.evtanix.component.base.databinding.HxBaseViewTableEmptyBinding
import com.evtanix.lib.hxui.widget.basic.HXUIFrameLayout
import com.evtanix.lib.hxui.widget.table.HXUITableView
import unnamed.BaseQueryTableAdapter
import unnamed.QueryModel
import unnamed.QueryViewStyle

/**
 * 表格查询视图 (v3): the table of a v3 query page with its no-data view. It shows the
 * [QueryModel] the page's view model publishes (the view model adds further pages to it); pulling
 * up past the last row, while the model holds fewer rows than its total and loading more is
 * enabled, asks the [OnLoadMoreListener] for the next [PAGE_SIZE] rows after the last model.
 */
open class HXBaseQueryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HXUIFrameLayout(context, attrs) {

    /** Asked for the rows after [lastModel], from startRow on; positionString is the model's paging key. */
    interface OnLoadMoreListener {
        fun onLoadMore(lastModel: QueryModel?, startRow: Int, rowCount: Int, positionString: String?)
    }

    private val tableBinding = HxBaseQueryViewWithRefreshBinding.inflate(LayoutInflater.from(context), this)
    private val emptyBinding = HxBaseViewTableEmptyBinding.inflate(LayoutInflater.from(context), this, false)
    private var adapter: BaseQueryTableAdapter? = null
    private var onLoadMoreListener: OnLoadMoreListener? = null

    /** The model shown, null when none. */
    var model: QueryModel? = null
        private set

    /** Whether pulling up asks for more rows. */
    var isEnableLoadMore: Boolean = true
        set(value) {
            field = value
            tableView.setEnableLoadMore(value)
        }

    init {
        addView(emptyBinding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tableView.setEmptyView(emptyBinding.root)
        tableView.setOnLoadMoreListener { shown ->
            val current = model
            if (isEnableLoadMore && current != null && current.hasMore()) {
                onLoadMoreListener?.onLoadMore(current, shown, PAGE_SIZE, current.position)
            } else {
                tableView.finishLoadMore(true)
            }
        }
    }

    val tableView: HXUITableView
        get() = tableBinding.hxBaseTableview

    fun setAdapter(adapter: BaseQueryTableAdapter) {
        adapter.setQueryViewStyle(QueryViewStyle(R.color.hx_base_text_dark_color, R.drawable.hxui_table_view_default_more_indicator))
        adapter.setQueryModel(model)
        this.adapter = adapter
        tableView.setAdapter(adapter.tableViewAdapter)
    }

    fun getAdapter(): BaseQueryTableAdapter? = adapter

    /** Shows the model; null clears the table. */
    open fun setModel(model: QueryModel?) {
        val grown = model != null && model === this.model
        this.model = model
        adapter?.setQueryModel(model)
        // The same model grown by a further page keeps the horizontal scroll.
        tableView.notifyTableChange(!grown)
        tableView.setNoMoreData(model == null || !model.hasMore())
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        onLoadMoreListener = listener
    }

    fun setNoDataTip(tip: String) {
        emptyBinding.tvNoData.text = tip
    }

    fun setNoDataImage(resId: Int) {
        emptyBinding.ivNoData.setImageResource(resId)
    }

    fun hideEmptyView() {
        tableView.hideEmptyView()
    }

    fun showEmptyView() {
        tableView.showEmptyView()
    }

    /** Whether the no-data view is showing. */
    fun isEmptyViewShown(): Boolean = emptyBinding.root.visibility == View.VISIBLE

    companion object {
        /** Rows asked for by each further page. */
        const val PAGE_SIZE = 20
    }
}
