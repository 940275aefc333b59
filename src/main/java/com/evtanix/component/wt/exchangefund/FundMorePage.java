/*
 * Shows a tappable menu whose entries come from the string-array resource
 * hx_wt_exchangefund_more_menu_items, listed in the page's root view through a SimpleMenuAdapter
 * and a vertical LinearLayoutManager. Tapping an entry reads a frame id from the tapped MenuItem
 * and hands a FrameIntent for that id to post.
 */
package com.evtanix.component.wt.exchangefund;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtanix.component.base.BasePage;
import com.evtanix.component.base.view.SimpleMenuAdapter;
import com.evtanix.component.wt.exchangefund.databinding.PageWtExchangefundMoreBinding;
import com.evtanix.component.wt.exchangefund.oem.R;

import java.util.List;

import kotlin.collections.ArraysKt;

import unnamed.FrameIntent;
import unnamed.MenuItem;

/**
 * 更多功能菜单页面
 */
public final class FundMorePage extends BasePage<PageWtExchangefundMoreBinding> {

    @Override
    public void onCreate() {
        super.onCreate();
        String[] menuItems = getContext().getResources().getStringArray(R.array.hx_wt_exchangefund_more_menu_items);
        List<String> menuList = ArraysKt.toList(menuItems);
        SimpleMenuAdapter adapter = new SimpleMenuAdapter(menuList);
        adapter.setOnItemClickListener(new SimpleMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MenuItem menu) {
                // The id is the item's int at 1, with -1 as the fallback, and it is passed on
                // unchanged, including -1.
                int frameId = menu.getInt(1, -1);
                post(new FrameIntent(frameId));

            }
        });
        getViewBinding().getRoot().setAdapter(adapter);
        getViewBinding().getRoot().setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
