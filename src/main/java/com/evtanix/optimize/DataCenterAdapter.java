/*
 * Fills the data-centre grid from a list of items, inflating the item layout only when no recycled
 * view is given. Each view gets its title and subtitle through the node. It gets its icon from the
 * bitmap loader only when the node accepts the icon URL as valid. A null bitmap clears the icon so
 * a recycled view shows no old image.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.DataCenterNode;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoader;

/** The data-centre node's grid: each entry's icon (once loaded), title and subtitle. */
public class DataCenterAdapter extends BaseAdapter {
    private final DataCenterNode node;
    private List<DataCenterItem> items = new ArrayList<>();

    public DataCenterAdapter(DataCenterNode node) {
        this.node = node;
    }

    /**
     * Swaps the list without notifying the grid, so the caller must refresh it; a null list makes
     * getCount report zero.
     */
    public static void setItems(DataCenterAdapter adapter, List<DataCenterItem> items) {
        adapter.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DataCenterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : DataCenterNode.getInflater(node).inflate(R.layout.firstpage_datacenter_item, parent, false);
        DataCenterItem item = getItem(position);
        DataCenterNode.applyItemTitle(node, (TextView) view.findViewById(R.id.datacenter_item_name),
                (TextView) view.findViewById(R.id.datacenter_item_subtitle), item.title, item.subtitle);
        ImageView icon = view.findViewById(R.id.datacenter_item_icon);
        Bitmap bitmap = DataCenterNode.isValidText(node, item.iconUrl)
                ? BitmapLoader.getInstance().loadBitmap(node.getContext(), item.iconUrl, null, false) : null;
        // Clearing with null matters because convertView may still hold an earlier entry's icon.
        icon.setImageBitmap(bitmap == null ? null : ThemeResources.applyThemeFilter(bitmap));
        return view;
    }
}
