/*
 * Lays out a RecyclerView as header views, then data items, then footer views. Subclasses supply
 * only the data count, item views, holders and data binding, while the final overrides map each
 * adapter position to one of those three ranges. Headers and footers are kept in SparseArrays
 * keyed by their view type, so one key serves as the view type in getItemViewType and as the
 * lookup in onCreateViewHolder. Data positions are shifted down by the header count before they
 * reach subclass methods. Only data item views get the shared click listener, which reads the data
 * index that onBindViewHolder stores in the view's tag.
 */
package com.evtanix.android.component.listview

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.OnItemClickListener
import unnamed.ScrollableParent
import unnamed.SlidingItemView

/**
 * 列表适配器
 */
abstract class ListAdapter<T : ListItemViewHolder> : RecyclerView.Adapter<T>() {

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Shared by every data item view; the tag holds the data index (position minus header count)
     * set during binding, so the listener gets indices into the data, not adapter positions.
     */
    private val viewClickListener = object : View.OnClickListener {

        override fun onClick(v: View) {
            onItemClickListener?.onItemClick(v.tag as Int)
        }
    }

    /**
     * 添加在listview前面的view
     */
    private val headerViews: SparseArray<View> = SparseArray()

    /**
     * 添加在listview后面的view
     */
    private val footerViews: SparseArray<View> = SparseArray()

    /**
     * 设置itemView的点击事件
     */
    fun setOnItemClickListener(l: OnItemClickListener?) {
        onItemClickListener = l
    }

    /**
     * 返回数据的数量，如果有头和尾的视图，返回结果不包含
     */
    abstract fun getDataItemCount(): Int

    /**
     * 创建itemView的时候调用
     */
    abstract fun createItemView(parent: ViewGroup?, viewType: Int): View

    private fun getHeaderViewCount(): Int {
        return headerViews.size()
    }

    private fun getFooterViewCount(): Int {
        return footerViews.size()
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position < getHeaderViewCount()
    }

    private fun isFooterPosition(position: Int): Boolean {
        // Anything at or past header count plus data count is footer; with 2 headers and 5 items,
        // positions 7 and up are footers.
        return position >= getHeaderViewCount() + getDataItemCount()
    }

    final override fun getItemViewType(position: Int): Int {
        return when {
            // SparseArray keeps keys sorted, so the n-th header position shows the header with the
            // n-th smallest key, not necessarily the n-th one added.
            isHeaderPosition(position) -> headerViews.keyAt(position)
            // With 2 headers and 5 items, position 8 gives index 8 - 2 - 5 = 1, the footer with
            // the second smallest key.
            isFooterPosition(position) -> footerViews.keyAt(position - getHeaderViewCount() - getDataItemCount())
            else -> getBaseItemViewType(position - getHeaderViewCount())
        }
    }

    /**
     * 获取item类型
     */
    open fun getBaseItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun getOnItemClickListener(): OnItemClickListener? = onItemClickListener

    /**
     * 绑定数据的方法
     * @param parent RecyclerView
     * @param holder item数据的实体
     * @param position position
     */
    abstract fun onBindDataViewHolder(parent: ViewGroup?, holder: T?, position: Int)

    /**
     * 创建真实的itemView对象枕
     */
    abstract fun createItemViewHolder(convertView: View, viewType: Int): T

    /**
     * 获取滚动的位置来设置新view的位置
     */
    private fun restoreSlidingScroll(holder: T?) {
        (holder?.itemView as? SlidingItemView)?.apply {
            ((holder.parentView as? ScrollableParent)?.scrolledX?.toInt())?.apply {
                slidingView?.scrollTo(this, 0)
            }
        }
    }

    /**
     * 绑定header和footer的ViewHolder
     */
    open fun onBindFixedViewHolder(parent: ViewGroup?, holder: T?, type: Int): Unit {}

    /**
     * 绑定数据的方法
     * @param holder item数据的实体
     * @param position position
     */
    final override fun onBindViewHolder(holder: T, position: Int) {
        val fixViewId = when {
            isHeaderPosition(position) -> headerViews.keyAt(position)
            isFooterPosition(position) -> footerViews.keyAt(position - getHeaderViewCount() - getDataItemCount())
            else -> {
                // Written only for data items, so viewClickListener can report the data index.
                holder.itemView.tag = position - getHeaderViewCount()
                null
            }
        }
        // Runs for every holder but acts only when the item view is a SlidingItemView and its
        // parent a ScrollableParent; it then scrolls the sliding view to the parent's horizontal
        // offset, so a rebound row matches the current scroll.
        restoreSlidingScroll(holder)
        if (fixViewId != null) {
            onBindFixedViewHolder(holder.parentView, holder, fixViewId)
        } else {
            onBindDataViewHolder(holder.parentView, holder, position - getHeaderViewCount())
        }
    }

    /**
     * 根据convertView类型创建vh
     */
    open fun createHolderFromConvertView(convertView: View, viewType: Int): T {
        return createItemViewHolder(convertView, viewType)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        val itemView = when {
            // For a header or footer view type, the stored view instance itself is used rather
            // than a newly created view.
            headerViews.get(viewType) != null -> headerViews.get(viewType)
            footerViews.get(viewType) != null -> footerViews.get(viewType)
            else -> createItemView(parent, viewType)
        }
        // Fixed views go through the overridable createHolderFromConvertView and get no click
        // listener.
        return if (headerViews.get(viewType) != null || footerViews.get(viewType) != null) {
            createHolderFromConvertView(itemView, viewType)
        } else {
            itemView.setOnClickListener(viewClickListener)
            createItemViewHolder(itemView, viewType)
        }.also {
            // Kept so both bind paths can pass the RecyclerView as parent.
            it.parentView = parent
        }
    }

    final override fun getItemCount(): Int {
        return getDataItemCount() + getFooterViewCount() + getHeaderViewCount()
    }

    /**
     * 添加footer view
     */
    fun addFooterView(footerView: View?) {
        // Uses the current count as type, so with 3 footers the new one gets key 200003; a view
        // already stored under that key is replaced.
        addFooterViewAt(footerView, getFooterViewCount())
    }

    /**
     * 添加footer view
     */
    fun addFooterViewAt(footerView: View?, type: Int) {
        footerView?.apply { footerViews.put(type + BASE_ITEM_TYPE_FOOTER, footerView) }
    }

    /**
     * 添加header view
     */
    fun addHeaderView(headerView: View?) {
        // The first header added gets key 100000, the next 100001, and so on.
        addHeaderViewAt(headerView, getHeaderViewCount())
    }

    /**
     * 添加header view
     */
    fun addHeaderViewAt(headerView: View?, type: Int) {
        headerView?.apply { headerViews.put(type + BASE_ITEM_TYPE_HEADER, headerView) }
    }

    /**
     * Takes the stored key, that is type plus 200000, not the type passed to addFooterViewAt.
     */
    fun removeFooterView(key: Int) {
        footerViews.remove(key)
    }

    /**
     * 清除所有footer view
     */
    fun clearFooterViews() {
        footerViews.clear()
    }

    companion object {
        /**
         * 头部itemView的起始位置
         */
        private const val BASE_ITEM_TYPE_HEADER = 100000

        /**
         * 尾部itemView的起始位置
         */
        private const val BASE_ITEM_TYPE_FOOTER = 200000
    }
}
