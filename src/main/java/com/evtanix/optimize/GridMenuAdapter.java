/*
 * Adapts a menu list to a grid of centred text cells with an icon on top. Built for the XiNan
 * page, it reads that page's menu items and bitmaps. Built for a Huafu menu page, it reads the
 * given models and sends taps to that page. Whether the model list is present decides which source
 * is used.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

import java.util.List;

/** The XiNan first page's grid (and a Huafu menu page's, ListParentPage): each entry's icon over its name. */
public class GridMenuAdapter extends BaseAdapter {
    private final FirstPageXiNan page;

    public GridMenuAdapter(FirstPageXiNan page) {
        this.page = page;
    }

    /**
     * Set only by the Huafu constructor; when it is null, the XiNan source is in use.
     */
    private com.evtanix.android.component.huafu.ListParentPage menuPage;
    private List<MenuItemModel> models;

    /** A Huafu menu page's grid: each entry's icon over its label in its colour; a tap tells the page. */
    public GridMenuAdapter(com.evtanix.android.component.huafu.ListParentPage page, List<MenuItemModel> models) {
        this.page = null;
        this.menuPage = page;
        this.models = models;
    }

    private List<? extends MenuItemData> items() {
        // Models win when given; otherwise the XiNan page's list is fetched afresh on every call.
        return models != null ? models : FirstPageXiNan.getMenuItems(page);
    }

    @Override
    public int getCount() {
        // A missing list counts as no cells.
        return items() == null ? 0 : items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView; otherwise a new one is made.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(items().get(position).name);
        if (menuPage != null) {
            // In the Huafu case the label replaces the name just set, and the icon comes from a
            // resource id rather than a bitmap.
            MenuItemModel item = models.get(position);
            cell.setText(item.label);
            cell.setTextColor(item.color);
            cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
            cell.setOnClickListener(v -> menuPage.onGridItemClick(position, item));
            return cell;
        }
        Bitmap[] bitmaps = FirstPageXiNan.getBitmaps(page);
        // A missing array, or a position past its end, gives a cell without an icon; for example,
        // with three bitmaps the fourth cell shows text only.
        Bitmap icon = bitmaps != null && position < bitmaps.length ? bitmaps[position] : null;
        cell.setCompoundDrawablesWithIntrinsicBounds(null,
                icon == null ? null : new BitmapDrawable(parent.getResources(), icon), null, null);
        return cell;
    }
}
