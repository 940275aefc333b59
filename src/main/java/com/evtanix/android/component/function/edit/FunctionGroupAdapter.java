/*
 * Feeds the list of function groups, where each row hosts a nested grid driven by that group's own
 * FunctionAdapter. Each nested grid gets a fixCount-column layout when its row view is inflated,
 * and on every bind this adapter registers itself as the click listener of the group's inner
 * adapter. Inner clicks are passed on to onFunctionClickListener. getFunctionGroupById looks up
 * groups by id for the add and remove logic.
 */
package com.evtanix.android.component.function.edit;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.adapter.DatabindingAdapter;
import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.android.component.function.databinding.FunctionComponent;
import com.evtanix.android.component.function.model.FunctionGroup;
import com.evtanix.plat.android.R;

import java.util.List;

public class FunctionGroupAdapter extends DatabindingAdapter<FunctionGroup> implements DatabindingAdapter.OnItemClickListener<FunctionItem> {
    public static final int DEFAULT_FIX_COUNT = 4;
    /**
     * A single component instance is shared by the inner adapters of every group this adapter
     * binds.
     */
    public IComponent functionComponent = new FunctionComponent();
    public DatabindingAdapter.OnItemClickListener<FunctionItem> onFunctionClickListener;
    public int fixCount;

    public FunctionGroupAdapter() {
        this(DEFAULT_FIX_COUNT);
    }

    public FunctionGroupAdapter(int fixCount) {
        this(null, fixCount);
    }

    public FunctionGroupAdapter(List<FunctionGroup> data) {
        this(data, DEFAULT_FIX_COUNT);
    }

    public FunctionGroupAdapter(List<FunctionGroup> data, int fixCount) {
        super(R.layout.view_function_group, 16, data);
        // fixCount sets the column count of every nested grid created from now on.
        this.fixCount = fixCount;
    }

    /**
     * A linear scan that returns the first group whose id matches, or null; TextUtils.equals
     * treats two null ids as equal.
     */
    public FunctionGroup getFunctionGroupById(String id) {
        for (FunctionGroup group : getData()) {
            if (TextUtils.equals(group.getGroupId(), id)) {
                return group;
            }
        }
        return null;
    }

    @Override
    public void onFinishInflateView(ViewHolder<FunctionGroup> holder) {
        // The layout manager is set once per inflated row view, so recycled rows keep their grid
        // without having it set again.
        View view = holder.getView();
        ((RecyclerView) view.findViewById(R.id.rv_function_list)).setLayoutManager(new GridLayoutManager(view.getContext(), fixCount));
    }

    @Override
    public void bindView(ViewHolder<FunctionGroup> holder, ViewDataBinding binding, int position) {
        super.bindView(holder, binding, position);
        // Set on every bind, so a recycled row showing a different group still routes that group's
        // clicks here.
        holder.getItem().getFunctionAdapter().setOnItemClickListener(this).setDataBindingComponent(functionComponent);
    }

    public FunctionGroupAdapter setOnFunctionClickListener(DatabindingAdapter.OnItemClickListener<FunctionItem> listener) {
        this.onFunctionClickListener = listener;
        return this;
    }

    @Override
    public void onItemClick(ViewDataBinding binding, ViewHolder<FunctionItem> holder, int position) {
        // When no listener is set, clicks on inner items are dropped.
        if (onFunctionClickListener != null) {
            onFunctionClickListener.onItemClick(binding, holder, position);
        }
    }
}
