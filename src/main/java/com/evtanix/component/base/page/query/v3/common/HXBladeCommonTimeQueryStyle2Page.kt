package com.evtanix.component.base.page.query.v3.common

import com.evtanix.component.base.databinding.PageHxCommonTimeQueryStyle2Binding
import com.evtanix.component.base.page.query.v3.HXBladeTimeQueryPage
import unnamed.BaseQueryTableAdapter
import com.evtanix.component.base.page.query.ITimeView
import unnamed.TableColumnFitAdapter

/**
 * 通用查询页面
 */
abstract class HXBladeCommonTimeQueryStyle2Page : HXBladeTimeQueryPage() {

    /**
     * Inflated on first access and cached; timeView below reads it, so calling getTimeView also
     * inflates the layout.
     */
    override val viewBinding: PageHxCommonTimeQueryStyle2Binding by lazy {
        PageHxCommonTimeQueryStyle2Binding.inflate(layoutInflater)
    }

    /**
     * The Style2 layout must contain a view with id timeView of type ITimeView, or this will
     * not compile.
     */
    override fun getTimeView(): ITimeView =
        viewBinding.timeView

    override fun getQueryAdapter(): BaseQueryTableAdapter =
        TableColumnFitAdapter(context)
}
