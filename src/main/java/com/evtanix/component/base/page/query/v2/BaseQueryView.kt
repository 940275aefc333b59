package com.evtanix.component.base.page.query.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.evtanix.component.base.R
import com.evtanix.component.base.databinding.HxBaseQueryViewWithRefreshBinding
import com.evtanix.component.base.databinding.HxBaseViewTableEmptyBinding
import com.evtanix.component.base.page.query.TableModel
import com.evtanix.lib.hxui.widget.basic.HXUIFrameLayout
import com.evtanix.lib.hxui.widget.table.HXUITableView
import unnamed.QueryTableAdapter
import unnamed.QueryViewStyle

/**
 * 表格查询视图 (v2): the table of a v2 query page with its no-data view. The page gives it an
 * adapter and the [TableModel]s its view model receives; a model whose first row follows the rows
 * shown (a further page, ctrl 36694 of the reply) is added below them, any other model replaces
 * them. Pulling up past the last row asks the [OnLoadMoreDataListener] for the next
 * [PAGE_SIZE] rows while the server holds more.
 */
open class BaseQueryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HXUIFrameLayout(context, attrs) {

    /** Asked for rows beyond those shown, from row startRow on. */
    interface OnLoadMoreDataListener {
        fun loadMoreData(startRow: Int, rowCount: Int)
    }

    private val tableBinding = HxBaseQueryViewWithRefreshBinding.inflate(LayoutInflater.from(context), this)
    private val emptyBinding = HxBaseViewTableEmptyBinding.inflate(LayoutInflater.from(context), this, false)
    private var adapter: QueryTableAdapter? = null
    private var onLoadMoreDataListener: OnLoadMoreDataListener? = null

    /** Header shown when the page has no rows yet; null when the page sets none. */
    var defaultHeader: List<String>? = null

    /** The rows shown, null when none. */
    var model: TableModel? = null
        private set

    init {
        addView(emptyBinding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tableView.setEmptyView(emptyBinding.root)
        tableView.setOnLoadMoreListener { shown ->
            val current = model
            if (current != null && current.hasMore()) {
                onLoadMoreDataListener?.loadMoreData(shown, PAGE_SIZE)
            } else {
                tableView.finishLoadMore(true)
            }
        }
    }

    val tableView: HXUITableView
        get() = tableBinding.hxBaseTableview

    fun setAdapter(adapter: QueryTableAdapter) {
        adapter.setQueryViewStyle(QueryViewStyle(R.color.hx_base_text_dark_color, R.drawable.hxui_table_view_default_more_indicator))
        adapter.updateTableModel(model)
        this.adapter = adapter
        tableView.setAdapter(adapter.tableViewAdapter)
    }

    fun getAdapter(): QueryTableAdapter? = adapter

    /** Shows the model (null clears the table); a further page is added to the rows shown. */
    open fun setModel(model: TableModel?) {
        val current = this.model
        val shown = if (model != null && current != null && model.startRow > 0 &&
            model.startRow == current.startRow + current.rowCount && model.ids.contentEquals(current.ids)
        ) {
            append(current, model)
        } else {
            model
        }
        this.model = shown
        adapter?.updateTableModel(shown)
        // A further page keeps the horizontal scroll; any other model starts at the left.
        tableView.notifyTableChange(shown === model)
        tableView.finishLoadMore(true)
        tableView.setNoMoreData(shown == null || !shown.hasMore())
    }

    fun setOnLoadMoreDataListener(listener: OnLoadMoreDataListener?) {
        onLoadMoreDataListener = listener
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

    private fun append(first: TableModel, next: TableModel): TableModel {
        val rows = first.rowCount + next.rowCount
        val values = Array(first.columnCount) { c ->
            val id = first.ids[c]
            Array(rows) { r -> if (r < first.rowCount) first.getValueById(id, r) else next.getValueById(id, r - first.rowCount) }
        }
        val colors = Array<IntArray?>(first.columnCount) { c ->
            IntArray(rows) { r ->
                if (r < first.rowCount) first.getTextColor(r, c, 0) else next.getTextColor(r - first.rowCount, c, 0)
            }
        }
        val extData = hashMapOf(TableModel.ID_START_ROW to first.getExtData(TableModel.ID_START_ROW))
        return TableModel(first.ids, first.headers, values, colors, rows, next.totalCount, first.startRow, first.caption, extData)
            .also { it.colLens = first.colLens }
    }

    companion object {
        /** Rows asked for by each further page. */
        const val PAGE_SIZE = 20
    }
}
