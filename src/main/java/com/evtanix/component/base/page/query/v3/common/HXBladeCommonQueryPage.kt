/*
 * Gives a query page the PageHxCommonQuery layout binding and a TableColumnFitAdapter as its query
 * table adapter, on top of HXBladeQueryPage.
 */
package com.evtanix.component.base.page.query.v3.common

import com.evtanix.component.base.databinding.PageHxCommonQueryBinding
import com.evtanix.component.base.page.query.v3.HXBladeQueryPage
import unnamed.BaseQueryTableAdapter
import unnamed.TableColumnFitAdapter

/**
 * 通用查询页面
 */
abstract class HXBladeCommonQueryPage : HXBladeQueryPage() {

    /**
     * The lazy delegate inflates the layout on first read and returns that same binding on every
     * later read.
     */
    override val viewBinding: PageHxCommonQueryBinding by lazy {
        PageHxCommonQueryBinding.inflate(layoutInflater)
    }

    /**
     * Builds a new adapter on each call, using the page's current context.
     */
    override fun getQueryAdapter(): BaseQueryTableAdapter =
        TableColumnFitAdapter(context)
}
