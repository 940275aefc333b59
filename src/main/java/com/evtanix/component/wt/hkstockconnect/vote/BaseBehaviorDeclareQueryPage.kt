/*
 * Extends the date-range page with a today-only mode and a view model that each subclass picks by
 * class. The view model is fetched from the page's own store through its default factory.
 */
package com.evtanix.component.wt.hkstockconnect.vote

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.base.page.query.ITimeView
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryViewModel
import com.evtanix.component.wt.hkstockconnect.view.HKTimeQueryPage
import unnamed.BaseQueryTableAdapter
import unnamed.TableColumnFitAdapter

/**
 * The behaviour declaration's record pages (申报查询, 当日申报, 申报结果): the list over a date range,
 * or over today alone with no range shown; the columns are the server's. The page's view model
 * ([declareViewModelClass], bound in the page's component) lists them.
 */
abstract class BaseBehaviorDeclareQueryPage : HKTimeQueryPage() {

    protected abstract val declareViewModelClass: Class<out HXBladeTimeQueryViewModel>

    /**
     * Created on first read; the store keeps one instance per class.
     */
    val declareViewModel: HXBladeTimeQueryViewModel by lazy {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[declareViewModelClass]
    }

    /** Whether the page lists today's records only. */
    open fun isTodayQuery() = false

    override fun initTimeView(timeView: ITimeView) {
        // 0 to 0 sets both ends to today. This check runs before the history-only check in super,
        // so the today mode wins.
        if (isTodayQuery()) timeView.setQueryTime(0, 0) else super.initTimeView(timeView)
    }

    override fun getQueryAdapter(): BaseQueryTableAdapter = TableColumnFitAdapter(context)

    override fun isSupportRefresh() = true

    override fun onCreate() {
        super.onCreate()
        // Hides the date view's parent rather than the view alone, so the surrounding container
        // disappears too.
        if (isTodayQuery()) {
            (viewBinding.viewDateSelect.parent as View).visibility = View.GONE
        }
    }
}
