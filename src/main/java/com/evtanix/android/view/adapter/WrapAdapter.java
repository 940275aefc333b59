/*
 * Shows the inner adapter's rows at their own positions, then each footer view in the order it was
 * added. A footer position gets the view type FOOTER_TYPE plus its index, and onCreateViewHolder
 * maps that type back to the footer view. Footer holders are never bound. The inner adapter's
 * change events are passed on as they come, since its rows keep the same positions here.
 */
package com.evtanix.android.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter that shows another adapter's rows, then the footer views added to it. */
public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The view types of the footers: this base, then their index. */
    private static final int FOOTER_TYPE = 0x7f000000;

    private final RecyclerView.Adapter inner;
    private final List<View> footers = new ArrayList<>();

    public WrapAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // the inner adapter's changes are this one's: its rows come first, at the same positions
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void addFooterView(View view) {
        footers.add(view);
        // A full refresh, since adding a footer changes both the count and the footer view types.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int count = inner.getItemCount();
        // With 3 inner rows and 2 footers, position 4 gives FOOTER_TYPE + 1, the second footer.
        // The inner adapter's own view types must stay below FOOTER_TYPE, or onCreateViewHolder
        // takes them for footers.
        return position < count ? inner.getItemViewType(position) : FOOTER_TYPE + position - count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_TYPE) {
            // The footer view itself becomes the holder's item view, through an empty subclass
            // because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footers.get(viewType - FOOTER_TYPE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A footer holder shows a view the caller set up, so positions past the inner rows have
        // nothing to bind.
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + footers.size();
    }
}
