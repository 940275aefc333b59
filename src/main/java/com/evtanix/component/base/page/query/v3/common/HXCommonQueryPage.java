package com.evtanix.component.base.page.query.v3.common;

import android.content.Context;

import com.evtanix.component.base.databinding.PageHxCommonQueryBinding;
import com.evtanix.component.base.page.query.v3.HXBaseQueryPage;
import com.evtanix.component.base.page.query.v3.HXBaseQueryViewModel;

import unnamed.BaseQueryTableAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.TableColumnFitAdapter;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0016\u0018\0*\b\b\0\u0010\u0002*\u00020\u00012\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00028\u00000\u0003B\u0007¢\u0006\u0004\b\b\u0010\tJ\u000f\u0010\u0006\u001a\u00020\u0005H\u0016¢\u0006\u0004\b\u0006\u0010\u0007¨\u0006\n"}, d2 = {"Lcom/evtanix/component/base/page/query/v3/common/HXCommonQueryPage;", "Lcom/evtanix/component/base/page/query/v3/HXBaseQueryViewModel;", "VM", "Lcom/evtanix/component/base/page/query/v3/HXBaseQueryPage;", "Lcom/evtanix/component/base/databinding/PageHxCommonQueryBinding;", "Lop1;", "B1", "()Lop1;", "<init>", "()V", "component_base_release"}, k = 1, mv = {1, 4, 1})
public class HXCommonQueryPage<VM extends HXBaseQueryViewModel> extends HXBaseQueryPage<PageHxCommonQueryBinding, VM> {
    @Override
    @NotNull
    public BaseQueryTableAdapter createAdapter() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return new TableColumnFitAdapter(context);
    }
}
