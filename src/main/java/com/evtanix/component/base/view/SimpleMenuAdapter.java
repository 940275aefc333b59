/*
 * Turns a list of titles into clickable menu rows. The constructor wraps each string in a
 * MenuEntry, binding shows the entry's title, and a tap reports the row's current position and
 * entry. Both listener setters write the same field, so only the one set last is called.
 */
package com.evtanix.component.base.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.component.base.databinding.HxBaseLayoutMenuItemBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuEntry;
import unnamed.MenuItem;

/**
 * The list of a menu page built from a string array: one row per entry showing its title; a tap
 * hands the entry to the page's listener.
 */
public class SimpleMenuAdapter extends RecyclerView.Adapter<SimpleMenuAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, MenuItem menu);
    }

    /** The same listener under the names the exchange-fund query menu uses. */
    public interface OnMenuClickListener {
        void onMenuClick(int position, MenuEntry menu);
    }

    /**
     * Filled only by the constructor, in the given order: one entry per string, with duplicates
     * kept.
     */
    private final List<MenuEntry> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SimpleMenuAdapter(List<String> entries) {
        for (String entry : entries) {
            items.add(new MenuEntry(entry));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        // Wraps the menu listener as an item listener; the cast holds because every item here is a
        // MenuEntry. Passing null clears the listener.
        this.onItemClickListener = listener == null ? null : (position, menu) -> listener.onMenuClick(position, (MenuEntry) menu);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(HxBaseLayoutMenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MenuEntry item = items.get(position);
        holder.binding.tvMenuText.setText(item.getTitle());
        // The listener field is read at tap time, so a listener set after binding still works.
        holder.itemView.setOnClickListener(v -> {
            // The position is looked up at tap time rather than captured at bind time, so a moved
            // row reports where it is now. NO_POSITION, which a row being removed has, is ignored.
            int at = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(at, items.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final HxBaseLayoutMenuItemBinding binding;

        Holder(HxBaseLayoutMenuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
