/*
 * Builds a tappable list from one menu of the resource table and turns a tap into a navigation
 * action. setMenuId reads the menu's child nodes into items as MenuItemData and refreshes the
 * adapter, and MenuAdapter draws each item's title through the menu-item binding. onItemClick
 * wraps the tapped item in a ParamStore of kind PARAM_MENU_ITEM and sends an ActionRequest for the
 * item's functionId through MiddlewareProxy. The list stays empty until onPageFinishInflate
 * supplies the controller's page id or setMenuId is called directly.
 */
package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evtanix.component.base.databinding.HxBaseLayoutMenuItemBinding;
import com.evtanix.component.base.view.HXUIMenuListView;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.ResultItemData;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.ComponentContainer;
import unnamed.EqMenu;
import unnamed.EqMenuNode;
import unnamed.EqMenuRoot;
import unnamed.ParamStore;
import unnamed.TitleStruct;

/**
 * A trading menu page: lists the entries of the frame table's menu that has the id of the page's
 * frame (a {@code <menu id="...">} of {@code <item frame="..." title="..."/>} lines). A tap on an
 * entry opens the entry's frame, passing the entry to it as a runtime parameter of kind 5
 * ({@link MenuItemData}: the entry's function/page id and title), which the opened pages read back
 * as {@link MenuItem}, {@link MenuItemParam}, {@link MenuItemInfo} or {@link MenuItemData}.
 */
public class MenuListViewWeituo extends HXUIMenuListView implements ComponentContainer,
        AdapterView.OnItemClickListener {

    /** The kind of runtime parameter that carries a menu entry to the page it opens. */
    public static final int PARAM_MENU_ITEM = 5;

    /** A menu entry as the opened page reads it: its function id (the frame it opens). */
    public static class MenuItem extends ResultItemData {
        public int functionId;
    }

    /** A menu entry with the id of the page it opens. */
    public static class MenuItemParam extends MenuItem {
        public int pageId;
    }

    /** A menu entry with its page id and the title shown in the menu. */
    public static class MenuItemInfo extends MenuItemParam {
        public String title;
    }

    /** The entry passed to the opened page; every page's view of it is one of its bases. */
    public static class MenuItemData extends MenuItemInfo {
        /**
         * Puts the one frame id into functionId, pageId and the inherited frameId, so every base
         * type a page casts to reads the same id; for example frame 10 with title t gives
         * functionId = pageId = frameId = 10.
         */
        public MenuItemData(int frameId, String title) {
            this.functionId = frameId;
            this.pageId = frameId;
            this.frameId = frameId;
            this.title = title;
        }
    }

    /**
     * Rows in menu order, shared by the adapter and onItemClick; setMenuId clears and refills this
     * list in place before notifying the adapter.
     */
    private final List<MenuItemData> items = new ArrayList<>();
    private final MenuAdapter adapter = new MenuAdapter();
    /**
     * Stays -1 until a menu is set; getMenuId reports it.
     */
    private int menuId = -1;

    public MenuListViewWeituo(Context context) {
        super(context);
        init();
    }

    public MenuListViewWeituo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors come here, so the adapter and this click listener are attached however the
     * view is created.
     */
    private void init() {
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /** The menu of the page's frame in the frame table. */
    @Override
    public void onPageFinishInflate(HXUIController controller) {
        // A null controller leaves the current menu and rows untouched.
        if (controller != null) {
            setMenuId(controller.getPageId());
        }
    }

    /** Lists the entries of the frame table's menu with this id. */
    public void setMenuId(int id) {
        menuId = id;
        // Cleared first, so an unknown id or a missing table leaves an empty list rather than the
        // previous menu's rows.
        items.clear();
        EqMenuRoot table = HXUIManager.getResourceManager();
        // getMenu is only called when the resource manager returned a table.
        EqMenu menu = table != null ? table.getMenu(id) : null;
        if (menu != null) {
            for (int i = 0; i < menu.getChildCount(); i++) {
                EqMenuNode node = menu.getChildAt(i);
                items.add(new MenuItemData(node.getFrameId(), node.getTitle()));
            }
        }
        // Notified even when nothing was added, so a list emptied by an unknown id is redrawn as
        // empty.
        adapter.notifyDataSetChanged();
    }

    public int getMenuId() {
        return menuId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside items are ignored, so an extra or stale row position never indexes
        // past the list.
        if (position < 0 || position >= items.size()) {
            return;
        }
        MenuItemData item = items.get(position);
        // The entry travels as a param of kind PARAM_MENU_ITEM on an action aimed at the frame
        // that item.functionId names.
        ParamStore param = new ParamStore(PARAM_MENU_ITEM, item);
        param.setType(PARAM_MENU_ITEM);
        ActionRequest action = new ActionRequest(1, item.functionId);
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Returns a fresh TitleStruct on each call, filled by ActionFactory.
        return ActionFactory.initTitleStruct(new TitleStruct());
    }

    @Override
    public boolean getBottomVisiable() {
        // Always reports true to the container.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(android.view.MenuItem item) {
        // Returns false for every menu item, handling none.
        return false;
    }

    /**
     * The container lifecycle callbacks do nothing, so the list keeps its rows through foreground,
     * background and removal.
     */
    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions; onItemClick works from the position and not from this
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound instead of inflated again, so convertView must be a row
            // this adapter inflated earlier.
            HxBaseLayoutMenuItemBinding binding = convertView != null
                    ? HxBaseLayoutMenuItemBinding.bind(convertView)
                    : HxBaseLayoutMenuItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            // A null title shows as empty text.
            binding.tvMenuText.setText(items.get(position).title);
            return binding.getRoot();
        }
    }
}
