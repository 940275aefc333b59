/*
 * List adapter that shows IconTextItem entries as rows with a title and an optional icon. It
 * inflates the row layout only for new views and caches the child views in a ViewHolder tag for
 * recycled ones. The item list can be given to the constructor or replaced through setItems.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.List;

public class LogoutItemAdapter extends BaseAdapter {

    private Context context;
    private List<IconTextItem> items;

    public LogoutItemAdapter(Context context) {
        this.context = context;
    }

    public LogoutItemAdapter(Context context, List<IconTextItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<IconTextItem> mlist) {
        this.items = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a list view asks for no rows before items are set.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        IconTextItem item = items.get(i);
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params declared on the row root in XML are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.componet_firstpage_logout_list_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.image_icon);
            holder.title = (TextView) view.findViewById(R.id.yyb_text);
            // Text colour is applied only when a row is inflated; recycled rows keep it.
            holder.title.setTextColor(ThemeManager.getColor(context, R.color.text_dark_color));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(item.getText());
        // An icon resource of 0 means the item has no icon.
        if (item.getIconRes() == 0) {
            // Hidden for iconless items; a recycled view is made visible again below when its new
            // item has an icon.
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getIconRes());
        }
        return view;
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
    }

    public class EmptyItem {

    }
}
