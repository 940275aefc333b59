package com.evtanix.component.wt.ipo.purchase.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\0\u0018\0*\b\b\0\u0010\u0002*\u00020\u00012\u00020\u0003B\u000f\u0012\u0006\u0010\u0007\u001a\u00028\0\u00a2\u0006\u0004\b\b\u0010\tR\u0019\u0010\u0007\u001a\u00028\08\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0004\u0010\u0005\u001a\u0004\b\u0004\u0010\u0006\u00a8\u0006\n", d2 = {"Lcom/evtanix/component/wt/ipo/purchase/adapter/ViewBindingHolder;",
        "Landroidx/viewbinding/ViewBinding;", "VB", "Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", "a",
        "Landroidx/viewbinding/ViewBinding;", "()Landroidx/viewbinding/ViewBinding;", "vb", "<init>",
        "(Landroidx/viewbinding/ViewBinding;)V", "library_release"}, k = 1, mv = {1, 4, 1})
public final class ViewBindingHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    @NotNull
    private final VB binding;

    public ViewBindingHolder(@NotNull VB binding) {
        super(binding.getRoot());
        Intrinsics.checkParameterIsNotNull(binding, "vb");
        this.binding = binding;
    }

    @NotNull
    public final VB getBinding() {
        return this.binding;
    }
}
