/*
 * A v3 time query page whose base class drives the query. It supplies only its table adapter and
 * the date-range view from its own layout binding.
 */
package com.evtanix.component.base.page.query.v3.common;

import com.evtanix.component.base.databinding.PageHxCommonTimeQueryStyle3Binding;
import com.evtanix.component.base.page.query.ITimeView;
import com.evtanix.component.base.page.query.v3.HXBaseTimeQueryPage;
import com.evtanix.component.base.page.query.v3.HXBaseTimeQueryViewModel;

import unnamed.BaseQueryTableAdapter;
import unnamed.TableColumnFitAdapter;

/**
 * 通用时间查询页 (v3, MVVM): the style-3 date range (preset tabs or a custom range) above a
 * column-fitting query table.
 */
public class HXCommonTimeQueryStyle3Page<VM extends HXBaseTimeQueryViewModel>
        extends HXBaseTimeQueryPage<PageHxCommonTimeQueryStyle3Binding, VM> {
    @Override
    public BaseQueryTableAdapter createAdapter() {
        // Builds a new column-fitting adapter on every call, using the page's context.
        return new TableColumnFitAdapter(getContext());
    }

    @Override
    public ITimeView getTimeView() {
        return getViewBinding().timeView;
    }
}
