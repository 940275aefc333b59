package com.evtanix.component.wt.exchangefund.query;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.component.base.BasePage;
import com.evtanix.component.base.view.SimpleMenuAdapter;
import com.evtanix.component.wt.exchangefund.databinding.PageWtExchangefundMoreBinding;
import com.evtanix.component.wt.exchangefund.oem.R;

import java.util.List;

import kotlin.collections.ArraysKt;

import unnamed.FrameIntent;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MenuEntry;
import unnamed.Metadata;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0004\u001a\u00020\u0005H\u0016\u00a8\u0006\u0006", d2 = {"Lcom/evtanix/component/wt/exchangefund/query/QueryMorePage;", "Lcom/evtanix/component/base/BasePage;", "Lcom/evtanix/component/wt/exchangefund/databinding/PageWtExchangefundMoreBinding;", "()V", "onCreate", "", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class QueryMorePage extends BasePage<PageWtExchangefundMoreBinding> {

    @Override
    public void onCreate() {
        super.onCreate();
        String[] stringArray = getContext().getResources().getStringArray(R.array.hx_wt_exchangefund_query_more_menu_items);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr…nd_query_more_menu_items)");
        List list = ArraysKt.toList(stringArray);
        SimpleMenuAdapter simpleMenuAdapter = new SimpleMenuAdapter(list);
        simpleMenuAdapter.setOnMenuClickListener(new SimpleMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position, MenuEntry menu) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                int frameId = menu.getInt(1, -1);
                QueryMorePage.this.startFrame(new FrameIntent(frameId));
            }
        });
        getViewBinding().getRoot().setAdapter(simpleMenuAdapter);
        RecyclerView root = getViewBinding().getRoot();
        Context context = getContext();
        root.setLayoutManager(new LinearLayoutManager(context));
    }
}
