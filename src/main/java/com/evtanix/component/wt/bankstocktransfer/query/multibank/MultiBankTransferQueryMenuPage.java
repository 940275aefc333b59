package com.evtanix.component.wt.bankstocktransfer.query.multibank;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.component.base.BasePage;
import com.evtanix.component.base.view.SimpleMenuAdapter;
import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferFlowQueryMenuBinding;

import java.util.List;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;
import unnamed.Metadata;
import unnamed.FrameIntent;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MenuItem;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0000\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016¢\u0006\u0004\b\u0004\u0010\u0005¨\u0006\u0007"}, d2 = {"Lcom/evtanix/component/wt/bankstocktransfer/query/multibank/MultiBankTransferQueryMenuPage;", "Lcom/evtanix/component/base/BasePage;", "Lcom/evtanix/component/wt/bankstocktransfer/databinding/PageWtBankstocktransferFlowQueryMenuBinding;", "La85;", "y0", "()V", "<init>", "library_release"}, k = 1, mv = {1, 4, 1})
public final class MultiBankTransferQueryMenuPage extends BasePage<PageWtBankstocktransferFlowQueryMenuBinding> {
    @Override
    public void setupMenuList() {
        super.setupMenuList();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        List menuItems = ArraysKt.toList(context.getResources().getStringArray(R.array.hx_wt_bankstocktransfer_myh_query_menu_items));
        SimpleMenuAdapter simpleMenuAdapter = new SimpleMenuAdapter(menuItems);
        simpleMenuAdapter.setOnItemClickListener(new SimpleMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, @NotNull MenuItem menu) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                // key 1 holds the target frame id, -1 when absent
                int frameId = menu.getInt(1, -1);
                MultiBankTransferQueryMenuPage.this.startFrame(new FrameIntent(frameId));
            }
        });
        RecyclerView recyclerView = getViewBinding().rvContent;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "viewBinding.rvContent");
        recyclerView.setAdapter(simpleMenuAdapter);
        RecyclerView recyclerView2 = getViewBinding().rvContent;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "viewBinding.rvContent");
        Context layoutContext = getContext();
        recyclerView2.setLayoutManager(new LinearLayoutManager(layoutContext));
    }
}
