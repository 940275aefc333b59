/*
 * Checks the stock page's news list on the host HushenPageTest starts. The first test opens the
 * first row, waits for ten news rows, and checks the first row's title and source and that a
 * further page exists. It then taps the first row, waits for the news page, and checks the URL the
 * page's web view loaded and that the item's read state is stored. The second test opens 2205
 * directly through an ActionRequest for code 999999 and waits for the no-data text. Each test
 * disconnects the network client afterwards.
 */
package com.evtanix.android.component.hangqing;

import static com.evtanix.android.component.hangqing.HushenPageTest.await;
import static com.evtanix.android.component.hangqing.HushenPageTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.NewsBrowserLayout;
import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.NetWorkClinet;

/**
 * The stock page's news (FenshiGGNewsComponent under 2205's charts): the news server's rows for the stock;
 * a row opens its article in the news page (2209) and is kept as read; a stock without news says so.
 */
@RunWith(RobolectricTestRunner.class)
public class FenshiGGNewsComponentTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        host = HushenPageTest.startHost();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void anIndexShowsTheMarketsNewsAndARowOpensItsArticle() throws Exception {
        HushenPageTest.openFirstRow(host, 0);

        FenshiGGNewsComponent news = host.findViewById(R.id.fenshi_ggnews);
        // Waits until exactly ten rows are shown.
        await(() -> news.contentList.getChildCount() == 10);
        TextView title = news.contentList.getChildAt(0).findViewById(R.id.view_newsgroup_item_title);
        assertTrue(title.getText().toString().startsWith("上证指数盘面："));
        assertEquals("行情中心", ((TextView) news.contentList.getChildAt(0)
                .findViewById(R.id.view_newsgroup_item_source)).getText().toString());
        assertTrue(news.hasMoreData); // a second page

        // The item is read before the click, so its seq is still known after the page has changed.
        FenshiGGNewsComponent.NewsItem item = ((FenshiGGNewsComponent.NewsAdapter) news.getAdapter()).getItem(0);
        news.contentList.getChildAt(0).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2209);
        NewsBrowserLayout browser = find(host.getWindow().getDecorView(), NewsBrowserLayout.class);
        // The Robolectric shadow reports the URL most recently passed to the web view.
        assertEquals("http://127.0.0.1:18604/news/article/1A0001/0", shadowOf(browser.getWebView()).getLastLoadedUrl());
        // kept as read (the news database, read off the main thread)
        await(() -> CompletableFuture.supplyAsync(() -> MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()),
                "FenshiGGNewsComponent")).join() == 2);
    }

    @Test
    public void anUnknownStockHasNoNews() throws Exception {
        // Opens 2205 through the middleware with the stock passed as the action's parameter, so no
        // list row is needed for it.
        ActionRequest action = new ActionRequest(1, 2205);
        action.setParam(new ActionParam(1, new EQBasicStockInfo("未知", "999999")));
        MiddlewareProxy.executorAction(action);
        await(() -> MiddlewareProxy.getCurrentPageId() == 2205);
        FenshiGGNewsComponent news = host.findViewById(R.id.fenshi_ggnews);
        View noData = host.findViewById(R.id.list_nodata_info);
        // Waits for the no-data view first; only then is the empty list checked.
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("暂无资讯", ((TextView) noData).getText().toString());
        assertEquals(0, news.contentList.getChildCount());
    }
}
