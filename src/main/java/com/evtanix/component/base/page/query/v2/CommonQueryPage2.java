package com.evtanix.component.base.page.query.v2;

import android.content.Context;

import com.evtanix.component.base.databinding.PageBaseQueryV2Binding;
import com.evtanix.component.base.page.query.BaseQueryViewModel;

import org.jetbrains.annotations.NotNull;
import unnamed.QueryTableAdapter;
import unnamed.Metadata;
import unnamed.TextTableAdapter;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b&\u0018\0*\b\b\0\u0010\u0002*\u00020\u00012\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00028\u00000\u0003B\u0007¢\u0006\u0004\b\b\u0010\tJ\u000f\u0010\u0006\u001a\u00020\u0005H\u0016¢\u0006\u0004\b\u0006\u0010\u0007¨\u0006\n"}, d2 = {"Lcom/evtanix/component/base/page/query/v2/CommonQueryPage2;", "Lcom/evtanix/component/base/page/query/BaseQueryViewModel;", "VM", "Lcom/evtanix/component/base/page/query/v2/BaseQueryPage2;", "Lcom/evtanix/component/base/databinding/PageBaseQueryV2Binding;", "Lfp1;", "B1", "()Lfp1;", "<init>", "()V", "component_base_release"}, k = 1, mv = {1, 4, 1})
public abstract class CommonQueryPage2<VM extends BaseQueryViewModel> extends BaseQueryPage2<PageBaseQueryV2Binding, VM> {
    @Override
    @NotNull
    public QueryTableAdapter createAdapter() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return new TextTableAdapter(context);
    }
}
