package com.evtanix.component.base.page.query.v2;

import android.content.Context;

import com.evtanix.component.base.databinding.PageBaseTimeQueryStyle2V2Binding;
import com.evtanix.component.base.page.query.BaseQueryViewModel;
import com.evtanix.component.base.page.query.TimeSetViewStyle2;

import com.evtanix.component.base.page.query.ITimeView;
import org.jetbrains.annotations.NotNull;
import unnamed.QueryTableAdapter;
import unnamed.Metadata;
import unnamed.TextTableAdapter;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b&\u0018\0*\b\b\0\u0010\u0002*\u00020\u00012\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00010\u0003B\u0007¢\u0006\u0004\b\u000b\u0010\fJ\u000f\u0010\u0006\u001a\u00020\u0005H\u0016¢\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\t\u001a\u00020\bH\u0016¢\u0006\u0004\b\t\u0010\n¨\u0006\r"}, d2 = {"Lcom/evtanix/component/base/page/query/v2/CommonTimeQueryStyle2Page2;", "Lcom/evtanix/component/base/page/query/BaseQueryViewModel;", "VM", "Lcom/evtanix/component/base/page/query/v2/BaseTimeQueryPage2;", "Lcom/evtanix/component/base/databinding/PageBaseTimeQueryStyle2V2Binding;", "Ldp1;", "T1", "()Ldp1;", "Lfp1;", "B1", "()Lfp1;", "<init>", "()V", "component_base_release"}, k = 1, mv = {1, 4, 1})
public abstract class CommonTimeQueryStyle2Page2<VM extends BaseQueryViewModel> extends BaseTimeQueryPage2<PageBaseTimeQueryStyle2V2Binding, BaseQueryViewModel> {
    @Override
    @NotNull
    public QueryTableAdapter createAdapter() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return new TextTableAdapter(context);
    }

    @Override // com.evtanix.component.base.page.query.v2.BaseTimeQueryPage2
    @NotNull
    public ITimeView getTimeView() {
        TimeSetViewStyle2 timeView = getViewBinding().timeView;
        Intrinsics.checkNotNullExpressionValue(timeView, "viewBinding.timeView");
        return timeView;
    }
}
