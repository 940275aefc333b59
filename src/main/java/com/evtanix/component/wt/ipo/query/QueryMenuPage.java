/*
 * Shows a vertical list of query menu entries read from a string-array resource and opens the page
 * named by whichever entry is tapped. The incoming ParamStore flags pick which of two arrays is
 * used. The entries are handed to SimpleMenuAdapter, and the RecyclerView root gets a
 * LinearLayoutManager.
 */
package com.evtanix.component.wt.ipo.query;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.component.base.BasePage;
import com.evtanix.component.base.view.SimpleMenuAdapter;
import com.evtanix.component.wt.ipo.databinding.PageWtIpoMenuBinding;
import com.evtanix.wt.component.ipo.oem.R;

import java.util.List;

import kotlin.collections.ArraysKt;

import unnamed.FrameIntent;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MenuItem;
import org.jetbrains.annotations.NotNull;
import unnamed.ParamStore;

public final class QueryMenuPage extends BasePage<PageWtIpoMenuBinding> {
    @Override
    public void initViews() {
        super.initViews();
        FrameIntent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        ParamStore paramStore = intent.getParamStore();
        // A flags value of 46 selects the _xy menu array. A missing ParamStore or any other flags
        // value falls back to the plain query menu.
        int menuId = (paramStore != null && paramStore.getFlags() == 46) ? R.array.hx_wt_ipo_query_menu_xy : R.array.hx_wt_ipo_query_menu;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The array's order becomes the menu order. If the chosen id is absent, getStringArray
        // throws Resources.NotFoundException.
        String[] stringArray = context.getResources().getStringArray(menuId);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStringArray(menuId)");
        List<String> list = ArraysKt.toList(stringArray);
        SimpleMenuAdapter adapter = new SimpleMenuAdapter(list);
        adapter.setOnItemClickListener(new SimpleMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, @NotNull MenuItem menu) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                // Each entry carries its own target: field 1 becomes the FrameIntent id and field
                // 2 is wrapped in a new ParamStore. Both reads pass -1 as the fallback.
                int id = menu.getInt(1, -1);
                int subId = menu.getInt(2, -1);
                openPage(new FrameIntent(id).setParamStore(new ParamStore(subId)));
            }
        });
        RecyclerView root = getViewBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        root.setAdapter(adapter);
        RecyclerView recyclerView = getViewBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(recyclerView, "viewBinding.root");
        Context layoutContext = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext));
    }
}
