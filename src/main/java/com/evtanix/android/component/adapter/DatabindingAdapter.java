package com.evtanix.android.component.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of items shown through a data-binding layout: each row is the layout bound with its item
 * as the variable variableId; a tapped row is told to the listener (null: rows take no taps).
 */
public class DatabindingAdapter<T> extends RecyclerView.Adapter<DatabindingAdapter.ViewHolder<T>> {

    /** Told of a tapped row: its binding, its holder and its position. */
    public interface OnItemClickListener<T> {
        void onItemClick(ViewDataBinding binding, ViewHolder<T> holder, int position);
    }

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;
        private T item;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getItem() {
            return item;
        }

        public T getData() {
            return item;
        }
    }

    private final int layoutId;
    private final int variableId;
    private OnItemClickListener<T> listener;
    private List<T> data;
    private RecyclerView.LayoutManager layoutManager;

    public DatabindingAdapter(int layoutId, int variableId, OnItemClickListener<T> listener) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.listener = listener;
    }

    public DatabindingAdapter<T> setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    public DatabindingAdapter<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public DatabindingAdapter<T> setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the list in that view, with the layout manager given. */
    public DatabindingAdapter<T> bind(RecyclerView view) {
        if (layoutManager != null) {
            view.setLayoutManager(layoutManager);
        }
        view.setAdapter(this);
        return this;
    }

    @NonNull
    @Override
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new ViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder<T> holder, int position) {
        holder.item = data.get(position);
        holder.binding.setVariable(variableId, holder.item);
        holder.binding.executePendingBindings();
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.binding, holder, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
