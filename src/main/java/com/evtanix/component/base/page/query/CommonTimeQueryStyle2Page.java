/*
 * Binds the time query page to the Style2 layout binding and returns that layout's timeView as the
 * time input for the base time query page to use.
 */
package com.evtanix.component.base.page.query;

import com.evtanix.component.base.databinding.PageBaseTimeQueryStyle2Binding;

import kotlin.Deprecated;
import org.jetbrains.annotations.NotNull;

/**
 * 时间查询框样式为 TimeSetViewStyle2 的查询页
 */
@Deprecated(message = "后续不再维护,请使用CommonTimeQueryStyle2Page2进行替换")
public abstract class CommonTimeQueryStyle2Page<VM extends BaseQueryViewModel> extends BaseTimeQueryPage<PageBaseTimeQueryStyle2Binding, BaseQueryViewModel> {

    @NotNull
    @Override
    public ITimeView getTimeView() {
        return getViewBinding().timeView;
    }
}
