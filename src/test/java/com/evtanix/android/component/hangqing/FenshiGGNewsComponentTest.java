package com.evtanix.android.component.hangqing;

import static com.evtanix.android.component.hangqing.HushenPageTest.await;
import static com.evtanix.android.component.hangqing.HushenPageTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtanix.android.component.NewsBrowserLayout;
import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.TabWidget;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.NetWorkClinet;
import unnamed.RouterConfig;
import unnamed.ServiceLocator;
import unnamed.UiManagerHolder;

/**
 * The stock page's news (FenshiGGNewsComponent under 2205's charts): the news server's rows for the stock;
 * a row opens its article in the news page (2209) and is kept as read; a stock without news says so.
 */
@RunWith(RobolectricTestRunner.class)
public class FenshiGGNewsComponentTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        TradeServer.ensureRunning();
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        ServiceLocator.get(UiManagerHolder.class).initImmediate(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(TabFrameHostTest.FrameHost.class).setup().get();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void anIndexShowsTheMarketsNewsAndARowOpensItsArticle() throws Exception {
        ((TabWidget) host.findViewById(R.id.hx_page_bottom_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HushenPage page = find(host.getWindow().getDecorView(), HushenPage.class);
        await(() -> !page.hasMissingData());
        ExpandableListView list = page.expandableListView;
        list.layout(0, 0, 1080, 4000);
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        await(() -> MiddlewareProxy.getCurrentPageId() == 2205);

        FenshiGGNewsComponent news = host.findViewById(R.id.fenshi_ggnews);
        await(() -> news.contentList.getChildCount() == 10);
        TextView title = news.contentList.getChildAt(0).findViewById(R.id.view_newsgroup_item_title);
        assertTrue(title.getText().toString().startsWith("上证指数盘面："));
        assertEquals("行情中心", ((TextView) news.contentList.getChildAt(0)
                .findViewById(R.id.view_newsgroup_item_source)).getText().toString());
        assertTrue(news.hasMoreData); // a second page

        FenshiGGNewsComponent.NewsItem item = ((FenshiGGNewsComponent.NewsAdapter) news.getAdapter()).getItem(0);
        news.contentList.getChildAt(0).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2209);
        NewsBrowserLayout browser = find(host.getWindow().getDecorView(), NewsBrowserLayout.class);
        assertEquals("http://127.0.0.1:18604/news/article/1A0001/0", shadowOf(browser.getWebView()).getLastLoadedUrl());
        // kept as read (the news database, read off the main thread)
        await(() -> CompletableFuture.supplyAsync(() -> MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()),
                "FenshiGGNewsComponent")).join() == 2);
    }

    @Test
    public void anUnknownStockHasNoNews() throws Exception {
        ActionRequest action = new ActionRequest(1, 2205);
        action.setParam(new ActionParam(1, new EQBasicStockInfo("未知", "999999")));
        MiddlewareProxy.executorAction(action);
        await(() -> MiddlewareProxy.getCurrentPageId() == 2205);
        FenshiGGNewsComponent news = host.findViewById(R.id.fenshi_ggnews);
        View noData = host.findViewById(R.id.list_nodata_info);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("暂无资讯", ((TextView) noData).getText().toString());
        assertEquals(0, news.contentList.getChildCount());
    }
}
