/*
 * Wraps a ListAdapter so each row sits in a swipe layout with a menu beside the wrapped adapter's
 * content view, and forwards every other adapter call unchanged. Menu clicks come back from the
 * menu views into onSwipeItemClick and go to the registered listener with the row position.
 * Subclasses fill menus by overriding createMenu.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.evtanix.android.weituo.hkustrade.view.SwipeMenuLayout;
import com.evtanix.android.weituo.hkustrade.view.SwipeMenuListView;
import com.evtanix.android.weituo.hkustrade.view.SwipeMenuView;
import com.evtanix.android.weituo.hkustrade.view.SwipeMenuView.OnSwipeItemClickListener;

public class SwipeMenuAdapter<T> implements WrapperListAdapter, OnSwipeItemClickListener {

    private ListAdapter wrappedAdapter;
    private Context context;

    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuAdapter(Context context, ListAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.context = context;
    }

    @Override
    public void onSwipeItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        // Without a listener, menu clicks are dropped.
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
        this.menuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout = null;
        // A new row needs a parent that is a SwipeMenuListView, since it is cast for the menu view
        // and the interpolators; any other parent type throws ClassCastException.
        if (convertView == null) {
            View contentView = wrappedAdapter.getView(position, convertView, parent);
            SwipeMenu menu = new SwipeMenu(context);
            // The menu carries the row's view type before createMenu runs, so an override can
            // build different menus per type; it runs only when a row is first created.
            menu.setViewType(wrappedAdapter.getItemViewType(position));
            createMenu(menu);
            SwipeMenuView menuView = new SwipeMenuView(menu,
                    (SwipeMenuListView) parent, contentView);
            menuView.setOnSwipeItemClickListener(this);
            SwipeMenuListView listView = (SwipeMenuListView) parent;
            layout = new SwipeMenuLayout(contentView, menuView,
                    listView.getCloseInterpolator(),
                    listView.getOpenInterpolator());
            layout.setPosition(position);
        } else {
            // A recycled view must be a SwipeMenuLayout from this adapter; its menu is closed so
            // an open menu does not show on the new row, and its position is updated so clicks
            // report the new row.
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            layout.setPosition(position);
            // Rebinds the existing content view in place; the returned view is not used, so the
            // wrapped adapter must reuse the view it is given.
            wrappedAdapter.getView(position, layout.getContentView(),
                    parent);
        }
        return layout;
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrappedAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go to the wrapped adapter, so its change notices reach the list directly.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    // Hook for subclasses to fill the menu of a newly created item.
    public void createMenu(SwipeMenu menu) {

    }

}
