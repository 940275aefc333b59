/*
 * Caches each lookup in a SparseArray keyed by view id, so later binds of the same row skip
 * findViewById.
 */
package com.evtanix.android.weituo.conditionorder.utils.recycleview;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A row of a {@link CommonAdapter}: finds the row's views by id (once each). */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A missing id is looked up again on every call, because the stored null reads back the
        // same as not cached.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
