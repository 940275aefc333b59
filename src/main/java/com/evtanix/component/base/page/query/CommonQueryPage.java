package com.evtanix.component.base.page.query;

import com.evtanix.component.base.databinding.PageBaseQueryBinding;

import kotlin.Deprecated;
import unnamed.Metadata;

@Deprecated(message = "后续不再维护,请使用CommonQueryPage2进行替换")
@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b'\u0018\0*\b\b\0\u0010\u0002*\u00020\u00012\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00028\u00000\u0003B\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"},
   d2 = {"Lcom/evtanix/component/base/page/query/CommonQueryPage;", "Lcom/evtanix/component/base/page/query/BaseQueryViewModel;", "VM", "Lcom/evtanix/component/base/page/query/BaseQueryPage;", "Lcom/evtanix/component/base/databinding/PageBaseQueryBinding;", "<init>", "()V", "component_base_release"},
   k = 1,
   mv = {1, 4, 1}
)
public abstract class CommonQueryPage<VM extends BaseQueryViewModel> extends BaseQueryPage<PageBaseQueryBinding, VM> {
}
