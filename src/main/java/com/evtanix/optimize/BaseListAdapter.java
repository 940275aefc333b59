/*
 * Keeps its own copy of the items, so later changes to the caller's list don't reach the view
 * until setData runs again. Subclasses supply getView and may inflate rows from context and
 * layoutRes.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of items of one kind; its subclass makes each item's view. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final int layoutRes;
    protected List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void setData(List<T> items) {
        // Null clears the list; otherwise a copy is taken, and then the view redraws.
        data = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
