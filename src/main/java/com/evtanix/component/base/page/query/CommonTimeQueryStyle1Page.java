/*
 * Binds the time query page to the Style1 layout binding and returns that layout's timeView as the
 * time input the base time query page works with.
 */
package com.evtanix.component.base.page.query;

import com.evtanix.component.base.databinding.PageBaseTimeQueryStyle1Binding;

import kotlin.Deprecated;
import org.jetbrains.annotations.NotNull;

/**
 * 时间查询框样式为 TimeSetViewStyle1 的查询页
 */
@Deprecated(message = "后续不再维护,请使用CommonTimeQueryStyle1Page2进行替换")
public abstract class CommonTimeQueryStyle1Page<VM extends BaseQueryViewModel> extends BaseTimeQueryPage<PageBaseTimeQueryStyle1Binding, VM> {

    @NotNull
    @Override
    public ITimeView getTimeView() {
        return getViewBinding().timeView;
    }
}
