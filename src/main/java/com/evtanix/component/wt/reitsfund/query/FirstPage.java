/*
 * Shows a vertical list of menu entries read from a string-array resource and opens a new frame
 * when one is tapped. The entries go to a SimpleMenuAdapter, and the tapped MenuItem supplies the
 * id of the frame to start.
 */
package com.evtanix.component.wt.reitsfund.query;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.component.base.BasePage;
import com.evtanix.component.base.view.SimpleMenuAdapter;
import com.evtanix.component.wt.reitsfund.R;
import com.evtanix.component.wt.reitsfund.databinding.PageWtReitsfundQueryFirstPageBinding;

import java.util.List;

import kotlin.collections.ArraysKt;

import unnamed.FrameIntent;
import unnamed.MenuItem;

public final class FirstPage extends BasePage<PageWtReitsfundQueryFirstPageBinding> {
    @Override
    public void onViewCreated() {
        super.onViewCreated();

        Context context = getContext();
        String[] strings = context.getResources().getStringArray(R.array.hx_wt_reitsfund_query_menu_items);
        List<String> menuItems = ArraysKt.toList(strings);

        SimpleMenuAdapter adapter = new SimpleMenuAdapter(menuItems);
        adapter.setOnItemClickListener(new SimpleMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MenuItem menu) {
                // The frame id is the item's int stored under key 1; when that key is absent, -1
                // is passed to FrameIntent as is.
                int menuId = menu.getInt(1, -1);
                startFrame(new FrameIntent(menuId));
            }
        });

        RecyclerView root = getViewBinding().getRoot();
        root.setAdapter(adapter);
        // The binding's root is itself the RecyclerView, so adapter and linear layout manager are
        // set on it directly.
        root.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
