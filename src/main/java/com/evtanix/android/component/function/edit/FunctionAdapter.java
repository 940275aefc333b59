/*
 * Binds FunctionItem rows to view_function_item through DatabindingAdapter, and keeps each item's
 * myFunction flag matching the list it sits in: setData and both addData calls stamp this
 * adapter's side onto every item they take in. setEditing rebinds all rows so the edit mark
 * appears or hides, and removeData drops an item by equality and notifies only its slot.
 */
package com.evtanix.android.component.function.edit;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.evtanix.android.component.adapter.DatabindingAdapter;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.databinding.ViewFunctionItemBinding;

import java.util.List;

/**
 * A grid of functions (layout view_function_item): the user's own (myFunction) or a group's. While editing, each
 * shows its mark: − to take one of the user's off, + to add a group's. An item added here takes this list's side.
 */
public class FunctionAdapter extends DatabindingAdapter<FunctionItem> {
    private final boolean myFunction;
    private boolean editing;

    public FunctionAdapter() {
        this(null, false);
    }

    public FunctionAdapter(List<FunctionItem> data, boolean myFunction) {
        super(R.layout.view_function_item, 34, data);
        this.myFunction = myFunction;
    }

    @Override
    public DatabindingAdapter<FunctionItem> setData(List<FunctionItem> data) {
        // A null list is passed on unchanged.
        if (data != null) {
            for (FunctionItem item : data) {
                item.setMyFunction(myFunction);
            }
        }
        return super.setData(data);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    public void addData(FunctionItem item) {
        addData(getData().size(), item);
    }

    public void addData(int position, FunctionItem item) {
        // Stamped before insertion, so an item moved here from the other grid shows this grid's
        // mark when it binds.
        item.setMyFunction(myFunction);
        getData().add(position, item);
        notifyItemInserted(position);
    }

    public void removeData(FunctionItem item) {
        // indexOf uses equals; an item not in the list leaves both the list and the view
        // untouched.
        int position = getData().indexOf(item);
        if (position >= 0) {
            getData().remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void bindView(ViewHolder<FunctionItem> holder, ViewDataBinding binding, int position) {
        super.bindView(holder, binding, position);
        ViewFunctionItemBinding itemBinding = (ViewFunctionItemBinding) binding;
        itemBinding.editMark.setVisibility(editing ? View.VISIBLE : View.GONE);
        itemBinding.editMark.setText(myFunction ? "−" : "+");
    }
}
