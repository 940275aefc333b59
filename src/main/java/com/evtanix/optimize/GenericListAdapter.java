/*
 * Base adapter that counts and returns rows from a list given through setData. Subclasses supply
 * getView and receive the context and layout id for it.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over a list of rows of type T, each row inflated from one layout. */
public abstract class GenericListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final int layoutId;
    protected List<T> data;

    protected GenericListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty, so no rows are shown.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }
}
