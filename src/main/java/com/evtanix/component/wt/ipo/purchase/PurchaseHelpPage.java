package com.evtanix.component.wt.ipo.purchase;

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
import unnamed.IpoFeatureSwitch;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MenuItem;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.ParamStore;
import unnamed.FrameRouter;
import unnamed.UrlUtil;

@Metadata(bv = {1, 0, 3}, d1 = "\u0000\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0000\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016¢\u0006\u0004\b\u0004\u0010\u0005¨\u0006\u0007", d2 = {"Lcom/evtanix/component/wt/ipo/purchase/PurchaseHelpPage;", "Lcom/evtanix/component/base/BasePage;", "Lcom/evtanix/component/wt/ipo/databinding/PageWtIpoMenuBinding;", "La85;", "y0", "()V", "<init>", "library_release"}, k = 1, mv = {1, 4, 1})
public final class PurchaseHelpPage extends BasePage<PageWtIpoMenuBinding> {
    @Override // com.evtanix.component.base.BasePage
    public void setupMenu() {
        super.setupMenu();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        String[] stringArray = context.getResources().getStringArray(R.array.hx_wt_ipo_help_menu);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr…rray.hx_wt_ipo_help_menu)");
        List menuItems = ArraysKt.toList(stringArray);
        SimpleMenuAdapter simpleMenuAdapter = new SimpleMenuAdapter(menuItems);
        simpleMenuAdapter.setOnItemClickListener(new SimpleMenuAdapter.OnItemClickListener() {
            @Override // com.evtanix.component.base.view.SimpleMenuAdapter.OnItemClickListener
            public void onItemClick(int position, @NotNull MenuItem menuItem) {
                String url;
                Intrinsics.checkNotNullParameter(menuItem, "menu");
                if (position == 0) {
                    Context context = PurchaseHelpPage.this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    url = context.getResources().getString(R.string.hx_wt_ipo_url_new_stock_help);
                } else {
                    Context context = PurchaseHelpPage.this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    url = context.getResources().getString(R.string.hx_wt_ipo_url_new_debt_help);
                }
                String title = position == 0 ? "新股申购指南" : "新债申购指南";
                // Open the guide through the router browser when switched on, otherwise as a frame web page
                if (IpoFeatureSwitch.getInstance().enabled) {
                    Intrinsics.checkNotNullExpressionValue(url, "url");
                    FrameRouter.forUrl(PurchaseHelpPage.this.getContext(), "client://hxsecurity.frame.router/browser?url=" + UrlUtil.Companion.encode(url) + "&fontzoom=no").start();
                    return;
                }
                PurchaseHelpPage.this.openPage(new FrameIntent(menuItem.getInt(1, -1)).setParam(new ParamStore(19, "client.html?action=ymtz^webid=2804^hidenavbar=0^nochangetitle=1^title=" + title + "^url=" + url)));
            }
        });
        RecyclerView root = getViewBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        root.setAdapter(simpleMenuAdapter);
        RecyclerView root2 = getViewBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root2, "viewBinding.root");
        Context layoutContext = getContext();
        root2.setLayoutManager(new LinearLayoutManager(layoutContext));
    }
}
