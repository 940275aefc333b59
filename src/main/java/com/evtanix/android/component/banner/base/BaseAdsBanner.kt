/*
 * Abstract ad banner built on a looping, auto-scrolling ViewPager. After inflation it creates the
 * page indicator, sets up the pager, hides itself and asks the subclass to load data. A non-empty
 * setAdList builds a BaseViewPagerAdapter whose callbacks send clicks, image loading, view
 * wrapping and recycling back to overridable banner methods. refreshPages then positions the
 * pager, syncs the indicator, starts auto-scroll and shows the banner. Each page selection turns
 * the pager's virtual position into a real data index in adapter.currentIndex, which the indicator
 * and getCurrentAdsItemEntity read.
 */
package com.evtanix.android.component.banner.base

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.evtanix.android.component.banner.view.AutoScrollViewPager
import com.evtanix.android.view.PageIndex
import com.evtanix.plat.android.R
import java.util.ArrayList
import unnamed.Logger2
import unnamed.NewAdModel
import unnamed.PageAdapterLooperHelper
import unnamed.ViewRecycler

abstract class BaseAdsBanner<T : NewAdModel.BaseAd>(paramContext: Context, paramAttributeSet: AttributeSet?) : AutoScrollViewPager(paramContext, paramAttributeSet) {

    /**
     * Holds the list returned by toDataList; only setAdList writes it.
     */
    private var data: List<T>? = null
    /**
     * Reset to false by setAdList and onForeground; nothing in this class sets it to true.
     */
    var isUpdate = false

    /**
     * Stays null until the first setAdList with usable data, so the methods below return early or
     * fall back to 0 while it is null.
     */
    private var defaultViewPagerAdapter: BaseViewPagerAdapter<T>? = null
    private var pageIndex: PageIndex? = null
    /**
     * Decides whether ACTION_DOWN asks the parent not to intercept. setAdList sets it to true only
     * for more than one ad, and dispatchTouchEvent forces it to false while the adapter holds one
     * ad or none.
     */
    var mSupportLeftRightSlideNode = true
    /**
     * Time in milliseconds of the last ACTION_UP; only written here.
     */
    var mMotionUpEventTime: Long = 0
    /**
     * lastX and lastY keep the ACTION_DOWN coordinates, which ACTION_MOVE compares against to
     * judge the drag direction.
     */
    private var lastX: Int = 0
    private var lastY: Int = 0

    abstract fun initDataResource()

    abstract fun initTheme()

    constructor(paramContext: Context) : this(paramContext, null)

    /**
     * Banner 初始化
     */
    private fun initBanner() {
        // The banner is hidden before initDataResource runs, so it stays invisible until setAdList
        // reaches refreshPages, which calls show.
        pageIndex = createPageIndex()
        initViewPager()
        hide()
        initDataResource()
    }


    /**
     * 初始化 ViewPager 的一些属性
     */
    private fun initViewPager() {
        interval = CYCLE_GAP
        setSlideBorderMode(1)
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(paramInt1: Int, paramFloat: Float, paramInt2: Int) {}
            override fun onPageSelected(paramInt: Int) {
                defaultViewPagerAdapter?.let {
                    // The pager position is virtual because the adapter loops; getRealPosition
                    // turns it into an index into the data list, and the indicator then reads that
                    // index.
                    it.currentIndex = it.getRealPosition(paramInt)
                }

                pageIndex?.let {
                    it.setCurrentIndex(defaultViewPagerAdapter?.currentIndex ?: 0)
                }
                // Forces a redraw so dispatchDraw repaints the indicator with the new index.
                invalidate()
                onPageChanged()
            }
            override fun onPageScrollStateChanged(paramInt: Int) {}
        })
    }

    /**
     * 重置页面
     */
    private fun refreshPages() {
        val adapter = defaultViewPagerAdapter
        if (adapter == null) {
            return
        }
        // A single ad is pinned at position 0. Otherwise, if the pager is still at 0, it jumps
        // ahead by getRealCount() plus currentIndex; for example, a real count of 3 with
        // currentIndex 1 moves it to position 4.
        if (adapter.getDataSize() == 1) {
            setCurrentItem(0, false)
        } else if (currentItem == 0) {
            setCurrentItem(adapter.getRealCount() + adapter.currentIndex, false)
        }
        pageIndex?.let {
            it.setCount(adapter.getDataSize())
            it.setCurrentIndex(adapter.currentIndex)
        }
        // Auto-scroll restarts with the 6000 ms gap on every refresh.
        startAutoScroll(CYCLE_GAP)
        show()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The indicator is painted over the pages, and only while visible with more than one ad.
        if (visibility == android.view.View.VISIBLE) {
            defaultViewPagerAdapter?.let {
                if (it.getDataSize() > 1) {
                    drawPageIndex(canvas)
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The flag is only cleared here; only the next setAdList can turn it back on.
        if ((defaultViewPagerAdapter?.getDataSize() ?: 0) <= 1) {
            mSupportLeftRightSlideNode = false
        }
        var nowX = 0
        var nowY = 0
        if (isEnabled()) {
            nowX = ev.x.toInt()
            nowY = ev.y.toInt()
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> { // 保证左右滑动时不受限
                    if (mSupportLeftRightSlideNode) {
                        // Claims the gesture so a scrolling parent cannot take horizontal swipes.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    lastX = nowX
                    lastY = nowY
                }
                MotionEvent.ACTION_UP -> {
                    mMotionUpEventTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = nowX - lastX
                    val deltaY = nowY - lastY
                    // If the drag is more vertical than horizontal, the gesture goes back to the
                    // parent; for example, moving from (100,100) to (110,140) gives dx 10 and dy
                    // 40, so the parent may intercept.
                    if (Math.abs(deltaX) < Math.abs(deltaY)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Errors thrown by the pager's own touch handling are logged and swallowed, and the
            // event then counts as unhandled; a disabled banner also returns false without
            // reaching super.
            try {
                return super.dispatchTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                Logger2.logException(e)
            } catch (e: IndexOutOfBoundsException) {
                Logger2.logException(e)
            }

        }
        return false
    }

    /**
     * Only ImageView items are recycled. Clearing the tag stops loadImage's same-URL check from
     * skipping the next bind. Any other object, including a non-ImageView returned by
     * wrapItemView, is ignored.
     */
    protected open fun recycleView(pageAdapterLooperHelper: PageAdapterLooperHelper<ImageView>?, container: ViewGroup?, item: Any?) {
        if (item is ImageView) {
            item.tag = null
            container?.removeView(item)
            pageAdapterLooperHelper?.recycle(item)
        }

    }

    abstract fun onBannerClick(view: View, position: Int, item: T?)

    protected open fun getCircleSize(): Int {
        return resources.getDimensionPixelSize(R.dimen.dp_4)
    }

    protected open fun getCircleSpace(): Int {
        return resources.getDimensionPixelSize(R.dimen.dp_4)
    }

    protected open fun getCurrentAdsItemEntity(): T? {
        val adapter = defaultViewPagerAdapter
        val currentIndex = defaultViewPagerAdapter?.currentIndex ?: 0
        // The index is checked against the data size before the adapter's item is read.
        if (currentIndex in 0..(adapter!!.getDataSize() - 1)) {
            return adapter.getCurrentItem()
        }
        return null
    }

    protected open fun getPageIndexY(): Int {
        // Places the indicator at 90 percent of the height; for example, a height of 200 px gives
        // 180.
        return (height * PAGE_INDEX_Y_DRAW_OFFSET).toInt()
    }

    protected open fun getRoundCorner(): Float {
        return resources.getDimension(R.dimen.dp_2)
    }

    protected open fun drawPageIndex(paramCanvas: Canvas) {
        // Creates a plain indicator if createPageIndex was overridden to return null.
        if (pageIndex == null) {
            pageIndex = PageIndex(context)
        }
        val scrollX = scrollX
        val i = getPageIndexY()
        // Shifting by scrollX keeps the indicator fixed on screen while the pages scroll beneath
        // it; the reverse translate restores the canvas for any later drawing.
        paramCanvas.translate(scrollX.toFloat(), i.toFloat())
        pageIndex?.draw(paramCanvas)
        paramCanvas.translate(-scrollX.toFloat(), -i.toFloat())
    }

    fun hide() {
        visibility = View.GONE
    }

    /**
     * 子类需要重新修改这里，或者不用 dataList ，自己转换
     */
    open protected fun toDataList(list: List<T>?): List<T> {
        // Null becomes an empty list, which setAdList treats as no data.
        return list ?: ArrayList()
    }

    protected open fun createPageIndex(): PageIndex? {
        val resources = context.resources
        return PageIndex(context).apply {
            setPosition(1)
            setCurrentColor(resources.getColor(R.color.first_page_page_index_selected_color))
            setDefaultColor(resources.getColor(R.color.page_index_default_color))
            setType(2)
        }
    }

    abstract fun getViewPagerHeightId(): Int

    protected open fun loadImage(view: ImageView, data: T) {
        // Only BaseImgAd items with a non-empty URL are loaded; any other ad leaves the view
        // untouched.
        if (data is NewAdModel.BaseImgAd) {
            if (TextUtils.isEmpty(data.imageUrl)) {
                return
            }
            // The tag still holds the item last bound to this view, because instantiateItem sets
            // it after calling loadImage; a matching URL skips a reload.
            view.tag?.let {
                if (data.imageUrl!! == (it as NewAdModel.BaseImgAd).imageUrl) {
                    return
                }
            }
            view.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(context).load(data.imageUrl).into(view)
        }
    }

    protected open fun hasData(list: List<T>?): Boolean {
        return list != null && !list.isEmpty()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after attach and uses reflection on this instance to write false into ViewPager's
        // private mFirstLayout field; any exception is silently ignored.
        post(object : Runnable {
            override fun run() {
                try {
                    val firstLayout = ViewPager::class.java.getDeclaredField("mFirstLayout")
                    firstLayout.isAccessible = true
                    firstLayout.set(this@BaseAdsBanner, false)
                } catch (e: Exception) {
                }

            }
        })

    }

    open fun onBackground() {
        stopAutoScroll()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initBanner()
    }

    open fun onForeground() {
        isUpdate = false
        // Auto-scroll resumes only once an adapter exists.
        if (null != defaultViewPagerAdapter) {
            startAutoScroll(CYCLE_GAP)
        }
    }

    /**
     * 设置数据源
     *
     * @param list
     */
    protected open fun setAdList(list: List<T>?) {
        // Null or empty input hides the banner and leaves any previous adapter in place.
        if (!hasData(list)) {
            hide()
            return
        }
        data = toDataList(list)
        isUpdate = false
        // A second check covers toDataList overrides that filter out every item.
        if (!hasData(data)) {
            hide()
            return
        }
        mSupportLeftRightSlideNode = data!!.size > 1

        // Every accepted list gets a new adapter, so currentIndex starts again at 0.
        defaultViewPagerAdapter = BaseViewPagerAdapter(context, data)
        defaultViewPagerAdapter?.apply {
            clickListener = object : BaseViewPagerAdapter.ClickListener<T> {
                override fun onItemClick(view: View, position: Int, item: T?) {
                    onBannerClick(view, position, item)
                }
            }
            itemLifeCycleCallBack = object : BaseViewPagerAdapter.ItemLifeCycleCallBack<T> {
                override fun recycleView(pageAdapterLooperHelper: PageAdapterLooperHelper<ImageView>?, container: ViewGroup?, item: Any?) {
                    this@BaseAdsBanner.recycleView(pageAdapterLooperHelper, container, item)
                }
                override fun decorateView(itemView: View): View {
                    return wrapItemView(itemView)
                }

                override fun loadImage(imageView: ImageView, data: T) {
                    this@BaseAdsBanner.loadImage(imageView, data)
                }
            }
            // Inside apply, this is the adapter, so it is installed on the pager here, before
            // refreshPages reads its sizes.
            setAdapter(this)
        }

        refreshPages()
    }

    /**
     * Keeps its own copy of the ads and hands the virtual page count, position mapping and
     * ImageView pooling to PageAdapterLooperHelper.
     */
    class BaseViewPagerAdapter<T : NewAdModel.BaseAd>(context: Context, list: List<T>?) : PagerAdapter(), AutoScrollViewPager.LoopAdapter<T> {

        var clickListener: ClickListener<T>? = null
        var itemLifeCycleCallBack: ItemLifeCycleCallBack<T>? = null
        var currentIndex: Int = 0
        private var mData: MutableList<T> = ArrayList()
        /**
         * A snapshot of the last accepted list, which setData compares against to skip unchanged
         * updates.
         */
        val originFilterData: ArrayList<T> = ArrayList()
        private var mContext: Context? = null
        private var mPageAdapterLooperHelper: PageAdapterLooperHelper<ImageView>? = null

        init {
            mData.clear()
            mData.addAll(list ?: ArrayList())
            mContext = context
            originFilterData.addAll(mData)
            mPageAdapterLooperHelper = PageAdapterLooperHelper(mContext, object : ViewRecycler.ViewCreator<ImageView> {
                override fun create(context: Context): ImageView {
                    return ImageView(mContext)
                }
            })
            mPageAdapterLooperHelper?.setDataSize(mData.size)
        }

        /**
         * 两组数据的图片地址逐项相同时返回 true
         */
        private fun isSameData(oldList: List<T>?, newList: List<T>?): Boolean {
            if (oldList != null && newList != null && oldList.size == newList.size) {
                // Lists count as the same only if they are the same size and every pair of URLs is
                // non-null and equal; a failed cast inside the loop is caught and gives false.
                if (oldList[0] !is NewAdModel.BaseImgAd) {
                    return false
                }
                try {
                    for (i in 0 until oldList.size) {
                        val oldItem = oldList[i] as NewAdModel.BaseImgAd
                        val newItem = newList[i] as NewAdModel.BaseImgAd
                        if (!(oldItem.imageUrl != null && newItem.imageUrl != null && oldItem.imageUrl == newItem.imageUrl)) {
                            return false
                        }
                    }
                    return true
                } catch (e: Exception) {
                }
            }
            return false
        }

        private fun bindClick(view: View, pos: Int) {
            view.setOnClickListener {
                // The listener receives the real data index captured when the view was bound, not
                // the virtual pager position.
                clickListener?.onItemClick(view, pos, mData[pos])
            }
        }

        override fun setData(data: List<T>?) {
            // Identical URLs end the call without touching the data or calling
            // notifyDataSetChanged.
            if (isSameData(originFilterData, data)) {
                return
            }
            mData.clear()
            mData.addAll(data ?: ArrayList())
            originFilterData.clear()
            originFilterData.addAll(mData)
            // The helper's size is updated before notifyDataSetChanged, so getCount reflects the
            // new list when the pager queries it.
            mPageAdapterLooperHelper?.setDataSize(mData.size)
            notifyDataSetChanged()
        }

        override fun getRealPosition(curViewPagerPosition: Int): Int {
            return mPageAdapterLooperHelper?.getRealPosition(curViewPagerPosition) ?: 0
        }

        override fun getRealCount(): Int {
            return mPageAdapterLooperHelper?.getRealCount() ?: 0
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            val callBack = itemLifeCycleCallBack
            // With a callback set, removal and pooling are left entirely to it.
            if (callBack != null) {
                callBack.recycleView(mPageAdapterLooperHelper, container, view)
            } else {
                super.destroyItem(container, position, view)
            }
        }

        override fun getCount(): Int {
            return mPageAdapterLooperHelper?.getCount() ?: 0
        }

        override fun getDataSize(): Int {
            return mData.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // With no data, a bare placeholder object is returned and nothing is added to the
            // container.
            if (mData.size == 0) {
                return Any()
            }
            val itemView: ImageView? = mPageAdapterLooperHelper?.obtainView()
            val realPosition = mPageAdapterLooperHelper?.getRealPosition(position) ?: 0
            val item = mData[realPosition]
            if (itemView != null) {
                // The image is loaded before the tag is replaced, so loadImage compares against
                // the previously bound item.
                itemLifeCycleCallBack?.loadImage(itemView, item)
                itemView.tag = mData[realPosition]
                bindClick(itemView, realPosition)
                // The decorated view, not the ImageView, is the page object that isViewFromObject
                // later matches.
                val decoratedView = itemLifeCycleCallBack?.decorateView(itemView)
                if (decoratedView != null) {
                    container.addView(decoratedView)
                    return decoratedView
                }
                container.addView(itemView)
                return itemView
            }
            return Any()
        }

        override fun isViewFromObject(view: View, viewobject: Any): Boolean {
            return view == viewobject
        }

        override fun getCurrentItem(): T? {
            // Out-of-range indices, including any index on an empty list, yield null.
            return if (currentIndex >= 0 && currentIndex < mData.size) mData[currentIndex] else null
        }

        interface ClickListener<R : NewAdModel.BaseAd> {
            fun onItemClick(view: View, position: Int, item: R?)
        }

        interface ItemLifeCycleCallBack<R> {
            fun loadImage(imageView: ImageView, data: R)

            fun recycleView(pageAdapterLooperHelper: PageAdapterLooperHelper<ImageView>?, container: ViewGroup?, item: Any?)

            fun decorateView(itemView: View): View
        }
    }

    /**
     * Returns the view unchanged by default; subclasses may wrap it in another view.
     */
    protected open fun wrapItemView(itemView: View): View {
        return itemView
    }

    protected open fun onPageChanged() {
    }

    open fun onRemove() {
    }

    fun show() {
        visibility = View.VISIBLE
    }

    companion object {
        /**
         * Interval in milliseconds, used both as the pager interval and for every startAutoScroll
         * call.
         */
        const val CYCLE_GAP = 6000
        const val PAGE_INDEX_Y_DRAW_OFFSET = 0.9f
        const val IMAGE_BRIGHTNESS = 0.8f
    }
}
