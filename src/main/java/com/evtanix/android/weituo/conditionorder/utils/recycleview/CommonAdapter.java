/*
 * Leaves only the binding to subclasses. Each row is inflated from layoutId into the parent
 * without being attached, wrapped in a CommonViewHolder, and handed with its item to convert on
 * bind. The list is held by reference, so a change to it shows only after the usual notify calls.
 */
package com.evtanix.android.weituo.conditionorder.utils.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list's adapter: one row of the given layout an item, filled by {@link #convert}. */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private final Context context;
    private final List<T> items;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void convert(CommonViewHolder holder, T item);

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached and needs no null
        // check.
        return items == null ? 0 : items.size();
    }
}
