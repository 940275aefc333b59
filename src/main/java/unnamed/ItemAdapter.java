/*
 * A base list adapter that inflates one layout per row and recycles rows through ItemHolder. A new
 * row gets a holder that tags itself onto the row view, a recycled row hands back that holder
 * through its tag, and subclasses fill the holder in onBindItem.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over one row layout: each row's views are bound by {@link #onBindItem}. */
public abstract class ItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final int layoutId;

    public ItemAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void onBindItem(ItemHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false applies the parent's layout params while leaving the
        // ListView to attach the row itself.
        ItemHolder holder = convertView == null
                ? new ItemHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (ItemHolder) convertView.getTag();
        onBindItem(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
