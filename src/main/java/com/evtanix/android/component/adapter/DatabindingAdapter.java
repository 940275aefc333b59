/*
 * Each row is a ViewDataBinding inflated from layoutId. onBindViewHolder stores the item in the
 * holder and then calls bindView, which sets it as variableId and runs the pending bindings.
 * Listeners and the layout manager are set through chained setters, and bind() attaches the
 * adapter to a RecyclerView. data may be null: getItemCount treats null as empty, and getData
 * replaces it with a new list so callers can edit the items in place.
 */
package com.evtanix.android.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items shown through a data-binding layout: each row is the layout bound with its item
 * as the variable variableId; a tapped or long-pressed row is told to its listener (none: rows take no taps).
 */
public class DatabindingAdapter<T> extends RecyclerView.Adapter<DatabindingAdapter.ViewHolder<T>> {

    /** Told of a tapped row: its binding, its holder and its position. */
    public interface OnItemClickListener<T> {
        void onItemClick(ViewDataBinding binding, ViewHolder<T> holder, int position);
    }

    /** Told of a long-pressed row; true when it took the press. */
    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(ViewDataBinding binding, ViewHolder<T> holder, int position);
    }

    /**
     * Holds the row's binding and the item last bound to it. getItem and getData both return that
     * item.
     */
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

        public View getView() {
            return itemView;
        }
    }

    private final int layoutId;
    private final int variableId;
    private OnItemClickListener<T> listener;
    private OnItemLongClickListener<T> longClickListener;
    /**
     * May be null, in which case the list shows no rows. setData replaces this reference without
     * copying a List.
     */
    private List<T> data;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Kept as Object and checked only when used, so a value of another type means the default
     * inflation.
     */
    private Object component;

    /** The rows' layout, the item's variable id in its binding, and the items (null: none yet). */
    public DatabindingAdapter(int layoutId, int variableId, List<T> data) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.data = data;
    }

    /** The items shown (a list of its own while none were set, so that rows may be added to it). */
    public List<T> getData() {
        // The new list is kept, so items added to the returned list show after a notify call. A
        // later setData(null) drops it.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /** The data-binding component the rows are made with (null: the app's default). */
    public DatabindingAdapter<T> setDataBindingComponent(Object component) {
        this.component = component;
        return this;
    }

    public DataBindingComponent getDataBindingComponent() {
        // Any object that is not a DataBindingComponent counts as none.
        return component instanceof DataBindingComponent ? (DataBindingComponent) component : null;
    }

    public DatabindingAdapter<T> setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.longClickListener = listener;
        return this;
    }

    /** A row was made (before any item is bound to it). */
    public void onFinishInflateView(ViewHolder<T> holder) {
    }

    /** Binds the row's item to its layout. */
    public void bindView(ViewHolder<T> holder, ViewDataBinding binding, int position) {
        // An override replaces this binding. executePendingBindings updates the row's views right
        // away instead of on the next frame.
        binding.setVariable(variableId, holder.item);
        binding.executePendingBindings();
    }

    public DatabindingAdapter<T> setData(List<T> data) {
        this.data = data;
        // Refreshes every row, because the whole list may have changed.
        notifyDataSetChanged();
        return this;
    }

    /** The items of a collection, in its order. */
    public DatabindingAdapter<T> setData(Collection<T> data) {
        // Copies the collection, so later changes to the caller's collection do not reach the
        // adapter.
        return setData(data == null ? null : new ArrayList<>(data));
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
        // Without a layout manager set here, the view keeps its own.
        if (layoutManager != null) {
            view.setLayoutManager(layoutManager);
        }
        view.setAdapter(this);
        return this;
    }

    @NonNull
    @Override
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DataBindingComponent bindingComponent = getDataBindingComponent();
        // Uses the component variant of inflate only when a DataBindingComponent is set.
        ViewDataBinding binding = bindingComponent == null
                ? DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false)
                : DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false, bindingComponent);
        ViewHolder<T> holder = new ViewHolder<>(binding);
        // Runs once per new holder, before any item is bound to it.
        onFinishInflateView(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder<T> holder, int position) {
        // Set before bindView, which reads holder.item.
        holder.item = data.get(position);
        bindView(holder, holder.binding, position);
        if (listener != null) {
            // getAdapterPosition is read at tap time, so a row that has moved reports its current
            // index rather than the one it was bound at. A row being removed reports -1
            // (NO_POSITION).
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.binding, holder, holder.getAdapterPosition()));
        }
        // The long-press listener's return value becomes the view's result: true consumes the
        // press.
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> longClickListener.onItemLongClick(holder.binding, holder, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return data == null ? 0 : data.size();
    }
}
