/*
 * Gives a time query page the Style1 layout binding, hands the base class that layout's timeView
 * as its ITimeView, and supplies a TableColumnFitAdapter as its query table adapter.
 */
package com.evtanix.component.base.page.query.v3.common

import com.evtanix.component.base.databinding.PageHxCommonTimeQueryStyle1Binding
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryPage
import unnamed.BaseQueryTableAdapter
import com.evtanix.component.base.page.query.ITimeView
import unnamed.TableColumnFitAdapter

/**
 * 通用查询页面
 */
abstract class HXBladeCommonTimeQueryStyle1Page : HXBladeTimeQueryPage() {

    /**
     * Inflated once, on first access; later reads reuse that binding.
     */
    override val viewBinding: PageHxCommonTimeQueryStyle1Binding by lazy {
        PageHxCommonTimeQueryStyle1Binding.inflate(layoutInflater)
    }

    /**
     * Reads through the lazy binding, so if this is called first, it triggers the layout
     * inflation.
     */
    override fun getTimeView(): ITimeView =
        viewBinding.timeView

    /**
     * Builds a new adapter on each call.
     */
    override fun getQueryAdapter(): BaseQueryTableAdapter =
        TableColumnFitAdapter(context)


}
